package tmtemplate.tmUtils;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import tmtemplate.einstellungen.IListener;

/**
 * Connects fields to the forms that want to know of their changes.
 */
public final class TmListeners {

  /** Enter in the field tells the listener, with the field. */
  public static void initEnterListener(IListener listener, JTextField feld) {
    // Passes the field itself to the listener.
    feld.addActionListener(e -> listener.updateListener(feld));
  }

  /** Every change of the text tells the form the field number, once the form is set up. */
  public static void initListener(TmListenersInterface form, JTextComponent feld, int feldNr) {
    // Fires on every text change, including programmatic setText, which can report a removal and
    // an insertion.
    feld.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        geaendert(form, feldNr);
      }

      public void removeUpdate(DocumentEvent e) {
        geaendert(form, feldNr);
      }

      public void changedUpdate(DocumentEvent e) {
        geaendert(form, feldNr);
      }
    });
  }

  public static void initListener(TmListenersInterface form, JComboBox feld, int feldNr) {
    // Combo boxes and buttons report through danach, so their own handlers run first.
    feld.addActionListener(e -> danach(form, feldNr));
  }

  public static void initListener(TmListenersInterface form, AbstractButton feld, int feldNr) {
    feld.addActionListener(e -> danach(form, feldNr));
  }

  /** Tells the form after the field's own handlers have run, if it is set up when the field changes. */
  private static void danach(TmListenersInterface form, int feldNr) {
    // The form is checked now and again when the deferred call runs. invokeLater runs it after the
    // current event is handled.
    if (form.isFormInitialisiert()) {
      SwingUtilities.invokeLater(() -> geaendert(form, feldNr));
    }
  }

  private static void geaendert(TmListenersInterface form, int feldNr) {
    // Changes made while the form is still being filled are ignored.
    if (form.isFormInitialisiert()) {
      form.feldeGeaendert(feldNr);
    }
  }
}
