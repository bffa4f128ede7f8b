package welvadex.settings.payment;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmUtils;

/**
 * Takes the row chosen in the money-account dialog and selects its column 5 in the account combo.
 */
final class AccountDialogListener implements IListener {
    private RecurringPaymentPanel panel;

    AccountDialogListener(RecurringPaymentPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void updateListener(Object param) {
        // The parameter has to be a DataboxZeile; anything else fails with ClassCastException
        // before the combo changes.
        TmUtils.setComboItem(((DataboxZeile) param).get(5), panel.accountCombo);
    }
}
