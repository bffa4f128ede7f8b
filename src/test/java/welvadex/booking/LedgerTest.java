/*
 * Exercises the ledger list of the main window on prepared booking rows. It covers the choosers in
 * the booking form, editing a booking and the report rows that follow it, deleting selected rows,
 * and the text, column, month and type filters together with the row count label. It also checks
 * that a hidden column stays hidden across restarts, and the CSV, PDF and print output. Each test
 * starts the program on its own temporary folder and disposes the window.
 */
package welvadex.booking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.button;
import static welvadex.Oberflaeche.buttonTip;
import static welvadex.Oberflaeche.klick;
import static welvadex.Oberflaeche.text;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import tmtemplate.databox.DataboxZeile;
import welvadex.Daten;
import welvadex.Oberflaeche;
import welvadex.gui.MainFrame;

class LedgerTest {

  @TempDir
  Path home;

  private MainFrame frame;
  private LedgerPanel ledger;

  @AfterEach
  void schliessen() {
    frame.dispose();
  }

  /** Starts the program and books, as stored by the booking form. */
  private void starten(String[]... buchungen) throws Exception {
    // Rows are added straight to the data with fields 4 description, 5 amount, 6 category, 7
    // account, 8 date, 10 number and 11 income flag. refreshTable is then needed for the list to
    // show them.
    frame = Daten.programmStarten(home, "-lang=de");
    ledger = frame.getZahlungTab();
    for (String[] b : buchungen) {
      Daten.zeile(ledger.controller, 800, new int[] {4, 5, 6, 7, 8, 10, 11}, b);
    }
    aufEdt(() -> ledger.refreshTable());
  }


  private List<DataboxZeile> buchungen() {
    return ledger.controller.getData().getTabelle(800, 0).getZeilen();
  }

  /**
   * Stored as the form stores them: a signed dot amount and an ISO date.
   */
  private static final String[] BROT = {"Brot", "-2.50", "Essen", "Bargeld", "2026-02-01", "1", "N"};
  private static final String[] GEHALT = {"Gehalt", "1000.00", "Gehalt", "Bankkonto 1", "2026-02-28", "2", "J"};
  private static final String[] KINO = {"Kino", "-10.00", "Kino", "Bargeld", "2026-03-05", "3", "N"};

  private String anzahl() throws Exception {
    return aufEdt(() -> ledger.jLabelRowCount.getText());
  }

  @Test
  void choosersFillCategoryAndAccountOfTheBookingForm() throws Exception {
    starten();
    klick(button(ledger, "Ausgabe"));
    JDialog dialog = Oberflaeche.dialog();
    TransactionEditPanel form = Oberflaeche.finde(dialog, TransactionEditPanel.class, p -> true);
    String[][] wahlen = {{"categoryButton", "Kino"}, {"accountButton", "Bankkonto 1"}};
    for (String[] wahl : wahlen) {
      // Each chooser button opens a list dialog over the form. auswaehlen takes the row whose
      // first column matches and presses "Übernehmen".
      klick(Oberflaeche.<AbstractButton>feld(form, wahl[0]));
      Oberflaeche.auswaehlen(dialog, wahl[1]);
    }
    assertEquals("Kino", aufEdt(() -> form.categoryCombo.getSelectedItem()));
    assertEquals("Bankkonto 1", aufEdt(() -> form.accountCombo.getSelectedItem()));
    // Cancelling the form stores nothing.
    aufEdt(() -> button(dialog, "Abbrechen").doClick());
    assertTrue(buchungen().isEmpty());
  }

