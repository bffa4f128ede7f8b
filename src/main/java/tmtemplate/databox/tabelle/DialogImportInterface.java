package tmtemplate.databox.tabelle;

import tmtemplate.databox.DataboxZeile;

/**
 * Completes each row read by an import, once it is in its table.
 */
public interface DialogImportInterface {

  /**
   * The row is already stored in its table here; a change to it needs Databox.updateTabelle to be
   * saved.
   */
  void nachbearbeiten(DataboxZeile zeile);
}
