/*
 * Runs the table setups on a fresh data folder and checks the stored column layouts, sortings and
 * default rows. It then starts a second controller on the same folder and runs the setups again.
 * The default rows must not be added twice, and a row the user added must survive.
 */
package welvadex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.databox.DataboxZeile;

class TableSetupTest {

  @TempDir
  Path home;

  /**
   * Returns one field's values from every row of the table, sorted, so the comparisons do not
   * depend on row order.
   */
  private static List<String> namen(BuchController c, int tabNr, int feld) {
    return c.getData().getTabelle(tabNr, 0).getZeilen().stream().map(z -> z.get(feld)).sorted().collect(Collectors.toList());
  }

  @Test
  void setupsStoreLayoutsSortsAndDefaultRowsOnceAcrossStarts() {
    BuchController c = Daten.start(home);
    Daten.tabellenEinrichten(c);

    assertEquals("1.13", c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(800, 100).getVersion());
    assertEquals(13, c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(800, 0).getColumns().size());
    assertEquals("1.07", c.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(800, 0).getVersion());
    // Variant 100 of table 800 gets a column layout but no sorting, unlike variant 0.
    assertNull(c.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(800, 100));
    assertEquals("1.07", c.getData().getTabellenSpalten().getTabellenColumnNachTabNr(820, 1).getVersion());
    assertEquals("1.03", c.getData().getTabellenSortierungen().getTabellenSortierungNachTabNr(806, 0).getVersion());
    assertEquals(List.of("Gehalt", "Mieteinnahme"), namen(c, 805, 2));
    assertEquals(19, namen(c, 806, 2).size());
    assertEquals("Öffentliche Verkehrsmittel", c.getData().getTabelle(806, 0).suchen(1, "oeffentliche_verkehrsmittel\u200e").get(2));
    assertEquals(List.of("Bankkonto 1", "Bargeld"), namen(c, 820, 5));

    // A row made by the user. After the restart it must still exist and the count must read 19 + 1
    // = 20, which proves the second setup neither resets the table nor adds its defaults again.
    DataboxZeile eigene = c.newDto();
    eigene.set(2, "Hobby");
    c.getData().add(806, eigene);

    // The new controller reads the same home folder, so equal name lists here mean the stored data
    // was reused.
    BuchController wieder = Daten.start(home);
    Daten.tabellenEinrichten(wieder);
    assertEquals(namen(c, 805, 2), namen(wieder, 805, 2));
    assertEquals(namen(c, 806, 2), namen(wieder, 806, 2));
    assertEquals(20, namen(wieder, 806, 2).size());
    assertEquals(List.of("Bankkonto 1", "Bargeld"), namen(wieder, 820, 5));
    assertNotNull(wieder.getData().getTabelle(806, 0).suchen(2, "Hobby"));
    assertEquals(13, wieder.getData().getTabellenSpalten().getTabellenColumnNachTabNr(800, 0).getColumns().size());
  }
}
