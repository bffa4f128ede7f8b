/*
 * Starts the whole application against a temporary home directory and checks what a first start
 * leaves behind. That covers the language and date format chosen in the start dialogs, the tabs
 * and menus of the main window, and the first-start stamp. Runs through WelvaDex.main happen on
 * their own thread, because main blocks on modal dialogs that the test answers from the event
 * thread. The program is then started again from the same home to read the stored choices.
 */
package welvadex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvadex.Daten;
import welvadex.Oberflaeche;
import welvadex.WelvaDex;
import welvadex.booking.LedgerPanel;

class StartTest {

  @TempDir
  Path home;

  private MainFrame frame;

  /**
   * Disposes every MainFrame on the event thread, not just the field, because frames opened by
   * WelvaDex.main are never stored in it.
   */
  @AfterEach
  void schliessen() throws Exception {
    Oberflaeche.aufEdt(() -> {
      for (java.awt.Frame f : java.awt.Frame.getFrames()) {
        if (f instanceof MainFrame) {
          f.dispose();
        }
      }
    });
  }

  private List<String> tabs() {
    List<String> tabs = new ArrayList<String>();
    for (int i = 0; i < frame.tabbedPane.getTabCount(); i++) {
      tabs.add(frame.tabbedPane.getTitleAt(i));
    }
    return tabs;
  }

  @Test
  void languageFromTheCommandLineOrChosenOnTheFirstStartIsKept() throws Exception {
    // A separate home is used here, so the later run in home is still a first start and asks for a
    // language.
    frame = Daten.programmStarten(home.resolve("en"), "-lang=en");
    assertEquals(List.of("Income and expenses", "Month reports", "Year reports", "Fixed payments", "Money accounts",
        "Extras", "Settings"), tabs());
    assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
    frame.dispose();

    // main reads user.home, so it must point at the temporary directory before the thread starts.
    System.setProperty("user.home", home.toString());
    Thread start = new Thread(() -> WelvaDex.main(new String[0]));
    start.start();
    // Waits for the dialog that holds a JOptionPane, which is the language question, not the
    // wizard that follows it.
    JDialog sprachen = Oberflaeche.dialog(d -> !Oberflaeche.alle(d.getContentPane(), JOptionPane.class).isEmpty());
    Oberflaeche.aufEdt(() -> {
      JOptionPane auswahl = Oberflaeche.alle(sprachen.getContentPane(), JOptionPane.class).get(0);
      // The input value picks the entry, and the value set after it answers the question as if OK
      // were pressed.
      auswahl.setInputValue("de - Deutsch");
      auswahl.setValue(JOptionPane.OK_OPTION);
    });
    JDialog wizard = Oberflaeche.dialog();
    Oberflaeche.aufEdt(() -> Oberflaeche.button(wizard, "OK").doClick());
    // The bounded join keeps a dialog left open from hanging the test. The restart has no language
    // flag, so German here must come from the stored choice.
    start.join(60000);
    frame = Daten.programmStarten(home);
    assertEquals("Einnahmen und Ausgaben", tabs().get(0));
    assertEquals("Datei", frame.getJMenuBar().getMenu(0).getText());
  }

  @Test
  void dateFormatChosenInTheWizardIsTheOneDatesAreShownAndTypedIn() throws Exception {
    System.setProperty("user.home", home.toString());
    Thread start = new Thread(() -> WelvaDex.main(new String[] {"-lang=de"}));
    start.start();
    JDialog wizard = Oberflaeche.dialog();
    Oberflaeche.aufEdt(() -> {
      // The first JComboBox found in the wizard is the date-format chooser.
      Oberflaeche.finde(wizard, JComboBox.class, c -> true).setSelectedItem("yyyy-MM-dd");
      Oberflaeche.button(wizard, "OK").doClick();
    });
    start.join(60000);
    frame = Daten.programmStarten(home);
    LedgerPanel ledger = frame.getZahlungTab();
    Oberflaeche.klick(Oberflaeche.button(ledger, "Ausgabe"));
    JDialog dialog = Oberflaeche.dialog();
    // A date typed in the dd.MM.yyyy style is refused with a message naming the date, while the
    // ISO date then saves and closes the form.
    Oberflaeche.buchungAusfuellen(dialog, "5", "15.02.2026");
    assertTrue(Oberflaeche.antworten(JOptionPane.OK_OPTION).contains("Datum"));
    Oberflaeche.buchungAusfuellen(dialog, "5", "2026-02-15");
    Oberflaeche.geschlossen(dialog);
    javax.swing.JTable liste = Oberflaeche.feld(ledger, "jTable");
    assertEquals("2026-02-15", Oberflaeche.aufEdt(() -> liste.getValueAt(0, 0)));
  }

  @Test
  void startOpensTheMainWindowWithItsTabsAndMenusAndStoresTheFirstStart() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    assertEquals(List.of("Einnahmen und Ausgaben", "Monatsberichte", "Jahresberichte", "Feste Zahlungen", "Geldkonten",
        "Extras", "Einstellungen"), tabs());
    List<String> menus = new ArrayList<String>();
    for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
      menus.add(frame.getJMenuBar().getMenu(i).getText());
    }
    assertEquals(List.of("Datei", "Extras", "Einstellungen", "WelvaDex"), menus);
    assertEquals("WelvaDex V2.01.29", frame.getTitle());
    // The first-start stamp must begin with today's date in yyyy.MM.dd form and be 19 characters
    // long.
    String erstStart = frame.app.getDBEinstellung("es_dt");
    assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), erstStart.substring(0, 10));
    assertEquals(19, erstStart.length());
  }
}
