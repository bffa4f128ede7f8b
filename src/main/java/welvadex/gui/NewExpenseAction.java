/*
 * Handles the new-expense menu item and its F1 shortcut: it brings the ledger tab to the front,
 * then starts an expense entry there.
 */
package welvadex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewExpenseAction implements ActionListener {
    private MainFrame hf;

    NewExpenseAction(final MainFrame hf) {
        this.hf = hf;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.hf.showZahlungTab();
        this.hf.zahlungTab.ausgabeHinzufuegen();
    }
}
