/*
 * Builds a yearly summary of expenses and income from the controller's transaction table (table
 * 800, 0) and shows it as text totals, percentage fields, two pie charts and two bar charts.
 * refresh is the single entry point: it runs four update methods in a fixed order, and each one
 * scans every transaction and keeps those dated within the year in column 5 of the given row.
 * Column 11 set to "J" marks a transaction as income and anything else as an expense; column 9 set
 * to "J" marks it as fixed. The pie updates also fill the summary text fields. Each update
 * replaces the content of its own placeholder panel, which initComponents creates with an empty
 * layout and a white background for the bar areas.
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
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmColor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmMapBetrag2;

/**
 * A Swing panel split into an expense row and an income row. Each row holds a summary panel (three
 * amounts, two percentages and a pie chart) on the left and a bar chart by category on the right.
 */
public class BudgetOverviewPanel extends JPanel {
    
    /**
     * Static, so every instance shares it; each constructor run overwrites it from the controller,
     * and it keeps the value from the most recently built panel.
     */
    public static String fixedPaymentsTitle;
    
    /**
     * Source of the transaction data, the display strings passed to s, the currency symbol and the
     * optional font that every chart applies when showOtherFonts() is true.
     */
    private Controller controller;
    private InterfacePanel_Edit editPanel;
    /**
     * Row given at construction; refresh works on its own argument and does not store that
     * argument here.
     */
    private DataboxZeile row;
    private String key;
    private int selectedIndex = -1;
    private boolean initialized = false;
    private int year;

    /**
     * initComponents must run first, because the following setText calls need the labels it
     * creates. Without a row, no chart is drawn until refresh is called from outside.
     */
    public BudgetOverviewPanel(Controller controller, JahresberichtEditPanel editPanel, DataboxZeile row, int year, String key){

        initComponents();
        this.controller = controller;
        this.editPanel = editPanel;
        this.row = row;
        this.year = year;
        this.key = key;
        
        // These texts replace the German placeholder texts set in initComponents, and they are the
        // same strings later used as chart keys.
        fixedPaymentsTitle = controller.s("feste_zahlungen");
        allExpensesLabel.setText(controller.s("alle_ausgaben")+":");
        fixedExpensesLabel.setText(controller.s("feste_ausgaben")+":");
        variableExpensesLabel.setText(controller.s("ausgaben_(ohne_feste_ausgaben)")+":");
        allIncomeLabel.setText(controller.s("alle_einnahmen")+":");
        fixedIncomeLabel.setText(controller.s("feste_einnahmen")+":");
        variableIncomeLabel.setText(controller.s("einnahmen_(ohne_feste_einnahmen)")+":");
        // All six currency labels get the same value from getWaehrungszeichen(); this replaces the
        // "jLabel4" to "jLabel6" placeholders.
        expenseAllCurrency.setText(controller.getWaehrungszeichen());
        expenseFixedCurrency.setText(controller.getWaehrungszeichen());
        expenseVariableCurrency.setText(controller.getWaehrungszeichen());
        incomeAllCurrency.setText(controller.getWaehrungszeichen());
        incomeFixedCurrency.setText(controller.getWaehrungszeichen());
        incomeVariableCurrency.setText(controller.getWaehrungszeichen());

        // Guarded here as well as in refresh, so a panel created with a null row just shows empty
        // fields and empty chart areas.
        if (this.row != null){
            this.refresh(row);
        }

        initialized = true;

    }
    
