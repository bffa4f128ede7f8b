/*
 * Builds the items of the file menu. Import reads a ;-separated UTF-8 file. For each line, the
 * column layout of the chosen table and variant fills a fresh row. Each readable row is added to
 * that table, handed to a post-processing hook and written, and then every table in the main
 * window is read anew. Backup zips every regular file under the data folder. Restore unpacks a zip
 * over that folder, reloads the settings and data, and reads the tables anew. Errors from reading
 * or writing files appear in an error dialog.
 */
package tmtemplate.gui.menues;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import tmtemplate.Controller;
import tmtemplate.TmTemplate;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.DialogImportInterface;
import tmtemplate.databox.tabelle.TabellenColumns;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;

/**
 * The items of the file menu: import, backup, quit.
 */
public final class MenuFile {

  public static JMenu getMenuImport(Controller controller) {
    // The menu starts empty; each addTabelle call adds one import item to it.
    return new JMenu(controller.s("import"));
  }

  /**
   * An item that imports a ;-separated text file into the table: its columns are the shown columns
   * of the view, as they are shown. Each row read is added and handed to the import interface; a
   * line that cannot be read is reported and not stored.
   */
  public static void addTabelle(Controller controller, JMenu menu, int tabNr, int variante, String titel,
      DialogImportInterface nachbearbeitung) {
    JMenuItem item = new JMenuItem(titel);
    item.addActionListener(e -> {
      JFileChooser auswahl = new JFileChooser();
      if (auswahl.showOpenDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION) {
        return;
      }
      try {
        // The layout of this table and variant decides which field fills which column. Its
        // einlesen returns false for a line it cannot read.
        TabellenColumns layout = controller.getData().getTabellenSpalten().getTabellenColumnNachTabNr(tabNr, variante);
        StringBuilder bericht = new StringBuilder();
        int gelesen = 0;
        // The whole file is read before any row is added. Bytes that are not valid UTF-8 raise an
        // IOException, so in that case nothing is imported.
        List<String> zeilen = Files.readAllLines(auswahl.getSelectedFile().toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < zeilen.size(); i++) {
          String zeile = zeilen.get(i);
          // Blank lines are skipped: they are neither counted nor reported.
          if (zeile.trim().isEmpty()) {
            continue;
          }
          DataboxZeile neu = controller.newDto();
          // The limit -1 keeps trailing empty fields. For example, "a;b;;" gives four fields
          // instead of two.
          if (layout.einlesen(controller, neu, zeile.split(";", -1))) {
            // in the table before it is completed, so that sums read from the table include it; one write
            controller.getData().getTabelle(tabNr, variante).getZeilen().add(neu);
            nachbearbeitung.nachbearbeiten(neu);
            controller.getData().updateTabelle(tabNr, neu);
            gelesen++;
          } else {
            bericht.append("\n").append(controller.s("zeile")).append(" ").append(i + 1).append(": ").append(zeile);
          }
        }
        tabellenNeuLesen(controller.getGui());
        JOptionPane.showMessageDialog(controller.getGui(),
            controller.s("zeilen_importiert") + ": " + gelesen + (bericht.length() == 0 ? ""
                : "\n" + controller.s("nicht_lesbar") + ":" + bericht));
      } catch (IOException ex) {
        JOptionPane.showMessageDialog(controller.getGui(), ex.toString(), controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
      }
    });
    menu.add(item);
  }

  /** Reads all tables of the window anew. */
  private static void tabellenNeuLesen(Component component) {
    // Only tables backed by a TabellenModell are refreshed. A JTable is also a Container, so the
    // walk still descends into its children.
    if (component instanceof JTable && ((JTable) component).getModel() instanceof TabellenModell) {
      TmTabelle.refreshTabelle((TabellenModell) ((JTable) component).getModel(), null, (JTable) component);
    }
    if (component instanceof Container) {
      for (Component kind : ((Container) component).getComponents()) {
        tabellenNeuLesen(kind);
      }
    }
  }

  /** Save a backup of the data folder to a zip file, or restore one. */
  public static JMenuItem getMenuSicherung(Controller controller) {
    JMenu menu = new JMenu(controller.s("sicherung"));
    JMenuItem speichern = new JMenuItem(controller.s("sicherung_speichern"));
    speichern.addActionListener(e -> {
      JFileChooser auswahl = new JFileChooser();
      auswahl.setSelectedFile(new File("sicherung.zip"));
      if (auswahl.showSaveDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION) {
        return;
      }
      // Entry names are relative to the data folder and use '/' as the separator, so a restore
      // resolves them under the folder on any system. For example, "sub\a.txt" on Windows becomes
      // "sub/a.txt".
      Path ordner = TmTemplate.getDatenOrdner().toPath();
      try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(auswahl.getSelectedFile()));
          Stream<Path> dateien = Files.walk(ordner)) {
        // The cast to Iterable lets a plain loop use the stream. This way the IOException from
        // Files.copy reaches the catch, which a lambda could not do. The Files.walk stream is
        // closed by the try.
        for (Path datei : (Iterable<Path>) dateien.filter(Files::isRegularFile)::iterator) {
          zip.putNextEntry(new ZipEntry(ordner.relativize(datei).toString().replace(File.separatorChar, '/')));
          Files.copy(datei, zip);
          zip.closeEntry();
        }
      } catch (IOException ex) {
        JOptionPane.showMessageDialog(controller.getGui(), ex.toString(), controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
      }
    });
    JMenuItem laden = new JMenuItem(controller.s("sicherung_laden"));
    laden.addActionListener(e -> {
      JFileChooser auswahl = new JFileChooser();
      // The confirmation is asked only after a file has been chosen. Either a cancel or a "no"
      // leaves the data folder untouched.
      if (auswahl.showOpenDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION
          || JOptionPane.showConfirmDialog(controller.getGui(), controller.s("sicherung_laden_frage"),
              controller.s("bestaetigung"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
        return;
      }
      try (ZipInputStream zip = new ZipInputStream(new FileInputStream(auswahl.getSelectedFile()))) {
        for (ZipEntry eintrag = zip.getNextEntry(); eintrag != null; eintrag = zip.getNextEntry()) {
          // Each entry name is resolved against the data folder, and its parent folders are
          // created first.
          File datei = new File(TmTemplate.getDatenOrdner(), eintrag.getName());
          datei.getParentFile().mkdirs();
          // Copies only the current entry's bytes, replacing any existing file. Files in the
          // folder that are not in the zip stay as they are.
          Files.copy(zip, datei.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
      } catch (IOException ex) {
        JOptionPane.showMessageDialog(controller.getGui(), ex.toString(), controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
        // A failed restore skips the reload. Files already written before the failure remain.
        return;
      }
      // Settings and data are reloaded before the tables are read again, so the tables show the
      // restored state.
      TmTemplate.ladeEinstellungen();
      controller.ladeDaten();
      tabellenNeuLesen(controller.getGui());
    });
    menu.add(speichern);
    menu.add(laden);
    return menu;
  }

  /** Ends the program; its data is stored at every change. */
  public static JMenuItem getMenuBeenden(Controller controller) {
    JMenuItem beenden = new JMenuItem(controller.s("beenden"));
    // Exits with status 0; nothing is saved at this point.
    beenden.addActionListener(e -> System.exit(0));
    return beenden;
  }
}
