/*
 * Builds and drives a Swing form for one income and expense report row, with general data and a
 * pie chart on the left and a filtered payments table on the right. The constructor creates every
 * component and layout, sets up a filter and table model through TmTabelle, and localizes all
 * texts. It then calls loadZeile, and only after that registers change listeners and sets
 * formInitialisiert. loadZeile fills the fields from a row, or for null reserves the next free
 * report number from the settings; writeToZeile copies the editable fields back, and
 * pruefeEingaben validates them for the caller. Edits to the year or filter text return through
 * feldeGeaendert, which rebuilds the filter and refreshes the table, while zeichneDiagramm
 * replaces the chart whenever amounts are loaded or summed.
 */
package welvadex.accounts;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.data.general.DefaultPieDataset;

import welvadex.chart.SummaryUpdater;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.gui.andere.DialogPrintPdf;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmColor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;
import tmtemplate.tmUtils.TmZahl;
import tmtemplate.tmUtils.TmZeit;

/**
 * Receives wait-cursor calls through InterfaceWaitCursor and is handed to TmListeners as the
 * receiver of change notifications for the year and filter fields.
 */
public class BuchungPanel extends javax.swing.JPanel implements InterfaceWaitCursor, TmListenersInterface {

    /**
     * Static, so every instance shares it; each constructor call overwrites it with the localized
     * "allgemein" text, and nothing in this class reads it back.
     */
    public static String allgemeinTitel;

    /**
     * Supplies localized strings via s(), settings, the data tables, the currency sign, fonts and
     * the cursor; the constructor dereferences it at once, so it must not be null.
     */
    Controller controller;
    /**
     * panel in dem das formular angedockt ist
     */
    private InterfacePanel_Edit editPanel;
    /**
     * original-zeile
     */
    private DataboxZeile zeile;
    /**
     * erst wenn der ladevorgang abgeschlossen ist, wird formInitialisiert auf true gesetzt
     */
    private boolean formInitialisiert = false;
    /**
     * bei uns unbenutzt
     */
    private int zeilenIndex;
    /**
     * wird gebraucht um das richtige DataboxZeile-object zu finden
     */
    private String erstelltZeitstempel;
    /**
     * Starts equal to the creation stamp and is replaced by column 2 of a loaded row when that
     * column is non-empty; it only feeds the two updated labels, while writeToZeile computes
     * column 2 on its own.
     */
    private String aktualisiertZeitstempel;

    /**
     * Einstellungsschlüssel für das Präfix der Nummer
     */
    public static String praefixEinstellung = "num.praefix.811";
    /**
     * in den Einstellungen liegt eine fortlaufende Nummer.
     */
    public static String nummerEinstellung = "num.nummer.811";

    /**
     * Condition set that decides which rows tabellenModell shows; it starts with the constructor's
     * initial condition and is cleared and rebuilt on every aktualisiereFilter call.
     */
    private PanelEinstellungListe_Filter_BenDef filter;
    /**
     * Model returned by TmTabelle.setTabMod; it is null only before that call, which
     * aktualisiereTabelle guards against.
     */
    TabellenModell tabellenModell;
    private JButton pdfButton;
    private JButton druckenButton;
    private JButton exportButton;
    private JButton loeschenButton;
    private JButton aendernButton;
    private JButton einstellungenButton;
    private JButton ausgabeHinzufuegenButton;
    private JButton einnahmeHinzufuegenButton;
    private JLabel anzahlLabel;
    /**
     * Package-private, like the amount fields and tabellenModell, so other classes in the package
     * can reach it; the action objects registered in the constructor also receive it directly.
     */
    JTable tabelle;
    private JLabel einnahmenLabel;
    private JLabel aktualisiertDatumLabel;
    private JLabel aktualisiertZeitLabel;
    private JLabel ausgabenWaehrungLabel;
    private JLabel filterLabel;
    private JLabel saldoWaehrungLabel;
    private JLabel erstelltLabel;
    private JLabel aktualisiertLabel;
    private JLabel saldoLabel;
    private JLabel jahrLabel;
    private JLabel kommentarLabel;
    private JLabel einnahmenWaehrungLabel;
    private JLabel nummerLabel;
    private JLabel ausgabenLabel;
    private JLabel erstelltDatumLabel;
    private JLabel erstelltZeitLabel;
    private JPanel zahlungenPanel;
    private JPanel stammdatenPanel;
    private JPanel diagrammPanel;
    private JScrollPane kommentarScroll;
    private JScrollPane tabellenScroll;
    private JTextArea kommentarArea;
    /**
     * Read-only display of the income sum, set from column 9 by loadZeile or from SummaryUpdater
     * by aktualisiereSummen; writeToZeile never copies it back.
     */
    JTextField einnahmenField;
    JTextField ausgabenField;
    private JTextField nummerField;
    /**
     * Report year; its text drives the table filter, the duplicate-year check in pruefeEingaben
     * and the date range in aktualisiereSummen.
     */
    JTextField jahrField;
    private JTextField filterField;
    /**
     * Read-only balance, set from column 11 or from the third summed value.
     */
    JTextField saldoField;

