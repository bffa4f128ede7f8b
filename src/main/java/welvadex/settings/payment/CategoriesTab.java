/*
 * Builds a tabbed panel with an income tab first and an expense tab second. Each tab is a PE_TAB
 * around a Liste whose configuration chooses table 825 or 826 and the list options, and whose edit
 * form is a RecurringPaymentPanel of the matching kind.
 */
package welvadex.settings.payment;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import welvadex.BuchController;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

/**
 * Tab of the standing orders: the lists of the fixed income (table 825) and the fixed expenses
 * (table 826), each edited with a RecurringPaymentPanel.
 */
public final class CategoriesTab extends JPanel {

    /**
     * Static, so every new tab overwrites it with the text for feste_zahlungen.
     */
    public static String title;

    public CategoriesTab(BuchController controller) {
        super(new BorderLayout());
        title = controller.s("feste_zahlungen");
        JTabbedPane tabs = new JTabbedPane();
        // true comes first, so the income tab is added before the expense tab.
        for (boolean income : new boolean[] {true, false}) {
            Liste liste = new Liste(controller, income);
            PE_TAB tab = new PE_TAB(controller, liste, null);
            tab.refreshForm();
            // The tab label is the list name set in the Liste's configuration.
            tabs.add(liste.config.getJtreeName(), tab.getPanel());
        }
        add(tabs);
    }

    /**
     * The list of one table of standing orders; it has no detail to show.
     */
    private static final class Liste extends JPanel implements InterfacePanelEinstellungen_Detail {
        private final Controller controller;
        private final boolean income;
        /**
         * Filled once in the constructor; PE_TAB reads it through getConfig.
         */
        private final PanelEinstellungListeConfig config = new PanelEinstellungListeConfig();

        Liste(Controller controller, boolean income) {
            this.controller = controller;
            this.income = income;
            config.setJtreeName(controller.s(income ? "feste_einnahmen" : "feste_ausgaben"));
            config.setTabelleNummer(income ? 825 : 826);
            config.setTabellenVariante(0);
            // The list hides its second filter, its duplicate button and its detail panel, allows
            // several rows to be selected, and passes 4 to setFeldNoDel.
            config.setFilter2Hide(true);
            config.setMultiSelect(true);
            config.setButtonDublHide(true);
            config.setPanelDetailHide(true);
            config.setFeldNoDel(4);
        }

        @Override
        public InterfacePanel_Edit getPanelEinstellung_Edit() {
            return new RecurringPaymentPanel(controller, null, null, income);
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
        public void setPanelTabelle(PanelEinstellungListe liste) {
        }

        @Override
        public void showDataboxZeile(List<DataboxZeile> zeilen) {
        }
    }
}
