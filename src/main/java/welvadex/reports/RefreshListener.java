/*
 * Reloads the owning MonthlyTrendPanel on any action event; registered on its refresh button, it
 * redraws the chart from the current inputs.
 */
package welvadex.reports;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener
        implements ActionListener
{
  private MonthlyTrendPanel owner;

  RefreshListener(MonthlyTrendPanel owner)
  {
    this.owner = owner;

  }

  @Override
  public final void actionPerformed(ActionEvent e)
  {
    owner.reload();
  }
}
