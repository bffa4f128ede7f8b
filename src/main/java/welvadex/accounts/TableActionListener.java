package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TableActionListener implements ActionListener {
    private BuchungPanel panel;

    TableActionListener(BuchungPanel buchungPanel) {
        this.panel = buchungPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent actionEvent) {
        // Forwards the event to a static handler on BuchungPanel, together with the owning panel.
        BuchungPanel.buttonActionPerformed(this.panel, actionEvent);
    }
}
