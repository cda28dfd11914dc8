/*
 * Shows one catalogue product group in an internal window with two tabs: a form for the group's
 * own fields, and a list of the group's products. The constructor runs init, which builds the form
 * and loads the group row from CatProductGroup into dtaHProduct. fillTheData then copies that row
 * into the text fields, which are kept in feildLHProduct under their English labels. Save inserts
 * or updates the row, refreshes the parent list and closes the window. The report and
 * stock-details actions read from dtaHProduct, so they show the values as loaded, not as edited.
 */
package venice.view.catalogue;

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
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import venice.db.useDB;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.mainFrame;
import venice.view.stock.stockDetails;

/**
 * Details window for one product group, opened from a CatalogueGroupList.
 */
class CatalogueGroupDetails extends TheDetails {

    /**
     * Holds the label's text field; fillTheData, setTheData and savePressed look fields up by
     * English label, such as "Product Group".
     */
    protected Vector feildLVProduct = new Vector( );
    /**
     * Holds the loaded row values, which fillTheData reads with spaces in the label turned to
     * underscores.
     */
    protected Hashtable feildLHProduct, dtaHProduct;

    JScrollPane product;
    CatalogueProdGroupDetailsP productList;

    protected String dbName = Utils.dbName;

    /**
     * The list that opened this window, cast to CatalogueGroupList; refreshList uses it.
     */
    protected CatalogueGroupList theParent;
    public CatalogueGroupDetails ( JFrame frame, Object parent ) {
	super ( "Product Group", parent );
	// The cast means any parent that is not a CatalogueGroupList fails here with a
	// ClassCastException.
	theParent = ( CatalogueGroupList ) parent;
	init();
	// Must come after init, because init creates both tables and loads the row that this copies
	// into the fields.
	fillTheData( feildLHProduct, dtaHProduct );

	// The product tab is built for the same recordId that downloadTheData used.
	productList = new CatalogueProdGroupDetailsP( recordId, this );

	String titleGroupS    = PropNames.getS( "bt_product_group_1" );
	String titleS = PropNames.getS( "bt_products" );
	( ( JTabbedPane ) tabs ).addTab( titleGroupS, null, product );
	( ( JTabbedPane ) tabs ).addTab( titleS, null, productList );
    }

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String sqlQuote( String value ) {
		// For example, O'Neil becomes O''Neil, so the quote stays inside the literal.
		return value == null ? null : value.replace( "'", "''" );
    }

    @Override
    protected void downloadTheData(String recordId) {

		// Looks up the group by key; the quote doubling keeps a quote in the key from ending the
		// literal early.
		String query = "SELECT * FROM CatProductGroup "
			 +"WHERE Product_Group='"+sqlQuote( recordId ) + "'";
		useDB.getInstance ( dbName );
		// Fills dtaHProduct from the single matching row, keyed by column name as fillTheData
		// expects.
		useDB.selectUnique ( query, dtaHProduct );
	}

    @Override
    protected void init() {
		String productGroupS	     = PropNames.getS( "bt_product_group_1" );
		String productGroupDecriptionS = PropNames.getS( "bt_product_group_description" );
		String vendorIdS	     = PropNames.getS( "bt_report_venor_id" );

		// the trailing null ends the label list for setupPanel
		String []productLabelsTr = { productGroupS,  vendorIdS,
					     productGroupDecriptionS, null };

		// These English names are the keys used to find the fields, so they must match the strings
		// that savePressed looks up.
		String []productLabels = { "Product Group",  "Vendor ID",
					   "Product Group Description", null };

		// Both tables are sized from the label array, four slots for three fields plus the null
		// end marker.
		feildLHProduct = new Hashtable( productLabelsTr.length );
		dtaHProduct = new Hashtable( productLabelsTr.length );

		String []types    = { "0", "0", "0" };
		String []fieldText= { "", "", "" };
		String []selection= { "", "", "" };

		// Builds the form and puts one text field per label into feildLHProduct.
		product = setupPanel( productLabelsTr, productLabels, feildLHProduct );

		// The data table is set up from the English labels before the download fills it.
		Utils.initDataSet( productLabels, dtaHProduct );

		downloadTheData(recordId) ;
    }




    /**
     * Puts a right-aligned label and a 20-column field into the panel as a pair. The field is
     * stored under the label text, and a null label or field is replaced by a new one.
     */
    protected void setupTextLabel(JPanel p, JLabel labelField, JTextField textField,
								  String labelText, String fieldText, Hashtable textLabel) {
		if ( labelField == null )
			labelField = new JLabel( "", SwingConstants.RIGHT );
		labelField.setText( labelText );

		if ( textField == null ) textField = new JTextField( 20 );

		textField.setText( fieldText );

		textLabel.put( labelText, textField );

		// The "label" and "field" constraints tell LabeledPairLayout which column each part goes
		// in.
		p.add( labelField, "label" );
		p.add( textField, "field" );
	}





