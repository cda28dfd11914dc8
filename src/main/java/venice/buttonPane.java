package venice;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.borland.jbcl.layout.VerticalFlowLayout;

/**
 * A panel with a caption, a status text and two buttons, stacked top down so that the narrow
 * launch pad column shows them all. Subclasses set the button captions in setButtonCaptions and
 * handle the buttons; the base handlers do nothing.
 */
public class buttonPane extends JPanel {

  protected String Caption1 = new String();
  protected String Caption2 = new String();

  protected JLabel captionLabel;
  protected JLabel statusLabel = new JLabel();
  protected JButton jButton1 = new JButton();
  protected JButton jButton2 = new JButton();

  public buttonPane(String title) {
    super(new VerticalFlowLayout());
    setButtonCaptions();
    setBackground(new Color(70, 70, 70));
    captionLabel = new JLabel(title);
    captionLabel.setForeground(new Color(254, 254, 100));
    add(captionLabel);
    add(statusLabel);
    jButton1.setText(Caption1);
    jButton2.setText(Caption2);
    jButton1.addActionListener(e -> jButton1_actionPerformed(e));
    jButton2.addActionListener(e -> jButton2_actionPerformed(e));
    add(jButton1);
    add(jButton2);
  }

  protected void setButtonCaptions() {
  }

  protected void jButton1_actionPerformed(ActionEvent e) {
  }

  protected void jButton2_actionPerformed(ActionEvent e) {
  }
}
