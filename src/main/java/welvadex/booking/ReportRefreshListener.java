package welvadex.booking;

import java.util.Date;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZahl;
import welvadex.chart.SummaryUpdater;

/**
 * Refresh callback for a row edited through the settings dialog: redraws the table, updates the
 * row counter and recalculates the monthly summary for the row's date.
 */
final class ReportRefreshListener implements TabellenRefreshListener {
	private EditSettingsAltListener context;
	ReportRefreshListener(EditSettingsAltListener context) {
		this.context = context;
	}
	public final void refreshTabelle(DataboxZeile object) {
		TmTabelle.refreshTabelle(context.panel.tabMod, object, context.table);
		if(this.context.label != null){
			this.context.label.setText("["+ TmZahl.getZahlToString(context.panel.controller, this.context.table.getRowCount())+"]");
		}
		// Column 8 holds the booking date in database form; the month summary is derived from it.
		Date date = TmDatum.dbToDate(object.get(8));
		try {
			SummaryUpdater.updateMonth(context.panel.controller, date);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(context.panel.controller.getGui(),
					"berechneMonatsberichtNeu:\n" + e.toString(), "Fehler",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
