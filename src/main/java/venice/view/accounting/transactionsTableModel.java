/*
 * Backs the accounting transactions grid, and also offers static queries and exporters over the
 * TransactionInfo table and its per-account lines in TransactionAccInfoX. The instance side sets
 * the column headers and loads every transaction into the inherited dtaList, keyed by column name.
 * It counts rows from the Transaction_ID column and rewrites coded Classification and State values
 * as readable text. The static side builds SQL by concatenation, passing caller strings through
 * escapeSql or quoteSqlList, and fills Hashtables through useDB. The two exporters read
 * transaction lines joined to their account lines and write them, grouped by transaction ID, as an
 * IIF tab-delimited journal file or a CSV journal file.
 */
package venice.view.accounting;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.model.order.Transaction;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.theTableModel;

/**
 * The class transactionsTableModel feeds the data used in transactions module of the
 * accounting software by inheriting theTableModel.
 */
public class transactionsTableModel extends theTableModel {
    /**
     * Static switch read by setupColumnNames. Zero keeps seven columns, and any other value also
     * drops Attachments, leaving six. Being static, it is shared by every instance of this model.
     */
    public static int completeType = 0;
    @Override
    protected void setupColumnNames() {
        String[] cNames = {"Transaction_ID",
                "Transaction_Date",
                "Comment",
                "Amount",
                "Classification",
                "State",
                "Attachments",
                "Conducted_By" };

        // Trailing names are dropped by lowering the loop bound. Length minus one leaves out
        // Conducted_By, so 8 names give 7 columns, and length minus two also leaves out
        // Attachments, giving 6. The order of cNames therefore decides which columns can be
        // hidden.
        int sz = cNames.length -1;
       if (completeType !=0) {
           sz = cNames.length -2;
       }
        for(int i=0; i<sz; i++) {
            columnNames.add(new String(cNames[i]));
        }
    }

    @Override
    public int getRowCount() {
        // The row count comes from the Transaction_ID column alone. While that key is absent, as
        // before any data is loaded, the table reports zero rows.
        Vector data = dtaList.get("Transaction_ID");
        if (data==null) {
            return 0;
        } else {
            return data.size();
        }
    }

    public transactionsTableModel() {
        super();
        sTableName = "TransactionInfo";
    }

    public transactionsTableModel(String sql) {
        super(sql);
        sTableName = "TransactionInfo";
    }

    public transactionsTableModel(String sql, boolean ref) {
        super(sql, ref);
        sTableName = "TransactionInfo";
    }

    @Override
    protected void downloadTheData() {
        // Debit is aliased as Amount so the Amount column of the grid has values. Rows are sorted
        // by date and then by ID, so transactions on the same day keep a stable order.
        String query = "SELECT t.*, t.Debit AS Amount FROM TransactionInfo t "+
                " ORDER BY t.TRANSACTION_DATE, t.Transaction_ID ";

        useDB db = useDB.getInstance(Utils.dbName);
        db.selectSet(query, dtaList);
    }

