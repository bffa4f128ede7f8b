package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to editPerformed of the panel.
 */
final class EditRelay
 implements ActionListener
{
    /**
     * The panel that receives every edit action; set once and never replaced.
     */
    private BerichtKopfPanel owner;
    
    EditRelay(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        owner.editPerformed(e);
    } 
}
