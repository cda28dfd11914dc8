/*
 * Table model for work orders in the Scheduled state. downloadTheData loads them from WrkOrdHeader
 * into dtaList, and prepareGantChartData turns the loaded names and dates into chart input.
 */
package venice.view.wrkOrder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;

class submitWrkOrderTableModel extends wrkOrderTableModel {
    public submitWrkOrderTableModel() {
        super();
    }

    public submitWrkOrderTableModel(String sql) {
        super(sql);
    }

    public submitWrkOrderTableModel(String sql, boolean dummy) {
        super(sql, dummy);
    }

    protected void downloadTheData() {
        String dbName = Utils.dbName;
        String query = "SELECT o.* FROM WrkOrdHeader o WHERE o.Processing_State = 'Scheduled' ";

        useDB.getInstance(dbName);
        useDB.selectSet(query, dtaList);
    }

    /**
     * Maps each order's Name to a two-element Vector holding its start and end dates, parsed with
     * Utils.simpleDateFormat. A row with a missing or unparsable date, or a null name, is skipped
     * without notice. When rows share a name, only the last one is kept.
     */
    public Hashtable prepareGantChartData() {
        Vector captions = dtaList.get("Name");
        Vector endD = dtaList.get("Completion_Date");
        Vector startD = dtaList.get("Commencement_Date");
        SimpleDateFormat df = Utils.simpleDateFormat;
        Hashtable data = new Hashtable();
        for (int i = 0; i < captions.size(); ++i) {
            try {
                Vector dataV = new Vector();
                Date startDate = df.parse((String) startD.elementAt(i));
                Date endDate = df.parse((String) endD.elementAt(i));
                dataV.add(startDate);
                dataV.add(endDate);
                data.put(captions.elementAt(i), dataV);
            } catch (Exception e) {
            }
        }
        return data;
    }
}
