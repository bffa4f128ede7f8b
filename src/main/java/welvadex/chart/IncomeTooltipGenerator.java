/*
 * Tooltip for the income comparison bars. It returns the category name of the bar under the mouse
 * and ignores series and value, so both month bars show the same text.
 */
package welvadex.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * incomeComparisonPanel Tooltip
 */
final class IncomeTooltipGenerator implements CategoryToolTipGenerator {
    private BookingChartPanel owner = null;

    IncomeTooltipGenerator(BookingChartPanel owner) {
        this.owner = owner;        
    }

    @Override
    public final String generateToolTip(final CategoryDataset dataset, final int series,
            final int category) {

        return dataset.getColumnKey(category).toString();

    }

}
