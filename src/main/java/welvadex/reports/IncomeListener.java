/*
 * Reloads the owning MonthlyTrendPanel on any action event; that panel registers it on its
 * income-without-fixed check box.
 */
package welvadex.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class IncomeListener
        implements ActionListener
{
  private MonthlyTrendPanel owner;

  IncomeListener(MonthlyTrendPanel owner)
  {
    this.owner = owner;

  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.reload();
  }
}
