package tmtemplate.startfenster;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * The window shown while the program starts: the start picture with the version beneath.
 */
public final class StartFenster {

  private final JWindow fenster = new JWindow();

  /**
   * The window is shown at once, centred and without a frame. After hideStartFenster disposes it,
   * it is not shown again.
   */
  public StartFenster(String version, ImagePanel bild) {
    fenster.add(bild, BorderLayout.CENTER);
    fenster.add(new JLabel(version, SwingConstants.CENTER), BorderLayout.SOUTH);
    fenster.pack();
    fenster.setLocationRelativeTo(null);
    fenster.setVisible(true);
  }

  public void hideStartFenster() {
    fenster.dispose();
  }
}
