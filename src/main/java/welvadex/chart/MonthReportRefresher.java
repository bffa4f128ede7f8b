/*
 * Refresh callback for NewIncomeAction's dialog. It puts the saved row into the panel's table and
 * updates the optional count label. It then recalculates the month of the row's column-8 date and
 * refreshes the panel's reports.
 */
package welvadex.chart;

import java.util.Date;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZahl;

final class MonthReportRefresher
 implements TabellenRefreshListener
{
   private NewIncomeAction owner;

   MonthReportRefresher(NewIncomeAction owner)
   {
      this.owner = owner;
   }

   public final void refreshTabelle(DataboxZeile z)
   {
       TmTabelle.refreshTabelle(owner.panel.model, z, owner.table);
       
       // The label is optional, so a null label only skips the count update.
       if (owner.label != null)
           owner.label.setText("[" + TmZahl.getZahlToString(owner.panel.controller, owner.table.getRowCount()) + "]");
       
       Date vdat = TmDatum.dbToDate(z.get(8));
       // A failure is shown in an error dialog instead of being thrown, and refreshBerichte below
       // still runs.
       try {
         SummaryUpdater.updateMonth(owner.panel.controller, vdat);
       }
       catch (Exception ex)
       {
         JOptionPane.showMessageDialog(owner.panel.controller.getGui(), 
                                       "berechneMonatsberichtNeu:\n" + ex.toString(), 
                                       "Fehler", JOptionPane.ERROR_MESSAGE);
       }
       owner.panel.refreshBerichte();
   }
   
}
