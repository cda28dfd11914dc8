/*
 * Edits one CatProductGroup row in a tabbed detail form. The constructor builds three text fields,
 * loads the row for recordId, copies its columns into the fields, builds the group's product list,
 * and then adds the tabs. feildLHProduct maps English labels to text fields, and dtaHProduct maps
 * column names to loaded values. The two are linked by turning spaces into underscores. Saving
 * inserts or updates the row, refreshes the owning list and closes the form; the loaded values
 * also feed the report and the stock window.
 */
package venice.view.pos;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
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

import venice.db.useDB;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.catalogue.catalogueDetails;
import venice.view.mainFrame;
import venice.view.stock.stockDetails;

/**
 * Detail form for one group, built by CatalogueGroupList.getTheDetails with that list as parent1.
 */
class CatalogueGroupDetails  extends TheDetails{
    	protected Vector feildLVProduct = new Vector();

    	/**
    	 * After init, keyed by English label such as "Product Group"; each value is the JTextField
    	 * for that column.
    	 */
    	protected Hashtable feildLHProduct;
    	/**
    	 * Column name to value, e.g. "Product_Group"; filled by downloadTheData and read by
    	 * fillTheData, reportPressed and StockDetailsPressed.
    	 */
    	protected Hashtable dtaHProduct;

        PosPane           posPane;
        JPanel            product;
    	/**
    	 * Products of this group; also supplies the report's table model and the sListForm closed
    	 * in dispose.
    	 */
    	CatalogueProdGroupDetailsP productList;

        protected String dbName = Utils.dbName;

        protected CatalogueGroupList theParent;

    	/**
    	 * parent1 must be a CatalogueGroupList, because it is cast here to reach its posPane.
    	 */
    	public CatalogueGroupDetails( JFrame parent,Object parent1) {
    		super(  "Product Group", parent1, true);
            theParent = (CatalogueGroupList)parent1;
            posPane = theParent.posPane;
    		init();

    	    // Runs after init, because init is what downloads the row into dtaHProduct.
    	    fillTheData( feildLHProduct, dtaHProduct);

            String recId = recordId;
            // Built before init1, because init1 may add this panel as a tab through setupTabs.
            productList = new CatalogueProdGroupDetailsP( recId,  this);

    		init1();
    	}

    	void setupTabs(){
            PropNames.getS("bt_product_group_1");
            // Products tab; called only for an existing group.
            String titleS = PropNames.getS("bt_products");
    	    ((JTabbedPane)tabs).addTab(titleS, null, productList);
    	}


        protected void downloadTheData( String recordId){

    	    // Single quotes are doubled for SQL, so O'Neil is sent as O''Neil.
    	    String query = "SELECT * FROM CatProductGroup "+
    			           "WHERE Product_Group='"+
                           (recordId == null ? null : recordId.replace("'", "''"))+"'";

            useDB.getInstance( dbName);
            useDB.selectUnique(query, dtaHProduct);
        }

    	/**
    	 * Builds the edit panel with translated labels, then rekeys its fields under fixed English
    	 * labels so save and fill code work in any language.
    	 */
    	protected void init(){

            String productGroupS = PropNames.getS( "bt_product_group_1");
            String productGroupDecriptionS = PropNames.getS( "bt_product_group_description");
            String vendorIdS = PropNames.getS( "bt_report_venor_id");

            // label arrays are null-terminated
       	    String productStr[] = {  productGroupS, vendorIdS, productGroupDecriptionS, null };
            String productStr0[] = {
    		         "Product Group", "Vendor ID",
    		         "Product Group Description", null  };

    	    // Capacity counts the null terminator too, so four for three fields.
    	    feildLHProduct = new Hashtable( productStr.length);
            dtaHProduct = new Hashtable( productStr.length);

    	    String types[] = {  "0",  "0", "0" };
            String fieldText[] = { "", "","" };
            String selection[] = { "", "","" };
    		// setupAPanel stores each text field under its translated label.
    		product = setupAPanel(productStr, types, feildLHProduct,
                                    selection, fieldText, null, false );
            // Rekeys by position: the field removed under productStr[0] (translated "Product
            // Group") is stored again under productStr0[0] ("Product Group").
            Object fieldsByIndex[] = new Object[ productStr0.length];
            for( int i = 0; productStr[i] != null; i++){
                fieldsByIndex[i] = feildLHProduct.remove( productStr[i]);
            }
            for( int i = 0; productStr0[i] != null; i++){
                // A translated label with no stored field leaves its English key absent instead of
                // mapping it to null.
                if( fieldsByIndex[i] != null){
                    feildLHProduct.put( productStr0[i], fieldsByIndex[i]);
                }
            }
            // Prepares dtaHProduct for the three fields, then loads the current row.
            Utils.initDataSet( productStr0 , dtaHProduct);

            downloadTheData( recordId);
    	}

