package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to actionPerformed200 of the panel.
 */
final class RelayAction200
 implements ActionListener
{
    private BerichtKopfPanel owner;
    
    RelayAction200(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        owner.actionPerformed200(e);
    } 
}
