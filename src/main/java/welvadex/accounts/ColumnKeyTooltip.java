package welvadex.accounts;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Tooltip shown when the mouse is over a category of the bar chart: it shows the column key.
 */

final class ColumnKeyTooltip implements CategoryToolTipGenerator
{
    /**
     * Kept for the owning panel; the tooltip text comes only from the dataset.
     */
    private BudgetOverviewPanel holder;
    
    ColumnKeyTooltip(BudgetOverviewPanel holder)
    {
            this.holder = holder;
    }    

    /**
     * Ignores the row, so every series in one column shows the same category name.
     */
    @Override
    public final String generateToolTip(CategoryDataset dataset, int row, int column)
    {
        return dataset.getColumnKey(column).toString();
    }
    
}
