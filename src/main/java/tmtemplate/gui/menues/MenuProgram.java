/*
 * Builds a program menu that is rebuilt each time it opens. It holds one item per tab of the given
 * pane, which selects that tab, then a separator and an info item that shows the program's name
 * and version.
 */
package tmtemplate.gui.menues;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import tmtemplate.Controller;

/**
 * The program menu: an item per tab of the main window that selects it, and the program's name
 * and version.
 */
public final class MenuProgram {

  public static JMenu getMenu(Controller controller, JTabbedPane tabs) {
    JMenu menu = new JMenu(controller.s("programm_name"));
    menu.addMenuListener(new MenuListener() {
      public void menuSelected(MenuEvent e) {
        // Rebuilding on every opening keeps the items in step with tabs added, removed or renamed
        // since the last time. removeAll stops old items from piling up.
        menu.removeAll();
        for (int i = 0; i < tabs.getTabCount(); i++) {
          // Each item's lambda needs its own effectively final copy of the index to select its own
          // tab.
          int index = i;
          JMenuItem tab = new JMenuItem(tabs.getTitleAt(i));
          tab.addActionListener(a -> tabs.setSelectedIndex(index));
          menu.add(tab);
        }
        menu.addSeparator();
        JMenuItem info = new JMenuItem(controller.s("info"));
        info.addActionListener(a -> JOptionPane.showMessageDialog(controller.getGui(),
            controller.s("programm_name") + " " + controller.getVersion(), controller.s("info"),
            JOptionPane.INFORMATION_MESSAGE));
        menu.add(info);
      }

      public void menuDeselected(MenuEvent e) {
      }

      public void menuCanceled(MenuEvent e) {
      }
    });
    return menu;
  }
}
