/*
 * Loads and maintains the AccountInfo chart of accounts through useDB. The instance side is a
 * table model that loads every row ordered by Account_Number. The static helpers build SQL
 * strings, escaping quoted values with escapeSql. Accounts are created through createAccountInfo
 * or createBankAccount, which call generateAccNu when no number is given and use getAccount to
 * avoid numbers already taken. Balances change in three ways: header totals are recomputed from
 * their child rows, balanceAdjustment posts a transaction against account 3-1200 and then
 * overwrites Current_Balance, or updateAccountBalanceTr adds or subtracts a change in place. The
 * import and export methods convert rows to and from delimited files in two external layouts,
 * translating account numbers, header flags and type codes as they go.
 */
package venice.view.accounting;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.useDB;
import venice.model.order.Account;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils3;
import venice.view.AOptionPane;
import venice.view.configureAttr;
import venice.view.theTableModel;

public class AccountInfoTableModel extends theTableModel
{
    /**
     * Builds an empty model bound to the AccountInfo table; rows arrive later through
     * downloadTheData.
     */
    public AccountInfoTableModel()
    {
        super();
        sTableName = "AccountInfo";
    }

    /**
     * Passes the given query to the base model and binds the AccountInfo table name, as the
     * no-argument constructor does.
     */
    public AccountInfoTableModel(String sql)
    {
        super(sql);
        sTableName = "AccountInfo";
    }

    /**
     * Captions are read once, when the class is loaded, from the AccountInfo entry of
     * configureAttr, so every instance shares the same array.
     */
    static String[] cNames =
            configureAttr.getLstCaptionsS("AccountInfo");

    /**
     * Adds every caption except the last one as a column name; with four captions, only the first
     * three become columns.
     */
    protected void setupColumnNames()
    {
        for (int i = 0; i < cNames.length - 1; i++)
        {
            columnNames.add(new String(cNames[i]));
        }
    }

    /**
     * The row count is the length of the Account_Number column vector in dtaList; if that column
     * has not been loaded yet, the model reports zero rows.
     */
    public int getRowCount()
    {
        Vector data = dtaList.get("Account_Number");
        if (data == null)
            return 0;
        return data.size();
    }

    /**
     * Fills dtaList with every AccountInfo row, sorted by Account_Number, so row order follows the
     * account numbering.
     */
    protected void downloadTheData()
    {
        String query = "SELECT * FROM AccountInfo ORDER BY Account_Number ";

        useDB.getInstance(Utils.dbName).selectSet(query, dtaList);
    }

    ///////////////////////////////////////////////
    public static boolean verifyAccountNumber(String accNumber, String type)
    {
        // Returns true only when the number's first digit matches the class: Asset 1, Liability 2,
        // Equity 3, Income 4, Cost of Sales 5, Expenses 6, Other Income 8, Other Expenses 9. For
        // example, "4-1000" with "Income" passes, while "4-1000" with "Expenses" fails. Unlike
        // validateAccNu, this method does not check the rest of the number's format, and it
        // accepts only the singular class names.
        boolean res = false;
        if (type.equals("Asset") && accNumber.startsWith("1-"))
            res = true;
        else if (type.equals("Liability") && accNumber.startsWith("2-"))
            res = true;
        else if (type.equals("Equity") && accNumber.startsWith("3-"))
            res = true;
        else if (type.equals("Income") && accNumber.startsWith("4-"))
            res = true;
        else if (type.equals("Cost of Sales") && accNumber.startsWith("5-"))
            res = true;
        else if (type.equals("Expenses") && accNumber.startsWith("6-"))
            res = true;
        else if (type.equals("Other Income") && accNumber.startsWith("8-"))
            res = true;
        else if (type.equals("Other Expenses") && accNumber.startsWith("9-"))
            res = true;

        return res;
    }

    /**
     * Runs the two header passes in a fixed order: first the intermediate headers are summed from
     * their detail accounts, then the four subtotal headers are set from the current and
     * noncurrent totals.
     */
    public static void updateTheHeaderBalances()
    {
        updateTheHeaderBalances0();              //cumulate all intermediate header balances
        updateTheHeaderBalancesCurrntNonurrent();//compute:
                                        //1-1000 = Sum(all Current Assets)
                                        //1-2000 = Sum(all Noncurrent Assets)
                                        //2-1000 = Sum(all Current Liabilities)
                                        //2-2000 = Sum(all Noncurrent Liabilities)
    }

    public static void updateTheHeaderBalances0()
    {
        //set every intermediate header account to the sum of the Current_Balance
        //of the non-header accounts referring to it;
        //the subtotal headers 1-1000, 1-2000, 2-1000 and 2-2000 are left alone

        String query =
                "SELECT Account_Number FROM AccountInfo "
                + " WHERE Account_Type = 'Header' ";
        Vector<String> data0 = new Vector();
        useDB.getInstance(Utils.dbName).selectSet(query, data0);//data --> header account numbers

        //cumulate all header balances
        for (String recordId : data0)
        {
            if (recordId.equals("1-1000") ||
                recordId.equals("1-2000") ||
                recordId.equals("2-1000") ||
                recordId.equals("2-2000"))
            {//don't change balances for subtotal headers
                //only for the intermediate headers
                continue;
            }
            recordId.replaceAll("0", "");
            // Selects the balances of all non-header rows that point at this header, either
            // through ACCOUNT_SUBTYPE or through HEADER_REF. Excluding other headers keeps one
            // header's total from being counted again in another header.
            query = "SELECT Current_Balance FROM AccountInfo " +
                    " WHERE ( ACCOUNT_SUBTYPE = '" + escapeSql(recordId) + "' " + //type refference
                      " OR HEADER_REF='" + escapeSql(recordId) + "') " +           //header refference
                      " AND Account_Type <> 'Header' ";
            Vector<String> data = new Vector();
            useDB.getInstance(Utils.dbName).selectSet(query, data);//data --> Current_Balance's
            // The sum starts at "0.0", so a header with no child rows is written back as zero. For
            // example, children holding 100.00 and 50.25 give 150.25.
            String balanceS = "0.0";
            for (int i = 0; i < data.size(); i++)
            {//sum up all current balances in group
                String balS = data.elementAt(i);
                balanceS = NumberUtils.addMoney(balanceS, balS);
            }
            // The total is written straight into the UPDATE unquoted, so it must stay a plain
            // number string.
            query =
                " UPDATE AccountInfo SET Current_Balance=" + balanceS +
                " WHERE Account_Number = '" + escapeSql(recordId) + "'";

            useDB.getInstance(Utils.dbName).updateUnique(query, null);
        }//all records
    }

