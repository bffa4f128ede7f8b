/*
 * Opens an empty TransactionEditPanel in a dialog to create a row. The fields are package-visible
 * so NewEntryRefreshListener can update this table and label after saving.
 */
package welvadex.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTable;

import tmtemplate.einstellungen.DialogEinstellung_Edit;

final class NewEntryAction
 implements ActionListener
{
   final JTable    table;
   final JLabel    countLabel;
   final BerichtKopfPanel owner;

   NewEntryAction(BerichtKopfPanel owner, JTable table, JLabel countLabel)
   {
       this.owner = owner;
       this.table  = table;
       this.countLabel = countLabel;
   }

   public final void actionPerformed(ActionEvent e)
   {

       // A null row with false starts a fresh entry that is not marked incoming. 800 and 1 match
       // the values the edit path passes.
       new DialogEinstellung_Edit(owner.controller,
                                new welvadex.booking.TransactionEditPanel(owner.controller, null, null, false),
                                800,
                                1,
                                new NewEntryRefreshListener(this),
                                null, null);
   }
}
