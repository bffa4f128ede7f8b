package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the panel's ok handler.
 */
final class ActionForwarder100 implements ActionListener {
	private LedgerPanel panel;
	ActionForwarder100(LedgerPanel panel){this.panel = panel;}
	public final void actionPerformed(ActionEvent evt) {panel.ok(evt);}}
