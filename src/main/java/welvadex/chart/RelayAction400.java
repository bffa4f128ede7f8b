package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to actionPerformed400 of the panel.
 */
final class RelayAction400
 implements ActionListener
{
    private BerichtKopfPanel owner;
    
    RelayAction400(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
   /**
    * Leitet das Ereignis an das Panel weiter.
    */
   public final void actionPerformed(ActionEvent e)
   {
        owner.actionPerformed400(e);
   } 
}
