/*
 * Checks that amounts and dates convert between typed text, stored text and values, including the
 * rejected inputs. Each test starts its own controller in a temporary home folder.
 */
package tmtemplate.tmUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.text.ParseException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import welvadex.BuchController;
import welvadex.Daten;

class BetragDatumTest {

  /**
   * An instance field, so JUnit supplies a new temporary directory for each test.
   */
  @TempDir
  Path home;

  @Test
  void amountsGoFromTypedTextToStoredTextAndBack() throws ParseException {
    BuchController c = Daten.start(home);
    // Typed 1.234,5 with spaces stores as 1234.50: the dot groups thousands, the comma marks
    // decimals, and two places are kept.
    assertEquals("1234.50", TmBetrag.getGuiToTmbetrag(c, " 1.234,5 ").getTmbetragToDb());
    assertEquals("-12,50", TmBetrag.dbToGui(c, "-12.50"));
    TmBetrag ausgabe = TmBetrag.parseGuiToTmbetrag_OhneException(c, "12,50");
    // Setting the sign to -1 twice still gives -12.50, so the call sets the sign rather than
    // flipping it.
    ausgabe.setZeichen(-1);
    ausgabe.setZeichen(-1);
    assertEquals("-12.50", ausgabe.getTmbetragToDb());
    // 25 times 100 divided by 200 gives 12.50.
    assertEquals("12.50", new TmBetrag(25).multiplizieren(100).dividieren(new TmBetrag(200)).getTmbetragToDb());
    assertThrows(ParseException.class, () -> TmBetrag.getGuiToTmbetrag(c, "12,5x"));
    assertThrows(ParseException.class, () -> TmBetrag.getGuiToTmbetrag(c, ""));
    // The _OhneException variants give 0.00 for unreadable or empty text instead of throwing.
    assertEquals("0.00", TmBetrag.parseGuiToTmbetrag_OhneException(c, "zwölf").getTmbetragToDb());
    assertEquals("0.00", TmBetrag.parseDbToTmbetrag_OhneException("").getTmbetragToDb());
  }

  @Test
  void datesGoFromTypedTextToStoredTextAndBack() {
    BuchController c = Daten.start(home);
    assertEquals("2026-02-28", TmDatum.guiToDb(c, "28.02.2026"));
    assertEquals("28.02.2026", TmDatum.dbToGui(c, "2026-02-28"));
    assertEquals(TmDatum.getDateFrom_String("28", "02", "2026"), TmDatum.dbToDate("2026-02-28"));
    // A month without a leading zero is read the same way; the last day of February 2026 is the
    // 28th.
    assertEquals(TmDatum.getDateFrom_String("28", "2", "2026"), TmDatum.getLastMonthDate(TmDatum.getDateFrom_String("1", "2", "2026")));
    // An impossible day, trailing text and empty input all give null rather than a rolled-over
    // date.
    assertNull(TmDatum.guiToDb(c, "30.02.2026"));
    assertNull(TmDatum.guiToDb(c, "28.02.2026x"));
    assertNull(TmDatum.guiToDb(c, ""));
    assertNull(TmDatum.getDateFrom_String("32", "01", "2026"));
    assertNull(TmDatum.dbToDate(""));
  }
}
