/*
 * Inventory tab of the POS frame: a PosInventoryList with tall rows, plus a toolbar holding a
 * product group box, a full-list refresh button and letter buttons from A to Z. It also handles
 * the keyboard itself as a KeyEventDispatcher. While registered, it takes key presses before
 * normal dispatch: letters filter the list, Up and Down move the selection, Enter runs the list
 * command on the selected row, and Tab hands over to the register pane. setTheFocus registers this
 * pane and removes the register pane's dispatcher, so the register stops receiving those keys.
 */
package venice.view.pos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

import venice.report.processReport;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.catalogue.CatalogueGroupList;
import venice.view.catalogue.searchCatalogue;
import venice.view.stock.btStockForm;

public class PosItemListPane extends MainPane 
implements KeyEventDispatcher
{
	JTabbedPane 	parentTabs;	
	PosMFrame 		parent;
	
	public PosItemListPane(PosMFrame parent, JParentPanel parentPanel )
	{
		super(parentPanel);
		this.parent=parent;
		// parent.tabs must already exist; PosMFrame builds this pane only after its own super
		// constructor has run.
		this.parentTabs=parent.tabs;
	}
	
	public void setTheFocus()
    {
		
        KeyboardFocusManager kfm =
            KeyboardFocusManager.getCurrentKeyboardFocusManager();
      	kfm.addKeyEventDispatcher(this);
      	kfm.removeKeyEventDispatcher(parent.posPane);
    }

	
	protected void setupBForm()
	{
		bForm= new  btStockForm("",this);
		desktop.add(bForm, TOOLLAYER);
	}
	
	protected void createTheList()
	{
		// Anonymous subclass only to raise row height to 40 pixels; the four-argument constructor
		// makes the frame fixed and ties it to parentPanel.
		docList = new PosInventoryList("Inventory", desktop,
				parentPanel,	false)
		{
			public JTable createTable()
			{
				JTable table=super.createTable();
				table.setRowHeight(40);
				return table;
			}	
		};
		
		// Lets the table's cells take focus from a keystroke; keyValuePos 0 is the column passed
		// with the selected row to runListCommand on Enter.
		docList.getTable().setSurrendersFocusOnKeystroke(true);
		docList.keyValuePos=0;
	}

	
	protected void addTheList() 
	{
		createTheList();
		
		if (docList !=null)
		{
			desktop.add(docList, this.DOCLAYER);
			
			// Shows, maximises and selects the list inside the desktop; a veto from any of these
			// is ignored, and the calls after it are skipped.
			try { 
				docList.setVisible(true);
				docList.setMaximum (true);
				docList.setSelected (true); 
		
				} catch (java.beans.PropertyVetoException e) {}	
		}
		
	}
	
	protected JToolBar initToolbar()
	{
	    // Does not call the base initToolbar, so this toolbar holds only the group box, refresh
	    // and the letters.
	    JToolBar toolbar = new JToolBar();
	    toolbar.setBackground(new Color(100,100,100));
	    
	    // The field is assigned from the returned box; because its listener is added after the
	    // initial selection, no group query runs while the box is built, and the field is set
	    // before any user change.
	    atGroup=createProductGroupBox();
	    toolbar.add(new JLabel("        "),null );
	    toolbar.add(atGroup); 
	    toolbar.add(new JLabel("      ") );
	    //letters
	    
	    Vector btV=new Vector();
		String bPicNames[]=new String[]
		{
		                             "smallA.gif", 
		                             "smallB.gif", 
		                             "smallC.gif" ,
		                             "smallD.gif", 
		                             "smallE.gif", 
		                             "smallF.gif",
		                             "smallG.gif" ,
		                             "smallH.gif", 
		                             "smallI.gif", 
		                             "smallJ.gif",
		                             "smallK.gif", 
		                             "smallL.gif", 
		                             "smallM.gif",
		                             "smallN.gif", 
		                             "smallO.gif", 
		                             "smallP.gif",
		                             "smallQ.gif", 
		                             "smallR.gif", 
		                             "smallS.gif", 
		                             "smallT.gif", 
		                             "smallU.gif", 
		                             "smallV.gif", 
		                             "smallW.gif", 
		                             "smallX.gif", 
		                             "smallY.gif", 
		                             "smallZ.gif"
		};
		
		//refresh
    	JButton btP = new JButton();	  
		Utils.specifyButtonScaled(this,btP,27,27,"ic_refresh.png","ci.gif","ci.gif",8);
		btP.setToolTipText("Refresh");
		// Refresh here reloads the full product list through refreshTheList0, not the letter
		// filter.
		btP.addActionListener(new ActionListener() 
		{
		             public void actionPerformed(ActionEvent e) {
		            	 ((PosInventoryList)docList).refreshTheList0("");
		             }
		           });    
		toolbar.add(btP);   
		//gap
		JLabel	 label=new JLabel("   ");
		label.setMaximumSize(new Dimension(10,40));
		label.setPreferredSize(new Dimension(10,40));
		toolbar.add(label);
		
		// Same letter buttons as the catalogue pane: button i filters by letter[i] through
		// actionAdapter.
		for(int i=0;i<26;i++)
		{
			JButton bt=new JButton();
			btV.add(bt);
			Utils.specifyButton(this, bt, 27, 27, bPicNames[i], "ci.gif", "ci.gif");    		
	        bt.addActionListener(new actionAdapter(this, i)); 	
	        
	        btV.add(bt);
	        toolbar.add(bt);
		}
	    return toolbar;
	}
	
	JComboBox atGroup;
	/**
	 * Asks CatalogueGroupList to fill its list, copies every entry into the box, then selects the
	 * last one; with an empty list k is 0, and setSelectedIndex(-1) leaves nothing selected.
	 */
	protected JComboBox  createProductGroupBox()
	{
		CatalogueGroupList.fillGroupList();
		JComboBox atGroup=new JComboBox();
		
		int k=CatalogueGroupList.groupList.size();
		for(int i=0;i<k;i++) 
			{
			 atGroup.addItem ((String)CatalogueGroupList.groupList.elementAt(i)); 
			}
		atGroup.setSelectedIndex(k-1);
		
	    atGroup.addActionListener(new ActionListener() 
	    {
	          public void actionPerformed(ActionEvent e) {
	        	  productGroupChangePressed();	            	
	          }
	    });
		 atGroup.setBackground(new Color(90,90,90));
		 atGroup.setForeground(Color.WHITE);	    
		 atGroup.setMaximumSize(new Dimension(150,25));
		 atGroup.setPreferredSize(new Dimension(150,25));
		 return atGroup;    
	}	 
	String letr="A";
	
	/**
	 * Group last picked in the box, updated on each change.
	 */
	String group="";
	
	/**
	 * Only a non-empty group triggers a reload. It joins CatProduct with CatProductGroupX on
	 * Product_Number and doubles single quotes in the group name, so Men's becomes Men''s.
	 * refreshTheListA marks the query so the whole statement reaches the model.
	 */
	void productGroupChangePressed()
	{		
		group=(String)atGroup.getSelectedItem();
		if ( group!=null && group.length()>0)
		{
			String sql = 
			"SELECT p.* FROM  CatProduct p,  " +
			" CatProductGroupX g  "+
			" WHERE   p.Product_Number=g.Product_Number "+ 
			" AND  g.Product_Group='"+group.replace("'", "''")+"'"; 	
			
			docList.refreshTheListA(sql);
		}
	} 
	
	
	
	
	public static final String letter[]={
		"A", "B", "C", "D", "E", "F",
		"G", "H", "I", "J", "K", "L",
		"M", "N", "O", "P", "Q", "R",
		"S", "T", "U", "V", "W", "X",
		"Y", "Z"
	};
	
	/**
	 * Same index-keeping listener as in the catalogue pane; clicking filters the given pane's
	 * docList by letter[i].
	 */
	class actionAdapter implements java.awt.event.ActionListener 
	  {
		  int i;
		  MainPane parent;
		  actionAdapter(MainPane parent, int i) 
		  {
			  this.i=i;
			  this.parent=parent;
		  }
		  public void actionPerformed(ActionEvent e) 
		  {
			  parent.docList.refreshTheList(letter[i], "");
		  }
	  }
	
	
	
	protected void setupSerachForm()
	{
		// The search form is added to the desktop at TOOLLAYER.
		sForm= new  searchCatalogue("",this);
		desktop.add(sForm, TOOLLAYER);
	}
	
	
    protected void printBarCode()
    {
    	// Column 1 of the selected row is the key for the bar-code report; with no row or an empty
    	// value, a message is shown instead.
    	String recordId=docList.getRecordID( docList.getSelectedRow(), 1);
    	   
        String text=new String();
        if(  recordId!=null && recordId.length()!=0 )    
        {
        	processReport.barCodeReportA(recordId ,  text );
        }
        else
        {
        	
            AOptionPane.showMessageDialog(
            		this
        			,"Please Choose the Inventory Item "
        					);
            	 
        }        
    }
	  
  /**
   * Adds this pane as a key dispatcher when shown and removes it when hidden, so its key handling
   * runs only while visible; the register pane's dispatcher is not touched here.
   */
  public void setVisible(boolean visible) 
  {
     KeyboardFocusManager kfm =
        KeyboardFocusManager.getCurrentKeyboardFocusManager();

        
     if (visible) kfm.addKeyEventDispatcher(this);
     else kfm.removeKeyEventDispatcher(this);
    
		super.setVisible(visible);
  }
    
  //
  //Handles the list keys: tab, letters, enter and the up/down arrows
  //
  public boolean dispatchKeyEvent(KeyEvent e)
  {
	
	   
    // Only KEY_PRESSED events are handled. For those it returns true, except for Tab, which
    // returns the register pane's answer, so every other pressed key, digits included, is not
    // dispatched further. Released and typed events return false and pass on.
    int keyKode=e.getKeyCode();
	
    
    KeyStroke key=KeyStroke.getKeyStrokeForEvent(e);
  
    //KeyEvent pressed
    if (e.getID() == KeyEvent.KEY_PRESSED 
    											&& key!=null
    												) 
    {	
	
   	//tab
   	if(keyKode==KeyEvent.VK_TAB)		
   	{
   	    return parent.posPane.setTheFocus();
   	}
   	//alphabetic
   	else if (keyKode>=KeyEvent.VK_A   && keyKode<=KeyEvent.VK_Z )
   	{
   		      		
   		// VK_A to VK_Z are consecutive key codes, so the offset is the letter index; for example,
   		// VK_D minus VK_A is 3, and letter[3] is "D".
   		int ii=keyKode-KeyEvent.VK_A;
   		
   		//
   		//after searching the first item should be selected
   		//
   		docList.refreshTheList(letter[ii], "");  
   		docList.initSelectedRow(); 
   		
   			return true;	
   		
   	}
   	//ENTER
   	else if ( keyKode==KeyEvent.VK_ENTER )
   	{
   		// Enter acts on the selected row, using the column set as keyValuePos in createTheList.
   		docList.runListCommand(docList.getSelectedRow(),docList.keyValuePos );
		
   		return true;	
   		
   	}
   	else if ( keyKode==KeyEvent.VK_UP )
   	{
   		docList.decrSelectedRow();
   		return true;
   	}	
   	else if ( keyKode==KeyEvent.VK_DOWN )
   	{
   		docList.incrSelectedRow();
   		return true;
   	}
   	else return true;
   	
    }  
  		
    else return false;
  }  
    
}
