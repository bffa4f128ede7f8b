package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's relay300 handler.
 */
final class ActionRelay300 implements ActionListener {
	private BuchungPanel owner;

	ActionRelay300(BuchungPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.relay300ActionPerformed(e);
	}
}

// ========== End of source code ==========
