/*
 * Builds Swing data-entry forms from parallel arrays of labels, type codes, choice strings and
 * default values, and keeps the resulting components in a caller-supplied Hashtable keyed by
 * label. The fill methods push values from a data Hashtable into those components, and getTheData
 * reads them back, turning spaces in labels into underscores to form the data keys. The button-bar
 * builders attach listeners that call protected hook methods (save, delete, back, list, new,
 * refresh), which are empty here and do work only when a subclass overrides them. Two flags set by
 * the constructor decide whether delete and new buttons appear and whether fields accept edits.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;

 /*
  *  theDetailsUtil
  *
  *  This class creates and manages Panels displaying program information in 
  *  different forms and functions : tabbed panels, linked panels,
  *  Details and a List of Details as used by different tables.
  *
  * theType	: a value that represents a column type.
  * 1 -> int
  * 2 -> date
  * 3 -> float
  * 4 -> string
  * 5 -> bigint
  * 6 -> Enum 
  * 7 -> TextArea
  * 8 -> YES_NO
  * 9 -> field with a linked list
  */ 

public class theDetailsUtil extends Component implements JParentPanel  {

	public Hashtable parentDataHash;
	/**
	 * Set only through setParentClass, which also copies the parent's desktop.
	 */
	protected TheDetails parentClass;
	
	// a new button-text-panel hash
	public Hashtable fieldBtPanelH = new Hashtable();
	/**
	 * Gets the theList created for each type-9 field, in the order setupTextLabel builds them.
	 */
	public Vector fieldBtPanelListV = new Vector();	
	
	
	/**
	 * Pairs a label string with the text field it describes.
	 */
	class fieldLabel {
		String labelString;
		JTextField textField;
		
		fieldLabel ( String labelString, JTextField textField) {
			this.labelString = labelString;
			this.textField = textField;
		} // fieldLabel(String, Jtextfield);
	} // class fieldLabel
	
	
	/**
	 * Reassigned on every thePanelButtonPanel call, so it refers to the Back button of the most
	 * recently built bar.
	 */
	protected JButton a1;
	protected String tableName;
	/**
	 * Copied from Utils.dbName when the object is created, so later changes to Utils.dbName do not
	 * reach it.
	 */
	protected String dbName = Utils.dbName;
	public String recordId = "";
	protected JDesktopPane desktop;
	protected JComponent tabs;
	protected Object theParent;
	/**
	 * Decides whether Delete and New buttons are built; isEditable separately decides whether
	 * fields accept edits.
	 */
	public boolean readWrite = true;
	/**
	 * The parent's size taken at construction; it stays null when no parent is given.
	 */
	protected Dimension sz;
	protected boolean isEditable  = true; 
	/**
	 * Set only when theListButtonPanel runs with readWrite true; it then holds that bar's New
	 * button.
	 */
	public  JButton newButton;
	
   public int selectedRow;
   
	/**
	 * Both access flags come from R_W, so a read-only instance gets neither editable fields nor
	 * Delete and New buttons; parent may be null.
	 */
	public theDetailsUtil( Component parent, String recId, boolean R_W) 
	{
		isEditable = R_W;
		readWrite = R_W;
		recordId = recId;
		if ( parent != null )
			sz = parent.getSize();
		
	} // theDetailsUtil

	public void setRecordId( String recId ){
		recordId = recId;
	} // setRecordId

	/**
	 * Empty hook for subclasses.
	 */
	public void runChildCommand( String in, String name) { }
	
	 /**
	  * Loads the text fields with data from the Hashtable.
	  * @param textLabel the hashtable that contains the text types, names, and keys to load
	  * @param data the hashtable that contains the data to be loaded
	  **/

