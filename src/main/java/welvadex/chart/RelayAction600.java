package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to actionPerformed600 of the panel.
 */
final class RelayAction600
 implements ActionListener
{
    private BerichtKopfPanel owner;
    
    RelayAction600(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        owner.actionPerformed600(e);
    } 
}
