package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the panel's cbJahr handler.
 */
final class ActionForwarder200 implements ActionListener {
	private LedgerPanel panel;
	ActionForwarder200(LedgerPanel panel){this.panel = panel;}
	public final void actionPerformed(ActionEvent evt) {panel.cbJahr(evt);	}}
