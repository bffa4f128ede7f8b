/*
 * Passes every action event it receives, unchanged, to the BerichtKopfPanel given at construction
 * by calling its recalculate method.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ForwardingActionListener implements ActionListener {

    ///////////////////////////
	
    private BerichtKopfPanel panel;

    ForwardingActionListener(BerichtKopfPanel panel) {
        this.panel = panel;
    }

    @Override
	public final void actionPerformed(ActionEvent e) {
    	panel.recalculate(e);
        
    }
    
}
