/*
 * Builds four JFreeChart charts for the calendar year taken from column 5 of a selected row of
 * booking table 800: an expense pie, an income pie, and expense and income bar charts that compare
 * that year with the year before. updateCharts is the entry point and calls the four create
 * methods in a fixed order. Each method reads the same table, filters rows by the date in column 8
 * and the flag in column 11, groups amounts by column 6, and swaps a new ChartPanel into one of
 * four placeholder panels built by initComponents. The bar-chart methods also refill the expense
 * and income tables of the shared ExpenseIncomePanel, using accumulate to sum both years into one
 * map.
 */
package welvadex.accounts;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleEdge;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmColor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmMapBetrag;
import tmtemplate.tmUtils.TmMapBetrag2;

public class BuchungTab extends javax.swing.JPanel implements InterfaceWaitCursor {

  /**
   * Static, so it is shared by every instance, and each new BuchungTab overwrites it with the
   * controller's localized text.
   */
  public static String graphischeDarstellung;
  private Controller controller;
  private InterfacePanel_Edit config;
  private ExpenseIncomePanel expenseIncomePanel;
  private DataboxZeile initialZeile;
  private String titleText;
  private int tabelleNummer;
  private int selectedIndex = -1;
  /**
   * Set only at the end of the constructor, after the optional first chart build has finished or
   * its exception has been logged.
   */
  private boolean initialized = false;

  public BuchungTab(Controller controller, InterfacePanel_Edit config, DataboxZeile initialZeile, int tabelleNummer, String titleText,
      ExpenseIncomePanel expenseIncomePanel) {
    // Must run first: updateCharts below writes into pieAusgabenPanel and the other chart panels,
    // which are still null until initComponents creates them.
    initComponents();
    this.controller = controller;
    this.config = config;
    this.initialZeile = initialZeile;
    this.tabelleNummer = tabelleNummer;
    this.titleText = titleText;
    this.expenseIncomePanel = expenseIncomePanel;

    graphischeDarstellung = controller.s("graphische_darstellung");

    // With a null row the four chart panels stay empty placeholders until updateCharts is called
    // with a real row.
    if (initialZeile != null) {
      updateCharts(initialZeile);
    }

    initialized = true;

  }

  /**
   * Can be called repeatedly; each call rebuilds all four charts from the current table contents
   * and replaces whatever the panels showed before. A null row is ignored, and the current charts
   * stay as they are.
   */
  public final void updateCharts(DataboxZeile selectedZeile) {
    if (selectedZeile == null) {
      return;
    }

    // An exception in one create method skips the ones after it. Charts already rebuilt in this
    // call stay new, the rest keep their previous content, and the error is only logged at SEVERE,
    // never rethrown.
    try {
      createPieAusgaben(selectedZeile);
      createPieEinnahmen(selectedZeile);
      createBarChart(selectedZeile);
      createEinnahmenBarChart(selectedZeile);
    } catch (Exception ex) {
      Logger.getLogger(BuchungTab.class.getName()).log(Level.SEVERE, null, ex);
    }

  }

