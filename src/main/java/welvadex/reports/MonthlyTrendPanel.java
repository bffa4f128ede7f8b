/*
 * Draws a line chart of monthly sums from the booking table. The user picks a start and end month
 * and year and ticks up to five series, and every tick, untick or refresh click calls reload.
 * reload wraps buildChart with a wait cursor and an error dialog. buildChart walks the months from
 * start to end, asks one sum method per ticked series for that month's total, and puts the totals
 * into a category dataset. Each sum method scans all rows of table 800 and filters them by date
 * and, for some series, by the flags in columns 11 and 9; the finished chart then replaces
 * whatever the chart area held.
 */
package welvadex.reports;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import welvadex.BuchController;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmColor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;

public final class MonthlyTrendPanel
    extends JPanel
{
  /**
   * Stays null until the first constructor run sets it from the controller; ExtrasPanel reads it
   * as tab text only after constructing a panel.
   */
  public static String title;

  /** Der Controller **/
  private Controller
          controller;

  /**
   * Builds the components with built-in German texts first, then overwrites every visible text
   * with the controller's localized strings and sets the default period. The BuchController is
   * kept in a Controller field, and every later call to s, getData, the cursor methods and the
   * font methods goes through that field.
   */
  public MonthlyTrendPanel(BuchController controller)
  {
    //@formatter:off
    buttonGroup = new ButtonGroup();
    periodPanel = new JPanel();
    fromLabel = new JLabel();
    toLabel = new JLabel();
    fromYearField = new JTextField();
    toYearField = new JTextField();
    fromMonthBox = new JComboBox<String>();
    toMonthBox = new JComboBox<String>();
    refreshButton = new JButton();
    chartOptionsPanel = new JPanel();
    allExpensesBox = new JCheckBox();
    expensesBox = new JCheckBox();
    allIncomeBox = new JCheckBox();
    incomeBox = new JCheckBox();
    balanceBox = new JCheckBox();
    chartPanel = new JPanel();

    // The border has to be a titled one, because it is cast to TitledBorder further down so the
    // localized title can be set.
    periodPanel.setBorder(BorderFactory.createTitledBorder("Periode"));

    fromLabel.setText("Ab:");

    toLabel.setText("Bis:");

    // Both year texts are overwritten at the end of the constructor with last year and the current
    // year.
    fromYearField.setText("1900");

    toYearField.setText("jTextField2");

    fromMonthBox.setMaximumRowCount(13);
    fromMonthBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    toMonthBox.setMaximumRowCount(13);
    toMonthBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

    // getResource returns null when refresh_24.png is not at the classpath root, and ImageIcon
    // then throws on the null URL, so the panel cannot be built without that resource.
    refreshButton.setIcon(new ImageIcon(getClass().getResource("/refresh_24.png")));
    // The refresh button and each of the five check boxes below get a listener that only calls
    // reload, so any click redraws at once from the current period fields.
    refreshButton.addActionListener(new RefreshListener(this));

    GroupLayout periodPanelLayout = new GroupLayout(periodPanel);
    periodPanel.setLayout(periodPanelLayout);
    // Row layout: the labels sit right-aligned in one column, then come the month boxes, then the
    // 48-pixel year fields, then a stretchable gap that pushes the refresh button to the right
    // edge.
    periodPanelLayout.setHorizontalGroup(
      periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(periodPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(fromLabel)
            .addComponent(toLabel))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
            .addComponent(fromMonthBox, 0, 137, Short.MAX_VALUE)
            .addComponent(toMonthBox, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(fromYearField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
            .addComponent(toYearField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(refreshButton)
          .addContainerGap())
    );
    periodPanelLayout.setVerticalGroup(
      periodPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(periodPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(refreshButton)
            .addGroup(periodPanelLayout.createSequentialGroup()
              .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(fromLabel)
                .addComponent(fromYearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(fromMonthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
              .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
              .addGroup(periodPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(toYearField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(toLabel)
                .addComponent(toMonthBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // A titled border is needed here for the same reason as on periodPanel, the later TitledBorder
    // cast.
    chartOptionsPanel.setBorder(BorderFactory.createTitledBorder("Grafiken"));

    allExpensesBox.setText("Alle Ausgaben");
    allExpensesBox.addActionListener(new AllExpensesListener(this));

    expensesBox.setText("Ausgaben (ohne feste Ausgaben)");
    expensesBox.addActionListener(new ExpensesListener(this));

    allIncomeBox.setText("Alle Einnahmen");
    allIncomeBox.addActionListener(new AllIncomeListener(this));

    incomeBox.setText("Einnahmen (ohne feste Einnahmen)");
    incomeBox.addActionListener(new IncomeListener(this));

    balanceBox.setText("Saldo");
    balanceBox.addActionListener(new BalanceListener(this));

    GroupLayout chartOptionsPanelLayout = new GroupLayout(chartOptionsPanel);
    chartOptionsPanel.setLayout(chartOptionsPanelLayout);
    chartOptionsPanelLayout.setHorizontalGroup(
      chartOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(chartOptionsPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addGroup(chartOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(allExpensesBox)
            .addComponent(expensesBox)
            .addComponent(allIncomeBox)
            .addComponent(incomeBox)
            .addComponent(balanceBox))
          .addContainerGap(108, Short.MAX_VALUE))
    );
    chartOptionsPanelLayout.setVerticalGroup(
      chartOptionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(chartOptionsPanelLayout.createSequentialGroup()
          .addContainerGap()
          .addComponent(allExpensesBox)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(expensesBox)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(allIncomeBox)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(incomeBox)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(balanceBox)
          .addContainerGap(188, Short.MAX_VALUE))
    );

    // The chart area starts empty on a white background with a gap-only layout; buildChart later
    // swaps that layout for a BorderLayout.
    chartPanel.setBackground(new Color(255, 255, 255));

    GroupLayout chartPanelLayout = new GroupLayout(chartPanel);
    chartPanel.setLayout(chartPanelLayout);
    chartPanelLayout.setHorizontalGroup(
      chartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 567, Short.MAX_VALUE)
    );
    chartPanelLayout.setVerticalGroup(
      chartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGap(0, 0, Short.MAX_VALUE)
    );

    // The period panel and the options panel share a left column, and the chart area takes the
    // remaining width and the full height.
    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
            .addComponent(chartOptionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(periodPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(chartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(periodPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
          .addComponent(chartOptionsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addContainerGap())
        .addComponent(chartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    //@formatter:on

    this.controller = controller;

    // Setting the static title here is what gives ExtrasPanel its tab text, and each new instance
    // overwrites it.
    title = controller.s("verlauf_nach_monaten");

    ((TitledBorder) periodPanel.getBorder()).setTitle(controller.s("periode"));
    fromLabel.setText(controller.s("ab") + ":");
    toLabel.setText(controller.s("bis") + ":");
    refreshButton.setToolTipText(controller.s("aktualisieren"));

    ((TitledBorder) chartOptionsPanel.getBorder()).setTitle(controller.s("grafiken"));
    allExpensesBox.setText(controller.s("alle_ausgaben"));
    expensesBox.setText(controller.s("ausgaben_(ohne_feste_ausgaben)"));
    allIncomeBox.setText(controller.s("alle_einnahmen"));
    incomeBox.setText(controller.s("einnahmen_(ohne_feste_einnahmen)"));
    balanceBox.setText(controller.s("saldo"));

    TmUtils.fillComboMitMonaten(controller, fromMonthBox);
    TmUtils.fillComboMitMonaten(controller, toMonthBox);

    // Default period: calPraeg is now minus one year and calHeute is now, so the range runs from
    // this month last year to this month this year, which is 13 months.
    Calendar calPraeg = Calendar.getInstance();
    calPraeg.add(Calendar.YEAR, -1);
    fromYearField.setText("" + calPraeg.get(Calendar.YEAR));
    Calendar calHeute = Calendar.getInstance();
    toYearField.setText("" + calHeute.get(Calendar.YEAR));
    // Calendar.MONTH counts from 0, so adding 1 makes the selected index the 1-based month number
    // that buildChart hands on as month text; for example MONTH 2 selects index 3 in both boxes.
    // Both boxes take the month from calPraeg, which has the same month as calHeute.
    int monat = calPraeg.get(Calendar.MONTH);
    fromMonthBox.setSelectedIndex(monat + 1);
    toMonthBox.setSelectedIndex(monat + 1);
  } // constructor

  // Variablen zur Gui
  private ButtonGroup buttonGroup;
  private JButton refreshButton;
  private JCheckBox allExpensesBox;
  private JCheckBox expensesBox;
  private JCheckBox allIncomeBox;
  private JCheckBox incomeBox;
  private JCheckBox balanceBox;
  /**
   * Raw JComboBox: only getSelectedIndex is read from it, and that index is used directly as the
   * month number.
   */
  private JComboBox fromMonthBox;
  private JComboBox toMonthBox;
  private JLabel fromLabel;
  private JLabel toLabel;
  private JPanel periodPanel;
  private JPanel chartOptionsPanel, chartPanel;
  private JTextField fromYearField;
  private JTextField toYearField;

  /**
   * Runs buildChart under a wait cursor, and any exception it throws becomes an error dialog
   * showing e.toString(), which is the class name plus the message.
   */
  final void reload()
  {
    controller.setCursorWait();
    try
    {
      buildChart();
    }
    catch (Exception e)
    {
      // The cursor is reset before the modal dialog opens, so the user does not read it under the
      // wait cursor; the call after the try runs on both paths.
      controller.setCursorDefault();
      JOptionPane.showMessageDialog(null, e.toString(), controller.s("fehler"),
              JOptionPane.ERROR_MESSAGE);
    }
    controller.setCursorDefault();

  } // reload

  /**
   * Reads the period, collects one value per ticked series and month, and puts a fresh ChartPanel
   * into the chart area. It returns early when the start month lies after the end month, and the
   * old chart then stays in place.
   */
  private void buildChart()
  {
    // The selected index becomes the month text, and the year fields go in exactly as typed.
    String fromMonth = "" + fromMonthBox.getSelectedIndex();
    String toMonth = "" + toMonthBox.getSelectedIndex();
    String fromYear = fromYearField.getText();
    String toYear = toYearField.getText();

    // Both ends are day 01 of their month, so the end month is still included by the loop's !after
    // test.
    Date monatBeginn = TmDatum.getDateFrom_String("01", fromMonth, fromYear);
    Date monatEnde = TmDatum.getDateFrom_String("01", toMonth, toYear);
    // Equal start and end months pass this check and yield a single category.
    if (monatBeginn.after(monatEnde))
    {
      JOptionPane.showMessageDialog(null,
              controller.s("bitte_ueberpruefen_sie_ihre_angaben."),
              controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
      return;
    }

    // Datensatz erzeugen
    DefaultCategoryDataset dataset = new DefaultCategoryDataset();

    // Daten sammeln
    Date datmBeginn = monatBeginn;
    // The test is inclusive: month index 3 of year Y-1 to index 3 of year Y gives 13 passes, and
    // each pass is one column labelled by getMMYYYY_ausDate.
    while (!datmBeginn.after(monatEnde))
    {
      // datmEnde is the upper bound handed to the sum methods, which compare against it
      // inclusively with !after.
      Date datmEnde = TmDatum.getLastMonthDate(datmBeginn);
      String bezMonat = TmDatum.getMMYYYY_ausDate(datmBeginn);
      // Summen bilden und als Wert in die jeweilige Zeile speichern
      if (allExpensesBox.isSelected())
      {
        TmBetrag betrag1 = sumExpenses(datmBeginn, datmEnde);
        // In addValue(value, row, column) the check box text is the series key and the month label
        // is the category; the first box ticked, in the fixed order below, becomes series 0.
        dataset.addValue(betrag1.toDouble(), allExpensesBox.getText(), bezMonat);

      } // if
      if (expensesBox.isSelected())
      {
        TmBetrag betrag2 = sumExpensesWithoutFixed(datmBeginn, datmEnde);
        dataset.addValue(betrag2.toDouble(), expensesBox.getText(), bezMonat);
      }
      if (allIncomeBox.isSelected())
      {
        TmBetrag betrag3 = sumIncome(datmBeginn, datmEnde);
        dataset.addValue(betrag3.toDouble(), allIncomeBox.getText(), bezMonat);
      }
      if (incomeBox.isSelected())
      {
        TmBetrag betrag4 = sumIncomeWithoutFixed(datmBeginn, datmEnde);
        dataset.addValue(betrag4.toDouble(), incomeBox.getText(), bezMonat);
      }
      if (balanceBox.isSelected())
      {
        TmBetrag betrag5 = sumBalance(datmBeginn, datmEnde);
        dataset.addValue(betrag5.toDouble(), balanceBox.getText(), bezMonat);
      }

      // Stepping from the month start keeps every pass on day 01; without this step datmBeginn
      // never passes monatEnde and the loop never ends.
      datmBeginn = TmDatum.getDatum_Plus(datmBeginn, Calendar.MONTH, 1);
    } // while

    // Diagramm aufbauen
    JFreeChart chart = ChartFactory.createLineChart(
            controller.s("verlauf_nach_monaten"), "", "", dataset,
            PlotOrientation.VERTICAL, true, true, false);
    // The legend flag passed to createLineChart is true, so getLegend returns a legend here; the
    // font overrides apply only when the controller asks for other fonts.
    if (controller.showOtherFonts())
    {
      chart.getTitle().setFont(controller.getOtherFont());
      chart.getLegend().setItemFont(controller.getOtherFont());
    }

    ChartPanel chartPanel = new ChartPanel(chart);
    // 300 by 400 is only a preferred size; the BorderLayout center stretches the chart to fill the
    // area.
    chartPanel.setPreferredSize(new java.awt.Dimension(300, 400));
    // createLineChart builds a CategoryPlot, so this cast holds. The colours and 3-pixel strokes
    // below are keyed by series index, not by check box: ticking only income and balance paints
    // income green and balance blue. Indices 0 to 3 are set, so with all five ticked the fifth
    // series keeps the renderer's default paint and stroke.
    CategoryPlot plot = (CategoryPlot) chart.getPlot();

    // Grafikfarben und -linien anpassen
    plot.getRenderer().setSeriesPaint(0, TmColor.GREEN);
    plot.getRenderer().setSeriesPaint(1, TmColor.BLUE);
    plot.getRenderer().setSeriesPaint(2, TmColor.ORANGE);
    plot.getRenderer().setSeriesPaint(3, TmColor.RED);
    plot.getRenderer().setSeriesStroke(0, new BasicStroke(3.0f));
    plot.getRenderer().setSeriesStroke(1, new BasicStroke(3.0f));
    plot.getRenderer().setSeriesStroke(2, new BasicStroke(3.0f));
    plot.getRenderer().setSeriesStroke(3, new BasicStroke(3.0f));
    if (controller.showOtherFonts())
    {
      CategoryAxis domainAxis = plot.getDomainAxis();
      domainAxis.setTickLabelFont(controller.getOtherFontSmall());
    } // if

    // this. is required because the local ChartPanel declared above shadows the chartPanel field;
    // p is the container that sits in the layout.
    JPanel p = this.chartPanel;
    // Clearing first drops the previous chart, so repeated reloads show one chart, and
    // BorderLayout lets the single added child fill the area.
    p.removeAll();
    p.setLayout(new BorderLayout());
    p.add(chartPanel);
    // repaint, updateUI and paintAll with the panel's own Graphics together make the new chart
    // appear within this event call.
    p.repaint();
    p.updateUI();
    p.paintAll(p.getGraphics());
  } // buildChart

  /**
   * Sums column 5 over the rows whose column 8 date lies in range and whose column 11 is not "J".
   * Each amount gets setZeichen(1) before it is added, and the result of plus is assigned back to
   * summe.
   */
  private TmBetrag sumExpenses(Date startDate, Date endDate)
  {
    // Summe bilden
    TmBetrag summe = new TmBetrag();
    // Every call fetches and scans the whole table again, so 13 months with all five boxes ticked
    // means 65 full scans.
    List<DataboxZeile> liZeilen = controller.getData().getTabelle(800, 0).getZeilen();
    for (DataboxZeile z : liZeilen)
    {
      String datum = z.get(8);
      Date dat = TmDatum.dbToDate(datum);
      // !before and !after make both ends of the range inclusive, and rows for which dbToDate
      // returns null are skipped.
      if (dat != null && !dat.before(startDate) && !dat.after(endDate))
      {
        // Zeitraum ist ok ...
        if (z.get(11).equals("J"))
          continue; // dies betrifft Einnahmen
        TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(z.get(5));
        betrag.setZeichen(1);
        summe = summe.plus(betrag);
      }
    }
    return summe;
  } // sumExpenses

  /**
   * Same scan as sumExpenses with one more filter: a row counts only if both column 11 and column
   * 9 differ from "J".
   */
  private TmBetrag sumExpensesWithoutFixed(Date startDate, Date endDate)
  {
    // Summe bilden
    TmBetrag summe = new TmBetrag();
    List<DataboxZeile> liZeilen = controller.getData().getTabelle(800, 0).getZeilen();
    for (DataboxZeile z : liZeilen)
    {
      String datum = z.get(8);
      Date dat = TmDatum.dbToDate(datum);
      if (dat != null && !dat.before(startDate) && !dat.after(endDate))
      {
        // Zeitraum ist ok ...
        if (z.get(11).equals("J"))
          continue; // dies betrifft Einnahmen
        if (z.get(9).equals("J"))
          continue; // dies betrifft feste Ausgaben
        TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(z.get(5));
        betrag.setZeichen(1);
        summe = summe.plus(betrag);
      }
    }
    return summe;
  } // sumExpensesWithoutFixed

  /**
   * Mirror of sumExpenses that keeps only rows whose column 11 is "J", so each dated row in range
   * lands in exactly one of the two sums.
   */
  private TmBetrag sumIncome(Date startDate, Date endDate)
  {
    // Summe bilden
    TmBetrag summe = new TmBetrag();
    List<DataboxZeile> liZeilen = controller.getData().getTabelle(800, 0).getZeilen();
    for (DataboxZeile z : liZeilen)
    {
      String datum = z.get(8);
      Date dat = TmDatum.dbToDate(datum);
      if (dat != null && !dat.before(startDate) && !dat.after(endDate))
      {
        // Zeitraum ist ok ...
        if (!z.get(11).equals("J"))
          continue; // nur Einnahmen
        TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(z.get(5));
        betrag.setZeichen(1);
        summe = summe.plus(betrag);
      }
    }
    return summe;
  } // sumIncome

  /**
   * Income rows, those with "J" in column 11, minus the rows that also carry "J" in column 9.
   */
  private TmBetrag sumIncomeWithoutFixed(Date startDate, Date endDate)
  {
    // Summe bilden
    TmBetrag summe = new TmBetrag();
    List<DataboxZeile> liZeilen = controller.getData().getTabelle(800, 0).getZeilen();
    for (DataboxZeile z : liZeilen)
    {
      String datum = z.get(8);
      Date dat = TmDatum.dbToDate(datum);
      if (dat != null && !dat.before(startDate) && !dat.after(endDate))
      {
        // Zeitraum ist ok ...
        if (!z.get(11).equals("J"))
          continue; // nur Einnahmen
        if (z.get(9).equals("J"))
          continue; // dies betrifft feste Einnahmen
        TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(z.get(5));
        betrag.setZeichen(1);
        summe = summe.plus(betrag);
      }
    }
    return summe;
  } // sumIncomeWithoutFixed

  /**
   * Adds column 5 of every dated row in range with no flag filter and without the setZeichen(1)
   * call, so each amount enters exactly as parsed. In the other four sums, setZeichen(1) is
   * applied first.
   */
  private TmBetrag sumBalance(Date startDate, Date endDate)
  {
    // Summe bilden
    TmBetrag summe = new TmBetrag();
    List<DataboxZeile> liZeilen = controller.getData().getTabelle(800, 0).getZeilen();
    for (DataboxZeile z : liZeilen)
    {
      String datum = z.get(8);
      Date dat = TmDatum.dbToDate(datum);
      if (dat != null && !dat.before(startDate) && !dat.after(endDate))
      {
        // Zeitraum ist ok ...
        TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(z.get(5));
        summe = summe.plus(betrag);
      }
    }
    return summe;
  } // sumBalance

} // class MonthlyTrendPanel
