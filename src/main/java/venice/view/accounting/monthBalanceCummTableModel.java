/*
 * Turns a newest-first Transaction_Date/Balance_Change result into twelve monthly values, current
 * month first, labelled with abbreviated month names. downloadTheData(String) runs the query into
 * dtaList. For each month it takes the Balance_Change of the first row dated on or before that
 * month's first day, or "0" when none is usable. It then replaces dtaList with Transaction_Date
 * labels and Balance values.
 */
package venice.view.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class monthBalanceCummTableModel extends theTableModel{


	static String[] cNames = {		
		"Transaction Date",
		"Balance",
		"Balance Change",
		null
	};


	public monthBalanceCummTableModel(){
		super();
	}


	public monthBalanceCummTableModel( String sql){
		super(sql);
	}


	protected void setupColumnNames() {
		for(int i =0; i<cNames.length-1; i++){
			columnNames.add( new String( cNames[i]));
		}
	}


	public int getRowCount() {

		Vector data = dtaList.get("Transaction_Date");
		if (data == null) {

			return 0;
		}
		return data.size();
	}

	// one balance per month for the last 12 months
	protected void downloadTheData( String sql) {
		useDB.getInstance(Utils.dbName);
		useDB.selectSet( sql, dtaList);

		Hashtable balances = new Hashtable();
		Vector datesS = dtaList.get("Transaction_Date");
		Vector balanceS = dtaList.get("Balance_Change");

		Vector balanceN = new Vector();
		Vector months = new Vector();

		SimpleDateFormat df = Utils.simpleDateFormat;
		SimpleDateFormat df0 = new SimpleDateFormat( "MMM"); 

		// The deprecated Date getters count the year from 1900 and the month from 0, matching the
		// Date(int,int,int) constructor used below.
		Date curDate = new Date();
		int year = curDate.getYear();
		int month = curDate.getMonth();
		int mnth = month;
		int yr = year;
		// i is shared by all twelve months and starts at -1 because it is incremented before each
		// read.
		int i=-1;
		boolean addedMonth = false;
		String currentBalance = "0.0";



		try {
			for( int j=0; j<12; j++){
				addedMonth = false;
				// Months before January wrap to the previous year: in March (month 2), j = 5 gives
				// -3, which becomes October (9) of last year.
				mnth = month - j;
				if( mnth < 0){
					yr = year - 1;
					mnth = mnth + 12;
				}
				Date date = new Date( yr, mnth, 1);
				while( i<datesS.size()-1){
					i++;
					String dteStr = (String ) datesS.elementAt( i);
					if (dteStr == null || dteStr.length() == 0) continue;
					Date wrkDate = df.parse( dteStr);
					if( wrkDate.after( date)){
						continue;
					}
					else{

						if( i<balanceS.size()){
							if( balanceS.elementAt( i) != null){
								balanceN.add( balanceS.elementAt( i));
								months.add( df0.format( new Date( yr, mnth, 1)));
								addedMonth = true;
							}
							currentBalance = "0.0";
							// Step back so the next (earlier) month looks at this row again.
							i--;
							break;
						}
					}
				}
				// A month with no usable row, or with a null value, gets "0", so the series keeps
				// one entry per month.
				if( !addedMonth){
					balanceN.add( "0");
					months.add( df0.format( new Date( yr, mnth, 1)));
					addedMonth = true;
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}

		dtaList = new Hashtable();
		dtaList.put("Transaction_Date", months );
		dtaList.put("Balance", balanceN );
	}



	public Hashtable getDtaList(){
		return dtaList;
	}


}
