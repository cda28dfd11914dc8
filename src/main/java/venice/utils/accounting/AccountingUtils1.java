/*
 * Static accounting helpers that post expense and payment records into the payment tables and
 * double-entry transactions, keep the stock-on-hand ledger balance in step with inventory, split
 * amounts into subtotal, tax and freight, and build SQL filters for sale and payment reports. The
 * string constants are chart-of-accounts numbers, used as default debit, credit and tax accounts
 * when a lookup comes back empty. The misc expense and payment methods run a fixed sequence: find
 * or create the payment header and its expense account, insert a payment item row, then create the
 * transaction whose id they return. The tax helpers read a rate either from the last
 * space-separated token of a tax-type string or from a global setup parameter. The class holds no
 * state of its own; all shared state lives in the database and in singletons such as
 * CompanySettings.
 */
package venice.utils.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.model.order.Account;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.utils.CompanySettings;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.accPayment.PaymentsTableModel;
import venice.view.configureAttr;
import venice.view.pos.SetupPrefs;

/**
 * Static-only holder; every method reads or writes through the database singleton or company
 * settings rather than through fields.
 */
public class AccountingUtils1 {
	
	/**
	 * Labels for current and noncurrent balance-sheet sections.
	 */
	public static final String CURRENT = "Current";
	public static final String NON_CURRENT = "Noncurrent";
		/**
		 * Account numbers take the form "class-code", where the digit before the dash is the
		 * ledger class (1 assets, 2 liabilities, 3 equity, 4 income, 5 cost of sales, 6 expenses).
		 */
		public static final String TAX_COL_ACCOUNT = "2-1110";
	public static final String TAX_PAID_ACCOUNT = "1-1700";
	public static final String SALE_DICOUT_AACOUNT = "5-1110";
	public static final String STOCK_PURCHASE_ACCOUNT = "5-1120";
	
	/**
	 * RETAINED_EARNINGS and OWNERS_CAPITAL share "3-8000", so a lookup by number cannot tell those
	 * two apart.
	 */
	public static final String OWNERS_EQUITY = "3-1000";
	public static final String EQUITY_ACCOUNT = "3-1100";
	public static final String RETAINED_EARNINGS = "3-8000";
	public static final String TRADE_RECEIVABLE = "1-1500";
	public static final String TRADE_PAYABLE = "2-1500";
	public static final String OWNERS_DRAWING = "3-1200";
	public static final String OWNERS_CAPITAL = "3-8000";
	public static final String OTHER_INCOME_A = "4-7000";
	public static final String INCOME_GAIN_ON_REEVALUATION =  "4-7100";
	
	public static final String DEPRECIATION_EXPENSE = "6-7000";
	public static final String ACCUMULATED_DEPRECIATION = "1-9000";
	public static final String EMPLOYEE_EXPENSE = "6-1170";
	public static final String INCOME_TAX = "6-8000";
	public static final String OPERATING_EXPENSES = "6-4000";
	public static final String IMPAIRMENT_RECOGNIZED = "6-7100";
	
	/**
	 * SALE_DISCOUNT_ACCOUNT (income class) and SALE_DICOUT_AACOUNT (cost class) hold different
	 * numbers; pick by the number the posting needs.
	 */
	public static final String SALE_DISCOUNT_ACCOUNT = "4-4000";
	public static final String TEMPORARY_INCOME_ACCOUNT = "4-9000";
	public static final String PAYROLL = "2-1300";
	public static final String PAYROLL_INCOME_TAX_ACC = "2-1330";
	public static final String PAYROLL_DEDUCTIONS_ACC = "2-1340";
	public static final String PAYROLL_SUPERANUATION_ACC = "2-1350";
	public static final String PAYROLL_SALARY_ACC = "6-1180";
	public static final String INCOME_ACC = "4-0000";
	public static final String INTEREST_EXPENSES = "6-6100";
	public static final String INTEREST_RECEIVED = "4-6000";
	public static final String INTEREST_RECEIVED_INVEST = "4-6100";
	public static final String INTEREST_PAID = "6-6000";
	public static final String OTHER_EXPENSES = "6-9000";
	
	/**
	 * Preference keys whose values equal their names; they are looked up in settings rather than
	 * used as account numbers.
	 */
	public static final String PAYROLL_DAYS_IN_YEAR = "PAYROLL_DAYS_IN_YEAR";
	public static final String PAYROLL_HOURS_IN_DAY = "PAYROLL_HOURS_IN_DAY";
	public static final String SUPER_ADDED_INCLUDED = "SUPER_ADDED_INCLUDED";
	
	/**
	 * Account and payment-category names matched against name columns; MISC_EXPENCES is the
	 * category used when a caller passes none.
	 */
	public static final String UNDEPOSITED_FUNDS = "Undeposited Funds";
	public static final String MISC_EXPENCES = "Miscellaneous Expenses";
	public static final String TAX_PAID = "Tax Paid";
	public static final String OWNERS_DRAWING_MAME = "Owners Drawing";
	
	/**
	 * Account numbers that go with the names above; TAX_PAID_ACC_NU repeats TAX_PAID_ACCOUNT.
	 */
	public static final String MISC_EXPENCES_ACC_NU = "6-1100";
	public static final String UNDEPOSITED_FUNDS_ACC_NU = "1-1600";
	public static final String TAX_PAID_ACC_NU = "1-1700";
	
