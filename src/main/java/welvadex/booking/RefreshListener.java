/*
 * Reloads the ledger table from the refresh button, passing no new row, and writes the formatted
 * row count into the panel's label in the same way as LedgerPanel.refreshTable.
 */
package welvadex.booking;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmZahl;

final class RefreshListener implements java.awt.event.ActionListener {
    private LedgerPanel panel;
    RefreshListener (LedgerPanel owner) {
    	this.panel =owner; 
    }
    	@Override
	public final void actionPerformed(java.awt.event.ActionEvent evt) {
    		DataboxZeile dbZeileNeu =null;
    		TmTabelle.refreshTabelle(panel.tabMod, dbZeileNeu, panel.jTable);
    		int anzZeilen =panel.jTable.getRowCount();
    		panel.jLabelRowCount.setText("["+TmZahl. getZahlToString(panel.controller, anzZeilen)+"]");
    }
}
