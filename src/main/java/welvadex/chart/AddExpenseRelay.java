package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to addExpensePerformed of the panel.
 */
final class AddExpenseRelay
 implements ActionListener
{
    private BerichtKopfPanel owner;
    
    AddExpenseRelay(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        // addExpensePerformed is empty; NewEntryAction, registered on the same button, does the
        // work.
        owner.addExpensePerformed(e);
    } 
}
