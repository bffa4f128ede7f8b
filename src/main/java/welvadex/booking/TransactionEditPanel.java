/*
 * Edit form for one income or expense row of table 800. The constructor builds and lays out the
 * Swing fields, sets localised texts and fills the category combo from lookup 805 or 806 and the
 * account combo from 820. setObjToGui then either proposes a free booking number for a new entry
 * or copies a stored row into the fields. setGuiToObj writes the fields back and relies on entryId
 * and nextNumber set there, so it should run after setObjToGui. The two button listeners open
 * picker dialogs whose update listeners write into the package-visible combos.
 */
package welvadex.booking;

import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

public final class TransactionEditPanel extends JPanel implements InterfacePanel_Edit, TmListenersInterface {
    /**
     * Package-visible so the button listeners can build their dialogs with the same controller.
     */
    Controller controller;
    /**
     * Null for a new entry; returned by getObj.
     */
    private DataboxZeile currentRow;
    /**
     * Starts as the construction time and is replaced by column 0 of a loaded row; it is written
     * back to column 0 and also used to skip the form's own row in the number search.
     */
    private String creationTimestamp;
    private String modificationTimestamp;
    /**
     * Turns true only at the end of the constructor, so isFormInitialisiert reports false while
     * fields are still being filled.
     */
    private boolean formInitialized = false;
    /**
     * Package-visible for CategoryButtonListener; set from the constructor argument and
     * overwritten by column 11 when a row is loaded.
     */
    boolean isIncome;
    /**
     * 805 for income and 806 for expense; the same id is used to fill the category combo and to
     * save it back, so both stay on one lookup.
     */
    private int categoryLookupId = 0;
    /**
     * Settings keys: the prefix is only read, the number holds the last used booking number and is
     * read in setObjToGui and written in setGuiToObj.
     */
    public static String numberPrefixSettingKey = "num.praefix.800";
    public static String numberSettingKey = "num.nummer.800";
    /**
     * Stays 0 unless setObjToGui ran for a new entry; a nonzero value is what setGuiToObj stores
     * as the last used number.
     */
    private int nextNumber;
    private InterfaceOpenReiter tabContainer;
    /**
     * 0 means no id was set; setGuiToObj copies it into the row only when nonzero.
     */
    private int entryId = 0;
    private JButton categoryButton;
    private JButton accountButton;
    private JCheckBox fixedPaymentBox;
    private JCheckBox unnecessaryExpenseBox;
    /**
     * Package-visible so AccountUpdateListener and CategoryUpdateListener can select the picked
     * values.
     */
    JComboBox accountCombo;
    JComboBox categoryCombo;
    private JLabel dateLabel;
    private JLabel categoryLabel;
    private JLabel amountLabel;
    private JLabel descriptionLabel;
    private JLabel accountLabel;
    private JLabel currencyLabel;
    private JLabel numberLabel;
    private JPanel formPanel;
    private JTextField dateField;
    private JTextField descriptionField;
    private JTextField numberField;
    private JTextField amountField;

