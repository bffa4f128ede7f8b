package tmtemplate.databox.tabelle;

import java.io.Serializable;

import tmtemplate.Controller;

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
}
