/*
 * Shows one month's expenses from table 800: a summary with totals, a percentage and a pie chart,
 * next to a bar chart of expenses per category. The constructor builds the Swing layout and fills
 * the translated labels. It then calls refresh if a row is given. refresh drives updatePieChart
 * and updateBarChart. Both read the row's columns 4 and 5 to fix the month, scan every expense row
 * in that month and rebuild their chart panel from scratch. The two updates share only the
 * controller and the widget fields, so either can be run on its own with the same row.
 */
package welvadex.chart;

import java.awt.BorderLayout;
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
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmColor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmMapBetrag2;

public class UnnecessaryExpensesPanel extends javax.swing.JPanel {

    /**
     * Static, so every instance shares it; each constructor overwrites it with the current
     * translation.
     */
    public static String unnecessaryTitle;

    private Controller controller;
    private InterfacePanel_Edit editPanel; // Achtung, ist MonatsberichtEditPanel !
    private DataboxZeile row;
    private int index;
    private String name;
    private int selectedIndex = -1;
    /**
     * Stays false through the constructor's first refresh and is set true only as the
     * constructor's last step.
     */
    private boolean initialized = false;
    private javax.swing.JLabel allExpensesLabel;
    private javax.swing.JLabel unnecessaryLabel;
    private javax.swing.JLabel currencyLabel;
    private javax.swing.JLabel currencyLabelSecond;
    private javax.swing.JLabel percentLabel;
    private javax.swing.JPanel chartsPanel;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JPanel summaryPanel;
    private javax.swing.JPanel pieChartPanel;
    private javax.swing.JPanel barChartPanel;
    private javax.swing.JTextField allExpensesField;
    private javax.swing.JTextField unnecessaryField;
    private javax.swing.JTextField percentField;

