package tmtemplate.databox.tabelle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;

/**
 * The column layout of one view of a table, with the version it was built for.
 */
public final class TabellenColumns implements Serializable {

  private static final long serialVersionUID = 1L;

  final int tabNr;
  final int variante;
  private final String version;
  final List<ColumnDto> columns = new ArrayList<ColumnDto>();

  public TabellenColumns(int tabNr, int variante, String version) {
    this.tabNr = tabNr;
    this.variante = variante;
    this.version = version;
  }

  public String getVersion() {
    return version;
  }

  /** A copy of the list of columns (ColumnDto), in the order they were added. */
  public List getColumns() {
    // The list is a copy, but the ColumnDto objects are the stored ones.
    return new ArrayList<ColumnDto>(columns);
  }

  /** The field's value as its first column shows it; the stored value when no column shows it. */
  public String anzeige(Controller controller, DataboxZeile zeile, int feld) {
    for (ColumnDto column : columns) {
      // When several columns show the field, the first added decides.
      if (column.no == feld) {
        return column.anzeige(controller, zeile);
      }
    }
    return zeile.get(feld);
  }

  /** The shown columns, in their order. */
  List<ColumnDto> sichtbar() {
    List<ColumnDto> sichtbar = new ArrayList<ColumnDto>();
    for (ColumnDto spalte : columns) {
      // Any negative position hides the column.
      if (spalte.position >= 0) {
        sichtbar.add(spalte);
      }
    }
    // List.sort is stable, so columns with equal positions keep the order they were added in.
    sichtbar.sort(Comparator.comparingInt(spalte -> spalte.position));
    return sichtbar;
  }

  /**
   * Sets the fields of the row from the values as the shown columns show them, in their order;
   * false when a value cannot be read.
   */
  public boolean einlesen(Controller controller, DataboxZeile zeile, String[] werte) {
    List<ColumnDto> sichtbar = sichtbar();
    // A count that differs from the shown columns gives false before any field is set.
    boolean gelesen = werte.length == sichtbar.size();
    // Stops at the first value that cannot be read; the fields before it stay set.
    for (int i = 0; i < sichtbar.size() && gelesen; i++) {
      // Values are trimmed before they are read.
      gelesen = sichtbar.get(i).einlesen(controller, zeile, werte[i].trim());
    }
    return gelesen;
  }

  public void addColumn(int feldNr, String name, int position, int breite, int ausrichtung, int typ) {
    columns.add(new ColumnDto(feldNr, name, position, breite, ausrichtung, typ));
  }
}
