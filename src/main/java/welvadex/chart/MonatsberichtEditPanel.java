/*
 * Edits one monthly report record of table 810 inside a tab. The constructor and then setObjToGui
 * must run before any save: setObjToGui fixes the record id and builds six sub-panels as tabs,
 * which all share the record, that id and one timestamp. A save runs sindEingabenKorrekt and then
 * setGuiToObj, which writes the id and the head panel's fields into a row that is added to or
 * updated in table 810. The single save button is enabled for new records or by feldeGeaendert,
 * and disabled after each save. formInitialisiert keeps feldeGeaendert inert while the form is
 * built or reloaded.
 */
package welvadex.chart;

import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmTimestamp;
import tmtemplate.tmUtils.TmUtils;

public final class MonatsberichtEditPanel extends JPanel implements InterfacePanel_Edit  {

	Controller controller;
    
    // verweist auf tab und panel, sofern Komponente benutzt wird:
    InterfaceOpenReiter reiter;
    
    /**
     * The record being edited; null means a new report not yet stored, and after the first save it
     * refers to the row that was added.
     */
    DataboxZeile obj; // Beziehung 1-1 zum Panel
    
    /**
     * Stays false until the constructor finishes, and again while SaveButtonListener reloads the
     * sub-panels, so feldeGeaendert ignores changes fired in those phases.
     */
    boolean formInitialisiert = false;
    
    /////////////////////////////////
    
    BerichtKopfPanel kopfPanel;
    TabbedBookPanel zusatzPanel;
    OverviewPanel detailPanel;
    FixedPaymentsPanel notizPanel;
    UnnecessaryExpensesPanel belegePanel;
    BalanceChartPanel anhangPanel;
    
    /**
     * Table that new records are added to and existing ones updated in; MonatsberichtPanel
     * configures its list with the same number, 810.
     */
    int tabelleNummer = 810;
    
    private int ladeStatus = 0;
    
    // ergibt sich entweder ueber setObjToGUI oder ueber Anlegen einer neuen ID:
    private int id;
    
    /**
     * Creates new form MonatsberichtEditPanel
     */
    public MonatsberichtEditPanel(Controller controller, JournalPanel reiter, DataboxZeile obj) {
        // initComponents runs first because it creates speichernButton, whose built-in "Speichern"
        // text is replaced below once the controller is assigned.
        initComponents();
        
        this.controller = controller;
        this.reiter = reiter;
        this.obj = obj;
        
        ///////////////
        
        speichernButton.setText(this.controller.s("speichern"));
        
        // Set last, so that field changes reported while the form is still being filled do not
        // enable saving.
        formInitialisiert = true;
    }

    //////////
	
    public final String getPanelTitelEdit() {
    	// Edit tabs and new tabs are titled by the same rule.
    	return getPanelTitelNew();
    }

    public final String getPanelTitelNew() {
    	
    	// Without a record the title is the controller text for a new report. Otherwise it is the
    	// month name for the number in column 4, a space and the column 5 text, so column 4
    	// holding "3" yields what TmUtils.getMonatName returns for 3, followed by the year column.
    	if (obj==null) {
    		return controller.s("neues_monatsbericht");
    	} else {
    		// Monat (Spalte 4) und Jahr (Spalte 5) zum Erkennen:
    		
    		int monat = TmUtils.pars(obj.get(4) ,0);
    		String rt = TmUtils.getMonatName(controller, monat) + " " + obj.get(5);
    		
    		return rt;
    	}
    	
    }

    //////////////////
    
    public final void setObjToGui(DataboxZeile objNew) {
		
        // A new record takes its id from a fresh DTO of the controller; an existing record keeps
        // its own id. This method must run before any save, because setGuiToObj and
        // SaveButtonListener use the sub-panels it creates.
        if (objNew==null) {
        	this.id = controller.newDto().getId();

        	// wenn neu, dann ist initial ein Speichern moeglich:
        	speichernButton.setEnabled(true);
        } else {
            this.id = objNew.getId();
        }

        /////////
        
        String now = TmTimestamp.getCurTimeStamp();
        
        // Panels instanziieren:
        
        kopfPanel = new BerichtKopfPanel(controller, this, obj, id, now);
        // Tabs appear in the order they are added, head first. Each sub-panel is built with the
        // field obj rather than objNew, the id chosen above and the one timestamp now.
        tabs.add(BerichtKopfPanel.title, kopfPanel);
        
        zusatzPanel = new TabbedBookPanel(controller, this, obj, id, now);
        tabs.add(TabbedBookPanel.category, zusatzPanel);
        
        detailPanel = new OverviewPanel(controller, this, obj, id, now);
        tabs.add(OverviewPanel.geldkontenLabel, detailPanel);
        
        notizPanel = new FixedPaymentsPanel(controller, this, obj, id, now);
        tabs.add(FixedPaymentsPanel.titel, notizPanel);
        
        belegePanel = new UnnecessaryExpensesPanel(controller, this, obj, id, now);
        tabs.add(UnnecessaryExpensesPanel.unnecessaryTitle, belegePanel);
        
        anhangPanel = new BalanceChartPanel(controller, this, obj, id, now);
        tabs.add(BalanceChartPanel.title, anhangPanel);
        
    }    
    
