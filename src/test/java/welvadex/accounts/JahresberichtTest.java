/*
 * Drives the yearly report through the running main window. A report is created from the journal
 * list, its year is checked, the yearly standing orders are offered and turned into bookings, and
 * bookings added, changed or deleted inside the report update its stored totals. The second test
 * reads every tab's charts and fields, exports CSV and PDF, changes the year and deletes the
 * report. Each test starts the program on its own temporary folder with the same prepared rows and
 * disposes the window afterwards.
 */
package welvadex.accounts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.button;
import static welvadex.Oberflaeche.buttonTip;
import static welvadex.Oberflaeche.feld;
import static welvadex.Oberflaeche.klick;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import welvadex.Daten;
import welvadex.Diagramme;
import welvadex.Oberflaeche;
import welvadex.chart.PaymentDialog;
import welvadex.gui.MainFrame;

class JahresberichtTest {

  @TempDir
  Path home;

  private MainFrame frame;
  private JournalTabPanel journal;
  /**
   * Taken from the journal panel's own field, so rows added through it land in the data the window
   * shows.
   */
  private Controller c;


  /** Bookings of 2026 and 2025, a monthly and two yearly standing orders. */
  @BeforeEach
  void starten() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    journal = Oberflaeche.finde(frame, JournalTabPanel.class, j -> true);
    c = feld(journal, "controller");
    // Booking fields used here: 4 description, 5 signed amount with a dot, 6 category, 7 account,
    // 8 ISO date, then flags 9, 11 and 12. Only Gehalt has 11 set to J. Only Brot has 12 set to J,
    // and the "Unnötige Ausgaben" chart later shows its 2.5.
    int[] b = {4, 5, 6, 7, 8, 9, 11, 12};
    Daten.zeile(c, 800, b, "Brot", "-2.50", "Essen", "Bargeld", "2026-02-01", "N", "N", "J");
    Daten.zeile(c, 800, b, "Gehalt", "1000.00", "Gehalt", "Bankkonto 1", "2026-02-28", "N", "J", "N");
    Daten.zeile(c, 800, b, "Kino", "-10.00", "Kino", "Bargeld", "2025-01-15", "N", "N", "N");
    // Standing-order fields: field 5 is "1" for the yearly ones, field 10 is the day and field 11
    // the month. The payment dialog is expected to offer exactly two rows, Versicherung and Bonus;
    // the monthly Handy is not offered. Versicherung becomes 2026-03-15 and Bonus 2026-12-31.
    int[] f = {4, 5, 6, 7, 8, 9, 10, 11};
    Daten.zeile(c, 826, f, "Handy", "0", "N", "-20.00", "Handy", "Bankkonto 1", "31", "");
    Daten.zeile(c, 826, f, "Versicherung", "1", "N", "-120.00", "Versicherung", "Bankkonto 1", "15", "3");
    Daten.zeile(c, 825, f, "Bonus", "1", "J", "300.00", "Gehalt", "Bankkonto 1", "31", "12");
  }

  @AfterEach
  void schliessen() {
    frame.dispose();
  }

  /**
   * This is the live row list, so the polling calls below see changes made by the window.
   */
  private List<DataboxZeile> zeilen(int tabNr) {
    return c.getData().getTabelle(tabNr, 0).getZeilen();
  }


  /** A new report from the list's button with that year, saved. */
  private JahresberichtEditPanel anlegen(String jahr) throws Exception {
    // The new report opens as the next tab, so its index equals the tab count before the click.
    // "Neu" is pressed with klick because saving may open a modal message, and the test waits
    // until that tab exists.
    JTabbedPane tabs = feld(journal, "tabs");
    int offen = aufEdt(() -> tabs.getTabCount());
    klick(button(journal, "Neu"));
    Oberflaeche.warten(() -> aufEdt(() -> tabs.getTabCount()) > offen);
    JahresberichtEditPanel edit = aufEdt(() -> (JahresberichtEditPanel) tabs.getComponentAt(offen));
    speichern(edit, jahr);
    return edit;
  }

  /**
   * The year is typed on the event thread. Save is pressed later through invokeLater, so a modal
   * message or payment dialog it opens can be answered by the caller.
   */
  private static void speichern(JahresberichtEditPanel edit, String jahr) throws Exception {
    aufEdt(() -> Oberflaeche.text(edit.nachweisPanel, "jahrField", jahr));
    klick(edit.saveButton);
  }

  @Test
  void newReportNeedsAFreeYearGetsAFreeNumberAndOffersTheYearlyStandingOrders() throws Exception {
    // An existing report already uses year 2025 and number 1. Saving 2025 is therefore refused,
    // and the 2026 report is expected to get number 2.
    Daten.zeile(c, 811, new int[] {5, 8}, "2025", "1");
    Daten.zeile(c, 810, new int[] {4, 5, 8}, "1", "2025", "2");
    JahresberichtEditPanel edit = anlegen("1899");
    // 1899 is refused first, with a message that names "Jahr".
    assertTrue(Oberflaeche.antworten(JOptionPane.OK_OPTION).contains("Jahr"));
    speichern(edit, "2025");
    assertTrue(Oberflaeche.antworten(JOptionPane.OK_OPTION).contains("Dieser Bericht existiert bereits."));
    speichern(edit, "2026");
    JDialog zahlungen = Oberflaeche.dialog(d -> d instanceof PaymentDialog);
    assertEquals(2, (int) aufEdt(() -> Oberflaeche.finde(zahlungen, JTable.class, t -> true).getRowCount()));
    aufEdt(() -> button(zahlungen, "Zahlungen erzeugen").doClick());
    // The empty task waits until the events queued by "Zahlungen erzeugen" have been handled,
    // before the rows are read.
    aufEdt(() -> { });

    // Expected totals for 2026: income 1000 + 300 Bonus = 1300.00; expenses 2.50 + 120
    // Versicherung = 122.50; balance 1177.50. Kino is from 2025 and does not count.
    DataboxZeile bericht = zeilen(811).get(1);
    assertEquals(List.of("2026", "2", "1300.00", "122.50", "1177.50"),
        List.of(bericht.get(5), bericht.get(8), bericht.get(9), bericht.get(10), bericht.get(11)));
    // The generated bookings are appended after the three prepared rows: index 3 is Bonus, index 4
    // is Versicherung, which gets flag 9 set to J.
    DataboxZeile versicherung = zeilen(800).get(4);
    assertEquals(List.of("Versicherung", "-120.00", "2026-03-15", "J", "N"),
        List.of(versicherung.get(4), versicherung.get(5), versicherung.get(8), versicherung.get(9), versicherung.get(11)));
    assertEquals("2026-12-31", zeilen(800).get(3).get(8));

    BuchungPanel allgemein = edit.nachweisPanel;
    klick(buttonTip(allgemein, "Ausgabe hinzufügen"));
    JDialog dialog = Oberflaeche.dialog();
    Oberflaeche.buchungAusfuellen(dialog, "7,50", "10.06.2026");
    Oberflaeche.geschlossen(dialog);
    // The new 7,50 expense raises the stored expenses from 122.50 to 130.00. The field shows the
    // same value in German format, "130,00".
    Oberflaeche.warten(() -> bericht.get(10).equals("130.00"));
    assertEquals("130.00", bericht.get(10));
    assertEquals("130,00", aufEdt(() -> allgemein.ausgabenField.getText()));
    // Five rows: the two 2026 bookings, the two generated ones and the new one.
    assertEquals(5, (int) aufEdt(() -> allgemein.tabelle.getRowCount()));
    klick(buttonTip(allgemein, "Einnahme hinzufügen"));
    dialog = Oberflaeche.dialog();
    Oberflaeche.buchungAusfuellen(dialog, "100", "11.06.2026");
    Oberflaeche.geschlossen(dialog);
    // An income of 100 raises 1300.00 to 1400.00, shown as "1.400,00".
    Oberflaeche.warten(() -> bericht.get(9).equals("1400.00"));
    assertEquals("1400.00", bericht.get(9));
    assertEquals("1.400,00", aufEdt(() -> allgemein.einnahmenField.getText()));

    // Row 3 is the 10.06 expense. Changing it to 17,50 gives 122.50 + 17.50 = 140.00, and deleting
    // it returns the total to 122.50.
    assertEquals("10.06.2026", aufEdt(() -> allgemein.tabelle.getValueAt(3, 0)));
    aufEdt(() -> allgemein.tabelle.setRowSelectionInterval(3, 3));
    klick(buttonTip(allgemein, "Ändern"));
    dialog = Oberflaeche.dialog();
    Oberflaeche.buchungAusfuellen(dialog, "17,50", "10.06.2026");
    Oberflaeche.geschlossen(dialog);
    Oberflaeche.warten(() -> bericht.get(10).equals("140.00"));
    assertEquals("140,00", aufEdt(() -> allgemein.ausgabenField.getText()));
    aufEdt(() -> allgemein.tabelle.setRowSelectionInterval(3, 3));
    klick(buttonTip(allgemein, "Löschen"));
    Oberflaeche.antworten(JOptionPane.YES_OPTION);
    Oberflaeche.warten(() -> bericht.get(10).equals("122.50"));
    assertEquals("122,50", aufEdt(() -> allgemein.ausgabenField.getText()));
  }

  @Test
  void tabsShowTheFiguresOfTheYearAndTheReportIsDeleted() throws Exception {
    // The standing orders are declined here, so only the three prepared bookings count.
    JahresberichtEditPanel edit = anlegen("2026");
    JDialog zahlungen = Oberflaeche.dialog(d -> d instanceof PaymentDialog);
    aufEdt(() -> button(zahlungen, "Zahlungen nicht erzeugen").doClick());
    aufEdt(() -> { });
    JTabbedPane tabs = Oberflaeche.finde(edit, JTabbedPane.class, t -> true);
    assertEquals(List.of("Allgemein", "Kategorien", "Geldkonten", "Feste Zahlungen", "Unnötige Ausgaben", "Verlauf nach Monaten"),
        aufEdt(() -> List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3), tabs.getTitleAt(4),
            tabs.getTitleAt(5))));

    BuchungPanel allgemein = edit.nachweisPanel;
    // Only the 2026 bookings appear: Brot 2.5 and Gehalt 1000. Kino from 2025 is left out.
    assertEquals(Map.of("title", "Einnahmen und Ausgaben", "Ausgaben", 2.5, "Einnahmen", 1000.0),
        aufEdt(() -> Diagramme.werte(allgemein)).get(0));
    // Balance 1000 - 2.50 = 997.50, over the two 2026 rows.
    assertEquals(List.of("1.000,00", "2,50", "997,50", 2), aufEdt(() -> List.of(allgemein.einnahmenField.getText(),
        allgemein.ausgabenField.getText(), allgemein.saldoField.getText(), allgemein.tabelle.getRowCount())));
    List<Map<String, Object>> kategorien = aufEdt(() -> Diagramme.werte(edit.buchPanel));
    assertEquals(Map.of("title", "Ausgaben", "Essen", 2.5), kategorien.get(0));
    // The second category chart compares the years, so Kino's 10 appears under "Jahr 2025".
    assertEquals(10.0, kategorien.get(1).get("Jahr 2025|Kino"));
    assertEquals(Map.of("title", "Einnahmen", "Gehalt", 1000.0), kategorien.get(2));
    List<Map<String, Object>> konten = aufEdt(() -> Diagramme.werte(edit.accountOverviewPanel));
    assertEquals(Map.of("title", "Ausgaben", "Bargeld", 2.5), konten.get(0));
    assertEquals(10.0, konten.get(1).get("Jahr 2025|Bargeld"));
    assertEquals(Map.of("title", "Einnahmen", "Bankkonto 1", 1000.0), konten.get(2));
    assertEquals(2.5, aufEdt(() -> Diagramme.werte(edit.budgetOverviewPanel)).get(0).get("Ausgaben (ohne feste Ausgaben)"));
    // Brot is the only 2026 expense and is flagged in field 12, so all 2.5 counts as "Unnötige
    // Ausgaben" and the rest is 0.0.
    assertEquals(Map.of("title", "", "Unnötige Ausgaben", 2.5, "Rest", 0.0), aufEdt(() -> Diagramme.werte(edit.expensePanel)).get(0));
    // The four check boxes are clicked once each before the monthly chart is read.
    for (String schalter : List.of("allExpensesBox", "expensesBox", "allIncomeBox", "incomeBox")) {
      aufEdt(() -> Oberflaeche.<AbstractButton>feld(edit.monthlyHistoryPanel, schalter).doClick());
    }
    Map<String, Object> monate = aufEdt(() -> Diagramme.werte(edit.monthlyHistoryPanel)).get(0);
    // Gehalt is booked on 2026-02-28, so "Alle Einnahmen" is 1000 in February and 0.0 in January.
    assertEquals(List.of(2.5, 0.0, 2.5, 1000.0, 1000.0, 0.0), List.of(monate.get("Alle Ausgaben|Februar"),
        monate.get("Alle Ausgaben|März"), monate.get("Ausgaben (ohne feste Ausgaben)|Februar"),
        monate.get("Alle Einnahmen|Februar"), monate.get("Einnahmen (ohne feste Einnahmen)|Februar"), monate.get("Alle Einnahmen|Januar")));

    ExpenseIncomePanel tabellen = Oberflaeche.finde(edit.buchPanel, ExpenseIncomePanel.class, p -> true);
    java.io.File csv = home.resolve("ausgaben.csv").toFile();
    klick(buttonTip(tabellen, "Export in CSV-Format"));
    Oberflaeche.dateiWaehlen(csv);
    // Each line is stripped of blanks around the separators before the comparison. The columns
    // hold one year each, newest first.
    assertEquals(List.of("Kategorie;Jahr 2026;Jahr 2025", "Essen;2,50 €;0,00 €", "Kino;0,00 €;10,00 €"),
        java.nio.file.Files.readAllLines(csv.toPath()).stream().map(z -> z.replace(" ;", ";").replace("; ", ";").trim())
            .collect(java.util.stream.Collectors.toList()));
    java.io.File pdf = home.resolve("einnahmen.pdf").toFile();
    // reduce keeps the last button with that tooltip. The saved PDF is then expected to contain
    // "Einnahmen" and "Gehalt".
    klick(Oberflaeche.alle(tabellen, AbstractButton.class).stream()
        .filter(b -> "Speichern in PDF-Format".equals(b.getToolTipText())).reduce((a, b) -> b).get());
    Oberflaeche.dateiWaehlen(pdf);
    // The test polls until the file has content before it reads it.
    Oberflaeche.warten(() -> pdf.length() > 0);
    String text = new com.lowagie.text.pdf.parser.PdfTextExtractor(new com.lowagie.text.pdf.PdfReader(pdf.getPath())).getTextFromPage(1);
    assertTrue(text.contains("Einnahmen") && text.contains("Gehalt"), text);

    // With year 2024 the stored report row follows, the percent field is emptied and the expense
    // panel holds a single chart.
    speichern(edit, "2024");
    Oberflaeche.warten(() -> zeilen(811).get(0).get(5).equals("2024"));
    assertEquals("", aufEdt(() -> Oberflaeche.<javax.swing.JTextField>feld(edit.expensePanel, "percentField").getText()));
    assertEquals(1, aufEdt(() -> Diagramme.werte(edit.expensePanel)).size());

    // The journal list is the table whose model is a TabellenModell. Row 0 is the only report.
    JTable liste = Oberflaeche.finde(journal, JTable.class, t -> t.getModel() instanceof TabellenModell);
    aufEdt(() -> liste.setRowSelectionInterval(0, 0));
    klick(button(journal, "Löschen"));
    assertTrue(Oberflaeche.antworten(JOptionPane.YES_OPTION).endsWith("\n2024"));
    Oberflaeche.warten(() -> zeilen(811).isEmpty());
    assertTrue(zeilen(811).isEmpty());
    JTabbedPane berichte = feld(journal, "tabs");
    // After the delete, only the journal's first tab remains.
    assertEquals(1, (int) aufEdt(() -> berichte.getTabCount()));
  }
}
