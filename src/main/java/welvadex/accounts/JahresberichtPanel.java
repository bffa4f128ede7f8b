/*
 * Draws three charts side by side for the annual report row selected in a list of table 811: an
 * expense pie, an income pie and a grouped bar chart. showDataboxZeile stores the first selected
 * row and calls updateCharts, which builds each chart in its own try block. Every chart builder
 * reads all rows of table 800 variant 0, keeps those whose date in field 8 falls within the year
 * held in field 5 of the report, and sums the amount from field 5 per key, using the flag in field
 * 11 to tell income rows (J) from the others. Each builder then swaps its chart into one of three
 * placeholder panels. The list itself is described by the config filled in the constructor.
 */
package welvadex.accounts;

import java.awt.BorderLayout;
import java.awt.GridLayout;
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
import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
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

/**
 * zeigt fuer einen Jahresbericht Diagramme der Ausgaben, Einnahmen und Kategorien an
 */

public final class JahresberichtPanel extends JPanel implements InterfacePanelEinstellungen_Detail {

	private Controller controller;
	private PanelEinstellungListe panelTabelle;
	/**
	 * List settings returned by getConfig; filled in the constructor.
	 */
	private PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();
	
  /**
   * Report row whose charts are shown; showDataboxZeile compares it by identity, not by content.
   */
  private DataboxZeile selectedZeile;
    
  private boolean initialized = false;
  
  // Panels
  private JPanel pieAusgabenPanel;
  /**
   * Placeholders filled by the chart builders; each one's content is replaced wholesale on every
   * redraw.
   */
  private JPanel pieEinnahmenPanel;
  private JPanel barPanel;

  /**
   * Lays out the three placeholders in one row of equal cells, each with a preferred size of 231
   * by 263 until a chart replaces its layout. refreshCharts draws nothing here because no row is
   * selected yet.
   */
  public JahresberichtPanel(Controller cltr) {
    super();
    
    this.controller = cltr;
    
    // display two default pies and one bar
    
    this.pieAusgabenPanel = new JPanel();
    this.pieEinnahmenPanel = new JPanel();
    this.barPanel = new JPanel();
    
    this.setLayout( new GridLayout( 1, 3 ) );
    javax.swing.GroupLayout pieAusgabenPanelLayout = new javax.swing.GroupLayout( this.pieAusgabenPanel );
    this.pieAusgabenPanel.setLayout( pieAusgabenPanelLayout );
    pieAusgabenPanelLayout.setHorizontalGroup(
        pieAusgabenPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
            .addGap( 0, 231, Short.MAX_VALUE )
    );

    pieAusgabenPanelLayout.setVerticalGroup(
        pieAusgabenPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
            .addGap( 0, 263, Short.MAX_VALUE )
    );

    this.add(this.pieAusgabenPanel);
    
    
    javax.swing.GroupLayout pieEinnahmenPanelLayout = new javax.swing.GroupLayout(this.pieEinnahmenPanel);
    this.pieEinnahmenPanel.setLayout(pieEinnahmenPanelLayout);
    pieEinnahmenPanelLayout.setHorizontalGroup(
        pieEinnahmenPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 231, Short.MAX_VALUE)
    );

    pieEinnahmenPanelLayout.setVerticalGroup(
        pieEinnahmenPanelLayout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
            .addGap(0, 263, Short.MAX_VALUE)
    );

    this.add(this.pieEinnahmenPanel);
    
