/*
 * Handles the new-income menu item and its F2 shortcut: it brings the ledger tab to the front,
 * then starts an income entry there.
 */
package welvadex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NewIncomeAction implements ActionListener {
    private MainFrame hf;

    NewIncomeAction(final MainFrame hf) {
        this.hf = hf;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.hf.showZahlungTab();
        this.hf.zahlungTab.einnahmeHinzufuegen();
    }
}
