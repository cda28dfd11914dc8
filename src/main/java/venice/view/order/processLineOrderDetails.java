/*
 * Shows one order line's details with editable price and quantity fields beside the read-only
 * values, and records supplier changes to those two values. The constructor loads earlier change
 * rows for recordId from OrdChanges into the changes table. It then copies any stored
 * Price_Quantity or Quantity_Number into the editable fields that setupTextLabel builds.
 * saveUpdate compares the read-only and edited values, keeps the previous value in OrdChanges, and
 * writes the new one to OrdPrice or OrdQuantity. It then recalculates the order header totals and
 * puts them into parentHash.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.model.order.theOrder;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.Utils;

public class processLineOrderDetails extends theLineOrderDetails
{
	/**
	 * Editable fields made in setupTextLabel for the Price Quantity and Quantity Number rows. They
	 * stay null until those rows are built, and setChangesData and saveUpdate read them.
	 */
	ANumericField	textPriceField;
	ANumericField	textQuantityField;
	/**
	 * Parallel vectors keyed Name and Value_, matching the columns of the OrdChanges query. The
	 * same index in each vector belongs to one change row.
	 */
	Hashtable changes;
	
	public processLineOrderDetails( JFrame f, Object parent )
	{
		super( f, parent );
		
		 // The rows are loaded first so that setChangesData has values to show.
		 downloadChanges();
		 setChangesData();
	}


	protected void Init() 
	{
		// Creates the changes table before the inherited initialisation runs.
		initChangesTable();
		
		super.Init();
	}
	

	protected void initChangesTable()
	{
		changes = new Hashtable();
		changes.put( "Name", new Vector() );	
		changes.put( "Value_", new Vector() );	
	}

	
	
	/**
	 * Finds each column name in the Name vector and shows the value at the same index. For
	 * example, names [Quantity_Number] and values ["5"] set the quantity field to 5 and leave the
	 * price field as it is.
	 */
	protected void setChangesData()
	{
		Vector names = ( Vector )changes.get( "Name" );
		Vector values = ( Vector )changes.get( "Value_" );
		int i;
		
		i = names.indexOf( "Price_Quantity" );
		if ( i >= 0 )
			textPriceField.setText( ( String )values.elementAt( i ) );
			
		i = names.indexOf( "Quantity_Number" );
		if ( i >= 0 )
			textQuantityField.setText( ( String )values.elementAt( i ) );
	}
	
	
	
	/**
	 * Fills the existing Name and Value_ vectors with every OrdChanges row for this line, so
	 * changes must already hold both vectors.
	 */
	void downloadChanges() 
	{
		String query = "SELECT Name, Value_ " + 
					   "FROM OrdChanges " +
					   "WHERE Record_ID='" + recordId + "'";

		useDB.getInstance( Utils.dbName );
		useDB.selectSet( query, changes );
	}



	/**
	 * Adds one row: a right-aligned label, then a read-only field holding fieldText, registered in
	 * textLabel under the label text. The third column gets an editable numeric field for the two
	 * changeable rows, or a blank spacer otherwise. Creating a new label or field here replaces
	 * only the local reference, not the caller's.
	 */
	protected void setupTextLabel( JPanel p, JLabel labelField, JTextField textField, 
    						String labelText, String fieldText, Hashtable textLabel )
	{
		if ( labelField == null )
			labelField = new JLabel( "", JLabel.RIGHT );
			
		labelField.setText( labelText );
		
		if ( textField == null )
		{
			textField = new JTextField( 20 );
		}
		
		textField.setText( fieldText );
		textField.setEditable(  false );
		
		textLabel.put( labelText, textField );
		
		p.add( labelField, "label" );
		p.add( textField, "fieldA" );

		if ( labelText.equals( "Price Quantity" ) )
		{
			textPriceField = new ANumericField (10, 16);
			p.add( textPriceField, "fieldB" );
		}
		else
		if ( labelText.equals( "Quantity Number") )
		{
			textQuantityField = new ANumericField (10);
			p.add( textQuantityField, "fieldB" );
		}
		else
			p.add( new JLabel( "       "), "fieldB" );
			
	}
	
	
	
	Hashtable dta = new Hashtable();

	void getInitialData()
	{  
		Hashtable dta = new Hashtable();
		
		dta.put ( "Price_Quantity", new String() );
		dta.put ( "Quantity_Number", new String() );

		String query = "SELECT p.Price_Quantity, q.Quantity_Number " +
					   " FROM OrdPrice p, OrdQuantity q " +
					   " WHERE p.Price_Ref LIKE '" + recordId + "%'" +
					   " AND q.Quantity_Ref LIKE '" + recordId + "%'";

		useDB.getInstance( Utils.dbName );
		useDB.selectUnique( query, dta );
	}
	

	/**
	 * Keeps OrdChanges in step with the edit. It inserts the previous value when none is stored
	 * and a new value was entered, and deletes the stored row when the new field is empty.
	 * Otherwise it updates the stored row with the previous value. Example: displayed price 10.00,
	 * entered 12, no stored row, so it inserts '10.00' and sets OrdPrice to 12.0.
	 */
	public void saveUpdate()
	{
		String query = "SELECT * " +
					   "FROM OrdChanges " +
					   "WHERE Record_ID='" + recordId + "'" +
					   " AND Name='Price_Quantity'";

		useDB.getInstance( Utils.dbName ); 
		boolean isInDBPQ = useDB.selectSet( query, new Vector() );
		
		query = "SELECT * " +
					   "FROM OrdChanges " +
					   "WHERE Record_ID='" + recordId + "'" +
					   " AND Name='Quantity_Number'";
					   
		// The read-only field shows the value before editing; the numeric field holds the new one.
		String oldPriceS = ((JTextField )feildLHLine.get( "Price Quantity" )).getText();
		double oldPrice = NumberUtils.stringToMoney( oldPriceS );
		String newPriceS = textPriceField .getText();
		double newPrice = textPriceField.getValue();

		String oldQuantityS = ((JTextField )feildLHLine.get( "Quantity Number" )).getText();
		double oldQuantity = NumberUtils.stringToMoney( oldQuantityS );
		String newQuantityS = textQuantityField .getText();
		double newQuantity = textQuantityField.getValue();
		
		useDB.getInstance( Utils.dbName );  	
		boolean isInDBQN = useDB.selectSet( query, new Vector() );
		
		if ( oldPrice != newPrice )
		{
			// if not in database and new is not null
			if ( ! isInDBPQ && newPriceS.length() > 0 )
				query = "INSERT INTO OrdChanges VALUES ( '" + recordId + "', " +
						"null, 'SUPPLIER', 'Price_Quantity', '" + oldPriceS + "' )";
			else
				// if is in database and new is null
				if ( isInDBPQ && newPriceS .length() == 0)
					query = "DELETE FROM OrdChanges WHERE Record_ID='" + recordId + "'" +
					   " AND Name='Price_Quantity' ";
				else
					// if is in database
					if ( isInDBPQ )
						query = "UPDATE OrdChanges SET Value_='" + oldPriceS + "' WHERE Record_ID='" + recordId + "'" +
					   			" AND Name='Price_Quantity' ";
					
			useDB.getInstance( Utils.dbName );
			// When no branch above chose a statement, query still holds a SELECT, and this test
			// stops it from being run.
			if ( isInDBPQ || newPriceS.length() > 0 )
				useDB.updateUnique( query, null );

			if ( newPriceS .length() != 0 )
			{
				// Matches refs made of recordId, a dot, then anything. An empty new value leaves
				// the stored price alone.
				query = "UPDATE OrdPrice SET Price_Quantity=" + newPrice + " WHERE Price_Ref LIKE '" + recordId + ".%'";
				useDB.getInstance( Utils.dbName );
				useDB.updateUnique( query, null );
			}
		}
		
		// Same steps as for the price, applied to the quantity and OrdQuantity.
		if ( oldQuantity != newQuantity )
		{
			// if not in database and new is not null
			if ( ! isInDBQN && newQuantityS.length() > 0 )
				query = "INSERT INTO OrdChanges VALUES ( '" + recordId + "', " +
						"null, 'SUPPLIER', 'Quantity_Number', '" + oldQuantityS + "' )";
			else
				// if is in database and new is null
				if ( isInDBQN && newQuantityS .length() == 0) 
					query = "DELETE FROM OrdChanges WHERE Record_ID='" + recordId + "'" +
					   " AND Name='Quantity_Number' ";
				else
					// if is in database
					if ( isInDBQN )
						query = "UPDATE OrdChanges SET Name = 'Quantity_Number', Value_='" + oldQuantityS + "' WHERE Record_ID='" + recordId + "'" +
					   			" AND Name='Quantity_Number'";
					
			useDB.getInstance( Utils.dbName );
			if ( isInDBQN || newQuantityS.length() > 0 )
				useDB.updateUnique( query, null );

			if ( newQuantityS .length() != 0 )
			{
				query = "UPDATE OrdQuantity SET Quantity_Number=" + newQuantity + " WHERE Quantity_Ref LIKE '" + recordId + ".%'";
				useDB.getInstance( Utils.dbName );
				useDB.updateUnique( query, null );
			}
		}
		
		// update the header
		
		String orderId = recordId.replaceAll( "\\.\\d+", "" );
		// The order id is recordId without its dot-and-digits suffix, so 1234.2 gives 1234, and
		// the header of the whole order is loaded for it.
		theOrder order = new theOrder( true, orderId );
		
		String discountS = order.getObjectValue( "Discount" );
		String freightS =  order.getObjectValue( "FreightCharge" );
		
		double discountF = 0;
		double freightF = 0;
		
		// A missing or empty discount or freight counts as zero in the total.
		if ( discountS != null && discountS.length() > 0 )
			discountF = NumberUtils.stringToMoney( discountS );
			
		if ( freightS != null && freightS.length() > 0 )
			freightF = NumberUtils.stringToMoney( freightS );
		
		order.calculateTotal( true, discountF, freightF );

		// The new totals reach the parent through parentHash.
		parentHash.put( "Total_Price", order.getGrossS() );
		parentHash.put( "Total_Tax", order.getGstS() );
		parentHash.put( "Cost", order.getCostS() );
	}

	/**
	 * Deletes the change rows of every line of an order: for 1234 it matches Record_ID values such
	 * as 1234.1 and 1234.2.
	 */
	public static void deleteTheChanges( String recordId )
	{
		String query = "DELETE FROM OrdChanges WHERE Record_ID LIKE '" + recordId + ".%'";
		useDB.getInstance( Utils.dbName ); 
		useDB.updateUnique( query, null );		
	}
	

	/**
	 * Builds one row per visible label, with fields starting empty. labels must end with a null
	 * entry, which stops the loop, and isVisible must hold a Boolean at each index before it.
	 */
	protected JScrollPane setupPanel( String[] labels, Hashtable textLabel, Vector isVisible )
	{      
		JPanel p = new JPanel ();
		p.setLayout ( new DualLabeledPairLayout());

		for ( int i=0; labels[i] != null; i++ )
		{
			boolean vis = ( ( Boolean )isVisible.elementAt ( i ) ).booleanValue();
			String testString = new String( labels[i] );
			boolean isEditable = (testString.equals( "Price Quantity" ) || testString.equals( "Quantity Number"));
			
			if ( vis )
				setupTextLabel( p, null, null, labels [i], "", textLabel );
		}    

		JScrollPane ret = new JScrollPane( p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
											JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		
		return ret;
	}
}
