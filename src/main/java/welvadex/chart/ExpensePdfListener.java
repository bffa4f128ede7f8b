/*
 * Button handler that builds a new DialogPrintPdf over the panel's expense table with the
 * localized "ausgaben" title and calls speichernAlsPdf on it.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.gui.andere.DialogPrintPdf;

final class ExpensePdfListener implements ActionListener {

	
	private ReportPanel panel;
	
	ExpensePdfListener(ReportPanel panel) {
		this.panel = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		DialogPrintPdf dialog = new DialogPrintPdf(panel.controller, panel.expenseTable, panel.controller.s("ausgaben"), panel);
		dialog.speichernAlsPdf();
		
	}
	
}
