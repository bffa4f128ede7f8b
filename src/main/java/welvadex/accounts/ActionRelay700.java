package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's relay700 handler.
 */
final class ActionRelay700 implements ActionListener {
	private BuchungPanel owner;

	ActionRelay700(BuchungPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.relay700ActionPerformed(e);
	}
}

// ========== End of source code ==========
