/*
 * Draws three charts for the monthly report picked in a list: spending per column 6 category,
 * income per column 6 category, and two bars per column 7 value. Each chart reads the rows of
 * table 800 whose column 8 date lies between day 01 of the report's month and the date
 * TmDatum.getLastMonthDate returns. Column 11 sorts the rows: "J" rows are left out of the
 * spending pie, and "N" rows are left out of the income pie. The list calls showDataboxZeile,
 * which keeps the first selected row in zeile and redraws. Each chart replaces the content of one
 * of three placeholder cells laid out in one grid row. getConfig sets up the list over table 810,
 * and getPanelEinstellung_Edit supplies an edit panel in new-record mode.
 */
package welvadex.chart;

import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmColor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmMapBetrag;
import tmtemplate.tmUtils.TmMapBetrag2;

public final class MonatsberichtPanel extends JPanel implements InterfacePanelEinstellungen_Detail {

    private Controller controller;

    private PanelEinstellungListe panelTabelle;
    private PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();

    ////////////
	
	private DataboxZeile zeile;

    // Variables declaration - do not modify
    private JPanel panelAusgaben;
    /**
     * Placeholders filled by drawEinnahmenPie and drawGeldkontenBar; panelAusgaben, declared
     * above, takes drawAusgabenPie.
     */
    private JPanel panelEinnahmen;
    private JPanel panelGeldkonten;
    // End of variables declaration

    private boolean initialisiert = false;

    //////////////////
    
    public MonatsberichtPanel(Controller controller) {
        this.controller = controller;

        initComponents();

        // zeile is still null at this point, so this call draws nothing; charts first appear when
        // showDataboxZeile supplies a row.
        refreshCharts();
        
        //////////////////////

        // JTree:
        config.setJtreeName(controller.s("monatsberichte"));
        config.setJtreeIcon("16_16/rechnungspositionen_16_16.png");
        
        // PanelTabelle:
        config.setTabelleNummer(810);
        // The list shows table 810, where MonatsberichtEditPanel saves reports, so each selected
        // row carries the month in column 4 and the year in column 5 that the charts filter on.
        config.setTabellenVariante(0);
        config.setFilter1Hide(false);
        config.setFilter2Hide(false);
        // Several rows can be selected, but showDataboxZeile charts only the first one.
        config.setMultiSelect(true);
        
        // PanelDetail:
        config.setPanelDetailHide(false);
        config.setFeldNoDel(6);

        // PanelList:
        config.setButtonDublHide(true);

        //////////////////////

        initialisiert = true;
        
    }

    ///////////////////////////////////////

    @Override
	public final InterfacePanel_Edit getPanelEinstellung_Edit() {
        // Passing null for both the tab host and the record opens the edit panel in new-record
        // mode.
        return new MonatsberichtEditPanel(controller, null, null);
    }    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        
        panelAusgaben = new javax.swing.JPanel();
        panelEinnahmen = new javax.swing.JPanel();
        panelGeldkonten = new javax.swing.JPanel();
        
        // One row of three equal cells, filled in the order they are added: spending, income, then
        // the bar chart.
        setLayout(new java.awt.GridLayout(1, 3));

