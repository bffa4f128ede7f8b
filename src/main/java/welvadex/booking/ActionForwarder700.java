package welvadex.booking;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the action to the panel's cbChart handler.
 */
final class ActionForwarder700 implements ActionListener {
	private LedgerPanel panel;
	ActionForwarder700(LedgerPanel panel){this.panel = panel;}
	public final void actionPerformed(ActionEvent evt) {panel.cbChart(evt);}}
