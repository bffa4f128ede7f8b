package welvadex.accounts;

import javax.swing.JOptionPane;

import welvadex.chart.SummaryUpdater;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmZahl;

/**
 * Refresh callback after an edit; recalculates summaries for both the old and the new date of the
 * row.
 */
final class BearbeitenRefreshListener implements TabellenRefreshListener {
	private String zeitraum;
	private BearbeitenAction owner;

	BearbeitenRefreshListener(BearbeitenAction owner, String zeitraum) {
		this.owner = owner;
		this.zeitraum = zeitraum;
	}

	public final void refreshTabelle(DataboxZeile zeile) {
		// Nach dem Bearbeiten eines Eintrags wurde ein neuer Eintrag in die Datenbank geschrieben; die Tabelle
		//  wird neu geladen. Um diesen Datensatz gleich sichtbar werden zu lassen, wird er der Tabelle hinzugefügt.

		TmTabelle.refreshTabelle(owner.owner.tabellenModell, zeile, owner.table);
	
		if (owner.label != null) {
			owner.label.setText("[" + TmZahl.getZahlToString(owner.owner.controller, owner.table.getRowCount()) + "]");
		}
		
		// Jetzt wurde der Eintrag neu geschrieben oder neu angelegt;
		//  aus dem alten und dem neuen Datum sollen die neuen Summen berechnet werden. 
		
		try {
			// Both dates are passed, so a row moved between months updates the month it left as
			// well as the one it joined.
			SummaryUpdater.updateDates(owner.owner.controller, zeitraum, zeile.get(8));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(
					owner.owner.controller.getGui(),
					"berechneMonatsberichtNeu:\n" + e.toString(),
					"Fehler",
					JOptionPane.ERROR_MESSAGE);
		}
		
		// Runs even if the summary update failed, so the charts reflect whatever state was saved.
		owner.owner.aktualisiereSummen();
	}

	
}

// ========== End of source code ==========
