package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to actionPerformed300 of the panel.
 */
final class RelayAction300
 implements ActionListener
{
    private BerichtKopfPanel owner;
    
    RelayAction300(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        owner.actionPerformed300(e);
    } 
}
