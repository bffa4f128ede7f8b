package tmtemplate.databox.tabelle;

import tmtemplate.databox.DataboxZeile;

/**
 * Told after a row was saved, so that the table that shows it can be refreshed.
 */
public interface TabellenRefreshListener {

  /**
   * TmTabelle.refreshTabelle takes the row to select it again; null selects nothing.
   */
  void refreshTabelle(DataboxZeile zeile);
}
