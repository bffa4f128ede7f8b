/*
 * Builds and shows a modal edit dialog in its constructor, then writes the form back into the data
 * on save. The constructor fills the form from the row and wires Enter and the save button to
 * speichern. It then blocks at setVisible until the dialog is disposed. speichern either inserts a
 * fresh DTO or updates the given row, both in table tabNr.
 */
package tmtemplate.einstellungen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;

/**
 * A modal dialog around an edit form, opened at once: it shows the row (a new one when none is
 * given) and saves it into the table when the form is correct, then tells the refresh listener.
 * Cancel and Escape close it without saving.
 */
public final class DialogEinstellung_Edit extends JDialog {

  private final Controller controller;
  private final InterfacePanel_Edit panel;
  private final int tabNr;
  private final TabellenRefreshListener refreshListener;
  private final DataboxZeile zeile;

  public DialogEinstellung_Edit(Controller controller, InterfacePanel_Edit panel, int tabNr, int variante,
      TabellenRefreshListener refreshListener, DataboxZeile zeile, Object unbenutzt) {
    // The title must be chosen inside the super call: a null row gets the form's new-title, any
    // other row its edit-title.
    super(controller.getGui(), zeile == null ? panel.getPanelTitelNew() : panel.getPanelTitelEdit(), true);
    this.controller = controller;
    this.panel = panel;
    this.tabNr = tabNr;
    this.refreshListener = refreshListener;
    this.zeile = zeile;
    // The form is filled before pack, so the dialog is sized to the filled fields; null shows an
    // empty form.
    panel.setObjToGui(zeile);
    panel.setEnterKeyListener(obj -> speichern());
    JButton speichern = new JButton(controller.s("speichern"));
    speichern.addActionListener(e -> speichern());
    JButton abbrechen = new JButton(controller.s("abbrechen"));
    abbrechen.addActionListener(e -> dispose());
    getRootPane().registerKeyboardAction(e -> dispose(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
        JComponent.WHEN_IN_FOCUSED_WINDOW);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(speichern);
    buttons.add(abbrechen);
    add(panel.getPanel(), BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    pack();
    setLocationRelativeTo(getOwner());
    // Because the dialog is modal, this call returns only after the dialog is disposed, so all
    // wiring must come before it.
    setVisible(true);
  }

  private void speichern() {
    // An invalid form leaves the dialog open, so the user can correct the errors the form shows.
    if (!panel.sindEingabenKorrekt()) {
      return;
    }
    // An existing row is written into in place, so the caller's object changes; a new row gets a
    // fresh DTO from the controller.
    DataboxZeile gespeichert = zeile == null ? controller.newDto() : zeile;
    panel.setGuiToObj(gespeichert);
    if (zeile == null) {
      controller.getData().add(tabNr, gespeichert);
    } else {
      controller.getData().updateTabelle(tabNr, gespeichert);
    }
    dispose();
    if (refreshListener != null) {
      refreshListener.refreshTabelle(gespeichert);
    }
  }
}
