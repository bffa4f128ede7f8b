/*
 * Serves as the detail side of the income category list. It gives the generic list a
 * PanelEinstellungListeConfig naming table 805, supplies a new PanelEinnahmenKategorieEdit for
 * editing entries, and shows columns 0 and 1 of the first selected row in two read-only fields.
 * The fields start empty and are refilled or cleared through showDataboxZeile. The constructor
 * sets the controller before initConfig, which reads labels from it, and builds the components
 * before refresh touches them.
 */
package welvadex.kategorien;

import java.util.List;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

public final class PanelEinnahmenKategorien extends javax.swing.JPanel
        implements InterfacePanelEinstellungen_Detail {

    private Controller controller;
    private PanelEinstellungListe panelTabelle;
    /**
     * Created once with the panel and filled by initConfig. getConfig returns this same instance
     * on every call.
     */
    private PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();
    private DataboxZeile zeile;
    private boolean initialized = false;

    /**
     * Creates new form PanelEinnahmenKategorien
     */
    public PanelEinnahmenKategorien(Controller controller) {
        this.controller = controller;
        initComponents();
        // zeile is still null here, so refresh only clears the placeholder texts set by
        // initComponents.
        refresh();
        initConfig();
        initialized = true;
    }

    @Override
    public InterfacePanel_Edit getPanelEinstellung_Edit() {
        // A fresh edit form is built on every call, so no state carries over from one edit to the
        // next.
        return new PanelEinnahmenKategorieEdit(controller);
    }

    /**
     * Clears both fields first, then refills them from zeile when a row is held.
     */
    private void refresh() {
        field1.setText("");
        field2.setText("");
        if (zeile != null) {
            fillFields(zeile);
        }
    }

    private void fillFields(DataboxZeile zeile) {
        if (zeile == null) {
            return;
        }
        // Column 0 goes to the first field and column 1 to the second. The edit form works on
        // column 2 instead.
        field1.setText(zeile.get(0));
        field2.setText(zeile.get(1));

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
    public void setPanelTabelle(PanelEinstellungListe tabelle) {
        this.panelTabelle = tabelle;
    }

    @Override
    public void showDataboxZeile(List list) {
        // Only the first element of the list is shown, so for a selection of three rows the fields
        // show row 0. An empty list, or a null first element, clears the fields. An element that
        // is not a DataboxZeile raises ClassCastException, and a null list raises
        // NullPointerException.
        if (list.isEmpty()) {
            zeile = null;
        } else {
            zeile = (DataboxZeile) list.get(0);
        }
        if (zeile == null) {
            refresh();
            return;
        }
        fillFields(zeile);
    }

    private void initConfig() {
        // The tree label comes from controller.s. Table number 805 separates this list from the
        // expense list, which uses 806 with the same icon and switches.
        config.setJtreeName(controller.s("einnahmen"));
        config.setJtreeIcon("16_16/kategorien16.png");
        config.setTabelleNummer(805);
        config.setTabellenVariante(0);
        config.setFilter1Hide(true);
        config.setFilter2Hide(true);
        config.setMultiSelect(false);
        config.setButtonRefreshHide(true);
        config.setPanelDetailHide(true);
        config.setFeldNoDel(2);
    }

    /**
     * Both text fields are created in initComponents and set non-editable there, so they only
     * display the selected row.
     */
    private javax.swing.JLabel label1;
    private javax.swing.JTextField field1;
    private javax.swing.JLabel label2;
    private javax.swing.JTextField field2;
    
    @SuppressWarnings("unchecked")
    private void initComponents() {

        label1 = new javax.swing.JLabel();
        field1 = new javax.swing.JTextField();
        label2 = new javax.swing.JLabel();
        field2 = new javax.swing.JTextField();

        label1.setText("jLabel1");

        field1.setEditable(false);
        field1.setText("jTextField1");

        label2.setText("jLabel2");

        field2.setEditable(false);
        field2.setText("jTextField2");

        // Stacks two label-and-field rows with a related gap between them. field1 prefers 616
        // pixels and can stretch to Short.MAX_VALUE, and extra height collects below the second
        // row.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(label1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(field1, javax.swing.GroupLayout.DEFAULT_SIZE, 616, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(label2)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(field2)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(label1)
                    .addComponent(field1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(label2)
                    .addComponent(field2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }
}
