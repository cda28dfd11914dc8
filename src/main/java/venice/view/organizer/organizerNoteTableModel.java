/*
 * Table model for organizer notes that keeps results as a map from column name to a Vector of cell
 * values, one Vector per column sharing a row index. An instance is built from an SQL string
 * handed to the base model. It can pad Time_Start with blank hourly slots for a day view, keeping
 * a copy so the padding can be undone. Static helpers read and write the OrganizerNotes table
 * through useDB and configureAttr, each building SQL text from its arguments and a Hashtable whose
 * keys name the columns to fill or store.
 */
package venice.view.organizer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.configureAttr;
import venice.view.theTableModel;

public  class organizerNoteTableModel extends theTableModel {
    
    /**
     * Captions come from the OrganizerNote configuration list; setupColumnNames uses every entry
     * except the last.
     */
    static String []cNames = configureAttr.getLstCaptionsS("OrganizerNote");
    String organizerID = new String ();
    /**
     * Copy taken by addEmptyEvents, with a new Vector per column, so restoreDtaList can drop the
     * inserted slots; null until padding has run.
     */
    Hashtable savedDtaList;

    public organizerNoteTableModel (String sql) {
      super(sql);
      sTableName = "OrganizerNotes";
      
    }

    protected void setupColumnNames(  ) {
        for (int i = 0; i < cNames.length-1; i++)
          columnNames.add (new String (cNames[i]));
    }


       /**
        * Does nothing if addEmptyEvents was never called.
        */
       void restoreDtaList () {
        if(savedDtaList != null)
            dtaList = savedDtaList;
   }
   
       /**
        * Adds a blank row for each whole hour 8 to 20 that is not already a start time, keeping
        * rows in start-time order: events are walked from last to first, and the hour goes after
        * the last one starting no later than it, or before the first. Example: start times 9.30
        * and 11.00 with hour 10 give 9.30, 10.00, 11.00.
        */
       void addEmptyEvents () {
           savedDtaList = new Hashtable();
           for (Object key : dtaList.keySet())
               savedDtaList.put(key, new Vector(dtaList.get(key)));
           Vector times = dtaList.get("Time_Start");
           Vector timesEnd = dtaList.get("Time_End");
           Vector comment = dtaList.get("Comment_");
           Vector importance = dtaList.get("Importance");
           Vector date = dtaList.get("Date_");
           Vector recId = dtaList.get("Record_ID");

           if(times == null) return;
           int sz = times.size();
         /* add an empty slot for every hour from 8 to 20 */
         for(int k = 8; k < 21; k++) {
            Integer kI = new Integer(k);
           double counterDigit = kI.doubleValue();
           // Hours are written in the Time_Start form, so 8 becomes 8.00 and the contains check
           // below can match an existing slot.
           String counterDigitS = kI.toString() + ".00";
           
           /* find where to insert it:
              the first event whose start time is not larger than the hour
            * is used for inserting after it
            */
          if(sz > 0) {
              /* walk the events from the last one backwards */
            for(int i = times.size()-1; i >=0; i-- ) {
              String ss = (String)times.elementAt(i);
              // A blank start time is held as 0.00 so it sorts before every hour; the loop after
              // the hour pass turns it into a single space for display.
              if(ss == null || ss.length() == 0 ) {
                times.remove(i);
                times.insertElementAt("0.00", i);
              }
            if(ss !=  null && ss.length() > 0) { // arrange

              double elementFromList = NumberUtils.stringToMoney((String)times.elementAt(i));
              double elementFromListA = -1.;
              if(i > 0 ) {
                  elementFromListA = NumberUtils.stringToMoney((String)times.elementAt(i-1));
              }

              // Rechecked on each step because an insert made earlier in this walk already adds
              // the slot.
              if(!times.contains(counterDigitS)) {
                // Times are parsed as numbers, so 9.30 compares as 9.3; with times 8.00 and 9.30,
                // hour 9 fails here at 9.30 and the branch below inserts it between them.
                if(counterDigit >= elementFromList) {
                  times.insertElementAt(counterDigitS, i+1);
                  timesEnd.insertElementAt("", i+1);
                  comment.insertElementAt("", i+1);
                  importance.insertElementAt("", i+1);
                  date.insertElementAt("", i+1);
                  recId.insertElementAt("", i+1);

                  // Only an insert after an event ends the walk; after an insert before an event,
                  // the contains check skips the remaining steps.
                  break;
                }

              /*Use for smallers*/
               else
                if(counterDigit < elementFromList && (i == 0 || (counterDigit >= elementFromListA))) {
                  times.insertElementAt(counterDigitS, i);
                  timesEnd.insertElementAt("", i);
                  comment.insertElementAt("", i);
                  importance.insertElementAt("", i);
                  date.insertElementAt("", i);
                  recId.insertElementAt("", i);
                 
                }
              }
            } // arrange
            }//for
          }
          else {
              // sz is read once before the hour loop, so with no events every hour from 8.00 to
              // 20.00 is appended in order.
              times.add(counterDigitS);
              timesEnd.add("");
              comment.add("");
              importance.add("");
              date.add("");
              recId.add("");
          }
         }
      for(int j = times.size()-1; j >= 0; j--) {
        String el = (String)times.elementAt(j);
        if(el != null && el.equals("0.00") ) {
          times.removeElementAt(j);
          times.insertElementAt(" ", j);
        }
      }    
    }
    
