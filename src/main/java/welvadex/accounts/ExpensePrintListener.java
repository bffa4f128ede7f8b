/*
 * Button listener that keeps its ExpenseIncomePanel and passes it, with each action event, to the
 * panel class's static printExpenses.
 */
package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpensePrintListener implements ActionListener {

    private ExpenseIncomePanel owner;

    ExpensePrintListener( ExpenseIncomePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseIncomePanel.printExpenses(owner, e);
    }
}
