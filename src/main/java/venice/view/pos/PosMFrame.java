/*
 * Main window of the cash register, with four tabs: the register PosPane, the inventory list, cash
 * sales and POS setup. It owns the PosPane and shares it with the item list and with the setup
 * pane's group and catalogue panes. resetPosPane swaps a fresh PosPane into tab 0 and hands it to
 * the setup panes. Hiding the frame removes its key dispatchers, and when Utils.isPOS() is true,
 * hiding or disposing it ends the process.
 */
package venice.view.pos;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import venice.helpFrame;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainMultiFrame;

public class PosMFrame  extends MainMultiFrame
{
	PosItemListPane itemListPane;
	CashSaleOrderPane  cashSPane; 
	/**
	 * Field initialisers run before the constructor body, so this pane already exists when
	 * itemListPane is given it.
	 */
	PosPane posPane=new PosPane(this);
    public PosSetupPane posSetupPane;
    
    public PosMFrame()
	{
		super();		
		
		itemListPane=new PosItemListPane(this,posPane);
		posSetupPane 		= new 	PosSetupPane();
		posSetupPane.cgPane.setPosPane(posPane);
		posSetupPane.cataloguePane.setPosPane(posPane);
		
		String sql="WHERE Product_Name='NEW PRODUCT'";
		cashSPane=new CashSaleOrderPane();
		
		// The register tab is added first; resetPosPane relies on it sitting at index 0 when it
		// re-inserts a new pane.
		addPanel (posPane, graphI , 	PropNames.getS("bt_cash_register"));	
		addPanel (itemListPane, 		barChartI, 
				PropNames.getS("bt_cash_inventory_list"));	
		
		addPanel (cashSPane, 			archiveI,	
				PropNames.getS("bt_cash_pos_sales"));	
		addPanel (posSetupPane, 		circleI, 	PropNames.getS("bt_data_pos_setup"));	
		setSize(1095,740);
	}
    public void dispose() 
	{   
        super.dispose();   
        // In POS mode, closing the frame ends the whole JVM with status -1; disposeNoExit closes
        // it without exiting.
        if(Utils.isPOS())    
        { 
			System.exit(-1);          
        }
    }
	public void disposeNoExit() 	
	{
        super.dispose();           
    }
    
    protected void buildMenus() 	
	{		
		menuBar = new JMenuBar(); // JMenuBar
		menuBar.setOpaque(true);		
		JMenu file 		=  buildFileMenu();  // File Menu
		JMenu about		=  buildHelpMenu();
		
		
		menuBar.add(file);		
		menuBar.add(about);
        
		setJMenuBar(menuBar);			
	}

	/**
	 * Help menu with POS and Keys items, each opening a help frame on a page under HelpFiles.
	 */
	protected JMenu buildHelp1Menu() 	
	{
		JMenu help   =  new JMenu( PropNames.getS( "bt_help" ) );
		JMenuItem  about     =  new JMenuItem( "POS");
		JMenuItem  aboutKeys     =  new JMenuItem("Keys");
		
		about.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PosMFrame.this.showAKHelpBox("HelpFiles/posGeneralA.html");
			}
		});	
		aboutKeys.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PosMFrame.this. showAKHelpBox("HelpFiles/posKeysA.html"  );
			}
		});	
		help.add(about );
		help.add(aboutKeys );
		return help;
	}
	public void showAKHelpBox(String name)
	{
		// Opens a new help frame each time, at a fixed place and size.
		helpFrame helpFrame1=new helpFrame(name);
		helpFrame1.setLocation(100, 100);
		helpFrame1.setSize(600, 500);
		
		helpFrame1.setVisible(true);
		helpFrame1.requestFocus();
	}
	  public void setVisible(boolean visible)      
	 	   { 
	           if( ! visible)
	           {
	          	 
	          	// All three dispatchers are removed before hiding so that no key handling outlives
	          	// the window; removing one that is not registered has no effect.
	          	KeyboardFocusManager kfm =
	                  KeyboardFocusManager.getCurrentKeyboardFocusManager();

	          	
	          	kfm.removeKeyEventDispatcher(posPane);
	          	kfm.removeKeyEventDispatcher( itemListPane );
	          	kfm.removeKeyEventDispatcher( posPane.pd ); //pos details
	           }
	           super.setVisible(visible);
	           if(Utils.isPOS() )
				{	 
	               // In POS mode, hiding also disposes, which in turn exits.
	               if(!visible) dispose();      
				}
	 	  }
	  public void resetPosPane()
	  {
		  // Removes the old tab, replaces the field with a new PosPane, repoints the setup panes
		  // and inserts the new pane at index 0 under the same title. The item list reaches the
		  // register through parent.posPane, so its Tab key then goes to the new pane.
		  tabs.remove(posPane);
		  posPane=new PosPane(this);
		  posSetupPane.cgPane.setPosPane(posPane);
		  posSetupPane.cataloguePane.setPosPane(posPane);
		  String name=PropNames.getS("bt_cash_register");
		  tabs.insertTab(name, graphI,posPane,"",0);
	  }
}
