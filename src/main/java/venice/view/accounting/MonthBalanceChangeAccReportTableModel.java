package venice.view.accounting;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Period totals for the monthly reports: the twelve months up to this one, or the four quarters
 * of this year, with the period they cover. fromFinYearStart tells the reports to label the
 * period by its years.
 */
public class MonthBalanceChangeAccReportTableModel extends monthBalanceChangeAccTableModel {

    boolean fromFinYearStart = false;

    public void setFromFinYearStart(boolean fromFinYearStart) {
        this.fromFinYearStart = fromFinYearStart;
    }

    /** The twelve months from the first day eleven months back up to today. */
    public void setupTheData12(String sql) {
        super.setupTheData12(sql);
        Calendar cal = dayStart();
        endDate = new Date();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, -11);
        startDate = cal.getTime();
    }

    /** The four quarters of this year, January 1 to December 31. */
    public void setupTheData4(String sql) {
        super.setupTheData4(sql);
        Calendar cal = dayStart();
        cal.set(Calendar.DAY_OF_YEAR, 1);
        startDate = cal.getTime();
        cal.add(Calendar.YEAR, 1);
        cal.add(Calendar.DATE, -1);
        endDate = cal.getTime();
    }

    static Calendar dayStart() {
        Calendar cal = new GregorianCalendar();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
