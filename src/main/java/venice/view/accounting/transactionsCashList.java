/*
 * Shows cash transactions filtered by a cash account chosen in a combo box and by an optional date
 * range. The bottom margin holds the account combo, a from/to button and a date panel, and each of
 * these reruns selectTransactions. selectTransactions builds a condition list from the dates and
 * the account number. refreshTheList(String) wraps that list into a full SELECT, stores it in
 * refreshSql and asks the superclass to refresh; setupSorter builds the table model from
 * refreshSql. TransactionSorter decodes the type and status columns, which getRecordID,
 * getTheDetails and deleteTheRecord then read as decoded values.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.DatesPanel;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.AOptionPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;
import venice.view.theTableModel;

public class transactionsCashList extends theList {
    /**
     * Start and end date fields, taken from the DatesPanel built in setupBottomMargin; a null date
     * leaves that bound out of the query.
     */
    DateChooserField searchDField_1;
    DateChooserField searchDField_1a;
    /**
     * Cash account chooser created in setupBottomMargin; selectTransactions and
     * refreshTheList(String) both read its selection, so they must not run before the margin is
     * set up.
     */
    JComboBox accountNames;
    /**
     * Details window opened last by getTheDetails, kept so it can be disposed before a new one
     * opens.
     */
    TheDetails ret;

    // Decodes the document type and status columns for display
    class TransactionSorter extends TableSorter {
        public TransactionSorter(theTableModel tableModel) {
            super(tableModel);
        }

        /**
         * Rows below zero give null. Column 1 (document type) and column 5 (status) are read from
         * the model row given by modelIndex and passed through the AccountingUtils decoders; every
         * other column is returned as stored.
         */
        public Object getValueAt(int row, int column) {
            if (row < 0) {
                return null;
            }
            if (column ==1) {
                String val = (String) tableModel.getValueAt(modelIndex(row), column);
                val = AccountingUtils.decodeDocumentType(val);
                return val;
            }
            if (column ==5) {
                String val = (String) tableModel.getValueAt(modelIndex(row), column);
                val = AccountingUtils.decodeDocumentStatus(val);
                return val;
            }
            return tableModel.getValueAt(modelIndex(row), column);
        }
    }

   /**
    * Constructor
    */
    public transactionsCashList(String name, JDesktopPane desktop) {
        super(name, desktop);
        closable = true;
    }

   /**
    * Constructor
    */
    public transactionsCashList(String name, JDesktopPane desktop, TheDetails details) {
        super(name, desktop, details);
    }


    public transactionsCashList(String name, JDesktopPane desktop, String sql) {
        super(name, desktop, sql);

    }


   /**
    * Constructor
    */
    public transactionsCashList(String name, JDesktopPane desktop, JParentPanel parent) {
        super(name, desktop, parent);
        // Unlike the other constructors, this keeps the parent panel as theParent and sets
        // displayDetails to 1.
        theParent = (Component) parent;
        displayDetails = 1;
    }


    /**
    * Sets the captions for the data set of the table.
    * Put the custom labels into the table header
    */
    public Vector<String> getTableCaptions() {

        // Base captions are copied in order into a new vector, with the two money captions swapped
        // for property texts; e.g. [Transaction_ID, Deposit, Withdrawal] becomes [Transaction_ID,
        // <bt_deposit_caption>, <bt_withdrawal_caption>].
        Vector<String> data = super.getTableCaptions();

        // now set the labels
        String depositCaption = PropNames.getS("bt_deposit_caption");
        String withdrawalCaption = PropNames.getS("bt_withdrawal_caption");

        String depositKey = "Deposit";
        String withdrawalKey = "Withdrawal" ;

        // Make the translation
        Vector <String> out = new Vector<String>();
        for (String value : data ) {
           if (value.equals(depositKey) ) {
              value = depositCaption;
           } else if (value.equals(withdrawalKey) ) {
              value = withdrawalCaption;
          }
          out.add(value);
      }

      return out;
   }



   /**
* returns the ID of the record in the record from the specified row from the TableModel
   */
   public String getRecordID(int selectedRow) {
        // Joins columns 0 to 6 of the view row with a '#' after each, so the ID has seven fields
        // and ends in '#'. Columns 1 and 5 arrive already decoded by TransactionSorter, and a null
        // cell becomes the text null.
        String ret =
        (String) sorter.getValueAt(selectedRow, 0) + "#"
             + (String) sorter.getValueAt(selectedRow, 1) + "#"
             + (String) sorter.getValueAt(selectedRow, 2) +"#"
             + (String) sorter.getValueAt(selectedRow, 3) +"#"
             + (String) sorter.getValueAt(selectedRow, 4) +"#"
             + (String) sorter.getValueAt(selectedRow, 5) +"#"
             + (String) sorter.getValueAt(selectedRow, 6) +"#";

        return ret;
    }


