/*
 * Shows and edits one receipt (income) header from the AccPaymentHeader table in a tabbed Swing
 * dialog, and posts the receipt into the ledger. The static block merges the configured header
 * attributes with ten fixed columns, so every save writes both. init builds the Summary panel and
 * cash account panel and loads the header row. specifyHeadLayout creates the field widgets, and
 * init2 then builds the save map from them; init2 reads the maps that init fills, so it must run
 * after init. A first save assigns a new Payment_ID, writes the row, optionally schedules a
 * planner task, and only then adds the item and note tabs. The makeIncomePressed overloads post
 * ledger and cash transactions plus a history entry. The static recordRegularIncome repeats that
 * posting for headers whose schedule period has passed since their last history date.
 */
package venice.view.accounting.accIncome;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import org.apache.commons.lang3.StringUtils;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.accountCashTableModel;
import venice.view.accounting.transactionsAccDetailsP;
import venice.view.accounting.transactionsCashDetails;
import venice.view.accounting.transactionsCashDetailsP;
import venice.view.configureAttr;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerPlannerDetails;
import venice.view.statusData;

/**
 * Receipt detail dialog built on TheDetails. It overrides its init, save, report, refresh and
 * dispose callbacks, and keeps widgets keyed by caption or column name alongside a column-to-value
 * map of the stored row.
 */
public class accIncomePDetails extends TheDetails
{
    //
    // Main 
    //
    protected Vector  
                                feildLVAccIncome                    = new Vector();
    /**
     * Widgets used when writing the row: every Summary widget keyed by caption, plus the fixed
     * column widgets keyed by column name. createSaveFieldHashTable fills it.
     */
    protected  Hashtable        feildLHAccIncomeSave;
    /**
     * Summary panel widgets keyed by caption; setupAPanel fills it in init.
     */
    protected  Hashtable        feildLHAccIncome;
    /**
     * Column name to value for the current AccPaymentHeader row; downloadTheData refills it, and
     * the report, setupTheData and the item tab read it.
     */
    protected  Hashtable        dtaHAccIncome;  // header data
    
    //
    // JTextFields
    //
    JScrollPane         ordHistory = null;   
    /**
     * Panel of cash account fields built by initAccIncome from feildLHCashAccount.
     */
    JScrollPane         cashAccount = null;
    transactionsAccDetailsP transactionsAccDetailsP;
    /**
     * Widgets of the cash account panel and the values shown in them; fillCashAccountData reloads
     * the values whenever the cash account selection changes.
     */
    Hashtable		feildLHCashAccount;
    Hashtable		dtaHCashAccount;
    
    String              buyer;              
    /**
     * Cash account numbers listed in cashAccountF, in the same order; fillCashAccountData falls
     * back to the first one when nothing is selected.
     */
    Vector              cashAccountIDs;
    Vector              infoAccountIDs;
    Vector              infoAccountIDsA;
    Vector              infoAccountIDsT;
    
    JTextField
                        orderNumberF,       // payment number
                        orderIdF,           // payment id
                        functionF;
    ANumericField
                        totalPriceF,        // total amount
                        totalTaxF,          // total tax
                        costF;
    JTextField
                        approvalStatusF,
                        processingStateF;
    /**
     * cashAccountF holds raw cash account numbers plus the literal "Cash". The three account
     * combos hold account names, which are turned into numbers through AccountInfoDetails before
     * posting.
     */
    JComboBox           documentTypeF,
                        cashAccountF,
                        infoAccountF,       // Debit
                        infoAccountFA,      // Credit
                        infoAccountFT,      // Tax account 
                        taxTypeF,           // Tax  
                        locationF,
                        paymentTypeQualifierF;
    									
    /**
     * Parallel per-attribute arrays read from the AccPaymentHeader configuration, indexed
     * together: captions, type codes, attribute names, defaults and selection lists.
     * createSaveConf treats each array's last slot as a terminator and drops it.
     */
    static String[] accIncomeCStr = configureAttr.getDetCaptionsS("AccPaymentHeader", "AccPaymentHeader");
    static String[] accIncomeTypeInt  = configureAttr.getDTypeS("AccPaymentHeader", "AccPaymentHeader"); 
    static String[] accIncomeAStr = configureAttr.getDetAttrsS("AccPaymentHeader");
    static String[] accIncomeDfStr = configureAttr.getDDefaultsS("AccPaymentHeader", "AccPaymentHeader");
    static String[] accIncomeSlStr = configureAttr.getDSelectionS("AccPaymentHeader", "AccPaymentHeader");
    static Hashtable accIncomeNameVal = configureAttr.getAttrData("AccPaymentHeader", "AccPaymentHeader");

    /**
     * One-slot seed arrays. createSaveConf replaces them, because toArray allocates a new array
     * when the given one is too small.
     */
    static String[] accIncomeCStrSave = new String[1];  
    static String[] accIncomeAStrSave = new String[1];

    static{
        // Static blocks run in textual order after the static initializers above, so the
        // configured arrays and accIncomeNameVal are already loaded when createSaveConf copies
        // them.
        createSaveConf();
    }
   
