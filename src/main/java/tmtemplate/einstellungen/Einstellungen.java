/*
 * Keeps the program's settings as string pairs in a properties file. The constructor loads the
 * file only if it exists. Each setEinstellung writes the whole set back at once, so after each
 * successful set the file matches memory.
 */
package tmtemplate.einstellungen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * The settings of the program, kept in einstellungen.properties in the data folder.
 */
public final class Einstellungen {

  private final Properties werte = new Properties();
  private final File datei;

  public Einstellungen(File datei) {
    this.datei = datei;
    if (datei.exists()) {
      try (InputStream in = new FileInputStream(datei)) {
        werte.load(in);
      } catch (IOException e) {
        // A missing file just means empty settings, but a file that exists and cannot be read
        // fails construction.
        throw new UncheckedIOException(e);
      }
    }
  }

  /** The value, or null when none is stored. */
  public String getEinstellung(String key) {
    return werte.getProperty(key);
  }

  public void setEinstellung(String key, String value) {
    werte.setProperty(key, value);
    try (OutputStream out = new FileOutputStream(datei)) {
      werte.store(out, null);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
