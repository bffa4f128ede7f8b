package tmtemplate.einstellungen.miListe;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;

/**
 * A list of a table with its detail beneath (unless the config hides it), as a page of the
 * settings or a tab. Named by the config's tree name, with its icon as client property "jtreeIcon".
 */
public final class PE_TAB extends JPanel {

  final PanelEinstellungListe liste;

  public PE_TAB(Controller controller, InterfacePanelEinstellungen_Detail detail, Object unbenutzt) {
    // Without a reiter, rows are edited in dialogs unless the config already has a listener.
    this(controller, detail, unbenutzt, null);
  }

  /** The rows are edited in the tabs of the reiter. */
  public PE_TAB(Controller controller, InterfacePanelEinstellungen_Detail detail, Object unbenutzt,
      InterfaceOpenReiter reiter) {
    super(new BorderLayout());
    // A null reiter leaves the config's listener as it was; it does not clear it.
    if (reiter != null) {
      detail.getConfig().setReiterListener(reiter);
    }
    liste = new PanelEinstellungListe(controller, detail);
    // This is set only after the list's constructor has already shown the selection in the detail.
    detail.setPanelTabelle(liste);
    setName(detail.getConfig().getJtreeName());
    // A null icon means P keeps the default tree icon.
    putClientProperty("jtreeIcon", detail.getConfig().getJtreeIcon());
    if (detail.getConfig().panelDetailHide) {
      add(liste);
    } else {
      JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, liste, detail.getPanel());
      // The list gets 60% of any extra height when the split is resized.
      split.setResizeWeight(0.6);
      add(split);
    }
  }

  /** Reads the list anew. */
  public void refreshForm() {
    liste.refresh(null);
  }

  public JPanel getPanel() {
    return this;
  }

  /** Reads the list anew and selects the row. */
  public void refreshTabelle(DataboxZeile zeile) {
    liste.refresh(zeile);
  }
}
