/*
 * Opens the edit dialog for exactly one selected row of the owner's table. The row's value at
 * index 8 is read before editing and handed to a BearbeitenRefreshListener. That listener reads
 * this object's table, label and owner to reload the table, update the row count and recompute
 * sums for both the old and the new value at index 8.
 */
package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTable;

import welvadex.booking.TransactionEditPanel;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.DialogEinstellung_Edit;

final class BearbeitenAction implements ActionListener {
		final JTable table;
		final JLabel label;
		final BuchungPanel owner;

	    BearbeitenAction(BuchungPanel owner, JTable edit_tabelle, JLabel label) {
	    	this.owner = owner;
	        this.table = edit_tabelle;
	        this.label = label;
	      }

	      @Override
	public final void actionPerformed(ActionEvent e) {
	        int[] indices = owner.tabelle.getSelectedRows();
	        // Zero or several selected rows do nothing, because only one row can be edited at a
	        // time.
	        if (indices.length != 1) {
	          return;
	        }
	        
	        DataboxZeile zeile = owner.tabellenModell.getObjNachIndex(indices[0]);
	        if (zeile == null) {
	          // Gar nichts sinnvolles ausgewählt! (zB leere Tabelle)
	          return;
	        }
	        String zeitraum = zeile.get(8);

	        TransactionEditPanel content = null;
	        boolean istEinnahme = false;
	        if (zeile.get(11).equals("J")) {
	        	istEinnahme = true;
	        }
	        content = new TransactionEditPanel(owner.controller, null, zeile, istEinnahme);

	        new DialogEinstellung_Edit(
						owner.controller, 
						content, 
						800, 
						1, 
						new BearbeitenRefreshListener(this, zeitraum),
						zeile,
						null);

	      }
}
