/*
 * Action listener that rebuilds the chart of its BalanceChartPanel through refreshChart on every
 * event it receives, ignoring the event's details.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllExpensesListener implements ActionListener {

    private BalanceChartPanel owner;

    AllExpensesListener(BalanceChartPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.refreshChart();
    }
}
