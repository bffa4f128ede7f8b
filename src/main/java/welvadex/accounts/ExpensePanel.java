/*
 * Shows, for one year, how bookings split into all expenses and unnecessary ones: two read-only
 * amount fields, a percent field, a pie chart and a bar chart per category. The constructor lays
 * out the widgets, fills the labels from the controller's text lookup and, when it is given a row,
 * calls refresh, which runs the pie update and then the bar update. Both updates read the year
 * from column 5 of the passed row and scan every row of the controller's table 800 with the same
 * date and flag filter. Each then swaps a fresh chart panel into its holder. The controller
 * supplies the rows, the texts, the currency sign and the optional font.
 */
package welvadex.accounts;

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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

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

public class ExpensePanel extends JPanel
{
    /**
     * Shared by all instances: each constructor call overwrites it with the controller's text for
     * unnoetige_ausgaben, so it holds the text from the panel built last.
     */
    public static String unnecessaryExpenseText;

    /**
     * Source of the booking table, the texts, the currency sign and the optional font; both chart
     * updates read from it on every refresh.
     */
    private Controller controller;
    private InterfacePanel_Edit editPanel;
    private int selectedIndex = -1;
    /**
     * Set to true only as the constructor's last step, after the first refresh when a row was
     * given.
     */
    private boolean initialized = false;
    /**
     * Row given at construction; refresh works on its own argument and does not replace this
     * field.
     */
    private DataboxZeile zeile;
    private int reportId;
    private String timestamp;
    private JLabel allExpensesLabel;
    private JLabel unnecessaryLabel;
    private JLabel allExpensesCurrency;
    private JLabel unnecessaryCurrency;
    private JLabel percentSign;
    private JPanel topPanel;
    private JPanel bottomPanel;
    private JPanel inputPanel;
    private JPanel pieChartPanel;
    private JPanel barChartPanel;
    private JTextField allExpensesField;
    private JTextField unnecessaryExpensesField;
    private JTextField percentField;

