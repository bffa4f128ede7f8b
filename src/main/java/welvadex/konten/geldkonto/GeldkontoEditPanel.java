/*
 * Provides the create-and-edit form for one row of table 820, whose columns 0 and 2 hold the
 * created and changed timestamps, 5 the description, 6 the number and 8 the comment. The
 * constructor builds the components and fills localized labels and defaults, with both timestamps
 * set to the current time. setObjToGui then loads a row, or for null proposes the next free number
 * from a counter kept in the controller's settings. sindEingabenKorrekt rejects a blank
 * description. setGuiToObj writes the fields back into a row and stores the counter. setGuiToObj
 * relies on the id, timestamps and counter that setObjToGui prepared, so it has to run after it.
 */
package welvadex.konten.geldkonto;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmZeit;

public class GeldkontoEditPanel extends javax.swing.JPanel implements InterfacePanel_Edit {

    private Controller controller;
    private DataboxZeile zeile;
    /**
     * Holds the construction time until setObjToGui replaces it with a non-empty column 0. It is
     * written back to column 0 on save and also marks this record in the number search.
     */
    private String createdTs;
    private String updatedTs;
    /**
     * Set to true only as the last step of the constructor, and reported through
     * isFormInitialisiert.
     */
    private boolean initialisiert = false;
    /**
     * The two keys become "num.praefix.820" and "num.nummer.820". setObjToGui reads the prefix and
     * the last issued counter from them, and setGuiToObj writes the counter back.
     */
    public static String praefixEinstellungKey = "num.praefix." + 820;
    public static String nummerEinstellungKey = "num.nummer." + 820;
    /**
     * Stays 0 when an existing row is loaded, so setGuiToObj then leaves the stored counter
     * untouched.
     */
    private int nummerZaehler;
    private InterfaceOpenReiter reiter;
    /**
     * 0 means no id is known; setGuiToObj only copies a non-zero id onto the row.
     */
    private int id = 0;

