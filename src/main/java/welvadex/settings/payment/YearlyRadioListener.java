/*
 * Links a radio button to the form: it keeps the RecurringPaymentPanel given at construction and
 * passes it, with every event, to a static handler of that class.
 */
package welvadex.settings.payment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to RecurringPaymentPanel.yearlyRadioActionPerformed.
 */
final class YearlyRadioListener implements ActionListener {
    private RecurringPaymentPanel panel;

    YearlyRadioListener(RecurringPaymentPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        RecurringPaymentPanel.yearlyRadioActionPerformed(panel, e);
    }
}
