/*
 * Builds a two-row panel of JFreeChart charts for one bookkeeping year, with expenses on top and
 * income below, each shown as a pie chart beside a bar chart comparing that year with the year
 * before. refresh drives everything: it reads the year from column 5 of the given row, and each of
 * four update methods scans the controller's booking table (getTabelle(800, 0)). Each scan filters
 * rows by the date in column 8 and the flag in column 11, then sums the column 5 amounts per
 * column 7 name. The pie methods total into their own map, while the bar methods call
 * fillYearTotals twice into one shared map so each name carries a current and a previous-year sum.
 * Each update then swaps a fresh ChartPanel into the holder panel the constructor prepared.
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
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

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

public class AccountOverviewPanel extends JPanel implements InterfaceWaitCursor{

	private JPanel topPanel;
	private JPanel expensePieHolder;
	private JPanel expenseBarHolder;
	private JPanel bottomPanel;
	private JPanel incomePieHolder;
	private JPanel incomeBarHolder;
    private Controller controller;
	private int selectedIndex = -1;
	private boolean initialized = false;
	private InterfacePanel_Edit editPanel;
    private int year;
    private DataboxZeile row;
    private String rowKey;
    /**
     * Static, so every instance shares it, and each construction overwrites it with
     * controller.s("geldkonten"); the most recently constructed panel's controller decides its
     * text.
     */
    public static String cashAccountsLabel;
    
	/**
	 * The layout is built before the fields are assigned, and refresh runs last because the update
	 * methods need both the holder panels and controller. A null markierteZeile leaves all four
	 * holders empty until refresh is called with a row.
	 */
	public AccountOverviewPanel(Controller controller, JahresberichtEditPanel editPanel, DataboxZeile markierteZeile, int year, String rowKey) {
		topPanel = new JPanel();
		expensePieHolder = new JPanel();
		expenseBarHolder = new JPanel();
		bottomPanel = new JPanel();
		incomePieHolder = new JPanel();
		incomeBarHolder = new JPanel();

		// Two equal rows: the top panel for the expense charts and the bottom panel for the income
		// charts, added in that order below.
		setLayout(new GridLayout(2, 1));

		topPanel.setBackground(new Color(255, 255, 255));

		// The GroupLayout gaps only give the empty holders a starting size (426 by 254 for the
		// pies, 609 wide for the bars); each update replaces this layout with a BorderLayout
		// holding the chart.
		GroupLayout expensePieHolderLayout = new GroupLayout(expensePieHolder);
		expensePieHolder.setLayout(expensePieHolderLayout);
		expensePieHolderLayout.setHorizontalGroup(
				expensePieHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 426, Short.MAX_VALUE)
				);
		expensePieHolderLayout.setVerticalGroup(
				expensePieHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 254, Short.MAX_VALUE)
				);

		expenseBarHolder.setBackground(new Color(255, 255, 255));

		GroupLayout expenseBarHolderLayout = new GroupLayout(expenseBarHolder);
		expenseBarHolder.setLayout(expenseBarHolderLayout);
		expenseBarHolderLayout.setHorizontalGroup(
				expenseBarHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 609, Short.MAX_VALUE)
				);
		expenseBarHolderLayout.setVerticalGroup(
				expenseBarHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);

		GroupLayout topPanelLayout = new GroupLayout(topPanel);
		topPanel.setLayout(topPanelLayout);
		// The pie holder keeps its preferred width while the bar holder takes all remaining width;
		// vertically both fill the row.
		topPanelLayout.setHorizontalGroup(
				topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(topPanelLayout.createSequentialGroup()
						.addComponent(expensePieHolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(expenseBarHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		topPanelLayout.setVerticalGroup(
				topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(expensePieHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(expenseBarHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		add(topPanel);

		bottomPanel.setBackground(new Color(255, 255, 255));

		GroupLayout incomePieHolderLayout = new GroupLayout(incomePieHolder);
		incomePieHolder.setLayout(incomePieHolderLayout);
		incomePieHolderLayout.setHorizontalGroup(
				incomePieHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 426, Short.MAX_VALUE)
				);
		incomePieHolderLayout.setVerticalGroup(
				incomePieHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 254, Short.MAX_VALUE)
				);


		incomeBarHolder.setBackground(new Color(255, 255, 255));

		GroupLayout incomeBarHolderLayout = new GroupLayout(incomeBarHolder);
		incomeBarHolder.setLayout(incomeBarHolderLayout);
		incomeBarHolderLayout.setHorizontalGroup(
				incomeBarHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 609, Short.MAX_VALUE)
				);
		incomeBarHolderLayout.setVerticalGroup(
				incomeBarHolderLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 0, Short.MAX_VALUE)
				);

		GroupLayout bottomPanelLayout = new GroupLayout(bottomPanel);
		bottomPanel.setLayout(bottomPanelLayout);
		bottomPanelLayout.setHorizontalGroup(
				bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(bottomPanelLayout.createSequentialGroup()
						.addComponent(incomePieHolder, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(incomeBarHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		bottomPanelLayout.setVerticalGroup(
				bottomPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(incomePieHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(incomeBarHolder, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		add(bottomPanel);

        this.controller = controller;
        this.editPanel = editPanel;
        
        this.row = markierteZeile;
		this.year = year;
		this.rowKey = rowKey;
        
		cashAccountsLabel = controller.s("geldkonten");

		if (row != null) {
			refresh(row);
		}

		initialized = true;
	}

	/**
	 * This method refreshes the contents of the panel.
 	 */
	public final void refresh(DataboxZeile row) {
		// A null row is ignored, so the charts already shown stay as they are.
		if (row == null) {
			return;
		}
		// The four updates run in this fixed order, and each redraws only its own holder; an
		// exception in one is logged at SEVERE and not rethrown, and the updates after it are
		// skipped for this call.
		try {
			updateExpensePie(row);
			updateIncomePie(row);
			updateExpenseBars(row);
			updateIncomeBars(row);
		} catch (Exception ex) {
			Logger.getLogger(AccountOverviewPanel.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Sums the selected year's expense amounts per name from the booking table and shows them as a
	 * pie chart in expensePieHolder.
	 */
	private void updateExpensePie(DataboxZeile row) {
		// The year string from column 5 of the selected row bounds the scan to 1 January through
		// 31 December; both bounds are inclusive, since only dates strictly before or after them
		// are skipped.
		Date aktuellesJahrAnfangDateSeit = TmDatum.getDateFrom_String( "01", "01", row.get( 5));
		Date aktuellesJahrEndeDateBis = TmDatum.getDateFrom_String( "31", "12", row.get( 5));

		// Ausgaben in einer HashMap abspeichern
		Map<String, TmMapBetrag> mapAusgaben = new HashMap<String, TmMapBetrag>();

		for ( DataboxZeile zeile : controller.getData().getTabelle( 800, 0).getZeilen()) {

			// Column 8 holds the booking date; a row whose date comes back null never reaches the
			// totals.
			Date datum = TmDatum.dbToDate( zeile.get( 8));
			// wenn Buchung nicht im aktuell ausgewählten Buchhaltungsjahr, ignoriere sie
			if (datum == null || datum.before( aktuellesJahrAnfangDateSeit) || datum.after( aktuellesJahrEndeDateBis)) {
				continue;
			}

			// Expense rows are those whose column 11 is anything except "J"; updateIncomePie uses
			// the mirror test against "N".
			if (!zeile.get( 11).equals( "J")) {

				String key = zeile.get( 7);
				// Column 7 is the grouping name and column 5 the amount; every amount gets
				// setZeichen(1) before it is added, whatever the row's flag.
				TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException( zeile.get( 5));

				TmMapBetrag daten;
				betrag.setZeichen( 1);
				// The first row for a name creates its TmMapBetrag, and later rows with the same
				// name call plus on that same entry, so the map holds exactly one entry per
				// distinct name.
				daten = mapAusgaben.get( key);
				if (daten == null) { // erster Eintrag zu dieser Bezeichnung
					daten = new TmMapBetrag( key);
					daten.plus( betrag);
					mapAusgaben.put( key, daten);
				} else {
					daten.plus( betrag);
				}
			}
		} // Durchlauf über alle Buchungen

		// The sort helper fixes the order in which slices, and with them the legend entries, are
		// added to the dataset.
		List ausgabenSort = TmMapBetrag.getListeSortNachBetrDesc( mapAusgaben);

		DefaultPieDataset dataPie = new DefaultPieDataset();

		TmMapBetrag d;
		for (Object aSort : ausgabenSort) {
			// Werte zum Plotten aus den sortierten Listen einsetzen:
			d = (TmMapBetrag) aSort;

			double wert = d.getBetrag().toDouble();
			String bezeichnung = d.getName();
			// A name over 35 characters is cut to 32 plus "...", so a 40-character name becomes 35
			// characters while a 35-character name stays whole; names sharing their first 32
			// characters thus fall onto one key, where setValue keeps the last value.
			if (bezeichnung.length() > 35) {
				bezeichnung = bezeichnung.substring( 0, 32) + "..."; // damit der Legendeninhalt nicht zu lang wird, wird er gekürzt
			}

            // An empty name would give a blank legend entry, so it is shown under the controller's
            // text for "rest".
            if ( bezeichnung.isEmpty() ) {
                bezeichnung = controller.s( "rest");
            }
			dataPie.setValue( bezeichnung, wert);

		}

		// Diagramm mit Pie-Chart Daten erstellen
		JFreeChart chart = ChartFactory.createPieChart(
				controller.s( "ausgaben"), // chart title
				dataPie, // data
				true, // include legende
				true, // tooltips
				false // no URLs
				);

        // Fonts are only overridden when the controller asks for it; otherwise JFreeChart's
        // defaults stay.
        if ( controller.showOtherFonts()) {
            chart.getTitle().setFont( controller.getOtherFont());
            chart.getLegend().setItemFont( controller.getOtherFont());
        }

		ChartPanel pieChartPanel = new ChartPanel( chart);

		// Legende formatieren
		LegendTitle legend = chart.getLegend();
		legend.setPosition( RectangleEdge.LEFT);

        if ( controller.showOtherFonts()) {
            legend.setItemFont( controller.getOtherFont());
        }

		PiePlot plot = (PiePlot) chart.getPlot();

        if ( controller.showOtherFonts()) {
            plot.setLabelFont( controller.getOtherFont());
        }
		plot.setLabelLinksVisible( false); //ohne Linien für die Labels
		// With the label generator removed, no text is drawn on the slices, and names appear only
		// in the legend and the tooltip.
		plot.setLabelGenerator( null);
		plot.setOutlineVisible( false); //ohne Outline des gesamten Charts
		// A tooltip shows the slice key followed by its share in brackets, using the default
		// locale's percent format; a slice worth 250 out of 1000 shows its name followed by (25%).
		plot.setToolTipGenerator( new StandardPieToolTipGenerator( "{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

		// The previous chart is removed first, so each refresh leaves exactly one ChartPanel in
		// the holder.
		expensePieHolder.removeAll();

		// Replaces the constructor's GroupLayout so the ChartPanel fills the whole holder.
		expensePieHolder.setLayout( new BorderLayout());
		expensePieHolder.add( pieChartPanel);
		expensePieHolder.repaint();
		expensePieHolder.updateUI();

		// paintAll draws the holder at once with its current Graphics rather than waiting for the
		// repaint queued above.
		expensePieHolder.paintAll( expensePieHolder.getGraphics());
	}

	/**
	 * Same steps as updateExpensePie, but the row filter and chart title select income, and the
	 * chart goes into incomePieHolder.
	 */
	private void updateIncomePie(DataboxZeile row) {
		Date aktuellesJahrAnfangDateSeit = TmDatum.getDateFrom_String( "01", "01", row.get( 5));
		Date aktuellesJahrEndeDateBis = TmDatum.getDateFrom_String( "31", "12", row.get( 5));

		// Einnahmen in einer HashMap abspeichern
		Map<String, TmMapBetrag> mapEinnahmen = new HashMap<String, TmMapBetrag>();

		for ( DataboxZeile zeile : controller.getData().getTabelle( 800, 0).getZeilen()) {

			Date datum = TmDatum.dbToDate( zeile.get( 8));
			// wenn Buchung nicht im aktuell ausgewählten Buchhaltungsjahr, ignoriere sie
			if (datum == null || datum.before( aktuellesJahrAnfangDateSeit) || datum.after( aktuellesJahrEndeDateBis)) {
				continue;
			}

			// Income rows are those whose column 11 is anything except "N"; a flag that is neither
			// "J" nor "N" therefore passes the expense test as well.
			if (!zeile.get( 11).equals( "N")) {

				String key = zeile.get( 7);
				TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException( zeile.get( 5));

				TmMapBetrag daten;
				betrag.setZeichen( 1);
				daten = mapEinnahmen.get( key);
				if (daten == null) { // erster Eintrag zu dieser Bezeichnung
					daten = new TmMapBetrag( key);
					daten.plus( betrag);
					mapEinnahmen.put( key, daten);
				} else {
					daten.plus( betrag);
				}
			}
		} // Durchlauf über alle Buchungen

		List einnahmenSort = TmMapBetrag.getListeSortNachBetrDesc( mapEinnahmen);

		DefaultPieDataset dataPie = new DefaultPieDataset();

		TmMapBetrag d;
		for (Object einSort : einnahmenSort) {
			// Werte zum Plotten aus den sortierten Listen einsetzen:
			d = (TmMapBetrag) einSort;

			double wert = d.getBetrag().toDouble();
			String bezeichnung = d.getName();
			if (bezeichnung.length() > 35) {
				bezeichnung = bezeichnung.substring( 0, 32) + "..."; // damit der Legendeninhalt nicht zu lang wird, wird er gekürzt
			}

            if ( bezeichnung.isEmpty() ) {
                bezeichnung = controller.s( "rest");
            }
			dataPie.setValue( bezeichnung, wert);

		}

		// Diagramm mit Pie-Chart Daten erstellen
		JFreeChart chart = ChartFactory.createPieChart(
				controller.s( "einnahmen"), // chart title
				dataPie, // data
				true, // include legende
				true, // tooltips
				false // no URLs
				);

        if ( controller.showOtherFonts()) {
            chart.getTitle().setFont( controller.getOtherFont());
            chart.getLegend().setItemFont( controller.getOtherFont());
        }

		ChartPanel pieChartPanel = new ChartPanel( chart);

		// Legende formatieren
		LegendTitle legend = chart.getLegend();
		legend.setPosition( RectangleEdge.LEFT);

        if ( controller.showOtherFonts()) {
            legend.setItemFont( controller.getOtherFont());
        }

		PiePlot plot = (PiePlot) chart.getPlot();

        if ( controller.showOtherFonts()) {
            plot.setLabelFont( controller.getOtherFont());
        }

		plot.setLabelLinksVisible( false); //ohne Linien für die Labels
		plot.setLabelGenerator( null);
		plot.setOutlineVisible( false); //ohne Outline des gesamten Charts
		plot.setToolTipGenerator( new StandardPieToolTipGenerator( "{0} ({2})", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

		incomePieHolder.removeAll();

		incomePieHolder.setLayout( new BorderLayout());
		incomePieHolder.add( pieChartPanel);
		incomePieHolder.repaint();
		incomePieHolder.updateUI();

		incomePieHolder.paintAll( incomePieHolder.getGraphics());
	}

	/**
	 * Builds a grouped bar chart in expenseBarHolder with, for each name, one bar for the selected
	 * year and one for the year before, from the totals collected by fillYearTotals.
	 */
	private void updateExpenseBars(DataboxZeile row) {
		Date anfangsDatum, endeDatum;
		String strCategory;

		// Both periods write into this one map keyed by name, so a single TmMapBetrag2 holds the
		// selected year's sum in its first slot and the previous year's sum in its second.
		HashMap mapBoth = new HashMap(); // nimmt beide Jahre auf. Key: Bezeichnung; Value: TmMapBetrag2
		// Periode 1: aktuell ausgewähltes Jahr
		anfangsDatum = TmDatum.getDateFrom_String( "01", "01", row.get( 5));
		endeDatum = TmDatum.getDateFrom_String( "31", "12", row.get( 5));
		fillYearTotals( mapBoth, anfangsDatum, endeDatum, false, 0);
		// Periode 2: Vorjahr
		Date vorjahrAnfangsDatum = TmDatum.getDatum_Plus( anfangsDatum, 1, -1);
		// Both bounds go through the same getDatum_Plus(…, 1, -1) call, and the second series
		// label below takes its year from the shifted start date.
		fillYearTotals( mapBoth, vorjahrAnfangsDatum, TmDatum.getDatum_Plus( endeDatum, 1, -1), false, 1);

		// HashMap zu List sortiert wandeln
		List ausgabenSort = TmMapBetrag2.getListeSortNachBetrDesc( mapBoth);

		// Row keys are the two year labels, which form the series, and column keys are the names;
		// the columns follow the sorted list's order.
		DefaultCategoryDataset dataLine = new DefaultCategoryDataset();

		// The selected year's series is added first, which makes it series 0; the colors set on
		// the renderer below depend on this order.
		strCategory = controller.s( "jahr") + " " + TmDatum.getYYYY_ausDate( anfangsDatum);
		TmMapBetrag2 d;
		for (Object aSort : ausgabenSort) {
			// Werte zum Plotten aus den sortierten Listen einsetzen:
			d = (TmMapBetrag2) aSort;
			double wert = d.getBetrag1().toDouble();
			String bezeichnung = d.getName();
			if (bezeichnung.length() > 35) {
				bezeichnung = bezeichnung.substring( 0, 32) + "..."; // damit der Legendeninhalt nicht zu lang wird, wird er gekürzt
			}

            if ( bezeichnung.isEmpty() ) {
                bezeichnung = controller.s( "rest");
            }
			dataLine.addValue( wert, strCategory, bezeichnung);
		}

		// zweite Kategorie (Vorjahr)
		strCategory = controller.s( "jahr") + " " + TmDatum.getYYYY_ausDate( vorjahrAnfangsDatum);
		// The second pass walks the same sorted list, so every name gets a value in both series,
		// this time taken from getBetrag2.
		for (Object aSort : ausgabenSort) {
			// Werte zum Plotten aus den sortierten Listen einsetzen:
			d = (TmMapBetrag2) aSort;
			double wert = d.getBetrag2().toDouble();
			String bezeichnung = d.getName();
			if (bezeichnung.length() > 35) {
				bezeichnung = bezeichnung.substring( 0, 32) + "..."; // damit der Legendeninhalt nicht zu lang wird, wird er gekürzt
			}

            if ( bezeichnung.isEmpty() ) {
                bezeichnung = controller.s( "rest");
            }
			dataLine.addValue( wert, strCategory, bezeichnung);
		}

		// Balkendiagramm erstellen
		JFreeChart chart = ChartFactory.createBarChart(
				controller.s( "ausgaben") + " - " + controller.s( "vergleich_zum_vorjahr"), // chart title
				"", // domain axis label
				"", // range axis label
				dataLine, // data
				PlotOrientation.VERTICAL, // orientation
				true, // include legend
				true, // tooltips
				false // urls
				);

        if ( controller.showOtherFonts()) {
            chart.getTitle().setFont( controller.getOtherFont());
            chart.getLegend().setItemFont( controller.getOtherFont());
        }

		ChartPanel chartPanel = new ChartPanel( chart);
		// Through the holder's BorderLayout, this becomes the preferred size that the row's
		// GroupLayout sees for the bar chart.
		chartPanel.setPreferredSize( new Dimension( 300, 263));

		CategoryPlot plotBar = (CategoryPlot) chart.getPlot();

		// Column labels are tilted 45 degrees so that names up to 35 characters long do not run
		// into each other.
		plotBar.getDomainAxis().setCategoryLabelPositions( CategoryLabelPositions.UP_45);

        if ( controller.showOtherFonts()) {
            plotBar.getDomainAxis().setLabelFont( controller.getOtherFont());
            plotBar.getDomainAxis().setTickLabelFont( controller.getOtherFont());
        }

		BarRenderer barRenderer;

			barRenderer = (BarRenderer) plotBar.getRenderer();

			barRenderer.setSeriesPaint( 0, TmColor.RED); //aktuelles Jahr
			barRenderer.setSeriesPaint( 1, TmColor.BLUE); //Vorjahr
		// An item margin of 0 draws the two years' bars for a name side by side with no gap.
		barRenderer.setItemMargin( 0.0D);

		// The tooltip shows only the column key, that is the possibly shortened name, for both
		// bars in a column.
		ExpenseTooltipGenerator expenseToolTipGenerator = new ExpenseTooltipGenerator( this);
		barRenderer.setToolTipGenerator( expenseToolTipGenerator);

		expenseBarHolder.removeAll();

		expenseBarHolder.setLayout( new BorderLayout());
		expenseBarHolder.add( chartPanel);
		expenseBarHolder.repaint();
		expenseBarHolder.updateUI();

		expenseBarHolder.paintAll( expenseBarHolder.getGraphics());
	}

	/**
	 * Mirrors updateExpenseBars, with barMontage true, the income title, green and orange series
	 * colors, and incomeBarHolder as the target.
	 */
	private void updateIncomeBars(DataboxZeile row) {
		Date anfangsDatum, endeDatum;
		String strCategory;

		HashMap mapBoth = new HashMap(); // nimmt beide Jahre auf. Key: Bezeichnung; Value: TmMapBetrag2
		// Periode 1: aktuell ausgewähltes Jahr
		anfangsDatum = TmDatum.getDateFrom_String( "01", "01", row.get( 5));
		endeDatum = TmDatum.getDateFrom_String( "31", "12", row.get( 5));
		// true selects income rows in fillYearTotals, which excludes the "N" flag.
		fillYearTotals( mapBoth, anfangsDatum, endeDatum, true, 0);
		// Periode 2: Vorjahr
		Date vorjahrAnfangsDatum = TmDatum.getDatum_Plus( anfangsDatum, 1, -1);
		fillYearTotals( mapBoth, vorjahrAnfangsDatum, TmDatum.getDatum_Plus( endeDatum, 1, -1), true, 1);

		// HashMap zu List sortiert wandeln
		List einnahmenSort = TmMapBetrag2.getListeSortNachBetrDesc( mapBoth);

		DefaultCategoryDataset dataLine = new DefaultCategoryDataset();

		strCategory = controller.s( "jahr") + " " + TmDatum.getYYYY_ausDate( anfangsDatum);
		TmMapBetrag2 d;
		for (Object einSort : einnahmenSort) {
			// Werte zum Plotten aus den sortierten Listen einsetzen:
			d = (TmMapBetrag2) einSort;
			double wert = d.getBetrag1().toDouble();
			String bezeichnung = d.getName();
			if (bezeichnung.length() > 35) {
				bezeichnung = bezeichnung.substring( 0, 32) + "..."; // damit der Legendeninhalt nicht zu lang wird, wird er gekürzt
			}

            if ( bezeichnung.isEmpty() ) {
                bezeichnung = controller.s( "rest");
            }
			dataLine.addValue( wert, strCategory, bezeichnung);
		}

		// zweite Kategorie (Vorjahr)
		strCategory = controller.s( "jahr") + " " + TmDatum.getYYYY_ausDate( vorjahrAnfangsDatum);
		for (Object einSort : einnahmenSort) {
			// Werte zum Plotten aus den sortierten Listen einsetzen:
			d = (TmMapBetrag2) einSort;
			double wert = d.getBetrag2().toDouble();
			String bezeichnung = d.getName();
			if (bezeichnung.length() > 35) {
				bezeichnung = bezeichnung.substring( 0, 32) + "..."; // damit der Legendeninhalt nicht zu lang wird, wird er gekürzt
			}

            if ( bezeichnung.isEmpty() ) {
                bezeichnung = controller.s( "rest");
            }
			dataLine.addValue( wert, strCategory, bezeichnung);
		}

		// Balkendiagramm erstellen
		JFreeChart chart = ChartFactory.createBarChart(
				controller.s( "einnahmen") + " - " + controller.s( "vergleich_zum_vorjahr"), // chart title
				"", // domain axis label
				"", // range axis label
				dataLine, // data
				PlotOrientation.VERTICAL, // orientation
				true, // include legend
				true, // tooltips
				false // urls
				);

        if ( controller.showOtherFonts()) {
            chart.getTitle().setFont( controller.getOtherFont());
            chart.getLegend().setItemFont( controller.getOtherFont());
        }

		ChartPanel chartPanel = new ChartPanel( chart);
		chartPanel.setPreferredSize( new Dimension( 300, 263));

		CategoryPlot plotBar = (CategoryPlot) chart.getPlot();

		plotBar.getDomainAxis().setCategoryLabelPositions( CategoryLabelPositions.UP_45);

        if ( controller.showOtherFonts()) {
            plotBar.getDomainAxis().setLabelFont( controller.getOtherFont());
            plotBar.getDomainAxis().setTickLabelFont( controller.getOtherFont());
        }

		BarRenderer barRenderer;

			barRenderer = (BarRenderer) plotBar.getRenderer();

			barRenderer.setSeriesPaint( 0, TmColor.GREEN); //aktuelles Jahr
			barRenderer.setSeriesPaint( 1, TmColor.ORANGE); //Vorjahr
		barRenderer.setItemMargin( 0.0D);

		IncomeTooltipGenerator incomeToolTipGenerator = new IncomeTooltipGenerator( this);
		barRenderer.setToolTipGenerator( incomeToolTipGenerator);

		incomeBarHolder.removeAll();

		incomeBarHolder.setLayout( new BorderLayout());
		incomeBarHolder.add( chartPanel);
		incomeBarHolder.repaint();
		incomeBarHolder.updateUI();

		incomeBarHolder.paintAll( incomeBarHolder.getGraphics());
	}

    /**
     * Both cursor methods delegate to the controller, so the wait cursor appears wherever the
     * controller shows it.
     */
    @Override
	public void setCursorWait() {
        controller.setCursorWait();
    }

    @Override
	public void setCursorDefault() {
        controller.setCursorDefault();
    }
    
    /** Füllt die map mit den Daten aus den Buchungen; mapNr 0 = aktuelles Jahr, sonst Vorjahr */
    private void fillYearTotals(Map map, Date anfangsDatum, Date endeDatum, boolean barMontage, int mapNr){
		// Adds every booking dated from anfangsDatum to endeDatum inclusive to map, keyed by its
		// column 7 name. barMontage picks the income filter (true) or the expense filter (false).
		// mapNr 0 sends the amount to the first slot through plus1, and any other value sends it
		// to the second slot through plus2.
		String key;
		TmBetrag betrag;
        TmMapBetrag2 daten;

		for ( DataboxZeile zeile : controller.getData().getTabelle( 800, 0).getZeilen() ) {

			Date datum = TmDatum.dbToDate( zeile.get( 8));
			if (datum == null || datum.before( anfangsDatum) || datum.after( endeDatum)) {
				continue;
			}

			zeile.get( 11).equals( "N");
			// Einnahmen schließen "N" aus, Ausgaben schließen "J" aus
			if (!zeile.get( 11).equals( (barMontage) ? "N" : "J")) {

				// A row whose flag is neither "J" nor "N" passes this filter for both barMontage
				// values, so it is counted in the income totals and the expense totals alike.
				key = zeile.get( 7);
				betrag = TmBetrag.parseDbToTmbetrag_OhneException( zeile.get( 5));
				betrag.setZeichen( 1);

				// The map is raw, so its values are cast; callers must pass a map holding only
				// TmMapBetrag2 values, as both bar methods do with their fresh HashMap.
				daten = (TmMapBetrag2) map.get( key);
				if (daten == null) { // erster Eintrag zu dieser Bezeichnung
					daten = new TmMapBetrag2( key);
					if (mapNr == 0) {
						daten.plus1( betrag);
					} else {
						daten.plus2( betrag);
					}
					map.put( key, daten);
				} else {
					if (mapNr == 0) {
						daten.plus1( betrag);
					} else {
						daten.plus2( betrag);
					}
				}

			}
		}
    } // Ende von fillYearTotals
        
}
