package venice.view;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A button action that changes the status of a record and then tells every registered
 * statusListener about it, so the lists showing that record reload.
 */
public class statusListenerUpdate implements ActionListener {

    private static Vector<statusListener> listeners = new Vector<statusListener>();

    public static void registerForStatusUpdate(statusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Changes the status.
     *
     * @return the change made, or null when nothing changed
     */
    public statusData statusBrodcusterExecute() {
        return null;
    }

    /**
     * Changes the status, then sends the change to every registered listener.
     */
    public void actionPerformed(ActionEvent e) {
        statusData sd = statusBrodcusterExecute();
        // A copy, since a listener may register another while it acts.
        for (statusListener listener : new Vector<statusListener>(listeners)) {
            listener.conductStatusAction(sd);
        }
    }
}
