package venice.view;

/**
 * A part of the view that acts when the status of a record changes elsewhere, for example a list
 * that reloads itself. It gets the changes once registered with statusListenerUpdate.
 */
public interface statusListener {

    public void conductStatusAction(statusData sd);
}
