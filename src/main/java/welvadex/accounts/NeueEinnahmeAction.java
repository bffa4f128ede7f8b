package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTable;

import welvadex.booking.TransactionEditPanel;
import tmtemplate.einstellungen.DialogEinstellung_Edit;

/**
 * Opens the editor with the income flag true. The label may be null, and the refresh listener
 * checks for that before writing the row count.
 */
final class NeueEinnahmeAction implements ActionListener {
    final JLabel label;
    final JTable table;
    final BuchungPanel buchungPanel;

    NeueEinnahmeAction(BuchungPanel buchungPanel, JTable jTable, JLabel jLabel) {
        this.buchungPanel = buchungPanel;
        this.table = jTable;
        this.label = jLabel;
    }

    @Override // java.awt.event.ActionListener
    public final void actionPerformed(ActionEvent actionEvent) {
        // This opens an editor for a new row in table 800, variant 1. NeueEinnahmeRefreshListener gets this
        // listener, so it can reach the table and the label.
        new DialogEinstellung_Edit(this.buchungPanel.controller, new TransactionEditPanel(this.buchungPanel.controller, null, null, true), 800, 1, new NeueEinnahmeRefreshListener(this), null, null);
    }
}
