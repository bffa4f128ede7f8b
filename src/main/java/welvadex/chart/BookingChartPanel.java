/*
 * Builds four JFreeChart views of the bookings for one month, which is picked by a data row: an
 * expense pie and an income pie for that month, plus expense and income bar charts that compare it
 * with the previous month. refresh is the only path in; it runs the four builders in a fixed
 * order. Each builder rescans table 800 of the controller's data, keeps rows by the date in column
 * 8 and the flag in column 11, and sums the amount in column 5 per name in column 6. It then swaps
 * a new ChartPanel into one of four placeholder panels made by initComponents. The two comparison
 * builders also refill the shared ReportPanel's tables, so that panel must be passed in before the
 * first refresh.
 */
package welvadex.chart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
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

/**
 * Diagramm-Summary für JPanel Buchungen
 */
public class BookingChartPanel extends JPanel implements InterfaceWaitCursor {
    
    /**
     * Static, so every instance shares one value; each construction overwrites it with the
     * localized "graphische_darstellung" text.
     */
    public static String title;
    private Controller controller = null;
    private InterfacePanel_Edit editPanel;
    /**
     * Shared report panel; the comparison builders clear and refill its expense and income tables
     * on every refresh.
     */
    private ReportPanel summary;
    private DataboxZeile row;    
    private String caption;
    private int index;
    private int lastRow = -1;
    private boolean initialized = false;
    
    public BookingChartPanel(Controller controller, InterfacePanel_Edit editPanel, DataboxZeile row, int index, String caption, ReportPanel summary) {
        // Must run first, because refresh writes into the placeholder panels created here.
        initComponents();
        
        this.controller = controller;
        this.editPanel = editPanel;
        this.row = row;
        this.index = index;
        this.caption = caption;
        this.summary = summary;

        // Needs controller to be assigned already, so it comes after the field assignments.
        title = this.controller.s("graphische_darstellung");
        
        // With a null row the four placeholders stay empty until refresh is called with a row.
        if (this.row != null) {
            refresh(this.row);
        }

        this.initialized = true;
    }
    
    /**Diagramm mit Daten aus Datenzeile füllen*/
    public final void refresh(DataboxZeile row) {
        // A null row is ignored, so the charts already shown stay visible.
        if (row == null) {
            return;
        }

        // The builders run in this order. If one throws, the later ones are skipped and their
        // panels keep the previous charts, and the exception is only logged at SEVERE level.
        try {
            buildExpensePie(row); 
            buildIncomePie(row); 
            buildExpenseComparison(row); 
            buildIncomeComparison(row); 
        } catch (Exception ex) {
            Logger.getLogger(BookingChartPanel.class.getName()).log(Level.SEVERE, null, ex);
        }       
    }
    