    // the label shows the translated text, while fields are keyed by the English name
    protected void setupTextLabel(JPanel p, JLabel labelField, JTextField textField,
								  String labelText, String labelTextTr,
								  String fieldText, Hashtable textLabel) {
		if ( labelField == null )
			labelField = new JLabel( "", SwingConstants.RIGHT );
		labelField.setText(labelTextTr);
		// panelLabels keys the label by its English name too, so the label can be found no matter
		// which language is shown.
		panelLabels.put( labelText, labelField );

		if ( textField == null ) textField = new JTextField( 20 );
		textField.setText( fieldText );

		textLabel.put( labelText, textField );

		p.add( labelField, "label" );
		p.add( textField, "field" );
	}

    @Override
    protected TheDetails getTheDetails(int selectedRow) {
		// Reads the key from column 0 of the sorted table and opens a catalogueDetails window for
		// it.
		String recId = new String( ( String ) sorter.getValueAt( selectedRow, 0 ) );
		return new catalogueDetails( null, this, recId );
	}

    @Override
    protected void fillTheData(Hashtable textLabel, Hashtable data) {

		// Pairs the i-th field with the i-th key; both views come from the same table and nothing
		// changes it while the loop runs.
		Vector valuesV = new Vector( textLabel.values() );
		Vector keysV   = new Vector( textLabel.keySet() );

		for ( int i = 0; i < valuesV.size(); i++ ) {
			JTextField field = ( JTextField ) valuesV.elementAt( i );
			String keyName   = ( String ) keysV.elementAt( i );
			// Turns a label into the column name, e.g. "Vendor ID" becomes "Vendor_ID"; a missing
			// value sets the field to null, which shows as empty.
			String keyStr    = keyName.replace( ' ', '_' );
			field.setText( ( String ) data.get( keyStr ) );
		}
	}


    @Override
    protected void setTheData( Hashtable textLabel, String name, String value ) {

		JTextField field;
		// Unknown names are ignored, and no field is created for them.
		if ( ( field = ( JTextField ) textLabel.get( name ) ) != null )
			field.setText( value );
	}


    protected JScrollPane setupPanel(String [] labelsTr,
									 String [] labels, Hashtable textLabel) {
		JPanel p = new JPanel();
		p.setLayout( new LabeledPairLayout());
		// The loop stops at the null end marker rather than at the array length, so labelsTr must
		// have at least as many entries before that marker.
		for ( int i = 0; labels[i]!=null; i++ ) {
			setupTextLabel ( p, null, null, labels[i], labelsTr[i], "", textLabel );
		}

		// The vertical scroll bar is always shown, even when the three fields fit.
		JScrollPane ret =
		new JScrollPane(p, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;
	}

    /**
     * Adds a Save button to the inherited button panel
     *
     * @return JPanel
     */
    @Override
    protected JPanel theButtonPanel() {
		JPanel buttonPanel = super.theButtonPanel();

		JButton save = new JButton();
		// saveS is the button caption taken from TheDetails; the shared helper styles the button
		// and wraps it in a panel.
		JPanel saveP = Utils.specifyBtn( this, save, saveS );
		save.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed( ActionEvent e ) {
				savePressed();
			}
		});

