/*
 * Shows the log file's text, read-only. The file is read when the refresh button is pressed and
 * whenever the panel becomes visible, for example when its tab is selected.
 */
package tmtemplate.gui.standard.extras;

import java.awt.BorderLayout;
import java.awt.event.HierarchyEvent;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmLog;

/**
 * The log file, read anew whenever the panel comes into view and on refresh.
 */
public final class PanelLog extends JPanel {

  /** The title of the log. */
  public static String K_NAME;

  private final JTextArea text = new JTextArea();

  public PanelLog(Controller controller) {
    super(new BorderLayout());
    // This static field is set by each construction, so it stays unset until a PanelLog has been
    // built.
    K_NAME = controller.s("protokoll");
    text.setEditable(false);
    JButton aktualisieren = new JButton(controller.s("aktualisieren"));
    aktualisieren.addActionListener(e -> lesen());
    add(aktualisieren, BorderLayout.NORTH);
    add(new JScrollPane(text), BorderLayout.CENTER);
    addHierarchyListener(e -> {
      // SHOWING_CHANGED fires both when the panel is shown and when it is hidden. The isShowing
      // check limits reading to the moment it becomes visible.
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
        lesen();
      }
    });
  }

  private void lesen() {
    try {
      // A missing log file shows an empty area. A read error shows the exception's text in its
      // place.
      text.setText(TmLog.getDatei().exists()
          ? new String(Files.readAllBytes(TmLog.getDatei().toPath()), StandardCharsets.UTF_8) : "");
    } catch (IOException e) {
      text.setText(e.toString());
    }
  }
}
