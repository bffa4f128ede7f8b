/*
 * Provides the Swing form that creates or edits one recurring income or expense record held in a
 * DataboxZeile. The constructor builds the layout, replaces the built-in German texts with strings
 * from the controller, fills the category and account combos, and sets monthly mode with today's
 * day and month as defaults. The host then calls setObjToGui: a null row allocates a new id and
 * the next free number, and an existing row loads its columns into the fields. sindEingabenKorrekt
 * checks the input, and setGuiToObj writes the fields back into row columns. oldObj, recordId and
 * the two timestamps carry state from loading to saving, and the radio buttons switch which day
 * and month inputs are enabled.
 */
package welvadex.settings.payment;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

import welvadex.konten.geldkonto.GeldkontoPanel;
import welvadex.kategorien.PanelAusgabenKategorien;
import welvadex.kategorien.PanelEinnahmenKategorien;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.Databox_Combobox;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;
import tmtemplate.tmUtils.TmZeit;

//==============================================================================================================================
public final class RecurringPaymentPanel extends JPanel implements InterfacePanel_Edit {
 /**
  * Stays false until the constructor's last statement, so isFormInitialisiert reports false while
  * components are still being built and filled.
  */
 private boolean formReady=false;

//---------------------------------------------------------------------------------------------------------------------
 private InterfaceOpenReiter reiter;
 /**
  * Row last passed to setObjToGui; null means the form holds a new record. setObjToGui uses it to
  * choose between allocating a number and loading fields, and getObj returns it.
  */
 private DataboxZeile oldObj;
 Controller controller;
 boolean income; //true == Einnahme, false == Ausgabe
 /**
  * Id copied into the row by setGuiToObj; while it is 0, setObjToGui has not run and setGuiToObj
  * leaves the row's own id unchanged.
  */
 private int recordId=0;    
//---------------------------------------------------------------------------------------------------------------------
  public static String incomePrefixSetting="num.praefix.825";
 public static String incomeNumberSetting="num.nummer.825";
  public static String expensePrefixSetting="num.praefix.826";
 public static String expenseNumberSetting="num.nummer.826";
//---------------------------------------------------------------------------------------------------------------------
 private ButtonGroup paymentTypeGroup;
 private JButton categoryButton;
 private JButton accountButton;
 private JComboBox monthCombo;
 JComboBox categoryCombo;
 JComboBox accountCombo;
 private JLabel createTimeLabel;
 private JLabel updatedLabel;
 private JLabel updateDateLabel;
 private JLabel updateTimeLabel;
 private JLabel descriptionLabel;
 private JLabel amountLabel;
 private JLabel currencyLabel;
 private JLabel paymentMethodLabel;
 private JLabel monthDayLabel;
 private JLabel yearDayLabel;
 private JLabel yearMonthLabel;
 private JLabel categoryLabel;
 private JLabel accountLabel;
 private JLabel commentLabel;
 private JLabel numberLabel;
 private JLabel createdLabel;
 private JLabel createDateLabel;
 private JPanel yearPanel;
 private JPanel topPanel;
 private JPanel radioPanel;
 private JRadioButton monthlyRadio;
 private JRadioButton yearlyRadio;
 private JScrollPane commentScroll;
 private JScrollPane yearNoteScroll;
 private JScrollPane monthNoteScroll;
 private JTextArea commentArea;
 private JTextArea yearNoteArea;
 private JTextArea monthNoteArea;
 private JTextField yearDayField;
 private JTextField numberField;
 private JTextField descriptionField;
 private JTextField amountField;
 private JTextField monthDayField;
 /**
  * Both start as the constructor's current time; setObjToGui replaces them with row columns 0 and
  * 2 when those are non-empty. createTimestamp is written as column 0 and also marks the record's
  * own row during the number search.
  */
 private String createTimestamp;
 private String updateTimestamp;