    boolean showTax;
    // 
    // Data                                         
    //
    JPanel accIncome;
    accIncomeItemDetails incomeItemDetails;
    accIncomeNoteDetails orderNoteDetails;
    transactionsInfoPane
            transactionsInfoPane;
    accIncomeHistoryTableModel accIncomeHistoryTableModelI;
    JButtonPanel saveP;
    JPanel makeIncomeP;

    /**
     * Opens the dialog for a new receipt with no record id; the parent must be the
     * transactionsInfoPane itself.
     */
    public accIncomePDetails(JFrame f, Object parent)
    {
        super("",parent, true);

        // The cast throws ClassCastException if the parent is any other type.
        transactionsInfoPane = (transactionsInfoPane)parent;
        
        init2();
    }


    /**
     * Opens an existing receipt from an accIncomeIList; the pane to refresh after posting is taken
     * from that list's theParent.
     */
    public accIncomePDetails(JFrame f, Object parent, String recId)
    {
        super("",parent, recId, true);

        transactionsInfoPane = ((accIncomeIList)parent).theParent;

        init2();
    }
    
        /**
         * Builds the read-out panel for the selected cash account from four AccountCash columns;
         * the list ends with null like the other caption arrays.
         */
        void initAccIncome()
        {
            String[] cashAccountStr  = 
            {
                "Account_Number",
                "Account_Name",
                "Balance_Current",
                "Description",
                null
            };
        
            // Both maps are created before setupPanel fills the widget map and initDataSet seeds
            // the data map with the same keys.
            feildLHCashAccount = new Hashtable(cashAccountStr.length);
            dtaHCashAccount    = new Hashtable(cashAccountStr.length);

            // The resulting panel is kept in cashAccount; nothing in this class adds it to a tab.
            cashAccount	= setupPanel(cashAccountStr, feildLHCashAccount);
            
            //
            // Initialize the data sets
            //
            Utils.initDataSet(cashAccountStr,  dtaHCashAccount);
        }
    
    /**
     * Second stage of construction: builds the save map, shows the loaded values and adds the
     * Summary tab. Item and note tabs are added only when a record id exists.
     */
    void init2()
    {
        // Must follow setupTheDataFields. Hashtable rejects null values, so every widget put into
        // the save map has to exist already.
        feildLHAccIncomeSave = createSaveFieldHashTable();
        
        // Pushes the loaded header values into the Summary widgets, passing the number-to-name
        // account map for the account columns.
        fillTheDataS(feildLHAccIncome, dtaHAccIncome, accIncomeNameVal, AccountInfoDetails.accountNuNameMap);
            
        ((JTabbedPane)tabs).addTab("Summary", null, accIncome);	   
        
        //
        //   Default data 
        //
        if(recordId != null && recordId.length() > 0)
        {
            // A new receipt gets these tabs only after its first save, because they are keyed by
            // recordId.
            setupPanels();
            setupTheData();
        }

        // Sets the dialog title to "Receipt" once the tabs are in place.
        setTitle("Receipt");
    }
    
    /**
     * Adds the item and note tabs at most once each. The null guards stop repeated saves from
     * adding duplicate tabs.
     */
    void setupPanels()
    {        
        //
        // Add the item records
        //
        if( incomeItemDetails == null)
        {
            // Reloads the header row so the item tab receives current values, including those just
            // written.
            downloadTheData();
            incomeItemDetails = new accIncomeItemDetails(tabs, recordId, 1);
            incomeItemDetails.setParentData(dtaHAccIncome);
            incomeItemDetails.setParentClass(this);
        }
        
        //
        // Notes
        //
        if( orderNoteDetails == null)
        {
            orderNoteDetails     = new accIncomeNoteDetails(tabs, recordId);
            // The note tab shares the same header data map as the item tab.
            orderNoteDetails.setParentData(dtaHAccIncome);
        }
    }
    
    //==========================================================
    //
    // Call backs
    //
    //=========================================================    
    //
    // Save button call back
    //
    @Override
    public void savePressed()
    {
        // A missing or empty recordId means this is the first save, which takes the Register path.
        if (recordId == null || recordId.length() == 0)
        {
          // Assigns a new id from orderNumber and shows it in the id fields, so the write below
          // has a non-null recordId to use in its WHERE clause.
          setupTheDataVals(true);
          savePPressed("AccIncome");
          
          // Runs only on the first save, so a planner task is scheduled once per receipt.
          schedulePayment();
          
          setupPanels();
          
          // Swaps the Register button for the inherited save button and shows the report button
          // now that the record exists.
          saveP.setVisible(false);
          reportP.setVisible(true);
          save.setVisible(true);
          ((JTabbedPane)tabs).setSelectedIndex(1);
          // Selects the second tab and clicks the item panel's new button, so entry continues with
          // the first item.
          incomeItemDetails.newButton.doClick(); 
        }
        else
        {
          setupTheDataVals(false);
          savePPressed("AccIncome");          
        }
        
        // Refreshes the owning list for both the new-record and the update path.
        refreshList();        
    }
    
