package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the panel's add handler.
 */
final class ActionForwarder800 implements ActionListener {
	private LedgerPanel panel;
	ActionForwarder800(LedgerPanel panel){this.panel = panel;}
	public final void actionPerformed(ActionEvent evt) {panel.add(evt);}}
