/*
 * Returns the column key's text as the tooltip for any cell of a category chart. The row is
 * disregarded, so all bars stacked or grouped in one column share one tooltip.
 */
package welvadex.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class FixedPaymentsTooltipGenerator implements CategoryToolTipGenerator {

    private FixedPaymentsPanel owner;

    FixedPaymentsTooltipGenerator(FixedPaymentsPanel chartPanel) {
        this.owner = chartPanel;
    }

    @Override
    public final String generateToolTip(CategoryDataset dataSet, int row, int column) {

        return dataSet.getColumnKey(column).toString();
    }
}
