/*
 * Builds the client list tab. The base pane constructs it and calls the overridden hooks to create
 * the list, the search form, the button form and the toolbar. The toolbar adds export and import
 * of the OrdClient table in the calendar directory, plus a search box. searchRecords turns the
 * typed text and the chosen category into a filter clause, which the list's refreshTheList
 * applies.
 */
package venice.view.customer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.theList;

public  class ClientPane extends MainPane{
	String caption = "Client";

	protected TextField findTF;
	protected JComboBox findCategoryCB;
	JTabbedPane parentTabs;
	customerMFrame parent;


	/**
	 * Reads parent.tabs, so the frame's tabs must already exist when this pane is built.
	 */
	public ClientPane(customerMFrame parent,JParentPanel parentPanel){
		super(parentPanel);
		this.parent = parent;
		parentTabs = parent.tabs;
	}

	@Override
	protected JPanel dummyToolbarPanel(){
		Color color = new Color(100,100,100);
		
		
		String caption = PropNames.getS("bt_new_contact");
		bt0 = new JButton(caption);
		bt0.setBackground(color);
		bt0.setForeground(Color.WHITE);

		bt0.addActionListener(
			new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					newForm();
					return;
				}
		});
		
		
		JPanel dummy0 = new JPanel();

		dummy0.setMaximumSize(new Dimension(180, 40));
		dummy0.setBackground(color);
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt0);
		
		return  dummy0;
	}


	@Override
	protected void createTheList(){
		// The list receives the caption field, so its title is Client. The local caption in
		// dummyToolbarPanel has no effect here.
		docList = new clientList(caption,desktop,parentPanel);
		docList.keyValuePos = -2;
	}


	@Override
	protected void setupSerachForm(){
		sForm = new searchCustomer("",this);
		desktop.add(sForm, DOCLAYER );
	}
	
	@Override
	protected void addTheList(){
		super.addTheList();
		
		// Sized after the base class has added the list: 80 pixels narrower than this pane and 180
		// high, taken from the pane's width at the moment this runs.
		docList.setSize(new Dimension(this.getWidth()-80, 180));
	}
	

	
	
	@Override
	protected void setupBForm(){
		bForm = new btCustomerForm("",this);
		desktop.add(bForm, TOOLLAYER );
	}

	@Override
	protected JToolBar initToolbar(){
	
		// Must be set before the base initToolbar runs, or that call will not see the flag.
		addNewTbBt = true;
		JToolBar toolbar = super.initToolbar();
		
		toolbar.add(new JLabel("       "));


		JButton lExport = new JButton();
		Utils.specifyButtonScaled(this, lExport,27,27, "ic_report.png", "ci.gif", "ci.gif", 8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		lExport.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						L1PPressed();
					}
		});


		JButton lImport = new JButton();
		Utils.specifyButtonScaled(this, lImport,27,27, "ic_import_icon.png", "ci.gif", "ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						L2PPressed();
					}
		});
	
	
		toolbar.add(lExport,null);
		toolbar.add(lImport,null);


		// search panel: find button, search text and category
		
		Color color = new Color(100,100,100);
		JPanel dummy0 = new JPanel();

		dummy0.setMaximumSize(new Dimension(280, 40));
		dummy0.setBackground(color);
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		
		findTF = new TextField(13);
		findCategoryCB = new JComboBox();
		
		// Adds three entries whose order matters. searchRecords maps index 1 to NAME, index 2 to
		// CATEGORY and any other index to SURNAME, so reordering the items changes which column is
		// searched.
		setCategoryCB();
		
		JButton lFind = new JButton();
		Utils.specifyButtonScaled(this, lFind,27,27, "ic_magnifier.png", "ci.gif", "ci.gif", 8);
		lFind.setToolTipText(PropNames.getS("bt_export_table"));
		lFind.addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						searchRecords();
					}
		});
		dummy0.add(lFind);
		dummy0.add(findTF);
		dummy0.add(findCategoryCB);


		toolbar.add(new JLabel("             "));
		toolbar.add(dummy0,null);
		
		
		return toolbar;
	}
	

	protected void setCategoryCB(){
		String val = PropNames.getS("bt_report_surname");
		findCategoryCB.addItem(val);  
		val = PropNames.getS("bt_docs_name");
		findCategoryCB.addItem(val);  
		val = PropNames.getS("bt_report_category");
		findCategoryCB.addItem(val);  
	}


	/**
	 * Builds a case-insensitive prefix match. For example, 'smi*th' with the second entry selected
	 * becomes UPPER(NAME) LIKE 'SMI%TH%'. An empty box becomes '%', which matches every row.
	 */
	protected void searchRecords(){
		String sql;

		String text = findTF.getText();
		int categoryI = findCategoryCB.getSelectedIndex();
		String category = "SURNAME";
		
		switch(categoryI){
		case 1: category = "NAME"; break;
		case 2: category = "CATEGORY"; break;
		default: category = "SURNAME"; 
		}
		// '*' acts as wildcard
		text = text.replaceAll("\\*","%");
		
		// The trailing % makes each search a prefix match, unless the text already ends in a
		// wildcard.
		if(!text.endsWith("%"))text = text + "%";
		text = text.toUpperCase();
		// Quotes are doubled after upper-casing, so O'Neil ends up as 'O''NEIL%' inside the
		// literal.
		text = text.replace("'", "''");
		
		sql = "  UPPER("+category+") LIKE '"+text+"'";
		
		
		System.out.println(sql);

		
		docList.refreshTheList(sql);
	}

	
	/**
	 * Asks once for confirmation, then deletes each row in the sorted view, using column 0 as the
	 * record id. The list is refreshed whether or not the user confirmed.
	 */
	void deleteAllPressed(){
		if(AOptionPane.showConfirmDialog(this,"You are going to delete all records in the List\nPlease confirm" ) == AOptionPane.YES_OPTION){
			int sz = docList.sorter.getRowCount();
			
			// Walking down from the last row keeps the indices of unvisited rows unchanged if a
			// deletion removes a row from the sorter.
			for(int i = sz-1; i >= 0; --i ){
				String recordId = (String) docList.sorter.getValueAt(i, 0);
				((clientList)docList).deleteTheRecord(recordId);
			}
		}

		docList.refreshTheList();
	}
	

	public void L1PPressed() {
		exportPressed("OrdClient",Utils.calendarDir);
	}


	public void L2PPressed() {
		System.out.println("IMPORT ===========================");
		importPressed("OrdClient",Utils.calendarDir);
	}


	@Override
	protected void  newForm(){
		ClientDetails doc = new ClientDetails(null, this);
		
		if(doc != null){
			theList.displayFrame( doc,docList);
		}
	}
	

	@Override
	protected void printList(){
		
		String titleS = PropNames.getS("bt_clients_caption");
		// Prints with the clientListReport layout, titled from bt_clients_caption.
		printListR("clientListReport",titleS);


	}
	
}