/**
 * Routine to refresh the TableModel
 */
    public void runUpdate() {
        System.out.println("STEP ===== run update");
        // Reapplies the current account and date filters instead of reusing the last stored query.
        selectTransactions();
    }
    /**
     * Create the Search panel for the JTable
     */
    protected void setupBottomMargin() {

        Color backgroundColor = new Color(30, 30, 50);
        bottomMargin.setBackground(backgroundColor);
        bottomMargin.setForeground(Color.white);

        JButton button = new JButton(PropNames.getS("bt_from_to"));
        button.setBackground(new Color(30, 30, 50));
        button.setForeground(Color.white);

        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectTransactions();
            }
        });

        // The combo is created before the listeners and the date panel are wired; changing the
        // account and pressing the from/to button both rerun the filtered query.
        accountNames = createCashAccountB();

        accountNames.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selectTransactions();
            }
        });


            DatesPanel panelBlank = new DatesPanel(this, backgroundColor , backgroundColor, Color.WHITE);

            // These two fields are the start and end bounds that selectTransactions reads.
            searchDField_1  = panelBlank.getSearchDField_1();
            searchDField_1a = panelBlank.getSearchDField_1a();



            JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            dummyPanel.setBackground(new Color(30, 30, 50));


            dummyPanel.add(accountNames);
            dummyPanel.add(new JLabel("      "));

            dummyPanel.add(button);

            dummyPanel.add(panelBlank);

        bottomMargin.add(dummyPanel, BorderLayout.CENTER);

        // Add Icon to the Buttom Panel
        JLabel logo = new JLabel (new javax.swing.ImageIcon(Utils.getImage("ci.gif", this)));
        bottomMargin.add(logo, BorderLayout.EAST);

    }

    /**
     * Adds the IDs from accountCashTableModel.downloadTheCashAccID in order. With no accounts the
     * combo is hidden and its selection stays null, which makes selectTransactions fall back to
     * the plain superclass refresh.
     */
    public static JComboBox createCashAccountB() {

        Vector cashAccountIDs = accountCashTableModel.downloadTheCashAccID();
        JComboBox cashAccountB = new JComboBox();
        // Load all the Accounts, and validate that there is at least one account
        for (int i = 0; i < cashAccountIDs.size(); i++) {
            cashAccountB.addItem(cashAccountIDs.elementAt(i));
        }

        cashAccountB.setBackground(new Color(30, 30, 50));
        cashAccountB.setForeground(Color.white);



        // When there is NO accountID defined, donot make the list visible.
        if (cashAccountIDs.size() == 0 ) {
            cashAccountB.setVisible(false);
        }

        return cashAccountB;

    }



    void selectTransactions() {
        // With no selected account, the superclass refresh runs and no filter is built.
        String cashAccount = (String) accountNames.getSelectedItem();

        if( cashAccount == null || cashAccount.length() == 0 ) {
            super.refreshTheList();
            return ;
        }


        // Conditions are appended to sql joined by AND, e.g. a start date plus account A gives "
        // t.Transaction_Date >= '<date>' AND  AccTransactionX.Account_Number='<number of A>' ".
        // sql is still empty at the start-date check, so that AND is not added.
        String sql = "";

        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStr = new String();
        String dateStrEnd = new String();

        Date date = searchDField_1.getDate();

        if (date != null) {
            if (sql.length() > 0) {
                sql = sql + " AND ";
            }

            dateStr = df.format(date);

            sql = sql + " t.Transaction_Date >= '" + dateStr +  "'";
        }

        date = searchDField_1a.getDate();

        if (date != null) {
            if (sql.length() > 0) {
                sql = sql + " AND ";
            }

            dateStrEnd = df.format(date);

            sql = sql + " t.Transaction_Date <= '" + dateStrEnd +  "'";
        }

        // Add to SQL QUERY ONLY the records for the selected cash account
        if ( cashAccount != null ) {
            // The combo holds account names, but the AccTransactionX filter needs the account
            // number, which is looked up in AccountInfoDetails.getAccountCashAccNuMap().
            String cashAccountNu = AccountInfoDetails.getAccountCashAccNuMap().get(cashAccount);

            if (sql.length() > 0) {
                sql = sql + " AND ";
            }
            sql += " AccTransactionX.Account_Number='" + cashAccountNu +  "' " ;
        }

        // Only the condition list, without WHERE, is handed on; refreshTheList(String) wraps it
        // into the full query.
        refreshTheList(sql);

    }



    protected void setupSorter() {
        // An empty refreshSql gives a model built without a query, whose downloadTheData() loads
        // nothing; otherwise the stored query drives the model.
        if (refreshSql.length() == 0) {
            sorter = new TransactionSorter(new transactionsCashTableModel());
        } else {
            sorter = new TransactionSorter(new transactionsCashTableModel(refreshSql));
        }

    }

   protected TheDetails getTheDetails(int selectedRow) {
      // Column 1 comes through TransactionSorter, so isDeposit receives the decoded document type.
      recordId = (String) sorter.getValueAt(selectedRow, 0);

      String type = (String) sorter.getValueAt(selectedRow, 1);

      // The previous details window is disposed first, so this list keeps at most one open.
      if (ret != null) {
         ret.dispose();
      }

      if (accountCashTableModel.isDeposit(type)) {
         ret = new DepositDetails(null, this, recordId);
      } else {
         ret = new WithdrawalDetails(null, this, recordId);
      }


      return ret;
   }



