/*
 * Enters bookings through the booking form, opened from the ledger's buttons, from the main menu
 * and with F2. The tests then check the stored rows of table 800 and the ledger list. An expense
 * needs an amount and a valid date, its sign follows the kind of booking, numbers run upward, and
 * German input is stored with dot decimals and ISO dates.
 */
package welvadex.booking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.button;
import static welvadex.Oberflaeche.klick;

import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.databox.DataboxZeile;
import welvadex.Daten;
import welvadex.Oberflaeche;
import welvadex.gui.MainFrame;

class BuchungErfassenTest {

  @TempDir
  Path home;

  private MainFrame frame;

  @AfterEach
  void schliessen() {
    frame.dispose();
  }

  /**
   * Starts at the first menu of the bar and goes down one level per text. When a text matches
   * nothing, the current item is kept; when several match, the last one wins.
   */
  private static JMenuItem menuItem(MainFrame frame, String... pfad) {
    JMenuItem item = frame.getJMenuBar().getMenu(0);
    for (String text : pfad) {
      JMenu menu = (JMenu) item;
      for (int i = 0; i < menu.getItemCount(); i++) {
        if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) {
          item = menu.getItem(i);
        }
      }
    }
    return item;
  }

  @Test
  void expenseIsRefusedWithoutAmountOrDateAndStoredNegativeWithTheNextNumber() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    LedgerPanel ledger = frame.getZahlungTab();
    List<DataboxZeile> buchungen = ledger.controller.getData().getTabelle(800, 0).getZeilen();

    klick(button(ledger, "Ausgabe"));
    JDialog dialog = Oberflaeche.dialog();
    // The empty amount is refused with a message naming "Betrag". The dialog stays open, so the
    // same form is filled again below.
    Oberflaeche.buchungAusfuellen(dialog, "", "15.02.2026");
    assertTrue(Oberflaeche.antworten(JOptionPane.OK_OPTION).contains("Betrag"));
    // 31.02.2026 is no real date and is refused. Nothing has been stored so far.
    Oberflaeche.buchungAusfuellen(dialog, "12,50", "31.02.2026");
    assertTrue(Oberflaeche.antworten(JOptionPane.OK_OPTION).contains("Datum"));
    assertEquals(0, buchungen.size());
    TransactionEditPanel form = Oberflaeche.buchungAusfuellen(dialog, "12,50", "15.02.2026");
    Oberflaeche.geschlossen(dialog);

    assertEquals(1, buchungen.size());
    DataboxZeile ausgabe = buchungen.get(0);
    // The expense is stored negative with a dot: "12,50" becomes "-12.50". Flag 11 is N, number 1,
    // the date is ISO, and the category is the combo's first item because the form never chose
    // one.
    assertEquals("-12.50", ausgabe.get(5));
    assertEquals("N", ausgabe.get(11));
    assertEquals("1", ausgabe.get(10));
    assertEquals("2026-02-15", ausgabe.get(8));
    assertEquals("Bargeld", ausgabe.get(7));
    assertEquals(form.categoryCombo.getItemAt(0), ausgabe.get(6));
    // The row count label shows the count in brackets, and the list shows German formats.
    assertEquals("[1]", aufEdt(() -> ledger.jLabelRowCount.getText()));
    assertEquals("15.02.2026", aufEdt(() -> ledger.jTable.getValueAt(0, 0)));
    assertEquals("-12,50", aufEdt(() -> ledger.jTable.getValueAt(0, 2)));

    klick(menuItem(frame, "Neue Zahlung", "Neue Ausgabe"));
    dialog = Oberflaeche.dialog();
    Oberflaeche.buchungAusfuellen(dialog, "3", "16.02.2026");
    Oberflaeche.geschlossen(dialog);
    assertEquals(2, buchungen.size());
    // The booking from the menu gets the next number, 2, and "3" is stored as "-3.00".
    assertEquals("2", buchungen.get(1).get(10));
    assertEquals("-3.00", buchungen.get(1).get(5));
    assertEquals("[2]", aufEdt(() -> ledger.jLabelRowCount.getText()));
  }

  @Test
  void incomeIsStoredPositiveFromButtonMenuAndF2() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    LedgerPanel ledger = frame.getZahlungTab();
    List<DataboxZeile> buchungen = ledger.controller.getData().getTabelle(800, 0).getZeilen();

    klick(button(ledger, "Einnahme"));
    JDialog dialog = Oberflaeche.dialog();
    // For income the typed sign is dropped: "-1.000,5" is stored as "1000.50".
    Oberflaeche.buchungAusfuellen(dialog, "-1.000,5", "01.03.2026");
    Oberflaeche.geschlossen(dialog);
    klick(menuItem(frame, "Neue Zahlung", "Neue Einnahme"));
    dialog = Oberflaeche.dialog();
    Oberflaeche.buchungAusfuellen(dialog, "20", "02.03.2026");
    Oberflaeche.geschlossen(dialog);
    aufEdt(() -> ledger.jTable.setRowSelectionInterval(0, 0));
    // The key is sent later on the event thread because the form it opens is modal. The third
    // stored income row shows that F2 on the list opens a new booking.
    SwingUtilities.invokeLater(() -> ledger.jTable.dispatchEvent(new KeyEvent(ledger.jTable, KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED)));
    dialog = Oberflaeche.dialog();
    Oberflaeche.buchungAusfuellen(dialog, "5", "03.03.2026");
    Oberflaeche.geschlossen(dialog);

    assertEquals(3, buchungen.size());
    assertEquals("J", buchungen.get(2).get(11));
    assertEquals("1000.50", buchungen.get(0).get(5));
    assertEquals("J", buchungen.get(0).get(11));
    // Field 13 holds "Einnahme" for an income.
    assertEquals("Einnahme", buchungen.get(0).get(13));
    assertEquals("20.00", buchungen.get(1).get(5));
    assertEquals("J", buchungen.get(1).get(11));
    assertEquals("[3]", aufEdt(() -> ledger.jLabelRowCount.getText()));
  }
}
