/*
 * Builds the accounting screen and serves as the entry point for its reports. createThePanel loads
 * account-type, caption and document-type settings through AccountingUtils, then lays out the
 * account toolbar from initToolbar0, the account list and the search panel. The journal toolbar
 * from initToolbar opens a TransactionsList window and a transactionsSearch window; each is built
 * on first use and then reused through a field. createGraphPanel builds a pie chart of account
 * balances, and the expense and asset buttons swap different charts into graphPanelP. The print
 * methods fill in default date ranges when given null or empty dates, format those dates, and hand
 * a table model or parameter strings to processReport.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.db.useDB;
import venice.report.processReport;
import venice.utils.JParentPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AuditUtils;
import venice.utils.calendarUtils.CalendarUtil;
import venice.utils.graphics.UICobstants;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.customer.customerTableModel;
import venice.view.order.agedOrdersTableModel;
import venice.view.order.agedPayblesTableModel;
import venice.view.order.confirmedOrderTableModelA;
import venice.view.order.confirmedPurchaseOrderTableModelA;
import venice.view.stock.StockTableModel;

public class AccountInfoPane extends MainPane implements JParentPanel {
    int accountInfoOrSupplier=0;
    /**
     * Empty title handed to the TransactionsList that createJournals builds.
     */
    String caption = new String();

    
    /**
     * Account list in the centre of the south panel. runTheSearch, openTheList and
     * resetAccountList reload it. deleteRecord and printList read their row and model from its
     * sorter.
     */
    accountList docList;
    public JButton bt1;

    /**
     * Null until createJournals first runs. Every journal action calls createJournals or
     * refreshJournals before touching it, so the same window is reused afterwards.
     */
    TransactionsList transactionsList;
	/**
	 * Built once by searchJournals, then only shown and selected again on later calls.
	 */
	transactionsSearch transactionsSearch;
    Hashtable graphScreens = new Hashtable();

    /**
     * Created in createGraphPanel. showExpenses and showAssets write into it, so they depend on
     * createGraphPanel having run first.
     */
    JLabel captionL;
    /**
     * The chart currently shown. graphPanelP is the container it lives in, and hideGraphPanel and
     * showGraphPanel move charts in and out of that container.
     */
    JPanel graphPanel;
    JPanel graphPanelP;
    
    JPanel eastPanel;
    JPanel southPanel;
    /**
     * Filter for the account list: a blank entry or "IFRS". Built in initToolbar0 and read by
     * resetAccountList.
     */
    JComboBox accountType;

    /**
     * Does nothing, so any command a child panel sends through this method is ignored.
     */
    public void runChildCommand(String in, String name){
    }

    /**
     * Puts the whole account area (toolbar, list and search panel) into the SOUTH slot of this
     * pane's BorderLayout.
     */
    protected void addTheList(){
        southPanel=createThePanel();
        add(southPanel,BorderLayout.SOUTH);
    }

    /**
     * The btAccountsForm made here is stored in bForm on the tool layer. The Subsystems button in
     * initToolbar0 later moves this same instance and makes it visible.
     */
    protected void setupBForm(){
       bForm =  new btAccountsForm("",this);
       desktop.add(bForm,TOOLLAYER);
    }	

    /**
     * The three AccountingUtils setters run before the account list and search panel are created.
     * The order here is settings, then list, then search panel, then toolbar.
     */
    protected JPanel createThePanel(){
        JPanel thePanel = new JPanel(new BorderLayout());
        AccountingUtils.setAccountTypes();
        AccountingUtils.setInvoiceCaptions();
        AccountingUtils.setDocumentType();


        // docList is assigned before accountInfoPSearch receives this pane. A search it starts
        // through runTheSearch therefore finds the list already in place.
        docList = new accountList(desktop);

        accountInfoPSearch as = new accountInfoPSearch("",this);
        thePanel.add(createToolbar(),BorderLayout.NORTH);
        thePanel.add(docList,BorderLayout.CENTER);
        thePanel.add(as,BorderLayout.EAST);
        return thePanel;
    }
        
    /**
     * Only defers to the parent's init; this pane adds no setup of its own here.
     */
    protected void init(){
            super.init();
    }
    /**
     * Builds a table model from the SQL and draws a pie chart of Current_Balance per Account_Name.
     * The old chart is removed before graphPanel is reassigned; if the order were reversed, the
     * reference to the old chart would be lost and it would stay inside graphPanelP.
     */
    void addPanel(String sql){
        AccountInfoTableModel tm = new AccountInfoTableModel(sql);
        hideGraphPanel(graphPanel);
        graphPanel = tm.createPieChart("","Account_Name","Current_Balance");
        showGraphPanel(graphPanel);
    }
    
    /**
     * Charts the detail accounts whose number starts with "6-"; for example, 6-1100 matches and
     * 1-1100 does not. The caption text comes from a property key and is indented with spaces.
     */
    void showExpenses(){
        String sql = "SELECT * FROM AccountInfo WHERE Account_Type='Details' "
                + " AND Account_Number LIKE '6-%'";
        addPanel(sql);
        String captionS =  PropNames.getS("bt_expenses_caption");
        captionL.setText("       "+captionS+":");
    }
    
    /**
     * Same as showExpenses, but for detail accounts numbered "1-…", with a fixed ASSETS caption.
     */
    void showAssets(){
        String sql = "SELECT * FROM AccountInfo WHERE Account_Type='Details' "
                + " AND Account_Number LIKE '1-%'";
        addPanel(sql);
        captionL.setText("       ASSETS:");
    }
    private void hideGraphPanel(JPanel panel){
        // On the first swap there may be no chart to take away, so a null is simply skipped.
        if(panel==null){
            return;
        }
        panel.setVisible(false);
        graphPanelP.remove(panel);
    }
    /**
     * Adds the chart back into graphPanelP and makes it visible. It is the reverse of
     * hideGraphPanel, which hides the chart and removes it from graphPanelP.
     */
    private void showGraphPanel(JPanel panel){
        graphPanelP.add(panel,BorderLayout.CENTER);
        panel.setVisible(true);
    }
    /**
     * Builds the dashboard: a button bar (reports, expenses, assets) on top, the caption row in
     * the middle and the chart container below. It first builds and inserts the expenses chart,
     * then calls showAssets at the end, so the panel opens showing the assets chart and the
     * "ASSETS:" caption.
     */
    JPanel createGraphPanel(){
       JPanel out = new JPanel(new BorderLayout());
       
       JPanel buttons = new JPanel(new BorderLayout());
       buttons.setBackground(UICobstants.darkGrey70);
       buttons.setBorder(BorderFactory.createRaisedBevelBorder());
       
       JPanel buttons1 = new JPanel();
       buttons1.setBackground(UICobstants.darkGrey70);
       // Expenses button: switches the chart and caption to the "6-" accounts.
       JButton bt0 = new JButton();
       Utils.specifyButton(this, bt0, 27, 27, "smallE.gif",
                   "ci.gif", "ci.gif");
       bt0.setToolTipText("");
       bt0.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            showExpenses();
         }
       });

       // This local bt1 only switches to the assets chart. It is separate from the public field
       // bt1, which initToolbar assigns.
       JButton bt1 = new JButton();
       Utils.specifyButton(this, bt1, 27, 27, "smallA.gif",
                   "ci.gif", "ci.gif");
       bt1.setToolTipText("");
       bt1.addActionListener(new ActionListener(){
         public void actionPerformed(ActionEvent e){
            showAssets();
         }
       });

       JButton reportButton = new JButton(PropNames.getS("bt_reports"));
        reportButton.setBackground(UICobstants.darkGrey70);
        reportButton.setForeground(Color.WHITE);
        reportButton.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               reportForm();
           } 
        });
       buttons1.add(reportButton);
       buttons1.add(new JLabel("   ")); 
       buttons1.add(bt0);
       buttons1.add(bt1);
       
       JPanel captionP = new JPanel(new BorderLayout());
       captionP.setBackground(UICobstants.darkGrey70);
       captionL = new JLabel();
       captionL.setForeground(Color.WHITE);
       // Initial caption for the expenses chart. The showAssets call at the end replaces it before
       // the panel is returned.
       String captionS =  PropNames.getS("bt_expenses_caption");
       captionL.setText("       "+captionS+":");
       captionP.add(captionL,BorderLayout.SOUTH);
       
        graphPanel = new JPanel(new VerticalFlowLayout());
        graphPanel.setBackground(UICobstants.darkGrey70);
        graphPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        
        graphPanelP = new JPanel(new VerticalFlowLayout());
        graphPanelP.setBackground(UICobstants.darkGrey70);
        graphPanelP.setBorder(BorderFactory.createRaisedBevelBorder());
       
        out.setBackground(UICobstants.darkGrey70);
       // Same query as showExpenses, used to fill the chart container before anything is swapped
       // in.
       String sql = "SELECT * FROM AccountInfo WHERE Account_Type='Details' "
               + " AND Account_Number LIKE '6-%'";
       AccountInfoTableModel tm = new AccountInfoTableModel(sql);
       graphPanel = tm.createPieChart("","Account_Name","Current_Balance");
       graphPanelP.add(graphPanel);
       buttons.add(buttons1,BorderLayout.WEST);
       out.add(buttons,BorderLayout.NORTH);
       out.add(captionP,BorderLayout.CENTER);
       out.add(graphPanelP,BorderLayout.SOUTH);
       
       // Runs addPanel with the "1-" query. That hides and removes the expenses chart added just
       // above and inserts the assets chart.
       showAssets();
       return out;
   }

        /* search panel setup */
            protected void setupSerachForm(){
            }
		
            /* populates the list. */
            public void runTheSearch(String searchStr){
                // Passes the search text straight to the account list, which does the filtering
                // and reloading.
                docList.refreshTheList(searchStr);
            }

	
      /**
       * Builds the account-list toolbar. The buttons added to it call newForm, deleteRecord,
       * runPrintList, openTheList, exportAccounts and importAccounts, and a combo box at the end
       * filters the list. Icons are set through Utils.specifyButton, or specifyButtonScaled with a
       * per-icon final argument.
       */
      protected JToolBar initToolbar0(){
        JToolBar toolbar = new JToolBar();
        toolbar.setBackground(new Color(100,100,100));
        toolbar.add(new JLabel(" "));

        JButton bt1R = new JButton();
        Utils.specifyButton(this, bt1R, 27, 27, "smallPrint1.gif",
                     "ci.gif", "ci.gif");

        bt1R.setToolTipText("Reports");
        bt1R.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
            reportForm();
           }
        });
        JPanel dummy1 = new JPanel();
        dummy1.setMaximumSize(new Dimension(40,40));
        dummy1.setBackground(new Color(40,40,40));
        dummy1.setBorder(BorderFactory.createRaisedBevelBorder());
        dummy1.add(bt1R);
        
        toolbar.add(new JLabel("   "));
        JButton bt0 = new JButton();
        Utils.specifyButtonScaled(this, bt0, 27, 27, "ic_pen.png",
                     "ci.gif", "ci.gif",4);
        
        bt0.setToolTipText(PropNames.getS("bt_new"));
        bt0.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
            newForm();
           }
            });
         
         toolbar.add(bt0);
    
        toolbar.add(new JLabel("   "));
        JButton btDel = new JButton();
       Utils.specifyButtonScaled(this, btDel, 27, 27, "ic_trash.png",
                     "ci.gif", "ci.gif",8);

        btDel.setToolTipText(PropNames.getS("bt_delete"));
        btDel.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        deleteRecord();
                    }
        });
                
         toolbar.add(btDel); 

        
        JButton bt1 = new JButton();
        Utils.specifyButtonScaled(this, bt1, 27, 27, "ic_print.png",
                     "ci.gif", "ci.gif",5);
        bt1.setToolTipText(PropNames.getS("bt_print_list"));
        bt1.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
            runPrintList();
           }
            });

        toolbar.add(bt1);
        
        
     toolbar.add(new JLabel("   ")); 
     JButton btRf = new JButton();
    Utils.specifyButtonScaled(this, btRf, 27, 27, "ic_refresh.png",
                  "ci.gif", "ci.gif",8);
    btRf.setToolTipText(PropNames.getS("bt_refresh_list"));
    btRf.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
          openTheList();
       }
        });    
         
	 toolbar.add(btRf);
        
        // Only when the setupBForm flag is set is a Subsystems button built. Its action uses
        // bForm, which is the form the setupBForm() method creates.
        if(setupBForm){
            JButton bt7 = new JButton();
            Utils.specifyButton(this, bt7, 27, 27, "smallModules.gif",
                                    "ci.gif", "ci.gif");

            bt7.setToolTipText("Subsystems");
            bt7.addActionListener(new ActionListener(){
               public void actionPerformed(ActionEvent e){
                bForm.setLocation(40,40);
                bForm.setVisible(true);
                }
            });
	}
        
     toolbar.add(new JLabel("   ")); 
     JButton lExport = new JButton();
     Utils.specifyButtonScaled(this, lExport, 27, 27, "ic_report.png",
                  "ci.gif", "ci.gif",8);
     lExport.setToolTipText(PropNames.getS("bt_export_table"));
     lExport.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
           exportAccounts();
       }
        });    
        toolbar.add(lExport);
        
     JButton lImport = new JButton();
     Utils.specifyButtonScaled(this, lImport, 27, 27, "ic_import_icon.png",
                  "ci.gif", "ci.gif",4);
    lImport.setToolTipText(PropNames.getS("bt_import_table"));
    lImport.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
           importAccounts();
       }
        });    
		
	toolbar.add(lImport);
        toolbar.add(new JLabel("                 "));
        JPanel dummy = new JPanel();
        dummy.setMaximumSize(new Dimension(103,40));
        dummy.setBackground(new Color(100,100,100));
        dummy.setBorder(BorderFactory.createRaisedBevelBorder());
        
        JButton btCut = new JButton();
        Utils.specifyButtonScaled(this, btCut, 27, 27, "ic_cut.png",
                     "ci.gif", "ci.gif",5);

        btCut.setToolTipText(PropNames.getS("bt_cut"));
        // The action names used for cut, copy and paste match the Swing DefaultEditorKit clipboard
        // action names, and getAction supplies the listener for each.
        btCut.addActionListener(getAction("cut-to-clipboard"));
        btCut.setActionCommand("cut");

        
        JButton btCopy = new JButton(); 
            Utils.specifyButtonScaled(this, btCopy, 27, 27, "ic_copy.png",
                    "ci.gif", "ci.gif",5);

        btCopy.setToolTipText(PropNames.getS("bt_copy"));
	btCopy.addActionListener(getAction("copy-to-clipboard"));
        
        JButton btPaste = new JButton(); 
            Utils.specifyButtonScaled(this, btPaste, 27, 27, "ic_paste.png",
                    "ci.gif", "ci.gif",5);

        btPaste.setToolTipText(PropNames.getS("bt_paste"));
	btPaste.addActionListener(getAction("paste-from-clipboard"));

    
        toolbar.add(new JLabel("                "));
        JPanel dummy2 = new JPanel(new BorderLayout());
        dummy2.setMaximumSize(new Dimension(103,40));
        dummy2.setBackground(new Color(100,100,100));
        dummy2.setBorder(BorderFactory.createRaisedBevelBorder());
        // A blank first item means no filter. The listener is attached only after the items are
        // added, because adding the first item selects it, and that selection must not trigger
        // resetAccountList while the combo is being filled.
        accountType = new JComboBox();
        accountType.setBackground(Color.WHITE);
        accountType.addItem("");
        accountType.addItem("IFRS");
        accountType.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                resetAccountList();
            }
        });
        dummy2.add(accountType, BorderLayout.CENTER);
        
        toolbar.add(dummy2);

	return toolbar;
    }

    /**
     * With a blank selection, an empty condition is sent, which clears the filter. Choosing IFRS
     * sends a fragment with no WHERE keyword that limits the list to IFRS header accounts.
     * refreshTheListIFRS receives the fragment as it is.
     */
    void resetAccountList(){
        String type = accountType.getSelectedItem().toString();
        String sql="";
        if(type.equalsIgnoreCase("IFRS")){
            sql = " TYPE_REF='IFRS' AND ACCOUNT_TYPE='Header' ";
        }
        docList.refreshTheListIFRS(sql);
    }
    
	/**
	 * The account pane uses initToolbar0 for its toolbar; the journal toolbar from initToolbar is
	 * not the one returned here.
	 */
	protected JToolBar createToolbar(){ 
		return initToolbar0();
	}

	
    /**
     * Exports the AccountInfo table. importAccounts reads it back from the same Utils directory
     * constant.
     */
    void exportAccounts(){
        exportPressed("AccountInfo", Utils.outcomingMYOBDir);
    }

    void importAccounts(){
        importPressed("AccountInfo", Utils.outcomingMYOBDir);
    }
	

    /**
     * Builds the journal window only once. It fills the whole desktop from 0,0 and is selected. If
     * selection is vetoed, the stack trace is printed and the window is kept.
     */
    void createJournals(){
        if(transactionsList == null){
            transactionsList =  new TransactionsList(caption,desktop);
            desktop.add(transactionsList,DOCLAYER);
            try{
                transactionsList.setVisible(true);
                transactionsList.setSize(desktop.getWidth(),desktop.getHeight());
                transactionsList.setLocation(0,0);
                transactionsList.setSelected(true);
            }catch(PropertyVetoException e2){
                e2.printStackTrace();
            }
        }
    }

    /**
     * Public hook that reloads the journal window through refreshJournals.
     */
    public void refreshList1(){
        refreshJournals();
    }

    /**
     * Makes sure the journal window exists, then puts it back on the desktop if it is hidden,
     * since closing an internal frame can remove it from its desktop. It then selects the window
     * and reloads its rows with selectTransactions.
     */
    void refreshJournals(){
        
        createJournals();
        if(!transactionsList.isVisible()){
            desktop.add(transactionsList,DOCLAYER);
            transactionsList.setVisible(true);
        }
        try{
        transactionsList.setSelected(true);
        }catch(Exception ex){
          ex.printStackTrace();
        }
        transactionsList.selectTransactions();
    }

    /**
     * The journal list is refreshed first so search results have a window to appear in. The search
     * window is placed at 100,100 on its first creation, and a vetoed selection is ignored.
     */
    void searchJournals(){
		refreshJournals();
		if(transactionsSearch == null){
			transactionsSearch = new transactionsSearch("Search Journals",this);
			desktop.add(transactionsSearch,DOCLAYER);
			try{
                                transactionsSearch.setVisible(true);
				transactionsSearch.setLocation(100,100);
                                transactionsSearch.setSelected(true);
			}catch(PropertyVetoException e){}
		}
		if(!transactionsSearch.isVisible()){
                    transactionsSearch.setVisible(true);
		}
		try{
			transactionsSearch.setSelected(true);
		}catch(Exception e){}

	}

	/**
	 * Reloads the journal list with the given SQL, creating the window first if needed.
	 */
	void runSearchJournals(String sql){
            createJournals();
            transactionsList.refreshTheList(sql);
	}

    /**
     * The model behind the journal list's sorter is cast to transactionsTableModel and
     * post-processed before it is passed to the report.
     */
    void printTransactions(){
        if(transactionsList == null){
                createJournals();
        }
        String titleS =  PropNames.getS("bt_transactions_summary");
        transactionsTableModel model =  (transactionsTableModel)transactionsList.sorter.getTheTableModel();
        model.postProcessDtaList();
        processReport.printListRCap("transactionListReportA",titleS,model);
    }

    /**
     * An empty or null start or end is replaced by the matching entry from getMonthDatesStringsA:
     * index 0 for the start, index 1 for the end. The report dates and the heading dates then hold
     * the same strings.
     */
    public void printJournals(String dateS,String endDateS) {
        String dateStr = dateS;
        String endDateStr = endDateS;
        String reportStart = dateS;
        String reportEnd = endDateS;

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat df0 = Utils.simpleDateFormat;
        Vector<String> dateV = CalendarUtil.getMonthDatesStringsA();

        if (dateStr == null || dateStr.length() == 0) {
            dateStr = dateV.get(0);
            reportStart = dateStr;
        }
        if (endDateStr == null || endDateStr.length() == 0) {
            endDateStr = dateV.get(1);
            reportEnd = endDateStr;
        }

        // parNames and parValues are pipe-joined lists matched by position. "Title|date1|date2|"
        // pairs with "<title>|<start>|<end>|", and both end with a pipe so their counts line up.
        parNames = new String("Title|date1|date2|");

        String titleS = PropNames.getS("bt_journal_entries_report");
        parValues = titleS + "|" + reportStart + "|" + reportEnd + "|";

        Vector subreports = new Vector();
        subreports.add("journalSReport");

        // The company data gets the title and a "start - end" range joined by a pipe.
        HashMap parameters = Utils.createCopanyData(titleS + "|" + dateStr + " - " + endDateStr);
        processReport.runSubreport("transactionListReport", subreports, parNames, parValues, parameters, null, true);
    }

    /**
     * Uses the agedCreditorReport layout with the sales-order model. printAgedCreditors uses the
     * same layout with the purchase-order model.
     */
    public static void printAgedDebtors(){
        String titeS =  PropNames.getS("bt_seles_orders_overdue");
        processReport.printListRCap("agedCreditorReport",titeS,new confirmedOrderTableModelA());
    }

    public static void printAgedCreditors(){
        String titeS =  PropNames.getS("bt_purchase_orders_overdue");
        processReport.printListRCap("agedCreditorReport",titeS,new confirmedPurchaseOrderTableModelA());
    }

    /**
     * If the start date is null, both dates are replaced by the current month from getMonthDates,
     * even when an end date was given. tranformDate produces the heading range, and
     * Utils.simpleDateFormat produces the date1 and date2 values.
     */
    public void printSalesPerCustomer(Date reportDateD,Date reportEndDateD){
        if(reportDateD == null){
            Vector<Date> dates = CalendarUtil.getMonthDates();
            reportDateD = dates.elementAt(0);
            reportEndDateD = dates.elementAt(1);
        }

        String dateStr = NumberUtils.tranformDate(reportDateD);
        String endDateStr = NumberUtils.tranformDate(reportEndDateD);

        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStrD = df.format(reportDateD);
        String endDateStrD = df.format(reportEndDateD);

        String titleS = PropNames.getS("bt_report_sales_per_customer");
        parNames = new String("Title|date1|date2|");
        parValues = titleS+"|"+dateStrD+"|"+endDateStrD+"|";

        Vector subreports=new Vector();
        subreports.add("salesPerCustomerSReport");

        HashMap parameters=Utils.createCopanyData(titleS+"|"+dateStr+" - "+endDateStr);
        processReport.runSubreport("salesPerCustomerReport",subreports,parNames,parValues,parameters,null,true);

    }
    
    /**
     * Same date handling as printSalesPerCustomer, but with the purchases title and the
     * salesPerVendorReport main layout; it still uses the salesPerCustomerSReport subreport.
     */
    public void printSalesPerSupplier(Date reportDateD,Date reportEndDateD){

        if(reportDateD == null){
            Vector<Date> dates = CalendarUtil.getMonthDates();
            reportDateD = dates.elementAt(0);
            reportEndDateD = dates.elementAt(1);
        }

        String dateStr = NumberUtils.tranformDate(reportDateD);
        String endDateStr = NumberUtils.tranformDate(reportEndDateD);

        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStrD = df.format(reportDateD);
        String endDateStrD = df.format(reportEndDateD);

        parNames = new String("Title|date1|date2|");
        String titleS = PropNames.getS("bt_report_purchases_per_supplier");
        parValues=titleS+"|"+dateStrD+"|"+endDateStrD+"|";

        Vector subreports=new Vector();
        subreports.add("salesPerCustomerSReport");

        HashMap parameters=Utils.createCopanyData(titleS+"|"+dateStr+" - "+endDateStr);
        processReport.runSubreport("salesPerVendorReport",subreports,parNames,parValues,parameters,null,true);

    }

    /**
     * Prints the aged-creditor layout over the sales-order model through the inherited printListR,
     * with a title taken from the aged-creditors property key.
     */
    void printAccountsReport(){
        String titleS = PropNames.getS("bt_report_aged_creditors");
        printListR("agedCreditorReport",titleS,new confirmedOrderTableModelA());
    }

    /**
     * A null date becomes today. The caption is the title and the dd/MM/yyyy date joined by a
     * pipe.
     */
    public static void printAgedReceivablesReport(Date reportDate,Date reportEndDate){
        if(reportDate == null){
            reportDate = new Date();
        }

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = df.format(reportDate);
        String titleS = PropNames.getS("bt_report_aged_receivable");
        processReport.printListRCap("agedReceivablesReport",
                titleS+"|"+dateString,
                new agedOrdersTableModel());
    }

    /**
     * Same as the receivables report, including the agedReceivablesReport layout, but with
     * agedPayblesTableModel and the payable title.
     */
    public static void printAgedPayablesReport(Date reportDate,Date reportEndDate){
        if(reportDate == null){
            reportDate = new Date();
        }

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = df.format(reportDate);
        String titleS = PropNames.getS("bt_report_aged_payable");
        processReport.printListRCap("agedReceivablesReport",
                titleS+"|"+dateString,
                new agedPayblesTableModel());
    }



    /**
     * If the end date is empty, both dates come from getMonthDatesStringsA and any start passed in
     * is discarded. If only the start is empty, it is derived from the end through
     * getMaonthOldDate. The model filters on "Invoice" between the raw strings, while the caption
     * uses the tranformDate forms.
     */
    public static void printInvoicesReport(String reportDate,String reportEndDate) {
        if (reportEndDate == null || reportEndDate.length() == 0) {
            Vector dates = CalendarUtil.getMonthDatesStringsA();
            reportDate = (String) dates.elementAt(0);
            reportEndDate = (String) dates.elementAt(1);
        } else {
            if (reportDate == null || reportDate.length() == 0) {
                reportDate = CalendarUtil.getMaonthOldDate(reportEndDate);
            }
        }

        String dateStr = NumberUtils.tranformDate(reportDate);
        String endDateStr = NumberUtils.tranformDate(reportEndDate);
        String dateString = dateStr + " - " + endDateStr;
        processReport.printListRCap("invoicesReport", "Invoices|" + dateString,
            new confirmedOrderTableModelA("Invoice", reportDate, reportEndDate));

    }

    /**
     * Same date defaulting as printInvoicesReport; the model is built with "Quote" and the
     * quotesReport layout is used.
     */
    public static void printQuotesReport(String reportDate, String reportEndDate) {
        if (reportEndDate == null || reportEndDate.length() == 0) {
            Vector dates = CalendarUtil.getMonthDatesStringsA();
            reportDate = (String) dates.elementAt(0);
            reportEndDate = (String) dates.elementAt(1);
        } else {
            if (reportDate == null || reportDate.length() == 0) {
                reportDate = CalendarUtil.getMaonthOldDate(reportEndDate);
            }
        }

        String dateStr = NumberUtils.tranformDate(reportDate);
        String endDateStr = NumberUtils.tranformDate(reportEndDate);
        String dateString = dateStr + " - " + endDateStr;
        processReport.printListRCap("quotesReport", "Quotes|" + dateString, new confirmedOrderTableModelA("Quote", reportDate, reportEndDate));

    }

    /**
     * Same date defaulting; the model is built with "Order", and the caption starts with "Sales
     * Orders".
     */
    public static void printSalesOrdersReports(String reportDate, String reportEndDate) {
        if (reportEndDate == null || reportEndDate.length() == 0) {
            Vector dates = CalendarUtil.getMonthDatesStringsA();
            reportDate = (String) dates.elementAt(0);
            reportEndDate = (String) dates.elementAt(1);
        } else {
            if (reportDate == null || reportDate.length() == 0) {
                reportDate = CalendarUtil.getMaonthOldDate(reportEndDate);
            }
        }

        String dateStr = NumberUtils.tranformDate(reportDate);
        String endDateStr = NumberUtils.tranformDate(reportEndDate);
        String dateString = dateStr + " - " + endDateStr;
        processReport.printListRCap("salesOrdersReport", "Sales Orders|" + dateString,
            new confirmedOrderTableModelA("Order", reportDate, reportEndDate));
    }

    /**
     * Same date defaulting; purchaseTrTableModel is built with "Payable" and printed in the
     * transaction-list layout.
     */
    public static void printAccountsPayableReport(String reportDate, String reportEndDate) {
        if (reportEndDate == null || reportEndDate.length() == 0) {
            Vector dates = CalendarUtil.getMonthDatesStringsA();
            reportDate = (String) dates.elementAt(0);
            reportEndDate = (String) dates.elementAt(1);
        } else {
            if (reportDate == null || reportDate.length() == 0) {
                reportDate = CalendarUtil.getMaonthOldDate(reportEndDate);
            }
        }

        String dateStr = NumberUtils.tranformDate(reportDate);
        String endDateStr = NumberUtils.tranformDate(reportEndDate);
        String dateString = dateStr + " - " + endDateStr;
        processReport.printListRCap("transactionListReportA",
                "Accounts Payable|" + dateString,
                new purchaseTrTableModel("Payable", reportDate, reportEndDate));
    }

    /**
     * Same as the payable report, but the model is built with "Paid" and the caption reads
     * "Accounts Paid".
     */
    public static void printPaymentsReport(String reportDate, String reportEndDate) {
        if (reportEndDate == null || reportEndDate.length() == 0) {
            Vector dates = CalendarUtil.getMonthDatesStringsA();
            reportDate = (String) dates.elementAt(0);
            reportEndDate = (String) dates.elementAt(1);
        } else {
            if (reportDate == null || reportDate.length() == 0) {
                reportDate = CalendarUtil.getMaonthOldDate(reportEndDate);
            }
        }

        String dateStr = NumberUtils.tranformDate(reportDate);
        String endDateStr = NumberUtils.tranformDate(reportEndDate);
        String dateString = dateStr + " - " + endDateStr;
        processReport.printListRCap("transactionListReportA", "Accounts Paid|" + dateString,
            new purchaseTrTableModel("Paid", reportDate, reportEndDate));
    }


