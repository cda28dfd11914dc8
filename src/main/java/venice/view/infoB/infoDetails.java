/*
 * Edits one InfoProductB product record in a tabbed details window. Field captions, types,
 * defaults and attribute names are read once per class from configureAttr. init builds one input
 * component per caption and loads the stored row by id. Saving writes the components back through
 * configureAttr. A new record learns its id by comparing MAX(Record_ID) before and after the save,
 * and only then gets its Notes tab.
 */
package venice.view.infoB;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import kiwi.ui.DateChooserField;
import kiwi.ui.KPanel;

import venice.db.useDB;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.JFieldBtPanelI;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.wrkOrder.organizerProjectNoteDetails;

public class infoDetails extends TheDetails  
{
	public static int completeType = 0;
	
	//the fields for current BP panel
	protected Vector feildLVWrkOrder = new Vector();
	/**
	 * Maps each caption to its input component. setupTextLabel fills this map, and savePPressed
	 * hands it to configureAttr for writing.
	 */
	protected Hashtable feildLHWrkOrder;
	/**
	 * Holds the stored row's values by attribute name; downloadTheData fills it for an existing
	 * record.
	 */
	protected Hashtable dtaHWrkOrder;

	JScrollPane ordHistory = null;
	JScrollPane customer = null;
	
    /** Textfield containers. Stored to have an easy access to data */
    Hashtable feildLHCustomer, dtaHCustomer;
	
	/**
	 * These arrays are loaded once when the class loads and are shared by every instance.
	 * setupPanelK indexes them in parallel and stops at the first null caption, so the caption
	 * array needs a null after its last field, and the other arrays need at least as many entries.
	 */
	static String[] infoCStr = configureAttr.getDetCaptionsS("InfoB", "Product");
	static String[] infoTypeInt = configureAttr.getDTypeS("InfoB", "Product");
	static String[] infoAStr = configureAttr.getDetAttrsS("InfoProductB");
	static String[] infoDfStr = configureAttr.getDDefaultsS("InfoB", "Product");
	static String[] infoSlStr = configureAttr.getDSelectionS("InfoB", "Product");
	static Hashtable	infoNameVal = configureAttr.getAttrData("InfoB", "Product");
    
    JPanel info;

    infoNoteDetails orderNoteDetails;
    
    JPanel saveP;
   
    public Image bgImage;
    
	public infoDetails(JFrame frame, Object parent)
	{
		super(  "", parent, true);
    	// This runs after the superclass constructor returns, so the details see the record id
    	// that constructor handled.
    	initWrkOrder();

	}
	
	public infoDetails(JFrame frame, Object parent, String recId)
	{
		super(  "", parent, recId);
    	initWrkOrder();
    }

	public infoDetails(JFrame frame, Object parent, String recId, JDesktopPane desktop)
	{
		super(  "", parent, recId, desktop);

    	initWrkOrder();
    }


    
    /** Build the details tab; existing records also get the additional tabs */
    void initWrkOrder()	{

        // init must come first: it creates both maps and the field components that fillTheDataS
        // then receives.
        init();
    
		fillTheDataS(feildLHWrkOrder, dtaHWrkOrder, infoNameVal);

        
        ((JTabbedPane)tabs).addTab("Details", null, buildImagesPanelDD("", "Details", info, null));
		// Only a record that already has an id gets the Notes tab; a new one gets it in
		// savePressed after its first save.
		if ( recordId != null ) {
			setupAddtionalTabs();
		}
    }

    
    void setupAddtionalTabs()
    {
        setupNotes();
    }
    @Override
    public void runChildCommand(String in, String runChildCommandName) 
    {
  	  	// The input must hold at least one '#'; the part after the first '#' is the address, so
  	  	// "row#target" gives "target". With no '#', id[1] throws ArrayIndexOutOfBoundsException.
  	  	String id[] = in.split("#");
  	  	String address = id[1];
		Mailer mailer = Mailer.getInstance();
		mailer.runMailer(address, runChildCommandName);
		mailer.runChildCommand(in, runChildCommandName);
	}

    
	void setupOrderHistory()
	{

	}
	
	void setupOrderStagesDetails()
	{

	}		

