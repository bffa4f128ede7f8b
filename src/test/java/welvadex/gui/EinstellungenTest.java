/*
 * Exercises the settings and program menus: every settings page opens in the tree tab, and the log
 * can be turned off and on. Numbering, currency and date-format settings shape new forms and
 * stored bookings, and a plugin jar present at start becomes an extra tab. Each test starts the
 * program itself, after preparing any files it needs, and disposes the frame afterwards.
 */
package welvadex.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welvadex.Oberflaeche.aufEdt;
import static welvadex.Oberflaeche.button;
import static welvadex.Oberflaeche.feld;
import static welvadex.Oberflaeche.klick;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import tmtemplate.Controller;
import tmtemplate.tmUtils.TmLog;
import welvadex.Daten;
import welvadex.Oberflaeche;
import welvadex.accounts.JournalTabPanel;
import welvadex.chart.JournalPanel;
import welvadex.konten.geldkonto.KontenPanel;
import welvadex.settings.payment.CategoriesTab;

class EinstellungenTest {

  @TempDir
  Path home;

  private MainFrame frame;

  @AfterEach
  void schliessen() {
    frame.dispose();
  }

  /** Opens the settings page of that name from the settings menu and returns it. */
  private JPanel seite(String name) throws Exception {
    // Menu 2 is the settings menu; the page is the showing panel in treeTab whose component name
    // equals the menu text.
    JMenu menu = frame.getJMenuBar().getMenu(2);
    aufEdt(() -> Oberflaeche.finde(menu.getPopupMenu(), JMenuItem.class, i -> i.getText().equals(name)).doClick());
    return aufEdt(() -> Oberflaeche.finde(frame.treeTab, JPanel.class, p -> name.equals(p.getName()) && p.isShowing()));
  }

  /** Opens a new form with the button of the panel and returns the text of its number field. */
  private String neueNummer(Component panel, String knopf, String formFeld) throws Exception {
    // The button is matched by its text or by its tooltip.
    klick(Oberflaeche.finde((java.awt.Container) panel, AbstractButton.class,
        b -> knopf.equals(b.getText()) || knopf.equals(b.getToolTipText())));
    JDialog dialog = Oberflaeche.dialog();
    // The form is the first dialog panel that has a field of that name; feld throws for the
    // others, which the filter treats as no match.
    Object form = Oberflaeche.alle(dialog, JPanel.class).stream().filter(p -> {
      try {
        feld(p, formFeld);
        return true;
      } catch (Exception e) {
        return false;
      }
    }).findFirst().get();
    String nummer = aufEdt(() -> Oberflaeche.<JTextField>feld(form, formFeld).getText());
    // Cancelling stores nothing, so the number shown is not used up.
    aufEdt(() -> button(dialog, "Abbrechen").doClick());
    return nummer;
  }

  @Test
  void settingsMenuOpensEachPageAndProgramMenuSwitchesTabsAndShowsTheVersion() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    JMenu einstellungen = frame.getJMenuBar().getMenu(2);
    List<String> seiten = new ArrayList<String>();
    for (int i = 0; i < einstellungen.getItemCount(); i++) {
      seiten.add(einstellungen.getItem(i).getText());
    }
    assertEquals(List.of("Datumsformat", "Nummerierung", "Währung", "Einnahmen", "Ausgaben", "Protokoll", "Plugins"), seiten);
    for (String name : seiten) {
      // Another tab is selected first so each page proves that opening it switches to treeTab.
      aufEdt(() -> frame.tabbedPane.setSelectedIndex(0));
      assertTrue(seite(name).isShowing());
      assertEquals(frame.treeTab, aufEdt(() -> frame.tabbedPane.getSelectedComponent()));
    }

