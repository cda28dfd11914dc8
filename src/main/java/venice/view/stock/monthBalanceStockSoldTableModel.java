/*
 * Builds a two-column series of stock sold per period for one product. Both download methods query
 * StockHistory for 'Order Fulfillment' rows at 'Central' whose Quantity_Changed is wrapped in
 * parentheses. They then sum the amounts into period buckets and replace dtaList with two Vectors:
 * period labels under Change_Date and totals under Quantity_Changed. The four-argument constructor
 * runs the ranged version at once. The plain downloadTheData does nothing, so the other
 * constructors leave the series empty until a specific download runs.
 */
package venice.view.stock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.theTableModel;

public class monthBalanceStockSoldTableModel extends theTableModel {
    /**
     * The last entry is null, and setupColumnNames stops at length-1, so only two headings are
     * added.
     */
    static String[] cNames = {"Change_Date", "Quantity_Changed", null};

    public monthBalanceStockSoldTableModel() {
    }

    public monthBalanceStockSoldTableModel(String sql) {
        super(sql);
    }

    public monthBalanceStockSoldTableModel(String recordId, Date startDate, Date endDate, int interval) {
        // Runs inside construction. With a null start or end date it returns at once and the model
        // has no rows.
        downloadTheData(recordId, startDate, endDate, interval);
    }


