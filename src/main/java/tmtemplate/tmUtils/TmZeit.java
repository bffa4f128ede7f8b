package tmtemplate.tmUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The time of day of timestamps.
 */
public final class TmZeit {

  /** The time of the timestamp in the given format; "" when it cannot be read. */
  public static String getGuiZeitAusTS(String format, String ts) {
    // ts must be in the stored timestamp format; any other text gives "".
    Date date = TmTimestamp.parse(ts);
    // format is a SimpleDateFormat pattern, for example "HH:mm", which gives "14:05".
    return date == null ? "" : new SimpleDateFormat(format).format(date);
  }
}
