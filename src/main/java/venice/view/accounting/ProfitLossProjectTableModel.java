/*
 * Builds a profit-and-loss view for one project over a date range. The constructor stores the
 * project id and calls the two-argument downloadTheData, which totals each account's
 * Balance_Change over the project's transactions in the range and passes the per-account totals to
 * setupAccounts. setupAccounts loads the profit-and-loss detail accounts into the inherited
 * dtaList, then replaces its columns with only the accounts that have a project total, adding that
 * total as Change_Balance. totalIncome reads the Change_Balance and Classification columns to give
 * income minus expenses minus cost of sales.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.view.theTableModel;

public class ProfitLossProjectTableModel extends theTableModel
{
    String projectId;
    
    public ProfitLossProjectTableModel(String date1, String date2, String projectId)
    {
        // projectId must be set before downloadTheData runs, because its query filters on it.
        this.projectId = projectId;
        downloadTheData(date1, date2);
    }
    
    /**
     * The trailing null is not a column: setupColumnNames stops one entry short of the array
     * length.
     */
    static String cNames[] = {
                                "Account_Number",
                                "Account_Name",
                                "Current_Balance",
                                "Transaction_Date",
                                "Opening_Balance",
                                "Classification", 
                                "Change_Balance",
                                null
                            };

    protected void setupColumnNames()
    {
        for (int i = 0; i < cNames.length-1; i++)
            columnNames.add(new String(cNames[i]));
    }

    public int getRowCount()
    {
        // Account_Number is the column that setupAccounts replaces with the filtered list, so the
        // count matches the rows shown.
        Vector data = dtaList.get("Account_Number");

        if (data == null)
            return 0;
        
        return data.size();
    }

    /**
     * The no-argument override is empty; loading happens in the two-argument overload that the
     * constructor calls.
     */
    protected void downloadTheData()
    {
    }
    
    protected void downloadTheData(String dateStr, String endDateS)
    {
        Vector<String> dateV = CalendarUtil.getMonthDatesStringsA();
        // A missing or empty bound falls back to the first or second entry of
        // CalendarUtil.getMonthDatesStringsA, and each bound defaults on its own.
        if (dateStr == null || dateStr.length() == 0)
            dateStr = dateV.get(0);
        
        if (endDateS == null || endDateS.length() == 0)
            endDateS = dateV.get(1);
        
        Hashtable   dta;
        Vector      accountsV, balanceV, transactionDateV, balanceChangeV;
        
        // Each key gets an empty vector before the query so that all four column vectors exist
        // when they are read below.
        dta = new Hashtable<>();
        dta.put( "Account_Number", new Vector<String>() );
        dta.put( "Balance", new Vector<String>() );
        dta.put( "Transaction_Date", new Vector<String>() );
        dta.put( "Balance_Change", new Vector<String>() );

        // Joins posting lines to their transactions and keeps only lines whose Split_Id is this
        // project and whose date lies within both bounds inclusive. Quotes are doubled in the id
        // and dates. Ordering by account keeps each account's lines consecutive.
        String sql = "SELECT x.Account_Number, x.Balance, x.Balance_Change, x.Transaction_Date  from AccTransactionX x, TransactionInfo t " +
                      " WHERE   x.Transaction_ID = t.Transaction_ID "
                        + "AND t.Split_Id='" + String.valueOf(projectId).replace("'", "''") +"' "
                        + " AND x.Transaction_Date >= '" + dateStr.replace("'", "''") +"'"
                        + " AND x.Transaction_Date <= '" + endDateS.replace("'", "''") +"'"
                        + " ORDER BY x.Account_Number, x.Transaction_Date, x.Transaction_ID DESC  " ;
              
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dta);
        
        Hashtable   accounts;
        String      account, amountS;
        double      amount;
        
        accounts = new Hashtable<>();
        accountsV = (Vector) dta.get("Account_Number");
        balanceV = (Vector) dta.get("Balance");
        balanceChangeV = (Vector) dta.get("Balance_Change");
        transactionDateV = (Vector) dta.get("Transaction_Date");
        amount = 0;

        amountS = NumberUtils.showMoney(amount);
        account = "";
        
        // Sums Balance_Change per account: the first line seen for an account starts its total and
        // later lines add to it, so changes of 100.00 and -30.00 give 70.00. amount carries over
        // between iterations, which gives per-account sums only while each account's lines are
        // consecutive, as the ORDER BY makes them. Totals are stored as showMoney strings.
        for (int i = 0; i < accountsV.size(); i++)
        {
            account = (String) accountsV.elementAt(i);
            String balanceChange = (String) balanceChangeV.elementAt(i);
            
            if (!accounts.containsKey( account ))
                amount = NumberUtils.stringToMoney(balanceChange);
            else
                amount += NumberUtils.stringToMoney(balanceChange);
            
            amountS = NumberUtils.showMoney(amount);
            accounts.put( account, amountS );
        }

        setupAccounts( accounts );
    }
    
    /**
     * Loads detail accounts that have a nonzero current balance in Income, Expenses or Cost of
     * Sales. It then replaces Account_Number, Account_Name, Current_Balance, Opening_Balance,
     * Classification and Change_Balance with vectors that hold only the accounts this project moved.
     */
    void setupAccounts( Hashtable accounts )
    {
	    String  sql;
	    Vector  accountsNumber, accountsN, classification;

	    // Only detail accounts in the three profit-and-loss classes with a nonzero current balance
	    // are candidates, so an account the project moved but whose current balance is 0 is not
	    // listed.
	    sql = " SELECT ac.Account_Number, ac.Account_Name, ac.Current_Balance, ac.Opening_Balance, "
                + " ac.Classification  "
                + " FROM  AccountInfo ac WHERE  ac.Account_Type='Details' "
                + " AND ac.Current_Balance <> 0 "
                + " AND ac.Classification IN ('Income', 'Expenses', 'Cost of Sales') "
                + " ORDER BY Account_Number";
            
        useDB.getInstance(Utils.dbName);
        // The rows are loaded into dtaList, whose columns the loop below then filters.
        useDB.selectSet(sql, dtaList);

        accountsNumber = dtaList.get("Account_Number");
        accountsN = dtaList.get("Account_Name");
        classification = dtaList.get("Classification");
        Vector  currentBalance = dtaList.get("Current_Balance");
        Vector  openingBalance = dtaList.get("Opening_Balance");

        Vector  balanceChange = new Vector();
        Vector  accounts1 = new Vector();
        Vector  classification1 = new Vector();
        Vector  accountsNumber1 = new Vector();
        Vector  currentBalance1 = new Vector();
        Vector  openingBalance1 = new Vector();
        
        String accNumber, cBal = "";
	    
        // A row is kept only when accounts holds a nonempty total for its number, and all six new
        // vectors are appended together so that their indexes stay aligned.
        for( int i = 0; i < accountsNumber.size(); i++  )
        {
            accNumber = (String) accountsNumber.elementAt( i );
            cBal = (String) accounts.get( accNumber );
            
            if (cBal != null && cBal.length() > 0)
            {
                accounts1.add(accountsN.elementAt( i ));
                accountsNumber1.add(accNumber);
                currentBalance1.add(currentBalance.elementAt( i ));
                openingBalance1.add(openingBalance.elementAt( i ));
                String classificationS = (String) classification.elementAt( i );
                
                // Account numbers starting with 5- are reported as Cost of Sales whatever their
                // stored classification, and that decides which total they join in totalIncome.
                if (accNumber.startsWith("5-"))
                    classificationS = "Cost of Sales";
                
                classification1.add(classificationS);
                balanceChange.add(cBal);
            }
        }
        
        // All six columns are replaced together, so each has the same length as Account_Number,
        // which getRowCount measures.
        dtaList.put("Account_Number", accountsNumber1);
        dtaList.put("Current_Balance", currentBalance1);
        dtaList.put("Opening_Balance", openingBalance1);
        dtaList.put("Account_Name", accounts1);
        dtaList.put("Classification", classification1);
        dtaList.put("Change_Balance", balanceChange);
    }
    
    public double totalIncome()
    {
        Vector  changeBalance, category;
        double  totalIncome = 0;
        double  totalExpenses = 0;
        double  totalCostOfSales = 0;
        double  bal;
        String	cat = new String();

        changeBalance = dtaList.get("Change_Balance");
        category = dtaList.get("Classification");
        
        totalIncome = 0;
        totalExpenses = 0;
        totalCostOfSales = 0;
        bal = 0;
        
        // Each row's Change_Balance joins one of three totals according to its classification, and
        // any other classification is ignored. For example, Income 1000.00, Expenses 300.00 and
        // Cost of Sales 200.00 give 500.00.
        for (int i = 0; i < category.size(); i++)
	    {
	        cat = (String) category.elementAt(i);
	        bal = NumberUtils.stringToMoney((String)changeBalance.elementAt(i));
	        
	        if (cat.equals("Income"))
	        {
                totalIncome += bal;
	        }
            else if (cat.equals("Expenses"))
	        {
                totalExpenses += bal;
	        }
            else if (cat.equals("Cost of Sales"))
	        {
                totalCostOfSales += bal;
	        }
	    }
        
        return (totalIncome - totalExpenses - totalCostOfSales);
    }
}