 //---------------------------------------------------------------------------------------------------------------------
 public RecurringPaymentPanel(Controller controller, InterfaceOpenReiter reiter, DataboxZeile row, boolean income) {
  // Every component is created before any layout, because the GroupLayout definitions below
  // reference them all. The texts set in the next block are overwritten later in the constructor
  // by controller lookups.
  paymentTypeGroup = new ButtonGroup();
  topPanel = new JPanel();
  descriptionLabel = new JLabel();
  descriptionField = new JTextField();
  amountLabel = new JLabel();
  amountField = new JTextField();
  currencyLabel = new JLabel();
  radioPanel = new JPanel();
  monthlyRadio = new JRadioButton();
  yearlyRadio = new JRadioButton();
  monthDayLabel = new JLabel();
  monthDayField = new JTextField();
  yearPanel = new JPanel();
  yearDayLabel = new JLabel();
  yearDayField = new JTextField();
  yearMonthLabel = new JLabel();
  monthCombo = new JComboBox();
  yearNoteScroll = new JScrollPane();
  yearNoteArea = new JTextArea();
  monthNoteScroll = new JScrollPane();
  monthNoteArea = new JTextArea();
  paymentMethodLabel = new JLabel();
  categoryLabel = new JLabel();
  categoryCombo = new JComboBox();
  categoryButton = new JButton();
  accountLabel = new JLabel();
  accountCombo = new JComboBox();
  accountButton = new JButton();
  commentLabel = new JLabel();
  commentScroll = new JScrollPane();
  commentArea = new JTextArea();
  numberField = new JTextField();
  numberLabel = new JLabel();
  createdLabel = new JLabel();
  createDateLabel = new JLabel();
  createTimeLabel = new JLabel();
  updatedLabel = new JLabel();
  updateDateLabel = new JLabel();
  updateTimeLabel = new JLabel();

  descriptionLabel.setText("Bezeichnung:");
  descriptionField.setText("jTextField7");
  amountLabel.setText("Betrag:");
  amountField.setText("jTextField8");
  currencyLabel.setText("jLabel16");
  radioPanel.setBorder(BorderFactory.createEtchedBorder());

  // The ButtonGroup keeps monthly and yearly mutually exclusive, with monthly preselected. Each
  // radio's listener leads to updateFieldEnablement through the static handlers at the end of the
  // class.
  paymentTypeGroup.add(monthlyRadio);
  monthlyRadio.setSelected(true);
  monthlyRadio.setText("monatlich");
  monthlyRadio.addActionListener(new MonthlyRadioListener(this));
  paymentTypeGroup.add(yearlyRadio);
  yearlyRadio.setText("j\u00e4hrlich");
  yearlyRadio.addActionListener(new YearlyRadioListener(this));
  monthDayLabel.setText("Zahlungstag:");
  monthDayField.setText("jTextField9");
  yearDayLabel.setText("Zahlungstag:");
  yearDayField.setText("jTextField10");
  yearMonthLabel.setText("Zahlungsmonat:");
  // Up to 14 entries show without scrolling. The model set here is replaced by
  // TmUtils.fillComboMitMonaten later in the constructor.
  monthCombo.setMaximumRowCount(14);
  monthCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

  // The labels form a right-aligned column. The month combo stretches from a minimum of 0 and a
  // preferred width of 142, while the day field stays fixed at 46 px because the gap after it
  // takes up the spare width.
  GroupLayout yearPanelLayout = new GroupLayout(yearPanel);
  yearPanel.setLayout(yearPanelLayout);
  yearPanelLayout.setHorizontalGroup(
    yearPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(yearPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(yearPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(yearMonthLabel)
          .addComponent(yearDayLabel))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(yearPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(monthCombo, 0, 142, Short.MAX_VALUE)
          .addGroup(yearPanelLayout.createSequentialGroup()
            .addComponent(yearDayField, GroupLayout.PREFERRED_SIZE, 46, GroupLayout.PREFERRED_SIZE)
            .addGap(0, 0, Short.MAX_VALUE)))
        .addContainerGap()));
  // The day row sits above the month row, each aligned on the text baseline; the last gap can
  // grow, so extra height collects at the bottom.
  yearPanelLayout.setVerticalGroup(
    yearPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(yearPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(yearPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(yearDayLabel)
          .addComponent(yearDayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(yearPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(yearMonthLabel)
          .addComponent(monthCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  // This read-only note has no border and uses the Panel.background colour, so it looks like label
  // text; it word-wraps over two rows.
  yearNoteScroll.setBorder(null);
  yearNoteArea.setEditable(false);
  yearNoteArea.setBackground(UIManager.getDefaults().getColor("Panel.background"));
  yearNoteArea.setColumns(20);
  yearNoteArea.setFont(new Font("Arial Unicode MS", Font.ITALIC, 13));
  yearNoteArea.setLineWrap(true);
  yearNoteArea.setRows(2);
  yearNoteArea.setText("Hinweis: Diese Zahlung wird beim Erstellen eines Jahresberichtes erzeugt.");
  yearNoteArea.setWrapStyleWord(true);
  yearNoteArea.setBorder(null);
  yearNoteScroll.setViewportView(yearNoteArea);

  // The same styling as the yearly note, for the monthly hint text.
  monthNoteScroll.setBorder(null);
  monthNoteArea.setEditable(false);
  monthNoteArea.setBackground(UIManager.getDefaults().getColor("Panel.background"));
  monthNoteArea.setColumns(20);
  monthNoteArea.setFont(new Font("Arial Unicode MS", Font.ITALIC, 13));
  monthNoteArea.setLineWrap(true);
  monthNoteArea.setRows(2);
  monthNoteArea.setText("Hinweis: Diese Zahlung wird beim Erstellen eines Monatsberichtes erzeugt.");
  monthNoteArea.setWrapStyleWord(true);
  monthNoteArea.setBorder(null);
  monthNoteScroll.setViewportView(monthNoteArea);

  // The monthly day label and field are indented 24 px so they sit under the monthly radio. The
  // year panel and both notes span the full width.
  GroupLayout radioPanelLayout = new GroupLayout(radioPanel);
  radioPanel.setLayout(radioPanelLayout);
  radioPanelLayout.setHorizontalGroup(
    radioPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(radioPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(radioPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(yearPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(radioPanelLayout.createSequentialGroup()
            .addGroup(radioPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(monthNoteScroll)
              .addComponent(yearNoteScroll)
              .addGroup(radioPanelLayout.createSequentialGroup()
                .addGroup(radioPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                  .addComponent(monthlyRadio)
                  .addComponent(yearlyRadio)
                  .addGroup(radioPanelLayout.createSequentialGroup()
                    .addGap(24, 24, 24)
                    .addComponent(monthDayLabel)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(monthDayField, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)))
                .addGap(0, 0, Short.MAX_VALUE)))
            .addContainerGap()))));
  // From top to bottom: monthly radio, day row, monthly note at a fixed 62 px, a stretchable gap,
  // yearly radio, year panel, yearly note (preferred 59 px, can grow), then 14 px of bottom space.
  radioPanelLayout.setVerticalGroup(
    radioPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(radioPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addComponent(monthlyRadio)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(radioPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(monthDayLabel)
          .addComponent(monthDayField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
        .addComponent(monthNoteScroll, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        .addComponent(yearlyRadio)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(yearPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addComponent(yearNoteScroll, GroupLayout.DEFAULT_SIZE, 59, Short.MAX_VALUE)
        .addGap(14, 14, 14)));

  paymentMethodLabel.setText("Zahlweise:");
  categoryLabel.setText("Kategorie:");
  // The category and account models set here are replaced by Databox_Combobox.fillComboAusDatabox
  // in the constructor.
  categoryCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
  categoryButton.setText("jButton1");
  categoryButton.addActionListener(new CategoryButtonListener(this));
  accountLabel.setText("Geldkonto:");
  accountCombo.setModel(new DefaultComboBoxModel(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
  accountButton.setText("jButton2");
  accountButton.addActionListener(new AccountButtonListener(this));
  commentLabel.setText("Kommentar:");
  commentArea.setColumns(20);
  // The comment area takes the text-field font so the multi-line comment matches the single-line
  // inputs.
  commentArea.setFont(UIManager.getFont("TextField.font"));
  commentArea.setLineWrap(true);
  commentArea.setRows(5);
  commentScroll.setViewportView(commentArea);

  numberField.setText("jTextField6");
  numberLabel.setText("Nummer:");
  createdLabel.setText("createdt:");
  createDateLabel.setText("jLabel9");
  createTimeLabel.setText("jLabel10");
  updateTimeLabel.setText("jLabel13");
  updateDateLabel.setText("jLabel12");
  updatedLabel.setText("updatedt:");

  // There is one right-aligned label column, then one input column. The combos stretch and the
  // select buttons sit to their right. The number field is fixed at 152 px, and the amount field
  // at 81 px followed by the currency label.
  GroupLayout topPanelLayout = new GroupLayout(topPanel);
  topPanel.setLayout(topPanelLayout);
  topPanelLayout.setHorizontalGroup(
    topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(topPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
          .addComponent(updatedLabel)
          .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
              .addComponent(createdLabel)
              .addComponent(accountLabel)
              .addComponent(categoryLabel)
              .addComponent(amountLabel)
              .addComponent(descriptionLabel)
              .addComponent(paymentMethodLabel)
              .addComponent(numberLabel))
            .addComponent(commentLabel)))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(descriptionField)
          .addComponent(radioPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addGroup(GroupLayout.Alignment.TRAILING, topPanelLayout.createSequentialGroup()
            .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
              .addComponent(categoryCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
              .addComponent(accountCombo, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
            .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(accountButton, GroupLayout.Alignment.TRAILING)
              .addComponent(categoryButton, GroupLayout.Alignment.TRAILING)))
          .addComponent(commentScroll, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
          .addGroup(topPanelLayout.createSequentialGroup()
            .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
              .addComponent(numberField, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
              .addGroup(topPanelLayout.createSequentialGroup()
                .addComponent(amountField, GroupLayout.PREFERRED_SIZE, 81, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(currencyLabel))
              .addGroup(topPanelLayout.createSequentialGroup()
                .addComponent(createDateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(createTimeLabel))
              .addGroup(topPanelLayout.createSequentialGroup()
                .addComponent(updateDateLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(updateTimeLabel)))
            .addGap(0, 0, Short.MAX_VALUE)))
        .addContainerGap()));
  // There is one row per label in this order: description, amount, payment method with the radio
  // panel, category, account, comment (63 px high), number, created and updated. The trailing gap
  // absorbs extra height.
  topPanelLayout.setVerticalGroup(
    topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(topPanelLayout.createSequentialGroup()
        .addContainerGap()
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(descriptionLabel)
          .addComponent(descriptionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(amountLabel)
          .addComponent(amountField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(currencyLabel))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(paymentMethodLabel)
          .addComponent(radioPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(categoryCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(categoryButton)
          .addComponent(categoryLabel))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(accountLabel)
          .addComponent(accountCombo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(accountButton))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(commentScroll, GroupLayout.PREFERRED_SIZE, 63, GroupLayout.PREFERRED_SIZE)
          .addComponent(commentLabel))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(numberField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addComponent(numberLabel))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(createdLabel)
          .addComponent(createDateLabel)
          .addComponent(createTimeLabel))
        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        .addGroup(topPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
          .addComponent(updatedLabel)
          .addComponent(updateTimeLabel)
          .addComponent(updateDateLabel))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
  // The panel itself holds only topPanel, stretched in both directions.
  GroupLayout l_bereich = new GroupLayout(this);
  this.setLayout(l_bereich);
  l_bereich.setHorizontalGroup(
    l_bereich.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
  l_bereich.setVerticalGroup(
    l_bereich.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

	// The dependencies are stored after the layout is built; the controller is needed for every
	// localized text and lookup that follows.
	this.controller = controller;
	this.reiter = reiter;
	oldObj = null;
	this.income = income;
	
	// These lines overwrite the built-in texts with controller.s lookups. The currency label shows
	// the controller's currency symbol.
	descriptionLabel.setText(controller.s("bezeichnung")+":");
	amountLabel.setText(controller.s("betrag")+":");
	currencyLabel.setText(controller.getWaehrungszeichen());	
    paymentMethodLabel.setText(controller.s("zahlungsweise")+":");
    monthlyRadio.setText(controller.s("monatlich"));
    yearlyRadio.setText(controller.s("jaehrlich"));
    monthDayLabel.setText(controller.s("zahlungstag")+":");
    yearDayLabel.setText(controller.s("zahlungstag")+":");
    yearMonthLabel.setText(controller.s("zahlungsmonat")+":");			
    categoryLabel.setText(controller.s("kategorie")+":");
    accountLabel.setText(controller.s("geldkonto")+":");	
    categoryButton.setText(controller.s("auswaehlen..."));
    accountButton.setText(controller.s("auswaehlen..."));
    commentLabel.setText(controller.s("kommentar")+":");
    numberLabel.setText(controller.s("nummer")+":");
    createdLabel.setText(controller.s("createdt")+":");
    updatedLabel.setText(controller.s("updatedt")+":");
    monthNoteArea.setText(controller.s("hinweis:_diese_zahlung_wird_beim_erstellen_eines_monatsberichtes_erzeugt."));		
    yearNoteArea.setText(controller.s("hinweis:_diese_zahlung_wird_beim_erstellen_eines_jahresberichtes_erzeugt."));
	 // A new form starts with identical creation and update times; setObjToGui replaces them when
	 // it loads an existing row.
	 createTimestamp=TmTimestamp.getCurTimeStamp();
	 updateTimestamp=createTimestamp;
	
	 descriptionField.setText("");
	 monthlyRadio.setSelected(true);
	 amountField.setText("");
	 // The category source depends on direction: table 805 when income is true, 806 otherwise. The
	 // account combo always comes from table 820.
	 int tabelle = 806;
	 
	 if (income == true) {
		 tabelle = 805;
	 }
	 
	 Databox_Combobox.fillComboAusDatabox(controller, categoryCombo, tabelle, 0,2);
	 Databox_Combobox.fillComboAusDatabox(controller, accountCombo, 820, 0,5);

	 // Both day fields default to today's day of month. The month combo is selected at the index
	 // returned for today, and later code treats that index as the month number.
	 monthDayField.setText(TmDatum.getdd_ausDate(new Date()));
	 yearDayField.setText(TmDatum.getdd_ausDate(new Date()));
	 TmUtils.fillComboMitMonaten(controller, monthCombo);
	 monthCombo.setSelectedIndex(TmDatum.getMM_int_ausDate(new Date())); 
	 //---------------------------------------------------------------------------------------------------------------------
	 numberField.setText("");
	 
	 commentArea.setText("");
	 
	 // Applies the monthly default before display: only the monthly day field is enabled.
	 updateFieldEnablement();
	 // Shows both timestamps in the controller's date format and long time format.
	 createDateLabel.setText(TmDatum.getGuiDatumAusTS(controller,createTimestamp));
  	 createTimeLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(),createTimestamp));
  	 updateDateLabel.setText(TmDatum.getGuiDatumAusTS(controller,updateTimestamp));
  	 updateTimeLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(),updateTimestamp));
   // Set last, so the form counts as ready only after every default above is in place.
   this.formReady = true;
 }//-------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 public String getPanelTitelEdit() {
  // Localized title used when an existing row is edited; getPanelTitelNew gives the one for a new
  // row.
  return controller.s("aendern");
 }
 //---------------------------------------------------------------------------------------------------------------------
 public String getPanelTitelNew() {
  return controller.s("anlegen");
 }
 //---------------------------------------------------------------------------------------------------------------------
 public void setObjToGui(final DataboxZeile row) {
  // With null, this gets a fresh id and generates a record number while keeping the constructor's
  // defaults. With a row, it loads the row's id, timestamps and field columns.
  oldObj=row;

  if (oldObj==null) { 
   // A new record takes its id from a fresh DTO created by the controller.
   recordId = controller.newDto().getId();
   String prefixId = expensePrefixSetting;
   String numberId = expenseNumberSetting;
   if (income == true) {
	   prefixId = incomePrefixSetting;
	   numberId = incomeNumberSetting;
   }

   // A missing prefix becomes an empty string, so the generated numbers are plain digits.
   String prefix = controller.getData().getEinstellungen().getEinstellung(prefixId);
   if (prefix == null) { prefix = "" ; }
   int i=0;
   // A missing or non-numeric counter leaves i at 0, so the search below starts with the number 1.
   String num = controller.getData().getEinstellungen().getEinstellung(numberId);
   try{
	   if ( num != null ) {
		   i = Integer.parseInt(num);
	   }
   }catch(Exception  e){}
   // naechste freie Nummer suchen, die noch von keinem anderen Datensatz belegt ist
   boolean reeStop = false;
   // Example: with prefix "E-" and stored counter "7", the first candidate is "E-8". If any row in
   // the table has "E-8" in column 12 and a different column 0, the loop tries "E-9", and so on.
   // Rows whose column 0 equals createTimestamp are ignored so the record never collides with
   // itself.
   while(reeStop==false) {
   	i++;
    String nr = prefix+i;
    boolean reeExists = false;
	   int tabelle = 826;
	   if (income == true) {
		   tabelle = 825;
	   }
    // All rows of the direction's table (825 for income, 826 for expense) are scanned again for
    // each candidate number.
    for(DataboxZeile r: controller.getData().getTabelle(tabelle,0).getZeilen() ) {
     if ( (r.get(12).equals(nr)) && (!r.get(0).equals(createTimestamp)) ) {
      reeExists = true;
     }    
    }
    
    if ( reeExists == false ) {
     reeStop = true;
    }
   } 
   // The counter is saved here, when the form is filled and before setGuiToObj runs, so the next
   // new form continues after this number.
   controller.getData().getEinstellungen().setEinstellung(numberId, i+"");
   numberField.setText(prefix+i);

  }
  else {
     // When editing, the row's own id is kept, and an empty timestamp column leaves the
     // constructor's current time in place.
     recordId = oldObj.getId();

     if(!oldObj.get(0).isEmpty()) {
		 createTimestamp=oldObj.get(0);
	 }
     if(!oldObj.get(2).isEmpty()) {
		 updateTimestamp=oldObj.get(2);
	 }
	 createDateLabel.setText(TmDatum.getGuiDatumAusTS(controller,createTimestamp));
   	 createTimeLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(),createTimestamp));
   	 updateDateLabel.setText(TmDatum.getGuiDatumAusTS(controller,updateTimestamp));
   	 updateTimeLabel.setText(TmZeit.getGuiZeitAusTS(controller.getFormatTmZeitLang(),updateTimestamp));
  }

  // "Neu" oder Bearbeiten? 
  if (oldObj==null) {
   return;
  }
//---------------------------------------------------------------------------------------------------------------------

  descriptionField.setText(oldObj.get(4));
  
  // Column 5 holds "0" for monthly and "1" for yearly; any other value leaves the radio as it was.
  if (oldObj.get(5).equals("0")) {
	  monthlyRadio.setSelected(true);
  }
  if (oldObj.get(5).equals("1")) {
	  yearlyRadio.setSelected(true);
  }
  
  // Column 7 holds the amount in stored form; TmBetrag.dbToGui turns it into display text.
  amountField.setText(TmBetrag.dbToGui(controller,oldObj.get(7)));
  
  // Selects the stored values from columns 8 and 9 in the combos.
  TmUtils.setComboItem(oldObj.get(8), categoryCombo);
  TmUtils.setComboItem(oldObj.get(9), accountCombo);
  
  // The day in column 10 goes to the field of the active mode. Only yearly mode reads column 11; a
  // value that does not parse gives 0, so index 0 is selected and validation then rejects the
  // month.
  if ( monthlyRadio.isSelected()) {
	  monthDayField.setText(oldObj.get(10));
  }
  else {
	  yearDayField.setText(oldObj.get(10));
	  int month = TmUtils.pars(oldObj.get(11),0); //month
	  monthCombo.setSelectedIndex(month); 
  }
  
  // Run again because the radio may have switched to yearly above.
  updateFieldEnablement();
  
  // An existing record keeps its stored number; no new number is allocated when editing.
  numberField.setText(oldObj.get(12));

  commentArea.setText(oldObj.get(13));
  }//-------------------------------------------------------------------------------------------------------------------

  /**
   * Writes the form into the given row using the same column layout that setObjToGui reads,
   * including the derived text columns 14, 15 and 16.
   */
  public void setGuiToObj(DataboxZeile row) {
	  // The row's id is overwritten only once setObjToGui has set recordId.
	  if (recordId != 0) {  
		  row.setId(recordId);
	  }

   // Column 0 always receives the creation timestamp, which is either the loaded one or the
   // constructor's.
   row.set(0,createTimestamp);
 
   // A row with an empty column 2 gets the creation time; any other row gets the current time, so
   // each save of a row that already has an update time refreshes it.
   if(row.get(2).isEmpty()) {
	   row.set(2,createTimestamp);
   }
   else {
	   row.set(2,TmTimestamp.getCurTimeStamp() );
   }

   row.set(4,descriptionField.getText());
   // Monthly mode stores "0" with its localized label and the monthly day. Columns 11 and 15 are
   // emptied so month data from an earlier yearly save does not remain.
   if (monthlyRadio.isSelected()) {
	   row.set(5,"0");
	   row.set(16,controller.s("monatlich"));
	   row.set(10,monthDayField.getText());
	   //alte Daten vom yearly mode werden geloescht
	   row.set(11,"");
	   row.set(15,"");
   }
   // Yearly mode stores "1", the yearly day, the month index as text (index 3 becomes "3") and the
   // combo's display value.
   if (yearlyRadio.isSelected()) {
	   row.set(5,"1");
	   row.set(16,controller.s("jaehrlich"));
	   row.set(10,yearDayField.getText());
	   row.set(11,monthCombo.getSelectedIndex()+"");
	   row.set(15, TmUtils.getComboValue(monthCombo));
   }

   // Column 6 gets the flag "J" or "N" and column 14 the localized direction name.
   if (income == true) {
	   row.set(6,"J");
	   row.set(14,controller.s("einnahme"));
   }
   else {	   
	   row.set(6,"N");
	   row.set(14,controller.s("ausgabe"));
   }
   
   // The non-throwing parser is used here; sindEingabenKorrekt checks the same text with the
   // throwing parser. setZeichen then receives -1 for expenses and 1 for income before the amount
   // is stored.
   TmBetrag betrag = TmBetrag.parseGuiToTmbetrag_OhneException(controller,amountField.getText());
   if (income == false) {
	   betrag.setZeichen(-1);
   }
   else { 
	   betrag.setZeichen(1);
   }
   row.set(7,betrag.getTmbetragToDb());
   
   // Category and account come from the combo values, and the number and comment are stored as
   // typed.
   row.set(8,TmUtils.getComboValue(categoryCombo));
   row.set(9,TmUtils.getComboValue(accountCombo));
   row.set(12,numberField.getText());
   row.set(13,commentArea.getText());

  }//-------------------------------------------------------------------------------------------------------------------

  //---------------------------------------------------------------------------------------------------------------------
  public boolean sindEingabenKorrekt() {
	// Collects every error before reporting: description must not be blank, amount must parse, the
	// active mode's day must be 1 to 31, and in yearly mode the month index must be 1 to 12.
	FehlerMeldungController err = new FehlerMeldungController(controller);
	
   if(descriptionField.getText().trim().isEmpty()) {
		 err.addFehlerLeeresFeld(controller.s("bezeichnung"));
   }  
     
   try
   {
	   // The parsed value is discarded; only the exception matters.
	   TmBetrag.getGuiToTmbetrag(controller,amountField.getText());
   } catch (Exception e1)
   {
	   err.addFehlerInkorrektesFeld(controller.s("betrag"));
   }
  
   if ( monthlyRadio.isSelected() ) {
	// Text that does not parse gives 0 and is rejected. For example, "" and "32" fail and "15"
	// passes, and the same range applies whatever month is chosen.
	int day = TmUtils.pars(monthDayField.getText(),0);
	if ( ( day <= 0 )  ||  ( day > 31 )  ) {
	   err.addFehlerInkorrektesFeld(controller.s("tag"));
	}    
   }
     
   if ( yearlyRadio.isSelected() ) {
	   int day = TmUtils.pars(yearDayField.getText(),0);
	   if ( ( day <= 0 ) || (  day > 31 ) ) {
		   err.addFehlerInkorrektesFeld(controller.s("tag"));
	   }
	   int month = 0;
	   // The combo index is used directly as the month number, so index 0 fails.
	   month = monthCombo.getSelectedIndex();
	   if ( ( month <= 0 ) || ( month > 12 ) ) {
		   err.addFehlerInkorrektesFeld(controller.s("monat"));
	   }
   }
     
   if ( categoryCombo.getSelectedItem().toString().isEmpty() ) {
   }    
   
   if ( accountCombo.getSelectedItem().toString().isEmpty() ) {  	 
   }
   
   if (monthDayField.getText().trim().isEmpty() ) {
   }
   if (monthCombo.getSelectedItem().toString().isEmpty() ) {
   }
   if (numberField.getText().trim().isEmpty() ) {
   }

   if (commentArea.getText().trim().isEmpty() ) {
   }

   //-----
   if (err.istFehlerhaft()) {
    err.showFehlermeldung();
    return false;
   } else {return true;}
  }//---------------------------------------------------------------------------------------------------------------------
  //---------------------------------------------------------------------------------------------------------------------
  

  
  //---------------------------------------------------------------------------------------------------------------------
  final void updateFieldEnablement() {
	  if ( monthlyRadio.isSelected() ) {
		  monthDayField.setEnabled(true);
		  yearDayField.setEnabled(false);
		  monthCombo.setEnabled(false);
	  }
	  else {
		  monthDayField.setEnabled(false);
		  yearDayField.setEnabled(true);
		  monthCombo.setEnabled(true);		  
	  }
  }//---------------------------------------------------------------------------------------------------------------------
  
  //---------------------------------------------------------------------------------------------------------------------
 public JPanel getPanel() {
  // The host embeds the panel itself.
  return this;
 }//---------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 public boolean tabEscFragen() {
  // Returning false means no save question is asked on Esc, although the title and message below
  // are still provided.
  return false;
 }//---------------------------------------------------------------------------------------------------------------------
 
 //---------------------------------------------------------------------------------------------------------------------
 public String tabFrageTitle() {
  return "Bestätigung";
 }//---------------------------------------------------------------------------------------------------------------------
 
 //---------------------------------------------------------------------------------------------------------------------
 public String tabFrageMess()  {
  return "Speichern?"; 
 }//---------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 public boolean tabEscClickSave() {
	 // Tells the host to save when that question is answered with save.
	 return true;
 }//---------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 public void tabEscClickCancel() {} 
 //---------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 public void feldeGeaendert(int index) {
	 // Only index 1 is checked, and nothing is done with it.
	 if (index==1) {
		 if(reiter!=null) {
		 }
	 }
 }//---------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 public boolean isFormInitialisiert() {
	 // Reads the flag set at the end of the constructor.
	 return formReady;
 }//---------------------------------------------------------------------------------------------------------------------
 
 //---------------------------------------------------------------------------------------------------------------------
 public void tabClose(int index) {
	 // Forwards to the tab host given to the constructor.
	 reiter.tabClose(index);
 }//---------------------------------------------------------------------------------------------------------------------
 
 //---------------------------------------------------------------------------------------------------------------------
 public DataboxZeile getObj() {
  // Returns null for a new record, otherwise the row being edited.
  return oldObj;
 }//---------------------------------------------------------------------------------------------------------------------
 
 
 //---------------------------------------------------------------------------------------------------------------------
 public final void setEnterKeyListener(IListener il) {  
  	// Enter is registered on the five single-line text fields; the combos, radios and comment area
  	// do not get it.
  	TmListeners.initEnterListener(il,descriptionField);
  	TmListeners.initEnterListener(il,amountField);
   	TmListeners.initEnterListener(il,monthDayField);
  	TmListeners.initEnterListener(il,yearDayField);
  	TmListeners.initEnterListener(il,numberField);
  //viele Comboboxen und listen sind nicht dabei...
 }
 //---------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 static void monthlyRadioActionPerformed(RecurringPaymentPanel panel, ActionEvent event) {
	 // The static handlers receive the panel explicitly; both only re-apply the enabled state
	 // after a radio change.
	 panel.updateFieldEnablement();
 }
 //---------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 static void yearlyRadioActionPerformed(RecurringPaymentPanel panel, ActionEvent event) {
	 panel.updateFieldEnablement();
 }
 //---------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 // oeffnet die Kategorieliste (Einnahmen oder Ausgaben) zur Auswahl
 static void categoryButtonActionPerformed(RecurringPaymentPanel panel, ActionEvent event) {
	 // Opens the income or expense category list depending on the panel's direction, with the
	 // detail part hidden and a 550 by 600 dialog. The dialog listener gets the panel.
	 InterfacePanelEinstellungen_Detail detail;
	 if (panel.income) {
		 detail = new PanelEinnahmenKategorien(panel.controller);
	 }
	 else {
		 detail = new PanelAusgabenKategorien(panel.controller);
	 }
	 PanelEinstellungListeConfig config = detail.getConfig();
	 config.setPanelDetailHide(true);
	 config.setDialogSize(new Dimension(550, 600));
	 DialogEinstellungenDict dict = new DialogEinstellungenDict(panel.controller, new PE_TAB(panel.controller, detail, null), new CategoryDialogListener(panel));
	 dict.setVisible(true);
 }
 //---------------------------------------------------------------------------------------------------------------------

 //---------------------------------------------------------------------------------------------------------------------
 // oeffnet die Geldkontenliste zur Auswahl
 static void accountButtonActionPerformed(RecurringPaymentPanel panel, ActionEvent event) {
	 // Opens the money account list the same way, and also hides both filters and selects table
	 // variant 1.
	 InterfacePanelEinstellungen_Detail detail = new GeldkontoPanel(panel.controller);
	 PanelEinstellungListeConfig config = detail.getConfig();
	 config.setPanelDetailHide(true);
	 config.setDialogSize(new Dimension(550, 600));
	 config.setFilter1Hide(true);
	 config.setFilter2Hide(true);
	 config.setTabellenVariante(1);
	 DialogEinstellungenDict dict = new DialogEinstellungenDict(panel.controller, new PE_TAB(panel.controller, detail, null), new AccountDialogListener(panel));
	 dict.setVisible(true);
 }
 //---------------------------------------------------------------------------------------------------------------------


}//------------------------------------------------------------------------------------------------------------------------------
