package welvadex.accounts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the panel's relay100 handler.
 */
final class ActionRelay100 implements ActionListener {
	private BuchungPanel owner;

	ActionRelay100(BuchungPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.relay100ActionPerformed(e);
	}
}

// ========== End of source code ==========
