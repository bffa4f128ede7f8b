package tmtemplate.databox;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmUtils;

/**
 * Combo boxes that offer the values of a field of a table.
 */
public final class Databox_Combobox {

  /** Fills the combo with the field's values in the table's sort order; an empty table gives "". */
  public static void fillComboAusDatabox(Controller controller, JComboBox combo, int tabNr, int variante, int feld) {
    // A copy, so sorting does not reorder the stored rows.
    List<DataboxZeile> zeilen = new ArrayList<DataboxZeile>(controller.getData().getTabelle(tabNr, variante).getZeilen());
    controller.getData().getTabellenSortierungen().sortieren(tabNr, variante, zeilen);
    combo.removeAllItems();
    for (DataboxZeile zeile : zeilen) {
      combo.addItem(zeile.get(feld));
    }
    if (zeilen.isEmpty()) {
      // An empty table still gets one item.
      combo.addItem("");
    }
  }

  /** A value typed into the combo that the table does not hold yet becomes a new row. */
  public static void saveComboToDataboxLookup(Controller controller, JComboBox combo, int tabNr, int variante, int feld) {
    String wert = TmUtils.getComboValue(combo);
    // Blank values are skipped; the lookup is exact and case-sensitive, so "abc" and "Abc" make
    // two rows.
    if (!wert.trim().isEmpty() && controller.getData().getTabelle(tabNr, variante).suchen(feld, wert) == null) {
      DataboxZeile zeile = controller.newDto();
      zeile.set(feld, wert);
      // add also saves the data.
      controller.getData().add(tabNr, zeile);
    }
  }
}
