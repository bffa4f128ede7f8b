/*
 * Settings page with one checkbox that turns logging on or off, stored at once as "J" or "N".
 */
package tmtemplate.gui.standard.extras;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmLog;

/**
 * Settings page of the log: logging on or off.
 */
public final class PanelLogEinstellung extends JPanel {

  public PanelLogEinstellung(Controller controller) {
    setName(controller.s("protokoll"));
    // Any stored value other than "N", including no value, shows logging as on.
    JCheckBox an = new JCheckBox(controller.s("protokoll_an"), !"N".equals(controller.getEinstellung(TmLog.EINSTELLUNG)));
    an.addActionListener(e -> controller.setEinstellung(TmLog.EINSTELLUNG, an.isSelected() ? "J" : "N"));
    add(an);
  }
}
