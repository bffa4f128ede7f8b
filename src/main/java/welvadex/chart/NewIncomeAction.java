package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTable;

import welvadex.booking.TransactionEditPanel;
import tmtemplate.einstellungen.DialogEinstellung_Edit;

final class NewIncomeAction implements ActionListener 
{
    /////////
	
    final BerichtKopfPanel panel;
    final JTable table;
    final JLabel label;
	
    /**
     * The panel must not be null, because every click reads its controller for both the form and
     * the dialog.
     */
    NewIncomeAction(BerichtKopfPanel panel, JTable table, JLabel label) {
		this.panel = panel;
		this.table = table;
		this.label = label;	
	}

	/**
	 * Opens a new income booking (table 800) in a dialog; the refresher receives this listener so the report
	 * can be updated after the entry.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {	
        // A new form is built on each click, so nothing typed in an earlier dialog carries over.
        TransactionEditPanel editPanel = new TransactionEditPanel(panel.controller, null, null, true);
        new DialogEinstellung_Edit(panel.controller, editPanel, 800, 1, new MonthReportRefresher(this), null, null);    
	}
}
