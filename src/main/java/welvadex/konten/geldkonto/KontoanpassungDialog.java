/*
 * A modal dialog that sets a money account to a new balance by booking the difference as a
 * payment. The constructor takes the current balance from table 800 via
 * KontenPanel.berechneKontostand, builds and localises the layout, and proposes today's date and a
 * fresh number. It also registers the new-balance field with TmListeners under number 0, and
 * feldeGeaendert(0) then shows the difference from berechneDifferenz. CreatePaymentListener reads
 * the package-visible fields to write the row and update the caller's kontostandFeld.
 * CancelListener and the Escape key only hide the dialog.
 */
package welvadex.konten.geldkonto;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;

import welvadex.booking.TransactionEditPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;

/**
 * Kontoanpassungsmaske.
 */
public class KontoanpassungDialog extends JDialog implements TmListenersInterface {

    /**
     * Package-visible so the listeners can reach localisation, data and GUI through the dialog.
     */
    Controller controller;
    /**
     * Name des Geldkontos.
     */
    private String kontoName;
    /**
     * Kontostand zum Zeitpunkt des Öffnens des Dialogs.
     */
    private TmBetrag kontostand = new TmBetrag();
    /**
     * Link zum Kontostandsfeld
     */
    JTextField kontostandFeld;
    /**
     * Set only as the constructor's last step, so isFormInitialisiert reports false while fields
     * are still being filled.
     */
    private boolean formInitialisiert = false;
    private JButton abbrechenButton;
    private JButton zahlungErzeugenButton;
    private JLabel aktuellerKontostandLabel;
    private JLabel geldkontoLabel;
    /**
     * Package-visible because CreatePaymentListener copies its text into the row's account column.
     */
    JLabel kontoNameLabel;
    private JLabel datumLabel;
    private JLabel nummerLabel;
    private JLabel betragLabel;
    private JLabel differenzLabel;
    private JLabel differenzWaehrungLabel;
    private JLabel neuerKontostandLabel;
    private JLabel unusedLabel;
    private JLabel altWaehrungLabel;
    private JLabel neuWaehrungLabel;
    private JLabel bezeichnungLabel;
    /**
     * The shown text doubles as the payment's description column when the row is written.
     */
    JLabel bezeichnungWert;
    private JLabel kategorieLabel;
    /**
     * The shown text doubles as the payment's category column when the row is written.
     */
    JLabel kategorieWert;
    private JPanel zahlungPanel;
    private JTextField altKontostandFeld;
    /**
     * The only amount the user types; berechneDifferenz parses it on each change, and
     * CreatePaymentListener parses it again when booking.
     */
    JTextField neuKontostandFeld;
    /**
     * Holds a date in database form, and CreatePaymentListener rejects the booking if
     * TmDatum.dbToDate cannot read it.
     */
    JTextField datumFeld;
    /**
     * Proposed by generiereNummer but editable; CreatePaymentListener stores whatever it holds
     * without checking uniqueness again.
     */
    JTextField nummerFeld;

