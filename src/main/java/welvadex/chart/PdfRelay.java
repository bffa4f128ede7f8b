package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to pdfPerformed of the panel.
 */
final class PdfRelay
 implements ActionListener
{
    /**
     * The panel that receives every PDF action; set once and never replaced.
     */
    private BerichtKopfPanel owner;
    
    PdfRelay(BerichtKopfPanel owner)
    {
        this.owner = owner;
    }
    /**
     * Leitet das Ereignis an das Panel weiter.
     */
    public final void actionPerformed(ActionEvent e)
    {
        owner.pdfPerformed(e);
    } 
}
