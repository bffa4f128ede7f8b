package tmtemplate;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.Einstellungen;
import tmtemplate.tmUtils.TmLog;

/**
 * The start of a program built on this framework: arguments, data folder, settings, language.
 */
public final class TmTemplate {

  /** "demo" in a test version of the program. */
  public static String DEMO_PRO = "";
  /** The language given on the command line (-lang=xx), or "". */
  public static String ARGS_LANG = "";

  private static boolean uwpStart;
  private static File datenOrdner;
  private static Einstellungen einstellungen;
  /** The program's languages, as given to selectLang. */
  private static List sprachen = new Vector();

  /**
   * Reads the arguments (-lang=xx, -uwp) and opens the data folder, appDataPath under the user's
   * home directory, with its settings.
   */
  public static void parseArgs(String[] args, String appDataPath) {
    // Reset so that a second call keeps nothing from the first.
    ARGS_LANG = "";
    uwpStart = false;
    for (String arg : args) {
      if (arg.startsWith("-lang=")) {
        // "-lang=" has 6 characters, so "-lang=en" gives "en".
        ARGS_LANG = arg.substring(6);
      } else if (arg.equals("-uwp")) {
        uwpStart = true;
      }
    }
    datenOrdner = new File(System.getProperty("user.home"), appDataPath);
    // The folder may already exist; the result of mkdirs is not checked.
    datenOrdner.mkdirs();
    // getLang and selectLang read these settings, so they must come after this.
    ladeEinstellungen();
  }

  /** Reads the settings from the data folder, as at the start. */
  public static void ladeEinstellungen() {
    einstellungen = new Einstellungen(new File(datenOrdner, "einstellungen.properties"));
  }

  /** The standard setup of the program of that short name: the system's look, where it has one. */
  public static void initStandard(String programm) {
    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    } catch (Exception e) {
      TmLog.log(programm + ": " + e);
    }
  }

  /** The language the program runs in, chosen as selectLang(languages, false) does. */
  public static void selectLang(List languages) {
    selectLang(languages, false);
  }

  /**
   * Chooses the language the program runs in from the list and stores it: the one given on the
   * command line, else the stored choice, else the system's, which the user may change first when
   * ask is set.
   */
  public static void selectLang(List languages, boolean ask) {
    sprachen = languages;
    String lang = einstellungen.getEinstellung("lang");
    // The command-line language wins only when the list has it.
    if (languages.contains(ARGS_LANG)) {
      lang = ARGS_LANG;
    } else if (!languages.contains(lang)) {
      String system = Locale.getDefault().getLanguage();
      lang = (String) languages.get(Math.max(0, languages.indexOf(system)));
      // The dialog only appears when neither the command line nor the stored setting names a
      // language of the list.
      if (ask) {
        Vector<String> namen = new Vector<String>();
        for (Object code : languages) {
          // Each language is named in itself, as "code - name".
          namen.add(code + " - " + new Locale((String) code).getDisplayLanguage(new Locale((String) code)));
        }
        Object gewaehlt = JOptionPane.showInputDialog(null, "Sprache / Language", "WelvaDex",
            JOptionPane.QUESTION_MESSAGE, null, namen.toArray(), namen.get(languages.indexOf(lang)));
        // Cancel gives null and keeps the preselected language.
        if (gewaehlt != null) {
          lang = (String) languages.get(namen.indexOf(gewaehlt));
        }
      }
    }
    // Stored every time, so a language given on the command line also becomes the stored choice.
    einstellungen.setEinstellung("lang", lang);
  }

  /** Whether the program was started as a store app (-uwp). */
  public static boolean isUwpStart() {
    return uwpStart;
  }

  public static File getDatenOrdner() {
    return datenOrdner;
  }

  public static Einstellungen getEinstellungen() {
    return einstellungen;
  }

  /** The language of the program: the stored choice, else German. */
  public static String getLang() {
    String lang = einstellungen.getEinstellung("lang");
    // With no stored language, "de" is used.
    return lang == null ? "de" : lang;
  }

  public static boolean istTestVersion(Controller controller) {
    return "demo".equals(DEMO_PRO);
  }

  /**
   * Sets the text field of every row that has a key to the text of that key, where the text is
   * empty or still the key's text in one of the program's languages; a text the user typed stays.
   * Stores only a change.
   */
  public static void translateDataboxTabelle(Controller controller, int tabNr, int variante, int keyField, int textField) {
    boolean geaendert = false;
    for (DataboxZeile zeile : controller.getData().getTabelle(tabNr, variante).getZeilen()) {
      String key = zeile.get(keyField);
      String text = zeile.get(textField);
      // Rows without a key, and texts that already match, are skipped; only an empty text or one
      // equal to the key's text in some language is replaced, so a text the user typed stays.
      if (!key.isEmpty() && !text.equals(controller.s(key)) && (text.isEmpty() || istUebersetzung(controller, key, text))) {
        zeile.set(textField, controller.s(key));
        geaendert = true;
      }
    }
    // One save for all changed rows.
    if (geaendert) {
      controller.getData().updateTabelle(tabNr, null);
    }
  }

  /** Whether the text is the key's text in the bundle of one of the program's languages. */
  private static boolean istUebersetzung(Controller controller, String key, String text) {
    // sprachen is set by selectLang; before that it is empty and only empty texts are replaced.
    for (Object lang : sprachen) {
      ResourceBundle bundle = ResourceBundle.getBundle(controller.bundle.getBaseBundleName(), new Locale((String) lang),
          ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
      if (bundle.containsKey(key) && bundle.getString(key).equals(text)) {
        return true;
      }
    }
    return false;
  }
}
