/*
 * Sale receipt form built on the invoice detail form. It lays out its own dark header band, a
 * title and customer address block, number and date boxes, terms and date fields, and a line table
 * with tax and total fields. Saving stores the order as a Sale Receipt, marks its stock as
 * fulfilled and then books a sale transaction from the values in dtaHOrder. Printing builds two
 * pipe-separated strings, one of labels and one of values, matched by position, and passes them
 * with company data to the report runner.
 */
package venice.view.order;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.report.processReport;
import venice.utils.ANumericField;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.configureAttr;
import venice.view.customer.customerTableModel;

public class  salesReceiptDetails extends InvoiceDetails
{
   
    public  salesReceiptDetails(String title,  Object  parent)
    {
        super(title,  parent);
        theParent = parent; 
    }
    public  salesReceiptDetails(String title,  Object  parent, String recordId)
    {
        super(title,  parent, recordId);
        theParent = parent; 
    }
    public void savePressed()
    {
        // Order matters here: the stock update and orderPaid both use recordId and dtaHOrder, so
        // the order is saved before either runs.
        saveOrder("Sale Receipt");
        theOrderSummaryDetails.saveStockFulfilled(1, recordId);
        orderPaid();
    }
    public  salesReceiptDetails(String title,  Object  parent, String recordId, String customerId)
    {
        super(title,  parent, recordId, customerId);
    }
    public void orderPaid()
    {
            // The transaction call takes a vector of order ids. A receipt sends only its own id,
            // and that id also forms the description text.
            Vector recordIdV = new Vector();
            recordIdV.add(recordId);
            String customer = dtaHOrder.get("Customer");
            // The price, tax and cost strings are read from the order and run through
            // moneyToString0; discount and freight are sent as empty strings.
            String priceS = NumberUtils.moneyToString0(dtaHOrder.get("TOTAL_PRICE"));
            String taxS = NumberUtils.moneyToString0(dtaHOrder.get("TOTAL_TAX"));
            String costS = NumberUtils.moneyToString0(dtaHOrder.get("COST"));
            // The value under the CUSTOMER key is the one passed to the transaction as the last
            // argument.
            String customerStr = dtaHOrder.get("CUSTOMER");
            String discountS = "";
            String freightS = "";
            TransactionsDetails.createOrderTransaction(desktop, recordIdV, "Sale", 
                                          "Sale Order Delivered: " +(String)recordIdV.elementAt(0), priceS,  
                                          freightS, discountS, taxS, costS, customerStr);
    }

