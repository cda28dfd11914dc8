package venice.view;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * The program's message, confirm and input dialogs: those of JOptionPane, a message without a parent or
 * title, and a yes/no question that answers with a boolean.
 */
public class AOptionPane extends JOptionPane {

    public static void showMessageDialog(Object message) {
        showMessageDialog(null, message);
    }

    /**
     * @param messageType as JOptionPane's, for example ERROR_MESSAGE
     */
    public static void showMessageDialog(Component parent, Object message, int messageType) {
        showMessageDialog(parent, message, "", messageType);
    }

    /**
     * Asks a yes/no question.
     *
     * @return true when the answer is yes
     */
    public static boolean showOptionDialog(Component parent, Object message) {
        return showConfirmDialog(parent, message, "", YES_NO_OPTION) == YES_OPTION;
    }

    public static boolean showOptionDialog(Object message) {
        return showOptionDialog(null, message);
    }
}
