/*
 * Builds a two-column view that shows expense rows on the left and income rows on the right, each
 * in its own table with print, CSV-export and PDF buttons and a row-count label. The constructor
 * lays out both halves, then uses the controller to localize titles, tooltips and headers,
 * right-aligns the two amount columns, styles the tables and empties them. Other code fills the
 * tables through the model getters, retitles the amount columns through the header setters, and
 * calls updateRowCounts to refresh the labels. Each button's listener receives this panel and
 * calls back into one of the static action methods.
 */
package welvadex.accounts;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import tmtemplate.Controller;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.gui.andere.DialogPrintPdf;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;

/**
 * Ansicht ( GUI ) für das Anzeigen der Einnahmen und Ausgaben in getrennten Tabellen.
 */
public final class ExpenseIncomePanel extends JPanel implements InterfaceWaitCursor {

  /**
   * Static, so every instance shares it; each construction overwrites it with the localized text
   * for the tabular view, and it stays null until the first panel is built.
   */
  public static String title;


  /**
   * Supplies localized strings and the cursor handling; package-private so the static action
   * methods can reach it through a panel reference. It is null until the layout work in the
   * constructor is finished, so nothing before that point may call s() or the cursor methods.
   */
  Controller controller;


  public ExpenseIncomePanel(Controller controller) {
    expenseWrapper = new JPanel();
    expensePanel = new JPanel();
    expenseCountLabel = new JLabel();
    expenseScrollPane = new JScrollPane();
    expenseTable = new JTable();
    expensePrintButton = new JButton();
    expenseExportButton = new JButton();
    expensePdfButton = new JButton();
    incomeWrapper = new JPanel();
    incomePanel = new JPanel();
    incomeCountLabel = new JLabel();
    incomeScrollPane = new JScrollPane();
    incomeTable = new JTable();
    incomePrintButton = new JButton();
    incomeExportButton = new JButton();
    incomePdfButton = new JButton();

    // One row and two equal cells: the expense wrapper, added first, takes the left cell and the
    // income wrapper takes the right.
    setLayout(new GridLayout(1, 2));

    expensePanel.setBorder(BorderFactory.createTitledBorder("Ausgaben"));

    expenseCountLabel.setText("[0]");

    // The model starts with four rows of nulls and three columns, a category plus two amount
    // columns, and the rows are removed at the end of the constructor. Later code casts this model
    // to DefaultTableModel, so the model classes must remain subclasses of it, otherwise
    // clearExpenseTable and getExpenseTableModel throw a ClassCastException.
    expenseTable.setModel(new ExpenseTableModel(this,
        new Object[][]{{null, null, null}, {null, null, null}, {null, null, null}, {null, null, null}},
        new String[]{"Kategorie", "Monat1", "Monat2"}
    ));
    expenseTable.setRowHeight(20);
    // Turning off drag-reordering keeps the visible column order equal to the indices 0 to 2 that
    // the header setters and the renderer setup address.
    expenseTable.getTableHeader().setReorderingAllowed(false);
    expenseScrollPane.setViewportView(expenseTable);

    expensePrintButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
    expensePrintButton.setToolTipText("Drucken");
    expensePrintButton.setFocusPainted(false);
    // The group layout below passes an explicit 33 for both width and height, so these 57-by-33
    // sizes do not decide the size the button is laid out with.
    expensePrintButton.setMaximumSize(new Dimension(57, 33));
    expensePrintButton.setMinimumSize(new Dimension(57, 33));
    expensePrintButton.setPreferredSize(new Dimension(57, 33));
    expensePrintButton.addActionListener(new ExpensePrintListener(this));

    expenseExportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
    expenseExportButton.setToolTipText("Exportieren");
    expenseExportButton.setFocusPainted(false);
    expenseExportButton.addActionListener(new ExpenseExportListener(this));


    expensePdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
    // The empty tooltip is replaced with the localized PDF text once the controller is stored.
    expensePdfButton.setToolTipText("");
    expensePdfButton.setFocusPainted(false);
    expensePdfButton.addActionListener(new ExpensePdfListener(this));

    GroupLayout expensePanelLayout = new GroupLayout(expensePanel);
    expensePanel.setLayout(expensePanelLayout);
    // The row of buttons is 33 + 7 + 33 + 7 + 33 = 113 pixels wide, followed by a stretchable gap
    // that pushes the count label to the right edge; the scroll pane below starts at a preferred
    // 373 pixels and can widen without limit.
    expensePanelLayout.setHorizontalGroup(
        expensePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, expensePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(expenseScrollPane, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                    .addGroup(expensePanelLayout.createSequentialGroup()
                        .addComponent(expensePrintButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(expenseExportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(expensePdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(expenseCountLabel)))
                .addContainerGap())
    );
    // The buttons and the count label share one band above the scroll pane, which starts at a
    // preferred 183 pixels tall and takes all extra height.
    expensePanelLayout.setVerticalGroup(
        expensePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, expensePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(expensePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(expensePrintButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(expenseExportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(expensePdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(expenseCountLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseScrollPane, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                .addContainerGap())
    );

    GroupLayout expenseWrapperLayout = new GroupLayout(expenseWrapper);
    expenseWrapper.setLayout(expenseWrapperLayout);
    // The wrapper puts container gaps on every side of the titled panel and lets it grow freely,
    // so the border sits inset from the grid cell.
    expenseWrapperLayout.setHorizontalGroup(
        expenseWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(expenseWrapperLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(expensePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
    );
    expenseWrapperLayout.setVerticalGroup(
        expenseWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(expenseWrapperLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(expensePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
    );

    add(expenseWrapper);

    incomePanel.setBorder(BorderFactory.createTitledBorder("Einnahmen"));

    incomeCountLabel.setText("[0]");

    // Same null rows and columns as on the expense side, with the same requirement that the model
    // can be cast to DefaultTableModel.
    incomeTable.setModel(new IncomeTableModel(this,
        new Object[][]{{null, null, null}, {null, null, null}, {null, null, null}, {null, null, null}},
        new String[]{"Kategorie", "Monat1", "Monat2"}
    ));
    incomeTable.setRowHeight(20);
    incomeTable.getTableHeader().setReorderingAllowed(false);
    incomeScrollPane.setViewportView(incomeTable);

    incomePrintButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
    incomePrintButton.setToolTipText("Drucken");
    incomePrintButton.setFocusPainted(false);
    incomePrintButton.setMaximumSize(new Dimension(57, 33));
    incomePrintButton.setMinimumSize(new Dimension(57, 33));
    incomePrintButton.setPreferredSize(new Dimension(57, 33));
    incomePrintButton.addActionListener(new IncomePrintListener(this));

    incomeExportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
    incomeExportButton.setToolTipText("Exportieren");
    incomeExportButton.setFocusPainted(false);
    incomeExportButton.addActionListener(new IncomeExportListener(this));

    incomePdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
    incomePdfButton.setToolTipText("");
    incomePdfButton.setFocusPainted(false);
    incomePdfButton.addActionListener(new IncomePdfListener(this));

    GroupLayout incomePanelLayout = new GroupLayout(incomePanel);
    incomePanel.setLayout(incomePanelLayout);
    // Gives the same arrangement as the expense side: 113 pixels of buttons, a stretching gap,
    // then the count label at the right edge above a scroll pane that takes the remaining width.
    incomePanelLayout.setHorizontalGroup(
        incomePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(incomePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(incomePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(incomeScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, incomePanelLayout.createSequentialGroup()
                        .addComponent(incomePrintButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(incomeExportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addGap(7, 7, 7)
                        .addComponent(incomePdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(incomeCountLabel)))
                .addContainerGap())
    );
    incomePanelLayout.setVerticalGroup(
        incomePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, incomePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(incomePanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(incomePrintButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(incomeExportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(incomePdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(incomeCountLabel))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(incomeScrollPane, GroupLayout.DEFAULT_SIZE, 183, Short.MAX_VALUE)
                .addContainerGap())
    );

    GroupLayout incomeWrapperLayout = new GroupLayout(incomeWrapper);
    incomeWrapper.setLayout(incomeWrapperLayout);
    incomeWrapperLayout.setHorizontalGroup(
        incomeWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(incomeWrapperLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(incomePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
    );
    incomeWrapperLayout.setVerticalGroup(
        incomeWrapperLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(incomeWrapperLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(incomePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
    );

    add(incomeWrapper);


    // The controller is stored only after all components exist; every localized string below
    // depends on it, and the static action methods read it when buttons are clicked.
    this.controller = controller;
    title = this.controller.s("tabellarische_darstellung");

    ((TitledBorder) expensePanel.getBorder()).setTitle(this.controller.s("ausgaben"));
    ((TitledBorder) incomePanel.getBorder()).setTitle(this.controller.s("einnahmen"));
    // These calls replace the German tooltips set during layout with localized texts, and they
    // fill the empty PDF tooltips.
    expensePrintButton.setToolTipText(this.controller.s("drucken"));
    expenseExportButton.setToolTipText(this.controller.s("export_in_csv-format"));
    expensePdfButton.setToolTipText(this.controller.s("speichern_in_pdf-format"));
    incomePrintButton.setToolTipText(this.controller.s("drucken"));
    incomeExportButton.setToolTipText(this.controller.s("export_in_csv-format"));
    incomePdfButton.setToolTipText(this.controller.s("speichern_in_pdf-format"));

    // Titulka v tabulce Ausgaben a Einnahmen
    expenseTable.getColumnModel().getColumn(0).setHeaderValue(this.controller.s("kategorie"));
    // Column 0 gets the localized category header in both tables.
    incomeTable.getColumnModel().getColumn(0).setHeaderValue(this.controller.s("kategorie"));

    // Standardne to bude "Betrag"
    setFirstMonthHeader(this.controller.s("betrag"));
    // Standardne to bude "Betrag"
    setSecondMonthHeader(this.controller.s("betrag"));

    // jeste zarovnam obsah!
    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    // One renderer instance serves all four amount columns, so changing its settings affects both
    // tables at once.
    renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
    expenseTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
    expenseTable.getColumnModel().getColumn(2).setCellRenderer(renderer);
    incomeTable.getColumnModel().getColumn(1).setCellRenderer(renderer);
    incomeTable.getColumnModel().getColumn(2).setCellRenderer(renderer);

    // nastylovat stylem ocekavame tabulky
    TmTabelle.setStyle(expenseTable);
    // Styling runs after the renderer setup, on both tables alike.
    TmTabelle.setStyle(incomeTable);

    // tabulky budu vycistit, protoze v nastaveni formulare jsou fiktivni udaje...
    clearExpenseTable();
    // Removes the four null rows; this must come before updateRowCounts so that the labels show
    // [0] rather than [4].
    clearIncomeTable();

    updateRowCounts();
  }



  /**
   * Implements InterfaceWaitCursor by forwarding to the controller, so it works only once the
   * constructor has stored the controller.
   */
  public final void setCursorWait() {
    controller.setCursorWait();
  }



  /**
   * Restores the normal cursor through the controller, with the same dependency on the stored
   * controller.
   */
  public final void setCursorDefault() {
    controller.setCursorDefault();
  }



  /**
   * Removes rows from the last index down to 0, so each removal targets an index that still
   * exists; with four rows it removes 3, 2, 1, 0, and with none the loop does not run. The count
   * label is not changed here, so callers follow up with updateRowCounts.
   */
  public final void clearExpenseTable() {
    DefaultTableModel tableModel = (DefaultTableModel) expenseTable.getModel();
    int rowCount = tableModel.getRowCount();
    for (int i = rowCount - 1; i >= 0; --i) {
      tableModel.removeRow(i);
    }
  }



  /**
   * Uses the same backward removal as clearExpenseTable, applied to the income model.
   */
  public final void clearIncomeTable() {
    DefaultTableModel tableModel = (DefaultTableModel) incomeTable.getModel();
    int rowCount = tableModel.getRowCount();
    for (int i = rowCount - 1; i >= 0; --i) {
      tableModel.removeRow(i);
    }
  }



  /**
   * Reads JTable.getRowCount for each table and wraps the number in brackets; for example, seven
   * expense rows show as [7].
   */
  public final void updateRowCounts() {
    expenseCountLabel.setText("[" + expenseTable.getRowCount() + "]");
    incomeCountLabel.setText("[" + incomeTable.getRowCount() + "]");
  }



  /**
   * Returns the model the table actually displays, so rows that callers add show up in the expense
   * table; the cast needs a DefaultTableModel subclass.
   */
  public final DefaultTableModel getExpenseTableModel() {
    return (DefaultTableModel) expenseTable.getModel();
  }



  /**
   * Returns the income table's displayed model, with the same cast requirement.
   */
  public final DefaultTableModel getIncomeTableModel() {
    return (DefaultTableModel) incomeTable.getModel();
  }



  /**
   * Puts the same header text on column 1 of both tables so the two sides show matching labels;
   * the constructor uses it to start both with the localized amount label.
   */
  public final void setFirstMonthHeader(String header) {
    expenseTable.getColumnModel().getColumn(1).setHeaderValue(header);
    incomeTable.getColumnModel().getColumn(1).setHeaderValue(header);
  }



  /**
   * Sets column 2 of both tables to one shared header text, the same way as for column 1.
   */
  public final void setSecondMonthHeader(String header) {
    expenseTable.getColumnModel().getColumn(2).setHeaderValue(header);
    incomeTable.getColumnModel().getColumn(2).setHeaderValue(header);
  }


  // Akce tlacitek, volane z listeneru
  static void printExpenses(ExpenseIncomePanel panel, ActionEvent event) {
    // A new dialog is built on each click from the controller, the expense table, the localized
    // expense title and the panel itself, which implements InterfaceWaitCursor; drucken then
    // starts printing.
    DialogPrintPdf pdf = new DialogPrintPdf(panel.controller, panel.expenseTable, panel.controller.s("ausgaben"), panel);
    pdf.drucken();
  }



  static void exportExpenses(ExpenseIncomePanel panel, ActionEvent event) {
    // The base file name is the localized expense label, one space, then the current date as
    // TmDatum formats it; TmExportTabelle receives it together with the expense table.
    String fileName = panel.controller.s("ausgaben") + " " + TmDatum.getCurDatum(panel.controller);
    TmExportTabelle.export(panel.controller, panel.expenseTable, fileName);
  }



  /**
   * Uses the same dialog setup as printExpenses, but calls speichernAlsPdf instead of drucken.
   */
  static void saveExpensesAsPdf(ExpenseIncomePanel panel, ActionEvent event) {
    DialogPrintPdf pdf = new DialogPrintPdf(panel.controller, panel.expenseTable, panel.controller.s("ausgaben"), panel);
    pdf.speichernAlsPdf();
  }



  /**
   * Works like printExpenses but with the income table and the localized income title.
   */
  static void printIncome(ExpenseIncomePanel panel, ActionEvent event) {
    DialogPrintPdf pdf = new DialogPrintPdf(panel.controller, panel.incomeTable, panel.controller.s("einnahmen"), panel);
    pdf.drucken();
  }



  /**
   * Builds the file name from the localized income label and the current date, then exports the
   * income table.
   */
  static void exportIncome(ExpenseIncomePanel panel, ActionEvent event) {
    String fileName = panel.controller.s("einnahmen") + " " + TmDatum.getCurDatum(panel.controller);
    TmExportTabelle.export(panel.controller, panel.incomeTable, fileName);
  }



  /**
   * Uses the same dialog setup as printIncome and saves to PDF instead of printing.
   */
  static void saveIncomeAsPdf(ExpenseIncomePanel panel, ActionEvent event) {
    DialogPrintPdf pdf = new DialogPrintPdf(panel.controller, panel.incomeTable, panel.controller.s("einnahmen"), panel);
    pdf.speichernAlsPdf();
  }


  /**
   * Package-private so the static action methods can hand the table to the print, PDF and export
   * helpers.
   */
  JTable expenseTable;

  JTable incomeTable;

  /**
   * The buttons and labels stay private; from outside the class, only the tables and the
   * controller can be reached.
   */
  private JButton expensePdfButton;

  private JButton incomePrintButton;

  private JButton incomeExportButton;

  private JButton incomePdfButton;

  private JButton expensePrintButton;

  private JButton expenseExportButton;

  private JLabel expenseCountLabel;

  private JLabel incomeCountLabel;

  /**
   * The wrapper panels only add container gaps around the titled panels inside the grid cells.
   */
  private JPanel expenseWrapper;

  private JPanel expensePanel;

  private JPanel incomePanel;

  private JPanel incomeWrapper;

  private JScrollPane expenseScrollPane;

  private JScrollPane incomeScrollPane;
}
