/*
 * Formats a whole number with German-style grouping, so 1234567 is shown as 1.234.567.
 */
package tmtemplate.tmUtils;

import java.text.NumberFormat;
import java.util.Locale;

import tmtemplate.Controller;

/**
 * Whole numbers as shown, with grouping.
 */
public final class TmZahl {

  public static String getZahlToString(Controller controller, int zahl) {
    return NumberFormat.getIntegerInstance(Locale.GERMANY).format(zahl);
  }
}
