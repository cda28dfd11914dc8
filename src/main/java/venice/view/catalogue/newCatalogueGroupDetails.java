/*
 * A dialog for entering one product group. init builds a scrolling panel of labelled text fields
 * from a null-terminated label array and records each field in a hashtable keyed by its label; it
 * also sets up a default-data table through Utils.initDataSet. The constructor then copies that
 * default data into the fields and adds the panel as the "Product" tab. Save checks that "Product
 * Group" is filled, writes the fields to CatProductGroup through configureAttr, refreshes the
 * parent's list and closes. The head and button panels supply a fixed "PRODUCT GROUP" title and
 * close and save buttons.
 */
package venice.view.catalogue;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.configureAttr;

public class newCatalogueGroupDetails extends TheDetails {

    protected Vector feildLVProduct = new Vector();
    /**
     * Maps each label text, such as "Vendor Id", to its JTextField; setupTextLabel fills it and
     * fillTheData and savePressed read it.
     */
    protected Hashtable feildLHProduct;
    protected Hashtable dtaHProduct; // to hold label table default data
    JScrollPane product;
    protected String dbName = Utils.dbName;
    protected CatalogueGroupPane theParent;
    public newCatalogueGroupDetails(JFrame f, Object parent){
        super("Catalogue Item", parent);
        // The cast throws ClassCastException unless parent is a CatalogueGroupPane, so this dialog
        // can only be opened from that pane.
        theParent=(CatalogueGroupPane) parent;
        // init must run first: it creates feildLHProduct, dtaHProduct and the product panel that
        // the next two lines use.
        init();
        fillTheData(feildLHProduct, dtaHProduct);       
        ((JTabbedPane)tabs).addTab("Product", null, product);
    }

    protected void refreshList(){
        // Checks the parent's qualified runtime class name; for a CatalogueGroupPane "Pane"
        // appears past position zero, so its list is reloaded with an empty string argument.
        if (theParent.getClass().getName().indexOf("Pane")>0){
            theParent.docList.refreshTheList("");
        } 
    }

/**
 * Both arrays are replaced in init, productAStr by the label array and productCStr by its
 * underscored copy; savePressed passes both to the database write.
 */
String[] productAStr = new String[1];
String[] productCStr  = new String[1];

    /**
     * init the labels and fields of the product group panel
     */            
    protected void init(){
        // The trailing null marks the end for setupPanel's loop, so only three fields are built.
        String[] productStr = new String[]{"Product Group", "Vendor Id", "Product Group Description",null};
        feildLHProduct = new Hashtable(productStr.length); // hashtable for place fields by name 
        dtaHProduct = new Hashtable(productStr.length); // hashtable to holde default name-value pair

        product = setupPanel(productStr, feildLHProduct);
        Utils.initDataSet(productStr, dtaHProduct);
        productAStr=productStr;        
        // Turns the labels into underscored names, e.g. "Product Group" becomes "Product_Group",
        // the same name the WHERE clause in savePressed uses.
        productCStr=configureAttr.substituteInArray(productStr, " ", "_");        
    }      

    /**
     * add a label and its text field to the panel, registering the field by label name
     */
    protected void setupTextLabel(JPanel p,     JLabel labelField, JTextField textField, String labelText, String fieldText, Hashtable textLabel){
        // With no label supplied a new right-aligned one is made; the same applies to the text
        // field below.
        if (labelField == null)
            labelField = new JLabel("", JLabel.RIGHT);
        labelField.setText(labelText);
        if (textField ==null){
            textField = new JTextField(20);
        }
        textField.setText(fieldText);
        // A repeated label replaces the earlier map entry, although both fields stay on the panel.
        textLabel.put(labelText, textField);
        p.add(labelField, "label");
        p.add(textField, "field");

    }  
    /**
     * fill the values of fields
     */
    protected void fillTheData(Hashtable textLabel, Hashtable data){

        // values() and keySet() of one unchanged Hashtable iterate in the same order, so index i
        // pairs each field with its own label.
        Vector valuesV = new Vector(textLabel.values());
        Vector keysV = new Vector(textLabel.keySet());
        for (int i=0; i<valuesV.size(); i++){
            JTextField fl = (JTextField) valuesV.elementAt(i);
            String tmp=(String)  keysV.elementAt(i);
            // Data keys use underscores, so the "Vendor Id" field is filled from the "Vendor_Id"
            // entry.
            String keyStr = tmp.replace(' ','_');
            // A label with no data entry gets setText(null), which leaves the field empty.
            fl.setText((String)data.get(keyStr));
        }
    }      
    protected void setTheData(Hashtable textLabel, String name, String value){
        JTextField fl ;
        // Unknown names are ignored rather than raising an error.
        if ((fl =(JTextField) textLabel.get(name))!=null)
            fl.setText(value);
    }            
    
    protected JScrollPane setupPanel(String[] labels, Hashtable textLabel) {

        JPanel p = new JPanel();
        p.setLayout(new LabeledPairLayout());
        // The loop depends on the null terminator; an array without one would run past its end and
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; labels[i]!= null; i++) {
            setupTextLabel(p, null, null, labels[i], "",  textLabel);
        }
        // use the scroll pane:
        JScrollPane ret = new JScrollPane( p ,
                javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        return ret;
    }
    protected JPanel theButtonPanel(){

        JPanel buttonPanel = new JPanel() ;
        buttonPanel.setBackground(new Color(30,30,50));
        buttonPanel.setMinimumSize(new Dimension(500, 30));
        buttonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this, cancel,PropNames.getS("bt_close"));
        cancel.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closePressed();
                }
            });
        buttonPanel.add(cancelP);

        // the save button
        JButton save = new JButton();
        JPanel saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
        save.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    savePressed();
                }
            });
        buttonPanel.add(saveP);

        return buttonPanel;
    }
    
    /**
     * check the mandatory field, then write the product group to the database
     */     
    public void savePressed() {
        String ProdGroupID;
        // Returns early and leaves the dialog open when the mandatory field fails the check.
        if (! checkMandatoryFields("Product Group", feildLHProduct)) return ;

        ProdGroupID = ((JTextField) feildLHProduct.get("Product Group")).getText();    
        
        // Single quotes in the key are doubled before it goes into the WHERE clause, so O'Neil
        // becomes O''Neil.
        configureAttr.writeTextFToDB("CatProductGroup", productCStr, productAStr,feildLHProduct,
                "WHERE Product_Group='"+ ProdGroupID.replace("'", "''")+"' ", ProdGroupID , 
                true, false); 
        
        // The list is refreshed before closing so the parent shows the saved group.
        refreshList();
        closePressed();      
    }
       
    /**
     * overweite the main head pane function
     */    
    protected JPanel theHeadPanelMain(Image image, Color color){
        //Create the head panel
        JPanel thePanel = new JPanel(new com.borland.jbcl.layout.VerticalFlowLayout());
        thePanel.setBackground(Color.WHITE);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(30,60,10,10));          
        Font font =new Font("Areal", Font.BOLD, 14);
        JLabel label = new JLabel("PRODUCT GROUP");
        label.setFont(font);
        panel.add(label);
        thePanel.add(panel);       
        // An empty label adds a blank line of space under the title.
        thePanel.add(new JLabel("    "));
        return thePanel;
    }
    /**
     * head panel
     */
    protected JPanel theHeadPanel(){

        JPanel thePanel = new JPanel(new BorderLayout());
        // Both arguments are null because theHeadPanelMain uses neither the image nor the colour.
        JPanel headPanel=theHeadPanelMain(null, null);
        thePanel.add(headPanel, BorderLayout.CENTER);
        return thePanel;
    }
}
