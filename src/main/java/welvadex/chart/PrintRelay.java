package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to printPerformed of the panel.
 */
final class PrintRelay
 implements ActionListener
{
    /**
     * The panel that receives every print action; set once in the constructor and never replaced.
     */
    private BerichtKopfPanel owner;
    
    PrintRelay(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        owner.printPerformed(e);
    } 
}