    /**
     * Zero before any data has loaded.
     */
    public int getRowCount () {
        if( dtaList.get("Record_ID") == null ) return 0;
        Vector data = dtaList.get("Record_ID");
 
        return data.size();
    }

	/**
	 * Returns Date_, Comment_ and Note as column Vectors; each key is created with an empty Vector
	 * first for useDB.selectSet to fill.
	 */
	public static Hashtable selectCalendarEvents (String query) {
		Hashtable dtaList = new Hashtable();

                String []cNames = new String []{"Date_","Comment_","Note"};

                for (int i = 0; i < cNames.length; i++){
                    dtaList.put (new String(cNames[i]), new Vector());
                }

		useDB.getInstance(Utils.dbName);
		useDB.selectSet (query, dtaList);
		
		return dtaList;
	}

    /**
     * Reads one note into single String values rather than Vectors, for useDB.selectUnique; the
     * record id is placed inside quotes in the SQL text.
     */
    public static Hashtable selectEvent (String recordId) {
		Hashtable dtaList = new Hashtable();

        String []cNames =
                new String [] {"Date_","Time_Start","Time_End","All_Day","Comment_","Note"};

                for (int i = 0; i < cNames.length; i++){
                    dtaList.put (new String(cNames[i]), new String());
                }
		String sql = " SELECT * FROM OrganizerNotes " +
            " WHERE Record_Id='"+recordId+"'";
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique (sql,dtaList);
		return dtaList;
	}

       // no time specified
       public static void saveCalendarEvent
           (String date, String comment, String note, String memo, String calId) {
        // An event with no time is stored as all-day, with 0.00 for both start and end.
        saveCalendarEvent (date, comment,note, memo, "0.00", "0.00", calId, "YES");
    }

    /**
     * Finds the row by content rather than Record_ID: the WHERE clause matches date, cleaned
     * comment, start and end time and, when non-empty, calendar. Note and comment pass through
     * processStringObj first, so the clause and the stored values use the same text. Note and
     * Calendar are left out of the map when null.
     */
    public static void saveCalendarEvent
     (String date, String comment, String note, String memo, String timeStart, String timeEnd, String calId, String allDay) {
		Hashtable dta = new Hashtable ();
		note = configureAttr.processStringObj(note, false);
		comment = configureAttr.processStringObj(comment, false);

		String sqlWhere = " WHERE Date_='"+date+"' "+
		        " AND Comment_='"+comment+"' "+
				" AND Time_Start="+timeStart+" "+
				" AND Time_End="+timeEnd+" ";

		if ( calId != null && calId.length() > 0) {
		    sqlWhere += " AND Calendar='"+calId+"' ";
		}

		String[] attrStr = new String[]
		       {"Record_ID","Date_","Time_Start","Time_End", "All_Day" ,"Comment_", "Note",
		        "Importance","Completed","Action_","Schedule_Ref","Calendar","PlannerEntry_ID"};
		       
		dta.put ("Time_Start", timeStart);
		dta.put ("Time_End", timeEnd);
		dta.put ("All_Day", allDay);
                dta.put ("Date_", date);
		dta.put ("Comment_", comment);
		
		if (note != null)
		  dta.put ("Note", note);
		
		if (calId != null)
		  dta.put ("Calendar", calId);
		 
		configureAttr.writeTextFToDB("OrganizerNotes", attrStr, dta, sqlWhere);
	}

