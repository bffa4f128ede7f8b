/*
 * Forwards every action event to refreshChart of the stored BalanceChartPanel, which then rebuilds
 * its whole chart from the selected boxes.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncomeNoFixedListener implements ActionListener {

    private BalanceChartPanel owner;

    IncomeNoFixedListener(BalanceChartPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.refreshChart();
    }
}
