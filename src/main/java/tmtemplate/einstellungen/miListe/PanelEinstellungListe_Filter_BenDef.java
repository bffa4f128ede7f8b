package tmtemplate.einstellungen.miListe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumns;

/**
 * The conditions a row must all meet to be shown in a table. A condition holds for a row when one
 * of its fields meets it: with mode 6 the shown text of the field contains the text (in any case),
 * else the stored value equals it.
 */
public final class PanelEinstellungListe_Filter_BenDef {

  private static final class Bedingung {
    /**
     * The list is kept as it is passed in.
     */
    final List<Integer> felder;
    final String text;
    final int modus;

    Bedingung(List<Integer> felder, String text, int modus) {
      this.felder = felder;
      this.text = text;
      this.modus = modus;
    }
  }

  private final Controller controller;
  private final List<Bedingung> bedingungen = new ArrayList<Bedingung>();

  public PanelEinstellungListe_Filter_BenDef(Controller controller) {
    this.controller = controller;
  }

  public void removeAllBedingungen() {
    bedingungen.clear();
  }

  /** The stored value of the field equals the text. */
  public void addBedingung(int feld, String text) {
    // Mode 0: the stored value must equal the text, case included.
    addBedingung(feld, text, 0);
  }

  public void addBedingung(int feld, String text, int modus) {
    // A one-element, fixed-size list.
    addBedingung(Arrays.asList(feld), text, modus);
  }

  public void addBedingung(List<Integer> felder, String text, int modus) {
    bedingungen.add(new Bedingung(felder, text, modus));
  }

  /** Whether the row meets all conditions, its fields shown as the layout shows them. */
  public boolean passt(DataboxZeile zeile, TabellenColumns layout) {
    // With no conditions, every row passes.
    for (Bedingung b : bedingungen) {
      boolean erfuellt = false;
      // The fields of one condition are joined by "or", and the conditions by "and". A condition
      // with no fields is never met, so every row fails.
      for (int feld : b.felder) {
        // |= checks every field, even after one has matched.
        erfuellt |= b.modus == 6
            ? layout.anzeige(controller, zeile, feld).toLowerCase().contains(b.text.toLowerCase())
            : zeile.get(feld).equals(b.text);
      }
      if (!erfuellt) {
        return false;
      }
    }
    return true;
  }
}