     /**
      * Returns the event's Record_ID: a given id updates that row, while a null id inserts a new
      * row and then selects its id back by the same date, comment, times and calendar. All_Day is
      * always NO here.
      */
     public static String saveCalendarEvent
     (Date dateStart, Date dateEnd, String comment, String note, String memo, String calId, String recordId) {
		Hashtable dta = new Hashtable ();
		note = configureAttr.processStringObj(note, false);
		comment = configureAttr.processStringObj(comment, false);

        // get the date
        SimpleDateFormat format;
        format = Utils.simpleDateFormat;
        String date = format.format(dateStart);
        
        // Hours.minutes form, so 14:05 becomes 14.05, the form addEmptyEvents compares
        // numerically.
        format = new SimpleDateFormat( "HH.mm" );
        String timeStart = format.format(dateStart);
        String timeEnd = format.format(dateEnd);

            String[] attrStr = new String[]
         {"Record_ID","Date_","Time_Start","Time_End", "All_Day" ,"Comment_", "Note",
	    "Importance","Completed","Action_","Schedule_Ref","Calendar","PlannerEntry_ID"};

        String sqlWhere = " WHERE Record_ID='"+recordId+"' ";

		dta.put ("Time_Start", timeStart);
		dta.put ("Time_End", timeEnd);
		dta.put ("All_Day", "NO");
        dta.put ("Date_", date);
		dta.put ("Comment_", comment);
		if (note != null)
		  dta.put ("Note", note);

		if (calId != null)
		  dta.put ("Calendar", calId);
		 
		if (recordId != null)
		   configureAttr.updateTextFToDB("OrganizerNotes", attrStr, dta, sqlWhere);
		else {
		    configureAttr.insertTextFToDB("OrganizerNotes", attrStr, dta);

		    // get the id of the inserted one
                    sqlWhere = " SELECT Record_ID FROM OrganizerNotes "+ " WHERE Date_='"+date+"' "+
                 " AND Comment_='"+comment+"' "+
                " AND Time_Start="+timeStart+" "+
                " AND Time_End="+timeEnd+" ";

                if ( calId != null && calId.length() > 0)
                    sqlWhere += " AND Calendar='"+calId+"' ";

                Hashtable data = new Hashtable();
                data.put("Record_ID", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sqlWhere, data);
		
		recordId = (String)data.get("Record_ID");
		}
		        
		return recordId;
	}


	public static Hashtable getNoteData () {
		Hashtable data = new Hashtable();

		Vector dates = new Vector();
		Vector timeStart = new Vector();
		Vector timeEnd = new Vector();
		Vector allDay = new Vector();
		Vector vals = new Vector();
		
		data.put("Record_ID", new Vector());
		data.put("Date_", dates);
		data.put("Time_Start", timeStart);
		data.put("Time_End", timeEnd);
		data.put("All_Day", allDay);
		data.put("Comment_", vals);
		data.put("Note", new Vector());
		data.put("Calendar", new Vector());

		String sql = "SELECT * FROM OrganizerNotes ";

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, data);

		return data;
	}

	/**
	 * Same columns, limited to dates from startDate inclusive to endDate exclusive, both formatted
	 * with Utils.simpleDateFormat and compared as text.
	 */
	public static Hashtable getNoteData (Date startDate, Date endDate) {
	    SimpleDateFormat df = Utils.simpleDateFormat;
	    String startDateS = df.format(startDate);
	    String endDateS = df.format(endDate);
		Hashtable data = new Hashtable();

		Vector dates = new Vector();
		Vector timeStart = new Vector();
		Vector timeEnd = new Vector();
		Vector allDay = new Vector();
		Vector vals = new Vector();

		data.put("Record_ID", new Vector());
		data.put("Date_", dates);
		data.put("Time_Start", timeStart);
		data.put("Time_End", timeEnd);
		data.put("All_Day", allDay);
		data.put("Comment_", vals);
		data.put("Note", new Vector());
		data.put("Calendar", new Vector());

		String sql = "SELECT * FROM OrganizerNotes "+
		"WHERE date_ >= '"+startDateS+
		"' AND date_ < '" + endDateS +
		"'";

		useDB.getInstance(Utils.dbName);
		useDB.selectSet(sql, data);

		return data;
	}

	/**
	 * month is zero-based as in GregorianCalendar; the range runs from the 1st of that month to
	 * the 1st of the next, so month 11 rolls into January of year+1 through Calendar.add.
	 */
	public static Hashtable getNoteMonthData (int year, int month) {
	    Calendar calStart;
	    calStart = new GregorianCalendar (year,month,1);
        Date startDate = calStart.getTime();
        calStart.add(Calendar.MONTH, 1);
        Date endDate = calStart.getTime();

	return getNoteData (startDate, endDate);
	}  
}
