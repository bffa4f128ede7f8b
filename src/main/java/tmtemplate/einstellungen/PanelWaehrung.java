package tmtemplate.einstellungen;

import javax.swing.JLabel;
import javax.swing.JPanel;

import tmtemplate.Controller;

/**
 * Settings page of the currency: the sign shown beside amounts.
 */
public final class PanelWaehrung extends JPanel {

  public PanelWaehrung(Controller controller) {
    setName(controller.s("waehrung"));
    add(new JLabel(controller.s("waehrungszeichen") + ":"));
    // Typed text is stored under "waehrung"; the shown value comes from getWaehrungszeichen when
    // the page is shown.
    add(PanelNummirierung.feld(controller, "waehrung", controller::getWaehrungszeichen));
  }
}
