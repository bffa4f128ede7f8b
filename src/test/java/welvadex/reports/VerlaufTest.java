/*
 * Checks the monthly trend chart. Five bookings are written into the data, and the trend page is
 * opened from the extras menu. The page is limited to January through March 2026, its five series
 * boxes are clicked, and it is refreshed. The chart values, keyed as series name and month, must
 * be the monthly sums per series.
 */
package welvadex.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.feld;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import welvadex.Daten;
import welvadex.Diagramme;
import welvadex.Oberflaeche;
import welvadex.gui.MainFrame;

class VerlaufTest {

  @TempDir
  Path home;

  @Test
  void trendShowsTheMonthlySumsOfEachSeriesOfTheChosenPeriod() throws Exception {
    MainFrame frame = Daten.programmStarten(home, "-lang=de");
    try {
      MonthlyTrendPanel verlauf = Oberflaeche.finde(frame, MonthlyTrendPanel.class, p -> true);
      Controller c = feld(verlauf, "controller");
      String[][] buchungen = {{"1000.00", "2026-01-05", "J", "N"}, {"-100.00", "2026-01-31", "N", "J"},
          {"-2.50", "2026-02-01", "N", "N"}, {"50.00", "2026-03-03", "J", "J"}, {"-7.00", "2026-04-01", "N", "N"}};
      // Column 5 is the amount, 8 the date and 11 "J" on incomes. As the expected numbers show,
      // "J" in column 9 keeps a row out of the series without fixed payments.
      for (String[] b : buchungen) {
        DataboxZeile z = c.newDto();
        z.set(5, b[0]);
        z.set(8, b[1]);
        z.set(11, b[2]);
        z.set(9, b[3]);
        c.getData().add(800, z);
      }
      aufEdt(() -> Oberflaeche.finde(frame.getJMenuBar().getMenu(1).getPopupMenu(), JMenuItem.class,
          i -> i.getText().equals("Verlauf nach Monaten")).doClick());
      assertTrue(aufEdt(() -> verlauf.isShowing()));
      aufEdt(() -> {
        Oberflaeche.text(verlauf, "fromYearField", "2026");
        Oberflaeche.text(verlauf, "toYearField", "2026");
        // Month indices 1 and 3 give January to March, as the asserted keys show, so the April
        // booking of -7.00 falls outside.
        Oberflaeche.<JComboBox<?>>feld(verlauf, "fromMonthBox").setSelectedIndex(1);
        Oberflaeche.<JComboBox<?>>feld(verlauf, "toMonthBox").setSelectedIndex(3);
        for (String schalter : List.of("allExpensesBox", "expensesBox", "allIncomeBox", "incomeBox", "balanceBox")) {
          Oberflaeche.<AbstractButton>feld(verlauf, schalter).doClick();
        }
        Oberflaeche.<AbstractButton>feld(verlauf, "refreshButton").doClick();
      });
      Map<String, Object> werte = aufEdt(() -> Diagramme.werte(verlauf)).get(0);
      // Expenses are summed as positive numbers: January 100 and February 2.5. The January 100
      // carries "J" in column 9, so expenses without fixed ones are 0 for January, and the same
      // goes for the March income of 50. The January balance is 1000 - 100 = 900.
      assertEquals(List.of(100.0, 2.5, 0.0, 0.0, 1000.0, 0.0, 50.0, 0.0, 900.0, -2.5, 50.0),
          List.of(werte.get("Alle Ausgaben|01.2026"), werte.get("Alle Ausgaben|02.2026"), werte.get("Alle Ausgaben|03.2026"),
              werte.get("Ausgaben (ohne feste Ausgaben)|01.2026"), werte.get("Alle Einnahmen|01.2026"),
              werte.get("Alle Einnahmen|02.2026"), werte.get("Alle Einnahmen|03.2026"),
              werte.get("Einnahmen (ohne feste Einnahmen)|03.2026"), werte.get("Saldo|01.2026"), werte.get("Saldo|02.2026"),
              werte.get("Saldo|03.2026")));
      assertEquals(16, werte.size());
    } finally {
      frame.dispose();
    }
  }
}
