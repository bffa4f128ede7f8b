/*
 * A category tooltip generator that returns only the column key of the hovered item as text,
 * whatever the series, so every bar in one column shows the same tooltip.
 */
package welvadex.accounts;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class ReportTooltipGenerator implements CategoryToolTipGenerator {

    private BudgetOverviewPanel owner;

    ReportTooltipGenerator(BudgetOverviewPanel owner) {
        this.owner = owner;
    }

    @Override
    public final String generateToolTip(CategoryDataset dataset, int series, int item) {
        return dataset.getColumnKey(item).toString();
    }
}