    /**
     * Each of the four subtotal headers is overwritten with a figure from AccountingUtils3,
     * formatted by showMoney: the current and noncurrent totals for Asset go to 1-1000 and 1-2000,
     * and those for Liability go to 2-1000 and 2-2000.
     */
    public static void updateTheHeaderBalancesCurrntNonurrent()
    {
        String balanceB = NumberUtils.showMoney(AccountingUtils3.getCurrent("Asset"));
        String query =
                 " UPDATE AccountInfo SET Current_Balance=" + balanceB +
                 " WHERE Account_Number = '" + "1-1000" + "'";

        useDB.getInstance(Utils.dbName).updateUnique(query, null);

        balanceB = NumberUtils.showMoney(AccountingUtils3.getNoncurrent("Asset"));
        query =
                 " UPDATE AccountInfo SET Current_Balance=" + balanceB +
                 " WHERE Account_Number = '" + "1-2000" + "'";

        useDB.getInstance(Utils.dbName).updateUnique(query, null);

        balanceB = NumberUtils.showMoney(AccountingUtils3.getCurrent("Liability"));
        query =
                 " UPDATE AccountInfo SET Current_Balance=" + balanceB +
                 " WHERE Account_Number = '" + "2-1000" + "'";

        useDB.getInstance(Utils.dbName).updateUnique(query, null);


        balanceB = NumberUtils.showMoney(AccountingUtils3.getNoncurrent("Liability"));
        query =
                 " UPDATE AccountInfo SET Current_Balance=" + balanceB +
                 " WHERE Account_Number = '" + "2-2000" + "'";

        useDB.getInstance(Utils.dbName).updateUnique(query, null);

    }
    /**
     * Doubles every single quote so that a value can sit inside a quoted SQL literal; for example,
     * "Owner's Equity" becomes "Owner''s Equity". A null passes through unchanged, and string
     * concatenation then writes it as the word null.
     */
    private static String escapeSql(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    //////////////////////Specific methods/////////////////////////////////////
    public static boolean validateAccNu(String type, String number)
    {
        boolean res = false;

        //account number must have the form D-DDDD
        if (!number.matches("\\d-\\d\\d\\d\\d"))
            return res;

        // Accepts the plural and singular spellings of Asset and Liability, and also "Assets
        // Depreciation" as an asset. Any type not listed leaves the result false, and so does
        // prefix 7, which no class uses.
        if (type.equals("Assets") || type.equals("Asset")
            || type.equals("Assets Depreciation"))//assets
            res = number.startsWith("1-");
        else if (type.equals("Liabilities") || type.equals("Liability"))//Liabilities
            res = number.startsWith("2-");
        else if (type.equals("Equity"))//Equity
            res = number.startsWith("3-");
        else if (type.equals("Income"))//Income
            res = number.startsWith("4-");
        else if (type.equals("Cost of Sales"))//Cost of Sales
            res = number.startsWith("5-");
        else if (type.equals("Expenses"))//Expenses
            res = number.startsWith("6-");
        else if (type.equals("Other Income"))//Other Income
            res = number.startsWith("8-");
        else if (type.equals("Other Expenses"))//Other Expenses
            res = number.startsWith("9-");
        return res;
    }

    public static String generateAccNu(String type)
    {
        // "1-11" is also the fallback prefix, so a type that is not recognised produces an
        // asset-style number.
        String prefix = "1-11";

        if (type.equals("Assets") || type.equals("Asset")
            || type.equals("Assets Depreciation"))//assets
            prefix = "1-11";
        else if (type.equals("Liabilities") || type.equals("Liability"))//Liabilities
            prefix = "2-11";
        else if (type.equals("Equity"))//Equity
            prefix = "3-11";
        else if (type.equals("Income"))//Income
            prefix = "4-11";
        else if (type.equals("Cost of Sales"))//Cost of Sales
            prefix = "5-11";
        else if (type.equals("Expenses"))//Expenses
            prefix = "6-11";
        else if (type.equals("Other Income"))//Other Income
            prefix = "8-11";
        else if (type.equals("Other Expenses"))//Other Expenses
            prefix = "9-11";
        // Draws 0 to 99 and pads it to two digits; for example, 7 becomes "07", and with type
        // "Income" the result is "4-1107". Every generated number therefore falls in the range
        // prefix+"00" to prefix+"99".
        int rand = (int) (Math.random() * 100);
        String randS = Integer.toString(rand);
        if (randS.length() < 2)
            randS = "0" + randS;
        // a number already in use is drawn again
        if (getAccount(prefix + randS) != null)
            return generateAccNu(type);
        return prefix + randS;
    }

    /**
     * Maps each account name with the given Classification to its number. When two accounts share
     * a name, the row read later, in name order, replaces the earlier one in the map. Rows with a
     * null name or number are skipped.
     */
    public static HashMap mapAccountNamesToNumbers(String category)
    {
        HashMap out = new HashMap();
        // Both column vectors are registered before the query so that selectSet has a key to fill
        // for each selected column.
        Hashtable<String, Vector> data = new Hashtable();
        data.put("Account_Name", new Vector());
        data.put("Account_Number", new Vector());

        //get all account_Numbers, Account_Names with given classification
        String sql =
            " SELECT Account_Number, Account_Name FROM AccountInfo WHERE " +
            " Classification='" + escapeSql(category) + "' " +
            " ORDER BY Account_Name ";
        useDB.getInstance(Utils.dbName).selectSet(sql, data);

        //map account names to account numbers
        Vector<String> accName = data.get("Account_Name");
        Vector<String> infoAccNumber = data.get("Account_Number");
        for (int i = 0; i < accName.size() && infoAccNumber.size() >= i; i++)
        {
            String name = accName.elementAt(i);
            String num = infoAccNumber.elementAt(i);
            if (name != null && num != null)
                out.put(name, num);
        }
        return out;
    }
    ////////////////////CSV methods///////////////////////////////////////////////////

    public static File getAccountsCSVString(File file)
    {
        // With no file given, a new attachment.csv is created under reportPath. With a file given,
        // the AccountInfo block is appended to the end of that file, so several tables can share
        // one export.
        boolean newFile = true;
        String filename = Utils.reportPath + "attachment.csv";
        if (file != null)
        {
            newFile = false;
            filename = file.getAbsolutePath();
        }
        Vector captions = new Vector();
        Vector data = new Vector();
        // The order of this array must match the column order of the SELECT below, because each
        // row is copied by position k against captionsS.length.
        String[] captionsS =
        {
            "Account_Number" ,"Account_Name", "Classification", "Account_Type", "Opening_Balance",
            "Current_Balance", "Description","Account_Linked"
        };
        for (int i = 0; i < captionsS.length; i++)
            captions.add(captionsS[i]);

        //get data
        String query =
                "SELECT Account_Number, Account_Name, Classification, Account_Type, Opening_Balance, Current_Balance, Description, Account_Linked " +
                "FROM AccountInfo ";

        useDB.getInstance(Utils.dbName).selectSetV(query, data);
        //create the file
        File accountsF = new File(filename);
        Vector<String> tablenameV = new Vector();
        // Each block starts with a marker line naming the table, followed by a caption row and
        // then one line per account.
        tablenameV.add("TABLENAME: AccountInfo");
        if (newFile)
        {
            Utils.createCSVFile(accountsF, tablenameV);
        }
        else
        {
            Utils.appendToCSVFile(accountsF, tablenameV);
        }
        //attach captions
        Utils.appendToCSVFile(accountsF,  captions);

        //data
        for (int i = 0; i < data.size(); i++)
        {
            // Each element is one database row as a Vector; every cell goes through formatCSV
            // before it is appended.
            Vector item = (Vector) data.elementAt(i);
            Vector newItem = new Vector();
            for (int k = 0; k < captionsS.length; k++)
            {
                newItem.add(Utils.formatCSV(item.elementAt(k)));
            }
            //update the file
            Utils.appendToCSVFile(accountsF, newItem);
        }
        return accountsF;
    }

    ///////////////////////////////////////////////////////////////////////////
    public static String writeToAccountInfo(String accNu,
                                            String type,
                                            String name,
                                            String openBalance,
                                            String description,
                                            String accountLinked,
                                            String headerRef,
                                            String term,
                                            java.util.Date date)
    {

        // The existing account is looked up by the linked account number, not by accNu. When it is
        // found, its balance is moved to openBalance and its number is returned, and no new row is
        // created.
        Account account = getAccount(accountLinked);
        if (account != null)
        {
            System.out.println("ACCOUNT EXISTS");
            //Account already exists
            //update account balance
            return updateAccountBalance(account, openBalance);
        }
        System.out.println("ACCOUNT DOES NOT EXIST");
        //if does not exist
        //create in accountInfo
        //setup the openning balances
        return createAccountInfo(accNu, type, name, openBalance, description,
                                 accountLinked, headerRef, term, date);
    }

    /**
     * Delegates to balanceAdjustment with no comment suffix and returns the account's own number,
     * so callers get the same result shape as createAccountInfo.
     */
    public static String updateAccountBalance(Account account,
                                              String openBalance)
    {
        //apply change to the account info
        NumberUtils.showMoney(openBalance);
        balanceAdjustment(account, openBalance);
        return account.getNumber();
    }

    /**
     * Same as the three-argument form, with no text appended to the adjustment comment.
     */
    public static void balanceAdjustment(Account account, String balanceS)
    {
        balanceAdjustment(account, balanceS, null);
    }

    /**
     * Moves an account to a target balance by posting the difference as a transaction against
     * account 3-1200, recording the resulting balance for that transaction, and then overwriting
     * Current_Balance. The transaction is created first because its id is needed to record the
     * balance.
     */
    public static void balanceAdjustment(Account account,
                                         String balanceS,
                                         String comment0)
    {
        String recordId  = account.getNumber();
        String oldBalS   = account.getBalance();//Current_Balance
        double oldBalanceV = NumberUtils.stringToMoney(oldBalS);
        double balanceV    = NumberUtils.stringToMoney(balanceS);
        boolean isAsset = transactionsAccTableModel.typeAsset(account.getClassification());
        // The sign of diffD decides which side the account sits on, while diffS carries only the
        // size. For example, moving from 100 to 80 gives diffD -20 and diffS "20.00".
        double diffD = balanceV - oldBalanceV;
        String diffS =  NumberUtils.showAbsMoney(diffD);
        // An unchanged balance returns before any transaction or update is made, so repeated calls
        // with the same value leave no trace.
        if (diffD == 0)
        {
            return;                      //no need to make any adjustments
        }
        //balance has changed
        //create a transaction of type Journal: Balance Adjustment
        String comment = PropNames.getS("bt_balance_adjustment");
        // The optional comment0 is appended directly to the localized label, with no separator
        // added.
        if (comment0 != null) comment += comment0;
        //params
        String debitAcc = null;
        String creditAcc = null;
        boolean debit = true; //if debit/credit adjust attribute to set
        // Example: an account for which typeAsset is true, moving from 100 to 150, has diffD 50,
        // so it is debited 50 and 3-1200 is credited. The same rise on an account for which
        // typeAsset is false takes the else branch and credits the account.
        if ( (diffD > 0) == isAsset //an asset's or expense's balance has increased, or another's decreased
           )
        {
            debit = true;
            debitAcc = recordId;
            creditAcc = "3-1200";
        }
        else
        {//an asset's or expense's balance decreased, or another's increased
            debit = false;
            debitAcc = "3-1200";
            creditAcc = recordId;
        }

        java.util.Date date = new java.util.Date();
        // The transaction carries an empty order id and the type label "Balance Adjustment", and
        // it is dated now, the same instant that is formatted into dateStr below.
        String transactionId = TransactionsDetails.createTransactionNoAudit(debitAcc, //debitAccount,
                                                                            creditAcc,//creditAccount,
                                                                            diffS,    //sum,
                                                                            comment,//comment,
                                                                            "", //orderId
                                                                            "Balance Adjustment",
                                                                            date, //datePaid,
                                                                            false  //urgentT
);

        //record the resulting balance against the transaction
        String dateStr = Utils.simpleDateFormat.format(date);
        // Records the target balance, not the difference, against the new transaction id; the
        // debit flag tells that call which side the account was on.
        transactionsAccTableModel.updateAccountBalanceToValue(
                transactionId,
                dateStr,
                recordId,//associated Account_Number
                balanceS,
                debit);
        //Set AccountInfo Current_Balance to reflect final balance
        String sql =
            "UPDATE AccountInfo SET Current_Balance='"+escapeSql(balanceS)+"' " +
            " WHERE Account_Number='" + escapeSql(recordId) + "' " ;
        useDB.getInstance().updateUnique(sql, null);
     }

    public static String createAccountInfo(String accNu,
                                           String type,
                                           String name,
                                           String openBalance,
                                           String description,
                                           String accountLinked,
                                           String headerRef,
                                           String term,
                                           java.util.Date date)
    {
        Hashtable data = new Hashtable();
        // A missing date means the account is dated as opened now; the date is stored as text in
        // Utils.simpleDateFormat.
        if (date == null) date = new Date();
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateS = df.format(date);

        //fill in the document attributes
        if (accNu==null || accNu.length()==0) accNu = AccountInfoTableModel.generateAccNu(type);

        // Only the asset and liability spellings are normalised to the singular, so "Assets" is
        // stored as "Asset". Every other type, "Assets Depreciation" included, is stored as given.
        String accountName = name;
        String classification = type;
        if (type.equals("Assets") || type.equals("Asset"))
            classification = "Asset";
        else if (type.equals("Liability") || type.equals("Liabilities"))
            classification = "Liability";

        // The list of column names handed to insertTextFToDB; values are looked up in data under
        // the same keys.
        String[] attrStr =
        {
            "ACCOUNT_NUMBER",//Character
            "ACCOUNT_NAME",//Character
            "CLASSIFICATION",//Character
            "CLASS_TERM",//Character - Assets: OperationalAssets, LongTermAssets; //Liabilities: OperationalLiabilities, LongTermLiabilities,

            "ACCOUNT_TYPE",//Character    Header/Details
            "OPENING_BALANCE",//# Numeric
            "CURRENT_BALANCE",//# Numeric
            "DESCRIPTION",//Character
            "ACCOUNT_LINKED",//Character
            "TAX_RETURN_CODE",//Character

            "SALES_TAX",//Character

            "ACCOUNT_SUBTYPE",//character
            "HEADER_REF",//Character
            "TYPE_REF",  //Character

            "OLD_NM",
            "DATE_OPENED" //# Numeric
        };

        data.put("ACCOUNT_NUMBER", accNu);
        data.put("ACCOUNT_NAME", accountName);
        data.put("CLASSIFICATION", classification);
        // Hashtable rejects null values, so CLASS_TERM and HEADER_REF are added only when they are
        // present.
        if (term != null)
            data.put("CLASS_TERM", term);
        // New accounts made here are always detail accounts and start with the current balance
        // equal to the opening balance.
        data.put("ACCOUNT_TYPE", "Details");
        data.put("OPENING_BALANCE", openBalance);
        data.put("CURRENT_BALANCE", openBalance);
        data.put("DESCRIPTION", description);
        data.put("ACCOUNT_LINKED", accountLinked);
        if (headerRef != null)
            data.put("HEADER_REF", headerRef);
        data.put("TAX_RETURN_CODE", "");
        data.put("SALES_TAX", "");
        data.put("DATE_OPENED", dateS);

        //insert into DB
        configureAttr.insertTextFToDB("accountInfo", attrStr, data);
        return accNu;
    }

    /**
     * Creates a zero-balance detail account with class term "Operational". A non-empty linked
     * number is used both as the new account's number and as its link. Otherwise, the generated
     * number is kept and the link is left empty. Returns the number used.
     */
    public static String createAccountInfo(String accountName,
                                           String type,
                                           String linkedAccount0)
    {
        Hashtable data = new Hashtable();

        //fill in the document attributes
        String accNu = generateAccNu(type);
        String linkedAccount = "";
        if (linkedAccount0 != null && linkedAccount0.length() > 0)
        {
            accNu = linkedAccount0;
            linkedAccount = linkedAccount0;
        }

        String classification = type;
        if (type.equals("Assets") || type.equals("Asset"))
            classification = "Asset";
        else if (type.equals("Liability") || type.equals("Liabilities"))
            classification = "Liability";

        String[] attrStr =
        {
            "ACCOUNT_NUMBER",//Character
            "ACCOUNT_NAME",//Character
            "CLASSIFICATION",//Character
            "CLASS_TERM",//Character - Assets: OperationalAssets, LongTermAssets; //Liabilities: OperationalLiabilities, LongTermLiabilities,

            "ACCOUNT_TYPE",//Character    Header/Details
            "OPENING_BALANCE",//# Numeric
            "CURRENT_BALANCE",//# Numeric
            "DESCRIPTION",//Character
            "ACCOUNT_LINKED",//Character
            "TAX_RETURN_CODE",//Character

            "SALES_TAX",//Character

            "ACCOUNT_SUBTYPE",//character
            "HEADER_REF",//Character
            "TYPE_REF",  //Character

            "OLD_NM",
            "DATE_OPENED" //# Numeric
        };

        data.put("ACCOUNT_NUMBER", accNu);
        data.put("ACCOUNT_NAME", accountName);
        data.put("CLASSIFICATION", classification);
        data.put("CLASS_TERM", "Operational");
        data.put("ACCOUNT_TYPE", "Details");
        data.put("OPENING_BALANCE", "0");
        data.put("CURRENT_BALANCE", "0");
        data.put("DESCRIPTION", accountName);
        data.put("ACCOUNT_LINKED", linkedAccount);
        data.put("TAX_RETURN_CODE", "");
        data.put("SALES_TAX", "");
        SimpleDateFormat df = Utils.simpleDateFormat;
        data.put("DATE_OPENED", df.format(new java.util.Date()));

        //insert into DB
        String sql = " WHERE ACCOUNT_NUMBER='" + escapeSql(accNu) + "'";
        configureAttr.writeTextFToDB("accountInfo", //tableName
                                     attrStr,
                                     data,
                                     sql);
        return accNu;
    }

    /**
     * Same as the four-argument form, with the number left to be generated.
     */
    public static String createBankAccount(String accountName, String type, //subtype
                                           boolean createAccount)
    {
        return createBankAccount(accountName, null, type, createAccount);
    }

    public static String createBankAccount(String accountName, String accNu,
                                           String type, //subtype
                                           boolean createAccount)
    {//Create an account
        // Only the subtype "Bank Account" is classified as an asset; every other subtype becomes a
        // liability, which also picks the 1- or 2- number prefix used below.
        String classification = ("Bank Account".equals(type)?"Asset":"Liability");
        //generate random number
        if (accNu==null || accNu.length()==0) accNu = generateAccNu(classification);

        //create the corresponding account info entry if requested
        if (createAccount)
            createAccountInfo(accountName, classification, accNu);

        String[] attrStr =
        {
            "ACCOUNT_NUMBER",//Character
            "ACCOUNT_NAME",//Character
            "ACCOUNT_TYPE",//Character
            "BANK_NAME",//Character
            "BRANCH",//Character
            "BANK_ADDRESS",//Character
            "SWIFT_CODE",//Character
            "DESCRIPTION",//Character
            "BALANCE_CLEARED",//# Numeric
            "DATE_CLEARED",//# Numeric
            "LINKED_ACCOUNT", //Character
            "BALANCE_CURRENT",//# Numeric
            "INTEREST"//# Numeric
        };
        // The clearing date is set to now and the cleared balance starts at 0.
        String dataS = Utils.simpleDateFormat.format(new java.util.Date());
        String descriptionS = "Account configured on Android";
        Hashtable data = new Hashtable();
        data.put("ACCOUNT_NUMBER", accNu);
        data.put("ACCOUNT_NAME", accountName);
        data.put("ACCOUNT_TYPE", type);
        data.put("BANK_NAME", "");
        data.put("BRANCH", "");
        data.put("BANK_ADDRESS", "");
        data.put("SWIFT_CODE", "");
        data.put("DESCRIPTION", descriptionS);
        data.put("BALANCE_CLEARED", "0");
        data.put("DATE_CLEARED", dataS);
        // The cash row links to the same number it is stored under.
        data.put("LINKED_ACCOUNT", accNu);
        data.put("INTEREST", "");
        String sql = " WHERE ACCOUNT_NUMBER='" + escapeSql(accNu) + "'";
        configureAttr.writeTextFToDB("accountCash", attrStr, data, sql);
        return accNu;
    }

    /**
     * Returns every AccountInfo column for one account number as strings. Each key is pre-filled
     * with an empty string, so the table never holds null values and getAccount can test
     * ACCOUNT_NUMBER for emptiness to detect a missing account.
     */
    public static Hashtable<String, String> getAccountInfo(String accNu)
    {
        Hashtable<String, String> data = new Hashtable();
        String[] attrStr =
        {
            "ACCOUNT_NUMBER",//Character
            "ACCOUNT_NAME",//Character
            "CLASSIFICATION",//Character
            "CLASS_TERM",//Character - Assets: OperationalAssets, LongTermAssets; //Liabilities: OperationalLiabilities, LongTermLiabilities,

            "ACCOUNT_TYPE",//Character    Header/Details
            "OPENING_BALANCE",//# Numeric
            "CURRENT_BALANCE",//# Numeric
            "DESCRIPTION",//Character
            "ACCOUNT_LINKED",//Character
            "TAX_RETURN_CODE",//Character

            "SALES_TAX",//Character

            "ACCOUNT_SUBTYPE",//character
            "HEADER_REF",//Character
            "TYPE_REF",  //Character

            "OLD_NM",
            "DATE_OPENED" //# Numeric
        };
        for (String item : attrStr)
            data.put(item, new String());


        String query =
            " SELECT * FROM accountInfo WHERE ACCOUNT_NUMBER='" + escapeSql(accNu) + "'";
        useDB.getInstance().selectUnique(query, data);
        return data;
    }

    /**
     * Returns null when no row was found, that is when ACCOUNT_NUMBER is still empty. Otherwise it
     * converts the column map to an Account.
     */
    public static Account getAccount(String accNu)
    {
        Hashtable<String,String> data = getAccountInfo(accNu);
        String accountNumber =  data.get("ACCOUNT_NUMBER");
        if (accountNumber == null || accountNumber.length()==0)
            return null;
        return Account.mapToAccount(data);
    }

    ///////////////////////////////////////////////////////////////////////////
    //Account_Number==accNumber
    static void updateAccountBalanceTr(String accNumber, String change,
                                       boolean debit)
    {
        Hashtable dta = new Hashtable();
        dta.put("Current_Balance", new String());

        String query =
                "Select Current_Balance FROM  AccountInfo " +
                "WHERE  Account_Number='" + escapeSql(accNumber) + "'";
        useDB.getInstance(Utils.dbName).selectUnique(query, dta);// --> Total

        //totalD = totalD +/- new Current_Balanced
        String currentBalS = "0.0";
        if (dta.get("Current_Balance") != null &&
                    ((String)dta.get("Current_Balance")).length()>0)
            currentBalS = (String)dta.get("Current_Balance");

        if (!debit)
        {//credit: add to current balance
            currentBalS = NumberUtils.addMoney(currentBalS, change);
        }
        else currentBalS = NumberUtils.subtractMoney(currentBalS, change); //Debit a/c
        // The new balance goes into the statement unquoted, so it must be a plain number string.
        query =
            " UPDATE AccountInfo SET Current_Balance=" +
             currentBalS +
                " WHERE Account_Number='" + escapeSql(accNumber) + "'";

        useDB.getInstance(Utils.dbName).updateUnique(query, null);
    }

    /*
     * Account Number is translated by inserting a dash after the first digit
     */
    public static String processMYOBAccNu(String in)
    {//130  ==> 1-30
        // A null argument throws NullPointerException and an empty string throws
        // StringIndexOutOfBoundsException. For example, "11200" becomes "1-1200", which is the
        // reverse of the dash removal in exportAccountsToMYOB.
        return in.substring(0, 1) + "-" + in.substring(1, in.length());
    }

    /*
     * Input: colon separated path, e.g. "Equity:Header:Account Name"
     * Output[0]: the last element of the path
     */
    public static String[] processQBAccName(String in)
    {
        // Only out[0] is set; out[1] stays null, so the Account_Type branch in
        // importAccountsFromQB is skipped. A name with no colon comes back whole.
        String[] out = new String[2];
        String[] ss = in.split(":");
        String name = ss[ss.length - 1];
        out[0] = name;
        return out;
    }

    /*
     * Maps a QB account type code
     * Output[0]: Bank/Asset/Liability/Equity/Income/Cost of Sales/Expenses/Other Income/Other Expenses
     * Output[1]: class term (Fixed/Operational/Long Term), or null if none
     */
    public static String[] processQBAccType(String str)
    {
        String[] out = new String[2];
        String str1, str2;
        // The match is exact and case-sensitive. Any code not listed, including lowercase
        // variants, falls to "Bank".
        if (str.equals("FIXASSET"))
        {
            str1 = "Asset";
            str2 = "Fixed";
        }                            //FIXED ASSETS
        else if (str.equals("OCASSET"))
        {
            str1 = "Asset";
            str2 = "Operational";
        }                            //OPERATIONAL ASSETS
        else if (str.equals("LTLIAB"))
        {
            str1 = "Liability";
            str2 = "Long Term";
        }                            // LT Liabilities
        else if (str.equals("OCLIAB"))
        {
            str1 = "Liability";
            str2 = "Operational";
        }                            // Current Liabilities
        else if (str.equals("Equity"))
        {
            str1 = "Equity";
            str2 = "";
        }                            // Equity
        else if (str.equals("INC"))
        {
            str1 = "Income";
            str2 = "";
        }         //Income
        else if (str.equals("COGS"))
        {
            str1 = "Cost of Sales";
            str2 = "";
        }         // cost of sales
        else if (str.equals("EXP"))
        {
            str1 = "Expenses";
            str2 = "";
        }         // expenses
        else if (str.equals("EXINC"))//Other Income
        {
            str1 = "Other Income";
            str2 = "";
        }
        else if (str.equals("EXEXP"))//Other Expense
        {
            str1 = "Other Expenses";
            str2 = "";
        }
        else
        {
            str1 = "Bank";
            str2 = "";
        }

        out[0] = str1;
        // An empty term leaves out[1] null, so callers can skip Class_Term with a null check; for
        // example, "INC" yields {"Income", null}.
        if (str2.length() > 0)
            out[1] = str2;
        return out;
    }

    public static void importAccountsFromQB(String filename)
    {
        Vector captions = new Vector();
        String[] captionsS =
        {
            "!ACCNT", "NAME", "DESC", "ACCNTTYPE", "ACCNUM", "OBAMOUNT"
        };
        // The column list has ten slots and only nine are filled. The same names are passed to
        // initDataSet and writeTextIdToDB, so each record starts with every listed column.
        String[] attrStr = new String[10];
        attrStr[0] = "Account_Number";//Character
        attrStr[1] = "Account_Name";//Character
        attrStr[2] = "Classification";//Character/ Asset-Liability-Expenses
        attrStr[3] = "Class_Term";//Character - Assets: OperationalAssets, LongTermAssets; //Liabilities: OperationalLiabilities, LongTermLiabilities,
        attrStr[4] = "Account_Type";//Character
        attrStr[5] = "Opening_Balance";//# Numeric
        attrStr[6] = "Current_Balance";//# Numeric
        attrStr[7] = "Description";
        attrStr[8] = "Tax_Return_Code";
        //captions
        for (int i = 0; i < captionsS.length; i++)
            captions.add(captionsS[i]);

        //vector of hashtables with the records
        File accountsF = new File(filename);
        try
        {
            // Parses the file as tab-separated records with the listed captions, using "ACCNT" as
            // the record marker; each record becomes a Hashtable keyed by caption.
            Vector data = Utils.processDelFile(accountsF, captions, "\t", "ACCNT");
            String tableName = "AccountInfo";
            for (int i = 0; i < data.size(); i++)
            {
                Hashtable dataH = (Hashtable) data.elementAt(i);
                Hashtable dta = new Hashtable(); //init all attributes
                Utils.initDataSet(attrStr, dta);
                //Now process data
                //Account_Number
                String accNumber = (String) dataH.get("ACCNUM");
                // Account numbers are taken as written in the file, with no dash conversion,
                // unlike importAccountsFromMYOB.
                dta.put("Account_Number", accNumber);
                //Account_Name
                String[] accName = processQBAccName((String) dataH.get("NAME"));
                dta.put("Account_Name", accName[0]);
                if (accName[1] != null)
                    dta.put("Account_Type", accName[1]);
                //Classification
                //Class_Term
                String[] accTypes = processQBAccType((String) dataH.get(
                        "ACCNTTYPE"));
                if (accTypes[0] != null)
                    dta.put("Classification", accTypes[0]);
                if (accTypes[1] != null)
                    dta.put("Class_Term", accTypes[1]);

                //Current_Balance
                String balance = Utils.processDollarAmount((String) dataH.get(
                        "OBAMOUNT"));
                // Thousands separators are removed after processDollarAmount, and an empty amount
                // becomes "0"; for example, "1,250.00" is stored as "1250.00".
                balance = balance.replaceAll(",", "");
                if (balance.length() == 0)
                    balance = "0";
                dta.put("Current_Balance", balance);
                //Description
                dta.put("Description", dataH.get("DESC"));
                //Tax_Return_Code
                dta.put("Tax_Return_Code", "");

                // Each record is written as soon as it is read, keyed by Account_Number. If a
                // later record throws, the records already written stay in the table.
                configureAttr.writeTextIdToDB("AccountInfo", attrStr, dta,
                                              "Account_Number");
            }
        }
        catch (Exception ex)
        {
            AOptionPane.showMessageDialog(
                    "The format of input file is not recognised" +
                                          "\nProcessing aborted");
        }
    }

    public static void importAccountsFromMYOB(String filename)
    {
        Vector captions = new Vector();
        String[] captionsS =
        {
            "Account Number",
            "Account Name",
            "Header",
            "Balance",
            "Description"
        };
        String[] attrStr = new String[10];
        attrStr[0] = "Account_Number";//Character
        attrStr[1] = "Account_Name";//Character
        attrStr[2] = "Classification";//Character / Asset-Liability--Expenses
        attrStr[3] = "Class_Term";//Character - Assets: OperationalAssets, LongTermAssets; //Liabilities: OperationalLiabilities, LongTermLiabilities,
        attrStr[4] = "Account_Type";//Character
        attrStr[5] = "Opening_Balance";//# Numeric
        attrStr[6] = "Current_Balance";//# Numeric
        attrStr[7] = "Description";
        attrStr[8] = "Tax_Return_Code";
        //captions
        for (int i = 0; i < captionsS.length; i++)
            captions.add(captionsS[i]);

        //vector of hashtables with the records
        File accountsF = new File(filename);
        try
        {
            // The file is read as CSV, and each row is mapped to a Hashtable under the captions
            // listed above.
            Vector data = Utils.processCSVFile(accountsF, captions);
            String tableName = "AccountInfo";
            for (int i = 0; i < data.size(); i++)
            {
                Hashtable dataH = (Hashtable) data.elementAt(i);
                Hashtable dta = new Hashtable(); //init all attributes
                Utils.initDataSet(attrStr, dta);
                //Now process data
                //Account_Number
                String accNumber = processMYOBAccNu( (String) dataH.get("Account Number"));
                dta.put("Account_Number", accNumber);
                //Account_Name
                dta.put("Account_Name", dataH.get("Account Name"));
                //Account_Type
                dta.put("Account_Type", ( (String) dataH.get("Header")).equals("H")
                        ? "Header" : "Details");
                //Current_Balance
                String balance = Utils.processDollarAmount((String) dataH.get("Balance"));
                // As in the other import, commas are stripped and an empty balance becomes "0".
                balance = balance.replaceAll(",", "");
                if (balance.length() == 0)
                    balance = "0";
                dta.put("Current_Balance", balance);
                //Description
                dta.put("Description", dataH.get("Description"));
                //Tax_Return_Code
                dta.put("Tax_Return_Code", "");

                configureAttr.writeTextIdToDB("AccountInfo", attrStr, dta,
                                              "Account_Number");

            }
        }
        catch (Exception ex)
        {
            AOptionPane.showMessageDialog(
                    "The format of input file is not recognised" +
                    "\nProcessing aborted");
        }

    }

    /**
     * Writes account.txt into outcomingMYOBDir.
     */
    public static void exportAccountsToMYOB()
    {
        exportAccountsToMYOB(Utils.outcomingMYOBDir + "/account.txt");
    }

    public static void exportAccountsToMYOB(String filename)
    {
        Vector captions = new Vector();
        Vector data = new Vector();
        String[] captionsS =
        {
            "Account Number",
            "Account Name",
            "Header",
            "Balance",
            "Description"
        };
        for (int i = 0; i < captionsS.length; i++)
            captions.add(captionsS[i]);

        //get data
        String query =
            "SELECT Account_Number, Account_Name,   Account_Type,  Current_Balance, Classification, Description "
                +
                "FROM AccountInfo ";
        useDB.getInstance(Utils.dbName).selectSetV(query, data);

        //create the file
        File accountsF = new File(filename);
        // Creates the file with the caption row, then appends one line per account.
        Utils.createCSVFile(accountsF, captions);

        //data
        for (int i = 0; i < data.size(); i++)
        {
            Vector item = (Vector) data.elementAt(i);
            Vector newItem = new Vector();
            //account number without the dash
            String accNu = (String) item.elementAt(0);
            // Removes the dash, so "1-1200" is written as "11200"; importAccountsFromMYOB adds it
            // back.
            newItem.add(Utils.formatCSV(accNu.replaceAll("-", "")));
            newItem.add(Utils.formatCSV(item.elementAt(1))); //Account_Name
            //Header Details
            String isHeader = ( (String) item.elementAt(2)).equals("Header")
                              ? "H" : "";
            newItem.add(isHeader);
            newItem.add(Utils.formatCSV(item.elementAt(3))); //Current_Balance
            newItem.add(Utils.formatCSV(item.elementAt(5))); //Description

            //update the file
            Utils.appendToCSVFile(accountsF, newItem);
        }
        //all records

    }

    /**
     * Writes accounts.iif into the same outcomingMYOBDir directory.
     */
    public static void exportAccountsToQB(boolean exportRegisters)
    {
        exportAccountsToQB(Utils.outcomingMYOBDir + "/accounts.iif", exportRegisters);
    }

    public static void exportAccountsToQB(String filename, boolean exportRegisters)
    {
        //!ACCNT	NAME	DESC	ACCNTTYPE	ACCNUM	OBAMOUNT
        Vector captions = new Vector();
        Vector data = new Vector();
        String[] captionsS =
        {
            "!ACCNT", "NAME", "DESC", "ACCNTTYPE", "ACCNUM",
            "OBAMOUNT"
        };
        for (int i = 0; i < captionsS.length; i++)
            captions.add(captionsS[i]);

        //get data
        String query =
                "SELECT Account_Name, Description, Classification, Class_Term,  Account_Number, Current_Balance " +
                "FROM AccountInfo ";
        useDB.getInstance(Utils.dbName).selectSetV(query, data);

        //create the file
        File accountsF = new File(filename);
        // The caption row, beginning with "!ACCNT", is written first, and each account then
        // follows as a tab-separated row beginning with "ACCNT".
        Utils.createTabDelFile(accountsF, captions);
        //Class_Term + Classification --> QB account type
        Hashtable accTypesMap = new Hashtable();
        accTypesMap.put("FixedAssets", "FIXASSET");
        accTypesMap.put("OperationalAssets", "OCASSET");
        accTypesMap.put("Long TermAssets", "OCASSET");
        accTypesMap.put("Long TermLiabilities", "LTLIAB");
        accTypesMap.put("FixedLiabilities", "LTLIAB");
        accTypesMap.put("OperationalLiabilities", "OCLIAB");
        accTypesMap.put("Equity", "Equity");
        accTypesMap.put("Income", "INC");
        accTypesMap.put("Cost of Sales", "COGS");
        accTypesMap.put("Expenses", "EXP");
        accTypesMap.put("Other Income", "EXINC");
        accTypesMap.put("Other Expenses", "EXEXP");
        //data
        for (int i = 0; i < data.size(); i++)
        {
            Vector item = (Vector) data.elementAt(i);
            Vector newItem = new Vector();
            newItem.add("ACCNT");
            // The NAME column gets the header path built from the account number rather than the
            // bare Account_Name column.
            String fullName = getFullAccountName( (String) item.elementAt(4));
            newItem.add(Utils.formatCSV(fullName)); //HEADER1:HEADER2:Account_Name
             newItem.add(Utils.formatCSV(item.elementAt(1))); //Description

            // Example: an empty Class_Term with Classification "Income" gives the key "Income",
            // which maps to "INC". When the combined key misses, the classification alone is
            // tried, and if that misses too, the type cell is written as null.
            String code = (String) item.elementAt(3);
            code += (String) item.elementAt(2);
            Object accType = accTypesMap.get(code);
            if (accType == null && item.elementAt(2) != null)
                accType = accTypesMap.get(item.elementAt(2));
            newItem.add(accType); //account type
            newItem.add(Utils.formatCSV(item.elementAt(4))); //Account_Number
            newItem.add(Utils.formatCSV(item.elementAt(5))); //Current_Balance

            //update the file
            Utils.appendToTabDelFile(accountsF, newItem);
        }
        //all records
    }

    /**
     * Builds a colon-joined path: the names of all header accounts that share the first three
     * characters of the number, excluding the account itself, in number order, followed by the
     * account's own name. For example, "1-1250" with headers H1 and H2 under "1-1" gives "H1:H2:"
     * plus the account's name.
     */
    static String getFullAccountName(String accountNu)
    {
        String fullName = "";
        if (accountNu == null || accountNu.length() == 0)
            return "";
        //account number prefix, e.g. "1-1"
        String accNu = accountNu.substring(0, 3);
        //Get all HEADERS
        Vector names = new Vector();
        String query =
        "SELECT Account_Name " +
                " FROM AccountInfo WHERE Account_Type='Header' AND Account_Number LIKE '" + escapeSql(accNu) +
                "%' AND Account_Number <> '" + escapeSql(accountNu) +
                "' ORDER BY Account_Number";
        useDB.getInstance(Utils.dbName).selectSet(query, names);
        for (int i = 0; i < names.size(); i++)
        {
            fullName += (String)names.elementAt(i) + ":";
        }
        // The same vector is reused for the second query, so it is cleared first to keep the
        // header names out of index 0.
        names.clear();
        query =
        "SELECT Account_Name " +
                " FROM AccountInfo WHERE Account_Number='" + escapeSql(accountNu) +//Account_Number
                "'";
        useDB.getInstance(Utils.dbName).selectSet(query, names);
        fullName += (String)names.elementAt(0);
        return fullName;
    }

    /**
     * Returns the name of the first row with this number, or an empty string when the number is
     * empty or has no match.
     */
    public static String getAccountName(String accountNu)
    {
        String fullName = "";
        if (accountNu == null || accountNu.length() == 0)
            return "";

        Vector names = new Vector();
        String query =
        "SELECT Account_Name " +
                " FROM AccountInfo WHERE Account_Number='" + escapeSql(accountNu) +//Account_Number
                "'";
        useDB.getInstance(Utils.dbName).selectSet(query, names);
        if (names.size() > 0)
        {
            fullName += (String)names.elementAt(0);
        }
        return fullName;
    }

    /**
     * Returns the number of the first row whose name matches exactly. If several accounts share
     * the name, which one is returned depends on the database's row order. An empty name, or no
     * match, gives an empty string.
     */
    public static String getAccountNumber(String accountName)
    {
        String fullName = "";
        if (accountName == null || accountName.length() == 0)
            return "";

        Vector names = new Vector();
        String query =
        "SELECT Account_Number " +
                " FROM AccountInfo WHERE Account_Name='" + escapeSql(accountName) +//Account_Name
                "'";
        useDB.getInstance(Utils.dbName).selectSet(query, names);
        if (names.size() > 0)
        {
            fullName += (String)names.elementAt(0);
        }
        return fullName;
    }

    /**
     * Returns detail accounts whose Header_Ref equals the argument, each converted with
     * Account.mapToAccount; no match gives an empty list.
     */
    public static List<Account> getAccountListBySubtypeRef(String accountClass)
    {
        List<Account> out = new ArrayList<Account>();
        Hashtable<String, Vector<String>> data = new Hashtable();
        String[] attrStr =
        {
            "ACCOUNT_NUMBER",
            "ACCOUNT_NAME",
            "CLASSIFICATION",
            "CLASS_TERM",
            "ACCOUNT_TYPE",
            "OPENING_BALANCE",
            "CURRENT_BALANCE",
            "DESCRIPTION",
            "ACCOUNT_LINKED",
            "TAX_RETURN_CODE",
            "SALES_TAX",
            "ACCOUNT_SUBTYPE",
            "HEADER_REF",
            "TYPE_REF",
            "OLD_NM",
            "DATE_OPENED"
        };
        //init
        for (String item : attrStr)
        {
            // Every column gets its own vector so that mapHashtables can turn the column-wise
            // result into one Hashtable per row.
            data.put(item, new Vector<String>());
        }
        String sql =
            " SELECT * FROM AccountInfo " +
            " WHERE " +
            " Header_Ref='" + escapeSql(accountClass) + "' " +
            " AND ACCOUNT_TYPE='Details'";
        useDB.getInstance().selectSet(sql, data);

        Vector<Hashtable<String, String>> dataV = Utils.mapHashtables(data);
        for (Hashtable<String, String> dataH : dataV)
        {//create all accounts
            Account account = Account.mapToAccount(dataH);
            out.add(account);
        }

        return out;
    }

    /**
     * Runs the caller's complete SQL. The result columns must use the upper-case names
     * pre-registered below for mapToAccount to find them. Every row returned becomes one Account.
     */
    public static List<Account> getAccountListBySql(String sql)
    {
        List<Account> out = new ArrayList<Account>();
        Hashtable<String, Vector<String>> data = new Hashtable();
        String[] attrStr =
        {
            "ACCOUNT_NUMBER",
            "ACCOUNT_NAME",
            "CLASSIFICATION",
            "CLASS_TERM",
            "ACCOUNT_TYPE",
            "OPENING_BALANCE",
            "CURRENT_BALANCE",
            "DESCRIPTION",
            "ACCOUNT_LINKED",
            "TAX_RETURN_CODE",
            "SALES_TAX",
            "ACCOUNT_SUBTYPE",
            "HEADER_REF",
            "TYPE_REF",
            "OLD_NM",
            "DATE_OPENED"
        };
        //init
        for (String item : attrStr)
        {
            data.put(item, new Vector<String>());
        }

        useDB.getInstance().selectSet(sql, data);
        System.out.println(data.toString());
        Vector<Hashtable<String, String>> dataV = Utils.mapHashtables(data);
        for (Hashtable<String, String> dataH : dataV)
        {//create all accounts
            Account account = Account.mapToAccount(dataH);
            System.out.println(account.toString());
            out.add(account);
        }

        return out;
    }

    ///////////////////////////////////////////////////////////////////////////
    public static javax.swing.JComboBox createInfoAccountB(String type)
    {
        // Same as the two-argument form, with no class term filter.
        return createInfoAccountB(type, null);
    }

    public static javax.swing.JComboBox createInfoAccountB(String type,
            String classTerm)
    { //downloads and creates the combo box
        // Null or empty names are not added to the combo box, so it may hold fewer items than the
        // query returned.
        Vector infoAccountIDs = downloadTheInfoAccName(type, classTerm); //Account_Name
        JComboBox infoAccountB = new javax.swing.JComboBox();
        for (int i = 0; i < infoAccountIDs.size(); i++)
        {
            String item = (String) infoAccountIDs.elementAt(i);
            if (item != null && item.length() > 0)
                infoAccountB.addItem(item);
        }
        return infoAccountB;
    }

    /**
     * Fills a combo box with the names of detail accounts whose number starts with namePref,
     * skipping null or empty names.
     */
    public static javax.swing.JComboBox createInfoAccountPr(String namePref)
    { //downloads and creates the combo box
        Vector infoAccountIDs = downloadTheInfoAccNamePr(namePref); //Account_Name
        JComboBox infoAccountB = new javax.swing.JComboBox();
        for (int i = 0; i < infoAccountIDs.size(); i++)
        {
            String item = (String) infoAccountIDs.elementAt(i);
            if (item != null && item.length() > 0)
                infoAccountB.addItem(item);
        }
        return infoAccountB;
    }

    /**
     * Same as the two-argument form, with no class term filter.
     */
    public static Vector downloadTheInfoAccID(String type)
    {
        return downloadTheInfoAccID(type, null);
    }

    public static Vector downloadTheInfoAccName(String type, String classTerm)
    { //downloads the data
        Vector infoAccountIDs = new Vector();

        //classifications separated by '#'
        String[] typeS = type.split("#");
        String typeStr = new String();
        for (int i = 0; i < typeS.length; i++)
        {
            if (typeStr.length() > 0)
                typeStr += ", ";
            typeStr += "'" + escapeSql(typeS[i]) + "'";
        }

        String sql =
                " SELECT Account_Name FROM AccountInfo WHERE " +
                " Account_Type='Details' AND " +
                " Classification IN (" + typeStr + ")";
        // A null class term applies no term filter; an empty string would instead match only rows
        // whose Class_Term is empty.
        if (classTerm != null)
            sql += " AND Class_Term='" + escapeSql(classTerm) + "'";
        useDB.getInstance(Utils.dbName).selectSet(sql, infoAccountIDs);// --> Account_Name's

        return infoAccountIDs;
    }

    public static Vector downloadTheInfoAccNamePr(String namePref)
    { //downloads the data
        Vector infoAccountIDs = new Vector();
        String sql =
            " SELECT Account_Name FROM AccountInfo WHERE " +
            " Account_Type='Details' AND " +
            " Account_Number LIKE '" + escapeSql(namePref) + "%'";

        useDB.getInstance(Utils.dbName).selectSet(sql, infoAccountIDs);// --> Account_Name's

        return infoAccountIDs;
    }

    /**
     * Same filters as downloadTheInfoAccName, but it returns Account_Number values instead of
     * names.
     */
    public static Vector downloadTheInfoAccID(String type, String classTerm)
    { //downloads the data
        Vector infoAccountIDs = new Vector();

        //classifications separated by '#'
        String[] typeS = type.split("#");
        String typeStr = new String();
        for (int i = 0; i < typeS.length; i++)
        {
            if (typeStr.length() > 0)
                typeStr += ", ";
            typeStr += "'" + escapeSql(typeS[i]) + "'";
        }

        String sql =
                " SELECT Account_Number FROM AccountInfo WHERE " +
                " Account_Type='Details' AND " +
                " Classification IN (" + typeStr + ")";
        if (classTerm != null)
            sql += " AND Class_Term='" + escapeSql(classTerm) + "'";
        useDB.getInstance(Utils.dbName).selectSet(sql, infoAccountIDs);

        return infoAccountIDs;
    }

}
