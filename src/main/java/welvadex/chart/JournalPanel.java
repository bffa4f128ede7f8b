/*
 * Hosts a tabbed pane whose first tab is a list built from MonatsberichtPanel wrapped in PE_TAB;
 * further tabs hold a MonatsberichtEditPanel editor for a single row. Opening, renaming and
 * deleting tabs go through TmTabReiter, which gets the openTabs list and tabOffset so that editor
 * tabs and list entries stay paired. refreshTabelle is passed on to the list tab.
 */
package welvadex.chart;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import welvadex.BuchController;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.gui.reiter.TmTabReiter;

public final class JournalPanel extends JPanel implements InterfaceOpenReiter {
  /**
   * Static, so each new JournalPanel overwrites it with the tree name from its own list panel's
   * config.
   */
  public static String jtreeName;

  //region Globale Variablen
  private Controller controller;
  private boolean initialized;
  private PE_TAB tabPanel;
  private List openTabs;
  /**
   * Count of fixed tabs ahead of the editor tabs; with the list tab at index 0 it is 1, so tab
   * index n maps to openTabs entry n - 1.
   */
  private int tabOffset;
  //endregion
  
  //region >initialisierung
  public JournalPanel(BuchController controller) {
    this.initialized = false;
    this.openTabs = new ArrayList();
    this.tabOffset = 1;
    this.tabbedPane = new JTabbedPane();
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(this.tabbedPane, javax.swing.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
    );

    //Variableninitialisierung
    this.controller = controller;
    MonatsberichtPanel monatsberichtPanel = new MonatsberichtPanel(this.controller);
    monatsberichtPanel.getConfig().setReiterListener(this);
    // The list panel is registered with this panel as its tab listener before PE_TAB wraps it, and
    // refreshForm runs before the panel is added as the first tab.
    this.tabPanel = new PE_TAB(this.controller, monatsberichtPanel, null, this);
    this.tabPanel.refreshForm();
    this.tabbedPane.add(this.controller.s("journal"), this.tabPanel.getPanel());
    jtreeName = monatsberichtPanel.getConfig().getJtreeName();
    this.initialized = true;
  }
  //endregion

  public final void openTab(DataboxZeile bean) {
    MonatsberichtEditPanel monatsberichtEditPanel = new MonatsberichtEditPanel(this.controller, this, bean);
    TmTabReiter.openTab(this.controller, bean, this.openTabs, this.tabbedPane, monatsberichtEditPanel, this.tabOffset);
  }

  @Override
  public final void refreshTabName(Component component, String tabName) {
    TmTabReiter.refreshTabName(component, tabName, this.tabbedPane);
  }

  @Override
  public final void refreshTabelle(DataboxZeile selectCrud) {
    this.tabPanel.refreshTabelle(selectCrud);
  }

  @Override
  public final void tabClose(int tabNr) {
    // Example: closing tab 3 looks up openTabs entry 2, then removes that same object from the
    // list.
    InterfacePanel_Edit panEdit = (InterfacePanel_Edit) this.openTabs.get(tabNr - this.tabOffset);
    this.openTabs.remove(panEdit);
  }

  public final void deleteObjGui(DataboxZeile bean) {
    TmTabReiter.deleteObjGui(bean, this.openTabs, this.tabbedPane, this.tabOffset);
  }

  /**
   * Palette Elemente
   */
  private javax.swing.JTabbedPane tabbedPane;
}
