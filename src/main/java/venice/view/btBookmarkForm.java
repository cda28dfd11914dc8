/*
 * Builds a narrow navigation frame. Its first button closes the desktop's main frames, and each of
 * the other eight closes them and then creates and shows one desktop module frame. The buttonForm
 * constructor calls setButtonCaptions before it lays out the buttons. addButtons adds a module's
 * button only when its muranoDesktop flag is set, and setSizes replaces the base width and height.
 */
package venice.view;

import java.awt.event.ActionEvent;

import venice.muranoDesktop;
import venice.utils.Utils;

public class btBookmarkForm extends buttonForm {
    public btBookmarkForm(String title, Object parent) {
        super(title, parent);

    }

    protected void jButton1_actionPerformed(ActionEvent e) {
        closeMainFrames();
    }

    protected void jButton2_actionPerformed(ActionEvent e) {
        // Closing first leaves only the chosen module frame open; the static frame field is read
        // only after its create call.
        closeMainFrames();
        muranoDesktop.createAccountingInstance();
        muranoDesktop.accountingMFrame.setVisible(true);
    }

    protected void jButton3_actionPerformed(ActionEvent e) {
        closeMainFrames();
        muranoDesktop.createCatalogueInstance();
        muranoDesktop.catalogueFrame.setVisible(true);
    }

    protected void jButton4_actionPerformed(ActionEvent e) {
        closeMainFrames();
        muranoDesktop.createStockInstance();
        muranoDesktop.stockFrame.setVisible(true);
    }

    protected void jButton5_actionPerformed(ActionEvent e) {
        closeMainFrames();
        muranoDesktop.createCustomerInstance();
        muranoDesktop.customerMFrame.setVisible(true);
    }

    protected void jButton6_actionPerformed(ActionEvent e) {
        closeMainFrames();
        muranoDesktop.createWrkOrderInstance();
        muranoDesktop.wrkOrderMFrame.setVisible(true);
    }

    protected void jButton7_actionPerformed(ActionEvent e) {
        closeMainFrames();
        muranoDesktop.createPrchOrderInstance();
        muranoDesktop.purchOrderMFrame.setVisible(true);
    }

    protected void jButton8_actionPerformed(ActionEvent e) {
        closeMainFrames();
        muranoDesktop.createOrderInstance();
        muranoDesktop.orderMFrame.setVisible(true);
    }

    protected void jButton9_actionPerformed(ActionEvent e) {
        closeMainFrames();
        muranoDesktop.createPOSInstance();
        muranoDesktop.posMFrame.setVisible(true);
    }

    /**
     * Runs from the buttonForm constructor before any subclass field initializer, so it may only
     * assign inherited fields, as it does here.
     */
    protected void setButtonCaptions() {
        Caption1 = "Main";
        Caption2 = "Accounts";
        Caption3 = "Catalogue";
        Caption4 = "Inventory";
        Caption5 = "CRM";
        Caption6 = "Jobs";
        Caption7 = "Purchases";
        Caption8 = "Sales";
        Caption9 = "POS";
    }

    /**
     * jBtPanel1 is always added, and each of the other eight panels depends on one flag, so with
     * every flag off only the first button shows. jbInit attaches listeners whether or not a panel
     * is added.
     */
    protected void addButtons() {
        jPanel1.add(jBtPanel1, null);
        if (muranoDesktop.accFlag) {
            jPanel1.add(jBtPanel2, null);
        }
        if (muranoDesktop.catFlag) {
            jPanel1.add(jBtPanel3, null);
        }
        if (muranoDesktop.invFlag) {
            jPanel1.add(jBtPanel4, null);
        }
        if (muranoDesktop.partnFalg) {
            jPanel1.add(jBtPanel5, null);
        }
        if (muranoDesktop.wrkOrdersFlag) {
            jPanel1.add(jBtPanel6, null);
        }
        if (muranoDesktop.prchOrdersFlag) {
            jPanel1.add(jBtPanel7, null);
        }
        if (muranoDesktop.slOrdersFlag) {
            jPanel1.add(jBtPanel8, null);
        }
        if (muranoDesktop.posFlag) {
            jPanel1.add(jBtPanel9, null);
        }
    }

    /**
     * Narrows the base layout from 220 to 120 pixels and raises the height of jPanel1 from 235 to
     * 335 and of the frame from 370 to 470.
     */
    protected void setSizes() {
        Utils.setPanelDimensions(jPanel1, 120, 335);
        Utils.setPanelDimensions(jPanel2, 120, 35);
        Utils.setPanelDimensions(jPanel3, 120, 40);
        Utils.setPanelDimensions(jPanel4, 120, 50);
        Utils.setPanelDimensions(jPanelMain, 135, 470);
        setSize(135, 470);
    }
}
