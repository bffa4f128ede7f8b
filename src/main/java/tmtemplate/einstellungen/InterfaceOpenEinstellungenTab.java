package tmtemplate.einstellungen;

/**
 * Shows the settings tab with page nr selected.
 */
public interface InterfaceOpenEinstellungenTab {

  /**
   * nr indexes the pages in the order they were added, as in P.getMenu.
   */
  void showEinstellungenTab(int nr);
}
