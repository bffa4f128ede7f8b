package welvadex.booking;

import javax.swing.JLabel;
import javax.swing.JTable;

import tmtemplate.einstellungen.DialogEinstellung_Edit;

/**
 * Listener fuer den Button "Einnahme": oeffnet den Bearbeiten-Dialog
 * fuer einen neuen Eintrag.
 */
final class NewIncomeListener implements java.awt.event.ActionListener {
		/**
		 * These fields are read by NewIncomeRefreshListener after saving. The label may be null,
		 * and the table must be the one backed by panel.tabMod.
		 */
		final JTable table; final JLabel label; 
		final LedgerPanel panel;
	    NewIncomeListener(LedgerPanel ledgerPanel, JTable tableP, JLabel labelP) {
	        panel =ledgerPanel;
	 		table =tableP; label =labelP;
	     }
		@Override
        public final void actionPerformed(java.awt.event.ActionEvent evt) {
			// The true flag marks income; refreshing is done by NewIncomeRefreshListener rather than
			// NewExpenseRefreshListener.
			new DialogEinstellung_Edit(panel.controller, 
					new TransactionEditPanel(panel.controller,null,null,true),
					800,0, 
					new NewIncomeRefreshListener(this),null, null);
		}
}