    /**
     * Creates a recurring "Income Due" planner task when the Income Schedule field has text. With
     * an empty schedule nothing is created.
     */
    void schedulePayment()
    {
        String schedule = configureAttr.getFieldData(feildLHAccIncomeSave.get("Income Schedule"));
        if(schedule.length() > 0)
        {
            Hashtable data =new Hashtable();
            // Seeds every planner attribute first so the task map is complete; the puts below then
            // overwrite the ones this receipt sets.
            Utils.initDataSet(organizerPlannerDetails.organizerPlannerAStr,  data);
            
            data.put( "To_Do", "Income Due");
            // The caption "Date " with its trailing space is the key under which the date widget
            // was stored.
            data.put( "Date_", configureAttr.getFieldData(feildLHAccIncomeSave.get("Date ")));
            data.put("Comment_", configureAttr.getFieldData(feildLHAccIncomeSave.get("Name")));
            data.put("Importance", "Important");
            data.put("Action_", "Income");
            data.put("Completed", "NO");   
            
            data.put("Schedule", schedule);
            data.put("Schedule_End_Date", configureAttr.getFieldData(feildLHAccIncomeSave.get("Schedule End Date")));
            
            SimpleDateFormat  df1 = Utils.simpleDateFormat;       
            // Schedule_Ref stamps the task with the current time, formatted by the shared
            // application format.
            data.put("Schedule_Ref", df1.format(new Date()));
            
            // Hands the task map to the organizer, which owns the storage of planner tasks.
            organizerNoteDetails.scheduleTask(data);
        }
    }
    
    //
    // Save on exit call back
    //
    @Override
    protected void savePPressed(String panelName)
    {
        // Only the "AccIncome" panel is written; any other panel name does nothing. It also
        // returns early while there is still no record id.
        if(panelName.equals("AccIncome") )
        {
            if(recordId == null)
                return;

            // Doubling single quotes keeps any quote in the id inside the SQL string literal.
            String sqlWhere = " WHERE Payment_ID='"+StringUtils.replace(recordId, "'", "''")+"' ";

            // The Payment Schedule value is passed to the writer separately as the first attribute
            // argument.
            String firstAttr = configureAttr.getFieldData(feildLHAccIncomeSave.get("Payment Schedule"));  
            // Writes using the merged save arrays and widget map. Account names in the combos are
            // turned back into numbers through accountNameNuMap.
            configureAttr.writeTextFToDB("AccPaymentHeader", accIncomeAStrSave, accIncomeCStrSave, feildLHAccIncomeSave
                                        , sqlWhere, firstAttr, true, false, AccountInfoDetails.accountNameNuMap);
            
            refreshList();
        }
    }
    
    @Override
    protected void refreshList()
    {
        // The class name includes its package, so indexOf is above 0 whenever "Pane" occurs in it;
        // such parents are treated as MainPane. An accIncomeList parent is refreshed instead, and
        // any other parent is left alone.
        if(theParent.getClass().getName().indexOf("Pane") > 0)
            ((MainPane)theParent).openTheList();
        else if (theParent instanceof accIncomeList)
            ((accIncomeList)theParent).refreshTheList("");          
    }
    
    /**
     * Builds the report period as "start - end" from the item tab's two search dates. A null date
     * leaves its side blank, so with neither date set the result is " - ".
     */
    String paymentsDates() 
    {
         // Requires the item tab to exist, since both dates come from incomeItemDetails.
         String out = " - ";
         
         Date sDate = incomeItemDetails.searchDField_1.getDate();
         Date fDate = incomeItemDetails.searchDField_1a.getDate();
         SimpleDateFormat df = Utils.simpleDateFormat;
         
         if(sDate != null)
            out = df.format(sDate) + out;   
         
         if(fDate != null)
            out = out + df.format(fDate);              
         
         return out;
    }    
            
    //
    // Report button call back
    //
    @Override
    public  void reportPressed() 
    {        
        
        // Report parameter names, pipe-separated and matched slot by slot with parValues; the
        // empty fourth name lines up with the "||" in the values.
        parNames    =   "Title|Payment Period|Payment Type||";
                       

        parNames += "Debit Account|Credit Account|";
        
        // The header stores account numbers; the report shows their names.
        String debAccountStr    = AccountInfoTableModel.getAccountName((String)dtaHAccIncome.get("Debit_Account"));
        String credAccountStr   = AccountInfoTableModel.getAccountName((String)dtaHAccIncome.get("Credit_Account")); 
        
        parValues   =   (String)dtaHAccIncome.get("Name") +"|";
        
        parValues   +=  paymentsDates() +"|";
                
        parValues += (String)dtaHAccIncome.get("Payment_Type_Qualifier") + "||" 
                     +   debAccountStr + "|" +  credAccountStr +"|" ; 
       
        //
        // Pass the parent data set if any exists
        //
        reportPressedRCap("accIncomeDetailsReport", (String)dtaHAccIncome.get("Name"), incomeItemDetails.accIncomeItemTableModelA);
    }
    
    /**
     * Returns an empty grey 750x30 bar laid out left to right (FlowLayout 0 is LEFT); its
     * arguments are not read.
     */
    protected  JPanel  thePanelButtonPanel(String panelName, boolean calledFromTheList)
    {
        //
        // Setup the button panel
        //     

        JPanel buttonPanel = new JPanel();
        // Sets the bar's grey background and its 750x30 preferred size.
        buttonPanel.setBackground(new Color(190,190,190));
        buttonPanel.setPreferredSize(new Dimension(750,30));
        buttonPanel.setLayout(new FlowLayout(0));
        
        return buttonPanel;
    }
    
