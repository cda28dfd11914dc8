/*
 * Supplies the planner list with six columns from OrganizerNotePlanner, loaded through the base
 * model by the query given to the constructor. The row count follows the To_Do column. Two helpers
 * return data for other views: per-entry start and end dates for a Gantt chart, and a static
 * Date_/To_Do load.
 */
package venice.view.organizer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class TaskTableModel extends theTableModel {
	
	String organizerID  = new String();
	
	public TaskTableModel(String sql){
		super(sql);
		this.sTableName = "OrganizerNotePlanner";
	}
	
	/**
	 * Record_ID comes first; the list pane shrinks that column to zero width.
	 */
	static String[] cNames = {
		"Record_ID",
		"To_Do",
		"Date_",
		"Importance",
		"Action_",
		"Completed",
		};
	
	protected void setupColumnNames(){
		for(int i=0; i<cNames.length; i++){
			columnNames.add(new String(cNames[i]));
		}
	}
	
	
	/**
	 * Returns 0 before any data has been loaded.
	 */
	public int getRowCount() {
		if  (dtaList.get("To_Do") == null)  {
			return 0;
		}
		Vector data = dtaList.get("To_Do");
		return data.size();
	}	
	
	/**
	 * Maps each To_Do caption to a vector holding its start and end dates; since captions are the
	 * keys, a repeated caption keeps only its last dated row.
	 */
	public Hashtable prepareGantChartData() {
		Vector captions = dtaList.get("To_Do");
		
		Vector startD = dtaList.get("Date_");
		Vector endD = dtaList.get("Schedule_End_Date");
		SimpleDateFormat df = Utils.simpleDateFormat;
		
		
		Hashtable data = new Hashtable();
		for (int i=0; i<captions.size(); i++) {
			
			// rows with missing or unparsable dates are left out
			try{
				Vector dataV = new Vector();
				Date startDate = df.parse((String)startD.elementAt(i));
				Date endDate = df.parse((String)endD.elementAt(i));
				dataV.add(startDate);
				dataV.add(endDate);
				data.put(captions.elementAt(i), dataV);
				} catch (Exception e) {
			}
			
			
		}
		
		return data;
	}
	
	
	/**
	 * Seeds the map with empty Date_ and To_Do vectors before the query runs, so both keys exist.
	 */
	public static Hashtable getPlannerData() {
		Hashtable data = new Hashtable();
		Vector dates = new Vector();
		Vector vals = new Vector();
		data.put("Date_", dates);
		data.put("To_Do", vals);
		String sql = "SELECT * FROM OrganizerNotePlanner ";
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, data);
		return data;
		
	}
	
	
}
