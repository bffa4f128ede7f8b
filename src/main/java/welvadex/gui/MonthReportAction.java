/*
 * Handles the month-history menu item: it switches to the report tab first, then has that panel
 * show its trend view.
 */
package welvadex.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MonthReportAction implements ActionListener {
    private MainFrame hf;

    MonthReportAction(final MainFrame hf) {
        this.hf = hf;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        this.hf.showReportTab();
        this.hf.reportTab.showTrend();
    }
}
