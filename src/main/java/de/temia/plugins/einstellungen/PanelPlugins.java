/*
 * Shows a settings page with a two-column table of the plug-ins the controller loaded, each with
 * its name and jar file name. The rows are rebuilt from the controller's list whenever the panel
 * is added to a displayed container.
 */
package de.temia.plugins.einstellungen;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import tmtemplate.Controller;

/**
 * Settings page of the plug-ins: each one the controller loaded, with its file.
 */
public final class PanelPlugins extends JPanel {

  private final Controller controller;
  private final DefaultTableModel model;

  public PanelPlugins(Controller controller) {
    super(new BorderLayout());
    this.controller = controller;
    setName(controller.s("plugins"));
    model = new DefaultTableModel(new Object[] {controller.s("plugin"), controller.s("datei")}, 0);
    add(new JScrollPane(new JTable(model)));
  }

  @Override
  public void addNotify() {
    super.addNotify();
    // Clearing first keeps rows from doubling when the panel is added again.
    model.setRowCount(0);
    for (String[] plugin : controller.getPlugins()) {
      model.addRow(plugin);
    }
  }
}
