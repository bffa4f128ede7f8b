package tmtemplate.einstellungen;

import tmtemplate.Controller;
import tmtemplate.gui.wizard.DialogWizard_Panel_Datumsformate;

/**
 * Settings page of the formats: the date format, as on the wizard's page.
 */
public final class PanelEinstellungenFormate extends DialogWizard_Panel_Datumsformate {

  public PanelEinstellungenFormate(Controller controller) {
    super(controller);
    // The name is the page's title in the settings tree and in the menu.
    setName(controller.s("datumsformat"));
  }
}
