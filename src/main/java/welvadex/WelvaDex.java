/*
 * Starts the application. It applies the command-line arguments and standard setup, picks the
 * language list, shows a start window and creates the controller. It then prepares the stored
 * column layouts and sort orders of every table before the main window exists. Each table block
 * fetches the stored entry by table and view number and replaces it only when the entry is missing
 * or its version string differs from the one in the code, so stored layouts survive restarts until
 * that string is changed. Once the main window is visible, the start window is hidden, and a demo
 * build may end the program based on a first-start timestamp kept as a database setting.
 */
package welvadex;

import java.awt.Image;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;

import welvadex.gui.MainFrame;
import tmtemplate.TmTemplate;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenSortierung;
import tmtemplate.databox.tabelle.TabellenSortierungsFeld;
import tmtemplate.startfenster.ImagePanel;
import tmtemplate.startfenster.StartBild;
import tmtemplate.startfenster.StartFenster;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmLog;
import tmtemplate.tmUtils.TmTimestamp;

public class WelvaDex {

  /**
   * Relative path, joined with the platform separator, handed to parseArgs together with the
   * arguments.
   */
  private final static String appDataPath = "AppVendor" + File.separator + "buch";
  /**
   * Offered in full except on macOS, where main may narrow it to a single entry.
   */
  private final static List LANGUAGES = Arrays.asList(new String[]{"id", "cs", "dk", "de", "et", "en", "es", "fr", "hr", "it", "lv", "lt", "hu", "nl", "no", "pl", "pt", "ro",
    "sk", "sl", "fi", "se", "vi", "tr", "el", "bg", "ru", "sr", "uk", "th", "zh", "ja", "ko", "hi", "zt",
    "ms", "ca", "eu", "gl", "sq", "mk", "bs", "be", "is", "ga", "cy", "af", "hy", "ka", "uz", "bn",
    "ta", "te", "mr", "gu", "kn", "ml", "pa", "ne", "si", "or", "tl", "km", "lo", "my", "jv", "ceb",
    "kk", "ky", "tg", "tk", "mn", "az", "tt", "sw", "am", "ha", "yo", "ig", "zu", "xh", "so", "rw",
    "mg", "sn", "st", "lb", "mt", "fo", "eo", "gd", "br", "fy", "co", "ast", "la", "ku", "ht", "qu",
    "mi", "ar", "ur", "fa", "he"});
  /**
   * Passed to the controller constructor as its tutorial language list.
   */
  private static List tutorialLangs = Arrays.asList(new String[]{"de", "ru", "en", "fr", "es", "it"});

