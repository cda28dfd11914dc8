/*
 * Read-only view of a payment line that also shows pending amendments stored in OrdChanges. Init
 * creates the changes table before running the inherited Init. downloadChanges fills it after the
 * parent constructor returns, and setChangesData copies the Price_Quantity and Quantity_Number
 * values into the extra numeric fields that setupTextLabel adds beside the matching labels.
 * setupPanel lays out one non-editable label and field pair per visible caption using a
 * DualLabeledPairLayout.
 */
package venice.view.accounting.accPayment;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.DualLabeledPairLayout;
import venice.utils.Utils;

class confirmLineAccPaymentDetails extends theLineAccPaymentDetails{
		ANumericField textPriceField;		ANumericField textQuantityField;
		/**
		 * Maps Name and Value_ to parallel vectors, where the same index in each holds one change.
		 */
		Hashtable changes;

		public confirmLineAccPaymentDetails( JFrame f, Object parent  ) { 
			super( f, parent ); 
			// The order matters: the changes must be loaded before setChangesData reads them.
			downloadChanges();
			setChangesData();
		}

		protected void Init(){
			initChangesTable();
			super.Init();
		};
		
		protected void initChangesTable(){
			changes = new Hashtable();
			changes.put( "Name" , new Vector() );
			changes.put( "Value_", new Vector() );
		}
		
		protected void setChangesData(){
			Vector names = (Vector)changes.get( "Name" );
			Vector values = (Vector)changes.get( "Value_" );
			int i;

			// A missing name gives index -1 and leaves the field unchanged.
			i = names.indexOf( "Price_Quantity" );
			if ( i >= 0 ) textPriceField.setText( (String)values.elementAt( i ) );
			i = names.indexOf( "Quantity_Number" );
			if ( i >= 0 ) textQuantityField.setText( (String)values.elementAt( i ) );
		}
		
		void downloadChanges(){
			String query = "SELECT Name, Value_ FROM OrdChanges WHERE Record_ID='" + escapeQuotes( recordId ) + "'";
			// Uses changes as the result holder, so initChangesTable must already have created it.
			useDB.getInstance( Utils.dbName ).selectSet( query, changes );
		}

		private static String escapeQuotes( String value ){
			return ( value == null ) ? null : value.replace( "'", "''" );
		}
		
		protected void setupTextLabel( JPanel panel, 
				JLabel labelField, 
				JTextField textField,
				String labelText, String fieldText,
				Hashtable textLabel ){

			// Null arguments get fresh components, which is why setupPanel can pass null for both.
			if ( labelField == null ) labelField = new JLabel( "", SwingConstants.RIGHT );
			labelField.setText( labelText );
			if ( textField == null ) textField = new JTextField(20);
			textField.setText( fieldText );
			textField.setEditable( false );
			
			textLabel.put( labelText, textField );
			panel.add( labelField, "label" );
			panel.add( textField, "fieldA" );

			// The third column holds the amended value: a numeric field for price and quantity, a
			// heading on the Line Number row, and blank padding otherwise.
			if ( labelText.equals( "Price Quantity" ) ) { 
				textPriceField = new ANumericField( 10, 16 );
				textPriceField.setEditable( false );

				panel.add( textPriceField, "fieldB" );
			}else if ( labelText.equals( "Quantity Number" ) ) { 
				textQuantityField = new ANumericField( 10 );
				textQuantityField.setEditable( false );

				panel.add( textQuantityField, "fieldB" );
			}else if ( labelText.equals( "Line Number" ) ) { 
				JLabel captionLabel = new JLabel();
				captionLabel.setText( "AccPayment Amendments:" );
				panel.add( captionLabel, "fieldB" );
			}
			else panel.add( new JLabel( "       "), "fieldB" );
		}
		
		protected JScrollPane setupPanel(  String[] labels, Hashtable textLabel,Vector isVisible ) {
			JScrollPane ret;

			JPanel panel = new JPanel();
			panel.setLayout( new DualLabeledPairLayout() ); 
			boolean visible;


			// labels must end with a null entry, and isVisible needs one Boolean for each label
			// before that entry.
			for ( int i = 0; labels[ i ] != null; i++ ){
				visible = ( (Boolean)isVisible.elementAt( i ) ).booleanValue();
				if ( visible )
					setupTextLabel( panel, null, null, labels[i], "", textLabel );
			}

			ret = new JScrollPane( panel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

			return ret;
		};
	}
