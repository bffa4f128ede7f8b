package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's relay200 handler.
 */
final class ActionRelay200 implements ActionListener {
	private BuchungPanel owner;

	ActionRelay200(BuchungPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.relay200ActionPerformed(e);
	}
}

// ========== End of source code ==========