    protected void setupColumnNames() {
        for (int i = 0; i < cNames.length - 1; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    public int getRowCount() {
        Vector data = dtaList.get("Change_Date");

        if (data == null) {
            return 0;
        }

        return data.size();
    }

    protected void downloadTheData() {
    }

/**
 * Specific query
 * @param recordId
 */
    protected void downloadTheData(String recordId) {
        Date date = new Date();
        // The deprecated Date constructor gives the same day one year back, and only history after
        // that date is read.
        date = new Date(date.getYear() - 1, date.getMonth(), date.getDate());

        SimpleDateFormat df = Utils.simpleDateFormat;
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        String dateS = df.format(date);
        String sql = "SELECT Quantity_Changed, Change_Date " +
            " FROM StockHistory " +
            " WHERE Product_ID='" + StockTableModel.escapeSql(recordId) + "' " +
            " AND Location='Central' AND Comments='Order Fulfillment' " +
            " AND Quantity_Changed LIKE '(%)'" +
            " AND Change_Date >'" + dateS + "'" +
            " ORDER BY Change_Date ";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dtaList);

        Hashtable dta = new Hashtable();
        Vector datesS = dtaList.get("Change_Date");
        if (datesS == null) return;
        Vector quantityChangedS = dtaList.get("Quantity_Changed");
        Vector quantityChangedN = new Vector();
        Vector months = new Vector();
        dta = new Hashtable();
        // Twelve buckets keyed by calendar month 0 to 11, so the year of an entry does not choose
        // its bucket.
        for (int i = 0; i < 12; i++)
            dta.put(new Integer(i), new Float(0));
        Date curDate = new Date();
        int year = curDate.getYear();
        int month = curDate.getMonth();
        int yr = year;
        double quantity, oldQuant;
        for (int i = 0; i < datesS.size(); i++) {
            // Any row whose date or amount fails to parse is skipped, and the loop goes on.
            try {
                Date wrkDate = df.parse((String)datesS.elementAt(i));
                month = wrkDate.getMonth();
                String data = (String)quantityChangedS.elementAt(i);
                // Stripping the parentheses turns "(5)" into 5, which is added as a positive
                // amount.
                data = data.replaceAll("\\(", "");
                data = data.replaceAll("\\)", "");
                quantity = NumberUtils.stringToMoney(data);
                oldQuant = ((Float)dta.get(new Integer(month))).doubleValue();
                oldQuant += quantity;
                dta.put(new Integer(month), new Float(oldQuant));
            } catch (Exception e) {
            }
        }
        // Labels start at the current month and step back eleven times. In March the order is Mar,
        // Feb, Jan, then Dec to Apr of the previous year. yr drops once month goes below zero, and
        // then stays there.
        month = new Date().getMonth();
        for (int i = 0; i < 12; i++, month--) {
            if (month < 0) yr = year - 1;
            month = month >= 0 ? month : month + 12;
            months.add(monthFormat.format(new Date(yr, month, 1)));
            quantityChangedN.add(((Float)dta.get(new Integer(month))).toString());
        }
        // dtaList is replaced so that only the two result columns remain.
        dtaList = new Hashtable();
        dtaList.put("Quantity_Changed", quantityChangedN);
        dtaList.put("Change_Date", months);
    }

/**
 * Specific query
 * @param recordId
 */
    protected void downloadTheData(String recordId, Date startDate, Date endDate, int interval) {
        if (startDate == null || endDate == null)
            return;
        SimpleDateFormat df = Utils.simpleDateFormat;
        SimpleDateFormat labelFormat = new SimpleDateFormat("MMM");
        String dateS = df.format(startDate);
        String sql = "SELECT Quantity_Changed, Change_Date " +
            " FROM StockHistory " +
            " WHERE Product_ID='" + StockTableModel.escapeSql(recordId) + "' " +
            " AND Location='Central' AND Comments='Order Fulfillment' " +
            " AND Quantity_Changed LIKE '(%)'" +
            " AND Change_Date >'" + dateS + "'" +
            " ORDER BY Change_Date ";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dtaList);

        Hashtable dta = new Hashtable();
        Vector datesS = dtaList.get("Change_Date");
        if (datesS == null) return;
        Vector quantityChangedS = dtaList.get("Quantity_Changed");
        Vector quantityChangedN = new Vector();
        Vector months = new Vector();
        double quantity, oldQuant;
        // MONTH and DAY_OF_YEAR give daily buckets labelled by day of month. DAY_OF_WEEK gives
        // daily buckets labelled by weekday name, and YEAR gives monthly buckets labelled by month
        // name. Any other value keeps the "MMM" labels and steps by that field.
        if (interval == Calendar.MONTH) {
            interval = Calendar.DAY_OF_YEAR;
            labelFormat = new SimpleDateFormat("dd");
        } else if (interval == Calendar.DAY_OF_YEAR) {
            labelFormat = new SimpleDateFormat("dd");
        } else if (interval == Calendar.DAY_OF_WEEK) {
            labelFormat = new SimpleDateFormat("EE");
            interval = Calendar.DAY_OF_YEAR;
        } else if (interval == Calendar.YEAR) {
            labelFormat = new SimpleDateFormat("MMM");
            interval = Calendar.MONTH;
        }
        Date wrkDate;
        Date curDate = startDate;
        if (curDate == null) {
            curDate = new Date();
            int year = curDate.getYear();
            int month = curDate.getMonth();
            int day = curDate.getDate();
            curDate = new Date(year, month, day);
        }

        // calendar holds the bucket start, curDate, and calendar1 runs one step ahead as the
        // exclusive end, nextDate. Both advance together.
        Calendar calendar = new GregorianCalendar();
        Calendar calendar1 = new GregorianCalendar();
        calendar.setTime(curDate);
        calendar1.setTime(curDate);
        calendar1.add(interval, 1);
        Date nextDate = calendar1.getTime();
        boolean addedMonth = false;

        // The end date is included; for example, a daily range from the 1st to the 3rd yields
        // three buckets.
        while (!curDate.after(endDate)) {
            addedMonth = false;
            oldQuant = 0;
            try {
                // Each bucket rescans from the first row. Because rows come ordered by
                // Change_Date, the first row at or after nextDate ends the scan, and rows before
                // curDate are skipped.
                for (int i = 0; i < datesS.size(); i++) {
                    String dteStr = (String)datesS.elementAt(i);
                    if (dteStr == null || dteStr.length() == 0)
                        continue;
                    wrkDate = df.parse(dteStr);
                    if ((!wrkDate.before(nextDate)))
                        break;
                    if (wrkDate.before(curDate) || i >= quantityChangedS.size() ||
                        quantityChangedS.elementAt(i) == null)
                        continue;
                    String data = (String)quantityChangedS.elementAt(i);
                    // Amounts in parentheses count as positive, and any other amount would be
                    // subtracted; for example, "(3)" adds 3.
                    int multiplier = -1;
                    if (data.indexOf("(") > -1) {
                        data = data.replaceAll("\\(", "");
                        data = data.replaceAll("\\)", "");
                        multiplier = 1;
                    }
                    quantity = multiplier * NumberUtils.stringToMoney(data);
                    oldQuant += quantity;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String dateC = labelFormat.format(curDate);
            months.add(dateC);
            // Each total is formatted with NumberUtils.showMoney before it is stored as text.
            String quantC = NumberUtils.showMoney(oldQuant);
            quantityChangedN.add(quantC);

            calendar.add(interval, 1);
            calendar1.add(interval, 1);
            curDate = calendar.getTime();
            nextDate = calendar1.getTime();

        }

        dtaList = new Hashtable();
        Vector quantityChangedNI = new Vector();
        // Both lists are reversed so the newest period comes first, matching the twelve-month
        // version.
        for (int i = quantityChangedN.size() - 1; i >= 0; i--) {
            String entry = (String)quantityChangedN.get(i);
            quantityChangedNI.add(entry);
        }
        Vector monthsI = new Vector();
        for (int i = months.size() - 1; i >= 0; i--) {
            String entry = (String)months.get(i);
            monthsI.add(entry);
        }
        dtaList.put("Quantity_Changed", quantityChangedNI);
        dtaList.put("Change_Date", monthsI);
     return;
    }

    /**
     * Returns the same table the model reads its rows from.
     */
    public Hashtable getDtaList() {
        return dtaList;
    }
}