  public static void main(String[] args) {
    // Set before parseArgs and initStandard so every later template call already sees this value.
    TmTemplate.DEMO_PRO = "demo";
    TmTemplate.parseArgs(args, appDataPath);
    TmTemplate.initStandard("buch");
    List languages = LANGUAGES;

    // On macOS an ARGS_LANG of de, ru or fr cuts the list down to that one code; any other value
    // leaves the full list, and selectLang is called without the second argument.
    if (BuchController.isMacOs()) {
      if (TmTemplate.ARGS_LANG.equals("de")) languages = Arrays.asList(new String[]{"de"});
      if (TmTemplate.ARGS_LANG.equals("ru")) languages = Arrays.asList(new String[]{"ru"});
      if (TmTemplate.ARGS_LANG.equals("fr")) languages = Arrays.asList(new String[]{"fr"});
      TmTemplate.selectLang(languages);
    } else {
      if (TmTemplate.isUwpStart()) {
        // UWP starts also use the full list through the call without the second argument.
        TmTemplate.selectLang(languages);
      } else {
        // Outside macOS and UWP starts, the user may choose the language first.
        TmTemplate.selectLang(languages, true);
      }
    }

    // Loaded through this class, then wrapped in a panel for the start window, which stays shown
    // until the main window is visible.
    Image img = StartBild.laden(WelvaDex.class, "tm03_buch");

    ImagePanel imp = new ImagePanel(img);
    // The same string goes to the start window and to the controller.
    String version = "V2.01.29"; // Main Version
    StartFenster sf = new StartFenster(version, imp);

    final BuchController controller = new BuchController("tm03_buch", version, tutorialLangs);

    // All table setups run here, after the controller exists and before MainFrame is constructed,
    // so every layout is stored first.
    BuchungTableSetup.ensureBuchungSchema(controller, 800, 0);
    BuchungTableSetup.ensureBuchungSchema(controller, 800, 1);
    BuchungTableSetup.ensureBuchungSchema(controller, 800, 100);
    EinkommenTableSetup.ensureEinkommenSchema(controller, 805, 0);
    CategoryTableSetup.initCategoryTable(controller, 806, 0);


    // Monatsübersicht
    final int tNum10 = 810;
    final int viewNr10 = 0;
    // Same version pattern as the other tables: a mismatch or an absent entry rebuilds every
    // column of table 810 and overwrites the stored one.
    TabellenColumns tabellenSpaltenXmlDto10 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tNum10, viewNr10);
    String version10 = "1.13";
    if (tabellenSpaltenXmlDto10 == null || !tabellenSpaltenXmlDto10.getVersion().equals(version10)) {
      tabellenSpaltenXmlDto10 = new TabellenColumns(tNum10, viewNr10, version10);
      // createdt and createtime share first argument 0, just as updatedt and updatetime share 2.
      tabellenSpaltenXmlDto10.addColumn(0, "createdt", 8, 113, 2, 1);
      tabellenSpaltenXmlDto10.addColumn(0, "createtime", -1, 200, 2, 2);
      tabellenSpaltenXmlDto10.addColumn(2, "updatedt", -1, 200, 2, 1);
      tabellenSpaltenXmlDto10.addColumn(2, "updatetime", -1, 200, 2, 2);
      tabellenSpaltenXmlDto10.addColumn(4, "monat", 0, 68, 2, 6);
      tabellenSpaltenXmlDto10.addColumn(5, "jahr", 1, 57, 2, 6);
      tabellenSpaltenXmlDto10.addColumn(6, "monat_jahr", 2, 124, 2, 0);
      tabellenSpaltenXmlDto10.addColumn(7, "kommentar", 3, 678, 2, 0);
      tabellenSpaltenXmlDto10.addColumn(8, "nummer", 4, 81, 2, 6);
      tabellenSpaltenXmlDto10.addColumn(9, "einnahmen", 5, 99, 4, 7);
      tabellenSpaltenXmlDto10.addColumn(10, "ausgaben", 6, 99, 4, 7);
      tabellenSpaltenXmlDto10.addColumn(11, "saldo", 7, 99, 4, 7);
      controller.getData().getTabellenSpalten().set(tabellenSpaltenXmlDto10);
    }

