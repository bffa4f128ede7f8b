/*
 * Modal dialog that proposes payments built from rows of tables 825 and 826. The constructor
 * clears table 812 and refills it with one row per matching source row, dated by the retroactive
 * flag and the given date. It then binds the visible table to table 812 through TmTabelle.
 * showIfEntries shows the dialog only when rows were produced; ConfirmListener reads table 812
 * through the package-level controller field, and CancelListener just hides the dialog.
 */
package welvadex.chart;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;

public final class PaymentDialog extends JDialog {
  private boolean initialized;
  private TabellenModell tableModel;
  private PanelEinstellungListe_Filter_BenDef filterPanel;
  /**
   * Package-private so that ConfirmListener, which receives this dialog, can reach the data
   * through it.
   */
  Controller controller;
  private boolean retroactive;
  private Date date;

  public PaymentDialog(Controller controller, boolean retroactive, Date date) {
    // The owner is the controller's GUI, and passing true makes the dialog modal.
    super(controller.getGui(), true);
    //Variablendefinition
    this.initialized = false;
    this.label = new JLabel();
    this.scrollPane = new JScrollPane();
    this.table = new JTable();
    this.cancelButton = new JButton();
    this.confirmButton = new JButton();
    this.settingsButton = new JButton();
    //Formular
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    this.label.setText("Folgende Zahlungen können erzeugt werden:");
    // Placeholder model with four rows of null cells; the same table is later handed to
    // TmTabelle.setTabMod.
    this.table.setModel(new javax.swing.table.DefaultTableModel(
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
    this.table.setRowHeight(20);
    this.scrollPane.setViewportView(table);

    this.cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/cancel_24.png"))); // NOI18N
    this.cancelButton.setText("Zahlungen nicht erzeugen");
    this.cancelButton.addActionListener(new CancelListener(this));

    this.confirmButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/copy 24-24.png"))); // NOI18N
    this.confirmButton.setText("Zahlungen erzeugen");
    this.confirmButton.addActionListener(new ConfirmListener(this));

    this.settingsButton.setText("Einstellungen");

    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(this.scrollPane)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(this.label)
                        .addGap(0, 627, Short.MAX_VALUE))
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(this.settingsButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(this.confirmButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.cancelButton)))
                .addContainerGap())
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(this.label)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(this.scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 378, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(this.cancelButton)
                    .addComponent(this.confirmButton)
                    .addComponent(this.settingsButton))
                .addContainerGap())
    );
    pack();
    this.controller = controller;
    this.retroactive = retroactive;
    this.date = date;

    //Frame-Position
    Toolkit t = Toolkit.getDefaultToolkit();
    Dimension screenSize = t.getScreenSize();
    // Must come after pack(), which sets the size; a 1920 pixel wide screen and an 800 pixel wide
    // dialog give x = 560.
    setLocation((screenSize.width - getWidth()) / 2, (screenSize.height - getHeight()) / 2);

    //Label-Text
    label.setText(this.controller.s("folgende_zahlungen_koennen_erzeugt_werden"));
    // These lookups replace the fixed German texts set above, so the visible texts come from
    // controller.s.
    settingsButton.setText(this.controller.s("einstellungen"));
    cancelButton.setText(this.controller.s("zahlungen_nicht_erzeugen"));
    confirmButton.setText(this.controller.s("zahlungen_erzeugen"));

    //Zahlungen auslesen
    for (int i = this.controller.getData().getTabelle(812, 0).getZeilen().size() - 1; i >= 0; i--) {
      // Removing from the last index down leaves every index still to be visited unchanged.
      // Emptying the table first keeps a new dialog from showing earlier proposals.
      DataboxZeile zeileHelp = (DataboxZeile) this.controller.getData().getTabelle(812, 0).getZeilen().get(i);
      this.controller.getData().remove(812, zeileHelp);
    }
    // Retroactive mode takes rows whose column 5 is "0" and dates them in the month of the given
    // date. Otherwise it takes rows with "1" and uses the month in column 11 within the given
    // date's year.
    if (this.retroactive) {
      for (DataboxZeile dauerauftrag : this.controller.getData().getTabelle(825, 0).getZeilen()) {
        if (dauerauftrag.get(5).equals("0")) {
          DataboxZeile zahlung = this.controller.newDto();
          zahlung.set(0, buildDbDate(this.date, dauerauftrag.get(10)));
          zahlung.set(1, dauerauftrag.get(4));
          zahlung.set(2, dauerauftrag.get(7));
          zahlung.set(3, dauerauftrag.get(8));
          zahlung.set(4, dauerauftrag.get(9));
          zahlung.set(5, this.controller.s("einnahme"));
          zahlung.set(6, dauerauftrag.get(13));
          // Rows from table 825 carry the einnahme text and flag "J"; rows from table 826 below
          // get the ausgabe text, "N" and an amount with sign -1.
          zahlung.set(7, "J");
          this.controller.getData().add(812, zahlung);
        }
      }
      for (DataboxZeile dauerauftrag : this.controller.getData().getTabelle(826, 0).getZeilen()) {
        if (dauerauftrag.get(5).equals("0")) {
          DataboxZeile zahlung = this.controller.newDto();
          zahlung.set(0, buildDbDate(this.date, dauerauftrag.get(10)));
          zahlung.set(1, dauerauftrag.get(4));
          // The amount in column 7 is parsed, its sign is set to -1 with setZeichen, and it is
          // written back to column 2 in database form.
          TmBetrag tmBetrag = TmBetrag.parseDbToTmbetrag_OhneException(dauerauftrag.get(7));
          tmBetrag.setZeichen(-1);
          zahlung.set(2, tmBetrag.getTmbetragToDb());
          zahlung.set(3, dauerauftrag.get(8));
          zahlung.set(4, dauerauftrag.get(9));
          zahlung.set(5, this.controller.s("ausgabe"));
          zahlung.set(6, dauerauftrag.get(13));
          zahlung.set(7, "N");
          this.controller.getData().add(812, zahlung);
        }
      }
    }
    else {
      for (DataboxZeile dauerauftrag : this.controller.getData().getTabelle(825, 0).getZeilen()) {
        if (dauerauftrag.get(5).equals("1")) {
          DataboxZeile zahlung = this.controller.newDto();
          // Column 10 supplies the day and column 11 the month; see buildDate.
          zahlung.set(0, buildDate(this.date, dauerauftrag.get(10), dauerauftrag.get(11)));
          zahlung.set(1, dauerauftrag.get(4));
          zahlung.set(2, dauerauftrag.get(7));
          zahlung.set(3, dauerauftrag.get(8));
          zahlung.set(4, dauerauftrag.get(9));
          zahlung.set(5, this.controller.s("einnahme"));
          zahlung.set(6, dauerauftrag.get(13));
          zahlung.set(7, "J");
          this.controller.getData().add(812, zahlung);
        }
      }
      for (DataboxZeile dauerauftrag : this.controller.getData().getTabelle(826, 0).getZeilen()) {
        if (dauerauftrag.get(5).equals("1")) {
          DataboxZeile zahlung = this.controller.newDto();
          zahlung.set(0, buildDate(this.date, dauerauftrag.get(10), dauerauftrag.get(11)));
          zahlung.set(1, dauerauftrag.get(4));
          TmBetrag tmBetrag = TmBetrag.parseDbToTmbetrag_OhneException(dauerauftrag.get(7));
          tmBetrag.setZeichen(-1);
          zahlung.set(2, tmBetrag.getTmbetragToDb());
          zahlung.set(3, dauerauftrag.get(8));
          zahlung.set(4, dauerauftrag.get(9));
          zahlung.set(5, this.controller.s("ausgabe"));
          zahlung.set(6, dauerauftrag.get(13));
          zahlung.set(7, "N");
          this.controller.getData().add(812, zahlung);
        }
      }
    }

    //Table Load
    JTable tabGui = this.table;
    String addEntry = this.controller.s("ausgabe_hinzufuegen");
    String delEntry = this.controller.s("loeschen");
    String editEntry = this.controller.s("aendern");
    JButton settingsButton = this.settingsButton;
    String settingsButtonT = this.controller.s("einstellungen");
    // Window 812, tab 0 is the table the loops above filled, so the dialog lists exactly those
    // rows.
    int fenster = 812;
    int tabnr = 0;
    this.filterPanel = new PanelEinstellungListe_Filter_BenDef(this.controller);
    this.tableModel = TmTabelle.setTabMod(this.controller, fenster, tabnr, tabGui, this.filterPanel);
    //Buttons und Popup definieren
    TmTabelle.initEinstPopup(this.controller, settingsButton, fenster, tabnr, this.tableModel, tabGui);
    // Second call without a button. Its returned popup is what setBE_und_DoppelClick gets,
    // together with the settings button and the localized entry texts.
    JPopupMenu popupAuswahlliste = TmTabelle.initEinstPopup(this.controller, null, fenster, tabnr, this.tableModel, tabGui);
    TmTabelle.setBE_und_DoppelClick(tabGui, popupAuswahlliste, null, addEntry, null, delEntry, null, editEntry, settingsButton, settingsButtonT);
    this.initialized = true;
  }

  /**
   * Builds the first day of the given month in dateHelp's year, then lets buildDbDate set the day.
   * For month "02" and des "31", the day is capped to the last day that buildDbDate computes for
   * that month.
   */
  private String buildDate(Date dateHelp, String des, String month) {
    Date dateDB = TmDatum.getDateFrom_String("01", month, TmDatum.getYYYY_ausDate(dateHelp));
    return buildDbDate(dateDB, des);
  }

  // day of month from des, capped at the month's last day
  private static String buildDbDate(Date date, String des) {
    int day = TmUtils.pars(des, 1);
    int lastDay = TmDatum.getDD_int_ausDate(TmDatum.getLastMonthDate(date));
    // If des is 31 and lastDay is 30, day becomes 30; values at or below lastDay pass unchanged.
    if (lastDay < day) {
      day = lastDay;
    }
    // day + "" turns the int into the day string for getDateFrom_String, with month and year taken
    // from date.
    Date dateHelp = TmDatum.getDateFrom_String(day + "", TmDatum.getMM_ausDate(date), TmDatum.getYYYY_ausDate(date));
    return TmDatum.dateToDb(dateHelp);
  }

  public final void showIfEntries() {
    // With no proposed rows the dialog is never shown, so the caller carries on at once. Because
    // the dialog is modal, setVisible otherwise returns only after a listener hides it.
    if (!this.controller.getData().getTabelle(812, 0).getZeilen().isEmpty()) {
      this.setVisible(true);
    }
  }

  /**
   * Palette Elemente
   */
  private JButton cancelButton;
  private JButton confirmButton;
  private JButton settingsButton;
  private JTable table;
  private JLabel label;
  private JScrollPane scrollPane;
}
