/*
 * Table model for the cash transaction list: columns come from cNames, and rows are loaded by
 * running the given SQL through useDB into a hashtable keyed by column name. After loading,
 * Deposit and Withdrawal are rewritten by classification so most rows show their amount on one
 * side only. The result is copied into dtaList, whose Transaction_ID column gives the row count.
 */
package venice.view.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class transactionsCashTableModel extends theTableModel {
    // The last slot is left empty; loops stop before it
    static String[] cNames = {"Transaction_ID", "Classification", "Transaction_Date", "Deposit", "Withdrawal", "State", "Comment", null};

    protected void setupColumnNames() {
        for(int i = 0; i < cNames.length - 1; i++)
            columnNames.add(new String(cNames[i]));

    }


    public int getRowCount() {
        // A missing Transaction_ID column counts as zero rows.
        Vector data = dtaList.get("Transaction_ID");

        return ((data == null) ? 0
                               : data.size());
    }

    public transactionsCashTableModel() {

        setcNamesV();
        sTableName = "TransactionInfo";
    }

    public transactionsCashTableModel(String sql) {
        super(sql);
        setcNamesV();
        sTableName = "TransactionInfo";
    }

    protected void setcNamesV() {
        cNamesV = new Vector<String>();

        for(int i = 0; i < cNames.length - 1; i++)
            cNamesV.add(new String(cNames[i]));

    }

    /**
     * A model built without SQL loads no rows through this method.
     */
    protected void downloadTheData() {
    }

    protected void downloadTheData(String sql) {

        Hashtable dta = new Hashtable();

        // The hashtable is prepared for columnNames before selectSet fills it.
        initDataSet(columnNames, dta);

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dta);

        Vector debit = (Vector) dta.get("Deposit");
        Vector credit = (Vector) dta.get("Withdrawal");

        Vector newDebit = new Vector();
        Vector newCredit = new Vector();

        Vector classification = (Vector) dta.get("Classification");

        // The three columns are read in parallel by index, so their vectors need equal length.
        // Deposit, Interest and Sale Payment keep only the deposit; Withdrawal, Account Fee,
        // Check, Purchase Order and Payment keep only the withdrawal; any other class keeps both.
        // E.g. a Check with 0.00 and 25.00 shows '' and 25.00.
        for(int i = 0; i < classification.size(); i++) {
            String classificationS = (String) classification.elementAt(i);
            String creditS = (String) credit.elementAt(i);
            String debitS = (String) debit.elementAt(i);

            if (classificationS.equals("Deposit")
                    || classificationS.equals("Interest")
                    || classificationS.equals("Sale Payment")) {

                newDebit.add(debitS);
                newCredit.add("");
            } else {

                if (classificationS.equals("Withdrawal")
                        || classificationS.equals("Account Fee")
                        || classificationS.equals("Check")
                        || classificationS.equals("Purchase Order")
                        || classificationS.equals("Payment")) {

                    newDebit.add("");
                    newCredit.add(creditS);

                } else {

                    newDebit.add(debitS);
                    newCredit.add(creditS);
                }
            }
        }

        // The rebuilt vectors replace the raw ones before mapToHash copies everything into
        // dtaList.
        dta.put("Deposit", newDebit);
        dta.put("Withdrawal", newCredit);

        theTableModel.mapToHash(dta, dtaList);
    }
}
