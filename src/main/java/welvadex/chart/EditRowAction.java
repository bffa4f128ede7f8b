/*
 * Opens the edit dialog for exactly one selected row. The fields are package-visible because
 * EditRefreshListener reaches the table, label and panel through this object once the dialog
 * saves.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTable;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.DialogEinstellung_Edit;

final class EditRowAction
 implements ActionListener
{
   final JTable    table;
   final JLabel    countLabel;
   final BerichtKopfPanel owner;

   EditRowAction(BerichtKopfPanel owner, JTable table, JLabel countLabel)
   {
       this.owner = owner;
       this.table  = table;
       this.countLabel = countLabel;
   }

   public final void actionPerformed(ActionEvent e)
   {
       int rows[] = owner.table.getSelectedRows();

       // No selection or a multiple selection does nothing.
       if (rows.length != 1)
           return;

       DataboxZeile z  = null;
 
       z = owner.model.getObjNachIndex(rows[0]);

       if (z == null)
       {
           return;
       }

       // Captured before the dialog can change the row, so the listener can pass the old date to
       // the summary recalculation.
       String origin = z.get(8);
       
       boolean isIncoming = false;
       // Only the exact value "J" marks the row as incoming. Any other value opens it as not
       // incoming.
       if (z.get(11).equals("J"))
           isIncoming = true;

       new DialogEinstellung_Edit(owner.controller,
                                new welvadex.booking.TransactionEditPanel(owner.controller, null, z, isIncoming),
                                800,
                                1,
                                new EditRefreshListener(this, origin),
                                z, null);
   }
}
