/*
 * Refreshes the ledger table after the expense dialog saves a row, then recomputes the month
 * summary for that row's date. It reaches the model, table, count label and controller through the
 * NewExpenseListener that created it. The row must not be null, since its field 8 is read as the
 * date.
 */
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
final class NewExpenseRefreshListener implements TabellenRefreshListener {
	private NewExpenseListener listener; 
  	NewExpenseRefreshListener(NewExpenseListener listenerP) {
  		this.listener =listenerP;
  	}
  	@Override
    public final void refreshTabelle(DataboxZeile dbZeile) {
		TmTabelle.refreshTabelle(listener.panel.tabMod, dbZeile, listener.table);
		if (listener.label != null) {listener.label.setText(
       			"["+TmZahl. getZahlToString(listener.panel.controller, listener.table.getRowCount())+"]");}
	 	// Monatsbericht zum Datum der Zeile neu berechnen
	 	Date datetime =TmDatum.dbToDate(dbZeile.get(8));
 		// If the summary update fails, the error is shown in a dialog. The table refresh above has
 		// already happened and stays in place.
 		try {
 			SummaryUpdater.updateMonth(listener.panel.controller, datetime);
 		} catch (Exception ex) {
 			JOptionPane.showMessageDialog(listener.panel.controller.getGui(),
					"berechneMonatsberichtNeu:"+"\n"+ ex.toString(),
				   	    "Fehler", 
				JOptionPane.ERROR_MESSAGE);
 		}

 	}
}
