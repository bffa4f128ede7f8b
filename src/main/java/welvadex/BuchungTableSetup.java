/*
 * Makes sure table number 800 has a current column layout and sort order for one view. For each of
 * the two, the stored entry is fetched by table and view number and compared with a version string
 * held in the code. When the entry is missing or carries any other version, a fresh entry is built
 * and stored with set, replacing the old one; otherwise the stored entry is kept unchanged.
 * Raising a version string in this code therefore forces a rebuild on the next start.
 */
package welvadex;

import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

public final class BuchungTableSetup {

  /**
   * WelvaDex.main calls this for views 0, 1 and 100 before the main window is built.
   */
  public static void ensureBuchungSchema(BuchController controller, int tableNr, int viewNr) {
    TabellenColumns buchungenXmlDto0 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(800, viewNr);
    String exp_version0 = "1.13";
    // Because equals is used, any difference, older or newer, triggers the rebuild.
    if (buchungenXmlDto0 == null || !buchungenXmlDto0.getVersion().equals(exp_version0)) {
      buchungenXmlDto0 = new TabellenColumns(800, viewNr, exp_version0);
      if (viewNr == 0) {
        buchungenXmlDto0.addColumn(0, "createdt", 9, 110, 2, 1);
        buchungenXmlDto0.addColumn(0, "createtime", -1, 105, 2, 2);
        buchungenXmlDto0.addColumn(2, "updatetime", -1, 200, 2, 2);
        buchungenXmlDto0.addColumn(2, "updatedt", -1, 200, 2, 1);
        buchungenXmlDto0.addColumn(4, "bezeichnung", 4, 272, 2, 0);
        buchungenXmlDto0.addColumn(5, "betrag", 2, 74, 4, 7);
        buchungenXmlDto0.addColumn(6, "kategorie", 3, 221, 2, 0);
        buchungenXmlDto0.addColumn(7, "geldkonto", 6, 181, 2, 0);
        buchungenXmlDto0.addColumn(8, "datum", 0, 100, 2, 3);
        buchungenXmlDto0.addColumn(9, "feste_zahlung", 7, 200, 2, 5);
        buchungenXmlDto0.addColumn(10, "nummer", 5, 97, 2, 6);
        buchungenXmlDto0.addColumn(12, "unnoetige_ausgabe", 8, 188, 2, 5);
        buchungenXmlDto0.addColumn(13, "typ", 1, 107, 2, 0);
      } else if (viewNr == 1) {
        buchungenXmlDto0.addColumn(0, "createdt", -1, 110, 2, 1);
        buchungenXmlDto0.addColumn(0, "createtime", -1, 105, 2, 2);
        buchungenXmlDto0.addColumn(2, "updatetime", -1, 200, 2, 2);
        buchungenXmlDto0.addColumn(2, "updatedt", -1, 200, 2, 1);
        buchungenXmlDto0.addColumn(4, "bezeichnung", 4, 338, 2, 0);
        buchungenXmlDto0.addColumn(5, "betrag", 2, 100, 4, 7);
        buchungenXmlDto0.addColumn(6, "kategorie", 3, 262, 2, 0);
        buchungenXmlDto0.addColumn(7, "geldkonto", 5, 181, 2, 0);
        buchungenXmlDto0.addColumn(8, "datum", 0, 100, 2, 3);
        buchungenXmlDto0.addColumn(9, "feste_zahlung", -1, 200, 2, 5);
        buchungenXmlDto0.addColumn(10, "nummer", -1, 97, 2, 6);
        buchungenXmlDto0.addColumn(12, "unnoetige_ausgabe", -1, 188, 2, 5);
        buchungenXmlDto0.addColumn(13, "typ", 1, 107, 2, 0);
      } else if (viewNr == 100) {
        buchungenXmlDto0.addColumn(4, "bezeichnung", 1, 272, 2, 0);
        buchungenXmlDto0.addColumn(5, "betrag", 2, 119, 4, 7);
        buchungenXmlDto0.addColumn(6, "kategorie", 3, 221, 2, 0);
        buchungenXmlDto0.addColumn(7, "geldkonto", 4, 181, 2, 0);
        buchungenXmlDto0.addColumn(8, "datum", 0, 100, 2, 3);
        buchungenXmlDto0.addColumn(10, "nummer", 5, 97, 2, 6);
      }
      controller.getData().getTabellenSpalten().set(buchungenXmlDto0);
    }

    TabellenSortierung buchungenXmlSDto0 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(800, viewNr);
    String exp_version0Sort = "1.07";
    if (buchungenXmlSDto0 == null || !buchungenXmlSDto0.getVersion().equals(exp_version0Sort)) {
      TabellenSortierungsFeld[] felder0 = null;
      // Only views 0 and 1 build a sort order, each on a single field; the two differ only in the
      // boolean argument.
      if (viewNr == 0) {
        felder0 = new TabellenSortierungsFeld[1];
        felder0[0] = new TabellenSortierungsFeld(8, 3);
        buchungenXmlSDto0 = new TabellenSortierung(800, viewNr, exp_version0Sort, false, felder0);
      } else if (viewNr == 1) {
        felder0 = new TabellenSortierungsFeld[1];
        felder0[0] = new TabellenSortierungsFeld(8, 3);
        buchungenXmlSDto0 = new TabellenSortierung(800, viewNr, exp_version0Sort, true, felder0);
      }
      controller.getData().getTabellenSortierungen().set(buchungenXmlSDto0);
    }
  }

}