/**
 * A null start replaces both dates with the current month. The date1 and date2 values here are
 * tranformDate strings, not Utils.simpleDateFormat strings. The Title parameter uses the
 * journal-entries key, while the company data uses the bank-register title.
 */
public void printBankRegister(Date reportDateD,Date reportEndDateD){

        if(reportDateD == null){
            Vector<Date> dates = CalendarUtil.getMonthDates();
            reportDateD = dates.elementAt(0);
            reportEndDateD = dates.elementAt(1);
        }

        String dateStr = NumberUtils.tranformDate(reportDateD);
        String endDateStr = NumberUtils.tranformDate(reportEndDateD);

        parNames = new String("Title|date1|date2|");

        String titleS = PropNames.getS("bt_journal_entries_report");

        parValues = titleS+"|"+dateStr+"|"+endDateStr+"|";

        Vector subreports=new Vector();
        subreports.add("bankTransactionSReport");
        String titleBS = PropNames.getS("bt_report_bamk_register");
        HashMap parameters=Utils.createCopanyData(titleBS+"|"+dateStr+" - "+endDateStr);
        processReport.runSubreport("bankTransactionsListReportA",subreports,parNames,parValues,parameters,null,true);

    }
    /**
     * The caption joins the two tranformDate strings with a bare "-" and no spaces. The model is
     * undepositedFundsTrTableModel built with "Paid" and the date range.
     */
    public static void printDepositSlip(Date reportDateD, Date reportEndDateD) {
        if (reportDateD == null) {
            Vector<Date> dates = CalendarUtil.getMonthDates();
            reportDateD = dates.elementAt(0);
            reportEndDateD = dates.elementAt(1);
        }

        String dateStr = NumberUtils.tranformDate(reportDateD);
        String endDateStr = NumberUtils.tranformDate(reportEndDateD);

        String titleS = PropNames.getS("bt_report_bamk_register");
        processReport.printListRCap("transactionCashListReport", titleS + "|" + dateStr + "-" + endDateStr,
                new undepositedFundsTrTableModel("Paid", reportDateD, reportEndDateD));

    }

    /**
     * Same model and date defaulting as printDepositSlip, with the undeposited-funds title and
     * layout.
     */
    public static void printUndepositedFunds(Date reportDateD, Date reportEndDateD) {
        if (reportDateD == null) {
            Vector<Date> dates = CalendarUtil.getMonthDates();
            reportDateD = dates.elementAt(0);
            reportEndDateD = dates.elementAt(1);
        }

        String dateStr = NumberUtils.tranformDate(reportDateD);
        String endDateStr = NumberUtils.tranformDate(reportEndDateD);

        String titleS = PropNames.getS("bt_undposited_funds_report");
        processReport.printListRCap("undepositedFundsReport", titleS + "|" + dateStr + "-" + endDateStr,
                new undepositedFundsTrTableModel("Paid", reportDateD, reportEndDateD));
    }

	/**
	 * The list is refreshed first so the selection being read is current. The id comes from column
	 * 0 of the selected row. If that read throws ArrayIndexOutOfBoundsException, or the id is null
	 * or empty, a message asks the user to choose a row and nothing is deleted. In audit mode a
	 * different confirmation text is shown.
	 */
	void deleteJournal(){
		String id = null; 
		refreshJournals();
                String titleS = PropNames.getS("bt_delete_question_choose");
                String titleDeleteS = PropNames.getS("bt_delete_question");
                if(AuditUtils.isAudit()){
                    titleDeleteS = PropNames.getS("bt_delete_question_audit");
                }
		try{
			id = (String)transactionsList.sorter.getValueAt(transactionsList.getSelectedRow(),0);
		}catch(ArrayIndexOutOfBoundsException ex){
                    AOptionPane.showMessageDialog(desktop,titleS);
                    return;
		}
                
		if(id == null || id.length() == 0){
                    AOptionPane.showMessageDialog(desktop,titleS);
			return;
		}
                
		if(showPrompt(titleDeleteS)){
			transactionsList.deleteTheRecord();
		}
		// Reloads after the prompt, so the list is refreshed whether or not the delete was
		// confirmed.
		refreshJournals();
	}

	/**
	 * Opens a DividendsPayDetails form with a null first argument and this pane as parent. The
	 * form is given the desktop before MainPane.setFormLocation places it.
	 */
	void newSpecialPayment(){
		DividendsPayDetails doc = new DividendsPayDetails(null,this);
                doc.desktop=desktop;
                MainPane.setFormLocation(doc,null,desktop);
	}

	/**
	 * Same pattern with TransactionsDetailsA. The payment and receipt variants below also pass a
	 * "Payment" or "Receipt" kind.
	 */
	void newJournal(){
		TransactionsDetailsA doc = new TransactionsDetailsA(null,this);
                doc.desktop=desktop;
                MainPane.setFormLocation(doc,null,desktop);
	}

	void newJournalMakePayment(){
                transactionsDetailsMakePayment doc = new transactionsDetailsMakePayment(null,this, "Payment");
                doc.desktop=desktop;
                MainPane.setFormLocation(doc,null,desktop);
	}

	void newJournalReceivePayment(){
		transactionsDetailsReceivePayment doc = new transactionsDetailsReceivePayment(null,this, "Receipt");
                doc.desktop=desktop;
                MainPane.setFormLocation(doc,null,desktop);
	}


	/**
	 * Builds the journal toolbar. In order, it adds new journal, delete, print, refresh, CSV
	 * export and the accounting-reports button. It also assigns the inherited bt0 and the public
	 * bt1 field to the new-journal and special-payment buttons.
	 */
	protected JToolBar initToolbar(){
		JToolBar toolbar = new JToolBar();
                toolbar.setBackground(new Color(120,120,120));
		JLabel label = new JLabel(" ");
                label.setForeground(Color.WHITE);
		toolbar.add(label);
                
    JButton btList = new JButton();
    Utils.specifyButtonScaled(this, btList, 27, 27, "ic_refresh.png",
                    "ci.gif", "ci.gif",8);

    btList.setToolTipText("Journals: Refresh List");
    btList.addActionListener(new ActionListener(){
       public void actionPerformed(ActionEvent e){
          refreshJournals();
       }
        });

        JButton exportF = new JButton();
        Utils.specifyButtonScaled(this, exportF, 27, 27, "ic_report.png",
                     "ci.gif", "ci.gif",8);

        exportF.setToolTipText(PropNames.getS("bt_export_table"));
        exportF.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               exportJournalsToCSVPressed();
           }
            });


		JButton btTrans6 = new JButton();
                Utils.specifyButton(this, btTrans6, 27, 27, "smallSearch.gif",
                                    "ci.gif", "ci.gif");

		btTrans6.setToolTipText("Search Journals");
		btTrans6.addActionListener(new ActionListener(){
		   public void actionPerformed(ActionEvent e){
			searchJournals();
		   }
		});

		JButton btTrans1 = new JButton();
                Utils.specifyButtonScaled(this, btTrans1, 27, 27, "ic_print.png",
                                        "ci.gif", "ci.gif",5);

		btTrans1.setToolTipText("Print Journal List");
		btTrans1.addActionListener(new ActionListener(){
		   public void actionPerformed(ActionEvent e){
			printTransactions();
		   }
		});

                JButton btTransDel = new JButton();
                Utils.specifyButtonScaled(this, btTransDel, 27, 27, "ic_trash.png",
                                        "ci.gif", "ci.gif",8);

		btTransDel.setToolTipText("Delete Journal");
		btTransDel.addActionListener(new ActionListener(){
		   public void actionPerformed(ActionEvent e){
			deleteJournal();
		   }
		});

                
                // The button labels come from property keys and are upper-cased before being
                // shown.
                Color color = new Color(100,100,100);
                String newJournalS = PropNames.getS("bt_new_journal");
                newJournalS = newJournalS.toUpperCase();
                bt0 = new JButton(newJournalS);
                bt0.setBackground(color);
                bt0.setForeground(Color.WHITE);
                bt0.addActionListener(new ActionListener(){
                   public void actionPerformed(ActionEvent e){
                    newJournal();
                   }
                    });


                String newSpecialPayS = PropNames.getS("bt_new_special_pay");
                newSpecialPayS = newSpecialPayS.toUpperCase();
                bt1 = new JButton(newSpecialPayS);
                bt1.setBackground(color);
                bt1.setForeground(Color.WHITE);
                bt1.addActionListener(new ActionListener(){
                   public void actionPerformed(ActionEvent e){
                    newSpecialPayment();
                   }
                    });

                JButton btTrans3 = new JButton();
                Utils.specifyButton(this, btTrans3, 27, 27, "smallNew.gif",
                                    "ci.gif", "ci.gif");

		btTrans3.setToolTipText("Make Payment");
		btTrans3.addActionListener(new ActionListener(){
		   public void actionPerformed(ActionEvent e){
			newJournalMakePayment();
		   }
		});

		JButton btTrans2 = new JButton();
                Utils.specifyButton(this, btTrans2, 27, 27, "smallNew.gif",
                                    "ci.gif", "ci.gif");

		btTrans2.setToolTipText("Receive Payment");
		btTrans2.addActionListener(new ActionListener(){
		   public void actionPerformed(ActionEvent e){
			newJournalReceivePayment();
		   }
		});

                JPanel dummy0 = new JPanel();
                dummy0.setMaximumSize(new Dimension(300,40));
                dummy0.setBackground(new Color(120,120,120));
                dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
                dummy0.add(bt0);
                toolbar.add(dummy0);

		toolbar.add(new JLabel("    "));
		
		toolbar.add(btTransDel);


		toolbar.add(btTrans1);
            	toolbar.add(new JLabel("    "));
		toolbar.add(btList);
                toolbar.add(exportF);
                
                toolbar.add(new JLabel("                                        "));
                JButton reportButton = new JButton(PropNames.getS("bt_acc_reports"));
                reportButton.setBackground(new Color(20,20,50));
                reportButton.setForeground(Color.WHITE);
                reportButton.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                        reportForm();
                    } 
                 });

 
                    
                JPanel dummy1 = new JPanel();
                dummy1.setMaximumSize(new Dimension(280,40));
                dummy1.setBackground(new Color(120,120,120));
                dummy1.setBorder(BorderFactory.createRaisedBevelBorder());

                toolbar.add(reportButton);
                
		return toolbar;
	}
     
     /**
      * The file is chosen before the journal window is ensured to exist, and the chosen path goes
      * straight to exportToCSV.
      */
     protected void exportJournalsToCSVPressed(){
         String pth = Utils.choseFile(this,null,"txt,csv","",false);
         if(transactionsList== null){
             createJournals();
         }
         transactionsList.exportToCSV(pth);
     }     


 /**
  * Balances are recomputed and the equity balance adjusted before the list reloads, so the
  * refreshed rows show updated figures. The empty search string reloads the list without a search
  * filter.
  */
 public void openTheList(){
        accountList.updateTheBalances();
        AccountInfoDetails.adjustEquityBalance(null);
        docList.refreshTheList("");
 }
    
    /**
     * Opens an accountInfoNew form with a null first argument, placed by MainPane.setFormLocation.
     */
    protected void newForm(){
        accountInfoNew doc = new accountInfoNew(null,this);
        MainPane.setFormLocation(doc,null,desktop);
    }
    /**
     * Opens the report chooser at 100,100 on the document layer. A vetoed selection is ignored.
     */
    protected void reportForm(){
        selectReportFormA doc = new selectReportFormA(null,this);
        if(doc!=null){
            desktop.add(doc,DOCLAYER);
            try{
                            doc.setVisible(true);
                    doc.setLocation(100,100);
                    doc.setSelected(true);
            }catch(PropertyVetoException e){}
        }
    }
    
    
    /**
     * Missing dates come from getYearDatesStringsDiffCurrent: dateLeft from index 1 and dateRight
     * from index 0. The caption shows the right date first. The "  " passed to the model adds no
     * condition, so zero-balance accounts stay in.
     */
    public static void printBalanceSheetReport(String dateLeft,String dateRight){
        Vector<String> dateV=CalendarUtil.getYearDatesStringsDiffCurrent();
        if(dateLeft==null||dateLeft.length()==0){
            dateLeft=dateV.get(1);
        }
        if(dateRight==null||dateRight.length()==0){
            dateRight=dateV.get(0);
        }
        String dateStr=NumberUtils.tranformDate(dateRight);
        String endDateStr=NumberUtils.tranformDate(dateLeft);
        String titleS =  PropNames.getS("bt_balance_sheet_standard_report");
        processReport.printListRCap("balanceSheetReportCmp",titleS+"|"+dateStr+" - "+endDateStr,
                new balanceSheetTableModel(dateLeft,dateRight,"  "));
    }
        
    /**
     * Same as printBalanceSheetReport, except the extra condition " AND Current_Balance <> 0 "
     * leaves out accounts with a zero balance.
     */
    public static void printBalanceSheetStandardReport(String dateLeft,String dateRight){
        Vector<String> dateV=CalendarUtil.getYearDatesStringsDiffCurrent();
        if(dateLeft==null||dateLeft.length()==0){
            dateLeft=dateV.get(1);
        }
        if(dateRight==null||dateRight.length()==0){
            dateRight=dateV.get(0);
        }
        String dateStr=NumberUtils.tranformDate(dateRight);
        String endDateStr=NumberUtils.tranformDate(dateLeft);
        String titleS =  PropNames.getS("bt_balance_sheet_standard_report");
        processReport.printListRCap("balanceSheetReportCmp",titleS+"|"+dateStr+" - "+endDateStr,
                new balanceSheetTableModel(dateLeft,dateRight," AND Current_Balance <> 0 "));
    }

    /**
     * customerTableModel(1) gives the customer list. printVendorsReport uses (0) with the same
     * layout and the suppliers title.
     */
    public static void printCustomersReport(){
        String titleS =  PropNames.getS("bt_report_customers");
        processReport.printListRCap("customerListReport",titleS,
                new customerTableModel(1));
    }

    public static void printVendorsReport(){
        String titleS =  PropNames.getS("bt_suppliers_caption");
        processReport.printListRCap("customerListReport",titleS,
                new customerTableModel(0));
    }

    /**
     * Prints the stock list from a new StockTableModel.
     */
    public static void printInventoryListReport(){
        String titleS =  PropNames.getS("bt_report_inventory_list");
        processReport.printListRCap("stockListReport",titleS,
                new StockTableModel());
    }


    
    /**
     * Prints the rows currently behind the account list. The sorter's model is cast to
     * accountInfoTableModelReport and post-processed first.
     */
    protected void printList(){
        String titleS =  PropNames.getS("bt_chart_account_summary");
        accountInfoTableModelReport model=(accountInfoTableModelReport)docList.sorter.getTableModel();
        model.postProcessDtaList();
        processReport.printListRCap("accountListReport",titleS,model); 
    }

    /**
     * Runs only if at least one account has a non-empty Tax_Return_Code; otherwise a message
     * explains the setup needed and the method returns.
     */
    public void printIncomeTaxReport(String dateS, String endDateS) {
        String sql = "SELECT Tax_Return_Code FROM AccountInfo "
                + " WHERE Tax_Return_Code IS NOT NULL "
                + " AND Tax_Return_Code <> '' ";
        useDB.getInstance(Utils.dbName);
        if (!useDB.selectSet(sql, new Vector())) {
            AOptionPane.showMessageDialog(desktop,
                    " The accounts are not configured,\n to use the report you need to set 'Tax Return Code' in the accounts ");
            return;
        }


        Date date = new Date();
        Date endDate = new Date();
        // The default start is the same day one month back, using the deprecated Date fields.
        // January gives month -1, which becomes 11 with the year reduced by one. A day such as 31
        // with month February is normalised forward by the Date constructor.
        int month = date.getMonth() - 1;
        int year = date.getYear();
        if (month < 0) {
            month += 12;
            year--;
        }
        int day = date.getDate();

        SimpleDateFormat df0 = Utils.simpleDateFormat; 

        // A start date that cannot be parsed leaves date as today. A start later than today falls
        // back to the month-back default.
        if (dateS != null && dateS.length() > 0) {
            try {
                date = df0.parse(dateS);
                if (date.after(new Date())) {
                    date = new Date(year, month, day);
                }
            } catch (Exception e) {
            }
        } else {
            date = new Date(year, month, day);
        }
        if (endDateS != null && endDateS.length() > 0) {
            try {
                endDate = df0.parse(endDateS);
                if (endDate.after(new Date())) {
                    endDateS = null;
                    endDate = new Date();
                }
            } catch (Exception e) {
            }
        } else {
            endDateS = null;
        }
        SimpleDateFormat df = Utils.simpleDateFormat;

        String dateStr = df.format(date);
        if (endDateS != null) {
            endDateS = df.format(endDate);
        }
        SimpleDateFormat df1 = new SimpleDateFormat("dd MMM yyyy");
        // The caption always shows two dates, even when the model receives a null end date.
        String dateString = df1.format(date) + "    -   " + df1.format(endDate);

        incomeTaxTableModel incomeTaxTableModel = new incomeTaxTableModel(dateStr, endDateS);
        Vector params = new Vector();
        params.add("Income Tax");
        params.add(dateString);
        printListR("incomeTaxReport", params, incomeTaxTableModel);
    }    

    /**
     * Same steps as printIncomeTaxReport, but it checks that some account has a Sales_Tax value
     * and uses the sales tax model and layout.
     */
    public void printSalesTaxReport(String dateS, String endDateS) {
        String sql = "SELECT Sales_Tax FROM AccountInfo "
                + " WHERE Sales_Tax IS NOT NULL "
                + " AND Sales_Tax <> '' ";
        useDB.getInstance(Utils.dbName);
        if (!useDB.selectSet(sql, new Vector())) {
            AOptionPane.showMessageDialog(desktop,
                    " The accounts are not configured,\n to use the report you need to set 'Sales Tax' in the accounts ");
            return;
        }


        Date date = new Date();
        Date endDate = new Date();
        int month = date.getMonth() - 1;
        int year = date.getYear();
        if (month < 0) {
            month += 12;
            year--;
        }
        int day = date.getDate();

        SimpleDateFormat df0 = Utils.simpleDateFormat; 

        if (dateS != null && dateS.length() > 0) {
            try {
                date = df0.parse(dateS);
                if (date.after(new Date())) {
                    date = new Date(year, month, day);
                }
            } catch (Exception e) {
            }
        } else {
            date = new Date(year, month, day);
        }
        if (endDateS != null && endDateS.length() > 0) {
            try {
                endDate = df0.parse(endDateS);
                if (endDate.after(new Date())) {
                    endDateS = null;
                    endDate = new Date();
                }
            } catch (Exception e) {
            }
        } else {
            endDateS = null;
        }
        SimpleDateFormat df = Utils.simpleDateFormat;

        String dateStr = df.format(date);
        if (endDateS != null) {
            endDateS = df.format(endDate);
        }
        SimpleDateFormat df1 = new SimpleDateFormat("dd MMM yyyy");
        String dateString = df1.format(date) + "    -   " + df1.format(endDate);

        saleTaxTableModel saleTaxTableModel = new saleTaxTableModel(dateStr, endDateS);
        Vector params = new Vector();
        params.add("Sales Tax Report");
        params.add(dateString);
        printListR("saleTaxReport", params, saleTaxTableModel);
    }
    
    
