package tmtemplate.tmUtils;

/**
 * A form told of changes in its fields, once it is set up.
 */
public interface TmListenersInterface {

  boolean isFormInitialisiert();

  void feldeGeaendert(int feldNr);
}
