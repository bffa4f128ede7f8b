/*
 * Draws one month's money flows as four JFreeChart charts: expense and income pies for that month,
 * plus bar charts that set each category's total beside the previous month's. The constructor
 * builds a two-row grid, expenses on top and income below, each row holding a pie panel at its
 * preferred width next to a stretching bar panel; it then stores the controller and row and lets
 * init draw the charts. refresh takes a row whose columns 4 and 5 give month and year and rebuilds
 * the four charts in turn. Every update scans the controller's table (800, 0), keeps rows whose
 * column-8 date falls in the month, uses column 11 to drop J rows from expenses and N rows from
 * income, and sums column 5 per column-7 category. The bar updates share fillAmountMap, which
 * fills one amount per month into a common map, and each update swaps a newly built chart into its
 * own panel.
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

import javax.swing.JPanel;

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
 * As a JPanel with a two-row GridLayout, it splits its height equally between the expense row and
 * the income row.
 */
public class OverviewPanel
        extends JPanel
        implements InterfaceWaitCursor {

    /**
     * Static, so all instances share one value, and each new instance overwrites it in init with
     * the controller's text for the key geldkonten.
     */
    public static String geldkontenLabel;

    // Objektvariable
    private Controller controller = null;
    /**
     * Holds the MonatsberichtEditPanel passed to the constructor, typed as InterfacePanel_Edit;
     * the assignment compiles because that panel type is a subtype of it.
     */
    private InterfacePanel_Edit editPanel = null;
    /**
     * The row given at construction, used only for the first drawing; later refresh calls take
     * their own row and leave this field as it was.
     */
    private DataboxZeile row = null;

    private String label;
    private int index = 0;

    private int selectedIndex = -1;
    /**
     * Set only after init has returned, so it is still false while the constructor's first refresh
     * builds the charts.
     */
    private boolean initialized = false;

    /**
     * The layout is built first so all four chart panels exist before init draws into them. The
     * arguments are stored afterwards because the update methods read the data through the
     * controller. A null row leaves the placeholder panels empty until refresh is called with a
     * row.
     */
    public OverviewPanel(Controller c,
            MonatsberichtEditPanel e,
            DataboxZeile row,
            int index,
            String label) {

        // The six panels are created here and not where they are declared, below the constructor;
        // every layout call that follows refers to them, so they must exist first.
        topPanel = new JPanel();
        expensePiePanel = new JPanel();
        expenseBarPanel = new JPanel();
        bottomPanel = new JPanel();
        incomePiePanel = new JPanel();
        incomeBarPanel = new JPanel();
        // Two equal cells, filled in the order of the two add calls: the expense row first, then
        // the income row.
        setLayout(new GridLayout(2, 1));

        // allgemeiner Hintergrund für alle Panels
        this.topPanel.setBackground(new Color(255, 255, 255));
        // Placeholder layout giving the still empty expense pie panel a stretchable preferred size
        // of 426 by 254; updateExpensePie later replaces it with a BorderLayout.
        javax.swing.GroupLayout pie1Layout = new javax.swing.GroupLayout(expensePiePanel);
        expensePiePanel.setLayout(pie1Layout);
        pie1Layout.setHorizontalGroup(
                pie1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 426, Short.MAX_VALUE)
        );
        pie1Layout.setVerticalGroup(
                pie1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 254, Short.MAX_VALUE)
        );
        this.expenseBarPanel.setBackground(new Color(255, 255, 255));
        // Created here, but installed on the expense bar panel only after the income pie layout is
        // set up; each layout targets its own panel, so this order has no effect.
        javax.swing.GroupLayout pie2Layout = new javax.swing.GroupLayout(expenseBarPanel);

        // The same stretchable 426 by 254 placeholder, this time for the empty income pie panel.
        javax.swing.GroupLayout pie3Layout = new javax.swing.GroupLayout(incomePiePanel);
        incomePiePanel.setLayout(pie3Layout);
        pie3Layout.setHorizontalGroup(
                pie3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 426, Short.MAX_VALUE)
        );
        pie3Layout.setVerticalGroup(
                pie3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 254, Short.MAX_VALUE)
        );
        this.incomeBarPanel.setBackground(new Color(255, 255, 255));
        javax.swing.GroupLayout pie4Layout = new javax.swing.GroupLayout(incomeBarPanel);


        expenseBarPanel.setLayout(pie2Layout);
        // The bar placeholders prefer 609 wide and 0 high; their real height comes from the row's
        // vertical group, which lets both panels grow to Short.MAX_VALUE.
        pie2Layout.setHorizontalGroup(
                pie2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );
        pie2Layout.setVerticalGroup(
                pie2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout topLayout = new javax.swing.GroupLayout(topPanel);
        topPanel.setLayout(topLayout);
        // The pie panel is held at its preferred width, because both its minimum and maximum are
        // PREFERRED_SIZE, while the bar panel takes the remaining width. After a refresh, the
        // pie's preferred width comes from the ChartPanel inside it.
        topLayout.setHorizontalGroup(
                topLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(topLayout.createSequentialGroup()
                        .addComponent(expensePiePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(expenseBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        // Both panels may grow to the full height of the top grid cell.
        topLayout.setVerticalGroup(
                topLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(expensePiePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(expenseBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        add(topPanel);

        this.bottomPanel.setBackground(new Color(255, 255, 255));
        incomeBarPanel.setLayout(pie4Layout);
        pie4Layout.setHorizontalGroup(
                pie4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 609, Short.MAX_VALUE)
        );
        pie4Layout.setVerticalGroup(
                pie4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGap(0, 0, Short.MAX_VALUE)
        );

        // Mirrors the top row's arrangement for the income pie and bar panels.
        javax.swing.GroupLayout bottomLayout = new javax.swing.GroupLayout(this.bottomPanel);
        bottomPanel.setLayout(bottomLayout);
        bottomLayout.setHorizontalGroup(
                bottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(bottomLayout.createSequentialGroup()
                        .addComponent(incomePiePanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(incomeBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        bottomLayout.setVerticalGroup(
                bottomLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(incomePiePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(incomeBarPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // Second add, so the income row fills the lower grid cell.
        add(bottomPanel);


        // The controller must be set before init, which reads a localized label and the data table
        // through it.
        this.controller = c;
        this.editPanel = e;
        this.row = row;
        this.index = index;
        this.label = label;
        init();
        initialized = true;

    }// end Konstruktor

    // Variablen und Objekte
    /**
     * Das Panel, in das der Chart kommt
     */
    private JPanel expensePiePanel;
    private JPanel expenseBarPanel;
    private JPanel incomePiePanel;
    private JPanel incomeBarPanel;
    private JPanel topPanel;
    private JPanel bottomPanel;


    /**
     * Loads the shared label, then draws the charts only when a row was supplied.
     */
    private void init() {

        geldkontenLabel = controller.s("geldkonten");

        if (this.row != null) {
            refresh(this.row);
        }

    }

    /**
     * A null row returns at once and leaves the current charts in place. Otherwise the four charts
     * are rebuilt in a fixed order: expense pie, income pie, expense bar, income bar.
     */
    public final void refresh(DataboxZeile row) {
        if (row == null) {
            return;
        }

        // A single try covers all four updates. An exception in one of them skips the updates
        // after it, and those panels keep their previous charts; the error is logged at SEVERE and
        // not passed to the caller.
        try {
            this.updateExpensePie(row);
            this.updateIncomePie(row);
            this.updateExpenseBar(row);
            this.updateIncomeBar(row);

        } catch (Exception ex) {
            Logger.getLogger(OverviewPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Pie of this month's expenses per category. It sums the amounts of matching table rows per
     * category, then turns the sums into slices of a new pie chart.
     */
    private void updateExpensePie(DataboxZeile row) {
        
        // Datum des laufenden Monats (Spalte 4 = Monat, Spalte 5 = Jahr)
        Date datum = TmDatum.getDateFrom_String("01", row.get(4), row.get(5));

        // Datum des nächsten Monats abzüglich 1 Tag
        Date datumLetzteZeile = TmDatum.getLastMonthDate(datum);

        Map<String, TmMapBetrag> mapBetrag = new HashMap<String, TmMapBetrag>();

        // The whole table is scanned on each call; rows for which dbToDate yields null are
        // skipped.
        List<DataboxZeile> alleZeile = this.controller.getData().getTabelle(800, 0).getZeilen();
        for (DataboxZeile dzeile : alleZeile) {
            Date datumZeile = TmDatum.dbToDate(dzeile.get(8));
            // The negated before and after tests make both bounds inclusive, so rows dated on the
            // first or last day count. Any column-11 value other than J counts as an expense here,
            // while the income pie drops only N, so a row marked with neither letter appears in
            // both pies.
            if (datumZeile != null) {
                // Ist das Datum gleich oder größer datum (bis dahin läuft die Suche)
                if (!datumZeile.before(datum)) {
                    //  und kleiner der datum letzte Zeile
                    if (!datumZeile.after(datumLetzteZeile)) {

                        // nur Ausgaben berücksichtigen
                        if (!dzeile.get(11).equals("J")) {
                            // Column 7 is the grouping key. An empty category becomes a slice of
                            // its own, labelled with the localized rest text further down.
                            String kategorie = dzeile.get(7);

                            TmBetrag zw = TmBetrag.parseDbToTmbetrag_OhneException(dzeile.get(5));
                            zw.setZeichen(1);

                            // The first row of a category creates its entry, and later rows add to
                            // the same object. Example: rows of 20 and 30 in one category give one
                            // entry of 50.
                            TmMapBetrag mb = mapBetrag.get(kategorie);
                            if (mb == null) {
                                mb = new TmMapBetrag(kategorie);
                                mb.plus(zw);
                                mapBetrag.put(kategorie, mb);

                            } else {
                                mb.plus(zw);
                            }
                        }
                    }
                }
            }
        }
        // Slices are added in the order of this list, and the legend follows that insertion order.
        List<TmMapBetrag> liste = TmMapBetrag.getListeSortNachBetrDesc(mapBetrag);

        DefaultPieDataset dataset = new DefaultPieDataset();

        for (TmMapBetrag mb : liste) {
            double value = mb.getBetrag().toDouble();
            String name = mb.getName();
            // Names over 35 characters are cut to 32 plus three dots, so a 40-character name
            // becomes 35. Two names that share their first 32 characters then map to the same key,
            // and setValue keeps only the later value.
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.controller.s("rest");
            }
            dataset.setValue(name, value);
        }

        // Legend and tooltips are on and URLs off. The default slice labels are removed below, so
        // slices are named only in the legend and the tooltip.
        JFreeChart chart = ChartFactory.createPieChart(
                this.controller.s("ausgaben"), // chart title
                dataset, // data
                true, // include legend
                true,
                false);

        // Custom fonts are applied only when the controller asks for them; otherwise JFreeChart's
        // defaults stay.
        if (this.controller.showOtherFonts()) {
            chart.getTitle().setFont(this.controller.getOtherFont());
            chart.getLegend().setItemFont(this.controller.getOtherFont());
        }

        ChartPanel chartPanel = new ChartPanel(chart);

        LegendTitle legend = chart.getLegend();

        // Moves the legend to the left of the pie instead of JFreeChart's default place below it.
        legend.setPosition(RectangleEdge.LEFT);
        if (this.controller.showOtherFonts()) {
            legend.setItemFont(this.controller.getOtherFont());
        }

        PiePlot plot = (PiePlot) chart.getPlot();

        if (this.controller.showOtherFonts()) {
            plot.setLabelFont(this.controller.getOtherFont());
        }

        // keine Verknüpfungslinien von Chart zu Tortenstück
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);

        // Beschriftung auf Tortenstücken
        plot.setLabelGenerator(null);

        // The tooltip shows the slice key and its share of the total: a slice worth 300 out of
        // 1200 shows its name with (25%) under the default percent format.
        plot.setToolTipGenerator(new StandardPieToolTipGenerator(
                "{0} ({2})",
                NumberFormat.getNumberInstance(),
                NumberFormat.getPercentInstance()));

        // Swaps the new chart into its fixed panel. removeAll drops the previous ChartPanel, and
        // the BorderLayout replaces the placeholder GroupLayout, which cannot lay out a child
        // missing from its groups. The chart then fills the whole panel, and the repaint, updateUI
        // and paintAll calls redraw it right away.
        JPanel jpanel = this.expensePiePanel;
        jpanel.removeAll();
        jpanel.setLayout(new BorderLayout());
        jpanel.add(chartPanel);
        jpanel.repaint();
        jpanel.updateUI();
        jpanel.paintAll(jpanel.getGraphics());

    }

    /**
     * Follows the expense pie step by step, but keeps rows whose column 11 is not N, titles the
     * chart with the einnahmen text and draws into the income pie panel.
     */
    private void updateIncomePie(DataboxZeile row) {
        
        // Datum des laufenden Monats (Spalte 4 = Monat, Spalte 5 = Jahr)
        Date datum = TmDatum.getDateFrom_String("01", row.get(4), row.get(5));

        // Datum des nächsten Monats abzüglich 1 Tag
        Date datumLetzteZeile = TmDatum.getLastMonthDate(datum);

        Map<String, TmMapBetrag> mapBetrag = new HashMap<String, TmMapBetrag>();
        TmBetrag betrag = new TmBetrag();

        List<DataboxZeile> alleZeile = this.controller.getData().getTabelle(800, 0).getZeilen();
        for (DataboxZeile dzeile : alleZeile) {
            Date datumZeile = TmDatum.dbToDate(dzeile.get(8));
            if (datumZeile != null) {
                // Ist das Datum gleich oder größer datum (bis dahin läuft die Suche)
                if (!datumZeile.before(datum)) {
                    //  und kleiner der datum letzte Zeile
                    if (!datumZeile.after(datumLetzteZeile)) {

                        // nur Einnahmen berücksichtigen
                        if (!dzeile.get(11).equals("N")) {
                            // Grouped by the column-7 category as in the expense pie, so a
                            // category can appear in both pies.
                            String kategorie = dzeile.get(7);

                            TmBetrag zw = TmBetrag.parseDbToTmbetrag_OhneException(dzeile.get(5));
                            zw.setZeichen(1);

                            TmMapBetrag mb = mapBetrag.get(kategorie);
                            if (mb == null) {
                                mb = new TmMapBetrag(kategorie);
                                mb.plus(zw);
                                mapBetrag.put(kategorie, mb);

                            } else {
                                mb.plus(zw);
                            }
                        }
                    }
                }
            }
        }
        // The list order again fixes the slice and legend order.
        List<TmMapBetrag> liste = TmMapBetrag.getListeSortNachBetrDesc(mapBetrag);

        DefaultPieDataset dataset = new DefaultPieDataset();

        for (TmMapBetrag mb : liste) {
            double value = mb.getBetrag().toDouble();
            String name = mb.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.controller.s("rest");
            }
            dataset.setValue(name, value);
        }

        // Only the title differs from the expense pie; the legend, tooltip and label settings
        // below repeat its choices.
        JFreeChart chart = ChartFactory.createPieChart(
                this.controller.s("einnahmen"), // chart title
                dataset, // data
                true, // include legend
                true,
                false);

        if (this.controller.showOtherFonts()) {
            chart.getTitle().setFont(this.controller.getOtherFont());
            chart.getLegend().setItemFont(this.controller.getOtherFont());
        }

        ChartPanel chartPanel = new ChartPanel(chart);

        LegendTitle legend = chart.getLegend();
        legend.setPosition(RectangleEdge.LEFT);

        if (this.controller.showOtherFonts()) {
            legend.setItemFont(this.controller.getOtherFont());
        }

        PiePlot plot = (PiePlot) chart.getPlot();

        if (this.controller.showOtherFonts()) {
            plot.setLabelFont(this.controller.getOtherFont());
        }

        // keine Verknüpfungslinien von Chart zu Tortenstück
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);

        // Beschriftung auf Tortenstücken
        plot.setLabelGenerator(null);

        plot.setToolTipGenerator(new StandardPieToolTipGenerator(
                "{0} ({2})",
                NumberFormat.getNumberInstance(),
                NumberFormat.getPercentInstance()));

        // The same swap as in the expense pie, into the income pie panel.
        JPanel jpanel = this.incomePiePanel;
        jpanel.removeAll();
        jpanel.setLayout(new BorderLayout());
        jpanel.add(chartPanel);
        jpanel.repaint();
        jpanel.updateUI();
        jpanel.paintAll(jpanel.getGraphics());

    }

    /**
     * Grouped bar chart comparing each expense category's total this month with the previous
     * month. Both months are summed into one map of TmMapBetrag2 entries, the current month into
     * the first amount and the previous month into the second, then written out as two series over
     * the same categories.
     */
    private void updateExpenseBar(DataboxZeile row) {
        
        // Hier wird die Ausgabenvergleichsgrafik erstellt

        // für jede Kategorie sollen in der Map 2 Beträge merken
        Map<String, TmMapBetrag2> mapBetrag = new HashMap<>();

        // Hinzufügen des aktuellen Monats

        // Datum des laufenden Monats (Spalte 4 = Monat, Spalte 5 = Jahr)
        Date datum = TmDatum.getDateFrom_String("01", row.get(4), row.get(5));

        // Datum des nächsten Monats abzüglich 1 Tag
        Date datumLetzteZeile = TmDatum.getLastMonthDate(datum);

        // Column 0 sends this month's sums to each entry's first amount.
        this.fillAmountMap(mapBetrag, datum, datumLetzteZeile, false, 0);

        // Hinzufügen des Vormonats

        Date dateVormonat = TmDatum.getDatum_Plus(datum, 2, -1);
        // The previous month's window runs from its first to its last day and is filled into the
        // same map with column 1, so each category gets one entry holding both amounts. Example:
        // rows of 20 and 30 this month and 40 last month give 50 and 40, drawn as two adjacent
        // bars.
        Date dateLetzteZeileVormonat = TmDatum.getLastMonthDate(dateVormonat);
        fillAmountMap(mapBetrag, dateVormonat, dateLetzteZeileVormonat, false, 1);

        // Sortieren nach Beträgen

        List<TmMapBetrag2> liste = TmMapBetrag2.getListeSortNachBetrDesc(mapBetrag);

        // zunächst Aktuellen Monat einsetzen
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // The month label is the series key. The current month's loop runs first, so it becomes
        // series 0 and is painted red, and the previous month becomes series 1 in blue.
        String labelMonat = TmDatum.get_Monat_YYYY_ausDate(this.controller, datum);
        // The first loop adds the category columns, so the bars appear in the order of this list.
        for (TmMapBetrag2 mb : liste) {
            double value = mb.getBetrag1().toDouble();
            String name = mb.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.controller.s("rest");
            }
            // The row key is the month and the column key the shortened category name; the tooltip
            // generator set below returns that column key.
            dataset.addValue(value, labelMonat, name);
        }

        // dann den Vormonat einsetzen
        labelMonat = TmDatum.get_Monat_YYYY_ausDate(this.controller, dateVormonat);
        // Shortens names exactly as the first loop does, so both months land in the same category
        // column.
        for (TmMapBetrag2 mb : liste) {
            double value = mb.getBetrag2().toDouble();
            String name = mb.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.controller.s("rest");
            }
            dataset.addValue(value, labelMonat, name);
        }

        // Tooltips are requested here, but the renderer's generator is replaced below by
        // OverviewExpenseTooltipGenerator.
        JFreeChart chart = ChartFactory.createBarChart(
                this.controller.s("ausgaben") + " - " + this.controller.s("vergleich_zum_vormonat"), // chart title
                "", // domain axis label
                "", // range axis label
                dataset, // data
                PlotOrientation.VERTICAL,
                true, // include legend
                true, // tooltips?
                false // URLs?
        );

        if (this.controller.showOtherFonts()) {
            chart.getTitle().setFont(this.controller.getOtherFont());
            chart.getLegend().setItemFont(this.controller.getOtherFont());
        }

        ChartPanel chartPanel = new ChartPanel(chart);
        // Sets how large the bar panel asks to be; the row layout still stretches it to the free
        // width and full height.
        chartPanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // Kategorie-Beschriftungen um 45 Grad drehen
        plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);

        if (this.controller.showOtherFonts()) {
            plot.getDomainAxis().setLabelFont(this.controller.getOtherFont());
            plot.getDomainAxis().setTickLabelFont(this.controller.getOtherFont());
        }

        // balken Color
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setSeriesPaint(0, TmColor.RED);
        renderer.setSeriesPaint(1, TmColor.BLUE);
        // A zero item margin puts a category's two month bars side by side with no gap.
        renderer.setItemMargin(0.0);

        // tooltip
        renderer.setToolTipGenerator(new OverviewExpenseTooltipGenerator(this));

        // Daten in das Panel reinhauen
        JPanel jpanel = this.expenseBarPanel;
        // The same swap as in the pie updates, into the expense bar panel.
        jpanel.removeAll();
        jpanel.setLayout(new BorderLayout());
        jpanel.add(chartPanel);
        jpanel.repaint();
        jpanel.updateUI();
        jpanel.paintAll(jpanel.getGraphics());

    }

    /**
     * Works like the expense bar chart, except that fillAmountMap is asked for income rows, the
     * title uses einnahmen, and the series are green for the current month and orange for the
     * previous one.
     */
    private void updateIncomeBar(DataboxZeile row) {
        

        // für jede Kategorie sollen in der Map 2 Beträge merken
        Map<String, TmMapBetrag2> mapBetrag = new HashMap<>();

        // Hinzufügen des aktuellen Monats

        // Datum des laufenden Monats (Spalte 4 = Monat, Spalte 5 = Jahr)
        Date datum = TmDatum.getDateFrom_String("01", row.get(4), row.get(5));

        // Datum des nächsten Monats abzüglich 1 Tag
        Date datumLetzteZeile = TmDatum.getLastMonthDate(datum);

        // Passing true makes fillAmountMap skip rows marked N, matching the income pie's filter.
        this.fillAmountMap(mapBetrag, datum, datumLetzteZeile, true, 0);

        // Hinzufügen des Vormonats

        Date dateVormonat = TmDatum.getDatum_Plus(datum, 2, -1);
        Date dateLetzteZeileVormonat = TmDatum.getLastMonthDate(dateVormonat);
        fillAmountMap(mapBetrag, dateVormonat, dateLetzteZeileVormonat, true, 1);

        // Sortieren nach Beträgen

        List<TmMapBetrag2> liste = TmMapBetrag2.getListeSortNachBetrDesc(mapBetrag);

        // zunächst Aktuellen Monat einsetzen
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // Again, the current month's loop runs first, so it becomes series 0 and takes the green
        // paint set below.
        String labelMonat = TmDatum.get_Monat_YYYY_ausDate(this.controller, datum);
        for (TmMapBetrag2 mb : liste) {
            double value = mb.getBetrag1().toDouble();
            String name = mb.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.controller.s("rest");
            }
            dataset.addValue(value, labelMonat, name);
        }

        // dann den Vormonat einsetzen
        labelMonat = TmDatum.get_Monat_YYYY_ausDate(this.controller, dateVormonat);
        for (TmMapBetrag2 mb : liste) {
            double value = mb.getBetrag2().toDouble();
            String name = mb.getName();
            if (name.length() > 35) {
                name = name.substring(0, 32) + "...";
            }
            if (name.isEmpty()) {
                name = this.controller.s("rest");
            }
            dataset.addValue(value, labelMonat, name);
        }

        JFreeChart chart = ChartFactory.createBarChart(
                this.controller.s("einnahmen") + " - " + this.controller.s("vergleich_zum_vormonat"), // chart title
                "", // domain axis label
                "", // range axis label
                dataset, // data
                PlotOrientation.VERTICAL,
                true, // include legend
                true, // tooltips?
                false // URLs?
        );

        if (this.controller.showOtherFonts()) {
            chart.getTitle().setFont(this.controller.getOtherFont());
            chart.getLegend().setItemFont(this.controller.getOtherFont());
        }

        ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot plot = (CategoryPlot) chart.getPlot();

        // Kategorie-Beschriftungen um 45 Grad drehen
        plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);

        // Schriftarten setzen
        if (this.controller.showOtherFonts()) {
            plot.getDomainAxis().setLabelFont(this.controller.getOtherFont());
            plot.getDomainAxis().setTickLabelFont(this.controller.getOtherFont());
        }

        // balken Color
        BarRenderer renderer = (BarRenderer) plot.getRenderer();

        // Index 0 is the current month and index 1 the previous month, fixed by the order of the
        // two loops above.
        renderer.setSeriesPaint(0, TmColor.GREEN);
        renderer.setSeriesPaint(1, TmColor.ORANGE);
        renderer.setItemMargin(0.0);

        // tooltip
        renderer.setToolTipGenerator(new OverviewIncomeTooltipGenerator(this));

        // Daten in das Panel reinhauen
        JPanel jpanel = this.incomeBarPanel;
        // The same swap as in the other updates, into the income bar panel.
        jpanel.removeAll();
        jpanel.setLayout(new BorderLayout());
        jpanel.add(chartPanel);
        jpanel.repaint();
        jpanel.updateUI();
        jpanel.paintAll(jpanel.getGraphics());

    }

    /**
     * @see tmtemplate.gui.andere.InterfaceWaitCursor
     */
    @Override
    public void setCursorWait() {
        // Only forwards to the controller; this panel keeps no cursor state of its own.
        this.controller.setCursorWait();
    }

    /**
     * @see tmtemplate.gui.andere.InterfaceWaitCursor
     */
    @Override
    public void setCursorDefault() {
        // Forwards to the controller, the counterpart to setCursorWait.
        this.controller.setCursorDefault();
    }

    /*
     * Summiert die Beträge je Kategorie im Zeitraum datum bis datumLetzteTag;
     * column 0 addiert zu Betrag 1, sonst zu Betrag 2.
     * wantEinnahmen wählt Einnahmen oder Ausgaben.
     */
    private void fillAmountMap(Map<String, TmMapBetrag2> mapBetrag,
            Date datum, Date datumLetzteTag, boolean wantEinnahmen, int column) {

        // Read fresh on every call, so each bar chart scans the whole table twice, once per month.
        List<DataboxZeile> alleZeile = this.controller.getData().getTabelle(800, 0).getZeilen();

        for (DataboxZeile dzeile : alleZeile) {
            Date datumZeile = TmDatum.dbToDate(dzeile.get(8));
            // Rows whose date column gives no date are skipped before any comparison.
            if (datumZeile == null) {
                continue;
            }

            // Ist das Datum gleich oder größer datum (bis dahin läuft die Suche)
            if (!datumZeile.before(datum)) {
                //  und kleiner der datum letzte Zeile
                if (!datumZeile.after(datumLetzteTag)) {

                    // Einnahme/Ausgabe abfragen
                    if ((dzeile.get(11).equals("N")) && wantEinnahmen || (dzeile.get(11).equals("J")) && !wantEinnahmen) {

                        // Since && binds tighter than ||, the test reads: (N and income wanted) or
                        // (J and expenses wanted). Rows marked N are left out of income and rows
                        // marked J out of expenses, the same split the pies use.
                        continue;
                    }

                    // Column 7 is the map key, so a category seen in both months shares one entry.
                    String kategorie = dzeile.get(7);

                    TmBetrag zw = TmBetrag.parseDbToTmbetrag_OhneException(dzeile.get(5));
                    zw.setZeichen(1);

                    // Any column other than 0 adds to the second amount, so 1 and 5 behave the
                    // same.
                    TmMapBetrag2 mb = mapBetrag.get(kategorie);
                    if (mb == null) {
                        mb = new TmMapBetrag2(kategorie);

                        if (column == 0) {
                            mb.plus1(zw);
                        } else {
                            mb.plus2(zw);
                        }

                        // The entry is put into the map only when it is new; existing entries are
                        // changed in place through the reference returned by get.
                        mapBetrag.put(kategorie, mb);
                    } else {
                        if (column == 0) {
                            mb.plus1(zw);
                        } else {
                            mb.plus2(zw);
                        }
                    }
                }
            }
        }
    }// end Methode 

}
