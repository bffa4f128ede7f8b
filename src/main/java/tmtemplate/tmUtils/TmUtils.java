package tmtemplate.tmUtils;

import java.text.DateFormatSymbols;

import javax.swing.JComboBox;

import tmtemplate.Controller;

/**
 * Small helpers for numbers, months and combo boxes.
 */
public final class TmUtils {

  /** The whole number in the text, or def when there is none. */
  public static int pars(String text, int def) {
    try {
      // trim allows blanks around the digits, so " 42 " gives 42.
      return Integer.parseInt(text.trim());
    } catch (RuntimeException e) {
      // RuntimeException also covers a null text, so null gives def as well.
      return def;
    }
  }

  /** Selects the item; an editable combo shows the value even when it is not in the list. */
  public static void setComboItem(String value, JComboBox combo) {
    combo.setSelectedItem(value);
  }

  /** The selected or typed text; "" when there is none. */
  public static String getComboValue(JComboBox combo) {
    // An editable combo returns the text in its editor, which may be text typed by hand and not in
    // the list.
    Object value = combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
    return value == null ? "" : value.toString();
  }

  /** Item 0 blank, then the twelve month names, so the index is the month. */
  public static void fillComboMitMonaten(Controller controller, JComboBox combo) {
    // The combo is cleared first, so repeated calls do not add a second set of months.
    combo.removeAllItems();
    // The blank entry at index 0 allows "no month" and moves the months to 1..12, so the index is
    // the month.
    combo.addItem("");
    for (int monat = 1; monat <= 12; monat++) {
      combo.addItem(getMonatName(controller, monat));
    }
  }

  /** The name of month 1..12 in the language of the program. */
  public static String getMonatName(Controller controller, int monat) {
    // getMonths is zero-based, so month 1 reads index 0. Month 0 or below throws
    // ArrayIndexOutOfBoundsException.
    return new DateFormatSymbols(controller.getLocale()).getMonths()[monat - 1];
  }
}
