/*
 * Opens a DialogEinstellungenDict over the income or the expense category list when the category
 * button fires, and passes a CategoryUpdateListener so a row picked there is written into the
 * panel's categoryCombo.
 */
package welvadex.booking;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import welvadex.kategorien.PanelAusgabenKategorien;
import welvadex.kategorien.PanelEinnahmenKategorien;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

final class CategoryButtonListener implements ActionListener {
    private TransactionEditPanel panel;

    CategoryButtonListener(TransactionEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TransactionEditPanel frame = this.panel;

        InterfacePanelEinstellungen_Detail pane = null;

        // isIncome is read on every click, so after setObjToGui has reset it from a loaded row,
        // the list that opens follows that row.
        if(frame.isIncome) {
            pane = new PanelEinnahmenKategorien(frame.controller);
        } else {
            pane = new PanelAusgabenKategorien(frame.controller);
        }

        // Unlike the account picker, only the detail pane is hidden here; the filters stay as the
        // pane sets them and no table variant is chosen.
        PanelEinstellungListeConfig config = pane.getConfig();
        config.setPanelDetailHide(true);

        Dimension d = new Dimension(550, 600);
        config.setDialogSize(d);

        DialogEinstellungenDict dialog = new DialogEinstellungenDict(frame.controller,
                new PE_TAB(frame.controller, pane, null),
                new CategoryUpdateListener(frame));
        dialog.setVisible(true);
    }
}
