package welvadex.booking;

import javax.swing.JLabel;
import javax.swing.JTable;

import tmtemplate.einstellungen.DialogEinstellung_Edit;

/**
 * Listener fuer den Button "Einnahme": oeffnet den Bearbeiten-Dialog
 * fuer einen neuen Eintrag.
 */
final class EditSettingsAltListener implements java.awt.event.ActionListener {
		final JTable table; final JLabel label; 
		final LedgerPanel panel;
	    EditSettingsAltListener(LedgerPanel ledgerPanel, JTable tableP, JLabel labelP) {
	        panel =ledgerPanel;
	 		table =tableP; label =labelP;
	     }
		@Override
        public final void actionPerformed(java.awt.event.ActionEvent evt) {
			// The true flag marks income; refreshing is done by ReportRefreshListener rather than
			// RefreshRowListener.
			new DialogEinstellung_Edit(panel.controller, 
					new TransactionEditPanel(panel.controller,null,null,true),
					800,0, 
					new ReportRefreshListener(this),null, null);
		}
}
