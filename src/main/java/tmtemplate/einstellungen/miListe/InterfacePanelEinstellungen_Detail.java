package tmtemplate.einstellungen.miListe;

import java.util.List;

import javax.swing.JPanel;

import tmtemplate.databox.DataboxZeile;

/**
 * The detail of a list: its config, the panel that shows the selected rows, and the edit form.
 */
public interface InterfacePanelEinstellungen_Detail {

  /** A new edit form for one row. */
  InterfacePanel_Edit getPanelEinstellung_Edit();

  JPanel getPanel();

  PanelEinstellungListeConfig getConfig();

  /**
   * PE_TAB calls this only after the list is built, and the list's constructor already calls
   * showDataboxZeile. So that method must work before this one is called.
   */
  void setPanelTabelle(PanelEinstellungListe liste);

  /** Shows the selected rows; an empty list when none is selected. */
  void showDataboxZeile(List<DataboxZeile> zeilen);
}
