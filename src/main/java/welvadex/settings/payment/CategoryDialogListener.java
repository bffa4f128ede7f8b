/*
 * Takes a row passed as a DataboxZeile and selects its column 2 in the panel's category combo; any
 * other parameter type fails the cast.
 */
package welvadex.settings.payment;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

final class CategoryDialogListener implements IListener {
    private RecurringPaymentPanel panel;

    CategoryDialogListener(RecurringPaymentPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void updateListener(Object param) {
        TmUtils.setComboItem(((DataboxZeile) param).get(2), panel.categoryCombo);
    }
}
