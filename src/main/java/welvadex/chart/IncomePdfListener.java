/*
 * Button handler that builds a new DialogPrintPdf over the panel's income table with the localized
 * "einnahmen" title and calls speichernAlsPdf on it.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.gui.andere.DialogPrintPdf;

final class IncomePdfListener implements ActionListener {

	
	private ReportPanel panel;
	
	IncomePdfListener(ReportPanel panel) {
		this.panel = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		DialogPrintPdf dialog = new DialogPrintPdf(panel.controller, panel.incomeTable, panel.controller.s("einnahmen"), panel);
		dialog.speichernAlsPdf();
		
	}
	
}
