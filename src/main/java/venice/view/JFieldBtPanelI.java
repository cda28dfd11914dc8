/*
 * Text field with a "..." button that opens an associated theList over the enclosing details view
 * or, failing that, on the main desktop. It receives the chosen value back through
 * runChildCommand. The no-argument constructor builds the field and button, and the other
 * constructors chain to it before storing the list and parent. setVisible(false) disposes the list
 * and removes it from the desktop, so hiding the panel ends the list's lifetime.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.JParentPanel;

public class JFieldBtPanelI extends JPanel implements JParentPanel{
  /**
   * Field initializers such as tf run before this body even though they are declared below, so tf
   * is ready here.
   */
  public JFieldBtPanelI() {
    super(new BorderLayout());
    tf.setFont(new Font("Arial", Font.BOLD, 12));
    bt = new JButton ("...");
    bt.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
      }
    });
    // This second button is the one kept in bt and added to the panel; its listener opens the list
    // via btPressed.
    bt = new JButton ("...");
    bt.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        btPressed();
      }
    });
    add(tf, BorderLayout.CENTER);

    add(bt, BorderLayout.EAST);

  }
  JTextField tf=new JTextField(20);
  JButton bt;
  /** the list in the pane*/
  public theList listFrame;
  /** the parent*/
  public Component theParent;

  public JFieldBtPanelI(theList listFrame, Component theParent) {
    this(listFrame);
    this.theParent=theParent;
  }
  public JFieldBtPanelI(theList listFrame) {
    this();
    this.listFrame=listFrame;
  }
  public JFieldBtPanelI(Component theParent) {
    this();
    this.theParent=theParent;
  }
  /**
   * set the list to call
   * @param listFrame  the list
   */
  public void setList(theList listFrame){
    this.listFrame=listFrame;
  }
  /**
   * get the list to call
   * @return  the list
   */
  public theList getList(){
    return this.listFrame;
  }
  public JTextField getTf() {
    return tf;
  }

  public void setTf(JTextField tf) {
    this.tf = tf;
  }
  public void runCallback(String in){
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
         // Because of the null check, a theParent that is neither TheDetailsPane nor
         // theDetailsUtil gives a null desktop.
         if ( parent != null && parent.theParent.getClass().getName().indexOf("Pane") > 0)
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
         if (theParent instanceof TheDetailsPane)
                 parent= (TheDetails)((TheDetailsPane)theParent).theParent;
         if (theParent instanceof theDetailsUtil)
                 parent= (TheDetails)((theDetailsUtil)theParent).theParent;
         if (theParent instanceof TheDetails)
                 parent= (TheDetails)theParent;
         return parent;
  }

  protected void btPressed(){
      if (listFrame==null) return;
      try{
        // A keyValuePos of -2 stops the list from opening at all.
        if (listFrame.keyValuePos!=-2){
         listFrame.setVisible(true);
         listFrame.setSelected(true);
          TheDetails parent=this.getTheParentDetails();
          if (parent!=null){
            listFrame.setLocation(0,0);
            // The list spans the parent's width less 5 pixels at a fixed height of 180; a
            // 600-pixel-wide parent gives a 595x180 list at the origin.
            listFrame.setSize((int)parent.getSize().getWidth()-5,180);
          }
          else {
                  listFrame.setLocation(100,100);
          }
          // If the list did not become selected in its current container, it is moved onto the
          // main desktop at mainFrame.DOCLAYER with the same 180-high sizing and selected again.
          if (!listFrame.isSelected()){
            JDesktopPane desktop=this.getDesktop();
            if (desktop!=null){
                    listFrame.setLocation(0,0);
                    listFrame.setSize((int)desktop.getSize().getWidth()-5,180);
                    desktop.add(listFrame, mainFrame.DOCLAYER);
                    listFrame.setSelected(true);
            }
         }
        }
      }catch(Exception ex){
        // Failures are printed, and the button press otherwise has no effect.
        ex.printStackTrace();
      }
  }
  /**
   * refresh the linked list
   * @param sql the sql to refresh the table with
   */
  public void resetTheList(String sql){
    // refreshTheList takes no argument here and reads refreshSql, so the field must be assigned
    // before the call.
    listFrame.refreshSql=sql;
    listFrame.refreshTheList();
  }

  @Override
  /**
   * set the call back to the cell
   */
  public void runChildCommand(String in,String name){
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
  public void setVisible(boolean in) {
    // destroy the list
    if (!in && listFrame!=null){
       listFrame.dispose();
       JDesktopPane desktop=this.getDesktop();
       if (desktop!=null) desktop.remove(listFrame);
    }
    super.setVisible(in);
  }

  protected void finalize() {
  }

}
