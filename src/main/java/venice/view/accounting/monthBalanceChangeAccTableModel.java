/*
 * Builds chart series from a SQL result of Transaction_Date and Balance_Change rows that are
 * sorted newest first. Each setup method runs its query through useDB into dtaList and walks
 * backwards one day, month or quarter at a time. At each step it sums the Balance_Change strings
 * that fall in that step, then replaces dtaList with parallel Transaction_Date labels and Balance
 * sums, newest first. setupCategorySales instead reduces a CATEGORY/AMOUNT result to its ten
 * largest amounts. The String constructor runs the daily setup at once; otherwise the caller picks
 * a setup method.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.theTableModel;

public class monthBalanceChangeAccTableModel extends theTableModel{



	private double minRange;
	private double maxRange;

	private String openingBal="0";
	Date startDate;
	Date endDate;
	SimpleDateFormat simpleDateFormat = null;

	/**
	 * The trailing null only ends the list; setupColumnNames copies the entries before it, giving
	 * two columns.
	 */
	static String[] cNames = {		
		"Transaction Date",
		"Balance Change",
		null
	};


	public monthBalanceChangeAccTableModel(){
		super();
	}

	/**
	 * Only setupTheData reads this range. A null end date means today at midnight, and a null
	 * start date means one month before now at midnight.
	 */
	public monthBalanceChangeAccTableModel( Date startDate, Date endDate){
		super();
		this.startDate = startDate;
		this.endDate = endDate;
	}


	/**
	 * startDate and endDate are still null here, so the daily series covers today back to one
	 * month ago.
	 */
	public monthBalanceChangeAccTableModel( String sql){
		super(sql);
		setupTheData( sql);
	}



	public SimpleDateFormat getSimpleDateFormat() {
		return simpleDateFormat;
	}


	public void setSimpleDateFormat(SimpleDateFormat simpleDateFormat) {
		this.simpleDateFormat = simpleDateFormat;
	}



	protected void setupColumnNames() {
		for(int i =0; i<cNames.length-1; i++){
			columnNames.add( new String( cNames[i]));
		}
	}

	/**
	 * Every setup except setupCategorySales rebuilds the Transaction_Date vector. After
	 * setupCategorySales the key is absent, so the count is 0.
	 */
	public int getRowCount() {

		Vector data = dtaList.get("Transaction_Date");
		if (data == null) {

			return 0;
		}
		return data.size();
	}



	protected void init(){
		super.init();
		minRange = 0;
		maxRange = 0;
	}

	protected void downloadTheData( String sql) {
		// NO NEED - WE ARE DOING ONE EVER OWN
	}



	protected void downloadTheData(){
		// NO NEED - WE ARE DOING ONE EVER OWN
	}


	// sums the balance changes per day, going back from the end date to the start date
	protected void setupTheData( String sql) {

		// Reads into the existing dtaList, which expects Transaction_Date and Balance_Change
		// columns; the day loop below relies on those rows being newest first.
		useDB.getInstance(Utils.dbName);
		useDB.selectSet( sql, dtaList);

		Hashtable balances = new Hashtable();
		Vector datesS = dtaList.get("Transaction_Date");

		Vector balanceS = dtaList.get("Balance_Change");

		Vector balanceN = new Vector();

		minRange = NumberUtils.stringToMoney( openingBal);
		maxRange = NumberUtils.stringToMoney( openingBal);

		Vector dates = new Vector();


		SimpleDateFormat df = Utils.simpleDateFormat;
		SimpleDateFormat df0 = new SimpleDateFormat( "dd"); 
		

		Date curDate = endDate;
		if( curDate == null){
			curDate = new Date();
			int year = curDate.getYear();
			int month = curDate.getMonth();
			int day = curDate.getDate();
			curDate = new Date( year, month, day);
		}

		Calendar calendar = new GregorianCalendar();

		Date startDate = this.startDate;
		// With neither date given, a run on 15 March covers 15 March down to 15 February
		// inclusive, which is 29 days outside a leap year.
		if( startDate == null){
			calendar.add(Calendar.MONTH, -1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			startDate = calendar.getTime();
		}


		try {
			// The loop includes startDate. Each day rescans from the first row: newer rows are
			// skipped, rows whose parsed Date equals the day exactly are added, and the first
			// older row ends the scan.
			while( !curDate.before( startDate)){
				String currentBalanceChange = "0";
				for( int i=0; i<datesS.size();i++){
					String dteStr = (String ) datesS.elementAt( i);
					if (dteStr == null || dteStr.length() == 0) continue;
					Date wrkDate = df.parse( dteStr);
					if( curDate.compareTo( wrkDate)  == 0){
						String balenceChangeEntry = (String ) balanceS.elementAt( i);
						currentBalanceChange = NumberUtils.addMoney( currentBalanceChange, balenceChangeEntry);
					}
					else if( curDate.after(  wrkDate)){
						break;
					}
				}
				balanceN.add( currentBalanceChange);

				String currentDateS = df0.format( curDate);
				dates.add( currentDateS);
				calendar.setTime( curDate);
				calendar.add(Calendar.DATE, -1);
				curDate = calendar.getTime();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		// The query columns are dropped, and the daily sums are stored under Balance rather than
		// Balance_Change.
		dtaList = new Hashtable();
		dtaList.put("Transaction_Date", dates );
		dtaList.put("Balance", balanceN );
	}


	// a day at a time over the last month
	protected void setupTheData31( String sql) {

		// Same daily walk as setupTheData, but it ignores startDate and endDate and starts from a
		// fresh map holding empty Transaction_Date and Balance_Change vectors.
		dtaList = new Hashtable();
		dtaList.put("Transaction_Date", new Vector() );
		dtaList.put("Balance_Change", new Vector() );


		useDB.getInstance(Utils.dbName);
		useDB.selectSet( sql, dtaList);

		Vector datesS = dtaList.get("Transaction_Date");
		Vector balanceS = dtaList.get("Balance_Change");

		Vector balanceN = new Vector();

		minRange = NumberUtils.stringToMoney( openingBal);
		maxRange = NumberUtils.stringToMoney( openingBal);

		Vector dates = new Vector();


		SimpleDateFormat df = Utils.simpleDateFormat;
		SimpleDateFormat df0 = new SimpleDateFormat( "dd"); 


		Date curDate = new Date();
		{
			int year = curDate.getYear();
			int month = curDate.getMonth();
			int day = curDate.getDate();
			curDate = new Date( year, month, day);
		}


		Calendar calendar = new GregorianCalendar();


		{
			calendar.add(Calendar.MONTH, -1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
		}


		Date startDate = calendar.getTime();



		try {
			// The test is strictly after, so the day exactly one month back is left out: a run on
			// 15 March yields 15 March down to 16 February.
			while( curDate.after( startDate)){
				String currentBalanceChange = "0";
				for( int i=0; i<datesS.size();i++){
					String dteStr = (String ) datesS.elementAt( i);
					if (dteStr == null || dteStr.length() == 0) continue;
					Date wrkDate = df.parse( dteStr);
					if( curDate.compareTo( wrkDate)  == 0){
						String balenceChangeEntry = (String ) balanceS.elementAt( i);
						currentBalanceChange = NumberUtils.addMoney( currentBalanceChange, balenceChangeEntry);
					}
					else if( curDate.after(  wrkDate)){
						break;
					}
				}
				balanceN.add( currentBalanceChange);

				String currentDateS = df0.format( curDate);
				dates.add( currentDateS);
				calendar.setTime( curDate);
				calendar.add(Calendar.DATE, -1);
				curDate = calendar.getTime();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		dtaList = new Hashtable();
		dtaList.put("Transaction_Date", dates );
		dtaList.put("Balance", balanceN );
	}




	// pulls balances for the last 12 month 
	public void setupTheData12( String sql) {

		dtaList = new Hashtable();
		dtaList.put("Transaction_Date", new Vector() );
		dtaList.put("Balance_Change", new Vector() );


		useDB.getInstance(Utils.dbName);
		useDB.selectSet( sql, dtaList);

		Vector datesS = dtaList.get("Transaction_Date");
		Vector balanceS = dtaList.get("Balance_Change");

		Vector balanceN = new Vector();

		minRange = NumberUtils.stringToMoney( openingBal);
		maxRange = NumberUtils.stringToMoney( openingBal);

		Vector dates = new Vector();


		SimpleDateFormat df = Utils.simpleDateFormat;
		SimpleDateFormat df0 =  this.simpleDateFormat;
		if( df0 == null)
			df0 = new SimpleDateFormat( "MM"); 



		Date curDate = null;
		Date startDate = null;


		// curDate starts at the first of the current month at midnight, which is the lower edge of
		// the first bucket.
		Calendar calendar0 = new GregorianCalendar();
		{
			calendar0.set(Calendar.DAY_OF_MONTH, 1);

			calendar0.set(Calendar.HOUR_OF_DAY, 0);
			calendar0.set(Calendar.MINUTE, 0);
			calendar0.set(Calendar.SECOND, 0);
			calendar0.set(Calendar.MILLISECOND, 0);
			curDate = calendar0.getTime();
		}

		Calendar calendar = new GregorianCalendar();


		{
			// startDate is now minus one year, keeping the current time, so the loop runs twelve
			// times: on 15 March 2024 it visits 1 March 2024 down to 1 April 2023.
			calendar.add(Calendar.YEAR, -1);
		}


		startDate = calendar.getTime();


		int endDatesIndex = 0;
		int i = 0;

		System.out.println( "START DATE " + df.format( startDate)); 

		try {
			while( curDate.after( startDate)){
				System.out.println( "CURRENT DATE " + df.format( curDate)); 
				String currentBalanceChange = "0";
				// Scanning resumes at endDatesIndex instead of the top. Rows on or after curDate
				// are added, and the first earlier row ends the bucket, so the first month also
				// takes any later-dated rows. Once the rows run out, i equals the row count and
				// each remaining month gets "0".
				for( i=endDatesIndex; i<datesS.size();i++){
					String dteStr = (String ) datesS.elementAt( i);
					if (dteStr == null || dteStr.length() == 0) continue;
					Date wrkDate = df.parse( dteStr);
					if( !wrkDate.before( curDate)){
						String balenceChangeEntry = (String ) balanceS.elementAt( i);
						currentBalanceChange = NumberUtils.addMoney( currentBalanceChange, balenceChangeEntry);
					}
					else if( wrkDate.before(curDate)){
						break;
					}
				}
				// the next month continues where this one stopped
				endDatesIndex = i;
				balanceN.add( currentBalanceChange);

				// Labels use simpleDateFormat when it is set, otherwise the month number, e.g.
				// "03".
				String currentDateS = df0.format( curDate);
				dates.add( currentDateS);
				calendar.setTime( curDate);
				calendar.add(Calendar.MONTH, -1);  // going through months
				curDate = calendar.getTime();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		dtaList = new Hashtable();
		dtaList.put("Transaction_Date", dates );
		dtaList.put("Balance", balanceN );
	}





	// sorts the sale and picks first 10
	public void setupCategorySales( String sql) {

		dtaList = new Hashtable();
		dtaList.put("CATEGORY", new Vector() );
		dtaList.put("AMOUNT", new Vector() );


		useDB.getInstance(Utils.dbName);
		useDB.selectSet( sql, dtaList);

		Vector<String> amounts = dtaList.get("AMOUNT");
		Vector<String> customers = dtaList.get("CATEGORY");



		Vector<Double> amountD = new Vector();

		for( String entry: amounts){
			double entryD = NumberUtils.stringToMoney( entry);
			amountD.add( new Double( entryD));
		}
		// The sorted copy gives the order, while amountD keeps row order so that indexOf maps each
		// value back to its row.
		Vector<Double> amountD0 = new Vector<Double>( amountD);
		Collections.sort( amountD0);

		Vector<Integer> indexes = new Vector();

		// With no rows the method returns before dtaList is replaced, leaving the query vectors
		// under CATEGORY and AMOUNT.
		if( amountD0.size() == 0)
			return;

		// Walks the sorted values from largest down. For equal values indexOf returns the same
		// first row each time, so the inner loop searches onward for an unused row: amounts 5, 9,
		// 5 give rows 1, 0, 2.
		for( int k=amountD0.size()-1; k>=0; k--){
			Double entry = amountD0.get( k);
			int i = amountD.indexOf( entry);
			// equal amounts: look for the next index not taken yet
			while( true){
				if( !indexes.contains(i)){
					indexes.add( new Integer(i));
				}
				else if( i<amountD.size()-1){
					i=amountD.indexOf( entry, i+1);
					if( i!= -1) continue;
				}
				break;
			}
		}

		Vector<String> amountsS = new Vector();		
		Vector<String> customersS = new Vector();
		int max = 10;

		for(Integer i: indexes){
			amountsS.add( amounts.get( i));
			String cust = customers.get( i);
			if( cust == null) break;
			// Names are cut to six characters, e.g. "Stationery" becomes "Statio".
			if( cust.length() > 6)
				cust = cust.substring( 0, 6);
			customersS.add( cust);
			max--;
			if( max <= 0) break;
		}

		dtaList = new Hashtable();
		dtaList.put("CATEGORY", customersS );
		dtaList.put("TOTAL", amountsS );
	}







	// pulls balances for the last 4 quaters 
	public void setupTheData4( String sql) {

		// Builds one sum per calendar quarter of the current year, fourth quarter first, using the
		// same resume-and-break scan as setupTheData12.
		dtaList = new Hashtable();
		dtaList.put("Transaction_Date", new Vector() );
		dtaList.put("Balance_Change", new Vector() );


		useDB.getInstance(Utils.dbName);
		useDB.selectSet( sql, dtaList);

		Vector datesS = dtaList.get("Transaction_Date");
		Vector balanceS = dtaList.get("Balance_Change");

		Vector balanceN = new Vector();

		minRange = NumberUtils.stringToMoney( openingBal);
		maxRange = NumberUtils.stringToMoney( openingBal);

		Vector dates = new Vector();


		SimpleDateFormat df = Utils.simpleDateFormat;
		SimpleDateFormat df0 =  this.simpleDateFormat;
		if( df0 == null)
			df0 = new SimpleDateFormat( "MM"); 



		Date curDate = null;
		Date startDate = null;


		Calendar calendar0 = new GregorianCalendar();
		{
			calendar0.set( Calendar.DAY_OF_YEAR, 1);

			calendar0.set(Calendar.HOUR_OF_DAY, 0);
			calendar0.set(Calendar.MINUTE, 0);
			calendar0.set(Calendar.SECOND, 0);
			calendar0.set(Calendar.MILLISECOND, 0);
			calendar0.add( Calendar.YEAR, 1);
		}

		// calendar is the same object as calendar0, not a copy. From 1 January next year it moves
		// back three months to 1 October this year, which is captured as curDate. It then moves
		// back a year to 1 October last year, which becomes startDate.
		Calendar calendar = calendar0;
		{
			calendar0.add(Calendar.MONTH,-3);
			curDate = calendar0.getTime();
		}


		{
			calendar.add(Calendar.YEAR, -1);
		}


		startDate = calendar.getTime();


		int endDatesIndex = 0;
		int i = 0;

		System.out.println( "START DATE " + df.format( startDate)); 

		try {
			// Steps back a quarter while strictly after last year's 1 October, giving 1 October, 1
			// July, 1 April and 1 January; with "MM" the labels are "10", "07", "04", "01".
			while( curDate.after( startDate)){
				System.out.println( "CURRENT DATE " + df.format( curDate)); 
				String currentBalanceChange = "0";
				for( i=endDatesIndex; i<datesS.size();i++){
					String dteStr = (String ) datesS.elementAt( i);
					if (dteStr == null || dteStr.length() == 0) continue;
					Date wrkDate = df.parse( dteStr);
					if( !wrkDate.before( curDate)){
						String balenceChangeEntry = (String ) balanceS.elementAt( i);
						currentBalanceChange = NumberUtils.addMoney( currentBalanceChange, balenceChangeEntry);
					}
					else if( wrkDate.before(curDate)){
						break;
					}
				}
				// the next quarter continues where this one stopped
				endDatesIndex = i;
				balanceN.add( currentBalanceChange);

				String currentDateS = df0.format( curDate);
				dates.add( currentDateS);
				calendar.setTime( curDate);
				calendar.add(Calendar.MONTH, -3);  // going back a quarter
				curDate = calendar.getTime();
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		dtaList = new Hashtable();
		dtaList.put("Transaction_Date", dates );
		dtaList.put("Balance", balanceN );
	}







	public Hashtable<String, Vector> getDtaList(){
		return dtaList;
	}


}
