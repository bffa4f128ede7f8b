package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the panel's cbZI2 handler.
 */
final class ActionForwarder300 implements ActionListener {
	private LedgerPanel panel;
	ActionForwarder300(LedgerPanel panel){this.panel = panel;}
	public final void actionPerformed(ActionEvent evt) {panel.cbZI2(evt);}}