/**
 * startDateD holds now and endDateD holds three months back, because the calendar is moved after
 * the first read. An empty start takes endDateD; a start later than today takes startDateD. The
 * end date follows the same rules as the tax reports.
 */
public void printBASReport(String dateS, String endDateS) {
        
        Calendar calendar = new GregorianCalendar();
        Date date = new Date();
        Date endDate = new Date();
        Date startDateD = calendar.getTime();
        calendar.add(Calendar.MONTH, -3);
        Date endDateD = calendar.getTime();
        
        SimpleDateFormat df0 = Utils.simpleDateFormat; 

        if (dateS != null && dateS.length() > 0) {
            try {
                date = df0.parse(dateS);
                if (date.after(new Date())) {
                    date = startDateD;
                }
            } catch (Exception e) {
            }
        } else {
            date = endDateD;
        }
        if (endDateS != null && endDateS.length() > 0) {
            try {
                endDate = df0.parse(endDateS);
                if (endDate.after(new Date())) {
                    endDateS = null;
                    endDate = new Date();
                }
            } catch (Exception e) {
            }
        } else {
            endDateS = null;
        }
        SimpleDateFormat df = Utils.simpleDateFormat;

        String dateStr = df.format(date);
        if (endDateS != null) {
            endDateS = df.format(endDate);
        }
        SimpleDateFormat df1 = new SimpleDateFormat("dd MMM yyyy");
        String dateString = df1.format(date) + "    -   " + df1.format(endDate);

        Vector params = new Vector();
        String titleS = PropNames.getS("bt_business_activity_report");
        params.add(titleS);
        params.add(dateString);
        // The totals use the same start date as the caption, and the end string after
        // normalisation (null when empty or in the future).
        double[] out = basTableModel.getTotalSales(dateStr,endDateS);
        // Index layout of the totals: 0 sales, 1 sales tax, 2 purchases, 3 income, 4 purchase tax,
        // 5 tax-free sales. The params after the title and range go in this order: sales,
        // tax-free, purchases, income, sales tax twice, then purchase tax.
        double totalSalesF = out[0]; 
        double totalSaleTaxF = out[1];
        double taxFreeSalesF = out[5];
        // Currency amounts are formatted with the default locale's currency format.
        String totalSales = NumberFormat.getCurrencyInstance().format(totalSalesF);
        params.add(totalSales); 
                double totalSaleTax = totalSaleTaxF;

        params.add(NumberFormat.getCurrencyInstance().format(taxFreeSalesF)); 
       	double totalPurchasesF = out[2]; 
        params.add(NumberFormat.getCurrencyInstance().format(totalPurchasesF));
       	double totalIncomeF = out[3]; 
        params.add(NumberFormat.getCurrencyInstance().format(totalIncomeF));
        params.add(NumberFormat.getCurrencyInstance().format(totalSaleTax));
        params.add(NumberFormat.getCurrencyInstance().format(totalSaleTax));
        
       	double totalPurchaseTaxF = out[4]; 
        params.add(NumberFormat.getCurrencyInstance().format(totalPurchaseTaxF));
        
        
        // No table model is passed, so the report gets only the values in params.
        printListRCap("basReport", params, null);
    }    
    
    
    /**
     * Prints the chart of accounts from accountInfoTableModelD in the class-grouped layout.
     */
    public static void printChartOfAccountsReport(String dateS, String endDateS){
        String titleS =  PropNames.getS("bt_chart_account_summary");
        processReport.printListRCap("accountListReportClass",titleS,
                new accountInfoTableModelD());
    }

    /**
     * Same date defaulting as printInvoicesReport. The total income is computed from the model
     * before printing and added as a third, currency-formatted part of the caption.
     */
    public static void printProfitLossReport(String dateS, String endDateS){
        SimpleDateFormat df = Utils.simpleDateFormat;
        if (endDateS == null || endDateS.length() == 0) {
            Vector dates = CalendarUtil.getMonthDatesStringsA();
            dateS = (String) dates.elementAt(0);
            endDateS = (String) dates.elementAt(1);
        } else {
            if (dateS == null || dateS.length() == 0) {
                dateS =  CalendarUtil.getMaonthOldDate(endDateS);
            }
        }
        profitLossTableModel profitLossTableModel = new profitLossTableModel(dateS, endDateS);
        double totalIncome = profitLossTableModel.totalIncome(); 
        NumberFormat priceFormat = NumberFormat.getCurrencyInstance(); 
        String totalIncomeS = priceFormat.format(totalIncome);
        String dateStr = NumberUtils.tranformDate(dateS);
        String endDateStr = NumberUtils.tranformDate(endDateS);

        String titleS = PropNames.getS("bt_profit_loss_l_report");

        processReport.printListRCap("profitLossReport",titleS+"|"+dateStr+" - "+endDateStr+"|"+totalIncomeS,
                profitLossTableModel);
    }

    /**
     * Missing dates are filled from getYearDatesStringsA only for the caption.
     * trailBalanceTableModel receives dateS and endDateS exactly as passed, including null or
     * empty.
     */
    public static void printTrailBalanceReport(String dateS, String endDateS){
        String dateStr = dateS;
        String endDateStr = endDateS;
        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        Vector<String> dateV=CalendarUtil.getYearDatesStringsA();
        if(dateStr==null||dateStr.length()==0){
            dateStr=dateV.get(0);
        }
        if(endDateStr==null||endDateStr.length()==0){
            endDateStr=dateV.get(1);
        }
        String titleS = PropNames.getS("bt_trial_balance_l_report");
        processReport.printListRCap("trailBalanceReport",titleS+"|"+dateStr+" - "+endDateStr,
                new trailBalanceTableModel(dateS, endDateS));
        
        
    }
    
    /**
     * Prints from the journal window itself, creating it first if needed, with the journal-summary
     * title.
     */
    protected void printTransactionList(String dateS, String endDateS){
    if(transactionsList == null){
                createJournals();
    }
        String titleS=  PropNames.getS("bt_journal_entries_summary_report");
        printListRCap("transactionListReport",titleS,transactionsList);
    } 

    /**
     * Reads the id from column 0 at docList.selectedRow. A row read that throws
     * ArrayIndexOutOfBoundsException, or a null or empty id, shows the choose-a-row message.
     * Otherwise docList deletes the row only after the user confirms.
     */
    public void deleteRecord(){
        String id = null; 
        try{
                id = (String)docList.sorter.getValueAt(docList.selectedRow,0);
        }catch(ArrayIndexOutOfBoundsException ex){
                AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));
                return;
        }
            if(id == null || id.length() == 0){
                AOptionPane.showMessageDialog(desktop,PropNames.getS("bt_delete_question_choose"));
                return;
            }

        if(showPrompt(PropNames.getS("bt_delete_question"))){
                docList.deleteTheRecord();
        }
    }
}
