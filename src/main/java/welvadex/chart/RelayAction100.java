package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to actionPerformed100 of the panel.
 */
final class RelayAction100
 implements ActionListener
{
    private BerichtKopfPanel owner;
    
    RelayAction100(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        owner.actionPerformed100(e);
    } 
}
