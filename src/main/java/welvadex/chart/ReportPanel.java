/*
 * Shows expenses and incomes side by side, each as a three-column table with print, export and PDF
 * buttons and a bracketed row-count label. The constructor builds the components, then stores the
 * controller, then lets initTexts swap the hard-coded German texts for localized ones, style the
 * tables and empty them. The button listeners read the package-visible controller and table fields
 * at click time. Callers fill rows through getExpenseModel and getIncomeModel, must then call
 * updateRowCounts themselves, and can retitle the two amount columns of both tables at once.
 */
package welvadex.chart;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.gui.andere.InterfaceWaitCursor;

public final class ReportPanel
extends javax.swing.JPanel
implements InterfaceWaitCursor {


	/**
	 * Static, so it is shared by every instance; each constructed panel overwrites it with the
	 * localized "tabellarische_darstellung" text.
	 */
	public static String title;
	/**
	 * Package-visible so the listeners in this package can reach it; it is still null while
	 * initComponents runs, which is harmless because listeners only read it when a button is
	 * clicked.
	 */
	Controller controller;


	/**
	 * Creates new form ReportPanel
	 * @param controller Controller
	 */
	public ReportPanel(Controller controller) {

		// Must run first, because initTexts touches the components it creates.
		initComponents();

		// Assigned before initTexts because every localized text there comes from controller.s.
		this.controller = controller;

		initTexts();

	}


	/**
	 * Sets the localized texts, the cell renderers and the table style,
	 * then empties both tables.
	 */
	private void initTexts() {
		
		title = controller.s("tabellarische_darstellung");
		((TitledBorder)this.expensePanel.getBorder()).setTitle(controller.s("ausgaben"));
		((TitledBorder)this.incomePanel.getBorder()).setTitle(controller.s("einnahmen"));
		
		// These tooltips replace the German literals from initComponents; the two PDF buttons
		// start with an empty tooltip and only get one here.
		expensePrintButton.setToolTipText(controller.s("drucken"));
		expenseExportButton.setToolTipText(controller.s("export_in_csv-format"));
		expensePdfButton.setToolTipText(controller.s("speichern_in_pdf-format"));
		incomePrintButton.setToolTipText(controller.s("drucken"));
		incomeExportButton.setToolTipText(controller.s("export_in_csv-format"));
		incomePdfButton.setToolTipText(controller.s("speichern_in_pdf-format"));
		
		// Only column 0 gets its final header here; columns 1 and 2 both show the same "betrag"
		// text until a caller passes month headers to the setters below.
		expenseTable.getColumnModel().getColumn(0).setHeaderValue(controller.s("kategorie"));
		incomeTable.getColumnModel().getColumn(0).setHeaderValue(controller.s("kategorie"));
		setFirstMonthHeader(controller.s("betrag"));
		setSecondMonthHeader(controller.s("betrag"));
		
		// One renderer instance serves all four amount columns, so a change to its alignment
		// affects both tables; column 0 keeps the default renderer.
		DefaultTableCellRenderer rightRenderer= new DefaultTableCellRenderer();
		rightRenderer.setHorizontalAlignment( JLabel.RIGHT );
		expenseTable.getColumnModel().getColumn(1).setCellRenderer(rightRenderer);
		expenseTable.getColumnModel().getColumn(2).setCellRenderer(rightRenderer);
		incomeTable.getColumnModel().getColumn(1).setCellRenderer(rightRenderer);
		incomeTable.getColumnModel().getColumn(2).setCellRenderer(rightRenderer);
		
		TmTabelle.setStyle(expenseTable);
		TmTabelle.setStyle(incomeTable);
		
		
		// Removes the four placeholder rows of nulls created in initComponents, so the labels then
		// show [0].
		this.clearExpenseTable();
		this.clearIncomeTable();
		this.updateRowCounts();

	}
	
	
	
	@Override
	public void setCursorWait() {
		// Delegates to the controller, so anything holding this panel as an InterfaceWaitCursor
		// changes the controller's cursor rather than the panel's.
		controller.setCursorWait();
	}

	@Override
	public void setCursorDefault() {
		controller.setCursorDefault();
	}

	/**
	 * Deletes rows from the last index down so each removeRow leaves the lower indexes unchanged;
	 * with 4 rows it removes 3, 2, 1, 0, and an empty model skips the loop. The count label is not
	 * refreshed here.
	 */
	public void clearExpenseTable() {

		DefaultTableModel dtm = (DefaultTableModel) expenseTable.getModel();
		int rows = dtm.getRowCount();
		for (int x = rows - 1; x >= 0; x--) {
			dtm.removeRow(x);
		}
		
	}

	/**
	 * Same last-to-first removal as clearExpenseTable, on the income model; the count label is
	 * likewise left for updateRowCounts.
	 */
	public void clearIncomeTable() {
		
		DefaultTableModel dtm = (DefaultTableModel) this.incomeTable.getModel();
		int rows = dtm.getRowCount();
		for (int x = rows - 1; x >= 0; x--) {
			dtm.removeRow(x);
		}
		
	}

	/**
	 * Not triggered by model changes, so callers must run it after filling or clearing; a table
	 * holding 5 rows shows "[5]".
	 */
	public void updateRowCounts() {
		
		this.expenseCountLabel.setText("[" + this.expenseTable.getRowCount() + "]");
		this.incomeCountLabel.setText("[" + this.incomeTable.getRowCount() + "]");
		
	}

	/**
	 * Returns the live model, so added rows appear in the table at once while the count label
	 * waits for updateRowCounts; the cast holds because initComponents installs a
	 * DefaultTableModel subclass.
	 */
	public DefaultTableModel getExpenseModel() {
		return (DefaultTableModel) expenseTable.getModel();
	}

	/**
	 * Same live-model access for the income table.
	 */
	public DefaultTableModel getIncomeModel() {
		return (DefaultTableModel) incomeTable.getModel();
	}

	
	/**
	 * Renames column 1 in both tables together, so the two tables keep matching headers there.
	 */
	public void setFirstMonthHeader(String s) {
		expenseTable.getColumnModel().getColumn(1).setHeaderValue(s);
		incomeTable.getColumnModel().getColumn(1).setHeaderValue(s);
	}
	
	/**
	 * Counterpart for column 2, again applied to both tables.
	 */
	public void setSecondMonthHeader(String s) {
		expenseTable.getColumnModel().getColumn(2).setHeaderValue(s);
		incomeTable.getColumnModel().getColumn(2).setHeaderValue(s);
	}
	

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		expenseContainer = new javax.swing.JPanel();
		expensePanel = new javax.swing.JPanel();
		expenseCountLabel = new javax.swing.JLabel();
		expenseScrollPane = new javax.swing.JScrollPane();
		expenseTable = new javax.swing.JTable();
		expensePrintButton = new javax.swing.JButton();
		expenseExportButton = new javax.swing.JButton();
		expensePdfButton = new javax.swing.JButton();
		incomeContainer = new javax.swing.JPanel();
		incomePanel = new javax.swing.JPanel();
		incomeCountLabel = new javax.swing.JLabel();
		incomeScrollPane = new javax.swing.JScrollPane();
		incomeTable = new javax.swing.JTable();
		incomePrintButton = new javax.swing.JButton();
		incomeExportButton = new javax.swing.JButton();
		incomePdfButton = new javax.swing.JButton();

		// One row, two equal cells: the expense container is added first and lands on the left,
		// the income container on the right.
		setLayout(new java.awt.GridLayout(1, 2));

		expensePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Ausgaben"));

		expenseCountLabel.setText("[0]");

		// Starts with four rows of nulls and German headers that initTexts removes and replaces;
		// the three columns match the three entries ExpenseTableModel.isCellEditable reads.
		expenseTable.setModel(new ExpenseTableModel(
			this,
			new Object [][] {
				{null, null, null},
				{null, null, null},
				{null, null, null},
				{null, null, null}
			},
			new String [] {
				"Kategorie", "Monat1", "Monat2"
			}
		));
		expenseTable.setRowHeight(20);
		// Column dragging is off so positions 0 to 2 in the column model stay fixed, which the
		// index-based header and renderer lookups in initTexts and the header setters depend on.
		expenseTable.getTableHeader().setReorderingAllowed(false);
		expenseScrollPane.setViewportView(expenseTable);

		// Loads the icon from the classpath root; if the resource is missing, getResource returns
		// null and the ImageIcon constructor throws, so the panel cannot be built.
		expensePrintButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		expensePrintButton.setToolTipText("Drucken");
		expensePrintButton.setFocusPainted(false);
		// The group layout below overrides these 57 by 33 sizes and pins this button at 33 by 33,
		// like the other two.
		expensePrintButton.setMaximumSize(new java.awt.Dimension(57, 33));
		expensePrintButton.setMinimumSize(new java.awt.Dimension(57, 33));
		expensePrintButton.setPreferredSize(new java.awt.Dimension(57, 33));
		// Each button gets its own listener holding this panel, which reads controller and
		// expenseTable only when clicked.
		expensePrintButton.addActionListener(new ExpensePrintListener(this));

		expenseExportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		expenseExportButton.setToolTipText("Exportieren");
		expenseExportButton.setFocusPainted(false);
		expenseExportButton.addActionListener(new ExpenseExportListener(this));

		expensePdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		expensePdfButton.setToolTipText("");
		expensePdfButton.setFocusPainted(false);
		expensePdfButton.addActionListener(new ExpensePdfListener(this));

		// Horizontally the scroll pane and the button row share the width; in the row the three
		// 33-pixel buttons sit 7 pixels apart and a stretchable gap pushes the count label to the
		// right edge.
		javax.swing.GroupLayout expensePanelLayout = new javax.swing.GroupLayout(expensePanel);
		expensePanel.setLayout(expensePanelLayout);
		expensePanelLayout.setHorizontalGroup(
			expensePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, expensePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(expensePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(expenseScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
					.addGroup(expensePanelLayout.createSequentialGroup()
						.addComponent(expensePrintButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)
						.addComponent(expenseExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)
						.addComponent(expensePdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(expenseCountLabel)))
				.addContainerGap())
		);
		// Vertically the buttons and the count label form one top row, and the scroll pane below
		// takes the remaining height from a preferred 183 pixels.
		expensePanelLayout.setVerticalGroup(
			expensePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, expensePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(expensePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(expensePrintButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(expenseExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(expensePdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(expenseCountLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(expenseScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
				.addContainerGap())
		);

		// The container only adds the default gaps around the titled panel and lets it grow in
		// both directions.
		javax.swing.GroupLayout expenseContainerLayout = new javax.swing.GroupLayout(expenseContainer);
		expenseContainer.setLayout(expenseContainerLayout);
		expenseContainerLayout.setHorizontalGroup(
			expenseContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(expenseContainerLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(expensePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
		expenseContainerLayout.setVerticalGroup(
			expenseContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(expenseContainerLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(expensePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);

		add(expenseContainer);

		// Mirrors the expense side with its own model, listeners and layout, added as the
		// right-hand grid cell.
		incomePanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Einnahmen"));

		incomeCountLabel.setText("[0]");

		// Same four placeholder rows and three columns as the expense table, removed and retitled
		// by initTexts.
		incomeTable.setModel(new IncomeTableModel(
			this,
			new Object [][] {
				{null, null, null},
				{null, null, null},
				{null, null, null},
				{null, null, null}
			},
			new String [] {
				"Kategorie", "Monat1", "Monat2"
			}
		));
		incomeTable.setRowHeight(20);
		// Kept fixed for the same index-based lookups as the expense table.
		incomeTable.getTableHeader().setReorderingAllowed(false);
		incomeScrollPane.setViewportView(incomeTable);

		incomePrintButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
		incomePrintButton.setToolTipText("Drucken");
		incomePrintButton.setFocusPainted(false);
		incomePrintButton.setMaximumSize(new java.awt.Dimension(57, 33));
		incomePrintButton.setMinimumSize(new java.awt.Dimension(57, 33));
		incomePrintButton.setPreferredSize(new java.awt.Dimension(57, 33));
		// This listener reads controller and incomeTable at click time.
		incomePrintButton.addActionListener(new IncomePrintListener(this));

		incomeExportButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
		incomeExportButton.setToolTipText("Exportieren");
		incomeExportButton.setFocusPainted(false);
		incomeExportButton.addActionListener(new IncomeExportListener(this));

		incomePdfButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
		incomePdfButton.setToolTipText("");
		incomePdfButton.setFocusPainted(false);
		incomePdfButton.addActionListener(new IncomePdfListener(this));

		javax.swing.GroupLayout incomePanelLayout = new javax.swing.GroupLayout(incomePanel);
		incomePanel.setLayout(incomePanelLayout);
		// Same arrangement as the expense panel: table and button row share the width, buttons 7
		// pixels apart, count label pushed right by a stretchable gap.
		incomePanelLayout.setHorizontalGroup(
			incomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(incomePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(incomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
					.addComponent(incomeScrollPane, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
					.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, incomePanelLayout.createSequentialGroup()
						.addComponent(incomePrintButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)
						.addComponent(incomeExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addGap(7, 7, 7)
						.addComponent(incomePdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(incomeCountLabel)))
				.addContainerGap())
		);
		incomePanelLayout.setVerticalGroup(
			incomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(javax.swing.GroupLayout.Alignment.TRAILING, incomePanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(incomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
					.addComponent(incomePrintButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(incomeExportButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(incomePdfButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
					.addComponent(incomeCountLabel))
				.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(incomeScrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
				.addContainerGap())
		);

		javax.swing.GroupLayout incomeContainerLayout = new javax.swing.GroupLayout(incomeContainer);
		incomeContainer.setLayout(incomeContainerLayout);
		incomeContainerLayout.setHorizontalGroup(
			incomeContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(incomeContainerLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(incomePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
		incomeContainerLayout.setVerticalGroup(
			incomeContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
			.addGroup(incomeContainerLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(incomePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);

		// Second grid cell, so incomes appear to the right of expenses.
		add(incomeContainer);
	}// </editor-fold>//GEN-END:initComponents
   
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton expenseExportButton;
	private javax.swing.JButton expensePdfButton;
	private javax.swing.JButton expensePrintButton;
	private javax.swing.JLabel expenseCountLabel;
	private javax.swing.JPanel expenseContainer;
	private javax.swing.JPanel expensePanel;
	private javax.swing.JScrollPane expenseScrollPane;
	/**
	 * Package-visible rather than private so the expense listeners in this package can read it
	 * directly.
	 */
	JTable expenseTable;
	private javax.swing.JButton incomeExportButton;
	private javax.swing.JButton incomePdfButton;
	private javax.swing.JButton incomePrintButton;
	private javax.swing.JLabel incomeCountLabel;
	private javax.swing.JPanel incomeContainer;
	private javax.swing.JPanel incomePanel;
	private javax.swing.JScrollPane incomeScrollPane;
	/**
	 * Package-visible for the same reason, read by the three income listeners.
	 */
	JTable incomeTable;
	// End of variables declaration//GEN-END:variables

}
