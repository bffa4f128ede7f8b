/*
 * Fixed RGB colours for charts, shared as constants so every user gets the same shades.
 */
package tmtemplate.tmUtils;

import java.awt.Color;

/**
 * The colours of the charts.
 */
public final class TmColor {
  public static final Color RED = new Color(220, 50, 47);
  public static final Color GREEN = new Color(67, 160, 71);
  public static final Color BLUE = new Color(38, 110, 200);
  public static final Color ORANGE = new Color(245, 140, 30);
}
