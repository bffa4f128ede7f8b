package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the panel's optionListener handler.
 */
final class ActionForwarder600 implements ActionListener {
	private LedgerPanel panel;
	ActionForwarder600(LedgerPanel panel){this.panel = panel;}
	public final void actionPerformed(ActionEvent evt) {panel.optionListener(evt);	}}
