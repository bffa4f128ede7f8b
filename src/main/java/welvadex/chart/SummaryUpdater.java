package welvadex.chart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmUtils;

/**
 * Utility-Klasse zum Auffrischen der aus den Buchungen berechneten Monats- und Jahressummen.
 */
public final class SummaryUpdater {

    /**
     * Bildet die Summen des Monats und des Jahres zum angegebenen Datum neu.
     *
     * @param controller Controller-Instanz.
     * @param monthDate Datum im auszuwertenden Monat.
     */
    public static void updateMonth(Controller controller, Date monthDate) {
        // A null date leaves both the month and year tables untouched.
        if (monthDate == null) {
            return;
        }
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        String year = yearFormat.format(monthDate); // Jahr, z. B. 2017
        String month = monthFormat.format(monthDate); // Monat, z. B. 02
        // Monat bilden
        Date monthFrom = TmDatum.getDateFrom_String("01", month, year);
        Date monthTo = TmDatum.getLastMonthDate(monthFrom);
        TmBetrag[] monatsbetrag = sumBalances(controller, monthFrom, monthTo);

        DataboxZeile monthRow = null;
        // The first table 810 row with a matching month and year is updated. The months are
        // compared as integers, so "2" and "02" match, and the different fallbacks -2 and -1 keep
        // two unparsable values from matching each other.
        for (DataboxZeile zeile : controller.getData().getTabelle(810, 0).getZeilen()) {
            int rowMonth = TmUtils.pars(zeile.get(4), -2);
            int targetMonth = TmUtils.pars(month, -1);
            if (targetMonth == rowMonth && zeile.get(5).equals(year)) {
                monthRow = zeile;
                break;
            }
        }
        // With no matching row nothing is created; the computed sums are discarded.
        if (monthRow != null) {
            monthRow.set(9, monatsbetrag[0].getTmbetragToDb());
            monthRow.set(10, monatsbetrag[1].getTmbetragToDb());
            monthRow.set(11, monatsbetrag[2].getTmbetragToDb());
            controller.getData().updateTabelle(810, monthRow);
        }

        // Jahr bilden
        // The year interval runs from 01.01 to 31.12 inclusive, the same inclusive bounds as the
        // month.
        Date yearFrom = TmDatum.getDateFrom_String("01", "01", year);
        Date yearTo = TmDatum.getDateFrom_String("31", "12", year);
        TmBetrag[] yearBetrags = sumBalances(controller, yearFrom, yearTo);

        DataboxZeile yearRow = null;
        // The year row is matched on column 5 by exact string equality with the four-digit year.
        for (DataboxZeile zeile : controller.getData().getTabelle(811, 0).getZeilen()) {
            if (zeile.get(5).equals(year)) {
                yearRow = zeile;
                break;
            }
        }
        if (yearRow != null) {
            yearRow.set(9, yearBetrags[0].getTmbetragToDb());
            yearRow.set(10, yearBetrags[1].getTmbetragToDb());
            yearRow.set(11, yearBetrags[2].getTmbetragToDb());
            controller.getData().updateTabelle(811, yearRow);
        }
    }

    /**
     * Aktualisiert mehrere Monate einmalig.
     *
     * @param controller Controller-Instanz.
     * @param dates Datumswerte der auszuwertenden Monate.
     */
    private static void updateMonths(Controller controller, Date... dates) {
        // Keys in the form yyyy-MM make sure each month and its year are recomputed only once,
        // even when several dates fall in the same month.
        Set<String> processed = new HashSet<String>();
        SimpleDateFormat monthKeyFormat = new SimpleDateFormat("yyyy-MM");
        for (Date date : dates) {
            // Null dates, including unparsable ones, are skipped.
            if (date != null && processed.add(monthKeyFormat.format(date))) {
                updateMonth(controller, date);
            }
        }
    }

    /**
     * Aktualisiert die Summen für mehrere relevante Datumsfelder.
     *
     * @param controller Controller-Instanz.
     * @param dateValues Zu betrachtende Datumswerte im Datenbankformat.
     */
    public static void updateDates(Controller controller, String... dateValues) {
        Date[] dates = new Date[dateValues.length];
        for (int index = 0; index < dateValues.length; index++) {
            // A null entry stays null here and is skipped later.
            dates[index] = dateValues[index] == null ? null : TmDatum.dbToDate(dateValues[index]);
        }
        updateMonths(controller, dates);
    }

    /**
     * Bildet die beiden Teilsummen im Intervall [from; to] und ihre Differenz.
     *
     * @param controller Controller-Instanz.
     * @param from Startdatum.
     * @param to Enddatum.
     * @return Array mit [Einnahmen, Ausgaben, Differenz].
     */
    public static TmBetrag[] sumBalances(Controller controller, Date from, Date to) {
        TmBetrag einnahmen = sumFiltered(controller, from, to, true);
        TmBetrag ausgaben = sumFiltered(controller, from, to, false);
        // The third value is the difference of the other two, for example 500 − 300 = 200.
        return new TmBetrag[] {einnahmen, ausgaben, einnahmen.minus(ausgaben)};
    }

    /**
     * Summiert die Beträge der Buchungen im Intervall.
     *
     * @param controller Controller-Instanz.
     * @param from Startdatum.
     * @param to Enddatum.
     * @param einnahmen true: Buchungen mit Spalte 11 ungleich "N",
     *        false: Buchungen mit Spalte 11 ungleich "J".
     * @return Summe der relevanten Buchungen.
     */
    private static TmBetrag sumFiltered(
            Controller controller,
            Date from,
            Date to,
            boolean einnahmen
    ) {
        TmBetrag sum = new TmBetrag();
        for (DataboxZeile row : controller.getData().getTabelle(800, 0).getZeilen()) {
            Date date = TmDatum.dbToDate(row.get(8));
            if (date != null && !date.before(from) && !date.after(to)) {
                // Spalte 11 == "J" → Einnahme
                if (row.get(11).equals("J") && !einnahmen) {
                    continue;
                }
                if (row.get(11).equals("N") && einnahmen) {
                    continue;
                }

                TmBetrag betrag = TmBetrag.parseDbToTmbetrag_OhneException(row.get(5));
                // The absolute value of every amount is added, whatever sign is stored.
                betrag.setZeichen(1);
                sum = sum.plus(betrag);
            }
        }
        return sum;
    }

}
