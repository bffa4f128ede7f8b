/*
 * A bar tooltip generator that returns only the column key of the hovered item and ignores the
 * series, so both years' bars for a name show the same text.
 */
package welvadex.accounts;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class ExpenseTooltipGenerator implements CategoryToolTipGenerator {

    private AccountOverviewPanel owner;

    ExpenseTooltipGenerator(AccountOverviewPanel owner) {
        this.owner = owner;
    }

    @Override
    public final String generateToolTip(CategoryDataset dataset, int series, int item) {
        return dataset.getColumnKey(item).toString();
    }
}
