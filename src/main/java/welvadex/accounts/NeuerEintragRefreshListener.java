package welvadex.accounts;

import java.util.Date;

import javax.swing.JOptionPane;

import welvadex.chart.SummaryUpdater;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZahl;

/**
 * Refresh callback after a new entry is saved: adds it to the table, updates the count and
 * recalculates its month.
 */
final class NeuerEintragRefreshListener implements TabellenRefreshListener {
	private NeuerEintragAction owner;

	NeuerEintragRefreshListener(NeuerEintragAction owner) {
		this.owner = owner;
	}

	public final void refreshTabelle(DataboxZeile zeile) {
		// Jetzt wurde ein neuer Eintrag in die Datenbank geschrieben.
		// Um diesen Datensatz gleich sichtbar werden zu lassen, wird er der Tabelle hinzugefügt.

		TmTabelle.refreshTabelle(owner.owner.tabellenModell, zeile, owner.table);
	
		if (owner.label != null) {
			owner.label.setText("[" + TmZahl.getZahlToString(owner.owner.controller, owner.table.getRowCount()) + "]");
		}
		
		// Jetzt wurde der Eintrag neu geschrieben oder neu angelegt;
		//  aus dem Datum soll die neue Summe berechnet werden. 
		
		Date date = TmDatum.dbToDate(zeile.get(8));
		
		// An error is reported in a dialog; the charts are still redrawn afterwards.
		try {
			SummaryUpdater.updateMonth(owner.owner.controller, date);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(
					owner.owner.controller.getGui(),
					"berechneMonatsberichtNeu:\n" + e.toString(),
					"Fehler",
					JOptionPane.ERROR_MESSAGE);
		}
		
		owner.owner.aktualisiereSummen();
	}

	
}

// ========== End of source code ==========
