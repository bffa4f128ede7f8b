package welvadex.accounts;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Tooltip shown when the mouse is over a category of the bar chart: it shows the column key.
 */
final class BarTooltipGenerator implements CategoryToolTipGenerator
{
    /**
     * Kept for the owning panel; the tooltip text comes only from the dataset.
     */
    private ExpensePanel panel;
    
    BarTooltipGenerator(ExpensePanel panel)
    {
            this.panel = panel;
    }    

    /**
     * Ignores the row, so the total bar and the unnecessary bar of one category show the same
     * name.
     */
    @Override
    public final String generateToolTip(CategoryDataset dataset, int row, int column)
    {
        return dataset.getColumnKey(column).toString();
    }
    
}
