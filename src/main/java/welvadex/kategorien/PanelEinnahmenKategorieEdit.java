/*
 * Edits the name of one income category, kept at column index 2 of a DataboxZeile, through a
 * single labelled text field. The list panel gets a fresh instance from
 * PanelEinnahmenKategorien.getPanelEinstellung_Edit. setObjToGui copies column 2 into the field,
 * sindEingabenKorrekt checks it, and setGuiToObj writes the text back to the same column. Pressing
 * Enter in the field reaches the listener passed to setEnterKeyListener.
 */
package welvadex.kategorien;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmListeners;

public final class PanelEinnahmenKategorieEdit extends javax.swing.JPanel
        implements InterfacePanel_Edit {

    private javax.swing.JLabel bezeichnungLabel;
    private Controller controller;
    private javax.swing.JTextField bezeichnungField;
    private DataboxZeile zeile;
    private boolean initialized = false;

    /**
     * Creates new form PanelEinnahmenKategorieEdit
     */
    public PanelEinnahmenKategorieEdit(Controller controller) {
        // initComponents has to run first because it creates the label and field used below. The
        // placeholder texts it sets are replaced on the next two lines, leaving an empty field and
        // a translated label.
        initComponents();
        this.controller = controller;
        bezeichnungLabel.setText(controller.s("bezeichnung")+":");
        bezeichnungField.setText("");
        DataboxZeile aktuelleZeile = zeile;

        initialized = true;
    }

    @Override
    public String getPanelTitelEdit() {
        return "";
    }

    @Override
    public String getPanelTitelNew() {
        return "";
    }

    @Override
    public void setObjToGui(DataboxZeile zeile) {
        // A null row returns early and leaves the field as it was, for instance empty on a fresh
        // form.
        if (zeile == null) {
            return;
        }
        bezeichnungField.setText(zeile.get(2));
    }

    @Override
    public void setGuiToObj(DataboxZeile zeile) {
        // The row must not be null here. The text is stored as typed, without trimming, so "
        // Gehalt " keeps its spaces even though validation trims only to test for emptiness.
        zeile.set(2, bezeichnungField.getText());
    }

    @Override
    public boolean sindEingabenKorrekt() {
        // A new error collector is made on each call, so only the problem found now is reported.
        // For example, "   " trims to an empty string, the empty-field error for the name is
        // added, the message is shown and false is returned, while "Gehalt" passes and returns
        // true.
        FehlerMeldungController fehler = new FehlerMeldungController(controller);
        if (bezeichnungField.getText().trim().isEmpty()) {
            fehler.addFehlerLeeresFeld(controller.s("bezeichnung"));
        }
        if (fehler.istFehlerhaft()) {
            fehler.showFehlermeldung();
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
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String tabFrageTitle() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String tabFrageMess() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean tabEscClickSave() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void tabEscClickCancel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void feldeGeaendert(int feldnummer) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean isFormInitialisiert() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void tabClose(int row) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public DataboxZeile getObj() {
        return zeile;
    }

    @Override
    public void setEnterKeyListener(IListener enterListener) {
        // Enter in the name field, the panel's only input, triggers the given listener.
        TmListeners.initEnterListener(enterListener, bezeichnungField);
    }

    /**
     * Lays the label and field out in one baseline-aligned row. The field prefers 288 pixels of
     * width and can grow to Short.MAX_VALUE when the panel widens, while extra height goes into
     * the gap below the row.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        bezeichnungField = new javax.swing.JTextField();
        bezeichnungLabel = new javax.swing.JLabel();

        bezeichnungField.setText("jTextField1");

        bezeichnungLabel.setText("Bezeichnung:");

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bezeichnungLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bezeichnungField, javax.swing.GroupLayout.DEFAULT_SIZE, 288, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(bezeichnungField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(bezeichnungLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