    	/**
    	 * Adds the description tab, whose images panel wraps the field panel. A null or empty
    	 * recordId (a group not yet saved) gets no products tab.
    	 */
    	private void init1(){

    		initFileChooser();

            String titleS = PropNames.getS( "bt_drop_image");
            String productGroupDecriptionS = PropNames.getS( "bt_product_group_description");

            ((JTabbedPane)tabs).addTab(productGroupDecriptionS, null,
                         buildImagesPanelDD( titleS, "InventoryCategory", product));

            String recId = recordId;
    	    if( recId != null && recId.length() > 0){
    		    setupTabs();
    	    }
    	}

    	/**
    	 * Shows labelText and stores the field under that same text; a null label or field is
    	 * replaced by a new right-aligned label or a 20-column field.
    	 */
    	protected void setupTextLabel( JPanel p, JLabel labelField,
                                        JTextField textField,
    			                        String labelText, String fieldText,
                                        Hashtable textLabel)
        {
    	    if ( labelField == null){
    		    labelField = new JLabel("", JLabel.RIGHT);
    	    }
    	    labelField.setText(labelText);
    	    if ( textField == null){
    		    textField = new JTextField(20);
    	    }
    	    textField.setText(fieldText);
    	    textLabel.put( labelText, textField);

    	    p.add(labelField, "label");
    	    p.add(textField, "field");
    	}


    	/**
    	 * Shows the translated labelTextTr, but stores both the label (in panelLabels) and the
    	 * field under the untranslated labelText.
    	 */
    	protected void setupTextLabel( JPanel p, JLabel labelField,
                                        JTextField textField,
    			                        String labelText,
                                        String labelTextTr, String fieldText,
                                        Hashtable textLabel)
        {
    	    if ( labelField == null){
    		    labelField = new JLabel("", JLabel.RIGHT);
    	    }
    	    labelField.setText( labelTextTr);
            panelLabels.put(labelText, labelField);

    	    if ( textField == null){
    		    textField = new JTextField(20);
    	    }
    	    textField.setText(fieldText);
    	    textLabel.put( labelText, textField);

    	    p.add(labelField, "label");
    	    p.add(textField, "field");
    	}


    	/**
    	 * Opens the catalogue item whose id is in the first column of the selected row.
    	 */
    	protected TheDetails getTheDetails( int selectedRow) {
    	    String recId = new String ( (String)sorter.getValueAt(selectedRow, 0 ) );
            return new  catalogueDetails( null, this, recId);
    	}

    	protected void fillTheData( Hashtable textLabel,  Hashtable data){

            // Pairs fields with labels by index, relying on values() and keySet() of an unchanged
            // Hashtable iterating in the same order.
            Vector valuesV = new Vector( textLabel.values());
            Vector  keysV = new Vector( textLabel.keySet());

            for( int i = 0; i < valuesV.size(); i++){

                JTextField fl = (JTextField) valuesV.elementAt(i);
                String tmp = (String) keysV.elementAt(i);
                // "Vendor ID" becomes the data key "Vendor_ID".
                String keyStr = tmp.replace(' ','_');

                // A column missing from data gives null, which leaves the field empty.
                fl.setText( (String)data.get(keyStr));
            }
    	}

    	/**
    	 * Unknown names are ignored.
    	 */
    	protected void setTheData( Hashtable textLabel, String name, String value ){

     	    JTextField fl;

     	    if(( fl= (JTextField) textLabel.get(name)) != null){
     	        fl.setText(value );
     	    }
     	}

