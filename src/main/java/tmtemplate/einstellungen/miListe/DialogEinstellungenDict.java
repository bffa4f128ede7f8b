/*
 * Wraps a PE_TAB in a modal dialog, sized by its list config, so a row can be picked. Pressing
 * take does nothing while no row is selected.
 */
package tmtemplate.einstellungen.miListe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;

/**
 * A list as a chooser: the row selected when "take" is pressed is handed to the listener.
 */
public final class DialogEinstellungenDict extends JDialog {

  public DialogEinstellungenDict(Controller controller, PE_TAB tab, IListener listener) {
    super(controller.getGui(), tab.getName(), true);
    JButton uebernehmen = new JButton(controller.s("uebernehmen"));
    uebernehmen.addActionListener(e -> {
      List<DataboxZeile> auswahl = tab.liste.getAuswahl();
      if (!auswahl.isEmpty()) {
        // The dialog is disposed before the listener runs; with a multi-select list, only the
        // first selected row is handed on.
        dispose();
        listener.updateListener(auswahl.get(0));
      }
    });
    JButton abbrechen = new JButton(controller.s("abbrechen"));
    abbrechen.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(uebernehmen);
    buttons.add(abbrechen);
    add(tab, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setSize(tab.liste.config.dialogSize);
    // The constructor only builds and places the dialog; making it visible is left to the caller.
    setLocationRelativeTo(getOwner());
  }
}
