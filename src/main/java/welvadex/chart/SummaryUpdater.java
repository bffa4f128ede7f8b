package welvadex.chart;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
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
        SimpleDateFormat yearFormat;
        yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat;
        monthFormat = new SimpleDateFormat("MM");
        String year;
        year = yearFormat.format(monthDate); // Jahr, z. B. 2017
        String month;
        month = monthFormat.format(monthDate); // Monat, z. B. 02
        String yearValue;
        yearValue = year;
        String monthValue;
        monthValue = month;
        Controller controllerCopy;
        controllerCopy = controller;
        // Monat bilden
        Date monthFrom;
        monthFrom = TmDatum.getDateFrom_String("01", monthValue, yearValue);
        Date monthTo;
        monthTo = TmDatum.getLastMonthDate(monthFrom);
        TmBetrag[] monatsbetrag;
        monatsbetrag = sumBalances(controllerCopy, monthFrom, monthTo);

        DataboxZeile monthZis;
        monthZis = null;
        // The first table 810 row with a matching month and year is updated. The months are
        // compared as integers, so "2" and "02" match, and the different fallbacks -2 and -1 keep
        // two unparsable values from matching each other.
        for (DataboxZeile zeile : (List<DataboxZeile>) (List) controllerCopy.getData().getTabelle(
                810,
                0).getZeilen()) {
            DataboxZeile monthRow;
            monthRow = zeile;
            int rowMonth;
            rowMonth = TmUtils.pars(monthRow.get(4), -2);
            int targetMonth;
            targetMonth = TmUtils.pars(monthValue, -1);
            String rowYear;
            rowYear = monthRow.get(5);
            if (targetMonth == rowMonth && rowYear.equals(yearValue)) {
                monthZis = monthRow;
                break;
            }
        }
        // With no matching row nothing is created; the computed sums are discarded.
        if (monthZis != null) {
            monthZis.set(9, monatsbetrag[0].getTmbetragToDb());
            monthZis.set(10, monatsbetrag[1].getTmbetragToDb());
            monthZis.set(11, monatsbetrag[2].getTmbetragToDb());
            controllerCopy.getData().updateTabelle(810, monthZis);
        }

        // Jahr bilden
        String yearCopy;
        yearCopy = year;
        Controller controllerCopy2;
        controllerCopy2 = controller;
        Date yearFrom;
        // The year interval runs from 01.01 to 31.12 inclusive, the same inclusive bounds as the
        // month.
        yearFrom = TmDatum.getDateFrom_String("01", "01", yearCopy);
        Date yearTo;
        yearTo = TmDatum.getDateFrom_String("31", "12", yearCopy);
        TmBetrag[] yearBetrags;
        yearBetrags = sumBalances(controllerCopy2, yearFrom, yearTo);

        DataboxZeile yearZis;
        yearZis = null;
        // The year row is matched on column 5 by exact string equality with the four-digit year.
        for (DataboxZeile zeile : (List<DataboxZeile>) (List) controllerCopy2.getData().getTabelle(
                811,
                0).getZeilen()) {
            DataboxZeile yearRow;
            yearRow = zeile;
            if (yearRow.get(5).equals(yearCopy)) {
                yearZis = yearRow;
                break;
            }
        }
        if (yearZis != null) {
            yearZis.set(9, yearBetrags[0].getTmbetragToDb());
            yearZis.set(10, yearBetrags[1].getTmbetragToDb());
            yearZis.set(11, yearBetrags[2].getTmbetragToDb());
            controllerCopy2.getData().updateTabelle(
                    811,
                    yearZis);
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
        Set<String> processed;
        processed = new HashSet<String>();
        SimpleDateFormat monthKeyFormat;
        monthKeyFormat = new SimpleDateFormat("yyyy-MM");
        Date[] dateArray;
        dateArray = dates;
        int length;
        length = dates.length;
        int i;
        i = 0;
        while (i < length) {
            Date date;
            date = dateArray[i];
            // Null dates, including unparsable ones, are skipped.
            if (date != null) {
                String key;
                key = monthKeyFormat.format(date);
                if (processed.add(key)) {
                    updateMonth(controller, date);
                }
            }
            i = i + 1;
        }
    }

    /**
     * Aktualisiert die Summen für mehrere relevante Datumsfelder.
     *
     * @param controller Controller-Instanz.
     * @param dateValues Zu betrachtende Datumswerte im Datenbankformat.
     */
    public static void updateDates(Controller controller, String... dateValues) {
        Date[] dates;
        dates = new Date[dateValues.length];
        int index;
        index = 0;
        while (index < dateValues.length) {
            String value;
            value = dateValues[index];
            Date parsed;
            // A null entry stays null here and is skipped later.
            if (value == null) {
                parsed = null;
            } else {
                parsed = TmDatum.dbToDate(value);
            }
            dates[index] = parsed;
            index = index + 1;
        }
        updateMonths(controller, dates);
    }

    /**
     * Bildet die beiden Teilsummen im Intervall [from; to] und ihre Differenz.
     *
     * @param controller Controller-Instanz.
     * @param from Startdatum.
     * @param to Enddatum.
     * @return Array mit [Summe (true), Summe (false), Differenz].
     */
    public static TmBetrag[] sumBalances(Controller controller, Date from, Date to) {
        TmBetrag totalBalance;
        totalBalance = sumFiltered(controller, from, to, true);
        TmBetrag variableBalance;
        variableBalance = sumFiltered(controller, from, to, false);
        TmBetrag fixedBalance;
        // The third value is the difference of the other two, for example 500 − 300 = 200.
        fixedBalance = totalBalance.minus(variableBalance);
        TmBetrag[] result;
        result = new TmBetrag[] {
            totalBalance, variableBalance, fixedBalance
        };
        return result;
    }

    /**
     * Summiert die Beträge der Buchungen im Intervall.
     *
     * @param controller Controller-Instanz.
     * @param from Startdatum.
     * @param to Enddatum.
     * @param includeVariableExpenses true: Buchungen mit Spalte 11 ungleich "N",
     *        false: Buchungen mit Spalte 11 ungleich "J".
     * @return Summe der relevanten Buchungen.
     */
    private static TmBetrag sumFiltered(
            Controller controller,
            Date from,
            Date to,
            boolean includeVariableExpenses
    ) {
        TmBetrag sum;
        sum = new TmBetrag();
        for (DataboxZeile row : (List<DataboxZeile>) (List) controller.getData().getTabelle(800, 0).getZeilen()) {
            DataboxZeile expense;
            expense = row;
            Date date;
            date = TmDatum.dbToDate(expense.get(8));
            if (date != null && !date.before(from) && !date.after(to)) {
                // Spalte 11 == "J" → Einnahme
                if (expense.get(11).equals("J") && !includeVariableExpenses) {
                    continue;
                }
                if (expense.get(11).equals("N") && includeVariableExpenses) {
                    continue;
                }

                TmBetrag betrag;
                betrag = TmBetrag.parseDbToTmbetrag_OhneException(expense.get(5));
                // The absolute value of every amount is added, whatever sign is stored.
                betrag.setZeichen(1);
                sum = sum.plus(betrag);
            }
        }
        return sum;
    }

}
