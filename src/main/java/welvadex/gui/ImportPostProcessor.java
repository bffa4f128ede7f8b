/*
 * Post-processes each row taken in through the import entry that the main window registers for
 * table 800. Both timestamp fields get the current time, and flag fields 9, 11 and 12 plus the
 * label in field 13 are set from the sign of the amount in field 5. Afterwards the summary dates
 * for the row's field 8 are updated.
 */
package welvadex.gui;

import javax.swing.JOptionPane;

import welvadex.chart.SummaryUpdater;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.DialogImportInterface;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmTimestamp;

final class ImportPostProcessor implements DialogImportInterface {
    private MainFrame hf;

    ImportPostProcessor(final MainFrame hf) {
        this.hf = hf;
    }

    public final void nachbearbeiten(final DataboxZeile importZeile) {
        importZeile.set(0, TmTimestamp.getCurTimeStamp());
        importZeile.set(2, TmTimestamp.getCurTimeStamp());
        // Negative amounts are imported as expenses, all others as income
        if (TmBetrag.parseDbToTmbetrag_OhneException(importZeile.get(5)).istKleiner(new TmBetrag())) {
            importZeile.set(9, "N");
            importZeile.set(11, "N");
            importZeile.set(12, "N");
            importZeile.set(13, this.hf.app.s("ausgabe"));
        } else {
            importZeile.set(9, "N");
            importZeile.set(11, "J");
            importZeile.set(12, "N");
            importZeile.set(13, this.hf.app.s("einnahme"));
        }
        // If the summary update fails, an error dialog is shown instead of throwing, so the fields
        // set above stay on the row.
        try {
            SummaryUpdater.updateDates(this.hf.app, importZeile.get(8));
        } catch (final Exception ex) {
            JOptionPane.showMessageDialog(this.hf.app.getGui(), "berechneMonatsberichtNeu:\n" + ex.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }
}
