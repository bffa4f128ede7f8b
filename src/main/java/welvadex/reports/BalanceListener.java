/*
 * Reloads the owning MonthlyTrendPanel on any action event; that panel registers it on its balance
 * check box.
 */
package welvadex.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BalanceListener
        implements ActionListener
{
  private MonthlyTrendPanel owner;

  BalanceListener(MonthlyTrendPanel owner)
  {
    this.owner = owner;

  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.reload();
  }
}
