/*
 * A table model over a data array and column names that refuses every edit; isCellEditable looks
 * up the column index in a three-entry array, so an index of 3 or more throws
 * ArrayIndexOutOfBoundsException.
 */
package welvadex.accounts;

import javax.swing.table.DefaultTableModel;

/**
 * TableModel with per-column editability; all three columns are read-only.
 */

final class IncomeTableModel extends DefaultTableModel {

    private boolean[] editableColumns = {false, false, false};
    private ExpenseIncomePanel owner;

    IncomeTableModel( ExpenseIncomePanel owner, Object[][] data, Object[] colNames) {
        super( data, colNames);
        this.owner = owner;
    }

    @Override
    public final boolean isCellEditable(int rowindex, int columnindex) {
        return editableColumns[columnindex];
    }
}
