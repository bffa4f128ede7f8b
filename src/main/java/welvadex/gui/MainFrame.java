/*
 * Builds the application's main window: a scrollable tab pane with seven built-in panels, and a
 * menu bar whose items switch tabs and call into those panels. The small action classes in this
 * package keep a reference back to this frame. They read its package-private fields directly, so
 * those fields are all set by the end of the constructor, before any menu item can fire. The
 * controller is bound to this frame first; the standard setup, the panels, the menus and the
 * plugins follow in that order.
 */
package welvadex.gui;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import welvadex.BuchController;
import welvadex.accounts.JournalTabPanel;
import welvadex.booking.LedgerPanel;
import welvadex.chart.JournalPanel;
import welvadex.kategorien.EinstellungenTree;
import welvadex.konten.geldkonto.KontenPanel;
import welvadex.settings.payment.CategoriesTab;
import welvadex.reports.ExtrasPanel;

import tmtemplate.gui.TmMainFrame;
import tmtemplate.gui.menues.MenuFile;
import tmtemplate.gui.menues.MenuProgram;

public final class MainFrame extends JFrame {
    /**
     * These fields are package-private so that the action classes and ImportPostProcessor can
     * reach the controller, the ledger, report and tree panels, and the tab pane without getters.
     */
    BuchController app;
    LedgerPanel zahlungTab;
    private JournalPanel overviewTab;
    private JournalTabPanel accountsTab;
    private CategoriesTab categoriesTab;
    private KontenPanel balanceTab;
    ExtrasPanel reportTab;
    EinstellungenTree treeTab;
    private JScrollPane scrollPane;
    JTabbedPane tabbedPane;

    /**
     * languages is passed through unchanged to the settings tree.
     */
    public MainFrame(final BuchController app, final List<String> languages) {
        // The icon is loaded from the root of the classpath.
        TmMainFrame.setIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Icon.png")), this);
        this.scrollPane = new JScrollPane();
        this.tabbedPane = new JTabbedPane();
        // Closing this window ends the program.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setTitle("xxx");
        this.scrollPane.setViewportView(this.tabbedPane);
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // The scroll pane prefers 609 by 477 pixels and can grow without limit. pack() runs before
        // any tab is added, so the window's first size comes from these preferred values and not
        // from the tabs' contents.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 609, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, GroupLayout.DEFAULT_SIZE, 477, Short.MAX_VALUE));
        this.pack();
        // setGui runs before initStandard and before any panel is built, so each of them gets a
        // controller that already holds this frame.
        this.app = app;
        this.app.setGui(this);
        TmMainFrame.initStandard(this.app);
        this.zahlungTab = new LedgerPanel(this.app);
        this.tabbedPane.add(LedgerPanel.title, this.zahlungTab);
        this.overviewTab = new JournalPanel(this.app);
        this.tabbedPane.add(JournalPanel.jtreeName, this.overviewTab);
        this.accountsTab = new JournalTabPanel(this.app);
        this.tabbedPane.add(JournalTabPanel.journalName, this.accountsTab);
        this.categoriesTab = new CategoriesTab(this.app);
        this.tabbedPane.add(CategoriesTab.title, this.categoriesTab);
        this.balanceTab = new KontenPanel(this.app);
        this.tabbedPane.add(KontenPanel.kontenTitel, this.balanceTab);
        this.reportTab = new ExtrasPanel(this.app);
        this.tabbedPane.add(ExtrasPanel.title, this.reportTab);
        // The opener lets the settings tree bring its own tab to the front and select a numbered
        // entry.
        this.treeTab = new EinstellungenTree(this.app, new TreeSettingsOpener(this), languages);
        this.tabbedPane.add(EinstellungenTree.K_NAME, this.treeTab);
        final JMenuBar menuBar = new JMenuBar();
        this.setJMenuBar(menuBar);
        final JMenu menuDatei = new JMenu();
        menuDatei.setText(this.app.s("datei"));
        final JMenu menuNeueZahlung = new JMenu();
        menuNeueZahlung.setText(this.app.s("neue_zahlung"));
        menuNeueZahlung.setIcon(new ImageIcon(this.app.getClass().getResource("/16_16/doc_16_16.png")));
        final JMenuItem miNeueAusgabe = new JMenuItem();
        miNeueAusgabe.setText(this.app.s("neue_ausgabe"));
        miNeueAusgabe.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        miNeueAusgabe.setIcon(new ImageIcon(this.app.getClass().getResource("/16_16/add_red_16.png")));
        miNeueAusgabe.addActionListener(new NewExpenseAction(this));
        menuNeueZahlung.add(miNeueAusgabe);
        final JMenuItem miNeueEinnahme = new JMenuItem();
        miNeueEinnahme.setText(this.app.s("neue_einnahme"));
        miNeueEinnahme.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
        miNeueEinnahme.setIcon(new ImageIcon(this.app.getClass().getResource("/16_16/add_16.png")));
        miNeueEinnahme.addActionListener(new NewIncomeAction(this));
        menuNeueZahlung.add(miNeueEinnahme);
        menuDatei.add(menuNeueZahlung);
        final JMenu menuImporte = MenuFile.getMenuImport(this.app);
        // Rows imported into table 800 through this entry pass through ImportPostProcessor, which
        // stamps and classifies each one.
        MenuFile.addTabelle(this.app, menuImporte, 800, 100, this.app.s("einnahmen_und_ausgaben"), new ImportPostProcessor(this));
        menuDatei.add(menuImporte);
        menuDatei.add(MenuFile.getMenuSicherung(this.app));
        // On macOS no quit item is added to the file menu.
        if (!BuchController.isMacOs()) {
            menuDatei.add(MenuFile.getMenuBeenden(this.app));
        }
        menuBar.add(menuDatei);
        final JMenu menuExtras = new JMenu();
        menuExtras.setText(this.app.s("extras"));
        final JMenuItem miProtokoll = new JMenuItem();
        miProtokoll.setText(this.app.s("protokoll"));
        miProtokoll.setIcon(new ImageIcon(MenuFile.class.getResource("/16_16/format16.png")));
        miProtokoll.addActionListener(new ProtocolAction(this));
        menuExtras.add(miProtokoll);
        final JMenuItem monatsberichtAnzeigen = new JMenuItem();
        monatsberichtAnzeigen.setText(this.app.s("verlauf_nach_monaten"));
        monatsberichtAnzeigen.setIcon(new ImageIcon(MenuFile.class.getResource("/16_16/region16.png")));
        monatsberichtAnzeigen.addActionListener(new MonthReportAction(this));
        menuExtras.add(monatsberichtAnzeigen);
        menuBar.add(menuExtras);
        // The settings menu comes from the tree panel, so treeTab must exist before the menu bar
        // is built.
        final JMenu einstellungenMenu = this.treeTab.getMenu();
        menuBar.add(einstellungenMenu);
        menuBar.add(MenuProgram.getMenu(this.app, this.tabbedPane));
        // Plugins get the tab pane only after all built-in tabs and menus are in place.
        this.app.loadPlugins(this.tabbedPane);
    }

    /**
     * Called by TreeSettingsOpener after it has brought the settings tab to the front.
     */
    public final void selectInTree(final int nr) {
        this.treeTab.selectInJTree1(nr);
    }

    public final void showZahlungTab() {
        this.tabbedPane.setSelectedComponent(this.zahlungTab);
    }

    public final void showReportTab() {
        this.tabbedPane.setSelectedComponent(this.reportTab);
    }

    public final LedgerPanel getZahlungTab() {
        return this.zahlungTab;
    }
}