    /**
     * Konstruktor.
     *
     * @param controller     Link zum Controller
     * @param kontoName      Name des Geldkontos
     * @param kontostandFeld Link zum Kontostandsfeld
     */
    public KontoanpassungDialog(Controller controller, String kontoName, JTextField kontostandFeld) {
        // The owner is the controller's GUI and the dialog is modal, so setVisible(true) blocks
        // its caller until the dialog is hidden or disposed.
        super(controller.getGui(), true);
        this.controller = controller;
        /** Deklarationen und Vorbereitungen. */
        this.kontoName = kontoName;
        this.kontostandFeld = kontostandFeld;
        // If computing the balance throws, the error is only logged, and kontostand keeps its
        // initial empty TmBetrag, against which the difference is then taken.
        try {
            this.kontostand = KontenPanel.berechneKontostand(controller, kontoName);
        } catch (Exception ex) {
            Logger.getLogger(KontoanpassungDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        /** Komponenten für GUI anlegen. */
        unusedLabel = new JLabel();
        aktuellerKontostandLabel = new JLabel();
        neuerKontostandLabel = new JLabel();
        altKontostandFeld = new JTextField();
        neuKontostandFeld = new JTextField();
        altWaehrungLabel = new JLabel();
        neuWaehrungLabel = new JLabel();
        zahlungPanel = new JPanel();
        bezeichnungLabel = new JLabel();
        bezeichnungWert = new JLabel();
        kategorieLabel = new JLabel();
        kategorieWert = new JLabel();
        geldkontoLabel = new JLabel();
        kontoNameLabel = new JLabel();
        datumLabel = new JLabel();
        datumFeld = new JTextField();
        nummerLabel = new JLabel();
        nummerFeld = new JTextField();
        betragLabel = new JLabel();
        differenzLabel = new JLabel();
        differenzWaehrungLabel = new JLabel();
        abbrechenButton = new JButton();
        zahlungErzeugenButton = new JButton();
        /** GUI. */
        unusedLabel.setText("jLabel3"); // NOI18N
        // Closing through the window frame disposes the dialog, whereas the buttons and Escape
        // only hide it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // These fixed texts are placeholders; the localisation block after pack() replaces them.
        aktuellerKontostandLabel.setText("Aktueller Kontostand:"); // NOI18N
        neuerKontostandLabel.setText("Neuer Kontostand:"); // NOI18N
        // The current balance is display-only, so the new balance is the one amount the user can
        // change.
        altKontostandFeld.setEditable(false);
        altKontostandFeld.setText("jTextField1"); // NOI18N
        neuKontostandFeld.setText("jTextField2"); // NOI18N
        altWaehrungLabel.setText("jLabel4"); // NOI18N
        neuWaehrungLabel.setText("jLabel5"); // NOI18N
        // Must remain a TitledBorder, because the localisation block fetches it again and casts it
        // to set the title.
        zahlungPanel.setBorder(javax.swing.BorderFactory.createTitledBorder("Folgende Zahlung wird erzeugt:")); // NOI18N
        bezeichnungLabel.setText("Bezeichnung:"); // NOI18N
        bezeichnungWert.setText("Kontoanpassung"); // NOI18N
        kategorieLabel.setText("Kategorie:"); // NOI18N
        kategorieWert.setText("Kontoanpassung"); // NOI18N
        geldkontoLabel.setText("Geldkonto:"); // NOI18N
        kontoNameLabel.setText("K-Name"); // NOI18N
        datumLabel.setText("Datum:"); // NOI18N
        datumFeld.setText("jTextField3"); // NOI18N
        nummerLabel.setText("Nummer:"); // NOI18N
        nummerFeld.setText("jTextField4"); // NOI18N
        betragLabel.setText("Betrag:"); // NOI18N
        // Font style 1 is bold, marking the amount that will be booked.
        differenzLabel.setFont(new java.awt.Font("Tahoma", 1, 13)); // NOI18N
        differenzLabel.setText("jLabel15"); // NOI18N
        differenzWaehrungLabel.setText("jLabel16"); // NOI18N
        // Labels align right in one column and values left in the next. The non-resizable group
        // gives the number and date fields one common width, with nummerFeld preferring 82 pixels.
        javax.swing.GroupLayout zahlungPanelLayout = new javax.swing.GroupLayout(zahlungPanel);
        zahlungPanel.setLayout(zahlungPanelLayout);
        zahlungPanelLayout.setHorizontalGroup(
                zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(zahlungPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(betragLabel)
                .addComponent(nummerLabel)
                .addComponent(datumLabel)
                .addComponent(geldkontoLabel)
                .addComponent(kategorieLabel)
                .addComponent(bezeichnungLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(bezeichnungWert)
                .addComponent(kategorieWert)
                .addComponent(kontoNameLabel)
                .addGroup(zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(nummerFeld, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE)
                .addComponent(datumFeld, javax.swing.GroupLayout.Alignment.LEADING))
                .addGroup(zahlungPanelLayout.createSequentialGroup()
                .addComponent(differenzLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(differenzWaehrungLabel)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Each row puts a label and its value on a shared baseline, in the order description,
        // category, account, date, number, amount.
        zahlungPanelLayout.setVerticalGroup(
                zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(zahlungPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(bezeichnungLabel)
                .addComponent(bezeichnungWert))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(kategorieLabel)
                .addComponent(kategorieWert))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(geldkontoLabel)
                .addComponent(kontoNameLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(datumLabel)
                .addComponent(datumFeld, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(nummerLabel)
                .addComponent(nummerFeld, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(zahlungPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(betragLabel)
                .addComponent(differenzLabel)
                .addComponent(differenzWaehrungLabel))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Icons are looked up on the classpath root by absolute resource name.
        abbrechenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
        abbrechenButton.setText("Abbrechen"); // NOI18N
        // Cancel only hides the dialog; nothing is written and the caller's field keeps its value.
        abbrechenButton.addActionListener(new CancelListener(this));
        zahlungErzeugenButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        zahlungErzeugenButton.setText("Zahlung erzeugen"); // NOI18N
        // Validation, writing the row and updating the caller's balance field all happen in
        // CreatePaymentListener, which reads this dialog's package-visible fields.
        zahlungErzeugenButton.addActionListener(new CreatePaymentListener(this));
        // The content pane stacks the two balance rows, the payment preview panel and a
        // right-aligned button row.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(neuerKontostandLabel)
                .addComponent(aktuellerKontostandLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(altKontostandFeld, javax.swing.GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE)
                .addComponent(neuKontostandFeld))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(altWaehrungLabel)
                .addComponent(neuWaehrungLabel))
                .addGap(0, 0, Short.MAX_VALUE))
                .addComponent(zahlungPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(zahlungErzeugenButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(abbrechenButton)))
                .addContainerGap())
        );
        // An 18-pixel gap separates the two balance rows from the preview panel.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(aktuellerKontostandLabel)
                .addComponent(altKontostandFeld, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(altWaehrungLabel))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(neuerKontostandLabel)
                .addComponent(neuKontostandFeld, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(neuWaehrungLabel))
                .addGap(18, 18, 18)
                .addComponent(zahlungPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(abbrechenButton)
                .addComponent(zahlungErzeugenButton))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // pack() runs before the texts are localised, so the dialog's size comes from the
        // placeholder texts set above.
        pack();
        /** ESCAPE-Listener. */
        EscapeListener eL1 = new EscapeListener(this);
        // The last argument false makes Escape act on key press rather than release.
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component inside the dialog has
        // focus.
        getRootPane().registerKeyboardAction(eL1, ks, javax.swing.JComponent.WHEN_IN_FOCUSED_WINDOW);
        /** Form-Initialisierung. */
        Toolkit tk = Toolkit.getDefaultToolkit();
        Dimension d = tk.getScreenSize();
        // Centres the dialog using its packed size; for example, a 400 by 300 dialog on a 1920 by
        // 1080 screen lands at (760, 390).
        setLocation((d.width - this.getWidth()) / 2, (d.height - this.getHeight()) / 2);
        setTitle(controller.s("kontostand_anpassen"));
        aktuellerKontostandLabel.setText(controller.s("aktueller_kontostand") + ":");
        neuerKontostandLabel.setText(controller.s("neuer_kontostand") + ":");
        // The cast relies on the border set on zahlungPanel above.
        TitledBorder tb1 = (javax.swing.border.TitledBorder) zahlungPanel.getBorder();
        tb1.setTitle(controller.s("folgende_zahlung_wird_erzeugt") + ":");
        bezeichnungLabel.setText(controller.s("bezeichnung") + ":");
        kategorieLabel.setText(controller.s("kategorie") + ":");
        geldkontoLabel.setText(controller.s("geldkonto") + ":");
        datumLabel.setText(controller.s("datum") + ":");
        nummerLabel.setText(controller.s("nummer") + ":");
        betragLabel.setText(controller.s("betrag") + ":");
        abbrechenButton.setText(controller.s("abbrechen"));
        zahlungErzeugenButton.setText(controller.s("zahlung_erzeugen"));
        // The same currency symbol is shown beside the old balance, the new balance and the
        // difference.
        altWaehrungLabel.setText(controller.getWaehrungszeichen());
        neuWaehrungLabel.setText(controller.getWaehrungszeichen());
        differenzWaehrungLabel.setText(controller.getWaehrungszeichen());
        // Description and category get the same localised text, and CreatePaymentListener copies
        // both into the row.
        bezeichnungWert.setText(controller.s("kontoanpassung"));
        kategorieWert.setText(controller.s("kontoanpassung"));
        kontoNameLabel.setText(kontoName);
        // Stays a placeholder until feldeGeaendert has a parseable new balance to compute from.
        differenzLabel.setText("-,--");
        // Set only here, so it keeps showing the balance computed when the dialog opened.
        altKontostandFeld.setText(kontostand.getTmbetragToGui(controller));
        // Starts empty so the user types the target balance from scratch.
        neuKontostandFeld.setText("");
        // Today's date in database form, the format CreatePaymentListener later reads with
        // TmDatum.dbToDate.
        datumFeld.setText(TmDatum.getCurDatumToDb());
        // Needs nummerFeld to exist, since it fills it. It already stores the advanced counter in
        // the settings, even if the dialog is later cancelled.
        generiereNummer();
        // Listener.
        TmListeners.initListener(this, neuKontostandFeld, 0);
        // Focus starts in the new-balance field so the user can type right away.
        neuKontostandFeld.requestFocus();
        // Initialisieren abgeschlossen.
        formInitialisiert = true;
    }

    /**
     * Erzeugt die Nummer für die neue Ausgabe.
     */
    private void generiereNummer() {
        // Präfix laden.
        String numberPrefix = controller.getData().getEinstellungen().getEinstellung(TransactionEditPanel.numberPrefixSettingKey);
        // A missing prefix setting yields numbers without a prefix.
        if (numberPrefix == null) {
            numberPrefix = "";
        }
        // Nummer laden.
        String z = controller.getData().getEinstellungen().getEinstellung(TransactionEditPanel.numberSettingKey);
        // Both a missing counter and a non-numeric one fall back to 0, because the parse exception
        // is swallowed.
        int number = 0;
        try {
            number = z != null ? Integer.parseInt(z) : 0;
        } catch (Exception ex) {
        }
        // Nummer generieren.
        while (true) {
            // The counter is raised before each check, so the stored value itself is never
            // proposed. For example, with prefix K and counter 41, it tries K42; if a row already
            // holds K42, it tries K43 next.
            number++;
            // Stops at the first candidate not found in column 10 of table 800, and that value is
            // saved as the new counter.
            if (!nummerExistiert(numberPrefix + number)) {
                break;
            }
        }
        // Neue Nummer merken.
        controller.getData().getEinstellungen().setEinstellung(TransactionEditPanel.numberSettingKey, number + "");
        // Fertig.
        nummerFeld.setText(numberPrefix + number);
    }

    /**
     * Prüft ob eine Nummer bereits existiert.
     *
     * @param nummer Die zu prüfende Nummer.
     *
     * @return true == ja
     */
    private boolean nummerExistiert(String nummer) {
        // Scans every row of table 800 on each call, so generiereNummer repeats a full scan for
        // each candidate it tries.
        for (DataboxZeile zeile : controller.getData().getTabelle(800, 0).getZeilen()) {
            // Exact string comparison, so the prefix and digits must match the stored number
            // character for character.
            if (zeile.get(10).equals(nummer)) {
                return true;
            }
        }
        // Reached only when no row carries this number.
        return false;
    }

    /**
     * Returns the flag set at the end of the constructor, so it is false for any call made during
     * construction.
     */
    public boolean isFormInitialisiert() {
        if (formInitialisiert) {
            return true;
        }
        return false;
    }

    /**
     * Receives the field number given at registration, and only field 0, the new balance, is
     * handled.
     */
    public void feldeGeaendert(int nr) {
        if (nr == 0) {
            TmBetrag tmp = berechneDifferenz();
            // Unparseable input leaves the previously shown difference in place rather than
            // clearing it.
            if (tmp == null) {
                return; // Ausgang.
            }
            // For example, an old balance of 120 and an input of 100 show -20 here.
            differenzLabel.setText(tmp.getTmbetragToGui(controller));
        }
    }

    /**
     * Ermittelt die Differenz zwischen alten und neuen Kontostand.
     *
     * @return Differenzbetrag als TmBetrag
     */
    final TmBetrag berechneDifferenz() {
        // Any exception from parsing the input or from subtracting maps to null, and both callers
        // treat null as invalid input.
        try {
            // New minus old: a positive result is booked as income and a negative one as expense
            // by CreatePaymentListener.
            return TmBetrag.getGuiToTmbetrag(controller, neuKontostandFeld.getText()).minus(kontostand);
        } catch (Exception ex) {
            return null;
        }
    }
}
