/*
 * A details window for entering a new client. It reuses ClientDetails but builds only the client
 * panel and gives just two buttons, Close and Save. Surname is the only mandatory field: it is
 * registered when the window is built and checked again on every save. A save that passes the
 * check stores the "Client" panel, refreshes the owning list and then closes the window.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.PropNames;
import venice.utils.Utils;

class clientNew extends ClientDetails{
    String customerType = "CLIENT";
    public clientNew(JFrame parent, Object spec){
        super( parent, spec);
        //mandatory fields
        Vector mandtoryFields = new Vector();
        mandtoryFields.add("Surname");
        // Registering Surname here lets the parent mark it as required before the user types
        // anything.
        setMandatoryFields(mandtoryFields, feildLHClient);
    }
    protected JPanel theButtonPanel(){
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(30,30,50));
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JButton cancel = new JButton();
        // specifyBtn wraps each button in its own panel, and the wrapper, not the bare button, is
        // what gets added to the row.
        JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
        cancel.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        closePressed();
                    }//action
         });
        buttonPanel.add(cancelP);
        //save
        JButton save = new JButton();
        JPanel saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
        save.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        savePressed();
                    }//action
         });
        buttonPanel.add(saveP);
        return buttonPanel;
    }
    public void savePressed(){
        Vector mandtoryFields = new Vector();
        mandtoryFields.add("Surname");
        // A failed check returns at once, so nothing is saved and the window stays open for
        // correction.
        if(checkMandatoryFields( mandtoryFields, feildLHClient) == false) return;
        savePPressed("Client");
        // The list is refreshed before closing so the new client already shows when the window
        // goes away.
        refreshList();
        closePressed();
    }//savePressed
    /**
     * Both arguments are ignored; the method gives only an empty grey strip, so the client panel
     * gets no panel-level buttons.
     */
    protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList){
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(190,190,190));
        buttonPanel.setPreferredSize(new Dimension(750, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        return buttonPanel;
    }
    protected void init(){
        // The tables are sized from the caption and attribute arrays; the panel is then built into
        // feildLHClient and dtaHClient is filled with empty entries for each attribute.
        feildLHClient = new Hashtable(customerCStr.length);
        dtaHClient = new Hashtable(customerAStr.length);
        customer = setupAPanel(customerCStr, customerTypeInt, feildLHClient, customerSlStr, customerDfStr, "Client", false);
        Utils.initDataSet(customerAStr, dtaHClient);
    }
}//clientNew
