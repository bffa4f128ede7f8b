/*
 * Turns the difference entered in the adjustment dialog into a new payment row and brings the
 * views that depend on it up to date. When the button fires, it checks three things: the
 * difference must parse, the date must parse and the amount must not be zero. It then fills a
 * fresh row and adds it to table 800, and passes the row's date to the summary updater. It
 * refreshes the payment tab when the GUI is the main frame, copies the new balance into the
 * caller's balance field and hides the dialog.
 */
package welvadex.konten.geldkonto;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;

import welvadex.gui.MainFrame;
import welvadex.chart.SummaryUpdater;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmBetrag;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmMeldung;
import tmtemplate.tmUtils.TmTimestamp;

final class CreatePaymentListener implements ActionListener {

    private KontoanpassungDialog dlg;

    CreatePaymentListener(KontoanpassungDialog dlg) {
        this.dlg = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent evt) {
        // Eingaben prüfen.
        TmBetrag differenz = dlg.berechneDifferenz();
        // berechneDifferenz returns null when the new-balance text cannot be handled, so the
        // dialog stays open for correction.
        if (differenz == null) {
            TmMeldung.showFehlerAngabenUeberpruefen(dlg.controller);
            return; // Ausgang.
        }
        Date d = TmDatum.dbToDate(dlg.datumFeld.getText());
        if (d == null) {
            TmMeldung.showFehlerAngabenUeberpruefen(dlg.controller);
            return; // Ausgang.
        }
        // A difference equal to an empty TmBetrag is refused like invalid input, so no zero-amount
        // row is written.
        if (differenz.istGleich(new TmBetrag())) {
            TmMeldung.showFehlerAngabenUeberpruefen(dlg.controller);
            return; // Ausgang.
        }
        // Neue Zahlung in Datenbanktabelle einfügen.
        DataboxZeile zeile = dlg.controller.newDto();
        String ts = TmTimestamp.getCurTimeStamp();
        // The same timestamp goes into columns 0 and 2.
        zeile.set(0, ts);
        zeile.set(2, ts);
        zeile.set(4, dlg.bezeichnungWert.getText());
        zeile.set(5, differenz.getTmbetragToDb());
        zeile.set(6, dlg.kategorieWert.getText());
        zeile.set(7, dlg.kontoNameLabel.getText());
        zeile.set(8, dlg.datumFeld.getText());
        zeile.set(9, "N");
        zeile.set(10, dlg.nummerFeld.getText());
        // Column 11 records the direction separately from the signed amount in column 5, and
        // berechneKontostand sets the sign from it. For example, old balance 120 and new balance
        // 100 give -20, so column 11 gets "N" and the row then counts as -20.
        if (differenz.istGroesse(new TmBetrag())) {
            zeile.set(11, "J"); // Einnahme.
            zeile.set(13, dlg.controller.s("einnahme"));
        } else {
            zeile.set(11, "N"); // Ausgabe.
            zeile.set(13, dlg.controller.s("ausgabe"));
        }
        zeile.set(12, "N");
        // The row is added before the summary update and the tab refresh, so both of them see it.
        dlg.controller.getData().add(800, zeile);
        // Monatsbericht fortschreiben.
        try {
            // A failing summary update is only reported in a message box, and the remaining steps
            // still run.
            SummaryUpdater.updateDates(dlg.controller, zeile.get(8));
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(dlg.controller.getGui(), "berechneMonatsberichtNeu:\n" + ex.toString(),
                        "Fehler", JOptionPane.ERROR_MESSAGE);
        }
        // Zahlungsübersicht auffrischen.
        if (dlg.controller.getGui() instanceof MainFrame) {
            MainFrame dr = (MainFrame) dlg.controller.getGui();
            dr.getZahlungTab().refreshTable();
        }
        // Kontostand im Kontenformular anpassen.
        TmBetrag neuerKontostand = TmBetrag.parseGuiToTmbetrag_OhneException(dlg.controller, dlg.neuKontostandFeld.getText());
        dlg.kontostandFeld.setText(neuerKontostand.getTmbetragToGui(dlg.controller));
        dlg.setVisible(false);
    }
}
