package tmtemplate.databox.tabelle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import tmtemplate.databox.Databox;

/**
 * The stored column layouts, one per table and view.
 */
public final class TabellenSpalten implements Serializable {

  private static final long serialVersionUID = 1L;

  private final Databox databox;
  private final List<TabellenColumns> layouts = new ArrayList<TabellenColumns>();

  public TabellenSpalten(Databox databox) {
    this.databox = databox;
  }

  /** The layout of that table and view, or null when none is stored. */
  public TabellenColumns getTabellenColumnNachTabNr(int tabNr, int variante) {
    for (TabellenColumns layout : layouts) {
      if (layout.tabNr == tabNr && layout.variante == variante) {
        return layout;
      }
    }
    return null;
  }

  /** Stores the layout in place of the one of its table and view. */
  public void set(TabellenColumns layout) {
    // Replaces the layout of the same table and view; when none is stored, remove(null) does
    // nothing. A null layout throws here.
    layouts.remove(getTabellenColumnNachTabNr(layout.tabNr, layout.variante));
    layouts.add(layout);
    // Writes all data.
    databox.speichern();
  }
}
