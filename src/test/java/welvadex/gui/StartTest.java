package welvadex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvadex.Daten;

class StartTest {

  @TempDir
  Path home;

  private MainFrame frame;

  @AfterEach
  void schliessen() {
    frame.dispose();
  }

  @Test
  void startOpensTheMainWindowWithItsTabsAndMenusAndStoresTheFirstStart() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    List<String> tabs = new ArrayList<String>();
    for (int i = 0; i < frame.tabbedPane.getTabCount(); i++) {
      tabs.add(frame.tabbedPane.getTitleAt(i));
    }
    assertEquals(List.of("Einnahmen und Ausgaben", "Monatsberichte", "Jahresberichte", "Feste Zahlungen", "Geldkonten",
        "Extras", "Einstellungen"), tabs);
    List<String> menus = new ArrayList<String>();
    for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
      menus.add(frame.getJMenuBar().getMenu(i).getText());
    }
    assertEquals(List.of("Datei", "Extras", "Einstellungen", "WelvaDex"), menus);
    assertEquals("WelvaDex V2.01.29", frame.getTitle());
    String erstStart = frame.app.getDBEinstellung("es_dt");
    assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()), erstStart.substring(0, 10));
    assertEquals(19, erstStart.length());
  }
}