    /**
     * The zeile argument is not used; the row to show arrives later through setObjToGui.
     * initComponents must run first because every following line sets text on the components it
     * creates.
     */
    public GeldkontoEditPanel(Controller controller, InterfaceOpenReiter reiter, DataboxZeile zeile) {

        initComponents();

        this.controller = controller;
        this.reiter = reiter;
        // The row is taken later through setObjToGui.
        this.zeile = null;

        bezeichnungLabel.setText(controller.s("bezeichnung") + ":");
        nummerLabel.setText(controller.s("nummer") + ":");
        kontostandLabel.setText(controller.s("kontostand") + ":");
        waehrungLabel.setText(controller.getWaehrungszeichen());
        // A new TmBetrag formatted for display is the default balance. It stays in place for new
        // records and whenever the balance calculation fails.
        kontostandField.setText(new TmBetrag().getTmbetragToGui(controller));
        kommentarLabel.setText(controller.s("kommentar") + ":");
        createdLabel.setText(controller.s("createdt") + ":");
        updatedLabel.setText(controller.s("updatedt") + ":");

        // Both timestamps start equal, so an unsaved new record shows the same created and changed
        // time.
        createdTs = TmTimestamp.getCurTimeStamp();
        updatedTs = createdTs;

        bezeichnungField.setText("");
        nummerField.setText("");
        kommentarArea.setText("");
        createdDatumLabel.setText(TmDatum.getGuiDatumAusTS(controller, createdTs));
        createdZeitLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), createdTs));
        updatedDatumLabel.setText(TmDatum.getGuiDatumAusTS(controller, updatedTs));
        updatedZeitLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), updatedTs));

        initialisiert = true;

    }

    public String getPanelTitelEdit() {
        return controller.s("aendern");
    }

    public String getPanelTitelNew() {
        return controller.s("anlegen");
    }

    /**
     * For null this prepares a new record. It reserves an id via controller.newDto() and searches
     * for a free number. Example: with prefix "K" and a stored counter of 4, "K5" is tried first.
     * If any table 820 row has "K5" in column 6 and a different column 0, "K6" is tried next, and
     * so on. The first free proposal goes into nummerField, and its counter stays in
     * nummerZaehler. For an existing row it takes the id and timestamps from the row and fills all
     * fields.
     */
    public void setObjToGui(DataboxZeile zeile) {
        this.zeile = zeile;
        if (zeile == null) { //bedeutet: neuer Datensatz
            id = controller.newDto().getId();
            // A missing prefix setting becomes an empty string, so proposals are then plain
            // numbers such as "5".
            String praefix = controller.getEinstellung(praefixEinstellungKey);
            if (praefix == null) {
                praefix = "";
            }
            // The stored value is the last number issued, so it is incremented before the first
            // test.
            nummerZaehler = controller.getEinstellungInt(nummerEinstellungKey);
            nummerZaehler++;
            boolean nummerVergeben = true;
            String nummerVorschlag;
            // The loop leaves only through the break below, at the first proposal that no other
            // row uses. Each pass scans the whole table again.
            while (nummerVergeben) {
                nummerVorschlag = praefix + nummerZaehler;
                boolean nnVergeben = false;
                for (Object eintrag : controller.getData().getTabelle(820, 0).getZeilen()) {
                    DataboxZeile zeileVergleich = (DataboxZeile) eintrag;
                    // A row whose column 0 equals this form's createdTs is treated as this record,
                    // so its own number does not count as taken.
                    if (zeileVergleich.get(6).equals(nummerVorschlag) //nummer schon vergeben??
                            && !zeileVergleich.get(0).equals(createdTs)) { // ist nicht dieser Datensatz?
                        nnVergeben = true;
                        break;
                    }
                }
                nummerVergeben = nnVergeben;
                if (nummerVergeben == false) {
                    nummerField.setText(praefix + nummerZaehler);
                    break;
                }
                nummerZaehler++;
            }
        } else { // zeile != null => Da wird ein bestehender Datensatz veraendert
            id = zeile.getId();
            // Empty timestamp columns are skipped, so the construction time stays in place instead
            // of an empty string reaching the date and time formatting.
            if (!zeile.get(0).isEmpty()) {
                createdTs = zeile.get(0);
            }
            if (!zeile.get(2).isEmpty()) {
                updatedTs = zeile.get(2);
            }
            createdDatumLabel.setText(TmDatum.getGuiDatumAusTS(controller, createdTs));
            createdZeitLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), createdTs));
            updatedDatumLabel.setText(TmDatum.getGuiDatumAusTS(controller, updatedTs));
            updatedZeitLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(), updatedTs));
        }
        // A new record stops here. Description and comment stay empty, and nummerField keeps the
        // proposal set above.
        if (zeile == null) {
            return;
        }
        //hier dann nun normale Feldbelegung
        bezeichnungField.setText(zeile.get(5));
        nummerField.setText(zeile.get(6));
        try {
            // The balance is not a column of the row; it is computed from the column 5 value. On
            // an exception the error is logged and the field keeps its previous text.
            TmBetrag kontostand = KontenPanel.berechneKontostand(controller, zeile.get(5));
            kontostandField.setText(kontostand.getTmbetragToGui(controller));
        } catch (Exception ex) {
            Logger.getLogger(GeldkontoEditPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        kommentarArea.setText(zeile.get(8));
    }

    /**
     * Only here is the proposed counter written to the settings, so a number proposed in
     * setObjToGui is recorded only when the form's values are transferred. For an existing row
     * nummerZaehler is 0 and the setting is left alone.
     */
    public void setGuiToObj(DataboxZeile zeile) {
        //ID ist verfuegbar, wird also an die zeile ergaenzt
        if (nummerZaehler != 0) {
            controller.setEinstellung(nummerEinstellungKey, "" + nummerZaehler);
        }
        if (id != 0) {
            zeile.setId(id);
        }
        zeile.set(0, createdTs);
        // On the first save column 2 is empty and receives createdTs, so created and changed
        // match. Every later save stamps the current time instead.
        if (zeile.get(2).isEmpty()) {
            zeile.set(2, createdTs); //wenn das erste Mal gespeichert wird, muss das auf aenderungszeitpunkt gesetzt werden
        } else {
            zeile.set(2, TmTimestamp.getCurTimeStamp());
        }
        // The balance field is not written back, because it is only a computed display value.
        zeile.set(5, bezeichnungField.getText());
        zeile.set(6, nummerField.getText());
        zeile.set(8, kommentarArea.getText());
    }

    @Override
    public boolean sindEingabenKorrekt() {
        FehlerMeldungController fmc = new FehlerMeldungController(controller);
        if (bezeichnungField.getText().trim().isEmpty()) {
            fmc.addFehlerLeeresFeld(controller.s("bezeichnung"));
        }
        nummerField.getText().trim().isEmpty();
        kontostandField.getText().trim().isEmpty();
        kommentarArea.getText().trim().isEmpty();
        if (fmc.istFehlerhaft()) {
            fmc.showFehlermeldung();
            return false;
        }
        return true;
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public boolean tabEscFragen() {
        return false;
    }

    @Override
    public String tabFrageTitle() {
        // Unlike the labels, this title and the message below are fixed texts and are not looked
        // up through controller.s.
        return "Bestätigung";
    }

    @Override
    public String tabFrageMess() {
        return "Speichern?";
    }

    @Override
    public boolean tabEscClickSave() {
        return true;
    }

    @Override
    public void tabEscClickCancel() {
    }

    public void feldeGeaendert(int art) {
    }

    @Override
    public boolean isFormInitialisiert() {
        return initialisiert;
    }

    @Override
    public void tabClose(int mode) {
        // Delegates to the tab given to the constructor.
        reiter.tabClose(mode);
    }

    @Override
    public DataboxZeile getObj() {
        return zeile;
    }

    @Override
    public void setEnterKeyListener(IListener listener) {
        // Only the two single-line fields get the Enter listener; the multi-line comment area does
        // not.
        TmListeners.initEnterListener(listener, bezeichnungField);
        TmListeners.initEnterListener(listener, nummerField);
    }


    /**
     * Builds the form components and their layout.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bezeichnungLabel = new javax.swing.JLabel();
        bezeichnungField = new javax.swing.JTextField();
        nummerLabel = new javax.swing.JLabel();
        nummerField = new javax.swing.JTextField();
        kommentarLabel = new javax.swing.JLabel();
        kommentarScroll = new javax.swing.JScrollPane();
        kommentarArea = new javax.swing.JTextArea();
        createdDatumLabel = new javax.swing.JLabel();
        createdLabel = new javax.swing.JLabel();
        createdZeitLabel = new javax.swing.JLabel();
        updatedZeitLabel = new javax.swing.JLabel();
        updatedDatumLabel = new javax.swing.JLabel();
        updatedLabel = new javax.swing.JLabel();
        kontostandLabel = new javax.swing.JLabel();
        kontostandField = new javax.swing.JTextField();
        waehrungLabel = new javax.swing.JLabel();

        // These designer placeholder texts are replaced by the constructor right after
        // initComponents returns.
        bezeichnungLabel.setText("Bezeichnung:");

        bezeichnungField.setText("jTextField1");

        nummerLabel.setText("Nummer:");

        nummerField.setText("jTextField6");

        kommentarLabel.setText("Kommentar:");

        // Wraps long lines and uses the text field font, so the comment matches the single-line
        // fields.
        kommentarArea.setColumns(20);
        kommentarArea.setFont(javax.swing.UIManager.getFont("TextField.font"));
        kommentarArea.setLineWrap(true);
        kommentarArea.setRows(5);
        kommentarScroll.setViewportView(kommentarArea);

        createdDatumLabel.setText("jLabel9");

        createdLabel.setText("createdt:");

        createdZeitLabel.setText("jLabel10");

        updatedZeitLabel.setText("jLabel13");

        updatedDatumLabel.setText("jLabel12");

        updatedLabel.setText("updatedt:");

        kontostandLabel.setText("Kontostand:");

        // Read-only because the balance shown here is always computed, never typed in.
        kontostandField.setEditable(false);
        kontostandField.setText("jTextField2");

        waehrungLabel.setText("jLabel3");

        // The labels form a right-aligned first column next to a second column of fields. Only the
        // comment scroll pane and the description field grow with the width; the rest keep
        // preferred sizes.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(updatedLabel)
                    .addComponent(kontostandLabel)
                    .addComponent(nummerLabel)
                    .addComponent(bezeichnungLabel)
                    .addComponent(kommentarLabel)
                    .addComponent(createdLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(bezeichnungField)
                    .addComponent(kommentarScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 318, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(createdDatumLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(createdZeitLabel))
                            .addComponent(nummerField, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(kontostandField, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(waehrungLabel))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(updatedDatumLabel)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(updatedZeitLabel)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // The rows run top to bottom as description, number, balance, comment, created and
        // changed, and any spare height collects below the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bezeichnungLabel)
                    .addComponent(bezeichnungField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(nummerLabel)
                    .addComponent(nummerField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(kontostandLabel)
                    .addComponent(kontostandField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(waehrungLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(kommentarLabel)
                    .addComponent(kommentarScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 67, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(createdDatumLabel)
                    .addComponent(createdLabel)
                    .addComponent(createdZeitLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(updatedZeitLabel)
                        .addComponent(updatedDatumLabel))
                    .addComponent(updatedLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }


    private javax.swing.JTextField bezeichnungField;
    private javax.swing.JLabel bezeichnungLabel;
    private javax.swing.JLabel createdDatumLabel;
    private javax.swing.JLabel createdLabel;
    private javax.swing.JLabel createdZeitLabel;
    private javax.swing.JLabel kommentarLabel;
    private javax.swing.JTextArea kommentarArea;
    private javax.swing.JScrollPane kommentarScroll;
    private javax.swing.JLabel kontostandLabel;
    private javax.swing.JTextField kontostandField;
    private javax.swing.JTextField nummerField;
    private javax.swing.JLabel nummerLabel;
    private javax.swing.JLabel updatedDatumLabel;
    private javax.swing.JLabel updatedLabel;
    private javax.swing.JLabel updatedZeitLabel;
    private javax.swing.JLabel waehrungLabel;
}
