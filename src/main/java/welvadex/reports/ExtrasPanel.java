/*
 * Hosts a tab pane that fills the whole panel and holds two tabs, a PanelLog and a
 * MonthlyTrendPanel. Callers can bring either tab to the front with showLog or showTrend.
 */
package welvadex.reports;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import welvadex.BuchController;

import tmtemplate.gui.standard.extras.PanelLog;

public final class ExtrasPanel
    extends JPanel
{
  /**
   * Static, so every constructor run overwrites it with the controller's localized text and all
   * instances share the last value.
   */
  public static String title = "Extras";

  /** Der Controller **/
  private BuchController
          controller;

  /** Kennung, ob dieses Objekt einsatzbereit ist **/
  private boolean
          ready;

  /**
   * The controller must be stored before the title and the child panels use it, and ready turns
   * true only once both tabs exist.
   */
  public ExtrasPanel(BuchController c)
  {
    ready = false;

    //@formatter:off
    tabs = new JTabbedPane();

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
    );
    //@formatter:on

    controller = c;
    title = controller.s("extras");

    logPanel = new PanelLog(controller);
    tabs.add(PanelLog.K_NAME, logPanel);

    // Constructing the trend panel is what sets its static title, so it must come before the next
    // line reads that title as the tab text.
    trendPanel = new MonthlyTrendPanel(controller);
    tabs.add(MonthlyTrendPanel.title, trendPanel);

    ready = true;

  } // constructor

  private PanelLog logPanel;
  private MonthlyTrendPanel trendPanel;

  // Variablen zur Gui
  private JTabbedPane tabs;

  /**
   * setSelectedComponent accepts only a component already in the tab pane, so this relies on the
   * constructor having added logPanel.
   */
  public final void showLog()
  {
    tabs.setSelectedComponent(logPanel);
  }

  public final void showTrend()
  {
    tabs.setSelectedComponent(trendPanel);
  }

} // class ExtrasPanel
