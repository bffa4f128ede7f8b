/*
 * Prepares table 806, view 0, in the shared data store. When the stored column layout is missing
 * or is not version 1.05, it writes a one-column layout and adds each listed default category that
 * is not yet there. Translation then runs on every call. A sort order is stored only when none
 * exists or the stored one is not version 1.03. The layout check and the sort check are separate,
 * so either can be refreshed without the other.
 */
package welvadex;

import java.util.Arrays;

import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxTabelle;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;

/**
 * Sets up table 806 (expense categories, view 0): columns, default entries, translation and sort
 * order; the tableNr and viewNr parameters are not used here.
 */
public final class CategoryTableSetup {
    public static void initCategoryTable(final BuchController app, final int tableNr, final int viewNr) {
        // Rebuild the column layout and default entries when missing or outdated
        if (((app.getData().getTabellenSpalten().getTabellenColumnNachTabNr(806, 0) == null) || !app.getData().getTabellenSpalten().getTabellenColumnNachTabNr(806, 0).getVersion().equals("1.05"))) {
            // The new layout replaces the stored one, so any column changes saved under an older
            // version are dropped.
            final TabellenColumns spc = new TabellenColumns(806, 0, "1.05");
            spc.addColumn(2, "bezeichnung", 0, 200, 2, 0);
            app.getData().getTabellenSpalten().set(spc);
            final DataboxTabelle kategorienTabelle = app.getData().getTabelle(806, 0);
            for (final String kategorie : Arrays.asList("essen", "alkohol", "restaurant", "kino", "haushaltsartikel", "miete", "telefon,_internet", "handy", "diesel,_benzin", "autoreparatur", "versicherung", "parkschein", "oeffentliche_verkehrsmittel\u200e", "internet", "einmalige_ausgabe", "geschenk", "apotheke", "kleidung", "bankgebuehren")) {
                // A key already in field 1 is skipped, so a version bump adds only the missing
                // defaults and never creates duplicates.
                if ((kategorienTabelle.suchen(1, kategorie) == null)) {
                    final DataboxZeile neueKategorie = app.newDto();
                    // Field 0 of every default row is set to the string "1".
                    neueKategorie.set(0, "1");
                    neueKategorie.set(1, kategorie);
                    app.getData().add(806, neueKategorie);
                }
            }
        }
        // This runs outside the version check, so existing rows are translated on each call as
        // well as newly added ones.
        TmTemplate.translateDataboxTabelle(app, 806, 0, 1, 2);
        if (((app.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(806, 0) == null) || !app.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(806, 0).getVersion().equals("1.03"))) {
            app.getData().getTabellenSortierungen().set(new TabellenSortierung(806, 0, "1.03", true, new TabellenSortierungsFeld[]{new TabellenSortierungsFeld(2, 0)}));
        }
    }
}
