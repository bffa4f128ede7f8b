package welvadex;

import java.util.Arrays;

import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxTabelle;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * Sets up table 820 (accounts) for view viewNr; only views 0 and 1 get columns and a sort order.
 */
public final class AccountTableSetup {
    public static void initAccountTable(final BuchController app, final int tableNr, final int viewNr) {
        // Rebuild the column layout and default accounts when missing or outdated
        if (((app.getData().getTabellenSpalten().getTabellenColumnNachTabNr(820, viewNr) == null) || !app.getData().getTabellenSpalten().getTabellenColumnNachTabNr(820, viewNr).getVersion().equals("1.07"))) {
            // For a view other than 0 or 1 this layout is stored with no columns.
            final TabellenColumns spc = new TabellenColumns(820, viewNr, "1.07");
            if ((viewNr == 0)) {
                spc.addColumn(0, "createdt", 3, 110, 2, 1);
                spc.addColumn(0, "createtime", 4, 105, 2, 2);
                // A third argument of -1 appears to hide the column; view 0 shows creation date
                // and time, view 1 shows neither but adds kontostand.
                spc.addColumn(2, "updatedt", -1, 200, 2, 1);
                spc.addColumn(2, "updatetime", -1, 200, 2, 2);
                spc.addColumn(5, "bezeichnung", 0, 129, 2, 0);
                spc.addColumn(6, "nummer", 1, 93, 2, 0);
                spc.addColumn(8, "kommentar", 2, 428, 2, 0);
            } else {
                if ((viewNr == 1)) {
                    spc.addColumn(0, "createdt", -1, 110, 2, 1);
                    spc.addColumn(0, "createtime", -1, 105, 2, 2);
                    spc.addColumn(2, "updatedt", -1, 200, 2, 1);
                    spc.addColumn(2, "updatetime", -1, 200, 2, 2);
                    spc.addColumn(5, "bezeichnung", 0, 179, 2, 0);
                    spc.addColumn(6, "nummer", 1, 91, 2, 6);
                    spc.addColumn(7, "kontostand", -1, 223, 2, 0);
                    spc.addColumn(8, "kommentar", 2, 200, 2, 0);
                }
            }
            app.getData().getTabellenSpalten().set(spc);
            final DataboxTabelle kontenTab = app.getData().getTabelle(820, viewNr);
            // Default accounts are looked up by field 4, so existing ones are kept and only
            // missing ones are added with fresh create/update timestamps.
            for (final String konto : Arrays.asList("bargeld", "bankkonto_1")) {
                if ((kontenTab.suchen(4, konto) == null)) {
                    final DataboxZeile kontoDto = app.newDto();
                    kontoDto.set(0, TmTimestamp.getCurTimeStamp());
                    kontoDto.set(2, TmTimestamp.getCurTimeStamp());
                    kontoDto.set(4, konto);
                    app.getData().add(820, kontoDto);
                }
            }
        }
        // Both views are translated whichever view is set up, since they share table 820's rows.
        TmTemplate.translateDataboxTabelle(app, 820, 0, 4, 5);
        TmTemplate.translateDataboxTabelle(app, 820, 1, 4, 5);
        if (((app.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(820, viewNr) == null) || !app.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(820, viewNr).getVersion().equals("1.03"))) {
            // The existing entry is only a fallback: for a view other than 0 or 1 the old or null
            // value is stored again.
            TabellenSortierung sortierung = app.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(820, viewNr);
            if ((viewNr == 0)) {
                sortierung = new TabellenSortierung(820, viewNr, "1.03", true, new TabellenSortierungsFeld[]{new TabellenSortierungsFeld(6, 6)});
            } else {
                if ((viewNr == 1)) {
                    sortierung = new TabellenSortierung(820, viewNr, "1.03", true, new TabellenSortierungsFeld[]{new TabellenSortierungsFeld(6, 6)});
                }
            }
            app.getData().getTabellenSortierungen().set(sortierung);
        }
    }
}
