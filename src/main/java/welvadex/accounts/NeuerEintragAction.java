/*
 * Opens the edit dialog for a new entry and ignores any table selection. The
 * NeuerEintragRefreshListener it passes can then reload the table, update the count label and
 * recompute the month from the new row's date at index 8.
 */
package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTable;

import welvadex.booking.TransactionEditPanel;
import tmtemplate.einstellungen.DialogEinstellung_Edit;

final class NeuerEintragAction implements ActionListener {
	final JTable table;
	final JLabel label;
	final BuchungPanel owner;

    NeuerEintragAction(BuchungPanel owner, JTable edit_tabelle, JLabel label) {
    	this.owner = owner;
        this.table = edit_tabelle;
        this.label = label;
      }

      @Override
	public final void actionPerformed(ActionEvent e) {
        TransactionEditPanel content = null;
        // Also beim Neuanlegen eines Eintrags ist noch gar keine Zeile vorhanden:
		boolean istEinnahme = false;
		// No existing row is passed, and istEinnahme is always false here, unlike editing, which
		// reads it from index 11.
		content = new TransactionEditPanel(owner.controller, null, null, istEinnahme);
       
        new DialogEinstellung_Edit(
						owner.controller, 
						content, 
						800, 
						1, 
						new NeuerEintragRefreshListener(this),
						null,
						null);
      }
}

// ========== End of source code ==========