    @Override
    protected JPanel createTop()
    { 
        // The title and customer address go on the west side of a white panel, and the number and
        // date block goes on the east side.
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBackground(Color.WHITE);
       
        JPanel left = new JPanel(new VerticalFlowLayout());
        left.setBorder(new EmptyBorder(5, 5, 5, 5));
        left.setBackground(Color.WHITE);
        
        JLabel title = new JLabel("Sale Receipt");
        title.setFont(new Font("Curier", Font.BOLD, 22));
        // The blank label adds a line of space above the title.
        left.add(new JLabel(" "));
        left.add(title);
       
        JPanel leftBottom = new JPanel(new FlowLayout(FlowLayout.LEFT));
        leftBottom.setBackground(Color.WHITE);
         
        // The billing address field is shown in a titled box of 160 by 80.
        leftBottom.add(createTitledBox("Customer Address" , 160, 80, billingAddress));
        leftBottom.add(new JLabel(" "), BorderLayout.CENTER);
         
        left.add(leftBottom);
        
        JPanel rightLeft = new JPanel(new BorderLayout());
        rightLeft.setBackground(Color.WHITE);
        rightLeft.add(createLeftTop(),  BorderLayout.NORTH);
        
        JPanel right = new JPanel(new FlowLayout()); 
        right.setBackground(Color.WHITE);
        
        right.add(rightLeft);
        right.add(new JLabel("    "));
        
        panel.add(left, BorderLayout.WEST);
        panel.add(right, BorderLayout.EAST);
        
        return panel;
    }
    @Override
    protected JPanel createTopBand()
    {
        // A dark band holds the customer selector and the order type box on the left and a logo of
        // 50 by 30 pixels on the right.
        JPanel topMargin = new JPanel(new BorderLayout());
        topMargin.setBackground(new Color(30,30,50));
        topMargin.setForeground(new Color(0,0,0));
        JLabel caption = new JLabel("");
        caption.setForeground(Color.white);
        topMargin.add(caption, BorderLayout.CENTER);
        
        // The customer selector is kept in the inherited customerB field; the order type box stays
        // local.
        customerB = createCustomerNameB();        
        JComboBox orderType = createOrderStatusB();
         
        orderType.addActionListener(
                                new ActionListener()
                                {
                                    public void actionPerformed(ActionEvent e) {
                                    }
                                });
        JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        dummyPanel.setBackground(new Color(30,30,50));
        
        dummyPanel.add(caption);
        dummyPanel.add(customerB);
        dummyPanel.add(new JLabel("  "));
        
        dummyPanel.add(orderType);
        dummyPanel.add(new JLabel("      "));
        // Adding caption to dummyPanel moved it out of topMargin, because a Swing component has
        // only one parent; dummyPanel now takes the CENTER region.
        topMargin.add(dummyPanel, BorderLayout.CENTER);
        
        JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
        
        logo.setMinimumSize(new Dimension(50,30));
        logo.setPreferredSize(new Dimension(50,30));
       
        topMargin.add(logo, BorderLayout.EAST);
        
        return topMargin;      
    }
    public JComboBox createOrderStatusB()
    {
        JComboBox orderType = new JComboBox();
        orderType.setBackground(new Color(30,30,50));
        orderType.setForeground(Color.WHITE);
        // Only the Sale Receipt item is offered. The listener is attached after the item is added,
        // so building the box does not call changeOrderType.
        orderType.addItem("Sale Receipt");
        orderType.addActionListener( 
                                new ActionListener()
                                {
                                    public void actionPerformed(ActionEvent e) {
                                        changeOrderType();
                                    }
                                });
        return orderType;
    }
    @Override
    JPanel createLeftTopA()
    {        
        // This is a stacked layout of the number and date boxes; createTop places createLeftTop,
        // not this one.
        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.setBackground(Color.WHITE);
        panel.add(createTitledBox("Sale #",  120, 50, invoiceNu));
        panel.add(createDateBox("Date",  120, 50, orderDateChooser));
        return panel;
    }
    @Override
    JPanel createLeftTop()
    {        
        JPanel panel = new JPanel(new VerticalFlowLayout(0));
        panel.setBackground(Color.WHITE);
        // Number and date sit side by side, right-aligned, and four blank labels pad the column
        // below them.
        JPanel panelV = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panelV.add(createTitledBox("Sale #",  120, 50, invoiceNu));
        panelV.setBackground(Color.WHITE);
        panelV.add(createDateBox("Date",  120, 50, orderDateChooser));
        panel.add(panelV);
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));
        panel.add(new JLabel("   "));        
        
        return panel;
    }
    @Override
    JPanel createLeftVertical()
    {
        JPanel panel = new JPanel(new VerticalFlowLayout());
        panel.setBackground(Color.WHITE);
         
        // termsCb is stored in a field before it is wrapped in a labelled box of 120 by 50.
        termsCb = createTermsCB();       
        panel.add(createComboBox("Terms", termsCb,  120, 50));  
        
        panel.add(createDateBox("Ship Date",  120, 50, deliveryDateChooser));
        panel.add(createDateBox("Due Date",  120, 50, dueDateChooser));
        
        // A new receipt, one whose recordId is null or empty, gets its payment due date computed
        // while the panel is built; otherwise the due date is not recomputed here.
        if(recordId == null || recordId.length() ==0 )
            updatePaymentDueDate();
        return panel;
    }
    @Override
    protected JPanel createCenter()   
    {
        JPanel panel = new JPanel(new BorderLayout()); 
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel.setBackground(Color.WHITE);       
        bottom.setBackground(Color.WHITE);
        
        // The tax and total fields are created here; reportPressed reads both to derive the net
        // and gross amounts.
        totalF = new ANumericField(10,16);
        taxF = new ANumericField(10,16);
        
        taxF.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
        totalF.setBorder(BorderFactory.createLineBorder(Color.BLACK, 3));
        
        JLabel totalL = new JLabel("Total:  ");
        JLabel taxL = new JLabel("Tax:  ");
        
        bottom.add(taxL);
        bottom.add(taxF);        
        bottom.add(new JLabel("      "));     
        bottom.add(totalF);
        
        bottom.add(totalL);
        // Adding totalF a second time moves it to the end, after its label, because a container
        // holds a component only once. The row then reads Tax, tax field, spacer, Total, total
        // field, spacer.
        bottom.add(totalF);        
        bottom.add(new JLabel("      "));        
         
        
        String[] names={"PRODUCT_NAME", "PRICE", "QUANTITY"};
        String[] editNames = {"QUANTITY"};
        
        // The line table is the plain invoice table with this form as its parent.
        theTable = new invoiceTable(this);
        theTable.setBackground(Color.WHITE);
        theTable.setBorder(new EmptyBorder(5,10,5,10));
         
        panel.add(theTable, BorderLayout.CENTER);
        panel.add(bottom, BorderLayout.SOUTH);
        
        return panel;
    }
    protected void reportPressed()
    {
        // Prints with the quoteInvoice report under the Sale Receipt title.
        reportPressed("Sale Receipt",  "quoteInvoice");
    }
    protected void reportPressed(String title, String reportName)
    {
        // Net is total minus tax, so a total of 110.00 with tax of 10.00 gives 100.00 as the
        // subtotal. The gross starts at the full total.
        String netAmountS = NumberUtils.showMoney(totalF.getValue().doubleValue() - taxF.getValue().doubleValue());
        String grossAmountS = NumberUtils.showMoney(totalF.getValue().doubleValue());
        String taxName  =  TaxTableModel.getDefaultTaxName();
        
        String headerS = configureAttr.stringSubstitute( posPropUtils.getInstance().getDetTitle(), "");
        // The footer text comes from the POS properties through stringSubstitute and fills the
        // last value slot.
        String footerS = configureAttr.stringSubstitute( posPropUtils.getInstance().getDet2Title(), "");
        String contF = configureAttr.stringSubstitute( posPropUtils.getInstance().getDetContName(), "");

        String freightS = dtaHOrder.get("Freight_Charge");
        String discountS = dtaHOrder.get("Discount");
        String saleAmount = netAmountS;
         
        String customerName = (String) dtaHCustomer.get("Customer_Name");
        String customerAddress = customerTableModel.prepareCustomerAddress(dtaHCustomer);
        // Only the first word of the title labels the number and date slots, so Sale Receipt gives
        // Sale Number and Sale Date.
        String[] titleS =  title.split(" ");
        // The label and value strings are built side by side. The tax, discount and freight slots
        // are added to both under the same conditions, with an empty slot when a value is absent,
        // so the later slots keep their positions.
        parNames = "|" +titleS[0] +" Number|" +titleS[0] +" Date|" + "Accounts Payable|" + "||" + "Subtotal |";
       
        String totalTax = dtaHOrder.get("Total_Tax");
        // A non-zero Total_Tax adds the tax name as a label, falling back to TAX when the default
        // name is empty.
        if(NumberUtils.stringToMoney(totalTax)!= 0.0)
        {
            taxName = taxName.length()>0? taxName: "TAX";
            parNames += taxName  +"|";
        }
        else
            parNames +="|";
        // A positive discount lowers the gross and freight then raises it. A gross of 110.00 with
        // a 5.00 discount gives 105.00, and 2.50 of freight then brings it to 107.50.
        if(discountS.length()> 0 && NumberUtils.stringToMoney(discountS)>0.0)
        {
            parNames +="Discount|";
            grossAmountS = NumberUtils.subtractMoney(grossAmountS, discountS);
        }
        else
            parNames +="|";
        if(freightS.length()> 0 && NumberUtils.stringToMoney(freightS)>0.0)
        {
            parNames +="Freight Charge|";            
            grossAmountS = NumberUtils.addMoney(grossAmountS, freightS);
        }
        else
            parNames +="|";
        
        parNames +="Balance Total|" + "Total Paid|Due Date|";
        
        // The customer name and address fill the slot labelled Accounts Payable and the empty slot
        // after it.
        parValues = "|" +dtaHOrder.get("Order_Number") + "|" +
                        NumberUtils.tranformDateLong(dtaHOrder.get("Delivery_Date")) +"|"
                        +customerName + "|" +customerAddress +"||";
        parValues +=saleAmount +"|";
         
            if(NumberUtils.stringToMoney(totalTax)!= 0.0)
                parValues += totalTax +"|";
            else
                parValues +="|";
        
        
        if(discountS.length() >0 && NumberUtils.stringToMoney(discountS)>0.0)
            parValues += discountS +"|";
        else
            parValues +="|";
        if(freightS.length() >0 && NumberUtils.stringToMoney(freightS)>0.0)
            parValues += freightS +"|";
        else
            parValues +="|";
        
        // The same gross amount fills both the Balance Total and the Total Paid slots.
        parValues += grossAmountS +"|";
        parValues += grossAmountS +"|";
        // The due date is followed by an empty slot and then the footer text.
        parValues += NumberUtils.tranformDateLong(dtaHOrder.get("Payment_Due_Date")) +"||";
        parValues += footerS +"|";
        
        Vector subreports = new Vector();
        subreports.add("orderInventorySReportNoTax");
        
        // Company parameters are built from the title and the record id joined by a pipe, for
        // example Sale Receipt|42.
        java.util.HashMap  parameters = Utils.createCopanyData(title+ "|" +recordId);
        // A null report name falls back to orderInvoice; the no-argument reportPressed passes
        // quoteInvoice instead.
        if(reportName == null)
            reportName = "orderInvoice";
        processReport.runSubreport(reportName,  subreports,   parNames, parValues, parameters, null,  true);
    }

}
