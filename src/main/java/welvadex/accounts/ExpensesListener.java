/*
 * Action listener on expensesBox; each event asks the held panel to refresh, redrawing the chart
 * for all currently ticked boxes.
 */
package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpensesListener implements ActionListener {

    private MonthlyHistoryPanel panel = null;

    ExpensesListener(MonthlyHistoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {

        panel.refresh();

        return;
    }
}
