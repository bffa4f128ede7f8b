/*
 * Builds the form for one month report: master fields and a pie of the month's income and expenses
 * on top, a filtered booking table below. The constructor fills the month and year combos, wires
 * the buttons and table settings, loads or numbers the report through refresh, and only then
 * attaches the change listeners. Month, year and filter text lead to recalculate, which rebuilds
 * the table filter, recounts the rows and recomputes the sums and the chart. guiToObj writes the
 * form into a row, and isEingabeKorrekt checks it against the other reports of table 810.
 */
package welvadex.chart;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.gui.andere.DialogPrintPdf;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmColor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;
import tmtemplate.tmUtils.TmZahl;

/**
 * The "Allgemein" tab of a month report (table 810): month, year, comment and number of the
 * report, the sums of its month with their pie, and the bookings of that month (table 800, view 1)
 * with add, edit, delete, table settings, print, CSV and PDF. The month twin of
 * accounts/BuchungPanel.
 */
public final class BerichtKopfPanel extends JPanel implements InterfaceWaitCursor {

    /**
     * Static, so every new panel overwrites it with the text for the key allgemein.
     */
    public static String title;
    /**
     * Setting keys for the number prefix and the last number handed out; refresh reads both and
     * writes the number back.
     */
    public static String praefixKey = "num.praefix.810";
    public static String nummerKey = "num.nummer.810";

    Controller controller;
    TabellenModell model;
    final JTable table = new JTable();

    private final MonatsberichtEditPanel editPanel;
    /**
     * Creation time of the shown report; the scans of table 810 also use it to recognise this
     * report's own row and skip it.
     */
    private String erstelltZeitstempel;
    /**
     * Filter behind the table model; recalculate clears and rebuilds its conditions on every run.
     */
    private final PanelEinstellungListe_Filter_BenDef filter;
    /**
     * Item 0 is blank and items 1 to 12 are the months, so the selected index is the month number.
     */
    private final JComboBox monatCombo = new JComboBox();
    private final JComboBox<String> jahrCombo = new JComboBox<String>();
    private final JTextArea kommentarArea = new JTextArea(4, 20);
    private final JTextField nummerField = new JTextField(12);
    private final JTextField einnahmenField = new JTextField(10);
    private final JTextField ausgabenField = new JTextField(10);
    private final JTextField saldoField = new JTextField(10);
    private final JLabel erstelltLabel = new JLabel();
    private final JLabel anzahlLabel = new JLabel("[0]");
    private final JTextField filterField = new JTextField(12);
    private final JPanel diagrammPanel = new JPanel(new BorderLayout());

