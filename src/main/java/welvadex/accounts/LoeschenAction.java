/*
 * Deletes the selected rows of the owner's table after a yes/no confirmation that lists each row's
 * value at index 5. For each confirmed row it parses the date at index 8, removes the row from the
 * controller's data under 800, recomputes that month's summary and refreshes the owner's sums.
 * Afterwards the table is rebuilt and the row count label is updated.
 */
package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import welvadex.chart.SummaryUpdater;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZahl;

final class LoeschenAction implements ActionListener {
	private JTable table;
	private JLabel label;
	private BuchungPanel owner;

	LoeschenAction(BuchungPanel owner, JTable edit_tabelle, JLabel label) {
		this.owner = owner;
		this.table = edit_tabelle;
		this.label = label;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		int[] indices = owner.tabelle.getSelectedRows();
		List<DataboxZeile> zeilen = new ArrayList<DataboxZeile>();
		String welche = "";
		
		for (int i=0; i<indices.length; i++) {
			int idx = indices[i];
			DataboxZeile zeile = owner.tabellenModell.getObjNachIndex(idx);
			// Null rows are skipped. An empty selection therefore still shows the confirmation
			// with an empty list, and confirming it deletes nothing but still rebuilds the table.
			if (zeile == null) {
				// Gar nichts sinnvolles ausgewählt! (zB leere Tabelle)
				continue;
			}
			zeilen.add(zeile);
			welche += "\n" + zeile.get(5);
		}
		
		// sicherheitsabfrage

		String text = owner.controller.s("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + welche;
		int ok = JOptionPane.showConfirmDialog(null, text, owner.controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION);
		// Yes returns YES_OPTION, which equals OK_OPTION; choosing No or closing the dialog
		// returns without deleting anything.
		if (ok != JOptionPane.OK_OPTION) {
			return;
		}

		for (DataboxZeile zeile : zeilen) {
			Date date = TmDatum.dbToDate(zeile.get(8));
			owner.controller.getData().remove(800, zeile);
					
			try {
				SummaryUpdater.updateMonth(owner.controller, date);
			} catch (Exception err) {
				// A failed recomputation is only reported; the row stays removed and the loop
				// continues with the next one.
				JOptionPane.showMessageDialog(
						owner.controller.getGui(),
						"berechneMonatsberichtNeu:\n" + err.toString(),
						"Fehler",
						JOptionPane.ERROR_MESSAGE);
			}
		
			owner.aktualisiereSummen();
		}

		// Jetzt muss die anzuzeigende Tabelle komplett neu aufgebaut werden:
		
		TmTabelle.refreshTabelle(owner.tabellenModell, null, this.table);				
			
		// jetzt noch die jeweilige Anzahl Einträge je Tabelle aktualisieren
		
		if (this.label != null) {
			this.label.setText("[" + TmZahl.getZahlToString(owner.controller, this.table.getRowCount()) + "]");
		}
	}
}

// ========== End of source code ==========