	/**
	 * Section header accounts for balance-sheet grouping.
	 */
	public static final String CURRENT_ASSETS = "1-1000";
	public static final String NON_CURRENT_ASSETS = "1-2000";
	public static final String CURRENT_LIABILITIES = "2-1000";
	public static final String NON_CURRENT_LIABILITIES = "2-2000";
	public static final String PROPERTY_PLANT_EQUIPMENT = "1-2100";
	public static final String INVESTMENT_PROPERTY = "1-2300";
	public static final String STOCK_ON_HAND = "1-1400";
	public static final String CASH_AND_CASH_EQUIVALENTS = "1-1001";
	public static final String BIOLOGICAL_ASSETS = "1-1920";
	public static final String GOODWILL = "1-1910";
	public static final String OTHER_CURRENT_ASSETS = "1-1900";
	public static final String INTANGIBLE_ASSETS = "1-5000";
	public static final String FINANCIAL_ASSETS = "1-3000";
	public static final String TOTAL_ASSETS_HELD_FOR_SALE = "1-6000";
	public static final String NONCONTROLLING_INTERESTS = "3-7000";
	public static final String ISSUED_CAPITAL_OWNERS_PARENT = "3-9000";
	public static final String INVESTMENTS_ACCOUNTED_FOR_EQUITY_METHOD = "1-8000";
	
	public static final String FINANCIAL_LIABILITIES = "2-1610";
	public static final String PROVISIONS_LT = "2-2300";
	public static final String PROVISIONS_ST= "2-1400";
	public static final String OTHER_CURRENT_LIABILITIES= "2-1900";
	public static final String BORROWING_LT= "2-2500";
	public static final String BORROWING_ST= "2-1600";
	public static final String LIABILITIES_AND_ASSETS_FOR_CURRENT_TAX = "2-4000";
	public static final String LIABILITIES_AND_ASSETS_FOR_DEFERRED_TAX = "2-4100";
	public static final String LIABILITIES_HELD_FOR_SALE = "2-5000";
	public static final String DIVIDENDS = "2-6000";
	
	public static final String COST_OF_SALES = "5-1000";
		
	/**
	 * Shortest overload: no prefix, project or record creator, all passed on as null to the full
	 * version.
	 */
	public static String recordMiscPayment(String recordId, String totalAmount, String taxAmount, String comment, Date date,
			String conductedBy, String paymentCategory, String typeS,
			String creditAccount) {
		return recordMiscPayment(recordId, totalAmount, taxAmount, comment, date,
				conductedBy, paymentCategory, typeS, creditAccount, null, null);
	}

