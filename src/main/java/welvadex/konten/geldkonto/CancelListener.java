/*
 * Hides the adjustment dialog when its cancel button fires, so no payment row is written and the
 * caller's balance field stays unchanged.
 */
package welvadex.konten.geldkonto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {

    private KontoanpassungDialog dlg;

    CancelListener(KontoanpassungDialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        dlg.setVisible(false);
    }
}
