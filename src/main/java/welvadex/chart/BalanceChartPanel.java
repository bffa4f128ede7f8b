/*
 * Draws a line chart of one month's bookings day by day, with up to four series chosen by check
 * boxes. The constructor builds a column of check boxes beside an empty white chart area. Each
 * check box listener calls refreshChart, which wraps buildChart with a wait cursor and an error
 * dialog. buildChart takes the month and year from the report row. For every day of that month and
 * every selected box, it calls one of four sum methods, and each one scans all rows of table 800
 * for bookings on that exact day. The finished chart replaces whatever the chart area held before.
 */
package welvadex.chart;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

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

/**
 * Diagramm-Panel für den Tagesverlauf von Einnahmen/Ausgaben.
 */
public final class BalanceChartPanel extends JPanel {

    /**
     * Static, so every panel shares one value; each new panel overwrites it with the localized
     * title.
     */
    public static String title;
    private Controller controller;
    private InterfacePanel_Edit editPanel;
    /**
     * Report row whose columns 4 and 5 are passed as month and year when buildChart dates each
     * day; while it is null, buildChart draws nothing.
     */
    private DataboxZeile row;
    private String name;
    private int index;
    private int selectedDay = -1;
    private boolean initialized = false;
    /**
     * Each box both switches its series on and supplies, through its text, the series key and
     * legend label; two boxes with equal text would write into one series.
     */
    private JCheckBox allExpensesBox;
    private JCheckBox expensesBox;
    private JCheckBox allIncomeBox;
    private JCheckBox incomeBox;
    private JPanel checkboxPanel;
    /**
     * Starts with an empty GroupLayout; buildChart swaps in a BorderLayout that holds the
     * ChartPanel.
     */
    private JPanel chartContainer;

