/*
 * Deletes the rows selected on the panel after a yes/no confirmation, then recalculates summaries
 * and refreshes the view. actionPerformed collects the row objects from the panel's model and
 * lists their column-5 values in the dialog. It then removes each row from the controller's data
 * under 800, recalculates that row's month through SummaryUpdater.updateMonth and calls
 * refreshBerichte. A failed recalculation shows an error dialog but does not stop the loop. The
 * table and the optional count label are refreshed once, after all rows are handled.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.tmUtils.TmDatum;
import tmtemplate.tmUtils.TmZahl;

final class DeleteRowsAction
 implements ActionListener
{
   private JTable    table;
   private JLabel    countLabel;
   private BerichtKopfPanel owner;

   DeleteRowsAction(BerichtKopfPanel owner,
                    JTable table, JLabel countLabel)
   {
       this.owner = owner;
       this.table       = table;
       this.countLabel = countLabel;
   }

   public final void actionPerformed(ActionEvent e)
   {
        // The selection indices come from the panel's own table and are passed unchanged to
        // getObjNachIndex.
        int rows[] = owner.table.getSelectedRows();

       List<DataboxZeile> liste = new ArrayList<DataboxZeile>();
       String delList = "";

       // Indices with no object are skipped, so they are neither listed nor removed. With nothing
       // selected, the dialog still appears with an empty list.
       for (int i=0; i < rows.length; i++)
       {
           int row = rows[i];
           DataboxZeile z = null;
           z = owner.model.getObjNachIndex(row);

           if (z != null)
           {
                liste.add(z);
                delList += "\n" + z.get(5);
           }
       }

       int r = JOptionPane.showConfirmDialog(null,
                                   owner.controller.s("wollen_sie_wirklich_folgende_objekte_loeschen") + "\n" + delList,
                                   owner.controller.s("bestaetigung"),
                                   JOptionPane.YES_NO_OPTION);
       // Any answer other than Yes, including closing the dialog, cancels the deletion with
       // nothing removed.
       if (r != JOptionPane.YES_OPTION)
           return;
       
       for (DataboxZeile z : liste)
       {
             // The column-8 date is read before the row is removed, so the affected month is known
             // for the recalculation.
             Date vdat = TmDatum.dbToDate(z.get(8));
             owner.controller.getData().remove(800, z);
             
             try {
               SummaryUpdater.updateMonth(owner.controller, vdat);
             }
             catch (Exception ex)
             {
               JOptionPane.showMessageDialog(owner.controller.getGui(), 
                                             "berechneMonatsberichtNeu:\n" + ex.toString(), 
                                             "Fehler", JOptionPane.ERROR_MESSAGE);
             }
             owner.refreshBerichte();
       }

       TmTabelle.refreshTabelle(owner.model, null, table);

       if (countLabel != null)
           countLabel.setText("[" + TmZahl.getZahlToString(owner.controller, table.getRowCount()) + "]");
   }
}
