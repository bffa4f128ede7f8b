/*
 * Drives the file menu of the running program: the CSV import of bookings, and saving and
 * restoring a backup zip. Each test starts the program in its own temporary home and checks both
 * the data tables and the payment tab's table.
 */
package welvadex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.klick;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.databox.DataboxZeile;
import welvadex.Daten;
import welvadex.Oberflaeche;

class DateiMenuTest {

  @TempDir
  Path home;

  private MainFrame frame;

  @BeforeEach
  void starten() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
  }

  @AfterEach
  void schliessen() {
    frame.dispose();
  }

  /** The item of the file menu under that path. */
  private JMenuItem datei(String... pfad) {
    // Menu 0 is the file menu; each text selects an item in the popup of the previous one, so
    // every step but the last must name a JMenu or the cast fails.
    JMenuItem item = frame.getJMenuBar().getMenu(0);
    for (String text : pfad) {
      item = Oberflaeche.finde(((JMenu) item).getPopupMenu(), JMenuItem.class, i -> i.getText().equals(text));
    }
    return item;
  }

  private List<DataboxZeile> buchungen() {
    return frame.app.getData().getTabelle(800, 0).getZeilen();
  }

  @Test
  void importStoresTheReadableLinesCompletedAndReportsTheOthers() throws Exception {
    // The month row exists beforehand so the import's effect on its sums can be checked.
    DataboxZeile februar = Daten.zeile(frame.app, 810, new int[] {4, 5}, "2", "2026");
    File datei = home.resolve("import.csv").toFile();
    Files.write(datei.toPath(), List.of("15.02.2026;Brot;-2,50;Essen;Bargeld;7", "28.02.2026;Gehalt;1.000,00;Gehalt;Bankkonto 1;8",
        "30.02.2026;Falsch;1,00;Essen;Bargeld;9", "01.03.2026;Auch falsch;viel;Essen;Bargeld;10"), StandardCharsets.UTF_8);
    klick(datei("Import", "Einnahmen und Ausgaben"));
    Oberflaeche.dateiWaehlen(datei);
    String bericht = Oberflaeche.antworten(JOptionPane.OK_OPTION);
    // Two lines are stored, and each rejected one is named with its line number and date.
    assertTrue(bericht.startsWith("Importierte Zeilen: 2") && bericht.contains("Zeile 3: 30.02.2026")
        && bericht.contains("Zeile 4: 01.03.2026"), bericht);

    assertEquals(2, buchungen().size());
    DataboxZeile brot = buchungen().get(0);
    DataboxZeile gehalt = buchungen().get(1);
    // The import fills N flags, puts the file's last value in column 10 and sets the kind to match
    // the amount's sign: negative Brot gets Ausgabe, positive Gehalt gets J and Einnahme.
    assertEquals(List.of("Brot", "-2.50", "Essen", "Bargeld", "2026-02-15", "N", "7", "N", "N", "Ausgabe"),
        List.of(brot.get(4), brot.get(5), brot.get(6), brot.get(7), brot.get(8), brot.get(9), brot.get(10), brot.get(11),
            brot.get(12), brot.get(13)));
    assertEquals(List.of("1000.00", "J", "Einnahme"), List.of(gehalt.get(5), gehalt.get(11), gehalt.get(13)));
    // Columns 0 and 2 are filled on storing although the file has no values for them.
    assertTrue(!brot.get(0).isEmpty() && !brot.get(2).isEmpty());
    // The import also refreshes the month row: 1000.00 − 2.50 = 997.50.
    assertEquals(List.of("1000.00", "2.50", "997.50"), List.of(februar.get(9), februar.get(10), februar.get(11)));
    assertEquals(2, (int) aufEdt(() -> Oberflaeche.<javax.swing.JTable>feld(frame.getZahlungTab(), "jTable").getRowCount()));
  }

  @Test
  void restoredBackupBringsBackTheSavedData() throws Exception {
    // Saved state: one booking and the currency CHF.
    Daten.zeile(frame.app, 800, new int[] {4, 5, 8, 11}, "Brot", "-2.50", "2026-02-15", "N");
    frame.app.setEinstellung("waehrung", "CHF");
    File sicherung = home.resolve("sicherung.zip").toFile();
    klick(datei("Sicherung", "Sicherung speichern…"));
    Oberflaeche.dateiWaehlen(sicherung);
    // The zip must be written before the changes below, or it would hold the later state.
    Oberflaeche.warten(() -> sicherung.length() > 0);

    // Changes after the backup: a second booking, the Bargeld row removed from table 820 and
    // another currency; the refresh puts them on screen.
    Daten.zeile(frame.app, 800, new int[] {4, 5, 8, 11}, "Kino", "-10.00", "2026-02-16", "N");
    frame.app.getData().remove(820, frame.app.getData().getTabelle(820, 0).suchen(5, "Bargeld"));
    frame.app.setEinstellung("waehrung", "€");
    aufEdt(() -> frame.getZahlungTab().refreshTable());

    klick(datei("Sicherung", "Sicherung wiederherstellen…"));
    Oberflaeche.dateiWaehlen(sicherung);
    // The restore asks for confirmation, and the wait covers rows that arrive after the answer.
    Oberflaeche.antworten(JOptionPane.YES_OPTION);
    Oberflaeche.warten(() -> buchungen().size() == 1);
    assertEquals("Brot", buchungen().get(0).get(4));
    // Table 820 again has two rows and the currency is CHF, so settings are restored too.
    assertEquals(2, frame.app.getData().getTabelle(820, 0).getZeilen().size());
    assertEquals("CHF", frame.app.getWaehrungszeichen());
    // The payment tab shows the single restored booking.
    assertEquals(1, (int) aufEdt(() -> Oberflaeche.<javax.swing.JTable>feld(frame.getZahlungTab(), "jTable").getRowCount()));
  }
}