    javax.swing.GroupLayout barPanelLayout = new javax.swing.GroupLayout(this.barPanel);
    this.barPanel.setLayout(barPanelLayout);
    barPanelLayout.setHorizontalGroup(
        barPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 231, Short.MAX_VALUE)
    );

    barPanelLayout.setVerticalGroup(
        barPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 263, Short.MAX_VALUE)
    );

    this.add(this.barPanel);
    
    refreshCharts();
    
    
    PanelEinstellungListeConfig p = this.config;
    p.setJtreeName( this.controller.s("jahresberichte"));
    p.setJtreeIcon("16_16/rechnungspositionen_16_16.png");
    // Table 811 is the one JahresberichtEditPanel writes annual reports to.
    p.setTabelleNummer(811);
    p.setTabellenVariante(0);
    p.setFilter1Hide( false );
    p.setFilter2Hide( false );
    // Several rows may be selected, but showDataboxZeile charts only the first.
    p.setMultiSelect( true );
    p.setPanelDetailHide( false );
    p.setFeldNoDel(5);
    p.setButtonDublHide(true);

    initialized = true;
  }

  /**
   * Returns an edit panel with no tab host and no row, which it treats as a new report.
   */
  @Override
  public InterfacePanel_Edit getPanelEinstellung_Edit() {

    return new JahresberichtEditPanel(controller, null, null);
  }


    /**
     * Redraws only when a row is selected; with none, the charts already drawn stay in place.
     */
    private void refreshCharts() {
      if ( this.selectedZeile != null ) {
        this.updateCharts( this.selectedZeile );
      }
    }
    
    /**
     * Each chart is built in its own try block, so an error in one is reported under its own label
     * and the remaining charts are still drawn.
     */
    private void updateCharts( DataboxZeile zeile ) {
      if ( zeile == null ) {
        return;
      }
      try {
        createPieAusgaben( zeile );
      } catch (Exception ex) {
        JOptionPane.showMessageDialog( this, "pie1Ausgaben:\n" + ex.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        ex.printStackTrace();
      }
      try {
        createPieEinnahmen( zeile );
      } catch (Exception ex) {
        JOptionPane.showMessageDialog( this, "pie2Ausgaben:\n" + ex.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        ex.printStackTrace();
      }
      try {
        createBarChart( zeile );

      } catch (Exception ex) {
        JOptionPane.showMessageDialog( this, "bar3Kat:\n" + ex.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
        ex.printStackTrace();
      }
    }
    
    
    /**
     * Expense pie: one slice per key from field 6, summing field 5 over the year's rows of table
     * 800 whose flag in field 11 is not J.
     */
    private void createPieAusgaben( DataboxZeile zeile ) {

      // DETAILS ZEILEN

      int tabnr = 800;
      int varnr = 0;
      int feldDatum = 8;
      int feldJahr= 5;

      List<DataboxZeile> rows = this.controller.getData().getTabelle( tabnr, varnr ).getZeilen();

      // Year bounds are January 1 and December 31 of the report's year. The checks below use
      // strict before and after, so rows dated exactly on either bound are kept.
      Date dvon = TmDatum.getDateFrom_String( "01", "01", zeile.get(feldJahr) );
      Date dbis = TmDatum.getDateFrom_String( "31", "12", zeile.get(feldJahr) );

      Map<String, TmMapBetrag> mapNachKat = new HashMap();

      for ( DataboxZeile row : rows ) {
        DataboxZeile z = row;
        
        String datum = z.get(feldDatum);
        Date d = TmDatum.dbToDate( datum );
        // Rows whose date text yields no Date are skipped.
        if ( d == null ) {
          continue;
        }
        if ( d.before(dvon) ) {
          continue;
        }
        if ( d.after(dbis) ) {
          continue;
        }

        String art = z.get(11);
        // Rows flagged J go to the income pie and are left out here; every other flag counts as an
        // expense.
        if ( art.equals("J") ) {
          continue;
        }

        String key = z.get(6);
      
        // setZeichen(1) is applied to each amount before it is summed, so all rows enter the
        // totals with the same sign setting.
        TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException( z.get(5) );
        betrag.setZeichen(1);

        TmMapBetrag mb = mapNachKat.get(key);
        // The first row of a key creates its accumulator; later rows of the same key add to it.
        // Example: rows of 20 and 30 under one key give a single slice of 50.
        if ( mb == null ) {
          mb = new TmMapBetrag(key);            
          mb.plus(betrag);
          mapNachKat.put( key, mb);
        } else {
          mb.plus(betrag);
        }                
      }

      // Slices are added largest total first.
      List<TmMapBetrag> liste2 = TmMapBetrag.getListeSortNachBetrDesc(mapNachKat);

      DefaultPieDataset dataset1 = new DefaultPieDataset();

      for ( TmMapBetrag mb : liste2 ) {

        double value = mb.getBetrag().toDouble();
        String c1Name = mb.getName();
        // Long names are cut to 35 characters: a 40-character name keeps its first 32 characters
        // plus three dots. An empty key is shown under the localized rest label.
        if ( c1Name.length() > 35 ) {
          c1Name = c1Name.substring(0, 32) + "...";
        }
        if ( c1Name.isEmpty() ) {
          c1Name = controller.s("rest");
        }
        dataset1.setValue(c1Name, value);            
      }

      // No legend; tooltips on, URLs off.
      JFreeChart chart = ChartFactory.createPieChart(
        controller.s("ausgaben"), dataset1, false, true, false);
      
      if ( controller.showOtherFonts() ) {
        chart.getTitle().setFont( controller.getOtherFont() );
      }
      
      ChartPanel pieChartPanel = new ChartPanel(chart);
      pieChartPanel.setPreferredSize(new java.awt.Dimension(300, 262));

      chart.getLegend();
      PiePlot plot = (PiePlot) chart.getPlot();
      if ( controller.showOtherFonts() ) {
        plot.setLabelFont( controller.getOtherFont() );
      }
      
      // The {2} pattern makes each tooltip show the slice's percentage share, formatted by the
      // default percent format.
      plot.setToolTipGenerator(new StandardPieToolTipGenerator( "{2}", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

      // Old content is removed, a BorderLayout lets the chart fill the placeholder, and the
      // repaint calls make the new chart appear at once.
      JPanel p = this.pieAusgabenPanel;
      p.removeAll();
      p.setLayout(new BorderLayout());
      p.add(pieChartPanel);
      p.repaint();
      p.updateUI();
      p.paintAll( p.getGraphics());
    }
    
    /**
     * Income pie, built like the expense pie except that it skips rows flagged N, so rows flagged
     * J and any other flag are summed here.
     */
    private void createPieEinnahmen( DataboxZeile zeile ) {

      // DETAILS ZEILEN

      int tabnr = 800;
      int varnr = 0;
      int feldDatum = 8;
      int feldJahr= 5;

      List<DataboxZeile> rows = this.controller.getData().getTabelle( tabnr, varnr ).getZeilen();

      Date dvon = TmDatum.getDateFrom_String( "01", "01", zeile.get(feldJahr) );
      Date dbis = TmDatum.getDateFrom_String( "31", "12", zeile.get(feldJahr) );

      Map<String, TmMapBetrag> mapNachKat = new HashMap();

      for ( DataboxZeile row : rows ) {
        DataboxZeile z = row;
        
        String datum = z.get(feldDatum);
        Date d = TmDatum.dbToDate( datum );
        if ( d == null ) {
          continue;
        }
        if ( d.before(dvon) ) {
          continue;
        }
        if ( d.after(dbis) ) {
          continue;
        }

        String art = z.get(11);
        if ( art.equals("N") ) {
          continue;
        }

        String key = z.get(6);
      
          TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException( z.get(5) );
          betrag.setZeichen(1);

        TmMapBetrag mb = mapNachKat.get(key);
        if ( mb == null ) {
          mb = new TmMapBetrag(key);            
          mb.plus(betrag);
          mapNachKat.put( key, mb);
        } else {
          mb.plus(betrag);
        }                
      }

      List<TmMapBetrag> liste2 = TmMapBetrag.getListeSortNachBetrDesc(mapNachKat);

      DefaultPieDataset dataset1 = new DefaultPieDataset();

      for (TmMapBetrag mb : liste2) {

        double value = mb.getBetrag().toDouble();
        String c1Name = mb.getName();
        if ( c1Name.length() > 35 ) {
          c1Name = c1Name.substring(0, 32) + "...";
        }
        if ( c1Name.isEmpty() ) {
          c1Name = controller.s("rest");
        }
        dataset1.setValue(c1Name, value);            
      }

      JFreeChart chart = ChartFactory.createPieChart(
        controller.s("einnahmen"), dataset1, false, true, false);
      
      if ( controller.showOtherFonts() ) {
        chart.getTitle().setFont( controller.getOtherFont() );
      }
      
      ChartPanel pieChartPanel = new ChartPanel(chart);
      pieChartPanel.setPreferredSize(new java.awt.Dimension(300, 263));

      chart.getLegend();

      PiePlot plot = (PiePlot) chart.getPlot();
      if ( controller.showOtherFonts() ) {
        plot.setLabelFont( controller.getOtherFont() );
      }
      
      plot.setToolTipGenerator( new StandardPieToolTipGenerator( "{2}", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance() ) );

      JPanel p = this.pieEinnahmenPanel;
      p.removeAll();
      p.setLayout(new BorderLayout());
      p.add(pieChartPanel);
      p.repaint();
      p.updateUI();
      p.paintAll( p.getGraphics() );
    }

    /**
     * Grouped bars per key from field 7 instead of field 6, with no filtering by flag: each key
     * keeps two totals, the first fed by rows flagged J and the second by all others.
     */
    private void createBarChart( DataboxZeile zeile ) {
      
      // balken

      int tabnr = 800;
      int varnr = 0;
      int feldDatum = 8;
      int feldJahr= 5;

      List<DataboxZeile> rows = this.controller.getData().getTabelle( tabnr, varnr ).getZeilen();

      Date dvon = TmDatum.getDateFrom_String( "01", "01", zeile.get(feldJahr) );
      Date dbis = TmDatum.getDateFrom_String( "31", "12", zeile.get(feldJahr) );

      Map<String, TmMapBetrag2> mapNachKat = new HashMap();

      for (DataboxZeile row : rows ) {
        DataboxZeile z = row;

        String datum = z.get(feldDatum);
        Date d = TmDatum.dbToDate( datum );
        if ( d == null ) {
          continue;
        }
        if ( d.before(dvon) ) {
          continue;
        }
        if ( d.after(dbis) ) {
          continue;
        }

        String key = z.get(7);
      
        TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException( z.get(5) );
        betrag.setZeichen(1);

        TmMapBetrag2 mb2 = mapNachKat.get(key);
        if ( mb2 == null ) {
          // A new accumulator is fed exactly as in the branch below, so the first row of a key
          // counts once like every later row.
          mb2 = new TmMapBetrag2(key);            
          String art = z.get(11);
          if ( art.equals("J") ) {
            mb2.plus1(betrag);
          } else {
            mb2.plus2(betrag);
          }
          mapNachKat.put( key, mb2);
        } else {
          String art = z.get(11);
          if ( art.equals("J") ) {
            mb2.plus1(betrag);
          } else {
            mb2.plus2(betrag);
          }
        }                
      }

      // The order of the bar groups comes from TmMapBetrag2's own descending sort.
      List<TmMapBetrag2> liste2 = TmMapBetrag2.getListeSortNachBetrDesc(mapNachKat);

      //CategoryPlot
      DefaultCategoryDataset dataset = new DefaultCategoryDataset();

      // Two passes over the same list: the first adds the second totals as the expenses series,
      // the second adds the first totals as the income series. This insertion order makes expenses
      // series 0 and income series 1, which the colours below rely on.
      for ( TmMapBetrag2 mb : liste2 ) {
        String catString = controller.s("ausgaben");
        double value = mb.getBetrag2().toDouble();
        String namePunkt = mb.getName();
        if ( namePunkt.length() > 35 ) {
          namePunkt = namePunkt.substring(0, 32) + "...";
        }
        if ( namePunkt.isEmpty() ) {
          namePunkt = controller.s("rest");
        }
        dataset.addValue( value, catString, namePunkt);            
      }

      for ( TmMapBetrag2 mb : liste2 ) {
        String catString = controller.s("einnahmen");
        double value = mb.getBetrag1().toDouble();
        String namePunkt = mb.getName();
        if ( namePunkt.length() > 35 ) {
          namePunkt = namePunkt.substring(0, 32) + "...";
        }
        if ( namePunkt.isEmpty() ) {
          namePunkt = controller.s("rest");
        }
        dataset.addValue( value, catString, namePunkt);            
      }

      // Axis labels are empty; the legend is on and tells the two series apart.
      JFreeChart chart = ChartFactory.createBarChart(
        controller.s("geldkonten_ueberblick"), // title
        "", // domain
        "", // range
        dataset, // data
        PlotOrientation.VERTICAL,
        true, // create legend?
        true, // generate tooltips?
        false // generate URLs?
      );
      
      if ( controller.showOtherFonts() ) {
        chart.getTitle().setFont( controller.getOtherFont() );
        chart.getLegend().setItemFont( controller.getOtherFont() );
      }
      
      ChartPanel chartPanel = new ChartPanel(chart);
      chartPanel.setPreferredSize(new java.awt.Dimension(300, 263));

      CategoryPlot plot = (CategoryPlot) chart.getPlot();

      BarRenderer renderer = (BarRenderer) plot.getRenderer();
      // Farbe der Balken
      renderer.setSeriesPaint( 0, TmColor.RED );
      renderer.setSeriesPaint( 1, TmColor.GREEN );

      // A zero item margin lets the two bars of a key touch.
      renderer.setItemMargin(0.0);
      // Tooltip zeigt den Namen der Kategorie
      renderer.setToolTipGenerator ( 
          new CategoryToolTipGenerator() {
              public String generateToolTip ( 
                      CategoryDataset dataset, int row, int column ) {
                  // The tooltip shows the key name of the column, not the value.
                  return dataset.getColumnKey ( column ).toString();

              }
          });

      JPanel p = this.barPanel;
      p.removeAll();

      p.setLayout(new BorderLayout());
      p.add( chartPanel );
      p.repaint();
      p.updateUI();
      p.paintAll( p.getGraphics() );
      
    }

  @Override
  public JPanel getPanel() {
    return this;
  }

  @Override
  public PanelEinstellungListeConfig getConfig() {
    return this.config;
  }

  /**
   * setzt die Referenz zur Tabelle
   */
  @Override
  public void setPanelTabelle( PanelEinstellungListe panel ) {
    this.panelTabelle = panel;
  }

  /**
   * Only the first row of a selection is charted. An empty selection clears the stored row, and
   * selecting the same row object again returns early so the charts are not rebuilt.
   */
  @Override
  public void showDataboxZeile( List zeilen ) {
    
    if ( zeilen.isEmpty() ) {
      this.selectedZeile = null;
    } else {
      
      // damit nicht zwei mal auf selbes element geklickt wird
      if ( this.selectedZeile == zeilen.get(0) ) {
        return;
      }
      
      this.selectedZeile = (DataboxZeile) zeilen.get(0);
    }
    
    // After an empty list the row is null and refreshCharts draws nothing; a new selection is
    // drawn directly.
    if ( this.selectedZeile == null ) {
      refreshCharts();
    } else {
      updateCharts( this.selectedZeile );
    }
  }

}
