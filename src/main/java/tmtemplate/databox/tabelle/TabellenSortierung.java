package tmtemplate.databox.tabelle;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

import tmtemplate.databox.DataboxZeile;

/**
 * The sort order of one view of a table: by the fields in turn, ascending or descending.
 */
public final class TabellenSortierung implements Serializable {

  private static final long serialVersionUID = 1L;

  final int tabNr;
  final int variante;
  private final String version;
  private final boolean aufsteigend;
  private final TabellenSortierungsFeld[] felder;

  public TabellenSortierung(int tabNr, int variante, String version, boolean aufsteigend, TabellenSortierungsFeld[] felder) {
    this.tabNr = tabNr;
    this.variante = variante;
    this.version = version;
    this.aufsteigend = aufsteigend;
    this.felder = felder;
  }

  public String getVersion() {
    return version;
  }

  /** Sorts the rows in this order. */
  public void sortieren(List<DataboxZeile> zeilen) {
    Comparator<DataboxZeile> vergleich = (a, b) -> {
      for (TabellenSortierungsFeld feld : felder) {
        // The fields are compared in turn; the first that differs decides.
        int c = vergleiche(feld.typ, a.get(feld.feldNr), b.get(feld.feldNr));
        if (c != 0) {
          return c;
        }
      }
      return 0;
    };
    // One direction for all fields. List.sort is stable, so equal rows keep their order.
    zeilen.sort(aufsteigend ? vergleich : vergleich.reversed());
  }

  /** Numbers (6) and amounts (7) by value where both can be read, all else as text. */
  private static int vergleiche(int typ, String a, String b) {
    if (typ == 6 || typ == 7) {
      try {
        // By value "9" sorts before "10"; as text it would sort after. An empty or non-numeric
        // value throws and falls back to text.
        return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
      } catch (NumberFormatException e) {
        // not both numbers: compared as text
      }
    }
    // Case is ignored.
    return a.compareToIgnoreCase(b);
  }
}
