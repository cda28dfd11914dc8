/*
 * Shows a completed work order with a button bar and builds its printed invoice. The constructor
 * takes the customer name from the inherited customer data or, failing that, from the customer
 * field. theButtonPanel wires Close, Print or Invoice, Revise and, outside projects, Pass to
 * Accounting. Revise sends the order back to the Commenced state through statusiButtonPressed.
 * PrintInvPressed gathers company settings, customer data and order totals into two pipe-delimited
 * strings and passes them, with four subreports, to processReport.runSubreport.
 */
package venice.view.wrkOrder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.report.processReport;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.utils.propUtils;
import venice.utils.setup.SetupAccountingPane;
import venice.view.configureAttr;
import venice.view.statusData;
import venice.view.statusListenerUpdate;

public class confirmedWrkOrderDetails extends WrkOrderDetails
{
	String customerName = "";

	JPanel printInvoiceP;
	JButton printInvoice;

	JPanel buttonPanel;

	public confirmedWrkOrderDetails(JFrame f, Object parent)
	{
		super(f, parent);

		// Customer_Name from dtaHCustomer is used first; the value is read from customerF only
		// when the table or that entry is null.
		if(dtaHCustomer!=null && dtaHCustomer.get("Customer_Name")!=null)
			customerName = (String)dtaHCustomer.get("Customer_Name");
		else
			customerName = configureAttr.getFieldData(customerF);
	}

	@Override
	protected JPanel theButtonPanel()
	{
		buttonPanel = new JPanel();

		buttonPanel.setBackground(new Color(30, 30, 50));
		buttonPanel.setMinimumSize(new Dimension(500, 30));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		JButton cancel = new JButton();
    	JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));

		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
    				closePressed();
			}
    	});
		buttonPanel.add(cancelP);

		printInvoice = new JButton();
		// Projects keep the generic Print label and run reportPressed(null) on click; every other
		// document type gets Invoice and PrintInvPressed0.
		String reportType = "Print";
		String title = "Print";
		
		if (!"Project".equals(documentType) ) // Projects Excluded 
		{ 
			reportType = "Invoice";
			title = "Invoice";
		}

		printInvoiceP = Utils.specifyBtn(this, printInvoice, title);

		printInvoice.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				if( !documentType.equals("Project") ) // Projects Excluded 
					PrintInvPressed0("Invoice");
				else
					reportPressed(null); 
			}
		});
    buttonPanel.add(printInvoiceP);


	JButton process = new JButton();

	JPanel processP = Utils.specifyBtn(
	this, process,
	"<HTML><FONT COLOR=#FFFF00>&lt; &nbsp; Revise</FONT></HTML>"
	);
    // Both status buttons use statusListenerUpdate, whose statusBrodcusterExecute hands back the
    // statusData produced by the action.
    process.addActionListener(new statusListenerUpdate() {
    public statusData statusBrodcusterExecute()
    {
          return ProcessPressed();
    }
	});
buttonPanel.add(processP);

JButton fulfillBt = new JButton();

JPanel fulfillP = Utils.specifyBtn1(this, fulfillBt,
	"<HTML><FONT COLOR=#00FF00>Pass to<br>Accounting</FONT></HTML>", 82,
	false
	);
