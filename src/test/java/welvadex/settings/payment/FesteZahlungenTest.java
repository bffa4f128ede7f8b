/*
 * Tests the standing-order lists on the settings tab, whose first list holds incomes and second
 * expenses. A helper fills the form, including the category and account pickers. The test then
 * reads the saved rows straight from the data tables and checks which date fields the monthly or
 * yearly choice enables. It also follows an expense through edit and delete.
 */
package welvadex.settings.payment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.button;
import static welvadex.Oberflaeche.feld;
import static welvadex.Oberflaeche.klick;
import static welvadex.Oberflaeche.text;

import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.PE_TAB;
import welvadex.Daten;
import welvadex.Oberflaeche;
import welvadex.gui.MainFrame;

class FesteZahlungenTest {

  @TempDir
  Path home;

  private MainFrame frame;

  @AfterEach
  void schliessen() {
    frame.dispose();
  }

  /**
   * Reads the enabled state of a named form field on the event thread.
   */
  private static boolean an(RecurringPaymentPanel form, String name) throws Exception {
    JComponent feld = feld(form, name);
    return aufEdt(() -> feld.isEnabled());
  }

  /** Opens the form from the list's button, fills it (category and account from the choosers) and saves it. */
  private static RecurringPaymentPanel erfassen(PE_TAB liste, String knopf, String name, String betrag, boolean jaehrlich,
      String kategorie) throws Exception {
    klick(button(liste, knopf));
    JDialog dialog = Oberflaeche.dialog();
    RecurringPaymentPanel form = Oberflaeche.finde(dialog, RecurringPaymentPanel.class, p -> true);
    aufEdt(() -> {
      text(form, "descriptionField", name);
      text(form, "amountField", betrag);
      Oberflaeche.<AbstractButton>feld(form, jaehrlich ? "yearlyRadio" : "monthlyRadio").doClick();
      // Year day and month are set on every call. For a monthly order they end up disabled, and
      // column 11 stays blank.
      text(form, "yearDayField", "15");
      Oberflaeche.<JComboBox<?>>feld(form, "monthCombo").setSelectedIndex(3);
    });
    // Category and account are not typed but chosen in the pickers by their visible entry text.
    klick(feld(form, "categoryButton"));
    Oberflaeche.auswaehlen(dialog, kategorie);
    klick(feld(form, "accountButton"));
    Oberflaeche.auswaehlen(dialog, "Bankkonto 1");
    klick(button(dialog, "Speichern"));
    Oberflaeche.geschlossen(dialog);
    return form;
  }

  @Test
  void standingOrdersAreAddedEditedAndDeleted() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    CategoriesTab tab = Oberflaeche.finde(frame, CategoriesTab.class, t -> true);
    List<PE_TAB> listen = Oberflaeche.alle(tab, PE_TAB.class);
    RecurringPaymentPanel einnahme = erfassen(listen.get(0), "Neu", "Miete von Anna", "500", false, "Mieteinnahme");
    assertTrue(an(einnahme, "monthDayField"));
    assertFalse(an(einnahme, "yearDayField") || an(einnahme, "monthCombo"));

    List<DataboxZeile> fest = einnahme.controller.getData().getTabelle(825, 0).getZeilen();
    assertEquals(1, fest.size());
    DataboxZeile miete = fest.get(0);
    // In the saved income row, 500 is stored as "500.00", column 6 holds "J", column 12 holds the
    // number "1" and column 11 is blank for a monthly order.
    assertEquals(List.of("Miete von Anna", "0", "J", "500.00", "Mieteinnahme", "Bankkonto 1", "1", "monatlich", ""),
        List.of(miete.get(4), miete.get(5), miete.get(6), miete.get(7), miete.get(8), miete.get(9), miete.get(12), miete.get(16), miete.get(11)));

    // With the expense prefix set first, the next expense gets "FA-1" as its number in column 12.
    einnahme.controller.setEinstellung(RecurringPaymentPanel.expensePrefixSetting, "FA-");
    RecurringPaymentPanel ausgabe = erfassen(listen.get(1), "Neu", "Versicherung", "120", true, "Versicherung");
    assertFalse(an(ausgabe, "monthDayField"));
    assertTrue(an(ausgabe, "yearDayField") && an(ausgabe, "monthCombo"));
    List<DataboxZeile> ausgaben = einnahme.controller.getData().getTabelle(826, 0).getZeilen();
    DataboxZeile versicherung = ausgaben.get(0);
    // The expense amount 120 is stored negated as "-120.00". Month index 3 is stored as "3" and
    // "März", and the year day as "15".
    assertEquals(List.of("1", "N", "-120.00", "Versicherung", "15", "3", "März", "FA-1", "jährlich"),
        List.of(versicherung.get(5), versicherung.get(6), versicherung.get(7), versicherung.get(8), versicherung.get(10),
            versicherung.get(11), versicherung.get(15), versicherung.get(12), versicherung.get(16)));

    JTable table = Oberflaeche.finde(listen.get(1), JTable.class, t -> true);
    aufEdt(() -> table.setRowSelectionInterval(0, 0));
    // Editing the selected row writes the new negated amount into the same row object and keeps
    // its number.
    erfassen(listen.get(1), "Ändern", "Versicherung", "130", true, "Versicherung");
    assertEquals("-130.00", versicherung.get(7));
    assertEquals("FA-1", versicherung.get(12));

    klick(button(listen.get(1), "Löschen"));
    assertTrue(Oberflaeche.antworten(JOptionPane.YES_OPTION).endsWith("\nVersicherung"));
    // The test waits for the deletion to empty the expense table, while the income table keeps its
    // one row.
    Oberflaeche.warten(() -> ausgaben.isEmpty());
    assertTrue(ausgaben.isEmpty());
    assertEquals(1, fest.size());
  }
}
