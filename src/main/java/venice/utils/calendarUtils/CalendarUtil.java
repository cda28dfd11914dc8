package venice.utils.calendarUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import venice.utils.Utils;
import venice.view.configureAttr;

public class CalendarUtil {

    /**
     * All string results below use the shared Utils date pattern.
     */
    public final static SimpleDateFormat df = Utils.simpleDateFormat;

    /**
     * the given date and the day before the same date one month later,
     * or the current month when no date is given
     * @param dateS
     */
    public static Vector<Date> getMonthDates(Date dateS){
        // A null date falls back to the current calendar month.
        if (dateS==null) {
            return getMonthDates();
        }
        Vector out=new Vector();
        Calendar calendar=new GregorianCalendar();
        calendar.setTime(dateS);
        Date startDate=calendar.getTime();
        // Month overflow is clamped, e.g. 31 Jan gives 28 Feb in a non-leap year, then 27 Feb
        // after the day is removed.
        calendar.add(Calendar.MONTH,1);
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        Date endDate=calendar.getTime();
        out.add(startDate);
        out.add(endDate);
        return out;
    }

    /**
     * the current month strat and end datea
     */
    public static Vector<Date> getMonthDates(){
        Vector out=new Vector();
        Calendar calendar=new GregorianCalendar();
        // Only the day is reset, so both dates keep the current time of day.
        calendar.set(Calendar.DAY_OF_MONTH,1);
        Calendar calendar1=new GregorianCalendar();
        calendar1.set(Calendar.DAY_OF_MONTH,1);
        // Starting from the 1st makes the result the month's last day, e.g. 1 Feb becomes 1 Mar,
        // then 28 or 29 Feb.
        calendar1.add(Calendar.MONTH,1);
        calendar1.add(Calendar.DAY_OF_YEAR,-1);
        Date startDate=calendar.getTime();
        Date endDate=calendar1.getTime();
        out.add(startDate);
        out.add(endDate);
        return out;
    }

    /**
     * first day of the current month and first day of the month
     * of today plus one month minus one day, as string
     */
    public static Vector<String> getMonthDatesStrings(){
        Vector out=new Vector();
        Calendar calendar=new GregorianCalendar();
        Calendar calendar1=new GregorianCalendar();
        // The end is today plus one month minus one day, then moved to the 1st of its month. From
        // 15 May this gives 1 June; from 1 May it gives 1 May, so both strings match.
        calendar1.add(Calendar.MONTH,1);
        calendar1.add(Calendar.DAY_OF_YEAR,-1);
        Date startDate=calendar.getTime();
        Date endDate=calendar1.getTime();
        // The deprecated getters count years from 1900 and months from 0. The Date constructor
        // below uses the same offsets and sets midnight.
        int startMonth=startDate.getMonth();
        int startYear=startDate.getYear();
        int endMonth=endDate.getMonth();
        int endYear=endDate.getYear();
        startDate = new Date(startYear, startMonth, 1);
        endDate = new Date(endYear, endMonth, 1);
        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);
        out.add(startDateS);
        out.add(endDateS);
        return out;
    }

    /**
     * the current month strat and end datea as string
     */
    public static Vector<String> getMonthDatesStringsA(){
        Vector out=new Vector();
        Calendar calendar=new GregorianCalendar();
        calendar.set(Calendar.DAY_OF_MONTH,1);
        Date startDate=calendar.getTime();
        calendar.add(Calendar.MONTH,1);
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        Date endDate=calendar.getTime();
        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);
        out.add(startDateS);
        out.add(endDateS);
        return out;
    }


    /**
     * the current year strat and end datea as string
     */
    public static Vector getYearDatesStringsA(){
        Vector out=new Vector();
        Calendar calendar=new GregorianCalendar();
        // Day 1 plus one year minus one day gives 31 Dec of the current year.
        calendar.set(Calendar.DAY_OF_YEAR,1);
        Date startDate=calendar.getTime();
        calendar.add(Calendar.YEAR,1);
        calendar.add(Calendar.DAY_OF_YEAR,-1);
        Date endDate=calendar.getTime();
        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);
        out.add(startDateS);
        out.add(endDateS);
        return out;
    }

    /**
     * from the settings get the FiscalYearStart
     * if not found or cannot be parsed return begining of the current year
     */
    public static Date getFiscalYearStart(){
        String finYearStartS = configureAttr.readSetting("FISCAL_YEAR_START");
        Calendar calendarD = new GregorianCalendar();
        calendarD.set(Calendar.DAY_OF_YEAR,1);
        Date defaultD=calendarD.getTime();
        if (finYearStartS!=null) {
            if (finYearStartS.length()>0) {
                // Month names follow the default locale. The parsed year is 1970 and is ignored,
                // and only the month and day are used.
                SimpleDateFormat df=new SimpleDateFormat("dd MMM");
                try {
                    Date finYearStartD=df.parse(finYearStartS);
                    int month = finYearStartD.getMonth();
                    int day=finYearStartD.getDate();
                    Calendar calendar=new GregorianCalendar();
                    calendar.set(Calendar.DAY_OF_YEAR,1);
                    // For "15 Apr", month 3 moves 1 Jan to 1 Apr, and adding 14 days gives 15 Apr.
                    calendar.add(Calendar.MONTH,month);
                    calendar.add(Calendar.DAY_OF_MONTH,day-1);
                    Date endDate=calendar.getTime();
                    Date currentDay = new Date();
                    // A start later than now belongs to last year, so the result is never in the
                    // future.
                    if (endDate.after(currentDay)) {
                        calendar.add(Calendar.YEAR,-1);
                        endDate=calendar.getTime();
                    }
                    return endDate;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return defaultD;
                }
            }else{
                return defaultD;
            }
        }else{
            return defaultD;
        }
    }
    

    /**
     * returns the fiscal year start and the date one year before it
     */
    public static Vector getYearDatesStringsDiff(){
        // The first element is the fiscal year start and the second is one year earlier.
        Vector out=new Vector();
        Calendar calendar=new GregorianCalendar();
        Date startDate=getFiscalYearStart();
        calendar.setTime(startDate);
        calendar.add(Calendar.YEAR,-1);
        Date endDate=calendar.getTime();
        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);
        out.add(startDateS);
        out.add(endDateS);
        return out;
    }


    /**
     * returns today and the date one year before today
     */
    public static Vector getYearDatesStringsDiffCurrent(){
        Vector out=new Vector();
        Calendar calendar=new GregorianCalendar();
        Date startDate=new Date();
        calendar.setTime(startDate);
        calendar.add(Calendar.YEAR,-1);
        Date endDate=calendar.getTime();
        String startDateS = df.format(startDate);
        String endDateS = df.format(endDate);
        out.add(startDateS);
        out.add(endDateS);
        return out;
    }

    /**
     * Get a moth old date fro the given date, today if it cannot be parsed
     */
    public static String getMaonthOldDate(String currentDate){
        Calendar calendar=new GregorianCalendar();
        Date date=new Date();
        try {
            // Any parse failure, including a null input, keeps today's date.
            date=df.parse(currentDate);
        } catch (Exception ex) {
        }
        calendar.setTime(date);
        // A missing day is clamped, e.g. 31 Mar gives 28 or 29 Feb.
        calendar.add(Calendar.MONTH,-1);
        date=calendar.getTime();
        return df.format(date);
    }

    /**
     * Get a moth old date fro the given date
     */
    public static Date getMaonthOldDateDate(Date currentDate){
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(currentDate);
        calendar.add(Calendar.MONTH, -1);
        return calendar.getTime();
    }
    

}
