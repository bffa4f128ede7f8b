/*
 * Callback for NewEntryAction's dialog. Once a new row is saved, it adds the row to the table and
 * shows the new row count. It then recalculates the month that holds the row's column-8 date and
 * refreshes the panel's reports.
 */
package welvadex.chart;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZahl;

import java.util.Date;

final class NewEntryRefreshListener
 implements TabellenRefreshListener
{
   private NewEntryAction newEntryAction;

   NewEntryRefreshListener(NewEntryAction newEntryAction)
   {
      this.newEntryAction  = newEntryAction;
   }

   public final void refreshTabelle(DataboxZeile z)
   {
       // Passing the saved row lets the table refresh include or select the newly created entry.
       TmTabelle.refreshTabelle(newEntryAction.owner.model, z, newEntryAction.table);
       
       if (newEntryAction.countLabel != null)
           newEntryAction.countLabel.setText("[" + TmZahl.getZahlToString(newEntryAction.owner.controller, newEntryAction.table.getRowCount()) + "]");
       
       // The row is already stored at this point, so a failed recalculation below only leaves the
       // month summary stale and is reported in a dialog.
       Date vdat = TmDatum.dbToDate(z.get(8));
       try {
         SummaryUpdater.updateMonth(newEntryAction.owner.controller, vdat);
       }
       catch (Exception ex)
       {
         JOptionPane.showMessageDialog(newEntryAction.owner.controller.getGui(), 
                                       "berechneMonatsberichtNeu:\n" + ex.toString(), 
                                       "Fehler", JOptionPane.ERROR_MESSAGE);
       }
       newEntryAction.owner.refreshBerichte();
   }
   
}
