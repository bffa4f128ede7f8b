/*
 * Button listener that keeps its ExpenseIncomePanel and passes it, with each action event, to the
 * panel class's static exportExpenses.
 */
package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpenseExportListener implements ActionListener {

    private ExpenseIncomePanel owner;

    ExpenseExportListener( ExpenseIncomePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseIncomePanel.exportExpenses(owner, e);
    }
}
