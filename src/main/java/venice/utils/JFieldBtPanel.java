/*
 * A text field with a "..." button that opens a theListDialog; the dialog sends the chosen value
 * back through runChildCommand, which fills the field.
 */
package venice.utils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.view.theListDialog;

public class JFieldBtPanel extends JPanel implements JParentPanel {
 JTextField tf = new JTextField(20);
 JButton bt = new JButton("...");
 theListDialog listFrame;

 public JFieldBtPanel(theListDialog listFrame) {
  this();
  this.listFrame = listFrame;
 }

 public JFieldBtPanel() {
  super(new BorderLayout());
  bt.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      btPressed();
    }
  });

  add(tf, BorderLayout.CENTER);
  add(bt, BorderLayout.EAST);
 }

 /**
  * Needs the dialog from the one-argument constructor; the list position is reset to zero before
  * the dialog is shown.
  */
 protected void btPressed() {
     listFrame.keyValuePos = 0;
     listFrame.setVisible(true);

 }

 public void runChildCommand(String in, String name) {
    tf.setText(in );
 }

 public void setText(String text) {
  tf.setText(text);
 }

 public String getText() {
  return tf.getText();
 }

 public JTextField getTextField() {
  return tf;
 }

  public void setVisible(boolean in) {
      // Any change of visibility, showing included, disposes the dialog.
      if (listFrame != null) listFrame.dispose();
      super.setVisible(in);
   }

}
