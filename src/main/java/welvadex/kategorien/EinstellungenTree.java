/*
 * Builds the settings tree that the inherited P class displays: a root node holding four groups
 * (general, categories, extras and plugins), each filled with settings panels built on the shared
 * controller. createNodes stores the root in the inherited topTreeNode field and returns it. The
 * constructor only hands its arguments to the superclass. Every node label is looked up through
 * controller.s.
 */
package welvadex.kategorien;

import de.temia.plugins.einstellungen.PanelPlugins;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import welvadex.BuchController;
import welvadex.gui.TreeSettingsOpener;
import welvadex.accounts.BuchungPanel;
import welvadex.booking.TransactionEditPanel;
import welvadex.chart.BerichtKopfPanel;
import welvadex.konten.geldkonto.GeldkontoEditPanel;
import welvadex.settings.payment.RecurringPaymentPanel;

import tmtemplate.einstellungen.MyTreeNode;
import tmtemplate.einstellungen.P;
import tmtemplate.einstellungen.PanelEinstellungenFormate;
import tmtemplate.einstellungen.PanelNummirierung;
import tmtemplate.einstellungen.PanelWaehrung;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.gui.standard.extras.PanelLogEinstellung;

public final class EinstellungenTree extends P {

    @Override
    protected DefaultMutableTreeNode createNodes() {
        topTreeNode = new MyTreeNode(controller.s("einstellungen"));
        MyTreeNode groupNode;
        // allgemein
        groupNode = addEinstellungenPanelGroup(topTreeNode, controller.s("allgemein"));
        addEinstellungenPanelGroup(groupNode, new PanelEinstellungenFormate(controller));
        // Each addItem pairs a label with the prefix key and the number key that the panel owning
        // that kind of record declares as constants, so all six numbering sequences are edited in
        // one panel. The panel is added to the tree only after every item is registered.
        PanelNummirierung nr = new PanelNummirierung(controller);
        nr.addItem(controller.s("einnahmen_und_ausgaben"), TransactionEditPanel.numberPrefixSettingKey, TransactionEditPanel.numberSettingKey);
        nr.addItem(controller.s("monatsberichte"), BerichtKopfPanel.praefixKey, BerichtKopfPanel.nummerKey);
        nr.addItem(controller.s("jahresberichte"), BuchungPanel.praefixEinstellung, BuchungPanel.nummerEinstellung);
        nr.addItem(controller.s("feste_einnahmen"), RecurringPaymentPanel.incomePrefixSetting, RecurringPaymentPanel.incomeNumberSetting);
        nr.addItem(controller.s("feste_ausgaben"), RecurringPaymentPanel.expensePrefixSetting, RecurringPaymentPanel.expenseNumberSetting);
        nr.addItem(controller.s("geldkonten"), GeldkontoEditPanel.praefixEinstellungKey, GeldkontoEditPanel.nummerEinstellungKey);
        addEinstellungenPanelGroup(groupNode, nr);
        addEinstellungenPanelGroup(groupNode, new PanelWaehrung(controller));
        // kategorien
        groupNode = addEinstellungenPanelGroup(topTreeNode, controller.s("kategorien"));
        // Income is listed before expenses.
        addEinstellungenPanelGroup(groupNode, new PE_TAB(controller, new PanelEinnahmenKategorien(controller), null));
        // Both category lists are wrapped in PE_TAB with a null third argument. Their own configs
        // supply the tree name and the table number, so the order of these two calls sets their
        // order in the tree.
        addEinstellungenPanelGroup(groupNode, new PE_TAB(controller, new PanelAusgabenKategorien(controller), null));
        
        // extras
        groupNode = addEinstellungenPanelGroup(topTreeNode, controller.s("extras"));
        addEinstellungenPanelGroup(groupNode, new PanelLogEinstellung(controller));
        // plugins
        groupNode = addEinstellungenPanelGroup(topTreeNode, controller.s("plugins"));
        addEinstellungenPanelGroup(groupNode, new PanelPlugins(controller));
        return topTreeNode;
    }
    
    public EinstellungenTree(BuchController controller, TreeSettingsOpener opener,
            List languages) {
        super(controller, opener, languages);
    }
    
}
