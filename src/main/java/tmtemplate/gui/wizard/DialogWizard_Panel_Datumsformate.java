/*
 * Wizard page with a combo box of four date patterns. Each choice is written to the setting
 * "format.datum", and the label beside the box shows today's date in the chosen format.
 */
package tmtemplate.gui.wizard;

import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmDatum;

/**
 * Wizard page: the date format in which dates are shown and typed. The choice is stored at once.
 */
public class DialogWizard_Panel_Datumsformate extends JPanel {

  private static final String[] FORMATE = {"dd.MM.yyyy", "dd/MM/yyyy", "MM/dd/yyyy", "yyyy-MM-dd"};

  public DialogWizard_Panel_Datumsformate(final Controller controller) {
    super(new FlowLayout(FlowLayout.LEFT));
    final JComboBox<String> formate = new JComboBox<String>(FORMATE);
    // Without a stored format the first pattern is preselected.
    formate.setSelectedItem(controller.getEinstellung("format.datum") == null ? FORMATE[0] : controller.getEinstellung("format.datum"));
    final JLabel beispiel = new JLabel(TmDatum.getCurDatum(controller));
    formate.addActionListener(e -> {
      controller.setEinstellung("format.datum", (String) formate.getSelectedItem());
      // The setting is stored before getCurDatum reads it back, so the example switches to the new
      // format at once.
      beispiel.setText(TmDatum.getCurDatum(controller));
    });
    add(new JLabel(controller.s("datumsformat") + ":"));
    add(formate);
    add(beispiel);
  }
}
