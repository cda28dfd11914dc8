/*
 * Extends the stock list with a search pane on the west and a "new item" button in the bottom
 * margin. The search pane turns its three text fields into a WHERE fragment joined by AND and
 * passes it to the list's refreshTheList(String). That method adds it after the join condition, or
 * uses the default name filter when the fragment is empty. The new-item button opens an empty
 * stockDetails on the details window's desktop.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.mainFrame;
import venice.view.searchPane;

public class stockListSearch extends stockList {
	 
	 searchPane searchPaneI;
	 
    public stockListSearch(String title, JDesktopPane desktop) {
    	super( title, desktop );   
    }
   
    public stockListSearch(String title, JDesktopPane desktop, JParentPanel details ) {
    	super( title, desktop , details);     
    }
    
    public stockListSearch(String title, JDesktopPane desktop, String sql ) {
    	super( title, desktop , sql);     
    }
    
    /**
     * useParam chooses between fillTheList(param) and fillTheList(). The bottom margin is filled
     * after the list and placed south, the search pane goes west, and pack() runs last so the size
     * takes in every added part.
     */
    protected void init(boolean useParam, int param) {
    	  mainPanel = new JPanel(new BorderLayout() );       
          bottomMargin = new JPanel( new BorderLayout() ); 
          
          if( useParam ) fillTheList(param);
          else fillTheList( );
          
          setupBottomMargin();
          
    	  mainPanel.add(bottomMargin,BorderLayout.SOUTH);
          
          // add main panel here!
          
          setContentPane(mainPanel);
          setFrameIcon( new ImageIcon(Utils.getImage("v.gif", this))  );          
          searchPaneI = initSearchPane();
          mainPanel.add(searchPaneI,BorderLayout.WEST); 
          pack();      
    }
    
    protected void setupBottomMargin(){
  	  
     	bottomMargin.setBackground(new Color(40,40,50));
		
     	bottomMargin.setForeground(Color.white);
     	
     	// A left-aligned flow panel puts the new-item button and then the caption side by side in
     	// the margin's centre, with the logo to the east.
     	JPanel dummy = new JPanel( new FlowLayout(FlowLayout.LEFT  ) );
     	dummy.setBackground(new Color(40,40,50));
     	dummy.setForeground(Color.white);
     	
     	String listCaptionS = PropNames.getS("bt_inventory_list_caption");
		 JLabel caption = new JLabel("    "+ listCaptionS + "    ");
		 caption.setForeground(Color.white);
		 
				 
       String titleS = PropNames.getS("bt_new_item");		 
      JButton newItem = new JButton(titleS);
		 
      newItem.setBackground(new Color(40,40,50));
      newItem.setForeground(Color.white);

		 newItem.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent e) {
             	openNewItem();                
             }});
		 
		 caption.setForeground(Color.white);
		 dummy.add( newItem);
		 dummy.add(caption  );
		 
		 bottomMargin.add(dummy, BorderLayout.CENTER);   	  
	     JLabel logo = new JLabel(new ImageIcon ( Utils.getImage("ci.gif", this) )  );		 
	     logo.setMinimumSize(new Dimension (50, 30));
	     logo.setPreferredSize(new Dimension (50, 30));
	     bottomMargin.add(logo, BorderLayout.EAST);
	     			 		 
   } 
    
    void openNewItem() {
    	  		   
    		// The new details window is given null and this list. It is added to its own desktop
    		// field at mainFrame.DOCLAYER and positioned before it is made visible.
    		stockDetails  doc  = new stockDetails( null, this );
    		
    		JDesktopPane desktop = doc.desktop;
    		
    		desktop.add( doc ,   mainFrame.DOCLAYER     );
    		doc.setFormLocation();
    		doc.setVisible(true);
    		  
    		
    	}   
    
    searchPane initSearchPane() {   		   	   		
		   // An anonymous subclass sets the three labels and fields and replaces the search action
		   // with one that builds SQL for the stock list's join.
		   searchPane searchPaneI = new searchPane("", desktop, this ) {
				 
				  protected void setupSearchPanel() {
				   searchLabel.setText("Product ID");
				   searchLabel.setForeground(Color.white);
	 	            
				   searchLabel_1.setText("Product Name");
				   searchLabel_1.setForeground(Color.white);
				   
	 	            searchLabel_2.setText("Location");
	 	            searchLabel_2.setForeground(Color.white);
				  
				   jPanel1a.add(searchLabel);
			       jPanel1a.add(searchField);
			    
				   jPanel1a.add(searchLabel_1);
			       jPanel1a.add(searchField_1);
			   
				   jPanel1a.add(searchLabel_2);
			       jPanel1a.add(searchField_2);
				 } 
				 
				 
				  	protected void jButtonSearch_actionPerformed(ActionEvent e) {
				  		String sql = "";
		                
				  		// Each field gets a trailing %, then every * becomes %, then quotes are
				  		// doubled. Product ID AB*7 gives p.Product_ID LIKE 'AB%7%'. Product ID is
				  		// not uppercased, while name and location are uppercased and compared
				  		// against UPPER(column).
				  		if( searchField.getText().length() > 0) {
				  			String str = searchField.getText()+"%";
				  			str = str.replaceAll("\\*", "%");	
				  			// escape quotes so the text stays inside the literal
				  			str = str.replace("'", "''");
				  			sql = sql + " p.Product_ID LIKE '"+str+"'" ;
				  		}
				  		
				  		if( searchField_1.getText().length() > 0) {
				  			String nameText = searchField_1.getText().toUpperCase()+"%";
				  			nameText = nameText.replaceAll("\\*", "%");	
				  			nameText = nameText.replace("'", "''");
				  			
							// AND is added only when an earlier condition exists, so the fragment
							// never starts with AND. refreshTheList adds its own leading AND.
							if( sql.length() > 0 ) sql = sql+" AND ";						
 
				  			sql = sql + " UPPER(c.Product_Name) LIKE '"+nameText+"'";
 
				  		}
				  		
				  		if( searchField_2.getText().length() > 0) {
				  			String locationText = searchField_2.getText().toUpperCase()+"%";
				  			locationText = locationText.replaceAll("\\*", "%");	
				  			locationText = locationText.replace("'", "''");
				  			
							if( sql.length() > 0 ) sql = sql+" AND ";						
 
				  			sql = sql + " UPPER(p.Location) LIKE '"+locationText+"'";
 
				  		}
			                
				  	     // When every field is empty, sql is "". stockList.refreshTheList turns
				  	     // that into the default filter UPPER(c.Product_Name) LIKE 'A%'.
				  	     list.refreshTheList(sql);
		         }
			  				 
		   };
			   
		  return searchPaneI;
    }
    
}
