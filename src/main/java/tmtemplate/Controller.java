package tmtemplate;

import java.awt.Cursor;
import java.awt.Font;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.jar.JarFile;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import tmtemplate.databox.Databox;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmUtils;

/**
 * The program's controller: texts of its bundle in the chosen language, its stored data and
 * settings, its main window.
 */
public abstract class Controller {

  /** The languages that have online tutorials. */
  public List wwwLangTutorials;

  private final String version;
  private final Locale locale;
  final ResourceBundle bundle;
  private Databox data;
  private JFrame gui;
  private final List<String[]> plugins = new ArrayList<String[]>();

  /** Opens the bundle programBundleBasis in the chosen language and the data of the data folder. */
  public Controller(String programBundleBasis, String version) {
    this.version = version;
    // getLang reads the stored settings, so TmTemplate.parseArgs must have run before a controller
    // is built.
    this.locale = new Locale(TmTemplate.getLang());
    // With no fallback, the system locale's bundle is never used in place of the chosen language;
    // only that language's properties and the base file are searched.
    this.bundle = ResourceBundle.getBundle(programBundleBasis, locale,
        ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
    // Also needs the data folder that parseArgs sets.
    ladeDaten();
  }

  /** The pages of the wizard of the first start. */
  public abstract List getWizardPanels(boolean langPanel);

  public static boolean isMacOs() {
    return System.getProperty("os.name").toLowerCase(Locale.ROOT).startsWith("mac");
  }

  /** Reads the data from the data folder again. */
  public void ladeDaten() {
    data = Databox.laden(new File(TmTemplate.getDatenOrdner(), "databox.ser"));
  }

  /** The text of the key; the key itself when the bundle has none. */
  public String s(String key) {
    // A missing text shows its key instead of throwing MissingResourceException.
    return bundle.containsKey(key) ? bundle.getString(key) : key;
  }

  public String getVersion() {
    return version;
  }

  public Locale getLocale() {
    return locale;
  }

  public Databox getData() {
    return data;
  }

  public DataboxZeile newDto() {
    return data.neueZeile();
  }

  public JFrame getGui() {
    return gui;
  }

  public void setGui(JFrame gui) {
    this.gui = gui;
  }

  /** True when the charts' own font cannot show the texts of the chosen language. */
  public boolean showOtherFonts() {
    // canDisplayUpTo gives -1 when every character can be shown, else the index of the first that
    // cannot; so -1 for the text of "einnahmen" means false.
    return new Font("Tahoma", Font.PLAIN, 12).canDisplayUpTo(s("einnahmen")) >= 0;
  }

  public Font getOtherFont() {
    return new Font(Font.DIALOG, Font.PLAIN, 12);
  }

  public Font getOtherFontSmall() {
    return new Font(Font.DIALOG, Font.PLAIN, 10);
  }

  public String getWaehrungszeichen() {
    String zeichen = getEinstellung("waehrung");
    // With no stored currency, "€" is used.
    return zeichen == null ? "€" : zeichen;
  }

  public void setCursorWait() {
    // Until setGui is called there is no window, and the cursor calls do nothing.
    if (gui != null) {
      gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }

  public void setCursorDefault() {
    if (gui != null) {
      gui.setCursor(Cursor.getDefaultCursor());
    }
  }

  /** The setting, or null when none is stored. */
  public String getEinstellung(String key) {
    return TmTemplate.getEinstellungen().getEinstellung(key);
  }

  /** The setting as a whole number; 0 when none is stored or it is no number. */
  public int getEinstellungInt(String key) {
    return TmUtils.pars(getEinstellung(key), 0);
  }

  public void setEinstellung(String key, String value) {
    TmTemplate.getEinstellungen().setEinstellung(key, value);
  }

  public String getDBEinstellung(String key) {
    return getEinstellung(key);
  }

  public void setDBEinstellung(String key, String value) {
    setEinstellung(key, value);
  }

  public String getFormatTmZeitLang() {
    return "HH:mm:ss";
  }

  /**
   * Loads each jar of the data folder's plugins folder whose manifest names a panel class
   * (Plugin-Class, a JPanel with a constructor taking the controller) and adds the panel as a tab,
   * under its name.
   */
  public void loadPlugins(JTabbedPane tabs) {
    // listFiles gives null when the plugins folder does not exist or cannot be read; the loop then
    // runs over no files.
    File[] jars = new File(TmTemplate.getDatenOrdner(), "plugins").listFiles((ordner, name) -> name.endsWith(".jar"));
    for (File jar : jars == null ? new File[0] : jars) {
      try (JarFile datei = new JarFile(jar)) {
        // A jar without a manifest or without Plugin-Class fails inside the try and is only
        // logged.
        String klasse = datei.getManifest().getMainAttributes().getValue("Plugin-Class");
        // The program's loader is the parent, so the plug-in sees the same Controller and JPanel
        // classes; the cast and the constructor lookup depend on that.
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        JPanel panel = (JPanel) loader.loadClass(klasse).getConstructor(Controller.class).newInstance(this);
        String name = panel.getName() == null ? klasse : panel.getName();
        tabs.add(name, panel);
        // Only jars whose panel was added are listed.
        plugins.add(new String[] {name, jar.getName()});
      } catch (Exception | LinkageError e) {
        TmLog.log(jar + ": " + e);
      }
    }
  }

  /** The loaded plug-ins: the name of each and its file. */
  public List<String[]> getPlugins() {
    return plugins;
  }

  /** Compares texts in the order of the chosen language. */
  public int compareStrings(String a, String b) {
    // Comparison follows the chosen language, not the system's.
    return Collator.getInstance(locale).compare(a, b);
  }
}
