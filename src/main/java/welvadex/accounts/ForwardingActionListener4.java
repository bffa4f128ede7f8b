package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener4 implements ActionListener {

    private ExpenseIncomePanel owner;

    ForwardingActionListener4( ExpenseIncomePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        // Only forwards the event, so the menu item's behaviour lives entirely in the owner panel.
        owner.jMenuItem1ActionPerformed( e);
    }
}