    /**Ausgabenchart*/
    private void buildExpensePie(DataboxZeile row) {
        // The start date is built from day "01" plus columns 4 and 5 of the selected row, and the
        // end date is derived from it; the filter below treats both bounds as inclusive.
        Date beginnDatum = TmDatum.getDateFrom_String("01", row.get(4), row.get(5));
        Date endeDatum = TmDatum.getLastMonthDate(beginnDatum);
        Map map = new HashMap();

        //Alle Einträge im gewählten Umfang Filtern
        List<DataboxZeile> liste = controller.getData().getTabelle(800, 0).getZeilen();
        for (DataboxZeile databoxZeile : liste) {
            // Rows whose column 8 gives no date are skipped.
            Date d = TmDatum.dbToDate(databoxZeile.get(8));
            if (d != null) {
                if (!d.before(beginnDatum) && !d.after(endeDatum)) {
                    // Rows flagged "J" in column 11 are left out of the expense pie; any other
                    // value counts as an expense.
                    if (!databoxZeile.get(11).equals("J")) {
                        String key = databoxZeile.get(6);
                        TmBetrag t = TmBetrag.parseDbToTmbetrag_OhneException(databoxZeile.get(5));
                        // Each amount gets setZeichen(1) before it is added, the same step all
                        // four builders apply.
                        t.setZeichen(1);

                        // There is one accumulator per distinct column-6 name: the first row
                        // creates it and later rows add to it. For example, rows "Rent" 500, 20
                        // and 30 give one entry "Rent" holding 550.
                        TmMapBetrag tmMapBetrag = (TmMapBetrag) map.get(key);
                        if (tmMapBetrag == null) {
                            tmMapBetrag = new TmMapBetrag(key);
                            tmMapBetrag.plus(t);
                            map.put(key, tmMapBetrag);
                        } else {
                            tmMapBetrag.plus(t);
                        }
                    }
                }
            }
        }

        // werte sammeln, aufbereiten und sortieren 
        List<TmMapBetrag> listeBtc = TmMapBetrag.getListeSortNachBetrDesc(map);
        
        // Datensammlung vorbereiten
        DefaultPieDataset pd = new DefaultPieDataset();

        // The pie dataset keeps insertion order, so the order of the list returned above fixes the
        // order of slices and legend entries.
        for (TmMapBetrag b : listeBtc) {
            double d = b.getBetrag().toDouble();
            String key = b.getName();
            // Names longer than 35 characters are cut to 32 plus "...", giving exactly 35; a
            // 40-character name keeps its first 32. Two names that share their first 32 characters
            // fall under one key, and setValue then keeps only the later amount.
            if (key.length() > 35) {
                key = key.substring(0, 32) + "...";
            }
            // This check runs after truncation, which never touches an empty name, so empty names
            // always get the localized "rest" text.
            if (key.isEmpty()) {
                key = controller.s("rest");
            }
            pd.setValue(key, d);
        }

        // Chart erzeugen
        JFreeChart chart = ChartFactory.createPieChart(controller.s("ausgaben"), pd, true, true, false);

        //Schrift setzen?
        if (controller.showOtherFonts()) {
            // The chart built above has legend and tooltips on and URLs off. The title and legend
            // use the controller's other font only when showOtherFonts is on; otherwise
            // JFreeChart's defaults stay.
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }
        ChartPanel chartPanel = new ChartPanel(chart);

        //PieLegend settings
        LegendTitle leg = chart.getLegend();
        // The legend sits left of the pie.
        leg.setPosition(RectangleEdge.LEFT);
        if (controller.showOtherFonts()) {
            leg.setItemFont(controller.getOtherFont());
        }

        //PiePlot 
        PiePlot plot = (PiePlot) chart.getPlot();
        if (controller.showOtherFonts()) {
            plot.setLabelFont(controller.getOtherFont());
        }
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        // A null label generator removes the slice labels, so names appear only in the legend and
        // the tooltip. The tooltip set next shows the key and its percentage of the total, e.g.
        // "Rent (25%)" for a slice holding a quarter of the sum.
        plot.setLabelGenerator(null);

        //Tooltip
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        //Summary ChartPanel damit belegen
        expenseChartPanel.removeAll();
        // removeAll has dropped the old chart. BorderLayout replaces the GroupLayout from
        // initComponents, so the single ChartPanel fills the placeholder.
        expenseChartPanel.setLayout(new BorderLayout());
        expenseChartPanel.add(chartPanel);
        expenseChartPanel.repaint();
        expenseChartPanel.updateUI();
        // repaint only queues a paint; paintAll draws the new chart at once using the panel's
        // current Graphics.
        expenseChartPanel.paintAll(expenseChartPanel.getGraphics());
    }//end: buildExpensePie(DataboxZeile row)

