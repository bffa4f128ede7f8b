/*
 * Edits one annual report row of table 811 in a tabbed form. setObjToGui reserves an id and builds
 * six sub-panels that share the row, that id and one timestamp; only nachweisPanel is asked to
 * write values back into the row. The save button stays disabled until setObjToGui prepares a new
 * row or a sub-panel reports a change of field 0 through feldeGeaendert. Saving validates, inserts
 * or updates the row, recalculates the summaries from January 1 of the row's year, refreshes the
 * hosting tab and reloads every sub-panel. setObjToGui must run before any save, validation or
 * write-back, because those use the sub-panels it creates.
 */
package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import welvadex.chart.PaymentDialog;
import welvadex.chart.SummaryUpdater;
import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.gui.FehlerMeldungController;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmTimestamp;

/**
 * Bearbeitungs-Panel fuer einen Jahresbericht mit mehreren Reitern
 */
public final class JahresberichtEditPanel extends JPanel implements InterfacePanel_Edit {

	Controller controller;
	DataboxZeile zeile;
	/**
	 * Guards feldeGeaendert: while false, field-change callbacks from the sub-panels are ignored,
	 * so loading values into them cannot enable the save button.
	 */
	boolean initialized = false;
	BuchungPanel nachweisPanel;
	BuchPanel buchPanel;
	AccountOverviewPanel accountOverviewPanel;
	BudgetOverviewPanel budgetOverviewPanel;
	ExpensePanel expensePanel;
	MonthlyHistoryPanel monthlyHistoryPanel;
	InterfaceOpenReiter openReiter;
	/**
	 * Table the reports are stored in; JahresberichtPanel configures its list for the same table
	 * number.
	 */
	int tabelleNummer = 811;
	private int tabellenVariante = 0;

	/**
	 * Id stamped onto the row by setGuiToObj; setObjToGui takes it from the edited row or, for a
	 * new report, from a freshly created DTO.
	 */
	private int currentId;

