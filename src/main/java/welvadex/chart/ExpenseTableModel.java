/*
 * Expense table model whose cells never accept edits; isCellEditable reads a three-entry all-false
 * array, so column indexes must stay within 0 to 2.
 */
package welvadex.chart;

import javax.swing.table.DefaultTableModel;

final class ExpenseTableModel 
extends DefaultTableModel {

	
	private boolean[] editableColumns = {false, false, false };
	private ReportPanel report;
	
	ExpenseTableModel(ReportPanel report, Object[][] args, Object[] names) {
		super(args, names);
		this.report = report;
	}
	
	@Override
    public final boolean isCellEditable(int row, int column) {
       return this.editableColumns[column];
    }
	
}
