package tmtemplate.tmUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import tmtemplate.Controller;

/**
 * Dates: the stored form ("DB") is yyyy-MM-dd; the GUI form follows the date format chosen in the
 * settings (default dd.MM.yyyy). Every date returned lies at local midnight.
 */
public final class TmDatum {

  private static final String DB = "yyyy-MM-dd";

  /** The date format of the settings, for showing and typing dates. */
  static String guiFormat(Controller controller) {
    String format = controller.getEinstellung("format.datum");
    // A null or empty setting falls back to dd.MM.yyyy, the wizard's first choice.
    return format == null || format.isEmpty() ? "dd.MM.yyyy" : format;
  }

  /** Reads text of the whole pattern strictly; null when it does not fit. */
  static Date parse(String pattern, String text) {
    if (text == null) {
      return null;
    }
    // A new format per call, in the default time zone, so parsed dates lie at local midnight.
    SimpleDateFormat df = new SimpleDateFormat(pattern);
    // Strict, so "31.02.2017" gives null instead of rolling over into March.
    df.setLenient(false);
    ParsePosition pos = new ParsePosition(0);
    Date date = df.parse(text.trim(), pos);
    // Trailing text fails the match: "01.02.2017x" gives null, and so does empty text.
    return pos.getIndex() == text.trim().length() ? date : null;
  }

  private static String format(String pattern, Date date) {
    return new SimpleDateFormat(pattern).format(date);
  }

  public static Date dbToDate(String db) {
    return parse(DB, db);
  }

  public static String dateToDb(Date date) {
    return format(DB, date);
  }

  public static String dbToGui(Controller controller, String db) {
    // Stored text that is null or unreadable gives "".
    Date date = dbToDate(db);
    return date == null ? "" : format(guiFormat(controller), date);
  }

  /** The typed date in stored form, or null when it cannot be read. */
  public static String guiToDb(Controller controller, String gui) {
    Date date = parse(guiFormat(controller), gui);
    return date == null ? null : dateToDb(date);
  }

  public static String getCurDatum(Controller controller) {
    return format(guiFormat(controller), new Date());
  }

  public static String getCurDatumToDb() {
    return dateToDb(new Date());
  }

  /** The date of that day, month and year, padded or not; null when there is no such day. */
  public static Date getDateFrom_String(String dd, String mm, String yyyy) {
    try {
      Calendar cal = Calendar.getInstance();
      // clear() zeroes the time fields, so the result lies at midnight.
      cal.clear();
      cal.setLenient(false);
      // Calendar months are 0-based: "02" becomes 1. A day that does not exist throws in getTime,
      // and bad numbers throw too; both are caught below.
      cal.set(Integer.parseInt(yyyy.trim()), Integer.parseInt(mm.trim()) - 1, Integer.parseInt(dd.trim()));
      return cal.getTime();
    } catch (RuntimeException e) {
      return null;
    }
  }

  /** Calendar.add of n to the field. */
  public static Date getDatum_Plus(Date date, int calendarField, int n) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // Adding carries over: Jan 31 plus one month gives the last day of February.
    cal.add(calendarField, n);
    return cal.getTime();
  }

  /** The last day of the date's month. */
  public static Date getLastMonthDate(Date date) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // The month's own length, e.g. 28 or 29 for February.
    cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
    // The time is cleared, so the result lies at midnight even if the input date had a time.
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTime();
  }

  public static String getGuiDatumAusTS(Controller controller, String ts) {
    Date date = TmTimestamp.parse(ts);
    // When TmTimestamp.parse gives null, the result is "".
    return date == null ? "" : format(guiFormat(controller), date);
  }

  public static String getMMYYYY_ausDate(Date date) {
    // E.g. "02.2017".
    return format("MM.yyyy", date);
  }

  public static String getMM_ausDate(Date date) {
    return format("MM", date);
  }

  public static int getMM_int_ausDate(Date date) {
    return Integer.parseInt(getMM_ausDate(date));
  }

  public static String getYYYY_ausDate(Date date) {
    return format("yyyy", date);
  }

  public static String getdd_ausDate(Date date) {
    return format("dd", date);
  }

  public static int getDD_int_ausDate(Date date) {
    return Integer.parseInt(getdd_ausDate(date));
  }

  /** Month name and year, e.g. "Februar 2017". */
  public static String get_Monat_YYYY_ausDate(Controller controller, Date date) {
    return TmUtils.getMonatName(controller, getMM_int_ausDate(date)) + " " + getYYYY_ausDate(date);
  }
}