    //
    // Create the screen
    //
    @Override
    protected void init()
    { 
        // Both maps must exist before setupAPanel fills the widget map with the configured Summary
        // fields.
        feildLHAccIncome = new Hashtable(accIncomeCStr.length);
        dtaHAccIncome    = new Hashtable(accIncomeAStr.length);
        
        // Builds the Summary panel from the configured captions, types, selections and defaults
        // under the "AccIncome" panel name.
        accIncome = setupAPanel(accIncomeCStr, accIncomeTypeInt, feildLHAccIncome, accIncomeSlStr, accIncomeDfStr, "AccIncome", false);
        //
        // Initialize the data sets
        //
        Utils.initDataSet(accIncomeAStrSave,  dtaHAccIncome);
        
        // Loads the stored row before the cash account panel is built.
        downloadTheData();
        
        initAccIncome();
    }
    
    /**
     * Loads the header row whose Payment_Number equals recordId into dtaHAccIncome, with quotes in
     * the id doubled.
     */
    protected void downloadTheData()
    {
    // Download 
           
       String query = "SELECT * FROM AccPaymentHeader"
               + " WHERE Payment_Number='"+StringUtils.replace(recordId, "'", "''") +"'";
       
       // Opens the database named by dbName before the lookup.
       useDB.getInstance(dbName);
       useDB.selectUnique(query, dtaHAccIncome);
    }
    
    /**
     * Wraps the shared head panel with a bordered "RECEIPT" caption strip at the bottom.
     */
    protected JPanel theHeadPanel()
    {
        //
        // Setup the head panel
        //     
        JPanel thePanel = new JPanel(new BorderLayout()); 
        // Both arguments are null, so the shared head panel is built with no extra parts.
        JPanel headPanel = theHeadPanelMain(null, null);

        //
        // Bottom margin Panel
        //
        JPanel bottomMargin = new JPanel(new BorderLayout());
        
        // The etched border and label form the strip shown under the head panel.
        bottomMargin.setBorder(BorderFactory.createEtchedBorder());
        bottomMargin.setForeground (Color.white);
        bottomMargin.add(new JLabel("        RECEIPT "), "Center");        

        //
        // The total panel
        //                                                       
        thePanel.add(headPanel, "Center");
        thePanel.add(bottomMargin,"South");
        
        return thePanel;

    }
    
    /**
     * Adjusts the inherited button bar. For a new record it hides the inherited save button, adds
     * a Register button and hides the report button. For an existing record the local button is
     * titled Modify but is not added.
     */
    protected JPanel theButtonPanel()
    {
        JPanel buttonPanel = super.theButtonPanel();
      
        // Defaults to "Modify"; a new record replaces it with "Register" below.
        String  saveTitle = new String("Modify");
        
        if(recordId == null)
        {
            // This is the inherited save field; savePressed shows it again after the first save.
            save.setVisible(false);
            
            saveTitle =  "Register";
        }            
     
        // This local button shadows the inherited save field, and its wrapper is kept in saveP so
        // savePressed can hide it later.
        JButton    save       = new JButton();
                                                
        // Utils.specifyBtn wraps the local button with its title into the panel stored in saveP.
        saveP = Utils.specifyBtn(this, save, saveTitle);

        save.addActionListener(new  ActionListener() 
        { 
            public void actionPerformed(ActionEvent e) 
            {
                // Both buttons end in savePressed, which chooses the insert or update path from
                // recordId.
                savePressed();  
            }
        });  
        
        //
        // Add the new record button to the panel
        //
        if(recordId == null)
            buttonPanel.add(saveP);        
                             
        //
        // Set the report insensitive
        //
        if(recordId == null)
            reportP.setVisible(false);        

        // The report button hidden above is shown again by savePressed once the record is saved.
        return buttonPanel;
    }
    
    /**
     * Selects the stored accounts in the combos. Cash_Account is selected as a raw number, while
     * the other accounts are converted to names first because their combos list names. Empty or
     * null values leave the current selection unchanged.
     */
    protected void setupTheData()
    {
        
        if(!StringUtils.isEmpty((String)dtaHAccIncome.get("Cash_Account")))
            cashAccountF.setSelectedItem((String)dtaHAccIncome.get("Cash_Account"));
        
        if(!StringUtils.isEmpty((String)dtaHAccIncome.get("Credit_Account")))
            infoAccountFA.setSelectedItem(AccountInfoDetails.getAccName((String)dtaHAccIncome.get("Credit_Account")));
        
        if(!StringUtils.isEmpty((String)dtaHAccIncome.get("Debit_Account")))
            infoAccountF.setSelectedItem(AccountInfoDetails.getAccName((String)dtaHAccIncome.get("Debit_Account")));
        
        if(!StringUtils.isEmpty((String)dtaHAccIncome.get("Tax_Account")))
            infoAccountFT.setSelectedItem(AccountInfoDetails.getAccName((String)dtaHAccIncome.get("Tax_Account")));
        
        // The qualifier combo offers only "Receipt", so it is always selected here.
        paymentTypeQualifierF.setSelectedItem("Receipt");  
    }
    
