/*
 * Shows a modal error dialog over the controller's window asking the user to check their entries,
 * with title and text from controller.s.
 */
package tmtemplate.tmUtils;

import javax.swing.JOptionPane;

import tmtemplate.Controller;

/**
 * Standard messages.
 */
public final class TmMeldung {

  public static void showFehlerAngabenUeberpruefen(Controller controller) {
    JOptionPane.showMessageDialog(controller.getGui(), controller.s("bitte_ueberpruefen_sie_ihre_angaben."),
        controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
  }
}