    TabellenSortierung tabellenSortierungXmlDto10 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tNum10, viewNr10);
    String version10Sort = "1.02";
    if (tabellenSortierungXmlDto10 == null || !tabellenSortierungXmlDto10.getVersion().equals(version10Sort)) {
      // Two sort fields, first argument 5 and then 4, with the boolean false.
      TabellenSortierungsFeld[] felder10 = new TabellenSortierungsFeld[2];
      felder10[0] = new TabellenSortierungsFeld(5, 6);
      felder10[1] = new TabellenSortierungsFeld(4, 6);
      TabellenSortierung ts10 = new TabellenSortierung(tNum10, viewNr10, version10Sort, false, felder10);
      controller.getData().getTabellenSortierungen().set(ts10);
    }

    // Jahresübersicht
    final int tNum11 = 811;
    final int viewNr11 = 0;
    TabellenColumns tabellenSpaltenXmlDto11 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tNum11, viewNr11);
    String version11 = "1.14";
    // Table 811 reuses the columns of 810 except monat and monat_jahr, with the shown third
    // arguments renumbered to run from 0 to 6.
    if (tabellenSpaltenXmlDto11 == null || !tabellenSpaltenXmlDto11.getVersion().equals(version11)) {
      tabellenSpaltenXmlDto11 = new TabellenColumns(tNum11, viewNr11, version11);
      tabellenSpaltenXmlDto11.addColumn(0, "createdt", 6, 113, 2, 1);
      tabellenSpaltenXmlDto11.addColumn(0, "createtime", -1, 200, 2, 2);
      tabellenSpaltenXmlDto11.addColumn(2, "updatedt", -1, 200, 2, 1);
      tabellenSpaltenXmlDto11.addColumn(2, "updatetime", -1, 200, 2, 2);
      tabellenSpaltenXmlDto11.addColumn(5, "jahr", 0, 57, 2, 6);
      tabellenSpaltenXmlDto11.addColumn(7, "kommentar", 1, 678, 2, 0);
      tabellenSpaltenXmlDto11.addColumn(8, "nummer", 2, 81, 2, 6);
      tabellenSpaltenXmlDto11.addColumn(9, "einnahmen", 3, 99, 4, 7);
      tabellenSpaltenXmlDto11.addColumn(10, "ausgaben", 4, 99, 4, 7);
      tabellenSpaltenXmlDto11.addColumn(11, "saldo", 5, 99, 4, 7);
      controller.getData().getTabellenSpalten().set(tabellenSpaltenXmlDto11);
    }

    TabellenSortierung tabellenSortierungXmlDto11 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tNum11, viewNr11);
    String version11Sort = "1.02";
    if (tabellenSortierungXmlDto11 == null || !tabellenSortierungXmlDto11.getVersion().equals(version11Sort)) {
      // Sorted on the single field with first argument 5.
      TabellenSortierungsFeld[] felder11 = new TabellenSortierungsFeld[1];
      felder11[0] = new TabellenSortierungsFeld(5, 6);
      TabellenSortierung ts11 = new TabellenSortierung(tNum11, viewNr11, version11Sort, false, felder11);
      controller.getData().getTabellenSortierungen().set(ts11);
    }



    // Buchungen
    final int tNum12 = 812;
    final int viewNr12 = 0;
    TabellenColumns tabellenSpaltenXmlDto12 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tNum12, viewNr12);
    String version12 = "1.14";
    // Table 812 carries no timestamp columns and numbers its first arguments 0 to 6, unlike the
    // other tables.
    if (tabellenSpaltenXmlDto12 == null || !tabellenSpaltenXmlDto12.getVersion().equals(version12)) {
      tabellenSpaltenXmlDto12 = new TabellenColumns(tNum12, viewNr12, version12);
      tabellenSpaltenXmlDto12.addColumn(0, "datum", 1, 102, 2, 3);
      tabellenSpaltenXmlDto12.addColumn(1, "bezeichnung", 2, 200, 2, 0);
      tabellenSpaltenXmlDto12.addColumn(2, "betrag", 3, 99, 4, 7);
      tabellenSpaltenXmlDto12.addColumn(3, "kategorie", 4, 200, 2, 0);
      tabellenSpaltenXmlDto12.addColumn(4, "geldkonto", 5, 68, 2, 0);
      tabellenSpaltenXmlDto12.addColumn(5, "typ", 0, 57, 2, 0);
      tabellenSpaltenXmlDto12.addColumn(6, "kommentar", 6, 124, 2, 0);
      controller.getData().getTabellenSpalten().set(tabellenSpaltenXmlDto12);
    }

    TabellenSortierung tabellenSortierungXmlDto12 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tNum12, viewNr12);
    String version12Sort = "1.03";
    if (tabellenSortierungXmlDto12 == null || !tabellenSortierungXmlDto12.getVersion().equals(version12Sort)) {
      // Two fields, 5 and then 0; unlike 810 and 811, the boolean is true.
      TabellenSortierungsFeld[] felder12 = new TabellenSortierungsFeld[2];
      felder12[0] = new TabellenSortierungsFeld(5, 0);
      felder12[1] = new TabellenSortierungsFeld(0, 3);
      TabellenSortierung ts12 = new TabellenSortierung(tNum12, viewNr12, version12Sort, true, felder12);
      controller.getData().getTabellenSortierungen().set(ts12);
    }


    final int tNum20 = 820;
    final int viewNr20 = 0;
    // The same setup is run for views 0 and 1 of table 820.
    AccountTableSetup.initAccountTable(controller, tNum20, viewNr20);
    final int viewNr21 = 1;
    AccountTableSetup.initAccountTable(controller, tNum20, viewNr21);


    
    // Daueraufträge
    final int tNum25 = 825;
    final int viewNr25 = 0;
    TabellenColumns tabellenSpaltenXmlDto25 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tNum25, viewNr25);
    String version25 = "1.12";
    // Table 825 adds payment columns (zahlungstag, zahlungsmonat, zahlungsweise) beside the
    // booking fields; the calls are not ordered by first argument.
    if (tabellenSpaltenXmlDto25 == null || !tabellenSpaltenXmlDto25.getVersion().equals(version25)) {
      tabellenSpaltenXmlDto25 = new TabellenColumns(tNum25, viewNr25, version25);
      tabellenSpaltenXmlDto25.addColumn(0, "createtime", -1, 105, 2, 2);
      tabellenSpaltenXmlDto25.addColumn(0, "createdt", 1, 110, 2, 1);
      tabellenSpaltenXmlDto25.addColumn(2, "updatetime", -1, 200, 2, 2);
      tabellenSpaltenXmlDto25.addColumn(2, "updatedt", -1, 200, 2, 1);
      tabellenSpaltenXmlDto25.addColumn(4, "bezeichnung", 2, 265, 2, 0);
      tabellenSpaltenXmlDto25.addColumn(7, "betrag", 3, 80, 4, 7);
      tabellenSpaltenXmlDto25.addColumn(8, "kategorie", 4, 200, 2, 0);
      tabellenSpaltenXmlDto25.addColumn(9, "geldkonto", 5, 200, 2, 0);
      tabellenSpaltenXmlDto25.addColumn(10, "zahlungstag", 8, 124, 2, 6);
      tabellenSpaltenXmlDto25.addColumn(12, "nummer", 0, 66, 2, 6);
      tabellenSpaltenXmlDto25.addColumn(13, "kommentar", 10, 296, 2, 0);
      tabellenSpaltenXmlDto25.addColumn(14, "typ", 6, 127, 2, 0);
      tabellenSpaltenXmlDto25.addColumn(15, "zahlungsmonat", 9, 124, 2, 0);
      tabellenSpaltenXmlDto25.addColumn(16, "zahlungsweise", 7, 100, 2, 0);
      tabellenSpaltenXmlDto25.addColumn(11, "zahlungsmonat", -1, 100, 2, 6);
      controller.getData().getTabellenSpalten().set(tabellenSpaltenXmlDto25);
    }

    TabellenSortierung tabellenSortierungXmlDto25 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tNum25, viewNr25);
    String version25Sort = "1.04";
    if (tabellenSortierungXmlDto25 == null || !tabellenSortierungXmlDto25.getVersion().equals(version25Sort)) {
      // Sorted on the single field with first argument 12, which is the nummer column above.
      TabellenSortierungsFeld[] felder25 = new TabellenSortierungsFeld[1];
      felder25[0] = new TabellenSortierungsFeld(12, 6);
      TabellenSortierung ts25 = new TabellenSortierung(tNum25, viewNr25, version25Sort, false, felder25);
      controller.getData().getTabellenSortierungen().set(ts25);
    }

    // Daueraufträge
    final int tNum26 = 826;
    final int viewNr26 = 0;
    TabellenColumns tabellenSpaltenXmlDto26 = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tNum26, viewNr26);
    String version26 = "1.12";
    // Table 826 matches 825 except that its zahlungsmonat entry with first argument 15 ends in 6
    // rather than 0.
    if (tabellenSpaltenXmlDto26 == null || !tabellenSpaltenXmlDto26.getVersion().equals(version26)) {
      tabellenSpaltenXmlDto26 = new TabellenColumns(tNum26, viewNr26, version26);
      tabellenSpaltenXmlDto26.addColumn(0, "createtime", -1, 105, 2, 2);
      tabellenSpaltenXmlDto26.addColumn(0, "createdt", 1, 110, 2, 1);
      tabellenSpaltenXmlDto26.addColumn(2, "updatetime", -1, 200, 2, 2);
      tabellenSpaltenXmlDto26.addColumn(2, "updatedt", -1, 200, 2, 1);
      tabellenSpaltenXmlDto26.addColumn(4, "bezeichnung", 2, 265, 2, 0);
      tabellenSpaltenXmlDto26.addColumn(7, "betrag", 3, 80, 4, 7);
      tabellenSpaltenXmlDto26.addColumn(8, "kategorie", 4, 200, 2, 0);
      tabellenSpaltenXmlDto26.addColumn(9, "geldkonto", 5, 200, 2, 0);
      tabellenSpaltenXmlDto26.addColumn(10, "zahlungstag", 8, 124, 2, 6);
      tabellenSpaltenXmlDto26.addColumn(12, "nummer", 0, 66, 2, 6);
      tabellenSpaltenXmlDto26.addColumn(13, "kommentar", 10, 296, 2, 0);
      tabellenSpaltenXmlDto26.addColumn(14, "typ", 6, 127, 2, 0);
      tabellenSpaltenXmlDto26.addColumn(15, "zahlungsmonat", 9, 124, 2, 6);
      tabellenSpaltenXmlDto26.addColumn(16, "zahlungsweise", 7, 100, 2, 0);
      tabellenSpaltenXmlDto26.addColumn(11, "zahlungsmonat", -1, 100, 2, 6);
      controller.getData().getTabellenSpalten().set(tabellenSpaltenXmlDto26);
    }

    TabellenSortierung tabellenSortierungXmlDto26 = controller.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(tNum26, viewNr26);
    String version26Sort = "1.04";
    if (tabellenSortierungXmlDto26 == null || !tabellenSortierungXmlDto26.getVersion().equals(version26Sort)) {
      TabellenSortierungsFeld[] felder26 = new TabellenSortierungsFeld[1];
      felder26[0] = new TabellenSortierungsFeld(12, 6);
      TabellenSortierung ts26 = new TabellenSortierung(tNum26, viewNr26, version26Sort, false, felder26);
      controller.getData().getTabellenSortierungen().set(ts26);
    }


    // Built only after every table entry above is stored; it receives the language list as
    // narrowed above, not necessarily the full list.
    MainFrame main = new MainFrame(controller, languages);
    main.setVisible(true);

    // Hidden after the main window is visible, so the start window covers the whole setup.
    sf.hideStartFenster();
    TmLog.log("Start created.");

    // demo version: expires relative to the first start stored in "es_dt"
    if (TmTemplate.istTestVersion(controller)) {
      // This check runs after the main window is shown, so an expired demo still opens the window
      // briefly before exiting.
      String tagName = "es_dt";
      String val = controller.getDBEinstellung(tagName);
      // No stored value means a first start: the current time is saved and the program continues.
      if (val == null) {
        Calendar now = Calendar.getInstance();
        // This pattern must match the one used to parse the value below; if parsing gives null,
        // the check there treats the demo as expired.
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        val = df.format(now.getTime());
        controller.setDBEinstellung(tagName, val);
      } else {
        Date dtValue = TmTimestamp.getDateFromTimeStamp(val, "yyyy.MM.dd HH:mm:ss");
        Date now = new Date();
        // The current date shifted by getDatum_Plus with arguments 2 and -1; when this date is
        // later than the stored first start, the demo has run out.
        Date xDays = TmDatum.getDatum_Plus(now, 2, -1);
        if (dtValue == null || xDays.after(dtValue)) {
          String msg = (controller.s("demo_v")) + ":\n\n" + "http://vendor.example";
          // Message type 0 is JOptionPane.ERROR_MESSAGE; the dialog is modal, so the exit follows
          // only after it is closed.
          JOptionPane.showMessageDialog(controller.getGui(), msg, controller.s("fehler"), 0);
          // Ends the whole JVM, including the main window that is already visible.
          System.exit(0);
        }
      }
    }
    // Reached when the build is not a demo, on a demo's first start, or while its period has not
    // run out.
    TmLog.log("Start created fin.");
  }

}
