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
 * Table refresh callback that adds the saved row, updates the row-count label, recalculates the
 * month summary for the row's date and redraws the charts.
 */
final class NeueEinnahmeRefreshListener implements TabellenRefreshListener {
	private NeueEinnahmeAction owner;

	NeueEinnahmeRefreshListener(NeueEinnahmeAction owner) {
		this.owner = owner;
	}

	public final void refreshTabelle(DataboxZeile zeile) {
		// Jetzt wurde ein neuer Eintrag in die Datenbank geschrieben.
		// Um diesen Datensatz gleich sichtbar werden zu lassen, wird er der Tabelle hinzugefügt.

		TmTabelle.refreshTabelle(owner.buchungPanel.tabellenModell, zeile, owner.table);
	
		// The label is optional; without one, only the table, the summary and the charts are
		// updated.
		if (owner.label != null) {
			// The count is read after the table refresh, so it includes the new row, for example
			// [12].
			owner.label.setText("[" + TmZahl.getZahlToString(owner.buchungPanel.controller, owner.table.getRowCount()) + "]");
		}
		
		// Jetzt wurde der Eintrag neu geschrieben oder neu angelegt;
		//  aus dem Datum soll die neue Summe berechnet werden. 
		
		Date date = TmDatum.dbToDate(zeile.get(8));
		
		// A failing summary update is shown in an error dialog but does not stop the chart redraw
		// below.
		try {
			// Column 8 of the saved row holds its date in database form, and only that date's
			// month is recalculated.
			SummaryUpdater.updateMonth(owner.buchungPanel.controller, date);
		} catch (Exception e) {
			// The message names the failed step and appends the exception text. Nothing is
			// rethrown.
			JOptionPane.showMessageDialog(
					owner.buchungPanel.controller.getGui(),
					"berechneMonatsberichtNeu:\n" + e.toString(),
					"Fehler",
					JOptionPane.ERROR_MESSAGE);
		}
		
		// Charts are redrawn last so they read the summary just recalculated.
		owner.buchungPanel.aktualisiereSummen();
	}

	
}

// ========== End of source code ==========
