/*
 * Hosts a tabbed pane whose first tab holds the journal list, a PE_TAB wrapped around a
 * JahresberichtPanel, and whose later tabs hold one JahresberichtEditPanel per opened row. The
 * list's config gets this panel as its tab listener. openTab builds an edit panel for a row and
 * hands it to TmTabReiter together with the tabs, the tabEntries list and tabOffset. tabClose and
 * deleteObjGui use the same list and offset, so a tab index minus tabOffset gives the list index
 * of its edit panel.
 */
package welvadex.accounts;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import welvadex.BuchController;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.InterfaceOpenReiter;
import tmtemplate.einstellungen.miListe.InterfacePanel_Edit;
import tmtemplate.einstellungen.miListe.PE_TAB;
import tmtemplate.gui.reiter.TmTabReiter;

/**
 * TM-Tabreiter ---------------------------------------------------------/
 */
public final class JournalTabPanel
    extends JPanel
    implements InterfaceOpenReiter {

  //  Interface specific.
  public static String journalName;

  private Controller controller = null;
  private boolean ready = false;
  private PE_TAB editTab = null;
  /**
   * Edit panels of the opened row tabs, in the order that tabClose indexes with tab index minus
   * tabOffset.
   */
  private List tabEntries = new ArrayList();
  /**
   * Tab index of the first edit tab; index 0 is the journal tab added in the constructor, so
   * closing tab 3 removes list element 2.
   */
  private int tabOffset = 1;

  /**
   * Constructor ------------------------------------------------------/
   *
   * Baut den Journal-Reiter auf.
   */
  public JournalTabPanel(BuchController controller) {
    // Creates the tabbed pane first, because the constructor adds the journal tab to it below.
    initComponents();

    this.controller = controller;

    JahresberichtPanel jPanel = new JahresberichtPanel(
        this.controller
        );
    jPanel.getConfig().setReiterListener(this);
    // The report panel goes into PE_TAB with this panel as its interface argument; refreshTabelle
    // later forwards rows to this PE_TAB.
    editTab = new PE_TAB(this.controller,
                         jPanel,
                         null,
                         this
                         );
    // Fills the form before its panel is placed in the first tab.
    editTab.refreshForm();

    tabs.add(this.controller.s("journal"),
             editTab.getPanel()
             );
    // Static, so each new instance overwrites the value set by an earlier one.
    journalName = jPanel.getConfig().getJtreeName();
    ready = true;
  }

  /**
   * TAB - Schnittstelle ---------------------------------------------/
   *
   * Wird vom TM-TAB-Reiter zurückgerufen.
   */
  public final void openTab(DataboxZeile zeile) {

    // A new edit panel is built on every call; the helper gets the same list, tabs and offset that
    // tabClose and deleteObjGui use.
    JahresberichtEditPanel panel = new JahresberichtEditPanel(
        this.controller,
        this,
        zeile);

    TmTabReiter.openTab(controller,
                        zeile,
                        tabEntries,
                        tabs,
                        panel,
                        tabOffset
                        );
  }

  @Override
  public final void refreshTabName(Component comp, String name) {
    TmTabReiter.refreshTabName(comp, name, tabs);
  }

  @Override
  public final void refreshTabelle(DataboxZeile zeile) {
    editTab.refreshTabelle(zeile);
  }

  @Override
  public final void tabClose(int sel) {

    // sel must be at least tabOffset; the entry is looked up by index and then removed by object.
    InterfacePanel_Edit editPanel = (InterfacePanel_Edit) tabEntries.get(sel - tabOffset);
    tabEntries.remove(editPanel);
  }

  public final void deleteObjGui(DataboxZeile dok) {
    TmTabReiter.deleteObjGui(
        dok,
        tabEntries,
        tabs,
        tabOffset);
  }

  /**
   * InitComponents
   */
  private void initComponents() { // GEN-BEGIN:initComponents
    tabs = new JTabbedPane();

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 400,
             Short.MAX_VALUE)
        );
    layout.setVerticalGroup(
        layout.createParallelGroup(GroupLayout.Alignment.LEADING)
        .addComponent(tabs, GroupLayout.DEFAULT_SIZE, 300,
             Short.MAX_VALUE)
        );
  } // GEN-END:initComponents

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JTabbedPane tabs;
  // End of variables declaration//GEN-END:variables

}
