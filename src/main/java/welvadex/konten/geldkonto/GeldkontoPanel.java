/*
 * Shows a read-only detail view of the table 820 row selected in a settings list, and configures
 * that list through a PanelEinstellungListeConfig. The list hands its selection to
 * showDataboxZeile. That method keeps the first selected row in zeile and fills the fields through
 * zeigeZeile, or clears them through refreshView. The adjust button opens the balance-adjustment
 * dialog through AnpassenActionListener, which reads this panel's controller, zeile and
 * kontostandField. The button is enabled only while a row is shown. getPanelEinstellung_Edit
 * supplies a fresh GeldkontoEditPanel for creating or changing rows.
 */
package welvadex.konten.geldkonto;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZeit;

public class GeldkontoPanel extends javax.swing.JPanel implements InterfacePanelEinstellungen_Detail {

    /**
     * Package-visible so AnpassenActionListener can pass it to the adjustment dialog.
     */
    Controller controller;
    private PanelEinstellungListe panelTabelle;
    /**
     * Created with the panel and filled in the constructor; getConfig returns this same instance
     * each time.
     */
    private PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();
    /**
     * The row currently shown, or null when nothing is selected. AnpassenActionListener reads its
     * column 5 when the button is clicked.
     */
    DataboxZeile zeile;
    private boolean initialisiert = false;

    /**
     * initComponents has to precede refreshView, which writes to the components it creates. At
     * this point zeile is still null, so refreshView only sets labels and clears values.
     */
    public GeldkontoPanel(Controller controller) {
        this.controller = controller;

        initComponents();

        refreshView();

        config.setJtreeName(controller.s("geldkonten"));
        config.setJtreeIcon("16_16/rechnungspositionen_16_16.png");
        // Table 820 variant 0 is also the table the edit panel scans for numbers that are already
        // in use.
        config.setTabelleNummer(820);
        config.setTabellenVariante(0);
        config.setFilter1Hide(true);
        config.setFilter2Hide(true);
        config.setButtonDublHide(true);
        config.setMultiSelect(true);
        config.setFeldNoDel(5);
        config.setPanelDetailHide(false);
        initialisiert = true;
    }

    /**
     * Returns a new form on every call, with no tab and no row. The row, or null for a new record,
     * is supplied later through setObjToGui.
     */
    public InterfacePanel_Edit getPanelEinstellung_Edit() {
        return new GeldkontoEditPanel(controller, null, null);
    }

    /**
     * Reapplies the localized label texts, empties every value and disables the button. A row that
     * is still set is shown again afterwards.
     */
    private void refreshView() {
        nummerLabel.setText(controller.s("nummer") + ":");
        createdLabel.setText(controller.s("createdt") + ":");
        geaendertLabel.setText(controller.s("geaendert") + ":");
        kommentarLabel.setText(controller.s("kommentar") + ":");
        kontostandLabel.setText(controller.s("aktueller_kontostand") + ":");
        anpassenButton.setText(controller.s("anpassen"));
        waehrungLabel.setText(controller.getWaehrungszeichen());

        kontostandField.setText("");
        nummerField.setText("");
        kommentarArea.setText("");
        createdDatumWert.setText("");
        createdZeitWert.setText("");
        geaendertDatumWert.setText("");
        geaendertZeitWert.setText("");
        // With the button disabled, the dialog cannot be opened while no row is shown; zeigeZeile
        // enables it again.
        anpassenButton.setEnabled(false);
        if (zeile != null) {
            zeigeZeile(zeile);
        }

    }

