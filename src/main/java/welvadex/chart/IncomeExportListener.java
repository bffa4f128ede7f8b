/*
 * Button handler that exports the panel's income table through TmExportTabelle, titled with the
 * localized "einnahmen" text, a space and the string from TmDatum.getCurDatum.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;

final class IncomeExportListener implements ActionListener {

	
	private ReportPanel panel;
	
	IncomeExportListener(ReportPanel panel) {
		this.panel = panel;
	}
	
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		String dataTitle = panel.controller.s("einnahmen") + " " + TmDatum.getCurDatum(panel.controller);
		TmExportTabelle.export(panel.controller, panel.incomeTable, dataTitle);
		
	}
	
}
