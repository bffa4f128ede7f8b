/*
 * Tests the money-account list and its detail panel in a running main window, with three cash
 * bookings written straight into the data before each test. The balance shown for a selected
 * account is the signed sum of its bookings. So the tests change bookings through the booking form
 * or the balance adjustment, then read the balance field again. Accounts are added, renamed and
 * deleted through the list buttons and the edit dialog, and a restart from the same home checks
 * what was stored.
 */
package welvadex.konten.geldkonto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.button;
import static welvadex.Oberflaeche.klick;
import static welvadex.Oberflaeche.text;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.databox.DataboxZeile;
import welvadex.BuchController;
import welvadex.Daten;
import welvadex.Oberflaeche;
import welvadex.gui.MainFrame;

class KontenTest {

  @TempDir
  Path home;

  private MainFrame frame;
  private BuchController controller;
  private KontenPanel konten;
  private GeldkontoPanel detail;
  private JTable liste;

  @BeforeEach
  void starten() throws Exception {
    // Each test gets a fresh main window in German on a new temporary home.
    frame = Daten.programmStarten(home, "-lang=de");
    konten = Oberflaeche.finde(frame, KontenPanel.class, k -> true);
    detail = Oberflaeche.finde(konten, GeldkontoPanel.class, k -> true);
    controller = (BuchController) detail.controller;
    liste = Oberflaeche.finde(konten, JTable.class, t -> true);
    // Three cash bookings dated 2026-02-01, with column 5 the amount, 7 the account and 8 the
    // date. Column 11 holds "J" beside the positive amount and "N" beside the negative ones. Their
    // sum is -2.50 + 100.00 - 10.00 = 87.50.
    for (String[] b : new String[][] {{"-2.50", "N"}, {"100.00", "J"}, {"-10.00", "N"}}) {
      DataboxZeile z = controller.newDto();
      z.set(5, b[0]);
      z.set(7, "Bargeld");
      z.set(8, "2026-02-01");
      z.set(11, b[1]);
      controller.getData().add(800, z);
    }
  }

  @AfterEach
  void schliessen() {
    frame.dispose();
  }

  /**
   * Each match replaces the selection, so the last row whose first column equals the name ends up
   * selected.
   */
  private void waehlen(String konto) throws Exception {
    aufEdt(() -> {
      for (int i = 0; i < liste.getRowCount(); i++) {
        if (konto.equals(liste.getValueAt(i, 0))) {
          liste.setRowSelectionInterval(i, i);
        }
      }
    });
  }

  private String kontostand() throws Exception {
    return aufEdt(() -> Oberflaeche.<javax.swing.JTextField>feld(detail, "kontostandField").getText());
  }

  /**
   * Opens the account dialog from the given button, sets name and comment, saves, and waits for
   * the dialog to close.
   */
  private void bearbeiten(String knopf, String name) throws Exception {
    klick(button(konten, knopf));
    JDialog dialog = Oberflaeche.dialog();
    GeldkontoEditPanel form = Oberflaeche.finde(dialog, GeldkontoEditPanel.class, p -> true);
    aufEdt(() -> {
      text(form, "bezeichnungField", name);
      text(form, "kommentarArea", "Notgroschen");
    });
    klick(button(dialog, "Speichern"));
    Oberflaeche.geschlossen(dialog);
  }

