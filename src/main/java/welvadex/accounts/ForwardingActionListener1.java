package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener1 implements ActionListener {

    private ExpenseIncomePanel owner;

    ForwardingActionListener1( ExpenseIncomePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only forwards the event, so the button's behaviour lives entirely in the owner panel.
        owner.jButton2ActionPerformed( e);
    }
}
