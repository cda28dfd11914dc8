/*
 * Shows and edits the account lines of a transaction as a table of account name, amount and debit
 * or credit. The inner model loads the saved lines for a transaction id and keeps a blank row at
 * the end. When an account name is chosen, it fills that row from AccountInfo. It proposes an
 * amount and side that balance the lines already entered, using calculateThePrice for the running
 * balance. Saving and parent updates do nothing here, so edits stay in the model.
 */
package venice.view.accounting;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableColumn;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.AComboBox;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;

public class transactionsTableA extends TheTable {

    /**
     * The order of names sets the column indexes; setCellEditors relies on DEBIT_OR_CREDIT being
     * third.
     */
    public final static String[] names = { "ACCOUNT_NAME", "AMOUNT","DEBIT_OR_CREDIT"};
    public final static String[] editNames = { "AMOUNT"};
    public final static String idName = "ACCOUNT_NAME";
    public final static String tableName = "AccountInfo";
    public static int[] width = new int[] { 100, 150 };

    public transactionsTableA(TransactionsDetailsA detailPane) {
        super(detailPane, tableName, idName, names, editNames, true, width);
    }

    public editTableModel createDataModel(String id) {
        // The blank row gets five spaces under PAYMENT_CATEGORY, unless that key shares its vector
        // with ACCOUNT_NAME, and an empty string under every other column. Every column vector
        // grows by one.
        editTableModel dataModel = new transactionsTableAModel( this, id , "PAYMENT CATEGORY", tableName, idName, names, editNames) {
            public void addEmptyLine() {
                Enumeration keys = dtaList.keys();
                while( keys.hasMoreElements() ) {
                    String name = (String)keys.nextElement();
                    Vector data = (Vector)dtaList.get(name);
                    // fillTheData makes PAYMENT_CATEGORY and ACCOUNT_NAME the same vector. Adding
                    // to both keys would grow that one vector twice and push the columns out of
                    // line, so the shared key is skipped.
                    if ( name.equals("PAYMENT_CATEGORY") && data == dtaList.get("ACCOUNT_NAME") )
                        continue;
                    if ( name.equals("PAYMENT_CATEGORY") )
                        data.add("     ");
                    else
                        data.add("");
                }
             }

            // Takes the headers from cNames rather than the fixed three-name list that
            // transactionsTableAModel uses.
            protected void setupColumnNames() {
                for( int i = 0; i < cNames.length; i++ )
                    columnNames.add( new String(cNames[i]) );
            }
        };
        return dataModel;
    }

    /**
     * EMPTY
     *
     */
    public void saveTheData(String id) {
        return;
    }

    public void updateParent() {
        return;
    }

    /**
     * This table uses an AComboBox instead of JCombo
     * Create it here, to be assigned just to this column
     */
    public JComboBox createComboBox() {
        int[] stringLength = {30, 10, 18, 10};
        return new AComboBox( new AccountInfoTableModelA(), 640, stringLength );
    }
    
    public void setCellEditors() {
        JComboBox debitCredit = new JComboBox();
        
        debitCredit.addItem("Debit");
        debitCredit.addItem("Credit");
        DefaultCellEditor editor = new DefaultCellEditor(debitCredit);
        // A click count of zero makes a single click start editing the Debit/Credit choice.
        editor.setClickCountToStart(0);
        // Index 2 is the third column, DEBIT_OR_CREDIT in names.
        TableColumn column = (
        tableView.getColumnModel().getColumn(2));
        column.setCellEditor(editor);
    }
    
    double calculateThePrice() {
        Vector amounts = (Vector) dataModel.getDtaList().get("AMOUNT");
        Vector types = (Vector) dataModel.getDtaList().get("DEBIT_OR_CREDIT");
        int size = amounts.size();
        String type ;
        double total = 0;
        // Debit lines add, and any other type subtracts, so the result is debits minus credits.
        // For example, Debit 100 and Credit 30 give 70. The types vector must be at least as long
        // as amounts.
        for ( int i=0; i<size; ++i) {
            type = (String) types.elementAt( i );
            double amount = NumberUtils.stringToMoney( (String) amounts.elementAt(i) );
            if ( type.equals("Debit") )
                total = total + amount;
            else 
                total = total - amount;                
        }
        return total;
    }

    /**
     * Table model for the account lines of a transaction.
     *
     */
    public class transactionsTableAModel extends editTableModel {
        transactionsTableA theParent;

        public transactionsTableAModel(transactionsTableA theParent, String parentId, String parentIdName, String tableName, String idName, String[] cNames, String[] _editNames ) {
            super( parentId, parentIdName, tableName, idName, cNames, _editNames );
            this.theParent = theParent;
        }

