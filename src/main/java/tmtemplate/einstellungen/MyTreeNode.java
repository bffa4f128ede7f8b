package tmtemplate.einstellungen;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the settings tree: a group, or a page with its panel.
 */
public class MyTreeNode extends DefaultMutableTreeNode {

  /**
   * Null for a group; then P shows no page and no icon.
   */
  JPanel seite;

  public MyTreeNode(String name) {
    super(name);
  }
}
