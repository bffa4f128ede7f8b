/*
 * Runs after a row has been edited: it refreshes the table, updates the row-count label and
 * recalculates summaries for both the date the row had before editing and its current date.
 */
package welvadex.booking;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmZahl;
import welvadex.chart.SummaryUpdater;

final class EditRefreshListener implements TabellenRefreshListener {
	private String altesDatum; private EditRowAction eRA;
	/**
	 * k is the row's date as read before the dialog opened, so summaries for the date the entry
	 * moved away from are also recomputed.
	 */
	EditRefreshListener(EditRowAction owner, String k) {
		this.eRA = owner;this.altesDatum = k;
	}
	public final void refreshTabelle(DataboxZeile object) {
		TmTabelle.refreshTabelle(eRA.panel.tabMod, object, eRA.table);
		if(eRA.label != null){
			eRA.label.setText("["+ TmZahl.getZahlToString(eRA.panel.controller, eRA.table.getRowCount())+"]");
		}
		try {
			SummaryUpdater.updateDates(eRA.panel.controller, altesDatum, object.get(8));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(eRA.panel.controller.getGui(),
					"berechneMonatsberichtNeu:\n" + e.toString(), "Fehler",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
