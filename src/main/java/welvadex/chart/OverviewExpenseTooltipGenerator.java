/*
 * Tooltip for the overview's expense bar chart. There the column key is the category name,
 * shortened past 35 characters, so both month bars of a category show that name.
 */
package welvadex.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class OverviewExpenseTooltipGenerator implements CategoryToolTipGenerator {

    private OverviewPanel panel;

    OverviewExpenseTooltipGenerator(OverviewPanel panel) {
        this.panel = panel;
    }

    @Override
    public final String generateToolTip(CategoryDataset dataSet, int row, int column) {
        return dataSet.getColumnKey(column).toString();
    }
}
