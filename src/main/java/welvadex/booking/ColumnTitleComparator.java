/*
 * Orders column descriptors by the titles the panel's controller gives them, using the
 * controller's own string comparison, so the resulting order follows its rules.
 */
package welvadex.booking;

import java.util.Comparator;

import tmtemplate.databox.tabelle.ColumnDto;

final class ColumnTitleComparator implements Comparator {
	private LedgerPanel panel;
	ColumnTitleComparator(LedgerPanel a_ApUebersicht){panel = a_ApUebersicht;}
	public final int compare(Object obj1,Object obj2){
		ColumnDto spalte1 = (ColumnDto)obj1;ColumnDto spalte2 = (ColumnDto)obj2;
		String title1 = spalte1.getTitle(panel.controller);
		String title2 = spalte2.getTitle(panel.controller);
		return panel.controller.compareStrings(title1, title2);
}}
