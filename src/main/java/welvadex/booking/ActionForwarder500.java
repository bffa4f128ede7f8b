package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the panel's filterListener handler.
 */
final class ActionForwarder500 implements ActionListener {
	private LedgerPanel panel;
	ActionForwarder500(LedgerPanel panel){this.panel = panel;}
	public final void actionPerformed(ActionEvent evt) {panel.filterListener(evt);}}