    // doubles single quotes so that a value can be embedded in a quoted SQL literal
    private static String escapeSql(String value) {
        // Null is returned as is. Otherwise each single quote is doubled, so it's becomes it''s
        // and can sit inside a quoted literal.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    // turns a comma separated list of values, quoted or not, into a list of quoted SQL literals
    private static String quoteSqlList(String list) {
        StringBuilder sb = new StringBuilder();
        for (String item : list.split(",")) {
            String value = item.trim();
            // A value already wrapped in quotes is unwrapped and its doubled quotes undone before
            // it is escaped again, so quoted and bare input give the same literal. For example,
            // 'it''s', 42 becomes 'it''s', '42'. An empty item, such as the middle of a,,b,
            // becomes ''.
            if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
                value = value.substring(1, value.length() - 1).replace("''", "'");
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append('\'').append(escapeSql(value)).append('\'');
        }
        return sb.toString();
    }

    public static Hashtable<String, String> getTheData(String transactionId) {
        Hashtable<String, String> data = new Hashtable<>();
        // Every key in transactionsAStrSaveA is seeded with an empty string before selectUnique
        // runs, so each expected field has a starting value.
        for (String item : TransactionUtils.transactionsAStrSaveA) {
            data.put(item, new String());
        }
        String query =new StringBuilder( " SELECT * FROM TransactionInfo WHERE TRANSACTION_ID='").append(escapeSql(transactionId)).append("'").toString();
        useDB db = useDB.getInstance();
        db.selectUnique(query, data);
        return data;
    }

    public static Hashtable<String,String> getTheData(String accountNu, String date, String comment) {
        Hashtable<String,String> data = new Hashtable<>();
        for (String item : TransactionUtils.transactionsAStrSaveA) {
            data.put(item, new String());
        }
        // The account may be on either the debit or the credit side. Date and comment must match
        // exactly.
        String query = new StringBuilder(" SELECT * FROM TransactionInfo WHERE (DEBIT_ACCOUNT='").append(escapeSql(accountNu)).append("' OR CREDIT_ACCOUNT='")
                .append(escapeSql(accountNu)).append("') AND TRANSACTION_DATE='")
                .append(escapeSql(date)).append("' AND COMMENT='")
                .append(escapeSql(comment)).append("'").toString();
        useDB db = useDB.getInstance();
        db.selectUnique(query, data);
        return data;
    }

    public static Transaction getInterestPaymentForAccount(String accountNu, String date) {
        Hashtable<String,String> data = new Hashtable<>();
        for (String item : TransactionUtils.transactionsAStrSaveA) {
            data.put(item, new String());
        }
        // Only rows classified as Interest match, with the account on either side and the given
        // date.
        String query =new StringBuilder(" SELECT * FROM TransactionInfo WHERE (DEBIT_ACCOUNT='").append(escapeSql(accountNu)).append("' OR CREDIT_ACCOUNT='")
                .append(escapeSql(accountNu)).append("') AND TRANSACTION_DATE='")
                .append(escapeSql(date)).append("' AND CLASSIFICATION='").append("Interest").append("'").toString();
        useDB db = useDB.getInstance();
        db.selectUnique(query, data);
        // An empty or missing ID after the lookup means nothing matched, so null is returned
        // instead of mapping the seeded empty fields into a Transaction.
        String id = data.get("TRANSACTION_ID");
        Transaction transaction=null;
        if (id!=null && id.length()>0) { // transaction exists
            transaction = Transaction.mapToTransaction(data);
        }
        return transaction;
    }

    public static Hashtable<String,Vector<String>> getTtranastionsList(String startDate, String endDate, String accountNu) {
        Hashtable<String, Vector<String>> data = new Hashtable<>();
        // One Vector per column is created up front for selectSet to fill. These keys are the
        // columns the caller can read back.
        String[] attrStr = {"TRANSACTION_ID", "ACCOUNT_NUMBER", "TRANSACTION_DATE", "ACCOUNT_NAME", "AMOUNT", "DEBIT_OR_CREDIT"};
        for (String item : attrStr) {
            data.put(item, new Vector<String>());
        }
        String query = new StringBuilder(" SELECT TransactionAccInfoX.*, TransactionInfo.TRANSACTION_DATE ")
        .append(" FROM TransactionAccInfoX, TransactionInfo WHERE TransactionAccInfoX.ACCOUNT_NUMBER='").append(escapeSql(accountNu))
                .append("' AND TransactionAccInfoX.TRANSACTION_ID=TransactionInfo.TRANSACTION_ID ").toString();
        // Both date bounds are optional and inclusive. A null or empty bound is left out, so
        // passing neither returns every line of the account.
        if (startDate != null && startDate.length() > 0) {
            query += " AND TransactionInfo.TRANSACTION_DATE >='" + escapeSql(startDate) + "' ";
        }
        if (endDate != null && endDate.length() > 0) {
            query += " AND TransactionInfo.TRANSACTION_DATE <='" + escapeSql(endDate) + "' ";
        }
        useDB db = useDB.getInstance();
        db.selectSet(query, data);
        return data;
    }

    public static Transaction getThransaction(String amount, String date, String comment) {
        // The first argument reaches getTheData as the account number, matched on either side,
        // together with the exact date and comment; the fields found are then mapped to a
        // Transaction.
        Hashtable<String,String>  data = getTheData(amount, date, comment);
        return Transaction.mapToTransaction(data);
    }

    public void postProcessDtaList() {
        // Expects the Classification and State columns to be loaded already, as downloadTheData
        // fills dtaList. Each column is rebuilt as a new Vector in the same order and put back
        // under the same key, so its rows stay aligned with the other columns.
        Vector<String> classification = dtaList.get("Classification");
        Vector<String> classificationA = new Vector<>();
       for (String s:classification) {
            s = AccountingUtils.decodeInvoiceType(s);
            classificationA.add(s);
        }
        dtaList.put("Classification", classificationA);

        Vector<String> type = dtaList.get("State");
        Vector<String> typeA = new Vector<>();
        for(String s:type) {
            s = AccountingUtils.decodeDocumentStatus(s);
            typeA.add(s);
        }
        dtaList.put("State", typeA);
    }

      public static String getLastTransactionId() {
        Vector<String> trData = new Vector<>();
        // Gives the largest ID by the database's ordering of that column. The first value of the
        // result is returned, or null when the result is empty.
        String sql = " SELECT MAX(Transaction_ID) FROM TransactionInfo ";
        useDB db = useDB.getInstance(Utils.dbName);
        db.selectSet(sql, trData);
        if (trData.size()==0) return null; else return trData.elementAt(0);
    }

    public static void exportJournalsToQB(String filename, java.util.Date startDate, java.util.Date endDate) {
        java.text.SimpleDateFormat df = Utils.simpleDateFormat;
        String startDateS = null;
        String endDateS = null;
        if (startDate!= null) {
            startDateS = df.format(startDate);
        }

        if (endDate != null) {
            endDateS = df.format(endDate);
        }

        // captions, captions1 and captions2 become the three header lines of the file. captions2a
        // is the end marker written after each transaction's group of lines.
        Vector captions = new Vector();
        Vector captions1 = new Vector();
        Vector captions2 = new Vector();
        Vector captions2a = new Vector();
        Vector data = new Vector();
        Vector columnNamesV = new Vector();

        String[] cNames = {"Transaction_ID",
                "Transaction_Date",
                "Classification",
                "Account_Number",
                "Amount",
                "Debit_or_Credit",
                "Reference",
                "Comment"
        };
        for (int i=0; i<cNames.length; i++) {
            columnNamesV.add(cNames[i]);
        }

        String[] captionsS = { "!TRNS",
                "TRNSID",
                "TRNSTYPE",
                "DATE",
                "ACCNT",
                "CLASS",
                "AMOUNT",
                "DOCNUM",
                "MEMO"};
        for (int i=0; i<captionsS.length; i++) {
            captions.add(captionsS[i]);
        }
        // in IIF additional header with !SPL
        captions1.add("!SPL");
        captions1.add("SPLID");
        // The split header reuses the transaction header from TRNSTYPE onward, so both header
        // lines have nine columns in the same layout.
        for (int i=2; i<captionsS.length; i++) {
            captions1.add(captionsS[i]);
        }

        captions2.add("!ENDTRNS");
        captions2a.add("ENDTRNS");


        // Each result row is one account line of a transaction, read by position below: 0 ID, 1
        // date, 2 classification, 3 account number, 4 amount, 5 debit or credit, 6 reference, 7
        // comment.
        String query = "SELECT t.Transaction_ID, t.Transaction_Date, " +
                "t.Classification, "+
                "x.Account_Number, x.Amount, x.Debit_or_Credit, " +
                "t.Reference, " +
                "t.Comment  FROM TransactionInfo t, TransactionAccInfoX x "+
                " WHERE t.Transaction_ID = x.Transaction_ID ";
        if (startDateS != null) {
            query += " AND t.Transaction_Date >='" + escapeSql(startDateS) + "' ";
        }
        if (endDateS != null) {
            query += " AND t.Transaction_Date <='" + escapeSql(endDateS) + "' ";
        }
        // Ordering by ID keeps all lines of a transaction together, which the grouping loop
        // depends on.
        query += " ORDER BY  t.Transaction_ID ";

        useDB db = useDB.getInstance(Utils.dbName);
        db.selectSetV(query, data);
        File journalsF = new File(filename);
        Utils.createTabDelFile(journalsF, captions);
        Utils.appendToTabDelFile(journalsF, captions1);
        Utils.appendToTabDelFile(journalsF, captions2);
        // With no matching rows, the file holds only the three header lines and no end marker.
        if (data.size()==0) return;
        String splitId = (String) ((Vector) data.elementAt(0)).elementAt(0);
        String head = "TRNS";
        for (int i=0; i<data.size(); i++) {
            Vector item = (Vector) data.elementAt(i);
            String dateStr = (String) item.elementAt(1);
            String splitId1 = (String) item.elementAt(0);
            // When the ID changes, the previous group is closed with ENDTRNS and the next line is
            // written as TRNS. For IDs 5, 5, 7 the body is TRNS, SPL, ENDTRNS, TRNS, and then the
            // final ENDTRNS after the loop.
            if (!splitId.equals(splitId1)) {
                Utils.appendToTabDelFile(journalsF, captions2a);
                splitId = splitId1;
                head = "TRNS";
            }

            // date processing
            java.text.SimpleDateFormat dfIn = Utils.simpleDateFormat;
            java.text.SimpleDateFormat dfOut = new java.text.SimpleDateFormat("MM/dd/yy");
            // Stored dates are parsed with Utils.simpleDateFormat and rewritten as two-digit
            // month, day and year. If parsing fails, the stored text is written unchanged.
            if (dateStr != null && dateStr.length() > 0) {
                try {
                    dateStr = dfOut.format(dfIn.parse(dateStr));
                } catch (Exception e) {
                    ;
                }
            }
           // account name processing
            Hashtable accN = new Hashtable();
            accN.put("Account_Name", new String());
            // The account number is turned into its full account name for the ACCNT column. The
            // CLASS column is written empty.
            String accNS = AccountInfoTableModel.getFullAccountName((String) item.elementAt(3));
            Vector newItemC = new Vector();

            newItemC.add(head);
            newItemC.add(Utils.formatCSV(splitId1));
            newItemC.add("GENERAL JOURNAL");
            newItemC.add(dateStr);
            newItemC.add(Utils.formatCSV(accNS));
            newItemC.add("");
            // A debit side ("Debit" or "YES") is written as a positive amount and any other side
            // as negative, e.g. a credit of 150.00 becomes -150.00.
            String side = (String) item.elementAt(5);
            String minus = side.equals("Debit") || side.equals("YES") ? "" : "-";
            newItemC.add(Utils.formatCSV(minus+item.elementAt(4)));
            newItemC.add(Utils.formatCSV(item.elementAt(6)));
            newItemC.add(Utils.formatCSV(item.elementAt(7)));
            Utils.appendToTabDelFile(journalsF, newItemC);
            // Every later line of the same transaction is written as a split until the ID changes.
            head = "SPL";
        }
        // Closes the last group, because the loop only closes a group when the next ID differs.
        Utils.appendToTabDelFile(journalsF, captions2a);
    }
    
    public static void exportJournalsToMYOB(String filename, java.util.Date startDate, java.util.Date endDate) {
        java.text.SimpleDateFormat df = Utils.simpleDateFormat;
        String startDateS = null;
        String endDateS = null;
        if (startDate!= null) {
            startDateS = df.format(startDate);
        }

        if (endDate != null) {
            endDateS = df.format(endDate);
        }


        // captions is the CSV header row. separator is a one-field empty line placed between
        // transactions.
        Vector captions = new Vector();
        Vector separator = new Vector();
        separator.add("");
         
        Vector data = new Vector();
        Vector columnNamesV = new Vector();

        String[] cNames = {"Transaction_ID",
                "Transaction_Date",
                "Comment",
                "Account_Number",
                "Amount",
                "Debit_or_Credit",
                "Reference"
        };
        for (int i=0; i<cNames.length; i++) {
            columnNamesV.add(cNames[i]);
        }

        String[] captionsS = { "Journal Number",
                "Date",
                "Memo",
                "Account Number",
                "Debit Amount",
                "Credit Amount",
                "Job"};
        for (int i=0; i<captionsS.length; i++) {
            captions.add(captionsS[i]);
        }
       String query = "SELECT t.Transaction_ID, t.Transaction_Date, " +
                "t.Classification, "+
                "x.Account_Number, x.Amount, x.Debit_or_Credit, " +
                "t.Reference, " +
                "t.Comment  FROM TransactionInfo t, TransactionAccInfoX x "+
                " WHERE t.Transaction_ID = x.Transaction_ID ";
        if (startDateS != null) {
            query += " AND t.Transaction_Date >='" + escapeSql(startDateS) + "' ";
        }
        if (endDateS != null) {
            query += " AND t.Transaction_Date <='" + escapeSql(endDateS) + "' ";
        }
        // Rows are sorted by date and then ID. All lines of a transaction share its date, so each
        // transaction's lines stay contiguous for the grouping below.
        query += " ORDER BY  t.Transaction_Date, t.Transaction_ID ";

        useDB db = useDB.getInstance(Utils.dbName);
        db.selectSetV(query, data);
        File journalsF = new File(filename);
        Utils.createCSVFile(journalsF, captions);
        if (data.size()>0) {
            String splitId = (String) ((Vector) data.elementAt(0)).elementAt(0);
            for (int i = 0; i < data.size(); i++) {
                Vector item = (Vector) data.elementAt(i);
                String splitId1 = (String) item.elementAt(0);
                // A separator is written each time the ID changes, so none comes before the first
                // group or after the last.
                if (!splitId.equals(splitId1)) {
                    Utils.appendToTabDelFile(journalsF, separator);
                    splitId = splitId1;
                 }
                String dateStr = (String) item.elementAt(1);

                // date processing
                java.text.SimpleDateFormat dfIn = Utils.simpleDateFormat;
                java.text.SimpleDateFormat dfOut = new java.text.SimpleDateFormat("dd/MM/yyyy");
                // Dates are rewritten as day, month and four-digit year. If parsing fails, the
                // stack trace is printed and the stored text is kept.
                if (dateStr != null && dateStr.length() > 0) {
                    try {
                        dateStr = dfOut.format(dfIn.parse(dateStr));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                String classification = (String) item.elementAt(2);

                // IDs of two to seven characters are left-padded with zeros to eight: 8 minus the
                // length zeros are taken from the six-zero string. So 42 becomes 00000042 and
                // 1234567 becomes 01234567. A one-character ID, or one of eight or more
                // characters, is used unchanged.
                String transactionId = "000000";
                if (splitId != null) {
                    if (splitId.length() > 1 && splitId.length() < 8) {
                        transactionId = "000000".substring(0, 8 - splitId.length()) + splitId;
                    } else {
                        transactionId = splitId;
                    }
                }

                Vector newItemC = new Vector();
                newItemC.add(Utils.formatCSV(transactionId));
                newItemC.add(dateStr);
                // Memo takes the comment, Account Number the raw number, and Job, below, takes the
                // reference.
                newItemC.add(Utils.formatCSV(item.elementAt(7)));
                newItemC.add(Utils.formatCSV(item.elementAt(3)));
                // A debit side ("Debit" or "YES") fills the debit column and leaves credit empty;
                // any other value does the reverse.
                if (((String) item.elementAt(5)).equals("Debit") || ((String) item.elementAt(5)).equals("YES")) {
                    newItemC.add(Utils.formatCSV(item.elementAt(4)));
                    newItemC.add(Utils.formatCSV(""));
                } else {
                    newItemC.add(Utils.formatCSV(""));
                    newItemC.add(Utils.formatCSV(item.elementAt(4)));
                }
                newItemC.add(Utils.formatCSV(item.elementAt(6)));
                Utils.appendToCSVFile(journalsF, newItemC);
            }
           }
    }

    public static Vector<Hashtable<String, String>> getRecordListInAccounts(String startDate, String endDate, String numberList,
                                                             String type, boolean in) {
        Vector<Hashtable<String, String>> out= new Vector<>();
        Hashtable<String, Vector<String>> data = new Hashtable<>();

        data.put("Account_Name", new Vector<String>());
        data.put("Account_Number", new Vector<String>());
        data.put("Debit_or_Credit", new Vector<String>());
        data.put("Amount", new Vector<String>());

        // The type is matched by prefix and widened to both spellings, so Assets Current gives
        // ('Assets', 'Asset'). A plain Asset does not start with Assets, so it falls to the last
        // branch. Any other type is quoted as one exact value.
        if (type.startsWith("Assets")) {
            type = "'Assets', 'Asset'";
        } else if (type.startsWith("Liabil")) {
            type = "'Liabilities', 'Liability'";
        } else if (type.startsWith("Expense")) {
            type = "'Expense', 'Expenses'";
        } else {
            type = "'"+escapeSql(type)+"'";
        }
        String typeStr = "("+type+")";

        String inS = "";
        // When in is false, the account list becomes an exclusion, NOT IN.
        if (!in) {
            inS = " NOT ";
        }
        String sql = "SELECT t.Account_Name, t.Account_Number, " +
                "t.Debit_or_Credit, t.Amount "+
                " FROM TransactionAccInfoX t "+

                " INNER JOIN accountInfo ai ON ai.Account_Number=t.Account_Number  " +

                " INNER JOIN AccTransactionX a ON a.Transaction_ID=t.Transaction_ID "+
                " WHERE  ai.Account_Type = 'Details'";

        // Both the list filter and the rule that the AccTransactionX row belongs to the same
        // account are added only when a list is given.
        if (numberList != null && numberList.length()>0) {
            sql += " AND t.Account_Number "+inS+" IN ("+quoteSqlList(numberList)+") "+
            " AND a.Account_Number = t.Account_Number ";
        }

        // Only detail accounts whose classification is in the normalized set are kept.
        sql +=" AND ai.Classification IN "+typeStr;

        // sql is never empty here, so AND is always added before the date bounds.
        if (sql.length()>0) {
           sql+=" AND ";
        }
        // Both dates are inclusive bounds on the AccTransactionX transaction date and are always
        // applied.
        sql +="a.Transaction_Date<='"+escapeSql(endDate)+"' AND a.Transaction_Date"+">='"+escapeSql(startDate)+"' ";

        useDB db = useDB.getInstance();
        db.selectSet(sql, data);
        // The column vectors filled by selectSet are turned by Utils.mapHashtables into the
        // returned Vector of Hashtables.
        out = Utils.mapHashtables(data);
        return out;
    }

     public static Vector<Hashtable<String, String>> getRecordListInAccountsNm(String startDate, String endDate, String numberList,
                                                             String typeNm, boolean in) {
        Vector<Hashtable<String, String>> out= new Vector<>();
        Hashtable<String, Vector<String>> data = new Hashtable<>();

        data.put("Account_Name", new Vector<String>());
        data.put("Debit_or_Credit", new Vector<String>());
        data.put("Amount", new Vector<String>());

        String inS = "";
        if (!in) {
            inS = " NOT ";
        }
        // Unlike getRecordListInAccounts, the account number is not selected and the
        // AccTransactionX account match is part of the join, so it holds whether or not a list is
        // given.
        String sql = "SELECT t.Account_Name, "+
                "t.Debit_or_Credit, t.Amount "+
                " FROM TransactionAccInfoX t "+

                " JOIN accountInfo ai ON ai.Account_Number=t.Account_Number  " +

                " JOIN AccTransactionX a ON a.Transaction_ID=t.Transaction_ID AND a.Account_Number=t.Account_Number "+
                " WHERE  ai.Account_Type = 'Details'";

        if (numberList != null && numberList.length()>0) {
            sql += " AND t.Account_Number "+inS+" IN ("+quoteSqlList(numberList)+") "+ " ";
        }

        // typeNm is treated as an account number prefix, so 4 matches 4, 40 and 4100.
        sql += " AND ai.Account_Number LIKE '"+escapeSql(typeNm)+"%' ";

        if (sql.length()>0) {
           sql+=" AND ";
        }
        sql +="a.Transaction_Date<='"+escapeSql(endDate)+"' AND a.Transaction_Date"+">='"+escapeSql(startDate)+"' ";

        // Grouping collapses rows that share transaction, name, side and amount into one.
        sql+=" GROUP BY t.Transaction_ID, t.Account_Name, t.Debit_or_Credit, t.Amount ";
        // Transaction_ID is a grouping key even though it is not selected, so equal lines from
        // different transactions stay separate rows.
        useDB db = useDB.getInstance();
        db.selectSet(sql, data);
        out = Utils.mapHashtables(data);
        return out;
    }

}