fulfillBt.addActionListener(new statusListenerUpdate() {

	public statusData statusBrodcusterExecute()
	{
		return orderFulfillPressed();
	}
});
// The fulfil button is always created and wired, but it is added to the bar only for documents
// that are not projects.
if ( !"Project".equals(documentType) ) 
		buttonPanel.add(fulfillP);


	return buttonPanel;
	}

	public void PrintInvPressed()
	{
		// Without a customer name no invoice is built, and the plain report from reportPressed()
		// runs instead.
		if(customerName.length() == 0)
		{
			reportPressed();
			return;	
		}
		String taxName = posPropUtils.getInstance().getGParam(SetupAccountingPane.taxNames[1]);
		String headerS = configureAttr.stringSubstitute(propUtils.getInstance().getDetTitle(), "");
		String footerS = configureAttr.stringSubstitute(propUtils.getInstance().getDet2Title(), "");
		String companyId = propUtils.getInstance().getDetVenID();
		String companyAddress = new StringBuilder(String.valueOf(configureAttr.stringSubstitute(propUtils.getInstance().getDetAddress1(), ""))) .append(" ")
		.append(configureAttr.stringSubstitute(propUtils.getInstance().getDetAddress2(), "")) .toString();

		String addressSS="";
		// The join always puts a space between the two address lines, so two empty lines give " "
		// of length 1, and the label appears only when some address text exists.
		if(companyAddress.length() > 1)
			addressSS="Address:";
		String phoneS = configureAttr.stringSubstitute(propUtils.getInstance().getDetPhone(), "");
		// Each caption is blank when its value is blank, so an empty phone setting leaves both
		// Telephone and the number out.
		String phoneSS = phoneS.length() > 0 ? "Telephone:" : "";
		String faxS = configureAttr.stringSubstitute(propUtils.getInstance().getDetFax(), "");
		String faxSS = faxS.length() > 0 ? "Facsimile:" : "";
		String emailS = configureAttr.stringSubstitute(propUtils.getInstance().getDetEMail(), "");
		String emailSS = emailS.length() > 0 ? "Email:" : "";
		String urlS = configureAttr.stringSubstitute(propUtils.getInstance().getDetCont2Name(), "");
		String urlSS = urlS.length() > 0 ? "URL:" : "";
		String contactS = configureAttr.stringSubstitute(propUtils.getInstance().getDetContName(), "");

		// This local copy shadows the field. When dtaHCustomer exists, its Customer_Name replaces
		// the copy, and the address becomes Address, City, State and Country joined by spaces.
		String customerName = this.customerName;
		String customerAddress = "";

		if(dtaHCustomer != null)
		{
			customerName = (String) dtaHCustomer.get("Customer_Name");

			customerAddress = new StringBuilder(String.valueOf((String)dtaHCustomer.get("Address"))) .append(" ")
			.append((String)dtaHCustomer.get("City")) .append(" ")
			.append((String)dtaHCustomer.get("State")) .append(" ")
			.append((String)dtaHCustomer.get("Country")) .toString();
		}

		// parNames holds captions and parValues holds the matching data, both as pipe-delimited
		// fields, and empty fields between pipes are slots left blank.
		parNames = new StringBuilder(String.valueOf(recordId)) .append("|") // Order ID/Number
		.append("|")
			    .append(companyId) .append("|")
			    .append(addressSS) .append("|")
			    .append(phoneSS) .append("|")
			    .append(faxSS) .append("|")
			    .append(emailSS) .append("|")
			    .append(urlSS) .append("|")
			    .append("") .append("|")
			    .append("Invoice Number") .append("|")
			    .append("Invoice Date") .append("|")
			    .append("|").toString();

	// The Bill To caption appears for completeType 0 or 2, or whenever there is a customer name;
	// otherwise the seven slots stay empty.
	if(completeType == 0 
	|| completeType == 2
	|| customerName.length() > 0
	)
		parNames += "Bill To|||||||";
	else
		parNames += "|||||||";

	String totalTax = dtaHWrkOrder.get("Total_Tax");
	// The tax caption is added only when Total_Tax is non-empty and its money value is above zero,
	// for example "12.50". An empty configured tax name then falls back to TAX.
	if( totalTax.length() > 0 && NumberUtils.stringToMoney(totalTax) > 0.0)
	{
		taxName = taxName.length() > 0 ? taxName : "TAX";

		parNames += new StringBuilder(taxName) .append("|").toString();
	}
	else
	parNames += "|";

	parNames += new StringBuilder("Total |")
	.append("Balance Due|||") .toString();

	parValues =new StringBuilder("Tax Invoice|")
	.append(propUtils.getInstance().getDetCmpName()) .append("|")
	.append(propUtils.getInstance().getDetACN()) .append("|")
	.append(companyAddress) .append("|")
	.append(phoneS) .append("|")
	.append(faxS) .append("|")
	.append(emailS) .append("|")
	.append(urlS) .append("|")
	.append("") .append("|")
	.append(dtaHWrkOrder.get("Order_Number")) .append("|")
	.append(dtaHWrkOrder.get("Completion_Date")) .append("|")
	.append("|")
	.toString();

	if(completeType == 0 
	|| completeType == 2
	|| customerName.length() > 0
	)
		parValues += new StringBuilder(String.valueOf(customerName)) .append("|")
			            .append(customerAddress) .append("||").toString();
		else
			parValues += "|||";

		parValues += headerS + "|_____________________|";
		parValues += "||";
		// Whether the tax amount is written depends on taxName, which is the configured name or,
		// after the tax branch above, TAX.
		if(taxName.length() > 0)
			parValues += new StringBuilder(totalTax) .append("|").toString();
		else
			parValues += "|";

		parValues += new StringBuilder(String.valueOf(dtaHWrkOrder.get("Total_Price"))) .append("|").toString();

		parValues += new StringBuilder(String.valueOf(dtaHWrkOrder.get("Completion_Date"))) .append("||").toString();
		parValues += new StringBuilder(String.valueOf(footerS)) .append("|").toString();

		// The main report wrkOrderDetailsReportA runs with four subreports: inventory, labor,
		// equipment and memo.
		Vector subreports = new Vector();
		subreports.add("wrkOrderInventorySReport");

		subreports.add("wrkOrderLaborSReport");
		subreports.add("wrkOrderEquipmentSReport");

		subreports.add("wrkOrderMemoA");

		processReport.runSubreport("wrkOrderDetailsReportA", subreports, parNames, parValues);

	}

	public statusData ProcessPressed()
	{
		// Returns the statusData from statusiButtonPressed, with Commenced as the target state and
		// an empty second argument.
		return statusiButtonPressed("Commenced","");
	}
}
