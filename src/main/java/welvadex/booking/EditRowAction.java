/*
 * Opens an edit dialog for the single selected row, with a listener that refreshes the table
 * afterwards.
 */
package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.DialogEinstellung_Edit;

final class EditRowAction implements ActionListener {
	final JTable table;
	final JLabel label;
	final LedgerPanel panel;
	EditRowAction(LedgerPanel panel, JTable table,JLabel label){
		this.panel = panel;this.table = table; this.label = label;
	}
	public final void actionPerformed(ActionEvent e) {
		int[] aktZeilen; DataboxZeile obj; String datum;
		// Zero or several selected rows leave the action doing nothing.
		if((aktZeilen = panel.jTable.getSelectedRows()).length != 1)return;
		if((obj = panel.tabMod.getObjNachIndex(aktZeilen[0]))==null){return;}
		// Read before the dialog opens so the listener can also recompute the summary of the
		// previous date.
		datum = obj.get(8);
		boolean istEi = false;	if(obj.get(11).equals("J")){istEi = true;}
		new DialogEinstellung_Edit(panel.controller,
				new TransactionEditPanel(panel.controller, null, obj, istEi),800, 0,new EditRefreshListener(this, datum), obj, null);
	}
}
