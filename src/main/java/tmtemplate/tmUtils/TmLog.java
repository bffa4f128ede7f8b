package tmtemplate.tmUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import tmtemplate.TmTemplate;

/**
 * The log: lines appended to protokoll.log in the data folder, while logging is on.
 */
public final class TmLog {

  /** The setting that turns logging off ("N") and on. */
  public static final String EINSTELLUNG = "protokoll";

  public static File getDatei() {
    return new File(TmTemplate.getDatenOrdner(), "protokoll.log");
  }

  public static void log(String text) {
    // Only the exact value "N" turns logging off; any other value, or none at all, leaves it on.
    if ("N".equals(TmTemplate.getEinstellungen().getEinstellung(EINSTELLUNG))) {
      return;
    }
    // The file is opened in append mode and closed again for every line, so earlier lines stay and
    // each line is on disk when the call returns.
    try (PrintWriter out = new PrintWriter(new FileWriter(getDatei(), true))) {
      out.println(TmTimestamp.getCurTimeStamp() + " " + text);
    } catch (IOException e) {
      // If the file cannot be written, the bare text goes to standard error, without the
      // timestamp.
      System.err.println(text);
    }
  }
}
