/*
 * Builds a JFreeChart category tooltip from the hovered column key's toString. The row index is
 * ignored, so every series in one column shows the same text.
 */
package welvadex.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class ColumnKeyTooltipGenerator implements CategoryToolTipGenerator {

    private FixedPaymentsPanel owner;

    ColumnKeyTooltipGenerator(FixedPaymentsPanel chartPanel) {
        this.owner = chartPanel;
    }

    @Override
    public final String generateToolTip(CategoryDataset dataSet, int row, int column) {

        return dataSet.getColumnKey(column).toString();
    }
}