    /**
     * Erzeugt das Diagramm-Panel.
     * 
     * @param controller Controller Referenz.
     * @param editPanel Verwendendes EditPanel.
     * @param row Zeile mit Auswertungsmonat.
     */
    public BalanceChartPanel(Controller controller, MonatsberichtEditPanel editPanel,
            DataboxZeile row, int index, String name) {
        checkboxPanel = new javax.swing.JPanel();
        allExpensesBox = new javax.swing.JCheckBox();
        expensesBox = new javax.swing.JCheckBox();
        allIncomeBox = new javax.swing.JCheckBox();
        incomeBox = new javax.swing.JCheckBox();
        chartContainer = new javax.swing.JPanel();

        // These labels last only until the constructor sets the localized texts further down.
        allExpensesBox.setText("Alle Ausgaben");
        // Each box has its own listener class, but all four only call refreshChart, so any toggle
        // rebuilds the chart from every box that is currently selected.
        allExpensesBox.addActionListener(new AllExpensesListener(this));

        expensesBox.setText("Ausgaben (ohne feste Ausgaben)");
        expensesBox.addActionListener(new ExpensesNoFixedListener(this));

        allIncomeBox.setText("Alle Einnahmen");
        allIncomeBox.addActionListener(new AllIncomeListener(this));

        incomeBox.setText("Einnahmen (ohne feste Einnahmen)");
        incomeBox.addActionListener(new IncomeNoFixedListener(this));

        // Boxes stack in one left-aligned column; the trailing vertical gap of at least 373
        // absorbs extra height, so the boxes stay together at the top.
        javax.swing.GroupLayout checkboxPanelLayout = new javax.swing.GroupLayout(checkboxPanel);
        checkboxPanel.setLayout(checkboxPanelLayout);
        checkboxPanelLayout
                .setHorizontalGroup(checkboxPanelLayout.createParallelGroup(
                        javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(checkboxPanelLayout.createSequentialGroup().addContainerGap()
                                .addGroup(checkboxPanelLayout
                                        .createParallelGroup(
                                                javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(allExpensesBox).addComponent(expensesBox)
                                        .addComponent(allIncomeBox).addComponent(incomeBox))
                                .addContainerGap(
                                        javax.swing.GroupLayout.DEFAULT_SIZE
                                        , Short.MAX_VALUE)));
        checkboxPanelLayout
                .setVerticalGroup(checkboxPanelLayout
                        .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(checkboxPanelLayout.createSequentialGroup().addContainerGap()
                                .addComponent(allExpensesBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(expensesBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(
                                        allIncomeBox)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(incomeBox).addContainerGap(373,
                                        
                                        Short.MAX_VALUE)));

        // Stays white and empty until a check box fires refreshChart; nothing draws into it from
        // the constructor.
        chartContainer.setBackground(new java.awt.Color(255, 255, 255));
        javax.swing.GroupLayout chartContainerLayout = new javax
                .swing.GroupLayout(chartContainer);
        chartContainer.setLayout(chartContainerLayout);
        chartContainerLayout.setHorizontalGroup(
                chartContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 692, 
                                
                                Short.MAX_VALUE));
        chartContainerLayout.setVerticalGroup(
                chartContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, 
                                
                                Short.MAX_VALUE));

        // The check box panel keeps its preferred width while the chart container takes all
        // remaining width; both fill the full height.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addComponent(checkboxPanel,
                                javax.swing.GroupLayout.PREFERRED_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(chartContainer, javax.swing.GroupLayout.DEFAULT_SIZE,
                                javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()));
        layout.setVerticalGroup(layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup().addContainerGap()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(checkboxPanel, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(chartContainer, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap()));

        this.controller = controller;
        this.editPanel = editPanel;
        this.row = row;
        this.index = index;
        this.name = name;
        // Runs on every construction and resets the shared static title, while buildChart asks
        // controller.s for the same key again for the chart itself.
        title = this.controller.s("verlauf_nach_tagen");
        this.allExpensesBox.setText(this.controller.s("alle_ausgaben"));
        this.expensesBox.setText(this.controller.s("ausgaben_(ohne_feste_ausgaben)"));
        this.allIncomeBox.setText(this.controller.s("alle_einnahmen"));
        this.incomeBox.setText(this.controller.s("einnahmen_(ohne_feste_einnahmen)"));
        if (row != null) {
            setRow(row);
        }

        initialized = true;
    }

    /**
     * setzt die Zeile des Berichts, falls noch keine gesetzt ist
     * 
     * @param zeile Zeile mit Auswertungsmonat
     */
    public final void setRow(DataboxZeile zeile) {
        // A null argument is ignored, and an existing row is never replaced, so only the first
        // non-null row is kept.
        if (zeile == null) {
            return;
        }
        if (row == null) {
            row = zeile;
        }
    }

    /**
     * Baut das Diagramm neu auf; Fehler werden in einem Dialog angezeigt.
     */
    final void refreshChart() {
        controller.setCursorWait(); // Zeiger = Sanduhr
        try {
            buildChart();
        }

        catch (Exception e) {
            // Reset before the modal dialog opens, so the wait cursor does not stay up while the
            // message waits for the user.
            controller.setCursorDefault(); // Zeiger = Herkömmlich
            JOptionPane.showMessageDialog(null,
                    e.toString(),
                    controller.s("fehler"),
                    JOptionPane.ERROR_MESSAGE);
        }
        // Runs on both paths; after an error it only repeats the reset done above.
        controller.setCursorDefault(); // Zeiger = Herkömmlich
    }

    /**
     * Erstellt den Tagesdiagramm-Inhalt.
     */
    private void buildChart() {
        // Without a row there is no month to plot, so any chart already shown stays on screen.
        if (row == null) {
            return;
        }

        // Letzter Tag bestimmen (wichtig z. B. Anzahl der Monatstage)
        Date dateFrom = TmDatum.getDateFrom_String("01", row.get(4), row.get(5)); // erster Tag
        // Monat
        Calendar cal = new GregorianCalendar();
        cal.setTime(dateFrom);
        // Number of days in the month, 28 to 31; a leap-year February gives 29, so the loop covers
        // 01 to 29. With 31 days and all four boxes selected, the sum methods make 124 full scans
        // of table 800.
        int maxDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

        // Dataset für das Diagramm erstellen
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // Tage durchlaufen, 1..last
        for (int i = 1; i <= maxDays; i++) {
            // The two-digit string is both the day part of the date and the category key. Keys are
            // added in loop order, so the axis runs 01, 02 and onward. For i = 6 the key becomes
            // 06; for i = 12 it stays 12.
            String day = "" + i;
            if (day.length() == 1) {
                day = "0" + day; // z. B. 06
            }
            // The sum methods count a booking only if its parsed date is the same instant as this
            // Date, so both TmDatum conversions must give the same time of day.
            Date currentDate = TmDatum.getDateFrom_String(day, row.get(4), row.get(5)); // D. M.
                                                                                        // Y.

            // Ausgaben zum Datensatz hinzufügen
            if (allExpensesBox.isSelected()) {
                // Series indexes follow first insertion, which is this block order among the
                // selected boxes only; the colors and strokes set below go by that index.
                dataset.addValue(sumExpenses(currentDate).toDouble(), allExpensesBox.getText(),
                        day);
            }

            // Reduzierte Ausgaben (ohne feste Ausgaben) zum Datensatz hinzufügen
            if (expensesBox.isSelected()) {
                dataset.addValue(sumExpensesNoFixed(currentDate).toDouble(), expensesBox.getText(),
                        day);
            }

            // Einnahmen zum Datensatz hinzufügen
            if (allIncomeBox.isSelected()) {
                dataset.addValue(sumIncome(currentDate).toDouble(), allIncomeBox.getText(), day);
            }

            // Reduzierte Einnahmen (ohne feste Einnahmen) zum Datensatz hinzufügen
            if (incomeBox.isSelected()) {
                dataset.addValue(sumIncomeNoFixed(currentDate).toDouble(), incomeBox.getText(), day);
            }
        }

        // Liniendiagramm erstellen
        JFreeChart chart = ChartFactory.createLineChart(
                controller.s("verlauf_nach_tagen"),
                "",
                "",
                dataset,
                PlotOrientation.VERTICAL,
                true, // Legende anzeigen
                true, // Tooltips
                false // URLs
        );
        // Schriftart im Diagramm ändern
        if (controller.showOtherFonts()) {
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        // Diagramm anzeigen
        ChartPanel chartPanel = new ChartPanel(chart);
        // With no box selected the dataset is empty, and an empty chart with only its title still
        // replaces the previous one.
        chartPanel.setPreferredSize(new java.awt.Dimension(300, 400));

        // plot declaration
        CategoryPlot plot = (CategoryPlot) chart.getPlot();

        // modify the plot
        plot.getRenderer().setSeriesPaint(0, TmColor.GREEN);
        // Colors follow series index, not the box. With all four boxes selected, all expenses is
        // GREEN and reduced income is RED. With only all income selected, that series is index 0
        // and is drawn GREEN.
        plot.getRenderer().setSeriesPaint(1, TmColor.BLUE);
        plot.getRenderer().setSeriesPaint(2, TmColor.ORANGE);
        plot.getRenderer().setSeriesPaint(3, TmColor.RED);
        // Every series gets the same 3-unit line; settings for indexes with no matching series
        // simply go unused.
        plot.getRenderer().setSeriesStroke(0, new BasicStroke(3.f));
        plot.getRenderer().setSeriesStroke(1, new BasicStroke(3.f));
        plot.getRenderer().setSeriesStroke(2, new BasicStroke(3.f));
        plot.getRenderer().setSeriesStroke(3, new BasicStroke(3.f));

        // Schriftart im Achsen ändern
        if (controller.showOtherFonts()) {
            CategoryAxis domainAxis = plot.getDomainAxis();
            // Only the day labels on the category axis get the smaller font; the value axis keeps
            // the chart default.
            domainAxis.setTickLabelFont(controller.getOtherFontSmall());
        }

        // Drops the previous ChartPanel so that each refresh shows exactly one chart.
        chartContainer.removeAll();
        // BorderLayout replaces the constructor's GroupLayout, whose groups hold no chart panel;
        // add without a constraint puts the panel in the center, so it fills the area.
        chartContainer.setLayout(new BorderLayout());
        chartContainer.add(chartPanel);
        chartContainer.repaint();
        // updateUI, followed by paintAll through getGraphics, makes the new chart show at once
        // instead of waiting for a later repaint.
        chartContainer.updateUI();
        // Borderfenster direkt zeichnen
        chartContainer.paintAll(chartContainer.getGraphics());
    }

    /**
     * Berechnet die Ausgaben eines Tages
     * 
     * @param date Datum des zu bestimmenden Tages zur Auswertung
     * @return Summe der Ausgaben in TmBetrag
     */
    private TmBetrag sumExpenses(Date date) {
        // Counts every booking of the day whose column 11 is anything but J, including empty or
        // other values, so expenses are all rows not marked as income.
        TmBetrag amountSum = new TmBetrag();
        // Table 800 is read in full on every call, so a month
        // costs days times rows iterations.
        List<DataboxZeile> bestand = controller.getData().getTabelle(800, 0).getZeilen();
        for (DataboxZeile zeile : bestand) {
            // Column 8 holds the booking date; rows for which dbToDate returns null are skipped.
            Date datum = TmDatum.dbToDate(zeile.get(8));
            // Nur Buchungen des angegebenen Tages berücksichtigen
            if (datum != null // Test auf gültiges Datum
                    && !datum.before(date) && !datum.after(date)
                    && !zeile.get(11).equals("J")) // keine Einnahme
                {
                // Column 5 holds the amount; setZeichen(1) is applied to each matching amount
                // before it is added, in the same way in all four sum methods.
                TmBetrag amount = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
                amount.setZeichen(1);
                amountSum = amountSum.plus(amount);
            }
        }
        return amountSum;
    }

    /**
     * Berechnet die reduzierten Ausgaben eines Tages (ohne feste Ausgaben)
     * 
     * @param date Datum des zu bestimmenden Tages zur Auswertung
     * @return Summe der reduzierten Ausgaben in TmBetrag
     */
    private TmBetrag sumExpensesNoFixed(Date date) {
        // Same day and column 11 filter as sumExpenses, but rows with J in column 9 are left out.
        TmBetrag amountSum = new TmBetrag();
        List<DataboxZeile> bestand = controller.getData().getTabelle(800, 0).getZeilen();
        for (DataboxZeile zeile : bestand) {
            Date datum = TmDatum.dbToDate(zeile.get(8));
            // Nur Buchungen des angegebenen Tages berücksichtigen
            if (datum != null // Test auf gültiges Datum
                    && !datum.before(date) && !datum.after(date)
                    && !zeile.get(11).equals("J") // keine Einnahme
                    && !zeile.get(9).equals("J")) // keine festen Ausgaben
                {
                TmBetrag amount = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
                amount.setZeichen(1);
                amountSum = amountSum.plus(amount);
            }
        }
        return amountSum;
    }

    /**
     * Berechnet die Einnahmen eines Tages
     * 
     * @param date Datum des zu bestimmenden Tages zur Auswertung
     * @return Summe der Einnahmen in TmBetrag
     */
    private TmBetrag sumIncome(Date date) {
        // Mirror of sumExpenses: only rows with exactly J in column 11 count, so for a given day
        // every dated row falls into exactly one of the two full sums.
        TmBetrag amountSum = new TmBetrag();
        List<DataboxZeile> bestand = controller.getData().getTabelle(800, 0).getZeilen();
        for (DataboxZeile zeile : bestand) {
            Date datum = TmDatum.dbToDate(zeile.get(8));
            // Nur Buchungen des angegebenen Tages berücksichtigen
            if (datum != null // Test auf gültiges Datum
                    && !datum.before(date) && !datum.after(date)
                    && zeile.get(11).equals("J")) // nur Einnahmen
                {
                TmBetrag amount = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
                amount.setZeichen(1);
                amountSum = amountSum.plus(amount);
            }
        }
        return amountSum;
    }

    /**
     * Berechnet die reduzierten Einnahmen eines Tages (ohne feste Einnahmen)
     * 
     * @param date Datum des zu bestimmenden Tages zur Auswertung
     * @return Summe der reduzierten Einnahmen in TmBetrag
     */
    private TmBetrag sumIncomeNoFixed(Date date) {
        // Income rows, meaning J in column 11, without those that also have J in column 9.
        TmBetrag amountSum = new TmBetrag();
        List<DataboxZeile> bestand = controller.getData().getTabelle(800, 0).getZeilen();
        for (DataboxZeile zeile : bestand) {
            Date datum = TmDatum.dbToDate(zeile.get(8));
            // Nur Buchungen des angegebenen Tages berücksichtigen
            if (datum != null // Test auf gültiges Datum
                    && !datum.before(date) && !datum.after(date)
                    && zeile.get(11).equals("J") // nur Einnahmen
                    && !zeile.get(9).equals("J")) // keine festen Einnahmen
                {
                TmBetrag amount = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
                amount.setZeichen(1);
                amountSum = amountSum.plus(amount);
            }
        }
        return amountSum;
    }

}
