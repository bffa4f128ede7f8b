/*
 * Tooltip for the overview's income bar chart. It returns the category column key as text, so a
 * category's current and previous month bars show the same tooltip.
 */
package welvadex.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class OverviewIncomeTooltipGenerator implements CategoryToolTipGenerator {

    private OverviewPanel panel;

    OverviewIncomeTooltipGenerator(OverviewPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String generateToolTip(CategoryDataset dataSet, int row, int column) {

        return dataSet.getColumnKey(column).toString();
    }
}
