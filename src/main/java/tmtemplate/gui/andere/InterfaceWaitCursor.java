package tmtemplate.gui.andere;

/**
 * A panel that shows the wait cursor during long work.
 */
public interface InterfaceWaitCursor {

  /**
   * Callers pair this with setCursorDefault, which also runs when the work fails.
   */
  void setCursorWait();

  void setCursorDefault();
}
