/*
 * Deletes the selected ledger rows after the user confirms, then recalculates the summaries for
 * the dates those rows carried and redraws the table with its row count.
 */
package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmZahl;
import welvadex.chart.SummaryUpdater;

final class DeleteRowsAction implements ActionListener {
	private JTable table; private JLabel label; private LedgerPanel panel;
	DeleteRowsAction(LedgerPanel panel, JTable table, JLabel label) {
		this.panel = panel; this.table = table; this.label = label;
	}
	@SuppressWarnings({"unchecked", "rawtypes"})
	public final void actionPerformed(ActionEvent e) {
		int[] aktZeile = panel.jTable.getSelectedRows();
		List list = new ArrayList();
		String eintraege = "";
		DataboxZeile obj;
		// Rows whose index maps to no object are skipped, so they appear neither in the
		// confirmation text nor in the deletion.
		for(int x=0;x<aktZeile.length;x++){
			if((obj = panel.tabMod.getObjNachIndex(aktZeile[x]))==null){continue;}else{list.add(obj);}
			eintraege += "\n"+obj.get(5)+" "+panel.controller.getWaehrungszeichen();
		}
		String nachricht = panel.controller.s("wollen_sie_wirklich_folgende_betraege_loeschen");
		// Any answer other than Yes, including closing the dialog, cancels before anything is
		// removed.
		int n;if((n = JOptionPane.showConfirmDialog(null, nachricht+"\n"+eintraege, panel.controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION))!=JOptionPane.YES_OPTION){return;}
		String[] daten = new String[list.size()];
		// Each row's date field at index 8 is kept before removal so the summaries for those dates
		// can be recomputed afterwards.
		for(int i=0;i<list.size();i++){
			daten[i] = ((DataboxZeile)list.get(i)).get(8);
			panel.controller.getData().remove(800, (DataboxZeile)list.get(i));
		}
		// A recalculation failure is only reported, and the table is still refreshed.
		try {	SummaryUpdater.updateDates(panel.controller, daten); }catch (Exception eee) {
			JOptionPane.showMessageDialog(panel.controller.getGui(),"berechneMonatsberichtNeu:\n" + eee.toString(), "Fehler",JOptionPane.ERROR_MESSAGE);					}
		TmTabelle.refreshTabelle(panel.tabMod, null, table);
		if(label != null){label.setText("["+ TmZahl.getZahlToString(panel.controller, table.getRowCount())+"]");}
	}
}
