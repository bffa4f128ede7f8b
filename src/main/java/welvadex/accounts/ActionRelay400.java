package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's relay400 handler.
 */
final class ActionRelay400 implements ActionListener {
	private BuchungPanel owner;

	ActionRelay400(BuchungPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.relay400ActionPerformed(e);
	}
}

// ========== End of source code ==========