	/**
	 * Returns true when a cash account with this name already exists; otherwise creates one and
	 * returns false, so false means "created now", not "failed".
	 */
	public static boolean verifyAndCreateAccountForOrder(String creditAccount) {
		String sqlWhere = "WHERE Account_Name='"+sqlText(creditAccount)+"'";
		boolean isInDb = configureAttr.testIfInDB("accountCash", sqlWhere);
		if(isInDb)
			return true;
		// A leading "1" (asset class) makes a bank account; any other leading digit makes a credit
		// card account.
		String type = creditAccount.startsWith("1")?"Bank Account":"Credit Card";
		creditAccount = AccountInfoTableModel.createBankAccount(type, creditAccount, type, true);
		return false;
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
	 * becomes O''Neil; null stays null.
	 */
	private static String sqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Two lookups: first the HEADER_REF of the given account, then the name of the account
	 * numbered by that reference. Returns "" when the account has no header or the header has no
	 * name.
	 */
	public static String getIFRSHeader(String accountNu) {
		String accName = "";
		String query = "SELECT HEADER_REF FROM AccountInfo WHERE Account_Number='"+sqlText(accountNu)+"'";
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("HEADER_REF", new String());
		useDB.getInstance().selectUnique(query, data);
		String accNu = data.get("HEADER_REF");
		// The second query runs only when a header reference was found; a null or empty reference
		// leaves the result "".
		if(accNu != null && accNu.length() > 0) {
			data = new Hashtable<String, String>();
			data.put("Account_Name", new String());
			query = "SELECT Account_Name FROM AccountInfo WHERE Account_Number='"+sqlText(accNu)+"'";
			useDB.getInstance().selectUnique(query, data);
			accName = data.get("Account_Name");
			if(accName == null) accName = "";
		}
		return accName;
	}
	
	/**
	 * Returns the given equity when assets equal liabilities plus equity exactly, e.g. 1000 = 600
	 * + 400 gives "400"; otherwise it derives equity as assets minus liabilities, e.g. 1000, 600,
	 * 300 gives 400 rather than 300.
	 */
	public static String getEquityBalance(String assetS, String liabailityS, String equityS) {
		String equityMethod = posPropUtils.getInstance().getGParam("Equity");
		double assetD = NumberUtils.doubleValue(assetS);
		double liabailityD = NumberUtils.doubleValue(liabailityS);
		double equityD = NumberUtils.doubleValue(equityS);
		// Exact double comparison, so a rounding difference of even a fraction of a cent takes the
		// derived path.
		if(assetD == (liabailityD+equityD))
			return equityS;
		return NumberUtils.subtractMoney(assetS, liabailityS);
	}

	/**
	 * Posts one customer or supplier payment against one order and links the two. saleOrPurch 0
	 * means a purchase: it debits payables and credits the deposit account. Any other value means
	 * a sale: it debits the deposit account and credits receivables.
	 */
	public static void recordPayment(String recordId, String totalAmount, Date date, String customer, String account, int saleOrPurch, String prefix, String projectId) {
		Vector recordIdV = new Vector();
		recordIdV.add(recordId);
		String depositAccountNu = UNDEPOSITED_FUNDS_ACC_NU;
		// Maps the account name to its cash account number; an unknown name or an empty result
		// falls back to Undeposited Funds 1-1600.
		depositAccountNu =  AccountInfoDetails.getAccountCashAccNuMap().get(account);;
		if(depositAccountNu == null || depositAccountNu.length() == 0)
			depositAccountNu = UNDEPOSITED_FUNDS_ACC_NU;
		String commentPrefix = "Sale Order Paid: ";
		String classif = "Sale Payment";
		String paymentId = "Sale";
		String creditAcc = TransactionsDetails.getDefaultAccount("Receivables", "Sales");
		String debitAcc = depositAccountNu;
		// The purchase branch swaps the sides, so the deposit account is credited and the default
		// payables account is debited.
		if(saleOrPurch == 0) {
			commentPrefix = "Payment: ";
			classif = "Payment";
			paymentId = "Purchase Order";
			debitAcc = TransactionsDetails.getDefaultAccount("Payable", "Purchase");
			creditAcc = depositAccountNu;
		}
		String ref = "";
		String comment = commentPrefix;
		// Builds the reference and comment as comma-joined order ids; with the single id added
		// above, both come out as just that id (comment with its prefix).
		for(int i=0; i<recordIdV.size(); i++) {
			if(ref.length() > 0)
				ref += ", ";
			ref += (String)recordIdV.elementAt(i);
		}
		for(int i=0; i<recordIdV.size(); i++) {
			if(i>0)
				comment += ", ";
			comment += (String)recordIdV.elementAt(i);
		}
		// The transaction must exist before the loop below, because each link row stores its id.
		String transactionId = TransactionsDetails.createTransaction(debitAcc, creditAcc, "", totalAmount, "0.0", comment, ref, 
				classif, paymentId, date, true, true, customer);
		String[] attrStr0 = {"Transaction_ID", "Order_Number"};
		// Writes one AccTransactionOrderX row per order, keyed by order number and transaction id,
		// so later code can find the transaction from the order.
		for(int i=0; i<recordIdV.size(); i++) {
			String orderId = (String)recordIdV.elementAt(i);
			String sqlWhere = " WHERE Order_Number='"+sqlText(orderId)+"' AND "+
				"Transaction_ID='"+sqlText(transactionId)+"'";
		
			Hashtable dta = new Hashtable();
			dta.put("Transaction_ID", transactionId);
			dta.put("Order_Number", orderId);
			configureAttr.writeTextFToDB("AccTransactionOrderX", attrStr0, dta, sqlWhere);
		}
	}
	
	/**
	 * Convenience overload that passes a null record creator to the full version.
	 */
	public static String recordMiscExpense(String recordId, String totalAmount, String taxAmount, String comment, Date date,
			String conductedBy, String paymentCategory, String transactionType, String prefix, String projectId) {
		return recordMiscExpense(recordId, totalAmount, taxAmount, comment, date,
				conductedBy, paymentCategory, transactionType, prefix, projectId, null);
	}
	
	/**
	 * Records a miscellaneous expense on credit: the payable side is always TRADE_PAYABLE, and the
	 * debit side is the expense account named like paymentCategory. Returns the new transaction
	 * id.
	 */
	public static String recordMiscExpense(String recordId, String totalAmount, String taxAmount, String comment, Date date,
		String conductedBy, String paymentCategory, String transactionType, String prefix, String projectId, String recordCreatedBy) {
		// These start values are defaults; debitAcc and taxAcc are replaced by lookups below when
		// those find something.
		String creditAcc = TRADE_PAYABLE;
		String debitAcc = MISC_EXPENCES_ACC_NU;
		String taxAcc = TAX_PAID_ACC_NU;
		if(paymentCategory == null || paymentCategory.length() == 0)
			paymentCategory = MISC_EXPENCES;
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		
		String[] attrStr = {"RECORD_ID", "PAYMENT_NUMBER", "AMOUNT", "PAYMENT_DATE",
				"NAME", "COMMENT"};
		String[] typeStr = {"INTEGER", "VARCHAR", "DECIMAL", "DATE", "VARCHAR", "VARCHAR"};
		
		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("PAYMENT_NUMBER", new String());
		dta.put("CREDIT_ACCOUNT", new String());
		dta.put("DEBIT_ACCOUNT", new String());
		dta.put("TAX_ACCOUNT", new String());
		// The header is looked up by category name; its PAYMENT_NUMBER links item rows to it, and
		// its TAX_ACCOUNT overrides the default tax account.
		String sql = " SELECT PAYMENT_NUMBER, CREDIT_ACCOUNT, DEBIT_ACCOUNT, TAX_ACCOUNT FROM AccPaymentHeader "+
		 " WHERE NAME='"+sqlText(paymentCategory)+"'";
		useDB.getInstance(Utils.dbName).selectUnique(sql, dta);
		String paymentNumber = dta.get("PAYMENT_NUMBER");
		String debitAccount = "";
		sql = " SELECT ACCOUNT_NUMBER FROM AccountInfo "+
		 " WHERE ACCOUNT_NAME='"+sqlText(paymentCategory)+"'";
		Hashtable<String, String> dta1 = new Hashtable<String, String>();
		dta1.put("ACCOUNT_NUMBER", new String());
		useDB.getInstance(Utils.dbName).selectUnique(sql, dta1);
		debitAccount = dta1.get("ACCOUNT_NUMBER");
		
		// For a category with no header yet, it first ensures an Expenses account of the same name
		// exists, then creates the header pointing at it.
		if(paymentNumber == null || paymentNumber.length() == 0) {
			if(debitAccount == null || debitAccount.length() == 0)
				debitAccount = AccountInfoTableModel.createAccountInfo(paymentCategory, "Expenses", null);
			paymentNumber = PaymentsTableModel.createAccPaymentHeader(paymentCategory, "", debitAccount, creditAcc);
		} else {
			// An existing header supplies the tax account; a null or empty value falls back to
			// 1-1700 further down.
			taxAcc = dta.get("TAX_ACCOUNT");
		}
		// If header creation also failed, the expense is filed under the Miscellaneous Expenses
		// header instead, and its tax account is used.
		if(paymentNumber == null || paymentNumber.length() == 0) {
			paymentCategory = MISC_EXPENCES;
			sql = " SELECT PAYMENT_NUMBER, CREDIT_ACCOUNT, DEBIT_ACCOUNT, TAX_ACCOUNT FROM AccPaymentHeader "+
			 " WHERE NAME='"+paymentCategory+"'";
			useDB.getInstance(Utils.dbName).selectUnique(sql, dta);
			paymentNumber = dta.get("PAYMENT_NUMBER");
			taxAcc = dta.get("TAX_ACCOUNT");
		}
		// The debit side is always the account found or created by category name, even after the
		// Misc Expenses fallback; an empty value becomes 6-1100.
		debitAcc = debitAccount;
		
		if(debitAcc == null || debitAcc.length() == 0)
			debitAcc = MISC_EXPENCES_ACC_NU;
		if(taxAcc == null || taxAcc.length() == 0)
			taxAcc = TAX_PAID_ACC_NU;
		
		String sqlWhere = "";
		
			// Reuses the lookup table as the insert row; only the columns in attrStr are written,
			// and NAME carries the comment text.
			dta.put("AMOUNT", totalAmount);
			dta.put("PAYMENT_DATE", dateS);
			dta.put("PAYMENT_NUMBER", paymentNumber);
			dta.put("COMMENT", comment);
			dta.put("NAME", comment);
			configureAttr.insertTextUToDB("AccPaymentItem", attrStr, typeStr, dta);
			
			// Posts debit, credit and tax legs with the comment "category: comment" and reference
			// "Payment: recordId"; the resulting id is the method's result.
			String transactionId = TransactionUtils.createTransaction(debitAcc, creditAcc, taxAcc, 
					totalAmount, taxAmount, 
					paymentCategory+": "+comment,
					"Payment: "+recordId, transactionType, recordId, date, 
					true, false, conductedBy, prefix, true, projectId, true, recordCreatedBy); 
			return transactionId;
	}
	
	/**
	 * Overload that passes a null record creator to the full version.
	 */
	public static String recordMiscPayment(String recordId, String totalAmount, String taxAmount, String comment, Date date,
			String conductedBy, String paymentCategory, String typeS,
			String creditAccount, String prefix, String projectId) {
		return recordMiscPayment(recordId, totalAmount, taxAmount, comment, date,
				conductedBy, paymentCategory, typeS, creditAccount, prefix, projectId, null);
	}
	
	/**
	 * Same flow as recordMiscExpense, but the credit side is the caller's cash or card account
	 * (default Undeposited Funds 1-1600), and the transaction type is typeS followed by "
	 * Payment".
	 */
	public static String recordMiscPayment(String recordId, String totalAmount, String taxAmount, String comment, Date date,
		String conductedBy, String paymentCategory, String typeS,
		String creditAccount, String prefix, String projectId, String recordCreatedBy) {
		String creditAcc = UNDEPOSITED_FUNDS_ACC_NU;
		String debitAcc = MISC_EXPENCES_ACC_NU;
		String taxAcc = TAX_PAID_ACC_NU;
		if(paymentCategory == null || paymentCategory.length() == 0)
			paymentCategory = MISC_EXPENCES;
		SimpleDateFormat df = Utils.simpleDateFormat;
		String dateS = df.format(date);
		
		String[] attrStr = {"RECORD_ID", "PAYMENT_NUMBER", "AMOUNT", "PAYMENT_DATE",
				"NAME", "COMMENT"};
		String[] typeStr = {"INTEGER", "VARCHAR", "DECIMAL", "DATE", "VARCHAR", "VARCHAR"};
		
		Hashtable<String, String> dta = new Hashtable<String, String>();
		dta.put("PAYMENT_NUMBER", new String());
		dta.put("CREDIT_ACCOUNT", new String());
		dta.put("DEBIT_ACCOUNT", new String());
		dta.put("TAX_ACCOUNT", new String());
		String sql = " SELECT PAYMENT_NUMBER, CREDIT_ACCOUNT, DEBIT_ACCOUNT, TAX_ACCOUNT FROM AccPaymentHeader "+
		 " WHERE NAME='"+sqlText(paymentCategory)+"'";
		useDB.getInstance(Utils.dbName).selectUnique(sql, dta);
		String paymentNumber = dta.get("PAYMENT_NUMBER");
		String debitAccount = "";
		sql = " SELECT ACCOUNT_NUMBER FROM AccountInfo "+
		 " WHERE ACCOUNT_NAME='"+sqlText(paymentCategory)+"'";
		Hashtable<String, String> dta1 = new Hashtable<String, String>();
		dta1.put("ACCOUNT_NUMBER", new String());
		useDB.getInstance(Utils.dbName).selectUnique(sql, dta1);
		debitAccount = dta1.get("ACCOUNT_NUMBER");
		
		if(paymentNumber == null || paymentNumber.length() == 0) {
			if(debitAccount == null || debitAccount.length() == 0)
				debitAccount = AccountInfoTableModel.createAccountInfo(paymentCategory, "Expenses", null);
			paymentNumber = PaymentsTableModel.createAccPaymentHeader(paymentCategory, "", debitAccount, creditAccount);
		} else {
			taxAcc = dta.get("TAX_ACCOUNT");
		}
		// A credit account other than Undeposited Funds must exist in accountCash; if it does not,
		// one is created, a bank account for class 1 and a credit card otherwise, and the value
		// that creation returns replaces creditAccount.
		if(creditAccount != null && creditAccount.length() > 0 && !creditAccount.equals(UNDEPOSITED_FUNDS_ACC_NU)) {
			String sqlWhere = " WHERE ACCOUNT_NUMBER='"+sqlText(creditAccount)+"'";
			boolean isInDb = configureAttr.testIfInDB("accountCash", sqlWhere);
			if(!isInDb) {
				String type = creditAccount.startsWith("1")?"Bank Account":"Credit Card";
				creditAccount = AccountInfoTableModel.createBankAccount(type, creditAccount, type, true);
			}
		}
		// Falls back to the Miscellaneous Expenses header when no header could be found or created
		// for the category.
		if(paymentNumber == null || paymentNumber.length() == 0) {
			paymentCategory = MISC_EXPENCES;
			sql = " SELECT PAYMENT_NUMBER, CREDIT_ACCOUNT, DEBIT_ACCOUNT, TAX_ACCOUNT FROM AccPaymentHeader "+
			 " WHERE NAME='"+paymentCategory+"'";
			useDB.getInstance(Utils.dbName).selectUnique(sql, dta);
			paymentNumber = dta.get("PAYMENT_NUMBER");
			taxAcc = dta.get("TAX_ACCOUNT");
		}
		// Empty results fall back to the class defaults: credit 1-1600, debit 6-1100, tax 1-1700.
		creditAcc = creditAccount;
		debitAcc = debitAccount;
		if(creditAcc == null || creditAcc.length() == 0)
			creditAcc = UNDEPOSITED_FUNDS_ACC_NU;
		if(debitAcc == null || debitAcc.length() == 0)
			debitAcc = MISC_EXPENCES_ACC_NU;
		if(taxAcc == null || taxAcc.length() == 0)
			taxAcc = TAX_PAID_ACC_NU;
		
		String sqlWhere = "";
	
		dta.put("AMOUNT", totalAmount);
		dta.put("PAYMENT_DATE", dateS);
		dta.put("PAYMENT_NUMBER", paymentNumber);
		dta.put("COMMENT", comment);
		dta.put("NAME", comment);
		String transactionId = "";
		configureAttr.insertTextUToDB("AccPaymentItem", attrStr, typeStr, dta);
		// The payment item row is inserted before the transaction is created; the method returns
		// only the transaction id.
		transactionId = TransactionUtils.createTransaction(debitAcc, creditAcc, taxAcc, 
				totalAmount, taxAmount, 
				paymentCategory+": "+comment,
				"Payment: "+recordId, typeS+" Payment", recordId, date, true, false, conductedBy, prefix, true,
				projectId, true, recordCreatedBy); 
		return transactionId;
	}
	
	/**
	 * Values the whole inventory as the sum of cost times quantity over stock items that have a
	 * catalogue product, and posts that amount as a balance adjustment to Stock on Hand 1-1400.
	 */
	public static void setStockOnHand() {
		String accountNumber = STOCK_ON_HAND;
		Hashtable<String, Vector> dtaList = new Hashtable<String, Vector>();
		dtaList.put("Product_ID", new Vector<String>());
		dtaList.put("Quantity_Total", new Vector<String>());
		dtaList.put("Cost", new Vector<String>());
		String query = "SELECT c.Product_ID, c.Quantity_Total, p.Cost "+
			  "FROM StockItem c, CatProduct p "+
			  "WHERE c.Product_ID=p.Product_Number ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
		Vector<String> costV = dtaList.get("Cost");
		Vector<String> quantityV = dtaList.get("Quantity_Total");
		Vector<String> idV = dtaList.get("Product_ID");
		double amountChange = 0;
		// Only positive line values are added, so items with negative quantity or cost do not
		// reduce the total; e.g. 3 at 2.00 plus -1 at 5.00 gives 6.00.
		for(int i=0; i<idV.size(); i++) {
			String cost = costV.get(i);
			String amount = quantityV.get(i);
			double costD = NumberUtils.stringToMoney(cost);
			double amountD = NumberUtils.stringToMoney(amount);
			double total = costD*amountD;
			if(total > 0)
				amountChange +=total;
		}
		if(amountChange < 0)
			return;
		String comment = ": "+PropNames.getS("bt_inventory")+" "+
			PropNames.getS("bt_report_quantity_changed").toLowerCase();
		// The adjustment amount is passed as an absolute formatted money string along with a
		// localized "inventory quantity changed" comment.
		String amountChangeS = NumberUtils.showAbsMoney(amountChange);
		Account account = AccountInfoTableModel.getAccount(accountNumber);
		AccountInfoTableModel.balanceAdjustment(account, amountChangeS, comment);
	}
	
	/**
	 * Moves the Stock on Hand 1-1400 balance by the change in one product's stock value. amount0
	 * and cost0 are the quantity and cost before the change; the current values are read from the
	 * database.
	 */
	public static void updateStockOnHand(String recordId, String amount0, String cost0) {
		if(recordId == null || recordId.length() == 0)
			return;
		double amountD0 = NumberUtils.stringToMoney(amount0);
		double costD0 = NumberUtils.stringToMoney(cost0);
		double total0 = amountD0*costD0;
		String accountNumber = STOCK_ON_HAND;
		Hashtable<String, String> dtaList = new Hashtable<String, String>();
		dtaList.put("Product_ID", new String());
		dtaList.put("Quantity_Total", new String());
		dtaList.put("Cost", new String());
		String query = "SELECT c.Product_ID, c.Quantity_Total, p.Cost "+
			  "FROM StockItem c, CatProduct p "+
			  "WHERE c.Product_ID=p.Product_Number "+
			  " AND c.Product_ID='"+sqlText(recordId)+"'";
		useDB.getInstance(Utils.dbName).selectUnique(query, dtaList);
		String cost = dtaList.get("Cost");
		String amount = dtaList.get("Quantity_Total");
		String id = dtaList.get("Product_ID");
		double amountChange = 0;
		double amountD = NumberUtils.stringToMoney(amount);
		double costD = NumberUtils.stringToMoney(cost);
		double total = amountD*costD;
		// If the stored quantity times cost equals the old value, no update is made.
		if(total == total0)
			return;
		// E.g. an old value of 10 × 5.00 = 50 and a current value of 12 × 5.00 = 60 give +10,
		// which is added to the account's Current_Balance.
		amountChange = total - total0;
		Hashtable<String, String> dtaList0 = new Hashtable<String, String>();
		dtaList0.put("Current_Balance", new String());
		query = " SELECT Current_Balance FROM AccountInfo "+
		 " WHERE Account_Number='"+accountNumber+"'";
		useDB.getInstance(Utils.dbName).selectUnique(query, dtaList0);
		String balance = dtaList0.get("Current_Balance");
		double balanceD = NumberUtils.stringToMoney(balance);
		balanceD += amountChange;
		// Writes the balance directly with an UPDATE and records no transaction; the double is
		// inserted in Java's default text form.
		query = " UPDATE AccountInfo SET "+
		"Current_Balance="+balanceD+
		 " WHERE Account_Number='"+accountNumber+"'";
		useDB.getInstance(Utils.dbName).updateUnique(query, null);
	}
	/**
	 * Returns a condition with no WHERE keyword: paid sale receipts, plus invoices and credit
	 * memos that are paid, part paid or delivered. Optional date bounds are inclusive and compared
	 * as strings.
	 */
	public static String sqlSaleWhereRecord(String startDate,
			String endDate) {
		String sqlWhere = "((ORDER_TYPE_QUALIFIER  IN ('Sale Receipt'  ) AND "+
		"PROCESSING_STATE='Paid') "+
		 "OR (ORDER_TYPE_QUALIFIER  IN ('Invoice', 'Credit Memo')"+
		 " AND  PROCESSING_STATE  IN ('Paid', 'Part Payment', 'Delivered')  ))";
		if(startDate != null && startDate.length() > 0)
			sqlWhere += " AND ORDER_DATE >='"+sqlText(startDate)+"'";
		if(endDate != null && endDate.length() > 0)
			sqlWhere += " AND  ORDER_DATE <='"+sqlText(endDate)+"'";
		return sqlWhere;
	}
	
	/**
	 * Returns a whole SELECT over TransactionInfo rows classified as Payment, not just a
	 * condition; the optional bounds are appended as AND clauses on ORDER_DATE.
	 */
	public static String sqlExpenseWhereRecord(String startDate,
			String endDate) {
		String sqlWhere = " SELECT TRANSACTION_DATE, DEBIT, COMMENT    FROM TransactionInfo WHERE  CLASSIFICATION ='Payment' ";
		if(startDate != null && startDate.length() > 0)
			sqlWhere += " AND ORDER_DATE >='"+sqlText(startDate)+"'";
		if(endDate != null && endDate.length() > 0)
			sqlWhere += " AND  ORDER_DATE <='"+sqlText(endDate)+"'";
		return sqlWhere;
	}
	
	/**
	 * Returns [subtotal, tax]. The rate is the last space-separated token of taxType with "%"
	 * removed, e.g. "GST 10%" gives 0.10.
	 */
	public static Vector<String> calculatePriceAndTax(String totalS, String taxType, boolean taxIncluded, String discountS) {
		Vector<String> out = new Vector<String>();
		double taxD = 0, subtotalD = 0;
		double totalD = NumberUtils.stringToMoney(totalS);
		double taxRateD=0, ratioD=0.1;
		double discountD = NumberUtils.stringToMoney(discountS);
		// Tax is computed on the discounted total, and the discount is added back to the subtotal
		// at the end. With total 110, discount 10 and 10% included, 100 splits into about 90.91 +
		// 9.09, and the subtotal becomes about 100.91.
		if(discountD > 0) {
			totalS = NumberUtils.subtractMoney(totalS, discountS);
			totalD = NumberUtils.stringToMoney(totalS);
		}
		String subtotalS, taxS;
		if(taxType == null || taxType.equals("")) {
			subtotalS = totalS;
			taxS = "0.00";
		} else {
			// A type with no space, e.g. "GST", has no rate token, so no tax is charged.
			String[] taxRateS = taxType.split(" ");
			if(taxRateS.length < 2) {
				subtotalS = totalS;
				taxS = "0.00";
			} else {
				int last = taxRateS.length -1;
				String taxRate = taxRateS[last];
				taxRate = taxRate.replaceAll("%", "");
				taxRateD = NumberUtils.doubleValue(taxRate);
				ratioD = taxRateD/100;
				// Tax included: subtotal = total / (1 + ratio), so 110 at 10% gives 100.00 and tax
				// 10.00. Excluded: tax = total × ratio, giving 11.00, and the subtotal stays 110.
				if(taxIncluded) {
					subtotalD = totalD/(1+ratioD);
					taxD = totalD - subtotalD;
				} else {
					taxD = totalD*ratioD;
					subtotalD = totalD;
				}
				subtotalS = NumberUtils.formatMoney(subtotalD);
				taxS = NumberUtils.formatMoney(taxD);
			}
		}
		// Restores the discount to the subtotal in every branch, including the no-tax ones.
		subtotalS = NumberUtils.addMoney(subtotalS, discountS);
		out.add(subtotalS);
		out.add(taxS);
		return out;
	}

	/**
	 * Sums price times quantity over the order lines, starting from an empty string; an order with
	 * no lines returns "".
	 */
	public static String calculateOrderTotal(Order order) {
		Vector<OrderLine> lines = order.getOrderLines();
		String valueSum = "";
		String value = "";
		for (OrderLine line : lines) {
			String price = line.getPrice();
			String quantity = line.getQuantity();
			value = NumberUtils.multiplyMoney(price, quantity);
			valueSum = NumberUtils.addMoney(valueSum, value);
		}
		return valueSum;
	}
	
	/**
	 * Dispatches on the company mode: standard mode passes the discount and charges-tax handling
	 * on, while simple mode ignores the discount. Note the Standard method takes freight before
	 * discount.
	 */
	public static Vector<String> calculatePriceAndTax(String saleTaxBaseS,
			String discountS, String freightS, String taxType, boolean taxIncluded) {
		CompanySettings settings = CompanySettings.getInstance();
		boolean isStandard = settings.isStandard();
		if(isStandard)
			return calculatePriceAndTaxStandard(saleTaxBaseS, freightS, discountS, taxType, taxIncluded);
		else
			return calculatePriceAndTaxSimple(saleTaxBaseS, freightS, taxType, taxIncluded);
	}

	/**
	 * Returns [subtotal, tax, freight], with freight net of tax when tax is included. E.g. sale
	 * 110, freight 11, no discount, 10% for both gives subtotal 100.00, tax 11.00 and freight
	 * 10.00.
	 */
	public static Vector<String> calculatePriceAndTaxStandard(String saleAmountS,
			String freightS, String discountS, String taxType, boolean taxIncluded) {
		Vector<String> out = new Vector<String>();
		String taxS = "0.00";
		double taxD = 0;
		double total0D = NumberUtils.stringToMoney(saleAmountS);
		double freightD = NumberUtils.stringToMoney(freightS);
		double discountD = NumberUtils.stringToMoney(discountS);
		double saleAmountD = NumberUtils.stringToMoney(saleAmountS);
		double subtotalD = saleAmountD;
		double taxRateD=0;
		// Freight uses the goods rate unless the company overrides charges tax, in which case the
		// configured charges tax supplies the freight rate.
		double ratioD = getTaxRatioA(taxType);
		double ratioChargesD = ratioD;
		CompanySettings settings = CompanySettings.getInstance();
		// Taking the ratio through getTaxRatioA means any non-empty chargesTax string yields the
		// same global rate as the goods.
		if(settings.isOverwriteChargesTaxB()) {
			String chargesTax = settings.getChargesTax();
			ratioChargesD = getTaxRatioA(chargesTax);
		}
		if(discountD > 0)
			saleAmountD -= discountD;
		// total0D starts as the undiscounted sale amount, so here it becomes sale + freight −
		// discount, the gross total the caller expects.
		if(taxIncluded) {
			total0D += freightD - discountD; 
				subtotalD = saleAmountD/(1+ratioD);
				taxD = subtotalD*ratioD;
				if(freightD > 0) {
					freightD = freightD/(1+ratioChargesD);
					taxD += freightD*ratioChargesD;
				}
		} else {
				taxD = (saleAmountD)*ratioD;
				if(freightD > 0) taxD += freightD*ratioChargesD;
				subtotalD = saleAmountD;
		}
		// The discount is taken off before tax and added back to the subtotal, so the subtotal
		// shows the pre-discount net amount.
		if(discountD > 0)
			subtotalD += discountD;
		String subtotalS = NumberUtils.formatMoney(subtotalD);
		taxS = NumberUtils.formatMoney(taxD);
		freightS = NumberUtils.formatMoney(freightD);
		taxD = NumberUtils.stringToMoney(taxS);
		freightD = NumberUtils.stringToMoney(freightS);
		subtotalD = NumberUtils.stringToMoney(subtotalS);
		// After rounding each part, any cent difference between sale + freight − discount and
		// subtotal + tax + freight − discount is pushed into the subtotal, so the parts add up to
		// the gross total exactly.
		if(taxIncluded) {
			double total1D = subtotalD + taxD + freightD - discountD;
			double diff = total0D - total1D;
			if(diff != 0) subtotalD += diff;
		}
		subtotalS = NumberUtils.formatMoney(subtotalD);
		taxS = NumberUtils.formatMoney(taxD);
		freightS = NumberUtils.formatMoney(freightD);
		out.add(subtotalS);
		out.add(taxS);
		out.add(freightS);
		return out;
	}
	
	/**
	 * Re-derives subtotal and net or gross freight from a stored order's totals; it returns null
	 * outside standard mode. The output order is [subtotal, freight, tax, total], unlike the
	 * Standard calculation's [subtotal, tax, freight].
	 */
	public static Vector<String> recalculateTheData(Hashtable<String, String> dtaHOrder) {
		CompanySettings settings = CompanySettings.getInstance();
		boolean isStandard = settings.isStandard();
		if(!isStandard)
			return null;
		Vector<String> out = new Vector<String>();
		String total = dtaHOrder.get("TOTAL_PRICE");
		String subtotal = dtaHOrder.get("COST");
		String discount = dtaHOrder.get("DISCOUNT");
		String freight = dtaHOrder.get("FREIGHT_CHARGE");
		String tax = dtaHOrder.get("TOTAL_TAX");
		String taxIncludedS = dtaHOrder.get("TAXINCLUDED");
		// TAXINCLUDED must be present in the map; a null value throws here. Only "1" counts as tax
		// included.
		boolean taxIncludedB = taxIncludedS.equals("1");
		String taxType = dtaHOrder.get("TAXTYPE");
		String cargesTaxS = settings.getChargesTax();
		boolean overrideChargesTax = settings.isOverwriteChargesTaxB();
		// With no tax type, the stored values are returned unchanged in output order.
		if(taxType == null || taxType.length() == 0) {
			out.add(subtotal);
			out.add(freight);
			out.add(tax);
			out.add(total);
			return out;
		}
		
		double freightD = NumberUtils.stringToMoney(freight);
		double discountD = NumberUtils.stringToMoney(discount);
		double subtotalD = NumberUtils.stringToMoney(subtotal);
		double taxD = NumberUtils.stringToMoney(tax);
		double totalD = NumberUtils.stringToMoney(total);
		// The charges rate is parsed from the configured charges tax's last token; when no
		// override is set, it comes from getTaxRatioA instead.
		double cargesTaxD = getTaxRatio(cargesTaxS);
		if(!overrideChargesTax)
			cargesTaxD = getTaxRatioA(taxType);
		double freightTaxD = 0;
	
		// Tax included: E.g. total 121, tax 11, freight 10 and a 10% charges rate give freight tax
		// 1, gross freight 11, sale tax 10 and subtotal 121 + 0 − 11 − 10 = 100.
		if(taxIncludedB) {
			freightTaxD = freightD * cargesTaxD;
			freightD *= (1+ cargesTaxD);
			double saleTax = taxD - freightTaxD;
			subtotalD = totalD + discountD - freightD - saleTax;
		} else {
			// Excluded: freightTaxD stays 0, so the whole stored tax is sale tax and subtotal =
			// total − tax + discount − freight.
			double saleTax = taxD - freightTaxD;
			subtotalD = totalD - saleTax + discountD - freightD;
		}
		subtotal = NumberUtils.showMoney(subtotalD);
		freight = NumberUtils.showMoney(freightD);
		total = NumberUtils.showMoney(totalD);
		tax = NumberUtils.showMoney(taxD);
		out.add(subtotal);
		out.add(freight);
		out.add(tax);
		out.add(total);
		return out;
	}
	
	/**
	 * Returns [subtotal, tax, freight], with freight passed through untouched and no discount
	 * handling. E.g. total 110 at 10% included gives 100.00 and 10.00.
	 */
	public static Vector<String> calculatePriceAndTaxSimple(String totalS, String freightS, String taxType, boolean taxIncluded) {
		Vector<String> out = new Vector<String>();
		double taxD = 0, subtotalD = 0;
		double totalD = NumberUtils.stringToMoney(totalS);
		double taxRateD=0, ratioD=0.10;
		String subtotalS, taxS;
		
		if(taxType == null || taxType.length() == 0) {
			subtotalS = totalS;
			taxS = "0.00";
		} else {
			ratioD = getTaxRatioA(taxType);
			if(taxIncluded) {
				subtotalD = totalD/(1+ratioD);
				taxD = totalD - subtotalD;
			} else {
				taxD = totalD*ratioD;
				subtotalD = totalD;
			}
			subtotalS = NumberUtils.formatMoney(subtotalD);
			taxS = NumberUtils.formatMoney(taxD);
		}
		out.add(subtotalS);
		out.add(taxS);
		// The freight string goes out exactly as given, even when it is null.
		out.add(freightS);
		return out;
	}
	
	/**
	 * Parses the percentage from the last space-separated token, e.g. "VAT 20%" gives 20.0. It
	 * returns 0 for null, for "" and for a single-word type.
	 */
	public static double getTaxRate(String taxType) {
		double out = 0;
		if(taxType == null || taxType.length() == 0) {
			return out;
		}
		String[] taxRateS = taxType.split(" ");
		if(taxRateS.length < 2)
			return out;
		int last = taxRateS.length -1;
		String taxRate = taxRateS[last];
		taxRate = taxRate.replaceAll("%", "");
		out = NumberUtils.doubleValue(taxRate);
		return out;
	}
	
	/**
	 * Same parse as getTaxRate, divided by 100, e.g. "VAT 20%" gives 0.20.
	 */
	public static double getTaxRatio(String taxType) {
		double out = getTaxRate(taxType);
		if(out == 0)
			return out;
		out /= 100;
		return out;
	}
	
	/**
	 * Empty or null taxType means no tax. Any other value gets the rate from the global setup
	 * parameter named by taxNames[2], so the text of taxType itself does not change the result.
	 */
	public static double getTaxRatioA(String taxType) {
		if(taxType == null || taxType.length() == 0)
			return 0;
		String taxTypeS = "0";
		// Both operands are the same literal, so this test is always true and the rate always
		// comes from the preference.
		if("POS".equals("POS"))
			taxTypeS = SetupPrefs.pUtils.getGParam(SetupAccountingPane.taxNames[2]);
		else
			taxTypeS = TaxTableModel.selectTaxPercent(taxType);
		double out = NumberUtils.stringToMoney(taxTypeS);
		if(out == 0)
			return out;
		out /= 100;
		return out;
	}

	/**
	 * String-based variant that uses the money arithmetic helpers throughout. taxType must not be
	 * null, because split would throw; "" splits into one token and means no tax.
	 */
	public static Vector<String> calculatePriceAndTax(String totalS, String taxType, boolean taxIncluded) {
		Vector<String> out = new Vector<String>();
		String[] taxRateS = taxType.split(" ");
		String subtotalS, taxS;
		if(taxRateS.length < 2) {
			subtotalS = totalS;
			taxS = "0.00";
		} else {
			int last = taxRateS.length -1;
			String taxRate = taxRateS[last];
			taxRate = taxRate.replaceAll("%", "");
			// Ratio from the percentage, e.g. "GST 10%" gives "10" / "100". Included: subtotal =
			// total / (1 + ratio) and tax is the remainder. Excluded: tax = total × ratio.
			String ratio = NumberUtils.devideMoney(taxRate, "100");
			if(taxIncluded) {
				subtotalS = NumberUtils.devideMoney(totalS, NumberUtils.addMoney("1",ratio));
				taxS = NumberUtils.subtractMoney(totalS, subtotalS);
			} else {
				taxS = NumberUtils.multiplyMoney(totalS, ratio);
				subtotalS = totalS;
			}
		}
		out.add(subtotalS);
		out.add(taxS);
		return out;
	}

}