    /**
     * currentRow null means a new entry; isIncometmp picks the category lookup and which checkbox
     * is shown.
     */
    public TransactionEditPanel(Controller controller, InterfaceOpenReiter reiter, DataboxZeile currentRow, boolean isIncometmp) {
        this.formPanel = new JPanel();
        this.categoryLabel = new JLabel();
        this.categoryCombo = new JComboBox<>();
        this.categoryButton = new JButton();
        this.amountLabel = new JLabel();
        this.amountField = new JTextField();
        this.dateLabel = new JLabel();
        this.dateField = new JTextField();
        this.numberLabel = new JLabel();
        this.numberField = new JTextField();
        this.accountLabel = new JLabel();
        this.accountCombo = new JComboBox<>();
        this.accountButton = new JButton();
        this.descriptionLabel = new JLabel();
        this.descriptionField = new JTextField();
        this.unnecessaryExpenseBox = new JCheckBox();
        this.fixedPaymentBox = new JCheckBox();
        this.currencyLabel = new JLabel();
        // These texts are placeholders: every label, button and text field shown here gets its
        // real text later in this constructor.
        this.categoryLabel.setText("Kategorie:");
        this.categoryCombo.setEditable(true);
        this.categoryCombo.setMaximumRowCount(20);
        this.categoryCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.categoryButton.setText("jButton1");
        // Each button owns a listener holding this panel, which gives the listener access to
        // controller, isIncome and the combos.
        this.categoryButton.addActionListener(new CategoryButtonListener(this));
        this.amountLabel.setText("Betrag:");
        this.amountField.setText("jTextField7");
        this.amountField.addKeyListener(new AmountKeyListener(this));
        this.dateLabel.setText("Datum:");
        this.dateField.setText("jTextField1");
        this.numberLabel.setText("Nummer:");
        this.numberField.setText("jTextField6");
        this.accountLabel.setText("Geldkonto:");
        this.accountCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        this.accountButton.setText("jButton2");
        this.accountButton.addActionListener(new AccountButtonListener(this));
        this.descriptionLabel.setText("Bezeichnung:");
        this.descriptionField.setText("jTextField2");
        this.unnecessaryExpenseBox.setText("Unnötige Ausgabe");
        this.fixedPaymentBox.setText("Feste Zahlung");
        this.currencyLabel.setText("jLabel4");
        // Horizontally, one right-aligned label column sits beside a left-aligned field column; -2
        // is GroupLayout.PREFERRED_SIZE and 32767 the maximum, so the combos stretch while
        // amountField stays 85, dateField 100 and numberField 137 pixels wide.
        GroupLayout groupLayout = new GroupLayout(this.formPanel);
        this.formPanel.setLayout(groupLayout);
        groupLayout.setHorizontalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(groupLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(this.descriptionLabel)
                                        .addComponent(this.accountLabel)
                                        .addComponent(this.dateLabel)
                                        .addComponent(this.categoryLabel)
                                        .addComponent(this.amountLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(groupLayout.createSequentialGroup()
                                                .addComponent(this.accountCombo, 0, -1, 32767)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.accountButton))
                                        .addComponent(this.descriptionField)
                                        .addGroup(groupLayout.createSequentialGroup()
                                                .addComponent(this.categoryCombo, 0, -1, 32767)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(this.categoryButton))
                                        .addGroup(groupLayout.createSequentialGroup()
                                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.fixedPaymentBox)
                                                        .addGroup(groupLayout.createSequentialGroup()
                                                                .addComponent(this.amountField, -2, 85, -2)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(this.currencyLabel))
                                                        .addComponent(this.unnecessaryExpenseBox)
                                                        .addGroup(groupLayout.createSequentialGroup()
                                                                .addComponent(this.dateField, -2, 100, -2)
                                                                .addGap(18, 18, 18)
                                                                .addComponent(this.numberLabel)
                                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                .addComponent(this.numberField, -2, 137, -2)))
                                                .addGap(0, 0, 32767)))
                                .addContainerGap())
        );
        // Vertically the rows run amount, category, date with number, account and description on
        // shared baselines, then the two checkboxes after a larger unrelated gap.
        groupLayout.setVerticalGroup(
                groupLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(groupLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.amountField, -2, -1, -2)
                                        .addComponent(this.amountLabel)
                                        .addComponent(this.currencyLabel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.categoryCombo, -2, -1, -2)
                                        .addComponent(this.categoryLabel)
                                        .addComponent(this.categoryButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.dateLabel)
                                        .addComponent(this.dateField, -2, -1, -2)
                                        .addComponent(this.numberLabel)
                                        .addComponent(this.numberField, -2, -1, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.accountLabel)
                                        .addComponent(this.accountCombo, -2, -1, -2)
                                        .addComponent(this.accountButton))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(groupLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(this.descriptionLabel)
                                        .addComponent(this.descriptionField, -2, -1, -2))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(this.unnecessaryExpenseBox)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(this.fixedPaymentBox)
                                .addContainerGap(-1, 32767))
        );
        // The outer layout stretches formPanel to fill this panel in both directions.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.formPanel, -1, -1, 32767)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.formPanel, -1, -1, 32767)
        );
        // The controller must be set before the controller.s and fill calls below, which read it.
        this.controller = controller;
        this.tabContainer = reiter;
        this.currentRow = currentRow;
        this.isIncome = isIncometmp;
        // Example: a new income form uses lookup 805, an expense form 806; setObjToGui may change
        // this for a loaded row.
        if(isIncome) {
            this.categoryLookupId = 805;
        } else {
            this.categoryLookupId = 806;
        }
        this.amountLabel.setText(this.controller.s("betrag"));
        this.currencyLabel.setText(this.controller.getWaehrungszeichen());
        this.categoryLabel.setText(this.controller.s("kategorie"));
        this.dateLabel.setText(this.controller.s("datum"));
        this.numberLabel.setText(this.controller.s("nummer"));
        this.accountLabel.setText(this.controller.s("geldkonto"));
        this.descriptionLabel.setText(this.controller.s("bezeichnung"));
        this.fixedPaymentBox.setText(this.controller.s("feste_zahlung"));
        this.unnecessaryExpenseBox.setText(this.controller.s("unnoetige_ausgabe"));
        this.categoryButton.setText(this.controller.s("auswaehlen..."));
        this.accountButton.setText(this.controller.s("auswaehlen..."));
        // Both timestamps start equal to now; for an existing row setObjToGui replaces them with
        // columns 0 and 2 when those are not empty.
        this.creationTimestamp = TmTimestamp.getCurTimeStamp();
        this.modificationTimestamp = this.creationTimestamp;
        this.descriptionField.setText("");
        this.amountField.setText("");
        // The display columns passed here, 2 for categories and 5 for accounts, are the ones the
        // update listeners read from picked rows.
        Databox_Combobox.fillComboAusDatabox(this.controller, this.categoryCombo, this.categoryLookupId, 0, 2);
        Databox_Combobox.fillComboAusDatabox(this.controller, this.accountCombo, 820, 0, 5);
        this.dateField.setText(TmDatum.getCurDatum(this.controller));
        this.fixedPaymentBox.setSelected(false);
        this.numberField.setText("");
        this.unnecessaryExpenseBox.setSelected(false);
        // Only the constructor argument decides this; setObjToGui never shows the fixed-payment
        // box again.
        if(this.currentRow == null) {
            this.fixedPaymentBox.setVisible(false);
        }
        // The unnecessary-expense box is hidden for income forms.
        if(this.isIncome) {
            this.unnecessaryExpenseBox.setVisible(false);
        }
        this.formInitialized = true;
    }

    @Override
    public final String getPanelTitelEdit() {
        if(isIncome) {
            return controller.s("einnahme_aendern");
        }
        return controller.s("ausgabe_aendern");
    }

    @Override
    public final String getPanelTitelNew() {
        if(isIncome) {
            return controller.s("einnahme_hinzufuegen");
        }
        return controller.s("ausgabe_hinzufuegen");
    }

    /**
     * For null, proposes an id and a free booking number and leaves the constructor defaults in
     * the fields; otherwise fills every field from the row and may switch between income and
     * expense.
     */
    @Override
    public final void setObjToGui(DataboxZeile obj) {
        this.currentRow = obj;
        if(obj == null) {
            // The id comes from a fresh controller dto so setGuiToObj can give the new row an id.
            this.entryId = controller.newDto().getId(); // Neu

            String prefix = controller.getEinstellung(numberPrefixSettingKey);
            // A missing prefix setting becomes an empty prefix, so numbers are then plain digits.
            if(prefix == null) {
                prefix = "";
            }

            // Start one above the stored last number.
            nextNumber = controller.getEinstellungInt(numberSettingKey) + 1;

            // Tries candidates until none clashes. Example: prefix "R-" and stored 41 try "R-42";
            // if a row of table 800 has "R-42" in column 10 and a column 0 differing from
            // creationTimestamp, "R-43" is tried next, and so on.
            while(true) {
                boolean nebengaenger = false;

                String newNumber = prefix + nextNumber;
                // Wenn die Nummer noch da ist, dann nochmal in nextNumber mit 1 erhoehen
                Iterator iterator = this.controller.getData().getTabelle(800, 0).getZeilen().iterator();

                while(iterator.hasNext()) {
                    DataboxZeile b = (DataboxZeile) iterator.next();
                    // Rows with the form's own creationTimestamp in column 0 are not counted as a
                    // clash.
                    if(b.get(10).equals(newNumber) && !b.get(0).equals(this.creationTimestamp)) {
                        nebengaenger = true;
                        break;
                    }
                }

                // nextNumber keeps the accepted value, which setGuiToObj later saves as the last
                // used number.
                if (!nebengaenger) {
                    this.numberField.setText(prefix + nextNumber);
                    break;
                } else {
                    this.nextNumber++;
                }
            }
        } else {
            // For a loaded row nextNumber is left as it is and the id comes from the row.
            this.entryId = obj.getId();
            if(!obj.get(0).isEmpty()) {
                this.creationTimestamp = obj.get(0);
            }
            if(!obj.get(2).isEmpty()) {
                this.modificationTimestamp = obj.get(2);
            }
        }
        // A new entry stops here after the number is proposed.
        if(obj == null) {
            return;
        }
        this.descriptionField.setText(obj.get(4));
        // Amount and date are converted from their stored form to the display form through the
        // controller.
        this.amountField.setText(TmBetrag.dbToGui(this.controller, obj.get(5)));
        TmUtils.setComboItem(obj.get(6), this.categoryCombo);
        TmUtils.setComboItem(obj.get(7), this.accountCombo);
        String datum = TmDatum.dbToGui(this.controller, obj.get(8));
        this.dateField.setText(datum);
        // "J" ticks the fixed-payment box; any other value clears it.
        if(obj.get(9).equals("J")) {
            this.fixedPaymentBox.setSelected(true);
        } else {
            this.fixedPaymentBox.setSelected(false);
        }
        // Column 11 overrides the flag given to the constructor, so a loaded row decides income or
        // expense and the categories offered. Switching to expense does not show the box again.
        if(obj.get(11).equals("J")) {
            this.isIncome = true;
            this.categoryLookupId = 805;
            this.unnecessaryExpenseBox.setVisible(false);
        } else {
            this.isIncome = false;
            this.categoryLookupId = 806;
        }
        // The category combo is refilled from the possibly changed lookup, and the row's category
        // is selected again after the refill.
        Databox_Combobox.fillComboAusDatabox(this.controller, this.categoryCombo, this.categoryLookupId, 0, 2);
        TmUtils.setComboItem(obj.get(6), this.categoryCombo);
        this.numberField.setText(obj.get(10));
        // "J" in column 12 ticks the unnecessary-expense box; any other value clears it.
        if(obj.get(12).equals("J")) {
            this.unnecessaryExpenseBox.setSelected(true);
        } else {
            this.unnecessaryExpenseBox.setSelected(false);
        }
    }

    @Override
    public final void setGuiToObj(DataboxZeile obj) {
        // The proposed number is saved as the last used number whenever one was proposed, whatever
        // text the number field now holds.
        if(this.nextNumber != 0) {
            controller.setEinstellung(numberSettingKey, nextNumber + "");
        }
        if(this.entryId != 0) {
            obj.setId(this.entryId);
        }
        // The category combo is written back to the current lookup with the same columns used to
        // fill it.
        Databox_Combobox.saveComboToDataboxLookup(this.controller, this.categoryCombo,
                this.categoryLookupId, 0, 2);
        // Column 2 gets the creation time when empty and the current time otherwise. Example: on a
        // first save both columns hold the same stamp; a later save with column 2 already set
        // gives it the save time.
        obj.set(0, this.creationTimestamp);
        if(obj.get(2).isEmpty()) {
            obj.set(2, this.creationTimestamp);
        } else {
            obj.set(2, TmTimestamp.getCurTimeStamp());
        }
        obj.set(4, this.descriptionField.getText());
        // Parsing uses the variant that throws no exception; sindEingabenKorrekt runs the throwing
        // parser to report a bad amount.
        TmBetrag bet = TmBetrag.parseGuiToTmbetrag_OhneException(controller, this.amountField.getText());
        // Expenses get setZeichen(-1) and income setZeichen(1), decided by isIncome, before the
        // amount is stored in db form.
        if(!this.isIncome) {
            bet.setZeichen(-1);
        } else {
            bet.setZeichen(1);
        }
        obj.set(5, bet.getTmbetragToDb());
        obj.set(6, TmUtils.getComboValue(this.categoryCombo));
        obj.set(7, TmUtils.getComboValue(this.accountCombo));
        // Date, number and both checkboxes are stored in the columns setObjToGui reads them from,
        // with "J" or "N" for the boxes.
        obj.set(8, TmDatum.guiToDb(this.controller, this.dateField.getText()));
        if(this.fixedPaymentBox.isSelected()) {
            obj.set(9, "J");
        } else {
            obj.set(9, "N");
        }
        obj.set(10, this.numberField.getText());
        if(this.unnecessaryExpenseBox.isSelected()) {
            obj.set(12, "J");
        } else {
            obj.set(12, "N");
        }
        // Column 11 is the flag setObjToGui reads to restore isIncome; column 13 holds the
        // matching localised word.
        if(this.isIncome) {
            obj.set(11, "J");
            obj.set(13, controller.s("einnahme"));
        } else {
            obj.set(11, "N");
            obj.set(13, controller.s("ausgabe"));
        }
    }

    /**
     * Only the amount and date checks can add errors; the others record nothing. All errors are
     * collected first and shown together once.
     */
    @Override
    public final boolean sindEingabenKorrekt() {
        FehlerMeldungController fmc = new FehlerMeldungController(this.controller);
        if (this.descriptionField.getText().trim().isEmpty()) {
            // Kein Fehler
        }
        if (this.amountField.getText().trim().isEmpty()) {
            fmc.addFehlerLeeresFeld(this.controller.s("betrag"));
        }
        try {
            // Any exception from the throwing parser marks the amount as incorrect.
            TmBetrag.getGuiToTmbetrag(this.controller, this.amountField.getText());
        } catch(Exception exc) {
            fmc.addFehlerInkorrektesFeld(this.controller.s("betrag"));
        }
        if (this.categoryCombo.getSelectedItem().toString().isEmpty()) {
            // Kein Fehler
        }

        if (this.accountCombo.getSelectedItem().toString().isEmpty()) {
            // Kein Fehler
        }
        if (this.dateField.getText().trim().isEmpty()) {
            // Kein Fehler
        }
        if (this.fixedPaymentBox.isSelected()) {
            // Kein Fehler
        }
        if (this.dateField.getText().trim().isEmpty()) {
            fmc.addFehlerLeeresFeld(this.controller.s("datum"));
        }
        // A null result from the date conversion marks the date as incorrect, in addition to the
        // empty-field error above.
        String date = TmDatum.guiToDb(this.controller, this.dateField.getText());
        if (date == null) {
            fmc.addFehlerInkorrektesFeld(this.controller.s("datum"));
        }
        if (this.unnecessaryExpenseBox.isSelected()) {
            // Kein Fehler
        }
        // Shows the collected messages and returns false so the caller does not go on.
        if(fmc.istFehlerhaft()) {
            fmc.showFehlermeldung();
            return false;
        }
        return true;
    }

    @Override
    public final JPanel getPanel() {
        return this;
    }

    /**
     * Escape does not prompt here; tabEscClickSave returns true.
     */
    @Override
    public final boolean tabEscFragen() {
        return false;
    }

    @Override
    public final String tabFrageTitle() {
        return controller.s("bestaetigung");
    }

    /**
     * Unlike the title, this message is a fixed literal and is not looked up through controller.s.
     */
    @Override
    public final String tabFrageMess() {
        return "Speichern?";
    }

    @Override
    public final boolean tabEscClickSave() {
        return true;
    }

    @Override
    public final void tabEscClickCancel() {
    }

    @Override
    public final void feldeGeaendert(int obj) {
        // No case changes any state.
        switch(obj) {
            case 0:
                break;
            case 1:
                if(this.tabContainer != null) {
                }
                break;
        }
    }

    @Override
    public final boolean isFormInitialisiert() {
        // False until the constructor has finished filling the fields.
        return formInitialized;
    }

    /**
     * Needs the tab container given to the constructor.
     */
    @Override
    public final void tabClose(int tabId) {
        this.tabContainer.tabClose(tabId);
    }

    @Override
    public final DataboxZeile getObj() {
        // The row passed last to the constructor or setObjToGui; null for a new entry.
        return currentRow;
    }

    @Override
    public final void setEnterKeyListener(IListener listenerObj) {
        // Enter is wired only to the four text fields; the combos and checkboxes get no enter
        // listener.
        TmListeners.initEnterListener(listenerObj, this.amountField);
        TmListeners.initEnterListener(listenerObj, this.dateField);
        TmListeners.initEnterListener(listenerObj, this.numberField);
        TmListeners.initEnterListener(listenerObj, this.descriptionField);
    }
}