    /**
     * Writes the id into the given row only when it is nonzero, then writes the head panel's
     * fields; the other five panels write nothing here. kopfPanel must already exist, so
     * setObjToGui has to have run.
     */
    @Override
	public final void setGuiToObj(DataboxZeile obj) {

        // nur bei vergebener ID bzw. nach vorausgegangenem Speichern:
        if (this.id!=0) obj.setId(id);
        
        kopfPanel.guiToObj(obj);
        
    }
    
    /**
     * Returns false as soon as the head panel rejects its input. Otherwise a new
     * FehlerMeldungController decides; when it reports errors, its messages are shown before false
     * is returned, so callers only need to stop.
     */
    @Override
	public final boolean sindEingabenKorrekt() {
        
        // Validierung: false=inkorrekt
        
        if (kopfPanel.isEingabeKorrekt()==false) return false;
        
        ////////////
        
        // toString bestimmen, dann die Popups zeigen:
        FehlerMeldungController meldung = new FehlerMeldungController(controller);
        
        if (meldung.istFehlerhaft())   {
            
            meldung.showFehlermeldung();
            
            return false;
        } else {
            return true;
        }
        
    }
    
    @Override
	public final JPanel getPanel() {
        return this;
    }    
    
    /**
     * Returns true exactly when the save button is disabled. That is the state right after a save,
     * or for an existing record that has not been changed yet.
     */
    @Override
	public final boolean tabEscFragen() {
    	
    	boolean rt = false;
    	
    	// true, wenn der Speichern-Button inaktiv ist:
    	if (speichernButton.isEnabled()==false) rt=true;
        
    	return rt;
    }
    
    @Override
	public final String tabFrageTitle() {
        return controller.s("bestaetigung");
    }    
    
    @Override
	public final String tabFrageMess() {
        return controller.s("moechten_sie_die_vorgenommenen_aenderungen_speichern");
    }    
    
    /**
     * Validates, inserts a fresh DTO or updates obj in table 810, refreshes the list through
     * reiter and disables the save button. Returns false only when validation fails.
     */
    @Override
	public final boolean tabEscClickSave() {
        
        // Daten konsistent?
        if (this.sindEingabenKorrekt() == false) return false;

                // DSatz nur im NEU-Modus anlegen:
                if (obj==null) {

                    DataboxZeile neuObj = controller.newDto();
                    setGuiToObj(neuObj);

                    controller.getData().add(tabelleNummer, neuObj);
                    // obj now points at the added row, so the next save takes the update branch
                    // instead of adding a second row.
                    obj = neuObj;
                    
                } else {
                    setGuiToObj(obj);
                    
                    controller.getData().updateTabelle(tabelleNummer, obj);                    
                } 

        // Tabelle aktualisieren:
        reiter.refreshTabelle(null);

        // Stays disabled until feldeGeaendert(0) reports another change.
        speichernButton.setEnabled(false);


        // keine Fehler:
        return true;
        
    }
    
    @Override
	public final void tabEscClickCancel() {
        
    }
    
    /**
     * Change code 0 enables saving. Code 1 renames the tab with the current title when a tab host
     * exists. Any other code has no effect.
     */
    @Override
	public final void feldeGeaendert(int c) {
        
        // Sobald was geaendert wurde, kann gespeichert werden:
        if (this.formInitialisiert==false) return;
        
        if (c==0) this.speichernButton.setEnabled(true);
        
        if (c==1) {
        	// Titel geaendert > reiter neu zeichnen:
        	if (reiter!=null)
                reiter.refreshTabName(getPanel(), getPanelTitelEdit());
        };
        
    }
    
    @Override
	public final boolean isFormInitialisiert() {
        return formInitialisiert;
    }

    /**
     * Closing is left to the tab host; reiter is dereferenced directly here, so it must be
     * non-null.
     */
    @Override
	public final void tabClose(int newOrEdit) {
    	reiter.tabClose(newOrEdit);
    }

    //////////
    
    public final DataboxZeile getObj() {
        return obj;
    }    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        tabs = new javax.swing.JTabbedPane();
        speichernButton = new javax.swing.JButton();

        speichernButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/save 24-24.png"))); // NOI18N
        speichernButton.setText("Speichern");
        // The button starts disabled; setObjToGui enables it for a new record, and
        // feldeGeaendert(0) enables it after an edit.
        speichernButton.setEnabled(false);
        // Clicks run SaveButtonListener, which reads and changes this panel's package-visible
        // fields.
        speichernButton.addActionListener(new SaveButtonListener(this));

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 929, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(speichernButton)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(speichernButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(tabs, javax.swing.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE))
        );
    }// </editor-fold>                        

	/////////////////
	
    @Override
	public void setEnterKeyListener(IListener listener) {
	}

	

    // Variables declaration - do not modify                     
    javax.swing.JButton speichernButton;
    private javax.swing.JTabbedPane tabs;
    // End of variables declaration                   
}
