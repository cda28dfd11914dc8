/*
 * Main stock panel showing a product list filtered by first letter and by warehouse location, with
 * search, button and print forms. initToolbar adds a warehouse combo box built from
 * stockDetails.warehouseList and 26 letter buttons. A letter button stores its letter in letr, and
 * a warehouse change stores the selection in location. Either control then calls
 * docList.refreshTheList with the current letter and a condition p.Location='...', so letr and
 * location let each control keep the other's choice. createTheList must have set docList before
 * any button or combo action fires.
 */
package venice.view.stock;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;

/*: A doc panel with stock list, filtered by initial letter and location
-----------------------------------------------------------*/
class stockPane extends MainPane 
{ 
	/**
	 * Assigned the box returned by createLocationBox in initToolbar; LocationChangePressed reads
	 * its selection, so it is null until the toolbar has been built.
	 */
	JComboBox atLocation ;

	public stockPane()
	{
	}

	/**
	 * Last letter chosen; it is "A" until a letter button is pressed, and a warehouse change
	 * reuses it.
	 */
	String letr = "A" ;

	/**
	 * Stays "Central" until the user changes the combo box, because the preselection in
	 * createLocationBox happens before its listener is attached.
	 */
	String location = "Central" ;

	/**
	 * Index i holds the letter for button i, matching entry i of bPicNames in initToolbar.
	 */
	public static final String[] letter = {
								"A",
								"B",
								"C",
								"D",
								"E",
								"F",
								"G",
								"H",
								"I",
								"J",
								"K",
								"L",
								"M",
								"N",
								"O",
								"P",
								"Q",
								"R",
								"S",
								"T",
								"U",
								"V",
								"W",
								"X",
								"Y",
								"Z"
						};
	
	
//----------------------------------------------------------------
	protected void createTheList()
////----------------------------------------------------------------
	{	
		String titleS = PropNames.getS("bt_report_inventory_list") ;
		// Every refresh and printList act on this docList.
		docList = new  stockList (titleS, desktop) ;
	}	

//----------------------------------------------------------------
	protected void setupBForm()
////----------------------------------------------------------------
	{	bForm = new btStockForm("",this) ;
		// The button form is placed on the desktop's TOOLLAYER.
		desktop.add(bForm, TOOLLAYER) ;
		
	}

//----------------------------------------------------------------------------
	protected JToolBar initToolbar()
////----------------------------------------------------------------------------
	{	
		// Starts from the inherited toolbar and appends the location box and letter buttons after
		// it, with blank labels as spacers.
		JToolBar toolbar  = super.initToolbar() ;
		atLocation = createLocationBox() ;
		toolbar.add(new JLabel("        ") ,null) ;
		toolbar.add(atLocation) ;
		toolbar.add(new JLabel("      ")) ;
		
		
		Vector btV = new Vector();
		
// add buttons to select view by initial letter
		String[] bPicNames ={	"smallA.gif",
														"smallB.gif",
														"smallC.gif",
														"smallD.gif",
														"smallE.gif",
														"smallF.gif",
														"smallG.gif",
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



		// The bound of 26 matches the lengths of letter and bPicNames; changing either array means
		// changing this bound.
		for ( int i=0; i<26; i++ )

		{	JButton bt = new JButton () ;
			btV.add(bt);
			// Each button is 27 by 27 pixels with its letter image, and "ci.gif" is passed for the
			// other two images.
			Utils.specifyButton(this, bt,  27, 27, bPicNames[i], "ci.gif", "ci.gif")  ;
			// The adapter keeps its own copy of the index, so the button created at i=2 always
			// selects "C".
			bt.addActionListener( new actionAdapter( (MainPane) this, i));
			btV.add(bt);
			toolbar.add(bt) ;

		}

		return toolbar;

}
 
//----------------------------------------------------------------------------
	protected void setupSerachForm()
/*: setup search panel 
--------------------------------------------------------------------------- */
{		
	sForm = new searchStock ("", this) ;
	// The search form shares the desktop's TOOLLAYER with the button form.
	desktop.add(sForm, TOOLLAYER) ;
}	
	//====================================================================
	//  warehouse selection box, last warehouse preselected
	
	protected   JComboBox createLocationBox()
{   
      JComboBox  atLocation = new JComboBox() ;
      // Reads stockDetails.warehouseList, which must be filled before the toolbar is built; each
      // item is cast to String.
      int k = stockDetails.warehouseList.size() ;
      for(int i = 0; i < k; ++i)
      {
        atLocation.addItem((String)stockDetails.warehouseList.elementAt(i)) ;
      }
      // Preselects the last warehouse; with an empty list k-1 is -1, which leaves no item
      // selected.
      atLocation.setSelectedIndex(k -1) ;
      // Attached after the preselection, so building the box triggers no refresh.
      atLocation.addActionListener( new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
			  { LocationChangePressed();   }
      }
      )  ;
	  // A fixed size of 90 by 25 keeps the box from stretching across the toolbar.
	  atLocation.setMaximumSize(new Dimension(90,25))  ;
      atLocation.setPreferredSize(new Dimension(90,25)) ;

      return atLocation ;
}

//---------------------------------------------------------------------------------
	void LocationChangePressed()
/*: show stock list for the selected warehouse
------------------------------------------------------------------------------ */
{
  //refresh the list  for selected location
	location = (String) atLocation.getSelectedItem() ;
	   
	// perform the query
	docList.refreshTheList( letr, "p.Location='"+ location + "'") ;
 
}


	
	
	
//----------------------------------------------------------------------------
protected void printList()
/*: print inventory list
 ---------------------------------------------------------------------------*/
{		String titleS = PropNames.getS("bt_report_inventory_list") ;
	// Prints the current docList under the inventory list title, with report name stockListReport.
	printListRCap ("stockListReport", titleS, docList) ;
} 	

	/**
	 * Listener for one letter button; it holds that button's index and the pane it refreshes.
	 */
	class actionAdapter implements ActionListener 
	{	int i ;
		MainPane parent ;
       	actionAdapter(MainPane parent, int i ){ this.i = i; this.parent = parent;}

		public void actionPerformed(ActionEvent e)
		{    // get letter
		
			((stockPane)parent).letr = letter[i];		
            
            // Reads the pane's current location so that a letter change keeps the chosen
            // warehouse.
            String location = ((stockPane)parent).location ;

			
			// Example: i=3 with location "Central" calls refreshTheList("D",
			// "p.Location='Central'").
			parent.docList.refreshTheList(letter[i], "p.Location='" + location + "'");
			
		}

	}
}
