/*
 * Key-release listener on the amount field of TransactionEditPanel; its handler reads the key code
 * and changes no state.
 */
package welvadex.booking;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class AmountKeyListener extends KeyAdapter {
    private TransactionEditPanel panel;

    AmountKeyListener(TransactionEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void keyReleased(KeyEvent evt) {
        evt.getKeyCode();
    }
}
