/*
 * Runs after the edit dialog saves a row. It redraws the table with the row, updates the count
 * label, recalculates summaries for both the old and the new column-8 date, and refreshes the
 * reports.
 */
package welvadex.chart;

import javax.swing.JOptionPane;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TabellenRefreshListener;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmZahl;

final class EditRefreshListener
 implements TabellenRefreshListener
{
   private EditRowAction owner;
   /**
    * Holds the column-8 value captured before the dialog opened, so updateDates receives both the
    * date before the edit and the date after it.
    */
   private String origin;

   EditRefreshListener(EditRowAction owner, String origin)
   {
      this.owner  = owner;
      this.origin = origin;
   }

   public final void refreshTabelle(DataboxZeile z)
   {
       TmTabelle.refreshTabelle(owner.owner.model, z, owner.table);
       if (owner.countLabel != null)
           owner.countLabel.setText("[" + TmZahl.getZahlToString(owner.owner.controller, owner.table.getRowCount()) + "]");
       
       try {
         SummaryUpdater.updateDates(owner.owner.controller, origin, z.get(8));
       }
       catch (Exception ex)
       {
         JOptionPane.showMessageDialog(owner.owner.controller.getGui(), 
                                       "berechneMonatsberichtNeu:\n" + ex.toString(), 
                                       "Fehler", JOptionPane.ERROR_MESSAGE);
       }
       // Runs even when the recalculation failed and only the error dialog was shown.
       owner.owner.refreshBerichte();
   }
   
}
