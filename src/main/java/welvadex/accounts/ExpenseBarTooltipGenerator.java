/*
 * Supplies tooltips for the expense comparison bar chart: each bar's tooltip is its category name,
 * taken from the dataset column key, whatever the series.
 */
package welvadex.accounts;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

final class ExpenseBarTooltipGenerator implements CategoryToolTipGenerator {

  private BuchungTab buchungTab;

  ExpenseBarTooltipGenerator(BuchungTab buchungTab) {
    this.buchungTab = buchungTab;
  }

  @Override
  public final String generateToolTip(final CategoryDataset categoryDataset, final int i, final int j) {
    return categoryDataset.getColumnKey(j).toString();
  }
}
