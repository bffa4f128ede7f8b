package welvadex;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows as a user does: presses buttons, waits for dialogs, answers them.
 */
public final class Oberflaeche {

  /** Runs the work on the event thread and waits for it. */
  public static <T> T aufEdt(Callable<T> arbeit) throws Exception {
    // One-element arrays let the lambda hand back its result and its exception.
    Object[] ergebnis = new Object[1];
    Exception[] fehler = new Exception[1];
    // This must not be called on the event thread, because invokeAndWait refuses that with an
    // Error.
    SwingUtilities.invokeAndWait(() -> {
      try {
        ergebnis[0] = arbeit.call();
      } catch (Exception e) {
        // The exception is caught here and rethrown below unchanged, since a Runnable cannot throw
        // checked exceptions.
        fehler[0] = e;
      }
    });
    if (fehler[0] != null) {
      throw fehler[0];
    }
    @SuppressWarnings("unchecked")
    T t = (T) ergebnis[0];
    return t;
  }

  /** Work on the event thread that gives nothing back. */
  public interface Arbeit {
    void run() throws Exception;
  }

  public static void aufEdt(Arbeit arbeit) throws Exception {
    aufEdt(() -> {
      arbeit.run();
      return null;
    });
  }

  /** Presses the button later on the event thread, so that a modal dialog it opens can be used. */
  public static void klick(AbstractButton button) {
    SwingUtilities.invokeLater(button::doClick);
  }

  /** All components of that type in the container, in their order. */
  public static <T extends Component> List<T> alle(Container container, Class<T> typ) {
    List<T> gefunden = new ArrayList<T>();
    // The search is depth first: a component comes before its own children.
    for (Component c : container.getComponents()) {
      if (typ.isInstance(c)) {
        gefunden.add(typ.cast(c));
      }
      if (c instanceof Container) {
        gefunden.addAll(alle((Container) c, typ));
      }
    }
    return gefunden;
  }

  public static <T extends Component> T finde(Container container, Class<T> typ, Predicate<T> passt) {
    return alle(container, typ).stream().filter(passt).findFirst()
        .orElseThrow(() -> new AssertionError(typ.getSimpleName() + " not found"));
  }

  public static AbstractButton button(Container container, String text) {
    // The text must match exactly; when several buttons match, the first in component order is
    // taken.
    return finde(container, AbstractButton.class, b -> text.equals(b.getText()));
  }

  /** The button with that tooltip. */
  public static AbstractButton buttonTip(Container container, String tip) {
    return finde(container, AbstractButton.class, b -> tip.equals(b.getToolTipText()));
  }

  /** Waits for a chooser list over the open dialog and takes the row whose first column holds the value. */
  public static void auswaehlen(JDialog offen, String wert) throws Exception {
    // The chooser is any other shown dialog that contains a table.
    JDialog liste = dialog(d -> d != offen && !alle(d, javax.swing.JTable.class).isEmpty());
    aufEdt(() -> {
      javax.swing.JTable table = finde(liste, javax.swing.JTable.class, t -> true);
      // There is no break: with several matching rows the last one stays selected, and with none
      // the old selection is kept.
      for (int i = 0; i < table.getRowCount(); i++) {
        if (wert.equals(table.getValueAt(i, 0))) {
          table.setRowSelectionInterval(i, i);
        }
      }
      button(liste, "Übernehmen").doClick();
    });
  }

  /** Waits for a file chooser and chooses the file in it. */
  public static void dateiWaehlen(java.io.File datei) throws Exception {
    JDialog dialog = dialog(d -> !alle(d.getContentPane(), javax.swing.JFileChooser.class).isEmpty());
    aufEdt(() -> {
      javax.swing.JFileChooser auswahl = alle(dialog.getContentPane(), javax.swing.JFileChooser.class).get(0);
      auswahl.setSelectedFile(datei);
      auswahl.approveSelection();
    });
    geschlossen(dialog);
  }

  /** Waits for a shown dialog that passes the test. */
  public static JDialog dialog(Predicate<JDialog> passt) throws Exception {
    // The loop makes 200 tries of 50 ms, about ten seconds, before giving up.
    for (int i = 0; i < 200; i++) {
      // The window list is read on the event thread, where Swing state may be touched.
      JDialog dialog = aufEdt(() -> {
        for (Window w : Window.getWindows()) {
          if (w instanceof JDialog && w.isShowing() && passt.test((JDialog) w)) {
            return (JDialog) w;
          }
        }
        return null;
      });
      if (dialog != null) {
        return dialog;
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no dialog");
  }

  /** Waits for a shown dialog that is no message. */
  public static JDialog dialog() throws Exception {
    return dialog(d -> alle(d.getContentPane(), JOptionPane.class).isEmpty());
  }

  /** Waits for a message dialog, answers it with the option and returns its text. */
  public static String antworten(int option) throws Exception {
    JDialog dialog = dialog(d -> !alle(d.getContentPane(), JOptionPane.class).isEmpty());
    return aufEdt(() -> {
      JOptionPane pane = alle(dialog.getContentPane(), JOptionPane.class).get(0);
      // The value set here becomes the user's answer; the message text is read afterwards.
      pane.setValue(option);
      return String.valueOf(pane.getMessage());
    });
  }

  /** The value of a field of the object, whatever its access. */
  @SuppressWarnings("unchecked")
  public static <T> T feld(Object objekt, String name) throws Exception {
    // The search walks up the superclasses, and the nearest declaration of the name wins.
    for (Class<?> k = objekt.getClass(); k != null; k = k.getSuperclass()) {
      try {
        java.lang.reflect.Field feld = k.getDeclaredField(name);
        feld.setAccessible(true);
        return (T) feld.get(objekt);
      } catch (NoSuchFieldException e) {
        // in the superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** Sets the text of the text field of that name in the form. */
  public static void text(Object form, String name, String text) throws Exception {
    ((javax.swing.text.JTextComponent) feld(form, name)).setText(text);
  }

  /** Fills the booking form of the open dialog (description "Brot", account "Bargeld") and saves it. */
  public static welvadex.booking.TransactionEditPanel buchungAusfuellen(JDialog dialog, String betrag, String datum)
      throws Exception {
    welvadex.booking.TransactionEditPanel form = finde(dialog, welvadex.booking.TransactionEditPanel.class, p -> true);
    aufEdt(() -> {
      text(form, "descriptionField", "Brot");
      text(form, "amountField", betrag);
      text(form, "dateField", datum);
      Oberflaeche.<javax.swing.JComboBox<?>>feld(form, "accountCombo").setSelectedItem("Bargeld");
    });
    // klick is used rather than doClick, so a message dialog that saving may open can still be
    // answered.
    klick(button(dialog, "Speichern"));
    return form;
  }

  /** Waits until the condition holds, at most five seconds. */
  public static void warten(Callable<Boolean> bis) throws Exception {
    // The method returns quietly once the time is up; the caller's own assertion reports a
    // failure.
    for (int i = 0; i < 100 && !bis.call(); i++) {
      Thread.sleep(50);
    }
  }

  /** Waits until the window is closed. */
  public static void geschlossen(Window fenster) throws Exception {
    // This also gives up after about ten seconds without failing.
    for (int i = 0; i < 200 && aufEdt(fenster::isShowing); i++) {
      Thread.sleep(50);
    }
  }
}