    	/**
    	 * labels must be null-terminated and labelsTr at least as long; fields are keyed by the
    	 * untranslated labels.
    	 */
    	protected JScrollPane  setupPanel( String labelsTr[], String[] labels,
                                             Hashtable textLabel)
    	{
    	    JPanel p;

    	    p = new JPanel();
    	    p.setLayout( new LabeledPairLayout());

    	    for( int i=0; labels[i] != null; i++){
    	        setupTextLabel( p, null, null, labels[i], labelsTr[i], "",
                                textLabel);
    	    }

    		// The vertical bar is always shown, the horizontal one only when needed.
    		JScrollPane ret =new JScrollPane( p, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
    									JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

    		return ret;
    	}

    	/**
    	 * Adds a Save button after the buttons of the base panel.
    	 */
    	protected JPanel theButtonPanel() {

    	    JPanel buttonPanel = super.theButtonPanel();

            JButton save = new JButton();
    	    JPanel saveP = Utils.specifyBtn( this, save, saveS);
    	    save.addActionListener( new ActionListener () {
    	        public void actionPerformed( ActionEvent e) {
    		        savePressed();
    	        }
    	    });
    	    buttonPanel.add(saveP );

    	    return buttonPanel;
    	}

        /**
         * Writes the form back: an INSERT if no row has this Product Group, otherwise an UPDATE of
         * the other two columns.
         */
        public void  savePressed(){
            Vector fields = new Vector();

            fields.add("Product Group");
            fields.add("Vendor ID");
            fields.add("Product Group Description");

            checkMandatoryFields( fields, feildLHProduct);

            String ProdGroupID = ((JTextField)feildLHProduct.
                             get("Product Group")).getText();
            // An empty Product Group saves nothing and keeps the form open.
            if( ProdGroupID.length() == 0) return;

            String query = "SELECT * FROM CatProductGroup WHERE Product_Group='"+
                           ProdGroupID.replace("'", "''")+"' ";


            useDB.getInstance( Utils.dbName);
            // selectSet's result tells whether a row with this key already exists.
            boolean isInDB = useDB.selectSet(query, new Vector());

            if( !isInDB){
                 // The values are positional, so their order must match the table's column order.
                 query = "INSERT INTO CatProductGroup VALUES ( '"+
                     ((JTextField)feildLHProduct.
                      get("Product Group")).getText().replace("'", "''")+
                      "', "+"'"+ ((JTextField)feildLHProduct.
                      get("Vendor ID")).getText().replace("'", "''")+
                      "', "+"'"+ ((JTextField)feildLHProduct.
                      get("Product Group Description")).getText().replace("'", "''")+
                      "') ";

                 useDB.getInstance( Utils.dbName);
    	         useDB.updateUnique(query, null);

            } else {
                // Product_Group is the key and is not changed, so editing it in the form takes the
                // INSERT branch on the next save.
                query = "UPDATE CatProductGroup SET "+
                    "Vendor_Id = '"+  ((JTextField)feildLHProduct.
                        get("Vendor ID")).getText().replace("'", "''")+  "', "+
                    "Product_Group_Description = '"+  ((JTextField)feildLHProduct.
                        get("Product Group Description")).getText().replace("'", "''")+ "' "+
                     " WHERE Product_Group='"+ProdGroupID.replace("'", "''")+"'";
                useDB.getInstance( Utils.dbName);
                useDB.updateUnique(query, null);
            }

            //Saved
            refreshList();

            closePressed();
        }

        /**
         * The image and color parameters are not used; the header is a white panel with the bold
         * title indented 60 pixels.
         */
        protected JPanel theHeadPanelMain( Image image, Color color)
        {
            JPanel thePanel = new JPanel( new VerticalFlowLayout());
            thePanel.setBackground(Color.WHITE);

            JPanel panel = new JPanel( new FlowLayout(FlowLayout.LEFT));
            panel.setBackground(Color.WHITE);
            panel.setBorder( new EmptyBorder(30,60,10,10));

            Font font = new Font("Areal",Font.BOLD,14);

            String titleS = PropNames.getS("bt_product_group");
            JLabel label = new JLabel(titleS);
            label.setFont(font);
            panel.add(label);

            thePanel.add( panel);
            // Blank label used as a spacer under the title.
            thePanel.add(new JLabel("    ") );
            return thePanel;
        }

        protected JPanel theHeadPanel() {
            JPanel thePanel = new JPanel(new BorderLayout());

            JPanel headPanel = theHeadPanelMain( null, null);

            thePanel.add(headPanel, BorderLayout.CENTER );

            return thePanel;
        }

        stockDetails  doc = null;

    	/**
    	 * Opens a stock window for the loaded group on the desktop's document layer.
    	 */
    	public void StockDetailsPressed() {

            doc = new stockDetails(null, this,
    		       (String)dtaHProduct.get("Product_Group"), true);

    	    desktop.add(doc, mainFrame.DOCLAYER);

    	    try{
    		    doc.setVisible(true);
                // Width follows this form, height is fixed at 475.
                doc.setSize( (int)getSize().getWidth(), 475);
                doc.setLocation( 100, 100);
                doc.setSelected(true);
    	    } catch(PropertyVetoException e){}
    	}

        public void  reportPressed(){
            String titleGroupS = PropNames.getS("bt_product_group_1");
            String titleProductDescriptionS =
                   PropNames.getS("bt_product_group_description");
            String vendorIdS = PropNames.getS("bt_report_venor_id");
            String titleNumberS = PropNames.getS("bt_product_number");

            // parNames and parValues pair up by position between the pipes: Title with "Catalogue
            // ", then the three labels with group, vendor and description.
            parNames = "Title|"+
                         titleNumberS+"|" +
                         vendorIdS+"|" +
                         titleProductDescriptionS+"|";

            parValues = "Catalogue |"+
                   (String)dtaHProduct.get("Product_Group")+"|"+
                   (String)dtaHProduct.get("Vendor_ID")+"|" +
                   (String)dtaHProduct.get("Product_Group_Description")+"|";

            // The product rows of productList become the report's table data.
            reportPressedRCap( "catalogueGroupDetailsReport", titleGroupS,
                             productList.catalogueTableModel );

        }


        /**
         * Closes the product list's open sListForm before closing this form.
         */
        public void dispose(){

            if(  productList != null){

                if( productList.sListForm != null){
                    productList.sListForm.dispose();
                }
            }

            super.dispose();
        }

}
