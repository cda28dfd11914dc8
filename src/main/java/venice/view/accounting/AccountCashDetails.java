/*
 * Shows and edits one cash account record. The record is read from AccountCash together with the
 * Current_Balance of its linked AccountInfo row. setup runs init, initStep, init1 and initEnd in
 * that order. init builds the attribute panel and the empty data table. init1 loads the record,
 * sets the title, and adds a date-filtered transactions tab and a balance chart tab for the linked
 * account. Saving writes the panel fields and pushes the balance field to the linked AccountInfo
 * row. recordInterest and recordAccountKeepingFee each create at most one transaction per run,
 * based on the last matching transaction date. linkedAccountId, dtaHAccountCash and the
 * startDate/endDate/interval period are shared across these steps.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.DatesPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.charts.lineChartPane;
import venice.utils.graphics.UICobstants;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.accounting.reconcilliation.AccountReconDetails;
import venice.view.configureAttr;
import venice.view.graphs.GraphDetails;
import venice.view.renderedTable;
import venice.view.theList;
import venice.view.theTableModel;

/**
 * Overrides the hooks of TheDetails (head panel, top band, tabs, list sorter, save, report) to fit
 * a cash account linked to an AccountInfo account.
 */
public class AccountCashDetails extends venice.view.TheDetails {

   /*****************************************************************************************
    **                          Data                                                       **
    *****************************************************************************************/
   protected Vector feildLVAccountCash = new Vector();

   /**
    * Maps each field caption, including the INTEREST entry added in init, to its input component.
    * It is rebuilt on every init call. setInterest looks components up by caption, and
    * createSaveFieldHashTable copies it.
    */
   protected Hashtable feildLHAccountCash;
   protected Hashtable feildLHAccountCashSave;
   /**
    * Maps column names to string values. init seeds it with the attribute names, and
    * downloadTheData adds Current_Balance and Linked_Account before selectUnique fills it.
    */
   protected Hashtable dtaHAccountCash;
   protected JTextField accountName;
   /**
    * Its value is written to AccountInfo.Current_Balance of the linked account on save. Its border
    * turns red while the value is zero or negative.
    */
   protected ANumericField balance;
   /**
    * Account_Number of the linked AccountInfo row. It is re-read from dtaHAccountCash in several
    * methods. When null or empty, init1 adds no transactions or balance tabs and updateTheBalance
    * writes nothing.
    */
   protected String linkedAccountId;
   protected DateChooserField dueDateChooser;

   protected JPanel accountCash;

   /**
    * Compared by identity with the selected tab in runUpdate and getTheDetails to decide whether
    * the transactions list is active.
    */
   protected RefresableList transactionInfoL;
   protected JScrollPane monthBalInfoL;
   protected JPanel monthPanel;
   protected lineChartPane lineChartPane;
   protected JPanel rightMonthPanel;
   protected DatesPanel dp;
   /**
    * startDate, endDate and interval define the period passed to monthBalanceAccTableModel.
    * setDatesInterval sets the current month. runUpdate resets all three to interval 7, 1 or 6
    * depending on the chosen period.
    */
   Date startDate;
   Date endDate;
   int interval = 2;

   /*** Panel Attributes ***/
   static String[] accountCashCStr1 = new String[0];
   static String[] accountCashAStr1 = new String[0];
   protected JLabel titleLabel;

   /**
    * Loaded once when the class loads, from the "AccountCash" configuration for the "AccountCash
    * Details" panel. Captions, types, attribute names, defaults and selections are kept as
    * separate arrays, and init extends each of them by one INTEREST entry.
    */
   static String[] accountCashCStr = configureAttr.getDetCaptionsS("AccountCash",
         "AccountCash Details");
   static String[] accountCashTypeInt = configureAttr.getDTypeS("AccountCash",
         "AccountCash Details");
   static String[] accountCashAStr = configureAttr.getDetAttrsS("AccountCash",
         "AccountCash Details");
   static String[] accountCashDfStr = configureAttr.getDDefaultsS("AccountCash",
         "AccountCash Details");
   static String[] accountCashSlStr = configureAttr.getDSelectionS("AccountCash",
         "AccountCash Details");
   /**
    * init assigns this same Hashtable object to accountCashNameVal1, so the INTEREST entry it puts
    * there lands in this static table shared by all instances.
    */
   static Hashtable accountCashNameVal = configureAttr.getAttrData("AccountCash",
         "AccountCash Details");
   static Hashtable accountCashNameVal1 = null;
   static String[] accountCashCStrSave = new String[1];
   static String[] accountCashAStrSave = new String[1];

   /**
    * Rebuilt by every searchRecords call. reportPressed hands the latest instance to the report.
    */
   protected transactionsCashTableModelA transactionsCashTableModelA;
   /**
    * Rebuilt by setLineChartPane whenever the chart period changes.
    */
   protected monthBalanceAccTableModel monthBalanceAccTableModel;

   /**************/
   /** End Data **/
   /**************/

   protected String dbName = Utils.dbName;

   /*****************************************************************************************
    * **                           Methods **
    *****************************************************************************************/

   String accountCashType = new String();

   /**
    * Constructor
    * 
    * @param f
    * @param parent
    */
   public AccountCashDetails(JFrame f, Object parent) {
      super("", parent, true);
      // Marks "Account Name" as mandatory in whatever field table feildLHAccountCash holds once
      // the superclass constructor has returned.
      setMandatoryFields("Account Name", feildLHAccountCash);
   }

   /**
    * Constructor with id
    * 
    * @param f
    * @param parent
    * @param recId
    */
   public AccountCashDetails(JFrame f, Object parent, String recId) {
      // The record ID is the AccountCash Account_Number. It is also used as recordId in the
      // queries and for saving.
      super("", parent, recId, true);
      setMandatoryFields("Account Name", feildLHAccountCash);
   }

