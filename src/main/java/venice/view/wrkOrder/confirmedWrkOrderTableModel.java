/*
 * Table model for work orders whose header Processing_State is Completed, plus a helper that turns
 * those orders' labor rows into a job tree. downloadTheData fills the inherited dtaList from
 * WrkOrdHeader. downloadJobsTree joins WrkOrdHeader with WrkOrderLabor and emits one
 * NAME/URL/PARENT line per node. Jobs sit under the given type, stages under jobs, and tasks under
 * stages, or under the job when a row has no stage.
 */
package venice.view.wrkOrder;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;

class confirmedWrkOrderTableModel extends wrkOrderTableModel
{
	public confirmedWrkOrderTableModel()
	{
		super();
	}

	public confirmedWrkOrderTableModel(String sql)
	{
		super(sql);
	}

	public confirmedWrkOrderTableModel(String sql, boolean dummy)
	{
		super(sql, dummy);
	}

	        @Override
	        protected void downloadTheData()
        {
                String query="SELECT o.* FROM WrkOrdHeader o WHERE o.Processing_State = 'Completed' ";
                useDB.getInstance(Utils.dbName);
                useDB.selectSet(query, dtaList);
        }

    public static String downloadJobsTree(String type, String sqlWhere) 
    {
    	// The first line is the root node, named by type, with an empty URL and parent.
    	String out = new StringBuilder("<NAME>").append(type).append("</NAME><URL></URL><PARENT></PARENT>\n").toString();
		Hashtable data = new Hashtable();
		
		data.put("Order_Number", new Vector());
		data.put("Name", new Vector());
		data.put("Stage", new Vector());
		data.put("Task", new Vector());

		String query="SELECT o.Name, o.Order_Number, l.Stage, l.Task FROM WrkOrdHeader o, WrkOrderLabor l WHERE o.Order_Number=l.Order_Number ";

		// sqlWhere is appended as given after AND, so it must be valid SQL over the aliases o and
		// l.
		if(sqlWhere != null && sqlWhere.length() > 0)
			query += new StringBuilder(" AND ").append(sqlWhere) .toString();
		query += " ORDER BY l.Order_Number ";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, data);

		Vector jobsV = (Vector)data.get("Name");
		Vector stagesV = (Vector)data.get("Stage");
		Vector tasksV = (Vector)data.get("Task");
		Vector ordersV = (Vector)data.get("Order_Number");

		// prevRec starts as the root name, so a first job whose Name equals type gets no node of
		// its own.
		String parent = type;
		String prevRec = parent;
		String prevStageRec = "";
		String stageRec = "";
		String taskRec = "";

		String prevTaskRec = "";

		for(int i=0; i< jobsV.size(); i++)
		{
			boolean stagePresent = stagesV.elementAt(i) != null && ((String)stagesV.elementAt(i)).length() > 0, 
				taskPresent = false;
		
			if(stagePresent)
				stageRec = (String)stagesV.elementAt(i);

			taskPresent = tasksV.elementAt(i) != null && ((String)tasksV.elementAt(i)).length() > 0;
			if(taskPresent)
				taskRec = (String)tasksV.elementAt(i);
			
			String jobS = (String)jobsV.elementAt(i);
			String orgNu = (String)ordersV.elementAt(i);
			// A job node is emitted whenever Name differs from the previous row, with that row's
			// Order_Number as URL. Clearing the stage memory lists a repeated stage again under a
			// new job. Rows (Job A, Design, Draft) then (Job A, Design, Review) give Job A,
			// Design, Draft and Review, with Design listed once.
			if(!jobS.equals(prevRec))
			{
				out += new StringBuilder("<NAME>").append(jobS).append("</NAME><URL>")
					.append(orgNu).append("</URL><PARENT>").append(parent).append("</PARENT>\n")
					.toString();
		    	prevRec = jobS;
		    	prevStageRec = "";
			}
			if(stagePresent)
			{	        
				if(!stageRec.equals(prevStageRec))
				{
					out += new StringBuilder("<NAME>").append(stageRec).append("</NAME><URL>")
						.append(orgNu).append("</URL><PARENT>").append(jobS).append("</PARENT>\n")
						.toString();
			    		prevStageRec = stageRec;
				}
				if(taskPresent)
						out += new StringBuilder("<NAME>").append(taskRec).append("</NAME><URL>")
					 .append(orgNu).append("</URL><PARENT>").append(stageRec).append("</PARENT>\n")
					 .toString();
			}
			else if(taskPresent)
				out += new StringBuilder("<NAME>").append(taskRec).append("</NAME><URL>")
					 .append(orgNu).append("</URL><PARENT>").append(jobS).append("</PARENT>\n")
					 .toString();
		}
		return out;
    }
}
