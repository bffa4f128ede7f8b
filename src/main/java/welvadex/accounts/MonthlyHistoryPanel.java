/*
 * Draws a line chart of twelve monthly totals, January to December of the year in column 5 of the
 * data row, for up to four series picked with checkboxes. Each checkbox listener calls refresh,
 * which runs rebuildChart under a wait cursor and reports any exception in an error dialog.
 * rebuildChart builds the first day of each month and calls one summing helper per ticked box.
 * Every helper scans all rows of table 800 and adds those dated within that month. The finished
 * ChartPanel replaces whatever chartHolder showed before.
 */
package welvadex.accounts;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.DefaultCategoryDataset;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmColor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;

/**
 * Panel with a line chart of the monthly sums (january to december of the
 * document's year) for the selected expense and income series.
 */
public final class MonthlyHistoryPanel extends javax.swing.JPanel {

    //  Interface specific.
    public static String chartTitle;

    private Controller controller = null;
    private InterfacePanel_Edit editPanel = null;

    /**
     * Document row whose column 5 gives the year of all twelve months; without it rebuildChart
     * draws nothing.
     */
    private DataboxZeile dataRow = null;
    private int lastIndex = -1;
    private String label = null;
    private int offset;
    private boolean initialized = false;


    /**
     * Contructor
     */

    public MonthlyHistoryPanel(
            Controller controller,
            JahresberichtEditPanel dokEdit_panel, DataboxZeile dok,
            int offset,
            String label
    ) {

        // Must run first: it creates the checkboxes and chartHolder that the lines below and
        // rebuildChart use.
        initComponents();

        this.controller = controller;
        this.editPanel = dokEdit_panel;
        this.dataRow = dok;
        this.offset = offset;
        this.label = label;


        //  Einstellungen den Sprachen nach, aber mit Standartwert
        //  vorgeben.

        chartTitle = controller.s("verlauf_nach_monaten");

        // These localized texts replace the defaults from initComponents and also become the
        // series keys and legend entries of the chart.
        allExpensesBox.setText(controller.s("alle_ausgaben"));
        expensesBox.setText(controller.s("ausgaben_(ohne_feste_ausgaben)"));
        allIncomeBox.setText(controller.s("alle_einnahmen"));
        incomeBox.setText(controller.s("einnahmen_(ohne_feste_einnahmen)"));


        // No chart is built here; the boxes start unticked, so the chart first appears when a box
        // fires its listener.
        if (dataRow != null) {

            setDataRow(dataRow);

        }

        this.initialized = true;

    }

    /**
     * Sets the data row, if none is set yet.
     */

    public final void setDataRow(DataboxZeile dok) {

        // Null is ignored, and once a row is held later calls keep it, so only the first non-null
        // row ever counts.
        if (dok == null) {
            return;
        }

        if (this.dataRow == null) {
            this.dataRow = dok;
        }
    }

    /**
     * listener --------------------------------------------------/
     *
     */

    final void refresh() {
        // Entry point for all four checkbox listeners.
        controller.setCursorWait();

        try {
            rebuildChart();
        } catch (Exception ex) {
            // The cursor is reset before the modal dialog opens; the reset after the catch then
            // runs on both paths.
            controller.setCursorDefault();
            javax.swing.JOptionPane.showMessageDialog(null,
                    ex.toString(), controller.s("fehler"),
                    javax.swing.JOptionPane.ERROR_MESSAGE);

        }
        controller.setCursorDefault();
        return;
    }

    /**
     * report --------------------------------------------------/
     *
     */

