package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener2 implements ActionListener {

    private ExpenseIncomePanel owner;

    ForwardingActionListener2( ExpenseIncomePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only forwards the event, so the button's behaviour lives entirely in the owner panel.
        owner.jButton5ActionPerformed( e);
    }
}
