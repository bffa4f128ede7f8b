/*
 * Opens a KontoanpassungDialog for the GeldkontoPanel it was built with, passing that panel's
 * controller, column 5 of its current row and its balance field.
 */
package welvadex.konten.geldkonto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AnpassenActionListener implements ActionListener {

    private GeldkontoPanel panel;

    AnpassenActionListener(GeldkontoPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        KontoanpassungDialog dlg = new KontoanpassungDialog(panel.controller, panel.zeile.get(5), panel.kontostandField);
        dlg.setVisible(true);
    }
}
