/*
 * Writes a JTable, as shown, to a UTF-8 text file. The file holds a header line and then one line
 * per row, with fields joined by ';'. A failure to open the file is shown in an error dialog.
 */
package tmtemplate.tmUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import tmtemplate.Controller;

/**
 * A table as shown, written to a ;-separated text file.
 */
public final class TmExportTabelle {

  /** Asks for a file (name.csv proposed) and writes the titles and rows of the table's columns. */
  public static void export(Controller controller, JTable table, String name) {
    JFileChooser auswahl = new JFileChooser();
    auswahl.setSelectedFile(new File(name + ".csv"));
    if (auswahl.showSaveDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    // An existing file is overwritten. PrintWriter's print methods never throw IOException, so
    // only opening the file can reach the catch. The writer is closed by the try.
    try (PrintWriter out = new PrintWriter(auswahl.getSelectedFile(), StandardCharsets.UTF_8)) {
      List<String> werte = new ArrayList<String>();
      for (int spalte = 0; spalte < table.getColumnCount(); spalte++) {
        werte.add(String.valueOf(table.getColumnModel().getColumn(spalte).getHeaderValue()));
      }
      // Header names follow the view's column order.
      out.println(String.join(";", werte));
      for (int zeile = 0; zeile < table.getRowCount(); zeile++) {
        // The list is reused and cleared for each row, so each line holds only that row's values.
        werte.clear();
        for (int spalte = 0; spalte < table.getColumnCount(); spalte++) {
          Object wert = table.getValueAt(zeile, spalte);
          // A null value becomes an empty field, so the field count matches the header. For
          // example, the values "A", null and "3" give "A;;3".
          werte.add(wert == null ? "" : wert.toString());
        }
        out.println(String.join(";", werte));
      }
    } catch (IOException e) {
      JOptionPane.showMessageDialog(controller.getGui(), e.toString(), controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
    }
  }
}
