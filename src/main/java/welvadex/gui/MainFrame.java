package welvadex.gui;

import java.awt.Toolkit;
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

/**
 * Main window: one tab per panel, then the menu bar, then plugin tabs.
 */
public final class MainFrame extends JFrame {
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
     * argsxx is passed through unchanged to the settings tree.
     */
    public MainFrame(final BuchController app, final List<String> argsxx) {
        TmMainFrame.setIcon(Toolkit.getDefaultToolkit().getImage(this.getClass().getResource("/Icon.png")), this);
        this.scrollPane = new JScrollPane();
        this.tabbedPane = new JTabbedPane();
        // 3 is JFrame.EXIT_ON_CLOSE, so closing this window ends the program.
        setDefaultCloseOperation(3);
        setTitle("xxx");
        this.scrollPane.setViewportView(this.tabbedPane);
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // -1 means the component's default preferred size; 32767 lets the scroll pane grow without
        // limit.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, -1, 609, 32767));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.scrollPane, -1, 477, 32767));
        this.pack();
        (this.app = app).setGui(this);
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
        // Built last among the tabs because its settings menu is taken from it further down.
        this.treeTab = new EinstellungenTree(this.app, new TreeSettingsOpener(this), argsxx);
        this.tabbedPane.add(EinstellungenTree.K_NAME, this.treeTab);
        final MainFrame self = this;
        final JMenuBar menuBar = new JMenuBar();
        self.setJMenuBar(menuBar);
        final JMenu menuDatei;
        (menuDatei = new JMenu()).setText(self.app.s("datei"));
        final JMenu menuNeueZahlung;
        (menuNeueZahlung = new JMenu()).setText(self.app.s("neue_zahlung"));
        menuNeueZahlung.setIcon(new ImageIcon(self.app.getClass().getResource("/16_16/doc_16_16.png")));
        final JMenuItem miNeueAusgabe;
        (miNeueAusgabe = new JMenuItem()).setText(self.app.s("neue_ausgabe"));
        // 112 and 113 are the key codes for F1 and F2, with no modifier.
        miNeueAusgabe.setAccelerator(KeyStroke.getKeyStroke(112, 0));
        miNeueAusgabe.setIcon(new ImageIcon(self.app.getClass().getResource("/16_16/add_red_16.png")));
        miNeueAusgabe.addActionListener(new NewExpenseAction(self));
        menuNeueZahlung.add(miNeueAusgabe);
        final JMenuItem miNeueEinnahme;
        (miNeueEinnahme = new JMenuItem()).setText(self.app.s("neue_einnahme"));
        miNeueEinnahme.setAccelerator(KeyStroke.getKeyStroke(113, 0));
        miNeueEinnahme.setIcon(new ImageIcon(self.app.getClass().getResource("/16_16/add_16.png")));
        miNeueEinnahme.addActionListener(new NewIncomeAction(self));
        menuNeueZahlung.add(miNeueEinnahme);
        menuDatei.add(menuNeueZahlung);
        final JMenu menuImporte;
        // Imports into table 800; each imported row passes through ImportPostProcessor.
        MenuFile.addTabelle(self.app, menuImporte = MenuFile.getMenuImport(self.app), 800, 100, self.app.s("einnahmen_und_ausgaben"), new ImportPostProcessor(self));
        menuDatei.add(menuImporte);
        menuDatei.add(MenuFile.getMenuSicherung(self.app));
        // On macOS no quit item is added to the file menu.
        if (!BuchController.isMacOs()) {
            menuDatei.add(MenuFile.getMenuBeenden(self.app));
        }
        menuBar.add(menuDatei);
        final JMenu menuExtras;
        (menuExtras = new JMenu()).setText(self.app.s("extras"));
        final JMenuItem menuItem;
        (menuItem = new JMenuItem()).setText(self.app.s("protokoll"));
        menuItem.setIcon(new ImageIcon(MenuFile.class.getResource("/16_16/format16.png")));
        menuItem.addActionListener(new ProtocolAction(self));
        menuExtras.add(menuItem);
        final JMenuItem monatsberichtAnzeigen;
        (monatsberichtAnzeigen = new JMenuItem()).setText(self.app.s("verlauf_nach_monaten"));
        monatsberichtAnzeigen.setIcon(new ImageIcon(MenuFile.class.getResource("/16_16/region16.png")));
        monatsberichtAnzeigen.addActionListener(new MonthReportAction(self));
        menuExtras.add(monatsberichtAnzeigen);
        menuBar.add(menuExtras);
        // This menu is created and discarded; removing it changes nothing.
        new JMenu();
        final JMenu einstellungenMenu = self.treeTab.getMenu();
        menuBar.add(einstellungenMenu);
        menuBar.add(MenuProgram.getMenu(self.app, self.tabbedPane));
        // Plugins load last so their tabs come after the built-in ones.
        this.app.loadPlugins(this.tabbedPane);
    }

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
