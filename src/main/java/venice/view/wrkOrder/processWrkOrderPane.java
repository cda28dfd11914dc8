/*
 * Specialises the work-order pane for processed orders. It swaps in a processWrkOrderList as
 * docList and adds a document-type selector to the inherited toolbar. Picking a type builds a
 * Document_Type condition and hands it to the list's refreshTheList.
 */
package venice.view.wrkOrder;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

class processWrkOrderPane extends workOrderPane {
  JComboBox atGroup;
  
  public processWrkOrderPane() {
  }
  
  protected void createTheList() {
    docList = new processWrkOrderList("Orders: Processed", desktop);
  }


  protected JToolBar initToolbar() {
    JToolBar toolbar = super.initToolbar();
    toolbar.add(new JLabel("        "));
    toolbar.add(createTypeBox());
    return toolbar;
  }
  
  protected JComboBox createTypeBox() {
    // The box is created only once, so rebuilding the toolbar reuses it instead of stacking new
    // action listeners.
    if (atGroup == null) {
      atGroup = new JComboBox();
      atGroup.addItem("Project");
      atGroup.addItem("Recurring Job");
      atGroup.addItem("Work Order");
      // The blank item lets the user drop the type condition, because TypeChangePressed sends an
      // empty string for it.
      atGroup.addItem("");

      atGroup.setPreferredSize(new Dimension(120, 20));
      atGroup.setMaximumSize(new Dimension(120, 20));

      atGroup.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          TypeChangePressed();
        }
      });
    }
    return atGroup;
  }  

  void TypeChangePressed() {
    String group = (String)atGroup.getSelectedItem();
    String sql="";
    // Example: choosing Project yields " o.Document_Type='Project' ". A null or blank selection
    // leaves sql empty.
    if ((group!=null)&&(group.length()>0)) {
      sql = new StringBuilder(" o.Document_Type='").append(group).append("' ").toString();
    }
    docList.refreshTheList(sql);
  }
}
