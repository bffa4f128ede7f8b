package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to exportPerformed of the panel.
 */
final class ExportRelay
 implements ActionListener
{
    /**
     * The panel that receives every export action; set once in the constructor and never replaced.
     */
    private BerichtKopfPanel owner;
    
    ExportRelay(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        owner.exportPerformed(e);
    } 
}
