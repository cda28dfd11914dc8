package venice.view.wrkOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

/*
* gant chart table model
*/
class wrkOrderStageTableModel extends theTableModel {

	String organizerID = new String();
	//
	public wrkOrderStageTableModel( String sql ) {
		super( sql );
	}
	//
	static String[] cNames = configureAttr.getLstCaptionsS( "WrkOrderStages" );
	//	
	protected void setupColumnNames() {
		for ( int i = 0; i < cNames.length - 1; i++ ) {
			columnNames.add( new String( cNames[ i ] ) );
		}
	}
	//
	public int getRowCount() {
		if ( dtaList.get( "Record_ID" ) == null ) { return 0; }
		Vector data = dtaList.get( "Record_ID" );
		return data.size();
	}
	//
	/**
	 * returns data to create Gant Chart. Relevant info would be:
	 * 1. Stage / Task Name ( captions )
	 * 2. Start Date
	 * 3. End Date
	 * 
	 * @return Hashtable keyed by Stage / Task Name, holding vectors with start date and end date as Date objects
	 */
	public Hashtable prepareGantChartData() {
		Vector captions = dtaList.get( "Stage_Name" );
		Vector satartD = dtaList.get( "Start_Date" );
		Vector endD = dtaList.get( "End_Date" );
		SimpleDateFormat df = Utils.simpleDateFormat;
		//
		Hashtable data = new Hashtable();
		for ( int i = 0; i < captions.size(); i++ ) {
			try {
				Vector dataV = new Vector();
				Date startDate = df.parse( ( String )satartD.elementAt( i ) );
				Date endDate = df.parse( ( String )endD.elementAt( i ) );
				//				
				dataV.add( startDate );
				dataV.add( endDate );				
				//
				data.put( captions.elementAt( i ), dataV );
			} catch( Exception e ) { }
		}
		return data;
	}

}
