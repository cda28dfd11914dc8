/*
 * Builds a two-column table of a customer's order totals, one row per time bucket, with a date
 * label and a summed money amount. There are three ways to build it: empty, from caller SQL
 * through setupTheData (calendar months over the past year), or from a customer id and date range
 * through downloadTheData (days or months). Both paths read raw rows into dtaList through useDB
 * and total each bucket. They then replace dtaList with a new table holding only "Order_Date"
 * labels and "Total_Price" totals, newest bucket first, which getRowCount and the column headings
 * rely on.
 */
package venice.view.customer;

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

public class monthBalanceSalesTableModel extends theTableModel
{
//************************************************************************
//The constructor for a sales balance table model.
//*************************************************************************
     public monthBalanceSalesTableModel()
     {
        super( );
     }

     /**
      * The SQL must return Order_Date and Total_Price columns, with dates in
      * Utils.simpleDateFormat and rows sorted newest first, because setupTheData stops scanning at
      * the first row older than the month being summed.
      */
     public monthBalanceSalesTableModel(String sql)
     {
        super( sql );
        setupTheData(sql);
     }

     /**
      * interval is a GregorianCalendar field constant that picks the bucket size and label format
      * inside downloadTheData.
      */
     public monthBalanceSalesTableModel(String recordId,java.util.Date startDate,java.util.Date endDate,int interval)
     {
        downloadTheData(recordId,startDate,endDate,interval);
     }

/**
 * cNames ends with a null, so the loop stops one entry short and adds exactly two headings.
 */
protected void setupColumnNames()
{
   // the last entry is not used as a column heading
   for(int i=0;i<cNames.length-1;i++)
     columnNames.add(new String(cNames[i]));
}

/**
 * Counts the bucket labels left under "Order_Date" after summing, or zero when no data has been
 * loaded.
 */
public int getRowCount()
{
   Vector data=dtaList.get("Order_Date");
   if(data==null)return 0;
   return data.size();
}

static String[]cNames=
{
   "Order Date","Total Price",null
};

protected void init()
{
   super.init();
}

protected void downloadTheData()
{
}

protected void downloadTheData(String sql)
{
}

//*******************************************************
//Version for every day in a week or every week or montg
//*******************************************************
protected void downloadTheData(String clientNumber,Date fromDate,Date toDate,int timeRange)
{
   // Without both ends there is no range to step through, so dtaList is left untouched.
   if((fromDate==null)||(toDate==null))
      return;
   SimpleDateFormat sdf=Utils.simpleDateFormat;
   SimpleDateFormat sdfM=new SimpleDateFormat("MMM");
   String fromDayS=sdf.format(fromDate);
   // Quote orders are excluded, and rows come back in ascending date order, which lets the bucket
   // scan below stop early. Doubling single quotes keeps the id inside its SQL string literal.
   String sql="SELECT a.Total_Price, a.Order_Date "+
              " FROM OrdHeader a WHERE a.Order_Type_Qualifier <> 'Quote'  AND a.Customer='"+String.valueOf(clientNumber).replace("'","''")+"' ORDER BY a.Order_Date ";

   useDB.getInstance(Utils.dbName);
   useDB.selectSet(sql,dtaList);
   Hashtable dta=new Hashtable(0);
   Vector datesS=dtaList.get("Order_Date");
   if(datesS==null)return;
   Vector quantityChangedS=dtaList.get("Total_Price");
   Vector quantityChangedN=new Vector();
   Vector months=new Vector();
   // MONTH and DAY_OF_YEAR give one bucket per day labelled with the day of the month. DAY_OF_WEEK
   // gives one bucket per day labelled with the weekday abbreviation. YEAR gives one bucket per
   // month labelled with the month abbreviation. Any other value steps by that field with
   // month-abbreviation labels.
   if(timeRange==GregorianCalendar.MONTH)
   {
      timeRange=GregorianCalendar.DAY_OF_YEAR;
      sdfM=new SimpleDateFormat("dd");
   }
   else
   if(timeRange==GregorianCalendar.DAY_OF_YEAR)
      sdfM=new SimpleDateFormat("dd");
   else
   if(timeRange==GregorianCalendar.DAY_OF_WEEK)
   {
      sdfM=new SimpleDateFormat("EE");
      timeRange=GregorianCalendar.DAY_OF_YEAR;
   }
   else
   if(timeRange==GregorianCalendar.YEAR)
   {
      sdfM=new SimpleDateFormat("MMM");
      timeRange=GregorianCalendar.MONTH;
   }

   Date curDate=null;
   if(fromDate!=null)
   {
         curDate=fromDate;
   }
   else
   {
      curDate=new Date();
      int year=curDate.getYear();
      int month=curDate.getMonth();
      int day=curDate.getDate();
      curDate=new Date(year,month,day);
   }


   // calendar tracks the bucket start curDate and calendar1 the exclusive end nextDate, one step
   // ahead; both are advanced together at the bottom of the loop.
   GregorianCalendar calendar=new GregorianCalendar();
   GregorianCalendar calendar1=new GregorianCalendar();
   calendar.setTime(curDate);
   calendar1.setTime(curDate);
   calendar1.add(timeRange,1);
   Date nextDate=calendar1.getTime();
   // toDate is inclusive: with daily buckets from day 1 to day 3, the loop makes buckets for days
   // 1, 2 and 3, labelled "01", "02" and "03".
   while(!(curDate.after(toDate)))
   {
      double oldQuant=0;

      try{
         // All rows are rescanned for each bucket. Breaking at the first row on or after nextDate
         // is only correct because the query sorts dates ascending.
         for(int i=0;i<datesS.size();i++)
         {
            String dteStr=(String)datesS.elementAt(i);
            if((dteStr==null)||(dteStr.length()==0))
               continue;
            Date wrkDate=sdf.parse(dteStr);
            if(!wrkDate.before(nextDate))
               break;
            if(wrkDate.before(curDate))
              continue;
            if((i>=quantityChangedS.size())||(quantityChangedS.elementAt(i)==null))
               continue;
           String data=(String)quantityChangedS.elementAt(i);
           int multiplier=1;
           // A parenthesised amount counts as negative, so "(12.50)" becomes 12.50 * -1 = -12.50.
           if(data.indexOf("(")>-1)
           {
              data=data.replaceAll("\\(","");
              data=data.replaceAll("\\)","");
              multiplier=-1;
           }
           double quantity=NumberUtils.stringToMoney(data)*multiplier;
           oldQuant=oldQuant+quantity;
         }
      }
      catch(Exception ex)
      {
         // A parse failure ends only this bucket's scan; the partial sum is still recorded and the
         // loop moves on.
         ex.printStackTrace();
      }
      String dateC=sdfM.format(curDate);
      months.add(dateC);
      String quantC=NumberUtils.showMoney(oldQuant);
      quantityChangedN.add(quantC);
      calendar.add(timeRange,1);
      calendar1.add(timeRange,1);
      curDate=calendar.getTime();
      nextDate=calendar1.getTime();
   }
   // The raw query result is discarded. The reversals below put the newest bucket first, so the
   // example above ends up as "03", "02", "01".
   dtaList=new Hashtable();
   Vector quantityChangedNI=new Vector();
   for(int i=quantityChangedN.size()-1;i>=0;i--)
   {
      String entry=(String)quantityChangedN.get(i);
      quantityChangedNI.add(entry);
   }

   Vector monthsI=new Vector();
   for(int i=months.size()-1;i>=0;i--)
   {
      String entry=(String)months.get(i);
      monthsI.add(entry);
   }
   dtaList.put("Total_Price",quantityChangedNI);
   dtaList.put("Order_Date",monthsI);
}

//*******************************************************
//Version for every month
//*******************************************************
protected void setupTheData(String sql)
{
   useDB.getInstance(Utils.dbName);
   useDB.selectSet(sql,dtaList);
   Hashtable dta=new Hashtable();
   Vector datesS=dtaList.get("Order_Date");
   Vector balanceS=dtaList.get("Total_Price");
   Vector balanceN=new Vector();
   Vector dates=new Vector();
   SimpleDateFormat sdf=Utils.simpleDateFormat;
   SimpleDateFormat sdfM=new SimpleDateFormat("MMM");
   // curDate becomes the first day of next month (exclusive end) and previousDate the first day of
   // the current month (start of the first bucket).
   Date curDate=new Date();
   int month=curDate.getMonth();
   int year=curDate.getYear();
   curDate=new Date(year,month,1);
   GregorianCalendar calendar1=new GregorianCalendar();
   calendar1.setTime(curDate);
   calendar1.add(GregorianCalendar.MONTH,1);
   curDate=calendar1.getTime();
   GregorianCalendar calendar0=new GregorianCalendar();
   calendar0.setTime(curDate);
   calendar0.add(GregorianCalendar.MONTH,-1);
   Date previousDate=calendar0.getTime();

   GregorianCalendar calendar=new GregorianCalendar();
   // The loop runs while the month start is after this point one year back. Run mid-March, it sums
   // March back to the previous April, giving twelve buckets.
   calendar.add(GregorianCalendar.YEAR,-1);
   Date startDate=calendar.getTime();

   try{
      while(previousDate.after(startDate))
      {
         String currentBalanceChange="0";
         {
            for(int i=0;i<datesS.size();i++)
            {
               String dteStr=(String)datesS.elementAt(i);
               if((dteStr==null)||(dteStr.length()==0))
                  continue;
               java.util.Date wrkDate=sdf.parse(dteStr);
               // Only rows with previousDate <= date < curDate are added. The first row older than
               // previousDate ends the scan, which assumes newest-first ordering.
               if(!curDate.after(wrkDate)||previousDate.after(wrkDate))
               {
                  if(previousDate.after(wrkDate))
                     break;
                  continue;
               }
               String balenceChangeEntry=(String)balanceS.elementAt(i);
               // The sum starts at "0", so a month with no orders still shows zero.
               currentBalanceChange=NumberUtils.addMoney(currentBalanceChange,balenceChangeEntry);
            }
         }
         {
            balanceN.add(currentBalanceChange);
            String currentDateS=sdfM.format(previousDate);
            dates.add(currentDateS);
         }
         // Both window edges step back one month, so the labels come out newest first without
         // reversing.
         calendar.setTime(curDate);
         calendar.add(GregorianCalendar.MONTH,-1);
         calendar0.add(GregorianCalendar.MONTH,-1);
         curDate=calendar.getTime();
         previousDate=calendar0.getTime();
      }
   }
   catch(Exception ex)
   {
      ex.printStackTrace();
   }
   dtaList=new Hashtable();
   dtaList.put("Order_Date",dates);
   dtaList.put("Total_Price",balanceN);
}

/**
 * Returns the live table, so changes made by the caller affect this model.
 */
public Hashtable getDtaList() {
   return dtaList;
}
}
