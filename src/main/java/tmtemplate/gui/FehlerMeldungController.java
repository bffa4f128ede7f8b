/*
 * Gathers a form's error texts in the order they are added. istFehlerhaft tells whether there are
 * any, and showFehlermeldung shows all of them, one per line, in a single error dialog titled with
 * the controller's "fehler" text.
 */
package tmtemplate.gui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

import tmtemplate.Controller;

/**
 * Collects the errors of a form and shows them in one message.
 */
public final class FehlerMeldungController {

  private final Controller controller;
  /**
   * Nothing here clears this list, so an instance keeps every error added over its life.
   */
  private final List<String> fehler = new ArrayList<String>();

  public FehlerMeldungController(Controller controller) {
    this.controller = controller;
  }

  public void addFehler(String text) {
    fehler.add(text);
  }

  public void addFehlerLeeresFeld(String feld) {
    fehler.add(controller.s("feld_leer") + ": " + feld);
  }

  public void addFehlerInkorrektesFeld(String feld) {
    fehler.add(controller.s("feld_inkorrekt") + ": " + feld);
  }

  public boolean istFehlerhaft() {
    return !fehler.isEmpty();
  }

  public void showFehlermeldung() {
    JOptionPane.showMessageDialog(controller.getGui(), String.join("\n", fehler), controller.s("fehler"),
        JOptionPane.ERROR_MESSAGE);
  }
}
