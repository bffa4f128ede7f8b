/*
 * Hides the payment dialog without changing any data, so the rows it built in table 812 stay as
 * they are.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener {
  private PaymentDialog dialog;

  //region >initialisierung
  /**
   * Initialisiere.
   *
   * @param paymentDialog der payment dialog
   */
  CancelListener(PaymentDialog paymentDialog) {
    this.dialog = paymentDialog;
  }
  //endregion

  @Override
  public final void actionPerformed(ActionEvent e) {
    this.dialog.setVisible(false);
  }
}
