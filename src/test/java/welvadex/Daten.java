package welvadex;

import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import tmtemplate.TmTemplate;

/**
 * Opens the program's data on a data folder of the test's own, as WelvaDex.main does.
 */
public final class Daten {

  public static BuchController start(Path home, String... args) {
    System.setProperty("user.home", home.toString());
    TmTemplate.parseArgs(args, "AppVendor" + File.separator + "buch");
    return new BuchController("tm03_buch", "V2.01.29", Arrays.asList("de", "en"));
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
