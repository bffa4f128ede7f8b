package tmtemplate.einstellungen;

import java.awt.BorderLayout;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import tmtemplate.Controller;

/**
 * The settings: a tree of groups and pages (createNodes) with the selected page beside it, and a
 * menu with an item per page. A page shows in the tree under its name; a page that names an icon
 * in its client property "jtreeIcon" shows that icon.
 */
public abstract class P extends JPanel {

  /** The title of the settings. */
  public static String K_NAME;

  protected Controller controller;
  protected MyTreeNode topTreeNode;
  private final InterfaceOpenEinstellungenTab opener;
  private final List<MyTreeNode> seiten = new ArrayList<MyTreeNode>();
  private final JTree tree;
  private final JPanel seite = new JPanel(new BorderLayout());

  public P(Controller controller, InterfaceOpenEinstellungenTab opener, List argumente) {
    super(new BorderLayout());
    this.controller = controller;
    this.opener = opener;
    // Static, so each P that is built overwrites it.
    K_NAME = controller.s("einstellungen");
    // This runs while the constructor is still running, so subclass fields are not set yet. The
    // pages it adds go into seiten, which already exists by then.
    tree = new JTree(createNodes());
    tree.setCellRenderer(new DefaultTreeCellRenderer() {
      @Override
      public java.awt.Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean expanded,
          boolean leaf, int row, boolean focus) {
        super.getTreeCellRendererComponent(t, value, sel, expanded, leaf, row, focus);
        // Every node in the tree must be a MyTreeNode, including the root, or this cast throws.
        JPanel panel = ((MyTreeNode) value).seite;
        URL icon = panel == null || panel.getClientProperty("jtreeIcon") == null ? null
            : P.class.getResource("/" + panel.getClientProperty("jtreeIcon"));
        if (icon != null) {
          setIcon(new ImageIcon(icon));
        }
        return this;
      }
    });
    // getRowCount grows as rows expand, so nested groups are opened too.
    for (int i = 0; i < tree.getRowCount(); i++) {
      tree.expandRow(i);
    }
    tree.addTreeSelectionListener(e -> {
      Object knoten = tree.getLastSelectedPathComponent();
      // The old page is removed even when a group is picked, which leaves the area empty.
      seite.removeAll();
      if (knoten != null && ((MyTreeNode) knoten).seite != null) {
        seite.add(((MyTreeNode) knoten).seite);
      }
      seite.revalidate();
      seite.repaint();
    });
    add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), seite));
  }

  /** The tree of groups and pages; its root is kept in topTreeNode. */
  protected abstract DefaultMutableTreeNode createNodes();

  /** A group of pages under the node. */
  protected MyTreeNode addEinstellungenPanelGroup(MyTreeNode node, String name) {
    MyTreeNode gruppe = new MyTreeNode(name);
    node.add(gruppe);
    return gruppe;
  }

  /** A page under the node, named by the panel's name. */
  protected void addEinstellungenPanelGroup(MyTreeNode node, JPanel panel) {
    MyTreeNode knoten = new MyTreeNode(panel.getName());
    knoten.seite = panel;
    node.add(knoten);
    seiten.add(knoten);
  }

  /** The settings menu: an item per page, which shows it. */
  public JMenu getMenu() {
    JMenu menu = new JMenu(controller.s("einstellungen"));
    for (int i = 0; i < seiten.size(); i++) {
      // A copy of i for the lambda. For each item, nr is the same index that selectInJTree1 takes.
      int nr = i;
      JMenuItem item = new JMenuItem(seiten.get(i).toString());
      item.addActionListener(e -> opener.showEinstellungenTab(nr));
      menu.add(item);
    }
    return menu;
  }

  /** Selects page nr in the tree, which shows it. */
  public void selectInJTree1(int nr) {
    // nr must be between 0 and the page count minus 1, or this throws.
    tree.setSelectionPath(new TreePath(seiten.get(nr).getPath()));
  }
}