    /**
     * Recomputes every figure and chart for the given row. A null row leaves the panel as it is.
     * Because the method is final, the call from the constructor cannot reach an overriding
     * version in a subclass.
     */
    public final void refresh(DataboxZeile row){
        
        if (row == null){
            return;
        }

        // All four updates share one try block, so an exception in one of them (for example a null
        // column value reaching equals) is logged at SEVERE, and the updates after it are skipped
        // for this refresh. The panels already updated keep their new content.
        try{
            updateExpensePie(row);
            updateIncomePie(row);
            updateExpenseBarChart(row);
            updateIncomeBarChart(row);
        } catch (Exception ex){
            Logger.getLogger(BudgetOverviewPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }

    /**
     * Sums the year's expenses into a total, a fixed part and a variable part, writes them and
     * their percentages into the expense fields, and draws a two-slice pie. Every non-income row
     * with a usable date falls into exactly one of fixSum or varSum, so allSum equals fixSum plus
     * varSum.
     */
    private void updateExpensePie(DataboxZeile row) {

        // Ausgaben ermitteln
        TmBetrag allSum = new TmBetrag();
        TmBetrag fixSum = new TmBetrag();
        TmBetrag varSum = new TmBetrag();

        
        // The year comes from column 5 of the row, and the range covers the first to the last
        // calendar day of that year. Because the check below uses strict before/after, bookings on
        // either bound are still counted.
        Date vonDate = TmDatum.getDateFrom_String("01", "01", row.get(5));
        Date bisDate = TmDatum.getDateFrom_String("31", "12", row.get(5));
        // The full table is read on every call, and each of the four update methods reads it again
        // on its own.
        List<DataboxZeile> zTransactions = controller.getData().getTabelle(800, 0).getZeilen();
        
        for (DataboxZeile dz: zTransactions){
            String buchungsDateStr = dz.get(8);
            // Column 8 holds the booking date as stored in the database. If it cannot be turned
            // into a Date, the null check below skips the row rather than failing.
            Date buchungsDate = TmDatum.dbToDate(buchungsDateStr);
            // prüfen, ob Datum im Buchungszeitraum liegt
            if (buchungsDate == null || buchungsDate.before(vonDate) || buchungsDate.after(bisDate)){
                continue;
            }
            // prüfen, ob Einnahme
            boolean isIncome = dz.get(11).equals("J");
            // Only the exact value "J" in column 11 counts as income; every other value, including
            // an empty string, is treated as an expense here.
            if (isIncome){
                continue;
            }            
            // Column 5 is the amount. The parse method is the variant without exceptions, so a
            // malformed amount does not abort the loop.
            TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(dz.get(5));
            // setZeichen(1) is applied to every amount before it is added, so all expense rows are
            // summed under the same setting whatever was stored.
            betrag.setZeichen(1);
            allSum = allSum.plus(betrag);
            // Column 9 equal to "J" marks a fixed expense; any other value puts the amount into
            // the variable sum.
            if (dz.get(9).equals("J")){
                fixSum = fixSum.plus(betrag);
            } else {
                varSum = varSum.plus(betrag);
            }
        }
        
        // The two slice keys are the same strings used for setSectionPaint below; if one side
        // changes, the other must change with it or the slice loses its colour.
        DefaultPieDataset dataset = new DefaultPieDataset();
        double is = fixSum.toDouble();
        double was = varSum.toDouble();
        dataset.setValue(controller.s("feste_ausgaben"), is);
        dataset.setValue(controller.s("ausgaben_(ohne_feste_ausgaben)"), was);
        
        TmBetrag is_percent;
        TmBetrag was_percent;
        String is_percent_text;
        String was_percent_text;
        // The three amount fields are written before the zero check, so they also show the zero
        // totals when no expense rows exist.
        expenseAllAmount.setText(allSum.getTmbetragToGui(controller));
        expenseFixedAmount.setText(fixSum.getTmbetragToGui(controller));
        expenseVariableAmount.setText(varSum.getTmbetragToGui(controller));
        // When the year has no expenses the method returns here, before any percentage is divided
        // by a zero total; the three amount fields are already updated, the percent fields and
        // the pie panel are emptied.
        if (allSum.istGleich(new TmBetrag())){
            expenseFixedPercentText.setText("");
            expenseVariablePercentText.setText("");
            expensesPiePanel.removeAll();
            expensesPiePanel.repaint();
            return;
        } else {
            // prozentualen Anteil der Ausgabenart errechnen
            is_percent = fixSum.multiplizieren(100L);
            // Fixed share in percent, computed as fixSum × 100 / allSum. Example: fixed 300 of a
            // total 1000 gives 30000 / 1000 = 30.
            is_percent = is_percent.dividieren(allSum);
            is_percent_text = is_percent.getTmbetragToGui(controller);
            was_percent = new TmBetrag(100L);
            // The variable share is computed as 100 minus the fixed share, not from varSum, so the
            // two shown percentages add up to 100. Example: 100 − 30 = 70.
            was_percent = was_percent.minus(fixSum.multiplizieren(100L).dividieren(allSum));
            was_percent_text = was_percent.getTmbetragToGui(controller);
            expenseFixedPercentText.setText(is_percent_text);
            expenseVariablePercentText.setText(was_percent_text);
        }

        
        // Diagramm erzeugen
        JFreeChart chart = ChartFactory.createPieChart(
                "", dataset, true, true, false);

        // The pie is created with an empty title, so only the font changes here; the legend gets
        // its font again below through the same object.
        if (controller.showOtherFonts()){
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }
        
        // The small preferred size matters little, because the ChartPanel is later placed into a
        // BorderLayout that stretches it over the whole placeholder.
        ChartPanel frame = new ChartPanel(chart);
        frame.setPreferredSize(new Dimension(100, 100));

        // Legend at the bottom, under the pie, where it names both slices. On-slice labels are
        // switched off further down.
        LegendTitle legend = chart.getLegend();
        legend.setPosition(RectangleEdge.BOTTOM);

        if (controller.showOtherFonts()){
            legend.setItemFont(controller.getOtherFont());
        }

        PiePlot plot = (PiePlot) chart.getPlot();
        if (controller.showOtherFonts()){
            plot.setLabelFont(controller.getOtherFont());
        }
        // No link lines, no outline and, with a null label generator, no text on the slices. The
        // values are only visible in the fields above and in the tooltip.
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        plot.setLabelGenerator(null);
        // Fixed expenses are drawn in blue and variable expenses in red; the keys must match the
        // dataset keys exactly.
        plot.setSectionPaint(controller.s("feste_ausgaben"), TmColor.BLUE);
        plot.setSectionPaint(controller.s("ausgaben_(ohne_feste_ausgaben)"), TmColor.RED);
        
        // In JFreeChart's pie tooltip format, {0} is the section key and {2} the percentage. A
        // hover shows, for example, the fixed-expense text followed by "- 30%".
        plot.setToolTipGenerator(
          new StandardPieToolTipGenerator(
                    "{0} - {2}",
                    NumberFormat.getNumberInstance(),
                    NumberFormat.getPercentInstance()
           ));

        JPanel panel = expensesPiePanel;
        
        // The chart is rebuilt on every refresh, so the old ChartPanel is removed first. The
        // GroupLayout from initComponents is replaced with a BorderLayout, so the chart fills the
        // placeholder.
        panel.removeAll();
        panel.setLayout(new BorderLayout());
        panel.add(frame);
        panel.repaint();
        panel.updateUI();
        // After repaint and updateUI, paintAll with the panel's current Graphics paints the new
        // chart at once instead of waiting for the next repaint cycle.
        panel.paintAll(panel.getGraphics());

    }
    
    /**
     * Same procedure as updateExpensePie, with the income filter reversed and with the income
     * fields, the income pie panel and the orange/green colours.
     */
    private void updateIncomePie(DataboxZeile row) {

        // Einnahmen ermitteln
        TmBetrag allSum = new TmBetrag();
        TmBetrag fixSum = new TmBetrag();
        TmBetrag varSum = new TmBetrag();

        Date vonDate = TmDatum.getDateFrom_String("01", "01", row.get(5));
        Date bisDate = TmDatum.getDateFrom_String("31", "12", row.get(5));
        List<DataboxZeile> zTransactions = controller.getData().getTabelle(800, 0).getZeilen();
        
        for (DataboxZeile dz: zTransactions){
            String buchungsDateStr = dz.get(8);
            Date buchungsDate = TmDatum.dbToDate(buchungsDateStr);
            // prüfen, ob Datum im Buchungszeitraum liegt
            if (buchungsDate == null || buchungsDate.before(vonDate) || buchungsDate.after(bisDate)){
                continue;
            }
            // prüfen, ob Einnahme
            boolean isIncome = dz.get(11).equals("J");
            // Rows without "J" in column 11 are expenses and are skipped here, the exact inverse
            // of the expense filter.
            if (!isIncome){
                continue;
            }            
            TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(dz.get(5));
            betrag.setZeichen(1);
            allSum = allSum.plus(betrag);
            if (dz.get(9).equals("J")){
                fixSum = fixSum.plus(betrag);
            } else {
                varSum = varSum.plus(betrag);
            }
        }
        
        DefaultPieDataset dataset = new DefaultPieDataset();
        double is = fixSum.toDouble();
        double was = varSum.toDouble();
        // Slice keys for fixed and variable income; they must match the setSectionPaint keys
        // below.
        dataset.setValue(controller.s("feste_einnahmen"), is);
        dataset.setValue(controller.s("einnahmen_(ohne_feste_einnahmen)"), was);
        
        TmBetrag is_percent;
        TmBetrag was_percent;
        String is_percent_text;
        String was_percent_text;

        incomeAllAmount.setText(allSum.getTmbetragToGui(controller));
        incomeFixedAmount.setText(fixSum.getTmbetragToGui(controller));
        incomeVariableAmount.setText(varSum.getTmbetragToGui(controller));
        // When the year has no income the method returns here, before any percentage is divided by
        // a zero total; the amount fields are already updated, the percent fields and the pie
        // panel are emptied.
        if (allSum.istGleich(new TmBetrag())){
            incomeFixedPercentText.setText("");
            incomeVariablePercentText.setText("");
            incomePiePanel.removeAll();
            incomePiePanel.repaint();
            return;
        } else {
            // prozentualen Anteil der Einnahmenart errechnen
            is_percent = fixSum.multiplizieren(100L);
            // Example: fixed income 450 of a total 600 gives 45000 / 600 = 75 for the fixed share,
            // and 100 − 75 = 25 for the variable share.
            is_percent = is_percent.dividieren(allSum);
            is_percent_text = is_percent.getTmbetragToGui(controller);
            was_percent = new TmBetrag(100L);
            was_percent = was_percent.minus(fixSum.multiplizieren(100L).dividieren(allSum));
            was_percent_text = was_percent.getTmbetragToGui(controller);
            incomeFixedPercentText.setText(is_percent_text);
            incomeVariablePercentText.setText(was_percent_text);
        }

        // Diagramm erzeugen
        JFreeChart chart = ChartFactory.createPieChart(
                "", dataset, true, true, false);

        if (controller.showOtherFonts()){
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        ChartPanel frame = new ChartPanel(chart);
        frame.setPreferredSize(new Dimension(100, 100));

        LegendTitle legend = chart.getLegend();
        legend.setPosition(RectangleEdge.BOTTOM);

        if (controller.showOtherFonts()){
            legend.setItemFont(controller.getOtherFont());
        }

        PiePlot plot = (PiePlot) chart.getPlot();
        if (controller.showOtherFonts()){
            plot.setLabelFont(controller.getOtherFont());
        }
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        plot.setLabelGenerator(null);
        // Fixed income is drawn in orange and variable income in green; these match the series
        // colours set in updateIncomeBarChart, where the fixed part is orange too.
        plot.setSectionPaint(controller.s("feste_einnahmen"), TmColor.ORANGE);
        plot.setSectionPaint(controller.s("einnahmen_(ohne_feste_einnahmen)"), TmColor.GREEN);
        
        plot.setToolTipGenerator(
          new StandardPieToolTipGenerator(
                    "{0} - {2}",
                    NumberFormat.getNumberInstance(),
                    NumberFormat.getPercentInstance()
           ));

        // Same replace-and-paint sequence as for the expense pie, applied to the income pie
        // placeholder.
        JPanel panel = incomePiePanel;
        
        panel.removeAll();
        panel.setLayout(new BorderLayout());
        panel.add(frame);
        panel.repaint();
        panel.updateUI();
        panel.paintAll(panel.getGraphics());

    }
    
    /**
     * Groups the year's expenses by category and draws two bars per category: the full sum and the
     * fixed part of it. Unlike the pie, it has no empty-year branch; with no rows, an empty chart
     * is still installed.
     */
    private void updateExpenseBarChart (DataboxZeile row){

        // Daten einlesen
        Date vonDate = TmDatum.getDateFrom_String("01", "01", row.get(5));
        Date bisDate = TmDatum.getDateFrom_String("31", "12", row.get(5));
        List<DataboxZeile> zTransactions = controller.getData().getTabelle(800, 0).getZeilen();

        // Keyed by the raw category text from column 6, so an empty category gets its own entry.
        // Per category, plus1 collects every amount and plus2 only the fixed ones.
        Map<String, TmMapBetrag2> expenseCategories = new HashMap();
        
        for (DataboxZeile dz: zTransactions){
            String buchungsDateStr = dz.get(8);
            Date buchungsDate = TmDatum.dbToDate(buchungsDateStr);
            // prüfen, ob Datum im Buchungszeitraum liegt
            if (buchungsDate == null || buchungsDate.before(vonDate) || buchungsDate.after(bisDate)){
                continue;
            }
            // prüfen, ob Einnahme
            boolean isIncome = dz.get(11).equals("J");
            if (isIncome){
                continue;
            }            
            // The category is read before the amount. Rows with the same column 6 text, including
            // the empty text, share one accumulator.
            String category = dz.get(6);
            TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(dz.get(5));
            betrag.setZeichen(1);
            TmMapBetrag2 mapBetragAnzahl = expenseCategories.get(category);
            // The first row of a category creates the entry and adds to it before put; later rows
            // of that category take the else branch.
            if (mapBetragAnzahl == null){
                TmMapBetrag2 mapBetragAnzahlNeu = new TmMapBetrag2(category);
                mapBetragAnzahlNeu.plus1(betrag);
                if (dz.get(9).equals("J")){
                    mapBetragAnzahlNeu.plus2(betrag);
                }
                expenseCategories.put(category, mapBetragAnzahlNeu);
            } else {
                mapBetragAnzahl.plus1(betrag);
                if (dz.get(9).equals("J")){
                    mapBetragAnzahl.plus2(betrag);
                }
            }
        }

        // The bars appear in the order of this list, and that order comes from
        // getListeSortNachBetrDesc.
        List<TmMapBetrag2> expenseCategories_sortiert = TmMapBetrag2.getListeSortNachBetrDesc(expenseCategories);
        
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset( );
        String kategorie;
        // First series: the total per category from getBetrag1. Adding it before the fixed series
        // makes it series 0, which sets the bar order inside each category.
        for (TmMapBetrag2 mapKat: expenseCategories_sortiert){
            double wert = mapKat.getBetrag1().toDouble();
            kategorie = mapKat.getName();
            // Long names are cut to 32 characters plus "...", so no label exceeds 35 characters.
            // Example: a 40-character name becomes its first 32 characters and "...", while a
            // 35-character name stays unchanged.
            if (kategorie.length() > 35){
                kategorie = kategorie.substring(0, 32) + "...";
            }
            // An empty category name is shown with the "rest" text. The length check above cannot
            // affect an empty name, so the order of the two checks does not matter.
            if (kategorie.isEmpty()){
                kategorie = controller.s("rest");
            }
            dataset.addValue( wert , controller.s("ausgaben") , kategorie);
        }
        // Second series: the fixed part from getBetrag2. The column keys are derived exactly as in
        // the first loop, so each fixed bar sits next to the total bar of the same category.
        for (TmMapBetrag2 mapKat: expenseCategories_sortiert){
            double wert = mapKat.getBetrag2().toDouble();
            kategorie = mapKat.getName();
            if (kategorie.length() > 35){
                kategorie = kategorie.substring(0, 32) + "...";
            }
            if (kategorie.isEmpty()){
                kategorie = controller.s("rest");
            }
            dataset.addValue( wert , controller.s("davon_feste_ausgaben") , kategorie);
        }
                
        // Vertical bars with a legend and tooltips but no URLs. The title and both axis labels are
        // empty strings.
        final JFreeChart chart = ChartFactory.createBarChart(
            "", 
            "", 
            "", 
            dataset, 
            PlotOrientation.VERTICAL, 
            true, 
            true, 
            false 
        );

        if (controller.showOtherFonts()){
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }
     
        ChartPanel frame = new ChartPanel(chart);
        // The preferred size is again overridden in effect by the BorderLayout of the target
        // panel.
        frame.setPreferredSize(new Dimension(300, 263));

        // Untere Achse beschriften
        CategoryPlot plot = (CategoryPlot)chart.getPlot();
        CategoryAxis domainAxis = plot.getDomainAxis();
        // Category labels are rotated 45 degrees upward so longer names (up to 35 characters after
        // truncation) fit under the bars.
        domainAxis.setCategoryLabelPositions( CategoryLabelPositions.UP_45 );
        if (controller.showOtherFonts()){
            domainAxis.setLabelFont(controller.getOtherFont());
            domainAxis.setTickLabelFont(controller.getOtherFont());
        }

        // An item margin of 0 places the total bar and the fixed bar of one category directly side
        // by side.
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        renderer.setItemMargin(0);
        // The tooltip generator is built with this panel as its argument and replaces the
        // renderer's default tooltips for both series.
        ReportTooltipGenerator generator = new ReportTooltipGenerator(this);
        renderer.setToolTipGenerator(generator);

        JPanel panel = expensesBarPanel;
        
        // Same replace-and-paint sequence as the pies, targeting the white expense bar area.
        panel.removeAll();
        panel.setLayout(new BorderLayout());
        panel.add(frame);
        panel.repaint();
        panel.updateUI();
        panel.paintAll(panel.getGraphics());

     }

    /**
     * Mirror of updateExpenseBarChart for income rows. It also sets series colours and uses a
     * different tooltip generator class.
     */
    private void updateIncomeBarChart (DataboxZeile row){

        // Daten einlesen
        Date vonDate = TmDatum.getDateFrom_String("01", "01", row.get(5));
        Date bisDate = TmDatum.getDateFrom_String("31", "12", row.get(5));
        List<DataboxZeile> zTransactions = controller.getData().getTabelle(800, 0).getZeilen();

        // Per income category, plus1 collects every amount and plus2 only the amounts whose column
        // 9 is "J".
        Map<String, TmMapBetrag2> incomeCategories = new HashMap();
        
        for (DataboxZeile dz: zTransactions){
            String buchungsDateStr = dz.get(8);
            Date buchungsDate = TmDatum.dbToDate(buchungsDateStr);
            // prüfen, ob Datum im Buchungszeitraum liegt
            if (buchungsDate == null || buchungsDate.before(vonDate) || buchungsDate.after(bisDate)){
                continue;
            }
            // prüfen, ob Einnahme
            boolean isIncome = dz.get(11).equals("J");
            // Keeps only rows with "J" in column 11, the inverse of the expense bar chart filter.
            if (!isIncome){
                continue;
            }            
            String category = dz.get(6);
            TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(dz.get(5));
            betrag.setZeichen(1);
            TmMapBetrag2 mapBetragAnzahl = incomeCategories.get(category);
            if (mapBetragAnzahl == null){
                TmMapBetrag2 mapBetragAnzahlNeu = new TmMapBetrag2(category);
                mapBetragAnzahlNeu.plus1(betrag);
                if (dz.get(9).equals("J")){
                    mapBetragAnzahlNeu.plus2(betrag);
                }
                incomeCategories.put(category, mapBetragAnzahlNeu);
            } else {
                mapBetragAnzahl.plus1(betrag);
                if (dz.get(9).equals("J")){
                    mapBetragAnzahl.plus2(betrag);
                }
            }
        }

        // As with expenses, the order of this list is the left-to-right order of the bars.
        List<TmMapBetrag2> incomeCategories_sortiert = TmMapBetrag2.getListeSortNachBetrDesc(incomeCategories);
        
        final DefaultCategoryDataset dataset = new DefaultCategoryDataset( );
        // Series 0 is the total income per category. It must be added before the fixed series for
        // the colour indices set below to match.
        for (TmMapBetrag2 mapKat: incomeCategories_sortiert){
            double wert = mapKat.getBetrag1().toDouble();
            String kategorie = mapKat.getName();
            if (kategorie.length() > 35){
                kategorie = kategorie.substring(0, 32) + "...";
            }
            if (kategorie.isEmpty()){
                kategorie = controller.s("rest");
            }
            dataset.addValue( wert , controller.s("einnahmen") , kategorie);
        }
        // Series 1 is the fixed income per category, with column keys derived the same way, so it
        // pairs with the totals.
        for (TmMapBetrag2 mapKat: incomeCategories_sortiert){
            double wert = mapKat.getBetrag2().toDouble();
            String kategorie = mapKat.getName();
            if (kategorie.length() > 35){
                kategorie = kategorie.substring(0, 32) + "...";
            }
            if (kategorie.isEmpty()){
                kategorie = controller.s("rest");
            }
            dataset.addValue( wert , controller.s("davon_feste_einnahmen") , kategorie);
        }
        
        final JFreeChart chart = ChartFactory.createBarChart(
            "", 
            "", 
            "", 
            dataset, 
            PlotOrientation.VERTICAL, 
            true, 
            true, 
            false 
        );

        if (controller.showOtherFonts()){
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        ChartPanel frame = new ChartPanel(chart);
        frame.setPreferredSize(new Dimension(300, 263));

        CategoryPlot plot = (CategoryPlot)chart.getPlot();
        CategoryAxis domainAxis = plot.getDomainAxis();
        domainAxis.setCategoryLabelPositions( CategoryLabelPositions.UP_45 );
        if (controller.showOtherFonts()){
            domainAxis.setLabelFont(controller.getOtherFont());
            domainAxis.setTickLabelFont(controller.getOtherFont());
        }

        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        // Series 0 (totals) is green and series 1 (fixed part) is orange, matching the income pie,
        // where variable income is green and fixed income orange.
        renderer.setSeriesPaint(0, TmColor.GREEN);
        renderer.setSeriesPaint(1, TmColor.ORANGE);
        renderer.setItemMargin(0);
        // ColumnKeyTooltip receives this panel and is set for all series of the renderer.
        ColumnKeyTooltip generator = new ColumnKeyTooltip(this);
        renderer.setToolTipGenerator(generator);
        
        // Replaces the white income bar placeholder with the new chart, as in the other three
        // updates.
        JPanel panel = incomeBarPanel;
        
        panel.removeAll();
        panel.setLayout(new BorderLayout());
        panel.add(frame);
        panel.repaint();
        panel.updateUI();
        panel.paintAll(panel.getGraphics());

     }
    
    /**
     * Called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents() {

    // Every component is created before any layout is built, because the GroupLayout definitions
    // below refer to them.
    expensesBox = new javax.swing.JPanel();
    expensesSummaryPanel = new javax.swing.JPanel();
    allExpensesLabel = new javax.swing.JLabel();
    fixedExpensesLabel = new javax.swing.JLabel();
    variableExpensesLabel = new javax.swing.JLabel();
    expenseAllAmount = new javax.swing.JTextField();
    expenseFixedAmount = new javax.swing.JTextField();
    expenseVariableAmount = new javax.swing.JTextField();
    expenseAllCurrency = new javax.swing.JLabel();
    expenseFixedCurrency = new javax.swing.JLabel();
    expenseVariableCurrency = new javax.swing.JLabel();
    expenseFixedPercentText = new javax.swing.JTextField();
    expenseVariablePercentText = new javax.swing.JTextField();
    expenseFixedPercent = new javax.swing.JLabel();
    expenseVariablePercent = new javax.swing.JLabel();
    expensesPiePanel = new javax.swing.JPanel();
    expensesBarPanel = new javax.swing.JPanel();
    incomeBox = new javax.swing.JPanel();
    incomeSummaryPanel = new javax.swing.JPanel();
    allIncomeLabel = new javax.swing.JLabel();
    fixedIncomeLabel = new javax.swing.JLabel();
    variableIncomeLabel = new javax.swing.JLabel();
    incomeAllAmount = new javax.swing.JTextField();
    incomeFixedAmount = new javax.swing.JTextField();
    incomeVariableAmount = new javax.swing.JTextField();
    incomeAllCurrency = new javax.swing.JLabel();
    incomeFixedCurrency = new javax.swing.JLabel();
    incomeVariableCurrency = new javax.swing.JLabel();
    incomeFixedPercentText = new javax.swing.JTextField();
    incomeVariablePercentText = new javax.swing.JTextField();
    incomeFixedPercent = new javax.swing.JLabel();
    incomeVariablePercent = new javax.swing.JLabel();
    incomePiePanel = new javax.swing.JPanel();
    incomeBarPanel = new javax.swing.JPanel();

    // Two equal rows: the expense box on top and the income box below, added in that order at the
    // end of this method.
    setLayout(new java.awt.GridLayout(2, 1));

    // Inside each box, the summary panel sits left and the bar chart area right.
    expensesBox.setLayout(new javax.swing.BoxLayout(expensesBox, javax.swing.BoxLayout.LINE_AXIS));

    expensesSummaryPanel.setPreferredSize(new java.awt.Dimension(600, 296));

    // These label texts are placeholders; the constructor overwrites them with controller strings
    // right after this method returns.
    allExpensesLabel.setText("Alle Ausgaben:");

    fixedExpensesLabel.setText("Feste Ausgaben:");

    variableExpensesLabel.setText("Nicht feste Ausgaben:");

    expenseAllAmount.setEditable(false);

    expenseFixedAmount.setEditable(false);

    expenseVariableAmount.setEditable(false);

    // Placeholder currency texts, replaced in the constructor by the value of
    // getWaehrungszeichen().
    expenseAllCurrency.setText("jLabel4");

    expenseFixedCurrency.setText("jLabel5");

    expenseVariableCurrency.setText("jLabel6");

    expenseFixedPercentText.setEditable(false);

    expenseVariablePercentText.setEditable(false);

    expenseFixedPercent.setText("%");

    expenseVariablePercent.setText("%");

    // An empty GroupLayout with a minimum height of 161 keeps room for the pie. updateExpensePie
    // swaps it for a BorderLayout once a chart is shown.
    javax.swing.GroupLayout expensesPiePanelLayout = new javax.swing.GroupLayout(expensesPiePanel);
    expensesPiePanel.setLayout(expensesPiePanelLayout);
    expensesPiePanelLayout.setHorizontalGroup(
      expensesPiePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    expensesPiePanelLayout.setVerticalGroup(
      expensesPiePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 161, Short.MAX_VALUE)
    );

    // Columns from left to right: labels, amount fields, currency labels, percent fields and "%"
    // signs, with the pie panel spanning the full width underneath.
    javax.swing.GroupLayout expensesSummaryPanelLayout = new javax.swing.GroupLayout(expensesSummaryPanel);
    expensesSummaryPanel.setLayout(expensesSummaryPanelLayout);
    expensesSummaryPanelLayout.setHorizontalGroup(
      expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(expensesSummaryPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(expensesSummaryPanelLayout.createSequentialGroup()
            .addGroup(expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(variableExpensesLabel)
              .addComponent(fixedExpensesLabel)
              .addComponent(allExpensesLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(expenseAllAmount, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
              .addComponent(expenseFixedAmount)
              .addComponent(expenseVariableAmount))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(expenseVariableCurrency)
              .addComponent(expenseAllCurrency)
              .addComponent(expenseFixedCurrency))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(expenseVariablePercentText, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
              .addComponent(expenseFixedPercentText))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(expenseFixedPercent)
              .addComponent(expenseVariablePercent, javax.swing.GroupLayout.Alignment.TRAILING))
            .addGap(0, 0, Short.MAX_VALUE))
          .addComponent(expensesPiePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    // Three baseline-aligned rows (all, fixed, variable), then the pie panel, which takes the
    // remaining height. The "all" row has no percent field.
    expensesSummaryPanelLayout.setVerticalGroup(
      expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(expensesSummaryPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(allExpensesLabel)
          .addComponent(expenseAllAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(expenseAllCurrency))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(fixedExpensesLabel)
          .addComponent(expenseFixedAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(expenseFixedCurrency)
          .addComponent(expenseFixedPercentText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(expenseFixedPercent))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(expensesSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(variableExpensesLabel)
          .addComponent(expenseVariableAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(expenseVariableCurrency)
          .addComponent(expenseVariablePercentText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(expenseVariablePercent))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(expensesPiePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    expensesBox.add(expensesSummaryPanel);

    // White background behind the bar chart area, visible until a chart is installed.
    expensesBarPanel.setBackground(new java.awt.Color(255, 255, 255));

    // Placeholder layout with a preferred width of 334. It is replaced by a BorderLayout on the
    // first refresh.
    javax.swing.GroupLayout expensesBarPanelLayout = new javax.swing.GroupLayout(expensesBarPanel);
    expensesBarPanel.setLayout(expensesBarPanelLayout);
    expensesBarPanelLayout.setHorizontalGroup(
      expensesBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 334, Short.MAX_VALUE)
    );
    expensesBarPanelLayout.setVerticalGroup(
      expensesBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    expensesBox.add(expensesBarPanel);

    add(expensesBox);

    // The income box repeats the expense box structure with the income components.
    incomeBox.setLayout(new javax.swing.BoxLayout(incomeBox, javax.swing.BoxLayout.LINE_AXIS));

    incomeSummaryPanel.setPreferredSize(new java.awt.Dimension(600, 296));

    allIncomeLabel.setText("Alle Einnahmen:");

    fixedIncomeLabel.setText("Feste Einnahmen:");

    variableIncomeLabel.setText("Nicht feste Einnahmen:");

    incomeAllAmount.setEditable(false);

    incomeFixedAmount.setEditable(false);

    incomeVariableAmount.setEditable(false);

    incomeAllCurrency.setText("jLabel4");

    incomeFixedCurrency.setText("jLabel5");

    incomeVariableCurrency.setText("jLabel6");

    incomeFixedPercentText.setEditable(false);

    incomeVariablePercentText.setEditable(false);

    incomeFixedPercent.setText("%");

    incomeVariablePercent.setText("%");

    // Same 161-pixel placeholder as for the expense pie; updateIncomePie replaces this layout.
    javax.swing.GroupLayout incomePiePanelLayout = new javax.swing.GroupLayout(incomePiePanel);
    incomePiePanel.setLayout(incomePiePanelLayout);
    incomePiePanelLayout.setHorizontalGroup(
      incomePiePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );
    incomePiePanelLayout.setVerticalGroup(
      incomePiePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 161, Short.MAX_VALUE)
    );

    // Same column and row arrangement as expensesSummaryPanelLayout, applied to the income fields.
    javax.swing.GroupLayout incomeSummaryPanelLayout = new javax.swing.GroupLayout(incomeSummaryPanel);
    incomeSummaryPanel.setLayout(incomeSummaryPanelLayout);
    incomeSummaryPanelLayout.setHorizontalGroup(
      incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(incomeSummaryPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
          .addGroup(incomeSummaryPanelLayout.createSequentialGroup()
            .addGroup(incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
              .addComponent(variableIncomeLabel)
              .addComponent(fixedIncomeLabel)
              .addComponent(allIncomeLabel))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(incomeAllAmount, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
              .addComponent(incomeFixedAmount)
              .addComponent(incomeVariableAmount))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(incomeVariableCurrency)
              .addComponent(incomeAllCurrency)
              .addComponent(incomeFixedCurrency))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
            .addGroup(incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
              .addComponent(incomeVariablePercentText, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
              .addComponent(incomeFixedPercentText))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
              .addComponent(incomeFixedPercent)
              .addComponent(incomeVariablePercent, javax.swing.GroupLayout.Alignment.TRAILING))
            .addGap(0, 0, Short.MAX_VALUE))
          .addComponent(incomePiePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        .addContainerGap())
    );
    incomeSummaryPanelLayout.setVerticalGroup(
      incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGroup(incomeSummaryPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(allIncomeLabel)
          .addComponent(incomeAllAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(incomeAllCurrency))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(fixedIncomeLabel)
          .addComponent(incomeFixedAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(incomeFixedCurrency)
          .addComponent(incomeFixedPercentText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(incomeFixedPercent))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(incomeSummaryPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
          .addComponent(variableIncomeLabel)
          .addComponent(incomeVariableAmount, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(incomeVariableCurrency)
          .addComponent(incomeVariablePercentText, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
          .addComponent(incomeVariablePercent))
        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(incomePiePanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addContainerGap())
    );

    incomeBox.add(incomeSummaryPanel);

    // White background for the income bar area, matching the expense bar area.
    incomeBarPanel.setBackground(new java.awt.Color(255, 255, 255));

    javax.swing.GroupLayout incomeBarPanelLayout = new javax.swing.GroupLayout(incomeBarPanel);
    incomeBarPanel.setLayout(incomeBarPanelLayout);
    incomeBarPanelLayout.setHorizontalGroup(
      incomeBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 333, Short.MAX_VALUE)
    );
    incomeBarPanelLayout.setVerticalGroup(
      incomeBarPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
      .addGap(0, 0, Short.MAX_VALUE)
    );

    incomeBox.add(incomeBarPanel);

    // The income box becomes the second cell of the two-row GridLayout.
    add(incomeBox);
  }// </editor-fold>//GEN-END:initComponents


        // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel allExpensesLabel;
    private javax.swing.JLabel allIncomeLabel;
    /**
     * Holds the expense bar ChartPanel after each refresh; its content is removed and rebuilt
     * every time.
     */
    private javax.swing.JPanel expensesBarPanel;
    private javax.swing.JPanel expensesBox;
    private javax.swing.JTextField expenseAllAmount;
    private javax.swing.JLabel expenseAllCurrency;
    private javax.swing.JTextField expenseFixedAmount;
    private javax.swing.JLabel expenseFixedCurrency;
    private javax.swing.JLabel expenseFixedPercent;
    private javax.swing.JTextField expenseFixedPercentText;
    private javax.swing.JTextField expenseVariableAmount;
    private javax.swing.JLabel expenseVariableCurrency;
    private javax.swing.JLabel expenseVariablePercent;
    private javax.swing.JTextField expenseVariablePercentText;
    /**
     * Holds the expense pie. It is emptied when the year has no expenses, and otherwise refilled
     * on each refresh.
     */
    private javax.swing.JPanel expensesPiePanel;
    private javax.swing.JPanel expensesSummaryPanel;
    private javax.swing.JLabel fixedExpensesLabel;
    private javax.swing.JLabel fixedIncomeLabel;
    /**
     * Holds the income bar ChartPanel; it is rebuilt by updateIncomeBarChart on every refresh that
     * gets that far.
     */
    private javax.swing.JPanel incomeBarPanel;
    private javax.swing.JPanel incomeBox;
    private javax.swing.JTextField incomeAllAmount;
    private javax.swing.JLabel incomeAllCurrency;
    private javax.swing.JTextField incomeFixedAmount;
    private javax.swing.JLabel incomeFixedCurrency;
    private javax.swing.JLabel incomeFixedPercent;
    private javax.swing.JTextField incomeFixedPercentText;
    private javax.swing.JTextField incomeVariableAmount;
    private javax.swing.JLabel incomeVariableCurrency;
    private javax.swing.JLabel incomeVariablePercent;
    private javax.swing.JTextField incomeVariablePercentText;
    /**
     * Holds the income pie. It is emptied when the year has no income, and otherwise refilled on
     * each refresh.
     */
    private javax.swing.JPanel incomePiePanel;
    private javax.swing.JPanel incomeSummaryPanel;
    private javax.swing.JLabel variableExpensesLabel;
    private javax.swing.JLabel variableIncomeLabel;
    // End of variables declaration//GEN-END:variables
    
}
