package welvadex.chart;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Tooltip for a bar: returns the column key of the bar, whichever series it belongs to.
 */
final class ColumnToolTipGenerator implements CategoryToolTipGenerator {
	
    ////////////////////
	
    private MonatsberichtPanel panel;
    
    ColumnToolTipGenerator(MonatsberichtPanel panel) {
    	this.panel = panel;
    }

    @Override
	public final String generateToolTip(CategoryDataset dataset, int row, int column) {
    	
    	// The column key names the category of the bar, the payment method in the monthly report
    	// chart.
    	return dataset.getColumnKey(column).toString();
    	
    }

}
