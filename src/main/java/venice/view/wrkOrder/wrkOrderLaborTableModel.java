/*
 * Supplies the task/labor rows of a work order as a table model and turns them into Gantt chart
 * data. The instance methods read columns already loaded into dtaList. The static method queries
 * the database itself. It returns one chart entry per stage, each holding that stage's tasks, and
 * falls back to one entry per task when no task matches a stage.
 */
package venice.view.wrkOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.charts.gantChartStruct;
import venice.view.configureAttr;
import venice.view.theTableModel;

class wrkOrderLaborTableModel extends theTableModel {
  String organizerID = new String();

  public wrkOrderLaborTableModel(String sql) {
    super( sql );
  }


  /**
   * The last caption is never shown as a column: with 5 captions, setupColumnNames adds only the
   * first 4.
   */
  static String[] cNames = configureAttr.getLstCaptionsS("WrkOrderLabor");

  protected void setupColumnNames() {
    for(int i=0; i < (cNames.length-1); i++) 
      columnNames.add(new String(cNames[i]));
  }

  public int getRowCount() {
    // Record_ID drives the row count, so an unloaded model reports 0 rows instead of failing.
    if( dtaList.get("Record_ID") == null) return 0;
    Vector data = dtaList.get("Record_ID");
    return data.size();
  }


  /**
   * Maps each task name to a two-element vector [start, end]. Rows whose dates fail to parse are
   * skipped, and a repeated task name overwrites the earlier one.
   */
  public Hashtable prepareGantChartData() {

    Vector captions = dtaList.get("Task");
    Vector satartD = dtaList.get("Start_Date");
    Vector endD = dtaList.get("End_Date");
    Vector stage = dtaList.get("Stage");

    SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
    Hashtable data = new Hashtable();
    for(int i=0; i < captions.size(); i++) {
      try {
        Vector dataV = new Vector();
        Date startDate = df.parse((String)satartD.elementAt(i));
        Date endDate = df.parse((String)endD.elementAt(i));
        dataV.add( startDate );
        dataV.add( endDate );
        data.put( captions.elementAt(i), dataV );
      } catch (Exception e) {
        // todo: signal an error
      };
    };
    return data;
  }

  /**
   * Runs two queries: the order's tasks alone, and the tasks joined to stages by stage name. The
   * keys "0" to "5" of data1 follow the six selected columns in order.
   */
  static public Hashtable prepareGantChartData(String recordId) {
    SimpleDateFormat df = venice.utils.Utils.simpleDateFormat;
    Hashtable ret =  new Hashtable();
    String sql =  " SELECT Task, Start_Date, End_Date FROM  WrkOrderLabor "+
                  "WHERE Order_Number='"+String.valueOf(recordId).replace("'", "''")+"'";
    Hashtable data0 = new Hashtable();
    data0.put("Task", new Vector());
    data0.put("Start_Date", new Vector());
    data0.put("End_Date", new Vector());
    useDB.getInstance(venice.utils.Utils.dbName).selectSet( sql, data0);

    Hashtable data1 = new Hashtable();
    data1.put("0", new Vector());
    data1.put("1", new Vector());
    data1.put("2", new Vector());
    data1.put("3", new Vector());
    data1.put("4", new Vector());
    data1.put("5", new Vector());
    // ORDER BY Stage_Name keeps each stage's rows adjacent, which the grouping loop below needs so
    // that it can start a new stage whenever the name changes.
    sql =  " SELECT t.Task, t.Start_Date, t.End_Date,"+

                  "  s.Stage_Name, s.Start_Date, s.End_Date"+
                  " FROM  WrkOrderLabor t, WrkOrderStages s "+
                  " WHERE t.Order_Number='"+String.valueOf(recordId).replace("'", "''")+"'"+
                  " AND t.Stage=s.Stage_Name ORDER BY s.Stage_Name";
    useDB.getInstance(venice.utils.Utils.dbName).selectSetNu( sql, data1);
{
    Vector names = (Vector)data1.get("3");
    // An empty join means no task matched a stage, so each task becomes its own chart entry keyed
    // by task name.
    if( names.size() == 0 ) {
      // if stages are empty use the old method
        Vector tasks = (Vector)data0.get("Task");
        Vector startt = (Vector)data0.get("Start_Date");
        Vector endt = (Vector)data0.get("End_Date");
        for(int i=0; i < tasks.size(); i++) {
          try {
            String name = (String)(tasks.elementAt(i));

            Date startDate = df.parse((String)startt.elementAt(i));
            Date endDate = df.parse((String)endt.elementAt(i));
            gantChartStruct data = new gantChartStruct( name, startDate, endDate );
            ret.put( name, data );
          } catch (Exception e) {
            // todo: signal an error
          };
       };
      return ret;
    };

  };

    Vector tasks = (Vector)data1.get("0");
    Vector startt = (Vector)data1.get("1");
    Vector endt = (Vector)data1.get("2");

    Vector names = (Vector)data1.get("3");
    Vector starts = (Vector)data1.get("4");
    Vector ends = (Vector)data1.get("5");

    // name and dataV carry the current stage across iterations; they are reset only when the stage
    // name changes.
    String name = "";
    Vector dataV = new Vector();
    gantChartStruct data = new gantChartStruct();
    // Worked case: rows (T1,S1), (T2,S1), (T3,S2) give S1 holding [T1, T2] and S2 holding [T3].
    // Each stage's span comes from WrkOrderStages, not from its tasks.
    for(int i=0; i < tasks.size(); i++) {


      try {
        // A change in stage name starts a new stage entry with its first task. Rows that follow
        // with the same stage are appended to the current task list. The name is kept only once
        // the row's dates parse, so a row that fails is skipped and never joins another stage.
        if( !name.equals((String)(names.elementAt(i)) )) {
          Date startDate = df.parse((String)starts.elementAt(i));
          Date endDate = df.parse((String)ends.elementAt(i));
          data = new gantChartStruct( (String)names.elementAt(i), startDate, endDate );

          dataV = new Vector();
          // and add the first part
          String task = (String)(tasks.elementAt(i));

          Date startDateT = df.parse((String)startt.elementAt(i));
          Date endDateT = df.parse((String)endt.elementAt(i));
          name = (String)names.elementAt(i);
          gantChartStruct dataV1 = new gantChartStruct( task, startDateT, endDateT );
          dataV.add(dataV1);
          data.setChartStructV( dataV );
        }  else {
          String task = (String)(tasks.elementAt(i));
          Date startDateT = df.parse((String)startt.elementAt(i));
          Date endDateT = df.parse((String)endt.elementAt(i));
          gantChartStruct dataV1 = new gantChartStruct( task, startDateT, endDateT );
          dataV.add(dataV1);
        };
        // Re-putting the same stage object after each row is harmless; a task that fails to parse
        // in the else branch is dropped while its stage stays.
        ret.put( name, data );
      } catch (Exception e) {
        // todo: signal an error
      };
    };
    return ret;
  }


}