    /**
     * Creates new form buchungPanel
     */
    public BuchungPanel(Controller controller, JahresberichtEditPanel panel, DataboxZeile zeile, int zeilenIndex, String erstelltZeitstempel) {

        // All components are created before any layout code runs, because the group layouts below
        // reference every one of them.
        stammdatenPanel = new JPanel();
        jahrLabel = new JLabel();
        jahrField = new JTextField();
        kommentarLabel = new JLabel();
        kommentarScroll = new JScrollPane();
        kommentarArea = new JTextArea();
        nummerField = new JTextField();
        nummerLabel = new JLabel();
        einnahmenLabel = new JLabel();
        einnahmenField = new JTextField();
        einnahmenWaehrungLabel = new JLabel();
        ausgabenLabel = new JLabel();
        ausgabenField = new JTextField();
        ausgabenWaehrungLabel = new JLabel();
        saldoLabel = new JLabel();
        saldoField = new JTextField();
        saldoWaehrungLabel = new JLabel();
        erstelltDatumLabel = new JLabel();
        erstelltZeitLabel = new JLabel();
        erstelltLabel = new JLabel();
        aktualisiertLabel = new JLabel();
        aktualisiertDatumLabel = new JLabel();
        aktualisiertZeitLabel = new JLabel();
        zahlungenPanel = new JPanel();
        tabellenScroll = new JScrollPane();
        tabelle = new JTable();
        ausgabeHinzufuegenButton = new JButton();
        aendernButton = new JButton();
        loeschenButton = new JButton();
        anzahlLabel = new JLabel();
        einstellungenButton = new JButton();
        einnahmeHinzufuegenButton = new JButton();
        druckenButton = new JButton();
        exportButton = new JButton();
        pdfButton = new JButton();
        filterLabel = new JLabel();
        filterField = new JTextField();
        diagrammPanel = new JPanel();

        //======== stammdatenPanel ========
        {
            // This border title is replaced by a localized text near the end of the constructor,
            // which casts the border back to TitledBorder.
            stammdatenPanel.setBorder(BorderFactory.createTitledBorder("Allgemeine Information"));

            //---- jahrLabel ----
            jahrLabel.setText("Jahr:");

            //---- jahrField ----
            jahrField.setText("1900");

            //---- kommentarLabel ----
            kommentarLabel.setText("Kommentar:");

            //======== kommentarScroll ========
            {

                //---- kommentarArea ----
                kommentarArea.setColumns(20);
                // Gives the multi-line comment area the same font as the single-line text fields.
                kommentarArea.setFont(UIManager.getFont("TextField.font"));
                kommentarArea.setRows(5);
                kommentarScroll.setViewportView(kommentarArea);
            }

            //---- nummerField ----
            nummerField.setText("jTextField3");

            //---- nummerLabel ----
            nummerLabel.setText("Nummer:");

            //---- einnahmenLabel ----
            einnahmenLabel.setText("Einnahmen:");

            //---- einnahmenField ----
            einnahmenField.setEditable(false);
            // Placeholder texts like this one are overwritten later in the constructor with
            // "-,--", localized labels or loaded values.
            einnahmenField.setText("jTextField1");

            //---- einnahmenWaehrungLabel ----
            einnahmenWaehrungLabel.setText("jLabel5");

            //---- ausgabenLabel ----
            ausgabenLabel.setText("Ausgaben:");

            //---- ausgabenField ----
            ausgabenField.setEditable(false);
            ausgabenField.setText("jTextField2");

            //---- ausgabenWaehrungLabel ----
            ausgabenWaehrungLabel.setText("jLabel12");

            //---- saldoLabel ----
            saldoLabel.setText("Saldo:");

            //---- saldoField ----
            saldoField.setEditable(false);
            saldoField.setText("jTextField6");

            //---- saldoWaehrungLabel ----
            saldoWaehrungLabel.setText("jLabel14");

            //---- erstelltDatumLabel ----
            erstelltDatumLabel.setText("jLabel8");

            //---- erstelltZeitLabel ----
            erstelltZeitLabel.setText("jLabel9");

            //---- erstelltLabel ----
            erstelltLabel.setText("Createdt:");

            //---- aktualisiertLabel ----
            aktualisiertLabel.setText("upd:");

            //---- aktualisiertDatumLabel ----
            aktualisiertDatumLabel.setText("jLabel10");

            //---- aktualisiertZeitLabel ----
            aktualisiertZeitLabel.setText("jLabel11");

            // Two columns: trailing-aligned labels on the left and fields on the right. The
            // comment area stretches from a preferred width of 301, while the number and year
            // fields keep fixed widths of 133 and 64. The three amount fields share one width,
            // with their currency labels beside them.
            GroupLayout stammdatenPanelLayout = new GroupLayout(stammdatenPanel);
            stammdatenPanel.setLayout(stammdatenPanelLayout);
            stammdatenPanelLayout.setHorizontalGroup(
                stammdatenPanelLayout.createParallelGroup()
                    .addGroup(stammdatenPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(aktualisiertLabel)
                            .addComponent(saldoLabel)
                            .addComponent(ausgabenLabel)
                            .addComponent(einnahmenLabel)
                            .addComponent(jahrLabel)
                            .addComponent(kommentarLabel)
                            .addComponent(nummerLabel)
                            .addComponent(erstelltLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(kommentarScroll, GroupLayout.DEFAULT_SIZE, 301, Short.MAX_VALUE)
                            .addGroup(stammdatenPanelLayout.createSequentialGroup()
                                .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(stammdatenPanelLayout.createSequentialGroup()
                                        .addComponent(erstelltDatumLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(erstelltZeitLabel))
                                    .addComponent(nummerField, GroupLayout.PREFERRED_SIZE, 133, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jahrField, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(stammdatenPanelLayout.createSequentialGroup()
                                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(einnahmenField, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                            .addComponent(ausgabenField)
                                            .addComponent(saldoField))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(einnahmenWaehrungLabel)
                                            .addComponent(ausgabenWaehrungLabel)
                                            .addComponent(saldoWaehrungLabel)))
                                    .addGroup(stammdatenPanelLayout.createSequentialGroup()
                                        .addComponent(aktualisiertDatumLabel)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(aktualisiertZeitLabel)))
                                .addGap(0, 0, Short.MAX_VALUE)))
                        .addContainerGap())
            );
            // Rows run year, comment (68 high), number, income, expenses, balance, created and
            // updated, each baseline-aligned so every label lines up with its field text.
            stammdatenPanelLayout.setVerticalGroup(
                stammdatenPanelLayout.createParallelGroup()
                    .addGroup(stammdatenPanelLayout.createSequentialGroup()
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jahrLabel)
                            .addComponent(jahrField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(kommentarLabel)
                            .addComponent(kommentarScroll, GroupLayout.PREFERRED_SIZE, 68, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(nummerField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(nummerLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(einnahmenLabel)
                            .addComponent(einnahmenField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(einnahmenWaehrungLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(ausgabenLabel)
                            .addComponent(ausgabenField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(ausgabenWaehrungLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(saldoLabel)
                            .addComponent(saldoField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(saldoWaehrungLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(erstelltDatumLabel)
                            .addComponent(erstelltZeitLabel)
                            .addComponent(erstelltLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(stammdatenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(aktualisiertDatumLabel)
                                .addComponent(aktualisiertZeitLabel))
                            .addComponent(aktualisiertLabel)))
            );
        }

        //======== zahlungenPanel ========
        {
            zahlungenPanel.setBorder(BorderFactory.createTitledBorder("Zahlungen"));

            //======== tabellenScroll ========
            {

                //---- tabelle ----
                tabelle.setModel(new DefaultTableModel(
                    new Object[][] {
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                    },
                    new String[] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                    }
                ));
                tabellenScroll.setViewportView(tabelle);
            }

            //---- ausgabeHinzufuegenButton ----
            ausgabeHinzufuegenButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24_red_mal.png")));
            ausgabeHinzufuegenButton.setToolTipText("");
            ausgabeHinzufuegenButton.setName("");
            // This lambda reaches an empty handler; the working listener for the same button is
            // added later as NeuerEintragAction, and both fire on each click.
            ausgabeHinzufuegenButton.addActionListener(e -> ausgabeHinzufuegen(e));

            //---- aendernButton ----
            aendernButton.setIcon(new ImageIcon(getClass().getResource("/Edit 24-24.png")));
            aendernButton.setToolTipText("");
            // Empty handler; BearbeitenAction, added in the constructor, is the second listener on
            // this button.
            aendernButton.addActionListener(e -> zahlungAendern(e));

            //---- loeschenButton ----
            loeschenButton.setIcon(new ImageIcon(getClass().getResource("/delete_24-24.png")));
            loeschenButton.setToolTipText("");
            // Empty handler; LoeschenAction is the second listener on this button.
            loeschenButton.addActionListener(e -> zeileLoeschen(e));

            //---- anzahlLabel ----
            anzahlLabel.setText("[0]");

            //---- einstellungenButton ----
            einstellungenButton.setIcon(new ImageIcon(getClass().getResource("/einst24.png")));
            einstellungenButton.setToolTipText("");
            // The settings popup for this button is attached later by TmTabelle.initEinstPopup.
            einstellungenButton.addActionListener(e -> einstellungenButtonClicked(e));

            //---- einnahmeHinzufuegenButton ----
            einnahmeHinzufuegenButton.setIcon(new ImageIcon(getClass().getResource("/add 24-24.png")));
            einnahmeHinzufuegenButton.setToolTipText("");
            einnahmeHinzufuegenButton.setName("");
            // Empty handler; NeueEinnahmeAction, added later, is the second listener on this
            // button.
            einnahmeHinzufuegenButton.addActionListener(e -> einnahmeHinzu(e));

            //---- druckenButton ----
            druckenButton.setIcon(new ImageIcon(getClass().getResource("/print 24-24.png")));
            druckenButton.setToolTipText("Drucken");
            druckenButton.setFocusPainted(false);
            druckenButton.setMaximumSize(new Dimension(57, 33));
            druckenButton.setMinimumSize(new Dimension(57, 33));
            druckenButton.setPreferredSize(new Dimension(57, 33));
            druckenButton.addActionListener(e -> druckenButtonClicked(e));

            //---- exportButton ----
            exportButton.setIcon(new ImageIcon(getClass().getResource("/export_24.png")));
            exportButton.setToolTipText("Exportieren");
            exportButton.setFocusPainted(false);
            exportButton.addActionListener(e -> exportButtonClicked(e));

            //---- pdfButton ----
            pdfButton.setIcon(new ImageIcon(getClass().getResource("/pdf_24.png")));
            pdfButton.setToolTipText("Als pdf-Datei speichern");
            pdfButton.setFocusPainted(false);
            pdfButton.addActionListener(e -> pdfButtonClicked(e));

            //---- filterLabel ----
            filterLabel.setText("jLabel13");

            // One toolbar row sits above the table: seven 33-pixel buttons, the filter label and a
            // field 128 wide. A stretchable gap (preferred 163) then pushes the count label and
            // the settings button to the right edge, and the table spans the full width below.
            GroupLayout zahlungenPanelLayout = new GroupLayout(zahlungenPanel);
            zahlungenPanel.setLayout(zahlungenPanelLayout);
            zahlungenPanelLayout.setHorizontalGroup(
                zahlungenPanelLayout.createParallelGroup()
                    .addGroup(zahlungenPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(zahlungenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(tabellenScroll, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                            .addGroup(zahlungenPanelLayout.createSequentialGroup()
                                .addComponent(ausgabeHinzufuegenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(einnahmeHinzufuegenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(loeschenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(aendernButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(druckenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7)
                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addGap(7, 7, 7)
                                .addComponent(pdfButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(filterField, GroupLayout.PREFERRED_SIZE, 128, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 163, Short.MAX_VALUE)
                                .addComponent(anzahlLabel)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(einstellungenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap())
            );
            // The toolbar row comes first, with the filter field shifted 5 pixels down to sit
            // level with the buttons; the table follows with a preferred height of 320 and takes
            // all remaining space.
            zahlungenPanelLayout.setVerticalGroup(
                zahlungenPanelLayout.createParallelGroup()
                    .addGroup(GroupLayout.Alignment.TRAILING, zahlungenPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(zahlungenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(zahlungenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(ausgabeHinzufuegenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(aendernButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(loeschenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(einstellungenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(anzahlLabel, GroupLayout.Alignment.TRAILING))
                            .addComponent(einnahmeHinzufuegenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                            .addGroup(zahlungenPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(druckenButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addComponent(exportButton, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                                .addGroup(zahlungenPanelLayout.createSequentialGroup()
                                    .addGap(5, 5, 5)
                                    .addGroup(zahlungenPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(filterLabel)
                                        .addComponent(filterField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                .addComponent(pdfButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(tabellenScroll, GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                        .addContainerGap())
            );
        }

        //======== diagrammPanel ========
        {
            // Empty until zeichneDiagramm swaps in a ChartPanel; the gap layout below only
            // reserves a preferred width of 411.
            diagrammPanel.setBorder(BorderFactory.createTitledBorder(""));

            GroupLayout diagrammPanelLayout = new GroupLayout(diagrammPanel);
            diagrammPanel.setLayout(diagrammPanelLayout);
            diagrammPanelLayout.setHorizontalGroup(
                diagrammPanelLayout.createParallelGroup()
                    .addGap(0, 411, Short.MAX_VALUE)
            );
            diagrammPanelLayout.setVerticalGroup(
                diagrammPanelLayout.createParallelGroup()
                    .addGap(0, 0, Short.MAX_VALUE)
            );
        }

        // The left column stacks general data over the chart at one shared width (the
        // non-resizable group), and the payments panel fills the rest to the right. Vertically,
        // general data keeps its preferred height and the chart absorbs the remainder.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(stammdatenPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(diagrammPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(zahlungenPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup()
                .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(zahlungenPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(stammdatenPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(diagrammPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
        );

        this.controller = controller;
        this.editPanel = panel;
        this.zeile = zeile;

        this.erstelltZeitstempel = erstelltZeitstempel;
        this.zeilenIndex = zeilenIndex;
        // Local aliases for the table, buttons and count label; the localized button texts are
        // fetched once for the popup wiring below.
        JTable tabelle = this.tabelle;
        JButton hinzu = this.ausgabeHinzufuegenButton;
        JButton hinzu2 = this.einnahmeHinzufuegenButton;
        String s_hinzu = controller.s("ausgabe_hinzufuegen");
        JButton loeschen = this.loeschenButton;
        String s_loeschen = controller.s("loeschen");
        JButton aendern = this.aendernButton;
        String s_aendern = controller.s("aendern");
        JButton einst = this.einstellungenButton;
        String s_einstellungen = controller.s("einstellungen");
        JLabel anzahl = this.anzahlLabel;
        // Filter and model must exist before loadZeile runs, because loadZeile ends in
        // aktualisiereFilter, which uses both.
        filter = new PanelEinstellungListe_Filter_BenDef(this.controller);
        // Initial condition only. For a loaded row aktualisiereFilter drops it at once. For a new
        // form it stays until the year or filter field changes, since loadZeile skips
        // aktualisiereFilter when the row is null.
        filter.addBedingung(8, "-2-2", 6);
        tabellenModell = TmTabelle.setTabMod(this.controller, 800, 1, tabelle, filter);

        // Shows the row count in brackets, e.g. "[12]" for twelve visible rows, formatted through
        // TmZahl.
        if (anzahl != null) {
            anzahl.setText("[" + TmZahl.getZahlToString(controller, tabelle.getRowCount()) + "]");
        }

        // These action objects get the panel, the table and the count label, and run alongside the
        // empty lambda handlers registered above.
        hinzu.addActionListener(new NeuerEintragAction(this, tabelle, anzahl));
        hinzu2.addActionListener(new NeueEinnahmeAction(this, tabelle, anzahl));
        loeschen.addActionListener(new LoeschenAction(this, tabelle, anzahl));
        aendern.addActionListener(new BearbeitenAction(this, tabelle, anzahl));

        // Attaches the table settings popup to the settings button, using the same codes 800 and 1
        // as setTabMod.
        TmTabelle.initEinstPopup(this.controller, einst,
                800,
                1,
                this.tabellenModell,
                tabelle);

        // A second popup, built without a button, is passed to setBE_und_DoppelClick for the table
        // together with each button and its localized text.
        TmTabelle.setBE_und_DoppelClick(tabelle,
                TmTabelle.initEinstPopup(this.controller, null,
                        800,
                        1,
                        this.tabellenModell,
                        tabelle),
                hinzu, s_hinzu,
                loeschen, s_loeschen,
                aendern, s_aendern,
                einst, s_einstellungen);
        BuchungPanel c = this;
        // Overwrites the shared static title on every construction.
        allgemeinTitel = controller.s("allgemein");
        // The cast holds because the border came from createTitledBorder above; giving the panel
        // another border type would break it.
        TitledBorder tb = ((TitledBorder) c.stammdatenPanel.getBorder());
        tb.setTitle(c.controller.s("stammdaten"));

        tb = ((TitledBorder) c.zahlungenPanel.getBorder());
        tb.setTitle(c.controller.s("zahlungen"));

        c.jahrLabel.setText(c.controller.s("jahr") + ":");
        // A new form defaults to the current year; loadZeile overwrites it for an existing row.
        c.jahrField.setText(TmDatum.getYYYY_ausDate(new Date()));

        c.kommentarLabel.setText(c.controller.s("kommentar") + ":");
        c.kommentarArea.setText("");

        c.nummerLabel.setText(c.controller.s("nummer") + ":");
        c.nummerField.setText("");

        c.einnahmenLabel.setText(c.controller.s("einnahmen") + ":");
        c.ausgabenLabel.setText(c.controller.s("ausgaben") + ":");
        c.saldoLabel.setText(c.controller.s("saldo") + ":");

        // Placeholder shown for a new report; loadZeile replaces it with stored amounts, and
        // aktualisiereSummen with computed ones.
        c.einnahmenField.setText("-,--");
        c.ausgabenField.setText("-,--");
        c.saldoField.setText("-,--");

        c.einnahmenWaehrungLabel.setText(this.controller.getWaehrungszeichen());
        c.ausgabenWaehrungLabel.setText(this.controller.getWaehrungszeichen());
        c.saldoWaehrungLabel.setText(this.controller.getWaehrungszeichen());

        c.erstelltLabel.setText(c.controller.s("createdt") + ":");
        c.aktualisiertLabel.setText(c.controller.s("updatedt") + ":");

        c.ausgabeHinzufuegenButton.setToolTipText(c.controller.s("ausgabe_hinzufuegen"));
        c.einnahmeHinzufuegenButton.setToolTipText(c.controller.s("einnahme_hinzufuegen"));
        c.aendernButton.setToolTipText(c.controller.s("aendern"));
        c.loeschenButton.setToolTipText(c.controller.s("loeschen"));

        // The leading spaces keep the label clear of the pdf button that precedes it in the
        // toolbar.
        c.filterLabel.setText("   " + c.controller.s("filterbegriff") + ":");

        c.druckenButton.setToolTipText(c.controller.s("tabelle_ausdrucken"));
        c.exportButton.setToolTipText(c.controller.s("tabelle_in_csv-format_exportieren"));
        c.pdfButton.setToolTipText(c.controller.s("tabelle_als_pdf-datei_abspeichern"));
        c.einstellungenButton.setToolTipText(c.controller.s("tabelleneinstellungen"));

        c.filterField.setText("");

        // For a new row both label pairs therefore show the same moment, the creation stamp passed
        // in.
        aktualisiertZeitstempel = erstelltZeitstempel;

        c.erstelltDatumLabel.setText(TmDatum.getGuiDatumAusTS(c.controller, erstelltZeitstempel));
        c.erstelltZeitLabel.setText(TmZeit.getGuiZeitAusTS(c.controller.getFormatTmZeitLang(), erstelltZeitstempel));

        c.aktualisiertDatumLabel.setText(TmDatum.getGuiDatumAusTS(c.controller, aktualisiertZeitstempel));
        c.aktualisiertZeitLabel.setText(TmZeit.getGuiZeitAusTS(c.controller.getFormatTmZeitLang(), aktualisiertZeitstempel));

        // Runs before any TmListeners are attached, so the values it fills notify neither
        // editPanel nor this panel; editPanel sees only the user's own edits.
        loadZeile(zeile);

        InterfacePanel_Edit p = c.editPanel;
        // editPanel hears about edits to number, year and comment with field code 0; these are the
        // editable fields that writeToZeile stores.
        TmListeners.initListener(p, c.nummerField, 0);
        TmListeners.initListener(p, c.jahrField, 0);
        TmListeners.initListener(p, c.kommentarArea, 0);

        // This panel listens to the year and filter fields with code 0, which feldeGeaendert turns
        // into an aktualisiereFilter call.
        TmListeners.initListener(c, c.jahrField, 0);
        TmListeners.initListener(c, c.filterField, 0);

        // Set last, so isFormInitialisiert stays false throughout construction, including the
        // loadZeile call.
        c.formInitialisiert = true;
    }

    /**
     * Lädt die Zeile ins Formular. Bei null wird eine neue, noch freie Nummer vergeben.
     *
     * @param zeile
     */
    public final void loadZeile(DataboxZeile zeile) {
        this.zeile = zeile;
        if (zeile == null) {
            // A missing prefix setting becomes the empty string, so the numbers are then plain
            // integers.
            String pre = controller.getEinstellung(praefixEinstellung);
            if (pre == null) {
                pre = "";
            }
            // Starts one past the stored counter and skips every number another report already
            // uses. For example, prefix "R", counter 4 and an existing report "R5" give "R6", and
            // 6 becomes the new counter.
            int nr = controller.getEinstellungInt(nummerEinstellung) + 1;
            while (nummerExistiert(pre + nr)) {
                nr++;
            }
            // The counter is saved right away, before the row itself is saved, so a form that is
            // opened and abandoned still uses up the number.
            controller.setEinstellung(nummerEinstellung, nr + "");
            nummerField.setText(pre + nr);
        }

        // For a new row everything else keeps the constructor defaults; no chart is drawn and the
        // filter is not rebuilt here.
        if (zeile == null) {
            return;
        }

        // Column layout: 5 is the year, 7 the comment, 8 the number, 9 income, 10 expenses, 11
        // balance; 0 and 2 hold the created and updated stamps.
        jahrField.setText(zeile.get(5));
        kommentarArea.setText(zeile.get(7));
        nummerField.setText(zeile.get(8));

        // Amounts are stored in database format and converted for display by TmBetrag.dbToGui.
        einnahmenField.setText(TmBetrag.dbToGui(controller, zeile.get(9)));
        ausgabenField.setText(TmBetrag.dbToGui(controller, zeile.get(10)));
        saldoField.setText(TmBetrag.dbToGui(controller, zeile.get(11)));

        // An empty stamp column keeps the stamp already held, so a row without stamps shows the
        // constructor's stamp.
        if (!zeile.get(0).isEmpty()) {
            erstelltZeitstempel = zeile.get(0);
        }
        if (!zeile.get(2).isEmpty()) {
            aktualisiertZeitstempel = zeile.get(2);
        }

        erstelltDatumLabel.setText(TmDatum.getGuiDatumAusTS(controller, erstelltZeitstempel));
        erstelltZeitLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), erstelltZeitstempel));
        aktualisiertDatumLabel.setText(TmDatum.getGuiDatumAusTS(controller, aktualisiertZeitstempel));
        aktualisiertZeitLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), aktualisiertZeitstempel));

        // Draws the chart from the stored income and expenses. The exception-free parser and the
        // catch mean a bad amount or a chart failure is only logged and does not stop the load.
        try {
            zeichneDiagramm(
                    TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(9)),
                    TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(10)));
        } catch (Exception ex) {
            Logger.getLogger(BuchungPanel.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Rebuilds the filter for the loaded year, which also refreshes the table and the count.
        aktualisiereFilter();
    }

    /**
     * Zeichnet das Tortendiagramm aus Einnahmen und Ausgaben.
     *
     * @param einnahmen
     * @param ausgaben
     */
    final void zeichneDiagramm(TmBetrag einnahmen, TmBetrag ausgaben) {
        // Expenses are added before income, which fixes the slice order; the keys are the
        // localized names, and the colours below use the same keys.
        DefaultPieDataset ds = new DefaultPieDataset();
        double e = ausgaben.toDouble();
        ds.setValue(controller.s("ausgaben"), e);
        e = einnahmen.toDouble();
        ds.setValue(controller.s("einnahmen"), e);

        // Arguments: no legend, tooltips on, no URLs.
        JFreeChart pie = ChartFactory.createPieChart(this.controller.s("einnahmen_und_ausgaben"), ds, false, true, false);
        if (controller.showOtherFonts()) {
            pie.getTitle().setFont(controller.getOtherFont());
        }
        if (controller.showOtherFonts()) {
            pie.getTitle().setFont(controller.getOtherFont());
        }

        ChartPanel frame2 = new ChartPanel(pie);
        pie.getLegend();
        // createPieChart builds a PiePlot, which is why this cast holds.
        PiePlot plot = (PiePlot) pie.getPlot();
        if (controller.showOtherFonts()) {
            plot.setLabelFont(controller.getOtherFont());
        }
        // Sections are coloured by key, expenses red and income green, so the keys must match the
        // dataset keys exactly.
        plot.setSectionPaint(controller.s("ausgaben"), TmColor.RED);
        plot.setSectionPaint(controller.s("einnahmen"), TmColor.GREEN);
        // The tooltip shows the section key and its share. With income 300 and expenses 100,
        // hovering the income slice shows its name and 75% in the default locale's percent format.
        plot.setToolTipGenerator(new StandardPieToolTipGenerator(
                "{0} ({2})", NumberFormat.getNumberInstance(),
                NumberFormat.getPercentInstance()
        ));

        JPanel p = diagrammPanel;
        // Removes the old chart and switches to BorderLayout so the single ChartPanel fills the
        // panel; repeated calls therefore replace the chart rather than stacking a new one.
        p.removeAll();
        p.setLayout(new BorderLayout());
        p.add(frame2);

        // repaint, updateUI and paintAll together force the new chart to appear at once.
        p.repaint();
        p.updateUI();
        p.paintAll(p.getGraphics());
    }

    /**
     *
     * @param nr
     * @return true wenn in der liste schon ein eintrag mit dieser nummer existiert
     */
    private boolean nummerExistiert(String nr) {
        // Numbers are checked against the year reports of table 811, as the year check in
        // pruefeEingaben is. Column 8 is the number and column 0 the creation stamp.
        for (DataboxZeile b : controller.getData().getTabelle(811, 0).getZeilen()) {
            // A match in the number column counts only if that row's creation stamp differs from
            // this form's, so the report being edited never conflicts with itself.
            if (b.get(8).equals(nr)) {
                if (!b.get(0).equals(erstelltZeitstempel)) {
                    return true;
                }
            }
        }
        // Also reached when the table has no rows.
        return false;
    }

    /**
     * Schreibt die Formularwerte in die Zeile.
     *
     * @param zeile
     */
    public final void writeToZeile(DataboxZeile zeile) {
        // The creation stamp is always written, which keeps column 0 the identity that
        // nummerExistiert and pruefeEingaben compare against.
        zeile.set(0, erstelltZeitstempel);
        // An empty updated stamp marks a row that was never written, and it gets the creation
        // stamp; otherwise the current time is set, so each later save moves the updated stamp
        // forward.
        if (zeile.get(2).isEmpty()) {
            zeile.set(2, erstelltZeitstempel);
        } else {
            zeile.set(2, TmTimestamp.getCurTimeStamp());
        }
        // Only year, comment and number are copied; amount columns 9 to 11 are left as they are.
        zeile.set(5, jahrField.getText());
        zeile.set(7, kommentarArea.getText());
        zeile.set(8, nummerField.getText());
    }

    /**
     * Prüft die Eingaben und zeigt gefundene Fehler an.
     *
     * @return true wenn alles korrekt ist
     */
    public final boolean pruefeEingaben() {
        // Collects every error first and shows them together at the end.
        FehlerMeldungController fehler = new FehlerMeldungController(controller);
        // Unparseable text yields -1, which the range check rejects; e.g. "20x4" fails, while
        // "1900" and "2100" pass because both bounds are inclusive.
        Integer jahr = TmUtils.pars(jahrField.getText(), -1);
        if (jahr < 1900 || jahr > 2100) {
            fehler.addFehlerInkorrektesFeld(controller.s("jahr"));
        }

        // gibt es für dieses jahr schon einen bericht?
        for (DataboxZeile b : controller.getData().getTabelle(811, 0).getZeilen()) {
            // The parsed year is compared as text against column 5, skipping the report that has
            // this form's creation stamp.
            if (b.get(5).equals(jahr + "")) {
                if (!b.get(0).equals(erstelltZeitstempel)) {
                    fehler.addFehler(controller.s("dieser_bericht_existiert_bereits."));
                    // One duplicate is enough; break keeps the message from appearing more than
                    // once.
                    break;
                }
            }
        }
        // Returns false only after the collected errors have been shown.
        if (fehler.istFehlerhaft()) {
            fehler.showFehlermeldung();
            return false;
        }
        return true;
    }

    private void aktualisiereFilter() {
        List<Integer> cols;
        String s = jahrField.getText();
        // Every call starts from an empty condition set, so a changed year or a cleared filter
        // text leaves no old condition behind.
        filter.removeAllBedingungen();
        // The year condition is always added, built from the raw year field text prefixed with a
        // dot.
        filter.addBedingung(8, "." + s, 6);

        // Whitespace-only filter text counts as empty and adds no condition.
        s = filterField.getText().trim();
        if (!s.isEmpty()) {
            // The free text is matched against columns 4, 5, 6, 7 and 10 within a single
            // condition.
            cols = new ArrayList<>();
            cols.add(4);
            cols.add(5);
            cols.add(6);
            cols.add(7);
            cols.add(10);
            filter.addBedingung(cols, s, 6);

        }
        // The refresh runs even when only the year changed.
        aktualisiereTabelle();
    }

    /**
     * refresht die Tabelle.
     */
    private void aktualisiereTabelle() {
        // Guards against calls made before setTabMod has returned.
        if (tabellenModell == null) {
            return;
        }
        TmTabelle.refreshTabelle(tabellenModell, null, tabelle);
        // The count reflects the rows left after filtering.
        if (anzahlLabel != null) {
            anzahlLabel.setText("[" + TmZahl.getZahlToString(controller, tabelle.getRowCount()) + "]");
        }
    }

    /**
     * Berechnet Einnahmen, Ausgaben und Saldo für das eingetragene Jahr und zeichnet das Diagramm neu.
     */
    void aktualisiereSummen() {
        try {
            String jahr = jahrField.getText().trim();
            // Turns the year text into a whole-year range, e.g. "2023" gives 01.01.2023 to
            // 31.12.2023; if either date cannot be built, nothing changes.
            Date von = TmDatum.getDateFrom_String("01", "01", jahr);
            Date bis = TmDatum.getDateFrom_String("31", "12", jahr);
            if (von == null || bis == null) {
                return;
            }
            // The result is read by position, 0 income, 1 expenses and 2 balance; only the first
            // two feed the chart.
            TmBetrag[] summen = SummaryUpdater.sumBalances(controller, von, bis);
            einnahmenField.setText(summen[0].getTmbetragToGui(controller));
            ausgabenField.setText(summen[1].getTmbetragToGui(controller));
            saldoField.setText(summen[2].getTmbetragToGui(controller));
            zeichneDiagramm(summen[0], summen[1]);
        } catch (Exception ex) {
            // Errors are logged, not shown; any fields set before the failure keep their new
            // values.
            Logger.getLogger(BuchungPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    // die folgenden Handler sind leer; die Aktionen hängen an den zusätzlich registrierten Listenern
    private void ausgabeHinzufuegen(ActionEvent evt) {
    }

    private void zahlungAendern(ActionEvent evt) {
    }

    private void zeileLoeschen(ActionEvent evt) {
    }

    private void einstellungenButtonClicked(ActionEvent evt) {
    }

    private void einnahmeHinzu(ActionEvent evt) {
    }

    private void druckenButtonClicked(ActionEvent evt) {
        // The print dialog gets the table, the localized title and this panel.
        String titel = controller.s("einnahmen_und_ausgaben");
        DialogPrintPdf dialog = new DialogPrintPdf(controller, tabelle, titel, this);
        dialog.drucken();
    }

    private void exportButtonClicked(ActionEvent evt) {
        String titel = controller.s("einnahmen_und_ausgaben");
        // The export name is the localized title, a space and the current date from TmDatum.
        String name = titel + " " + TmDatum.getCurDatum(controller);
        TmExportTabelle.export(controller, tabelle, name);
    }

    private void pdfButtonClicked(ActionEvent evt) {
        String titel = controller.s("einnahmen_und_ausgaben");
        DialogPrintPdf dialog = new DialogPrintPdf(controller, tabelle, titel, this);
        // Uses the same dialog as printing, but saves a PDF file instead.
        dialog.speichernAlsPdf();
    }

    /**
     * False until the constructor's last statement.
     */
    public boolean isFormInitialisiert() {
        return formInitialisiert;
    }

    /**
     * wird vom TmListener gerufen, wenn sich ein feld ändert.
     *
     * @param feld
     */
    public void feldeGeaendert(int feld) {
        // Code 0 is the only code this panel registers, for the year and filter fields; any other
        // code is ignored.
        if (feld == 0) {
            aktualisiereFilter();
        }
    }

    @Override
    public void setCursorWait() {
        // Sets the wait cursor both for the application, through the controller, and on the table
        // itself.
        controller.setCursorWait();
        tabelle.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    @Override
    public void setCursorDefault() {
        // Undoes setCursorWait on both the controller and the table.
        controller.setCursorDefault();
        tabelle.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

}
