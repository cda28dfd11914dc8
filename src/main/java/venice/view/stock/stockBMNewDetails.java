package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * Form for creating a new kit. Its button bar offers only a close button; the kit panel's save
 * button creates the kit, and the form closes itself after a save.
 */
class stockBMNewDetails extends stockBMDetails
{
  protected String dbName = Utils.dbName;

  public stockBMNewDetails(JFrame f, Object parent){
    super(f, parent);
  }

 protected JPanel theButtonPanel() {
     JPanel buttonPanel = new JPanel();
     buttonPanel.setBackground(new Color(30, 30, 50));
    buttonPanel.setMinimumSize(new Dimension(500, 30));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    JButton cancel = new JButton();
    JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close") );
    cancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
                    closePressed();
           }
         } );
    buttonPanel.add(cancelP);
    return buttonPanel;
  }

  /** A new kit has no recordId yet, so the kit panel's save button is added here. */
  protected JPanel thePanelButtonPanel0(String panelName, boolean calledFromTheList) {
    JPanel buttonPanel = super.thePanelButtonPanel0(panelName, calledFromTheList);
    buttonPanel.add(save, null);
    return buttonPanel;
  }

  /**
   * Without a Stock Kit ID nothing is saved. The typed ID is copied into recordId before the
   * parent save runs. Afterwards the list is refreshed and the form closed.
   */
  public void savePPressed(String str){
     if ( !checkMandatoryFields( "Stock Kit ID", feildLHStockBM ))  return;
          recordId = ((JTextField)feildLHStockBM.get("Stock Kit ID")).getText();
          super.savePPressed( str);
          refreshList(); closePressed();
      
  }
  
protected JPanel theHeadPanel() {
     JPanel thePanel = new JPanel(new BorderLayout());
     JPanel headPanel =  theHeadPanelMain( null, null);
     thePanel.add(headPanel, BorderLayout.CENTER);
     JPanel bottomMargin = setBottomMargin();
     thePanel.add(bottomMargin, BorderLayout.SOUTH);
    return thePanel;
 }
 
}
