/*
 * Button handler that exports the panel's expense table through TmExportTabelle, titled with the
 * localized "ausgaben" text, a space and the string from TmDatum.getCurDatum.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;

final class ExpenseExportListener implements ActionListener {

	
	private ReportPanel panel;
	
	ExpenseExportListener(ReportPanel panel) {
		this.panel = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String dataTitle = panel.controller.s("ausgaben") + " " + TmDatum.getCurDatum(panel.controller);
		TmExportTabelle.export(panel.controller, panel.expenseTable, dataTitle);
		
	}
	
}
