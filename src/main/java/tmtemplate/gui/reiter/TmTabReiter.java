package tmtemplate.gui.reiter;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;

/**
 * Edit forms in closable tabs, one tab per row. The list of open forms holds them in the order of
 * their tabs, which start at the offset.
 */
public final class TmTabReiter {

  /** Opens the form on the row in a new tab, or selects the tab already open on that row. */
  public static void openTab(Controller controller, DataboxZeile zeile, List offen, JTabbedPane tabs,
      InterfacePanel_Edit panel, int offset) {
    // A null row stands for a new object, so it always gets a new tab.
    if (zeile != null) {
      for (int i = 0; i < offen.size(); i++) {
        // Compares by identity: only the same row object counts as already open.
        if (((InterfacePanel_Edit) offen.get(i)).getObj() == zeile) {
          // List index plus offset equals tab index only while the list and the tabs stay in step.
          tabs.setSelectedIndex(i + offset);
          return;
        }
      }
    }
    // The form is filled before its tab is added.
    panel.setObjToGui(zeile);
    offen.add(panel);
    tabs.add(zeile == null ? panel.getPanelTitelNew() : panel.getPanelTitelEdit(), panel.getPanel());
    // The tab's index is looked up, since add may not have placed it last.
    int index = tabs.indexOfComponent(panel.getPanel());
    tabs.setTabComponentAt(index, kopf(controller, tabs, panel));
    tabs.setSelectedIndex(index);
  }

  /** The tab's head: its title and a button that closes it, asking first as the form says. */
  private static JPanel kopf(Controller controller, JTabbedPane tabs, InterfacePanel_Edit panel) {
    JPanel kopf = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
    kopf.setOpaque(false);
    // The label reads the title each time it paints, so refreshTabName's changes show at once.
    // Once the tab is gone it shows "".
    kopf.add(new JLabel() {
      @Override
      public String getText() {
        int index = tabs.indexOfComponent(panel.getPanel());
        return index < 0 ? "" : tabs.getTitleAt(index);
      }
    });
    JButton schliessen = new JButton("x");
    schliessen.setBorder(null);
    schliessen.setContentAreaFilled(false);
    schliessen.addActionListener(e -> {
      // When tabEscFragen is true, the tab closes without asking.
      if (!panel.tabEscFragen()) {
        int antwort = JOptionPane.showConfirmDialog(controller.getGui(), panel.tabFrageMess(), panel.tabFrageTitle(),
            JOptionPane.YES_NO_CANCEL_OPTION);
        // Yes closes only if saving succeeds. Cancel or closing the dialog keeps the tab open.
        if (antwort == JOptionPane.YES_OPTION && !panel.tabEscClickSave() || antwort == JOptionPane.CANCEL_OPTION
            || antwort == JOptionPane.CLOSED_OPTION) {
          return;
        }
        if (antwort == JOptionPane.NO_OPTION) {
          panel.tabEscClickCancel();
        }
      }
      // The index is looked up at click time, since earlier tabs may have closed since.
      int index = tabs.indexOfComponent(panel.getPanel());
      // tabClose receives the index while the tab is still present.
      panel.tabClose(index);
      tabs.remove(index);
    });
    kopf.add(schliessen);
    return kopf;
  }

  public static void refreshTabName(Component tab, String name, JTabbedPane tabs) {
    int index = tabs.indexOfComponent(tab);
    if (index >= 0) {
      tabs.setTitleAt(index, name);
      tabs.revalidate();
    }
  }

  /** Closes the tabs open on the deleted row. */
  public static void deleteObjGui(DataboxZeile zeile, List offen, JTabbedPane tabs, int offset) {
    // Runs backwards, so removing an entry does not skip the next one.
    for (int i = offen.size() - 1; i >= 0; i--) {
      InterfacePanel_Edit panel = (InterfacePanel_Edit) offen.get(i);
      if (panel.getObj() == zeile) {
        offen.remove(i);
        tabs.remove(panel.getPanel());
      }
    }
  }
}