	protected void fillTheData (Hashtable textLabel, Hashtable data ) {
		// Element i of the values vector is paired with element i of the keys vector; this holds
		// because both views of an unchanged Hashtable walk the same internal order.
		Vector valuesV = new Vector(textLabel.values());
		Vector keysV = new Vector(textLabel.keySet()); 
		for ( int i=0; i< valuesV.size(); i++ ) {
				Object fl = valuesV.elementAt(i);
				String tmp = (String)keysV.elementAt(i);
				// A label such as "First Name" reads its value from the data key "First_Name".
				String keyStr = tmp.replace(' ', '_'); 

				Object cmp = valuesV.elementAt (i);
				// A missing data entry becomes an empty string, so text fields are cleared rather
				// than keeping old text.
				String defString = (String)data.get(keyStr);
				if ( defString == null) defString = "";
				// Components are matched by a substring of their fully qualified class name, e.g.
				// "javax.swing.JTextField" holds "JTextField" at position 12, which is greater
				// than 0; the first matching branch wins.
				if (cmp.getClass().getName().indexOf("JTextField") >0 ) {
					fl = (JTextField) cmp;
					((JTextField)fl).setText( defString );
				}
				else if (cmp.getClass().getName().indexOf("JTextArea") > 0) {
					fl = (JTextArea) cmp;
					((JTextArea)fl).setText( defString );
				}
				else if (cmp.getClass().getName().indexOf("ANumericField") > 0) {
					fl = (ANumericField) cmp;
					((ANumericField)fl).setText( defString );
				}
				else if (cmp.getClass().getName().indexOf("DateChooserField") > 0) {
					fl = (DateChooserField) cmp;
					// An empty value or one that Utils.simpleDateFormat cannot parse leaves the
					// current date and time; the parse exception is swallowed.
					Date newDate = new Date();
					if ( defString.length() > 0 ) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						try {
							newDate = df.parse ( (String)data.get(keyStr) );
						} // try
						catch ( Exception e ) {}	
					} // def Date
					((DateChooserField)fl).setDate( newDate );
				}
				else if (cmp.getClass().getName().indexOf("JComboBox") > 0) {
					// An empty value leaves the current selection; a value missing from a
					// non-editable combo box's list does not change the selection either.
					fl = (JComboBox) cmp; 
					if ( defString.length() > 0 )
						((JComboBox)fl).setSelectedItem ( defString );
				}
				else if (cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0) {
					fl = (JFieldBtPanelI) cmp; 
					// Empty values leave the linked field's text untouched, unlike plain text
					// fields, which are cleared.
					if ( defString.length() > 0 )
						((JFieldBtPanelI)fl).setText( defString );
				}
		} // for
	}// fillTheData

	/**
	 *  Gets the data from the text fields & returns data in a Hashtable.
	 *  @param textLabel the hashtable that contains the text fields and their types,
	 *                      names and keys
	 *  @param data the hashtable to put the data in that has been loaded into the text
	 *                      fields
	 */
	 
	public void getTheData(Hashtable textLabel, Hashtable data ) {
		// Reverse of fillTheData: every label's component is read and stored under the label with
		// spaces turned into underscores, overwriting any entry already in data.
		Vector valuesV = new Vector(textLabel.values());
		Vector keysV = new Vector(textLabel.keySet()); 
		for ( int i=0; i< valuesV.size(); i++ ) {
			String tmp = (String)keysV.elementAt(i);
			String keyStr = tmp.replaceAll(" ", "_"); 
			// Components whose class name contains JFieldBtPanelI are read through that panel;
			// every other component is read as a JTextField.
			if ( textLabel.get(tmp).getClass().getName().indexOf(
					"JFieldBtPanelI") > -1)
				data.put ( keyStr, 
						 	((JFieldBtPanelI)textLabel.get(tmp)).getText() );
			else 
				data.put ( keyStr, 
						 	((JTextField)textLabel.get(tmp)).getText() );
		} // for
	} // getTheData

   /**
   *  Set the data in a text field.
   *  @param textLabel the hashtable that contains the text fields and their types,
   *                      names and keys
   *  @param name the name of the label of the text field
   *	 @param value the value to set the text field to
   */
   
   protected void setTheData(Hashtable textLabel, String name, String value) {
   	// Looks the label up exactly as given, without turning spaces into underscores; an unknown
   	// label does nothing.
   	JTextField fl;
	   if ((fl = (JTextField)textLabel.get(name)) != null ){
	   	fl.setText(value);
	   }
   } // setTheData

	/**
	 *  The Details panel Button pressed listener
	 */ 
	 
	class AListener implements ActionListener {
		/**
		 * The default action is Save; the anonymous subclasses in the bar builders override
		 * actionPerformed but reuse parent and panelName to call other hooks.
		 */
		String panelName = new String();
		theDetailsUtil parent = null;
		
		AListener(theDetailsUtil parent, String panelName){
			this.parent = parent;
			this.panelName = panelName;
		}

		public void actionPerformed(ActionEvent e) {
			parent.savePPressed(panelName);
		}
	} // AListener

   /**
	 *  A button panel for Details Pane
	 */ 
	 
	protected JPanel thePanelButtonPanel0(String panelName, boolean calledFromTheList) {
		 // Builds a bar holding only the Save button on the dark background the other bars also
		 // use.
		 JPanel buttonPanel = new JPanel();	
		 JButton save;
		 buttonPanel.setBackground(new Color(30,30,50));
		 buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		 
      save = new JButton();                              
      Utils.specifyButtonScaled(this, save, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 8);
		save.setToolTipText(PropNames.getS("bt_save"));
		save.addActionListener(new AListener(this, panelName));
		buttonPanel.add(save, null);
		return buttonPanel;
	 } // thePanelButtonPanel0

   /**
	 *  A button panel for Details Pane
	 */
	protected JPanel thePanelButtonPanel(String pName, boolean calledFromTheList) { 
		
		
		 // Builds the bar Save, Delete (only when readWrite), a spacer label, then Back.
		 JButton button;
		 JPanel buttonPanel = new JPanel();	
		 buttonPanel.setBackground(new Color(30,30,50));
		 buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		 
	  /*
	   * Standard Details Save + GO BACK
	   */
      button = new JButton();                              
      Utils.specifyButtonScaled(this, button, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 8);
		button.setToolTipText(PropNames.getS("bt_save"));
		button.addActionListener(new AListener(this, pName));
		buttonPanel.add(button, null);
		/*
		 * delete
		 */
		if ( readWrite) {
	      button = new JButton();
			Utils.specifyButtonScaled(this, button, 27, 27, "ic_trash.png", "ci.gif", "ci.gif", 8);
			button.setToolTipText(PropNames.getS("bt_delete"));
			button.addActionListener ( new AListener (this, pName) {
					public void actionPerformed(ActionEvent e) {
					// Delete runs the delete hook before the back hook, so the view leaves a
					// record only after the delete request has been made.
					parent.L3PPressed(panelName);
						parent.A1PPressed(panelName);
				} // actionPerformed
			} // l3Listener class for buttons
		   );
		   buttonPanel.add(button, null);
		} // if readWrite
	 
		/*
		 * Parent Go Back Button 
		 */	 
		a1 = new JButton();
      Utils.specifyButton(this, a1, 25, 25, 
      			"smallArrowUP.gif", "ci.gif", "ci.gif");
 		a1.setToolTipText("Back");
		a1.addActionListener(new AListener(this,pName) {
		public void actionPerformed(ActionEvent e) {
				// Back first runs the back hook and then refreshes the lists, so the list shown
				// afterwards reflects any saved change.
				parent.A1PPressed(panelName);
				parent.refreshTheLists(panelName);
		}
	});
		buttonPanel.add(new JLabel("    "), null);
		buttonPanel.add(a1, null);
		return buttonPanel;
	 } // thePanelButtonPanel   

   /**
	 *  A button panel for Linked Pane
	 *  ( This is combination of ListButtonPanel and PanelButtonPanel )
	 */ 
	 
	protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
		 // Builds the bar List, spacer, Save, Delete (only when readWrite), spacer, Back.
		 JButton button;
		 JButton back;
		 JPanel buttonPanel = new JPanel();	
		 buttonPanel.setBackground(new Color(30,30,50));
		 buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		 /*
		  * LIST BUtton
		  */
		 button = new JButton();
       Utils.specifyButton(this, button, 25, 25, "smallLink.gif", "ci.gif", "ci.gif");
		 button.setToolTipText("List");
		 button.addActionListener( new AListener(this, panelName) {
				public void actionPerformed(ActionEvent e) {
				parent.A2PPressed(panelName);
			}
		});
		 buttonPanel.add(button, null);
		 buttonPanel.add(new JLabel("    "), null);
		/*
		 * Details Save Button
		 */
       button = new JButton();                              
       Utils.specifyButtonScaled(this, button, 27, 27, "ic_save.png", "ci.gif", "ci.gif", 8);
		 button.setToolTipText(PropNames.getS("bt_save"));
		 button.addActionListener(new AListener(this, panelName));
		buttonPanel.add(button, null);
	 
		/*
		 * Parent Go Back Button 
		 */	 
		 back = new JButton();
		 Utils.specifyButton(this, back, 25, 25, "smallArrowUP.gif", "ci.gif", "ci.gif");
		 back.setToolTipText("Back");
		 back.addActionListener(new AListener(this, panelName) {
				public void actionPerformed(ActionEvent e) {
				parent.A1PPressed(panelName);
				parent.refreshTheLists(panelName);
				} // actionPerformed
			} //new AListener(this, panelName) class for buttons
		  ); 
		 if ( readWrite) {
	     button = new JButton();                              
	     Utils.specifyButtonScaled(this, button, 27, 27, 
	     			"ic_trash.png", "ci.gif", "ci.gif", 8);
	     button.setToolTipText(PropNames.getS("bt_delete"));
	     button.addActionListener( 
		  new AListener(this, panelName) {
				public void actionPerformed(ActionEvent e) {
					parent.L3PPressed(panelName);
					parent.A1PPressed(panelName);
				} // actionPerformed
			} //new AListener(this, panelName) class for buttons
			); // button.addActionListener
			buttonPanel.add(button, null);
		} // if readWrite

		buttonPanel.add(new JLabel("    "), null);
		buttonPanel.add(back, null );
		return buttonPanel;
	 } // theLinkedPanelButtonPanel 
	 
   
	/**
	 *  A button panel for List Pane
	 */ 
 	protected JPanel theListButtonPanel(String panelName) {
		 // Builds the list bar; the New button exists only when readWrite, and then it is also
		 // stored in newButton.
		 JButton button;
		 JPanel buttonPanel = new JPanel();	
		 buttonPanel.setBackground(new Color(30,30,50));
		 buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		 /*
		  * NEW BUtton
		  */
		  if ( readWrite) {
		  	  button = new JButton();                              
			  Utils.specifyButtonScaled(this, button, 27, 27, 
			  			"ic_pen.png", "ci.gif", "ci.gif", 4);
		  	  button.setToolTipText(PropNames.getS("bt_new"));
			  button.addActionListener( 
					 new AListener(this, panelName) {
					 	public void actionPerformed(ActionEvent e) {
						 	parent.L2PPressed(panelName);
					  }
				 } // actionListener
			  );
			  buttonPanel.add(button, null);
			  newButton = button;
		} // if readWrite
		
		/*
		 * REFRESH Button
		 * 
		 */
       button = new JButton();
 		 Utils.specifyButtonScaled(this, button, 27, 27, 
 		 	"ic_refresh.png", "ci.gif", "ci.gif", 8);
		 button.setToolTipText(PropNames.getS("bt_refresh_list"));
		 // The refresh listener calls refreshTheLists with this bar's panel name.
		 button.addActionListener( new AListener(this, panelName) {
		 	public void actionPerformed(ActionEvent e) {
			 	parent.refreshTheLists(panelName);
			 } // actionPerformed
			} // new AListener(this, panelName) 
		 ); // button.addActionListener 
		 return buttonPanel;
	 } // theListButtonPanel   


   /**
    * for callBacks from the panel buttons
    */ 

	protected void savePPressed(String panelName) { }
      /**
       * cl1 must not be null; the desktop reference is copied once, so a later reassignment of
       * cl1.desktop is not seen here.
       */
      public void setParentClass( TheDetails cl1 ) {
         	parentClass = cl1;
            desktop = parentClass.desktop;
      }
      
    
	/**
	 * Empty hooks for the bar buttons; a subclass overrides the ones its panels use.
	 */
	protected void L1PPressed(String panelName) {  }
	protected void L2PPressed(String panelName) {  }
	protected void L3PPressed(String panelName) {  }
	protected void A1PPressed(String panelName) {  }
	protected void A2PPressed(String panelName) {  }
	
	protected void refreshTheLists( String panelName) { };
	/**
	 * Public forwarders that run the protected hooks, including any subclass overrides.
	 */
	public void L2PPressedP(String panelName) {	L2PPressed(panelName); }
	public void L3PPressedP(String panelName) { L3PPressed(panelName); }
	public void A1PPressedP(String panelName) {	A1PPressed(panelName); }	
	public void savePPressedP(String panelName) {	savePPressed(panelName); }	
   
	/*
	 * Returns the list frame for a selection; overridden by subclasses.
	 */
	protected theList initListFrame(String selection, JFieldBtPanelI parent ) { 
		// Returns null here; setupTextLabel dereferences the result for type-9 fields, so any
		// subclass that uses type 9 must override this to return a list.
		return null;
	} // initListFrame
		
	/*
	 * get records out from Database
	 * using a primary key Name
	 * to Hashtable dataHash
	 */

	protected void downloadUniqueRecord (String idName, String theId, String tablename, Hashtable dtaHash){
		// quotes in the id are doubled so it stays inside the SQL literal
		String safeId = theId == null ? null : theId.replace("'", "''");
		// Single quotes in the id are doubled first, e.g. O'Brien becomes O''Brien; a null id ends
		// up as the text null, and idName and tablename are inserted as given.
		String query = "SELECT * FROM "+tablename+" WHERE "+idName+"='"+safeId+"' ";
		// Called for its effect before the select; the returned instance is not used.
		useDB.getInstance(Utils.dbName);
		// The matching row's columns are placed into dtaHash.
		useDB.selectUnique(query, dtaHash);
	} // downloadUniqueRecord


	/**
	 * Same as fillTheData, but each data key comes from attrDta: the label maps to a Vector whose
	 * first element is the data key, so every label needs an entry there.
	 */
	protected void fillTheDataS (Hashtable textLabel, Hashtable data , Hashtable attrDta) {
		Vector valuesV = new Vector(textLabel.values());
		Vector keysV = new Vector(textLabel.keySet()); 
		for ( int i=0; i< valuesV.size(); i++ ) {
			String keyStr = (String) ((Vector)attrDta.get(keysV.elementAt(i))).elementAt(0); 
			String defString = (String) data.get(keyStr);
			if ( defString == null) defString = "";
			
			Object cmp = valuesV.elementAt (i);
			if (cmp.getClass().getName().indexOf("JTextField") >0 ) {
				JTextField fl = (JTextField) cmp;
				fl.setText( defString );
			}
			else if (cmp.getClass().getName().indexOf("JTextArea") > 0) {
				JTextArea fl = (JTextArea) cmp;
				fl.setText( defString );
			}
			else if (cmp.getClass().getName().indexOf("ANumericField") > 0) {
				ANumericField fl = (ANumericField) cmp;
				fl.setText( defString );
			}
			else if (cmp.getClass().getName().indexOf("DateChooserField") > 0) {
				DateChooserField fl = (DateChooserField) cmp;
				Date newDate = new Date();
				if ( defString.length() > 0 ) {
					SimpleDateFormat df = Utils.simpleDateFormat;
					try {
						newDate = df.parse ( (String)data.get(keyStr) );
					} // try
					catch ( Exception e ) {}	
				} // def Date
				fl.setDate( newDate );
			}
			else if (cmp.getClass().getName().indexOf("JComboBox") > 0) {
				JComboBox fl = (JComboBox) cmp; 
				if ( defString.length() > 0 )
					fl.setSelectedItem ( defString );
			}
			else if (cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0) {
				JFieldBtPanelI fl = (JFieldBtPanelI) cmp; 
				if ( defString.length() > 0 )
					fl.setText( defString );
			}
		} // for 		
	} // fillTheDataS


  /**
   *  Builds a button panel for Details Pane
   *  Includes a display panel. 
   *  HAS Only the Save bt, NO Delete..
   */

   protected JPanel setupBPanel( String[] labels, 
			       							 String[] types,
							      				 Hashtable textLabel,
							      				 String[] selection,
							      				 String[] defStrings,
							      				 String panelName,
							      				 boolean btType ) {
      // Builds a Save-only bar on top (left out when panelName is null) and the scrolled form
      // below; the square preferred size is derived from this component's own width.
      JPanel p = new JPanel(new BorderLayout());

      p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));
		if ( panelName != null ) p.add(thePanelButtonPanel0(panelName, btType), BorderLayout.NORTH);

      String labelsS[] = getTableCaptions (labels);
      JScrollPane sp = setupPanel ( labels, labelsS, types, textLabel, selection, defStrings );
      p.add(sp, BorderLayout.CENTER);
      return p;
	}// setupBPanel

   /**
    *  Builds a button panel for Details Pane
    *  Includes a display panel. 
    */

    protected JPanel setupAPanel( String[] labels, 
    			     													String[] types,
    			     													Hashtable textLabel,
    			     													String[] selection,
    			     													String[] defStrings,
    			     													String panelName,
    			     													boolean btType ) {
       // Same layout as setupBPanel but with the Save, Delete and Back bar, no scroll border and a
       // white background.
       JPanel p = new JPanel(new BorderLayout());

       p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));
		 if ( panelName != null ) p.add(thePanelButtonPanel(panelName, btType), BorderLayout.NORTH);

       String labelsS[] = getTableCaptions (labels);
       JScrollPane sp = setupPanel ( labels, labelsS, types, textLabel, selection, defStrings );
       sp.setBorder ( new EmptyBorder(0, 0,0, 0));
       p.add(sp, BorderLayout.CENTER);
		  p.setBackground(Color.WHITE);
       return p;
     }// setupAPanel

   /**
    *  Builds a button panel for Linked Pane
    *  ( Link, Save-Details, Delete, Back )
    */ 
    protected JPanel setupLPanel( String[] labels, 
			      String[] types,
			      Hashtable textLabel,
			      String[] selection,
			      String[] defStrings,
			      String panelName,
			      int btType ) {
       
			// Same layout with the linked bar (List, Save, Delete, Back); btType is passed on to
			// that builder.
			JPanel p = new JPanel(new BorderLayout());

       p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));
		 if ( panelName != null ) p.add(theLinkedPanelButtonPanel(panelName, btType), BorderLayout.NORTH);

      String labelsS[] = getTableCaptions (labels); 
      JScrollPane sp = setupPanel ( labels, labelsS, types, textLabel, selection, defStrings );
      p.add(sp, BorderLayout.CENTER);
      return p;
	}// setupLPanel


 /**
  * Creates this clients display panel for data entry, etc.
  */
   protected JScrollPane setupPanel( String[] labels,
	       									String[] labelsS,
							      				String[] types,
							      				Hashtable textLabel,
							      				String[] selection,
							      				String[] defStrings )
	  {
			// Lays out label/field pairs with LabeledPairLayout inside a scroll pane that shows
			// bars only when needed.
			JPanel p = new JPanel();
			p.setBackground(Color.WHITE);

 			p.setLayout(new LabeledPairLayout());
 			p.setBorder(new EmptyBorder(10,0,10,0));
   		for (int i = 0; i < labels.length; i++) {
   			// The first null label ends the form, so arrays may carry trailing null entries; the
   			// other arrays must cover every label before it.
   			if ( labels[i] == null ) break;
   			// labelsS[i] is the caption shown, while labels[i] stays the key in textLabel; a type
   			// string that is not an integer throws NumberFormatException.
   			setupTextLabel(p, labels[i], labelsS[i], defStrings[i], textLabel, 
   			     new Integer( types[i] ).intValue(), selection[i]);
  		} // for
  		JScrollPane ret =  new JScrollPane(p,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
  				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  		ret.getViewport().setBackground
				(Color.WHITE);
      return ret;

	} // setupPanel


   /*
    * set table captions from Database
    */
    public String[] getTableCaptions( String[] labels ) {
    	// With no tableName the same labels array is returned; otherwise each label maps to its
    	// database caption by position.
    	Vector<String> captions;
    	Vector<String> attr;
    	Vector<String> colNameS;
    	Vector<String> out = null;
    	if ( tableName != null && tableName.length() > 0 ) {
	    	captions = new Vector<String>();
	    	attr = new Vector<String>();
	    	colNameS = new Vector<String>();
	    	String name;
	    	for ( int i=0; i <labels.length; i++ ) {
	    		name = labels[i];
	    		// A null label becomes an empty string so the output keeps one entry per label.
	    		if ( name == null )
	    			name = "";
	    		name = name.replaceAll(" ", "_");
	    		colNameS.add( name );
	    	} // for
	    	// AttrName and AttrCaption are read as parallel vectors: the caption at index i
	    	// belongs to the attribute name at index i.
	    	Hashtable<String, Vector<String>> data = Utils.selectAttributes( tableName );
			captions = data.get("AttrCaption");
			attr = data.get("AttrName");
			out = new Vector<String>();
			for ( String s: colNameS ) {
				boolean found = false;
				for ( int i=0; i< attr.size(); i++ ) {
					if ( s.equals(attr.get(i)) ) {
						out.add(captions.get(i) );
						found = true;
						break;
					}//if
				} //for
				// An unmatched label comes back with underscores turned into spaces, e.g.
				// "First_Name" shows as "First Name", as does a label that was written
				// "First_Name" to begin with.
				if ( ! found ) {
					s = s.replaceAll("_", " ");
					out.add(s);
				} // !found
			}// for
			// toArray reuses this one-slot array only when out is empty, giving a single null
			// entry for an empty labels array.
			String[] array = new String[1];
			array = out.toArray( array );
			return array;
		} // if
    	return labels;
    } // getTableCaptions 
   
   /**
    * Stores the given table as parentDataHash.
    */
   public void setParentData( Hashtable tabelNames ){
   	parentDataHash = tabelNames;
   } // setParentData

	protected JPanel setupListEmbedPanel(theListPane listPane, 
							    JPanel detailPanel,
							    JPanel detailPanelNew,
							    JPanel listButtonPanel,
							    JPanel detailButtonPanel,
							    String panelName) {
		// The list bar sits on top (left out when panelName is null) and the list pane in the
		// center; the two detail panels are only resized to the list pane's current size, not
		// added.
		JPanel p = new JPanel(new BorderLayout());
		if ( panelName != null ) p.add(listButtonPanel, BorderLayout.NORTH);
		p.add(listPane, BorderLayout.CENTER);
		detailPanel.setSize(listPane.getSize());
		detailPanelNew.setSize(listPane.getSize()); 
		return p;
	} // setupListEmbedPanel

	/**
	 * Label components keyed by the raw label text, filled by setupTextLabel and used by
	 * setFieldInvisible.
	 */
	protected Hashtable panelLabels = new Hashtable();
   
	/*
	 * Hides a field and its label
	 */
	public void setFieldInvisible( String name, Hashtable fields ) {
		// Field and label are looked up separately, so either may be absent; nothing is removed
		// from the layout, only hidden.
		if (fields.get(name) != null)
			((Component)fields.get(name)).setVisible(false);
		if (panelLabels.get(name) != null)
			((Component)panelLabels.get(name)).setVisible(false);
	} // setFieldInvisible
		
	
	 /**
	 * this method sets up the field/label pairs
	 */

   protected void setupTextLabel(JPanel p, String labelText, 
   							String labelTextS, String fieldText,
   							Hashtable textLabel, int dataType, String selection)
   							{
   	
   	// The label is registered in panelLabels even when no field is built for it, such as an enum
   	// with an empty selection.
   	JLabel labelField = new JLabel("", JLabel.RIGHT);
   	labelField.setText( labelTextS );
   	panelLabels.put(labelText, labelField);
		DateChooserField dc = null;
		JComboBox chooser = null;
		String[] sel = (String[])null;
		JFieldBtPanelI buttonPanel = null;

		Component textField = null;
   	// so the generic component could be FreeTextField or ComboSelection
		switch ( dataType ){
			case 1: // Int
					// Numeric fields are built as ANumericField; the second constructor argument
					// in the cases below is passed through as given.
					textField = new ANumericField(20);
					((ANumericField)textField).setText(fieldText );
					((ANumericField)textField).setEditable(isEditable);
					break;
			case 2: // Date
					// The date field gets no isEditable setting; an unparseable or empty fieldText
					// falls back to the current date.
					textField = new DateChooserField("yyyy-MM-dd");
		 			Date date = new Date();
		 			SimpleDateFormat df = Utils.simpleDateFormat;
         		try {
         			date = df.parse (fieldText);
         		} catch ( Exception e ) {}
         		((DateChooserField)textField).setDate(date);
					break;
			case 3: // Float : use ANumeric 
					textField = new ANumericField(20, 16);
					((ANumericField)textField).setText(fieldText);
					((ANumericField)textField).setEditable(isEditable);
					break;
			case 4: // Text
					textField = new ANumericField(20, 64);
					((ANumericField)textField).setText(fieldText);
					((ANumericField)textField).setEditable(isEditable);
					break;
					
			case 5: // BigInt : use ANumeric
					textField = new ANumericField(20, 48);
					((ANumericField)textField).setText(fieldText);
					((ANumericField)textField).setEditable(isEditable);
					break;
			case 6: // Enum
				// An enum with a null or empty selection builds no component, so the field is
				// neither stored nor shown.
				if ( selection != null && selection.length() >0 ) {	
						chooser = new JComboBox();
						chooser.setBackground(Color.WHITE);
						// Choices are separated by "#"; for "A#B#C" with fieldText "B", i=0
						// selects index 2, then i=1 matches and selects index 1, and with no match
						// the last item stays selected; fieldText must not be null here.
						sel = selection.split("#");
						for ( int i=0; i< sel.length; i++ )
							chooser.addItem( sel[i] ); 
						// if found :
						for ( int i=0; i<sel.length; i++ ) {
							if ( fieldText.equals( sel[i] ) ) {
								chooser.setSelectedIndex(i);
								break;
							}
							else chooser.setSelectedIndex(sel.length-1);
						}
						textField = chooser;
						((JComboBox)textField).setEnabled(isEditable);
				} // sel
				break;
			case 7:	// TextArea
						// The text area gets no isEditable setting and wraps long lines.
						textField = new JTextArea(5,6);
                  ((JTextArea)textField).setFont(new Font("Arial Unicode MS", Font.BOLD, 12 ));
                  ((JTextArea)textField).setLineWrap(true);
						((JTextArea)textField).setBorder(new EtchedBorder());
						((JTextArea)textField).setText(fieldText);
						break;
			case 8:	// YESNO
						chooser = new JComboBox();
						chooser.setBackground(Color.WHITE);
						chooser.addItem ( "YES" );
						chooser.addItem ( "NO" );
						// Only the exact text "NO" selects index 1; anything else, including empty
						// or null, selects YES.
						chooser.setSelectedIndex("NO".equals(fieldText) ? 1 : 0);
						textField = chooser;
						((JComboBox)textField).setEnabled(isEditable);
						break;
			case 9: {
						// The list and its field panel are linked both ways: the panel wraps the
						// list, and list.details points back to the panel.
						theList list = initListFrame( selection, null );
						buttonPanel = new JFieldBtPanelI( list , this );
						list.details = buttonPanel;
						textField = buttonPanel;
					    fieldBtPanelH.put( selection, buttonPanel );
					    this.fieldBtPanelListV.add(list);
					}
					break;
			default:
					// Any unlisted type code, including 0, gets a plain text field.
					textField = new JTextField(20);
					((JTextField)textField).setFont(new Font("Arial Unicode MS", Font.BOLD, 12 ));
					((JTextField)textField).setText(fieldText);
					((JTextField)textField).setEditable(isEditable);
					break;
		}//switch
		
		// final fields
		
 		if (labelText != null && textField != null) {
			// The field is stored even when hidden, and a repeated label replaces the earlier
			// entry, so reads and fills still reach it.
			textLabel.put(labelText, textField);	
		 	// An empty label or the selection "HIDDEN" keeps both label and field off the panel;
		 	// the "label" and "field" constraints pair them in LabeledPairLayout.
		 	if (!(labelText.length() == 0 || "HIDDEN".equals(selection))) {
         	p.add(labelField, "label");

    			p.add(textField, "field");
         }
		} 
   } // setupTextLabel

} // theDetailsUtil
