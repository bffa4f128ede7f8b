/*
 * Adapts the template controller to this program: the constructor hands bundle base and version to
 * the superclass and keeps the tutorial language list, and the wizard gets its panel list here.
 */
package welvadex;

import java.util.ArrayList;
import java.util.List;

import tmtemplate.Controller;
import tmtemplate.gui.wizard.DialogWizard_Panel_Datumsformate;
import tmtemplate.gui.wizard.DialogWizard_Panel_Lang;

public final class BuchController extends Controller {

  public BuchController(String programBundleBasis, String version, List wwwLangTutorials) {
    super(programBundleBasis, version);
    this.wwwLangTutorials = wwwLangTutorials;
  }

  @Override
  public final List getWizardPanels(boolean langPanel) {
    ArrayList panels = new ArrayList();

    // The language panel comes first and only when asked for; the date-format panel is always
    // added.
    if (langPanel) panels.add(new DialogWizard_Panel_Lang(this));
    panels.add(new DialogWizard_Panel_Datumsformate(this));

    return panels;
  }

}
