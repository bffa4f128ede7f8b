/*
 * Builds a panel whose only child is a tabbed pane with two tabs, a BuchungTab and an
 * ExpenseIncomePanel. The constructor's editPanel, row, count and zeitraum go only to BuchungTab,
 * which also receives the ExpenseIncomePanel instance. Row changes reach BuchungTab's charts
 * through setZeile, and cursor changes are forwarded to both tabs.
 */
package welvadex.accounts;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.gui.andere.InterfaceWaitCursor;

public final class BuchPanel extends JPanel implements InterfaceWaitCursor {
	private BuchungTab         buchungPanel;
	private ExpenseIncomePanel kategorienPanel;
	private JTabbedPane        tabbedPane;
	/**
	 * Static, so each new BuchPanel overwrites it for every reader; it is set from the
	 * controller's "kategorien" text during construction.
	 */
	public static String       kategorieTitel;	
	/**
	 * Becomes true only at the end of the constructor; until then the cursor methods return early,
	 * since the child panels may still be null.
	 */
	private boolean            initialized = false;
	
	public BuchPanel(
			Controller controller, 
			JahresberichtEditPanel editPanel, 
			DataboxZeile zeile, 
			int anzahlEintraege,
			String zeitraum) {
		
		tabbedPane = new JTabbedPane();
		
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
				);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
			);
		
		kategorieTitel = controller.s("kategorien");
		kategorienPanel = new ExpenseIncomePanel(controller);
		
		// Must come after kategorienPanel is created, because BuchungTab is handed that same
		// instance.
		buchungPanel = new BuchungTab(controller, editPanel, zeile, anzahlEintraege, zeitraum, kategorienPanel);
		tabbedPane.add(BuchungTab.graphischeDarstellung, buchungPanel);
		tabbedPane.add(ExpenseIncomePanel.title, kategorienPanel);
		
		initialized = true;
	}

	public final void setZeile(DataboxZeile zeile) {
		buchungPanel.updateCharts(zeile);
	}


	/***************************************************************
	 * Go to wait mode 
	 **************************************************************/

	@Override
	public final void setCursorWait() {
		if (initialized == false) {
			return;
		}
		buchungPanel.setCursorWait();
		kategorienPanel.setCursorWait();
	}

	/***************************************************************
	 * Back to the "normal" cursor mode
	 **************************************************************/

	@Override
	public final void setCursorDefault() {
		if (initialized == false) {
			return;
		}
		buchungPanel.setCursorDefault();
		kategorienPanel.setCursorDefault();
	}
	
}

// ========== End of source code ==========
