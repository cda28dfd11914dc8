/*
 * Builds a two-column table of daily balances for the last 30 days, for charting. A filter
 * constructor can first load the account's opening balance, then setupTheData queries rows into
 * dtaList and replaces them with one "dd/MM" label and one balance per day, today first, while
 * tracking the lowest and highest balance for getMinRange and getMaxRange.
 */
package venice.view.accounting;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.theTableModel;

public class monthBalanceAccTableModelA extends theTableModel {


	private double minRange;
	private double maxRange;
	private String openingBal = "0";
	static String[] cNames = {
			"Transaction Date",
			"Balance",
			null};

	public monthBalanceAccTableModelA() {
		super();
	}
	public monthBalanceAccTableModelA(String sFilter) {
		super(sFilter);
		setupTheData(sFilter);
	}
	public monthBalanceAccTableModelA(String sFilter,String linkedAccountId) {
		super(sFilter);
		setupOpeningBal(linkedAccountId);
		setupTheData(sFilter);
	}
	/**
	 * Single quotes are doubled to keep the account number inside the SQL literal; an empty result
	 * becomes "0" so it parses as money.
	 */
	void setupOpeningBal(String linkedAccountId){
		String sql = "SELECT Opening_Balance FROM AccountInfo "
				+ "WHERE Account_Number='"
				+ String.valueOf(linkedAccountId).replace("'", "''")
				+ "' ";
		java.util.Hashtable<String, String> data=new java.util.Hashtable<String, String>();
		data.put("Opening_Balance",new String());
		useDB.getInstance(venice.utils.Utils.dbName);
		useDB.selectUnique(sql, data);
		openingBal = data.get("Opening_Balance");
		if (openingBal.length()==0) openingBal="0";
	}
	/**
	 * sätter kolumnernas namn.
	 */
	protected void setupColumnNames() {
		// Stops one short of cNames.length, skipping the trailing null.
		for (int i = 0; i < cNames.length - 1; i++) {
			columnNames.add(new String(cNames[i]));
		}

	}

	/**
	 * tells hur många rader i tabellen.
	 * @return int
	 */
	public int getRowCount() {
		// Row count follows the label column; 0 before any data is loaded.
		Vector data = dtaList.get("Transaction_Date");
		if (data == null) return 0;

		return data.size();
	}
	public double getMinRange(){
		return minRange;
	}
	public double getMaxRange(){
		return maxRange;
	}
	protected void init() {
		super.init();
		minRange=0;
		maxRange=0;
	}
	protected void downloadTheData(String columns) {
	}
	protected void setupTheData(String columns){

		useDB.getInstance(venice.utils.Utils.dbName);
		useDB.selectSet(columns, dtaList);
		java.util.Hashtable x = new java.util.Hashtable();
		Vector datesS = dtaList.get("Transaction_Date"); //måste heta likadant i databasen


		Vector balanceS = dtaList.get("Balance"); //måste heta likadant i databasen
        Vector balanceN=new Vector();
		minRange = NumberUtils.stringToMoney(openingBal);
		maxRange= NumberUtils.stringToMoney(openingBal);
		Vector months = new Vector();

		java.text.SimpleDateFormat df =Utils.simpleDateFormat;
		// days
		java.text.SimpleDateFormat df0 = new java.text.SimpleDateFormat("dd/MM");
		int i=-1;

		Calendar calendar = new GregorianCalendar();
		boolean addedMonth = false;
		try {
		for (int j = 0; j < 30; j++) {
				addedMonth = false;
				// get the date j days back
				Date date=calendar.getTime();
				calendar.add(Calendar.DAY_OF_MONTH,-1);
				for ( i = 0; i < datesS.size(); i++) {
					String dteStr = (String) datesS.elementAt(i);
					if (dteStr != null && dteStr.length() != 0) {
						Date wrkDate = df.parse(dteStr);
						// Takes the first row, in query order, dated on or before the sample time;
						// it is the latest balance only if rows come newest first. A null balance
						// ends the scan and the day falls back to openingBal.
						if (!wrkDate.after(date)  && i<balanceS.size()) {
							if (balanceS.elementAt(i) != null) {
								balanceN.add(balanceS.elementAt(i));
								double balD = NumberUtils.stringToMoney((String) balanceS.elementAt(i));

								if (balD > maxRange)
									maxRange = balD;
								if (balD < minRange)
									minRange = balD;
								months.add(df0.format(date));
								addedMonth = true;
							}
							break;
						}
					}
				}
				// Each day gets one label and one balance, keeping both vectors the same length.
				if (!addedMonth) {
					balanceN.add(openingBal);
					months.add(df0.format(date));
					addedMonth = true;
				}
			}
		} catch (Exception ex) {
			// Any parse failure or missing column stops the loop, leaving only the days built so
			// far.
			ex.printStackTrace();
		}

		// replace columns object
		dtaList = new java.util.Hashtable();
		// The raw query columns are dropped; the table holds only the daily series.
		dtaList.put("Transaction_Date", months);
		dtaList.put("Balance", balanceN);

	}
	/**
	 * @return java.util.Hashtable
	 */
	public java.util.Hashtable getDtaList() {
		return dtaList;
	}
}
