/*
 * Wizard page that only shows the controller's locale language, named in that language itself.
 */
package tmtemplate.gui.wizard;

import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

import tmtemplate.Controller;

/**
 * Wizard page: the language the program runs in.
 */
public class DialogWizard_Panel_Lang extends JPanel {

  public DialogWizard_Panel_Lang(Controller controller) {
    Locale locale = controller.getLocale();
    add(new JLabel(controller.s("sprache") + ": " + locale.getDisplayLanguage(locale)));
  }
}
