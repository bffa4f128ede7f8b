package tmtemplate.tmUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import tmtemplate.Controller;

/**
 * A money amount with two decimals. The stored form ("DB") is locale-free, e.g. "-12.50"; the form
 * shown and typed in the GUI uses German number format, e.g. "1.234,50".
 */
public final class TmBetrag {

  private BigDecimal wert;

  public TmBetrag() {
    this(BigDecimal.ZERO);
  }

  /** An amount of that many whole units. */
  public TmBetrag(long einheiten) {
    this(BigDecimal.valueOf(einheiten));
  }

  private TmBetrag(BigDecimal wert) {
    // Every value is kept at two decimals, rounding half away from zero: 1.005 becomes 1.01 and
    // -1.005 becomes -1.01.
    this.wert = wert.setScale(2, RoundingMode.HALF_UP);
  }

  private static DecimalFormat format() {
    // A new instance per call, so no DecimalFormat is shared between threads.
    DecimalFormat df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.GERMANY));
    // Parsing yields a BigDecimal, so "0,1" stays exactly 0.1.
    df.setParseBigDecimal(true);
    return df;
  }

  /** The stored text as an amount; empty or unreadable text gives 0. */
  public static TmBetrag parseDbToTmbetrag_OhneException(String db) {
    try {
      // Accepts e.g. "12.5", "-3" or "1E+2" but not "12,50". Null and empty text throw here and
      // give 0.
      return new TmBetrag(new BigDecimal(db.trim()));
    } catch (RuntimeException e) {
      return new TmBetrag();
    }
  }

  /** The typed text as an amount; empty or unreadable text gives 0. */
  public static TmBetrag parseGuiToTmbetrag_OhneException(Controller controller, String gui) {
    try {
      return getGuiToTmbetrag(controller, gui);
    } catch (ParseException e) {
      return new TmBetrag();
    }
  }

  /** The typed text as an amount; empty or unreadable text throws. */
  public static TmBetrag getGuiToTmbetrag(Controller controller, String gui) throws ParseException {
    // Null is treated as empty text, which fails to parse.
    String text = gui == null ? "" : gui.trim();
    ParsePosition pos = new ParsePosition(0);
    Number zahl = format().parse(text, pos);
    // The whole text must be read: "1.234,5" gives 1234.50, while "12,50 €" throws.
    if (zahl == null || pos.getIndex() != text.length()) {
      throw new ParseException(text, pos.getIndex());
    }
    return new TmBetrag((BigDecimal) zahl);
  }

  public static String dbToGui(Controller controller, String db) {
    return parseDbToTmbetrag_OhneException(db).getTmbetragToGui(controller);
  }

  public String getTmbetragToDb() {
    // Plain digits without exponent and always two decimals, e.g. "1234.50".
    return wert.toPlainString();
  }

  public String getTmbetragToGui(Controller controller) {
    return format().format(wert);
  }

  public double toDouble() {
    return wert.doubleValue();
  }

  /** Sets the sign: 1 positive, -1 negative. */
  public void setZeichen(int zeichen) {
    // Zero stays zero whatever the sign.
    wert = zeichen < 0 ? wert.abs().negate() : wert.abs();
  }

  public TmBetrag plus(TmBetrag b) {
    return new TmBetrag(wert.add(b.wert));
  }

  public TmBetrag minus(TmBetrag b) {
    return new TmBetrag(wert.subtract(b.wert));
  }

  public TmBetrag multiplizieren(long faktor) {
    return new TmBetrag(wert.multiply(BigDecimal.valueOf(faktor)));
  }

  /** The quotient of two amounts, rounded to two decimals. */
  public TmBetrag dividieren(TmBetrag b) {
    // A divisor of 0 throws ArithmeticException. Example: 10.00 / 3.00 = 3.33.
    return new TmBetrag(wert.divide(b.wert, 2, RoundingMode.HALF_UP));
  }

  public boolean istGleich(TmBetrag b) {
    // Compares numeric values, so the scale does not matter.
    return wert.compareTo(b.wert) == 0;
  }

  public boolean istKleiner(TmBetrag b) {
    return wert.compareTo(b.wert) < 0;
  }

  public boolean istGroesse(TmBetrag b) {
    return wert.compareTo(b.wert) > 0;
  }
}