   /**
    * init1 calls init again, so the panel, field table and data table built by the first init are
    * replaced before tabs are added. The bottom caption is refreshed only for an existing record,
    * once linkedAccountId has been loaded.
    */
   protected void setup() {
      init();
      initStep();
      init1();
      initEnd();
      if (recordId != null)
         setCaption0(null);
   }
   
   /**
    * Sets the current month as the date interval
    */
   void setDatesInterval() {
      // dates
      Calendar cal = Calendar.getInstance();
      cal.set(Calendar.DAY_OF_MONTH, 1);
      startDate = cal.getTime();
      cal.add(Calendar.MONTH, 1);
      cal.add(Calendar.DAY_OF_YEAR, -1);
      endDate = cal.getTime();
   }

   /**
    * Replaces the stored code in column 5 with the text from AccountingUtils.decodeDocumentType.
    * modelIndex converts the view row into the model row.
    */
   class TransactionSorter extends TableSorter {
      public TransactionSorter(theTableModel tableModel) {
         super(tableModel);
      }

      public Object getValueAt(int row, int column) {
         // A negative row, for example when no row is selected, returns null instead of reaching
         // the model.
         if (row < 0)
            return null;
         if (column == 5) { // document type
            String val = (String) tableModel.getValueAt(modelIndex(row), column);
            val = AccountingUtils.decodeDocumentType(val);
            return val;
         } else
            return tableModel.getValueAt(modelIndex(row), column);
      }
   }

   /**
    * Hook used when lists are built, so that the list of this form shows decoded document types.
    */
   protected TableSorter createTableSorter(theTableModel tableModel) {
      return new TransactionSorter(tableModel);
   }    
   
