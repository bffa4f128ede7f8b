/*
 * Supplies bar tooltips for a category chart. Each tooltip is the column key of the hovered bar as
 * text, so every series in one column shows the same text.
 */
package welvadex.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class BarTooltipGenerator implements CategoryToolTipGenerator {

    private UnnecessaryExpensesPanel panel;

    BarTooltipGenerator(UnnecessaryExpensesPanel panel) {
        this.panel = panel;
    }

    // Tooltip zeigt den Kategorienamen der Spalte
    @Override
    public final String generateToolTip(CategoryDataset data, int row, int column) {
        // The row index is ignored, so both bars of a category get identical tooltips.
        return data.getColumnKey(column).toString();
    }
}
