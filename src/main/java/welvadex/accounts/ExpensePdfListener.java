/*
 * Forwards each action event to the static ExpenseIncomePanel.saveExpensesAsPdf, passing along the
 * panel given at construction.
 */
package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ExpensePdfListener implements ActionListener {

    private ExpenseIncomePanel owner;

    ExpensePdfListener( ExpenseIncomePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        ExpenseIncomePanel.saveExpensesAsPdf(owner, e);
    }
}
