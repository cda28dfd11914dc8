/*
 * Holds payment schedule rows for a table view and offers static helpers that sum a money column
 * for one account up to today's date. Each helper builds a SELECT, fills a Hashtable of column
 * name to Vector through useDB.selectSet, and adds the values with NumberUtils.stringToMoney. The
 * String versions format that sum as local currency. calculatePaymentSchedule deletes an account's
 * PaymentSchedule rows and writes one fresh row per period, with principal, interest and running
 * balance.
 */
package venice.view.accounting.accAssets;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class InterestScheduleTableModel extends theTableModel  {	
	/**
	 * The trailing null marks the end: setupColumnNames stops one short of it, since new
	 * String(null) would throw a NullPointerException.
	 */
	static String[] cNames = { "Date_", "Payment Number", "Principal","Interest", "Balance", null };
	public InterestScheduleTableModel() {
		sTableName = "PaymentSchedule";		
	}
	public InterestScheduleTableModel(String sql) {	
		super(sql);		
		sTableName ="PaymentSchedule";
	}
	@Override
	protected void setupColumnNames() {
		for (int i = 0; i < cNames.length-1 ; i++) {
			columnNames.add(new String(cNames[i]));
		}
	}
	
	@Override
	public int getRowCount() {
		// The row count comes from the Date_ column vector; before any load that key is absent and
		// the count is 0.
		Vector data = dtaList.get("Date_");
		if (data == null)
			return 0;
		return data.size();
	}
	
	@Override
	protected  void downloadTheData() {
		String query = "SELECT * FROM PaymentSchedule  ORDER BY Date_ ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, dtaList);
	}

	@Override
	protected void downloadTheData(String sql) {
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, dtaList);
	}

	@Override
	public Hashtable getDtaList() {
		return dtaList;
	}
	
	public static double interstToDateF(String accountNu) {
	 String curDate = Utils.getCurrentDate();
	 // Rows are matched by Account_Number and by a Date_ not later than Utils.getCurrentDate(); an
	 // account with no matching rows sums to 0.
	 String sql =" SELECT Interest "
	 +" FROM PaymentSchedule "
	 +" WHERE Account_Number='"+accountNu+"' "
	 +" AND Date_<='"+curDate+"'";
	
	 Hashtable dtaList = new Hashtable();
	 // The column is registered up front with an empty Vector, which the size check below relies
	 // on.
	 dtaList.put("Interest",new Vector());
	 
	 useDB.getInstance(Utils.dbName);
	 useDB.selectSet(sql, dtaList);
	 Vector interest = (Vector)dtaList.get("Interest");
	 int nu = interest.size();
	 double in = 0;
	 if(nu == 0)
		 return in;
	 for(int i=0;i<nu;i++) {
		 String interestS =(String) interest.elementAt(i);
		 in += NumberUtils.stringToMoney(interestS); 
	 }
	 return in;
	}
	
	public static String interstToDate(String accountNu) {
		double in = 	interstToDateF(accountNu);
		return NumberFormat.getCurrencyInstance().format(in);
	}
	
	
	
	public static double depreciationToDateF(String accountNu) {
		 String curDate = Utils.getCurrentDate();
		 String sql =" SELECT Depreciation "
		 +" FROM  AssetDeppreciation "
		 +" WHERE Account_Number='"+accountNu+"' "
		 +" AND Date_<='"+curDate+"'";
		
		 Hashtable dtaList = new Hashtable();
		 dtaList.put("Depreciation",new Vector());
		 
		 useDB.getInstance(Utils.dbName);
		 useDB.selectSet(sql, dtaList);
		 Vector depreciation = (Vector)dtaList.get("Depreciation");
		 int nu = depreciation.size();
		 double in = 0;
		 if(nu == 0)
			 return in;
		 for(int i=0;i<nu;i++) {
			 String depreciationS =(String) depreciation.elementAt(i);
			 in += NumberUtils.stringToMoney(depreciationS); 
		 }
		 return in;
		}
		
	public static String depreciationToDate(String accountNu) {
		double in = 	depreciationToDateF(accountNu);
		return NumberFormat.getCurrencyInstance().format(in);
	}
	
	public static double paymentsToDateF(String accountNu,String type) {
		 String curDate = Utils.getCurrentDate();
		 String sql =" SELECT Credit "
		 +" FROM CashTransactionInfo "
		 +" WHERE Credit_Account='"+accountNu+"' "
		 +" AND Transaction_Date<='"+curDate+"'";
		  
		 // A non-null type adds a Classification filter; paymentsToDate passes null, which sums
		 // every credit to the account.
		 if(type!=null)
			 sql += " AND Classification='"+type+"'";
		
		 Hashtable dtaList = new Hashtable();
		 dtaList.put("Credit",new Vector());
		 
		 useDB.getInstance(Utils.dbName);
		 useDB.selectSet(sql, dtaList);
		 Vector payment = (Vector)dtaList.get("Credit");
		 int nu = payment.size();
		 double in = 0;
		 if(nu == 0)
			 return in;
		 for(int i=0;i<nu;i++) {
			 String paymentS =(String) payment.elementAt(i);
			 in += NumberUtils.stringToMoney(paymentS); 
		 }
		 return in;
		}
	
	
	public static String paymentsToDate(String accountNu) {
		double in = 	paymentsToDateF(accountNu,null);
		return NumberFormat.getCurrencyInstance().format(in);
	}
	
	public static double paymentsTransToDateF(String accountNu,String type) {
		 String curDate = Utils.getCurrentDate();
		 // Depreciation entries are found by exact Comment text, so 'Depreciation: ' followed by
		 // the account number must match character for character.
		 String sql =" SELECT Credit "
		 +" FROM TransactionInfo "
		 +" WHERE Comment='Depreciation: "+accountNu+"' "
		 +" AND Transaction_Date<='"+curDate+"'";
		  
		 if(type!=null)
			 sql += " AND Classification='"+type+"'";
		
		 Hashtable dtaList = new Hashtable();
		 dtaList.put("Credit",new Vector());
		 
		 useDB.getInstance(Utils.dbName);
		 useDB.selectSet(sql, dtaList);
		 Vector payment = (Vector)dtaList.get("Credit");
		 int nu = payment.size();
		 double in = 0;
		 if(nu == 0)
			 return in;
		 for(int i=0;i<nu;i++) {
			 String paymentS =(String) payment.elementAt(i);
			 in += NumberUtils.stringToMoney(paymentS); 
		 }
		 return in;
		}
	static void calculatePaymentSchedule(String recordId, Date startDate, Date currentDate,
			int nuOfMonths, double interest,double fee, double loanSum,
			String termType, boolean reinvest) {
		int numberOfPayments = nuOfMonths;
	
		// YEAR makes one payment per 12 months and keeps the rate annual, so 24 months gives 2
		// payments. MONTH keeps one payment per month and divides the rate by 12, so 0.12 becomes
		// 0.01. Any other term uses the month count with the rate unchanged.
		if (termType.equals("YEAR")) {
			numberOfPayments = nuOfMonths / 12;
		}else if(termType.equals("MONTH")) {
			interest = interest / 12;
		}
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat df = Utils.simpleDateFormat;
		String currentDateS = "";
		int paymentNu =  0;
		int num  =  0 ;
		double paymentSum  = 0;
		double interest1 = 0;
		double paymentSum1 = 0;
		String quiry = " Account_Number='" + recordId + "'";
	
		num = numberOfPayments;
		paymentSum1 = (loanSum * interest);
	
		interest1 = interest;
		paymentSum = paymentSum1;
		// Existing rows for the account are removed first, so recalculating replaces the schedule
		// instead of adding to it.
		configureAttr.deleteFromDB("PaymentSchedule", null, quiry);
		int days = 0;
	
		if (currentDate == null) {
			currentDate = startDate;
		}
		cal.setTime(currentDate);
		// Anchors the schedule on the year and month of currentDate (or startDate when that is
		// null) but keeps startDate's day, clipped to the length of that month; cal holds
		// currentDate here, so a start on the 31st in a 30-day month gives the 30th.
		Date startDateNew = new Date(currentDate.getYear(),currentDate.getMonth(),Math.min(startDate.getDate(),cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
		if (startDateNew != null) {
			cal.setTime(startDateNew);
			days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		
			}
		double balanceOut = loanSum;
		double interestC = 0 ;
		for (int i = 0; i < num; i++) {
			cal.setTime(startDateNew);
			if (termType.equals("YEAR")) {
				// Period i is dated i+1 units after the anchor, so the first row falls one month
				// or one year after it.
				cal.add(Calendar.YEAR, i + 1);
			} else {
				cal.add(Calendar.MONTH, i + 1);
			}
			Date date = cal.getTime();
			String dateS = df.format(date);
			double printcipal = 0;
		
			if (reinvest) {	
					// interest is compounded on the running balance
					printcipal = balanceOut;
					interestC = balanceOut * interest;
				
			} else {
				// Without reinvesting, principal and interest stay fixed on the original sum. For
				// example, 1000 at 0.01 gives 10 each period and balances of 1010, 1020 and so on.
				// With reinvesting, the second row would instead be 1010, 10.10 and 1020.10.
				printcipal = loanSum;
				 interestC = loanSum * interest;									
			}
			balanceOut += interestC;
			// The loop stops once the balance is zero or negative; with a loanSum of 0, for
			// instance, no row is written.
			if (balanceOut <= 0) {
				break;
			}
			Hashtable data = new Hashtable();
			data.put("Account_Number", recordId);
			// The stored rate is the per-period one, already divided by 12 for MONTH terms.
			data.put("Interest_Rate",NumberUtils.showMoney(interest));
			data.put("Date_", dateS);
			data.put("Actual_Amount_Paid", "0");
			data.put("Payment_Number", Integer.toString(i + 1 + paymentNu));
	
			data.put("Principal",NumberUtils.showMoney(printcipal));
			data.put("Interest", NumberUtils.showMoney(interestC));
			data.put("Balance", NumberUtils.showMoney(balanceOut));
	
			String[] attrStr = { "Account_Number", "Interest_Rate",
					"Date_","Payment_Number","Actual_Amount_Paid",
					"Principal", "Interest","Balance" };
			try {
				configureAttr.writeTextFToDB("PaymentSchedule", attrStr, data,
						null);
			} catch (Exception ex) {
				// A failed write is printed and the loop carries on with the next period.
				ex.printStackTrace();
			}
		}
	
	}	
	

	
	
}
