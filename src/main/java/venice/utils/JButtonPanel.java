package venice.utils;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A button with its caption in a label beside it, as Utils.specifyBtn builds them. Callers read
 * and change the caption through jLabelText.
 */
public class JButtonPanel extends JPanel {

    public JLabel jLabelText;

    public JButtonPanel(JButton button, String caption) {
        super(new BorderLayout());
        jLabelText = new JLabel(caption);
        add(button, BorderLayout.WEST);
        add(jLabelText, BorderLayout.CENTER);
    }

    /** Changes the caption. */
    public void setText(String caption) {
        jLabelText.setText(caption);
    }
}