	/**
	 * Builds the save button and layout first and assigns controller, host and row afterwards; the
	 * listener reads these fields only when clicked, so the order does not matter. The sub-panels
	 * are created later, in setObjToGui.
	 */
	public JahresberichtEditPanel(Controller controller, JournalTabPanel openReiter, DataboxZeile zeile) {
		super();
		JButton button;

		tabbedPane = new JTabbedPane();
		button = new JButton();
		button.setIcon(new ImageIcon(getClass().getResource("/save 24-24.png")));
		button.setText("Speichern");
		// Disabled until there is something to save; setObjToGui and feldeGeaendert switch it on.
		button.setEnabled(false);

		button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// btnSaveActionPerformed
				JahresberichtEditPanel panel = JahresberichtEditPanel.this;
				// Invalid input returns before the wait cursor is set, so this path leaves the
				// cursor unchanged.
				if (!panel.sindEingabenKorrekt()) {
					return;
				}

				panel.controller.setCursorWait();

				// A null row means a new report: a fresh DTO is filled from the form, added to
				// table 811 and becomes the edited row, so later saves take the update branch.
				if (panel.zeile == null) {
					// ##NEW_OBJ##
					DataboxZeile z = panel.controller.newDto();

					panel.setGuiToObj(z);
					panel.controller.getData().add(panel.tabelleNummer, z);

					panel.zeile = z;
					// Field 5 holds the year; with day 01 and month 01 it gives January 1 of that
					// year, which is handed to the payment dialog.
					String datum = z.get( 5 );
					Date dvon = TmDatum.getDateFrom_String( "01", "01", datum );

					PaymentDialog pdb = new PaymentDialog( panel.controller, false, dvon );
					// The payment dialog is only reached for a newly created report, not on
					// updates.
					pdb.showIfEntries();
				} else {
					panel.setGuiToObj(panel.zeile);
					panel.controller.getData().updateTabelle(panel.tabelleNummer, panel.zeile);
				}

				String jahr = panel.zeile.get( 5 );
				Date dvon = TmDatum.getDateFrom_String( "01", "01", jahr );
				try {
					// Recalculation runs after both insert and update; if it fails, the error is
					// shown in a dialog and the already stored row stays stored.
					SummaryUpdater.updateMonth( panel.controller, dvon );
				} catch (Exception e1) {
					JOptionPane.showMessageDialog( panel.controller.getGui(), "berechneMonatsberichtNeu:\n" + e1.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
				}

				// Referenz zum Reiter updaten
				panel.openReiter.refreshTabelle(null);
				// The title is rebuilt because a saved new report switches from the "new" label to
				// the year label.
				panel.openReiter.refreshTabName( panel, panel.getPanelTitelNew());

				button.setEnabled(false);

				// Switched off while the sub-panels reload the saved row, so their field-change
				// callbacks cannot re-enable the save button disabled just above.
				panel.initialized = false;

				panel.nachweisPanel.loadZeile(panel.zeile);
				panel.buchPanel.setZeile(panel.zeile);
				panel.accountOverviewPanel.refresh(panel.zeile);
				panel.budgetOverviewPanel.refresh(panel.zeile);
				panel.expensePanel.refresh(panel.zeile);
				panel.monthlyHistoryPanel.setDataRow(panel.zeile);
				panel.initialized = true;

				panel.controller.setCursorDefault();
			}
		});

		// ### LAYOUT

		saveButton = button;

		// The save button sits above the tab pane; the tab pane takes all remaining width and
		// height.
		javax.swing.GroupLayout layout = new javax.swing.GroupLayout( this );
		this.setLayout( layout );
		layout.setHorizontalGroup(
			layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
				.addComponent( tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 929, Short.MAX_VALUE )
				.addGroup(layout.createSequentialGroup()
					.addContainerGap()
					.addComponent( saveButton )
					.addContainerGap( javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE ) )
		);
		layout.setVerticalGroup(
			layout.createParallelGroup( javax.swing.GroupLayout.Alignment.LEADING )
				.addGroup( javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
					.addContainerGap()
					.addComponent( saveButton )
					.addPreferredGap( javax.swing.LayoutStyle.ComponentPlacement.RELATED )
					.addComponent( tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE ) )
		);

		this.controller = controller;
		this.openReiter = openReiter;
		this.zeile = zeile;

		// Replaces the hard-coded label set above with the localized text.
		this.saveButton.setText( this.controller.s("speichern") );

		this.initialized = true;
	}

	@Override
  public String getPanelTitelEdit() {
		return this.getPanelTitelNew();
	}

	/**
	 * Returns the localized "new report" text while no row exists, otherwise the localized word
	 * for year followed by the text of field 5; getPanelTitelEdit returns the same.
	 */
	@Override
  public String getPanelTitelNew() {
		if (this.zeile == null) {
			return controller.s("neues_jahresbericht");
		} else {
			return controller.s("jahr") + " " + this.zeile.get(5);
		}
	}

	/**
	 * For a null argument a DTO is created only to take its id, and saving is enabled at once so
	 * an untouched new report can be stored. The sub-panels receive this.zeile rather than the
	 * argument, plus this panel as parent, the id and one shared timestamp. A second call adds six
	 * more tabs and replaces the sub-panel fields while the earlier tabs remain.
	 */
	@Override
  public void setObjToGui( DataboxZeile z ) {

		if (z == null) {
			// ##NEW_OBJ_2##
			DataboxZeile dz = controller.newDto();
			this.currentId = dz.getId();
			this.saveButton.setEnabled(true);
		} else {
			this.currentId = z.getId();
		}

		String timestamp = TmTimestamp.getCurTimeStamp();

		this.nachweisPanel = new BuchungPanel( this.controller, this, this.zeile, this.currentId, timestamp );
		this.tabbedPane.add( BuchungPanel.allgemeinTitel, this.nachweisPanel);
		
		this.buchPanel = new BuchPanel( this.controller, this, this.zeile, this.currentId, timestamp );
		this.tabbedPane.add( BuchPanel.kategorieTitel, this.buchPanel);
		
		this.accountOverviewPanel = new AccountOverviewPanel(this.controller, this, this.zeile, this.currentId, timestamp);
		this.tabbedPane.add( AccountOverviewPanel.cashAccountsLabel, this.accountOverviewPanel);
		
				
		this.budgetOverviewPanel = new BudgetOverviewPanel(this.controller, this, this.zeile, this.currentId, timestamp);
		this.tabbedPane.add( BudgetOverviewPanel.fixedPaymentsTitle, this.budgetOverviewPanel);
		
		this.expensePanel = new ExpensePanel(this.controller, this, this.zeile, this.currentId, timestamp);
    this.tabbedPane.add( ExpensePanel.unnecessaryExpenseText, this.expensePanel);
    
    this.monthlyHistoryPanel = new MonthlyHistoryPanel(this.controller, this, this.zeile, this.currentId, timestamp);
    this.tabbedPane.add( MonthlyHistoryPanel.chartTitle, this.monthlyHistoryPanel);
    
	} // end setObjToGui

	/**
	 * Stamps the reserved id onto the target when it is non-zero (zero leaves the target's own
	 * id), then lets nachweisPanel write its fields; no other tab writes here.
	 */
	@Override
  public void setGuiToObj( DataboxZeile obj ) {
		if ( this.currentId != 0) {
			obj.setId( this.currentId );
		}
		
		this.nachweisPanel.writeToZeile( obj );
	}

	/**
	 * Two stages: the sub-panel's own check first, then the controller-wide error collector; when
	 * the collector reports errors they are shown and false is returned.
	 */
	@Override
  public boolean sindEingabenKorrekt() {

		// Alle Felder Element fuer Element durchgehen

		if (! this.nachweisPanel.pruefeEingaben() ) {
			return false;
		}

		FehlerMeldungController fm = new FehlerMeldungController( this.controller );
		if (fm.istFehlerhaft()) {
			fm.showFehlermeldung();
			return false;
		}

		return true;
	}

	public JPanel getPanel() {
		return this;
	}

	/**
	 * Returns true only while the save button is disabled, that is when no change is pending; an
	 * enabled button yields false.
	 */
	@Override
  public boolean tabEscFragen() {
		if (this.saveButton.isEnabled() == true) {
			return false;
		} else {
			return true;
		}
	}

	@Override
  public String tabFrageTitle() {
		return controller.s("bestaetigung");
	}

	@Override
  public String tabFrageMess() {
		return controller.s("moechten_sie_die_vorgenommenen_aenderungen_speichern");
	}

	/**
	 * Stores the row like the save button but skips the payment dialog, the summary recalculation,
	 * the tab-title refresh and the reload of the sub-panels. Returns false without storing when
	 * validation fails.
	 */
	@Override
  public boolean tabEscClickSave() {

		// DetailsPanel wurde per ESC geschlossen

		if (!sindEingabenKorrekt()) {
			return false;
		}

		if (zeile == null) {
			// ##NEW_OBJ##
			DataboxZeile z = controller.newDto();

			setGuiToObj(z);
			controller.getData().add(tabelleNummer, z);
			zeile = z;
		} else {
			setGuiToObj( zeile );
			controller.getData().updateTabelle( tabelleNummer, zeile );
		}

		// Referenz zum Reiter updaten
		this.openReiter.refreshTabelle( null );
		this.saveButton.setEnabled( false );
		
		return true;
		} // end public boolean tabEscClickSave(){

	/**
	 * Leaves the row untouched; edits reach it only through setGuiToObj.
	 */
	@Override
  public void tabEscClickCancel() {
	}

	/**
	 * Field 0 enables saving and field 1 refreshes the host's tab title; any other number changes
	 * nothing. Calls made before initialized is true are dropped.
	 */
	@Override
  public void feldeGeaendert( int feldNo ) {

		// solange initialisieren nicht abgeschlossen ist, muss
		// der Save-Button deaktiviert sein
		if (initialized == false) {
			return;
		}

		if ( feldNo == 0 ) {
			this.saveButton.setEnabled( true );
		}

		// updateText
		if ( feldNo == 1 ) {
			if ( this.openReiter != null) {
				// titel in jtree updaten
				String titelNeu = this.getPanelTitelEdit();
				this.openReiter.refreshTabName( this.getPanel(), titelNeu);
			}
		}
	} // public void feldeGeaendert(

	@Override
  public boolean isFormInitialisiert() {
		return this.initialized;

	}

	@Override
  public void tabClose( int nm ) {
		openReiter.tabClose( nm );
	}

	/**
	 * Returns null for a new report until its first save assigns the row.
	 */
	@Override
  public DataboxZeile getObj() {
		return this.zeile;
	}

	@Override
  public void setEnterKeyListener( IListener listener ) {
		// das ist ein TAB => nicht drin
	}

  javax.swing.JButton saveButton;
  private javax.swing.JTabbedPane tabbedPane;

}
