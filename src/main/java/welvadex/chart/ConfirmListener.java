/*
 * Turns each row of table 812 into a new row of table 800 and collects the column 0 value of every
 * source row. It passes those values to SummaryUpdater.updateDates, then hides the dialog and
 * refreshes the table of MainFrame's getZahlungTab.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import welvadex.gui.MainFrame;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmTimestamp;

final class ConfirmListener implements ActionListener {
  private PaymentDialog dialog;

  //region >initialisierung
  /**
   * Initialisiere.
   *
   * @param paymentDialog der payment dialog
   */
  ConfirmListener(PaymentDialog paymentDialog) {
    this.dialog = paymentDialog;
  }
  //endregion

  @Override
  public final void actionPerformed(ActionEvent e) {
    List<String> dateList = new ArrayList<>();
    // Column mapping: source columns 1 to 4 go to 4 to 7, column 0 to 8, column 7 to 11 and column
    // 5 to 13. Columns 0 and 2 get the current timestamp, and columns 9, 10 and 12 get fixed
    // values.
    for (DataboxZeile zahlung : this.dialog.controller.getData().getTabelle(812, 0).getZeilen()) {
      DataboxZeile zahlungLoop = this.dialog.controller.newDto();
      zahlungLoop.set(0, TmTimestamp.getCurTimeStamp());
      zahlungLoop.set(2, TmTimestamp.getCurTimeStamp());
      zahlungLoop.set(4, zahlung.get(1));
      zahlungLoop.set(5, zahlung.get(2));
      zahlungLoop.set(6, zahlung.get(3));
      zahlungLoop.set(7, zahlung.get(4));
      zahlungLoop.set(8, zahlung.get(0));
      zahlungLoop.set(9, "J");
      zahlungLoop.set(10, "");
      zahlungLoop.set(11, zahlung.get(7));
      zahlungLoop.set(12, "N");
      zahlungLoop.set(13, zahlung.get(5));
      this.dialog.controller.getData().add(800, zahlungLoop);
      dateList.add(zahlung.get(0));
    }
    try {
      // Called once after the loop with every collected value, duplicates included; an empty table
      // 812 gives an empty array. A failure only shows an error box: rows already added to table
      // 800 stay, and the dialog still closes.
      SummaryUpdater.updateDates(this.dialog.controller, dateList.toArray(new String[dateList.size()]));
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this.dialog.controller.getGui(), "berechneMonatsberichtNeu:\n" + ex.toString(), "Fehler", JOptionPane.ERROR_MESSAGE);
    }
    this.dialog.setVisible(false);
    ((MainFrame) this.dialog.controller.getGui()).getZahlungTab().refreshTable();
  }
}