	void setupOrderLaborDetails()
	{

	}		

	void setupOrderEquipmentDetails()
	{

	}			

	void setupInventory()
	{

	}			
	
	/** Add the notes tab */
	void setupNotes()
	{

    	// The notes panel is tied to this record's id and gets these details as its parent.
    	organizerProjectNoteDetails  organizerProjectNoteDetails = new organizerProjectNoteDetails(recordId, this);
    	((JTabbedPane)tabs).addTab("Notes", organizerProjectNoteDetails);
	}	

	
	void setupNoteDetails()
	{
		orderNoteDetails = new infoNoteDetails(this.tabs, recordId);
		// The note details share this record's data map rather than loading their own.
		orderNoteDetails.setParentData(dtaHWrkOrder);
	}
	
	public static void  setImageLocation( String imageLocation, String recordId)
	{
		  // The image path is stored in WrkOrderImage under Order_ID, with the record id placed
		  // directly into the where clause.
		  String sqlWhere = " WHERE Order_ID='"+recordId+"'";
		  String [] attrStr = {"Order_ID", "Image_Name"};
		  Hashtable dta = new Hashtable();
		  dta.put(	attrStr[0], recordId);
		  dta.put(	attrStr[1],   imageLocation);
		  configureAttr.writeTextFToDB("WrkOrderImage", attrStr, dta, sqlWhere);
	}	  

