/*
 * Combines a text field with a "..." button that pops up an associated list pane over the parent.
 * The list reports a choice back through runChildCommand, which writes it into the text field.
 * Every constructor chains down to the no-argument one, which builds the field and button, and
 * then records the list and/or the parent component. getDesktop and getTheParentDetails walk from
 * theParent to an enclosing TheDetails.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.JParentPanel;

public class JFieldBtPanelA extends JPanel implements JParentPanel{
  JTextField tf=new JTextField(20);
  JButton bt;
  /** the list in the pane*/
  public theListPane listFrame;
  /** the parent*/
  public Component theParent;
  /**
   * Optional layered pane; when it is non-null, btPressed adds the list pane to it.
   */
  public JLayeredPane parentPanel;

  /**
   * Delegates to the list constructor, which in turn runs the no-argument constructor, and then
   * stores the parent.
   */
  public JFieldBtPanelA(theList listFrame, Component theParent) {
    this(listFrame);
    this.theParent=theParent;
  }
  public JFieldBtPanelA(theListPane listFrame) {
    this();
    this.listFrame=listFrame;
  }
  public JFieldBtPanelA(Component theParent) {
    this();
    this.theParent=theParent;
  }
  /**
   * set the list to call
   * @param listFrame  the list
   */
  public void setList(theListPane listFrame){
    this.listFrame=listFrame;
  }
  /**
   * get the list to call
   * @return  the list
   */
  public theListPane getList(){
    return this.listFrame;
  }
  public void runCallback(String in){
  }

  public JFieldBtPanelA() {
    super(new BorderLayout());
    tf.setFont(new Font("Arial", Font.BOLD, 12));
    bt = new JButton ("...");
    bt.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        btPressed();
      }
    });
    add(tf, BorderLayout.CENTER);

    add(bt, BorderLayout.EAST);

  }
  /**
   * get the parent desktop
   *
   * @return JDesktopPane
   */
  JDesktopPane getDesktop(){
         JDesktopPane desktop=null;
         TheDetails parent=null;
         if (theParent instanceof TheDetailsPane)
                 parent= (TheDetails)((TheDetailsPane)theParent).theParent;
         if (theParent instanceof theDetailsUtil)
                 parent= (TheDetails)((theDetailsUtil)theParent).theParent;
         // indexOf > 0 holds when the fully qualified class name contains Pane after its first
         // character. Only then is the owner cast to MainPane to read its desktop; otherwise null
         // is returned.
         if ( parent.theParent.getClass().getName().indexOf("Pane") > 0)
                 desktop = ((MainPane)parent.theParent).desktop;
         return desktop;
  }

  /**
   * get parent
   *
   * @return TheDetails
   */
  TheDetails getTheParentDetails(){
         TheDetails parent=null;
         // A theParent that is none of these three types yields null.
         if (theParent instanceof TheDetailsPane)
                 parent= (TheDetails)((TheDetailsPane)theParent).theParent;
         if (theParent instanceof theDetailsUtil)
                 parent= (TheDetails)((theDetailsUtil)theParent).theParent;
         if (theParent instanceof TheDetails)
                 parent= (TheDetails)theParent;
         return parent;
  }

  protected void btPressed(){
      // Without a list there is nothing to show, so the button does nothing.
      if (listFrame==null) return;
      try{
        if (theParent instanceof JInternalFrame)
          ((JInternalFrame)theParent).getRootPane().add(listFrame);
        if (parentPanel!=null) parentPanel.add(listFrame);
        Point point = this.getLocation();
        listFrame.setOpaque(true);
        int x = (int)point.getX();
        int y = (int)point.getY();
        // The pane is placed at this panel's own location within its parent; a panel at (40, 60)
        // gives a 100x50 list at (40, 60). Any exception is printed rather than thrown.
        listFrame.setBounds(x,y,100,50);
        listFrame.setVisible(true);
      }catch(Exception ex){
        ex.printStackTrace();
      }
  }

  /**
   * refresh the linked list
   * @param sql the sql to refresh the table with
   */
  public void resetTheList(String sql){
    listFrame.refreshTheList(sql);
  }

  @Override
  /**
   * set the call back to the cell
   */
  public void runChildCommand(String in,String name){
    // The name argument is not used; only the value text is shown.
    tf.setText(in);
  }
  public void setText(String text){
    tf.setText(text);
  }
  public String getText(){
    return tf.getText();
  }
  public JTextField getTextField(){
    return tf;
  }

  protected void finalize() {
  }

}
