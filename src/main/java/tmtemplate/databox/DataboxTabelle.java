package tmtemplate.databox;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one numbered table.
 */
public final class DataboxTabelle implements Serializable {

  private static final long serialVersionUID = 1L;

  private final List<DataboxZeile> zeilen = new ArrayList<DataboxZeile>();

  /** The stored rows themselves; change them through the Databox so that they are saved. */
  public List<DataboxZeile> getZeilen() {
    return zeilen;
  }

  /** The first row whose field holds the value, or null. */
  public DataboxZeile suchen(int feld, String wert) {
    for (DataboxZeile zeile : zeilen) {
      // An unset field reads as "", so no null check is needed; a null wert matches no row.
      if (zeile.get(feld).equals(wert)) {
        return zeile;
      }
    }
    return null;
  }
}