    /**Einnahmenchart*/
    private void buildIncomePie(DataboxZeile row) {
        TmBetrag komplett = new TmBetrag();        
        // Same inclusive month window as the expense pie.
        Date beginnDatum = TmDatum.getDateFrom_String("01", row.get(4), row.get(5));
        Date endeDatum = TmDatum.getLastMonthDate(beginnDatum);
        Map map = new HashMap();

        //Alle Einträge im gewählten Umfang Filtern
        List<DataboxZeile> liste = controller.getData().getTabelle(800, 0).getZeilen();
        for (DataboxZeile databoxZeile : liste) {
            Date d = TmDatum.dbToDate(databoxZeile.get(8));
            if (d != null) {
                if (!d.before(beginnDatum) && !d.after(endeDatum)) {
                    // This mirrors the expense filter: only rows flagged "N" are left out. A flag
                    // that is neither "J" nor "N" therefore lets a row count in both pies.
                    if (!databoxZeile.get(11).equals("N")) {
                        String key = databoxZeile.get(6);
                        TmBetrag t = TmBetrag.parseDbToTmbetrag_OhneException(databoxZeile.get(5));
                        t.setZeichen(1);

                        // Same per-name summing as the expense pie; only the flag test, the title
                        // and the target panel differ.
                        TmMapBetrag tmMapBetrag = (TmMapBetrag) map.get(key);
                        if (tmMapBetrag == null) {
                            tmMapBetrag = new TmMapBetrag(key);
                            tmMapBetrag.plus(t);
                            map.put(key, tmMapBetrag);
                        } else {
                            tmMapBetrag.plus(t);
                        }
                    }
                }
            }
        }

        // werte sammeln, aufbereiten und sortieren 
        List<TmMapBetrag> listeBtc = TmMapBetrag.getListeSortNachBetrDesc(map);
        
        // Datensammlung vorbereiten
        DefaultPieDataset pd = new DefaultPieDataset();

        // Truncation, the "rest" fallback and the pie settings below are identical to
        // buildExpensePie.
        for (TmMapBetrag b : listeBtc) {
            double d = b.getBetrag().toDouble();
            String key = b.getName();
            if (key.length() > 35) {
                key = key.substring(0, 32) + "...";
            }
            if (key.isEmpty()) {
                key = controller.s("rest");
            }
            pd.setValue(key, d);
        }

        // Chart erzeugen
        JFreeChart chart = ChartFactory.createPieChart(controller.s("einnahmen"), pd, true, true, false);

        //Schrift setzen?
        if (controller.showOtherFonts()) {
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }
        ChartPanel chartPanel = new ChartPanel(chart);

        //PieLegend settings
        LegendTitle leg = chart.getLegend();
        leg.setPosition(RectangleEdge.LEFT);
        if (controller.showOtherFonts()) {
            leg.setItemFont(controller.getOtherFont());
        }

        //PiePlot 
        PiePlot plot = (PiePlot) chart.getPlot();
        if (controller.showOtherFonts()) {
            plot.setLabelFont(controller.getOtherFont());
        }
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        plot.setLabelGenerator(null);

        //Tooltip
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        //Summary ChartPanel damit belegen
        incomeChartPanel.removeAll();
        incomeChartPanel.setLayout(new BorderLayout());
        incomeChartPanel.add(chartPanel);
        incomeChartPanel.repaint();
        incomeChartPanel.updateUI();
        incomeChartPanel.paintAll(incomeChartPanel.getGraphics());
    }//end: buildIncomePie(DataboxZeile row)

