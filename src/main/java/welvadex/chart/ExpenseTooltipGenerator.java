/*
 * Tooltip for the expense comparison bars. It returns the category name of the bar under the mouse
 * and ignores series and value, so both month bars show the same text.
 */
package welvadex.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * expenseComparisonPanel Tooltip
 */
final class ExpenseTooltipGenerator implements CategoryToolTipGenerator {
    private BookingChartPanel owner = null;

    ExpenseTooltipGenerator(BookingChartPanel owner) {
        this.owner = owner;        
    }

    @Override
    public final String generateToolTip(final CategoryDataset dataset, final int series,
            final int category) {

        return dataset.getColumnKey(category).toString();

    }

}
