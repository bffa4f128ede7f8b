package welvadex;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JDialog;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;
import welvadex.gui.MainFrame;

/**
 * Opens the program's data on a data folder of the test's own, as WelvaDex.main does.
 */
public final class Daten {

  public static BuchController start(Path home, String... args) {
    // This is set before anything reads it, so the program's data folder lands in the test's
    // temporary folder.
    System.setProperty("user.home", home.toString());
    TmTemplate.parseArgs(args, "AppVendor" + File.separator + "buch");
    return new BuchController("tm03_buch", "V2.01.29", Arrays.asList("de", "en"));
  }

  /**
   * Starts the program as its start command does, on the data folder, answers the wizard of a
   * first start and returns the main window once WelvaDex.main has ended.
   */
  public static MainFrame programmStarten(Path home, String... args) throws Exception {
    System.setProperty("user.home", home.toString());
    // Frames that already existed are remembered, so a main window left from earlier is never
    // returned.
    java.util.List<Frame> vorher = java.util.Arrays.asList(Frame.getFrames());
    Thread start = new Thread(() -> WelvaDex.main(args));
    start.start();
    // Only a first start, with no saved databox.ser yet, shows the wizard that is answered here.
    if (!new File(home.toFile(), "AppVendor/buch/databox.ser").exists()) {
      JDialog wizard = Oberflaeche.dialog();
      Oberflaeche.aufEdt(() -> Oberflaeche.button(wizard, "OK").doClick());
    }
    // The wait is at most 60 seconds; if main is still running, the search below may find no
    // window.
    start.join(60000);
    for (Frame frame : Frame.getFrames()) {
      if (frame instanceof MainFrame && frame.isShowing() && !vorher.contains(frame)) {
        return (MainFrame) frame;
      }
    }
    throw new AssertionError("no main window");
  }

  /** A row with those fields, added to the table as the program adds it. */
  public static DataboxZeile zeile(Controller controller, int tabNr, int[] felder, String... werte) {
    DataboxZeile z = controller.newDto();
    for (int i = 0; i < felder.length; i++) {
      // werte must be at least as long as felder; any extra values are ignored.
      z.set(felder[i], werte[i]);
    }
    controller.getData().add(tabNr, z);
    return z;
  }

  /** The table setups in the order WelvaDex.main calls them. */
  public static void tabellenEinrichten(BuchController controller) {
    BuchungTableSetup.ensureBuchungSchema(controller, 800, 0);
    BuchungTableSetup.ensureBuchungSchema(controller, 800, 1);
    BuchungTableSetup.ensureBuchungSchema(controller, 800, 100);
    EinkommenTableSetup.ensureEinkommenSchema(controller, 805, 0);
    CategoryTableSetup.initCategoryTable(controller, 806, 0);
    AccountTableSetup.initAccountTable(controller, 820, 0);
    AccountTableSetup.initAccountTable(controller, 820, 1);
  }
}
