/*
 * Saves the edited monthly report when the save button is clicked and brings the dependent views
 * up to date. After validation it adds a new row to table 810 or updates the existing one, and
 * recomputes the month through SummaryUpdater.updateMonth from the report's first day. It then
 * refreshes the list and the tab title, and reloads all six sub-panels from the saved row while
 * feldeGeaendert is muted.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.tmUtils.TmDatum;

final class SaveButtonListener implements ActionListener {

    private MonatsberichtEditPanel monatsberichtPanel;

    SaveButtonListener(MonatsberichtEditPanel monatsberichtPanel) {
        this.monatsberichtPanel = monatsberichtPanel;
    }

    @Override
	public final void actionPerformed(ActionEvent e) {
        // Daten konsistent?
        if (!monatsberichtPanel.sindEingabenKorrekt()) return;

        // The wait cursor is set only after validation passes, and it is reset at the end.
        monatsberichtPanel.controller.setCursorWait();

        // DSatz nur im NEU-Modus anlegen:
        if (monatsberichtPanel.obj==null) {

            DataboxZeile neuObj = monatsberichtPanel.controller.newDto();
            monatsberichtPanel.setGuiToObj(neuObj);

            monatsberichtPanel.controller.getData().add(monatsberichtPanel.tabelleNummer, neuObj);

            monatsberichtPanel.obj = neuObj;

            // For a new report only, a PaymentDialog starting at day 01 of the report's month is
            // shown if showIfEntries finds entries.
            Date mindestens = TmDatum.getDateFrom_String("01", neuObj.get(4), neuObj.get(5));
            PaymentDialog dialog = new PaymentDialog(monatsberichtPanel.controller, true, mindestens);
            dialog.showIfEntries();

        } else {
            monatsberichtPanel.setGuiToObj(monatsberichtPanel.obj);

            monatsberichtPanel.controller.getData().updateTabelle(monatsberichtPanel.tabelleNummer, monatsberichtPanel.obj);
        }

        // Berechnungen:
        Date mindestens = TmDatum.getDateFrom_String("01", monatsberichtPanel.obj.get(4), monatsberichtPanel.obj.get(5));
        
        // A failing recalculation is reported in a dialog but does not stop the refresh steps
        // below.
        try {
            SummaryUpdater.updateMonth(monatsberichtPanel.controller, mindestens);
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(monatsberichtPanel.controller.getGui(),"berechneMonatsberichtNeu:\n" + ex.toString(),"Fehler",JOptionPane.ERROR_MESSAGE);   
        }

        /////////
        
        monatsberichtPanel.reiter.refreshTabelle(null);

        monatsberichtPanel.reiter.refreshTabName(monatsberichtPanel, monatsberichtPanel.getPanelTitelNew());
        
        // Disabled before the reload; the mute below keeps the sub-panel refreshes from enabling
        // it again through feldeGeaendert(0).
        monatsberichtPanel.speichernButton.setEnabled(false);

        // unterbindet feldeGeaendert waehrend des Neuladens:
        monatsberichtPanel.formInitialisiert=false;

        ///////
        
        monatsberichtPanel.kopfPanel.refresh(monatsberichtPanel.obj);
        monatsberichtPanel.zusatzPanel.refresh(monatsberichtPanel.obj);
        monatsberichtPanel.detailPanel.refresh(monatsberichtPanel.obj);
        monatsberichtPanel.notizPanel.refresh(monatsberichtPanel.obj);
        monatsberichtPanel.belegePanel.refresh(monatsberichtPanel.obj);
        // The chart panel takes the row through setRow, not refresh.
        monatsberichtPanel.anhangPanel.setRow(monatsberichtPanel.obj);
       
        monatsberichtPanel.formInitialisiert=true;
        monatsberichtPanel.controller.setCursorDefault();
        
    }
}
