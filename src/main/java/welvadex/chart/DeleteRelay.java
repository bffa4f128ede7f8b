package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to deletePerformed of the panel.
 */
final class DeleteRelay
 implements ActionListener
{
    /**
     * The panel that receives every delete action; set once and never replaced.
     */
    private BerichtKopfPanel owner;
    
    DeleteRelay(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
   /**
    * Leitet das Ereignis an das Panel weiter.
    */
   public final void actionPerformed(ActionEvent e)
   {
        owner.deletePerformed(e);
   } 
}
