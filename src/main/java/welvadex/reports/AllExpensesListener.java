/*
 * Reloads the owning MonthlyTrendPanel on any action event; that panel registers it on its
 * all-expenses check box.
 */
package welvadex.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllExpensesListener
        implements ActionListener
{
  private MonthlyTrendPanel owner;

  AllExpensesListener(MonthlyTrendPanel owner)
  {
    this.owner = owner;

  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.reload();
  }
}
