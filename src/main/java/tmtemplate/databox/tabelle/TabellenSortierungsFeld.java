package tmtemplate.databox.tabelle;

import java.io.Serializable;

/**
 * A field to sort by, with the type code that decides how its values compare.
 */
public final class TabellenSortierungsFeld implements Serializable {

  private static final long serialVersionUID = 1L;

  final int feldNr;
  /**
   * Type 6 or 7 compares by value, as TabellenSortierung.vergleiche does.
   */
  final int typ;

  public TabellenSortierungsFeld(int feldNr, int typ) {
    this.feldNr = feldNr;
    this.typ = typ;
  }
}
