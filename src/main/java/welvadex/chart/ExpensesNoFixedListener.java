/*
 * Action listener whose only job is calling refreshChart on the BalanceChartPanel given to its
 * constructor, for each event.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpensesNoFixedListener implements ActionListener {

    private BalanceChartPanel owner;

    ExpensesNoFixedListener(BalanceChartPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.refreshChart();
    }
}
