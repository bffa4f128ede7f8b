package tmtemplate.databox;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One row of a table: texts by field number. A field never set reads as "".
 */
public final class DataboxZeile implements Serializable {

  private static final long serialVersionUID = 1L;

  private int id;
  /**
   * Package-visible so that Databox.kopie can copy the fields.
   */
  final Map<Integer, String> felder = new HashMap<Integer, String>();

  /**
   * Package-visible, so new rows come from Databox.neueZeile and get its ids.
   */
  DataboxZeile(int id) {
    this.id = id;
  }

  public String get(int feld) {
    String wert = felder.get(feld);
    // A null stored value, as ColumnDto.einlesen may store, also reads as "".
    return wert == null ? "" : wert;
  }

  public void set(int feld, String wert) {
    felder.put(feld, wert);
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
}
