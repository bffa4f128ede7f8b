package tmtemplate.databox.tabelle;

import java.io.Serializable;
import java.text.ParseException;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZeit;

/**
 * One column of a table layout: the field it shows, its text key, its place (-1 hidden), width,
 * alignment (SwingConstants) and the type code that decides how the value is shown.
 */
public final class ColumnDto implements Serializable {

  private static final long serialVersionUID = 1L;

  final int no;
  final String name;
  int position;
  int breite;
  final int ausrichtung;
  final int typ;

  ColumnDto(int no, String name, int position, int breite, int ausrichtung, int typ) {
    this.no = no;
    this.name = name;
    this.position = position;
    this.breite = breite;
    this.ausrichtung = ausrichtung;
    this.typ = typ;
  }

  public int getNo() {
    return no;
  }

  public String getTitle(Controller controller) {
    return controller.s(name);
  }

  /** The field's value as the column shows it, by its type code. */
  String anzeige(Controller controller, DataboxZeile zeile) {
    String wert = zeile.get(no);
    // Types 1 and 2 show a timestamp as date or time, 3 a stored date, 5 the J/N flag as yes/no, 7
    // an amount; all other types show the stored text.
    switch (typ) {
      case 1:
        return TmDatum.getGuiDatumAusTS(controller, wert);
      case 2:
        return TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), wert);
      case 3:
        return TmDatum.dbToGui(controller, wert);
      case 5:
        // A value other than J or N is shown as stored.
        return wert.equals("J") ? controller.s("ja") : wert.equals("N") ? controller.s("nein") : wert;
      case 7:
        // An empty amount stays empty.
        return wert.isEmpty() ? "" : TmBetrag.dbToGui(controller, wert);
      default:
        return wert;
    }
  }

  /** Sets the field from its shown value; false when the value cannot be read as its type. */
  boolean einlesen(Controller controller, DataboxZeile zeile, String text) {
    // Only types 3, 5 and 7 are converted; every other type stores the text as given.
    String wert = text;
    if (typ == 3) {
      wert = TmDatum.guiToDb(controller, text);
    } else if (typ == 5) {
      wert = text.equals(controller.s("ja")) ? "J" : text.equals(controller.s("nein")) ? "N" : text;
    } else if (typ == 7) {
      try {
        wert = TmBetrag.getGuiToTmbetrag(controller, text).getTmbetragToDb();
      } catch (ParseException e) {
        // An unreadable amount stores null, which then reads as "".
        wert = null;
      }
    }
    // The field is set even when reading fails.
    zeile.set(no, wert);
    return wert != null;
  }
}
