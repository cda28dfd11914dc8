package venice.view;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Runs action on every change of a text field's document: each insert, removal or attribute
 * change. Users override action.
 */
public class textFieldListener implements DocumentListener {

    public void action() {
    }

    public void changedUpdate(DocumentEvent e) {
        action();
    }

    public void removeUpdate(DocumentEvent e) {
        action();
    }

    public void insertUpdate(DocumentEvent e) {
        action();
    }
}
