/*
 * A form for adding a new cash or bank account, built on AccountCashDetails but with its own close
 * and save buttons. On save it checks the account name, picks or generates an account number, and
 * writes the matching ledger row through AccountInfoTableModel.writeToAccountInfo. It then saves
 * the details form, links that form back to the ledger row with an SQL update, and records an
 * opening balance transaction. The shared account maps are rebuilt afterwards so other views see
 * the new account.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;

class AccountCashNew extends AccountCashDetails {

	String[] accountCashCStrSave = new String[1];
	String[] accountCashAStrSave = new String[1];

	String accountCashType = new String();

	public AccountCashNew(JFrame f, Object parent) {
		// The inherited save button is hidden; saving goes through the save button that
		// theButtonPanel builds and wires to savePressed.
		super(f,parent);
		save.setVisible(false);
	}

	protected JPanel theButtonPanel() {
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(30, 30, 50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JButton cancel = new JButton();
		JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS( "bt_close" ));
		cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closePressed();
			}
		});
		buttonPanel.add(cancelP);
		// A local button, separate from the inherited save field that the constructor hides.
		JButton save = new JButton();
		JPanel saveP = Utils.specifyBtn(this, save, PropNames.getS( "bt_save" ));
		save.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		buttonPanel.add(saveP);
		return buttonPanel;
	}

	public void savePressed() {
		// Check mandatory fields
		if( !checkMandatoryFields( "Account Name", feildLHAccountCash )){
			return;
		}

		// Update the Accounts data
		String name0= ((JTextField)feildLHAccountCash.get( "Account Name" )).getText();
		name0.split( " " );
		String type = (String)((JComboBox)feildLHAccountCash.get( "Account Type" )).getSelectedItem();
		((JTextField)feildLHAccountCash.get( "Bank Name" )).getText();
		type.split( " " );

		String name = name0;
		recordId = ((JTextField)feildLHAccountCash.get( "Account Number" )).getText();
		boolean genRecord = false;
		// Only an account type of Bank Account, ignoring case, counts as an asset; any other type
		// is treated as a liability.
		String typeIdS = type.equalsIgnoreCase( "Bank Account" ) ?                                                                                                                                "Asset" : "Liability";
		// An empty account number gets a generated one. A typed number is kept either way, and
		// genRecord is set only if validateAccNu accepts it; otherwise writeToAccountInfo receives
		// a null ledger id.
		if( recordId == null ||            recordId.length() == 0 ){
			recordId =	AccountInfoTableModel.generateAccNu( typeIdS);
			genRecord = true;
		}
		else {
			if( AccountInfoTableModel.validateAccNu( typeIdS, recordId )){
				genRecord = true;
			}
		}
		String balanceS = NumberUtils.showMoney( balance.getValue().doubleValue() );
		String description = ((JTextField)feildLHAccountCash.get( "Description" )).getText();
		if( description.length() == 0 ){
			description = name;
		}

		// Skipped when no number was typed and none could be generated, so only the account map
		// rebuild at the end runs.
		if( recordId != null && recordId.length() > 0 ){
			String isAsset = type.equals( "Bank Account") ? "Asset" : "Liability";
			String glAccId = genRecord ? recordId : null;
			// Assets go under header 1-1001 and liabilities under 2-1600.
			String headerRef = "1-1001";
			if( isAsset.equals( "Liability")){
				 headerRef = "2-1600";
			}
			// Defaults to the current time when there is no due date chooser.
			Date date = new Date();
			if( dueDateChooser != null ){
				date = dueDateChooser.getDate();
			}
			String linkedAccount =	AccountInfoTableModel.writeToAccountInfo(glAccId, isAsset, name,
					balanceS,description, recordId , headerRef, "Current", date );
			((ANumericField)feildLHAccountCash.get( "Balance Cleared" )).setValue( balance.getValue());
			
			// setLinkedAccount comes after this call; its UPDATE can only change an AccountCash
			// row already stored under recordId.
			savePPressed( "AccountCash Details" );
			setLinkedAccount( linkedAccount );
			// The formatted opening balance is passed for both amount arguments.
			transactionsCashAccTableModel.createAccountBalanceTr( recordId, balanceS, balanceS, null );

			// Update the account numbers
			AccountInfoDetails.setAccountCashAccNuMap( accountCashTableModel.mapCahsAccountsToAccounts() );

			refreshList();
			closePressed();
			setInterest();
		}
		// Runs whether or not an account was saved.
		AccountInfoDetails.createAccountMap();
	}

	// Escapes single quotes for use inside an SQL string literal
	private static String sqlQuote( String value ){
		return String.valueOf( (Object)value ).replace( "'", "''" );
	}

	/**
	 * Stores the ledger account returned by writeToAccountInfo on the AccountCash row whose
	 * Account_Number is recordId.
	 */
	protected void setLinkedAccount( String linkedAccount ){
		String sql = new StringBuilder( "UPDATE AccountCash SET Linked_Account='")
			.append( sqlQuote( linkedAccount ))
			.append( "' ")
			.append( " WHERE Account_Number='")
			.append( sqlQuote( recordId ))
			.append( "'").toString();
		
		// useDB.getInstance is called with Utils.dbName before the static updateUnique, the same
		// pairing used for each query in these files.
		useDB.getInstance( Utils.dbName );
		useDB.updateUnique(sql, null );
	}

	/**
	 * Puts the AccountInfo row for recordId under header 1-1001, the asset header that savePressed
	 * also uses.
	 */
	protected void setIFRSCategory(){
		String sql = new StringBuilder( "UPDATE AccountInfo SET HEADER_REF='1-1001' WHERE Account_Number='")
			.append( sqlQuote( recordId ))
			.append( "'").toString();
		
		useDB.getInstance( Utils.dbName );
		useDB.updateUnique(sql, null );
	}
}
