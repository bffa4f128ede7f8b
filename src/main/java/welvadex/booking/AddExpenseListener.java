package welvadex.booking;

/**
 * Erster Listener des Buttons "Ausgabe"; ohne eigene Aktion.
 */
final class AddExpenseListener implements java.awt.event.ActionListener {
    private LedgerPanel panel;
    
	/**
	 * The reference to the panel is stored but never read.
	 */
	AddExpenseListener(LedgerPanel owner) {this.panel =owner;}
	@Override
    public final void actionPerformed(java.awt.event.ActionEvent evt) {
    }
}
