package tmtemplate.einstellungen;

import java.awt.GridLayout;
import java.util.function.Supplier;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import tmtemplate.Controller;

/**
 * Settings page of the numbering: for each item its prefix and its last number, stored under the
 * item's keys as they are typed. The next number given is the last one plus one.
 */
public final class PanelNummirierung extends JPanel {

  private final Controller controller;
  /**
   * 0 rows and 3 columns: the grid grows by rows, so every row must add exactly three cells.
   */
  private final JPanel zeilen = new JPanel(new GridLayout(0, 3, 8, 4));

  public PanelNummirierung(Controller controller) {
    this.controller = controller;
    setName(controller.s("nummerierung"));
    // An empty cell above the title column.
    zeilen.add(new JLabel());
    zeilen.add(new JLabel(controller.s("praefix")));
    zeilen.add(new JLabel(controller.s("letzte_nummer")));
    add(zeilen);
  }

  public void addItem(String titel, String praefixKey, String nummerKey) {
    zeilen.add(new JLabel(titel));
    zeilen.add(feld(praefixKey));
    zeilen.add(feld(nummerKey));
  }

  /** A field that shows the value when the page is shown and stores what is typed under the key. */
  static JTextField feld(Controller controller, String key, Supplier<String> wert) {
    JTextField feld = new JTextField(10) {
      @Override
      public void addNotify() {
        super.addNotify();
        setText(wert.get());
      }
    };
    feld.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        controller.setEinstellung(key, feld.getText());
      }

      public void removeUpdate(DocumentEvent e) {
        controller.setEinstellung(key, feld.getText());
      }

      // Plain text fields fire this only for attribute changes, never for typed text.
      public void changedUpdate(DocumentEvent e) {
      }
    });
    return feld;
  }

  private JTextField feld(String key) {
    // The supplier reads the setting anew each time; nothing is captured here.
    return feld(controller, key, () -> controller.getEinstellung(key));
  }
}
