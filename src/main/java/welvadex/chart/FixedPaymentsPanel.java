/*
 * For the month of a selected row, splits the rows of the controller's table into fixed and
 * non-fixed amounts and shows totals, percentages, two pie charts and two bar charts grouped by
 * name. refresh drives everything: it runs the expense pie, income pie, expense bars and income
 * bars in that order. Each of those rescans the whole table from getTabelle(800, 0), keeps only
 * dates inside the month, and rebuilds its chart from scratch. Expense views take rows whose
 * transfer column is not "J", income views only rows where it is "J", and a fixed-flag column
 * equal to "J" marks an amount as fixed. Each update replaces the content of a placeholder panel
 * created by initComponents, so initComponents must run before any refresh, which the constructor
 * ensures.
 */
package welvadex.chart;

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
 * Holds no computed data between refreshes: every refresh reads the controller's table again and
 * rebuilds all four views, so the panel shows whatever the table contains at the moment refresh is
 * called.
 */
public class FixedPaymentsPanel extends javax.swing.JPanel {

    /**
     * Static, so all instances share one value; each construction overwrites it with the localized
     * text for the key feste_zahlungen.
     */
    public static String titel;
    /**
     * Source of localized texts via s(key), the currency sign, the font settings and the data
     * table that every update scans.
     */
    private Controller controller;
    /**
     * Receives the MonatsberichtEditPanel passed to the constructor, held under the
     * InterfacePanel_Edit type.
     */
    private InterfacePanel_Edit editPanel;
    /**
     * Row passed at construction; refresh works on its own argument, so a later refresh with
     * another row leaves this field unchanged.
     */
    private DataboxZeile zeile = null;
    private String zeileKey;
    private int zeileIndex;
    private int trennzeichenTasterPosition = -1;
    /**
     * Becomes true only at the end of the constructor, after the labels are filled and the first
     * refresh has run or been skipped.
     */
    private boolean istInizialisiert = false;

    /**
     * initComponents must come first, because every label, text field and chart panel used below
     * is created there and would still be null. The fixed German texts and placeholder texts are
     * then overwritten with controller.s lookups and the currency sign. A null row skips the first
     * refresh, leaving the fields and chart panels empty until refresh is called with a row.
     */
    public FixedPaymentsPanel(Controller controller, MonatsberichtEditPanel editPanel, DataboxZeile zeile, int zeileIndex, String zeileKey) {
        this.initComponents();

        this.controller = controller;
        this.editPanel = editPanel;
        this.zeile = zeile;
        this.zeileIndex = zeileIndex;
        this.zeileKey = zeileKey;

        FixedPaymentsPanel.titel = controller.s("feste_zahlungen");

        // Labels get a colon appended to the localized text; the pie sections later use the same
        // keys without the colon, so legend and label wording match.
        jLabelAlleAusgaben.setText(controller.s("alle_ausgaben") + ":");
        jLabelFesteAusgaben.setText(controller.s("feste_ausgaben") + ":");
        jLabelNichtFesteAusgaben.setText(controller.s("ausgaben_(ohne_feste_ausgaben)") + ":");

        jLabelAlleEinnahmen.setText(controller.s("alle_einnahmen") + ":");
        jLabelFesteEinnahmen.setText(controller.s("feste_einnahmen") + ":");
        jLabelNichtFesteEinnahmen.setText(controller.s("einnahmen_(ohne_feste_einnahmen)") + ":");

        // All six currency labels get the same symbol: the first three sit in the expense rows,
        // the other three in the income rows.
        jLabelWaehrung1.setText(controller.getWaehrungszeichen());
        jLabelWaehrung2.setText(controller.getWaehrungszeichen());
        jLabelWaehrung3.setText(controller.getWaehrungszeichen());

        jLabelWaehrung4.setText(controller.getWaehrungszeichen());
        jLabelWaehrung5.setText(controller.getWaehrungszeichen());
        jLabelWaehrung6.setText(controller.getWaehrungszeichen());

        if (this.zeile != null) {
            this.refresh(this.zeile);
        }

        this.istInizialisiert = true;

    }

