/*
 * Shows and edits one product-group row of CatProductGroup in a two-tab pane: one tab of labelled
 * text fields for the group's columns, and one tab listing the products whose Product_Group equals
 * recordId. init, run from createTabs, builds feildLHProduct (label text to field) and dtaHProduct
 * (column name to value), then loads the row into dtaHProduct. fillTheData copies those values
 * into the fields by turning each label's spaces into underscores. savePressed reads the fields
 * back and either inserts a new row or updates the existing one, chosen by a lookup on the group
 * key.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.model.theModelObject;
import venice.utils.LabeledLayout;
import venice.utils.Utils;
import venice.view.TheDetailsPane;
import venice.view.mainFrame;
import venice.view.stock.stockDetails;

/**
 * Details Pane for Catalogue Groups
 */
class catalogueGroupDetailsPane extends TheDetailsPane
{

    protected Vector feildLVProduct  = new Vector ();
    /**
     * Maps each label text, such as "Vendor ID", to its JTextField; filled by setupTextLabel and
     * read by fillTheData, savePressed and setTheValues.
     */
    protected Hashtable feildLHProduct;
    /**
     * Maps column names, such as "Vendor_ID", to the values loaded by downloadTheData.
     */
    protected Hashtable dtaHProduct;

    JScrollPane product;
    JScrollPane productList;

    /**
     * Copied from Utils.dbName when the pane is constructed, so downloadTheData keeps using that
     * name even if Utils.dbName changes later.
     */
    protected String dbName = Utils.dbName;

    protected CatalogueGroupList theParent;

    public catalogueGroupDetailsPane ( JFrame f, Object parent )
    {
        super ( "Product Group", parent );

        // Both tables must already exist here, because fillTheData calls values() on textLabel;
        // they are created in init, which createTabs calls.
        fillTheData ( feildLHProduct, dtaHProduct );
    }

    protected JComponent createTabs ()
    {
        // Must run first: it builds the product panel added as the first tab below and loads the
        // record.
        init();

        JTabbedPane panel = new JTabbedPane ();


        panel.setBackground ( new Color ( 144, 144, 144 ) );

        // The product list is filtered on the group key; for recordId "TOYS" the model gets WHERE
        // p.Product_Group='TOYS'.
        productList = setupListPanel( new catalogueTableModel( "WHERE p.Product_Group='" + recordId + "'" ) );
        panel.addTab( "Product Group", null, product );
        panel.addTab( "Products", null, productList );

        panel.setSize( sz.width -10 , sz.height -10 );

        return panel;

    }

    protected void downloadTheData ( String recordId )
    {
        String query   =  ( new StringBuilder() ).append ( "SELECT * FROM CatProductGroup WHERE Product_Group='" ).append ( recordId ).append ( "'" ).toString();
        
        useDB.getInstance ( dbName );
        // Fills dtaHProduct with the matching row's values, keyed by column name.
        useDB.selectUnique ( query, dtaHProduct );

    }


    /**
     * Called at the end of savePressed; it does nothing in this pane.
     */
    protected void refreshList()
    {
    }

    protected void init ()
    {

        // null-terminated: setupPanel stops at the first null label
        String productStr[] = {"Product Group", "Vendor ID", "Product Group Description", null};


        // Sized from the array length, which includes the terminating null slot.
        feildLHProduct = new Hashtable ( productStr.length );
        dtaHProduct    = new Hashtable ( productStr.length );

        product    = setupPanel ( productStr, feildLHProduct );

        Utils.initDataSet ( productStr, dtaHProduct );
        // Loads the row for recordId into dtaHProduct; the fields stay empty until fillTheData
        // copies the values in.
        downloadTheData( recordId );
    }

    /**
     * Creates the label and field when null is passed, registers the field under its label text,
     * and adds both with the "label" and "field" constraints that LabeledLayout uses to pair them.
     */
    protected void setupTextLabel ( JPanel p, JLabel labelField, JTextField textField,
                                    String labelText,  String fieldText, Hashtable textLabel )
    {

        if ( labelField==null )
            labelField = new JLabel("", JLabel.RIGHT);
        labelField.setText( labelText );
        
        if( textField==null )
            textField = new JTextField( 20 );

        textField.setText( fieldText );

        // A repeated label text replaces the earlier entry, so only the last field with that text
        // can be reached through the table.
        textLabel.put( labelText, textField );
        p.add( labelField,  "label" );
        p.add( textField,  "field" );
    }

    protected void fillTheData ( Hashtable textLabel, Hashtable data  )
    {
        // values() and keySet() of the same unmodified Hashtable iterate in the same order, so
        // element i of each vector belongs to the same entry.
        Vector valuesV =  new Vector ( textLabel.values() );
        Vector keysV =  new Vector ( textLabel.keySet()  );
        for( int i=0; i < valuesV.size(); i++ ) {
            JTextField fl = ( JTextField ) valuesV.elementAt( i );
            String tmp = (String) keysV.elementAt( i );
            tmp = tmp.replace( ' ', '_' );
            // "Product Group Description" is looked up as "Product_Group_Description"; a missing
            // column gives null, which clears the field.
            fl.setText( ( String ) data.get( tmp ) );
        }

    }
    protected void setTheData ( Hashtable textLabel, String name,  String value )
    {
        JTextField fl;

        // Names that have no field are ignored.
        if( ( fl = ( JTextField ) textLabel.get( name ) ) != null )
            fl.setText( value );
    }

