/*
 * Inventory alert screen built on stockPane: it shows a stockAlertsList and adds toolbar actions
 * to open a purchase order form or to raise orders for every listed item. purchaseAction reads the
 * visible table rows, works out the quantity to order for each, and passes the product IDs and
 * quantities to orderTableModel.createPurchaseOrder.
 */
package venice.view.stock;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.order.orderTableModel;
import venice.view.order.thePurchaseOrder;

class StockAlertsPane extends stockPane {
   
	public StockAlertsPane() {
	 }
	
	protected void createTheList() {
		docList = new stockAlertsList("Inventory Alerts List", desktop);
	}
	
	
	protected void printList() {
		String titleS = PropNames.getS("bt_report_inventory_list");
		printListRCap("stockAlertListReport", titleS, docList );
	}
	
	/**
	 * Only purchP goes into the dark raised panel that is added to the toolbar.
	 */
	protected JToolBar initToolbar(){
		JToolBar toolbar = initBToolbar();
		
		toolbar.add(new JLabel("    ")); 
		
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(80, 40));
		dummy0.setBackground(new Color(100, 100, 100));
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		  
		JButton btP = new JButton();
		Utils.specifyButton(this, btP, 27, 27, "smallNew.gif", "ci.gif", "ci.gif");
		btP.setToolTipText("Purchase Order");
		btP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				purchaseOrderForm();
			}
		});
		
		JButton purchP = new JButton();
		Utils.specifyButtonScaled(this, purchP, 27, 27, "ic_sale.png", "ci.gif", "ci.gif", 8);
		purchP.setToolTipText("Purchase All");
		purchP.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				purchaseAction();
			}
		});
		
		dummy0.add(purchP);
		toolbar.add(dummy0);
				
		return toolbar;
	}

	/**
	 * Opens an empty purchase order frame on DOCLAYER, as wide as this pane less 5 pixels and 480
	 * high, at (100,100). A veto of the selection is ignored.
	 */
	protected void purchaseOrderForm() {
		thePurchaseOrder doc = new thePurchaseOrder(null, this, 0);
		if (doc != null) {
			desktop.add(doc, DOCLAYER);
			try {
				doc.setVisible(true);
				doc.setSize((int) this.getSize().getWidth() - 5, 480);
				doc.setLocation(100, 100);
				doc.setSelected(true);
			} catch (PropertyVetoException e) {
			}
		}
	}
	
	
	// Created Orders for low Stock
	protected void purchaseAction() {
		Hashtable  lines = new Hashtable();
		 
		Vector recordIds = new Vector();
		Vector quantities = new Vector();
		
		// Every row currently in the table is included; no row is skipped for a zero or negative
		// difference.
		int nu = docList.getTable().getRowCount();

		for (int i=0; i<nu; i++) {
		   String recordId = docList.getRecordID(i,0);
		   String quantity =  docList.getRecordID(i,4);
		   String quantityCurrent =  docList.getRecordID(i,2);
		   // Order quantity is column 4 minus the current quantity in column 2, done with money
		   // subtraction: 10 and 3 give 7.
		   String orderQuantity = NumberUtils.subtractMoney( quantity, quantityCurrent);
		 
		   recordIds.add(recordId);
		   quantities.add(orderQuantity);
		}
		
		// The two Vectors are index-aligned, so entry n of Quantity belongs to entry n of
		// Product_ID.
		lines.put("Product_ID", recordIds);
		lines.put("Quantity", quantities);
     
		orderTableModel.createPurchaseOrder( lines);
		
		AOptionPane.showMessageDialog(this, "The Purchase Orders has been created");
				
	}
	
	 
 }
