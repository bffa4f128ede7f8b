/*
 * Prepares table number 805, view 0. It rebuilds the column layout when the stored version
 * differs, seeding two rows at that moment if they are missing, then translates the table and
 * refreshes the sort order by the same version check. initTabelle adds a row for each given text
 * not yet found in column 1.
 */
package welvadex;

import java.util.Arrays;
import java.util.List;

import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxTabelle;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

public final class EinkommenTableSetup {

  public static void ensureEinkommenSchema(BuchController controller, int tableNr, int viewNr) {
    TabellenColumns einkommenXmlDto0 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(805, 0);
    String version = "1.05";
    if (einkommenXmlDto0 == null || !einkommenXmlDto0.getVersion().equals(version)) {
      einkommenXmlDto0 = new TabellenColumns(805, 0, version);
      einkommenXmlDto0.addColumn(2, "bezeichnung", 0, 200, 2, 0);
      controller.getData().getTabellenSpalten().set(einkommenXmlDto0);
      // Seeding runs only together with a layout rebuild, so it does not repeat on every start.
      initTabelle(controller, 805, 0, Arrays.asList("gehalt", "mieteinnahme"));
    }
    // Translation runs on every call, not only after a rebuild.
    TmTemplate.translateDataboxTabelle(controller, 805, 0, 1, 2);

    TabellenSortierung einkommensXmlSDto0 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(805, 0);
    String versionSort = "1.03";
    if (einkommensXmlSDto0 == null || !einkommensXmlSDto0.getVersion().equals(versionSort)) {
      TabellenSortierungsFeld[] felder0 = new TabellenSortierungsFeld[1];
      felder0[0] = new TabellenSortierungsFeld(2, 0);
      einkommensXmlSDto0 = new TabellenSortierung(805, 0, versionSort, true, felder0);
      controller.getData().getTabellenSortierungen().set(einkommensXmlSDto0);
    }
  }

  public static void initTabelle(BuchController controller, int tableNr, int viewNr, List list) {
    final DataboxTabelle kategorien = controller.getData().getTabelle(tableNr, viewNr);
    for (java.util.Iterator it = list.iterator(); it.hasNext();) {
      String bezeichnung = (String) it.next();
      // suchen looks in column 1, the same column the new row's text is written to below, so
      // repeated calls add no duplicates.
      if (kategorien.suchen(1, bezeichnung) == null) {
        final DataboxZeile kategorie = controller.newDto();
        kategorie.set(0, "1");
        kategorie.set(1, bezeichnung);
        controller.getData().add(tableNr, kategorie);
      }
    }
  }
}
