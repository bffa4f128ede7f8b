package welvadex.booking;

import java.util.Date;

import javax.swing.JOptionPane;

import welvadex.chart.SummaryUpdater;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZahl;

/**
 * Callback fuer den TabellenRefreshListener: aktualisiert die Tabelle
 * und berechnet den Monatsbericht neu.
 */
final class RefreshRowListener implements TabellenRefreshListener {
	private EditSettingsListener settings; 
  	RefreshRowListener(EditSettingsListener settingsP) {
  		this.settings =settingsP;
  	}
  	@Override
    public final void refreshTabelle(DataboxZeile dbZeile) {
		// The table is refreshed before the monthly report is recalculated, so the new row appears
		// even if the recalculation fails.
		TmTabelle.refreshTabelle(settings.panel.tabMod, dbZeile, settings.table);
		if (settings.label != null) {settings.label.setText(
       			"["+TmZahl. getZahlToString(settings.panel.controller, settings.table.getRowCount())+"]");}
	 	// Monatsbericht zum Datum der Zeile neu berechnen
	 	Date datetime =TmDatum.dbToDate(dbZeile.get(8));
 		try {
 			SummaryUpdater.updateMonth(settings.panel.controller, datetime);
 		} catch (Exception ex) {
 			JOptionPane.showMessageDialog(settings.panel.controller.getGui(),
					"berechneMonatsberichtNeu:"+"\n"+ ex.toString(),
				   	    "Fehler", 
				JOptionPane.ERROR_MESSAGE);
 		}

 	}
}
