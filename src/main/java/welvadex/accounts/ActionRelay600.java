package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's relay600 handler.
 */
final class ActionRelay600 implements ActionListener {
	private BuchungPanel owner;

	ActionRelay600(BuchungPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.relay600ActionPerformed(e);
	}
}

// ========== End of source code ==========