    /**
     * Creates new form UnnecessaryExpensesPanel
     */
    public UnnecessaryExpensesPanel(Controller controller, MonatsberichtEditPanel editPanel, DataboxZeile row, int index, String name) {

        // Widgets are created before any layout refers to them; the GroupLayout calls below need
        // the instances.
        chartsPanel = new javax.swing.JPanel();
        summaryPanel = new javax.swing.JPanel();
        allExpensesLabel = new javax.swing.JLabel();
        unnecessaryLabel = new javax.swing.JLabel();
        allExpensesField = new javax.swing.JTextField();
        unnecessaryField = new javax.swing.JTextField();
        currencyLabel = new javax.swing.JLabel();
        currencyLabelSecond = new javax.swing.JLabel();
        percentField = new javax.swing.JTextField();
        percentLabel = new javax.swing.JLabel();
        pieChartPanel = new javax.swing.JPanel();
        barChartPanel = new javax.swing.JPanel();
        bottomPanel = new javax.swing.JPanel();

        // Two equal rows: the charts area on top, bottomPanel underneath.
        this.setLayout(new java.awt.GridLayout(2, 1));

        allExpensesLabel.setText("Alle Ausgaben:");

        unnecessaryLabel.setText("Unnötige Ausgaben:");

        allExpensesField.setEditable(false);
        // Placeholder texts here are replaced by translated or empty texts once the controller is
        // stored.
        allExpensesField.setText("jTextField1");

        unnecessaryField.setEditable(false);
        unnecessaryField.setText("jTextField2");

        currencyLabel.setText("jLabel4");

        currencyLabelSecond.setText("jLabel5");

        percentField.setEditable(false);
        percentField.setText("100");

        percentLabel.setText("%");

        // The 164-pixel minimum height keeps room for the pie; updatePieChart later replaces this
        // layout with a BorderLayout.
        javax.swing.GroupLayout pieChartPanelLayout = new javax.swing.GroupLayout(pieChartPanel);
        pieChartPanel.setLayout(pieChartPanelLayout);
        pieChartPanelLayout.setHorizontalGroup(
            pieChartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        pieChartPanelLayout.setVerticalGroup(
            pieChartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 164, Short.MAX_VALUE)
        );

        // Labels are right-aligned in one column, with amount fields, currency signs and the
        // percent field to their right, and the pie panel spanning the full width below them.
        javax.swing.GroupLayout summaryPanelLayout = new javax.swing.GroupLayout(summaryPanel);
        summaryPanel.setLayout(summaryPanelLayout);
        summaryPanelLayout.setHorizontalGroup(
            summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(summaryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(summaryPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(unnecessaryLabel)
                            .addComponent(allExpensesLabel))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(allExpensesField, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                            .addComponent(unnecessaryField))
.addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(currencyLabel)
                            .addComponent(currencyLabelSecond))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(percentField, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(percentLabel)
                        .addGap(0, 42, Short.MAX_VALUE))
                    .addComponent(pieChartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        summaryPanelLayout.setVerticalGroup(
            summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(summaryPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(allExpensesLabel)
                    .addComponent(allExpensesField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(currencyLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(summaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(unnecessaryLabel)
                    .addComponent(unnecessaryField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(currencyLabelSecond)
                    .addComponent(percentField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(percentLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pieChartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // White background, matching the chart area while no bar chart is shown.
        barChartPanel.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout barChartPanelLayout = new javax.swing.GroupLayout(barChartPanel);
        barChartPanel.setLayout(barChartPanelLayout);
        barChartPanelLayout.setHorizontalGroup(
            barChartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 127, Short.MAX_VALUE)
        );
        barChartPanelLayout.setVerticalGroup(
            barChartPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout chartsPanelLayout = new javax.swing.GroupLayout(chartsPanel);
        chartsPanel.setLayout(chartsPanelLayout);
        // The summary keeps its preferred width and the bar chart takes all remaining horizontal
        // space.
        chartsPanelLayout.setHorizontalGroup(
            chartsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(chartsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(summaryPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(barChartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        chartsPanelLayout.setVerticalGroup(
            chartsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(chartsPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(chartsPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(summaryPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(barChartPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        this.add(chartsPanel);

        // Only an empty 670x298 gap layout; nothing is added to this panel in this class.
        javax.swing.GroupLayout bottomPanelLayout = new javax.swing.GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 670, Short.MAX_VALUE)
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 298, Short.MAX_VALUE)
        );

        this.add(bottomPanel);

        // These fields must be set before refresh below, because both chart updates read the
        // controller.
        this.controller = controller;
        this.editPanel = editPanel;
        this.row = row;
        this.index = index;
        this.name = name;

        // Texte übersetzen und anzeigen:
        unnecessaryTitle = controller.s("unnoetige_ausgaben");
        allExpensesLabel.setText(controller.s("alle_ausgaben") + ":");
        unnecessaryLabel.setText(controller.s("unnoetige_ausgaben") + ":");
        currencyLabel.setText(controller.getWaehrungszeichen());
        currencyLabelSecond.setText(controller.getWaehrungszeichen());
        // Cleared so that no placeholder text remains visible when no row is given.
        allExpensesField.setText("");
        unnecessaryField.setText("");
        percentField.setText("");

        // With a null row the panel shows empty fields and empty chart areas until refresh is
        // called from outside.
        if (row != null) {
            refresh(row);
        }
        initialized = true;
    }

    /**
     * Can be called again for another row; each call replaces both charts and the summary fields.
     */
    public final void refresh(DataboxZeile zeile) {

        // Gibt es den Datensatz überhaupt?
        if (zeile == null) {
            return;
        }

        // Any exception in either update is only logged. If the pie update throws, the bar chart
        // is not updated and keeps its previous content.
        try {
            updatePieChart(zeile);
            updateBarChart(zeile);
        } catch (Exception ex) {
            Logger.getLogger(UnnecessaryExpensesPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    } // Ende Methode refresh()

    /**
     * Tortendiagramm: unnötige Ausgaben gegenüber dem Rest im Monat
     */
    private void updatePieChart(DataboxZeile zeile) {
        // Grenzdatum setzen
        Date datumStart = TmDatum.getDateFrom_String("01", zeile.get(4), zeile.get(5));
        // The window runs from the first day of the month to the date returned by
        // getLastMonthDate.
        Date datumEnde = TmDatum.getLastMonthDate(datumStart);
        
        // Both accumulators start from a fresh TmBetrag, and plus returns a new value that is
        // reassigned on each step.
        TmBetrag betrAlleAusgaben = new TmBetrag();
        TmBetrag betrUnnoetig = new TmBetrag();
        Date date;
        TmBetrag betrag;
        // Tabelle 800: Ausgaben
        for (DataboxZeile zeile2 : controller.getData().getTabelle(800, 0).getZeilen()) {
            // Gültig im Monat/Jahr ?
            date = TmDatum.dbToDate(zeile2.get(8)); // Datum
            // Both bounds are inclusive: a row dated exactly on the first or the last day counts.
            // Rows with an unreadable date are dropped.
            if (date == null || date.before(datumStart) || date.after(datumEnde)) {
                continue;
            }
            // Betrag:
            if (zeile2.get(11).equals("J")) {
                // Rows marked "J" in column 11 are left out of both totals, so they affect neither
                // the pie nor the percentage.
                continue;
            }
            // An unparsable amount does not abort the loop, because this parse variant does not
            // throw.
            betrag = TmBetrag.parseDbToTmbetrag_OhneException(zeile2.get(5));
            // Setting the sign to 1 makes every row add with the same sign, whatever sign the
            // stored amount has.
            betrag.setZeichen(1);
            betrAlleAusgaben = betrAlleAusgaben.plus(betrag);
            // nur unnötige Ausgaben
            if (!zeile2.get(12).equals("J")) {
                // Only rows marked "J" in column 12 go into the unnecessary total, which is always
                // a subset of the overall total.
                continue;
            }
            betrUnnoetig = betrUnnoetig.plus(betrag);
        }
        // The two slices are unnecessary and rest, so together they make up the whole month's
        // total.
        TmBetrag betrRest = betrAlleAusgaben.minus(betrUnnoetig);
        
        //Erzeugung derDatenreihen (PieDataset)
        DefaultPieDataset pieDataset = new DefaultPieDataset();
        double val_Unnoetig = betrUnnoetig.toDouble();
        double val_Rest = betrRest.toDouble();
        pieDataset.setValue(controller.s("unnoetige_ausgaben"), val_Unnoetig);
        pieDataset.setValue(controller.s("rest"), val_Rest);
        
        // Both amount fields are filled before the zero check, so they show the totals even when
        // no percentage is drawn.
        allExpensesField.setText(betrAlleAusgaben.getTmbetragToGui(controller));
        unnecessaryField.setText(betrUnnoetig.getTmbetragToGui(controller));
        // With zero total expenses the method returns before dividing, with the percent field and
        // the pie panel emptied.
        if (betrAlleAusgaben.istGleich(new TmBetrag())) {
            percentField.setText("");
            pieChartPanel.removeAll();
            pieChartPanel.repaint();
            return;
        }
        // Example: 30 unnecessary out of 120 total gives 30 × 100 = 3000, then 3000 / 120 = 25,
        // formatted like an amount for the field.
        String strAnteil = betrUnnoetig.multiplizieren(100L).dividieren(betrAlleAusgaben).getTmbetragToGui(controller);
        percentField.setText(strAnteil);
        
        // Erzeugen der Tortendiagramm selbst
        JFreeChart chart = ChartFactory.createPieChart("", pieDataset, true, true, false);
        // The title and the legend get the alternative font only when the controller asks for it.
        if (controller.showOtherFonts()) {
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }
        
        // Erzeugen der Auswertefläche
        ChartPanel chartPanel = null;
        chartPanel = new ChartPanel(chart);
        // The small preferred size does not limit the pie, because the BorderLayout below
        // stretches the chart panel to fill pieChartPanel.
        chartPanel.setPreferredSize(new java.awt.Dimension(100, 100));
        
        // Legende = Zuordnung der Datenreihen zu  den Farbfächern
        LegendTitle legende = chart.getLegend();
        // The legend is placed under the pie, so the slice names appear there instead of on the
        // slices.
        legende.setPosition(RectangleEdge.BOTTOM);
        if (controller.showOtherFonts()) {
            legende.setItemFont(controller.getOtherFont());
        }
        
        // Detailgestaltung des Diagramms  .. hier : KreisDiagramm
        PiePlot piePlot = (PiePlot) chart.getPlot();
        if (controller.showOtherFonts()) {
            piePlot.setLabelFont(controller.getOtherFont());
        }
        piePlot.setLabelLinksVisible(false);
        piePlot.setOutlineVisible(false);
        // With no label generator the slices carry no text; names and shares show only through the
        // legend and the tooltip.
        piePlot.setLabelGenerator(null);
        // In the pattern, {0} is the slice key and {2} is its share of the total, formatted by the
        // percent instance. For example, 30 of 120 shows "… - 25%" in the default locale's format.
        StandardPieToolTipGenerator pieToolTipGen = new StandardPieToolTipGenerator("{0} - {2}",
                NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance());

        piePlot.setToolTipGenerator(pieToolTipGen);
        
        // Ziel:Anzeige Fenster
        JPanel panel = this.pieChartPanel;
        // The old chart is removed first, so repeated refreshes never stack several charts in the
        // panel.
        panel.removeAll(); // alle Komponenten des Panels löschen
        panel.setLayout(new BorderLayout());
        panel.add(chartPanel);
        panel.repaint();
        panel.updateUI();
        // Forces an immediate paint with the panel's current graphics rather than waiting for the
        // next repaint cycle.
        panel.paintAll(panel.getGraphics());
    } // end sub updatePieChart

    /**
     * Balkendiagramm: Ausgaben und davon unnötige Ausgaben je Kategorie
     */
    private void updateBarChart(DataboxZeile zeile) {
        // Grenzdatum setzen
        Date datumStart = TmDatum.getDateFrom_String("01", zeile.get(4), zeile.get(5));
        // Same month window as updatePieChart, so both charts cover the same rows.
        Date datumEnde = TmDatum.getLastMonthDate(datumStart);


        TmMapBetrag2 mapEintrag;
        // Keys are category names from column 6; each value accumulates two amounts for one
        // category.
        Map map = new HashMap();
        Date date;
        TmBetrag betrag;
        String key; // Categoryname
        // Tabelle 800: Ausgaben
        for (DataboxZeile zeile2 : controller.getData().getTabelle(800, 0).getZeilen()) {
            // Gültig im Monat/Jahr ?
            date = TmDatum.dbToDate(zeile2.get(8)); // Datum
            // Same inclusive date filter as the pie, so the bar totals add up to the pie's total.
            if (date == null || date.before(datumStart) || date.after(datumEnde)) {
                continue;
            }
            // Betrag:
            if (zeile2.get(11).equals("J")) {
                // Rows marked "J" in column 11 are excluded here too, keeping both charts
                // consistent.
                continue;
            }
            key = zeile2.get(6); // Kategoriename
            betrag = TmBetrag.parseDbToTmbetrag_OhneException(zeile2.get(5));
            // Same sign setting as in the pie, so per-category sums match the overall total.
            betrag.setZeichen(1);
            // The first row of a category creates its entry; later rows add to the existing entry.
            // Both branches add the same amounts.
            mapEintrag = (TmMapBetrag2) map.get(key);
            if (mapEintrag == null) {
                mapEintrag = new TmMapBetrag2(key);
                // Amount 1 takes every counted row; amount 2 only the rows marked "J" in column
                // 12.
                mapEintrag.plus1(betrag); // Betrag 1 = Alle Ausgaben
                if (zeile2.get(12).equals("J")) {
                    mapEintrag.plus2(betrag); // Betrag 2 = unnötig
                }
                // The entry is stored only on creation; later updates change the stored object in
                // place.
                map.put(key, mapEintrag);
            } else {
                mapEintrag.plus1(betrag); // Betrag 1 = Alle Ausgaben
                if (zeile2.get(12).equals("J")) {
                    mapEintrag.plus2(betrag); // Betrag 2 = unnötig
                }
            }
        } // for
        // Liste holen:
        List list = TmMapBetrag2.getListeSortNachBetrDesc(map);

        // Einlesen Daten in einbzuziehen in das Balkendiagramm
        DefaultCategoryDataset catDataSet = new DefaultCategoryDataset();
        // The sorted list fixes the column order, because DefaultCategoryDataset keeps columns in
        // the order they are first added.
        TmMapBetrag2 mapBetrag;
        TmBetrag tmBetrag;
        String categoryKey; // Betrag
        double zahlenwert;
        // alle Ausgaben (Betrag 1)
        for (int i = 0; i < list.size(); i++) {
            // This first pass creates series 0, so "ausgaben" gets the blue series paint set
            // below.
            mapBetrag = (TmMapBetrag2) list.get(i);
            tmBetrag = mapBetrag.getBetrag1();
            zahlenwert = tmBetrag.toDouble();
            categoryKey = mapBetrag.getName();
            // Example: a 40-character name becomes its first 32 characters plus "...", which is 35
            // characters in total. A name of exactly 35 characters stays unchanged.
            if (categoryKey.length() > 35) { // Bei zu langen Strings - Truncate
                categoryKey = categoryKey.substring(0, 32) + "...";
            }
            // An empty category name is shown under the translated "rest" label rather than as an
            // unlabeled column.
            if (categoryKey.isEmpty()) {
                categoryKey = controller.s("rest");
            }
            // werteReihe = alle Ausgaben, Objekt reihe, categoryKey = key = Category 
            catDataSet.addValue(zahlenwert, controller.s("ausgaben"), categoryKey);
        }
        // Betrag 2 unnötige Ausgaben
        for (int i = 0; i < list.size(); i++) {
            // This second pass creates series 1 and reuses the existing columns. It gives the red
            // bar for each category.
            mapBetrag = (TmMapBetrag2) list.get(i);
            tmBetrag = mapBetrag.getBetrag2();
            zahlenwert = tmBetrag.toDouble();
            categoryKey = mapBetrag.getName();
            // The key must be derived exactly as in the first pass; otherwise the unnecessary bar
            // would land in a separate column from its category's total.
            if (categoryKey.length() > 35) { // Bei zu langen Strings - Truncate
                categoryKey = categoryKey.substring(0, 32) + "...";
            }
            if (categoryKey.isEmpty()) {
                categoryKey = controller.s("rest");
            }
            // Categories with no unnecessary expenses still get an entry, using amount 2 of their
            // map entry.
            catDataSet.addValue(zahlenwert, controller.s("davon_unnoetig"), categoryKey);
        }

        // Erzeugen des Balkendiagramms
        String o_Title = ""; // Titel

        // The title and both axis labels are empty strings, so only the category tick labels and
        // the legend carry text.
        JFreeChart chart = ChartFactory.createBarChart(o_Title, "", "", catDataSet,
                PlotOrientation.VERTICAL, true, true, false);
        if (controller.showOtherFonts()) {
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        // Erzeugen der Auswertefläche
        ChartPanel chartPanel = null;
        chartPanel = new ChartPanel(chart);
        // Preferred size 300 wide and 263 high; the BorderLayout below stretches it to fill
        // barChartPanel.
        chartPanel.setPreferredSize(new java.awt.Dimension(300, 263)); // Breite, Höhe

        // Gestaltung einiger Bereiche
        // Gestaltung des Diagramms  .. hier : Balkendiagramm
        CategoryPlot catPlot = (CategoryPlot) chart.getPlot();
        // Beschriftung der x-Achse schräg statt horizontal
        catPlot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        // The alternative font is applied to the axis label and to the tilted category names.
        if (controller.showOtherFonts()) {
            catPlot.getDomainAxis().setLabelFont(controller.getOtherFont());
            catPlot.getDomainAxis().setTickLabelFont(controller.getOtherFont());
        }
        BarRenderer rend = (BarRenderer) catPlot.getRenderer();
        // The series indexes follow the order of the two loops above: 0 is all expenses, 1 is the
        // unnecessary part.
        rend.setSeriesPaint(0, TmColor.BLUE);
        rend.setSeriesPaint(1, TmColor.RED);
        // Zero margin makes the two bars of a category touch, so the unnecessary bar sits directly
        // beside its total.
        rend.setItemMargin(0.0D);
        // The tooltip shows the possibly truncated column key, not the full category name.
        rend.setToolTipGenerator(new BarTooltipGenerator(this));

        JPanel panel = this.barChartPanel;
        // Clearing first keeps each refresh to exactly one chart in the panel.
        panel.removeAll(); // alle Komponenten des Panels löschen
        panel.setLayout(new BorderLayout());
        panel.add(chartPanel);
        panel.repaint();
        panel.updateUI();
        // Paints right away, as in updatePieChart, instead of relying on the repaint queued above.
        panel.paintAll(panel.getGraphics());
    } // end sub updateBarChart
}