    JMenu programm = frame.getJMenuBar().getMenu(3);
    assertEquals("WelvaDex", programm.getText());
    aufEdt(() -> programm.setSelected(true));
    // Geldkonten in the program menu selects the accounts panel.
    aufEdt(() -> Oberflaeche.finde(programm.getPopupMenu(), JMenuItem.class, i -> i.getText().equals("Geldkonten")).doClick());
    assertTrue(aufEdt(() -> frame.tabbedPane.getSelectedComponent()) instanceof KontenPanel);
    klick(Oberflaeche.finde(programm.getPopupMenu(), JMenuItem.class, i -> i.getText().equals("Info")));
    // The Info message must read exactly the program name and its version.
    assertEquals("WelvaDex V2.01.29", Oberflaeche.antworten(JOptionPane.OK_OPTION));
  }

  @Test
  void logIsShownAndTurnedOffAndOn() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    // Menu 1's Protokoll item shows the log in reportTab, which already holds the start entry.
    aufEdt(() -> Oberflaeche.finde(frame.getJMenuBar().getMenu(1).getPopupMenu(), JMenuItem.class,
        i -> i.getText().equals("Protokoll")).doClick());
    JTextArea log = aufEdt(() -> Oberflaeche.finde(frame.reportTab, JTextArea.class, t -> t.isShowing()));
    assertTrue(aufEdt(() -> log.getText()).contains("Start created."));

    AbstractButton schalter = Oberflaeche.finde(seite("Protokoll"), AbstractButton.class, b -> true);
    // The first click turns logging off, as the unselected state shows; the entry written then
    // must be missing from the file, while the one after the second click is there.
    aufEdt(() -> schalter.doClick());
    assertFalse(schalter.isSelected());
    TmLog.log("ohne Protokoll");
    aufEdt(() -> schalter.doClick());
    TmLog.log("mit Protokoll");
    String datei = new String(Files.readAllBytes(TmLog.getDatei().toPath()), StandardCharsets.UTF_8);
    assertTrue(datei.contains("mit Protokoll") && !datei.contains("ohne Protokoll"), datei);
  }

  @Test
  void numberingCurrencyAndDateFormatPagesRuleTheForms() throws Exception {
    frame = Daten.programmStarten(home, "-lang=de");
    List<JTextField> felder = Oberflaeche.alle(seite("Nummerierung"), JTextField.class);
    // Pairs of prefix and last number for bookings, monthly reports, year reports, the two
    // fixed-payment lists and accounts; the next number adds one, e.g. B- and 41 give B-42.
    String[] werte = {"B-", "41", "M-", "5", "J-", "7", "FE-", "2", "FA-", "3", "K-", "9"};
    aufEdt(() -> {
      for (int i = 0; i < werte.length; i++) {
        felder.get(i).setText(werte[i]);
      }
    });
    JPanel waehrung = seite("Währung");
    // The first text field of the currency page takes the sign.
    aufEdt(() -> Oberflaeche.finde(waehrung, JTextField.class, f -> true).setText("$"));
    JPanel datum = seite("Datumsformat");
    aufEdt(() -> Oberflaeche.finde(datum, JComboBox.class, c -> true).setSelectedItem("dd/MM/yyyy"));

    assertEquals("B-42", neueNummer(frame.zahlungTab, "Ausgabe", "numberField"));
    List<CategoriesTab> fest = Oberflaeche.alle(frame, CategoriesTab.class);
    // The first two lists of the first CategoriesTab draw the FE- and FA- numbers.
    List<Component> listen = new ArrayList<Component>(Oberflaeche.alle(fest.get(0), tmtemplate.einstellungen.miListe.PE_TAB.class));
    assertEquals("FE-3", neueNummer(listen.get(0), "Neu", "numberField"));
    assertEquals("FA-4", neueNummer(listen.get(1), "Neu", "numberField"));
    // The accounts form calls its field nummerField, unlike numberField in the others.
    assertEquals("K-10", neueNummer(Oberflaeche.finde(frame, KontenPanel.class, k -> true), "Neu", "nummerField"));

    JournalPanel monate = Oberflaeche.finde(frame, JournalPanel.class, j -> true);
    klick(button(monate, "Neu"));
    JTabbedPane monatTabs = feld(monate, "tabbedPane");
    // The new monthly report opens as tab 1, and its header shows M-6 before saving.
    Oberflaeche.warten(() -> aufEdt(() -> monatTabs.getTabCount()) == 2);
    Object kopf = feld(aufEdt(() -> monatTabs.getComponentAt(1)), "kopfPanel");
    assertEquals("M-6", aufEdt(() -> Oberflaeche.<JTextField>feld(kopf, "nummerField").getText()));
    JournalTabPanel jahre = Oberflaeche.finde(frame, JournalTabPanel.class, j -> true);
    klick(button(jahre, "Neu"));
    JTabbedPane jahrTabs = feld(jahre, "tabs");
    Oberflaeche.warten(() -> aufEdt(() -> jahrTabs.getTabCount()) == 2);
    Object allgemein = feld(aufEdt(() -> jahrTabs.getComponentAt(1)), "nachweisPanel");
    assertEquals("J-8", aufEdt(() -> Oberflaeche.<JTextField>feld(allgemein, "nummerField").getText()));

    klick(button(frame.zahlungTab, "Ausgabe"));
    JDialog dialog = Oberflaeche.dialog();
    // The booking form shows the chosen currency sign.
    assertEquals("$", aufEdt(() -> Oberflaeche.<javax.swing.JLabel>feld(
        Oberflaeche.finde(dialog, welvadex.booking.TransactionEditPanel.class, p -> true), "currencyLabel").getText()));
    // The date is typed in the new format, stored as ISO 2026-02-15 and listed as 15/02/2026.
    Oberflaeche.buchungAusfuellen(dialog, "5", "15/02/2026");
    Oberflaeche.geschlossen(dialog);
    assertEquals("2026-02-15", frame.app.getData().getTabelle(800, 0).getZeilen().get(0).get(8));
    JTable liste = feld(frame.zahlungTab, "jTable");
    assertEquals("15/02/2026", aufEdt(() -> liste.getValueAt(0, 0)));
    // The stored booking gets B-42, the same number the cancelled form had shown.
    assertEquals("B-42", frame.app.getData().getTabelle(800, 0).getZeilen().get(0).get(10));
  }

  @Test
  void pluginJarInThePluginsFolderBecomesATabAndALineOfItsPage() throws Exception {
    Path quelle = home.resolve("quelle/beispiel/Haushaltsplan.java");
    Files.createDirectories(quelle.getParent());
    // A minimal plugin: a JPanel built with the Controller that names itself from the key
    // einnahmen, which the German start resolves to Einnahmen.
    Files.write(quelle, List.of("package beispiel;",
        "public class Haushaltsplan extends javax.swing.JPanel {",
        "  public Haushaltsplan(tmtemplate.Controller c) { setName(\"Plan \" + c.s(\"einnahmen\")); }",
        "}"));
    // The class path location that holds Controller is used as the compile class path.
    String klassen = new File(Controller.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    // The system compiler returns 0 on success and writes the class file next to the source.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", klassen, quelle.toString()));
    // The jar goes into the plugins folder under the temporary home before the program starts, so
    // the start can find it.
    File jar = home.resolve("AppVendor/buch/plugins/haushalt.jar").toFile();
    jar.getParentFile().mkdirs();
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    // Plugin-Class names the class that later appears as a tab.
    manifest.getMainAttributes().putValue("Plugin-Class", "beispiel.Haushaltsplan");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
      out.putNextEntry(new JarEntry("beispiel/Haushaltsplan.class"));
      out.write(Files.readAllBytes(quelle.resolveSibling("Haushaltsplan.class")));
    }

    frame = Daten.programmStarten(home, "-lang=de");
    // The plugin becomes the last tab, at index 7, titled with the panel's name.
    assertEquals("Plan Einnahmen", aufEdt(() -> frame.tabbedPane.getTitleAt(frame.tabbedPane.getTabCount() - 1)));
    assertEquals("beispiel.Haushaltsplan", aufEdt(() -> frame.tabbedPane.getComponentAt(7).getClass().getName()));
    JTable plugins = Oberflaeche.finde(seite("Plugins"), JTable.class, t -> true);
    // The Plugins page lists the plugin's name and its jar file name.
    assertEquals(List.of("Plan Einnahmen", "haushalt.jar"), aufEdt(() -> List.of(plugins.getValueAt(0, 0), plugins.getValueAt(0, 1))));
  }
}
