package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's relay500 handler.
 */
final class ActionRelay500 implements ActionListener {
	private BuchungPanel owner;

	ActionRelay500(BuchungPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.relay500ActionPerformed(e);
	}
}

// ========== End of source code ==========