		buttonPanel.add( saveP );
		return buttonPanel;
	}

    @Override
    public void savePressed() {
		// don't save if Product_Group is empty; insert if not present, else update
		Vector fields = new Vector();
		fields.add ( "Product Group" );
		fields.add ( "Vendor ID" );
		fields.add ( "Product Group Description" );
		// Its result is not used; the save goes on whatever it finds.
		checkMandatoryFields ( fields, feildLHProduct );

		String ProdGroupID = ( ( JTextField ) feildLHProduct.get( "Product Group" ) ).getText( );
		// An empty key stops the save with no database change, and the window stays open.
		if ( ProdGroupID.length() == 0 ) {
			return;
		}

		String query = "SELECT * FROM CatProductGroup "
			 +"WHERE Product_Group='" +sqlQuote( ProdGroupID ) + "' ";
		useDB.getInstance ( Utils.dbName );
		// An empty result vector means no group with this key exists yet, so the branch below
		// inserts.
		boolean isInDB = useDB.selectSet( query, new Vector());
		if ( isInDB == false ) {
			 // Values are given by position, so their order must match the table's column order:
			 // group, vendor, description.
			 query = "INSERT INTO CatProductGroup VALUES ( '"
			   + sqlQuote( ( ( JTextField ) feildLHProduct.get( "Product Group" ) ).getText() ) + "', "
			   + "'" + sqlQuote( ( ( JTextField ) feildLHProduct.get( "Vendor ID" ) ).getText() ) + "', "
			   + "'" + sqlQuote( ( ( JTextField ) feildLHProduct.get( "Product Group Description" ) ).getText() ) + "') ";

			useDB.getInstance( Utils.dbName );
			useDB.updateUnique( query, null);

		} else {
			// The key column is not in the SET list; changing the group field's text to a new key
			// takes the insert path instead.
			query =  "UPDATE CatProductGroup SET "
			   + "Vendor_Id = '" + sqlQuote( ( ( JTextField ) feildLHProduct.get( "Vendor ID" ) ).getText() ) + "', "
			   + "Product_Group_Description = '" + sqlQuote( ( ( JTextField ) feildLHProduct.get( "Product Group Description" ) ).getText() ) + "' "
			   + " WHERE Product_Group='" + sqlQuote( ProdGroupID ) + "'" ;

			useDB.getInstance( Utils.dbName );
			useDB.updateUnique( query, null );

		}
		// The list is refreshed before the window closes, so the list shows the saved row.
		refreshList();
			closePressed();

	}



    @Override
	protected void refreshList() {
		// Checks whether the parent's full class name contains catalogueGroupListA after its
		// package prefix; if so, that list is reloaded with no filter.
		if ( theParent.getClass().getName().indexOf( "catalogueGroupListA" ) > 0 ) {
			( ( catalogueGroupListA ) theParent ).refreshTheList( "" );
		} else
			super.refreshList();
    }


    /**
     * Setup the main heading panel of the product group window
     * @param image unused
     * @param c unused
     * @return JPanel
     */
    @Override
    protected JPanel theHeadPanelMain(Image image, Color c) {

		// Both parameters are ignored; the heading is a white panel with a bold title.
		JPanel thePanel = new JPanel(new VerticalFlowLayout());
		thePanel.setBackground( Color.WHITE);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBackground( Color.WHITE);
		// Insets the title 30 pixels from the top and 60 from the left.
		panel.setBorder(new EmptyBorder(30,60,10,10));

		Font font = new Font("Areal", Font.BOLD, 14);
		String titleS	  = PropNames.getS( "bt_product_group" );
		JLabel label = new JLabel( titleS );
		label.setFont(font);
		panel.add(label);

		thePanel.add(panel);

		// A label holding only spaces adds a blank line below the title.
		thePanel.add(new JLabel("    "));
		return thePanel;
    }


    @Override
    protected JPanel theHeadPanel() {
		JPanel thePanel = new JPanel(new BorderLayout() );
		// Passes nulls because theHeadPanelMain does not use its image or color.
		JPanel headPanel = theHeadPanelMain( null, null );
		thePanel.add(headPanel, BorderLayout.CENTER);
		return thePanel;
	}

    // a request to the stock item has been pressed:
    stockDetails doc  = null;
    public void StockDetailsPressed() {
		// Opens stock details for the group key as loaded, not the key now in the form.
		doc =  new stockDetails( null, this,
								 ( String ) dtaHProduct.get( "Product_Group" ), true );
		desktop.add( doc, mainFrame.DOCLAYER );
		try {
			doc.setVisible( true );
			// Matches this window's width with a fixed height of 475.
			doc.setSize( (int)this.getSize().getWidth(),  475 );
			doc.setLocation( 100, 100 );
			// If the selection is vetoed, the exception is dropped and the window stays open but
			// not selected.
			doc.setSelected( true );
		} catch( PropertyVetoException ex ) {
		}
    }

    @Override
    public void reportPressed() {

		String titleGroupS     = PropNames.getS( "bt_product_group_1" );
		String titleProductDescriptionS = PropNames.getS( "bt_product_group_description" );
		String vendorIdS     = PropNames.getS( "bt_report_venor_id" );
		String titleNumberS = PropNames.getS( "bt_product_number" );

		// Report parameters are pipe-separated, with names and values paired by position: Title
		// with "Catalogue ", then group, vendor and description.
		parNames    = "Title|" + titleGroupS + "|" + vendorIdS + "|" + titleProductDescriptionS + "|";
		parValues = "Catalogue |" + ( String ) dtaHProduct.get( "Product_Group" ) + "|"
								+ ( String ) dtaHProduct.get( "Vendor_ID" ) + "|"
								+ ( String ) dtaHProduct.get( "Product_Group_Description" ) + "|";

		// The product tab's table model supplies the report's detail rows.
		reportPressedRCap( "catalogueGroupDetailsReport", titleGroupS,  productList.catalogueTableModel);
    }

    @Override
    public void dispose() {
		// product sListForm window must be closed
		if ( productList != null && productList.sListForm != null ) productList.sListForm.dispose();
		super.dispose();
    }
}