    protected JScrollPane setupPanel ( Vector labels, Hashtable textLabel )
    {

        JPanel p = new JPanel ();
        p.setLayout ( new LabeledLayout () );

        // Uses every element, including any null, which would throw on toString.
        for ( int i=0; i<labels.size(); i++ )
            setupTextLabel ( p, null, null, ( labels.elementAt( i ) ).toString(), "", textLabel );


        return new JScrollPane ( p, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    }

    protected JScrollPane setupPanel ( String labels[], Hashtable textLabel )
    {

        JPanel p = new JPanel ();
        p.setLayout ( new LabeledLayout () );

        // The array must contain a null; without one the loop runs past the end and throws
        // ArrayIndexOutOfBoundsException.
        for ( int i=0; labels[i]!=null; i++ )
            setupTextLabel ( p, null, null, labels[i], "", textLabel );


        return new JScrollPane ( p, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    }



    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
     * becomes O''Neil.
     */
    private static String sqlText ( String s ) {
        return s.replace( "'", "''" );
    }

    protected void savePressed () {

        String ProdGroupID  = ( ( JTextField ) feildLHProduct.get( "Product Group" ) ).getText();
        // An empty group key saves nothing.
        if( ProdGroupID.length() == 0 ) {
            return;
        }

        String query = (new StringBuilder()).append( "SELECT * FROM CatProductGroup WHERE Product_Group='" ).append( sqlText( ProdGroupID ) ).append( "' " ).toString();
        useDB.getInstance( Utils.dbName );
        // The result of this lookup on the group key chooses between INSERT and UPDATE below.
        boolean isInDB = useDB.selectSet( query, new Vector() );

        if( !isInDB) {
            // Values are positional with no column list, so they must follow the table's column
            // order: group, vendor, description.
            query =  ( new StringBuilder() ).append( "INSERT INTO CatProductGroup VALUES ( '" ).append( sqlText( ( ( JTextField ) feildLHProduct.get( "Product Group" ) ).getText() ) ).append( "', " ).
            append( "'" ).append( sqlText( ( ( JTextField ) feildLHProduct.get( "Vendor ID" ) ).getText() ) ).append( "', " ).
            append( "'" ).append( sqlText( ( ( JTextField ) feildLHProduct.get( "Product Group Description" ) ).getText() ) ).append( "') " ).
            toString();

            useDB.getInstance( Utils.dbName );
            useDB.updateUnique( query, null );
        }
        else {
            // Only the vendor and description change; the group key serves as the WHERE condition.
            query =  ( new StringBuilder() ).
            append( "UPDATE CatProductGroup SET Vendor_ID = '" ).append( sqlText( ( ( JTextField ) feildLHProduct.get( "Vendor ID" ) ).getText() ) ).append( "', " ).
            append( "Product_Group_Description = '" ).append( sqlText( ( ( JTextField ) feildLHProduct.get( "Product Group Description" ) ).getText() ) ).append( "' " ).
            append( " WHERE Product_Group='" ).append( sqlText( ProdGroupID ) ).append( "'" ).
            toString();

            useDB.getInstance( Utils.dbName );
            useDB.updateUnique( query, null );
        }
        refreshList();

    }

    /**
     * Builds the header strip: coloured top and left margins, a centre panel of blank spacing
     * labels, and an etched caption bar at the bottom.
     */
    protected JPanel theHeadPanel ()
    {
        JPanel headPanel   = new JPanel( new BorderLayout() );

        Color color = new Color( 194, 194, 255 );
        JPanel topMargin = new JPanel();
        topMargin.add( new JLabel("     "), null );
        topMargin.setBackground( color );

        JPanel leftMargin = new JPanel();
        leftMargin.add( new JLabel("              "), null );
        leftMargin.setBackground( color );

        JPanel bottomMargin = new JPanel( new BorderLayout() );
        bottomMargin.setBorder( BorderFactory.createEtchedBorder() );
        bottomMargin.setForeground( Color.white );
        JLabel t = new JLabel("        PRODUCT GROUP");
        bottomMargin.add( t , "Center" );

        JPanel lbPanel = new JPanel();
        lbPanel.setLayout( new LabeledLayout() );

        lbPanel.setBackground( color );
        lbPanel.add( new JLabel("             "), "label" );
        lbPanel.add( new JLabel("             "), "dLabel" );
        lbPanel.add( new JLabel("             "), "label" );
        lbPanel.add( new JLabel("             "), "dLabel" );

        headPanel.add( leftMargin , "West" );
        headPanel.add( topMargin , "North" );
        headPanel.add( lbPanel , "Center" );
        headPanel.add( bottomMargin , "South" );

        return headPanel;
    }

    stockDetails doc = null;
    public void StockDetailsPressed()
    {

        // Takes the group from the loaded row in dtaHProduct, not from the text field, so unsaved
        // edits to the key are not used.
        doc = new stockDetails( null, this, ( String ) dtaHProduct.get( "Product_Group" ), true );

        desktop.add( doc, mainFrame.DOCLAYER );
        try {
            doc.setVisible ( true );
            // Width follows this pane's current width; height is fixed at 475.
            doc.setSize ( (int) getSize().getWidth() , 475 );
            doc.setLocation( 100, 100 ) ;
            doc.setSelected ( true );
        }
        catch ( PropertyVetoException e ) {}

    }


    /**
     * Copies the current text of the three fields into the model object's attrHVal under their
     * column names.
     */
    theModelObject setTheValues() {
    	theModelObject ret = new theModelObject ( "Cat", "", "CatProductGroup", false );

    	ret.attrHVal.put( "Product_Group", ( ( JTextField ) feildLHProduct.get( "Product Group" ) ).getText() );
    	ret.attrHVal.put( "Vendor_ID", ( ( JTextField ) ( feildLHProduct.get( "Vendor ID" ) ) ).getText() );
    	ret.attrHVal.put( "Product_Group_Description", ( ( JTextField ) ( feildLHProduct.get( "Product Group Description" ) ) ).getText() );

    	return ret;
    }
    
}
