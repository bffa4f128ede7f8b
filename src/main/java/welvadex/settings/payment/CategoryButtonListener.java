/*
 * Links a Swing button to the form: it keeps the RecurringPaymentPanel given at construction and
 * passes it, with every event, to a static handler of that class.
 */
package welvadex.settings.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to RecurringPaymentPanel.categoryButtonActionPerformed.
 */
final class CategoryButtonListener implements ActionListener {
    private RecurringPaymentPanel panel;

    CategoryButtonListener(RecurringPaymentPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        RecurringPaymentPanel.categoryButtonActionPerformed(panel, e);
    }
}