    /**
     * Posts every due scheduled income, or only the one whose Payment_Number equals payNumber when
     * it is not null. A receipt is posted when it has no history row, or when its last history
     * date is more than one schedule period old.
     */
    public static void recordRegularIncome(String payNumber)
    {
        Hashtable dta = new Hashtable();
                
        // One empty Vector per selected column, for selectSet to fill with that column's values
        // row by row.
        dta.put("Payment_Number", new Vector());
        dta.put("Income_Schedule",           new Vector());
        dta.put("Name",                new Vector());
        dta.put("Cash_Account", new Vector());
        dta.put("Credit_Account", new Vector());
        dta.put("Debit_Account", new Vector());
        dta.put("Tax_Account", new Vector());
        dta.put("Amount", new Vector());
        dta.put("Tax", new Vector());
           
        String query = " SELECT Payment_Number,  Income_Schedule, Name, Cash_Account, " +
                             " Credit_Account, Debit_Account, Tax_Account, " +
                             " Amount, Tax " +                             
                             " FROM AccPaymentHeader ";
        
        if(payNumber != null)           
            query += " WHERE Payment_Number='" + StringUtils.replace(payNumber, "'", "''") + "'";
        
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dta);
        Vector incomeNumberV = (Vector)dta.get("Payment_Number");
        Vector scheduleV = (Vector)dta.get("Income_Schedule");
        Vector cashAccountV = (Vector)dta.get("Cash_Account");
        Vector debitAccV = (Vector)dta.get("Debit_Account");
        Vector creditAccV = (Vector)dta.get("Credit_Account");
        Vector taxAccV = (Vector)dta.get("Tax_Account");
        Vector totalAmountV = (Vector)dta.get("Amount");
        Vector taxAmountV = (Vector)dta.get("Tax");
        Vector nameV = (Vector)dta.get("Name");
        // No Comment vector is created above, so commentV can be null; the loop checks that before
        // reading it.
        Vector commentV = (Vector)dta.get("Comment");

