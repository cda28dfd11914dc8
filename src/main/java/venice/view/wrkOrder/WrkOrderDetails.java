/*
 * Shows and edits one project or work order row from OrdHeader inside a TheDetails form, with tabs
 * for related sales, purchases, payments, customer data and job sub-panels. The constructors call
 * initWrkOrder, which builds the header fields, downloads the row into dtaHWrkOrder and maps
 * column names to input components for saving. Once a record id exists, it also adds the
 * document-type dependent tabs and the four money lists. The list builders store their sums in the
 * total strings, and the button pads then display them. Saving writes the columns in
 * wrkOrderAStrSave back to OrdHeader, and the print methods assemble pipe-delimited report
 * parameters.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.report.processReport;
import venice.setupPrefs;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.graphics.UICobstants;
import venice.utils.mailer.Mailer;
import venice.utils.posPropUtils;
import venice.utils.propUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.AComboBox;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.accounting.PurchaseTrDetailsA;
import venice.view.accounting.SaleTrDetailsA;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.transactionsTableModel;
import venice.view.configureAttr;
import venice.view.customer.customerActTableModel;
import venice.view.customer.customerTableModel;
import venice.view.customer.customerTableModelA;
import venice.view.customer.organizerContactNoteDetails;
import venice.view.graphs.GraphDetails;
import venice.view.order.InvoiceDetails;
import venice.view.order.PurchaseOrderDetails;
import venice.view.order.orderTableModel1;
import venice.view.organizer.mailListPane;
import venice.view.renderedTable;
import venice.view.statusData;
import venice.view.stock.stockDetails;
import venice.view.theList;
import venice.view.theListPane;
import venice.view.theTableModel;

public class WrkOrderDetails extends TheDetails
{
    /**
     * Static switches shared by every form: completeType 0 or 2 adds customer details and only 0
     * adds the status history tab, while licenseType 3 replaces the customer tables with a
     * configDetailsClient.
     */
    public static int completeType = 0;
    public static int licenseType = 0;
    Color colorGr = new Color(50,50,50);
    protected Vector feildLVWrkOrder = new Vector();
    /**
     * Column name to input component map built by createSaveFieldHashTable; savePPressed hands it
     * to writeTextFToDB together with the save attribute and caption arrays.
     */
    protected Hashtable feildLHWrkOrderSave;
    /**
     * Caption to component map that setupAPanel fills in init for the configured header fields; it
     * is also the starting content of the save map.
     */
    protected Hashtable feildLHWrkOrder;

    /**
     * Current OrdHeader row keyed by column name: init seeds it with the save column names and
     * downloadTheData loads it, and sub-panels receive it through setParentData.
     */
    protected Hashtable<String, String> dtaHWrkOrder;
    JScrollPane ordHistory = null;
    JScrollPane customer = null;

    /**
     * Running totals kept as display strings; getOrderTableModel and getPurchaseTableModel
     * overwrite them on every call and the button pads copy them into read-only fields, so a pad
     * shows whatever the last query produced.
     */
    String totalSales = "0";
    String totalQuotes = "0";
    String totalSalesDelivered = "0";
    String totalSalesPaid = "0";
    String totalExpenses = "0";
    String totalExpensesDelivered = "0";
    String totalExpensesPaid = "0";
    JLabel titleLabel;

    /**
     * Payment totals, set from the Amount column by getTransactionTableModelSales and
     * getTransactionTableModelExpenses.
     */
    String totalSalesPayments = "0";
    String totalExpensesPayments = "0";

    /**
     * Customer field map and row used by setupCustomerDetails and the print methods; both stay
     * null unless setupCustomerDetails takes its branch for licenseType other than 3, which is why
     * reportPressed checks dtaHCustomer for null.
     */
    Hashtable feildLHCustomer;
    Hashtable dtaHCustomer;
    /**
     * Customer value copied from the header row in init; fillTheCustomerData looks the customer up
     * by it.
     */
    String buyer;
    String documentType = "";
    Vector customerIDs = new Vector();

    JTextField orderNumberF;
    JTextField orderIdF;
    JTextField functionF;
    ANumericField totalPriceF;
    ANumericField totalTaxF;
    ANumericField costF;

    JLabel customerCaption;
    JLabel docTypeL;
    JLabel customerL;
    JLabel locationL;
    JLabel totalPriceL;
    JLabel totalTaxL;
    JLabel emptyLabel1L;
    JLabel emptyLabel2L;
    JLabel captionL;
    JLabel emptyLabel3L;
    JLabel emptyLabel4L;
    JPanel priceBox;
    JPanel taxBox;
    JPanel customerBox;
    JPanel shipDateBox;
    JPanel dueDateBox;
    JPanel saveP;

    JPanel customerNote;
    JPanel customerNoteDetails;
    JPanel customerActL;
    JPanel customerNoteL;
    JPanel actionListButtonPanel = null;
    JPanel actionDetailButtonPanel = null;
    JPanel noteListButtonPanel = null;
    JPanel noteDetailButtonPanel = null;
    JPanel customerAct;
    JPanel customerActDetails;

    /**
     * List panels for the four money tabs; getTheDetails compares the selected tab against these
     * references to decide which detail form to open.
     */
    RefresableList transactionSalesL;
    RefresableList transactionExpensesL;
    RefresableList orderL;
    RefresableList expensesL;
    orderTableModel1 orderTableModel;

    theListPane theActPanel = null;
    theListPane theNotePanel = null;
    JScrollPane theIncomingMail = null;
    JScrollPane theOutgoingMail = null;

    protected Vector feildLVCustomerAct = new Vector();
    /**
     * Field maps and data tables for the embedded customer action and note panels; initA creates
     * them and displayDetails fills them.
     */
    protected Hashtable feildLHCustomerAct;
    protected Hashtable feildLHCustomerActDetails;
    protected Hashtable dtaHCustomerAct;
    protected Vector feildLVCustomerNote = new Vector();
    protected Hashtable feildLHCustomerNote;
    protected Hashtable feildLHCustomerNoteDetails;
    protected Hashtable dtaHCustomerNote;

    /**
     * Customer action layout: captions, types, defaults and selections come from the Customer
     * configuration, while the attribute names come from OrdCustomerAction, the table
     * displayDetails downloads action rows from.
     */
    static String[] customerActCStr =
        configureAttr.getDetCaptionsS("Customer", "Customer Action");
    static String[] customerActTypeInt =
        configureAttr.getDTypeS("Customer", "Customer Action");
    public static String[] customerActAStr =
        configureAttr.getDetAttrsS("OrdCustomerAction", "Customer Action");
    static String[] customerActDfStr =
        configureAttr.getDDefaultsS("Customer", "Customer Action");
    static String[] customerActSlStr =
        configureAttr.getDSelectionS("Customer", "Customer Action");
    static Hashtable customerActNameVal =
        configureAttr.getAttrData("Customer", "Customer Action");

    /**
     * Same split for customer notes, with attribute names taken from OrdCustomerNotes.
     */
    static String[] customerNoteCStr =
        configureAttr.getDetCaptionsS("Customer", "Customer Notes");
    static String[] customerNoteTypeInt =
        configureAttr.getDTypeS("Customer", "Customer Notes");
    static String[] customerNoteAStr =
        configureAttr.getDetAttrsS("OrdCustomerNotes", "Customer Notes");
    static String[] customerNoteDfStr =
        configureAttr.getDDefaultsS("Customer", "Customer Notes");
    static String[] customerNoteSlStr =
        configureAttr.getDSelectionS("Customer", "Customer Notes");
    static Hashtable customerNoteNameVal =
        configureAttr.getAttrData("Customer", "Customer Notes");

    JTextField approvalStatusF;
    JLabel processingStateF;
    JComboBox documentTypeF;
    DateChooserField orderDateF;
    DateChooserField shipDateF;
    DateChooserField dueDateF;
    Component customerF;
    AComboBox customerB;
    JComboBox locationF;

    /**
     * Configured WrkOrdHeader layout; createSaveConf appends all but the last caption and
     * attribute to the fixed OrdHeader columns.
     */
    static String[] wrkOrderCStr =
        configureAttr.getDetCaptionsS("WrkOrdHeader", "WrkOrdHeader");
    static String[] wrkOrderTypeInt =
        configureAttr.getDTypeS("WrkOrdHeader", "WrkOrdHeader");
    static String[] wrkOrderAStr =
        configureAttr.getDetAttrsS("WrkOrdHeader");
    static String[] wrkOrderDfStr =
        configureAttr.getDDefaultsS("WrkOrdHeader", "WrkOrdHeader");
    static String[] wrkOrderSlStr =
        configureAttr.getDSelectionS("WrkOrdHeader", "WrkOrdHeader");
    static Hashtable wrkOrderNameVal =
        configureAttr.getAttrData("WrkOrdHeader", "WrkOrdHeader");

    /**
     * Placeholders replaced by createSaveConf; toArray allocates a new array whenever the list
     * holds more than one element.
     */
    static String[] wrkOrderCStrSave = new String[1];
    static String[] wrkOrderAStrSave = new String[1];

    /**
     * Static initializers run in textual order, so the WrkOrdHeader arrays declared above are
     * already loaded when createSaveConf reads them.
     */
    static
    {
        createSaveConf();
    }

    JPanel wrkOrder;
    wrkOrderInventoryDetails orderInventoryDetails;
    wrkOrderEquipmentDetails orderEquipmentDetails;
    wrkOrderNoteDetails orderNoteDetails;
    wrkOrderLaborDetails orderLaborDetails;
    OrganizerJobsPlannerDetailsPane organizerJobsPlannerDetails;
    notesDetails notesDetails;

    /**
     * Processing state that setStatus reads from WRKORDHEADER; savePPressed reapplies it after
     * writing when it is not empty.
     */
    String Status = "";

    wrkOrderHistoryTableModel wrkOrderHistoryTableModel_2;

    venice.view.config.configDetailsClient configDetailsClient;

    String reportType;
    javax.swing.JTextField customerIdF;

    /**
     * Constructor for a form with no record: passes an empty id to TheDetails, then runs
     * initWrkOrder.
     */
    public WrkOrderDetails(final JFrame f, final Object parent)
    {
      super("", parent, true);
      initWrkOrder();
    }

    /**
     * Opens an existing record; the id is passed twice to the TheDetails constructor before
     * initWrkOrder runs.
     */
    public WrkOrderDetails(final JFrame f, final Object parent,
                               final String recId)
    {
      super(recId, parent, recId);
      initWrkOrder();
    }

    /**
     * Same as above, but also hands the desktop pane to TheDetails; setVisible and createChart add
     * and remove frames on that desktop.
     */
    public WrkOrderDetails(final JFrame f, final Object parent,
                               final String recId, final JDesktopPane desktop)
    {
      super(recId, parent, recId, desktop);
      initWrkOrder();
    }

    /**
     * Recomputes the overdue amount for this record id with orderTableModel1.calculateOverdue and
     * writes it into OrdCustomer.Debt for the row whose Customer_ID equals this id. A null id
     * returns at once, and an empty result string skips the update.
     */
    void updateCredit()
    {
        if (this.recordId == null)
             return;

        String credit = orderTableModel1.calculateOverdue(this.recordId);

        if (credit.length() > 0)
        {
            String sql = "UPDATE OrdCustomer SET Debt=" + credit + " WHERE Customer_ID='" + this.recordId + "'";
            useDB.getInstance(Utils.dbName);
            useDB.updateUnique(sql, null);
        }
    }

    /**
     * Switches an embedded Note or Action panel from its list to its detail view for the entry
     * picked in the list. The row is downloaded by Record_ID into the shared data table and copied
     * into the detail fields; then the list and its buttons are hidden and the detail buttons
     * shown. A null or empty entryId falls back to displayNew, and any other name does nothing.
     */
    protected void displayDetails(String name)
    {
        if (name.equals("Note"))
        {
            // entryId is set by the list pane's runChildCommand before this runs; without it there
            // is no row to load, so a blank entry form is shown instead.
            if ((theNotePanel.entryId == null) || (theNotePanel.entryId.length()==0))
            {
                displayNew(name);
                return;
            }

            customerNoteDetails.setVisible(true);
            downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrdCustomerNotes",
                                 this.dtaHCustomerNote);
            this.fillTheDataS(this.feildLHCustomerNoteDetails, this.dtaHCustomerNote,
        			  this.customerNoteNameVal);
            theNotePanel.setVisible(false);
            noteListButtonPanel.setVisible(false);
            noteDetailButtonPanel.setVisible(true);
        } else if (name.equals("Action"))
        {
            if ((theActPanel.entryId == null) || (theActPanel.entryId.length()==0))
            {
                displayNew(name);
                return;
            }

            // hideShow swaps the action list for the detail panel inside customerActL; displayNew
            // passes the two panels in the opposite order, so it shows the entry panel instead.
            TheDetailsPane.hideShow(customerActL, theActPanel, customerAct, customerActDetails);
            downloadUniqueRecord("Record_ID", theActPanel.entryId, "OrdCustomerAction",
                                 this.dtaHCustomerAct);
            this.fillTheDataS(this.feildLHCustomerActDetails, this.dtaHCustomerAct,
        			  this.customerActNameVal);
            actionListButtonPanel.setVisible(false);
            actionDetailButtonPanel.setVisible(true);
        }
    }

    /**
     * Shows the blank entry panel for a new Note or Action in place of the list and switches to
     * the detail button bar.
     */
    protected void displayNew(String name)
    {
        if (name.equals("Note"))
        {
            customerNote.setVisible(true);
            customerNoteDetails.setVisible(false);
            theNotePanel.setVisible(false);
            noteListButtonPanel.setVisible(false);
            noteDetailButtonPanel.setVisible(true);
        } else if (name.equals("Action"))
        {

            TheDetailsPane.hideShow(customerActL, theActPanel, customerActDetails, customerAct);
            actionListButtonPanel.setVisible(false);
            actionDetailButtonPanel.setVisible(true);
        }
    }

    /**
     * Builds a contact note panel bound to this record id, with this form as its parent.
     */
    public JPanel creteContactNote()
    {
        return new organizerContactNoteDetails(this.recordId, this);
    }

    /**
     * Button bar for the sale payments tab. The buttons and total only appear when the parent is a
     * theList, because openSaleTransaction casts theParent to theList; otherwise an empty bar is
     * returned.
     */
    JPanel createTransactionsSalesButtonPad()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(new Color(30,30,50));
        if (this.theParent instanceof theList)
        {
            final JTextField    total = new JTextField (10);
            total.setEditable(false);

            JButton newPayment0 = new JButton( );
            Utils.specifyButtonScaled(this, newPayment0, 
                27, 27,
                "ic_refresh.png", "ci.gif", "ci.gif", 8);
            newPayment0.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // getTransactionTableModelSales runs as an argument before refreshTheList, so
                    // totalSalesPayments already holds the new sum when the next line copies it.
                    // Index 2 is the same position getTheDetails reads from sorterV for this tab.
                    transactionSalesL.refreshTheList(getTransactionTableModelSales(), 2);
                    total.setText(totalSalesPayments);
                }
            });
            newPayment0.setToolTipText("Refresh the list");
            panel.add(newPayment0);

            String newPaymentS = PropNames.getS("bt_new_sale_payment");
            JButton newPayment = new JButton(newPaymentS);
            newPayment.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    openSaleTransaction();
                }
            });
            newPayment.setBackground(colorGr);
            newPayment.setForeground(java.awt.Color.WHITE);
            panel.add(newPayment);

            Font font = new Font("Areal", Font.BOLD, 12);
            total.setFont(font);

            // In setupTabs the table model is built before this pad within the same call, because
            // Java evaluates arguments left to right, so this initial text is the fresh total.
            total.setText(totalSalesPayments);
            String totalDS = PropNames.getS("bt_total_type");
            JLabel totalL = new JLabel("            " + totalDS + ": ");
            totalL.setForeground(java.awt.Color.WHITE);
            panel.add(totalL);
            panel.add(total);
        }

        return panel;
    }

    /**
     * Purchase payments counterpart of createTransactionsSalesButtonPad; it refreshes with index 3
     * and shows totalExpensesPayments.
     */
    JPanel createTransactionsExpensesButtonPad()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(new Color(30,30,50));
        if (this.theParent instanceof theList)
        {
            final JTextField    total = new JTextField (10);
            total.setEditable(false);

            JButton newPayment0 = new JButton( );
            Utils.specifyButtonScaled(this, newPayment0, 
                27, 27,
                "ic_refresh.png", "ci.gif", "ci.gif", 8);
            newPayment0.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    transactionExpensesL.refreshTheList(
                        getTransactionTableModelExpenses(), 3);
                    total.setText(totalExpensesPayments);
                }
            });
            newPayment0.setToolTipText("Refresh the list");
            panel.add(newPayment0);


            String newPurchasePaymentS =  PropNames.getS("bt_new_purchase_payment");
            JButton newPurchasePayment = new JButton(newPurchasePaymentS);
            newPurchasePayment.setBackground(colorGr);
            newPurchasePayment.setForeground(java.awt.Color.WHITE);
            newPurchasePayment.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    openPurchaseTransaction();
                }
            });
            panel.add(newPurchasePayment);

            Font font = new Font("Areal", Font.BOLD, 12);
            total.setFont(font);

            total.setText(totalExpensesPayments);
            String totalDS = PropNames.getS("bt_total_type");
            JLabel totalL = new JLabel("            " + totalDS + ": ");
            totalL.setForeground(java.awt.Color.WHITE);
            panel.add(totalL);
            panel.add(total);
        }

        return panel;
    }

    /**
     * Opens a new sale payment form preset with this record id; the cast holds because only pads
     * built for a theList parent expose the button.
     */
    void openSaleTransaction()
    {
        SaleTrDetailsA doc = new SaleTrDetailsA(null, this, null, null,  this.recordId);
        theList.displayFrame(doc, (theList)theParent);
    }

    /**
     * Purchase payment counterpart of openSaleTransaction, with the same theList precondition.
     */
    void openPurchaseTransaction()
    {
        PurchaseTrDetailsA doc = new PurchaseTrDetailsA(null, this, null, null,  this.recordId);
        theList.displayFrame(doc, (theList)theParent);
    }

    /**
     * Sales tab bar: a refresh button plus four read-only totals for quotes, sales, delivered and
     * paid, each copied from the fields getOrderTableModel sets.
     */
    JPanel createSalesButtonPad()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(new Color(30,30,50));
        if (this.theParent instanceof theList)
        {
            final JTextField    quotes = new JTextField (10);
            quotes.setEditable(false);
            final JTextField    total = new JTextField (10);
            total.setEditable(false);
            final JTextField    totalDelivered = new JTextField (10);
            totalDelivered.setEditable(false);
            final JTextField    totalPaid = new JTextField (10);
            totalPaid.setEditable(false);

            JButton newPayment0 = new JButton( );
            Utils.specifyButtonScaled(this, newPayment0, 
                27, 27,
                "ic_refresh.png", "ci.gif", "ci.gif", 8);
            newPayment0.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Rebuilding the model recomputes all four sale totals before the fields below
                    // are updated from them.
                    orderL.refreshTheList(getOrderTableModel(), 0);
                    quotes.setText(totalQuotes);
                    total.setText(totalSales);
                    totalPaid.setText(totalSalesPaid);
                    totalDelivered.setText(totalSalesDelivered);
                }
            });
            newPayment0.setToolTipText("Refresh the list");
            panel.add(newPayment0);

            String buttonNameS = PropNames.getS("bt_new_sale_c");
            JButton newPayment = new JButton(buttonNameS);
            newPayment.setBackground(colorGr);
            newPayment.setForeground(Color.WHITE);
            newPayment.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    openInvoice();
                }
            });
            panel.add(newPayment);

            Font font = new Font("Areal", Font.BOLD, 12);
            total.setFont(font);
            quotes.setFont(font);
            totalDelivered.setFont(font);
            totalPaid.setFont(font);

            total.setText(totalSales);
            quotes.setText(totalQuotes);
            totalDelivered.setText(totalSalesDelivered);
            totalPaid.setText(totalSalesPaid);
            String titleQS = PropNames.getS("bt_quotes_c");
            String titleSS = PropNames.getS("bt_sales_c");
            String titleDS = PropNames.getS("bt_delivered_c");
            String titlePS = PropNames.getS("bt_paid_c");

            JLabel totalQL = new JLabel("            " + titleQS + ": ");
            totalQL.setForeground(java.awt.Color.WHITE);
            panel.add(totalQL);
            panel.add(quotes);

            JLabel totalL = new JLabel("            " + titleSS + ": ");
            totalL.setForeground(java.awt.Color.WHITE);
            panel.add(totalL);
            panel.add(total);

            JLabel totalLD = new JLabel("            " + titleDS + ": ");
            totalLD.setForeground(java.awt.Color.WHITE);
            panel.add(totalLD);
            panel.add(totalDelivered);
            JLabel totalLP = new JLabel("            " + titlePS + ": ");
            totalLP.setForeground(java.awt.Color.WHITE);
            panel.add(totalLP);
            panel.add(totalPaid);
        }

        return panel;
    }

    /**
     * Purchases tab bar with total, delivered and paid figures taken from getPurchaseTableModel.
     */
    JPanel createExpensesButtonPad()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(new Color(30,30,50));
        if (this.theParent instanceof theList)
        {
            final JTextField    total = new JTextField (10);
            total.setEditable(false);
            final JTextField    totalDelivered = new JTextField (10);
            totalDelivered.setEditable(false);
            final JTextField    totalPaid = new JTextField (10);
            totalPaid.setEditable(false);

            JButton newPayment0 = new JButton( );
            Utils.specifyButtonScaled(this, newPayment0, 
                27, 27,
                "ic_refresh.png", "ci.gif", "ci.gif", 8);
            newPayment0.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    expensesL.refreshTheList(getPurchaseTableModel(), 1);
                    total.setText(totalExpenses);
                    totalPaid.setText(totalExpensesPaid);
                    totalDelivered.setText(totalExpensesDelivered);
                }
            });
            newPayment0.setToolTipText("Refresh the list");
            panel.add(newPayment0);

            String buttonNameS = PropNames.getS("bt_new_purchase_c");
            JButton newPayment = new JButton(buttonNameS);
            newPayment.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    openPurchseOrder();
                }
            });
            newPayment.setBackground(colorGr);
            newPayment.setForeground(Color.WHITE);
            panel.add(newPayment);

            Font font = new Font("Areal", Font.BOLD, 12);
            total.setFont(font);
            totalDelivered.setFont(font);
            totalPaid.setFont(font);

            total.setText(totalExpenses);
            totalPaid.setText(totalExpensesPaid);
            totalDelivered.setText(totalExpensesDelivered);
            String totalDS = PropNames.getS("bt_total_type");
            String titleDS = PropNames.getS("bt_delivered_c");
            String titlePS = PropNames.getS("bt_paid_c");
            JLabel totalL = new JLabel("            " + totalDS + ": ");
            totalL.setForeground(java.awt.Color.WHITE);
            panel.add(totalL);
            panel.add(total);
            JLabel totalLD = new JLabel("            " + titleDS + ": ");
            totalLD.setForeground(java.awt.Color.WHITE);
            panel.add(totalLD);
            panel.add(totalDelivered);
            JLabel totalLP = new JLabel("            " + titlePS + ": ");
            totalLP.setForeground(java.awt.Color.WHITE);
            panel.add(totalLP);
            panel.add(totalPaid);
        }
        return panel;
    }

    /**
     * Opens a new invoice form preset with this record id inside the parent list's desktop.
     */
    void openInvoice()
    {
        InvoiceDetails doc = new InvoiceDetails(null, this, null, null,  this.recordId);
        theList.displayFrame(doc, (theList)theParent);
    }

    void openPurchseOrder()
    {
        PurchaseOrderDetails doc = new PurchaseOrderDetails(null, this, null, null,  this.recordId);
        theList.displayFrame(doc, (theList)theParent);
    }

    /**
     * Lists the OrdHeader rows whose DESCRIPTION equals this record id and computes the sale
     * totals as a side effect. The returned list covers invoices, orders, credit memos, quotes,
     * sale receipts and a blank type. The sales total leaves out quotes and the blank type, while
     * the quote total covers quotes only. Every total sums Total_Price through getTotalAmount.
     */
    theTableModel getOrderTableModel()
    {
        String sql0 = "SELECT *  FROM OrdHeader  WHERE DESCRIPTION='" +
            this.recordId + "' ";
        String sql1 =  " AND ORDER_TYPE_QUALIFIER IN ('Invoice', 'Order', '', 'Credit Memo', 'Quote', 'Sale Receipt')";
        String sql1Q =  " AND ORDER_TYPE_QUALIFIER IN ('Quote')";
        String sql1S =  " AND ORDER_TYPE_QUALIFIER IN ('Invoice', 'Credit Memo', 'Order', 'Sale Receipt')";
        String sql = sql0 + sql1;
        sql1Q = sql0 + sql1Q;
        sql1S = sql0 + sql1S;
        // Delivered and paid narrow the full list, so a delivered quote counts here. Part Payment
        // counts as delivered but not paid: one delivered invoice of 100 and one paid invoice of
        // 50 give delivered 100 and paid 50.
        String sqlDelivered = " AND PROCESSING_STATE IN ('Delivered', 'Part Payment')";
        String sqlPaid = " AND PROCESSING_STATE IN ('Paid')";

        theTableModel out = new orderTableModel1(sql, true);
        theTableModel outS = new orderTableModel1(sql1S, true);
        theTableModel outQ = new orderTableModel1(sql1Q, true);
        new orderTableModel1(sql, true);
        new orderTableModel1(sql, true);
        theTableModel outDelivered = new orderTableModel1(sql + sqlDelivered, true);
        theTableModel outPaid = new orderTableModel1(sql + sqlPaid, true);

        // Only the returned list model gets getDtaList; the other models here supply their
        // getTotalAmount sums.
        out.getDtaList();
        this.totalSales = outS.getTotalAmount("Total_Price");
        this.totalQuotes = outQ.getTotalAmount("Total_Price");

        this.totalSalesDelivered = outDelivered.getTotalAmount("Total_Price");
        this.totalSalesPaid = outPaid.getTotalAmount("Total_Price");

        return out;
    }

    /**
     * Purchase-side counterpart: purchase orders, debit memos, purchases and bills tied to this
     * record id by DESCRIPTION. totalExpenses sums the whole returned list, and the delivered and
     * paid totals narrow it by Processing_State as in getOrderTableModel.
     */
    theTableModel getPurchaseTableModel()
    {
        String sql1 =  " AND ORDER_TYPE_QUALIFIER IN ('Purchase Order', 'Debit Memo', 'Purchase', 'Bill' )";
        String sql = "SELECT *  FROM OrdHeader  WHERE DESCRIPTION='" +
            this.recordId + "'" + sql1;
        String sqlDelivered = " AND PROCESSING_STATE IN ('Delivered', 'Part Payment')";
        String sqlPaid = " AND PROCESSING_STATE IN ('Paid')";

        theTableModel out = new orderTableModel1(sql, true);
        theTableModel outDelivered = new orderTableModel1(sql + sqlDelivered, true);
        theTableModel outPaid = new orderTableModel1(sql + sqlPaid, true);

        out.getDtaList();
        this.totalExpenses = out.getTotalAmount("Total_Price");
        this.totalExpensesDelivered = outDelivered.getTotalAmount("Total_Price");
        this.totalExpensesPaid = outPaid.getTotalAmount("Total_Price");

        return out;
    }

    /**
     * Sale payments are TransactionInfo rows whose SPLIT_ID is this record id and whose
     * Classification is exactly Sale Payment; DEBIT is aliased as Amount so that getTotalAmount
     * can sum it into totalSalesPayments.
     */
    theTableModel getTransactionTableModelSales()
    {
        String sql0 = "SELECT t.*, t.DEBIT AS Amount FROM TransactionInfo t WHERE SPLIT_ID='" +
            this.recordId + "' AND Classification = 'Sale Payment' ";

        theTableModel out = new transactionsTableModel(sql0);

        out.getDtaList();
        this.totalSalesPayments = out.getTotalAmount("Amount");

        return out;
    }

    /**
     * LIKE 'Purchase%' accepts any classification starting with Purchase, plus the exact value
     * Payment; amounts again come from DEBIT under the Amount alias.
     */
    theTableModel getTransactionTableModelExpenses()
    {
        String sql1 = "SELECT t.*, t.DEBIT AS Amount FROM TransactionInfo t WHERE SPLIT_ID='" +
            this.recordId + "' AND (Classification LIKE 'Purchase%' OR Classification='Payment') ";

        theTableModel out = new transactionsTableModel(sql1);

        out.getDtaList();
        this.totalExpensesPayments = out.getTotalAmount("Amount");

        return out;
    }

    /**
     * Builds the tabs that need a saved record. Each list model is created before its button pad
     * in the same call, so the pad starts with current totals, and the customer debt is
     * recalculated before the payment lists. The setupListPanel calls run in the order orders,
     * purchases, sale payments, purchase payments, the same order as the sorterV indices 0 to 3
     * read in getTheDetails.
     */
    protected void setupTabs()
    {
        orderL = setupListPanel(getOrderTableModel(), createSalesButtonPad());
        orderL.setSize(this.getWidth() - 10, 40);
        orderL.setBackground(new Color(204, 204, 255));

        expensesL = setupListPanel(getPurchaseTableModel(), createExpensesButtonPad());
        expensesL.setSize(this.getWidth() - 10, 40);
        expensesL.setBackground(new Color(204, 204, 255));

        updateCredit();
        transactionSalesL = setupListPanel(getTransactionTableModelSales(), createTransactionsSalesButtonPad());
        transactionSalesL.setSize(this.getWidth() - 10, 40);
        transactionSalesL.setBackground(new Color(204, 204, 255));

        transactionExpensesL = setupListPanel(getTransactionTableModelExpenses(), createTransactionsExpensesButtonPad());
        transactionExpensesL.setSize(this.getWidth() - 10, 40);
        transactionExpensesL.setBackground(new Color(204, 204, 255));

        // Actions are loaded by Customer_ID equal to this record id.
        String sql = "SELECT * FROM OrdCustomerAction WHERE Customer_ID='" + recordId + "'";
        theActPanel = new theListPane(new customerActTableModel(sql))
        {
            public void runChildCommand(String in, String name)
            {
                // The selected row arrives as a '#'-separated string whose first part is the
                // action's Record_ID; for example, '42#x' sets entryId to 42 before the detail
                // view is shown.
                String [] id = in.split("#");
                entryId = id[0];
                WrkOrderDetails.this.displayDetails("Action");
            }

            protected JTable createTable(TableSorter sorter)
            {
                return new renderedTable(sorter)
                {
                    // Every column gets the same LineCellRenderer with black text on light grey.
                    public void updateRenderers()
                    {
                        Color color = new Color(200, 200, 205);
                        Color fcolor = java.awt.Color.BLACK;
                        TableColumnModel colModel = this.getColumnModel();
                        for (int i = 0; i < colModel.getColumnCount(); i++)
                        {
                            TableColumn column = colModel.getColumn(i);
                            column.setCellRenderer(new LineCellRenderer(fcolor, color, 2));
                        }
                    }
                };
            }
        };

        // setupListEmbedPanel relies on customerActDetails, customerAct and both button panels
        // created in initA, so init must have run first; the list then starts visible with the
        // list buttons shown.
        customerActL = setupListEmbedPanel(theActPanel, customerActDetails,
                                customerAct, actionListButtonPanel, actionDetailButtonPanel, "Action");
        theActPanel.setVisible(true);
        actionListButtonPanel.setVisible(true);
        actionDetailButtonPanel.setVisible(false);

        // The entry and detail panels of notes and actions are filled from the same data tables,
        // created in initA.
        this.fillTheDataS(this.feildLHCustomerNote, this.dtaHCustomerNote, this.customerNoteNameVal);
        this.fillTheDataS(this.feildLHCustomerAct, this.dtaHCustomerAct, this.customerActNameVal);

        this.fillTheDataS(this.feildLHCustomerNoteDetails, this.dtaHCustomerNote,
        			  this.customerNoteNameVal);
        this.fillTheDataS(this.feildLHCustomerActDetails, this.dtaHCustomerAct, this.customerActNameVal);

        PropNames.getS("bt_monthly_sales");
        String ordersQuotesS = PropNames.getS("bt_orders_quotes");
        String purchasesExpensesS = PropNames.getS("bt_purchases_expenses");
        String paymentsSalesS = PropNames.getS("bt_sale_payments");
        String paymentsPurchaseS = PropNames.getS("bt_purchase_payments");
        PropNames.getS("bt_actions");
        PropNames.getS("bt_documents");
        
        
        javax.swing.ImageIcon exportI = new javax.swing.ImageIcon(Utils.getImage("export.png", this, 
        	30, 30));
        javax.swing.ImageIcon importI = new javax.swing.ImageIcon(Utils.getImage("ic_import.png", this,
        	30, 30));
        javax.swing.ImageIcon graphI = new javax.swing.ImageIcon(Utils.getImage("graph.png", this,
        	30, 30));

        addPanel(orderL, exportI, ordersQuotesS,
            UICobstants.defaultTabs);
        addPanel(expensesL, importI, purchasesExpensesS, UICobstants.defaultTabs);
        addPanel(transactionSalesL, graphI, paymentsSalesS,
            UICobstants.defaultTabs);
        addPanel(transactionExpensesL, graphI, paymentsPurchaseS,
            UICobstants.defaultTabs);
    }

    /**
     * Opens the detail form for the chosen row of the visible money tab. Column 0 of the sorted
     * row holds the record id, and the sorter is picked by the tab's fixed index. Invoice and
     * purchase order forms are subclassed with an empty createCustomerB, so they skip building
     * their customer box; payment rows open a TransactionsDetails. Any other tab returns null.
     */
    protected TheDetails getTheDetails(int selectedRow)
    {
        if (((JTabbedPane)this.tabs).getSelectedComponent() == this.orderL)
        {
            TableSorter sorter = sorterV.elementAt(0);
            String recId = (String)sorter.getValueAt(selectedRow, 0);
            return new InvoiceDetails(null, this, recId)
                {
                    protected void createCustomerB()
                    {
                    }
                };
        } else if (((JTabbedPane)this.tabs).getSelectedComponent() == this.expensesL)
        {
            TableSorter sorter = sorterV.elementAt(1);
            String recId = (String)sorter.getValueAt(selectedRow, 0);
            return new PurchaseOrderDetails(null, this, recId)
                {
                    protected void createCustomerB()
                    {
                    }
                };
        } else if (((JTabbedPane)this.tabs).getSelectedComponent() == this.transactionSalesL)
        {
            TableSorter sorter = sorterV.elementAt(2);
            String recId = (String)sorter.getValueAt(selectedRow, 0);

            return new TransactionsDetails(null, this, recId)
                {
                };
        } else if (((JTabbedPane)this.tabs).getSelectedComponent() == this.transactionExpensesL)
        {
            TableSorter sorter = sorterV.elementAt(3);
            String recId = (String)sorter.getValueAt(selectedRow, 0);

            return new TransactionsDetails(null, this, recId)
                {
                };
        }

        return null;
    }

    /**
     * Runs init, builds the save map, fills the configured header fields and adds the image
     * summary tab. Record-dependent steps run only when recordId is not null: extra tabs chosen by
     * document type, the stored status, the field values and finally the money tabs.
     */
    void initWrkOrder()
    {
        init();

        // createSaveFieldHashTable puts components from setupTheDataFields and documentTypeF into
        // a Hashtable, which rejects null values, so those components must exist by now.
        this.feildLHWrkOrderSave = createSaveFieldHashTable();

        this.fillTheDataS(this.feildLHWrkOrder, this.dtaHWrkOrder, this.wrkOrderNameVal);

        String titleS = PropNames.getS("bt_drop_image");
        JPanel wrkOrderI = buildImagesPanelDD(titleS, "WorkOrder", wrkOrder);

        String titleSumS = PropNames.getS("bt_project_summay");
        ImageIcon projectI = new ImageIcon(Utils.getImage("network_1.png", this,
        	30, 30));
        addPanel(wrkOrderI, projectI, titleSumS, UICobstants.defaultTabs);

        // documentTypeF comes from createTopBand; an empty selection falls back to Project.
        this.documentType = (String)this.documentTypeF.getSelectedItem();
        if (this.documentType == null)
            this.documentType = "Project";

        // setupAddtionalTabs runs before setupTheDataVals, so it uses the type read from the combo
        // above rather than the stored Document_Type.
        if (this.recordId != null)
        {
            this.setupAddtionalTabs();
            setStatus(this.recordId);
            this.setupTheDataVals();

            setupTabs();
        }
    }

    /**
     * Reads this order's PROCESSING_STATE from WRKORDHEADER by ORDER_NUMBER into Status; the key
     * is seeded with an empty string before the lookup.
     */
    void setStatus(String recordId)
    {
        String sql = "SELECT PROCESSING_STATE FROM WRKORDHEADER WHERE ORDER_NUMBER='" + recordId + "'";
        Hashtable data = new Hashtable();
        data.put("PROCESSING_STATE", new String());
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sql, data);
        Status = (String)data.get("PROCESSING_STATE");
    }

    /**
     * Chooses the extra tabs by documentType. Project gets only the stage group; Work Order adds
     * the customer tab; Simple Job has customer and history but no stage group; any other non-null
     * type gets all three. A null type gets only the planner, which is always added.
     */
    void setupAddtionalTabs()
    {
        if ((this.documentType != null) && (!this.documentType.equals("Project")))
        {
            setupCustomerDetails();

            if (!this.documentType.equals("Work Order"))
                setupOrderHistory();
       }

       if ((this.documentType != null) && (!this.documentType.equals("Simple Job")))
       {
          setupOrderStagesDetails();
       }

       setupOrganizerJobsPlannerDetails();
    }

    /**
     * Builds the dark top strip with the record's Name caption on the left and the logo on the
     * right. It also creates customerB and documentTypeF and applies setupWrkOrderFields, which
     * needs dtaHWrkOrder from init and the boxes made in createLeftVertical.
     */
    protected JPanel createTopBand()
    {
        JPanel topMargin = new JPanel(new BorderLayout( ));

        topMargin.setBackground(new Color(30,30,50));
        topMargin.setForeground(new Color(0, 0, 0));

        captionL = new JLabel( );
        captionL.setForeground(Color.WHITE);

        captionL.setText(this.dtaHWrkOrder.get("Name"));
        customerCaption = new JLabel("Customer: ");
        customerCaption.setForeground(java.awt.Color.white);
        customerB = createCustomerNameB();
        documentTypeF = this.createDocTypeCBox();

        setupWrkOrderFields();

        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color(30,30,50));

        dummyPanel.add(new JLabel("  "));
        dummyPanel.add(captionL);
        topMargin.add(dummyPanel, "West");

        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        logo.setMinimumSize(new Dimension(50, 30));
        logo.setPreferredSize(new Dimension(50, 30));
        topMargin.add(logo, "East");

        return topMargin;
    }

    /**
     * Editable customer picker backed by customerTableModelA; the red border marks it as unset
     * until an entry is chosen.
     */
    AComboBox createCustomerNameB()
    {
        final AComboBox customerB = new AComboBox(new customerTableModelA(1), 270, true);
        customerB.setEditable(true);
        customerB.setBackground(new Color(30,30,50));
        customerB.setForeground(Color.WHITE);
        customerB.setPreferredSize(new Dimension(150, 24));

        customerB.addActionListener(new ActionListener( )
        {
            public void actionPerformed(ActionEvent e)
            {
                selectCustomerData();
            }
        });
        customerB.setBorder(BorderFactory.createLineBorder(java.awt.Color.RED, 2));

        return customerB;
    }

    /**
     * Clears the red border and copies the chosen customer's id into customerIdF, the field
     * createSaveFieldHashTable maps to the Customer column, so saving stores the id rather than
     * the displayed name.
     */
    void selectCustomerData()
    {
        customerB.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.customerIdF.setText((String)customerB.getSelectedId());
    }

    /**
     * Runs only for completeType 0 or 2. With licenseType 3 a configDetailsClient is built on the
     * tab pane; otherwise the customer tables are created with the listed keys and loaded for the
     * buyer taken from the header row.
     */
    void setupCustomerDetails()
    {
        if ((this.completeType == 0) || (this.completeType == 2))
        {
            String customerStr[] =
                {
                "Customer ID", "Customer Name", "Address",
                "City", "State", "Postcode",
                "Country", "Contact Name", "Contact Phone",
                "Contact Fax", null};

            if (this.licenseType == 3)
            {
                this.configDetailsClient =
                    new venice.view.config.configDetailsClient(this.tabs, this.recordId);
            } else
            {

                this.feildLHCustomer = new Hashtable(customerStr.length);
                this.dtaHCustomer = new Hashtable(customerStr.length);

                Utils.initDataSet(customerStr, this.dtaHCustomer);

                fillTheCustomerData(true);
            }
        }
    }

    /**
     * Handles a mail command whose input is '#'-separated with the address in the second part; for
     * example, '7#x' gives x. The address and command go to Mailer, then the full input goes to
     * the mailer instance, so input without a '#' has no second part.
     */
    public void runChildCommand(String in, String runChildCommandName)
    {
        String [] id = in.split("#");
        String address = id[1];
        Mailer mailer = Mailer.getInstance();
        Mailer.runMailer(address, runChildCommandName);
        mailer.runChildCommand(in, runChildCommandName);
    }

    /**
     * Adds an Emails tab with incoming and outgoing lists of mail linked to this record, selected
     * by ENTRY_ID and ACTION_='Project'.
     */
    void setupLinkedEmails()
    {
        javax.swing.ImageIcon ii2 = new javax.swing.ImageIcon(Utils.getImage("bullet_square_yellow.png", this));
        javax.swing.ImageIcon ii3 = new javax.swing.ImageIcon(Utils.getImage("bullet_square_green.png", this));

        JTabbedPane emails = new JTabbedPane(JTabbedPane.RIGHT);
        String sql = " ENTRY_ID='" + recordId +
         "' AND ACTION_='Project'";
        mailListPane incoming = new mailListPane("", sql, this, 0);
        mailListPane outgoing = new mailListPane("", sql, this, 1);
        emails.addTab("",  ii2, incoming);
        emails.addTab("",  ii3, outgoing);
        ((JTabbedPane)this.tabs).addTab("Emails",  null, emails);

    }

    /**
     * Status history tab from wrkOrderHistoryTableModel, which updateRecordStatus appends to; it
     * is only added when completeType is 0 and the panel was built.
     */
    void setupOrderHistory()
    {
        wrkOrderHistoryTableModel_2 = new wrkOrderHistoryTableModel(this.recordId);
        ordHistory = setupListPanel(wrkOrderHistoryTableModel_2);

        if ((this.completeType == 0) && (ordHistory != null))
            ((JTabbedPane)this.tabs).addTab("<HTML><FONT color='#00FF00'>Status History</FONT></HTML>",
                                             null, ordHistory);
    }

    /**
     * Builds the stage, labor, equipment, inventory, note detail and project notes tabs on the
     * shared tab pane, in that order.
     */
    void setupOrderStagesDetails()
    {
        new wrkOrderStageDetails(tabs, this.recordId, this, 0);
        setupOrderLaborDetails();
        setupOrderEquipmentDetails();
        setupInventory();
        setupNoteDetails();
        setupNotes();
    }

    /**
     * The labor sub-panel gets the header row and this form; setVisible later closes the
     * button-panel frames it lists.
     */
    void setupOrderLaborDetails()
    {
        orderLaborDetails = new venice.view.wrkOrder.wrkOrderLaborDetails(tabs, this.recordId, this, 0);

        orderLaborDetails.setParentData(this.dtaHWrkOrder);
        orderLaborDetails.setParentClass(this);
    }

    /**
     * Planner tab for this record, added under the project stages title.
     */
    void setupOrganizerJobsPlannerDetails()
    {
        OrganizerJobPlannerTabs organizerJobsPlannerDetails =
            new OrganizerJobPlannerTabs(null, this.recordId, this);

        String titleS = PropNames.getS("bt_project_stages");
        ImageIcon taskI = new ImageIcon(Utils.getImage("todo_list.png", this,
        	30, 30));
        this.addPanel(organizerJobsPlannerDetails, taskI, titleS,
            UICobstants.defaultTabs);
    }

    /**
     * The equipment sub-panel shares the header row and this form.
     */
    void setupOrderEquipmentDetails()
    {
        orderEquipmentDetails = new venice.view.wrkOrder.wrkOrderEquipmentDetails(tabs, this.recordId);

        orderEquipmentDetails.setParentData(this.dtaHWrkOrder);
        orderEquipmentDetails.setParentClass(this);
    }

    /**
     * The inventory sub-panel shares the header row and this form; dispose closes its extra forms.
     */
    void setupInventory()
    {
        orderInventoryDetails = new venice.view.wrkOrder.wrkOrderInventoryDetails(tabs, this.recordId, this);
        orderInventoryDetails.setParentData(this.dtaHWrkOrder);
        orderInventoryDetails.setParentClass(this);
    }

    void setupNotes()
    {
        organizerProjectNoteDetails organizerProjectNoteDetails1 = 
            new organizerProjectNoteDetails(this.recordId, this);
        ((JTabbedPane)this.tabs).addTab("Project Notes", organizerProjectNoteDetails1);
    }

    /**
     * The note detail sub-panel gets the header row but no parent form.
     */
    void setupNoteDetails()
    {
        orderNoteDetails = new venice.view.wrkOrder.wrkOrderNoteDetails(tabs, this.recordId);

        orderNoteDetails.setParentData(this.dtaHWrkOrder);
    }

    /**
     * Returns the stored image path for an order: Image_Name from WrkOrderImage, with the BASE_DIR
     * token replaced by Utils.baseDir, or a bundled default image when nothing is stored. For
     * example, 'BASE_DIR/p1.png' becomes Utils.baseDir followed by '/p1.png'.
     */
    public String getImageLocation(String recordId)
    {
        String sqlWhere = "SELECT Image_Name FROM WrkOrderImage WHERE Order_ID='" + recordId + "'";
        String [] attrStr = {"Order_ID", "Image_Name"};
        Hashtable dta = new Hashtable();
        dta.put("Order_ID", new String());
        dta.put("Image_Name", new String());
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(sqlWhere, dta);
        String out = (String)dta.get("Image_Name");

        if (out != null)
            out = out.replaceAll("BASE_DIR", Utils.baseDir);

        if ((out == null) || (out.length() == 0))
            out = "images/thebusinessoft_b.gif";

        return out;
    }

    /**
     * Stores an order's image path in WrkOrderImage through writeTextFToDB, keyed by Order_ID; it
     * is static, so it can be called without a form.
     */
    public static void setImageLocation(String imageLocation, String recordId)
    {
        String sqlWhere = " WHERE Order_ID='" + recordId + "'";
        String [] attrStr = {"Order_ID", "Image_Name"};
        Hashtable dta = new Hashtable();
        dta.put("Order_ID", recordId);
        dta.put("Image_Name", imageLocation);

        configureAttr.writeTextFToDB("WrkOrderImage", attrStr, dta, sqlWhere);
    }

    /**
     * When hiding, the labor panel's button-panel lists are cleared first, and each theList frame
     * is disposed and removed from the desktop before the form itself is hidden. Showing, or
     * hiding before the labor panel exists, goes straight to the superclass.
     */
    public void setVisible(boolean in)
    {
        if ((in == false) && (this.orderLaborDetails != null))
        {
            this.orderLaborDetails.deleteFieldBtPanelH();

            Vector fieldBtPanelListV = this.orderLaborDetails.fieldBtPanelListV;
            for (int i=0; i < fieldBtPanelListV.size(); i++)
            {
                theList list = (theList)fieldBtPanelListV.elementAt(i);
                list.dispose();
                desktop.remove(list);
                list = null;
            }
        }

        super.setVisible(in);
    }

    /**
     * Save button handler. A form without a record id first gets a new number from
     * setupTheDataValsA and then its type-dependent tabs; an existing record only refreshes its
     * field values. Both paths then write the header and refresh the list.
     */
    public void savePressed()
    {
        if ((this.recordId == null) || (this.recordId.length() == 0))
        {
            setupTheDataValsA();
            this.setupAddtionalTabs();
        } else
            setupTheDataValsA();

        this.savePPressed("WrkOrder");
        this.refreshList();
    }


    /**
     * Bottom bar: a new record offers Close and Register, an existing one Close and Print. Print
     * uses the Document_Type captured when the bar is built as the report title.
     */
    protected  JPanel theButtonPanel()
    {
        JPanel buttonPanel;

        if (this.recordId == null)
        {
            buttonPanel = new JPanel();
            buttonPanel.setBackground(new Color(30,30,50));
            buttonPanel.setMinimumSize(new Dimension(500, 30));
            buttonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

            JButton cancel = new JButton( );
            JPanel cancelP = Utils.specifyBtn(this, cancel , PropNames.getS("bt_close"));
            cancel.addActionListener(new ActionListener( )
            {
              public void actionPerformed(ActionEvent e)
              {
                closePressed();
              }
            });
            buttonPanel.add(cancelP);

            JButton save = new JButton( );
            saveP = Utils.specifyBtn(this, save , "Register");

            save.addActionListener(new ActionListener( )
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    savePressed();
                  }
                });
            buttonPanel.add(saveP);
        } else
        {
            buttonPanel = new JPanel();
            buttonPanel.setBackground(new Color(30,30,50));
            buttonPanel.setMinimumSize(new Dimension(500, 30));
            buttonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

            JButton cancel = new JButton( );
            JPanel cancelP = Utils.specifyBtn(this, cancel , PropNames.getS("bt_close")); // Close
            cancel.addActionListener(new ActionListener( )
            {
              public void actionPerformed(ActionEvent e)
              {
                closePressed();
              }
            });
            buttonPanel.add(cancelP);

            JButton report = new JButton( );
            String title = this.dtaHWrkOrder.get("Document_Type");
            String titleB = "Print";

            reportP = Utils.specifyBtn(this, report , titleB);

            report.addActionListener(new ActionListener( )
                {
                  public void actionPerformed(ActionEvent e)
                  {
                    reportPressed(title);
                  }
                });
            buttonPanel.add(reportP);
        }

        return buttonPanel;
    }

    /**
     * Writes the header the same way savePPressed does, then marks the order In Progress through
     * statusiButtonPressed.
     */
    protected void savePPressedModify(String panelName)
    {
        if (panelName.equals("WrkOrder"))
        {
            String sqlWhere = " WHERE Order_ID='" + this.recordId + "' ";
            configureAttr.writeTextFToDB("OrdHeader", this.wrkOrderAStrSave,
                this.wrkOrderCStrSave, this.feildLHWrkOrderSave, sqlWhere, this.recordId, true, false);

            this.statusiButtonPressed("In Progress", "");
        }
    }

    /**
     * Writes the mapped fields to the OrdHeader row whose Order_ID is this record id, then
     * reapplies the state read from WRKORDHEADER so it is also logged in the status history, and
     * refreshes the list.
     */
    protected void savePPressed(String panelName)
    {
        if (panelName.equals("WrkOrder"))
        {
            String sqlWhere = " WHERE Order_ID='" + this.recordId + "' ";
            configureAttr.writeTextFToDB("OrdHeader", this.wrkOrderAStrSave,
                this.wrkOrderCStrSave, this.feildLHWrkOrderSave, sqlWhere, this.recordId, true, false);

            // Status stays empty for forms opened without a record id, since setStatus only runs
            // in initWrkOrder when recordId is set.
            if (this.Status.length() > 0)
                updateRecordStatus(this.Status, "");

            this.refreshList();
        }
    }

    /**
     * Prints the work order with its subreports. Money columns appear when price or tax is at
     * least 0.01: price 110 and tax 10 give a subtotal of 100.00 and totals of 110.00. When both
     * are zero, the task layout with dates is used instead. parNames and parValues are parallel
     * pipe-delimited lists, so each label's slot lines up with its value slot.
     */
    public void reportPressed(String title)
    {
        boolean includeMoney =  true;
        double price = Utils.processDollarAmountD(dtaHWrkOrder.get("Total_Price"));
        double tax = Utils.processDollarAmountD(dtaHWrkOrder.get("Total_Tax"));

        if ((price < 0.01) && (tax < 0.01))
            includeMoney = false;

        String netAmountS = NumberUtils.showMoney(price - tax);
        String grossAmountS = NumberUtils.showMoney(price);

        String taxName = TaxTableModel.getDefaultTaxName();

        configureAttr.stringSubstitute(posPropUtils.getInstance().getDetTitle(), "");
        String footerS =  configureAttr.stringSubstitute(posPropUtils.getInstance().getDet2Title(), "");
        configureAttr.stringSubstitute(posPropUtils.getInstance().getDetContName(), "");

        String saleAmount = netAmountS;

        String customerName = "";
        String customerAddress = "";
        String reportName = "wrkOrderDetailsReport";
        Vector subreports = new Vector();

        if (includeMoney)
        {
            if ((dtaHCustomer  != null) &&  (dtaHCustomer.get("Customer_Name") != null))
            {
                customerName = (String)dtaHCustomer.get("Customer_Name");
                customerAddress = customerTableModel.prepareCustomerAddress(dtaHCustomer);
            }

            String predicate = title;
            // A Quote title is printed as Quotation in the date label; other titles are used as
            // they are.
            if (title.equals("Quote"))
                predicate = "Quotation";

            String customerCaption = "";
            if ((customerName.trim().length() > 0) || (customerAddress.trim().length() > 0))
                customerCaption = "Issued To";

            // Slots counted from 0 after the leading bar: 1 title number, 2 date, 3 the Issued To
            // caption over the customer name, 6 subtotal, 7 tax, 10 balance total and 11 total
            // amount. These match the value positions built below.
            parNames = "|" + title + " #|" + predicate + " Date|" + customerCaption + "|" +
                "||" + "Subtotal |";

            String totalTax = dtaHWrkOrder.get("Total_Tax");
            // A nonzero tax adds the default tax name, or TAX when none is configured; a zero tax
            // leaves that label blank.
            if (NumberUtils.stringToMoney(totalTax) != 0)
            {
                taxName = taxName.length() > 0 ? taxName : "TAX";
                parNames += taxName + "|";
            } else
                parNames += "|";

            parNames += "|";
            parNames += "|";

            parNames += "Balance Total|" + "Total Amount ||";

            String date = NumberUtils.tranformDateLong(dtaHWrkOrder.get("Order_Date"));

            parValues =
                "|" +
                this.recordId + "|" +
                date + "|" + customerName + "|" +  customerAddress + "||";

            parValues += saleAmount + "|";

            if (taxName.length() > 0)
                parValues += totalTax + "|";
            else
                parValues += "|";

            parValues += "|";
            parValues += "|";

            parValues += grossAmountS + "|";
            parValues += grossAmountS + "|||";
            parValues += footerS + "|";

            reportName = "wrkOrderDetailsReport";
            subreports.add("wrkOrderInventorySReport");
            subreports.add("wrkOrderLaborSReport");
            subreports.add("wrkOrderEquipmentSReport");
            subreports.add("wrkOrderStagesSReport");
            subreports.add("wrkOrderMemo");
        } else
        {
            if ((dtaHCustomer  != null) &&  (dtaHCustomer.get("Customer_Name") != null))
            {
                customerName = (String)dtaHCustomer.get("Customer_Name");
                customerAddress = customerTableModel.prepareCustomerAddress(dtaHCustomer);
            }

            String predicate = title;
            if (title.equals("Quote"))
                predicate = "Quotation";

            String customerCaption = "";
            if ((customerName.trim().length() > 0) || (customerAddress.trim().length() > 0))
                customerCaption = "Issued To";

            // In the task layout the money slots stay empty, slots 3 and 4 carry the order name
            // and description, and slots 11 and 12 carry Completion and Commencement.
            parNames = "|" + title + " #|" + predicate + " Date|" + customerCaption + "|" +
                "||" + "|";

            String totalTax = dtaHWrkOrder.get("Total_Tax");
            if (NumberUtils.stringToMoney(totalTax) != 0)
            {
                taxName = taxName.length() > 0 ? taxName : "TAX";
                parNames += taxName + "|";
            } else
                parNames += "|";

            parNames += "|";
            parNames += "|";

            parNames += "|" + "Completion|Commencement|";

            String name = dtaHWrkOrder.get("Name");
            String description = dtaHWrkOrder.get("Description");
            String commencement = dtaHWrkOrder.get("Commencement_Date");
            String completion = dtaHWrkOrder.get("Completion_Date");

            String date = NumberUtils.tranformDateLong(dtaHWrkOrder.get("Order_Date"));

            parValues =
                "|" +
                this.recordId + "|" +
                date + "|" + name + "|" +  description + "||";

            parValues += "|";
            parValues += "|";

            parValues += "|";
            parValues += "|";
            parValues += "|";

            parValues += completion + "|"  + commencement + "||";
            parValues += footerS + "|";

            reportName = "wrkOrderDetailsReportT";
            subreports.add("wrkOrderInventorySReport");
            subreports.add("wrkOrderTasksSReport");
            subreports.add("wrkOrderEquipmentSReport");
            subreports.add("wrkOrderStagesSReport");
            subreports.add("wrkOrderMemo");
        }

        // Company data for the title is passed as extra report parameters.
        HashMap parameters = Utils.createCopanyData(title);
        processReport.runSubreport(reportName, subreports,
                                                 parNames, parValues, parameters, null, true);
    }

    /**
     * Returns an empty grey bar of fixed size; no buttons are added for either panel name.
     */
    protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList)
    {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(190,190,190));
        buttonPanel.setPreferredSize(new Dimension(750, 30));
        buttonPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT));

        return buttonPanel;
    }

    /**
     * Creates the embedded customer action and note panels. Each gets an entry panel and a detail
     * panel with separate field maps but one shared data table, so the row downloaded for the
     * detail view is what displayDetails copies into the fields. The list and detail button bars
     * made here are toggled by displayDetails and displayNew.
     */
    protected void initA()
    {
        this.feildLHCustomerAct = new Hashtable(this.customerActCStr.length);
        this.dtaHCustomerAct = new Hashtable(this.customerActAStr.length);
        this.feildLHCustomerActDetails = new Hashtable(this.customerActCStr.length);
        this.customerAct = setupAPanel1(this.customerActCStr, this.customerActTypeInt, this.feildLHCustomerAct, this.customerActSlStr,
            this.customerActDfStr, "CustomerAct", true, "OrdCustomerAction");
        this.customerActDetails = setupAPanel1(this.customerActCStr, this.customerActTypeInt, this.feildLHCustomerActDetails,
         this.customerActSlStr, this.customerActDfStr, "Action", true, "OrdCustomerAction");
        actionListButtonPanel = this.theListButtonPanel("Action");
        actionDetailButtonPanel = this.thePanelButtonPanel("Action", true);
        actionListButtonPanel.setBackground(new Color(30,30,50));
        actionDetailButtonPanel.setBackground(new Color(30,30,50));

        this.feildLHCustomerNote = new Hashtable(this.customerNoteCStr.length);
        this.dtaHCustomerNote = new Hashtable(this.customerNoteAStr.length);
        this.feildLHCustomerNoteDetails = new Hashtable(this.customerNoteCStr.length);
        customerNote = setupAPanel(this.customerNoteCStr, this.customerNoteTypeInt, this.feildLHCustomerNote, this.customerNoteSlStr,
            this.customerNoteDfStr, "CustomerNote", true);
        customerNoteDetails = setupAPanel(this.customerNoteCStr, this.customerNoteTypeInt, this.feildLHCustomerNoteDetails,
         this.customerNoteSlStr, this.customerNoteDfStr, "Note", true);
        noteListButtonPanel = this.theListButtonPanel("Note");
        noteDetailButtonPanel = this.thePanelButtonPanel("Note", true);

        Utils.initDataSet(WrkOrderDetails.customerNoteAStr, this.dtaHCustomerNote);
        Utils.initDataSet(WrkOrderDetails.customerActAStr, this.dtaHCustomerAct);
    }

    /**
     * Order matters here: the header panel and field map are built first, then dtaHWrkOrder is
     * seeded with the save column names, filled from OrdHeader and its Customer value kept as
     * buyer, and only then are the embedded panels made.
     */
    protected void init()
    {
        this.feildLHWrkOrder = new Hashtable(this.wrkOrderCStr.length);
        this.dtaHWrkOrder = new Hashtable(this.wrkOrderAStr.length);
        this.wrkOrder = setupAPanel(this.wrkOrderCStr, this.wrkOrderTypeInt, this.feildLHWrkOrder, this.wrkOrderSlStr,
            this.wrkOrderDfStr, "WrkOrder", false);

        Utils.initDataSet(this.wrkOrderAStrSave, this.dtaHWrkOrder);
        downloadTheData();
        buyer = dtaHWrkOrder.get("Customer");
        // wrkOrderDfStr is static, so this change persists for every form opened afterwards.
        wrkOrderDfStr[4] = "HIDDEN";
        initA();
    }

    /**
     * Loads the OrdHeader row whose Order_Number equals the record id into dtaHWrkOrder.
     */
    protected void downloadTheData()
    {
        String query = "SELECT * FROM " + "OrdHeader" +
                    " WHERE Order_Number='" + this.recordId  + "'";

        useDB.getInstance(this.dbName);
        useDB.selectUnique(query, this.dtaHWrkOrder);
    }

    protected  JPanel theHeadPanel()
    {
        this.setupTheData();
        JPanel thePanel = new JPanel(new java.awt.BorderLayout());
        JPanel headPanel = theHeadPanelMain(null, null);
        thePanel.add(headPanel, "Center");
        return thePanel;
    }

    /**
     * Creates the field components first, because createLeftVertical wraps them in titled boxes.
     * The title is the record's Name, or the uppercased project label when there is no row or the
     * name is empty.
     */
    protected  JPanel theHeadPanelMain(Image image, Color color)
    {
        JPanel headPanel = new JPanel(new BorderLayout( ));
        headPanel.setBackground(Color.WHITE);

        this.setupTheDataFields();

        JPanel panelLeft = createLeftVertical();
        headPanel.add(panelLeft, "West");

        String titleS = PropNames.getS("bt_project").toUpperCase();
        if (this.dtaHWrkOrder != null) 
        {
            String name = this.dtaHWrkOrder.get("Name");
            if (name != null && name.length() > 0)
                titleS = name;
        }
        
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20, 50, 20, 20));
        this.titleLabel = new JLabel(titleS);
        this.titleLabel.setForeground(UICobstants.darkBlue);
        Font font = new Font("Areal", Font.BOLD, 22);
        this.titleLabel.setFont(font);
        ViewUtils.addBorder(titleLabel, UICobstants.darkBlue);
        panel.add(titleLabel);
        headPanel.add(panel, "Center");

        return headPanel;
    }

    /**
     * Project date always shows; the price, tax, delivery and due boxes are kept in fields so that
     * setupWrkOrderFields can hide them for projects.
     */
    JPanel createLeftVertical()
    {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20, 20, 20, 20));
        panel.add(new JLabel("      "));
        panel.add(GraphDetails.createTitledBox("Project Date", 120, 50, this.orderDateF));
        this.priceBox = GraphDetails.createTitledBox("Order Price", 120, 50, this.totalPriceF);
        this.taxBox = GraphDetails.createTitledBox("Order Tax", 120, 50, this.totalTaxF);
        this.shipDateBox = GraphDetails.createTitledBox("Delivery Date", 120, 50, this.shipDateF);
        this.dueDateBox = GraphDetails.createTitledBox("Due Date", 120, 50, this.dueDateF);
        panel.add(this.priceBox);
        panel.add(this.taxBox);
        panel.add(new JLabel("      "));
        panel.add(this.shipDateBox);
        panel.add(this.dueDateBox);
        return panel;
    }

    /**
     * Builds the save column lists: 21 fixed OrdHeader columns, then every configured WrkOrdHeader
     * entry except the last, then null. With six configured entries the lists hold 21 + 5 + 1 = 27
     * items. addAttrDataFormat then registers the format codes for the fixed columns in
     * wrkOrderNameVal.
     */
    static void createSaveConf()
    {
        Vector trCStr = new Vector();
        Vector trAStr = new Vector();

        trCStr.add("Order_Number");
        trCStr.add("Order_Type_Qualifier");
        trCStr.add("Function_");
        trCStr.add("Order_Date");
        trCStr.add("Delivery_Date");
        trCStr.add("Payment_Due_Date");
        trCStr.add("Freight_Charge");
        trCStr.add("Total_Price");
        trCStr.add("Total_Tax");

        trCStr.add("Approval_Status");
        trCStr.add("Order_ID");
        trCStr.add("Processing_State");
        trCStr.add("Document_Type");
        trCStr.add("Stock");
        trCStr.add("Customer");
        trCStr.add("Location");

        trCStr.add("Discount");
        trCStr.add("Cost");
        trCStr.add("TaxType");
        trCStr.add("PoReference");
        trCStr.add("TaxIncluded");

        for (int i=0; i < wrkOrderCStr.length - 1; i++)
            trCStr.add(wrkOrderCStr[i]);

        trCStr.add(null);

        trAStr.add("Order_Number");
        trAStr.add("Order_Type_Qualifier");
        trAStr.add("Function_");
        trAStr.add("Order_Date");
        trAStr.add("Delivery_Date");
        trAStr.add("Payment_Due_Date");
        trAStr.add("Freight_Charge");
        trAStr.add("Total_Price");
        trAStr.add("Total_Tax");

        trAStr.add("Approval_Status");
        trAStr.add("Order_ID");
        trAStr.add("Processing_State");
        trAStr.add("Document_Type");
        trAStr.add("Stock");
        trAStr.add("Customer");
        trAStr.add("Location");

        trAStr.add("Discount");
        trAStr.add("Cost");
        trAStr.add("TaxType");
        trAStr.add("PoReference");
        trAStr.add("TaxIncluded");


        for (int i=0; i < wrkOrderAStr.length - 1; i++)
            trAStr.add(wrkOrderAStr[i]);

        trAStr.add(null);

        wrkOrderCStrSave = (String[])trCStr.toArray(wrkOrderCStrSave);
        wrkOrderAStrSave = (String[])trAStr.toArray(wrkOrderAStrSave);

        String [] name = {"Order_Number", "Order_Type_Qualifier", "Function_",
                          "Order_Date", "Delivery_Date", "Payment_Due_Date", "Freight_Charge",
                          "Total_Price", "Total_Tax", "Approval_Status", "Order_ID",
                          "Processing_State", "Document_Type", "Stock", "Customer", "Location",
                          "Discount", "Cost", "TaxType", "PoReference",
                          "TaxIncluded"};
        // Captions equal the column names, and the 21 type codes pair with the 21 names by
        // position.
        String [] caption = name;
        String [] type = {"0", "0", "0",
                          "2", "2", "2", "3",
                          "3", "3", "0", "3",
                          "0", "0", "0", "6", "0",
                          "2", "2", "0", "0",
                          "1"};
        configureAttr.addAttrDataFormat(name, caption, type, WrkOrderDetails.wrkOrderNameVal);
    }

    /**
     * Save map: starts from the configured caption map and adds the fixed components under their
     * OrdHeader column names. documentTypeF is registered for both Document_Type and
     * Order_Type_Qualifier, so both columns receive the combo's value.
     */
    Hashtable createSaveFieldHashTable()
    {
        Hashtable out = new Hashtable();
        // customerIdF is created here and is not placed on any panel in this class;
        // selectCustomerData writes the chosen customer id into it.
        customerIdF = new JTextField();

        out.putAll(this.feildLHWrkOrder);

        out.put("Order_Number", orderNumberF);
        out.put("Order_ID", orderIdF);
        out.put("Function_", functionF);

        out.put("Total_Price", totalPriceF);
        out.put("Total_Tax", totalTaxF);
        out.put("Approval_Status", approvalStatusF);

        out.put("Processing_State", processingStateF);
        out.put("Document_Type", documentTypeF);
        out.put("Customer", customerIdF);
        out.put("Location", locationF);
        out.put("Cost", costF);

        out.put("Order_Date", orderDateF);
        out.put("Delivery_Date", shipDateF);
        out.put("Payment_Due_Date", dueDateF);
        out.put("Order_Type_Qualifier", documentTypeF);

        return out;
    }

    /**
     * Dates use the yyyy-MM-dd pattern and start at today; price and tax are read-only because
     * they are only filled from the stored row.
     */
    protected void setupTheDataFields()
    {
        orderNumberF = new JTextField(25);
        orderIdF = new JTextField(25);
        functionF = new JTextField(25);

        totalPriceF = new ANumericField (10, 16);
        totalPriceF.setEditable(false);
        totalTaxF = new ANumericField (10, 16);
        totalTaxF.setEditable(false);
        costF = new ANumericField (10, 16);

        orderDateF = new  DateChooserField("yyyy-MM-dd");
        orderDateF.setDate(new Date());
        shipDateF = new  DateChooserField("yyyy-MM-dd");
        shipDateF.setDate(new Date());
        dueDateF = new  DateChooserField("yyyy-MM-dd");
        dueDateF.setDate(new Date());
        approvalStatusF = new JTextField(25);
        processingStateF = new JLabel(" ");

        locationF = createLocationBox();
    }

    /**
     * The combo holds only Project, and every selection change reapplies the field visibility.
     */
    JComboBox createDocTypeCBox()
    {
        final JComboBox documentTypeF = new JComboBox();
        documentTypeF.setBackground(Color.WHITE);
        documentTypeF.addItem("Project");

        documentTypeF.addActionListener(new ActionListener( )
        {
            public void actionPerformed(ActionEvent e)
            {
                setupWrkOrderFields();
            }
        });

        return documentTypeF;
    }

    
    /**
     * Project hides the price, tax, delivery and due boxes plus the customer picker and its
     * caption; any other type shows the boxes and the picker.
     */
    void setupWrkOrderFields()
    {
        String val = (String)documentTypeF.getSelectedItem();
        documentType = val;
        if (documentType == null)
            documentType = "Project";
            
        if (val.equals("Project"))
        {
            this.priceBox.setVisible(false);
            this.taxBox.setVisible(false);
            this.shipDateBox.setVisible(false);
            this.dueDateBox.setVisible(false);
            this.customerB.setVisible(false);
            this.customerCaption.setVisible(false);
        } else
        {
            this.priceBox.setVisible(true);
            this.taxBox.setVisible(true);
            this.shipDateBox.setVisible(true);
            this.dueDateBox.setVisible(true);
            this.customerB.setVisible(true);
            this.customerB.setVisible(true);
        }
    }

    /**
     * Offers the warehouses from stockDetails.warehouseList and preselects the last one; for
     * example, three warehouses select index 2. With none, a single blank item is added and
     * setSelectedIndex(-1) leaves the box with no selection.
     */
    JComboBox createLocationBox()
    {
        JComboBox atLocation = new JComboBox();

        int k = stockDetails.warehouseList.size();

        if (k == 0)
            atLocation.addItem("");

        for (int i=0; i < k; i++)
            atLocation.addItem((String)stockDetails.warehouseList.elementAt(i));

        atLocation.setSelectedIndex(k-1);

        return atLocation;
    }

    /**
     * Collects the names of all OrdCustomer rows of type Customer into customerIDs.
     */
    protected void downloadTheCustomerID()
    {
        this.customerIDs = new Vector();

        String query = "SELECT Customer_Name FROM " +
            "OrdCustomer ";
        query += " WHERE Customer_Type='Customer'";

        useDB.getInstance(this.dbName);
        useDB.selectSet(query, customerIDs);
    }

    /**
     * Fills the header fields. A record without an id gets the next order number and In Progress
     * states. An existing record gets its ids, price, tax and cost, and its Order_Date parsed with
     * Utils.simpleDateFormat, with today kept when parsing fails. It also gets the customer's name
     * in the picker and its document type in the combo.
     */
    void setupTheDataVals()
    {
        if (this.recordId == null)
        {
            this.recordId = this.orderNumber();
            this.orderNumberF.setText(this.recordId);
            orderIdF.setText(this.recordId);
            functionF.setText("");
            approvalStatusF.setText("In Progress");

            processingStateF.setText("In Progress");
            this.documentType = (String)this.documentTypeF.getSelectedItem();
        } else
        {
            orderNumberF.setText(this.recordId);
            orderIdF.setText(this.recordId);

            totalPriceF.setText(dtaHWrkOrder.get("Total_Price"));
            totalTaxF.setText(dtaHWrkOrder.get("Total_Tax"));
            costF.setText(dtaHWrkOrder.get("Cost"));
            String dateS = dtaHWrkOrder.get("Order_Date");
            Date date = new Date();
            SimpleDateFormat df = Utils.simpleDateFormat;
            try
            {
                date = df.parse(dateS);
            } catch(Exception e){}

            orderDateF.setDate(date);

            String docTypeS = dtaHWrkOrder.get("Document_Type");
            String customerS = dtaHWrkOrder.get("Customer");
            String locationS = dtaHWrkOrder.get("Location");
            customerB.setSelectedItem(customerTableModel.getCustomerName(dtaHWrkOrder.get("Customer")));
            documentTypeF.setSelectedItem(docTypeS);
        }
    }

    /**
     * Save-time variant: the same numbering for a new record, but an existing record only
     * refreshes its ids and money fields, leaving the dates, customer and type as the user set
     * them.
     */
    void setupTheDataValsA()
    {
        if (this.recordId == null)
        {
            this.recordId = this.orderNumber();
            this.orderNumberF.setText(this.recordId);
            orderIdF.setText(this.recordId);
            functionF.setText("");
            approvalStatusF.setText("In Progress");
            processingStateF.setText("In Progress");
            this.documentType = (String)this.documentTypeF.getSelectedItem();
        } else
        {
            orderNumberF.setText(this.recordId);
            orderIdF.setText(this.recordId);
            totalPriceF.setText(dtaHWrkOrder.get("Total_Price"));
            totalTaxF.setText(dtaHWrkOrder.get("Total_Tax"));
            costF.setText(dtaHWrkOrder.get("Cost"));
        }
    }

    /**
     * The next order number is MAX(Order_ID) + 1 from OrdHeader, so 10041 gives 10042; 10000 is
     * used when the query returns no row.
     */
    public static String orderNumber()
    {
        String recordID  = "10000";
        Vector results = new Vector();
        String query = "SELECT  MAX(Order_ID) + 1 FROM OrdHeader";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, results);

        if (results.size() > 0)
            recordID  = (String)results.elementAt(0);

        return recordID;
    }

    /**
     * Loads the buyer's customer row and copies it into the customer fields.
     */
    void fillTheCustomerData(boolean newForm)
    {
        downloadTheCustomerData(this.buyer);
        fillTheData(this.feildLHCustomer, this.dtaHCustomer);
    }

    /**
     * Resolves the customer id from the given name through customerTableModel and loads that
     * OrdCustomer row into dtaHCustomer.
     */
    protected void downloadTheCustomerData(String customerName)
    {
        String customerId = customerTableModel.getCustomerId(customerName);

        String query = "SELECT * FROM " + "OrdCustomer"  +
                      " WHERE Customer_ID = '" + customerId + "'";

        useDB.getInstance(this.dbName);
        useDB.selectUnique(query, this.dtaHCustomer);
    }

    protected void updateRecordStatus(String state, String status)
    {
        updateRecordStatus(state, status, this.recordId);
    }

    /**
     * Updates an order's state and logs it. An empty state returns with no change. A non-empty
     * status sets Approval_Status and Processing_State together; otherwise only Processing_State
     * is set. For example, state Delivered with status '' sets Processing_State='Delivered' for
     * that Order_Number. Each update adds a history row with the state and the current user name.
     */
    public static void updateRecordStatus(String state, String status, String recordId)
    {
        if ((state == null) || (state.length() == 0))
            return;

        Hashtable values = new Hashtable(1);
        if (status != null) values.put("Approval_Status", status);
        String stateClause = "";
        String query = "";

        if ((state != null) && (state.length() > 0))
            stateClause = ", Processing_State='" + state + "'";

        if ((status != null) && (status.length() > 0))
            query = "UPDATE " + "OrdHeader" +
                " SET Approval_Status='" + status + "' " + stateClause +
                " where Order_Number = '" +  recordId + "'";
        else if ((state != null) && (state.length() > 0))
            query = "UPDATE " + "OrdHeader" +
                    " SET Processing_State='" + state + "'" +
                    " where Order_Number = '" +  recordId + "'";

        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, values);

        wrkOrderHistoryTableModel.insertTheRecord(recordId, state, setupPrefs.userName);
    }

    /**
     * Creates the fulfilment transaction from the header's price, tax and cost, each passed
     * through zeroSubstitute and then processDollarAmount, with zeros for the two middle amounts.
     * Only a returned transaction id sets status and state to Delivered; otherwise empty strings
     * go to statusiButtonPressed.
     */
    public statusData orderFulfillPressed()
    {
        String status = "";
        String state = "";
        Vector recordIdV = new Vector();
        recordIdV.add(this.recordId);
        String priceS = configureAttr.zeroSubstitute((String)dtaHWrkOrder.get("Total_Price"));
        priceS = Utils.processDollarAmount(priceS);
        String taxS = configureAttr.zeroSubstitute((String)dtaHWrkOrder.get("Total_Tax"));
        taxS = Utils.processDollarAmount(taxS);
        String costS = configureAttr.zeroSubstitute((String)dtaHWrkOrder.get("Cost"));
        costS = Utils.processDollarAmount(costS);

        String trId = TransactionsDetails.createOrderTransaction(this.desktop, recordIdV, "Work Order",
            "Work Order Fulfilled", priceS, "0", "0", taxS, costS, dtaHWrkOrder.get("Customer"));

        if ((trId != null) && (trId.length() > 0))
        {
            status = "Delivered";
            state = "Delivered";
        }

        return statusiButtonPressed(status, state);
    }

    /**
     * Closes the inventory panel's extra forms before the superclass disposes this one.
     */
    public void dispose()
    {
        if (this.orderInventoryDetails != null)
        {
            if (this.orderInventoryDetails.sListForm != null)
                this.orderInventoryDetails.sListForm.dispose();
            if (this.orderInventoryDetails.sForm != null)
                this.orderInventoryDetails.sForm.dispose();
        }

        super.dispose();
    }

    /**
     * Opens a chart frame on the desktop. Labor rows sorted by Start_Date prepare the Gantt data,
     * and stages other than milestones are loaded in date order. The frame takes the space below
     * this form, or the full desktop height when less than 300 pixels remain. With a desktop of
     * 900 and a form of 500, it gets height 400 at y 500; a form of 700 gives height 900 at y 0.
     */
    void createChart()
    {
        JInternalFrame doc = new JInternalFrame("", true, true, true, true);
        doc.setFrameIcon(new ImageIcon(Utils.getImage("v.gif", this)));
        String sql = " SELECT * FROM WrkOrderLabor WHERE Order_Number='" + recordId + "' ORDER BY Start_Date";
        wrkOrderLaborTableModel wrkOrderLaborTableModel1 = new wrkOrderLaborTableModel(sql);
        wrkOrderLaborTableModel1.prepareGantChartData();
        sql = " SELECT * FROM WrkOrderStages WHERE Order_Number='" + recordId + "' AND Stage_Type <> 'Milestone' ORDER BY Start_Date";
        new wrkOrderTableModel(sql);


        JPanel panel = new JPanel(new java.awt.BorderLayout());
        doc.getContentPane().add(panel);
        desktop.add(doc, MainPane.DOCLAYER);
        int height = desktop.getHeight() - this.getHeight();

        if (height < 300)
            height = desktop.getHeight();

        int location = desktop.getHeight() - height;
        // setSelected may be vetoed; the exception is ignored and the frame stays shown.
        try
        {
            doc.setVisible(true);
            doc.setSize(desktop.getWidth(), height);
            doc.setLocation(0, location);
            doc.setSelected(true);
        } catch (PropertyVetoException e)
        {
        }
    }

    /**
     * Prints the quote layout with company details from propUtils. Each company label is set only
     * when its value is non-empty, so a missing phone, fax, email or URL leaves its label blank.
     * It needs dtaHCustomer, which only setupCustomerDetails creates, and a non-null Total_Tax.
     */
    public void PrintQuotePressed0()
    {
        String netAmountS = dtaHWrkOrder.get("Total_Price");
        String taxName = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[1]);

        configureAttr.stringSubstitute(propUtils.getInstance().getDetTitle(), "");
        configureAttr.stringSubstitute(propUtils.getInstance().getDet2Title(), "");
        String companyId =  propUtils.getInstance().getDetVenID();
        String companyAddress = configureAttr.stringSubstitute(propUtils.getInstance().getDetAddress1(), "") +
                         " " + configureAttr.stringSubstitute(propUtils.getInstance().getDetAddress2(), "");
        String addressSS = "";
        // The joined address always puts a space between its two parts, so a length above 1 means
        // at least one part is set.
        if (companyAddress.length() > 1)
                addressSS = "Address:";

        String phoneS =  configureAttr.stringSubstitute(propUtils.getInstance().getDetPhone(), "");
        String phoneSS = phoneS.length() > 0 ? "Telephone:" : "";
        String faxS =  configureAttr.stringSubstitute(propUtils.getInstance().getDetFax(), "");
        String faxSS = faxS.length() > 0 ? "Facsimile:" : "";
        String emailS =  configureAttr.stringSubstitute(propUtils.getInstance().getDetEMail(), "");
        String emailSS = emailS.length() > 0 ? "Email:" : "";
        String urlS =  configureAttr.stringSubstitute(propUtils.getInstance().getDetCont2Name(), "");
        String urlSS = urlS.length() > 0 ? "URL:" : "";
        configureAttr.stringSubstitute(propUtils.getInstance().getDetContName(), "");

        double saleAmount = 0;

        try
        {
            saleAmount = NumberUtils.stringToMoney(netAmountS);
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        String customerName = "";

        if (dtaHCustomer.get("Customer_Fname") != null)
        {
            customerName += ((String)dtaHCustomer.get("Customer_Fname")) + " ";
        }

        if (dtaHCustomer.get("Customer_Name") != null)
        {
            customerName += ((String)dtaHCustomer.get("Customer_Name")) + " ";
        }

        String customerAddress = ((String)dtaHCustomer.get("Address")) + " " +
                            ((String)dtaHCustomer.get("City")) + " " +
                            ((String)dtaHCustomer.get("State")) + " " +
                            ((String)dtaHCustomer.get("Country"));
        String customerEmail = ((String)dtaHCustomer.get("CONTACT_EMAIL"));

        // A blank email becomes null before it is passed to runSubreport.
        if ((customerEmail != null) && (customerEmail.trim().length() == 0))
            customerEmail = null;

        String issuedTo = customerName.trim().length() + customerAddress.trim().length() > 0? "Issued to" : "";

        parNames = "Title|" + this.recordId + "|" + companyId + "|" +
            addressSS + "|" + phoneSS + "|" + faxSS + "|" + emailSS + "|" + urlSS + "||" + "|" +
            "Date||" + issuedTo + "|" +  "||||" + "Net Amount |";

        String totalTax = dtaHWrkOrder.get("Total_Tax");
        double totalTaxF = 0;

        if (totalTax.length() > 0)
        {
            try
            {
                totalTaxF = NumberUtils.stringToMoney(totalTax);
            } catch(Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // With a positive tax the printed net is the total minus the tax, so 110 and 10 give
        // 100.00; otherwise the net stays the total and the tax label is blank.
        if ((totalTax.length() > 0) && (totalTaxF > 0))
        {
            taxName = taxName.length() > 0 ? taxName : "TAX";
            parNames += taxName + "|";

            saleAmount = new Float(saleAmount - totalTaxF).floatValue();
        } else
            parNames += "|";

        parNames += "Total |" + "||";

        String date = dtaHWrkOrder.get("Order_Date");

        String orderName = dtaHWrkOrder.get("Name");

        // Value slots line up with the name list: company details in slots 1 to 7, the date in 10,
        // the customer in 12 and 13, net in 16 under Net Amount, tax in 17 and total in 18.
        parValues = "Quote: " + orderName + "|" +
            propUtils.getInstance().getDetCmpName() + "|" +
            propUtils.getInstance().getDetABN() + "|" +
            companyAddress + "|" + phoneS + "|" + faxS  + "|" + emailS  + "|" + urlS  + "|" + "|" + "|" +
            date + "||" + customerName + "|" +  customerAddress + "||" + "|_____________________|";


        parValues += NumberUtils.showMoney(saleAmount) + "|";

        if (taxName.length() > 0)
            parValues += totalTax + "|";
        else
            parValues += "|";

        parValues += dtaHWrkOrder.get("Total_Price") + "|";
        parValues += "||";
        parValues += "|";

        Vector subreports = new Vector();
        String reportName = "wrkOrderInvoice";

        subreports.add("wrkOrderInventorySReport");
        subreports.add("wrkOrderLaborSReport");
        subreports.add("wrkOrderEquipmentSReport");

        processReport.runSubreport(reportName, subreports,
                                                 parNames, parValues, customerEmail, true);
    }

    /**
     * Invoice print: it always uses the money labels and values of reportPressed. When price and
     * tax are both below 0.01 it switches to the task report, with the tasks subreport in place of
     * labor.
     */
    public void PrintInvPressed0(String title)
    {
        boolean includeMoney =  true;
        double price = Utils.processDollarAmountD(dtaHWrkOrder.get("Total_Price"));
        double tax = Utils.processDollarAmountD(dtaHWrkOrder.get("Total_Tax"));

        if ((price < 0.01) && (tax < 0.01))
            includeMoney = false;

        String netAmountS = NumberUtils.showMoney(price - tax);
        String grossAmountS = NumberUtils.showMoney(price);

        String taxName = TaxTableModel.getDefaultTaxName();

        configureAttr.stringSubstitute(posPropUtils.getInstance().getDetTitle(), "");
        String footerS =  configureAttr.stringSubstitute(posPropUtils.getInstance().getDet2Title(), "");
        configureAttr.stringSubstitute(posPropUtils.getInstance().getDetContName(), "");

        String saleAmount = netAmountS;

        String customerName = "";
        String customerAddress = "";

        if ((dtaHCustomer  != null) &&  (dtaHCustomer.get("Customer_Name") != null))
        {
            customerName = (String)dtaHCustomer.get("Customer_Name");
            customerAddress = customerTableModel.prepareCustomerAddress(dtaHCustomer);
        }

        String predicate = title;
        if (title.equals("Quote"))
            predicate = "Quotation";

        String customerCaption = "";
        if ((customerName.trim().length() > 0) || (customerAddress.trim().length() > 0))
            customerCaption = "Issued To";

        parNames = "|" + title + " #|" + predicate + " Date|" + customerCaption + "|" +
            "||" + "Subtotal |";

        String totalTax = dtaHWrkOrder.get("Total_Tax");
        if (NumberUtils.stringToMoney(totalTax) != 0)
        {
            taxName = taxName.length() > 0 ? taxName : "TAX";
            parNames += taxName + "|";
        } else
            parNames += "|";

        parNames += "|";
        parNames += "|";

        parNames += "Balance Total|" + "Total Amount ||";

        String date = NumberUtils.tranformDateLong(dtaHWrkOrder.get("Order_Date"));

        parValues =
            "|" +
            this.recordId + "|" +
            date + "|" + customerName + "|" +  customerAddress + "||";

        parValues += saleAmount + "|";

        if (taxName.length() > 0)
            parValues += totalTax + "|";
        else
            parValues += "|";

        parValues += "|";
        parValues += "|";

        parValues += grossAmountS + "|";
        parValues += grossAmountS + "|||";
        parValues += footerS + "|";

        Vector subreports = new Vector();
        String reportName = "wrkOrderDetailsInvoice";
        subreports.add("wrkOrderInventorySReport");

        if (includeMoney)
            subreports.add("wrkOrderLaborSReport");
        else
        {
            subreports.add("wrkOrderTasksSReport");
            reportName = "wrkOrderDetailsReportT";
        }

        subreports.add("wrkOrderEquipmentSReport");
        subreports.add("wrkOrderStagesSReport");
        subreports.add("wrkOrderMemo");

        HashMap parameters = Utils.createCopanyData(title);
        processReport.runSubreport(reportName, subreports,
                                                 parNames, parValues, parameters, null, false);
    }
}
