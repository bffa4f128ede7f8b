/*
 * Bound to Escape in the dialog's root pane, it hides the adjustment dialog just as cancel does,
 * writing no payment.
 */
package welvadex.konten.geldkonto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EscapeListener implements ActionListener {

    private KontoanpassungDialog dlg;

    EscapeListener(KontoanpassungDialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dlg.setVisible(false);
    }
}
