package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the panel's general listener handler.
 */
final class ActionForwarder400 implements ActionListener {
	private LedgerPanel panel;
	ActionForwarder400(LedgerPanel panel){this.panel = panel;}
	public final void actionPerformed(ActionEvent evt) { panel.listener(evt); }}
