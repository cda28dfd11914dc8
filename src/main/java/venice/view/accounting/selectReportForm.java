/*
 * Shows an internal frame where the user picks an accounting report from a combo box plus a start
 * and end date, then asks the parent, cast to AccountInfoPane, to print it. jbInit builds the
 * panels once at construction: it fills the combo, lays out label/field pairs, adds Close and
 * Create buttons wired through adapter classes and applies colors, after which setSizes fixes the
 * pixel sizes. Pressing Create maps the selected report name to one print method, passing the
 * dates as text or as Date objects depending on the report; Close only hides the frame.
 */
package venice.view.accounting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.view.configureAttr;
import venice.view.theList;

public class selectReportForm extends JInternalFrame {
    protected JPanel jPanel1 = new JPanel();
    protected JPanel jPanel1a = new JPanel();
    protected JPanel jPanel2 = new JPanel();
    protected JPanel jPanel3 = new JPanel();
    protected JPanel jPanel4 = new JPanel();
    protected JPanel jPanelMain = new JPanel();
    protected JPanel jPanelClose;
    protected JPanel jPanelSelect;
    protected JButton jButtonClose = new JButton();
    protected JButton jButtonSelect = new JButton();
    /**
     * Start and end date pickers, showing dates as yyyy-MM-dd.
     */
    protected DateChooserField searchField_1 = new DateChooserField("yyyy-MM-dd");
    protected DateChooserField searchField_2 = new DateChooserField("yyyy-MM-dd");
    protected JComboBox searchField = new JComboBox();
    protected JLabel searchLabel = new JLabel();
    protected JLabel searchLabel_1 = new JLabel();
    protected JLabel searchLabel_2 = new JLabel();
    /**
     * Receiver of report requests; jButtonSelect_actionPerformed casts it to AccountInfoPane, so
     * any other type fails there with ClassCastException.
     */
    protected Object parent;
    protected String str;
    protected theList list =null;
    /**
     * The title becomes both the frame title and str; the frame is resizable, maximizable and
     * iconifiable but not closable. An exception from jbInit is printed and construction
     * continues, so setSizes still runs on a partly built form.
     */
    public selectReportForm(String str,Object parent) {
        super( str,true, false, true, true);
        this.str = str;
        this.parent = parent;

        try  {
            jbInit();
        }  catch(Exception ex) {
            ex.printStackTrace();
        }
        setSizes();
    }
    /**
     * Same as the two-argument constructor, additionally keeping the given theList.
     */
    public selectReportForm(String str,Object parent,theList list) {
        super( str,true, false, true, true);
        this.str = str;
        this.parent = parent;
        this.list=list;
        try  {
            jbInit();
        }  catch(Exception ex) {
            ex.printStackTrace();
        }
        setSizes();
    }
   /**
    * Fixed pixel sizes; the frame's 357x245 matches jPanelMain so the main panel fills it.
    */
   protected void setSizes(){
        Utils.setPanelDimensions(jPanel1a, 240, 130);
        Utils.setPanelDimensions(jPanel1, 350, 150);
        Utils.setPanelDimensions(jPanel2, 350, 35);
        Utils.setPanelDimensions(jPanel3, 350, 40);
        Utils.setPanelDimensions(jPanel4, 350, 10);
        Utils.setPanelDimensions(jPanelMain, 357, 245);
        this.setSize(357,245);
    }

    /**
     * Item text must equal the names tested in jButtonSelect_actionPerformed, since selection is
     * dispatched by string comparison; the first item added is the one shown initially.
     */
    void setReportSelection(){
        searchField.setBackground(UICobstants.darkGrey70);
        searchField.setForeground(Color.WHITE);

        searchField.addItem("Balance Sheet Standard");
        searchField.addItem("Balance Sheet");
        searchField.addItem("Profit Loss");
        searchField.addItem("Chart of Accounts");
        searchField.addItem("Trial Balance");
        searchField.addItem("Business Activity");
        searchField.addItem("Journals");
        searchField.addItem("Aged Debtors");
        searchField.addItem("Aged Receivables");
        searchField.addItem("Aged Payable");
        searchField.addItem("Aged Creditors");
        searchField.addItem("Invoices");
        searchField.addItem("Quotes");
        searchField.addItem("Sales Orders");


    }
    /**
     * Builds the nested layout: jPanel1a with the label/field pairs sits inside jPanel1, which
     * together with the button row jPanel2 sits in jPanelMain, the only component added to the
     * content pane.
     */
    void jbInit() throws Exception {
        this.getContentPane().setLayout(new FlowLayout());

        setReportSelection();


        JLabel captionLabel = new JLabel(str);
        captionLabel.setForeground(new Color(254,254,100));

        jPanel1.setLayout(new FlowLayout());
        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());

        jPanel1a.setLayout(new LabeledPairLayout());

        setupSelectPanel();

        jPanel1.add(jPanel1a,null);

        // Button captions come from PropNames keys; the select button is labelled with the
        // bt_create text.
        String createS = PropNames.getS("bt_create");
        String closeS = PropNames.getS("bt_close");

