/*
 * Builds a list over one table from its detail's config: a bar of buttons and filters, a JTable
 * whose model TmTabelle builds around a filter, and a row count. Each filter edit rebuilds all
 * conditions and rereads the table. Each reread updates the count and pushes the current selection
 * to the detail. New and edit go to the config's tab listener if one is set, otherwise to a modal
 * DialogEinstellung_Edit whose save calls refresh with the saved row.
 */
package tmtemplate.einstellungen.miListe;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import tmtemplate.Controller;
import tmtemplate.databox.DataboxZeile;
import tmtemplate.databox.tabelle.ColumnDto;
import tmtemplate.databox.tabelle.TabellenModell;
import tmtemplate.databox.tabelle.TmTabelle;
import tmtemplate.einstellungen.DialogEinstellung_Edit;
import tmtemplate.tmUtils.TmZahl;

/**
 * The list of a table as its detail's config says: buttons new, edit, duplicate, delete and
 * refresh, the search filters, the row count; the selected rows are shown in the detail, afresh
 * when the list comes into view. Rows are edited in an edit dialog, or in the tabs of the config's
 * InterfaceOpenReiter.
 */
public final class PanelEinstellungListe extends JPanel {

  private final Controller controller;
  private final InterfacePanelEinstellungen_Detail detail;
  final PanelEinstellungListeConfig config;
  private final PanelEinstellungListe_Filter_BenDef filter;
  final JTable table = new JTable();
  private final TabellenModell model;
  private final JLabel anzahl = new JLabel();
  private final JTextField suche = new JTextField(12);
  private final JComboBox<String> spalte = new JComboBox<String>();
  private final JTextField spaltenSuche = new JTextField(10);
  /** All columns of the layout, for the filters. */
  private final List<ColumnDto> spalten = new ArrayList<ColumnDto>();

  PanelEinstellungListe(Controller controller, InterfacePanelEinstellungen_Detail detail) {
    super(new BorderLayout());
    this.controller = controller;
    this.detail = detail;
    this.config = detail.getConfig();
    this.filter = new PanelEinstellungListe_Filter_BenDef(controller);
    // The same filter object is handed to the model; filtern changes its conditions and then calls
    // refresh.
    this.model = TmTabelle.setTabMod(controller, config.tabelleNummer, config.tabellenVariante, table, filter);
    table.setSelectionMode(config.multiSelect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
        : ListSelectionModel.SINGLE_SELECTION);
    table.getSelectionModel().addListSelectionListener(e -> {
      // Only the final event of a selection gesture updates the detail, so it is not redrawn for
      // each row passed while dragging.
      if (!e.getValueIsAdjusting()) {
        detail.showDataboxZeile(getAuswahl());
      }
    });
    JPanel leiste = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JButton neu = button(leiste, "neu", e -> bearbeiten(null));
    // With several rows selected, only the first one (lowest index) is edited; nothing happens
    // when none is selected.
    JButton aendern = button(leiste, "aendern", e -> {
      if (!getAuswahl().isEmpty()) {
        bearbeiten(getAuswahl().get(0));
      }
    });
    if (!config.buttonDublHide) {
      button(leiste, "duplizieren", e -> duplizieren());
    }
    JButton loeschen = button(leiste, "loeschen", e -> loeschen());
    if (!config.buttonRefreshHide) {
      button(leiste, "aktualisieren", e -> refresh(null));
    }
    // One listener serves both search fields, so every typed or deleted character rebuilds the
    // filter and rereads the table.
    DocumentListener suchen = new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        filtern();
      }

      public void removeUpdate(DocumentEvent e) {
        filtern();
      }

