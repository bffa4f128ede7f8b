package tmtemplate.gui;

import java.awt.BorderLayout;
import java.awt.Image;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import tmtemplate.Controller;

/**
 * The main window of a program: icon, title, size, and the wizard of the first start.
 */
public final class TmMainFrame {

  public static void setIcon(Image icon, JFrame frame) {
    frame.setIconImage(icon);
  }

  /**
   * Title with the program's name and version, size and place; on the first start the pages of
   * the controller's wizard, whose choices are stored.
   */
  public static void initStandard(Controller controller) {
    JFrame frame = controller.getGui();
    frame.setTitle(controller.s("programm_name") + " " + controller.getVersion());
    frame.setSize(1280, 800);
    frame.setLocationRelativeTo(null);
    // The wizard runs only while the setting "wizard" is unset. Storing "J" afterwards means it
    // shows only once.
    if (controller.getEinstellung("wizard") == null) {
      // The dialog is modal, so setVisible below blocks until it is closed. The setting is
      // therefore stored only after the pages were shown.
      JDialog wizard = new JDialog(frame, controller.s("programm_name"), true);
      JPanel seiten = new JPanel();
      seiten.setLayout(new BoxLayout(seiten, BoxLayout.Y_AXIS));
      // Each element must be a JComponent or the cast throws. A 10-pixel gap follows every page.
      for (Object seite : (List) controller.getWizardPanels(false)) {
        seiten.add((JComponent) seite);
        seiten.add(Box.createVerticalStrut(10));
      }
      JButton fertig = new JButton(controller.s("ok"));
      fertig.addActionListener(e -> wizard.dispose());
      wizard.add(seiten, BorderLayout.CENTER);
      wizard.add(fertig, BorderLayout.SOUTH);
      wizard.pack();
      wizard.setLocationRelativeTo(null);
      wizard.setVisible(true);
      controller.setEinstellung("wizard", "J");
    }
  }
}
