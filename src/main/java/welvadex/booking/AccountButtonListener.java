/*
 * Opens a DialogEinstellungenDict over a GeldkontoPanel list each time the account button fires.
 * An AccountUpdateListener bound to the same TransactionEditPanel is handed to the dialog, so a
 * row picked there is written into that panel's accountCombo.
 */
package welvadex.booking;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import welvadex.konten.geldkonto.GeldkontoPanel;
import tmtemplate.einstellungen.miListe.DialogEinstellungenDict;
import tmtemplate.einstellungen.miListe.InterfacePanelEinstellungen_Detail;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.einstellungen.miListe.PanelEinstellungListeConfig;

final class AccountButtonListener implements ActionListener {
    private TransactionEditPanel panel;

    AccountButtonListener(TransactionEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        TransactionEditPanel frame = this.panel;
        InterfacePanelEinstellungen_Detail pane = new GeldkontoPanel(frame.controller);
        PanelEinstellungListeConfig config = pane.getConfig();
        // The detail pane and both filters are hidden, table variant 1 is set and the size is
        // fixed at 550 by 600 before the dialog is built from this config.
        config.setPanelDetailHide(true);
        Dimension d = new Dimension(550, 600);
        config.setDialogSize(d);
        config.setFilter1Hide(true);
        config.setFilter2Hide(true);
        config.setTabellenVariante(1);

        // The update listener gets this listener's own panel, so a picked row lands in the editor
        // whose button was pressed.
        DialogEinstellungenDict dialog =  new DialogEinstellungenDict(frame.controller,
                new PE_TAB(frame.controller, pane, null),
                new AccountUpdateListener(frame));
        dialog.setVisible(true);
    }
}