    /**
     * Builds the widget tree first and wires the controller afterwards, so the texts set in the
     * first block are overwritten further down. A null zeile_ leaves the fields empty and both
     * chart holders without a chart until refresh is called with a row.
     */
    public ExpensePanel(Controller controller_, JahresberichtEditPanel panel_, DataboxZeile zeile_, int id_, String timestamp_)
    {
        topPanel = new JPanel();
        inputPanel = new JPanel();
        allExpensesLabel = new JLabel();
        unnecessaryLabel = new JLabel();
        allExpensesField = new JTextField();
        unnecessaryExpensesField = new JTextField();
        allExpensesCurrency = new JLabel();
        unnecessaryCurrency = new JLabel();
        percentField = new JTextField();
        percentSign = new JLabel();
        pieChartPanel = new JPanel();
        barChartPanel = new JPanel();
        bottomPanel = new JPanel();

        // Two equal rows: the top one holds the inputs, the pie and the bar chart; the bottom
        // panel only gets a layout of fixed gaps and stays empty.
        setLayout(new GridLayout(2, 1));

        allExpensesLabel.setText("Alle Ausgaben:");

        unnecessaryLabel.setText("Unnötige Ausgaben:");

        allExpensesField.setEditable(false);
        allExpensesField.setText("jTextField1");

        unnecessaryExpensesField.setEditable(false);
        unnecessaryExpensesField.setText("jTextField2");

        allExpensesCurrency.setText("jLabel4");

        unnecessaryCurrency.setText("jLabel5");

        percentField.setEditable(false);
        percentField.setText("100");

        percentSign.setText("%");

        // Until updatePieChart installs a BorderLayout, this layout only reserves space, with a
        // preferred height of 164 and no content.
        GroupLayout pieChartPanelLayout = new GroupLayout(pieChartPanel);
        pieChartPanel.setLayout(pieChartPanelLayout);
        pieChartPanelLayout.setHorizontalGroup(
            pieChartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        pieChartPanelLayout.setVerticalGroup(
            pieChartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 164, Short.MAX_VALUE)
        );

        GroupLayout inputPanelLayout = new GroupLayout(inputPanel);
        inputPanel.setLayout(inputPanelLayout);
        // Horizontally the labels are right-aligned, the amount fields share a preferred width of
        // 101, the percent field is fixed at 71, and the pie holder spans the full column width
        // below them.
        inputPanelLayout.setHorizontalGroup(
            inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(inputPanelLayout.createSequentialGroup()
                        .addGap(10, 10, 10)
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(unnecessaryLabel)
                            .addComponent(allExpensesLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(allExpensesField, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE)
                            .addComponent(unnecessaryExpensesField))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(allExpensesCurrency)
                            .addComponent(unnecessaryCurrency))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(percentField, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(percentSign)
                        .addGap(0, 47, Short.MAX_VALUE))
                    .addComponent(pieChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        inputPanelLayout.setVerticalGroup(
            inputPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(inputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(allExpensesLabel)
                    .addComponent(allExpensesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(allExpensesCurrency))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(inputPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(unnecessaryLabel)
                    .addComponent(unnecessaryExpensesField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(unnecessaryCurrency)
                    .addComponent(percentField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(percentSign))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pieChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // White background for the bar holder, which also shows while it holds no chart.
        barChartPanel.setBackground(new Color(255, 255, 255));

        // Like the pie holder, this layout only reserves space (preferred width 127) until
        // updateBarChart installs a BorderLayout.
        GroupLayout barChartPanelLayout = new GroupLayout(barChartPanel);
        barChartPanel.setLayout(barChartPanelLayout);
        barChartPanelLayout.setHorizontalGroup(
            barChartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 127, Short.MAX_VALUE)
        );
        barChartPanelLayout.setVerticalGroup(
            barChartPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout topPanelLayout = new GroupLayout(topPanel);
        topPanel.setLayout(topPanelLayout);
        // The input column keeps its preferred width while the bar chart holder takes all
        // remaining horizontal space.
        topPanelLayout.setHorizontalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(inputPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(barChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        topPanelLayout.setVerticalGroup(
            topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(inputPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(barChartPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        add(topPanel);

        GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(bottomPanelLayout);
        bottomPanelLayout.setHorizontalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 670, Short.MAX_VALUE)
        );
        bottomPanelLayout.setVerticalGroup(
            bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 298, Short.MAX_VALUE)
        );

        add(bottomPanel);

        // ----------------------------------------------------------------------------------------------------------------------------------

        this.controller = controller_;
        this.editPanel = panel_;

        zeile = zeile_;
        reportId = id_;
        timestamp = timestamp_;

        ExpensePanel.unnecessaryExpenseText = controller.s("unnoetige_ausgaben");

        allExpensesLabel.setText(controller.s("alle_ausgaben") + ":");
        unnecessaryLabel.setText(controller.s("unnoetige_ausgaben") + ":");
        allExpensesCurrency.setText(controller.getWaehrungszeichen());
        unnecessaryCurrency.setText(controller.getWaehrungszeichen());
        // Clears the placeholder texts set above, so the fields stay empty unless the refresh
        // below fills them.
        allExpensesField.setText("");
        unnecessaryExpensesField.setText("");
        percentField.setText("");
 
        // Only a non-null row triggers the first chart build here; otherwise the panel shows
        // nothing until refresh is called.
        if (zeile != null)
            refresh(zeile);
    
        initialized = true;
    }

    // *****************************************************************************************************************************************
 
    public final void refresh(DataboxZeile zeile_)
    {
        // A null row changes nothing: fields and charts keep their earlier content.
        if(zeile_ == null)
           return;
        
        // Pie first, then bars: an exception in the pie update skips the bar update and is only
        // logged at SEVERE level, so the two charts can then stem from different refreshes.
        try
        {
            updatePieChart(zeile_);
            updateBarChart(zeile_);
        }
        catch (Exception ex)
        {
            Logger.getLogger(ExpensePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // *****************************************************************************************************************************************

    private void updatePieChart(DataboxZeile zeile_)
    {
        // Loop variable that shadows the field of the same name, so scanning the table leaves the
        // field untouched.
        DataboxZeile zeile;
        
        // Column 5 of the passed row gives the year; the range runs from the first of January to
        // the 31st of December of that year, the day coming first as "31" shows.
        Date von_datum = TmDatum.getDateFrom_String("01", "01", zeile_.get(5));
        Date bis_datum = TmDatum.getDateFrom_String("31", "12", zeile_.get(5));
        
        TmBetrag alleAusgaben = new TmBetrag();
        TmBetrag unnoetigeAusgaben = new TmBetrag();
        TmBetrag rest;
        
        String datum_str;
        Date datum_dt;
        
        // Table 800 holds the booking rows; income rows are skipped below.
        List<DataboxZeile> ausgabenZeilen = controller.getData().getTabelle(800, 0).getZeilen();
 
        for (int i = 0; i < ausgabenZeilen.size(); i++)
        {
            zeile = ausgabenZeilen.get(i);

            datum_str = zeile.get(8);
            datum_dt = TmDatum.dbToDate(datum_str);
            
            // A row is skipped when its date converts to null, lies before the first or after the
            // last day of the range, or has "J" in column 11; the two range ends themselves still
            // count.
            if((datum_dt == null) || (datum_dt.before(von_datum) == true ) || (datum_dt.after(bis_datum) == true ) || (zeile.get(11).equals("J")))
               continue;
            
            // Column 5 of each booking row holds its amount.
            TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
             
            // Each amount gets sign 1 before it is added, so all counted rows are summed with the
            // same sign.
            betrag.setZeichen(1);
                   
            alleAusgaben = alleAusgaben.plus(betrag);
            
            // A "J" in column 12 marks the row as unnecessary; such rows are counted in both
            // totals, so the rest below is the sum of the other counted rows.
            if(zeile.get(12).equals("J"))
               unnoetigeAusgaben = unnoetigeAusgaben.plus(betrag);
        }
        
        // Example: 1000 in all and 250 unnecessary leave a rest of 750 for the second slice.
        rest = alleAusgaben.minus(unnoetigeAusgaben);
       
        // Jetzt kann der Pie Chart eingesetzt werden.

        DefaultPieDataset pieDataset = new DefaultPieDataset();

        double unnoetig = unnoetigeAusgaben.toDouble();
        double res = rest.toDouble();
        
        // The slice keys are the controller's texts; the legend and the tooltips show them.
        pieDataset.setValue(controller.s("unnoetige_ausgaben"), unnoetig);
        pieDataset.setValue(controller.s("rest"), res);

        // Both amount fields are filled before the zero check below, so they show the totals even
        // when no pie is drawn.
        allExpensesField.setText(alleAusgaben.getTmbetragToGui(controller));    
        unnecessaryExpensesField.setText(unnoetigeAusgaben.getTmbetragToGui(controller));
        
        // Jetzt geht es um die Prozentzahl der unnoetigen Ausgaben.
            
        // A zero total has no share: the percent field and the pie panel are emptied.
        if (alleAusgaben.istGleich(new TmBetrag())) {
           percentField.setText("");
           // Removing the old chart keeps a pie from an earlier refresh from staying visible when
           // the new total is zero.
           pieChartPanel.removeAll();
           pieChartPanel.repaint();
           return;
        }
            
         // Scaled by 100 before dividing, e.g. 250 unnecessary of 1000 total gives 25.
         percentField.setText(unnoetigeAusgaben.multiplizieren(100L).dividieren(alleAusgaben).getTmbetragToGui(controller));

        // ------------------------------------------
        // So wird das Pie Chart erzeugt.
        JFreeChart pchart = ChartFactory.createPieChart("", pieDataset, true, true, false);

        // ------------------------------------------        
        // Optional die eingestellte andere Schrift verwenden.
        if (controller.showOtherFonts())
        {
            // Title and legend switch to the configured font only when the controller enables it;
            // otherwise the chart library's default fonts stay.
            pchart.getTitle().setFont(controller.getOtherFont());

            pchart.getLegend().setItemFont(controller.getOtherFont());
        }
        // ------------------------------------------
        
        ChartPanel chartPanel = new ChartPanel(pchart);

        // Without this small size the chart panel's larger default would become the holder's
        // preferred size and widen the input column, which keeps its preferred width.
        chartPanel.setPreferredSize(new Dimension(100, 100));

        LegendTitle lt = pchart.getLegend();

        // Places the legend below the pie.
        lt.setPosition(RectangleEdge.BOTTOM);
        
        if (controller.showOtherFonts())
            lt.setItemFont(controller.getOtherFont());

        // The cast holds because createPieChart builds a PiePlot.
        PiePlot pplot = (PiePlot) pchart.getPlot();
        
        if (controller.showOtherFonts())
            pplot.setLabelFont(controller.getOtherFont());
        
        pplot.setLabelLinksVisible(false);
        pplot.setOutlineVisible(false);
        // No labels are drawn at the slices; name and percentage appear only in the tooltip set
        // next.
        pplot.setLabelGenerator(null);
         
        // Tooltip: Name - Prozent
        pplot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} - {2}", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));
        
           // Jetzt wird das Plot auf dem Panel eingesetzt.
        
        // Im Panel ist das Layout ein BorderLayout.
        pieChartPanel.removeAll();
        // Replaces the constructor's GroupLayout so the chart panel fills the whole holder.
        pieChartPanel.setLayout(new BorderLayout());
        pieChartPanel.add(chartPanel);

        // Forces an immediate redraw after the old chart was swapped for the new one.
        pieChartPanel.repaint();
        pieChartPanel.updateUI();
        pieChartPanel.paintAll(pieChartPanel.getGraphics());
    }



    // *****************************************************************************************************************************************

    private void updateBarChart(DataboxZeile zeile_)
    {
        DataboxZeile zeile;
        
        Date von_datum = TmDatum.getDateFrom_String("01", "01", zeile_.get(5));
        Date bis_datum = TmDatum.getDateFrom_String("31", "12", zeile_.get(5));
        
        String kategorie;
        TmMapBetrag2 summen;
        
        // Maps each category string to a pair of sums: the first takes every counted amount, the
        // second only those flagged unnecessary.
        Map<String, TmMapBetrag2> map = new HashMap<>();
        
        String datum_str;
        Date datum_dt;
        List<DataboxZeile> ausgabenZeilen = controller.getData().getTabelle(800, 0).getZeilen();
 
        for (int i = 0; i < ausgabenZeilen.size(); i++)
        {
            zeile = ausgabenZeilen.get(i);

            datum_str = zeile.get(8);
            datum_dt = TmDatum.dbToDate(datum_str);

            
            // Same range and same filter as the pie, so the category sums in the map add up to the
            // totals shown in the two amount fields.
            if((datum_dt == null) || (datum_dt.before(von_datum) == true ) || (datum_dt.after(bis_datum) == true ) || (zeile.get(11).equals("J")))
               continue;

            // Column 6 is the category; expenses are grouped by this exact string, so an empty name
            // forms its own group.
            kategorie = zeile.get(6);
            
            TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
            
            betrag.setZeichen(1);

            summen = map.get(kategorie);

            // A category met for the first time gets a new entry; both branches then add the
            // amount the same way, and the flag check is the same as in the pie.
            if(summen == null)
            {
                   // Noch keine Ausgabe.
               
               summen = new TmMapBetrag2(kategorie);

               summen.plus1(betrag);
               
               if(zeile.get(12).equals("J"))
                  summen.plus2(betrag);

               map.put(kategorie, summen);
            }
            else
            {
                   // Schon Ausgaben fuer die Liste.
               
               summen.plus1(betrag);
               
               if(zeile.get(12).equals("J"))
                  summen.plus2(betrag);
            }  
        }
        
        // Nach Betrag absteigend sortieren.
        
        List<TmMapBetrag2> liste = TmMapBetrag2.getListeSortNachBetrDesc(map);
                
        // Two series share the same columns: all expenses first, then the unnecessary part; the
        // first loop fixes the column order to the order of the sorted list.
        DefaultCategoryDataset defaultCategoryDataset = new DefaultCategoryDataset();
 

        double betragdbl;
        String beschr;
                
        for(TmMapBetrag2 tmmapbetrag: liste)
        {
           betragdbl = tmmapbetrag.getBetrag1().toDouble();
            
            // Names longer than 35 characters are cut to 32 plus "...", e.g. a 40-character name
            // becomes 35 characters; two names that agree in their first 32 characters then share
            // one column, and the later addValue replaces the earlier value.
            beschr = tmmapbetrag.getName();
              
            // Lange Namen kuerzen.
            if (beschr.length() > 35)
                beschr = beschr.substring(0, 32) + "...";

            // An empty category is shown under the controller's "rest" text; a real category with
            // that same text would share its column.
            if (beschr.isEmpty())
               beschr = controller.s("rest");

            // Adds the full category sum to the first series.
            defaultCategoryDataset.addValue(betragdbl, controller.s("ausgaben"), beschr);
        }
        
        // Jetzt die Daten fuer die Balken.
        
        for(TmMapBetrag2 tmmapbetrag: liste)
        {
           // Second pass over the same list for the unnecessary sums; labels must be built exactly
           // as above, or these bars would land in new columns instead of beside their totals.
           betragdbl = tmmapbetrag.getBetrag2().toDouble();
            
            beschr = tmmapbetrag.getName();
 
            // Lange Namen kuerzen.
            if (beschr.length() > 35)
                beschr = beschr.substring(0, 32) + "...";

            if (beschr.isEmpty())
               beschr = controller.s("rest");

            // Categories without unnecessary rows still get a value of 0 here, so each column
            // holds an entry for both series.
            defaultCategoryDataset.addValue(betragdbl, controller.s("davon_unnoetig"), beschr);
        }

        // Vertical bars with legend and tooltips but no URLs; title and both axis labels are
        // empty.
        JFreeChart jfreechart = ChartFactory.createBarChart("",
                        "",
                        "",
                        defaultCategoryDataset,
                        PlotOrientation.VERTICAL,
                        true,
                        true,
                        false);

        // ----------------------------------------------------------------------
        // Optional die eingestellte andere Schrift verwenden.
        if (controller.showOtherFonts())
        {
            jfreechart.getTitle().setFont(controller.getOtherFont());

            jfreechart.getLegend().setItemFont(controller.getOtherFont());
        }
        // ----------------------------------------------------------------------
        
        ChartPanel chartpanel = new ChartPanel(jfreechart);

            // Breite und Hoehe.
        
        chartpanel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot categoryplot = (CategoryPlot) jfreechart.getPlot();
        CategoryAxis categoryaxis = categoryplot.getDomainAxis();
        // Tilts the category labels 45 degrees upward.
        categoryaxis.setCategoryLabelPositions(CategoryLabelPositions.UP_45);
                    
        // ----------------------------------------------------------------------
        // Optional die eingestellte andere Schrift verwenden.
        if (controller.showOtherFonts())
        {
           // As with the pie, the axis fonts change only when the controller enables the other
           // font.
           categoryplot.getDomainAxis().setLabelFont(controller.getOtherFont());
           categoryplot.getDomainAxis().setTickLabelFont(controller.getOtherFont());
        }
        // ----------------------------------------------------------------------


	BarRenderer barrenderer = (BarRenderer) categoryplot.getRenderer();

        // Kein Abstand zwischen den Balken einer Gruppe.
        barrenderer.setItemMargin(0);
        
        // Farben aus TmColor
        barrenderer.setSeriesPaint(0, TmColor.BLUE);
        // Series indexes follow the order in which the row keys were first added: 0 is all
        // expenses in blue, 1 the unnecessary part in red.
        barrenderer.setSeriesPaint(1, TmColor.RED);
        // The tooltip shows the column key, i.e. the shortened or replaced category label, not the
        // amount.
        barrenderer.setToolTipGenerator(new BarTooltipGenerator(this));

            // Jetzt das Chart auf dem Panel einsetzen.        

        barChartPanel.removeAll();
        // Replaces the constructor's GroupLayout so the chart fills the holder; the chart's
        // preferred size of 300 by 263 then becomes the holder's preferred size.
        barChartPanel.setLayout(new BorderLayout());
        barChartPanel.add(chartpanel);
 
        // Forces an immediate redraw after the chart swap, as in the pie update.
        barChartPanel.repaint();
        barChartPanel.updateUI();
        barChartPanel.paintAll(barChartPanel.getGraphics());
    }   
}
