/*
 * Shows a window that pairs each input CSV caption with a combo box of output column captions,
 * then runs a CSV import using the chosen pairing. The captions and the delimiter come either from
 * the caller or from CsvUtil, and CsvUtil must return exactly three vectors (inputs, outputs,
 * delimiter) for the form to be built. jbInit builds the content through createPanel and
 * setupSelectPanel, which fill searchFieldV with one combo per input caption, in inV order.
 * importData reads those combos into a map and picks an import path by tagVal. It runs the import
 * on a background thread, then asks parentList, if any, to refresh.
 */
package venice.utils.csv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.AuditUtils;
import venice.utils.graphics.UICobstants;
import venice.view.theList;

public class MapCsvAttrsForm extends JFrame
{
 /**
  * Input captions; index i lines up with combo i in searchFieldV, and importData stores the
  * caption as the map value for that combo's choice.
  */
 Vector<String> inV= new Vector<String>();
 /**
  * Output captions offered in every combo, in this order, followed by one empty entry.
  */
 Vector<String> outV= new Vector<String>();
 String delemeter = ",";
 String tablename;
 String filename;
 String key = null;
 /**
  * Selects the import path in importData; null means the plain import that uses key.
  */
 String tagVal = null;
 theList parentList = null;
 /**
  * One combo per input caption, added in setupSelectPanel; importData reads them by index, so
  * their order must match inV.
  */
 Vector<JComboBox> searchFieldV = new Vector<JComboBox>();
 protected JPanel jPanelMain = new JPanel();
 protected JPanel jPanelClose;
 protected JPanel jPanelSelect;
 Color color;
 /**
  * Takes the captions and delimiter directly and, unlike the other constructors, leaves the frame
  * hidden, so the caller must show it.
  */
 public  MapCsvAttrsForm (
         final Vector<String> inV,
    	 final Vector<String> outV,
		 final String delemeter,   	 
		 final String tablename,
    	 final String filename)
 {
     this.inV = inV;
     this.outV = outV;
     this.delemeter = delemeter;
     this.tablename = tablename;
     this.filename = filename;
	try { 
      	
		// jbInit packs the frame, but the fixed size set right after it replaces the packed size.
		jbInit();
 		setIconImage(Utils.getImage("v.gif", this));
		//change size to fit window size
		setSize( 540, 275 );
		setLocation( 100, 100 );
	}
	catch (Exception ex) {
		ex.printStackTrace();
	}
 }
 
