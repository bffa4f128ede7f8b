/*
 * Gives a JTable the rows of one table number that the filter lets through, sorted by the stored
 * sort order of that table and view, with the layout's shown columns in their position order.
 * laden builds both lists in the constructor and again on each refresh. Titles and cells are read
 * only from those lists, so stored changes appear after laden runs again.
 */
package tmtemplate.databox.tabelle;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;

/**
 * The rows of a table that the filter lets through, in the stored sort order, with the visible
 * columns of the stored layout in their order.
 */
public final class TabellenModell extends AbstractTableModel {

  private final Controller controller;
  final int tabNr;
  final int variante;
  private final PanelEinstellungListe_Filter_BenDef filter;
  List<ColumnDto> spalten = new ArrayList<ColumnDto>();
  private List<DataboxZeile> zeilen = new ArrayList<DataboxZeile>();

  TabellenModell(Controller controller, int tabNr, int variante, PanelEinstellungListe_Filter_BenDef filter) {
    this.controller = controller;
    this.tabNr = tabNr;
    this.variante = variante;
    this.filter = filter;
    laden();
  }

  TabellenColumns layout() {
    return controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, variante);
  }

  /** Reads columns and rows anew. */
  void laden() {
    TabellenColumns layout = layout();
    // Columns at position -1 are left out, and the rest come in position order, so the column at
    // index 0 has the lowest position.
    spalten = layout.sichtbar();
    zeilen = new ArrayList<DataboxZeile>();
    for (DataboxZeile zeile : controller.getData().getTabelle(tabNr, variante).getZeilen()) {
      // A null filter lets every row through.
      if (filter == null || filter.passt(zeile, layout)) {
        zeilen.add(zeile);
      }
    }
    // Only this new list is sorted, so the stored table keeps its order.
    controller.getData().getTabellenSortierungen().sortieren(tabNr, variante, zeilen);
  }

  /** The row shown at that index, or null. */
  public DataboxZeile getObjNachIndex(int index) {
    // An index out of range, such as -1, gives null instead of an exception.
    return index >= 0 && index < zeilen.size() ? zeilen.get(index) : null;
  }

  int indexVon(DataboxZeile zeile) {
    return zeilen.indexOf(zeile);
  }

  @Override
  public int getRowCount() {
    return zeilen.size();
  }

  @Override
  public int getColumnCount() {
    return spalten.size();
  }

  @Override
  public String getColumnName(int spalte) {
    return spalten.get(spalte).getTitle(controller);
  }

  @Override
  public Object getValueAt(int zeile, int spalte) {
    return spalten.get(spalte).anzeige(controller, zeilen.get(zeile));
  }
}
