/*
 * Lets the settings tree open one of its entries: it selects the settings tab in the main window,
 * then selects entry nr in the tree.
 */
package welvadex.gui;

import tmtemplate.einstellungen.InterfaceOpenEinstellungenTab;

public final class TreeSettingsOpener implements InterfaceOpenEinstellungenTab {
    private MainFrame hf;

    TreeSettingsOpener(final MainFrame hf) {
        this.hf = hf;
    }

    public final void showEinstellungenTab(final int nr) {
        this.hf.tabbedPane.setSelectedComponent(this.hf.treeTab);
        this.hf.selectInTree(nr);
    }
}