    public BerichtKopfPanel(Controller controller, MonatsberichtEditPanel editPanel, DataboxZeile obj, int id, String erstelltZeitstempel) {
        super(new BorderLayout());
        this.controller = controller;
        this.editPanel = editPanel;
        this.erstelltZeitstempel = erstelltZeitstempel;
        title = controller.s("allgemein");

        TmUtils.fillComboMitMonaten(controller, monatCombo);
        // Years 1900 to 2100 as strings; a stored year outside this range cannot be selected, and
        // the non-editable combo keeps its previous selection.
        for (int jahr = 1900; jahr <= 2100; jahr++) {
            jahrCombo.addItem(jahr + "");
        }
        Date heute = new Date();
        // A new report defaults to today's month and year; selecting by index works because item i
        // is month i.
        monatCombo.setSelectedIndex(TmDatum.getMM_int_ausDate(heute));
        jahrCombo.setSelectedItem(TmDatum.getYYYY_ausDate(heute));
        // The three sums are only computed by recalculate, never typed.
        einnahmenField.setEditable(false);
        ausgabenField.setEditable(false);
        saldoField.setEditable(false);

        // Zero rows with two columns lets the grid grow by one row for each label and field pair
        // that zeile adds.
        JPanel stammdaten = new JPanel(new GridLayout(0, 2, 6, 4));
        stammdaten.setBorder(BorderFactory.createTitledBorder(controller.s("stammdaten")));
        zeile(stammdaten, "monat", monatCombo);
        zeile(stammdaten, "jahr", jahrCombo);
        zeile(stammdaten, "kommentar", new JScrollPane(kommentarArea));
        zeile(stammdaten, "nummer", nummerField);
        zeile(stammdaten, "einnahmen", betrag(einnahmenField));
        zeile(stammdaten, "ausgaben", betrag(ausgabenField));
        zeile(stammdaten, "saldo", betrag(saldoField));
        stammdaten.add(new JLabel(controller.s("createdt") + ":"));
        stammdaten.add(erstelltLabel);

        // For print, export and pdf the relay is the only listener attached; the other four get
        // their actions below.
        JButton ausgabe = button("/add 24-24_red_mal.png", "ausgabe_hinzufuegen", new AddExpenseRelay(this));
        JButton einnahme = button("/add 24-24.png", "einnahme_hinzufuegen", new AddIncomeRelay(this));
        JButton aendern = button("/Edit 24-24.png", "aendern", new EditRelay(this));
        JButton loeschen = button("/delete_24-24.png", "loeschen", new DeleteRelay(this));
        JButton drucken = button("/print 24-24.png", "tabelle_ausdrucken", new PrintRelay(this));
        JButton export = button("/export_24.png", "tabelle_in_csv-format_exportieren", new ExportRelay(this));
        JButton pdf = button("/pdf_24.png", "tabelle_als_pdf-datei_abspeichern", new PdfRelay(this));
        // No relay here; this button's menu comes from initEinstPopup.
        JButton einst = new JButton(new ImageIcon(getClass().getResource("/einst24.png")));
        einst.setToolTipText(controller.s("tabelleneinstellungen"));

        filter = new PanelEinstellungListe_Filter_BenDef(controller);
        // Must be set before refresh runs, since recalculate refreshes this model.
        model = TmTabelle.setTabMod(controller, 800, 1, table, filter);
        // The actions hang on these listeners, as in BuchungPanel; the relays' handlers are empty.
        ausgabe.addActionListener(new NewEntryAction(this, table, anzahlLabel));
        einnahme.addActionListener(new NewIncomeAction(this, table, anzahlLabel));
        loeschen.addActionListener(new DeleteRowsAction(this, table, anzahlLabel));
        aendern.addActionListener(new EditRowAction(this, table, anzahlLabel));
        // Called once with the settings button and once with none; the value of the second call
        // goes to setBE_und_DoppelClick along with the add, delete, edit and settings buttons and
        // their labels.
        TmTabelle.initEinstPopup(controller, einst, 800, 1, model, table);
        TmTabelle.setBE_und_DoppelClick(table, TmTabelle.initEinstPopup(controller, null, 800, 1, model, table),
                ausgabe, controller.s("ausgabe_hinzufuegen"), loeschen, controller.s("loeschen"),
                aendern, controller.s("aendern"), einst, controller.s("einstellungen"));

        JPanel leiste = new JPanel(new FlowLayout(FlowLayout.LEFT));
        for (JButton b : Arrays.asList(ausgabe, einnahme, aendern, loeschen, drucken, export, pdf)) {
            leiste.add(b);
        }
        leiste.add(new JLabel("   " + controller.s("filterbegriff") + ":"));
        leiste.add(filterField);
        leiste.add(anzahlLabel);
        leiste.add(einst);
        JPanel zahlungen = new JPanel(new BorderLayout());
        zahlungen.setBorder(BorderFactory.createTitledBorder(controller.s("zahlungen")));
        zahlungen.add(leiste, BorderLayout.NORTH);
        zahlungen.add(new JScrollPane(table), BorderLayout.CENTER);

        JPanel oben = new JPanel(new GridLayout(1, 2));
        oben.add(stammdaten);
        oben.add(diagrammPanel);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, oben, zahlungen));

        // Loads or numbers the report while no change listener exists yet, so filling the fields
        // neither reaches editPanel nor triggers another recalculate.
        refresh(obj);

        // Changes of these fields let the report be saved; month and year also choose the bookings.
        TmListeners.initListener(editPanel, monatCombo, 0);
        TmListeners.initListener(editPanel, jahrCombo, 0);
        TmListeners.initListener(editPanel, kommentarArea, 0);
        TmListeners.initListener(editPanel, nummerField, 0);
        monatCombo.addActionListener(new ForwardingActionListener(this));
        jahrCombo.addActionListener(new ForwardingActionListener(this));
        filterField.addActionListener(new ForwardingActionListener(this));
    }

    /**
     * Adds one row to the two-column grid: a label from the key followed by the field.
     */
    private void zeile(JPanel panel, String key, java.awt.Component feld) {
        panel.add(new JLabel(controller.s(key) + ":"));
        panel.add(feld);
    }

    /**
     * Puts the currency sign right after an amount field, left-aligned with no gaps.
     */
    private JPanel betrag(JTextField feld) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.add(feld);
        panel.add(new JLabel(" " + controller.getWaehrungszeichen()));
        return panel;
    }

    /**
     * Icons are looked up on the classpath; a path that is not found gives null from getResource,
     * and the ImageIcon constructor then fails.
     */
    private JButton button(String icon, String tip, java.awt.event.ActionListener relay) {
        JButton button = new JButton(new ImageIcon(getClass().getResource(icon)));
        button.setToolTipText(controller.s(tip));
        button.addActionListener(relay);
        return button;
    }

    /**
     * Shows the report; a new one (null) gets the next free number, which is stored at once, as in
     * BuchungPanel.
     */
    public final void refresh(DataboxZeile zeile) {
        // Example: prefix MB- and a stored number of 4 try MB-5; if another report already has
        // MB-5, MB-6 is taken and 6 is saved as the last number.
        if (zeile == null) {
            String pre = controller.getEinstellung(praefixKey);
            // A missing prefix setting counts as an empty prefix.
            if (pre == null) {
                pre = "";
            }
            int nr = controller.getEinstellungInt(nummerKey) + 1;
            while (nummerExistiert(pre + nr)) {
                nr++;
            }
            controller.setEinstellung(nummerKey, nr + "");
            nummerField.setText(pre + nr);
        } else {
            // Column 4 holds the month index; unreadable text falls back to 0, the blank item.
            monatCombo.setSelectedIndex(TmUtils.pars(zeile.get(4), 0));
            jahrCombo.setSelectedItem(zeile.get(5));
            kommentarArea.setText(zeile.get(7));
            nummerField.setText(zeile.get(8));
            // An empty stored timestamp keeps the one passed to the constructor.
            if (!zeile.get(0).isEmpty()) {
                erstelltZeitstempel = zeile.get(0);
            }
        }
        erstelltLabel.setText(TmDatum.getGuiDatumAusTS(controller, erstelltZeitstempel));
        // Refreshes bookings and sums for the month just set; on the call from the constructor no
        // combo listener exists yet to do this.
        recalculate(null);
    }

    /**
     * True if another row of table 810 already has this number in column 8; the row that carries
     * this panel's creation timestamp is this report itself and is skipped.
     */
    private boolean nummerExistiert(String nr) {
        for (DataboxZeile b : controller.getData().getTabelle(810, 0).getZeilen()) {
            if (b.get(8).equals(nr) && !b.get(0).equals(erstelltZeitstempel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two digits: index 3 gives 03, and the blank item gives 00.
     */
    private String monat() {
        return String.format("%02d", monatCombo.getSelectedIndex());
    }

    private String jahr() {
        return (String) jahrCombo.getSelectedItem();
    }

    /** Writes the form into the report: timestamps, month, year, its label, comment, number. */
    public final void guiToObj(DataboxZeile zeile) {
        // On the first save column 2 equals the creation time; every later save, where column 2 is
        // already filled, stamps the current time.
        zeile.set(0, erstelltZeitstempel);
        if (zeile.get(2).isEmpty()) {
            zeile.set(2, erstelltZeitstempel);
        } else {
            zeile.set(2, TmTimestamp.getCurTimeStamp());
        }
        zeile.set(4, monatCombo.getSelectedIndex() + "");
        zeile.set(5, jahr());
        // Needs a month from 1 to 12, as isEingabeKorrekt checks, because getMonatName reads entry
        // month minus 1.
        zeile.set(6, TmUtils.getMonatName(controller, monatCombo.getSelectedIndex()) + " " + jahr());
        zeile.set(7, kommentarArea.getText());
        zeile.set(8, nummerField.getText());
    }

    /** Checks the form and shows its errors: a month, and no other report of that month. */
    public final boolean isEingabeKorrekt() {
        // Errors are collected first and shown together in one message.
        FehlerMeldungController fehler = new FehlerMeldungController(controller);
        int monat = monatCombo.getSelectedIndex();
        // Index 0 is the blank item, so no month is chosen.
        if (monat < 1) {
            fehler.addFehlerInkorrektesFeld(controller.s("monat"));
        }
        // A report with the same month index and year is a duplicate; unreadable stored months
        // become -1 and never match, and the first duplicate is enough.
        for (DataboxZeile b : controller.getData().getTabelle(810, 0).getZeilen()) {
            if (TmUtils.pars(b.get(4), -1) == monat && b.get(5).equals(jahr()) && !b.get(0).equals(erstelltZeitstempel)) {
                fehler.addFehler(controller.s("dieser_bericht_existiert_bereits."));
                break;
            }
        }
        if (fehler.istFehlerhaft()) {
            fehler.showFehlermeldung();
            return false;
        }
        return true;
    }

    /** After bookings changed: the sums anew, and the list of reports. */
    public final void refreshBerichte() {
        recalculate(null);
        // The list tab may not exist; then only the sums are refreshed.
        if (editPanel.reiter != null) {
            editPanel.reiter.refreshTabelle(editPanel.obj);
        }
    }

    /** Shows the bookings and sums of the chosen month. */
    final void recalculate(ActionEvent e) {
        // Clearing first makes each run filter only by the current month, year and filter text.
        filter.removeAllBedingungen();
        // For March 2026 this matches column 8 against .03.2026; with the blank month it is
        // .00.2026.
        filter.addBedingung(8, "." + monat() + "." + jahr(), 6);
        if (!filterField.getText().trim().isEmpty()) {
            // Non-blank filter text is searched in columns 4, 5, 6, 7 and 10, on top of the month
            // condition.
            filter.addBedingung(Arrays.asList(4, 5, 6, 7, 10), filterField.getText().trim(), 6);
        }
        TmTabelle.refreshTabelle(model, null, table);
        // Counted after the refresh, so the label shows the filtered rows, e.g. [1.234].
        anzahlLabel.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
        Date von = TmDatum.getDateFrom_String("01", monat(), jahr());
        // When no date can be built from day 01 and the chosen month and year, the sum fields and
        // the chart keep their previous content.
        if (von == null) {
            return;
        }
        // Runs from the first to the last day of the month; for February 2026 that is the 1st to
        // the 28th, as the tests show for getLastMonthDate. Entries 0, 1 and 2 fill income,
        // expenses and balance.
        TmBetrag[] summen = SummaryUpdater.sumBalances(controller, von, TmDatum.getLastMonthDate(von));
        einnahmenField.setText(summen[0].getTmbetragToGui(controller));
        ausgabenField.setText(summen[1].getTmbetragToGui(controller));
        saldoField.setText(summen[2].getTmbetragToGui(controller));
        DefaultPieDataset ds = new DefaultPieDataset();
        ds.setValue(controller.s("ausgaben"), summen[1].toDouble());
        ds.setValue(controller.s("einnahmen"), summen[0].toDouble());
        JFreeChart pie = ChartFactory.createPieChart(controller.s("einnahmen_und_ausgaben"), ds, false, true, false);
        PiePlot plot = (PiePlot) pie.getPlot();
        if (controller.showOtherFonts()) {
            pie.getTitle().setFont(controller.getOtherFont());
            plot.setLabelFont(controller.getOtherFont());
        }
        // The colours are keyed by the same texts used in setValue above, so both must use the
        // same keys.
        plot.setSectionPaint(controller.s("ausgaben"), TmColor.RED);
        plot.setSectionPaint(controller.s("einnahmen"), TmColor.GREEN);
        // The old chart is removed first; revalidate and repaint make the new one appear in the
        // existing layout.
        diagrammPanel.removeAll();
        diagrammPanel.add(new ChartPanel(pie));
        diagrammPanel.revalidate();
        diagrammPanel.repaint();
    }

    /**
     * The month name shown in the combo, the year and a fixed heading, used for print, CSV and
     * PDF.
     */
    private String druckTitel() {
        return controller.s("einnahmen_und_ausgaben") + " " + monatCombo.getSelectedItem() + " " + jahr();
    }

    // the following handlers are empty; the actions hang on the listeners registered beside them
    final void addExpensePerformed(ActionEvent e) {
    }

    final void addIncomePerformed(ActionEvent e) {
    }

    final void editPerformed(ActionEvent e) {
    }

    final void deletePerformed(ActionEvent e) {
    }

    final void printPerformed(ActionEvent e) {
        new DialogPrintPdf(controller, table, druckTitel(), this).drucken();
    }

    final void exportPerformed(ActionEvent e) {
        // The current date is added to the title for the export.
        TmExportTabelle.export(controller, table, druckTitel() + " " + TmDatum.getCurDatum(controller));
    }

    final void pdfPerformed(ActionEvent e) {
        new DialogPrintPdf(controller, table, druckTitel(), this).speichernAlsPdf();
    }

    @Override
    public void setCursorWait() {
        // Set on the table too, so the wait cursor also shows while the pointer is over it.
        controller.setCursorWait();
        table.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void setCursorDefault() {
        controller.setCursorDefault();
        table.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
