/*
 * Selects a picked category row in the panel's categoryCombo.
 */
package welvadex.booking;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

final class CategoryUpdateListener implements IListener {
    private TransactionEditPanel panel;

    CategoryUpdateListener(TransactionEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void updateListener(Object param) {
        DataboxZeile zeile = (DataboxZeile) param;
        // Column 2 is the display column the panel uses when filling categoryCombo from lookup 805
        // or 806, so the value matches a combo entry.
        TmUtils.setComboItem(zeile.get(2), this.panel.categoryCombo);
    }
}
