package venice;

/**
 * The launch pad: the window that opens the subsystems' main frames.
 */
public interface launchPadI {

  void updateDesktop();
}
