/*
 * Shows all incomes and expenses of table number 800 for user 0 in one Swing panel and keeps the
 * table filter in step with the filter controls above it. The constructor builds the form, sets
 * the localized texts, binds the table to a model and a filter definition, and hands the add, edit
 * and delete buttons to listener objects that keep a reference to this panel. Every filter control
 * reports field 0 to feldeGeaendert, which rebuilds all filter conditions from the controls and
 * then calls refreshTable. The column combo cbSpalte, the sorted list cols and the value combo
 * cbWert stay aligned: entry i after the blank first entry of cbSpalte is cols.get(i-1).
 */
package welvadex.booking;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import welvadex.BuchController;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.ColumnDto;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.gui.andere.DialogPrintPdf;
import tmtemplate.gui.andere.InterfaceWaitCursor;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmExportTabelle;
import tmtemplate.tmUtils.TmListeners;
import tmtemplate.tmUtils.TmListenersInterface;
import tmtemplate.tmUtils.TmZahl;

/**
 * Das Panel zur Anzeige aller Einnahmen und Ausgaben in einer Tabelle.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class LedgerPanel extends javax.swing.JPanel implements InterfaceWaitCursor, TmListenersInterface {
	/** Titel des Panels */
	public static String title; 
	// Assigned in the constructor, but only after initComponents has run. The listener classes of
	// this package read it directly through the panel, for example to open the edit dialog.
	protected Controller controller; 
	
	/** Merker fuer das korrekte Initialisieren des GUI */
	boolean formInitialisiert =false;
	// Created once in the constructor and passed to TmTabelle.setTabMod. feldeGeaendert clears and
	// refills the conditions of this same instance rather than replacing it, so the object given
	// to setTabMod is the one that changes.
	private PanelEinstellungListe_Filter_BenDef filterBED;//Filter der Tabelle
	// Returned by TmTabelle.setTabMod. refreshTable, RefreshListener and NewExpenseRefreshListener
	// all pass it to TmTabelle.refreshTabelle.
	TabellenModell tabMod;
	// Holds the columns of table 800 for user 0, sorted in the constructor. The order must match
	// the entries of cbSpalte after its blank first entry, because feldeGeaendert and
	// cbSpalteActionPerformed map a combo index i to cols.get(i-1).
	List cols =new ArrayList();		// Spalten der Tabelle, sortiert
	private javax.swing.ButtonGroup bgSuche;
	private javax.swing.JButton buPdf;
	private javax.swing.JButton buPrint;
	private javax.swing.JButton buTabelleCsv;
	// Index 0 is a blank entry that means no column filter.
	JComboBox cbSpalte;
	// Filled by cbSpalteActionPerformed with the values of the chosen column. A blank first entry
	// is always present and adds no condition.
	JComboBox cbWert;
	private javax.swing.JButton deleteButton;
	private javax.swing.JButton jButtonAusgabe;
	private javax.swing.JButton jButtonEinnahme;
	private javax.swing.JButton jButtonAendern;
	private javax.swing.JButton jButtonEinstellungen;
	// Shows the table's row count in brackets after each refresh, for example "[12]" for twelve
	// rows.
	JLabel jLabelRowCount;
	JTable jTable;
	private javax.swing.JLabel jblFilterbegriff;
	private javax.swing.JLabel jblFilterdatum;
	private javax.swing.JLabel jblSpalte;
	private javax.swing.JLabel jblWert;
	private javax.swing.JPanel jpTable;
	private javax.swing.JRadioButton rbAlle;
	private javax.swing.JRadioButton rbEinnahmen;
	private javax.swing.JRadioButton rbAusgaben;
	private javax.swing.JScrollPane jScrollPaneTabelle;
	private javax.swing.JTextField tfSuchtext;
	private javax.swing.JTextField tfVon;

    /** Creates new form panelEinnahmeAusgabe
     * @param controllerP */
    public LedgerPanel(BuchController controllerP) {
        // Must run first, because every component field is null until initComponents creates it
        // and the lines below set texts on those fields.
        initComponents();
        // The handlers registered in initComponents read controller only when an event fires, so
        // assigning it after initComponents is enough.
        controller =controllerP;
        
        // title is static, so each new panel overwrites the title that the export, print and PDF
        // actions of every panel use.
        title =controller.s("einnahmen_und_ausgaben");
		// Texte der Buttons in der eingestellten Sprache
		jButtonAusgabe.setText(controller.s("ausgabe"));
		jButtonAusgabe.setToolTipText(controller.s("ausgabe_hinzufuegen")+" (F1)");
		jButtonEinnahme.setText(controller.s("einnahme"));
		jButtonEinnahme.setToolTipText(controller.s("einnahme_hinzufuegen")+" (F2)");
		jButtonAendern.setToolTipText(controller.s("aendern"));
		deleteButton.setToolTipText(controller.s("loeschen"));
		// The three leading spaces add spacing before each label, and the colon follows the
		// localized text.
		jblFilterbegriff.setText("   "+controller.s("filterbegriff")+":");
		jblSpalte.setText("   "+controller.s("spalte")+":");
		jblFilterdatum.setText("   "+controller.s("datumsfilter")+":");
		// Clears the placeholder texts that initComponents puts into both fields. If they stayed,
		// feldeGeaendert would turn them into a search condition and a date condition.
		tfSuchtext.setText("");tfVon.setText("");
		// Radiobuttons
		rbAlle.setText(controller.s("alle"));
		rbEinnahmen.setText(controller.s("einnahmen"));
		rbAusgaben.setText(controller.s("ausgaben"));
		buPrint.setToolTipText(controller.s("tabelle_ausdrucken"));
		buTabelleCsv.setToolTipText(controller.s("tabelle_in_csv-format_exportieren"));
		buPdf.setToolTipText(controller.s("tabelle_als_pdf-datei_abspeichern"));
		jButtonEinstellungen.setToolTipText(controller.s("tabelleneinstellungen"));
		
		// These local aliases are the widgets handed to the TmTabelle helpers. The single "add"
		// alias is the expense button, and its tooltip is the expense text.
		JTable jtable =jTable;								// - Tabelle
		JButton jbuHinzufuegen =jButtonAusgabe;						// - Button Ausgabe hinzufuegen
		JButton jbuHinzufuegenAlt =jButtonEinnahme;					// - Button Einnahme hinzufuegen
		String jbuHinzufuegenText =controller.s("ausgabe_hinzufuegen");	// Text-ToolTip Hinzufuegen
		JButton jbuLoeschen =deleteButton;					// - Button Loeschen
		String jbuLoeschenText =controller.s("loeschen");	// Text-ToolTip Loeschen
		JButton jbuAendern =jButtonAendern;							// - Button Aendern
		String jbuAendernText =controller.s("aendern");		// Text-ToolTip Aendern
		JButton jbuTabelleneinstellungen =jButtonEinstellungen;			// Button Einstellungen
		String jbuTabelleneinstellungenText =controller.s("einstellungen");	// Text-ToolTip Einstellungen
		JLabel jblAnzahlZeilen =jLabelRowCount;		// - Label Anzahl Eintraege

		// These values select the table definition. The same literals appear in
		// cbSpalteActionPerformed, NewExpenseListener and NewIncomeListener, so all of them must
		// change together.
		int tabNr =800;
		int userNo =0;
		
		// - TABELLENFILTER
		// Filter-Definition initialisieren
		filterBED =new PanelEinstellungListe_Filter_BenDef(controller);
		// ein Tabellenmodell fuer die Einnahmen/Ausgaben-Tabelle erzeugen
		tabMod =TmTabelle.setTabMod(controller, tabNr,userNo, jtable, filterBED);
		// The count is taken right after setTabMod, so the label shows the rows of the new model,
		// formatted by TmZahl, for example "[0]" for an empty table.
		int anzZeilen =jtable.getRowCount();
		if (jblAnzahlZeilen != null) {jblAnzahlZeilen.setText("["+TmZahl. getZahlToString(controller, anzZeilen)+"]");}
		// Handler fuer den Button "Ausgabe"
		jbuHinzufuegen.addActionListener(new NewExpenseListener(this, jtable, jblAnzahlZeilen));
		// Handler fuer den Button "Einnahme"
		jbuHinzufuegenAlt.addActionListener(new NewIncomeListener(this, jtable, jblAnzahlZeilen));
		// Handler fuer das geklickte Button "Loeschen"
		jbuLoeschen.addActionListener(new DeleteRowsAction(this, jtable, jblAnzahlZeilen));
		// Handler fuer das geklickte Button "Aendern"
		jbuAendern.addActionListener(new EditRowAction(this, jtable, jblAnzahlZeilen));
		// - Listener Tabelleneinstellungen Button und Maus-Tabelle
		TmTabelle.initEinstPopup(controller, jbuTabelleneinstellungen, tabNr, userNo, tabMod, jtable);
		// Tastaturbefehle und ToolTips
		TmTabelle.setBE_und_DoppelClick(jtable,
				TmTabelle.initEinstPopup(controller, null, tabNr, userNo, tabMod, jtable),
				jbuHinzufuegen, jbuHinzufuegenText, jbuLoeschen, jbuLoeschenText,
				jbuAendern, jbuAendernText, jbuTabelleneinstellungen, jbuTabelleneinstellungenText);

		// Listener fuer die Filterfelder
		// Every filter control reports field number 0, which is the only case feldeGeaendert
		// handles.
		TmListeners.initListener(this,tfSuchtext, 0);
		TmListeners.initListener(this,tfVon,0);
		// ComboBox-Spalte
		TmListeners.initListener(this,cbSpalte, 0);
		// Because cbWert also reports field 0, picking a value reruns the whole filter, the same
		// as editing the search text.
		TmListeners.initListener(this,cbWert, 0);
		TmListeners.initListener(this,rbAlle, 0);
		TmListeners.initListener(this,rbEinnahmen, 0);
		TmListeners.initListener(this,rbAusgaben, 0);
		
		// Spaltenauswahl
		
		cols = controller.getData().getTabellenSpalten()
				.getTabellenColumnNachTabNr(tabNr, userNo).getColumns();
		// The sort must happen before the combo is filled, because the loop below adds the titles
		// in list order and later index lookups depend on that order.
		Collections.sort(cols, new ColumnTitleComparator(this));
		// Removes the placeholder items from initComponents. The blank entry added next keeps
		// index 0 free, so with sorted titles A, B, C, index 2 (B) maps to cols.get(1).
		cbSpalte.removeAllItems();
		cbSpalte.addItem( " ");
		// Each title is localized through the controller. Only the text goes into the combo; the
		// ColumnDto itself is found again by index.
		for (Object colO : cols) {
			ColumnDto col =(ColumnDto) colO;
			cbSpalte.addItem(col.getTitle(controller));
		}
		// Set as the last step of construction; isFormInitialisiert returns this flag.
		formInitialisiert =true;

	}  
    
    // Sets the wait cursor both through the controller and on the table itself, so it also shows
    // while the pointer is over the table. setCursorDefault undoes both.
    @Override
    public final void setCursorWait() {
    	controller.setCursorWait();
    	jTable.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }
    @Override
    public final void setCursorDefault() {
       	controller.setCursorDefault();
    	jTable.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    // Returns the flag that the constructor sets at its end and that cbSpalteActionPerformed
    // clears while it refills cbWert.
    @Override
    public final boolean isFormInitialisiert() {
    	return formInitialisiert;
    }
    /**
	 * Event-Listener: Wird eine Filtereinstellung geaendert, wird
	 * die BedingungListe geloescht und mit den Filterfeldern neu gefuellt
	 * @param feldNo 
	 *
	 */
	@Override
	public final void feldeGeaendert(int feldNo) {
		
		
		// Only field number 0 is handled. Any other number leaves both the filter and the table
		// unchanged.
		switch (feldNo) {
		case 0:
			// - Filter- Bedingungen loeschen
			LedgerPanel owner =      this;
			// All conditions are removed first and then rebuilt from the current state of every
			// control. The order in which controls change therefore does not matter, and a cleared
			// control simply adds nothing.
			owner.filterBED.removeAllBedingungen();
			// Suchbegriff
			String suchbegriffe =owner.tfSuchtext.getText().trim();
			if (!suchbegriffe.isEmpty()) {
				// - Suchfeldnummern
				List listSuchfNo =new ArrayList(); 			
				// A non-empty search text becomes one condition over fields 4, 5, 6, 7 and 10,
				// using the same mode 6 as the date condition. The text is trimmed first, so input
				// of only blanks adds no condition.
				listSuchfNo.add(4); listSuchfNo.add(5); listSuchfNo.add(6); listSuchfNo.add(7);listSuchfNo.add(10);
				owner.filterBED.addBedingung(listSuchfNo, suchbegriffe, 6);
			}
			// - Filter der Spalte Wert
			int spalteAuswahl =owner.cbSpalte.getSelectedIndex();    // - gewaehlte Item abfragen (0..)
			// Both -1 (no selection) and 0 (the blank entry) skip the column filter. For example,
			// index 3 takes cols.get(2) and filters that column's number getNo() for the chosen
			// value.
			if (spalteAuswahl >0) {
				// - Spaltennummer
				ColumnDto col =(ColumnDto) (cols.get(spalteAuswahl-1));
				int spaltenNo =col.getNo();
				// Whenever a column above index 0 is chosen, cbWert holds at least the blank
				// entry, because cbSpalteActionPerformed always adds it. That blank trims to empty
				// and adds no condition.
				String wert =owner.cbWert.getSelectedItem().toString().trim();
				if (!wert.isEmpty()) {
					owner.filterBED.addBedingung(spaltenNo, wert);
				}
			}
			// - Datumsfilter
			suchbegriffe =owner.tfVon.getText().trim();
			// The date text uses field 8, the same field NewExpenseRefreshListener reads as the entry's
			// date.
			if (!suchbegriffe.isEmpty()) {owner.filterBED.addBedingung(8, suchbegriffe, 6);}
			// The radio buttons filter field 11 for "J" (incomes) or "N" (expenses). The button
			// group lets only one be selected, and with rbAlle neither condition is added, so both
			// kinds show.
			if (owner.rbEinnahmen.isSelected()) {owner.filterBED.addBedingung(11, "J");}
			if (owner.rbAusgaben.isSelected()) {owner.filterBED.addBedingung(11, "N");}
			// Applies the new conditions to the view and updates the row count.
			owner.refreshTable();
			break;

		}
	}
	 /**
	 * Call-Back: Aktualisiere die Tabelle
	 */
	public final void refreshTable() {
		// No new row is passed here, unlike NewExpenseRefreshListener, which passes the row saved
		// by the dialog.
		DataboxZeile dbZeileNeu =null;
		TmTabelle.refreshTabelle(this.tabMod,dbZeileNeu, this.jTable);
		// The count is read after the refresh, so it matches the table as it now stands. The null
		// check lets the method run even without a count label.
		int anzZeilen =this.jTable.getRowCount();
		if (this.jLabelRowCount != null) {this.jLabelRowCount.setText("["+TmZahl. getZahlToString(this.controller, anzZeilen)+"]");}
	}

	/**
	 * Loest die Aktion des Buttons "Ausgabe" aus
	 */
	public final void ausgabeHinzufuegen() {
		// Swing lists the newest listener first, so index 0 is NewExpenseListener, which the
		// constructor adds after initComponents' AddExpenseListener. The event passed is null.
		jButtonAusgabe.getActionListeners()[0].actionPerformed(null);
	}

	/**
	 * Loest die Aktion des Buttons "Einnahme" aus
	 */
	public final void einnahmeHinzufuegen() {
		// jButtonEinnahme gets no listener in initComponents, so index 0 is NewIncomeListener; the
		// event passed is null.
		jButtonEinnahme.getActionListeners()[0].actionPerformed(null);
	}
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // Every component is created before any is configured, because the layout code below
        // refers to all of them, including jButtonAktualisieren, which is declared at the end of
        // the class.
        jpTable = new javax.swing.JPanel();
        jButtonAusgabe = new javax.swing.JButton();
        deleteButton = new javax.swing.JButton();
        jButtonAendern = new javax.swing.JButton();
        jScrollPaneTabelle = new javax.swing.JScrollPane();
        jTable = new javax.swing.JTable();
        jLabelRowCount = new javax.swing.JLabel();
        jButtonEinstellungen = new javax.swing.JButton();
        jButtonEinnahme = new javax.swing.JButton();
        // Filteranzeige
        jblFilterbegriff = new javax.swing.JLabel();
        tfSuchtext = new javax.swing.JTextField();
        rbAlle =new JRadioButton();
        rbEinnahmen = new JRadioButton();
        rbAusgaben =new JRadioButton();
        // Auswahl Export
        buPrint = new javax.swing.JButton();
        buTabelleCsv = new javax.swing.JButton();
        buPdf = new javax.swing.JButton();
        // - Spalte ComboBox Spalte
        jblSpalte =new javax.swing.JLabel();
        cbSpalte =new JComboBox();
        jblWert =new javax.swing.JLabel();
        cbWert =new JComboBox();
        jblFilterdatum =new javax.swing.JLabel();
        tfVon =new javax.swing.JTextField();
        jButtonAktualisieren = new javax.swing.JButton();
        
        // Icons load from the root of the class path. getResource returns null for a missing file,
        // and new ImageIcon then throws, so every named image must be present.
        jButtonAusgabe.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24_red_mal.png"))); // NOI18N
        jButtonAusgabe.setText("Ausgabe");
        jButtonAusgabe.setToolTipText("Ausgabe hionzuf\u00fcgen (F1)");
        jButtonAusgabe.setName(""); // NOI18N
        // AddExpenseListener's actionPerformed is empty. The working expense listener is added
        // later by the constructor.
        jButtonAusgabe.addActionListener(new AddExpenseListener(this));

        deleteButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/delete_24-24.png"))); // NOI18N
        deleteButton.setToolTipText(""); // NOI18N
        // deleteButton, jButtonAendern and jButtonEinstellungen get empty handlers here. The
        // constructor passes these buttons to DeleteRowsAction, EditRowAction and
        // TmTabelle.initEinstPopup.
        deleteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        jButtonAendern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Edit 24-24.png"))); // NOI18N
        jButtonAendern.setToolTipText(""); // NOI18N
        jButtonAendern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAendernActionPerformed(evt);
            }
        });

        // Four placeholder rows and titles. The constructor afterwards hands the table to
        // TmTabelle.setTabMod together with table number 800.
        jTable.setModel(new javax.swing.table.DefaultTableModel(
                new Object [][] {
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null},
                        {null, null, null, null}
                },
                new String [] {
                        "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        jTable.setRowHeight(20);
        jScrollPaneTabelle.setViewportView(jTable);

        // Starting text only; the constructor overwrites it with the real count.
        jLabelRowCount.setText("[0]");

        jButtonEinstellungen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/einst24.png"))); // NOI18N
        jButtonEinstellungen.setToolTipText(""); // NOI18N
        jButtonEinstellungen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEinstellungenActionPerformed(evt);
            }
        });

        jButtonEinnahme.setIcon(new javax.swing.ImageIcon(getClass().getResource("/add 24-24.png"))); // NOI18N
        jButtonEinnahme.setText("Einnahme");
        jButtonEinnahme.setToolTipText("Einnahme hinzuf\u00fcgen (F2)");

        jblFilterbegriff.setText("jLabel1");

        tfSuchtext.setText("jTextField1");

        // The group allows at most one of the three radio buttons to be selected. rbAlle starts
        // selected, so at first no income/expense condition applies.
        bgSuche = new javax.swing.ButtonGroup();
        bgSuche.add(rbAlle);
        rbAlle.setSelected(true);
        rbAlle.setText("Alle");

        bgSuche.add(rbEinnahmen);
        rbEinnahmen.setText("Einnahmen");

        bgSuche.add(rbAusgaben);
        rbAusgaben.setText("Ausgaben");

        buPrint.setIcon(new javax.swing.ImageIcon(getClass().getResource("/print 24-24.png"))); // NOI18N
        buPrint.setToolTipText("Drucken");
        buPrint.setFocusPainted(false);
        buPrint.setMaximumSize(new java.awt.Dimension(57, 33));
        buPrint.setMinimumSize(new java.awt.Dimension(57, 33));
        buPrint.setPreferredSize(new java.awt.Dimension(57, 33));
        buPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buPrintActionPerformed(evt);
            }
        });

        buTabelleCsv.setIcon(new javax.swing.ImageIcon(getClass().getResource("/export_24.png"))); // NOI18N
        buTabelleCsv.setToolTipText("Exportieren");
        buTabelleCsv.setFocusPainted(false);
        buTabelleCsv.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buTabelleCsvActionPerformed(evt);
            }
        });

        buPdf.setIcon(new javax.swing.ImageIcon(getClass().getResource("/pdf_24.png"))); // NOI18N
        buPdf.setToolTipText("Als pdf-Datei speichern");
        buPdf.setFocusPainted(false);
        buPdf.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buPdfActionPerformed(evt);
            }
        });

        jblSpalte.setText("Spalte:");

        cbSpalte.setMaximumRowCount(20);
        // Placeholder entries only. The constructor removes them and adds the localized column
        // titles.
        cbSpalte.setModel(new javax.swing.DefaultComboBoxModel(new String[] { " ", "created", "renewed", "signed", "changed", "locked/deleted"}));
        cbSpalte.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbSpalteActionPerformed(evt);
            }
        });

        jblWert.setText("=");

        cbWert.setMaximumRowCount(20);
        // Stays disabled until a column is chosen and cbWert holds more than its blank entry.
        cbWert.setEnabled(false);
        cbWert.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbWertFeldEntryActionPerformed(evt);
            }
        });

        jblFilterdatum.setText("Datumsfilter:");

        tfVon.setText("jTextField2");

        jButtonAktualisieren.setIcon(new javax.swing.ImageIcon(getClass().getResource("/refresh_24.png"))); // NOI18N
        jButtonAktualisieren.setToolTipText("");
        // Reloads the table through RefreshListener without changing the filter conditions.
        jButtonAktualisieren.addActionListener(new RefreshListener(this));


        // The inner panel holds one row of controls above the scroll pane. The stretchable gap
        // before jLabelRowCount pushes the count and the settings button to the right edge.
        javax.swing.GroupLayout jpTableLayout = new javax.swing.GroupLayout(jpTable);
        jpTable.setLayout(jpTableLayout);
        jpTableLayout.setHorizontalGroup(
                jpTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jpTableLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jpTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addComponent(jScrollPaneTabelle, javax.swing.GroupLayout.DEFAULT_SIZE, 1679, Short.MAX_VALUE)
                                        .addGroup(jpTableLayout.createSequentialGroup()
                                                .addComponent(jButtonAusgabe)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonEinnahme)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonAendern, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonAktualisieren, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(buPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(buTabelleCsv, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(buPdf, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jblFilterbegriff)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(tfSuchtext, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                                .addComponent(jblSpalte)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cbSpalte, javax.swing.GroupLayout.PREFERRED_SIZE, 142, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jblWert)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(cbWert, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jblFilterdatum)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(tfVon, javax.swing.GroupLayout.PREFERRED_SIZE, 77, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(rbAlle)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(rbEinnahmen)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(rbAusgaben)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabelRowCount)
                                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jButtonEinstellungen, javax.swing.GroupLayout.PREFERRED_SIZE, 32, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                .addContainerGap())
        );
        // Vertically, the control row starts 14 pixels below the top, and the scroll pane takes
        // the remaining height from a default of 428.
        jpTableLayout.setVerticalGroup(
                jpTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jpTableLayout.createSequentialGroup()
                                .addGap(14, 14, 14)
                                .addGroup(jpTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                        .addGroup(jpTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jButtonAusgabe, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jButtonAendern, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(deleteButton, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jButtonEinnahme, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jButtonEinstellungen, javax.swing.GroupLayout.DEFAULT_SIZE, 34, Short.MAX_VALUE)
                                                .addGroup(jpTableLayout.createSequentialGroup()
                                                        .addGap(9, 9, 9)
                                                        .addComponent(jLabelRowCount)))
                                        .addGroup(jpTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(buPrint, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addGroup(jpTableLayout.createSequentialGroup()
                                                        .addGap(5, 5, 5)
                                                        .addGroup(jpTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                                .addComponent(jblFilterbegriff)
                                                                .addComponent(tfSuchtext, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(rbAlle)
                                                                .addComponent(rbEinnahmen)
                                                                .addComponent(rbAusgaben)
                                                                .addComponent(jblSpalte)
                                                                .addComponent(cbSpalte, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jblWert)
                                                                .addComponent(cbWert, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(jblFilterdatum)
                                                                .addComponent(tfVon, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jpTableLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(buPdf, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addComponent(buTabelleCsv, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(jButtonAktualisieren, javax.swing.GroupLayout.PREFERRED_SIZE, 33, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jScrollPaneTabelle, javax.swing.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE)
                                .addContainerGap())
        );

        // The inner panel fills this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jpTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jpTable, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>

	private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButtonAendernActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jButtonEinstellungenActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void cbWertFeldEntryActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Fuellt die Werte-Auswahl mit den sortierten Werten der gewaehlten Spalte
     */
    private void cbSpalteActionPerformed(java.awt.event.ActionEvent evt) {
        // Clears the flag while cbWert is rebuilt and sets it again at the end, so
        // isFormInitialisiert reports false during the refill.
        formInitialisiert =false;
        cbWert.removeAllItems();
        cbWert.addItem(" ");
        cbWert.setEnabled(false);
        // Uses the same mapping as feldeGeaendert: entry i after the blank one is cols.get(i-1).
        int spalteAuswahl =cbSpalte.getSelectedIndex();
        if (spalteAuswahl >0) {
            ColumnDto col =(ColumnDto) cols.get(spalteAuswahl-1);
            // The HashSet drops duplicates, and the TreeSet below sorts what remains, so each
            // value appears once in natural string order. For example, rows holding "b", "a", "b"
            // give "a", "b".
            HashSet werte =new HashSet();
            // Reads every row of table 800 for user 0 from the data store, not from jTable, so
            // values from rows hidden by the current filter are offered too.
            for (Object zeileO : controller.getData().getTabelle(800, 0).getZeilen()) {
                DataboxZeile zeile =(DataboxZeile) zeileO;
                werte.add(zeile.get(col.getNo()));
            }
            for (Object wert : new TreeSet(werte)) {
                cbWert.addItem((String) wert);
            }
        }
        // Enabled only when at least one value was added after the blank entry.
        if (cbWert.getItemCount() >1) {cbWert.setEnabled(true);}
        formInitialisiert =true;
    }

    private void buTabelleCsvActionPerformed(java.awt.event.ActionEvent evt) {
        // The file name is the panel title, a space, and the current date from TmDatum.
        String dateiname =title+" "+TmDatum.getCurDatum(controller);
        TmExportTabelle.export(controller, jTable, dateiname);
    }

    private void buPdfActionPerformed(java.awt.event.ActionEvent evt) {
        // Print and PDF each build a fresh dialog over jTable with the shared static title and
        // this panel.
        DialogPrintPdf dialog =new DialogPrintPdf(controller, jTable, title, this);
        dialog.speichernAlsPdf();
    }

    private void buPrintActionPerformed(java.awt.event.ActionEvent evt) {
        DialogPrintPdf dialog =new DialogPrintPdf(controller, jTable, title, this);
        dialog.drucken();
    }

    // Declared here rather than with the other fields, but created in initComponents like them.
    private javax.swing.JButton jButtonAktualisieren;
}
