/*
 * Action listener that calls refreshChart on the stored BalanceChartPanel for each event, so the
 * whole chart is rebuilt on every toggle.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllIncomeListener implements ActionListener {

    private BalanceChartPanel owner;

    AllIncomeListener(BalanceChartPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.refreshChart();
    }
}
