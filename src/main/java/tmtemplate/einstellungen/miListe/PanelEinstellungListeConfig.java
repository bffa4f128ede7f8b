package tmtemplate.einstellungen.miListe;

import java.awt.Dimension;

/**
 * How a list shows its table: table and view, which filters and buttons it hides, whether it
 * selects several rows, whether the detail shows, which field names a row to be deleted, where
 * rows are edited.
 */
public final class PanelEinstellungListeConfig {

  /**
   * By default the tree entry has an empty name.
   */
  private String jtreeName = "";
  /**
   * Null means no icon is set; P keeps the default one.
   */
  private String jtreeIcon;
  /**
   * These fields have no getters: the list and PE_TAB read them directly within the package.
   */
  int tabelleNummer;
  int tabellenVariante;
  boolean filter1Hide;
  boolean filter2Hide;
  /**
   * False by default: only one row can be selected, and only the first selected row is edited.
   */
  boolean multiSelect;
  boolean panelDetailHide;
  boolean buttonDublHide;
  boolean buttonRefreshHide;
  /**
   * 0 by default, so field 0 names the rows in the delete question.
   */
  int feldNoDel;
  /**
   * The size of the chooser dialog, 700 by 600 unless it is set.
   */
  Dimension dialogSize = new Dimension(700, 600);
  /**
   * Null means rows are edited in the edit dialog.
   */
  InterfaceOpenReiter reiterListener;

  public String getJtreeName() {
    return jtreeName;
  }

  public void setJtreeName(String jtreeName) {
    this.jtreeName = jtreeName;
  }

  /** The icon of the list in the settings tree, a path on the class path. */
  public String getJtreeIcon() {
    return jtreeIcon;
  }

  public void setJtreeIcon(String jtreeIcon) {
    this.jtreeIcon = jtreeIcon;
  }

  public void setTabelleNummer(int tabelleNummer) {
    this.tabelleNummer = tabelleNummer;
  }

  public void setTabellenVariante(int tabellenVariante) {
    this.tabellenVariante = tabellenVariante;
  }

  /** Hides the search text over all columns. */
  public void setFilter1Hide(boolean filter1Hide) {
    this.filter1Hide = filter1Hide;
  }

  /** Hides the search text in one chosen column. */
  public void setFilter2Hide(boolean filter2Hide) {
    this.filter2Hide = filter2Hide;
  }

  public void setMultiSelect(boolean multiSelect) {
    this.multiSelect = multiSelect;
  }

  public void setPanelDetailHide(boolean panelDetailHide) {
    this.panelDetailHide = panelDetailHide;
  }

  public void setButtonDublHide(boolean buttonDublHide) {
    this.buttonDublHide = buttonDublHide;
  }

  public void setButtonRefreshHide(boolean buttonRefreshHide) {
    this.buttonRefreshHide = buttonRefreshHide;
  }

  /** The field that names a row in the question before it is deleted. */
  public void setFeldNoDel(int feldNoDel) {
    this.feldNoDel = feldNoDel;
  }

  public void setDialogSize(Dimension dialogSize) {
    this.dialogSize = dialogSize;
  }

  /** Rows are then edited in its tabs instead of edit dialogs. */
  public void setReiterListener(InterfaceOpenReiter reiterListener) {
    this.reiterListener = reiterListener;
  }
}