  @Test
  void accountIsAddedEditedDeletedAndShowsTheSignedSumOfItsBookings() throws Exception {
    // The tab pane holding the account panel is found by containment, and that tab is selected
    // before each balance read.
    JTabbedPane reiter = Oberflaeche.finde(frame, JTabbedPane.class, t -> t.indexOfComponent(konten) >= 0);
    aufEdt(() -> reiter.setSelectedComponent(konten));
    waehlen("Bargeld");
    assertEquals("87,50", kontostand());
    aufEdt(() -> reiter.setSelectedComponent(frame.getZahlungTab()));
    klick(button(frame.getZahlungTab(), "Ausgabe"));
    JDialog ausgabe = Oberflaeche.dialog();
    // A 10 expense booked through the form lowers cash from 87,50 to 77,50, as the next balance
    // shows.
    Oberflaeche.buchungAusfuellen(ausgabe, "10", "02.02.2026");
    Oberflaeche.geschlossen(ausgabe);
    aufEdt(() -> reiter.setSelectedComponent(konten));
    assertEquals("77,50", kontostand());

    bearbeiten("Neu", "Sparbuch");
    // The same row object is checked again after the rename, so the edit updates the row in place.
    DataboxZeile sparbuch = controller.getData().getTabelle(820, 0).suchen(5, "Sparbuch");
    assertEquals("1", sparbuch.get(6));
    assertEquals("Notgroschen", sparbuch.get(8));
    assertEquals(3, (int) aufEdt(() -> liste.getRowCount()));
    // The list now has three rows, and the new account shows 0,00 because it has no bookings.
    assertEquals("0,00", kontostand());

    bearbeiten("Ändern", "Sparkonto");
    assertEquals("Sparkonto", sparbuch.get(5));
    assertEquals("1", sparbuch.get(6));

    klick(button(konten, "Löschen"));
    // The delete question ends with the account name on its own line, and the row is gone once the
    // wait ends.
    assertTrue(Oberflaeche.antworten(JOptionPane.YES_OPTION).endsWith("\nSparkonto"));
    Oberflaeche.warten(() -> aufEdt(() -> liste.getRowCount()) != 3);
    assertNull(controller.getData().getTabelle(820, 0).suchen(5, "Sparkonto"));
    assertEquals(2, (int) aufEdt(() -> liste.getRowCount()));

    waehlen("Bankkonto 1");
    bearbeiten("Ändern", "Girokonto");
    // After a restart in English, the default cash account is listed as "Cash" while the renamed
    // account keeps the typed name. A set is compared, so row order does not matter.
    frame.dispose();
    frame = Daten.programmStarten(home, "-lang=en");
    liste = Oberflaeche.finde(Oberflaeche.finde(frame, KontenPanel.class, k -> true), JTable.class, t -> true);
    assertEquals(Set.of("Cash", "Girokonto"), aufEdt(() -> Set.of(liste.getValueAt(0, 0), liste.getValueAt(1, 0))));
  }

  /**
   * Leaves the dialog open for the caller: refused input keeps it open, and a valid number books
   * the difference.
   */
  private void anpassen(String neu) throws Exception {
    klick(button(detail, "anpassen"));
    JDialog dialog = Oberflaeche.dialog();
    aufEdt(() -> text(dialog, "neuKontostandFeld", neu));
    klick(button(dialog, "Zahlung erzeugen"));
  }

  @Test
  void adjustedBalanceBooksTheDifference() throws Exception {
    waehlen("Bargeld");
    List<DataboxZeile> buchungen = controller.getData().getTabelle(800, 0).getZeilen();
    // A non-number is refused with a message and no booking is added, so the still-open dialog is
    // cancelled.
    anpassen("viel");
    assertTrue(Oberflaeche.antworten(JOptionPane.OK_OPTION).contains("überprüfen"));
    assertEquals(3, buchungen.size());
    JDialog offen = Oberflaeche.dialog();
    aufEdt(() -> button(offen, "Abbrechen").doClick());

    // Raising 87.50 to 100 books 100 - 87.50 = 12.50, with "J" in column 11, "Kontoanpassung" in
    // column 6, cash as the account and "2" in column 10.
    anpassen("100");
    Oberflaeche.warten(() -> buchungen.size() != 3);
    DataboxZeile mehr = buchungen.get(3);
    assertEquals("12.50", mehr.get(5));
    assertEquals("J", mehr.get(11));
    assertEquals("Kontoanpassung", mehr.get(6));
    assertEquals("Bargeld", mehr.get(7));
    assertEquals("2", mehr.get(10));
    assertEquals("100,00", kontostand());

    // Lowering 100 to 90 books -10.00 with "N", and the static balance calculation agrees with the
    // panel.
    anpassen("90");
    Oberflaeche.warten(() -> buchungen.size() != 4);
    assertEquals("-10.00", buchungen.get(4).get(5));
    assertEquals("N", buchungen.get(4).get(11));
    assertEquals("90.00", KontenPanel.berechneKontostand(controller, "Bargeld").getTmbetragToDb());
  }
}
