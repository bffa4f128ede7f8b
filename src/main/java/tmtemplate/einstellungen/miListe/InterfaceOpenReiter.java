package tmtemplate.einstellungen.miListe;

import java.awt.Component;

import tmtemplate.databox.DataboxZeile;

/**
 * A list whose rows are edited in tabs (TmTabReiter) instead of edit dialogs.
 */
public interface InterfaceOpenReiter {

  /** Opens the row in a tab; null for a new one. */
  void openTab(DataboxZeile zeile);

  /** Closes the tabs of a deleted row. */
  void deleteObjGui(DataboxZeile zeile);

  /**
   * tab is the component of the tab to be renamed.
   */
  void refreshTabName(Component tab, String name);

  void refreshTabelle(DataboxZeile zeile);

  /** The tab of that number is being closed. */
  void tabClose(int tabNr);
}
