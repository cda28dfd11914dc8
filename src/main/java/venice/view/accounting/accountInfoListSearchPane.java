/*
 * Panel form of the journal entry view, built on accountList rather than a frame, with the search
 * pane on the left and the entry bar at the bottom. Saving also adds the amount to the running
 * debit or credit total shown by the detail view's td, creates the entry, calls td.savePPressed
 * and then setDebitCredit. runChildCommand takes a '#'-joined record and puts its first field into
 * the account field. init runs in the constructor before theDetails, desktop and transactionId are
 * assigned, so those stay null during setup and are first used when the user saves.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.searchPane;
import venice.view.textFieldListener;
import venice.view.theTableModel;

public class accountInfoListSearchPane extends accountList  {
    
    searchPane searchPaneI;
    String transactionId;
    /**
     * Detail view whose list, totals and save action are all updated by saveJournalRecord.
     */
    transactionsAccDetailsP theDetails;
    /**
     * Own copy of the desktop pane, assigned after init.
     */
    JDesktopPane desktop;
    ANumericField debit;
    ANumericField credit;
    JTextField accountNu;
    textFieldListener textFieldListenerC;

    public accountInfoListSearchPane(String wfilter,JDesktopPane desktop, transactionsAccDetailsP details,String transactionId) {
        super(desktop);
        // init must run before the fields are assigned, and nothing in it reads theDetails or
        // transactionId.
        init();
        theDetails = details;
        this.desktop = desktop;
        this.transactionId = transactionId;
    }
    
    
    protected void init() {
        // Uses this panel itself as the container, with the list filled first, then the bar at the
        // bottom and the search pane on the left.
        setLayout(new BorderLayout());
        bottomMargin = new JPanel(new BorderLayout());
        
        fillTheList();
        
        setupBottomMargin();
        add(bottomMargin, BorderLayout.SOUTH);

        searchPaneI = initSearchPane();
        add(searchPaneI,BorderLayout.WEST);
    }
    
  
    void resetTextFieldListener() {
        
        textFieldListenerC = new textFieldListener (){
            public void action() {
                updateField();
            }
        };
        
    }
    
    protected  void setupBottomMargin() {
        // Debit, credit and account fields each get a 3-pixel black line border.
        debit = new ANumericField(20,16);
        debit.setBorder(BorderFactory.createLineBorder(Color.BLACK,3));
        credit = new ANumericField(20,16);
        credit.setBorder(BorderFactory.createLineBorder(Color.BLACK,3));
        accountNu = new JTextField();
        accountNu.setBorder(BorderFactory.createLineBorder(Color.BLACK,3));
        
        resetTextFieldListener();
        
        accountNu.getDocument().addDocumentListener(textFieldListenerC);
        
        accountNu.requestFocusInWindow();
        
        // White bar; the zero border set here is later replaced by a 7-pixel empty border.
        bottomMargin.setBackground(Color.WHITE);
        bottomMargin.setBorder( new EmptyBorder(0, 0,  0, 0) );
        
        bottomMargin.setLayout(new BorderLayout());
        
        // Same six-column row of account, debit and credit pairs, fixed at 580x20.
        JPanel dummy =new JPanel( new GridLayout(0,6));
        dummy.setBackground(Color.WHITE);
        
        String debitStr  = venice.utils.PropNames.getS("bt_debit");
        String creditStr = venice.utils.PropNames.getS("bt_credit");
        String accountStr = venice.utils.PropNames.getS("bt_account_nu");
        
        JLabel accountNuS = new JLabel(" "+accountStr);
        JLabel debitS = new JLabel("          "+debitStr);
        JLabel creditS = new JLabel("          "+creditStr);
        
        dummy.add(accountNuS);
        dummy.add(accountNu);
        dummy.add(debitS);
        dummy.add(debit);
        dummy.add(creditS);
        dummy.add(credit);
        dummy.setMaximumSize(new Dimension(580, 20));
        dummy.setPreferredSize(new Dimension(580,20));
        
        bottomMargin.add(dummy,BorderLayout.WEST);
        
        
        JButton save = new JButton();
        
        venice.utils.Utils.specifyButton(this, save, 25, 25, "smallSave.gif", "ci.gif", "ci.gif");
        save.setToolTipText(venice.utils.PropNames.getS("bt_save"));
        save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                   saveJournalRecord();
                }
        }); 
        bottomMargin.add(save,BorderLayout.EAST);
        bottomMargin.setBorder(new EmptyBorder(7,7,7,7));
        
     }
     
    public void runChildCommand(String strIn,String type) {
        // Takes the part before the first '#': "X#Y#Z#" sets the field to "X", and text without
        // '#' is used whole. Setting the text also starts a lookup.
        String [] inS = strIn.split("#");
        
        accountNu.setText(inS[0]);
    } 
     
     
     /**
      * Unlike the frame version, the running total is updated before the entry is created, and the
      * entry receives the type text "Debit" or "Credit" instead of a date.
      */
     void saveJournalRecord(){
         String accNu = accountNu.getText();
         boolean isDebit = true;
         String amount = "";
         String type="";
         
         String debitS = venice.utils.NumberUtils.showMoney(debit.getValue().doubleValue());
         String creditS =venice.utils.NumberUtils.showMoney(credit.getValue().doubleValue());
         
         String debitT  = debit.getText();
         
         // Any text in the debit field selects the debit side and adds to the debit total;
         // otherwise the credit amount is used and added to the credit total.
         if(debitT!= null && debitT.length()> 0) {
             isDebit = true;
             amount = debitS;
             type="Debit"; 
             updateTotalDebit(amount); 
         } else {
             isDebit = false;
             amount = creditS;
             type="Credit";
             updateTotalCredit(amount);
         }
         
         // Passes both the type text and the isDebit flag for the same side.
         venice.utils.accounting.TransactionUtils.createJournalEntry(transactionId,accNu, amount, type,isDebit);
         
         
        
         String sql = "SELECT * FROM TransactionAccInfoX WHERE TRANSACTION_ID='"+transactionId+"'";
         
         theDetails.refreshTheList(sql);
         credit.setText("");
         debit.setText("");
         // Detaching the listener keeps setText("") from queuing a lookup while the account list
         // reloads.
         accountNu.getDocument().removeDocumentListener(textFieldListenerC);
         accountNu.setText("");
         refreshTheList("");
         accountNu.getDocument().addDocumentListener(textFieldListenerC);
         // Runs td's save action and then setDebitCredit once the detail list has been reloaded
         // with the new line.
         theDetails.td.savePPressed("");
         theDetails.setDebitCredit();
         
         accountNu.requestFocus();
         
     }
     
     /**
      * Reads td's current debit total and adds the amount parsed back from its showMoney text. For
      * example, a total of 100 and an entered 25.5 give 125.5, provided the format round trip
      * keeps the value.
      */
     void updateTotalDebit(String value) {
         
        double val = theDetails.td.debit.getValue();
        double addVal = venice.utils.NumberUtils.stringToMoney(value);
        val += addVal;
        theDetails.td.debit.setValue(val);
        
     }
     
     /**
      * Same round trip for the credit total: td's credit value plus the parsed amount is written
      * back.
      */
     void updateTotalCredit(String value) {
         
         double val = theDetails.td.credit.getValue();
        double addVal = venice.utils.NumberUtils.stringToMoney(value);
        val += addVal;
        theDetails.td.credit.setValue(val);
        
     }
     
     
     /**
      * Defers the prefix lookup to the event dispatch thread, where changing the field's text is
      * allowed. Six-character input is left alone, and a single match writes its number back into
      * the field.
      */
     protected synchronized void updateField(){
       
         Runnable runnable = new Runnable () {
            public void run () {
                if(accountNu.getText().length() == 6){
                   return; 
                }
                
                if (accountNu.getText().length() > 0) {

                    // '*' becomes the SQL wildcard and quotes are doubled; "1*0" becomes "1%0%".
                    String str = accountNu.getText().toUpperCase() + "%";
                    str = str.replaceAll("\\*","%");
                    str = str.replace("'", "''");
                    sql = " UPPER(Account_Number) LIKE '" + str+"'";
                } else {
                    sql = "";
                }
                
                
                refreshTheList(sql);
                
                // a single match fills in the full account number
                if(sorter.getTableModel().getRowCount() == 1 ) {
                    Vector data = (Vector) ((theTableModel)sorter.getTableModel()).getDtaList().get("Account_Number") ;
                    accountNu.setText((String)data.elementAt(0));
                }
            }
        };
        SwingUtilities.invokeLater(runnable);
        
     }
     
     
     searchPane initSearchPane() {
        
        
       // This search pane is built without a desktop and is given this panel.
       searchPane searchPaneI = new  searchPane("",this) {
           
            // A "Search by:" heading row and a blank spacer row come before the name and class
            // pairs, each added with label and field constraints.
            protected void setupSearchPanel() {
                this.searchLabel.setText("Number");
                this.searchLabel_1.setText("Name");
                this.searchLabel_2.setText("Class");
                jPanel1a.add(new JLabel(""), "label");
                jPanel1a.add(new JLabel("Search by:"), "field");
                jPanel1a.add(new JLabel("   "), "label");
                jPanel1a.add(new JLabel("   "), "field");
                
                jPanel1a.add(searchLabel_1, "label");
                jPanel1a.add(searchField_1, "field");
                jPanel1a.add(searchLabel_2, "label");
                jPanel1a.add(searchField_2, "field");

            }

            protected void setSizes() {
                // Fixes the pane at 187x85.
                Utils.setPanelDimensions(this, 187, 85);

            }
            
            // White variant of the layout: the pairs go into the LabeledPairLayout panel,
            // listeners are wired, and the panel fills the centre.
            protected void jbInit() throws Exception {
                this.setLayout(new BorderLayout());

                jPanel1a.setLayout(new LabeledPairLayout());
                jPanel1a.setBackground(Color.white);
                
                setupSearchPanel();

                Color color = Color.WHITE;
                this.setBackground(color);

                jPanel1a.setBackground(color);
                jPanel1a.setBorder(new EmptyBorder(5, 5, 5, 5));
                setupListeners();
                this.add(this.jPanel1a, BorderLayout.CENTER);
            }

            
            // Builds the same AND-joined prefix conditions as the frame version, but refreshes
            // this panel's own list and sorter directly.
            protected void jButtonSearch_actionPerformed(ActionEvent ex) {
                String sql = "";
                if (searchField.getText().length() > 0) {

                    String str = searchField.getText().toUpperCase() + "%";
                    str = str.replaceAll("\\*","%");
                    str = str.replace("'", "''");
                    sql += " UPPER(Account_Number) LIKE '" + str+"'";
                }

                if (searchField_1.getText().length() > 0) {

                    String str1 = searchField_1.getText().toUpperCase() + "%";
                    str1 = str1.replaceAll("\\*","%");
                    str1 = str1.replace("'", "''");
                    if(sql.length() > 0) sql += " AND ";
                    sql += " UPPER(Account_Name) LIKE '" + str1+"'";
                }

                if (searchField_2.getText().length() > 0) {

                    String str2 = searchField_2.getText().toUpperCase() + "%";
                    str2 = str2.replaceAll("\\*","%");
                    str2 = str2.replace("'", "''");
                    if(sql.length() > 0) sql += " AND ";
                    sql += " UPPER(Classification) LIKE '" + str2+"'";
                }

                // Setting the number here also fires the account field's listener, which queues a
                // number-only lookup after this handler.
                accountNu.setText(searchField.getText());
                refreshTheList(sql);

                // One remaining row puts that account's full number into the entry field.
                if(sorter.getTableModel().getRowCount() == 1 ) {
                    Vector data = (Vector) ((theTableModel)sorter.getTableModel()).getDtaList().get("Account_Number") ;
                    accountNu.setText((String)data.elementAt(0));
                }

            }
        };
        
        return searchPaneI;
     }

}