    public JScrollPane buildImagesPanel(String title, JPanel product)
    {
        JPanel customPanel = new JPanel();
        customPanel.setBorder(new TitledBorder(""));
        customPanel.setLayout(new BorderLayout());
        
        JPanel cPanel = new JPanel( new VerticalFlowLayout());
        JPanel rPanel = product;

        
        /*    Create the left panel         */
        String imageLocation="";
        imageLocation = getImageLocation(recordId);
        // An empty or missing location, and the one stored path tested here, are both replaced by
        // the default image path.
        if( imageLocation == null || imageLocation.length()==0 || imageLocation.equals("images/thebusinessoft_b.gif"))  imageLocation = "images/thebusinssoft_b.gif";
 
        if ( imageLocation != null && imageLocation.length() > 0)
        {
           // A height of -1 keeps the aspect ratio while the image is scaled to 120 pixels wide.
           mainImage = Utils.getImageA(imageLocation, this).getScaledInstance(120, -1, Image.SCALE_DEFAULT);
            JLabel mainImageLabel= new JLabel("");
            mainImageLabel.setPreferredSize(new Dimension(100, 22));
            if ( mainImage != null )
            {
                jMainImage.setIcon(new ImageIcon(mainImage));
            }
        }
        cPanel.add(jMainImage, null);

        JButton mainImageBt = new JButton("Set Image"); 
        mainImageBt.addActionListener(      new java.awt.event.ActionListener()  {
    	    public void actionPerformed(ActionEvent e) {
    	    	pictureBtPressed();
    	    }
    	}); 
        cPanel.add (mainImageBt, null);
        customPanel.add(cPanel, BorderLayout.WEST);
        customPanel.add(rPanel, BorderLayout.CENTER);

        return new JScrollPane(customPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

	protected void pictureBtPressed()
	{
		// The file chooser is created on the first press and reused after that.
		if ( fc == null) initFileChooser();
						
	     int returnVal = fc.showOpenDialog(this);
	     if (returnVal == JFileChooser.APPROVE_OPTION) {
	         File file = fc.getSelectedFile();
	         String pth = file.getAbsolutePath();
	         // The picture is shown first and then its absolute path is saved for this record. A
	         // cancelled dialog changes nothing.
	         setupPicture(pth);
	         setImageLocation(pth, recordId);
	         repaint();
	     } 
	     // Clearing the selection keeps the next dialog from starting on the last file picked.
	     fc.setSelectedFile(null);
	}

	/** Save the contents of the tab   */
	public void savePressed()
	{
		//A new record gets the id its insert was given, and its additional tabs, on the first save
		boolean isNew = ( recordId == null || recordId.length()==0 );
		// The highest id is read before and after the save. If the record was new and the value
		// changed, the new value becomes its id; for example "41" then "42" gives recordId "42"
		// and adds the Notes tab. If the value is unchanged, the record stays new.
		String lastId = configureAttr.getMaxRecordId("InfoProductB", "MAX(Record_ID)");
			
		savePPressed("InfoProduct");
		String newId = configureAttr.getMaxRecordId("InfoProductB", "MAX(Record_ID)");
		if ( isNew && newId != null && !newId.equals(lastId) )
		{
			recordId = newId;
			setupAddtionalTabs();
		}
		refreshList();
	}

	
	//A new record gets its own panel with a close button
	protected JPanel theButtonPanel()
	{
		JPanel buttonPanel;
		// A record without an id gets its own dark panel with a close button; otherwise the
		// superclass panel is used. The save button is added in both cases.
		if ( recordId == null)
		{
		        buttonPanel = new JPanel();
		        buttonPanel.setBackground(new Color(30, 30, 30));
		        buttonPanel.setMinimumSize(new Dimension(500, 30));
		        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		        
		        JButton cancel = new JButton(); 
		        JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
		 
		        cancel.addActionListener(      new java.awt.event.ActionListener()  {
		            public void actionPerformed(ActionEvent e) {
		                closePressed();
		            }
		        }); 
		    	buttonPanel.add (cancelP, null);
		}
		else
			buttonPanel = super.theButtonPanel();
		
	    JButton save = new JButton(); 
	    saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
	    
	    save.addActionListener(      new java.awt.event.ActionListener()  {
	        public void actionPerformed(ActionEvent e) {
	            savePressed();
	        }
	    }); 
			
		buttonPanel.add (saveP, null);
		
		return buttonPanel;
	
	}

	public void savePPressed( String panelName)
	{
		  // Only the "InfoProduct" panel name is handled; any other name does nothing.
		  if ( panelName.equals("InfoProduct"))
		  {
 			  String sqlWhere = "";
 			  // With no record id, the where clause stays empty when the fields are handed to
 			  // writeTextFToDB.
 			  if ( recordId != null)
				  sqlWhere = " WHERE Record_ID='"+recordId+"' ";
		
			  Vector fldVector = new Vector(feildLHWrkOrder.keySet());
			  configureAttr.writeTextFToDB("InfoProductB", infoAStr, infoCStr, feildLHWrkOrder, sqlWhere,  recordId);
		
		      // The list refresh happens here as well, so a save through this method alone also
		      // updates the list.
		      refreshList();
		  }
	};
	
	public void reportPressed()
	{
		// The report is built from the attribute names and the data map loaded for this record.
		printDetailsR( "detailsReportW2", infoAStr,  null,  dtaHWrkOrder);
	}
	
	
	   /** Button panel for details  */
	protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList)
	{
	        // Returns a grey bar with no buttons.
	        JPanel buttonPanel = new JPanel();
	        buttonPanel.setBackground(new Color(190, 190, 190));
	        buttonPanel.setPreferredSize(new Dimension(750, 30));
	        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	        return buttonPanel;
	}
	
	
    /** Initialize the class data  */
    protected void init()
    {
    	// The data map is prepared before setupAPanelK runs, because that call loads the stored
    	// row into it.
    	feildLHWrkOrder  = new Hashtable(infoCStr.length);
        dtaHWrkOrder     = new Hashtable(infoAStr.length);
        Utils.initDataSet( infoAStr, dtaHWrkOrder);
        info     		 =  setupAPanelK( infoCStr, infoTypeInt, feildLHWrkOrder, infoSlStr,   infoDfStr, null, false);
    }

    protected JPanel setupAPanelK(String[] labels, String[] types, Hashtable textLabel, String[] selection,  String[] defStrings, String panelName, boolean btType)
    {
    	
        // The stored row is fetched before the panel is built.
        downloadTheData();

        JPanel p = new JPanel(new BorderLayout());
        // init passes a null panel name, so the details tab gets no button bar above its fields.
        if ( panelName != null  )
        {
        	p.add(thePanelButtonPanel0( panelName, btType), BorderLayout.NORTH);
        }
 
        JScrollPane sp = setupPanelK( labels, types, textLabel, selection, defStrings, dtaHWrkOrder);
        p.add( sp, BorderLayout.CENTER);
 
        return p;
    }    
    

    /** Create a panel with input elements */
    protected JScrollPane setupPanelK(String[] labels, String[] types, Hashtable textLabel,
            String [] selection, String[] defStrings,  Hashtable dtaHWrkOrder)
    {
 		KPanel p = new KPanel();
		p.setLayout(new LabeledPairLayout());
       	// A blank label and field pair sits at the top as spacing; LabeledPairLayout takes
       	// components as "label" and "field" pairs.
       	p.add(new JLabel(" "),   "label");
		p.add(new JLabel(" "),   "field");
        
		// Each type string is parsed as a number, so a type that is not numeric throws
		// NumberFormatException while the panel is being built.
		for( int i = 0; labels[i]!= null; i++) setupTextLabel(p, labels[i], defStrings[i], textLabel, Integer.valueOf(types[i]).intValue(), selection[i]);
        
        return new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    

    /** Create a label/textfield combination and add it to the panel */
    protected void setupTextLabel(JPanel p, String labelText, String fieldText, Hashtable textLabel, int dataType, String  selection)
    {
        JLabel labelField;

        labelField = new JLabel("", JLabel.RIGHT); 
        labelField.setText(labelText);
       	// Labels are kept by caption text, so a repeated caption replaces the earlier label in
       	// panelLabels.
       	panelLabels.put(labelText, labelField);
		
		//Setup field: data type 7 gets a multi-line text area
		DateChooserField  dc = null;
		JComboBox chooser = null;
		JFieldBtPanelI fieldBtPanel = null;
	    String[] sel = (String[]) null;
        Component textField = null;
	
		// Type 7 gets a wrapping text area of five rows; any other type gets a 20-column text
		// field. Both start with the default text.
		switch(dataType){
	   		case 7:	
		        textField = new JTextArea(5, 6);
	       	 	((JTextArea)textField).setFont(new Font("Arial", Font.BOLD, 12));
		    	((JTextArea)textField).setLineWrap(true);
		    	((JTextArea)textField).setBorder(new EtchedBorder());
		    	((JTextArea)textField).setText(fieldText);
		    	((JTextArea)textField).setBackground(new Color(215, 215, 215));
		    	((JTextArea)textField).setEditable(true);
		    	
				break;	
	   		
			default:  
		        textField = new JTextField(20);
	       	 	((JTextField)textField).setFont(new Font("Arial", Font.BOLD, 12));
		    	((JTextField)textField).setText(fieldText);
		    	((JTextField)textField).setEditable(true);
		    	((JTextField)textField).setBackground(new Color(215, 215, 215));
		    	break;
		}      
        
        //Associate feild and text
        textLabel.put (labelText,      textField);
    
        p.add(labelField,  "label");
 		p.add(textField,   "field");

    }

    protected void downloadTheData()
    {
    	// A record without an id loads nothing, and the data map keeps its initial entries.
    	if ( recordId != null)
    	{
    		String query  =  "SELECT * FROM InfoProductB WHERE Record_ID='"+recordId+"'";
    		useDB.getInstance(dbName);
    		useDB.selectUnique(query, dtaHWrkOrder);
    	}
    }

	protected JPanel theHeadPanel()
	{
		JPanel thePanel = new JPanel(new BorderLayout());				
												
		theHeadPanelMain(null, null);
		
		JPanel bottomMargin = new JPanel(new BorderLayout());
	    bottomMargin.setForeground(Color.white);
		bottomMargin.add(new JLabel("         "),  BorderLayout.CENTER);

		thePanel.add(bottomMargin,  BorderLayout.CENTER);
		return thePanel;
	} 

	
	
	
	protected JPanel theHeadPanelMain(Image image, Color color)
	{
    	JPanel headPanel  = new JPanel(new BorderLayout());
        headPanel.setBackground(Color.WHITE);
		headPanel.add(new JLabel(" "),  BorderLayout.CENTER);
		
		return headPanel;
	}
	
	Hashtable createSaveFieldHashTable()
	{
		// The new table holds the same caption-to-component entries. putAll copies only the
		// references, so the components themselves are shared.
		Hashtable out = new Hashtable();
		out.putAll(feildLHWrkOrder);
		return out;
	}	
}
