/*
 * Checks that updating sums for a date range recomputes the month and year report rows it touches
 * from all bookings of that period, and that the sums are saved.
 */
package welvadex.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.databox.DataboxZeile;
import welvadex.BuchController;
import welvadex.Daten;

class SummaryUpdaterTest {

  @TempDir
  Path home;


  /**
   * ISO date goes to column 8, signed amount to 5 and the income flag to 11.
   */
  private static void buchung(BuchController c, String datum, String betrag, String einnahme) {
    Daten.zeile(c, 800, new int[] {8, 5, 11}, datum, betrag, einnahme);
  }

  @Test
  void updateDatesWritesTheSumsOfTheMonthAndYearRows() {
    BuchController c = Daten.start(home);
    DataboxZeile februar = Daten.zeile(c, 810, new int[] {4, 5}, "2", "2026");
    DataboxZeile maerz = Daten.zeile(c, 810, new int[] {4, 5}, "03", "2026");
    DataboxZeile jahr = Daten.zeile(c, 811, new int[] {5}, "2026");
    DataboxZeile vorjahr = Daten.zeile(c, 811, new int[] {5}, "2025");
    buchung(c, "2026-02-01", "1000.00", "J");
    buchung(c, "2026-02-10", "-12.50", "N");
    buchung(c, "2026-02-28", "-30.00", "N");
    buchung(c, "2026-03-01", "-99.00", "N");

    // The February row sums all three February bookings: 1000.00 income, 12.50 + 30.00 = 42.50
    // expenses, 957.50 balance; March, outside the range, stays blank.
    SummaryUpdater.updateDates(c, "2026-02-10", "2026-02-28");

    assertEquals("1000.00", februar.get(9));
    assertEquals("42.50", februar.get(10));
    assertEquals("957.50", februar.get(11));
    assertEquals("", maerz.get(9));
    assertEquals("1000.00", jahr.get(9));
    // The 2026 row includes March: 42.50 + 99.00 = 141.50 and 1000.00 − 141.50 = 858.50.
    assertEquals("141.50", jahr.get(10));
    assertEquals("858.50", jahr.get(11));
    assertEquals("", vorjahr.get(11));

    // A second start on the same home reads the sums back.
    BuchController wieder = Daten.start(home);
    assertEquals("957.50", wieder.getData().getTabelle(810, 0).suchen(4, "2").get(11));
    assertEquals("858.50", wieder.getData().getTabelle(811, 0).suchen(5, "2026").get(11));
  }
}
