package welvadex.accounts;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/*
この専用クラスを使って、カテゴリウィンドウ上にマウスを移動した時のToolをセットします。
指定したカラムキーを表示します。
*/

final class ColumnKeyTooltip implements CategoryToolTipGenerator
{
    /**
     * Kept for the owning panel; the tooltip text comes only from the dataset.
     */
    private BudgetOverviewPanel holder;
    
    ColumnKeyTooltip(BudgetOverviewPanel b_)
    {
            holder=b_;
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
