/*
 * Draws an image at its top-left corner and asks for exactly the image's size, so pack() fits a
 * window to the image.
 */
package tmtemplate.startfenster;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * A panel that shows a picture at its size.
 */
public final class ImagePanel extends JPanel {

  private final Image bild;

  public ImagePanel(Image bild) {
    this.bild = bild;
    setPreferredSize(new Dimension(bild.getWidth(null), bild.getHeight(null)));
  }

  @Override
  protected void paintComponent(Graphics g) {
    // The background is painted before the image is drawn over it.
    super.paintComponent(g);
    g.drawImage(bild, 0, 0, this);
  }
}
