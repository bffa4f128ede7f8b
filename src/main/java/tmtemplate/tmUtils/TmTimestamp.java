package tmtemplate.tmUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Timestamps of creation and change, stored as yyyy-MM-dd HH:mm:ss.SSS.
 */
public final class TmTimestamp {

  /**
   * Fixed width, with milliseconds, so for four-digit years these strings sort in time order.
   */
  private static final String TS = "yyyy-MM-dd HH:mm:ss.SSS";

  public static String getCurTimeStamp() {
    // A new formatter on every call, because a SimpleDateFormat must not be shared between
    // threads.
    return new SimpleDateFormat(TS).format(new Date());
  }

  /** The timestamp read with the pattern, or null when it does not fit. */
  public static Date getDateFromTimeStamp(String ts, String pattern) {
    return TmDatum.parse(pattern, ts);
  }

  static Date parse(String ts) {
    // Reads only text in the same format that getCurTimeStamp writes.
    return getDateFromTimeStamp(ts, TS);
  }
}
