/*
 * Account list on a desktop pane that adds nothing to accountList.
 */
package venice.view.accounting;

import javax.swing.JDesktopPane;

public class accountInfoList2 extends accountList {
    

    public accountInfoList2(JDesktopPane desktop) {

        super(desktop);
    }
    
}