   /**
    * Sets the parent, the desktop and the record ID
    */
   protected void setupDesktopRecId(Object parent, String recId) {
      theParent = parent;
      if (recId != null)
         recordId = recId;
      if (parent.getClass().getName().indexOf("Pane") > 0) {
         try {
            desktop = ((MainPane) parent).desktop;
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      } else if (parent.getClass().getName().indexOf("List") > 0) {
         try {
            desktop = ((accountCashList) parent).desktop;
            if (recId == null)
               recordId = ((theList) parent).recordId;
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }
   
   /**
    * Must run before theHeadPanelMain, because createCenterVertical adds balance to the layout and
    * attaches a listener to it.
    */
   protected void createFields() {
	      accountName = new JTextField();
	      balance = new ANumericField(12);
   }

   protected void setupTheData() {
   }
   
   /**
    * setupTheData is empty here, so createFields is the step that matters: it creates accountName
    * and balance before createCenterVertical needs them.
    */
   protected JPanel theHeadPanel() {
      setupTheData();
      createFields();
      JPanel thePanel = new JPanel(new BorderLayout());
      JPanel headPanel = theHeadPanelMain(null, null);
      thePanel.add(headPanel, BorderLayout.CENTER);
      return thePanel;
   }
   
   /**
    * 
    * @return JPanel
    */
   protected JPanel createTopBand() {
      Color color = new Color(30, 30, 50);
      JPanel topMargin = new JPanel(new BorderLayout());
      topMargin.setBackground(color);
      topMargin.setForeground(new Color(0, 0, 0));
      JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      dummyPanel.setBackground(color);

      // deposit button
      String buttonNameS = PropNames.getS("bt_new_deposit");
      JButton btTrans1 = new JButton(buttonNameS);
      btTrans1.setBackground(color);
      btTrans1.setForeground(Color.WHITE);
      btTrans1.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            newTransactionDeposit();
         }
      });

      // withdrawal button
      buttonNameS = PropNames.getS("bt_new_withdrawal");
      JButton btTrans2 = new JButton(buttonNameS);
      btTrans2.setBackground(color);
      btTrans2.setForeground(Color.WHITE);
      btTrans2.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            newTransactionWithdrawal();
         }
      });

      // transfer button
      buttonNameS = PropNames.getS("bt_new_transfer");
      JButton btTrans3 = new JButton(buttonNameS);
      btTrans3.setBackground(color);
      btTrans3.setForeground(Color.WHITE);
      btTrans3.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            newTransactionTransfer();
         }
      });

      // Interest button
      buttonNameS = PropNames.getS("bt_interest");
      // The interest and reconciliation labels are uppercased and use inverted colours: dark text
      // on white.
      buttonNameS = buttonNameS.toUpperCase();
      JButton btTransI = new JButton(buttonNameS);
      btTransI.setForeground(color);
      btTransI.setBackground(Color.WHITE);
      btTransI.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            newTransactionInterest();
         }
      });

      // Reconciliation button
      buttonNameS = PropNames.getS("bt_new_reconcilliation");
      buttonNameS = buttonNameS.toUpperCase();
      JButton btReconcilliation = new JButton(buttonNameS);
      btReconcilliation.setForeground(new Color(50, 20, 20));
      btReconcilliation.setBackground(Color.WHITE);
      btReconcilliation.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            setReconcilliation();
         }
      });

      if (recordId != null) {
         dummyPanel.add(btTrans1);
         dummyPanel.add(btTrans2);
         Map map = AccountInfoDetails.getAccountCashAccNuMap();
         if (map.size() > 2)
            dummyPanel.add(btTrans3);
         dummyPanel.add(btTransI);
      }
      topMargin.add(dummyPanel, BorderLayout.CENTER);

      // logo
      JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
      logo.setMinimumSize(new Dimension(50, 30));
      logo.setMaximumSize(new Dimension(50, 30));
      logo.setPreferredSize(new Dimension(50, 30));
      JPanel dummyPanelR = new JPanel(new FlowLayout(FlowLayout.LEFT));
      dummyPanelR.setBackground(color);
      if (recordId != null)
         dummyPanelR.add(btReconcilliation);
      dummyPanelR.add(logo);
      topMargin.add(dummyPanelR, BorderLayout.EAST);
      return topMargin;
   }

   /**
    * Each new-transaction form is preset with linkedAccountId as its bank account through
    * resetBankAccountB, then placed on this form's desktop.
    */
   protected void newTransactionDeposit() {
      DepositDetails doc = new DepositDetails(null, this);
      doc.resetBankAccountB(linkedAccountId);
      showForm(doc);
   }

   protected void newTransactionTransfer() {
      TransferDetails doc = new TransferDetails(null, this);
      doc.resetBankAccountB(linkedAccountId);
      showForm(doc);
   }

   protected void newTransactionWithdrawal() {
      WithdrawalDetails doc = new WithdrawalDetails(null, this);
      doc.resetBankAccountB(linkedAccountId);
      showForm(doc);
   }

   protected void newTransactionInterest() {
      InterestDetails doc = new InterestDetails(null, this, 1);
      doc.resetBankAccountB(linkedAccountId);
      showForm(doc);
   }

   protected void setReconcilliation() {
      // Reconciliation is opened with recordId, the cash account number, not with the linked
      // account.
      AccountReconDetails doc = new AccountReconDetails(null, this, recordId);
      showForm(doc);
   }

   /**
    * Uses the desktop chosen in setupDesktopRecId to place the frame.
    */
   protected void showForm(JInternalFrame doc) {
      MainPane.setFormLocation(doc, null, desktop);
   }

   /**
    * Creates the head panel.
    *
    * @return JPanel, the filled in panel
    */
   protected JPanel theHeadPanelMain(Image image, Color color) {
      JPanel headPanel = new JPanel(new BorderLayout());
      headPanel.setBackground(Color.WHITE);
      headPanel.add(createCenterVertical(), BorderLayout.CENTER);
      return headPanel;
   }

   /**
    * @return JPanel
    */
   protected JPanel createCenterVertical() {
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      panel.setBackground(Color.WHITE);
      panel.setBorder(new EmptyBorder(20, 20, 20, 20));

      JPanel dummy = new JPanel(new BorderLayout());
      dummy.add(balance, BorderLayout.CENTER);
      if (recordId == null)
         balance.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
      else
         balance.setBorder(new EmptyBorder(0, 0, 0, 0));

      // add panel changed lsr
      balance.getDocument().addDocumentListener(new DocumentListener() {
         public void changedUpdate(DocumentEvent e) {
            payToFAction();
         }

         public void removeUpdate(DocumentEvent e) {
            payToFAction();
         }

         public void insertUpdate(DocumentEvent e) {
            payToFAction();
         }
      });

      String titleS = PropNames.getS("bt_bank_account");
      String accountBalanceS = PropNames.getS("bt_account_balance");
      String openningDate = PropNames.getS("bt_date_opened");
      // The opening date is entered and shown as day/month/year.
      dueDateChooser = new DateChooserField("dd/MM/yyyy");
      JPanel openDateBox = GraphDetails.createDateBox(openningDate, 120, 50, dueDateChooser);
      Font font = new Font("Areal", Font.BOLD, 22);
      titleLabel = new JLabel(titleS);
      ViewUtils.addBorder(titleLabel, UICobstants.cashTabs);
      titleLabel.setFont(font);

      if (recordId == null) {
         panel.add(GraphDetails.createHorizontalTitledBox(" " + titleS + " ", " "
               + accountBalanceS + "  ", 220, 60, dummy));
         dueDateChooser.setDate(new Date());
         // A blank label acts as horizontal spacing between the balance box and the date box.
         panel.add(new JLabel("                          "));
         panel.add(openDateBox);
      } else
         panel.add(titleLabel);
      return panel;
   }

   /**
    * Marks the balance field red when the balance is not positive
    */
   protected void payToFAction() {
      double balanceD = balance.getValue();
      if (balanceD <= 0)
         balance.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
      else
         balance.setBorder(new EmptyBorder(0, 0, 0, 0));
   }

   /**
    * Builds the base query for the transactions of the linked account
    * 
    * @return the sql string
    */
   protected String sqlString() {
      // get link account number
      linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
      String sql = new StringBuilder("SELECT a.Balance_Change, a.Balance, a.Cleared, ").append(
            " tr.Transaction_ID, tr.Transaction_Date, tr.Debit AS Deposit, tr.Credit AS Withdrawal, ")
            .append(" tr.Classification, tr.Comment ").append(
                  " FROM AccTransactionX a, TransactionInfo tr")
            .append(" WHERE  a.Account_Number='").append(sqlText(linkedAccountId)).append("' AND ").append(
                  " tr.Transaction_ID=a.Transaction_ID ").toString();
      return sql;
   }

   /**
    * Initialisation 1
    */
   protected void init1() {
      // dates
      setDatesInterval();
      
      // The second init call rebuilds the panel, feildLHAccountCash and dtaHAccountCash, so
      // everything below fills the new instances.
      init();

      addTabs();
      // A new record stops here with only the account details tab.
      if (recordId == null)
         return;
      downloadTheData(recordId);
      fillTheDataS(feildLHAccountCash, dtaHAccountCash, accountCashNameVal1);
      // set balance
      balance.setText((String) dtaHAccountCash.get("Current_Balance"));

      // change title
      String accountName = (String) dtaHAccountCash.get("Account_Name");
      String balanceS = (String) dtaHAccountCash.get("Current_Balance");
      balanceS = NumberUtils.showMoneyA(balanceS);
      // Example: name "Savings" and balance "1200" give "Savings" followed by six spaces and the
      // formatted balance. An empty name falls back to the bt_bank_account label.
      if (accountName.length() > 0)
         accountName += "      " + balanceS;
      else
         accountName = PropNames.getS("bt_bank_account");
      titleLabel.setText(accountName);

      // if no linked account
      if ((linkedAccountId == null) || (linkedAccountId.length() <= 0))
         return;
      String sql = new StringBuilder(sqlString()).append(
            " ORDER BY tr.Transaction_Date, tr.Transaction_ID  ").toString();

      // This unfiltered model is replaced at the end by searchRecords, which applies the search
      // date fields.
      transactionsCashTableModelA = new transactionsCashTableModelA(sql);
      transactionInfoL = setupListPanelWithDateInterval(transactionsCashTableModelA);
      transactionInfoL.setSize(getWidth() - 10, 40);
      transactionInfoL.setBackground(new Color(204, 204, 255));
      // Builds the chart tab for the period set by setDatesInterval at the start of init1.
      monthPanel = setMonthBalPanel(linkedAccountId);
      String accountInfoCaptionS = PropNames.getS("bt_account_details_caption");
      String transactionsCaptionS = PropNames.getS("bt_transactions_caption");
      String monthOpenBalanceS = PropNames.getS("bt_month_open_balance");
      ((JTabbedPane) tabs).addTab(transactionsCaptionS, null, transactionInfoL);
      ((JTabbedPane) tabs).addTab(monthOpenBalanceS, null, monthPanel);
      searchRecords();
   }
   
   /**
    * The argument is replaced by the Linked_Account value from dtaHAccountCash before use.
    * Balances are read newest first. The model is given the current startDate, endDate and
    * interval plus the opening balance of recordId. The chart takes its data list and min/max
    * range from that model. monthBalInfoL is rebuilt too, so callers must swap both components.
    */
   void setLineChartPane(String linkedAccountId) {
      // get link account number
      linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
      String sql = new StringBuilder(" SELECT a.Transaction_Date, a.Balance ").append(
            " FROM AccTransactionX a").append(" WHERE  a.Account_Number='")
            .append(sqlText(linkedAccountId)).append("' ").append(
                  " AND a.Transaction_ID IS NOT NULL ").append(
                  " ORDER BY a.Transaction_Date DESC, a.Transaction_ID DESC ").toString();
      monthBalanceAccTableModel = new monthBalanceAccTableModel(startDate, endDate, interval);
      monthBalanceAccTableModel.setupOpeningBal(recordId); // opening balance
      monthBalanceAccTableModel.setupTheDataB(sql);
      // chart pane
      Color lineColor = new Color(40, 90, 40); 
      lineChartPane = new lineChartPane("", "", "", monthBalanceAccTableModel
            .getDtaList(), monthBalanceAccTableModel.getMinRange(),
            monthBalanceAccTableModel.getMaxRange(), lineColor);
      monthBalInfoL = setupListPanelA(monthBalanceAccTableModel);
   }
   
   /**
    * Layout: the chart fills the centre, and a right-hand column holds the date selector on top
    * and the balance list below it.
    */
   JPanel setMonthBalPanel(String linkedAccountId) {
      setLineChartPane(linkedAccountId);
      monthPanel = new JPanel(new BorderLayout());
      dp = new DatesPanel(this, 1);
      dp.setBackgroundColor(new Color(30, 30, 80));
      rightMonthPanel = new JPanel(new BorderLayout());
      rightMonthPanel.add(dp, BorderLayout.NORTH);
      rightMonthPanel.add(monthBalInfoL, BorderLayout.CENTER);
      monthPanel.add(rightMonthPanel, BorderLayout.EAST);
      monthPanel.add(lineChartPane, BorderLayout.CENTER);
      return monthPanel;
   }
   
   /**
    * Returns early when no month panel was built (a new record, or no linked account). With the
    * transactions tab active, it re-runs the date search. Otherwise it removes the old chart and
    * list, recomputes the period, rebuilds both, and adds them back.
    */
   public void runUpdate() {
      if (dp == null)
         return;
      int intervalT = dp.getInterval();
      if (((JTabbedPane) tabs).getSelectedComponent() == transactionInfoL) {
         searchRecords();
      }
      // monthPanel
      else {
         Calendar cal = Calendar.getInstance();
         monthPanel.remove(lineChartPane);
         rightMonthPanel.remove(monthBalInfoL);
         // weeks
         if (intervalT == 3) {
            // DAY_OF_WEEK 1 is Calendar.SUNDAY. The week runs from that day through the sixth day
            // after it.
            cal.set(Calendar.DAY_OF_WEEK, 1);
            startDate = cal.getTime();
            cal.add(Calendar.WEEK_OF_YEAR, 1);
            cal.add(Calendar.DAY_OF_YEAR, -1);
            endDate = cal.getTime();
            interval = 7;
         }
         // years
         else if (intervalT == 1) {
            // The year period runs from the first day of the current year to the first day of its
            // last month (one year ahead, minus one month).
            cal.set(Calendar.DAY_OF_YEAR, 1);
            startDate = cal.getTime();
            cal.add(Calendar.YEAR, 1);
            cal.add(Calendar.MONTH, -1);
            endDate = cal.getTime();
            interval = 1;
         }

         // month
         else if (intervalT == 2) {
            // Same month computation as setDatesInterval, but with interval 6. Any other period
            // code leaves the dates and interval unchanged and simply rebuilds the chart.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            startDate = cal.getTime();
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DAY_OF_YEAR, -1);
            endDate = cal.getTime();
            interval = 6;
         }
         SimpleDateFormat df = Utils.simpleDateFormat;
         setLineChartPane(linkedAccountId);
         monthPanel.add(lineChartPane, BorderLayout.CENTER);
         rightMonthPanel.add(monthBalInfoL, BorderLayout.CENTER);
         repaint();
      }
   }

   /**
    * @param tableModel
    * @return JScrollPane
    */
   protected JScrollPane setupListPanelA(AbstractTableModel tableModel) {
      TableSorter sorter = new TableSorter((theTableModel) tableModel);
      renderedTable table = new renderedTable(sorter) {
         public void updateRenderers() {
            Color color = new Color(55, 55, 85);
            Color fcolor = Color.WHITE;
            TableColumnModel colModel = getColumnModel();
            for (int i = 0; i < colModel.getColumnCount(); i++) {
               TableColumn column = colModel.getColumn(i);
               column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color, 3));
            }
         }
      };
      table.getTableHeader().setVisible(false);
      table.getTableHeader().setBackground(Color.WHITE);
      table.setBackground(Color.WHITE);
      table.setBorder(new EmptyBorder(0, 0, 0, 0));
      JScrollPane ret = new JScrollPane(table, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      ret.getViewport().setBackground(Color.WHITE);
      ret.getViewport().setPreferredSize(new Dimension(200, 100));
      ret.setBorder(BorderFactory.createRaisedBevelBorder());
      return ret;
   }

   /**
    * Called for search of underlying list
    */
   protected void searchRecords() {

      String sql = " "; // at least one space
      SimpleDateFormat df = Utils.simpleDateFormat;
      // Date start/end
      String dateStr = new String();
      String dateStrEnd = new String();
      java.util.Date date = searchDField_1.getDate();
      if (date != null) {
         if (sql.length() > 0)
            sql += " AND ";
         dateStr = df.format(date);
         sql += " tr.Transaction_Date >= '" + dateStr + "'";
      }
      date = searchDField_1a.getDate();
      if (date != null) {
         if (sql.length() > 0)
            sql += " AND ";
         dateStrEnd = df.format(date);
         sql += " tr.Transaction_Date <= '" + dateStrEnd + "'";
      }
      // Main sql string
      String sql0 = new StringBuilder(sqlString()).append(sql).append(
            " ORDER BY tr.Transaction_Date, tr.Transaction_ID ").toString();
      transactionsCashTableModelA = new transactionsCashTableModelA(sql0);
      // The new model is pushed into the existing list component instead of rebuilding the tab.
      transactionInfoL.refreshTheList(transactionsCashTableModelA);
   }

   /**
    * Records interest and the account keeping fee
    *  
    */
   void adjustBalancesPressed() {
      recordInterest();
      recordAccountKeepingFee();
   }

   /**
    * Adds tabs to JTabbedPane tabs
    */
   protected void addTabs() {
      String accountInfoCaptionS = PropNames.getS("bt_account_details_caption");
      
      ((JTabbedPane) tabs).addTab(accountInfoCaptionS, null, accountCash);
   }

   /**
    * Runs adjustBalancesPressed
    */
   void accountReconcilePressed() {
       adjustBalancesPressed();
   }

   /**
    * Common Entry
    *  
    */
   protected void init() {
      // set INTEREST field
      String[] attr0 = { "INTEREST" };
      String[] attr1 = { "4" };
      String[] attr2 = { "" };
      accountCashNameVal1 = accountCashNameVal;
      for (int i = 0; i < attr0.length; i++) {
         java.util.Vector vv = new Vector();
         vv.add(attr0[i]);
         vv.add(attr1[i]);
         // Hashtable.put replaces an existing INTEREST key, so repeated init calls leave one
         // entry, holding the name and type code.
         accountCashNameVal1.put(attr0[i], vv);
      }
      accountCashCStr1 = configureAttr.mergeArrays(accountCashCStr, attr0);
      accountCashAStr1 = configureAttr.mergeArrays(accountCashAStr, attr0);
      String[] accountCashTypeInt1 = configureAttr.mergeArrays(accountCashTypeInt, attr1);
      String[] accountCashSlStr1 = configureAttr.mergeArrays(accountCashSlStr, attr2);
      String[] accountCashDfStr1 = configureAttr.mergeArrays(accountCashDfStr, attr2);
      // setup panels
      feildLHAccountCash = new Hashtable(accountCashCStr1.length);
      dtaHAccountCash = new Hashtable(accountCashAStr1.length);
      accountCash = setupAPanel(accountCashCStr1, accountCashTypeInt1, feildLHAccountCash,
            accountCashSlStr1, accountCashDfStr1, "AccountCash Details", false, "AccountCash");
      // add data
      Utils.initDataSet(accountCashAStr1, dtaHAccountCash);
      // hide by default
      a1.setVisible(false);
   }

   /**
    * Fills in the Hashtable with the records data.
    *  
    */
   protected void downloadTheData(String accountCashId) {
      dtaHAccountCash.put("Current_Balance", new String());
      dtaHAccountCash.put("Linked_Account", new String());

      // Linked_Account
      String query = new StringBuilder(
            " SELECT c.*, a.Current_Balance FROM AccountCash c, AccountInfo a ").append(
            "WHERE c.Account_Number='").append(sqlText(accountCashId)).append("' ").append(
            " AND a.Account_Number = c.Linked_Account ").toString();
      // get balance
      useDB.getInstance(dbName);
      useDB.selectUnique(query, dtaHAccountCash);
      // get link account number
      linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
   }

   /**
    * Forms sql string and calls write data to saves data
    * 
    * @param panelName
    */
   protected void savePPressed(String panelName) {
      String sqlWhere = new StringBuilder(" WHERE Account_Number='").append(sqlText(recordId)).append(
            "' ").toString();
      if (panelName.equals("AccountCash Details")) {
         configureAttr.writeTextFToDB("AccountCash", accountCashAStr1, accountCashCStr1,
               feildLHAccountCash, sqlWhere, recordId, true, false);
         // update balance
         updateTheBalance();
      }
      refreshList();
   }
   
   /**
    * Writes the balance to the linked account
    *  
    */
   protected void updateTheBalance() {
      String balanceS = NumberUtils.showMoney(this.balance.getValue().doubleValue());
      // get link account number
      if ((linkedAccountId == null) || (linkedAccountId.length() == 0))
         linkedAccountId = (String) dtaHAccountCash.get("Linked_Account");
      if ((linkedAccountId == null) || (linkedAccountId.length() == 0))
         return;
      String sql = new StringBuilder(" UPDATE AccountInfo SET Current_Balance=").append(balanceS)
            .append(" WHERE Account_Number='").append(sqlText(linkedAccountId)).append("' ").toString();
      useDB.getInstance(dbName);
      useDB.updateUnique(sql, null);
   }

   /**
    * Doubles single quotes so the value can stand inside a quoted SQL literal
    */
   private static String sqlText(String value) {
      if (value == null)
         return null;
      return value.replace("'", "''");
   }

   /**
    * Counts calendar days from one date to a later one, across year boundaries
    */
   private static int daysBetween(Calendar from, Calendar to) {
      int days = to.get(Calendar.DAY_OF_YEAR) - from.get(Calendar.DAY_OF_YEAR);
      Calendar c = (Calendar) from.clone();
      while (c.get(Calendar.YEAR) < to.get(Calendar.YEAR)) {
         days += c.getActualMaximum(Calendar.DAY_OF_YEAR);
         c.add(Calendar.YEAR, 1);
      }
      return days;
   }

   /**
    * Holds the last opened transaction window, which is disposed before the next one opens.
    */
   TheDetails details = null;
   protected DateChooserField reconDate;
   protected ANumericField previosCleared;

   /**
    * Called after a list record is double-clicked. Calls the actual details with the selected 
    * record ID as argument.
    * 
    * @param selectedRow
    *          int
    */
   protected TheDetails getTheDetails(int selectedRow) {

      if (((JTabbedPane) tabs).getSelectedComponent() == transactionInfoL) {
         TableSorter sorter = this.sorter;
         String recId = (String) sorter.getValueAt(selectedRow, 0);
         String debit = (String) sorter.getValueAt(selectedRow, 2);
         boolean typeDebit = debit.length() > 0;
         if (details != null)
            details.dispose();
         if (typeDebit)
            details = new DepositDetails(null, this, recId);
         else
            details = new WithdrawalDetails(null, this, recId);
         return details;
      } else {
         return null;
      }
   }
   

   /**
    * Registers the interest entered in the INTEREST field
    */
   protected void setInterest() {
      // get interest
      double interest = ((ANumericField) feildLHAccountCash.get("INTEREST")).getValue();
      if (interest != 0) {
         java.util.Date date = ((DateChooserField) feildLHAccountCash.get("Date Cleared"))
               .getDate();
         scheduledPaymentTableModel.registerInterest(recordId, interest, date,
               "");

      }
   }

   /**
    * Calls refresh of list
    */
   protected void refreshList() {
      if (theParent.getClass().getName().indexOf("Pane") > 0) {
         AccountCashPane theGEFrame = (AccountCashPane) theParent;
         theGEFrame.openTheList();
      }
      if (theParent.getClass().getName().indexOf("List") > 0) {
         accountCashList locTheGEFrame = (accountCashList) theParent;
         locTheGEFrame.refreshTheList("");
      }
   }

   /**
    * Gets account number from account number or name
    *  
    */
   public static String getAccount(String account, String typeS, int tpe) {
      String key = "Account_Number";
      if (tpe > 0)
         key = "Account_Name";
      String type = "";
      if (typeS.equals("Assets"))
         type = "Asset_Record";
      else if (typeS.equals("Income"))
         type = "Interst_Record";
      else if (typeS.equals("Expense"))
         type = "Fees_Record";
      else
         return "";

      String sql = new StringBuilder(" SELECT a.Account_Number FROM AccountInfo a, AccountCash c")
            .append(" WHERE c.").append(key).append("='").append(sqlText(account)).append("' AND a.Account_Name=c.").append(
                  type).toString();
      Hashtable dta = new Hashtable();
      dta.put("Account_Number", new String());
      useDB.getInstance(Utils.dbName);
      useDB.selectUnique(sql, dta);
      String accountNumber = (String) dta.get("Account_Number");
      if ((accountNumber == null) || (accountNumber.length() == 0))
         accountNumber = "";

      return accountNumber;
   }
   
   /**
    * @param selection
    * @param parentA
    * @return theList
    */
   protected theList initListFrame(String selection, JFieldBtPanelI parentA) {
      theList list = null;
      // account info asset operational details

      if (selection.equals("AccountInfo1")) {
         String sql = "SELECT * FROM AccountInfo WHERE "
               + "Classification='Asset' AND Class_Term='Operational' AND "
               + "Account_Type='Details' ";
         list = new theList(selection, this.desktop, parentA, sql) {
            // Uses AccountInfoTableModel with the query the list was given, instead of the default
            // model.
            protected void setupSorter() {
               theTableModel tableModel = new AccountInfoTableModel(this.sql);
               sorter = new TableSorter(tableModel);
            }
         };
         list.keyValuePos = 1;
         // account info income details
      } else if (selection.equals("AccountInfo2")) {
         String sql = "SELECT * FROM AccountInfo WHERE "
               + "Classification='Income' AND "
               + "Account_Type='Details' ";
         list = new theList(selection, this.desktop, parentA, sql) {
            protected void setupSorter() {
               theTableModel tableModel = new AccountInfoTableModel(this.sql);
               sorter = new TableSorter(tableModel);
            }
         };
         list.keyValuePos = 1;
         // account info expense details
      } else if (selection.equals("AccountInfo3")) {
         String sql = "SELECT * FROM AccountInfo WHERE "
               + "Classification='Expenses' AND "
               + "Account_Type='Details' ";
         list = new theList(selection, this.desktop, parentA, sql) {
            protected void setupSorter() {
               theTableModel tableModel = new AccountInfoTableModel(this.sql);
               sorter = new TableSorter(tableModel);
            }
         };
         list.keyValuePos = 1;

      }
      if (list != null) {
         Object parentObj = theParent;
         if (parentObj.getClass().getName().indexOf("Pane") > -1)
            ((MainPane) parentObj).desktop.add(list, MainPane.DOCLAYER);
         else if (parentObj.getClass().getName().indexOf("List") > -1)
            ((accountCashList) parentObj).desktop.add(list, MainPane.DOCLAYER);
      }
      return list;
   }
   
   /**
    * Calculates the monthly interest on the average balance between the dates
    * 
    * @return the interest amount
    */
   static double calculateInterest(String recordId, Date startDate, Date endDate,
         double currentBalance, double interest) {
      if (currentBalance <= 0)
         return 0;
      double interestAmount = 0;
      interest = interest / 12.;
      // start
      SimpleDateFormat df = Utils.simpleDateFormat;
      String startDateS = df.format(startDate);
      String endDateS = df.format(endDate);
      String sql = new StringBuilder("SELECT Balance_Change, Balance, Transaction_Date ").append(
            " FROM AccCashTransactionX WHERE ").append(" Account_Number='").append(sqlText(recordId))
            .append("' ").append(" AND Transaction_Date<='").append(endDateS).append("' ").append(
                  " AND Transaction_Date>='").append(startDateS).append("' ").append(
                  " ORDER BY Transaction_Date, Transaction_ID ").toString();
      // get data
      Hashtable data = new Hashtable();
      Vector balanceV = new Vector();
      Vector transactionDateV = new Vector();
      Vector balanceChangeV = new Vector();
      data.put("Balance", balanceV);
      data.put("Transaction_Date", transactionDateV);
      data.put("Balance_Change", balanceChangeV);

      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, data);
      int sz = transactionDateV.size();
      Calendar cal = Calendar.getInstance();
      Calendar cal0 = Calendar.getInstance();
      cal0.setTime(startDate);
      int daysTotal = 0;
      double totalAmount = 0;

      int days = 0;
      double curAmount = 0;
      double amount = 0;
      java.util.Date curDate = null;

      if (sz == 0) {
         interestAmount = currentBalance * interest;
         return interestAmount;
      }
      for (int i = 0; i < sz; i++) {
         String dateStr = (String) transactionDateV.elementAt(i);
         try {
            curDate = df.parse(dateStr);
         } catch (Exception ex) {
            // A date that fails to parse is skipped, and its days are counted into the next row's
            // span instead.
            continue;
         }
         // get number of days
         cal.setTime(curDate);
         // Days from the previous row's date (or from startDate for the first row) up to this row,
         // counted across year boundaries where needed.
         days = daysBetween(cal0, cal);
         // reset
         cal0.setTime(curDate);
         String curBalance = (String) balanceV.elementAt(i);
         String balanceChange = (String) balanceChangeV.elementAt(i);
         amount = NumberUtils.stringToMoney(curBalance);
         // Each row weights the balance held before its own change by the days since the previous
         // row, or since startDate for the first row.
         curAmount = amount - NumberUtils.stringToMoney(balanceChange); // balance before
         // change
         totalAmount += curAmount * days;
         daysTotal += days;
      }
      // day at the end
      cal.setTime(endDate);
      days = daysBetween(cal0, cal);
      daysTotal += days;
      curAmount = amount;
      totalAmount += curAmount * days;
      totalAmount = totalAmount / (double) daysTotal;
      interestAmount = totalAmount * interest;
      return interestAmount;
   }
   
   /**
    * The function records interest if the last interest was not recorded in THIS month
    *  
    */
   void recordInterest() {
      Date lastDatePaid = null;
      SimpleDateFormat df = Utils.simpleDateFormat;

      String sql = new StringBuilder(
            " SELECT MAX(tr.Transaction_Date)  FROM CashTransactionInfo tr, AccCashTransactionX a").append(
            " WHERE  a.Account_Number='").append(sqlText(recordId)).append("'").append(
            " AND tr.Transaction_ID=a.Transaction_ID ").append(
            " AND tr.Classification='Interest' ").toString();
      Vector data = new Vector();
      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, data);
      Date currenDate = new Date();
      // Date.getMonth is zero-based and getYear counts from 1900. The same values go back into the
      // Date constructor, so the two stay consistent.
      int month = currenDate.getMonth(); // 0 - 11
      int year = currenDate.getYear();
      int month1 = month - 1;
      int year1 = year;
      // In January, month1 is -1, so it becomes 11 (December) of the previous year.
      if (month1 < 0) {
         month1 = month + 11;
         year1 = year - 1;
      }
      Date previousMonth = new Date(year1, month1, 1);
      Date currentMonth = new Date(year, month, 1);

      if (data.size() > 0) {
         String dateStr = (String) data.elementAt(0);
         // Only the first 10 characters are parsed. Shorter or unparseable values leave
         // lastDatePaid null, which does not block recording.
         if (dateStr.length() >= 10) {
            dateStr = dateStr.substring(0, 10);
            try {
               lastDatePaid = df.parse(dateStr);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
         if ((lastDatePaid != null) && lastDatePaid.after(previousMonth))
            return;
      }

      // Set data
      String currentBalanceS = (String) dtaHAccountCash.get("Current_Balance");
      String interestS = (String) dtaHAccountCash.get("Interest");
      if ((currentBalanceS == null) || (currentBalanceS.length() == 0))
         return;
      if ((interestS == null) || (interestS.length() == 0))
         return;
      double currentBalance = NumberUtils.stringToMoney(currentBalanceS);
      // amounts are in %
      double interest = NumberUtils.stringToMoney(interestS) / 100.;
      double interest1 = calculateInterest(recordId, previousMonth, currentMonth,
            currentBalance, interest);
      String interestStr = NumberUtils.showMoney(interest1);
      // create transaction
      String recId = transactionsCashDetails.createTransaction(recordId, interestStr, "Interest",
            "Interest", false, currentMonth);
      String dateStr = Utils.getCurrentDate(currentMonth);
      transactionsCashDetails.recordInterestAccountFee("Interest", dateStr, recordId,
            interestStr, recId);
   }

   /**
    * Called to record Account Keeping Fee
    *  
    */
   void recordAccountKeepingFee() {
      String amountStr = (String) dtaHAccountCash.get("Account_Keeping_Fee");
      if ((amountStr == null) || (amountStr.length() == 0))
         return;
      double acf = NumberUtils.stringToMoney(amountStr);
      if (acf < 0.01)
         return;
      Date lastDatePaid = null;
      SimpleDateFormat df = Utils.simpleDateFormat;

      String sql = new StringBuilder(
            " SELECT MAX(tr.Transaction_Date)  FROM CashTransactionInfo tr, AccCashTransactionX a").append(
            " WHERE  a.Account_Number='").append(sqlText(recordId)).append("'").append(
            " AND tr.Transaction_ID=a.Transaction_ID ").append(
            " AND tr.Classification='Account Keeping Fee' ").toString();
      Vector data = new Vector();
      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, data);
      Date currenDate = new Date();
      int month = currenDate.getMonth(); // 0 - 11
      int year = currenDate.getYear();
      int month1 = month - 1;
      int year1 = year;
      if (month1 < 0) {
         month1 = month + 11;
         year1 = year - 1;
      }
      Date previousMonth = new Date(year1, month1, 1);
      Date currentMonth = new Date(year, month, 1);

      if (data.size() > 0) {
         String dateStr = (String) data.elementAt(0);
         if (dateStr.length() >= 10) {
            dateStr = dateStr.substring(0, 10);
            try {
               lastDatePaid = df.parse(dateStr);
            } catch (Exception ex) {
               ex.printStackTrace();
            }
         }
         if ((lastDatePaid != null) && lastDatePaid.after(previousMonth))
            return;
      }
      // create transaction
      String recId = transactionsCashDetails.createTransaction(recordId,
            "-" + amountStr, "Account Keeping Fee", "Account Keeping Fee", false, currentMonth);
      String dateStr = Utils.getCurrentDate(currentMonth);
      transactionsCashDetails.recordInterestAccountFee("Account Fee", dateStr, recordId,
            amountStr, recId);
   }
   
   /**
    * Set caption label based on linked account Document ID
    * 
    * @param defaultT
    */
   protected void setCaption0(String defaultT) {

      if (defaultT == null)
         defaultT = PropNames.getS("bt_cash_account");
      // set header by linked account IFRS value
      String titleS = defaultT;
      if (linkedAccountId != null) {
         String nameS = AccountingUtils1.getIFRSHeader(linkedAccountId);
         if ((nameS != null) && (nameS.length() > 0))
            titleS = nameS;
      }
      titleS = titleS.toUpperCase();
      captionL.setText(titleS);
   }

   /**
    * Creates bottom panel with buttons
    */
   protected JPanel theButtonPanel() {
      JPanel panel = super.theButtonPanel();
      Color color = panel.getBackground();
      JPanel panelOut = new JPanel(new BorderLayout());
      panelOut.setBackground(color);
      JPanel panelRight = new JPanel();
      panelRight.setBackground(color);
      captionL = new JLabel();
      setCaption0(null);
      captionL.setForeground(Color.WHITE);
      ViewUtils.addBorder(captionL, Color.WHITE, 30, 2, 2);
      panelRight.add(captionL);
      panelOut.add(panel, BorderLayout.CENTER);
      panelOut.add(panelRight, BorderLayout.EAST);
      return panelOut;
   }

   /**
    * parNames and parValues are pipe-separated in matching order: title, number, name, cleared
    * balance, current balance, description, cleared date. Both end with "|". Missing values are
    * appended as the text "null". The report uses the model from the latest searchRecords.
    */
   public void reportPressed() {
      // parameters
      String accountNumberS = PropNames.getS("bt_account_number");
      String accountNameS = PropNames.getS("bt_account_name");
      String currentBalanceS = PropNames.getS("bt_report_balance_current");
      String clearedBalanceS = PropNames.getS("bt_report_balance_cleared");
      String clearedDateS = PropNames.getS("bt_report_date_cleared");
      String descriptionS = PropNames.getS("bt_report_description");
      parNames = new StringBuilder("Title|").append(accountNumberS).append("|").append(
            accountNameS).append("|").append(clearedBalanceS).append("|").append(
            currentBalanceS).append("|").append(descriptionS).append("|").append(clearedDateS)
            .append("|").toString();
      String accountS = PropNames.getS("bt_report_account");
      parValues = new StringBuilder(String.valueOf(accountS)).append(" |").append(
            (String) dtaHAccountCash.get("Account_Number")).append("|").append(
            (String) dtaHAccountCash.get("Account_Name")).append("|").append(
            (String) dtaHAccountCash.get("Balance_Cleared")).append("|").append(
            (String) dtaHAccountCash.get("Current_Balance")).append("|").append(
            (String) dtaHAccountCash.get("Description")).append("|").append(
            (String) dtaHAccountCash.get("Date_Cleared")).append("|").toString();

      reportPressedRCap("accountCashReport", "Bank Account", transactionsCashTableModelA);
   }

   /**
    * Copies the mappings into a new Hashtable. The field components themselves are shared, not
    * copied.
    */
   Hashtable createSaveFieldHashTable() {
      Hashtable out = new Hashtable();
      out.putAll(feildLHAccountCash);
      return out;
   }

}
