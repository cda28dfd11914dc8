package venice.view.accounting;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;

import venice.db.useDB;

/**
 * This class is used for creating New Sale/Work Order Document
 * 
 * It is an addition to transactionsNew
 * **/

class saleTrNew extends transactionsNew {

	Vector accountInvIDs;
	Vector accountCashIDs;

	public saleTrNew(JFrame frame, Object parent) {

		super(frame, parent);
		
	}
	
	
	void createClassBox() {
		classification = new JComboBox();

		((JComboBox) classification).addItem("Sale");
		((JComboBox) classification).addItem("Work Order");

	}


	protected void downloadTheAccountID() {

		accountInvIDs = new Vector();
		accountCashIDs = new Vector();
		String query = "SELECT Account_Number FROM AccountInfo WHERE   Account_Type='Details'";
		useDB.getInstance(dbName);
		useDB.selectSet(query, accountCashIDs);
		useDB.getInstance(dbName);
		useDB.selectSet(query, accountInvIDs);

	}

	
	
	/**
	 * Both account boxes list all detail accounts
	 */
	protected void createAccountNuBox() {
		
		// populate Account ID table
		downloadTheAccountID();
		
		accountNuCr = new JComboBox();
		
		for (int i = 0; i < accountCashIDs.size(); i++) {
			accountNuCr.addItem(accountCashIDs.elementAt(i));
		}
		accountNuCr.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				AccountNuPressed();
			}
		});

		accountNuDb = new JComboBox();
		for (int i = 0; i < accountInvIDs.size(); i++) {
			accountNuDb.addItem(accountInvIDs.elementAt(i));
		}
		accountNuDb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				AccountNuPressed();
			}
		});

	}
	
	

	/** Registers, then the journal tab takes the amounts as lines, as in purchaseTrNew. */
	public void savePressed(){
		super.savePressed();
	}
}
