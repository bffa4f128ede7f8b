package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to addIncomePerformed of the panel.
 */
final class AddIncomeRelay
 implements ActionListener
{
    private BerichtKopfPanel owner;
    
    AddIncomeRelay(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        // addIncomePerformed is empty; NewIncomeAction, registered on the same button, does the
        // work.
        owner.addIncomePerformed(e);
    } 
}
