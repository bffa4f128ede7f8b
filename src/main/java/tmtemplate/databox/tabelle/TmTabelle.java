package tmtemplate.databox.tabelle;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.einstellungen.miListe.PanelEinstellungListe_Filter_BenDef;

/**
 * Tables that show the rows of a numbered table as its stored layout and sort order say.
 */
public final class TmTabelle {

  /** Gives the JTable a model over the rows of that table and view that the filter lets through. */
  public static TabellenModell setTabMod(Controller controller, int tabNr, int variante, JTable table,
      PanelEinstellungListe_Filter_BenDef filter) {
    TabellenModell model = new TabellenModell(controller, tabNr, variante, filter);
    // setModel builds one column per shown column of the model, so the indexes below match
    // spalten.
    table.setModel(model);
    setStyle(table);
    // Must follow setModel, which replaced the columns and their widths.
    spaltenEinrichten(table, model);
    return model;
  }

  private static void spaltenEinrichten(JTable table, TabellenModell model) {
    for (int i = 0; i < model.spalten.size(); i++) {
      // Table column i is spalten entry i because setStyle forbids moving columns.
      TableColumn column = table.getColumnModel().getColumn(i);
      column.setPreferredWidth(model.spalten.get(i).breite);
      // One renderer per column, each carrying its own alignment.
      DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
      renderer.setHorizontalAlignment(model.spalten.get(i).ausrichtung);
      column.setCellRenderer(renderer);
    }
  }

  /** Reads the rows and columns anew and selects the row, if it is shown. */
  public static void refreshTabelle(TabellenModell model, DataboxZeile zeile, JTable table) {
    model.laden();
    // Rebuilds the table's columns, dropping widths and renderers, so spaltenEinrichten must run
    // again after it.
    model.fireTableStructureChanged();
    spaltenEinrichten(table, model);
    // A null row gives -1, and nothing is selected.
    int index = model.indexVon(zeile);
    if (index >= 0) {
      table.setRowSelectionInterval(index, index);
      table.scrollRectToVisible(table.getCellRect(index, 0, true));
    }
  }

  /**
   * The table settings: a popup with every column of the layout to show or hide; the layout is
   * stored. A button given opens it.
   */
  public static JPopupMenu initEinstPopup(Controller controller, JButton button, int tabNr, int variante,
      TabellenModell model, JTable table) {
    JPopupMenu popup = new JPopupMenu();
    popup.addPopupMenuListener(new PopupMenuListener() {
      public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
        // Rebuilt on each opening so the checks show the current layout.
        popup.removeAll();
        TabellenColumns layout = model.layout();
        for (ColumnDto spalte : layout.columns) {
          JCheckBoxMenuItem item = new JCheckBoxMenuItem(spalte.getTitle(controller), spalte.position >= 0);
          item.addActionListener(a -> {
            // A newly shown column goes after all others: positions 0, 1 and -1 give 2. Hiding
            // sets -1; gaps in positions do not matter, since sichtbar only sorts.
            int letzte = -1;
            for (ColumnDto andere : layout.columns) {
              letzte = Math.max(letzte, andere.position);
            }
            spalte.position = item.isSelected() ? letzte + 1 : -1;
            // layout is the stored object itself, changed in place; set stores it and writes the
            // data.
            controller.getData().getTabellenSpalten().set(layout);
            refreshTabelle(model, null, table);
          });
          popup.add(item);
        }
      }

      public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      }

      public void popupMenuCanceled(PopupMenuEvent e) {
      }
    });
    if (button != null) {
      // The popup opens just below the button.
      button.addActionListener(e -> popup.show(button, 0, button.getHeight()));
    }
    return popup;
  }

  /**
   * Sets the buttons' tooltips; a double click or Enter presses the edit button, Insert the add
   * button, Delete the delete button; a right click opens the popup. No listener is added to the
   * buttons. The cells are not edited in place, so F2 goes on to the menus.
   */
  public static void setBE_und_DoppelClick(JTable table, JPopupMenu popup, JButton neu, String neuText,
      JButton loeschen, String loeschenText, JButton aendern, String aendernText, JButton einstellungen,
      String einstellungenText) {
    tip(neu, neuText);
    tip(loeschen, loeschenText);
    tip(aendern, aendernText);
    tip(einstellungen, einstellungenText);
    table.setComponentPopupMenu(popup);
    // The header gets the popup too, so it opens even over an empty table.
    table.getTableHeader().setComponentPopupMenu(popup);
    table.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        // Only a left double click; a disabled button ignores doClick.
        if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e) && aendern != null) {
          aendern.doClick();
        }
      }
    });
    taste(table, KeyEvent.VK_INSERT, neu);
    // Put into the same input map as JTable's own Enter binding, so it replaces it for this table.
    taste(table, KeyEvent.VK_ENTER, aendern);
    taste(table, KeyEvent.VK_DELETE, loeschen);
    // "none" has no action in the action map, so F2 is not used by the table.
    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), "none");
  }

  private static void tip(JButton button, String text) {
    if (button != null) {
      button.setToolTipText(text);
    }
  }

  private static void taste(JTable table, int taste, JButton button) {
    if (button == null) {
      return;
    }
    // One action name per key code; binding the same key again replaces it.
    String name = "button" + taste;
    table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(taste, 0), name);
    table.getActionMap().put(name, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        // A disabled button ignores doClick, so the key then does nothing.
        button.doClick();
      }
    });
  }

  /** The look of all tables of the program. */
  public static void setStyle(JTable table) {
    table.setRowHeight(20);
    // The table fills the view, so clicks and the popup work below the last row as well.
    table.setFillsViewportHeight(true);
    // Columns cannot be dragged, since widths and renderers are set by index and the layout sets
    // their order.
    table.getTableHeader().setReorderingAllowed(false);
  }
}
