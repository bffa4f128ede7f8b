package welvadex.konten.geldkonto;

import java.awt.BorderLayout;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;

import welvadex.BuchController;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.tmUtils.TmBetrag;

/**
 * Maske (Karteikarte) zur Pflege der Geldkonten.<p> Kern ist ein PE_TAB-Element aus <code>tmTemplate</code>
 * mit dem GeldkontoPanel als Editor.
 */
public final class KontenPanel extends JPanel {

    /**
     * Titel.
     */
    public static String kontenTitel;
    /**
     * Link zum Controller.
     */
    private Controller controller;
    /**
     * Flag für die formulareigene Listener.<p>Diese Flag ist erst true wenn alles im Formular initialisiert ist.
     */
    private boolean formInitialisiert = false;
    private JPanel tabellenPanel;

    /**
     * Konstruktor.
     *
     * @param controller Link zum Controller
     */
    public KontenPanel(BuchController controller) {
        /** JPanel */
        tabellenPanel = new JPanel();        
        GroupLayout layout = new GroupLayout(tabellenPanel);
        tabellenPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addGap(0, 400, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addGap(0, 300, Short.MAX_VALUE));
        /** KontenForm */
        GroupLayout layout2 = new GroupLayout(this);
        setLayout(layout2);
        layout2.setHorizontalGroup(
                layout2.createParallelGroup(Alignment.LEADING)
                .addComponent(tabellenPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout2.setVerticalGroup(
                layout2.createParallelGroup(Alignment.LEADING)
                .addComponent(tabellenPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );        
    
        /** Vorbereitungen. */
        this.controller = controller;
        // A static title, so every new KontenPanel overwrites it for all users of the field.
        kontenTitel = this.controller.s("geldkonten");
        /** Editor-Objekt für das Element anlegen. */
        GeldkontoPanel ep = new GeldkontoPanel(this.controller);
        /** PE-Element anlegen. */
        PE_TAB pet = new PE_TAB(this.controller, ep, null);
        pet.refreshForm();
        /** Einfügen in das Formular. */
        tabellenPanel.setLayout(new BorderLayout());
        tabellenPanel.removeAll();
        tabellenPanel.add(pet.getPanel());
        tabellenPanel.repaint();
        tabellenPanel.updateUI();
        tabellenPanel.paintAll(tabellenPanel.getGraphics());
        // Fertig.
        formInitialisiert = true;
    }

    /**
     * Errechnet einen Kontostand.
     *
     * @param controller Link zum Controller
     * @param kontoName  Zu berechnenden Geldkonto
     *
     * @return Kontostand als TmBetrag
     */
    public static TmBetrag berechneKontostand(Controller controller, String kontoName) {
        TmBetrag kontostand = new TmBetrag();
        // Scans every payment in table 800; the result depends only on rows whose account name in
        // column 7 matches exactly.
        for (DataboxZeile zeile : controller.getData().getTabelle(800, 0).getZeilen()) {
            if (!zeile.get(7).equals(kontoName)) {
                continue; // Weiter bei kontoName.
            }
            // Unparsable amounts are taken without an exception, and the sign is then forced from
            // column 11.
            TmBetrag b = TmBetrag.parseDbToTmbetrag_OhneException(zeile.get(5));
            // Only "J" counts as income; any other value, including "N", is treated as an expense.
            if (zeile.get(11).equals("J")) {
                // Einnahme.
                b.setZeichen(1);
            } else {
                // Ausgabe.
                b.setZeichen(-1);
            }
            kontostand = kontostand.plus(b);
        }
        return kontostand;
    }
}
