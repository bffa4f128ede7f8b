package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to actionPerformed700 of the panel.
 */
final class RelayAction700
 implements ActionListener
{
    private BerichtKopfPanel owner;
    
    RelayAction700(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        owner.actionPerformed700(e);
    } 
}
