/*
 * Employee pane of the customer frame, built on MainPane. createTheList puts a userFList captioned
 * Employee on the desktop, setupBForm adds a subsystems form to the tool layer, and initToolbar
 * adds one button that shows that form.
 */
package venice.view.customer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.user.userFList;

//--------------------------------------------------
//  Employee pane
//--------------------------------------------------
public class userPane extends MainPane {

    String caption = "Employee";
    JTabbedPane parentTabs = null;
    customerMFrame parent = null;


    public userPane(customerMFrame parent, JParentPanel parentPanel) {
        super( parentPanel );
        this.parent = parent;
        // parent must be non-null, since its tabs are read here.
        this.parentTabs = parent.tabs;
    }

    protected void createTheList() {
       docList = new userFList(caption,desktop,parentPanel);
       docList.keyValuePos = 0;
    }

    protected void setupBForm() {
        bForm = new btCustomerForm("",this);
        desktop.add( bForm,TOOLLAYER );
    }

    protected JToolBar initToolbar() {
        JToolBar toolbar = new JToolBar();

        JButton bt7 = new JButton();
        Utils.specifyButton(this,bt7,27,27,"smallModules.gif","ci.gif","ci.gif");
        bt7.setToolTipText("Subsystems");
        bt7.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            // bForm is read at click time, so setupBForm must have run before the button is used;
            // each click moves the form back to 40,40.
            bForm.setLocation(40,40);
            bForm.setVisible(true);
            }
        });
        toolbar.add(bt7);

        return toolbar;
    }
}
