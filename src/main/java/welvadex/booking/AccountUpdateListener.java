/*
 * Selects a picked account row in the panel's accountCombo.
 */
package welvadex.booking;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

final class AccountUpdateListener implements IListener {
    private TransactionEditPanel panel;

    AccountUpdateListener(TransactionEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void updateListener(Object param) {
        DataboxZeile zeile = (DataboxZeile) param;
        // Column 5 is the same column the panel passes when filling accountCombo from lookup 820,
        // so the value matches a combo entry.
        TmUtils.setComboItem(zeile.get(5), this.panel.accountCombo);
    }
}
