package tmtemplate.databox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import tmtemplate.TmTemplate;
import tmtemplate.databox.tabelle.TabellenSortierungen;
import tmtemplate.databox.tabelle.TabellenSpalten;
import tmtemplate.einstellungen.Einstellungen;

/**
 * All stored data of the program: the rows of every numbered table, the column layouts and sort
 * orders. It is written to one file in the data folder after every change. A table number holds
 * one set of rows; the view number only picks the layout and sort.
 */
public final class Databox implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Rows are keyed by table number alone; views of one table share its rows.
   */
  private final Map<Integer, DataboxTabelle> tabellen = new HashMap<Integer, DataboxTabelle>();
  private final TabellenSpalten tabellenSpalten = new TabellenSpalten(this);
  private final TabellenSortierungen tabellenSortierungen = new TabellenSortierungen(this);
  private int letzteId;
  /**
   * transient: the path is not written into the file; laden sets it on both a new and a read box,
   * so speichern can write.
   */
  private transient File datei;

  /** The data kept in the file, or empty data when there is no file yet. */
  public static Databox laden(File datei) {
    Databox box = new Databox();
    if (datei.exists()) {
      try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(datei))) {
        // The read object replaces the empty box, with its rows, layouts, sort orders and last id.
        box = (Databox) in.readObject();
      } catch (IOException | ClassNotFoundException e) {
        // An unreadable file throws instead of giving empty data, so no later save writes empty
        // data over it.
        throw new IllegalStateException(datei + ": " + e, e);
      }
    }
    box.datei = datei;
    return box;
  }

  /** Writes all data to its file. */
  public void speichern() {
    try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(datei))) {
      out.writeObject(this);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** A fresh row with a new id; it is stored once it is added. */
  public DataboxZeile neueZeile() {
    // letzteId is stored with the data, so ids stay unique across starts; the first id of empty
    // data is 1. A row that is never added still uses up its id.
    return new DataboxZeile(++letzteId);
  }

  /** A fresh row with a new id and the fields of the given one. */
  public DataboxZeile kopie(DataboxZeile zeile) {
    DataboxZeile kopie = neueZeile();
    // The texts are shared with the given row; Strings cannot change, so the rows stay
    // independent.
    kopie.felder.putAll(zeile.felder);
    return kopie;
  }

  public DataboxTabelle getTabelle(int tabNr, int variante) {
    // An unknown table number gets an empty table on first use; variante is not used.
    return tabellen.computeIfAbsent(tabNr, nr -> new DataboxTabelle());
  }

  public TabellenSpalten getTabellenSpalten() {
    return tabellenSpalten;
  }

  public TabellenSortierungen getTabellenSortierungen() {
    return tabellenSortierungen;
  }

  public Einstellungen getEinstellungen() {
    return TmTemplate.getEinstellungen();
  }

  public void add(int tabNr, DataboxZeile zeile) {
    getTabelle(tabNr, 0).getZeilen().add(zeile);
    speichern();
  }

  public void remove(int tabNr, DataboxZeile zeile) {
    // DataboxZeile does not override equals, so only the very same row object is removed.
    getTabelle(tabNr, 0).getZeilen().remove(zeile);
    speichern();
  }

  /** Stores the row after its fields were changed. */
  public void updateTabelle(int tabNr, DataboxZeile zeile) {
    // Writes all data; tabNr and zeile are not used, and null is accepted for both.
    speichern();
  }
}
