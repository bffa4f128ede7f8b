/*
 * Runs after a new entry is saved: it refreshes the table through the owning listener's panel and
 * table, updates the row-count label and recalculates the summary for the month of the entry's
 * date.
 */
package welvadex.booking;

import java.util.Date;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZahl;
import welvadex.chart.SummaryUpdater;

final class NewIncomeRefreshListener implements TabellenRefreshListener {
	private NewIncomeListener listener;
	NewIncomeRefreshListener(NewIncomeListener listener) {
		this.listener = listener;
	}
	public final void refreshTabelle(DataboxZeile object) {
		TmTabelle.refreshTabelle(listener.panel.tabMod, object, listener.table);
		if(this.listener.label != null){
			this.listener.label.setText("["+ TmZahl.getZahlToString(listener.panel.controller, this.listener.table.getRowCount())+"]");
		}
		// The stored date field is converted to a Date so the month to recompute can be
		// determined.
		Date date = TmDatum.dbToDate(object.get(8));
		try {
			SummaryUpdater.updateMonth(listener.panel.controller, date);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(listener.panel.controller.getGui(),
					"berechneMonatsberichtNeu:\n" + e.toString(), "Fehler",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
