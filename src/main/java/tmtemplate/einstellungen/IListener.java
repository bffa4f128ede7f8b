package tmtemplate.einstellungen;

/**
 * Told of an event, with what it concerns (e.g. the row picked in a chooser).
 */
public interface IListener {

  /**
   * Callers decide what obj is; the edit dialog ignores it.
   */
  void updateListener(Object obj);
}
