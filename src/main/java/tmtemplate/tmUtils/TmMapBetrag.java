/*
 * Keeps a running total under a fixed name; plus folds each amount into it, and the static sort
 * turns a map of such totals into a list for display.
 */
package tmtemplate.tmUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One named sum, for the charts.
 */
public final class TmMapBetrag {

  private final String name;
  private TmBetrag betrag = new TmBetrag();

  public TmMapBetrag(String name) {
    this.name = name;
  }

  public void plus(TmBetrag b) {
    betrag = betrag.plus(b);
  }

  public TmBetrag getBetrag() {
    return betrag;
  }

  public String getName() {
    return name;
  }

  /** The sums, the largest first; equal sums by name. */
  public static List<TmMapBetrag> getListeSortNachBetrDesc(Map<String, TmMapBetrag> map) {
    List<TmMapBetrag> liste = new ArrayList<TmMapBetrag>(map.values());
    liste.sort((a, b) -> {
      // Comparing b against a puts larger totals first: 30.00 sorts before 12.50, and two totals
      // of 5.00 fall back to name order.
      int c = Double.compare(b.betrag.toDouble(), a.betrag.toDouble());
      return c != 0 ? c : a.name.compareTo(b.name);
    });
    return liste;
  }
}
