package tmtemplate.databox.tabelle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tmtemplate.databox.Databox;
import tmtemplate.databox.DataboxZeile;

/**
 * The stored sort orders, one per table and view.
 */
public final class TabellenSortierungen implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Kept so that set can save; it is written with the data.
   */
  private final Databox databox;
  private final List<TabellenSortierung> sortierungen = new ArrayList<TabellenSortierung>();

  public TabellenSortierungen(Databox databox) {
    this.databox = databox;
  }

  /** The sort order of that table and view, or null when none is stored. */
  public TabellenSortierung getTabellenSortierungNachTabNr(int tabNr, int variante) {
    for (TabellenSortierung sortierung : sortierungen) {
      if (sortierung.tabNr == tabNr && sortierung.variante == variante) {
        return sortierung;
      }
    }
    return null;
  }

  /** Sorts the rows as the stored sort order of that table and view says; unsorted when none is stored. */
  public void sortieren(int tabNr, int variante, List<DataboxZeile> zeilen) {
    TabellenSortierung sortierung = getTabellenSortierungNachTabNr(tabNr, variante);
    // With no stored order the rows keep the order they came in.
    if (sortierung != null) {
      sortierung.sortieren(zeilen);
    }
  }

  /** Stores the sort order in place of the one of its table and view; null stores nothing. */
  public void set(TabellenSortierung sortierung) {
    if (sortierung == null) {
      return;
    }
    // Removing null when none is stored does nothing; there is at most one order per table and
    // view.
    sortierungen.remove(getTabellenSortierungNachTabNr(sortierung.tabNr, sortierung.variante));
    sortierungen.add(sortierung);
    // Writes all data.
    databox.speichern();
  }
}
