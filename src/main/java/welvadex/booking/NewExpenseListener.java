package welvadex.booking;

import javax.swing.JLabel;
import javax.swing.JTable;

import tmtemplate.einstellungen.DialogEinstellung_Edit;

/**
 * Listener fuer den Button "Ausgabe": oeffnet den Bearbeiten-Dialog
 * fuer einen neuen Eintrag.
 */
final class NewExpenseListener implements java.awt.event.ActionListener {
	/**
	 * These fields are package-visible for NewExpenseRefreshListener. The label may be null, and
	 * the table must be the one backed by panel.tabMod.
	 */
	final JTable table; final JLabel label;
	final LedgerPanel panel;
	NewExpenseListener(LedgerPanel owner, JTable tableP, JLabel labelP) {
        panel =owner;
 		table =tableP; label =labelP;
     }
	@Override
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
    	// The false flag marks an expense; NewIncomeListener passes true for income. 800 and
    	// 0 are the same table and user as in LedgerPanel.
    	new DialogEinstellung_Edit(panel.controller, 
    			new TransactionEditPanel(panel.controller,null,null,false),
				800, 0, 
				new NewExpenseRefreshListener(this),null, null);
	}
}
