package tmtemplate.einstellungen.miListe;

import javax.swing.JPanel;

import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.IListener;
import tmtemplate.tmUtils.TmListenersInterface;

/**
 * The edit form of one row, shown in an edit dialog or in a tab. The tab... methods say what
 * closing its tab does: tabEscFragen true closes at once, false asks tabFrageMess; yes saves with
 * tabEscClickSave (the tab stays open when that fails), no calls tabEscClickCancel.
 */
public interface InterfacePanel_Edit extends TmListenersInterface {

  /**
   * The dialog title when an existing row is edited.
   */
  String getPanelTitelEdit();

  /**
   * The dialog title when a new row is created.
   */
  String getPanelTitelNew();

  /** Shows the row; null for a new one. */
  void setObjToGui(DataboxZeile zeile);

  /** Writes the form into the row. */
  void setGuiToObj(DataboxZeile zeile);

  /** Checks the form and shows its errors; false when it cannot be saved. */
  boolean sindEingabenKorrekt();

  /**
   * The component shown in the centre of the edit dialog or in a tab.
   */
  JPanel getPanel();

  boolean tabEscFragen();

  String tabFrageTitle();

  String tabFrageMess();

  boolean tabEscClickSave();

  void tabEscClickCancel();

  void tabClose(int tabNr);

  DataboxZeile getObj();

  /** Enter in the form's fields tells this listener (save). */
  void setEnterKeyListener(IListener listener);
}
