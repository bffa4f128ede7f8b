package tmtemplate.tmUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Two named sums, for the charts that set one period or total against another.
 */
public final class TmMapBetrag2 {

  private final String name;
  /**
   * Both sums start from a new TmBetrag, so an entry filled on only one side keeps that start
   * value on the other.
   */
  private TmBetrag betrag1 = new TmBetrag();
  private TmBetrag betrag2 = new TmBetrag();

  public TmMapBetrag2(String name) {
    this.name = name;
  }

  public void plus1(TmBetrag b) {
    betrag1 = betrag1.plus(b);
  }

  public void plus2(TmBetrag b) {
    betrag2 = betrag2.plus(b);
  }

  public TmBetrag getBetrag1() {
    return betrag1;
  }

  public TmBetrag getBetrag2() {
    return betrag2;
  }

  public String getName() {
    return name;
  }

  /** The sums, the largest first sum first; equal sums by name. */
  public static List<TmMapBetrag2> getListeSortNachBetrDesc(Map<String, TmMapBetrag2> map) {
    List<TmMapBetrag2> liste = new ArrayList<TmMapBetrag2>(map.values());
    liste.sort((a, b) -> {
      // Only betrag1 decides the order. Two entries with equal first sums are ordered by name,
      // even when their second sums differ.
      int c = Double.compare(b.betrag1.toDouble(), a.betrag1.toDouble());
      return c != 0 ? c : a.name.compareTo(b.name);
    });
    return liste;
  }
}