    /**Vergleichsdiagramm Ausgaben*/
    private void buildExpenseComparison(DataboxZeile row) {
        // Maps each name to a TmMapBetrag2. Pass 0 adds the selected month into its first amount,
        // and pass 1 adds the previous month into the second amount of the same entry.
        HashMap vergleichMap = new HashMap();
        
        // Stichdatum 1: gewählter Monat
        Date dateMonat = TmDatum.getDateFrom_String("01", row.get(4), row.get(5));
        Date dateMonat2 = TmDatum.getLastMonthDate(dateMonat);
        // false selects the expense filter, so rows flagged "J" are skipped.
        accumulateAmounts(vergleichMap, dateMonat, dateMonat2, false, 0);
       
        // Stichdatum 2: Vormonat
        Date dateVormonat = TmDatum.getDatum_Plus(dateMonat, 2, -1);
        // The previous-month window is built the same way from the shifted start date.
        Date dateVormonat2 = TmDatum.getLastMonthDate(dateVormonat);
        accumulateAmounts(vergleichMap, dateVormonat, dateVormonat2, false, 1);
        
        // Einträge sammeln, aufbereiten und sortieren
        List<TmMapBetrag2> listeBtc = TmMapBetrag2.getListeSortNachBetrDesc(vergleichMap);
        
        // Infotabelle
        summary.clearExpenseTable();
        // The table was cleared just before, so each refresh rewrites it from scratch; its rows
        // follow the chart's category order.
        DefaultTableModel mInfo = summary.getExpenseModel();

        // Datensammlung vorbereiten
        DefaultCategoryDataset pd = new DefaultCategoryDataset();
        
        // Localized label of the selected month; it becomes the first series key and the table's
        // first amount header.
        String akt1 = TmDatum.get_Monat_YYYY_ausDate(controller, dateMonat);
        
        summary.setFirstMonthHeader(akt1);
        
        // A series index follows the order in which row keys are first added. This loop must run
        // before the second one so the selected month stays series 0 (red) and the previous month
        // series 1 (blue).
        for (TmMapBetrag2 b : listeBtc) { // akt 1
            double d = b.getBetrag1().toDouble();
            String key = b.getName();
            // Same 35-character truncation and "rest" fallback as in the pies. Every entry holds
            // both amounts, so a name found in only one month still gets a value in both series.
            if (key.length() > 35) {
                key = key.substring(0, 32) + "...";
            }
            if (key.isEmpty()) {
                key = controller.s("rest");
            }

            pd.addValue(d, akt1, key);
            //Info
            String[] values = new String[3];
            // One table row per category: the name, the selected-month amount and the
            // previous-month amount, each with the currency sign and padded with spaces.
            values[0] = " " + key;
            values[1] = " " + b.getBetrag1().getTmbetragToGui(controller) + " " + controller.getWaehrungszeichen() + " ";
            values[2] = " " + b.getBetrag2().getTmbetragToGui(controller) + " " + controller.getWaehrungszeichen() + " ";
            mInfo.addRow(values);
        }//end: for (TmMapBetrag2 b : listeBtc)

        String akt2 = TmDatum.get_Monat_YYYY_ausDate(controller, dateVormonat);
        
        summary.setSecondMonthHeader(akt2);
        
        // This second pass over the same list adds the previous-month amounts under the same
        // category keys, so each category shows two adjacent bars.
        for (TmMapBetrag2 b : listeBtc) { // akt 2.
            double d = b.getBetrag2().toDouble();
            String key = b.getName();
            if (key.length() > 35) {
                key = key.substring(0, 32) + "...";
            }
            if (key.isEmpty()) {
                key = controller.s("rest");
            }
            pd.addValue(d, akt2, key);
        }//end: for (TmMapBetrag2 b : listeBtc)
        
        // Chart erzeugen und gestalten
        JFreeChart diagramm = ChartFactory.createBarChart(controller.s("ausgaben") + " - " + controller.s("vergleich_zum_vormonat"), "", "", pd, PlotOrientation.VERTICAL, true, true, false);

        // fonttuning
        if (controller.showOtherFonts()) {
            // Fonts change only when showOtherFonts is on; both axis labels were passed as empty
            // strings.
            diagramm.getTitle().setFont(controller.getOtherFont());
            diagramm.getLegend().setItemFont(controller.getOtherFont());
        }

        ChartPanel chartPanel = new ChartPanel(diagramm);
        // The placeholder reports this 300 by 263 preferred size to its row layout; BorderLayout
        // still stretches the chart to the placeholder's actual size.
        chartPanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot categoryPlot = (CategoryPlot) diagramm.getPlot();
        // Category names are drawn at 45 degrees, so long names take less horizontal room under
        // each bar pair.
        categoryPlot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);