        jPanelSelect =  Utils.specifyBtn(this,jButtonSelect,createS);
        jButtonSelect.addActionListener(new selectReportForm_jButtonSelect_actionAdapter(this));

        jPanelClose = Utils.specifyBtn(this,jButtonClose,closeS);
        jButtonClose.addActionListener(new selectReportForm_jButtonClose_actionAdapter(this));

        jPanel2.setBackground(new Color( 50, 50, 50 ));

        // Close is added before Create, so it appears on the left under FlowLayout.
        jPanel2.add(jPanelClose, null);
        jPanel2.add(jPanelSelect, null);

        jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanelMain.setLayout(new FlowLayout());
        jPanelMain.add(jPanel1,null);

        jPanelMain.add(jPanel2,null);

        setMainColor();

        this.getContentPane().add(jPanelMain, null);
        this.setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
   }

   /**
    * LabeledPairLayout takes alternating "label" and "field" constraints; a blank pair comes first
    * as spacing, followed by the report, start date and end date rows.
    */
   protected void  setupSelectPanel(){
       String reportS =PropNames.getS("bt_report");
       String dateStartS =PropNames.getS("bt_date_start");
       String dateEndS =PropNames.getS("bt_date_end");
       searchLabel.setText(reportS);
       searchLabel.setForeground(Color.white);
       searchLabel_1.setText(dateStartS);
       searchLabel_1.setForeground(Color.white);

       searchLabel_2.setText(dateEndS);
       searchLabel_2.setForeground(Color.white);


       jPanel1a.add(new JLabel("   "),"label");
       jPanel1a.add(new JLabel("   "),"field");
       jPanel1a.add(searchLabel,"label");
       jPanel1a.add(searchField,"field");
      jPanel1a.add(searchLabel_1,"label");
      // Each date chooser sits in the center of a white BorderLayout panel so it stretches to that
      // panel's size.
      JPanel dummy = new JPanel(new BorderLayout());
      dummy.setBackground(Color.WHITE);
      dummy.add(searchField_1, BorderLayout.CENTER);
      jPanel1a.add(dummy,"field");

      jPanel1a.add(searchLabel_2,"label");
      JPanel dummy2 = new JPanel(new BorderLayout());
      dummy2.setBackground(Color.WHITE);
      dummy2.add(searchField_2, BorderLayout.CENTER);
      jPanel1a.add(dummy2,"field");

   }

     // click Close
   void jButtonClose_actionPerformed(ActionEvent e) {
        // Hides rather than disposes, so the frame and its selections stay available to be shown
        // again.
        setVisible(false);
    }

    //Click Select
    protected void jButtonSelect_actionPerformed(ActionEvent e)  {
        // Dates are read twice: as text for most print methods and as Date objects for the aged
        // receivables and payables reports.
        String reportName = configureAttr.getFieldData(searchField);
        String reportDate = configureAttr.getFieldData(searchField_1);
        String reportEndDate = configureAttr.getFieldData(searchField_2);
        Date reportDateD = searchField_1.getDate();
        Date reportEndDateD = searchField_2.getDate();

        // Each if compares the full report name; since the names are distinct, at most one branch
        // runs, and a name matching none does nothing.
        if(reportName.equals("Balance Sheet")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printBalanceSheetReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Balance Sheet Standard")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printBalanceSheetStandardReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Profit Loss")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printProfitLossReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Chart of Accounts")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printChartOfAccountsReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Trial Balance")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printTrailBalanceReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Business Activity")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printBASReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Income Tax")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printIncomeTaxReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Sales Tax")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printSalesTaxReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Journals")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printJournals(reportDate,reportEndDate);
        }
        // The Aged Debtors and Aged Creditors reports take no dates, so the chosen range does not
        // affect them.
        if(reportName.equals("Aged Debtors")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printAgedDebtors();
        }
        // These two reports receive the pickers' Date objects rather than their text.
        if(reportName.equals("Aged Receivables")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printAgedReceivablesReport(reportDateD,reportEndDateD);
        }
        if(reportName.equals("Aged Payable")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printAgedPayablesReport(reportDateD,reportEndDateD);
        }
        if(reportName.equals("Aged Creditors")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printAgedCreditors();
        }
		if(reportName.equals("Unpaid Accounts")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printAccountsReport();
        }
        if(reportName.equals("Invoices")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printInvoicesReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Quotes")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printQuotesReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Sales Orders")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printSalesOrdersReports(reportDate,reportEndDate);
        }
        if(reportName.equals("Account Payable")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printAccountsPayableReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Account Payments")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printPaymentsReport(reportDate,reportEndDate);
        }
        if(reportName.equals("Receivable Aging Report")){
            AccountInfoPane parent = (AccountInfoPane) this.parent;
            parent.printPaymentsReport(reportDate,reportEndDate);
        }

    }

    /**
     * Shared dark grey background for the frame's panels; the button row jPanel2 gets its own
     * darker grey in jbInit.
     */
    void setMainColor(){

        Color color = new Color(70,70,70);

        jPanel1.setBackground(color);
        jPanel1a.setBackground(color);
        jPanel3.setBackground(color);
        jPanel4.setBackground(color);
        jPanelMain.setBackground(color);

    }

}
