package welvadex.accounts;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * この専用クラスを使って、カテゴリウィンドウ上にマウスを移動した時のToolをセットします。
 * 指定したカラムキーを表示します。
 */
final class BarTooltipGenerator implements CategoryToolTipGenerator
{
    /**
     * Kept for the owning panel; the tooltip text comes only from the dataset.
     */
    private ExpensePanel panel;
    
    BarTooltipGenerator(ExpensePanel p_)
    {
            panel=p_;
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