      public void changedUpdate(DocumentEvent e) {
        filtern();
      }
    };
    if (!config.filter1Hide) {
      leiste.add(new JLabel(controller.s("filterbegriff") + ":"));
      leiste.add(suche);
      suche.getDocument().addDocumentListener(suchen);
    }
    // Index 0 is a blank entry meaning no column, so combo index i maps to spalten.get(i - 1). The
    // columns are loaded even when the column filter is hidden.
    spalte.addItem(" ");
    for (Object o : controller.getData().getTabellenSpalten()
        .getTabellenColumnNachTabNr(config.tabelleNummer, config.tabellenVariante).getColumns()) {
      spalten.add((ColumnDto) o);
      spalte.addItem(((ColumnDto) o).getTitle(controller));
    }
    if (!config.filter2Hide) {
      leiste.add(new JLabel(controller.s("spalte") + ":"));
      leiste.add(spalte);
      leiste.add(spaltenSuche);
      spalte.addActionListener(e -> filtern());
      spaltenSuche.getDocument().addDocumentListener(suchen);
    }
    leiste.add(anzahl);
    TmTabelle.setBE_und_DoppelClick(table,
        TmTabelle.initEinstPopup(controller, null, config.tabelleNummer, config.tabellenVariante, model, table),
        neu, controller.s("neu"), loeschen, controller.s("loeschen"), aendern, controller.s("aendern"), null, null);
    add(leiste, BorderLayout.NORTH);
    add(new JScrollPane(table), BorderLayout.CENTER);
    refresh(null);
    addHierarchyListener(e -> {
      // Reacts only to a change of showing state, and only when becoming visible, so the detail
      // again shows this list's selection.
      if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
        detail.showDataboxZeile(getAuswahl());
      }
    });
  }

  private JButton button(JPanel leiste, String text, ActionListener aktion) {
    JButton button = new JButton(controller.s(text));
    button.addActionListener(aktion);
    leiste.add(button);
    return button;
  }

  /** The selected rows. */
  List<DataboxZeile> getAuswahl() {
    List<DataboxZeile> auswahl = new ArrayList<DataboxZeile>();
    for (int index : table.getSelectedRows()) {
      auswahl.add(model.getObjNachIndex(index));
    }
    return auswahl;
  }

  /** Reads the table anew and selects the row, if it is shown. */
  void refresh(DataboxZeile zeile) {
    TmTabelle.refreshTabelle(model, zeile, table);
    // Counts the rows the table currently shows; for example, 12 rows give "[12]" in the
    // controller's number format.
    anzahl.setText("[" + TmZahl.getZahlToString(controller, table.getRowCount()) + "]");
    detail.showDataboxZeile(getAuswahl());
  }

  private void filtern() {
    // Both conditions are rebuilt from the current texts, so clearing a field simply drops its
    // condition.
    filter.removeAllBedingungen();
    if (!suche.getText().trim().isEmpty()) {
      List<Integer> felder = new ArrayList<Integer>();
      for (ColumnDto column : spalten) {
        felder.add(column.getNo());
      }
      // The free text must appear, ignoring case, in the shown text of at least one column; for
      // example, "ber" matches a row that shows "Berlin" in any column.
      filter.addBedingung(felder, suche.getText().trim(), 6);
    }
    // Applies only when a real column (index above 0) is chosen and text is entered; together with
    // the free text, a row must meet both conditions.
    if (spalte.getSelectedIndex() > 0 && !spaltenSuche.getText().trim().isEmpty()) {
      filter.addBedingung(spalten.get(spalte.getSelectedIndex() - 1).getNo(), spaltenSuche.getText().trim(), 6);
    }
    refresh(null);
  }

  private void bearbeiten(DataboxZeile zeile) {
    if (config.reiterListener != null) {
      config.reiterListener.openTab(zeile);
    } else {
      // The modal dialog blocks here; on save it calls refresh with the saved row, which is then
      // selected if shown.
      new DialogEinstellung_Edit(controller, detail.getPanelEinstellung_Edit(), config.tabelleNummer,
          config.tabellenVariante, this::refresh, zeile, null);
    }
  }

  private void duplizieren() {
    // The selection is read once before the loop; each row is copied and added, and refreshing
    // after each copy selects that copy.
    for (DataboxZeile zeile : getAuswahl()) {
      DataboxZeile kopie = controller.getData().kopie(zeile);
      controller.getData().add(config.tabelleNummer, kopie);
      refresh(kopie);
    }
  }

  private void loeschen() {
    List<DataboxZeile> auswahl = getAuswahl();
    if (auswahl.isEmpty()) {
      return;
    }
    StringBuilder text = new StringBuilder(controller.s("wollen_sie_wirklich_folgende_objekte_loeschen"));
    for (DataboxZeile zeile : auswahl) {
      // Each row is named in the question by its field feldNoDel, one row per line.
      text.append("\n").append(zeile.get(config.feldNoDel));
    }
    if (JOptionPane.showConfirmDialog(controller.getGui(), text.toString(), controller.s("bestaetigung"),
        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
      return;
    }
    // Rows are removed only after Yes; when rows are edited in tabs, the tabs of each deleted row
    // are closed too.
    for (DataboxZeile zeile : auswahl) {
      controller.getData().remove(config.tabelleNummer, zeile);
      if (config.reiterListener != null) {
        config.reiterListener.deleteObjGui(zeile);
      }
    }
    refresh(null);
  }
}