        // Each placeholder gets an empty GroupLayout with a preferred size of 231 by 263 until a
        // chart replaces it with a BorderLayout.
        javax.swing.GroupLayout panelAusgabenLayout = new javax.swing.GroupLayout(panelAusgaben);
        panelAusgaben.setLayout(panelAusgabenLayout);
        panelAusgabenLayout.setHorizontalGroup(
            panelAusgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 231, Short.MAX_VALUE)
        );
        panelAusgabenLayout.setVerticalGroup(
            panelAusgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 263, Short.MAX_VALUE)
        );

        add(panelAusgaben);

        javax.swing.GroupLayout panelEinnahmenLayout = new javax.swing.GroupLayout(panelEinnahmen);
        panelEinnahmen.setLayout(panelEinnahmenLayout);
        panelEinnahmenLayout.setHorizontalGroup(
            panelEinnahmenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 231, Short.MAX_VALUE)
        );
        panelEinnahmenLayout.setVerticalGroup(
            panelEinnahmenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 263, Short.MAX_VALUE)
        );

        add(panelEinnahmen);

        javax.swing.GroupLayout panelGeldkontenLayout = new javax.swing.GroupLayout(panelGeldkonten);
        panelGeldkonten.setLayout(panelGeldkontenLayout);
        panelGeldkontenLayout.setHorizontalGroup(
            panelGeldkontenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 231, Short.MAX_VALUE)
        );
        panelGeldkontenLayout.setVerticalGroup(
            panelGeldkontenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 263, Short.MAX_VALUE)
        );

        add(panelGeldkonten);
        
    }

    
    //////////////////////////////////////////////////
	
    private void refreshCharts() {
    	
    	// Without a selected report nothing is drawn, and the cells keep whatever they already
    	// show.
    	if (zeile==null) return;
	    
	        drawCharts(zeile);
	    
    }

    //////////////

    private void drawCharts(DataboxZeile zeile) {

        if (zeile ==null) return;
        
        // 1:
        try {
        	// Each chart is drawn in its own try block. An exception in one chart shows an error
        	// dialog with a short label, prints the stack trace, and the remaining charts are
        	// still drawn.
        	drawAusgabenPie(zeile);
        } catch (Exception ex) {
        	JOptionPane.showMessageDialog(this,"pie1Ausgaben:\n" + ex.toString(),"Fehler",JOptionPane.ERROR_MESSAGE);
        	ex.printStackTrace();
        }
        
        // 2:
        try {
        	drawEinnahmenPie(zeile);
        } catch (Exception ex) {
        	JOptionPane.showMessageDialog(this,"pie2Ausgaben:\n" + ex.toString(),"Fehler",JOptionPane.ERROR_MESSAGE);
        	ex.printStackTrace();
        }

        // 3:
        try {
        	drawGeldkontenBar(zeile);
        } catch (Exception ex) {
        	JOptionPane.showMessageDialog(this,"bar3Kat:\n" + ex.toString(),"Fehler",JOptionPane.ERROR_MESSAGE);
        	ex.printStackTrace();
        }

    }

    ////////////////
    
    private void drawAusgabenPie(DataboxZeile zeile) {
        
        TmBetrag total = new TmBetrag();
        
        ////////////////////////
        
        // Filter bestimmen, ueber Monat (Spalte 4) und Jahr (Spalte 5):
        Date d = TmDatum.getDateFrom_String("01", zeile.get(4), zeile.get(5));
        
        // Zeitbereich:
        Date dateFrom = d;
        // The window starts on day 01 of the row's month and year. before and after are strict
        // comparisons, so rows dated exactly on the first or last date of the window are kept.
        Date dateTo = TmDatum.getLastMonthDate(d);
        
        /////////////////////////
        
        // MITTELSMANN_LISTE:
        Map <String, TmMapBetrag> liste = new HashMap <String, TmMapBetrag> ();

        // Scans every row of getTabelle(800, 0). Rows for which TmDatum.dbToDate returns null are
        // skipped, as are rows dated outside the window.
        for (DataboxZeile aktZeile : controller.getData().getTabelle(800,0).getZeilen()) {

            // Filter ueberspringen:
        	Date dbDate = TmDatum.dbToDate(aktZeile.get(8));

            if (dbDate != null) {
                if (dbDate.before(dateFrom)) continue;
                if (dbDate.after(dateTo)) continue;
            } else continue;

            // nur Zeilen ohne "J":
            if (aktZeile.get(11).equals("J")) continue;

            ///////

            String kategorie = aktZeile.get(6);
            
            // btr bestimmen:
            TmBetrag btr = TmBetrag.parseDbToTmbetrag_OhneException(aktZeile.get(5));
            // Rows reaching this point are in the window and do not have "J" in column 11, so both
            // "N" rows and rows with any other value count here. The column 5 amount gets
            // setZeichen(1) before it is summed.
            btr.setZeichen(1);
            
            // Block:
            TmMapBetrag mb = liste.get(kategorie);
            
        	// The first row of a category creates its total under the column 6 text, and later
        	// rows add to it. For example, rows of 10, 5 and 2.50 in one category give one entry
        	// of 17.50.
        	if (mb==null) {
        		mb = new TmMapBetrag(kategorie);
        		mb.plus(btr);
        		
        		// rein:
                liste.put(kategorie, mb);
        	} else mb.plus(btr);

        }

        //////////////////

        // nach Umsatz sortieren, absteigend:
        List <TmMapBetrag> liste2 = TmMapBetrag.getListeSortNachBetrDesc(liste);

        ////////////////
        
        // Pie-Daten erstellen:
        
        final DefaultPieDataset dataset = new DefaultPieDataset();     
        
        // Slices are added in the order the descending sort returns, largest total first, which
        // fixes their order around the pie.
        for (TmMapBetrag mb : liste2) {
            
            double val = mb.getBetrag().toDouble();

            ///////////
            
            // Gruppennname kuerzen:
            String name = mb.getName();
            // Names longer than 35 characters keep their first 32 plus "...", so a 40-character
            // name becomes 35 characters long; a name of exactly 35 stays whole.
            if (name.length() > 35) name = name.substring(0,32) + "...";

            // An empty category text is shown under the controller text for "rest".
            if (name.isEmpty()) name = controller.s("rest");
            
            dataset.setValue(name, val);
            
        } 

        //////////////

        String title = controller.s("ausgaben");
        boolean legend = false; // Legende anzeigen?
        boolean tooltips = true;
        boolean urls = false;

        // No legend and no URLs, but tooltips are on; the generator set below supplies their text.
        final JFreeChart chart = ChartFactory.createPieChart(title, dataset, legend, tooltips, urls);
        // The other font is applied to the title and the slice labels only when the controller
        // enables it.
        if (controller.showOtherFonts()) chart.getTitle().setFont(controller.getOtherFont());

        final ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new java.awt.Dimension(300, 262));

        final LegendTitle legende = chart.getLegend();

        // noetig fuers setzen des Labels fuer den Kuchen (Plot):
        PiePlot plot = (PiePlot) chart.getPlot();

        if (controller.showOtherFonts()) plot.setLabelFont(controller.getOtherFont());

        // Tooltip mit prozentualem Anteil:
        StandardPieToolTipGenerator m = new StandardPieToolTipGenerator("{2}", NumberFormat.getNumberInstance() , NumberFormat.getPercentInstance());
        // The pattern "{2}" shows only the slice's share, formatted with the default percent
        // format; for example, a slice of 25 in a total of 100 shows as 25%.
        plot.setToolTipGenerator(m);

        JPanel tt = panelAusgaben;
        
        // The cell's old content and GroupLayout are replaced by a BorderLayout holding just the
        // chart panel, so the chart fills the cell, and the cell is then repainted.
        tt.removeAll();
        tt.setLayout(new java.awt.BorderLayout());
        tt.add(chartPanel);
        tt.repaint();
        tt.updateUI();
        tt.paintAll( tt.getGraphics() );

    }    

    ///////////////

    private void drawEinnahmenPie(DataboxZeile zeile) {
        
        TmBetrag total = new TmBetrag();
        
        ////////////////////////
        
        // Filter bestimmen, ueber Monat (Spalte 4) und Jahr (Spalte 5):
        Date d = TmDatum.getDateFrom_String("01", zeile.get(4), zeile.get(5));
        
        // Zeitbereich:
        Date dateFrom = d;
        // Same month window as the spending pie, built from columns 4 and 5 of the report row.
        Date dateTo = TmDatum.getLastMonthDate(d);
        
        /////////////////////////
        
        // MITTELSMANN_LISTE:
        Map <String, TmMapBetrag> liste = new HashMap <String, TmMapBetrag> ();

        for (DataboxZeile aktZeile : controller.getData().getTabelle(800,0).getZeilen()) {

            // Filter ueberspringen:
        	Date dbDate = TmDatum.dbToDate(aktZeile.get(8));

            if (dbDate != null) {
                if (dbDate.before(dateFrom)) continue;
                if (dbDate.after(dateTo)) continue;
            } else continue;

            // nur Zeilen ohne "N":
            if (aktZeile.get(11).equals("N")) continue;

            ///////

            String kategorie = aktZeile.get(6);
            
            // btr bestimmen:
            TmBetrag btr = TmBetrag.parseDbToTmbetrag_OhneException(aktZeile.get(5));
            // Only rows in the window whose column 11 is not "N" get here. A row holding neither
            // "J" nor "N" is therefore counted in both pies.
            btr.setZeichen(1);
            
            // Block:
            TmMapBetrag mb = liste.get(kategorie);
            
        	// Totals per column 6 category are built the same way as for spending.
        	if (mb==null) {
        		mb = new TmMapBetrag(kategorie);
        		mb.plus(btr);
        		
        		// rein:
                liste.put(kategorie, mb);
        	} else mb.plus(btr);

        }

        //////////////////

        // nach Umsatz sortieren, absteigend:
        List <TmMapBetrag> liste2 = TmMapBetrag.getListeSortNachBetrDesc(liste);

        ////////////////
        
        // Pie-Daten erstellen:
        
        final DefaultPieDataset dataset = new DefaultPieDataset();     
        
        for (TmMapBetrag mb : liste2) {
            
            double val = mb.getBetrag().toDouble();

            ///////////
            
            // Gruppennname kuerzen:
            String name = mb.getName();
            // Slice names go through the same 35-character shortening and empty-name rule as in
            // the spending pie.
            if (name.length() > 35) name = name.substring(0,32) + "...";
            
            if (name.isEmpty()) name = controller.s("rest");
            
            dataset.setValue(name, val);
            
        } 

        //////////////

        String title = controller.s("einnahmen");
        boolean legend = false; // Legende anzeigen?
        boolean tooltips = true;
        boolean urls = false;

        // Same pie settings as the spending chart, titled with the controller text for
        // "einnahmen".
        final JFreeChart chart = ChartFactory.createPieChart(title, dataset, legend, tooltips, urls);
        if (controller.showOtherFonts()) chart.getTitle().setFont(controller.getOtherFont());

        final ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new java.awt.Dimension(300, 263));

        final LegendTitle legende = chart.getLegend();

        // noetig fuers setzen des Labels fuer den Kuchen (Plot):
        PiePlot plot = (PiePlot) chart.getPlot();

        if (controller.showOtherFonts()) plot.setLabelFont(controller.getOtherFont());

        // Tooltip mit prozentualem Anteil:
        StandardPieToolTipGenerator m = new StandardPieToolTipGenerator("{2}", NumberFormat.getNumberInstance() , NumberFormat.getPercentInstance());
        plot.setToolTipGenerator(m);

        // The finished chart replaces the middle cell of the grid.
        JPanel tt = panelEinnahmen;
        
        tt.removeAll();
        tt.setLayout(new java.awt.BorderLayout());
        tt.add(chartPanel);
        tt.repaint();
        tt.updateUI();
        tt.paintAll( tt.getGraphics() );

    }    

    ///////////////

    // vertikal:
    private void drawGeldkontenBar(DataboxZeile zeile) {

        TmBetrag total = new TmBetrag();
        
        ////////////////////////
        
        // Filter bestimmen, ueber Monat (Spalte 4) und Jahr (Spalte 5):
        Date d = TmDatum.getDateFrom_String("01", zeile.get(4), zeile.get(5));
        
        // Zeitbereich:
        Date dateFrom = d;
        Date dateTo = TmDatum.getLastMonthDate(d);
        
        /////////////////////////
        
        // MITTELSMANN_LISTE:
        Map <String, TmMapBetrag2> liste = new HashMap <String, TmMapBetrag2> ();

        // Column 11 filters nothing here: every row dated in the window counts, grouped by its
        // column 7 text.
        for (DataboxZeile aktZeile : controller.getData().getTabelle(800,0).getZeilen()) {

            // Filter ueberspringen:
        	Date dbDate = TmDatum.dbToDate(aktZeile.get(8));

            if (dbDate != null) {
                if (dbDate.before(dateFrom)) continue;
                if (dbDate.after(dateTo)) continue;
            } else continue;

            ///////

            String paymentMethod = aktZeile.get(7);
            
            // btr bestimmen:
            TmBetrag btr = TmBetrag.parseDbToTmbetrag_OhneException(aktZeile.get(5));
            btr.setZeichen(1);
            
            // Block:
            TmMapBetrag2 mb = liste.get(paymentMethod);
            
        	// Each group keeps two totals. Rows with "J" in column 11 go to the first total and
        	// all other rows to the second; for example, rows J 100, N 40 and N 10 in one group
        	// give 100 and 50.
        	if (mb==null) {
        		mb = new TmMapBetrag2(paymentMethod);
        		
        		// "J" zu Betrag 1, sonst zu Betrag 2:
        		if (aktZeile.get(11).equals("J")) {
        			mb.plus1(btr);
        		} else {
        			mb.plus2(btr);
        		}
        		
        		// rein:
                liste.put(paymentMethod, mb);
        	} else {
        		if (aktZeile.get(11).equals("J")) {
        			mb.plus1(btr);
        		} else {
        			mb.plus2(btr);
        		}
        		
        	}

        }

        //////////////////

        // nach Umsatz sortieren, absteigend:
        List <TmMapBetrag2> liste2 = TmMapBetrag2.getListeSortNachBetrDesc(liste);

        ////////////////

        final DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        
        // Ausgaben:
        for (TmMapBetrag2 mb : liste2) {
            
            // The spending series takes each group's second total. It is added first, which makes
            // it series 0 of the dataset.
            double val = mb.getBetrag2().toDouble();
            
            // Gruppennname kuerzen:
            String name = mb.getName();
            if (name.length() > 35) name = name.substring(0,32) + "...";
            
            if (name.isEmpty()) name = controller.s("rest");
            
            // One bar per group in the "ausgaben" series; the shortened group name is the category
            // key shown on the axis.
            dataset.addValue(val, controller.s("ausgaben"), name);
            
        } 

        // Einnahmen:
        for (TmMapBetrag2 mb : liste2) {
            
            // The income series takes the first total and becomes series 1. Categories keep the
            // order from the first loop, since both loops walk the same sorted list.
            double val = mb.getBetrag1().toDouble();
            
            // Gruppennname kuerzen:
            String name = mb.getName();
            if (name.length() > 35) name = name.substring(0,32) + "...";

            if (name.isEmpty()) name = controller.s("rest");
            
            dataset.addValue(val, controller.s("einnahmen"), name);
            
        } 

        //////////////

        String title = controller.s("geldkonten_ueberblick");
        
        // Both axes stay unlabeled.
        String domainAxisLabel = "";
        String rangeAxisLabel = "";
        
        // The legend is on here because it is the only thing telling the two series apart.
        boolean legend = true;
        boolean tooltips = true;
        boolean urls = false;

        final JFreeChart chart = ChartFactory.createBarChart(title, domainAxisLabel, rangeAxisLabel, dataset, PlotOrientation.VERTICAL, legend, tooltips, urls);
        
        if (controller.showOtherFonts()) {
        	chart.getTitle().setFont(controller.getOtherFont());
            // The legend font is changed as well; the pies have no legend to change.
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        final ChartPanel chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new java.awt.Dimension(300, 263));
        
        // noetig fuers setzen der Label am Graph
        CategoryPlot plot = (CategoryPlot) chart.getPlot();

        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        
        // Series 0 is spending and series 1 is income, from the order the loops added them, so
        // spending bars are red and income bars green.
        renderer.setSeriesPaint(0, TmColor.RED);
        renderer.setSeriesPaint(1, TmColor.GREEN);
        
        // No gap between the two bars of a group, so each group shows as a touching pair.
        // ColumnToolTipGenerator returns the category key, so hovering a bar shows the group name
        // rather than an amount.
        renderer.setItemMargin(0d);
        
        // ToolTips:
        renderer.setToolTipGenerator(new ColumnToolTipGenerator(this));

        // The finished chart replaces the third cell.
        JPanel tt = panelGeldkonten;
        
        tt.removeAll();
        tt.setLayout(new java.awt.BorderLayout());
        tt.add(chartPanel);
        tt.repaint();
        tt.updateUI();
        tt.paintAll( tt.getGraphics() );
    	
    }    

    

    //////////////

    @Override
	public final JPanel getPanel() {
        return this;
    }    

    ///////////////

    @Override
	public final PanelEinstellungListeConfig getConfig() {
        return config;
    }    

    ////////////////////

    @Override
	public final void setPanelTabelle(PanelEinstellungListe panel) {
        this.panelTabelle = panel;
    }    
    
    //////////
	
	  @Override
	  public final void showDataboxZeile(List<DataboxZeile> liste) { 
		  
		  // Abbruch wenn nichts getroffen ist:
		  if (liste.isEmpty()) {
			// An empty selection clears zeile; refreshCharts then returns at once, so the cells
			// keep the last charts drawn.
			zeile = null;
		  } else {
			  // sonst hochheben:
			  // schon drin ist:
			if (zeile==liste.get(0)) return;
			
			// The first selected row is taken. If it is the same object as the current row, the
			// method has already returned, so reselecting a report does not rebuild its charts.
			zeile = liste.get(0);
		  }
		  
		  // With zeile set, drawCharts rebuilds all three charts from the current contents of
		  // table 800.
		  if (zeile==null) refreshCharts();
		  else drawCharts(zeile);
		  
	  }

}