 public  MapCsvAttrsForm (	
		 final String tablename,
    	 final String filename)
 {
     this.tablename = tablename;
     this.filename = filename;
     // Loads the input captions, output captions and delimiter for this table from the file.
     Vector<Vector<String>> captions =CsvUtil.getInOutCsvCaptions(filename, tablename );
     // Any result other than exactly three vectors leaves the frame empty and hidden.
     if(captions.size() == 3)
     {
    	 inV = captions.get(0);
    	 outV  = captions.get(1);
    	 Vector<String> delemeterV = captions.get(2);
    	 // Only the first entry of the third vector is used as the delimiter.
    	 delemeter = delemeterV.get(0);
    	 try { 
    		      	
    			jbInit();
    	 		setIconImage(Utils.getImage("v.gif", this));
    			//change size to fit window size
    			setSize( 540, 275 );
    			setLocation( 100, 100 );
    			setVisible(true);
    		}
    		catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		 

     }
 }
 public  MapCsvAttrsForm (	
		 final String tablename,
    	 final String filename,
    	 final String key,
    	 final theList parentList)
 {
     this.tablename = tablename;
     this.filename = filename;
     // Handed unchanged to the CsvUtil import calls in importData.
     this.key = key;
     // Refreshed after the import finishes; may stay null.
     this.parentList = parentList;
     Vector<Vector<String>> captions =CsvUtil.getInOutCsvCaptions(filename, tablename );
     if(captions.size() == 3)
     {
    	 inV = captions.get(0);
    	 outV  = captions.get(1);
    	 Vector<String> delemeterV = captions.get(2);
    	 delemeter = delemeterV.get(0);
    	 try { 
    		      	
    			jbInit();
    	 		setIconImage(Utils.getImage("v.gif", this));
    			//change size to fit window size
    			setSize( 540, 275 );
    			setLocation( 100, 100 );
    			setVisible(true);
    		}
    		catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		 

     }
 }
 public  MapCsvAttrsForm (	
		 final String tablename,
    	 final String filename,
    	 final String key,
    	 final String tagVal,
    	 final theList parentList)
 {
     this.tablename = tablename;
     this.filename = filename;
     this.key = key;
     this.tagVal = tagVal;
     this.parentList = parentList;
     // Here the captions are looked up by tagVal instead of by table name.
     Vector<Vector<String>> captions =CsvUtil.getInOutCsvCaptionsTag(filename, tagVal);
     if(captions.size() == 3)
     {
    	 inV = captions.get(0);
    	 outV  = captions.get(1);
    	 Vector<String> delemeterV = captions.get(2);
    	 delemeter = delemeterV.get(0);
    	 try { 
    		      	
    			jbInit();
    	 		setIconImage(Utils.getImage("v.gif", this));
    			//change size to fit window size
    			setSize( 540, 275 );
    			setLocation( 100, 100 );
    			setVisible(true);
    		}
    		catch (Exception ex) {
    			ex.printStackTrace();
    		}
    		 

     }
 }
 /**
  * Builds the content pane with createPanel and packs it; the constructors call it only after the
  * caption vectors are set.
  */
 void jbInit() throws Exception
  {
	   color = UICobstants.darkGrey70;
     
      JPanel panelLeft = createPanel();
  		
  		getContentPane().add(panelLeft, BorderLayout.CENTER);
  		 getContentPane().setBackground(color);
	  
  		pack();
  }
 /**
  * Copies the array into a new vector in the same order.
  */
 Vector<String> setEntries(String[] entries)
 {
	 Vector<String> out = new  Vector<String>();
	 for(String entry:entries)
	 {
		 out.add(entry);  
	 }
	 return out;
 }
 /**
  * Styles the combo and appends each entry after any items it already holds.
  */
 void setReportSelection(JComboBox searchField, Vector<String> entries)
 {
    searchField.setBackground(UICobstants.darkGrey70); 
    searchField.setForeground(Color.WHITE);
	for(String entry:entries)
	{
		searchField.addItem(entry);
	}
 }
 //create combo panel
  JPanel createPanel() 
  {
	    // The caption rows in jPanel1a sit inside jPanel1, which scrolls in the centre of the
	    // returned panel, with the button row jPanel2 below it.
	    JPanel jPanel1 = new JPanel();
        JPanel jPanel1a = new JPanel();
    	JPanel jPanel2  = new JPanel();
    	JPanel jPanelMain = new JPanel();
    	jPanelMain.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
       	JLabel captionLabel = new JLabel();
       	captionLabel.setForeground(new Color(254, 254, 100));
    	   jPanel1.setLayout( new BorderLayout());
    	   jPanel1.setBorder( BorderFactory.createRaisedBevelBorder());
    	   jPanel1a.setLayout(new LabeledPairLayout());
    	      	   
    	   //combo areas and lables
           setupSelectPanel(jPanel1a,inV,outV);
           
            jPanel1.add(jPanel1a, BorderLayout.CENTER);
                   
            
            // prepare buttons panel
            //add action buttons
         	//make buttons labels
         	
         	String createS = PropNames.getS("bt_insert");
    		    		
    		String resetS = PropNames.getS("bt_reset");
            String closeS = PropNames.getS("bt_close");
            
            JButton jButtonSelect = new JButton();
           	// Insert button; its adapter class is given this form so the click reaches it.
           	JPanel jPanelSelect = Utils.specifyBtn(this,jButtonSelect,createS);
            jButtonSelect.addActionListener(new selectReportFormA_jButtonSelect_actionAdapter(this));
            JButton jButtonReset = new JButton();
           	JPanel jPanelReset = Utils.specifyBtn(this, jButtonReset, resetS);
            // Reset calls importData with reset set to true, a flag passed on to each CsvUtil
            // import call.
            jButtonReset.addActionListener( new ActionListener(){
      			public void actionPerformed( ActionEvent e )
      			{
      				importData(true);
      			}});
            JButton jButtonClose = new JButton();
           	JPanel jPanelClose = Utils.specifyBtn(this, jButtonClose, closeS);
         	jButtonClose.addActionListener(new selectReportFormA_jButtonClose_actionAdapter(this));
           
         	jPanel2.setBackground(new Color(50, 50, 50));
            jPanel2.add(jPanelSelect, null);
            jPanel2.add(jPanelReset, null);
            jPanel2.add(jPanelClose, null);

    jPanelMain.setLayout(new BorderLayout());
    //add scroll panel
    JScrollPane scrollpane = new JScrollPane( jPanel1,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    //arrange main panel
    jPanelMain.add( scrollpane, BorderLayout.CENTER);
    jPanelMain.add(jPanel2, BorderLayout.SOUTH );
    
    //set theme color
    setMainColor(jPanel1, jPanel1a, jPanelMain);
	  return jPanelMain;
  }
    /**
     * Adds a blank label/field pair first as a spacer, then one caption row per input caption.
     */
    protected  void setupSelectPanel(JPanel jPanel1a,Vector<String> inV,Vector<String> outV)
    {
  	 jPanel1a.add(new JLabel("   "), "label");
     jPanel1a.add(new JLabel("   "), "field");       
  	 for(int i=0; i< inV.size(); i++ )
  	 {
  		 String inS = inV.get(i);
     JLabel searchLabel = new JLabel();
     searchLabel.setBorder( new EmptyBorder(new Insets(0, 20, 0, 0 ) ));
  	 JComboBox searchField = new JComboBox();
         // sz is also the index of the empty entry appended after the output captions.
         int sz = outV.size();
  	 for(String outS: outV)
  	 {
         searchField.addItem(outS);
  	 }
      //add empty to combo box
  	 searchField.addItem("");
  	 // Defaults each combo to the output caption at the same position, or to the empty entry once
  	 // outputs run out; e.g. with 2 outputs and 3 inputs, the third combo selects index 2, the
  	 // empty entry.
  	 if(i < sz)
  	 {
  	 searchField.setSelectedIndex(i); 
  	 }
  	 else
  	 {
  	 searchField.setSelectedIndex(sz); 	 
  	 }
	  this.searchFieldV.add(searchField);
  	 searchLabel.setText(inS);
  	 searchLabel.setForeground(Color.white);
     jPanel1a.add(searchLabel, "label");
     jPanel1a.add(searchField, "field");  	
     }

    }

    // close button handler
    void jButtonClose_actionPerformed(ActionEvent e) {
    		       	// Closes only this form; an import thread already started keeps running.
    		       	dispose();
    }

   
    
    /**
     * Snapshots the combo selections on the calling thread, then imports on a new thread and
     * disposes the form without waiting for the import.
     */
    protected void importData(final boolean reset)
    {
      // Read before the thread starts, so the background work uses these values rather than the
      // combos' live selection.
      final Vector<Object> selected = new Vector<Object>();
      for(JComboBox combo: searchFieldV)
      {
    	  selected.add(combo.getSelectedItem());
      }
      Thread newTread = new Thread() 
      {
      
      public void run() 
      {
    	String attr;
    	Hashtable<String,String> map = new Hashtable<String,String>();
    	String defaultKeyName = null;
    	for(int i=0; i < searchFieldV.size(); i++)
        	
        {
      	  JComboBox box = searchFieldV.get(i);
      	
      	  // Every combo has at least the empty entry and a selection set in setupSelectPanel, so
      	  // the selected item is never null here.
      	  attr = selected.get(i).toString();
          	
      	  // Empty choices are skipped, which leaves that input caption out of the map.
      	  if(attr.length() > 0)
      	  {
      	   // Maps the chosen output caption to the input caption; e.g. inV [Name, City] with
      	   // choices [NAME, ""] gives {NAME=Name}. If two combos choose the same output, only the
      	   // later input is kept.
      	   map.put(attr, inV.get(i)); 
      	  }
      	
        }
          
      	
    	// Tag values other than the ones handled below run no import but still reach the refresh.
    	if(tagVal != null)
      	{
      		// Customer and Supplier share one path, with CUSTOMER_TYPE as the default key name and
      		// tagVal passed through.
      		if(tagVal.equalsIgnoreCase("Customer")||tagVal.equalsIgnoreCase("Supplier"))
      		{
            	defaultKeyName = "Customer_Type".toUpperCase();
            	 CsvUtil.importDataFromCSV(tablename,inV,filename,map,
            			   delemeter,key,defaultKeyName,tagVal, 1, reset);
      	  	}
      		else if(tagVal.equalsIgnoreCase("Stock"))
      		{
      			 // Stock imports into CatProduct and StockItem, then recomputes stock on hand and
      			 // records an audit entry dated now.
      			 CsvUtil.importDataFromCSV("CatProduct","StockItem",inV,filename,map,
                			delemeter,"PRODUCT_NUMBER","PRODUCT_ID",null, null, "LOCATION", "Central", 1, reset);
                		
       			  AccountingUtils1.setStockOnHand();
         		
                		String dateStr = Utils.simpleDateFormat.format(new Date());
               		  	String tite0S =PropNames.getS("bt_report_inventory");
           			  	String titeS = tite0S + ": " + PropNames.getS("bt_import_data");
           			  	AuditUtils.createAuditRecord("DATA_IMPORT",dateStr, "PC_USER", titeS,titeS,titeS);

      		}
      		else if(tagVal.equalsIgnoreCase("OrdHeader"))
      		{
      			
      			 // ORDER_DATE is listed as a date field for CsvUtil to format during this import.
      			 Vector<String> formatDates = new Vector<String>();
      			 formatDates.add("ORDER_DATE");
             		 CsvUtil.importDataFromCSV(tablename,inV,filename,map,
             				delemeter,key,"ORDER_TYPE_QUALIFIER","Invoice","PROCESSING_STATUS","Paid", 1, reset, formatDates, true);
             		String dateStr = Utils.simpleDateFormat.format(new Date());
               		  	String tite0S =PropNames.getS("bt_invoice_sale_title");
           			  	String titeS = tite0S + ": " + PropNames.getS("bt_import_data");
            			AuditUtils.createAuditRecord("DATA_IMPORT", dateStr, "PC_USER", titeS, titeS, titeS);
      	  	}
      }
    	    else
    	    {  
    		// No tag: a plain import into tablename using key.
    		CsvUtil.importDataFromCSV(tablename,inV,filename,map,
    			   delemeter, key, 1, reset);
    	    }
      	
  			// Runs on the background thread after the import call returns.
  			if(parentList != null)
                {
  				
  				parentList.refreshTheList();
  				
                }

	}
  };
  newTread.start();
  
  // The form closes right after the thread starts, so the import outlives the window.
  dispose();   	
    }
       /**
        * Applies the colour set in jbInit, so it must run after jbInit assigns color.
        */
       void setMainColor(JPanel jPanel1,JPanel jPanel1a, JPanel jPanelMain)
       {
    	   jPanel1.setBackground( color );
           jPanel1a.setBackground( color );
           jPanelMain.setBackground(color);  	   

       }
}
