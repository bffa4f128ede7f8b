package tmtemplate.startfenster;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * The start picture of a program: name.png on its class path.
 */
public final class StartBild {

  public static Image laden(Class<?> programm, String name) {
    // The leading "/" resolves from the class path root, not from the class's package.
    return new ImageIcon(programm.getResource("/" + name + ".png")).getImage();
  }
}
