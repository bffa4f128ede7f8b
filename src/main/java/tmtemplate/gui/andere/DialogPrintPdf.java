/*
 * Outputs a JTable in one of two ways: through the JDK's print dialog, or as a PDF built with the
 * com.lowagie library. Both ways read the table through its column model and JTable.getValueAt, so
 * the columns and rows come out in the order the view shows them. Failures appear in an error
 * dialog. The wait cursor of the given panel is on only while the PDF is written.
 */
package tmtemplate.gui.andere;

import java.awt.print.PrinterException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import tmtemplate.Controller;

/**
 * A table as shown, with its title: printed, or saved as a PDF file.
 */
public final class DialogPrintPdf {

  private final Controller controller;
  private final JTable table;
  private final String titel;
  private final InterfaceWaitCursor panel;

  public DialogPrintPdf(Controller controller, JTable table, String titel, InterfaceWaitCursor panel) {
    this.controller = controller;
    this.table = table;
    this.titel = titel;
    this.panel = panel;
  }

  /** Prints the table with the JDK's printing, which asks for the printer. */
  public void drucken() {
    try {
      // The title is read as a MessageFormat pattern, so a single quote in it is dropped and
      // braces count as placeholders. The footer "{0}" prints the page number.
      table.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(titel), new MessageFormat("{0}"));
    } catch (PrinterException e) {
      JOptionPane.showMessageDialog(controller.getGui(), e.getMessage(), controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
    }
  }

  /** Asks for a file and writes the title and the table into it as PDF. */
  public void speichernAlsPdf() {
    JFileChooser auswahl = new JFileChooser();
    // Proposes "<title>.pdf" in the chooser's current folder.
    auswahl.setSelectedFile(new File(titel + ".pdf"));
    if (auswahl.showSaveDialog(controller.getGui()) != JFileChooser.APPROVE_OPTION) {
      return;
    }
    // The cursor is set only after the user approves a file, and the finally block always resets
    // it.
    panel.setCursorWait();
    Document dokument = new Document();
    try {
      PdfWriter.getInstance(dokument, new FileOutputStream(auswahl.getSelectedFile()));
      dokument.open();
      dokument.add(new Paragraph(titel));
      // One PDF column per table column. The header cells and then the data cells fill this grid
      // row by row.
      PdfPTable pdf = new PdfPTable(table.getColumnCount());
      pdf.setWidthPercentage(100);
      pdf.setSpacingBefore(10);
      for (int spalte = 0; spalte < table.getColumnCount(); spalte++) {
        pdf.addCell(String.valueOf(table.getColumnModel().getColumn(spalte).getHeaderValue()));
      }
      // Marks the first row as the header, which the PDF repeats at the top of each page.
      pdf.setHeaderRows(1);
      for (int zeile = 0; zeile < table.getRowCount(); zeile++) {
        for (int spalte = 0; spalte < table.getColumnCount(); spalte++) {
          Object wert = table.getValueAt(zeile, spalte);
          // A null cell becomes an empty string, so every row still adds exactly getColumnCount
          // cells and the grid stays aligned.
          pdf.addCell(wert == null ? "" : wert.toString());
        }
      }
      dokument.add(pdf);
    } catch (IOException | DocumentException e) {
      JOptionPane.showMessageDialog(controller.getGui(), e.toString(), controller.s("fehler"), JOptionPane.ERROR_MESSAGE);
    } finally {
      // Closing finishes the document written so far, including after an error.
      dokument.close();
      panel.setCursorDefault();
    }
  }
}