        // The column vectors are parallel, so index i describes the same header row in each.
        for(int i=0; i<incomeNumberV.size(); i++)
        {
            String incomeNumber = (String)incomeNumberV.elementAt(i);     
            String schedule = (String)scheduleV.elementAt(i);         
            String cashAccount = (String)cashAccountV.elementAt(i);         
            String debitAcc = (String)debitAccV.elementAt(i);         
            String creditAcc = (String)creditAccV.elementAt(i);          
            String taxAcc = (String)taxAccV.elementAt(i);          
            String totalAmount = (String)totalAmountV.elementAt(i);          
            String taxAmount = (String)taxAmountV.elementAt(i);          
            String name = (String)nameV.elementAt(i);          
            String comment = commentV != null ? (String)commentV.elementAt(i) : null;    
            
            // Check when the last income was recorded
            query = " SELECT MAX( Payment_Date ) FROM AccPaymentHistory WHERE Payment_ID=? ";
            Vector dtaV = new Vector();
            useDB.getInstance(Utils.dbName);
            // This lookup binds the payment number as a parameter instead of concatenating it into
            // the SQL.
            useDB.selectSet(query, dtaV, incomeNumber);
            
            // With no history row for this income, it is due. Once a date exists, this stays false
            // unless that date is older than one period. An unparseable date leaves the record
            // skipped.
            boolean conductIncome = true;
            if (dtaV.size() > 0)
            {
                conductIncome = false;
                String datePaidS = (String)dtaV.elementAt(0);
                
                SimpleDateFormat  df = Utils.simpleDateFormat;
                try
                {
                    Date datePaid = df.parse(datePaidS);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(new  Date());                    
                    // A null schedule throws here and is caught below, which leaves the record
                    // skipped.
                    if(schedule.equals("Weekly"))
                    {            
                        cal.add( Calendar.WEEK_OF_YEAR, -1);                                         
                    }
                    else if(schedule.equals("Monthly"))
                    {            
                        // Example: with a monthly schedule and a last payment two months ago, that
                        // date lies before today minus one month, so the income is posted again.
                        cal.add( Calendar.MONTH, -1);                                         
                    }
                    else if(schedule.equals("Quarterly"))
                    {
                        cal.add( Calendar.MONTH, -3);                                         
                    }
                    else
                        continue;

                    Date prevDate = cal.getTime();

                    if(datePaid.before(prevDate))
                        conductIncome = true;
                }
                catch (Exception e) {}                
            }

            if(conductIncome)
            {
                // The header Name goes in as the transaction comment. The null date is passed on
                // to createTransaction unchanged.
                makeIncomePressed(debitAcc, creditAcc, cashAccount, taxAcc, totalAmount, taxAmount, incomeNumber, name, null,comment);
            }
        }
    }
    
    /**
     * Posts the receipt shown in the form. With a schedule and an end date it posts one
     * transaction per period; otherwise it posts once on the chosen date. It then refreshes the
     * transactions pane.
     */
    void makeIncomePressed()
    {
        NumberUtils.showMoney(totalPriceF.getValue().doubleValue() );
        // The combos show account names, so each is converted to its account number before
        // posting.
        String creditAcc = AccountInfoDetails.getAccNumber(configureAttr.getFieldData(infoAccountFA));  
        String debitAcc = AccountInfoDetails.getAccNumber(configureAttr.getFieldData(infoAccountF));
        String taxAcc = AccountInfoDetails.getAccNumber(configureAttr.getFieldData(infoAccountFT));
        String totalAmount = configureAttr.getFieldData(totalPriceF);
        String taxAmount = configureAttr.getFieldData(totalTaxF);
        String cashAccount = configureAttr.getFieldData(cashAccountF);
        // Reads the header Name to use as the ledger comment.
        String name = configureAttr.getFieldData(feildLHAccIncomeSave.get("Name"));        
        String schedule = (String)(((JComboBox)feildLHAccIncomeSave.get("Payment Schedule")).getSelectedItem());
        String paymentComment = ((JTextField)feildLHAccIncomeSave.get("Comment")).getText();
        Date date = ((DateChooserField)feildLHAccIncomeSave.get("Date ")).getDate();
        Date endDate = ((DateChooserField)feildLHAccIncomeSave.get("Schedule End Date")).getDate();

        // An empty schedule or a missing end date falls through to a single posting on the start
        // date.
        if (schedule != null && schedule.length() > 0 && endDate != null)
        {
           try 
           {
              Calendar cal = Calendar.getInstance();
              Date nextDate = date;
              cal.setTime(nextDate);               
              // Posts one transaction per period, starting at the start date, while the date is
              // strictly before the end date, so the end date itself is never posted. For example,
              // weekly from Jan 1 to Jan 22 gives Jan 1, 8 and 15. A null start date throws here
              // and is caught below, so nothing is posted; without an end date it is posted once.
              while(nextDate.before(endDate) && nextDate.after(endDate) == false)
              {
                    // Each period is posted under the current recordId with its own date.
                    makeIncomePressed(debitAcc, creditAcc, cashAccount, taxAcc, totalAmount, taxAmount, recordId, name, nextDate, paymentComment);
                    if(schedule.equals("Weekly"))
                    {            
                        cal.add( Calendar.WEEK_OF_YEAR, 1);                                         
                    }
                    else if(schedule.equals("Monthly"))
                    {            
                        cal.add( Calendar.MONTH, 1);                                         
                    }
                    else if(schedule.equals("Quarterly"))
                    {
                        cal.add( Calendar.MONTH, 3);                                         
                    }
                    else
                        break;
                    
                    nextDate=cal.getTime();
              }
                
           }catch (Exception ex)
           {
             ex.printStackTrace();
           }            
        }
        else
            makeIncomePressed(debitAcc, creditAcc, cashAccount, taxAcc, totalAmount, taxAmount, recordId, name, date,paymentComment);
        
        // Reruns the pane search so the new transactions show up.
        transactionsInfoPane.runTheSearch("");
    }
    
    /**
     * Posts one receipt. net = total - tax is booked between the debit and credit accounts, with
     * the tax on the tax account. For example, a total of 110.00 with tax 10.00 books 100.00 net
     * and 10.00 tax. The comment parameter receives the header name.
     */
    static void makeIncomePressed(String debitAcc, String creditAcc, String cashAccount, String taxAcc, 
                                    String totalAmount, String taxAmount, String recordId, String comment,Date date,String paymentComment)
    {
        double netAmountD = NumberUtils.stringToMoney(totalAmount) - NumberUtils.stringToMoney(taxAmount);
        String netAmount = NumberUtils.showMoney(netAmountD);
               
        // The last two false flags are passed to createTransaction unchanged.
        String transactionId = TransactionsDetails.createTransaction(debitAcc, creditAcc, taxAcc, netAmount, taxAmount, comment, "Payment Receipt: " + recordId, "Income", recordId,date,false, false);
        // A deposit of the net amount goes to the cash account only when a real account number is
        // selected; the literal "Cash" and empty values get no deposit.
        if(cashAccount != null && cashAccount.length()>0 && !cashAccount.equals("Cash"))
        {     
             String cashAccountNu = cashAccount;
             if(cashAccountNu != null && cashAccountNu.length() > 0)
             {
                String cashTransactionId =  transactionsCashDetails.createTransaction(cashAccountNu, netAmount, "Deposit", "Income " + recordId,false);
                // Links the ledger transaction to its cash deposit.
                transactionsCashDetailsP.setupTransactionCash(transactionId, cashTransactionId);
             }
        }        
        
        // An empty payment comment is recorded as "Regular Income".
        if(paymentComment == null || paymentComment.length() == 0)
            paymentComment = "Regular Income";
        // The history entry records the gross total, not the net.
        accIncomeHistoryTableModel.insertTheRecord(recordId, totalAmount, paymentComment);
    }
    
    /**
     * Builds the save attribute and caption arrays. Each configured array is copied without its
     * last slot, the ten fixed columns are appended, and a new null terminator is added. For
     * example, 5 configured entries (4 plus the terminator) give 4 + 10 + 1 = 15 slots. The fixed
     * columns' formats are then registered in accIncomeNameVal.
     */
    static void createSaveConf()
    {
        Vector   trCStr = new Vector();
        Vector   trAStr = new Vector();

        // Stops at length - 1, so the configured terminator is not copied into the middle of the
        // list.
        for(int i=0; i< accIncomeCStr.length - 1; i++)
        {
            trCStr.add(accIncomeCStr[i]);
        }

        trCStr.add("Payment_Number");
        trCStr.add("Payment_ID");
        trCStr.add("Amount");
        trCStr.add("Tax");
        trCStr.add("Cash_Account");
        trCStr.add("Credit_Account");
        trCStr.add("Debit_Account");
        trCStr.add("Tax_Account");
        trCStr.add("Tax_Type");
        trCStr.add("Payment_Type_Qualifier");
        // The new terminator keeps the merged list in the same shape as the configured one.
        trCStr.add(null);

        for(int i=0; i< accIncomeAStr.length - 1; i++)
            trAStr.add(accIncomeAStr[i]);

        trAStr.add("Payment_Number");
        trAStr.add("Payment_ID");
        trAStr.add("Amount");
        trAStr.add("Tax");
        trAStr.add("Cash_Account");
        trAStr.add("Credit_Account");
        trAStr.add("Debit_Account");
        trAStr.add("Tax_Account");
        trAStr.add("Tax_Type");
        trAStr.add("Payment_Type_Qualifier");
        trAStr.add(null);

        accIncomeCStrSave = (String[])trCStr.toArray(accIncomeCStrSave);
        accIncomeAStrSave = (String[])trAStr.toArray(accIncomeAStrSave);
        
        String[] name  = 
        {
            "Payment_Number",
            "Payment_ID",
            "Amount",
            "Tax",
            "Cash_Account",
            "Credit_Account",
            "Debit_Account",
            "Tax_Account",
            "Tax_Type",
            "Payment_Type_Qualifier"
        };
        
        String[] caption  = 
        {
            "Payment_Number",
            "Payment_ID",
            "Amount",
            "Tax",
            "Cash_Account",
            "Credit_Account",
            "Debit_Account",
            "Tax_Account",
            "Tax_Type",
            "Payment_Type_Qualifier"
        };
                
        // One type code per fixed column, in the same order as name and caption.
        String[] type =  
        {
            "0",
            "5",
            "3",
            "3",
            "0",
            "0",
            "0",
            "0",
            "0",
            "6"
        };
        
        // Registers the fixed columns' names, captions and type codes in the shared attribute map
        // used for reading and writing.
        configureAttr.addAttrDataFormat(name, caption, type, accIncomeNameVal);
            
    }
    
    /**
     * Copies the Summary widgets and adds the fixed column widgets keyed by column name. These
     * keys match the names appended in createSaveConf, so the writer finds a widget for each.
     */
    Hashtable createSaveFieldHashTable()
    {
        Hashtable out = new  Hashtable();
        out.putAll(feildLHAccIncome);
     
        out.put("Payment_Number", orderNumberF);
        out.put("Payment_ID", orderIdF);
        out.put("Amount", totalPriceF);
        out.put("Tax", totalTaxF);
        out.put("Cash_Account", cashAccountF);
        out.put("Credit_Account", infoAccountFA);
        out.put("Debit_Account", infoAccountF);
        out.put("Tax_Account", infoAccountFT);
        out.put("Payment_Type_Qualifier", paymentTypeQualifierF);
        out.put("Tax_Type", taxTypeF);
        
        return out;
    }
    //----------------------------------------------------------
    // Subroutines
    //----------------------------------------------------------
    //
    // Create the fields
    //             
    protected void setupTheDataFields()
    {
        orderNumberF    =                                                 // payment number
            new JTextField(25);
        orderIdF        =                                                 // payment id
            new JTextField(25);
        functionF       =    
            new JTextField(25);
        totalPriceF     = 
            new ANumericField(10,16);                                // total amount
        // The amount is set from the stored row in setupTheDataVals and cannot be typed over.
        totalPriceF.setEditable(false);
        
        totalTaxF       = 
            new ANumericField(10,16);                                // total tax
        totalTaxF.setEditable(false);        
        
        costF       =
            new ANumericField(10,16);
        approvalStatusF = new JTextField(25);
        processingStateF    = 
            new JTextField(25);
        processingStateF.setEditable(false);
        cashAccountF = createCashAccountB();
        // Each account combo is built by AccountInfoTableModel.createInfoAccountB from the
        // category arguments given here.
        infoAccountF = AccountInfoTableModel.createInfoAccountB("Asset#Liability", "Operational");
        infoAccountFA = AccountInfoTableModel.createInfoAccountB("Income");
        infoAccountFT = AccountInfoTableModel.createInfoAccountB("Asset", "Current");                     
        taxTypeF = TaxTableModel.createtaxTypeB();                        
        // Fills the qualifier combo with its single "Receipt" entry.
        paymentTypeQualifierF =  createDocTypeCBox();                        
    }
    
    JComboBox createDocTypeCBox()
    {
        JComboBox cb = new JComboBox();
        
        cb.addItem("Receipt");
        
        return cb;
    }
    
    /**
     * Returns an empty combo with no items.
     */
    JComboBox createLocationBox()
    {
        return new JComboBox();
    }
    
    ///////////////////////////////////////////////////    
    //
    // subroutine
    //
    ///////////////////////////////////////////////////
    
    
    //
    // Load the cash account numbers
    //
    protected void downloadTheCashAccID()
    {
        cashAccountIDs = new Vector();

        String sql = " SELECT Account_Number FROM AccountCash ";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, cashAccountIDs);
    }  
    
    /**
     * Lists the cash account numbers followed by "Cash". The listener is attached only after the
     * items are added, because the first addItem fires an action while cashAccountF is still
     * unassigned, and fillCashAccountData reads that field.
     */
    JComboBox createCashAccountB()
    {
        cashAccountIDs = accountCashTableModel.downloadTheCashAccID();

        JComboBox cashAccountB  = new  JComboBox();

        for(int i=0; i< cashAccountIDs.size(); i++)
        { 
            cashAccountB.addItem(cashAccountIDs.elementAt(i));
        }   
        
        // "Cash" is always the last entry, after every account number.
        cashAccountB.addItem("Cash");

        cashAccountB.addActionListener(new  ActionListener() 
        { 
              public void actionPerformed(ActionEvent e) 
              {
                  // Each selection change reloads the cash account panel.
                  fillCashAccountData();  
              }
        }); 

        return cashAccountB;
    }
    
    /**
     * Loads and shows the selected cash account, using the first known account when the selection
     * is empty.
     */
    void fillCashAccountData()
    {
        String cashAccountId = (String)cashAccountF.getSelectedItem();
        
        if( (cashAccountId == null || cashAccountId.length() == 0)
                && cashAccountIDs.size() > 0 )
            cashAccountId =  (String)cashAccountIDs.elementAt(0);   
        
        if(cashAccountId != null)
        {
            // The data map is refilled before the widgets are refreshed from it.
            downloadTheCashAccountData(cashAccountId);

            fillTheData(feildLHCashAccount, dtaHCashAccount);
        }
    }
    //
    // Download the cash account record
    //
    protected void downloadTheCashAccountData(String accountId)
    {
        String query = "SELECT * "
            + "          FROM AccountCash"
            + "          WHERE Account_Number = '"+ StringUtils.replace(accountId, "'", "''") +"'";
        
        useDB.getInstance(dbName);
        useDB.selectUnique(query, dtaHCashAccount); 
    }
    
    //
    // Display the payment data in the fields
    //
    void setupTheDataVals(boolean newRecord)
    {
        if(newRecord)
            recordId = orderNumber();
        
        orderNumberF.setText(recordId);
        orderIdF.setText(recordId);
        functionF.setText("");                                              
        totalPriceF.setText((String)dtaHAccIncome.get("Amount"));    
        totalTaxF.setText((String)dtaHAccIncome.get("Tax"));
    }
    
    // calculate the next payment id
    public static String orderNumber() 
    {
        String recordID = "10000";
        // get the max id
        Vector results = new Vector();
        
        String query = 
            "SELECT  MAX(Payment_ID) + 1 FROM AccPaymentHeader";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, results);
        
        if(results.size() > 0)
            recordID = (String)results.elementAt(0);        
        
        return recordID;
    } 
    
    @Override
    protected GridBagLayout specifyHeadLayout()
    {
        Vector lableList = new Vector();
        Vector fieldList = new Vector();

        setupTheDataFields();
        setupTheDataVals(false);
        showTax = false;
        
        lableList.add(new  JLabel("Payment To"));
        lableList.add(new  JLabel("Receipt From"));
        lableList.add(new  JLabel("Tax Record"));
        lableList.add(new  JLabel("Tax Type"));
        
        fieldList.add(infoAccountF);
        fieldList.add(infoAccountFA);
        fieldList.add(infoAccountFT);
        fieldList.add(taxTypeF);

        // Hands the paired label and field lists to the shared layout builder.
        return specifyHeadLayout(lableList, fieldList);
        
    }
    
    /**
     * Refreshes the cash account panel from its current data; newForm is not read.
     */
    void fillThePayeeData(boolean newForm)
    {
        fillTheData(feildLHCashAccount, dtaHCashAccount); 
    }
    
    /**
     * Forwards to the static overload with this dialog's current record id.
     */
    protected void updateRecordStatus(String state,  String status)
    {
        updateRecordStatus(state, status, recordId);        
    }
    
    public static void updateRecordStatus(String state, String status, String recordId)
    {
        
    }
    
    //
    // Income fulfil button 
    //
    public statusData IncomeFulfillPressed() 
    {
        
        String  status, state; 
        
        status = "";
        state  = "";
              
        //
        // Push the button
        //
        return  statusiButtonPressed(status, state);
    }   
    
    @Override
    public void dispose()
    {
        if(transactionsAccDetailsP != null && transactionsAccDetailsP.sListForm != null)
            transactionsAccDetailsP.sListForm.dispose();
        
        super.dispose();
    }
}