        if (controller.showOtherFonts()) {
            categoryPlot.getDomainAxis().setLabelFont(controller.getOtherFont());
            categoryPlot.getDomainAxis().setTickLabelFont(controller.getOtherFont());
        }

        BarRenderer br = (BarRenderer) categoryPlot.getRenderer(); // for further information, look at CategoryItemRenderer
        
        // Colors are bound to series indexes, not month labels, so they depend on the insertion
        // order above.
        br.setSeriesPaint(0, TmColor.RED);
        br.setSeriesPaint(1, TmColor.BLUE);
        // A zero item margin leaves no gap between the two bars of a category.
        br.setItemMargin(0.0);
        
        // tooltips
        br.setToolTipGenerator(new ExpenseTooltipGenerator(this));

        // Runs after all table rows have been added.
        summary.updateRowCounts();

        //Summary ChartPanel damit belegen
        expenseComparisonPanel.removeAll();
        // Same placeholder swap as in the pie builders.
        expenseComparisonPanel.setLayout(new BorderLayout());
        expenseComparisonPanel.add(chartPanel);
        expenseComparisonPanel.repaint();
        expenseComparisonPanel.updateUI();
        expenseComparisonPanel.paintAll(expenseComparisonPanel.getGraphics());
        
    }//end: buildExpenseComparison(DataboxZeile row)

    /**Vergleichsdiagramm Einnahmen*/
    private void buildIncomeComparison(DataboxZeile row) {
        HashMap vergleichMap = new HashMap();
        
        // Stichdatum 1: gewählter Monat
        Date dateMonat = TmDatum.getDateFrom_String("01", row.get(4), row.get(5));
        Date dateMonat2 = TmDatum.getLastMonthDate(dateMonat);
        // true selects the income filter, so rows flagged "N" are skipped.
        accumulateAmounts(vergleichMap, dateMonat, dateMonat2, true, 0);
       
        // Stichdatum 2: Vormonat
        Date dateVormonat = TmDatum.getDatum_Plus(dateMonat, 2, -1);
        Date dateVormonat2 = TmDatum.getLastMonthDate(dateVormonat);
        accumulateAmounts(vergleichMap, dateVormonat, dateVormonat2, true, 1);
        
        // Einträge sammeln, aufbereiten und sortieren
        List<TmMapBetrag2> listeBtc = TmMapBetrag2.getListeSortNachBetrDesc(vergleichMap);
        
        // Infotabelle
        summary.clearIncomeTable();
        DefaultTableModel mInfo = summary.getIncomeModel();

        // Datensammlung vorbereiten
        DefaultCategoryDataset pd = new DefaultCategoryDataset();
        
        String akt1 = TmDatum.get_Monat_YYYY_ausDate(controller, dateMonat);
        
        // This loop again comes first, fixing series 0 as the selected month (green) and series 1
        // as the previous month (orange). Unlike the expense view, no month headers are set on the
        // summary.
        for (TmMapBetrag2 b : listeBtc) { // akt 1
            double d = b.getBetrag1().toDouble();
            String key = b.getName();
            if (key.length() > 35) {
                key = key.substring(0, 32) + "...";
            }
            if (key.isEmpty()) {
                key = controller.s("rest");
            }

            pd.addValue(d, akt1, key);
            //Info
            String[] values = new String[3];
            values[0] = " " + key;
            values[1] = " " + b.getBetrag1().getTmbetragToGui(controller) + " " + controller.getWaehrungszeichen() + " ";
            values[2] = " " + b.getBetrag2().getTmbetragToGui(controller) + " " + controller.getWaehrungszeichen() + " ";
            mInfo.addRow(values);
        }//end: for (TmMapBetrag2 b : listeBtc)

        String akt2 = TmDatum.get_Monat_YYYY_ausDate(controller, dateVormonat);
        
        for (TmMapBetrag2 b : listeBtc) { // akt 2.
            double d = b.getBetrag2().toDouble();
            String key = b.getName();
            if (key.length() > 35) {
                key = key.substring(0, 32) + "...";
            }
            if (key.isEmpty()) {
                key = controller.s("rest");
            }
            pd.addValue(d, akt2, key);
        }//end: for (TmMapBetrag2 b : listeBtc)

        // Here the row counts are updated before the chart is built, once only the table has been
        // filled.
        summary.updateRowCounts();
        
        // Chart erzeugen und gestalten
        JFreeChart diagramm = ChartFactory.createBarChart(controller.s("einnahmen") + " - " + controller.s("vergleich_zum_vormonat"), "", "", pd, PlotOrientation.VERTICAL, true, true, false);

        // fonttuning
        if (controller.showOtherFonts()) {
            diagramm.getTitle().setFont(controller.getOtherFont());
            diagramm.getLegend().setItemFont(controller.getOtherFont());
        }

        ChartPanel chartPanel = new ChartPanel(diagramm);
        chartPanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot categoryPlot = (CategoryPlot) diagramm.getPlot();
        categoryPlot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);

        if (controller.showOtherFonts()) {
            categoryPlot.getDomainAxis().setLabelFont(controller.getOtherFont());
            categoryPlot.getDomainAxis().setTickLabelFont(controller.getOtherFont());
        }

        BarRenderer br = (BarRenderer) categoryPlot.getRenderer(); // for further information, look at CategoryItemRenderer        
        br.setSeriesPaint(0, TmColor.GREEN);
        br.setSeriesPaint(1, TmColor.ORANGE);
        br.setItemMargin(0.0); // Eigenschaft, um den Abstand zwischen den Balken anzupassen.
        
        // tooltips
        br.setToolTipGenerator(new IncomeTooltipGenerator(this));

        //Summary ChartPanel damit belegen
        incomeComparisonPanel.removeAll();
        incomeComparisonPanel.setLayout(new BorderLayout());
        incomeComparisonPanel.add(chartPanel);
        incomeComparisonPanel.repaint();
        incomeComparisonPanel.updateUI();
        incomeComparisonPanel.paintAll(incomeComparisonPanel.getGraphics());
        
    }//end: buildIncomeComparison(DataboxZeile row)

    /**Sanduhr einschalten*/
    @Override
    public void setCursorWait() {
        controller.setCursorWait();
    }

    /**Sanduhr ausschalten*/
    @Override
    public void setCursorDefault() {
        controller.setCursorDefault();
    }
    

    /**Oberflächenkomponenten erzeugen und anordnen*/
    @SuppressWarnings("unchecked")
    private void initComponents() {
        topPanel = new JPanel();
        expenseChartPanel = new JPanel();
        expenseComparisonPanel = new JPanel();
        bottomPanel = new JPanel();
        incomeChartPanel = new JPanel();
        incomeComparisonPanel = new JPanel();

        // Two equal rows: expenses on top, income below.
        setLayout(new GridLayout(2, 1));

        topPanel.setBackground(new Color(255, 255, 255));

        // The placeholder's gap has a minimum of 0 and a preferred size of 426 by 254. It only
        // sizes the empty panel, and its layout is replaced by BorderLayout once a pie is
        // inserted.
        GroupLayout expenseChartPanelLayout = new GroupLayout(expenseChartPanel);
        expenseChartPanel.setLayout(expenseChartPanelLayout);
        expenseChartPanelLayout.setHorizontalGroup(
            expenseChartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 426, Short.MAX_VALUE)
        );
        expenseChartPanelLayout.setVerticalGroup(
            expenseChartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 254, Short.MAX_VALUE)
        );

        expenseComparisonPanel.setBackground(new Color(255, 255, 255));

        // Comparison placeholders have zero preferred size, so their width comes entirely from the
        // row layout below.
        GroupLayout expenseComparisonPanelLayout = new GroupLayout(expenseComparisonPanel);
        expenseComparisonPanel.setLayout(expenseComparisonPanelLayout);
        expenseComparisonPanelLayout.setHorizontalGroup(
            expenseComparisonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        expenseComparisonPanelLayout.setVerticalGroup(
            expenseComparisonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        // The pie placeholder is pinned to its preferred width, and the comparison placeholder
        // takes the remaining horizontal space.
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addComponent(expenseChartPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expenseComparisonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Both placeholders stretch to the full height of the row.
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(expenseChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(expenseComparisonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        add(topPanel);

        bottomPanel.setBackground(new Color(255, 255, 255));

        // The bottom row mirrors the top row with the income panels.
        GroupLayout incomeChartPanelLayout = new GroupLayout(incomeChartPanel);
        incomeChartPanel.setLayout(incomeChartPanelLayout);
        incomeChartPanelLayout.setHorizontalGroup(
            incomeChartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 426, Short.MAX_VALUE)
        );
        incomeChartPanelLayout.setVerticalGroup(
            incomeChartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 254, Short.MAX_VALUE)
        );

        incomeComparisonPanel.setBackground(new Color(255, 255, 255));

        GroupLayout incomeComparisonPanelLayout = new GroupLayout(incomeComparisonPanel);
        incomeComparisonPanel.setLayout(incomeComparisonPanelLayout);
        incomeComparisonPanelLayout.setHorizontalGroup(
            incomeComparisonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        incomeComparisonPanelLayout.setVerticalGroup(
            incomeComparisonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(bottomPanelLayout.createSequentialGroup()
                .addComponent(incomeChartPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(incomeComparisonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(incomeChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(incomeComparisonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        add(bottomPanel);
    }

    /**Beträge je Kategorie im Zeitraum aufsummieren; Einnahmen oder Ausgaben je nach filterCategory*/
    private void accumulateAmounts(Map map, Date startDate, Date endDate, boolean filterCategory, int monthIndex) { // month: 0-akt1 / 1-akt2
        // The whole table is read on every call, so one refresh scans it six times: once per pie
        // and twice per comparison.
        List<DataboxZeile> liste = controller.getData().getTabelle(800, 0).getZeilen();

        for (DataboxZeile databoxZeile : liste) {
            Date d = TmDatum.dbToDate(databoxZeile.get(8));

            // The window is inclusive at both ends, and rows without a date in column 8 are
            // skipped.
            if (d != null && !d.before(startDate) && !d.after(endDate)) {
                // With filterCategory true, rows flagged "N" are skipped (income); with false,
                // rows flagged "J" are skipped (expenses). A "J" row passes only when
                // filterCategory is true.
                if (!(filterCategory && databoxZeile.get(11).equals("N")) && !(!filterCategory && databoxZeile.get(11).equals("J"))) {
                    String key = databoxZeile.get(6);
                    TmBetrag t = TmBetrag.parseDbToTmbetrag_OhneException(databoxZeile.get(5));
                    t.setZeichen(1);

                    // The map may already hold entries from the other month's pass. A name seen
                    // only in the previous month gets its entry created here, and its first amount
                    // is never added to.
                    TmMapBetrag2 tmMapBetrag = (TmMapBetrag2) map.get(key);
                    if (tmMapBetrag == null) {
                        tmMapBetrag = new TmMapBetrag2(key);
                        // monthIndex 0 adds to the first amount; any other value adds to the
                        // second.
                        if (monthIndex == 0) {
                            tmMapBetrag.plus1(t);
                        } else {
                            tmMapBetrag.plus2(t);
                        }
                        map.put(key, tmMapBetrag);
                    } else {
                        if (monthIndex == 0) {
                            tmMapBetrag.plus1(t);
                        } else {
                            tmMapBetrag.plus2(t);
                        }
                    }
                }
            }
        }
    }

    // Oberflächenkomponenten
    private JPanel bottomPanel;
    /**
     * Each placeholder holds one chart, pies on the left and comparisons on the right of their
     * row; its builder replaces the contents on every refresh.
     */
    private JPanel expenseChartPanel;
    private JPanel expenseComparisonPanel;
    private JPanel incomeChartPanel;
    private JPanel incomeComparisonPanel;
    private JPanel topPanel;
}