/**
 * Create a standard Cash Transaction Query, and Refresh
 *
 */
    public void refreshTheList(String sql) {

        String cashAccount = (String) accountNames.getSelectedItem();

        if( cashAccount == null || cashAccount.length() == 0 ) {
            // Without a selected cash account nothing is refreshed
                return ;
        }
        System.out.println("[" + cashAccount + "]");

        String query = new String();
        // Debit and Credit are aliased to Deposit and Withdrawal, the column names
        // transactionsCashTableModel reads. The LEFT JOIN adds AccTransactionX so the account
        // filter can test its Account_Number; rows without a match fail that test.
        query = "SELECT t.*, t.Debit AS Deposit, t.Credit AS Withdrawal "
                + " FROM TransactionInfo t"
                + " LEFT JOIN AccTransactionX ON  AccTransactionX.Transaction_ID=t.Transaction_ID   "
                ;

        if ((sql != null) && (sql.length() > 0)) {
                query = query + " WHERE " + sql;                        // User defined Query
        }

        // Rows come out by date, with ties ordered by transaction ID.
        query = query + " ORDER BY t.Transaction_Date, t.Transaction_ID "  ;

        // setupSorter hands refreshSql to the table model, so the query is stored before the
        // superclass refresh.
        refreshSql = query;
        super.refreshTheList();

    }

    protected void deleteTheRecord() {
        String id = new String();
        String state = "";

        // Reading a row outside the table throws ArrayIndexOutOfBoundsException, which is taken to
        // mean no record was chosen.
        try {
            id = (String) sorter.getValueAt(selectedRow, 0);
            // Column 5 is the status as decoded by TransactionSorter; it decides which cleanup the
            // static delete runs.
            state = (String) sorter.getValueAt(selectedRow, 5);

        } catch (ArrayIndexOutOfBoundsException ex) {
            AOptionPane.showMessageDialog(this,"Please Choose the Record ");
            return;
        }

        if (id == null) {
            return;
        }

        recordId = id;

        // Linked rows are removed through TransactionsList.deleteTheRecord before the superclass
        // delete runs.
        TransactionsList.deleteTheRecord (recordId, state);
        super.deleteTheRecord();

    }


    /**
     * Deletes the CashTransactionInfo row and the AccTransactionCashX rows for the ID. A non-empty
     * state passes the ID to transactionsCashAccTableModel.deleteAccountBalanceTr; an empty or
     * null state deletes the AccCashTransactionX rows instead.
     */
    public static void deleteTheRecord (String recordId, String state) {

        configureAttr.deleteFromDB("CashTransactionInfo", "Transaction_ID", recordId);

        if ( state != null && state.length() != 0) {
            transactionsCashAccTableModel.deleteAccountBalanceTr(recordId);

        } else {
            configureAttr.deleteFromDB("AccCashTransactionX", "Transaction_ID", recordId);
        }

        configureAttr.deleteFromDB("AccTransactionCashX", "Transaction_ID", recordId);
    }

}
