/*
 * Drives the monthly-report workflow through the running Swing program. Each test starts a fresh
 * instance in a temporary home and seeds bookings and standing orders. It then creates reports
 * through the journal panel's buttons and checks three things: the report rows in table 810, the
 * bookings in table 800 and the values the charts expose. The helper anlegen is the common entry:
 * it opens a report tab, fills month, year and comment, saves and answers the payment dialog, and
 * later steps rely on the tab and rows it leaves.
 */
package welvadex.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.button;
import static welvadex.Oberflaeche.buttonTip;
import static welvadex.Oberflaeche.feld;
import static welvadex.Oberflaeche.klick;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import welvadex.Daten;
import welvadex.Diagramme;
import welvadex.Oberflaeche;
import welvadex.gui.MainFrame;

class MonatsberichtTest {

  /**
   * JUnit gives every test its own directory, so each program start begins with its own data
   * files.
   */
  @TempDir
  Path home;

  private MainFrame frame;
  /**
   * The panel listing monthly reports; its Neu and Löschen buttons and its tabbedPane are used by
   * the helpers and the tests.
   */
  private JournalPanel journal;
  private Controller c;


  /** Bookings of February and January 2026, a monthly income and expense and a yearly expense. */
  @BeforeEach
  void starten() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    journal = Oberflaeche.finde(frame, JournalPanel.class, j -> true);
    // The controller is read from the panel's private field so rows can be inserted directly,
    // without the forms.
    c = feld(journal, "controller");
    // Booking columns: name, signed amount, category, account and ISO date, then flags in 9, 11
    // and 12; Gehalt carries J in 11 and later counts as income, and Brot carries J in 12 and
    // later appears as the unnecessary expense.
    int[] b = {4, 5, 6, 7, 8, 9, 11, 12};
    Daten.zeile(c, 800, b, "Brot", "-2.50", "Essen", "Bargeld", "2026-02-01", "N", "N", "J");
    Daten.zeile(c, 800, b, "Gehalt", "1000.00", "Gehalt", "Bankkonto 1", "2026-02-28", "N", "J", "N");
    // Kino lies in January, so it stays out of every February sum and shows up only in the
    // cross-month category chart and the CSV.
    Daten.zeile(c, 800, b, "Kino", "-10.00", "Kino", "Bargeld", "2026-01-15", "N", "N", "N");
    // Standing-order columns; slot 10 holds the day of month, and Handy's 31 is later booked as
    // 2026-02-28.
    int[] f = {4, 5, 6, 7, 8, 9, 10, 11};
    Daten.zeile(c, 825, f, "Miete von Anna", "0", "J", "500.00", "Mieteinnahme", "Bankkonto 1", "3", "");
    Daten.zeile(c, 826, f, "Handy", "0", "N", "-20.00", "Handy", "Bankkonto 1", "31", "");
    // Versicherung is the one order missing from the two-row payment dialog for February and
    // March.
    Daten.zeile(c, 826, f, "Versicherung", "1", "N", "-120.00", "Versicherung", "Bankkonto 1", "15", "3");
  }

  @AfterEach
  void schliessen() {
    frame.dispose();
  }

  /**
   * Rows of a data table, e.g. 800 for bookings and 810 for monthly reports.
   */
  private List<DataboxZeile> zeilen(int tabNr) {
    return c.getData().getTabelle(tabNr, 0).getZeilen();
  }

  /** A new report from the list's button, saved with that month of 2026; the payment dialog is answered with the button. */
  private MonatsberichtEditPanel anlegen(int monat, String kommentar, String zahlungen) throws Exception {
    JTabbedPane tabs = feld(journal, "tabbedPane");
    // The count before the click serves both as the wait condition and as the index where the new
    // report tab is read.
    int offen = aufEdt(() -> tabs.getTabCount());
    klick(button(journal, "Neu"));
    Oberflaeche.warten(() -> aufEdt(() -> tabs.getTabCount()) != offen);
    MonatsberichtEditPanel edit = aufEdt(() -> (MonatsberichtEditPanel) tabs.getComponentAt(offen));
    aufEdt(() -> {
      // The combo index equals the stored month number: index 2 is saved as 2, titled Februar
      // 2026, and index 4 as 4.
      Oberflaeche.<JComboBox<?>>feld(edit.kopfPanel, "monatCombo").setSelectedIndex(monat);
      Oberflaeche.<JComboBox<?>>feld(edit.kopfPanel, "jahrCombo").setSelectedItem("2026");
      Oberflaeche.text(edit.kopfPanel, "kommentarArea", kommentar);
    });
    // zahlungen is null where no payment dialog is expected, as for a duplicate month, whose save
    // ends in a message instead.
    klick(edit.speichernButton);
    if (zahlungen != null) {
      JDialog dialog = Oberflaeche.dialog(d -> d instanceof PaymentDialog);
      assertEquals(2, (int) aufEdt(() -> Oberflaeche.finde(dialog, JTable.class, t -> true).getRowCount()));
      aufEdt(() -> button(dialog, zahlungen).doClick());
    }
    return edit;
  }


  @Test
  void newReportStoresItsMonthOffersItsStandingOrdersAndIsUniquePerMonth() throws Exception {
    // February with comment Winter, generating the standing-order bookings, which raises table 800
    // from three rows to five.
    anlegen(2, "Winter", "Zahlungen erzeugen");
    Oberflaeche.warten(() -> zeilen(800).size() == 5);
    DataboxZeile februar = zeilen(810).get(0);
    // Running number 1; income 1500.00 = Gehalt 1000 + Miete 500; expenses 22.50 = Brot 2.50 +
    // Handy 20.00; balance 1477.50.
    assertEquals(List.of("2", "2026", "Februar 2026", "Winter", "1", "1500.00", "22.50", "1477.50"),
        List.of(februar.get(4), februar.get(5), februar.get(6), februar.get(7), februar.get(8), februar.get(9),
            februar.get(10), februar.get(11)));
    // Generated bookings follow the three seeded ones, Miete at index 3 and Handy at 4.
    DataboxZeile miete = zeilen(800).get(3);
    DataboxZeile handy = zeilen(800).get(4);
    // Each takes the order's amount and its day in February, J in column 11 only for income, and J
    // in column 9, unlike the seeded bookings.
    assertEquals(List.of("Miete von Anna", "500.00", "J", "2026-02-03", "J"),
        List.of(miete.get(4), miete.get(5), miete.get(11), miete.get(8), miete.get(9)));
    assertEquals(List.of("Handy", "-20.00", "N", "2026-02-28", "J"),
        List.of(handy.get(4), handy.get(5), handy.get(11), handy.get(8), handy.get(9)));

    // Declining the payments still gives March the next running number 2 and leaves the five
    // bookings as they were.
    anlegen(3, "", "Zahlungen nicht erzeugen");
    Oberflaeche.warten(() -> zeilen(810).size() == 2);
    assertEquals("2", zeilen(810).get(1).get(8));
    assertEquals(5, zeilen(800).size());

    // A second February report is refused; no row is added and the save button stays enabled.
    MonatsberichtEditPanel doppelt = anlegen(2, "", null);
    assertTrue(Oberflaeche.antworten(JOptionPane.OK_OPTION).contains("Dieser Bericht existiert bereits."));
    assertEquals(2, zeilen(810).size());
    assertTrue(aufEdt(() -> doppelt.speichernButton.isEnabled()));
  }

  @Test
  void sumsFollowBookingsChangedInTheReportAndInTheLedger() throws Exception {
    MonatsberichtEditPanel edit = anlegen(2, "", "Zahlungen erzeugen");
    Oberflaeche.warten(() -> zeilen(800).size() == 5);
    DataboxZeile februar = zeilen(810).get(0);
    BerichtKopfPanel kopf = edit.kopfPanel;
    JTextField ausgaben = feld(kopf, "ausgabenField");
    // The stored 22.50 is displayed in German format.
    assertEquals("22,50", aufEdt(() -> ausgaben.getText()));
    // The four February bookings, without January's Kino.
    assertEquals(4, (int) aufEdt(() -> kopf.table.getRowCount()));

    // A 7,50 expense raises the stored total from 22.50 to 30.00 both in table 810 and in the
    // field.
    klick(buttonTip(kopf, "Ausgabe hinzufügen"));
    JDialog dialog = Oberflaeche.dialog();
    Oberflaeche.buchungAusfuellen(dialog, "7,50", "10.02.2026");
    Oberflaeche.geschlossen(dialog);
    assertEquals("30.00", februar.get(10));
    assertEquals("30,00", aufEdt(() -> ausgaben.getText()));

    // The assertion confirms that the new booking of 10.02. sits at row 2, after those of 01.02.
    // and 03.02.
    aufEdt(() -> kopf.table.setRowSelectionInterval(2, 2));
    assertEquals("10.02.2026", aufEdt(() -> kopf.table.getValueAt(2, 0)));
    klick(buttonTip(kopf, "Ändern"));
    dialog = Oberflaeche.dialog();
    // 22.50 + 12.50 = 35.00 expenses, and 1500.00 − 35.00 = 1465.00 balance.
    Oberflaeche.buchungAusfuellen(dialog, "12,50", "10.02.2026");
    Oberflaeche.geschlossen(dialog);
    assertEquals("35.00", februar.get(10));
    assertEquals("1465.00", februar.get(11));

    aufEdt(() -> kopf.table.setRowSelectionInterval(2, 2));
    klick(buttonTip(kopf, "Löschen"));
    // The confirmation ends with the signed stored amount; the wait lets the total fall back to
    // 22.50 after the dialog.
    assertTrue(Oberflaeche.antworten(JOptionPane.YES_OPTION).endsWith("\n-12.50"));
    Oberflaeche.warten(() -> februar.get(10).equals("22.50"));
    assertEquals("22.50", februar.get(10));
    assertEquals("22,50", aufEdt(() -> ausgaben.getText()));

    // Income becomes 1500 + 100 = 1600.00, shown as 1.600,00, and the count label reaches five
    // bookings.
    klick(buttonTip(kopf, "Einnahme hinzufügen"));
    dialog = Oberflaeche.dialog();
    Oberflaeche.buchungAusfuellen(dialog, "100", "12.02.2026");
    Oberflaeche.geschlossen(dialog);
    assertEquals("1600.00", februar.get(9));
    assertEquals("1.600,00", aufEdt(() -> Oberflaeche.<JTextField>feld(kopf, "einnahmenField").getText()));
    assertEquals("[5]", aufEdt(() -> Oberflaeche.<javax.swing.JLabel>feld(kopf, "anzahlLabel").getText()));

    // An expense booked from the main payment tab also updates the report: 22.50 + 2.00 = 24.50
    // and 1600.00 − 24.50 = 1575.50.
    klick(button(frame.getZahlungTab(), "Ausgabe"));
    dialog = Oberflaeche.dialog();
    Oberflaeche.buchungAusfuellen(dialog, "2", "11.02.2026");
    Oberflaeche.geschlossen(dialog);
    assertEquals("24.50", februar.get(10));
    assertEquals("1575.50", februar.get(11));
  }

  /**
   * Each map holds a title plus one entry per value, keyed "series|label" where a chart has
   * several series.
   */
  private static Map<String, Object> diagramm(List<Map<String, Object>> diagramme, int nr) {
    return diagramme.get(nr);
  }

  @Test
  void tabsAndListDetailShowTheFiguresOfTheMonth() throws Exception {
    MonatsberichtEditPanel edit = anlegen(2, "", "Zahlungen erzeugen");
    Oberflaeche.warten(() -> zeilen(800).size() == 5);
    JTabbedPane tabs = Oberflaeche.finde(edit, JTabbedPane.class, t -> true);
    List<String> titel = aufEdt(() -> List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3),
        tabs.getTitleAt(4), tabs.getTitleAt(5)));
    assertEquals(List.of("Allgemein", "Kategorien", "Geldkonten", "Feste Zahlungen", "Unnötige Ausgaben", "Verlauf nach Tagen"), titel);

    // The overview chart sets February's 22.50 expenses against its 1500.00 income.
    assertEquals(Map.of("title", "Einnahmen und Ausgaben", "Ausgaben", 22.5, "Einnahmen", 1500.0),
        diagramm(aufEdt(() -> Diagramme.werte(edit.kopfPanel)), 0));
    List<Map<String, Object>> kategorien = aufEdt(() -> Diagramme.werte(edit.zusatzPanel));
    // Chart 0 holds expenses per category, chart 1 is keyed month|category and also holds January,
    // and chart 2 holds income.
    assertEquals(Map.of("title", "Ausgaben", "Handy", 20.0, "Essen", 2.5), diagramm(kategorien, 0));
    assertEquals(10.0, diagramm(kategorien, 1).get("Januar 2026|Kino"));
    assertEquals(20.0, diagramm(kategorien, 1).get("Februar 2026|Handy"));
    assertEquals(Map.of("title", "Einnahmen", "Gehalt", 1000.0, "Mieteinnahme", 500.0), diagramm(kategorien, 2));
    List<Map<String, Object>> konten = aufEdt(() -> Diagramme.werte(edit.detailPanel));
    // The same sums split by account: Handy on Bankkonto 1 and Brot in Bargeld, and all income on
    // Bankkonto 1.
    assertEquals(Map.of("title", "Ausgaben", "Bankkonto 1", 20.0, "Bargeld", 2.5), diagramm(konten, 0));
    assertEquals(Map.of("title", "Einnahmen", "Bankkonto 1", 1500.0), diagramm(konten, 2));
    List<Map<String, Object>> fest = aufEdt(() -> Diagramme.werte(edit.notizPanel));
    // Only the generated bookings count as fixed: Handy 20.00 and Miete 500.00, while Gehalt adds
    // 0 to the fixed income.
    assertEquals(20.0, diagramm(fest, 0).get("Feste Ausgaben"));
    assertEquals(500.0, diagramm(fest, 2).get("Feste Einnahmen"));
    assertEquals(0.0, diagramm(fest, 3).get("davon feste Einnahmen|Gehalt"));
    List<Map<String, Object>> unnoetig = aufEdt(() -> Diagramme.werte(edit.belegePanel));
    // Brot is the 2.50 unnecessary part, and the rest is 22.50 − 2.50 = 20.00.
    assertEquals(Map.of("title", "", "Unnötige Ausgaben", 2.5, "Rest", 20.0), diagramm(unnoetig, 0));

    // Each box is toggled once before the day chart is read.
    for (String schalter : List.of("allExpensesBox", "expensesBox", "allIncomeBox", "incomeBox")) {
      aufEdt(() -> Oberflaeche.<AbstractButton>feld(edit.anhangPanel, schalter).doClick());
    }
    Map<String, Object> tage = diagramm(aufEdt(() -> Diagramme.werte(edit.anhangPanel)), 0);
    // Day 28's Handy 20.00 and day 03's Miete 500 vanish from the series without fixed payments,
    // while Brot and Gehalt appear in both.
    assertEquals(List.of(2.5, 20.0, 2.5, 0.0, 500.0, 0.0, 1000.0, 1000.0),
        List.of(tage.get("Alle Ausgaben|01"), tage.get("Alle Ausgaben|28"), tage.get("Ausgaben (ohne feste Ausgaben)|01"),
            tage.get("Ausgaben (ohne feste Ausgaben)|28"), tage.get("Alle Einnahmen|03"),
            tage.get("Einnahmen (ohne feste Einnahmen)|03"), tage.get("Alle Einnahmen|28"),
            tage.get("Einnahmen (ohne feste Einnahmen)|28")));

    ReportPanel tabellen = Oberflaeche.finde(edit.zusatzPanel, ReportPanel.class, p -> true);
    File csv = home.resolve("ausgaben.csv").toFile();
    klick(Oberflaeche.alle(tabellen, AbstractButton.class).stream()
        .filter(b -> "Export in CSV-Format".equals(b.getToolTipText())).findFirst().get());
    Oberflaeche.dateiWaehlen(csv);
    List<String> zeilen = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
    assertEquals(List.of("Kategorie;Februar 2026;Januar 2026", "Handy;20,00 €;0,00 €", "Essen;2,50 €;0,00 €", "Kino;0,00 €;10,00 €"),
        zeilen.stream().map(z -> z.replace(" ;", ";").replace("; ", ";").trim()).collect(java.util.stream.Collectors.toList()));

    // The report list is the table with a TabellenModell, which tells it apart from other tables
    // in the panel.
    JTable liste = Oberflaeche.finde(journal, JTable.class, t -> t.getModel() instanceof tmtemplate.databox.tabelle.TabellenModell);
    aufEdt(() -> liste.setRowSelectionInterval(0, 0));
    // Selecting the first report fills the list's detail charts with February's figures.
    List<Map<String, Object>> detail = aufEdt(() -> Diagramme.werte(Oberflaeche.finde(journal, MonatsberichtPanel.class, p -> true)));
    assertEquals(20.0, diagramm(detail, 0).get("Handy"));
    assertEquals(1000.0, diagramm(detail, 1).get("Gehalt"));
    assertEquals(2.5, diagramm(detail, 2).get("Ausgaben|Bargeld"));

    // Moving the report to April, a month without bookings, and saving rewrites the row's month.
    aufEdt(() -> Oberflaeche.<JComboBox<?>>feld(edit.kopfPanel, "monatCombo").setSelectedIndex(4));
    klick(edit.speichernButton);
    Oberflaeche.warten(() -> zeilen(810).get(0).get(4).equals("4"));
    String prozente = aufEdt(() -> Oberflaeche.<JTextField>feld(edit.belegePanel, "percentField").getText());
    for (String feld : List.of("FesteAusgaben", "NichtFesteAusgaben", "FesteEinnahmen", "NichtFesteEinnahmen")) {
      prozente += aufEdt(() -> Oberflaeche.<JTextField>feld(edit.notizPanel, "jTextField" + feld + "Percent").getText());
    }
    // With no bookings every percentage field is empty, and the two panels keep only two charts
    // and one chart.
    assertEquals("", prozente);
    assertEquals(List.of(2, 1), aufEdt(() -> List.of(Diagramme.werte(edit.notizPanel).size(), Diagramme.werte(edit.belegePanel).size())));
  }

  @Test
  void reportIsDeletedAfterTheConfirmationAndItsTabCloses() throws Exception {
    anlegen(2, "", "Zahlungen nicht erzeugen");
    Oberflaeche.warten(() -> zeilen(810).size() == 1);
    JTabbedPane tabs = feld(journal, "tabbedPane");
    // The list tab plus the editor of the new report.
    assertEquals(2, (int) aufEdt(() -> tabs.getTabCount()));
    JTable liste = Oberflaeche.finde(journal, JTable.class, t -> t.getModel() instanceof tmtemplate.databox.tabelle.TabellenModell);
    aufEdt(() -> liste.setRowSelectionInterval(0, 0));
    klick(button(journal, "Löschen"));
    // The confirmation ends with the report title; deleting also closes its editor tab.
    assertTrue(Oberflaeche.antworten(JOptionPane.YES_OPTION).endsWith("\nFebruar 2026"));
    Oberflaeche.warten(() -> zeilen(810).isEmpty());
    assertTrue(zeilen(810).isEmpty());
    assertEquals(1, (int) aufEdt(() -> tabs.getTabCount()));
  }
}
