/*
 * Drives the category lists end to end. Names are entered through the list's edit dialog, checked
 * in the backing data table and in the sorted table, and followed through to the choices of the
 * booking form. One test goes through the settings menu of a running main window. The other builds
 * the expense list page alone on a started controller. Both check that a blank name is refused,
 * and each delete is confirmed or declined through the question dialog.
 */
package welvadex.kategorien;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.button;
import static welvadex.Oberflaeche.klick;

import java.nio.file.Path;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.einstellungen.miListe.PE_TAB;
import welvadex.BuchController;
import welvadex.Daten;
import welvadex.Oberflaeche;
import welvadex.booking.TransactionEditPanel;
import welvadex.gui.MainFrame;

class KategorienListeTest {

  @TempDir
  Path home;

  /**
   * Fills the dialog's first text field and saves in one event-thread step, then waits for the
   * dialog to close so the next step sees the stored row.
   */
  private static void eingeben(String text) throws Exception {
    JDialog dialog = Oberflaeche.dialog();
    aufEdt(() -> {
      Oberflaeche.finde(dialog, JTextField.class, f -> true).setText(text);
      button(dialog, "Speichern").doClick();
    });
    Oberflaeche.geschlossen(dialog);
  }

  /** A blank name is refused with a message and the list keeps its rows. */
  private static void leererNameAbgewiesen(java.awt.Container seite, JTable table) throws Exception {
    int zeilen = aufEdt(() -> table.getRowCount());
    klick(button(seite, "Neu"));
    JDialog dialog = Oberflaeche.dialog();
    aufEdt(() -> Oberflaeche.finde(dialog, JTextField.class, f -> true).setText(" "));
    klick(button(dialog, "Speichern"));
    // The exact message names the empty field by its German label.
    assertEquals("Feld ist leer: Bezeichnung", Oberflaeche.antworten(JOptionPane.OK_OPTION));
    aufEdt(() -> button(dialog, "Abbrechen").doClick());
    assertEquals(zeilen, (int) aufEdt(() -> table.getRowCount()));
  }

  @Test
  void categoriesChangedInTheSettingsAreTheChoicesOfTheBookingForm() throws Exception {
    MainFrame frame = Daten.programmStarten(home, "-lang=de");
    try {
      JMenu einstellungen = frame.getJMenuBar().getMenu(2);
      // Menu index 2 is the settings menu, whose "Einnahmen" entry shows a list page; the page
      // that is showing is the one picked.
      aufEdt(() -> Oberflaeche.finde(einstellungen.getPopupMenu(), JMenuItem.class, i -> i.getText().equals("Einnahmen")).doClick());
      PE_TAB seite = aufEdt(() -> Oberflaeche.finde(frame, PE_TAB.class, p -> p.isShowing()));
      JTable table = Oberflaeche.finde(seite, JTable.class, t -> true);
      leererNameAbgewiesen(seite, table);
      klick(button(seite, "Neu"));
      eingeben("Trinkgeld");
      // Row 0 is deleted after the new category is added, and the wait lets the count leave 3
      // before the booking form is opened.
      aufEdt(() -> table.setRowSelectionInterval(0, 0));
      klick(button(seite, "Löschen"));
      Oberflaeche.antworten(JOptionPane.YES_OPTION);
      Oberflaeche.warten(() -> aufEdt(() -> table.getRowCount()) != 3);

      klick(button(frame.getZahlungTab(), "Einnahme"));
      JDialog buchung = Oberflaeche.dialog();
      TransactionEditPanel form = Oberflaeche.finde(buchung, TransactionEditPanel.class, p -> true);
      JComboBox<?> kategorien = Oberflaeche.feld(form, "categoryCombo");
      // The booking form then offers exactly the two remaining income categories, in this order.
      assertEquals(List.of("Mieteinnahme", "Trinkgeld"), aufEdt(() -> List.of(kategorien.getItemAt(0), kategorien.getItemAt(1))));
      assertEquals(2, (int) aufEdt(() -> kategorien.getItemCount()));
      aufEdt(() -> button(buchung, "Abbrechen").doClick());
    } finally {
      frame.dispose();
    }
  }

  @Test
  void categoryIsAddedEditedAndDeletedInTheList() throws Exception {
    // The tables are set up on a bare controller, so the page can be built without a main window.
    BuchController c = Daten.start(home);
    Daten.tabellenEinrichten(c);
    PE_TAB tab = aufEdt(() -> new PE_TAB(c, new PanelAusgabenKategorien(c), null));
    JTable table = Oberflaeche.finde(tab, JTable.class, t -> true);
    leererNameAbgewiesen(tab, table);

    klick(button(tab, "Neu"));
    eingeben("Alkoholfrei");
    // The new name lands in column 2 of table 806 and in the sorted list between "Alkohol" and
    // "Apotheke", and the new row is selected.
    assertNotNull(c.getData().getTabelle(806, 0).suchen(2, "Alkoholfrei"));
    assertEquals("Alkohol", aufEdt(() -> table.getValueAt(0, 0)));
    assertEquals("Alkoholfrei", aufEdt(() -> table.getValueAt(1, 0)));
    assertEquals("Apotheke", aufEdt(() -> table.getValueAt(2, 0)));
    assertEquals(1, (int) aufEdt(() -> table.getSelectedRow()));

    klick(button(tab, "Ändern"));
    eingeben("Limonade");
    // Renaming replaces the name, so the old one is gone, and the selection follows the row to its
    // sorted place after "Kleidung".
    assertNull(c.getData().getTabelle(806, 0).suchen(2, "Alkoholfrei"));
    assertNotNull(c.getData().getTabelle(806, 0).suchen(2, "Limonade"));
    int zeile = aufEdt(() -> table.getSelectedRow());
    assertEquals("Limonade", aufEdt(() -> table.getValueAt(zeile, 0)));
    assertEquals("Kleidung", aufEdt(() -> table.getValueAt(zeile - 1, 0)));

    klick(button(tab, "Löschen"));
    // Answering no keeps all 20 rows and the data. The question ends with the selected name on its
    // own line.
    assertTrue(Oberflaeche.antworten(JOptionPane.NO_OPTION).endsWith("\nLimonade"));
    assertEquals(20, (int) aufEdt(() -> table.getRowCount()));
    assertNotNull(c.getData().getTabelle(806, 0).suchen(2, "Limonade"));

    klick(button(tab, "Löschen"));
    Oberflaeche.antworten(JOptionPane.YES_OPTION);
    // After the yes answer the test waits, then exactly one row must be gone, from 20 to 19, in
    // both the table and the data.
    Oberflaeche.warten(() -> aufEdt(() -> table.getRowCount()) != 20);
    assertEquals(19, (int) aufEdt(() -> table.getRowCount()));
    assertNull(c.getData().getTabelle(806, 0).suchen(2, "Limonade"));
  }
}