    /**
     * Runs the four updates in a fixed order inside one try block. If one throws, for example on a
     * null value in a compared column, the exception is logged at SEVERE and the updates after it
     * are skipped, so those views keep their previous content. A null row returns at once without
     * touching anything. Being final, the call from the constructor cannot reach a subclass
     * override.
     */
    public final void refresh(DataboxZeile zeile) {
        if (zeile == null) {
            return;
        }

        try {

            this.updatePieAusgaben(zeile);
            this.updatePieEinnahmen(zeile);

            this.updateS_Chart_Ausgaben(zeile);
            this.updateS_Chart_Einnahmen(zeile);
        } catch (Exception ex) {
            Logger.getLogger(FixedPaymentsPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

    }


    // ================= Ausgaben 
    private void updatePieAusgaben(DataboxZeile zeile) {
        // Day "01" with fields 4 and 5 of the given row yields the first day of its month, and
        // getLastMonthDate derives the closing bound from it. The three running sums start from
        // new TmBetrag and grow through plus, whose result is reassigned each time.
        Date zeilenMonatBeginn = TmDatum.getDateFrom_String("01", zeile.get(4), zeile.get(5));
        Date zeilenMonatEnde = TmDatum.getLastMonthDate(zeilenMonatBeginn);
        TmBetrag alle_Ausgaben = new TmBetrag();
        TmBetrag feste_Ausgaben = new TmBetrag();
        TmBetrag nichtFeste_Ausgaben = new TmBetrag();
        // Scans every row of the table; the columns read per row are 8 for the date, 11 for the
        // transfer flag, 5 for the amount and 9 for the fixed flag.
        for (DataboxZeile z : controller.getData().getTabelle(800, 0).getZeilen()) {
            String datum_Db = z.get(8);
            // A date that cannot be parsed comes back as null and is dropped by the first check
            // below.
            Date datum = TmDatum.dbToDate(datum_Db);

            // Abbruch, wenn keine gultiges Datum
            if (datum == null) {
                continue;
            }

            // Abbruch, wenn das Datum vor dem Beginn des Monats liegt.
            if (datum.before(zeilenMonatBeginn)) {
                continue;
            }

            // Abbruch, wenn das Datum nach dem Ende des Monats liegt.
            if (datum.after(zeilenMonatEnde)) {
                // Both bound checks are strict, so a row dated exactly on the first day or on the
                // closing bound is still counted.
                continue;
            }

            // Umbuchung ignorieren
            String umbuchung = z.get(11);
            // Rows whose flag equals "J" are left out of every expense sum; any other value counts
            // as an expense. A null value here throws a NullPointerException, which refresh
            // catches and logs.
            if (umbuchung.equals("J")) {
                continue;
            }

            String betrag_Db = z.get(5);
            // The non-throwing parser keeps a malformed amount from aborting the scan.
            // setZeichen(1) is applied to every amount before it is summed, so all rows enter the
            // totals with that same sign setting.
            TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(betrag_Db);
            betrag.setZeichen(1);

            // Every counted row goes into the overall total and then into exactly one of the two
            // partial sums, so fixed plus non-fixed always equals the overall total.
            alle_Ausgaben = alle_Ausgaben.plus(betrag);

            String fest = z.get(9);

            // Only the exact string "J" marks a fixed amount; any other value, lower case
            // included, lands in the non-fixed sum.
            if (fest.equals("J")) {
                feste_Ausgaben = feste_Ausgaben.plus(betrag);
            } else {
                nichtFeste_Ausgaben = nichtFeste_Ausgaben.plus(betrag);
            }
        }

        // Two sections keyed by the localized names; these keys must equal the ones passed to
        // setSectionPaint below, or the colors are not applied to the sections.
        DefaultPieDataset dataset = new DefaultPieDataset();

        double feste = feste_Ausgaben.toDouble();
        double nicht_feste = nichtFeste_Ausgaben.toDouble();

        dataset.setValue(controller.s("feste_ausgaben"), feste);
        dataset.setValue(controller.s("ausgaben_(ohne_feste_ausgaben)"), nicht_feste);

        // The amount fields are written before the zero check, so they show the sums even when the
        // pie is cleared.
        jTextFieldAlleAusgaben.setText(alle_Ausgaben.getTmbetragToGui(controller));
        jTextFieldFesteAusgaben.setText(feste_Ausgaben.getTmbetragToGui(controller));
        jTextFieldNichtFesteAusgaben.setText(nichtFeste_Ausgaben.getTmbetragToGui(controller));

        // Prozentsätze berechnen
        if (alle_Ausgaben.istGleich(new TmBetrag())) {
            // When the overall total is zero, both percent fields are blanked and the pie panel is
            // emptied, so no chart from an earlier month stays visible and the division below is
            // never reached.
            jTextFieldFesteAusgabenPercent.setText("");
            jTextFieldNichtFesteAusgabenPercent.setText("");
            jPanelPieAusgaben.removeAll();
            jPanelPieAusgaben.repaint();
            return;// nicht durch 0 dividieren
        }
        // Fixed share in percent: the fixed sum times 100, divided by the overall total. Example:
        // fixed 300 of a total of 1200 gives 300 * 100 / 1200 = 25.
        TmBetrag p1 = feste_Ausgaben.multiplizieren(100L);
        String p1_String = p1.dividieren(alle_Ausgaben).getTmbetragToGui(controller);
        TmBetrag p100 = new TmBetrag(100L);
        TmBetrag p2 = feste_Ausgaben.multiplizieren(100L);
        // The non-fixed share is 100 minus the fixed share, not derived from the non-fixed sum;
        // with the example above it is 100 - 25 = 75, so the two displayed shares are
        // complementary.
        String p2_String = p100.minus(p2.dividieren(alle_Ausgaben)).getTmbetragToGui(controller);
        jTextFieldFesteAusgabenPercent.setText(p1_String);
        jTextFieldNichtFesteAusgabenPercent.setText(p2_String);

        // Empty title, legend on, tooltips on, no URLs.
        JFreeChart chart = ChartFactory.createPieChart("", dataset, true, true, false);

        // showOtherFonts decides whether title, legend and slice labels use the controller's
        // alternative font; without it the chart library's default fonts stay.
        if (controller.showOtherFonts()) {
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        ChartPanel panel = new ChartPanel(chart);

        // A small preferred size of 100 by 100; the BorderLayout set below stretches the chart
        // over whatever space the surrounding layout gives the pie panel.
        panel.setPreferredSize(new Dimension(100, 100));

        LegendTitle legend = chart.getLegend();
        // The legend sits below the pie, since the slices carry no text of their own.
        legend.setPosition(RectangleEdge.BOTTOM);
        if (controller.showOtherFonts()) {
            legend.setItemFont(controller.getOtherFont());
        }

        PiePlot plot = (PiePlot) chart.getPlot();
        if (controller.showOtherFonts()) {
            plot.setLabelFont(controller.getOtherFont());
        }
        // Label links, outline and label generator are switched off, so names and shares appear
        // only in the legend and in the tooltips.
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        plot.setLabelGenerator(null);
        // Blue for fixed and red for non-fixed expenses, looked up by the same keys the dataset
        // uses.
        plot.setSectionPaint(controller.s("feste_ausgaben"), TmColor.BLUE);
        plot.setSectionPaint(controller.s("ausgaben_(ohne_feste_ausgaben)"), TmColor.RED);
        // The tooltip pattern "{0} - {2}" shows the section key followed by its share of the whole
        // pie, formatted with the default percent format.
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} - {2}", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        // Replaces the placeholder content: removeAll drops the previous chart, BorderLayout
        // replaces the panel's earlier layout so the single ChartPanel fills it, and repaint,
        // updateUI and paintAll make the new chart appear at once.
        JPanel pfeld = jPanelPieAusgaben;
        pfeld.removeAll();
        pfeld.setLayout(new BorderLayout());
        pfeld.add(panel);
        pfeld.repaint();
        pfeld.updateUI();
        pfeld.paintAll(pfeld.getGraphics());
    }

    // ================= Einnahmen 
    private void updatePieEinnahmen(DataboxZeile zeile) {
        // Same steps as the expense pie, but over the rows the expense views skip: only rows whose
        // transfer column equals "J" are summed here. The split into fixed and non-fixed again
        // depends on column 9 being exactly "J".
        Date zeilenMonatBeginn = TmDatum.getDateFrom_String("01", zeile.get(4), zeile.get(5));
        Date zeilenMonatEnde = TmDatum.getLastMonthDate(zeilenMonatBeginn);
        TmBetrag alle_Einnahmen = new TmBetrag();
        TmBetrag feste_Einnahmen = new TmBetrag();
        TmBetrag nichtFeste_Einnahmen = new TmBetrag();
        // Reads the same table and the same columns as the expense methods.
        for (DataboxZeile z : controller.getData().getTabelle(800, 0).getZeilen()) {
            String datum_Db = z.get(8);
            Date datum = TmDatum.dbToDate(datum_Db);

            // Abbruch, wenn keine gültiges Datum
            if (datum == null) {
                continue;
            }

            // Abbruch, wenn das Datum vor dem Beginn des Monats liegt.
            if (datum.before(zeilenMonatBeginn)) {
                continue;
            }

            // Abbruch, wenn das Datum nach dem Ende des Monats liegt.
            if (datum.after(zeilenMonatEnde)) {
                continue;
            }


            // Umbuchung, nur berücksichtigen
            String umbuchung = z.get(11);
            // Inverse of the expense filter: any value other than "J", an empty one included, is
            // skipped. Each dated row of the month therefore lands in either the expense views or
            // the income views, never in both.
            if (!umbuchung.equals("J")) {
                continue;
            }
            String betrag_Db = z.get(5);
            TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(betrag_Db);
            // Same sign setting as for expenses, applied before the amount is added to any sum.
            betrag.setZeichen(1);

            alle_Einnahmen = alle_Einnahmen.plus(betrag);

            String fest = z.get(9);

            // Fixed income needs column 9 equal to "J"; all other counted rows go to the non-fixed
            // income sum.
            if (fest.equals("J")) {
                feste_Einnahmen = feste_Einnahmen.plus(betrag);
            } else {
                nichtFeste_Einnahmen = nichtFeste_Einnahmen.plus(betrag);
            }
        }

        DefaultPieDataset dataset = new DefaultPieDataset();

        double feste = feste_Einnahmen.toDouble();
        double nicht_feste = nichtFeste_Einnahmen.toDouble();

        dataset.setValue(controller.s("feste_einnahmen"), feste);
        dataset.setValue(controller.s("einnahmen_(ohne_feste_einnahmen)"), nicht_feste);

        jTextFieldAlleEinnahmen.setText(alle_Einnahmen.getTmbetragToGui(controller));
        jTextFieldFesteEinnahmen.setText(feste_Einnahmen.getTmbetragToGui(controller));
        jTextFieldNichtFesteEinnahmen.setText(nichtFeste_Einnahmen.getTmbetragToGui(controller));

        // Prozentsätze berechnen
        if (alle_Einnahmen.istGleich(new TmBetrag())) {
            // A zero total clears both percent fields and removes the pie, returning before any
            // division takes place.
            jTextFieldFesteEinnahmenPercent.setText("");
            jTextFieldNichtFesteEinnahmenPercent.setText("");
            jPanelPieEinnahmen.removeAll();
            jPanelPieEinnahmen.repaint();
            return;// nicht durch 0 dividieren
        }
        // Example: fixed income of 450 within a total of 1500 gives 450 * 100 / 1500 = 30 for the
        // fixed field and 100 - 30 = 70 for the other one.
        TmBetrag p1 = feste_Einnahmen.multiplizieren(100L);
        String p1_String = p1.dividieren(alle_Einnahmen).getTmbetragToGui(controller);
        TmBetrag p100 = new TmBetrag(100L);
        TmBetrag p2 = feste_Einnahmen.multiplizieren(100L);
        String p2_String = p100.minus(p2.dividieren(alle_Einnahmen)).getTmbetragToGui(controller);
        jTextFieldFesteEinnahmenPercent.setText(p1_String);
        jTextFieldNichtFesteEinnahmenPercent.setText(p2_String);


        // Built with the same arguments and settings as the expense pie; only the keys and the
        // section colors differ.
        JFreeChart chart = ChartFactory.createPieChart("", dataset, true, true, false);

        if (controller.showOtherFonts()) {
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        ChartPanel panel = new ChartPanel(chart);

        panel.setPreferredSize(new Dimension(100, 100));

        LegendTitle legend = chart.getLegend();
        legend.setPosition(RectangleEdge.BOTTOM);
        if (controller.showOtherFonts()) {
            legend.setItemFont(controller.getOtherFont());
        }

        PiePlot plot = (PiePlot) chart.getPlot();
        if (controller.showOtherFonts()) {
            plot.setLabelFont(controller.getOtherFont());
        }
        plot.setLabelLinksVisible(false);
        plot.setOutlineVisible(false);
        plot.setLabelGenerator(null);
        // Orange for fixed and green for non-fixed income; the income bar chart uses the same pair
        // of colors, with orange again for the fixed part.
        plot.setSectionPaint(controller.s("feste_einnahmen"), TmColor.ORANGE);
        plot.setSectionPaint(controller.s("einnahmen_(ohne_feste_einnahmen)"), TmColor.GREEN);
        plot.setToolTipGenerator(new StandardPieToolTipGenerator("{0} - {2}", NumberFormat.getNumberInstance(), NumberFormat.getPercentInstance()));

        // Same replacement of the placeholder content as in the expense pie.
        JPanel pfeld = jPanelPieEinnahmen;
        pfeld.removeAll();
        pfeld.setLayout(new BorderLayout());
        pfeld.add(panel);
        pfeld.repaint();
        pfeld.updateUI();
        pfeld.paintAll(pfeld.getGraphics());
    }

    // ====================================================
    // ===========  Balkendiagramm Ausgaben ==============
    // ===== (Gesamt, davon feste ------------------------
    private void updateS_Chart_Ausgaben(DataboxZeile zeile) {
        // initialisieren
        TmBetrag betrag_Db_gesamt = new TmBetrag();

        // Builds one bar pair per name from column 6 for the month: one series with the total
        // amount per name and one with the fixed part of it. The map groups rows by name, so
        // repeated names add up, and the first row for a name creates its TmMapBetrag2 entry.
        Date zeilenMonatBeginn = TmDatum.getDateFrom_String("01", zeile.get(4), zeile.get(5));
        Date zeilenMonatEnde = TmDatum.getLastMonthDate(zeilenMonatBeginn);
        // Hashmap, mit: Name, Betrag1 (gesamt) und Betrag2 (davon fest)
        Map<String, TmMapBetrag2> map = new HashMap();
        // Same table, same date column and same month bounds as the pie methods.
        for (DataboxZeile z : controller.getData().getTabelle(800, 0).getZeilen()) {
            String datum_Db = z.get(8);
            Date datum = TmDatum.dbToDate(datum_Db);

            // Abbruch, wenn keine gültiges Datum
            if (datum == null) {
                continue;
            }

            // Abbruch, wenn das Datum vor dem Beginn des Monats liegt.
            if (datum.before(zeilenMonatBeginn)) {
                continue;
            }

            // Abbruch, wenn das Datum nach dem Ende des Monats liegt.
            if (datum.after(zeilenMonatEnde)) {
                continue;
            }

            // Umbuchung, nur NICHT berücksichtigen
            String umbuchung = z.get(11);
            // Same exclusion as in the expense pie, so the totals over all names add up to the
            // overall expense total shown in the text field.
            if (umbuchung.equals("J")) {
                continue;
            }

            // Name
            String name = z.get(6);

            // betrag_Db
            String betrag_Db = z.get(5);
            // Parsed without exceptions and given the same sign setting as in the pies before it
            // is added.
            TmBetrag betrag_Db_TmBetrag = TmBetrag.parseDbToTmbetrag_OhneException(betrag_Db);
            betrag_Db_TmBetrag.setZeichen(1);


            // plus1 accumulates the total per name and plus2 only the fixed amounts; both branches
            // add the same way and differ only in creating and storing the entry for a new name.
            // Example: rows "Rent" 800 fixed and "Rent" 50 not fixed give one entry with a total
            // of 850 and a fixed part of 800.
            TmMapBetrag2 map2 = map.get(name);
            if (map2 == null) {
                // Betrag_1, = betragGesamt
                // Betrag_2, = davon fest
                map2 = new TmMapBetrag2(name);
                map2.plus1(betrag_Db_TmBetrag);
                String fest = z.get(9);
                if (fest.equals("J")) {
                    map2.plus2(betrag_Db_TmBetrag);
                }
                map.put(name, map2);
            } else {
                map2.plus1(betrag_Db_TmBetrag);
                String fest = z.get(9);
                if (fest.equals("J")) {
                    map2.plus2(betrag_Db_TmBetrag);
                }
            }
        }

        // ========== SORTIEREN ZU LISTE =============
        List<TmMapBetrag2> liste = TmMapBetrag2.getListeSortNachBetrDesc(map);

        // ================ CHART =====================
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // Erste Balkenreihe anlegen (Gesamtausgaben)
        for (TmMapBetrag2 eintrag : liste) {
            // The list order decides the bar order, since DefaultCategoryDataset keeps column keys
            // in the order they are first added.
            double wert = eintrag.getBetrag1().toDouble();
            String kategorie = eintrag.getName();
            // Names longer than 35 characters are cut to their first 32 plus "...", keeping labels
            // at 35 characters: a 40-character name becomes 35 characters, while a name of exactly
            // 35 stays whole.
            if (kategorie.length() > 35) {
                kategorie = kategorie.substring(0, 32) + "...";
            }
            // An empty name, which the length check leaves untouched, is shown under the localized
            // "rest" label.
            if (kategorie.isEmpty()) {
                kategorie = controller.s("rest");
            }
            dataset.addValue(wert, controller.s("ausgaben"), kategorie);
        }
        // Zweite Balkenreihe anlegen (Feste Ausgaben)
        for (TmMapBetrag2 eintrag : liste) {
            // Second pass over the same list adds the fixed part under the second series key. The
            // category keys are built with the same cut and fallback, so each value lands next to
            // its total. Series index 0 thus holds the totals and index 1 the fixed parts.
            double wert = eintrag.getBetrag2().toDouble();
            String kategorie = eintrag.getName();
            if (kategorie.length() > 35) {
                kategorie = kategorie.substring(0, 32) + "...";
            }
            if (kategorie.isEmpty()) {
                kategorie = controller.s("rest");
            }
            dataset.addValue(wert, controller.s("davon_feste_ausgaben"), kategorie);
        }

        // =========================================
        JFreeChart chart = ChartFactory.createBarChart("", "", "", dataset, PlotOrientation.VERTICAL, true, true, false);

        if (controller.showOtherFonts()) {
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        ChartPanel panel = new ChartPanel(chart);
        // Preferred size 300 by 263; the BorderLayout of the bar panel stretches the chart over
        // the available space.
        panel.setPreferredSize(new Dimension(300, 263));

        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        // Category labels are rotated 45 degrees upward so names of up to 35 characters fit below
        // their bars.
        plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        if (controller.showOtherFonts()) {
            plot.getDomainAxis().setLabelFont(controller.getOtherFont());
            plot.getDomainAxis().setTickLabelFont(controller.getOtherFont());
        }
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        // Item margin 0 lets the two bars of one name touch. No series colors are set in this
        // method, so the renderer's default colors apply to the expense bars.
        renderer.setItemMargin(0);
        // Tooltips
        renderer.setToolTipGenerator(new ColumnKeyTooltipGenerator(this));

        // Same replacement of the placeholder content as for the pies, here in the bar panel on
        // the right of the expense row.
        JPanel pfeld = jPanelBalkenAusgaben;
        pfeld.removeAll();
        pfeld.setLayout(new BorderLayout());
        pfeld.add(panel);
        pfeld.repaint();
        pfeld.updateUI();
        pfeld.paintAll(pfeld.getGraphics());
    }

    // ====================================================
    // ===========  Balkendiagramm Einnahmen ==============
    // ===== (Gesamt, davon feste ------------------------
    private void updateS_Chart_Einnahmen(DataboxZeile zeile) {

        // Same grouping as the expense bars, restricted to rows whose transfer column is "J", so
        // the totals over all names add up to the income total shown in the text field.
        Date zeilenMonatBeginn = TmDatum.getDateFrom_String("01", zeile.get(4), zeile.get(5));
        Date zeilenMonatEnde = TmDatum.getLastMonthDate(zeilenMonatBeginn);
        // Hashmap, mit: Name, Betrag1 (gesamt) und Betrag2 (davon fest)
        Map<String, TmMapBetrag2> map = new HashMap();
        for (DataboxZeile z : controller.getData().getTabelle(800, 0).getZeilen()) {
            String datum_Db = z.get(8);
            Date datum = TmDatum.dbToDate(datum_Db);

            // Abbruch, wenn keine gültiges Datum
            if (datum == null) {
                continue;
            }

            // Abbruch, wenn das Datum vor dem Beginn des Monats liegt.
            if (datum.before(zeilenMonatBeginn)) {
                continue;
            }

            // Abbruch, wenn das Datum nach dem Ende des Monats liegt.
            if (datum.after(zeilenMonatEnde)) {
                continue;
            }

            // Umbuchung, NUR berücksichtigen
            String umbuchung = z.get(11);
            // Empty if-branch: rows with "J" fall through to the grouping, and every other value
            // skips the row.
            if (umbuchung.equals("J")) {
                // ok
            } else {
                continue;
            }

            // Name
            String name = z.get(6);

            // betrag_Db
            String betrag_Db = z.get(5);
            // Same parsing and sign setting as in the other three methods.
            TmBetrag betrag_Db_TmBetrag = TmBetrag.parseDbToTmbetrag_OhneException(betrag_Db);
            betrag_Db_TmBetrag.setZeichen(1);


            // Same accumulation per name as for expenses: plus1 for the total, plus2 only when
            // column 9 is "J".
            TmMapBetrag2 map2 = map.get(name);
            if (map2 == null) {
                // Betrag_1, = betragGesamt
                // Betrag_2, = davon fest
                map2 = new TmMapBetrag2(name);
                map2.plus1(betrag_Db_TmBetrag);
                String fest = z.get(9);
                if (fest.equals("J")) {
                    map2.plus2(betrag_Db_TmBetrag);
                }
                map.put(name, map2);
            } else {
                map2.plus1(betrag_Db_TmBetrag);
                String fest = z.get(9);
                if (fest.equals("J")) {
                    map2.plus2(betrag_Db_TmBetrag);
                }
            }
        }

        // ========== SORTIEREN ZU LISTE =============
        List<TmMapBetrag2> liste = TmMapBetrag2.getListeSortNachBetrDesc(map);

        // ================ CHART =====================
        DefaultCategoryDataset dataset = new DefaultCategoryDataset();

        // Erste Balkenreihe anlegen (Gesamteinnahmen)
        for (TmMapBetrag2 eintrag : liste) {
            // Same labeling rules as the expense bars: names cut at 35 characters, empty names
            // shown as the localized "rest".
            double wert = eintrag.getBetrag1().toDouble();
            String kategorie = eintrag.getName();
            if (kategorie.length() > 35) {
                kategorie = kategorie.substring(0, 32) + "...";
            }
            if (kategorie.isEmpty()) {
                kategorie = controller.s("rest");
            }
            dataset.addValue(wert, controller.s("einnahmen"), kategorie);
        }
        // Zweite Balkenreihe anlegen (Feste Einnahmen)
        for (TmMapBetrag2 eintrag : liste) {
            // Fixed part per name, added in a second pass so it becomes series index 1.
            double wert = eintrag.getBetrag2().toDouble();
            String kategorie = eintrag.getName();
            if (kategorie.length() > 35) {
                kategorie = kategorie.substring(0, 32) + "...";
            }
            if (kategorie.isEmpty()) {
                kategorie = controller.s("rest");
            }
            dataset.addValue(wert, controller.s("davon_feste_einnahmen"), kategorie);
        }

        // =========================================
        JFreeChart chart = ChartFactory.createBarChart("", "", "", dataset, PlotOrientation.VERTICAL, true, true, false);

        if (controller.showOtherFonts()) {
            chart.getTitle().setFont(controller.getOtherFont());
            chart.getLegend().setItemFont(controller.getOtherFont());
        }

        ChartPanel panel = new ChartPanel(chart);
        panel.setPreferredSize(new Dimension(300, 263));


        CategoryPlot plot = (CategoryPlot) chart.getPlot();
        plot.getDomainAxis().setCategoryLabelPositions(CategoryLabelPositions.UP_45);
        if (controller.showOtherFonts()) {
            plot.getDomainAxis().setLabelFont(controller.getOtherFont());
            plot.getDomainAxis().setTickLabelFont(controller.getOtherFont());
        }
        BarRenderer renderer = (BarRenderer) plot.getRenderer();
        // Series 0 (totals) green and series 1 (fixed part) orange; this relies on the totals
        // being added to the dataset before the fixed parts.
        renderer.setSeriesPaint(0, TmColor.GREEN);
        renderer.setSeriesPaint(1, TmColor.ORANGE);
        // Item margin 0 lets the two bars of each name touch.
        renderer.setItemMargin(0);
        // Tooltips
        renderer.setToolTipGenerator(new FixedPaymentsTooltipGenerator(this));

        // Same replacement of the placeholder content as in the other updates, here in the bar
        // panel on the right of the income row.
        JPanel pfeld = jPanelBalkenEinnahmen;
        pfeld.removeAll();
        pfeld.setLayout(new BorderLayout());
        pfeld.add(panel);
        pfeld.repaint();
        pfeld.updateUI();
        pfeld.paintAll(pfeld.getGraphics());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every label, field and panel the update methods write to, and arranges them. The
        // constructor calls this first and afterwards overwrites the label texts.
        jPanelAusgaben = new javax.swing.JPanel();
        jPanelAusgabenLinks = new javax.swing.JPanel();
        jLabelAlleAusgaben = new javax.swing.JLabel();
        jLabelFesteAusgaben = new javax.swing.JLabel();
        jLabelNichtFesteAusgaben = new javax.swing.JLabel();
        jTextFieldAlleAusgaben = new javax.swing.JTextField();
        jTextFieldFesteAusgaben = new javax.swing.JTextField();
        jTextFieldNichtFesteAusgaben = new javax.swing.JTextField();
        jLabelWaehrung1 = new javax.swing.JLabel();
        jLabelWaehrung2 = new javax.swing.JLabel();
        jLabelWaehrung3 = new javax.swing.JLabel();
        jTextFieldFesteAusgabenPercent = new javax.swing.JTextField();
        jTextFieldNichtFesteAusgabenPercent = new javax.swing.JTextField();
        jLabelProzent1 = new javax.swing.JLabel();
        jLabelProzent2 = new javax.swing.JLabel();
        jPanelPieAusgaben = new javax.swing.JPanel();
        jPanelBalkenAusgaben = new javax.swing.JPanel();
        jPanelEinnahmen = new javax.swing.JPanel();
        jPanelEinnahmenLinks = new javax.swing.JPanel();
        jLabelAlleEinnahmen = new javax.swing.JLabel();
        jLabelFesteEinnahmen = new javax.swing.JLabel();
        jLabelNichtFesteEinnahmen = new javax.swing.JLabel();
        jTextFieldAlleEinnahmen = new javax.swing.JTextField();
        jTextFieldFesteEinnahmen = new javax.swing.JTextField();
        jTextFieldNichtFesteEinnahmen = new javax.swing.JTextField();
        jLabelWaehrung4 = new javax.swing.JLabel();
        jLabelWaehrung5 = new javax.swing.JLabel();
        jLabelWaehrung6 = new javax.swing.JLabel();
        jTextFieldFesteEinnahmenPercent = new javax.swing.JTextField();
        jTextFieldNichtFesteEinnahmenPercent = new javax.swing.JTextField();
        jLabelProzent3 = new javax.swing.JLabel();
        jLabelProzent4 = new javax.swing.JLabel();
        jPanelPieEinnahmen = new javax.swing.JPanel();
        jPanelBalkenEinnahmen = new javax.swing.JPanel();

        // Two equal grid rows: the expense section on top and the income section below.
        this.setLayout(new java.awt.GridLayout(2, 1));

        // Width hint 600 with height 0 for the left column of the expense row; its height comes
        // from the layout of the surrounding section.
        jPanelAusgabenLinks.setPreferredSize(new java.awt.Dimension(600, 0));

        // Fixed German texts that the constructor replaces with controller.s lookups.
        jLabelAlleAusgaben.setText("Alle Ausgaben:");

        jLabelFesteAusgaben.setText("Feste Ausgaben:");

        jLabelNichtFesteAusgaben.setText("Nicht feste Ausgaben:");

        // Output fields only: the update methods write sums and percentages into them.
        jTextFieldAlleAusgaben.setEditable(false);

        jTextFieldFesteAusgaben.setEditable(false);

        jTextFieldNichtFesteAusgaben.setEditable(false);

        // Placeholder texts; the constructor sets each currency label to the controller's currency
        // sign.
        jLabelWaehrung1.setText("jLabel4");

        jLabelWaehrung2.setText("jLabel5");

        jLabelWaehrung3.setText("jLabel6");

        jTextFieldFesteAusgabenPercent.setEditable(false);

        jTextFieldNichtFesteAusgabenPercent.setEditable(false);

        jLabelProzent1.setText("%");

        jLabelProzent2.setText("%");

        // Empty layout with a height of 129 for the pie area; the first pie update replaces it
        // with a BorderLayout holding the chart.
        javax.swing.GroupLayout jPanelPieAusgabenLayout = new javax.swing.GroupLayout(jPanelPieAusgaben);
        jPanelPieAusgaben.setLayout(jPanelPieAusgabenLayout);
        jPanelPieAusgabenLayout.setHorizontalGroup(
            jPanelPieAusgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelPieAusgabenLayout.setVerticalGroup(
            jPanelPieAusgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 129, Short.MAX_VALUE)
        );

        // Left column horizontally: labels, amount fields, currency signs, percent fields and %
        // signs side by side, with the pie panel below spanning the full width.
        javax.swing.GroupLayout jPanelAusgabenLinksLayout = new javax.swing.GroupLayout(jPanelAusgabenLinks);
        jPanelAusgabenLinks.setLayout(jPanelAusgabenLinksLayout);
        jPanelAusgabenLinksLayout.setHorizontalGroup(
            jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAusgabenLinksLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelAusgabenLinksLayout.createSequentialGroup()
                        .addGroup(jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelNichtFesteAusgaben)
                            .addComponent(jLabelFesteAusgaben)
                            .addComponent(jLabelAlleAusgaben))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextFieldAlleAusgaben, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                            .addComponent(jTextFieldFesteAusgaben)
                            .addComponent(jTextFieldNichtFesteAusgaben))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelWaehrung3)
                            .addComponent(jLabelWaehrung1)
                            .addComponent(jLabelWaehrung2))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextFieldNichtFesteAusgabenPercent, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                            .addComponent(jTextFieldFesteAusgabenPercent))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelProzent1)
                            .addComponent(jLabelProzent2, javax.swing.GroupLayout.Alignment.TRAILING))
                        .addGap(0, 145, Short.MAX_VALUE))
                    .addComponent(jPanelPieAusgaben, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Left column vertically: the three rows aligned on their baselines, then the pie panel
        // taking the remaining height. Only the fixed and non-fixed rows carry a percent field.
        jPanelAusgabenLinksLayout.setVerticalGroup(
            jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAusgabenLinksLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelAlleAusgaben)
                    .addComponent(jTextFieldAlleAusgaben, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelWaehrung1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelFesteAusgaben)
                    .addComponent(jTextFieldFesteAusgaben, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelWaehrung2)
                    .addComponent(jTextFieldFesteAusgabenPercent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelProzent1))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelAusgabenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelNichtFesteAusgaben)
                    .addComponent(jTextFieldNichtFesteAusgaben, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelWaehrung3)
                    .addComponent(jTextFieldNichtFesteAusgabenPercent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelProzent2))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelPieAusgaben, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // White background for the bar area until a chart is placed into it.
        jPanelBalkenAusgaben.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanelBalkenAusgabenLayout = new javax.swing.GroupLayout(jPanelBalkenAusgaben);
        jPanelBalkenAusgaben.setLayout(jPanelBalkenAusgabenLayout);
        jPanelBalkenAusgabenLayout.setHorizontalGroup(
            jPanelBalkenAusgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 110, Short.MAX_VALUE)
        );
        jPanelBalkenAusgabenLayout.setVerticalGroup(
            jPanelBalkenAusgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // Left column at its preferred width, with the bar panel filling the rest of the row
        // horizontally.
        javax.swing.GroupLayout jPanelAusgabenLayout = new javax.swing.GroupLayout(jPanelAusgaben);
        jPanelAusgaben.setLayout(jPanelAusgabenLayout);
        jPanelAusgabenLayout.setHorizontalGroup(
            jPanelAusgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAusgabenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelAusgabenLinks, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelBalkenAusgaben, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The left column has a preferred height of 266, and the bar panel grows with the row.
        jPanelAusgabenLayout.setVerticalGroup(
            jPanelAusgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelAusgabenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelAusgabenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelAusgabenLinks, javax.swing.GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                    .addComponent(jPanelBalkenAusgaben, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The expense section goes into the first grid cell.
        this.add(jPanelAusgaben);

        // The income section repeats the structure of the expense section with its own set of
        // components.
        jPanelEinnahmenLinks.setPreferredSize(new java.awt.Dimension(600, 0));

        jLabelAlleEinnahmen.setText("Alle Einnahmen:");

        jLabelFesteEinnahmen.setText("Feste Einnahmen:");

        jLabelNichtFesteEinnahmen.setText("Nicht feste Einnahmen:");

        jTextFieldAlleEinnahmen.setEditable(false);

        jTextFieldFesteEinnahmen.setEditable(false);

        jTextFieldNichtFesteEinnahmen.setEditable(false);

        // Placeholder texts, replaced by the currency sign in the constructor.
        jLabelWaehrung4.setText("jLabel4");

        jLabelWaehrung5.setText("jLabel5");

        jLabelWaehrung6.setText("jLabel6");

        jTextFieldFesteEinnahmenPercent.setEditable(false);

        jTextFieldNichtFesteEinnahmenPercent.setEditable(false);

        jLabelProzent3.setText("%");

        jLabelProzent4.setText("%");

        // Empty pie placeholder with the same height of 129; the income pie update replaces its
        // layout.
        javax.swing.GroupLayout jPanelPieEinnahmenLayout = new javax.swing.GroupLayout(jPanelPieEinnahmen);
        jPanelPieEinnahmen.setLayout(jPanelPieEinnahmenLayout);
        jPanelPieEinnahmenLayout.setHorizontalGroup(
            jPanelPieEinnahmenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanelPieEinnahmenLayout.setVerticalGroup(
            jPanelPieEinnahmenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 129, Short.MAX_VALUE)
        );

        // Same horizontal arrangement as the expense column, with its own labels and fields.
        javax.swing.GroupLayout jPanelEinnahmenLinksLayout = new javax.swing.GroupLayout(jPanelEinnahmenLinks);
        jPanelEinnahmenLinks.setLayout(jPanelEinnahmenLinksLayout);
        jPanelEinnahmenLinksLayout.setHorizontalGroup(
            jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEinnahmenLinksLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanelEinnahmenLinksLayout.createSequentialGroup()
                        .addGroup(jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabelNichtFesteEinnahmen)
                            .addComponent(jLabelFesteEinnahmen)
                            .addComponent(jLabelAlleEinnahmen))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextFieldAlleEinnahmen, javax.swing.GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                            .addComponent(jTextFieldFesteEinnahmen)
                            .addComponent(jTextFieldNichtFesteEinnahmen))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelWaehrung6)
                            .addComponent(jLabelWaehrung4)
                            .addComponent(jLabelWaehrung5))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addComponent(jTextFieldNichtFesteEinnahmenPercent, javax.swing.GroupLayout.DEFAULT_SIZE, 70, Short.MAX_VALUE)
                            .addComponent(jTextFieldFesteEinnahmenPercent))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabelProzent3)
                            .addComponent(jLabelProzent4, javax.swing.GroupLayout.Alignment.TRAILING))
                        .addGap(0, 136, Short.MAX_VALUE))
                    .addComponent(jPanelPieEinnahmen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Same vertical arrangement as the expense column: three baseline-aligned rows above the
        // pie panel.
        jPanelEinnahmenLinksLayout.setVerticalGroup(
            jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEinnahmenLinksLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelAlleEinnahmen)
                    .addComponent(jTextFieldAlleEinnahmen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelWaehrung4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelFesteEinnahmen)
                    .addComponent(jTextFieldFesteEinnahmen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelWaehrung5)
                    .addComponent(jTextFieldFesteEinnahmenPercent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelProzent3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanelEinnahmenLinksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelNichtFesteEinnahmen)
                    .addComponent(jTextFieldNichtFesteEinnahmen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelWaehrung6)
                    .addComponent(jTextFieldNichtFesteEinnahmenPercent, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabelProzent4))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanelPieEinnahmen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // White background for the income bar area until a chart is placed into it.
        jPanelBalkenEinnahmen.setBackground(new java.awt.Color(255, 255, 255));

        javax.swing.GroupLayout jPanelBalkenEinnahmenLayout = new javax.swing.GroupLayout(jPanelBalkenEinnahmen);
        jPanelBalkenEinnahmen.setLayout(jPanelBalkenEinnahmenLayout);
        jPanelBalkenEinnahmenLayout.setHorizontalGroup(
            jPanelBalkenEinnahmenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 110, Short.MAX_VALUE)
        );
        jPanelBalkenEinnahmenLayout.setVerticalGroup(
            jPanelBalkenEinnahmenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // Left column at its preferred width, with the income bar panel filling the rest of the
        // row.
        javax.swing.GroupLayout jPanelEinnahmenLayout = new javax.swing.GroupLayout(jPanelEinnahmen);
        jPanelEinnahmen.setLayout(jPanelEinnahmenLayout);
        jPanelEinnahmenLayout.setHorizontalGroup(
            jPanelEinnahmenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEinnahmenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanelEinnahmenLinks, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelBalkenEinnahmen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The left column has a preferred height of 266, matching the expense row.
        jPanelEinnahmenLayout.setVerticalGroup(
            jPanelEinnahmenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelEinnahmenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanelEinnahmenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanelEinnahmenLinks, javax.swing.GroupLayout.DEFAULT_SIZE, 266, Short.MAX_VALUE)
                    .addComponent(jPanelBalkenEinnahmen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The income section fills the second grid cell.
        this.add(jPanelEinnahmen);
    }// </editor-fold>//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabelAlleAusgaben;
    private javax.swing.JLabel jLabelAlleEinnahmen;
    private javax.swing.JLabel jLabelFesteAusgaben;
    private javax.swing.JLabel jLabelFesteEinnahmen;
    private javax.swing.JLabel jLabelNichtFesteAusgaben;
    private javax.swing.JLabel jLabelNichtFesteEinnahmen;
    private javax.swing.JLabel jLabelProzent1;
    private javax.swing.JLabel jLabelProzent2;
    private javax.swing.JLabel jLabelProzent3;
    private javax.swing.JLabel jLabelProzent4;
    private javax.swing.JLabel jLabelWaehrung1;
    private javax.swing.JLabel jLabelWaehrung2;
    private javax.swing.JLabel jLabelWaehrung3;
    private javax.swing.JLabel jLabelWaehrung4;
    private javax.swing.JLabel jLabelWaehrung5;
    private javax.swing.JLabel jLabelWaehrung6;
    /**
     * The two pie panels and the two bar panels are emptied and refilled with a new ChartPanel on
     * each refresh; the other panels only hold the layout.
     */
    private javax.swing.JPanel jPanelAusgaben;
    private javax.swing.JPanel jPanelAusgabenLinks;
    private javax.swing.JPanel jPanelBalkenAusgaben;
    private javax.swing.JPanel jPanelBalkenEinnahmen;
    private javax.swing.JPanel jPanelEinnahmen;
    private javax.swing.JPanel jPanelEinnahmenLinks;
    private javax.swing.JPanel jPanelPieAusgaben;
    private javax.swing.JPanel jPanelPieEinnahmen;
    /**
     * Written by the update methods; the percent fields are cleared whenever the matching overall
     * total is zero.
     */
    private javax.swing.JTextField jTextFieldAlleAusgaben;
    private javax.swing.JTextField jTextFieldAlleEinnahmen;
    private javax.swing.JTextField jTextFieldFesteAusgaben;
    private javax.swing.JTextField jTextFieldFesteAusgabenPercent;
    private javax.swing.JTextField jTextFieldFesteEinnahmen;
    private javax.swing.JTextField jTextFieldFesteEinnahmenPercent;
    private javax.swing.JTextField jTextFieldNichtFesteAusgaben;
    private javax.swing.JTextField jTextFieldNichtFesteAusgabenPercent;
    private javax.swing.JTextField jTextFieldNichtFesteEinnahmen;
    private javax.swing.JTextField jTextFieldNichtFesteEinnahmenPercent;
    // End of variables declaration//GEN-END:variables
}
