/*
 * Inventory catalogue screen: it shows a stockList and builds a toolbar for import, group
 * filtering, refresh and A–Z filtering. Choosing a product group in the combo box reloads the list
 * with a join of stock items, catalogue products and group links. Each letter button stores its
 * letter in letr and refreshes the list by that letter. CSV import opens a column-mapping form
 * keyed on PRODUCT_NUMBER, and export writes the CatProduct table to the calendar directory.
 */
package venice.view.stock;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapCsvAttrsForm;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.catalogue.CatalogueGroupList;
import venice.view.theList;

class StockCatPane extends MainPane {
	JComboBox atGroup;
	String letr = "A";
	String group = "";

	/**
	 * Letters for the 26 filter buttons, indexed 0 for A to 25 for Z in step with bPicNames.
	 */
	static final public String[] letter =  {"A", "B", "C", "D", "E", "F", "G", "H", "I",
		                            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
                                    "T", "U", "V", "W", "X", "Y", "Z"};  
		
	
	public StockCatPane() {
	}

	protected void createTheList() {
		docList = new stockList("Inventory List", desktop);
	}

	protected void setupBForm() {
		bForm = new btStockForm("", this);
		desktop.add(bForm, TOOLLAYER);
	}

	protected void newForm() {
		stockDetails doc = new stockDetails(null, this);

		if (doc != null) {
			theList.displayFrame(doc, docList);
		}
	}
	
