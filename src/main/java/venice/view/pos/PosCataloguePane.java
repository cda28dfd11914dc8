/*
 * Builds the catalogue pane of the cash register. Its list is a PosCatalogueList, and its toolbar
 * adds export, import, refresh and one button for each letter from A to Z. The refresh and letter
 * buttons both call refreshTheList on docList: a letter button passes its letter, and refresh
 * passes an empty one. setPosPane passes the register pane on to the list, so docList must already
 * exist when it is called.
 */
package venice.view.pos;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.theList;

public class PosCataloguePane extends MainPane {
	PosPane 	posPane;
	public void setPosPane(PosPane posPane) {
		this.posPane=posPane;
		((PosCatalogueList)docList).setPosPane(posPane);
	}
	/**
	 * Creates docList as a PosCatalogueList on this pane's desktop, which is what lets setPosPane
	 * cast it.
	 */
	protected void createTheList() 
	{
		docList = new PosCatalogueList("", desktop) ;
	  }
	
	/**
	 * Opens an empty details form with a null record for a new catalogue product and shows it
	 * against the current list.
	 */
	protected void newForm()
	{
		PosCatalogueDetails doc1 =new PosCatalogueDetails(null, this);
		if (doc1!=null) theList.displayFrame(doc1,docList);
	}
	protected void buildContent()
	{
		super.buildContent();
		// initToolbar also sets this flag before it builds the base toolbar, so the flag is true
		// there whatever order the two run in.
		addNewTbBt=true;
	}
	protected JToolBar initToolbar()
    {
    	// Set before super.initToolbar so the base toolbar sees it as true; the block below then
    	// adds the export and import buttons unless the base call clears it.
    	addNewTbBt=true;
    	JToolBar toolbar = super.initToolbar();
    	
    	if ( addNewTbBt)
		{
			toolbar.add(new JLabel("    "));
    	
    		//export list data
    		JButton btExport=new JButton();
    		Utils.specifyButton(this, btExport, 27, 27,   "smallExport.gif", "ci.gif", "ci.gif"  );    
    		btExport.setToolTipText("Export List Data");     
    		btExport.addActionListener(   new java.awt.event.ActionListener() 
    		{
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Export and import both work on the CatProduct table, each with its own
					// directory taken from Utils.
					exportPressed("CatProduct", Utils.exportCatDir);
				}            	
    		});
    		toolbar.add(btExport);
    
    		//import list data
    		JButton btImport=new JButton();
    		Utils.specifyButton(this, btImport, 27, 27,   "smallImport.gif", "ci.gif", "ci.gif"  );    
    		btImport.setToolTipText("Import List Data");     
    		btImport.addActionListener(   new java.awt.event.ActionListener() 
    		{
				public void actionPerformed(java.awt.event.ActionEvent e) {
					importPressed("CatProduct", Utils.importCatDir);
				}            	
    		});
    		toolbar.add(btImport);
    		
		}
		
		
		
		//letters
		toolbar.add(new JLabel("      ") );
		
		Vector btV=new Vector();
		// Icon file for each letter button, indexed 0 to 25 in the same order as letter, so button
		// i shows the same letter it filters by.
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
		btP.addActionListener(new ActionListener() 
		{
		             public void actionPerformed(ActionEvent e) {
		            	 // Reloads with an empty letter and no extra condition.
		            	 docList.refreshTheList("", "");
		             }
		           });    
		toolbar.add(btP);   
		//gap
		JLabel	 label=new JLabel("   ");
		// A fixed 10 by 40 spacer between refresh and the letters; setting both the maximum and
		// the preferred size keeps it from widening.
		label.setMaximumSize(new Dimension(10,40));
		label.setPreferredSize(new Dimension(10,40));
		toolbar.add(label);
		
		// One button per letter; actionAdapter keeps the index, so clicking the button at index i
		// filters by letter[i].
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
	
	/**
	 * Letters in alphabet order, so index i matches bPicNames[i] and the index each actionAdapter
	 * holds.
	 */
	public static final String letter[]={
		"A", "B", "C", "D", "E", "F",
		"G", "H", "I", "J", "K", "L",
		"M", "N", "O", "P", "Q", "R",
		"S", "T", "U", "V", "W", "X",
		"Y", "Z"
	};
	  /**
	   * Listener that keeps its button's index and, on click, asks the given pane's docList for
	   * entries starting with letter[i]; for example, i=2 filters by "C".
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
	protected void printList() 
	{
		// The report title comes from PropNames under bt_report_inventory_list, and docList is
		// printed through the stockListReport template.
		String titleS= PropNames.getS("bt_report_inventory_list");
		printListRCap("stockListReport",titleS,docList);
	}
	
}