  /**
   * Sums the expense amounts per category for the selected year and shows them as a pie in
   * pieAusgabenPanel.
   */
  private void createPieAusgaben(DataboxZeile selectedZeile) {
    Date dateVon;
    Date dateBis;

    // The year string in column 5 of the selected row gives the range from 01.01. to 31.12. of
    // that year.
    dateVon = TmDatum.getDateFrom_String("01", "01", selectedZeile.get(5));
    dateBis = TmDatum.getDateFrom_String("31", "12", selectedZeile.get(5));

    Map map = new HashMap();

    // Table 800 is read again on every call. Rows whose column 8 yields no date are skipped, and
    // the before/after tests keep both range ends inclusive.
    for (DataboxZeile zeile : controller.getData().getTabelle(800, 0).getZeilen()) {
      Date date = TmDatum.dbToDate(zeile.get(8));
      if (date == null) {
        continue;
      }
      if (date.before(dateVon)) {
        continue;
      }
      if (date.after(dateBis)) {
        continue;
      }
      // column 11: "J" marks income, "N" marks expenses
      if (zeile.get(11).equals("J")) {
        // Any other value, including "N" and unexpected flags, is counted as an expense here.
        continue;
      }

      // Column 6 is the grouping key and column 5 the amount. Every parsed amount gets
      // setZeichen(1) before it is summed, so all rows are added with the same sign setting
      // however they were stored.
      String key = zeile.get(6);
      TmBetrag tmBetrag = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
      tmBetrag.setZeichen(1);
      // The first row for a key creates its entry, and later rows add to it. For example, rows
      // "Miete" 400 and "Miete" 100 become one entry of 500.
      TmMapBetrag tmMapBetrag = (TmMapBetrag) map.get(key);
      if (tmMapBetrag == null) {
        tmMapBetrag = new TmMapBetrag(key);
        tmMapBetrag.plus(tmBetrag);
        map.put(key, tmMapBetrag);
      } else {
        tmMapBetrag.plus(tmBetrag);
      }
    }

    // Sorted by amount, descending, so the largest slice is added first and leads the legend.
    List<TmMapBetrag> list = TmMapBetrag.getListeSortNachBetrDesc(map);

    //Create Dataset
    final DefaultPieDataset dataset = new DefaultPieDataset();
    for (TmMapBetrag elem : list) {
      double betrag = elem.getBetrag().toDouble();
      String name = elem.getName();

      // Keeps legend entries short: a 40-character name becomes its first 32 characters plus
      // "...", which is 35 characters in all. A name of exactly 35 characters is kept as is.
      if (name.length() > 35) {
        name = name.substring(0, 32) + "...";
      }
      // Rows with an empty category are shown under the localized "rest" label.
      if (name.isEmpty()) {
        name = controller.s("rest");
      }

      dataset.setValue(name, betrag);
    }

    //Create chart
    JFreeChart chart = ChartFactory.createPieChart(
        controller.s("ausgaben"),
        dataset,
        true,
        true,
        false);

    // Optional alternative font for the title and legend, chosen by the controller setting.
    if (controller.showOtherFonts()) {
      chart.getTitle().setFont(controller.getOtherFont());
      chart.getLegend().setItemFont(controller.getOtherFont());

    }

    //Format Label
    ChartPanel panel = new ChartPanel(chart);

    // The legend goes to the left side, because slice labels are switched off below and the legend
    // is the only place that names the slices.
    LegendTitle legend = chart.getLegend();
    legend.setPosition(RectangleEdge.LEFT);
    if (controller.showOtherFonts()) {
      legend.setItemFont(controller.getOtherFont());
    }

    PiePlot plot = (PiePlot) chart.getPlot();
    if (controller.showOtherFonts()) {
      plot.setLabelFont(controller.getOtherFont());
    }
    plot.setLabelLinksVisible(false);
    plot.setOutlineVisible(false);
    // No labels are drawn on the slices. The tooltip "{0} ({2})" shows the slice key and its
    // percentage share, for example "Miete (25%)".
    plot.setLabelGenerator(null);
    plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
        NumberFormat.getNumberInstance(),
        NumberFormat.getPercentInstance()));

    //Add chart
    JPanel chartPanel = pieAusgabenPanel;
    // Discards the previous chart. BorderLayout replaces the GroupLayout set in initComponents, so
    // the ChartPanel added in the center fills the whole placeholder.
    chartPanel.removeAll();
    chartPanel.setLayout(new BorderLayout());
    chartPanel.add(panel);

    // Forces the new chart to show at once instead of waiting for the next regular repaint.
    chartPanel.repaint();
    chartPanel.updateUI();
    chartPanel.paintAll(chartPanel.getGraphics());
  }

  /**
   * Same pipeline as createPieAusgaben for income, drawn into pieEinnahmenPanel.
   */
  private void createPieEinnahmen(DataboxZeile selectedZeile) {
    Date dateVon;
    Date dateBis;

    dateVon = TmDatum.getDateFrom_String("01", "01", selectedZeile.get(5));
    dateBis = TmDatum.getDateFrom_String("31", "12", selectedZeile.get(5));

    Map map = new HashMap();

    for (DataboxZeile zeile : controller.getData().getTabelle(800, 0).getZeilen()) {
      Date date = TmDatum.dbToDate(zeile.get(8));
      if (date == null) {
        continue;
      }
      if (date.before(dateVon)) {
        continue;
      }
      if (date.after(dateBis)) {
        continue;
      }
      // Only "N" rows are dropped, so a column-11 value that is neither "J" nor "N" passes both
      // pie filters and appears in both pies.
      if (zeile.get(11).equals("N")) {
        continue;
      }

      String key = zeile.get(6);
      TmBetrag tmBetrag = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
      tmBetrag.setZeichen(1);
      TmMapBetrag tmMapBetrag = (TmMapBetrag) map.get(key);
      if (tmMapBetrag == null) {
        tmMapBetrag = new TmMapBetrag(key);
        tmMapBetrag.plus(tmBetrag);
        map.put(key, tmMapBetrag);
      } else {
        tmMapBetrag.plus(tmBetrag);
      }
    }

    List<TmMapBetrag> list = TmMapBetrag.getListeSortNachBetrDesc(map);

    //Create Dataset
    final DefaultPieDataset dataset = new DefaultPieDataset();
    for (TmMapBetrag elem : list) {
      double betrag = elem.getBetrag().toDouble();
      String name = elem.getName();

      if (name.length() > 35) {
        name = name.substring(0, 32) + "...";
      }
      if (name.isEmpty()) {
        name = controller.s("rest");
      }

      dataset.setValue(name, betrag);
    }

    //Create chart
    JFreeChart chart = ChartFactory.createPieChart(
        controller.s("einnahmen"),
        dataset,
        true,
        true,
        false);

    if (controller.showOtherFonts()) {
      chart.getTitle().setFont(controller.getOtherFont());
      chart.getLegend().setItemFont(controller.getOtherFont());
    }

    //Format Label
    ChartPanel panel = new ChartPanel(chart);

    LegendTitle legend = chart.getLegend();
    legend.setPosition(RectangleEdge.LEFT);
    if (controller.showOtherFonts()) {
      legend.setItemFont(controller.getOtherFont());
    }

    PiePlot plot = (PiePlot) chart.getPlot();
    if (controller.showOtherFonts()) {
      plot.setLabelFont(controller.getOtherFont());
    }
    plot.setLabelLinksVisible(false);
    plot.setOutlineVisible(false);
    plot.setLabelGenerator(null);
    plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})",
        NumberFormat.getNumberInstance(),
        NumberFormat.getPercentInstance()));

    //Add chart
    JPanel chartPanel = pieEinnahmenPanel;
    chartPanel.removeAll();
    chartPanel.setLayout(new BorderLayout());
    chartPanel.add(panel);

    chartPanel.repaint();
    chartPanel.updateUI();
    chartPanel.paintAll(chartPanel.getGraphics());
  }

  /**
   * Compares each expense category of the selected year with the year before as grouped bars, and
   * fills the expense table of expenseIncomePanel with both sums.
   */
  private void createBarChart(DataboxZeile selectedZeile) {

    Map mapAusgaben = new HashMap<>();
    Date dateVon;
    Date dateBis;
    
    dateVon = TmDatum.getDateFrom_String("01", "01", selectedZeile.get(5));
    dateBis = TmDatum.getDateFrom_String("31", "12", selectedZeile.get(5));
    // The first pass adds into the first amount slot, the second pass into the second. Both passes
    // share one map, so a category seen in only one of the years still gets one entry.
    accumulate(mapAusgaben, dateVon, dateBis, false, 0);

    // getDatum_Plus(..., 1, -1) shifts both range bounds for the comparison range. The year of the
    // shifted start labels the second series and the second table column.
    Date dateVonVorjahr = TmDatum.getDatum_Plus(dateVon, 1, -1);
    accumulate(mapAusgaben, dateVonVorjahr, TmDatum.getDatum_Plus(dateBis, 1, -1), false, 1);


    List<TmMapBetrag2> listAusgaben = TmMapBetrag2.getListeSortNachBetrDesc(mapAusgaben);

    // Clearing first keeps repeated updateCharts calls from appending duplicate rows.
    expenseIncomePanel.clearExpenseTable();
    DefaultTableModel modelAusgabe = expenseIncomePanel.getExpenseTableModel();

    //Create Dataset
    final DefaultCategoryDataset dataset = new DefaultCategoryDataset();

    // This text is the series key. It is added to the dataset first, so it becomes series 0 and
    // gets the RED paint set below.
    String term = controller.s("jahr") + " " + TmDatum.getYYYY_ausDate(dateVon);
    expenseIncomePanel.setFirstMonthHeader(term);
    for (TmMapBetrag2 elem : listAusgaben) {
      double betrag = elem.getBetrag1().toDouble();
      String name = elem.getName();

      if (name.length() > 35) {
        name = name.substring(0, 32) + "...";
      }
      if (name.isEmpty()) {
        name = controller.s("rest");
      }

      dataset.addValue(betrag, term, name);

      // One table row per category: the name, the amount for the selected year, and the amount for
      // the comparison year, each with the currency sign and space padding.
      String newRow[] = new String[3];
      newRow[0] = (" " + name);
      newRow[1] = (" " + elem.getBetrag1().getTmbetragToGui(controller) + " " + controller.getWaehrungszeichen() + " ");
      newRow[2] = (" " + elem.getBetrag2().getTmbetragToGui(controller) + " " + controller.getWaehrungszeichen() + " ");

      modelAusgabe.addRow(newRow);
    }
    // Called once, after the whole list is in the model.
    expenseIncomePanel.updateRowCounts();

    term = controller.s("jahr") + " " + TmDatum.getYYYY_ausDate(dateVonVorjahr);
    expenseIncomePanel.setSecondMonthHeader(term);
    // Adds the comparison-year amounts under a second series key, in the same category order.
    // Because it runs after the first loop, this series is index 1 and takes the BLUE paint.
    for (TmMapBetrag2 elem : listAusgaben) {
      double betrag = elem.getBetrag2().toDouble();
      String name = elem.getName();

      if (name.length() > 35) {
        name = name.substring(0, 32) + "...";
      }
      if (name.isEmpty()) {
        name = controller.s("rest");
      }

      dataset.addValue(betrag, term, name);
    }

    //Create chart
    JFreeChart chart = ChartFactory.createBarChart(
        controller.s("ausgaben") + " - " + controller.s("vergleich_zum_vorjahr"),
        "",
        "",
        dataset,
        PlotOrientation.VERTICAL,
        true,
        true,
        false);

    // Only the title, legend and domain axis use the alternative font. The value axis keeps the
    // chart default.
    if (controller.showOtherFonts()) {
      chart.getTitle().setFont(controller.getOtherFont());
      chart.getLegend().setItemFont(controller.getOtherFont());
    }

    ChartPanel panel = new ChartPanel(chart);
    // Preferred size for the chart inside barAusgabenPanel, which the layout from initComponents
    // stretches to the remaining width.
    panel.setPreferredSize(new Dimension(300, 263));

    CategoryPlot plot = (CategoryPlot) chart.getPlot();

    CategoryAxis labelAxis = plot.getDomainAxis();
    // Category names of up to 35 characters are drawn at 45 degrees so neighbouring labels overlap
    // less.
    labelAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

    if (controller.showOtherFonts()) {
      plot.getDomainAxis().setLabelFont(controller.getOtherFont());
      plot.getDomainAxis().setTickLabelFont(controller.getOtherFont());
    }

    BarRenderer renderer = (BarRenderer) plot.getRenderer();
    renderer.setSeriesPaint(0, TmColor.RED);
    renderer.setSeriesPaint(1, TmColor.BLUE);
    // Zero margin makes the two bars of one category touch, so each pair reads as one group.
    renderer.setItemMargin(0.0);
    // The tooltip shows only the category name of the bar under the pointer.
    renderer.setToolTipGenerator(new ExpenseBarTooltipGenerator(this));

    //Add chart
    JPanel chartPanel = barAusgabenPanel;
    chartPanel.removeAll();
    chartPanel.setLayout(new BorderLayout());
    chartPanel.add(panel);

    chartPanel.repaint();
    chartPanel.updateUI();
    chartPanel.paintAll(chartPanel.getGraphics());

  }

  /**
   * Mirrors createBarChart for income, using accumulate with getEinnahmen true. It does not set
   * table headers itself; in updateCharts, createBarChart runs just before it and sets them on the
   * shared panel.
   */
  private void createEinnahmenBarChart(DataboxZeile selectedZeile) {

    Map mapEinnahmen = new HashMap<>();
    
    Date dateVon;
    Date dateBis;
    
    dateVon = TmDatum.getDateFrom_String("01", "01", selectedZeile.get(5));
    dateBis = TmDatum.getDateFrom_String("31", "12", selectedZeile.get(5));
    accumulate(mapEinnahmen, dateVon, dateBis, true, 0);

    Date dateVonVorjahr = TmDatum.getDatum_Plus(dateVon, 1, -1);
    accumulate(mapEinnahmen, dateVonVorjahr, TmDatum.getDatum_Plus(dateBis, 1, -1), true, 1);


    List<TmMapBetrag2> list = TmMapBetrag2.getListeSortNachBetrDesc(mapEinnahmen);

    // Cleared before the refill so that repeated calls do not pile up rows.
    expenseIncomePanel.clearIncomeTable();
    DefaultTableModel modelEinnahme = expenseIncomePanel.getIncomeTableModel();

    //Create Dataset
    final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
    String term = controller.s("jahr") + " " + TmDatum.getYYYY_ausDate(dateVon);

    for (TmMapBetrag2 elem : list) {
      double betrag = elem.getBetrag1().toDouble();
      String name = elem.getName();

      if (name.length() > 35) {
        name = name.substring(0, 32) + "...";
      }
      if (name.isEmpty()) {
        name = controller.s("rest");
      }

      dataset.addValue(betrag, term, name);

      String newRow[] = new String[3];
      newRow[0] = (" " + name);
      newRow[1] = (" " + elem.getBetrag1().getTmbetragToGui(controller) + " " + controller.getWaehrungszeichen() + " ");
      newRow[2] = (" " + elem.getBetrag2().getTmbetragToGui(controller) + " " + controller.getWaehrungszeichen() + " ");

      modelEinnahme.addRow(newRow);
    }
    // Called again after the income rows, so the counts also include this table.
    expenseIncomePanel.updateRowCounts();


    term = controller.s("jahr") + " " + TmDatum.getYYYY_ausDate(dateVonVorjahr);
    for (TmMapBetrag2 elem : list) {
      double betrag = elem.getBetrag2().toDouble();
      String name = elem.getName();

      if (name.length() > 35) {
        name = name.substring(0, 32) + "...";
      }
      if (name.isEmpty()) {
        name = controller.s("rest");
      }

      dataset.addValue(betrag, term, name);
    }

    //Create chart
    JFreeChart chart = ChartFactory.createBarChart(
        controller.s("einnahmen") + " - " + controller.s("vergleich_zum_vorjahr"),
        "",
        "",
        dataset,
        PlotOrientation.VERTICAL,
        true,
        true,
        false);

    if (controller.showOtherFonts()) {
      chart.getTitle().setFont(controller.getOtherFont());
      chart.getLegend().setItemFont(controller.getOtherFont());
    }

    ChartPanel panel = new ChartPanel(chart);
    panel.setPreferredSize(new Dimension(300, 263));

    CategoryPlot plot = (CategoryPlot) chart.getPlot();

    CategoryAxis labelAxis = plot.getDomainAxis();
    labelAxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);

    if (controller.showOtherFonts()) {
      plot.getDomainAxis().setLabelFont(controller.getOtherFont());
      plot.getDomainAxis().setTickLabelFont(controller.getOtherFont());
    }

    BarRenderer renderer = (BarRenderer) plot.getRenderer();
    // The selected year is GREEN and the comparison year ORANGE, keeping the income colours apart
    // from the expense chart's red and blue.
    renderer.setSeriesPaint(0, TmColor.GREEN);
    renderer.setSeriesPaint(1, TmColor.ORANGE);
    renderer.setItemMargin(0.0);
    renderer.setToolTipGenerator(new IncomeBarTooltipGenerator(this));

    //Add chart
    JPanel chartPanel = barEinnahmenPanel;
    chartPanel.removeAll();
    chartPanel.setLayout(new BorderLayout());
    chartPanel.add(panel);

    chartPanel.repaint();
    chartPanel.updateUI();
    chartPanel.paintAll(chartPanel.getGraphics());

  }

  @Override
  public void setCursorWait() {
    // Both cursor methods only delegate to the controller, which owns the cursor state.
    controller.setCursorWait();
  }

  @Override
  public void setCursorDefault() {
    controller.setCursorDefault();
  }

  // row 0 adds to the first amount of each entry, any other value to the second
  private void accumulate(Map map, Date dateVon, Date dateBis, boolean getEinnahmen, int row) {
    // The same date filter as the pies. With getEinnahmen true only "N" rows are dropped, with
    // false only "J" rows, so any other flag passes both ways.
    for (DataboxZeile zeile : controller.getData().getTabelle(800, 0).getZeilen()) {
      Date date = TmDatum.dbToDate(zeile.get(8));
      if (date == null) {
        continue;
      }
      if (date.before(dateVon)) {
        continue;
      }
      if (date.after(dateBis)) {
        continue;
      }
      if (zeile.get(11).equals("N") && getEinnahmen) {
        continue;
      }
      if (zeile.get(11).equals("J") && !getEinnahmen) {
        continue;
      }

      String key = zeile.get(6);
      TmBetrag tmBetrag = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
      tmBetrag.setZeichen(1);
      TmMapBetrag2 tmMapBetrag = (TmMapBetrag2) map.get(key);
      if (tmMapBetrag == null) {
        tmMapBetrag = new TmMapBetrag2(key);
        // Example: in the comparison pass (row 1) an expense row "Miete" 500 calls plus2 and
        // leaves the entry's first amount unchanged.
        if (row == 0) {
          tmMapBetrag.plus1(tmBetrag);
        } else {
          tmMapBetrag.plus2(tmBetrag);
        }

        map.put(key, tmMapBetrag);
      } else {
        if (row == 0) {
          tmMapBetrag.plus1(tmBetrag);
        } else {
          tmMapBetrag.plus2(tmBetrag);
        }
      }
    }
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // These six panels are the placeholders that the create methods later fill. Each wrapper
        // holds one pie panel and one bar panel.
        topWrapper = new javax.swing.JPanel();
        pieAusgabenPanel = new javax.swing.JPanel();
        barAusgabenPanel = new javax.swing.JPanel();
        bottomWrapper = new javax.swing.JPanel();
        pieEinnahmenPanel = new javax.swing.JPanel();
        barEinnahmenPanel = new javax.swing.JPanel();

        // Two equal rows: expenses in topWrapper on top and income in bottomWrapper below.
        setLayout(new java.awt.GridLayout(2, 1));

        topWrapper.setBackground(new java.awt.Color(255, 255, 255));

        // The 426 by 254 gaps give the empty pie placeholder its preferred size. The create
        // methods later replace this layout with BorderLayout.
        javax.swing.GroupLayout pieAusgabenPanelLayout = new javax.swing.GroupLayout(pieAusgabenPanel);
        pieAusgabenPanel.setLayout(pieAusgabenPanelLayout);
        pieAusgabenPanelLayout.setHorizontalGroup(
            pieAusgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 426, Short.MAX_VALUE)
        );
        pieAusgabenPanelLayout.setVerticalGroup(
            pieAusgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 254, Short.MAX_VALUE)
        );

        // Zero gaps leave the bar placeholder with no preferred size of its own, so it takes only
        // the space the wrapper gives it.
        barAusgabenPanel.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout barAusgabenPanelLayout = new javax.swing.GroupLayout(barAusgabenPanel);
        barAusgabenPanel.setLayout(barAusgabenPanelLayout);
        barAusgabenPanelLayout.setHorizontalGroup(
            barAusgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        barAusgabenPanelLayout.setVerticalGroup(
            barAusgabenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout topWrapperLayout = new javax.swing.GroupLayout(topWrapper);
        topWrapper.setLayout(topWrapperLayout);
        // The pie sits at its preferred width on the left, and the bar panel stretches over the
        // rest of the width. Vertically, both stretch to the wrapper height.
        topWrapperLayout.setHorizontalGroup(
            topWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(topWrapperLayout.createSequentialGroup()
                .addComponent(pieAusgabenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barAusgabenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        topWrapperLayout.setVerticalGroup(
            topWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pieAusgabenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(barAusgabenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        add(topWrapper);

        bottomWrapper.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout pieEinnahmenPanelLayout = new javax.swing.GroupLayout(pieEinnahmenPanel);
        pieEinnahmenPanel.setLayout(pieEinnahmenPanelLayout);
        pieEinnahmenPanelLayout.setHorizontalGroup(
            pieEinnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 426, Short.MAX_VALUE)
        );
        pieEinnahmenPanelLayout.setVerticalGroup(
            pieEinnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 254, Short.MAX_VALUE)
        );

        barEinnahmenPanel.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout barEinnahmenPanelLayout = new javax.swing.GroupLayout(barEinnahmenPanel);
        barEinnahmenPanel.setLayout(barEinnahmenPanelLayout);
        barEinnahmenPanelLayout.setHorizontalGroup(
            barEinnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        barEinnahmenPanelLayout.setVerticalGroup(
            barEinnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout bottomWrapperLayout = new javax.swing.GroupLayout(bottomWrapper);
        bottomWrapper.setLayout(bottomWrapperLayout);
        // The same arrangement as topWrapper, applied to the income pie and bar panels.
        bottomWrapperLayout.setHorizontalGroup(
            bottomWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(bottomWrapperLayout.createSequentialGroup()
                .addComponent(pieEinnahmenPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barEinnahmenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bottomWrapperLayout.setVerticalGroup(
            bottomWrapperLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(pieEinnahmenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(barEinnahmenPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        add(bottomWrapper);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JPanel barAusgabenPanel;
    private javax.swing.JPanel barEinnahmenPanel;
    private javax.swing.JPanel bottomWrapper;
    private javax.swing.JPanel pieAusgabenPanel;
    private javax.swing.JPanel pieEinnahmenPanel;
    private javax.swing.JPanel topWrapper;
    // End of variables declaration//GEN-END:variables
}