	/**
	 * Dark panel holding the labelled new-item button, which opens an empty stockDetails frame
	 * through newForm.
	 */
	protected JPanel dummyToolbarPanel() {			
		Color color = new Color(100, 100, 100);
		
		String titleS = PropNames.getS("bt_new_item");
		bt0 = new JButton(titleS);
		bt0.setBackground(color);
		bt0.setForeground(Color.WHITE);
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm();
			}
		});

		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(120, 40));
		dummy0.setBackground(color);
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt0);

		return dummy0;
	}

	protected JToolBar initToolbar() {
		// Set before super.initToolbar() so it is already in place when the base toolbar is built.
		addNewTbBt = true;
		JToolBar toolbar = super.initToolbar();

		toolbar.add(new JLabel("       ")); //GUI filler
		
			//import button 
			JButton lImport = new JButton();
			Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif",4);
			lImport.setToolTipText( PropNames.getS("bt_import_table"));
			lImport
					.addActionListener(new java.awt.event.ActionListener() {
						public void actionPerformed(java.awt.event.ActionEvent e) {
							L2PPressed();
						}
					});
			toolbar.add(lImport, null);
				
		atGroup = createLocationBox();
		toolbar.add(new JLabel("        "), null);
		toolbar.add(atGroup);

		toolbar.add(new JLabel("      ")); //GUI filler

		Vector btV = new Vector();

		String[] bPicNames = { "smallA.gif", "smallB.gif", "smallC.gif",
				"smallD.gif", "smallE.gif", "smallF.gif", "smallG.gif",
				"smallH.gif", "smallI.gif", "smallJ.gif", "smallK.gif",
				"smallL.gif", "smallM.gif", "smallN.gif", "smallO.gif",
				"smallP.gif", "smallQ.gif", "smallR.gif", "smallS.gif",
				"smallT.gif", "smallU.gif", "smallV.gif", "smallW.gif",
				"smallX.gif", "smallY.gif", "smallZ.gif" };
		
		// The inherited refresh button is hidden and replaced by btP below, which reloads the list
		// through refreshTheList0 with an empty argument.
		getRefreshBt().setVisible(false);
			//refresh button 
		JButton btP = new JButton();
		Utils.specifyButtonScaled(this, btP, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
		btP.setToolTipText("Refresh");
		btP.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				((stockList) docList).refreshTheList0("");
			}
		});
		toolbar.add(btP);
			
		toolbar.add(new JLabel("   ")); //GUI filler

		// Loop bound 26 matches both bPicNames and letter; button i gets picture i and an
		// actionAdapter with the same index.
		for (int i = 0; i < 26; i++) {
			JButton bt = new JButton();
			btV.add(bt);
			Utils.specifyButton(this, bt, 27, 27, bPicNames[i], "ci.gif",
					"ci.gif");
			bt.addActionListener(new actionAdapter(this, i));
			btV.add(bt);
			toolbar.add(bt);
		}
			
		return toolbar;
	}

	protected void setupSerachForm() {
		sForm = new searchStock("", this);
		desktop.add(sForm, TOOLLAYER);
	}

	/**
	 * Fills the shared group list, copies it into a new combo box and selects its last entry. If
	 * the list is empty, k is 0 and setSelectedIndex(-1) leaves nothing selected.
	 */
	protected JComboBox createLocationBox() {
		CatalogueGroupList.fillGroupList();

		final JComboBox atGroup = new JComboBox();
		int k = CatalogueGroupList.groupList.size();
		for (int i = 0; i < k; i++) {
			atGroup.addItem((String) CatalogueGroupList.groupList.elementAt(i));
		}
		atGroup.setSelectedIndex(k - 1);

		// The listener is attached after the initial selection, so building the box does not
		// trigger a reload.
		atGroup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LocationChangePressed();
			}
		});

		atGroup.setBackground(new Color(90, 90, 90));
		atGroup.setForeground(Color.WHITE);
		atGroup.setMaximumSize(new Dimension(150, 25));
		atGroup.setPreferredSize(new Dimension(150, 25));

		return atGroup;
	}
 
	/**
	 * Delegates to the inherited two-argument importPressed with the Stock table and the calendar
	 * directory.
	 */
	public void L2PPressed() {
		
	 importPressed("Stock", Utils.calendarDir);
	}


	/**
	 * Remembers button index i; a click sets the pane's letr to letter i and refreshes the list by
	 * that letter.
	 */
	class actionAdapter implements ActionListener {
		int i;

		MainPane parent;

		actionAdapter(MainPane parent, int i) {
			this.i = i;
			this.parent = parent;
		}

		public void actionPerformed(ActionEvent e) {
			((StockCatPane) parent).letr = StockCatPane.letter[i];
			parent.docList
					.refreshTheList(stockPane.letter[i], null);			
		}
	}
	

	 @Override
	 protected void exportToCSVPressed() {
	  String dir = Utils.calendarDir;
	  exportPressed("CatProduct", dir);
	 }
	 
	 //import
	 public void importPressed(String tablename, String dir, String key) {
		 
		 String titleS = PropNames.getS("bt_choose_csv_file");
		 
		 String filename = Utils.choseFile(this, dir, "txt,csv","",true);
	 
		 if (filename == null) {
		 AOptionPane.showMessageDialog(desktop, titleS);
			 return;
		 }
		 
		 if (filename.length() == 0)
			 return;
	 
		 new MapCsvAttrsForm(tablename, filename, "PRODUCT_NUMBER", "Stock", docList);		 				
	 }
	 
	 
		/**
		 * Does nothing for a null or empty selection. Single quotes in the group name are doubled
		 * before it goes into the SQL literal, so O'Neil becomes O''Neil.
		 */
		void LocationChangePressed() {
		
			group = (String) atGroup.getSelectedItem();

			if (group != null && group.length() > 0) {

				String sql = "SELECT p.*, c.Product_Name FROM StockItem p, CatProduct c, CatProductGroupX g "
						+ " WHERE p.Product_ID = c.Product_Number "
						+ " AND   c.Product_Number=g.Product_Number "
						+ " AND  g.Product_Group='" + group.replace("'", "''") + "'";

				docList.refreshTheListA(sql);
			}
		}


		
		protected void printList() {
			String titleS = PropNames.getS("bt_report_inventory_list");
			printListRCap("stockListReport", titleS, docList );
		}
		


}