    /**
     * Panel Detail anzeigen
     *
     * @param zeile Zeigt eine ausgewaehlte Zeile im Detailpanel an.
     */
    private void zeigeZeile(DataboxZeile zeile) {
        if (zeile == null) {
            return;
        }
        // Enabled only once a non-null row is present, so a click always has zeile and its column
        // 5 available.
        anpassenButton.setEnabled(true);
        nummerField.setText(zeile.get(6));
        // Starts from a default amount, so if the calculation throws, the field still shows a
        // formatted value rather than stale text.
        TmBetrag betrag = new TmBetrag();
        try {
            // Computed from the column 5 value on every display rather than read from the row.
            betrag = KontenPanel.berechneKontostand(controller, zeile.get(5));
        } catch (Exception ex) {
            Logger.getLogger(GeldkontoPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        kontostandField.setText(betrag.getTmbetragToGui(controller));
        kommentarArea.setText(zeile.get(8));
        // Columns 0 and 2 are timestamps, each split into a date label and a long-format time
        // label.
        createdDatumWert.setText(TmDatum.getGuiDatumAusTS(controller, zeile.get(0)));
        createdZeitWert.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), zeile.get(0)));
        geaendertDatumWert.setText(TmDatum.getGuiDatumAusTS(controller, zeile.get(2)));
        geaendertZeitWert.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), zeile.get(2)));
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public PanelEinstellungListeConfig getConfig() {
        return config;
    }

    @Override
    public void setPanelTabelle(PanelEinstellungListe panelTabelle) {
        this.panelTabelle = panelTabelle;
    }

    /**
     * With multi-select enabled, only the first entry of the selection is displayed. For example,
     * selecting three rows shows the first of them. An empty list resets the view and disables the
     * button.
     */
    @Override
    public void showDataboxZeile(List auswahl) {
        if (auswahl.isEmpty()) {
            zeile = null;
        } else {
            zeile = (DataboxZeile) auswahl.get(0);
        }
        if (zeile == null) {
            refreshView();
            return;
        } else {
            zeigeZeile(zeile);
        }
    }

    /**
     * Builds the form components and their layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        wrapperPanel = new javax.swing.JPanel();
        detailPanel = new javax.swing.JPanel();
        kontostandLabel = new javax.swing.JLabel();
        kontostandField = new javax.swing.JTextField();
        waehrungLabel = new javax.swing.JLabel();
        anpassenButton = new javax.swing.JButton();
        nummerLabel = new javax.swing.JLabel();
        nummerField = new javax.swing.JTextField();
        createdDatumWert = new javax.swing.JLabel();
        createdZeitWert = new javax.swing.JLabel();
        geaendertZeitWert = new javax.swing.JLabel();
        geaendertDatumWert = new javax.swing.JLabel();
        geaendertLabel = new javax.swing.JLabel();
        createdLabel = new javax.swing.JLabel();
        kommentarLabel = new javax.swing.JLabel();
        kommentarScroll = new javax.swing.JScrollPane();
        kommentarArea = new javax.swing.JTextArea();

        // Minimum, maximum and preferred size are all 1044 by 200, so surrounding layouts cannot
        // resize the panel.
        setMaximumSize(new java.awt.Dimension(1044, 200));
        setMinimumSize(new java.awt.Dimension(1044, 200));
        setPreferredSize(new java.awt.Dimension(1044, 200));
        // GridLayout ignores the column count when rows is non-zero, so the single wrapper panel
        // fills the whole area.
        setLayout(new java.awt.GridLayout(1, 4));

        kontostandLabel.setText("Aktueller Kontostand:");

        kontostandField.setEditable(false);
        kontostandField.setText("jTextField1");

        waehrungLabel.setText("jLabel17");

        anpassenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/arrow_orange_16.png"))); // NOI18N
        anpassenButton.setText("anpassen");
        // The listener keeps a reference to this panel and reads controller, zeile and
        // kontostandField when clicked, so it always sees the row shown at that moment.
        anpassenButton.addActionListener(new AnpassenActionListener(this));

        nummerLabel.setText("Nummer:");

        // Number, balance and comment are display-only here; changes go through the edit panel or
        // the adjustment dialog.
        nummerField.setEditable(false);

        createdDatumWert.setText("label");

        createdZeitWert.setText("label");

        geaendertZeitWert.setText("label");

        geaendertDatumWert.setText("label");

        geaendertLabel.setText("upd:");

        createdLabel.setText("cr:");

        kommentarLabel.setText("Kommentar:");

        kommentarArea.setEditable(false);
        kommentarArea.setColumns(10);
        kommentarArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
        kommentarArea.setRows(5);
        kommentarScroll.setViewportView(kommentarArea);

        javax.swing.GroupLayout detailPanelLayout = new javax.swing.GroupLayout(detailPanel);
        detailPanel.setLayout(detailPanelLayout);
        // Labels are right-aligned in the first column and values sit in the second. The trailing
        // gap of at least 648 pixels keeps the fields packed to the left of the wide panel.
        detailPanelLayout.setHorizontalGroup(
            detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(kontostandLabel)
                            .addComponent(nummerLabel)
                            .addComponent(createdLabel))
                        .addComponent(geaendertLabel, javax.swing.GroupLayout.Alignment.TRAILING))
                    .addComponent(kommentarLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addGroup(detailPanelLayout.createSequentialGroup()
                        .addComponent(geaendertDatumWert)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(geaendertZeitWert))
                    .addGroup(detailPanelLayout.createSequentialGroup()
                        .addComponent(createdDatumWert)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(createdZeitWert))
                    .addComponent(nummerField, javax.swing.GroupLayout.PREFERRED_SIZE, 71, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(detailPanelLayout.createSequentialGroup()
                        .addComponent(kontostandField, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(waehrungLabel)
                        .addGap(18, 18, 18)
                        .addComponent(anpassenButton))
                    .addComponent(kommentarScroll))
                .addContainerGap(648, Short.MAX_VALUE))
        );

        // The rows run as balance with button, number, created, changed and comment, with at least
        // 50 pixels of free space below.
        detailPanelLayout.setVerticalGroup(
            detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(detailPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(kontostandLabel)
                    .addComponent(kontostandField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(waehrungLabel)
                    .addComponent(anpassenButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nummerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(nummerLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createdDatumWert)
                    .addComponent(createdZeitWert)
                    .addComponent(createdLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(geaendertDatumWert)
                    .addComponent(geaendertZeitWert)
                    .addComponent(geaendertLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(detailPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(kommentarScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(kommentarLabel))
                .addContainerGap(50, Short.MAX_VALUE))
        );

        // The wrapper only stretches the detail panel to its full size in both directions.
        javax.swing.GroupLayout wrapperPanelLayout = new javax.swing.GroupLayout(wrapperPanel);
        wrapperPanel.setLayout(wrapperPanelLayout);
        wrapperPanelLayout.setHorizontalGroup(
            wrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        wrapperPanelLayout.setVerticalGroup(
            wrapperPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(detailPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        add(wrapperPanel);
    }

    private javax.swing.JButton anpassenButton;
    private javax.swing.JLabel createdDatumWert;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JLabel createdZeitWert;
    private javax.swing.JPanel detailPanel;
    private javax.swing.JLabel geaendertDatumWert;
    private javax.swing.JLabel geaendertLabel;
    private javax.swing.JLabel geaendertZeitWert;
    private javax.swing.JLabel kommentarLabel;
    private javax.swing.JTextArea kommentarArea;
    private javax.swing.JScrollPane kommentarScroll;
    private javax.swing.JLabel kontostandLabel;
    /**
     * Package-visible, unlike the other components, so AnpassenActionListener can hand it to the
     * adjustment dialog.
     */
    javax.swing.JTextField kontostandField;
    private javax.swing.JTextField nummerField;
    private javax.swing.JLabel nummerLabel;
    private javax.swing.JLabel waehrungLabel;
    private javax.swing.JPanel wrapperPanel;
}