    private void rebuildChart() {

        // With no row there is no year, so the old chart stays as it is.
        if (dataRow == null) {
            return;
        }

        //  set dataset

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        String monat_string;
        Date monatsersterInDokumentenJahr;
        String monat_dok_lang;
        double wert;

        // One pass per month; each ticked box adds one value per pass, so each shown series has
        // twelve points.
        for (int i = 1; i <= 12; i++) {
            monat_string = i + "";

            // Pads the month to two digits: 3 becomes "03", while 11 stays "11".
            if (monat_string.length() == 1) {
                monat_string = "0" + monat_string;
            }

            // First day of month i in the row's year, built from day "01", the padded month and
            // column 5 as given.
            monatsersterInDokumentenJahr = TmDatum.getDateFrom_String(
                    "01",
                    monat_string,
                    dataRow.get(5)
            );

            //  Monatsnamen übergeben. Wird nur für Labels im Chart benutzt.
            monat_dok_lang = TmUtils.getMonatName(controller, i);

            // Series are added in this fixed order, and the dataset numbers series by first
            // insertion, so series 0 is the first ticked box: with only the two income boxes
            // ticked, all-income is series 0 and incomeBox is series 1.
            if (allExpensesBox.isSelected()) {
                wert = sumAll(monatsersterInDokumentenJahr).toDouble();
                dataset.addValue(wert,
                        allExpensesBox.getText(),
                        monat_dok_lang);
            }
            if (expensesBox.isSelected()) {
                wert = sumNonFixed(monatsersterInDokumentenJahr).toDouble();
                dataset.addValue(wert,
                        expensesBox.getText(),
                        monat_dok_lang);
            }
            // This series uses sumFixed, which sums every income row of the month regardless of
            // column 9.
            if (allIncomeBox.isSelected()) {
                wert = sumFixed(monatsersterInDokumentenJahr).toDouble();
                dataset.addValue(wert,
                        allIncomeBox.getText(),
                        monat_dok_lang);
            }
            // This series uses sumFixedNoDeposit, which leaves out income rows with "J" in column
            // 9.
            if (incomeBox.isSelected()) {
                wert = sumFixedNoDeposit(monatsersterInDokumentenJahr).toDouble();
                dataset.addValue(wert,
                        incomeBox.getText(),
                        monat_dok_lang);
            }

        }

        //  create chart

        JFreeChart chart = ChartFactory.createLineChart(
                controller.s("verlauf_nach_monaten"),
                "",
                "",
                dataset,
                PlotOrientation.VERTICAL,
                true,
                true,
                false);

        //   Font anpassen.

        if (controller.showOtherFonts()) {
            // The legend exists because createLineChart was asked for one, so getLegend does not
            // return null here.
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        ChartPanel cp = new ChartPanel(chart);
        cp.setPreferredSize(new java.awt.Dimension(300, 400));

        //  Linienfarben ändern

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // Colours follow series position, not the box: in the income-only case green goes to
        // all-income and blue to incomeBox, while the settings for positions without a series go
        // unused.
        plot.getRenderer().setSeriesPaint(0, TmColor.GREEN);
        plot.getRenderer().setSeriesPaint(1, TmColor.BLUE);
        plot.getRenderer().setSeriesPaint(2, TmColor.ORANGE);
        plot.getRenderer().setSeriesPaint(3, TmColor.RED);

        // All four positions get the same 3.0 line width, so the width does not depend on which
        // boxes are ticked.
        plot.getRenderer().setSeriesStroke(0, new java.awt.BasicStroke(3.0f));
        plot.getRenderer().setSeriesStroke(1, new java.awt.BasicStroke(3.0f));
        plot.getRenderer().setSeriesStroke(2, new java.awt.BasicStroke(3.0f));
        plot.getRenderer().setSeriesStroke(3, new java.awt.BasicStroke(3.0f));


        //   Font anpassen.

        if (controller.showOtherFonts()) {
            CategoryAxis axis = plot.getDomainAxis();
            axis.setTickLabelFont(controller.getOtherFontSmall());
        }

        //  show chart
        chartHolder.removeAll();
        // Replaces the GroupLayout from initComponents so that the single ChartPanel fills the
        // whole holder.
        chartHolder.setLayout(new java.awt.BorderLayout());
        chartHolder.add(cp);
        chartHolder.repaint();
        // These calls redraw the holder straight after the old content is swapped for the new
        // chart.
        chartHolder.updateUI();
        chartHolder.paintAll(chartHolder.getGraphics());


    }

    /**
     * helper --------------------------------------------------/
     */
    private TmBetrag sumAll(Date monatsersterInJahr) {

        // Sums the expense rows (column 11 not "J") dated from the first to the last day of the
        // month, with both ends included because only before and after exclude a row. Rows of 1
        // and 15 March at 10.00 and 5.50, plus an income row of 100.00, give 15.50 for March.
        TmBetrag summe_ausgaben = new TmBetrag();
        Date monatsletzterInJahr = TmDatum.getLastMonthDate(monatsersterInJahr);
        Date aktuelles_datum_dbformat;
        TmBetrag aktueller_betrag;

        // Every helper fetches and scans the whole table again, so one rebuild with all four boxes
        // ticked makes 48 full scans.
        List belegzeilen = controller.getData().getTabelle(800, 0).getZeilen();

        for (Iterator drows = belegzeilen.iterator(); drows.hasNext();) {

            DataboxZeile aktuelle_zeile = (DataboxZeile) drows.next();

            // Column 8 holds the date; a row whose date does not parse to a Date is skipped.
            aktuelles_datum_dbformat = TmDatum.dbToDate(aktuelle_zeile.get(8));

            if (aktuelles_datum_dbformat == null) {
                continue;
            } else if (aktuelles_datum_dbformat.before(monatsersterInJahr)) {
                continue;
            } else if (aktuelles_datum_dbformat.after(monatsletzterInJahr)) {
                continue;
            }

            // A null in column 11 throws here; refresh catches the exception and shows the error
            // dialog.
            if (aktuelle_zeile.get(11).equals("J")) {
                continue;   // Wenn Einnahmen
            }

            // Column 5 holds the amount; each amount gets setZeichen(1) before adding, so all rows
            // enter the sum with the same sign setting.
            aktueller_betrag = TmBetrag.parseDbToTmbetrag_OhneException(aktuelle_zeile.get(5));
            aktueller_betrag.setZeichen(1);
            summe_ausgaben = summe_ausgaben.plus(aktueller_betrag);

        }

        return summe_ausgaben;
    }

    /**
     * Works like sumAll but also skips expense rows with "J" in column 9: rows of 10.00 and 5.50
     * in March, with the 5.50 row flagged, give 10.00.
     */
    private TmBetrag sumNonFixed(Date monatsersterInJahr) {

        TmBetrag summe_ausgaben = new TmBetrag();
        Date monatsletzterInJahr = TmDatum.getLastMonthDate(monatsersterInJahr);
        Date aktuelles_datum_dbformat;
        TmBetrag aktueller_betrag;

        List belegzeilen = controller.getData().getTabelle(800, 0).getZeilen();

        for (Iterator drows = belegzeilen.iterator(); drows.hasNext();) {

            DataboxZeile aktuelle_zeile = (DataboxZeile) drows.next();

            aktuelles_datum_dbformat = TmDatum.dbToDate(aktuelle_zeile.get(8));

            if (aktuelles_datum_dbformat == null) {
                continue;
            } else if (aktuelles_datum_dbformat.before(monatsersterInJahr)) {

                continue;
            } else if (aktuelles_datum_dbformat.after(monatsletzterInJahr)) {
                continue;
            }

            if (aktuelle_zeile.get(11).equals("J")) {
                continue;   // Wenn Einnahmen
            }

            if (aktuelle_zeile.get(9).equals("J")) {
                continue;   // Wenn feste Ausgabe
            }

            aktueller_betrag = TmBetrag.parseDbToTmbetrag_OhneException(aktuelle_zeile.get(5));
            aktueller_betrag.setZeichen(1);
            summe_ausgaben = summe_ausgaben.plus(aktueller_betrag);

        }

        return summe_ausgaben;
    }

    /**
     * Sums every income row of the month, those with "J" in column 11, whatever column 9 holds; it
     * feeds the all-income series.
     */
    private TmBetrag sumFixed(Date monatsersterInJahr) {

        TmBetrag summe_ausgaben = new TmBetrag();
        Date monatsletzterInJahr = TmDatum.getLastMonthDate(monatsersterInJahr);
        Date aktuelles_datum_dbformat;
        TmBetrag aktueller_betrag;

        List belegzeilen = controller.getData().getTabelle(800, 0).getZeilen();

        for (Iterator drows = belegzeilen.iterator(); drows.hasNext();) {

            DataboxZeile aktuelle_zeile = (DataboxZeile) drows.next();

            aktuelles_datum_dbformat = TmDatum.dbToDate(aktuelle_zeile.get(8));

            if (aktuelles_datum_dbformat == null) {
                continue;
            } else if (aktuelles_datum_dbformat.before(monatsersterInJahr)) {
                continue;
            } else if (aktuelles_datum_dbformat.after(monatsletzterInJahr)) {
                continue;
            }

            // nur Einnahmen
            if (aktuelle_zeile.get(11).equals("J")) {
                aktueller_betrag = TmBetrag.parseDbToTmbetrag_OhneException(aktuelle_zeile.get(5));
                aktueller_betrag.setZeichen(1);
                summe_ausgaben = summe_ausgaben.plus(aktueller_betrag);
            }
        }

        return summe_ausgaben;
    }

    /**
     * Sums the month's income rows whose column 9 is not "J": an unflagged 200.00 and a flagged
     * 50.00 give 200.00, where sumFixed gives 250.00.
     */
    private TmBetrag sumFixedNoDeposit(Date monatsersterInJahr) {

        TmBetrag summe_ausgaben = new TmBetrag();
        Date monatsletzterInJahr = TmDatum.getLastMonthDate(monatsersterInJahr);
        Date aktuelles_datum_dbformat;
        TmBetrag aktueller_betrag;

        List belegzeilen = controller.getData().getTabelle(800, 0).getZeilen();

        for (Iterator drows = belegzeilen.iterator(); drows.hasNext();) {

            DataboxZeile aktuelle_zeile = (DataboxZeile) drows.next();

            aktuelles_datum_dbformat = TmDatum.dbToDate(aktuelle_zeile.get(8));

            if (aktuelles_datum_dbformat == null) {
                continue;
            } else if (aktuelles_datum_dbformat.before(monatsersterInJahr)) {
                continue;
            } else if (aktuelles_datum_dbformat.after(monatsletzterInJahr)) {
                continue;
            }

            // nur Einnahmen
            if (aktuelle_zeile.get(11).equals("J")) {

                // Checked only inside the income branch, so column 9 of an expense row is never
                // read here.
                if (aktuelle_zeile.get(9).equals("J")) {
                    continue;   // Wenn feste Einnahme
                }

                aktueller_betrag = TmBetrag.parseDbToTmbetrag_OhneException(aktuelle_zeile.get(5));
                aktueller_betrag.setZeichen(1);
                summe_ausgaben = summe_ausgaben.plus(aktueller_betrag);
            }
        }

        return summe_ausgaben;
    }

    /**
     * InitComponents
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Each checkbox gets its own listener, and all four only call refresh, so every toggle
        // redraws all ticked series.
        checkPanel = new javax.swing.JPanel();
        allExpensesBox = new javax.swing.JCheckBox();
        expensesBox = new javax.swing.JCheckBox();
        allIncomeBox = new javax.swing.JCheckBox();
        incomeBox = new javax.swing.JCheckBox();
        chartHolder = new javax.swing.JPanel();

        // German default texts, which the constructor replaces with localized ones.
        allExpensesBox.setText("Alle Ausgaben");
        allExpensesBox.addActionListener(new AllExpensesListener(this));


        expensesBox.setText("Ausgaben (ohne feste Ausgaben)");
        expensesBox.addActionListener(new ExpensesListener(this));


        allIncomeBox.setText("Alle Einnahmen");
        allIncomeBox.addActionListener(new AllIncomeListener(this));


        incomeBox.setText("Einnahmen (ohne feste Einnahmen)");
        incomeBox.addActionListener(new IncomeListener(this));


        javax.swing.GroupLayout checkPanelLayout = new javax.swing.GroupLayout(checkPanel);
        checkPanel.setLayout(checkPanelLayout);
        checkPanelLayout.setHorizontalGroup(
                checkPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(checkPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(checkPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(allExpensesBox)
                                        .addComponent(expensesBox)
                                        .addComponent(allIncomeBox)
                                        .addComponent(incomeBox))
                                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        checkPanelLayout.setVerticalGroup(
                checkPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(checkPanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(allExpensesBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(expensesBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(allIncomeBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(incomeBox)
                                .addContainerGap(373, Short.MAX_VALUE))
        );

        // The white background shows while no chart has been drawn; rebuildChart later replaces
        // this GroupLayout.
        chartHolder.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout chartHolderLayout = new javax.swing.GroupLayout(chartHolder);
        chartHolder.setLayout(chartHolderLayout);
        chartHolderLayout.setHorizontalGroup(
                chartHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 692, Short.MAX_VALUE)
        );
        chartHolderLayout.setVerticalGroup(
                chartHolderLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(checkPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(chartHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(checkPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(chartHolder, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap())
        );
    }//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox allExpensesBox;
    private javax.swing.JCheckBox allIncomeBox;
    private javax.swing.JPanel chartHolder;
    private javax.swing.JPanel checkPanel;
    private javax.swing.JCheckBox expensesBox;
    private javax.swing.JCheckBox incomeBox;
    // End of variables declaration//GEN-END:variables

}