  @Test
  void editedBookingIsStoredAndTheReportsOfBothMonthsFollow() throws Exception {
    starten(BROT);
    // Report rows: table 810 holds month 4 and year 5, table 811 holds the year. Moving Brot from
    // February to March must move its total between them.
    DataboxZeile februar = Daten.zeile(ledger.controller, 810, new int[] {4, 5}, "2", "2026");
    DataboxZeile maerz = Daten.zeile(ledger.controller, 810, new int[] {4, 5}, "3", "2026");
    DataboxZeile jahr = Daten.zeile(ledger.controller, 811, new int[] {5}, "2026");
    // A double click (click count 2 at 5,5) comes first with no row selected. The dialog is
    // awaited only after the second double click, on row 0.
    SwingUtilities.invokeLater(() -> ledger.jTable.dispatchEvent(new MouseEvent(ledger.jTable, MouseEvent.MOUSE_CLICKED,
        0, 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
    aufEdt(() -> ledger.jTable.setRowSelectionInterval(0, 0));
    SwingUtilities.invokeLater(() -> ledger.jTable.dispatchEvent(new MouseEvent(ledger.jTable, MouseEvent.MOUSE_CLICKED,
        0, 0, 5, 5, 2, false, MouseEvent.BUTTON1)));
    JDialog dialog = Oberflaeche.dialog();
    TransactionEditPanel form = Oberflaeche.finde(dialog, TransactionEditPanel.class, p -> true);
    // The form shows the stored -2.50 in German format.
    assertEquals("-2,50", aufEdt(() -> Oberflaeche.<javax.swing.JTextField>feld(form, "amountField").getText()));
    aufEdt(() -> {
      text(form, "amountField", "30");
      text(form, "dateField", "05.03.2026");
      return null;
    });
    klick(button(dialog, "Speichern"));
    Oberflaeche.geschlossen(dialog);

    assertEquals(1, buchungen().size());
    assertEquals("-30.00", buchungen().get(0).get(5));
    assertEquals("2026-03-05", buchungen().get(0).get(8));
    // The typed "30" is stored as "-30.00" because the booking is an expense. February drops to
    // 0.00, March gets 30.00 in field 10 and -30.00 in field 11, and the year gets 30.00.
    assertEquals("0.00", februar.get(10));
    assertEquals("30.00", maerz.get(10));
    assertEquals("-30.00", maerz.get(11));
    assertEquals("30.00", jahr.get(10));
    assertEquals("-30,00", aufEdt(() -> ledger.jTable.getValueAt(0, 2)));
  }

  @Test
  void selectedBookingsAreDeletedAfterTheConfirmationNamesTheirAmounts() throws Exception {
    starten(BROT, GEHALT, KINO);
    aufEdt(() -> ledger.jTable.setRowSelectionInterval(0, 1));
    klick(buttonTip(ledger, "Löschen"));
    String frage = Oberflaeche.antworten(JOptionPane.YES_OPTION);
    // Newest first, rows 0 and 1 are Kino (05.03) and Gehalt (28.02). The question must name
    // -10.00 € and 1000.00 €, and not Brot.
    assertTrue(frage.contains("-10.00 €") && frage.contains("1000.00 €") && !frage.contains("-2.50"), frage);
    Oberflaeche.warten(() -> buchungen().size() == 1);
    assertEquals(1, buchungen().size());
    assertEquals("Brot", buchungen().get(0).get(4));
    assertEquals("[1]", anzahl());
  }

  @Test
  void listIsNewestFirstAndFiltersChooseTheRowsAndTheRowCount() throws Exception {
    starten(BROT, GEHALT, KINO);
    assertEquals("[3]", anzahl());
    assertEquals(List.of("05.03.2026", "28.02.2026", "01.02.2026"), aufEdt(() -> List.of(ledger.jTable.getValueAt(0, 0),
        ledger.jTable.getValueAt(1, 0), ledger.jTable.getValueAt(2, 0))));
    // The upper-case "BROT" still finds Brot.
    aufEdt(() -> text(ledger, "tfSuchtext", "BROT"));
    assertEquals("[1]", anzahl());
    aufEdt(() -> text(ledger, "tfSuchtext", ""));
    aufEdt(() -> ledger.cbSpalte.setSelectedItem("Kategorie"));
    // The value list starts with a blank entry, followed by the distinct categories in sorted
    // order.
    assertEquals(List.of(" ", "Essen", "Gehalt", "Kino"), aufEdt(() -> {
      List<Object> werte = new ArrayList<Object>();
      for (int i = 0; i < ledger.cbWert.getItemCount(); i++) {
        werte.add(ledger.cbWert.getItemAt(i));
      }
      return werte;
    }));
    aufEdt(() -> ledger.cbWert.setSelectedItem("Kino"));
    assertEquals("[1]", anzahl());
    assertEquals("Kino", aufEdt(() -> ledger.jTable.getValueAt(0, 4)));
    // Switching the column to Geldkonto drops the Kino value filter, and all 3 rows return.
    aufEdt(() -> ledger.cbSpalte.setSelectedItem("Geldkonto"));
    assertEquals("[3]", anzahl());
    aufEdt(() -> ledger.cbSpalte.setSelectedIndex(0));
    // "02.2026" leaves two of the three rows.
    aufEdt(() -> text(ledger, "tfVon", "02.2026"));
    assertEquals("[2]", anzahl());
    aufEdt(() -> text(ledger, "tfVon", ""));
    // One income (Gehalt), two expenses (Brot, Kino), three rows with "Alle".
    for (String[] fall : new String[][] {{"rbEinnahmen", "[1]"}, {"rbAusgaben", "[2]"}, {"rbAlle", "[3]"}}) {
      aufEdt(() -> Oberflaeche.<AbstractButton>feld(ledger, fall[0]).doClick());
      assertEquals(fall[1], anzahl());
    }
  }

  private List<String> spalten() throws Exception {
    return aufEdt(() -> {
      List<String> namen = new ArrayList<String>();
      for (int i = 0; i < ledger.jTable.getColumnCount(); i++) {
        namen.add(ledger.jTable.getColumnName(i));
      }
      return namen;
    });
  }

  /** Clicks the column's item in the shown table settings popup. */
  private static void spalteUmschalten(String spalte) throws Exception {
    // Searches every window for a popup that is showing and clicks the item with that text. It
    // throws if no popup is shown.
    aufEdt(() -> {
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        for (JPopupMenu popup : Oberflaeche.alle(w, JPopupMenu.class)) {
          if (popup.isShowing()) {
            Oberflaeche.button(popup, spalte).doClick();
            return null;
          }
        }
      }
      throw new AssertionError("no popup");
    });
  }

  @Test
  void hiddenColumnStaysHiddenAfterARestartAndShowsAgain() throws Exception {
    starten(BROT);
    assertTrue(spalten().contains("Nummer"));
    aufEdt(() -> buttonTip(ledger, "Einstellungen").doClick());
    spalteUmschalten("Nummer");
    assertFalse(spalten().contains("Nummer"));

    // The second start uses the same home folder, so the hidden column must come from the stored
    // settings. When shown again, the column is placed last.
    frame.dispose();
    starten();
    assertFalse(spalten().contains("Nummer"));
    // This time the popup is opened through the table's own popup menu instead of the settings
    // button.
    aufEdt(() -> ledger.jTable.getComponentPopupMenu().show(ledger.jTable, 5, 5));
    spalteUmschalten("Nummer");
    assertEquals("Nummer", spalten().get(spalten().size() - 1));
  }

  @Test
  void listIsExportedAsCsvAndPdfAndSentToPrinting() throws Exception {
    starten(BROT, GEHALT);
    // The "brot" filter leaves only Brot, so the CSV holds the header and one row, with an empty
    // Typ column and a decimal comma.
    aufEdt(() -> text(ledger, "tfSuchtext", "brot"));
    File csv = home.resolve("liste.csv").toFile();
    klick(buttonTip(ledger, "Tabelle in CSV-Format exportieren"));
    Oberflaeche.dateiWaehlen(csv);
    List<String> zeilen = Files.readAllLines(csv.toPath(), StandardCharsets.UTF_8);
    assertEquals(2, zeilen.size());
    assertTrue(zeilen.get(0).startsWith("Datum;Typ;Betrag;Kategorie;Bezeichnung;Nummer;Geldkonto;"), zeilen.get(0));
    assertTrue(zeilen.get(1).startsWith("01.02.2026;;-2,50;Essen;Brot;1;Bargeld;"), zeilen.get(1));

    File pdf = home.resolve("liste.pdf").toFile();
    klick(buttonTip(ledger, "Tabelle als PDF-Datei abspeichern"));
    Oberflaeche.dateiWaehlen(pdf);
    Oberflaeche.warten(() -> pdf.length() > 0);
    String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
    // The PDF carries the title and only the filtered rows, so Gehalt must be absent.
    assertTrue(text.contains("Einnahmen und Ausgaben") && text.contains("Brot") && !text.contains("Gehalt"), text);

    klick(buttonTip(ledger, "Tabelle ausdrucken"));
    // Any shown dialog is taken. The print dialog must be modal, and dispose closes it without
    // printing.
    JDialog drucken = Oberflaeche.dialog(d -> true);
    assertTrue(drucken.isModal());
    aufEdt(() -> drucken.dispose());
  }
}