        public void fillDataRow( String id, int row ) {
            boolean lastLine = false;
            // A row is the last one when its index is one less than the row count. That last row
            // is the blank entry row.
            if ( getRowCount() == row + 1 )
                lastLine = true;
            Hashtable theData = new Hashtable();
            initDataSet(columnNames, theData);
            // Emptying the name of a middle row removes it. On the last row the code goes on and
            // fills the line anyway.
            if ( id.length() == 0 && ! lastLine ) {
                removeTheLine( row );
                return;
            }
            
            String query = " SELECT * FROM AccountInfo " +
            		"WHERE ACCOUNT_NAME = '" + id.replace("'", "''") + "' ";

            // The balance is taken over the table before this row is written, and the new line
            // gets the side and amount that offset it. A balance of 70 (debits ahead) proposes
            // Credit 70, and a negative balance proposes Debit. A zero balance leaves the amount
            // blank with Debit.
            double amount = theParent.calculateThePrice();
            String type="Debit";
            if ( amount > 0 )
                type = "Credit";
            amount = Math.abs( amount );
            String amountS= "";
            if ( amount != 0 )
                amountS = NumberUtils.showMoney( amount );

            Vector quantity = new Vector();
            quantity.add( amountS );
            theData.put("AMOUNT", quantity );
            
            Vector debitOrCredit = new Vector();
            debitOrCredit.add( type );
            theData.put("DEBIT_OR_CREDIT", debitOrCredit );

            // selectSet loads the account's row into theData after AMOUNT and DEBIT_OR_CREDIT have
            // been preset.
            useDB.getInstance(Utils.dbName);
            useDB.selectSet(query, theData);

            // Filling the last row appends it and then a fresh blank row, so the table keeps
            // ending in an entry row. Any other row is replaced in place.
            if ( lastLine ) {
                addTheLine( theData );
                addEmptyLine();
            } else { 
                replaceTheLine( theData, row );
            }
        }

        /**
         * Called by Calculate Price
         * 
         * @param id
         * @param row
         * @param price
         */
        public void fillDataRowA( String id, int row, double price ) {
            boolean lastLine = false;
            if ( getRowCount() == row + 1 )
                lastLine = true;
            Hashtable theData = new Hashtable();
            initDataSet(columnNames, theData);
            // Same removal rule as fillDataRow: only a middle row with an empty name is dropped.
            if ( id.length() == 0 && ! lastLine ) {
                removeTheLine( row );
                theData.put("AMOUNT", "" );
                return;
            }
            
            String query = " SELECT * FROM AccountInfo " +
                            "WHERE ACCOUNT_NAME = '" + id.replace("'", "''") + "' ";

            Vector quantity = new Vector();
            // The amount comes from the caller's price rather than the running balance. No
            // debit-or-credit value is preset here.
            String amountS= NumberUtils.showMoney( price );
            quantity.add( amountS );

            Vector idNameV = new Vector();
            idNameV.add( id );

            useDB.getInstance(Utils.dbName);
            useDB.selectSet(query, theData);
            
            // These entries are put after selectSet, so they replace whatever the query loaded
            // under AMOUNT and the account name. replaceAll leaves ACCOUNT_NAME unchanged, since
            // it has no spaces.
            theData.put("AMOUNT", quantity);
            theData.put(idName.replaceAll(" ", "_"), idNameV);

            if ( lastLine ) {
                addTheLine( theData );
                addEmptyLine();
            } else { 
                // Only the in-place replacement triggers a repaint of the table.
                replaceTheLine( theData, row );
                theParent.repaint();
            }
        }
        public void fillTheData() {
            // Without both the parent id name and the id, nothing is loaded and the model keeps
            // what init set up.
            if ( parentIdName == null || parentId == null )
                return;

            // A fresh ACCOUNT_NAME vector discards earlier rows before the saved lines of this
            // transaction are loaded.
            dtaList.put( "ACCOUNT_NAME", new Vector() );
                
            String query = " SELECT * FROM TransactionAccInfoX " +
                " WHERE TRANSACTION_ID = '" + parentId.replace("'", "''") + "' ";
            useDB.getInstance(Utils.dbName);
            useDB.selectSet(query, dtaList);
            Vector name = (Vector)dtaList.get("ACCOUNT_NAME");
            // PAYMENT_CATEGORY points at the same vector as ACCOUNT_NAME, so both columns show the
            // account name and grow together. addEmptyLine depends on this sharing.
            dtaList.put( "PAYMENT_CATEGORY", name );
        }
        
        public int getRowCount() {
            // The row count follows ACCOUNT_NAME alone, and a map without that key has zero rows.
            Vector data = (Vector) dtaList.get("ACCOUNT_NAME");
            if ( data == null )
                return 0;
            return data.size();
        }

        protected void init() {
            setupColumnNames();
            dtaList = new Hashtable();
            Vector columnNamesV = new Vector();
            columnNamesV.add( "ACCOUNT_NAME" );
            columnNamesV.add( "PAYMENT CATEGORY" );
            columnNamesV.add( "AMOUNT" );
            columnNamesV.add( "DEBIT OR CREDIT" );
            // initDataSet receives four names here. Two of them are spelled with spaces, unlike
            // the underscored names used as data keys elsewhere in this class.
            initDataSet(columnNamesV, dtaList);
        }
        protected void setupColumnNames() {
            // The anonymous model built in createDataModel replaces this fixed list.
            String[] cNames = { "PAYMENT_CATEGORY", "AMOUNT", "DEBIT_OR_CREDIT" };
            for( int i = 0; i < cNames.length; i++ )
                columnNames.add( new String(cNames[i]) );
        }

        /**
         * Loads the detail account names offered for selection.
         */
        public Vector seletKeyValues(String idName, String tableName) {
            // Both parameters are ignored, so the query is always the same.
            String query = " SELECT ACCOUNT_NAME FROM AccountInfo " +
                    "WHERE Account_Type='Details' ";
            Vector data = new Vector();
            useDB.getInstance(Utils.dbName);
            useDB.selectSet(query, data);
            return data;
        }
        
    }

}
