/*
 * Builds a two-column table of account balances sampled at regular dates, for charting. A filter
 * constructor can first load the account's opening balance, then runs setupTheData. That method
 * queries rows into dtaList and replaces them with one label and one balance per sample date,
 * newest first, while getMinRange and getMaxRange report the extremes seen. The filter
 * constructors leave startDate null, so they always take the twelve-month path; setupTheDataB runs
 * only on a model given a start date.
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

public class monthBalanceAccTableModel extends theTableModel {


	/**
	 * Lowest and highest balance met while building the series, seeded from openingBal; init
	 * resets both to zero.
	 */
	private double minRange;
	private double maxRange;
	/**
	 * Balance used for any sample date with no earlier row, and the seed of the range.
	 */
	private String openingBal = "0";
	static String[] cNames = {
			"Transaction Date",
			"Balance",
			null};
			/**
			 * Only the three-argument constructor sets these; a non-null startDate selects
			 * setupTheDataB, and interval is the Calendar field stepped between points.
			 */
			Date startDate=null;
			Date endDate=null;
			int interval=Calendar.MONTH;

	public monthBalanceAccTableModel() {
		super();
		sTableName = "TransactionInfo";
	}
	/**
	 * Stores the date window but runs no query, so the model has no rows until setupTheData is
	 * called.
	 */
	public monthBalanceAccTableModel(Date startDate,Date endDate,int interval){
		super();
		this.startDate=startDate;
		this.endDate=endDate;
		this.interval=interval;
		sTableName="TransactionInfo";
	}
	public monthBalanceAccTableModel(String sFilter) {
		super(sFilter);
		sTableName = "TransactionInfo";
		setupTheData(sFilter);
	}
	public monthBalanceAccTableModel(String sFilter,String linkedAccountId) {
		super(sFilter);
		sTableName = "TransactionInfo";
		// The opening balance is loaded before the data, so empty months can fall back to it and
		// the range starts from it.
		setupOpeningBal(linkedAccountId);
		setupTheData(sFilter);
	}

	protected void downloadTheData() {
	}
	/**
	 * Single quotes in the account number are doubled so it stays inside the SQL literal; an empty
	 * result becomes "0" so the money parsing below gets a number.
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
		// Stops one short of cNames.length, adding the two real names and not the trailing null.
		for (int i = 0; i < cNames.length - 1; i++) {
			columnNames.add(new String(cNames[i]));
		}

	}

	/**
	 * tells hur många rader i tabellen.
	 * @return int
	 */
	public int getRowCount() {
		// Row count follows the label column, which setupTheData fills in step with Balance; it is
		// 0 before any data is loaded.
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
		// without a start date the last 12 months are used
		if (startDate==null )
			setupTheDataA(columns);
		else
			setupTheDataB(columns);
	}
	/**
	 * Samples the balance at the first day of each of the last 12 months, current month first.
	 */
	protected void setupTheDataA(String columns) {

		useDB.getInstance(venice.utils.Utils.dbName);
		useDB.selectSet(columns, dtaList);
		java.util.Hashtable x = new java.util.Hashtable();
		Vector datesS = dtaList.get("Transaction_Date"); //måste heta likadant i databasen


		Vector balanceS = dtaList.get("Balance"); //måste heta likadant i databasen
        Vector balanceN=new Vector();
		// Seeding from the opening balance means an account with no rows still gets a range of
		// that single value.
		minRange = NumberUtils.stringToMoney(openingBal);
		maxRange= NumberUtils.stringToMoney(openingBal);
		Vector months = new Vector();

		java.text.SimpleDateFormat df =Utils.simpleDateFormat;
		//months
		java.text.SimpleDateFormat df0 = new java.text.SimpleDateFormat("MMM");
		Date curDate = new Date();
		int year = curDate.getYear();
		int month = curDate.getMonth();
		int mnth=month;
		int yr=year;
		boolean addedMonth = false;

		try {
		for (int j = 0; j < 12; j++) {
				addedMonth = false;
				// get month & day minus j months
				 mnth = month - j;
				if (mnth < 0) {
					  yr = year - 1;
					  mnth += 12;
				}
				Date date = new Date(yr, mnth, 1); // month j

				// Takes the first row, in query order, dated before the month start; that is the
				// latest earlier balance only if rows come newest first. A matching row with a
				// null balance still ends the scan, leaving the month to the fallback.
				for (int i = 0; i < datesS.size(); i++) {
					String dteStr = (String) datesS.elementAt(i);
					if (dteStr != null && dteStr.length() != 0) {
						Date wrkDate = df.parse(dteStr);
						if (wrkDate.before(date)  && i<balanceS.size()) {
							if (balanceS.elementAt(i) != null) {
								balanceN.add(balanceS.elementAt(i));
								double balD = NumberUtils.stringToMoney((String) balanceS.elementAt(i));

								if (balD > maxRange)
									maxRange = balD;
								if (balD < minRange)
									minRange = balD;
								months.add(df0.format(new Date(yr, mnth, 1)));
								addedMonth = true;
							}
							break;
						}
					}
				}
				// Each month gets exactly one label and one balance, so both vectors stay the same
				// length.
				if (!addedMonth) {
					balanceN.add(openingBal);
					months.add(df0.format(new Date(yr, mnth, 1)));
					addedMonth = true;
				}
			}
		} catch (Exception ex) {
			// A parse failure or missing column ends the whole loop, leaving only the months built
			// so far.
			ex.printStackTrace();
		}

		// replace columns object
		dtaList = new java.util.Hashtable();
		// The raw query columns are dropped; the table now holds only the sampled series.
		dtaList.put("Transaction_Date", months);
		dtaList.put("Balance", balanceN);

	}
	/**
	 * Samples the balance at each step from the end date back to the start date, inclusive.
	 */
	protected void setupTheDataB(String columns) {

		useDB.getInstance(venice.utils.Utils.dbName);
		useDB.selectSet(columns, dtaList);
		Vector datesS = dtaList.get("Transaction_Date"); //måste heta likadant i databasen


		Vector balanceS = dtaList.get("Balance"); //måste heta likadant i databasen
        Vector balanceN=new Vector();
		minRange = NumberUtils.stringToMoney(openingBal);
		maxRange= NumberUtils.stringToMoney(openingBal);
		Vector dates = new Vector();

		java.text.SimpleDateFormat df =Utils.simpleDateFormat;
		//months
		java.text.SimpleDateFormat df0 = new java.text.SimpleDateFormat("MMM");

		// pick the label format and the step between data points
		if(interval==Calendar.MONTH){
			// A month view steps daily with day labels, a week view daily with weekday names, a
			// year view monthly with month names; other fields keep "MMM" and their own step. The
			// field is overwritten, so a later call sees the new step.
			df0 = new java.text.SimpleDateFormat("dd");
			interval=Calendar.DAY_OF_YEAR;
		}else if (interval==Calendar.DAY_OF_YEAR){
			df0 = new java.text.SimpleDateFormat("dd"); //day
		}else if(interval==Calendar.DAY_OF_WEEK){
			df0 = new java.text.SimpleDateFormat("EE"); //Mon
			interval=Calendar.DAY_OF_YEAR;
		}else if (interval==Calendar.YEAR){
			df0 = new java.text.SimpleDateFormat("MMM"); //mmm
			interval=Calendar.MONTH;
		}
		Date curDate=null;
		//get enddate
		if (endDate==null){
		 curDate = new Date();
		// today without the time of day
		int year = curDate.getYear();
		int month =curDate.getMonth();
		int day = curDate.getDate();
		curDate = new Date(year, month, day);
		}else{
			curDate=endDate;
		}
		//set interval & startdate
		GregorianCalendar calendar = new GregorianCalendar();
		Date startDate = this.startDate;
		// use a default startdate
		if (startDate==null){
			// With no start date, the calendar moves one interval before now, at midnight, and
			// that time becomes the start.
			calendar.add(interval, -1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
		    calendar.set(Calendar.MINUTE, 0);
		    calendar.set(Calendar.SECOND, 0);
		    calendar.set(Calendar.MILLISECOND, 0);
			startDate = calendar.getTime();
		}else{
			// The calendar tracks curDate so each add below moves one interval earlier. Example:
			// end Jan 10, start Jan 8, daily step gives points for Jan 10, 9 and 8, newest first.
			calendar.setTime(curDate);
		}

		boolean addedMonth = false;


		try {
			while (!curDate.before(startDate)){
				addedMonth = false;
				//get balance for cur interval.
				String currentBalanceChange="0";
				for (int i = 0; i < datesS.size(); i++) {
					String dteStr = (String) datesS.elementAt(i);
					if (dteStr != null && dteStr.length() != 0) {
						Date wrkDate = df.parse(dteStr);
						// A row with a null balance does not stop this scan, so the next matching
						// row can still supply the point.
						if (wrkDate.before(curDate)  && i<balanceS.size() && balanceS.elementAt(i) != null) {
							balanceN.add(balanceS.elementAt(i));
							double balD = NumberUtils.stringToMoney((String) balanceS.elementAt(i));

							if (balD > maxRange)
								maxRange = balD;
							if (balD < minRange)
								minRange = balD;
							dates.add(df0.format(curDate));
							addedMonth = true;
							break;
						}
					}
				}
				if (!addedMonth) {
					balanceN.add(openingBal);
					dates.add(df0.format(curDate));
					addedMonth = true;
				}
				calendar.add(interval, -1);
					curDate=calendar.getTime();

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// replace columns data structure
		dtaList = new java.util.Hashtable();
		dtaList.put("Transaction_Date", dates);
		dtaList.put("Balance", balanceN);

	}
	/**
	 * @return java.util.Hashtable
	 */
	public java.util.Hashtable getDtaList() {
		return dtaList;
	}
}
