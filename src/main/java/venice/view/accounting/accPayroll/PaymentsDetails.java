/*
 * Swing detail form for one payroll payment record (the AccPaymentHeader table) and the employee
 * row linked to it by Payment_Number, plus static helpers that post salary transactions and
 * journal lines. init builds the configurable header fields and a fixed employee field list, then
 * loads both rows into dtaHAccPayment and dtaHAccEmployee. init2 runs after the superclass
 * constructor: it merges the header fields with extra account and amount fields into
 * feildLHAccPaymentSave, copies loaded values into the components and, for an existing record,
 * creates the item and note sub-panels. savePressed writes the header and then the employee row; a
 * new record first gets a fresh payment number, an optional planner task and its sub-panels.
 */
package venice.view.accounting.accPayroll;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import kiwi.ui.DateChooserField;

import org.apache.commons.lang3.StringUtils;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.JButtonPanel;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.TransactionUtils;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.accounting.AccountInfoDetails;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.accountCashTableModel;
import venice.view.accounting.transactionsAccDetailsP;
import venice.view.configureAttr;
import venice.view.graphs.GraphDetails;
import venice.view.organizer.organizerNoteDetails;
import venice.view.organizer.organizerPlannerDetails;
import venice.view.statusData;

public class PaymentsDetails extends TheDetails
{
	/**
	 * Fallbacks that getHoursPerWorkingDay and getWorkingDaysPerYear return when the
	 * PAYROLL_HOURS_IN_DAY or PAYROLL_DAYS_IN_YEAR setting is missing or blank.
	 */
	public static final double hoursPerWorkingDay = 8.0;
	public static final int workingDaysPerYear = 261;
	/**
	 * The three basis strings are the items of the "Pay term basis" combo built in init, with
	 * ANNUAL_RATE first, so index 0 means annual. savePPressed and setupPanels compare against
	 * these exact strings.
	 */
	public static final String ANNUAL_RATE = "Annual rate basis";
	public static final String HOURLY_RATE = "Hourly rate basis";
	public static final String DAILY_RATE = "Daily rate basis";


  /**
   * Caption-to-component map for the configurable AccPaymentHeader fields;
   * createSaveFieldHashTable copies it into feildLHAccPaymentSave and adds extra components keyed
   * by attribute name.
   */
  protected Vector feildLVAccPayment = new Vector();
  protected Hashtable feildLHAccPaymentSave;
  protected Hashtable feildLHAccPayment;
  /**
   * Caption-to-component map for the employee panel; payRate and payTermCB are fetched from it by
   * caption in init.
   */
  protected Hashtable feildLHAccEmployee;
  
  /**
   * Column-name-to-value maps filled by downloadTheData from the header and employee rows; the
   * sub-panels receive dtaHAccPayment as their parent data.
   */
  protected Hashtable<String, String> dtaHAccPayment;
  protected Hashtable<String, String> dtaHAccEmployee;


  JScrollPane ordHistory = null;
  JScrollPane cashAccount = null;


  /**
   * Chooses the item-details class in setupPanels. downloadTheData overwrites it with the stored
   * Pay_term_basis, and savePPressed overwrites it with the current combo choice.
   */
  public String payType = DAILY_RATE;


  transactionsAccDetailsP transactionsAccDetailsP;
  Hashtable feildLHCashAccount;
  Hashtable dtaHCashAccount;
  Vector cashAccountIDs;
  Vector infoAccountIDs;
  Vector infoAccountIDsA;
  Vector infoAccountIDsT;


	JTextField paymentNumberF, orderIdF, functionF;
	ANumericField totalPriceF, totalTaxF, costF;
	ANumericField payRate;
	JPanel paymentAmountB;
	
  JTextField approvalStatusF, processingStateF;
  JComboBox documentTypeF, cashAccountF, infoAccountF, infoAccountFA,payTermCB;
  JTextField infoAccountFATextField;
  JComboBox  infoAccountFT, taxTypeF;
  JComboBox locationF, paymentTypeQualifierF;
  JTextField paymentNameF, commentF;

  
  /**
   * Loaded once, when the class loads, from the attribute configuration for AccPaymentHeader. The
   * static block further down relies on these arrays already being set, which holds because static
   * initializers run in textual order.
   */
  static String accPaymentCStr[] = configureAttr.getDetCaptionsS("AccPaymentHeader", "AccPaymentHeader");
  static String accPaymentTypeInt[] = configureAttr.getDTypeS("AccPaymentHeader", "AccPaymentHeader");
  static String accPaymentAStr[] = configureAttr.getDetAttrsS("AccPaymentHeader");
  static String accPaymentDfStr[] = configureAttr.getDDefaultsS("AccPaymentHeader", "AccPaymentHeader");
  static String accPaymentSlStr[] = configureAttr.getDSelectionS("AccPaymentHeader", "AccPaymentHeader");
  static Hashtable accPaymentNameVal = configureAttr.getAttrData("AccPaymentHeader", "AccPaymentHeader");

  /**
   * Per-instance caption, attribute, type, default and selection arrays for the employee panel,
   * built in init and reused by saveEmployee when writing the Employee table.
   */
  String[] accPaymentCStr0;
  String[] accPaymentAStr0;
  String[] accPaymentTypeInt0;
  String[] accPaymentDfStr0;
  String[] accPaymentSlStr0;
  /**
   * Format data for the employee attributes; it is static but rebuilt by every call to init.
   */
  static Hashtable accEmployeeNameVal;
  
  
  
  /**
   * Replaced in createSaveConf by the full save lists. The one-element arrays only supply the
   * runtime type to Vector.toArray, which allocates a larger array when the list holds more
   * elements.
   */
  static String accPaymentCStrSave[] = new String[1];
  static String accPaymentAStrSave[] = new String[1];

  JPanel accPayment;
  AccPaymentItemDetails paymentItemDetails;
  accPaymentNoteDetails orderNoteDetails;
  PayrollTransactionsInfoPane transactionsInfoPane;
  JButtonPanel saveP;
  JPanel makePaymentP;
  JButton updateDetails;

  /**
   * The parent must be a PayrollTransactionsInfoPane, because the cast fails otherwise. No record
   * id is passed, so the form opens for a new payment.
   */
  public PaymentsDetails(JFrame f, Object parent)
  {
    super("Salary", parent, true);
    this.transactionsInfoPane = ((PayrollTransactionsInfoPane)parent);
    init2();
  }

  /**
   * Opens an existing payment; the parent must be a PaymentsList, and its own parent becomes
   * transactionsInfoPane.
   */
  public PaymentsDetails(JFrame f, Object parent, String recId)
  {
    super("Salary", parent, recId, true);
    this.transactionsInfoPane = ((PaymentsList)parent).theParent;


    init2();
  }


  /**
   * The extra String only distinguishes this overload. recId is not passed to super, so the form
   * opens without a record id.
   */
  public PaymentsDetails(JFrame f, Object parent, String recId, String dummy)
  {
    super("Salary", parent, true);
    this.transactionsInfoPane = ((PaymentsList)parent).theParent;
    init2();
  }


  /**
   * Runs after the superclass has built the panels. The save map is assembled before the values
   * are filled, because fillTheDataS writes into its components. The pay-term toggle runs last,
   * since it needs paymentAmountB from the head panel.
   */
  void init2() {
    // Depends on feildLHAccPayment from init and on the components from setupTheDataFields already
    // existing.
    this.feildLHAccPaymentSave = createSaveFieldHashTable();
    fillTheDataS(this.feildLHAccPaymentSave, this.dtaHAccPayment, accPaymentNameVal, AccountInfoDetails.accountNuNameMap);
    if ((this.recordId != null) && (this.recordId.length() > 0))
      setupPanels();
    setupTheData();
    
    this.tabs.setBackground(Color.WHITE);
    setBackground(Color.WHITE);
    String sS0 = PropNames.getS("bt_employee_details");
    ((JTabbedPane)this.tabs).addTab(sS0, this.accPayment);
    payTermCBChanged();
  }


  /**
   * Idempotent because of the null checks. The data is downloaded first so that payType holds the
   * stored Pay_term_basis before the item-details class is chosen.
   */
  void setupPanels() {
    if (this.paymentItemDetails == null) {
      downloadTheData();
      fillTheDataS(this.feildLHAccEmployee, this.dtaHAccEmployee, accEmployeeNameVal);
      // Only HOURLY_RATE gets the hour-based item panel; annual, daily and a null payType all use
      // AccPaymentItemDetails.
      if ((payType != null) && (payType.equals(HOURLY_RATE))) {
    	  this.paymentItemDetails = new AccPaymentItemDetailsHour(this, this.recordId);
      } else {
    	  this.paymentItemDetails = new AccPaymentItemDetails(this, this.recordId);
      }
      this.paymentItemDetails.setParentData(this.dtaHAccPayment);
      this.paymentItemDetails.setParentClass(this);
    }
    
    if (this.orderNoteDetails == null) {
      this.orderNoteDetails = new accPaymentNoteDetails(this.tabs, this.recordId);
      this.orderNoteDetails.setParentData(this.dtaHAccPayment);
    }
  }


  /**
   * Copies values from a data map into the form components. The keys and values are read from the
   * same unmodified Hashtable, whose keySet and values enumerate in the same order, so index i
   * pairs a caption with its component.
   */
  @Override
  protected void fillTheDataS(Hashtable textLabel, Hashtable data, Hashtable attrDta, Hashtable map)
  {
    String keyStr0;
    Vector valuesV = new Vector(textLabel.values());
    Vector keysV = new Vector(textLabel.keySet());
    for (int i = 0; i < valuesV.size(); i++) {
      if ((keysV.size() < i) || (keysV.elementAt(i) == null)) continue;
      keyStr0 = (String)keysV.elementAt(i);
      // A caption is turned into an attribute key by replacing spaces with underscores; for
      // example, "Pay term basis" becomes "Pay_term_basis". Keys with no attribute entry are
      // skipped.
      keyStr0 = keyStr0.replaceAll(" ", "_");
      if (attrDta.get(keyStr0) == null) continue;
      // The first element of the attribute vector is the column name used to read the value from
      // data; a missing value becomes "".
      String keyStr = (String)((Vector)attrDta.get(keyStr0)).elementAt(0);
      String defString = (String)data.get(keyStr);
      if (defString == null) defString = "";

      Object cmp = valuesV.elementAt(i);
      // The component kind is chosen by searching its class name. indexOf greater than 0 matches
      // any fully qualified name that contains the word after the package prefix, and the first
      // matching branch wins.
      if (cmp.getClass().getName().indexOf("JTextField") > 0) {
        JTextField fl = (JTextField)cmp;
        fl.setText(defString);
      }
      else if (cmp.getClass().getName().indexOf("JTextArea") > 0) {
        JTextArea fl = (JTextArea)cmp;
        fl.setText(defString);
      }
      else if (cmp.getClass().getName().indexOf("ANumericField") > 0) {
        ANumericField fl = (ANumericField)cmp;
        fl.setText(defString);
      }
      else if (cmp.getClass().getName().indexOf("DateChooserField") > 0) {
        DateChooserField fl = (DateChooserField)cmp;
        java.util.Date newDate = new java.util.Date();
        // An empty or unparsable date string leaves the field set to the current date.
        if (defString.length() > 0) {
          SimpleDateFormat df = Utils.simpleDateFormat;
          try {
            newDate = df.parse(defString);
          }
          catch (Exception e)
          {
          }
        }
        fl.setDate(newDate);
      }
      else if (cmp.getClass().getName().indexOf("JComboBox") > 0) {
        JComboBox fl = (JComboBox)cmp;
        // setComboBox receives the map; init2 passes AccountInfoDetails.accountNuNameMap, and init
        // passes null for the employee fields.
        setComboBox(fl, defString, map);
      }
      else if (cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0) {
        JFieldBtPanelI fl = (JFieldBtPanelI)cmp;
        // Only a non-empty value replaces the text, so a blank stored value keeps what the field
        // already shows.
        if (defString.length() > 0)
          fl.setText(defString);
      }
    }
  }
  
  
  

  @Override
  public void savePressed() {
	  
	  if ( (this.recordId != null) && (this.recordId.length() != 0)) {
		  setupTheDataVals(false);
		  savePPressed("AccPayment");
		  saveEmployee();
	  } else {
//---------------------------
// Save the record
//---------------------------
		  setupTheDataVals(true);
		  savePPressed("AccPayment");

		  saveEmployee();
      String name= "Payment Category";
      this.paymentNameF.getText();
      // Adds a planner task only when a payment schedule was entered.
      schedulePayment();

      // The sub-panels are built only now that recordId is set, because they load by that id.
      setupPanels();
      ((JTabbedPane)this.tabs).setBackgroundAt(1, new Color(30, 30, 80));
      ((JTabbedPane)this.tabs).setForegroundAt(1, Color.RED);
      // The one-off save button is swapped for the normal save and report buttons of an existing
      // record.
      this.saveP.setVisible(false);
      this.reportP.setVisible(true);
      this.save.setVisible(true);
      // Opens a new payment item entry straight away on the new record.
      this.paymentItemDetails.newButton.doClick();
    }
  }
  
  

	/**
	 * Updates the Employee row whose Payment_Number equals recordId, using the employee arrays
	 * built in init. It does nothing before a record id exists.
	 */
	public void saveEmployee() {
		if (recordId == null)
			return;
		String sqlWhere = new StringBuilder(" WHERE Payment_Number='").append(recordId).append("' ").toString();
		configureAttr.writeTextFToDB("Employee", accPaymentAStr0, accPaymentCStr0, feildLHAccEmployee, sqlWhere, recordId,
				false, false, null);
	  
	  
  }

  /**
   * Builds a planner record from the saved header fields, marked as a not-completed, important
   * "Payment Due" salary action, and hands it to organizerNoteDetails.scheduleTask. It runs only
   * when the Payment Schedule field is non-empty.
   */
  void schedulePayment()
  {
    String schedule = configureAttr.getFieldData(this.feildLHAccPaymentSave.get("Payment Schedule"));
    if (schedule.length() > 0) {
      Hashtable data = new Hashtable();
      Utils.initDataSet(organizerPlannerDetails.organizerPlannerAStr, data);
      data.put("To_Do", "Payment Due");
      data.put("Date_", configureAttr.getFieldData(this.feildLHAccPaymentSave.get("Date ")));
      data.put("Comment_", configureAttr.getFieldData(this.feildLHAccPaymentSave.get("Name")));
      data.put("Importance", "Important");
      data.put("Action_", "Salary");
      data.put("Completed", "NO");
      data.put("Schedule", schedule);
      data.put("Schedule_End_Date", configureAttr.getFieldData(this.feildLHAccPaymentSave.get("Schedule End Date")));
      SimpleDateFormat df = Utils.simpleDateFormat;
      // Schedule_Ref is the current moment in Utils.simpleDateFormat.
      data.put("Schedule_Ref", df.format(new java.util.Date()));
      organizerNoteDetails.scheduleTask(data);
    }
  }


	/**
	 * Copies the visible head-panel values into the hidden save fields, derives the annual amount,
	 * and writes the AccPaymentHeader row keyed by recordId. The "Process Record" field value is
	 * passed as the first attribute.
	 */
	@Override
	public void savePPressed(String panelName) {

		if (panelName.equals("AccPayment")) {
			if (recordId == null)
				return;
			String sqlWhere = new StringBuilder(" WHERE Payment_Number='").append(recordId).append("' ").toString();
			String firstAttr = configureAttr.getFieldData(feildLHAccPaymentSave.get("Process Record"));

			String paymetName = paymentNameF.getText();
			// A blank payment name falls back to the selected expense account name.
			if ((paymetName == null) || (paymetName.length() == 0)) {
				paymetName = (String) infoAccountF.getSelectedItem();
			}

			payTermCB.getSelectedItem().toString();
			cashAccountF.getSelectedItem().toString();

// Save Category
			((JTextField) feildLHAccPaymentSave.get("Name")).setText(paymetName);
			((JTextField) feildLHAccPaymentSave.get("Comment")).setText(commentF.getText());

			String term = payTermCB.getSelectedItem().toString();
			this.payType = term;
			// The annual amount is derived from the pay rate. A daily rate of 200 with 261 days
			// gives 52,200, and an hourly rate of 25 gives 25 × 261 × 8 = 52,200. With
			// ANNUAL_RATE, the typed amount in totalPriceF is kept.
			if (term.equals(DAILY_RATE)) {
				double rate = this.payRate.getValue();
				rate *= getWorkingDaysPerYear();
				String totalS = NumberUtils.showMoney(rate);
				this.totalPriceF.setText(totalS);
			} else if (term.equals(HOURLY_RATE)) {
				double rate = this.payRate.getValue();
				rate *= (getWorkingDaysPerYear() * getHoursPerWorkingDay());
				String totalS = NumberUtils.showMoney(rate);
				this.totalPriceF.setText(totalS);
			}

			String totalAmountS = this.totalPriceF.getText();
			((JTextField) feildLHAccPaymentSave.get("Amount")).setText(totalAmountS);

			// The chosen bank account name is turned into its cash account number, which is saved
			// as Credit_Account through infoAccountFATextField.
			String bankAccountS = (String) this.infoAccountFA.getSelectedItem();
			String cashAccNu = AccountInfoDetails.accountCashAccNuMap.get(bankAccountS);
			this.infoAccountFATextField.setText(cashAccNu);

			configureAttr.writeTextFToDB("AccPaymentHeader", accPaymentAStrSave, accPaymentCStrSave,
					feildLHAccPaymentSave, sqlWhere, firstAttr, true, false, AccountInfoDetails.accountNameNuMap);
			// Refreshes the parent list so the saved row shows up.
			refreshList();
		} else if (panelName.equals("Employee")) {
			saveEmployee();
		}
	}

	/**
	 * The working days per year setting is parsed as an int; a missing or blank setting gives 261.
	 */
	public static int getWorkingDaysPerYear() {
		String daysYearS = configureAttr.readSetting("PAYROLL_DAYS_IN_YEAR");
		if ((daysYearS != null) && (daysYearS.length() > 0)) {
			return NumberUtils.stringToInt(daysYearS);
		} else {
			return workingDaysPerYear;
		}
	}

	/**
	 * The hours per day setting is parsed with stringToMoney, so the result is a double; a missing
	 * or blank setting gives 8.0.
	 */
	public static double getHoursPerWorkingDay() {
		String hoursDayS = configureAttr.readSetting("PAYROLL_HOURS_IN_DAY");
		if ((hoursDayS != null) && (hoursDayS.length() > 0)) {
			return NumberUtils.stringToMoney(hoursDayS);
		} else {
			return hoursPerWorkingDay;
		}
	}

	/**
	 * Returns the SUPER_ADDED_INCLUDED setting as an int, or 0 when it is unset.
	 */
	public static int getSuperAddedIncluded() {

		String superAddedIncludedS = configureAttr.readSetting("SUPER_ADDED_INCLUDED");
		if ((superAddedIncludedS != null) && (superAddedIncludedS.length() > 0)) {
			return NumberUtils.stringToInt(superAddedIncludedS);
		} else {
			return 0;
		}
	}
  





  /**
   * Inserts one AccPayrollItem row from the given strings, stamped with the current date as
   * PAYMENT_DATE in Utils.simpleDateFormat.
   */
  public static void insertPaymentItem(String paymentNumber, String amount, String tax, String daysWorked, String sickLeave, String paidHolidays, String deductions, String superannuation, String name, String comment)
  {
    String[] attrString = { "RECORD_ID", "PAYMENT_NUMBER", "DAYS_WORKED", "DAYS_SICK_LEAVE", "DAYS_PAID_HOLIDAYS", "AMOUNT", "TAX", "DEDUCTIONS", "SUPERANNUATION", "PAYMENT_DATE", "NAME", "COMMENT" };
    


    Hashtable data = new Hashtable();
    data.put("PAYMENT_NUMBER", paymentNumber);
    data.put("AMOUNT", amount);
    data.put("DAYS_WORKED", daysWorked);
    data.put("DAYS_SICK_LEAVE", sickLeave);
    data.put("DAYS_PAID_HOLIDAYS", paidHolidays);
    data.put("TAX", tax);
    data.put("DEDUCTIONS", deductions);
    data.put("SUPERANNUATION", superannuation);
    java.util.Date date = new java.util.Date();
    SimpleDateFormat df = Utils.simpleDateFormat;
    String dateS = df.format(date);
    data.put("PAYMENT_DATE", dateS);
    data.put("NAME", name);
    data.put("COMMENT", comment);
    

    configureAttr.insertTextUToDB("AccPayrollItem", attrString, data, 1);
  }


  @Override
  protected void refreshList() {
    // A parent whose class name contains "Pane" after its first character is treated as a MainPane
    // and reopens its list; an AccPaymentList parent is refreshed instead. Any other parent is
    // left alone.
    if (this.theParent.getClass().getName().indexOf("Pane") > 0) {
      ((MainPane)this.theParent).openTheList();
    } else if ((this.theParent instanceof AccPaymentList)) {
      ((AccPaymentList)this.theParent).refreshTheList("");
    }

  }


  /**
   * Formats the item panel's search range as "start - end". A missing end gives "start - ", and a
   * missing start gives " - end". Requires paymentItemDetails, so it works only for an existing
   * record.
   */
  String paymentsDates()
  {
    String out = " - ";
    java.util.Date startDate = this.paymentItemDetails.searchDField_1.getDate();
    java.util.Date endDate = this.paymentItemDetails.searchDField_1a.getDate();
    SimpleDateFormat df = Utils.simpleDateFormat;
    if (startDate != null) out = df.format(startDate) + out;
    if (endDate != null) out = out + df.format(endDate);

    return out;
  }
  
  
  @Override
  public void reportPressed() 
  {
    String payee = this.dtaHAccPayment.get("Payee");
    String paymentPeriodS = PropNames.getS("bt_payment_period");
    String paidToS = PropNames.getS("bt_paid_to");

    String dateBirthS = PropNames.getS("bt_date_birth");
    String taxFileNuS = PropNames.getS("bt_tax_file_number");
    String addressS = PropNames.getS("bt_address");
    
    useDB.inspectTable("Employee");
    
    // Employee address, tax file number and birth date come from a fresh lookup by payment number,
    // not from dtaHAccEmployee.
    Hashtable dtaHAccEmpl = PaymentsTableModel.getEmployeeData(this.recordId);
    String addressVS = (String)dtaHAccEmpl.get("ADDRESS");
    String taxFileNuVS = (String)dtaHAccEmpl.get("TAX_FILE_NUMBER");
    String dateBirthVS = (String)dtaHAccEmpl.get("DATE_OF_BIRTH");
    
    String employeeTitleString = taxFileNuS + "|" + addressS + "|" + dateBirthS + "|";
    String employeeValString = taxFileNuVS + "|" + addressVS + "|" + dateBirthVS + "|";

    this.parNames = "Title|" + paymentPeriodS + "||";
    if ((payee != null) && (payee.length() > 0)) this.parNames = (this.parNames + paidToS + "|");
    this.parNames = (this.parNames + employeeTitleString + "|");
    

    this.parValues = (this.dtaHAccPayment.get("Name"));
    this.parValues = (this.parValues + "|" + paymentsDates() + "||");
    if ((payee != null) && (payee.length() > 0)) this.parValues = (this.parValues + payee + "|");
    this.parValues = (this.parValues + employeeValString + "|");

    reportPressedRCap("accPaymentDetailsReport", this.dtaHAccPayment.get("Name"), this.paymentItemDetails.AccPaymentItemTableModelA);
  }
  
  @Override
  protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList)
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(190, 190, 190));
    buttonPanel.setPreferredSize(new Dimension(750, 30));
    // FlowLayout(0) is FlowLayout.LEFT; the panel is an empty grey bar with no buttons.
    buttonPanel.setLayout(new FlowLayout(0));

    return buttonPanel;
  }

  @Override
  protected void init()
  {
	  // Employee panel
	  this.feildLHAccEmployee = new Hashtable();
	  this.feildLHAccPayment = new Hashtable(accPaymentCStr.length);
	  this.dtaHAccPayment = new Hashtable(accPaymentAStr.length);
  
	  // each list ends with a null entry
	  accPaymentCStr0 = new String[]{"Name on pay slip","Address","Date of Birth","Tax file number","Payment Frequency","Employment Term Start","Employment Term End","Pay term basis","Pay rate",null};
	  accPaymentAStr0 = new String[]{"Name_on_pay_slip","Address","Date_of_Birth","Tax_file_number","Payment_Frequency","Employment_Term_Start","Employment_Term_End","Pay_term_basis","Pay_rate",null};
	  accPaymentTypeInt0 = new String[]{"0","0","2","0","6","2","2","6","3",null};
	  accPaymentDfStr0 = new String[]{"","","","","","","",ANNUAL_RATE,"",null};
	  // Selection options are separated by '#'. The pay-term options list ANNUAL_RATE first, which
	  // matches its default and the index-0 check in payTermCBChanged.
	  accPaymentSlStr0 = new String[]{"","","","","Weekly#Fortnightly#Monthly#Every four weeks","","",(ANNUAL_RATE+"#"+DAILY_RATE+"#"+HOURLY_RATE),"",null};
  
	  this.accPayment = setupAPanel(accPaymentCStr0, accPaymentTypeInt0, this.feildLHAccEmployee, accPaymentSlStr0, accPaymentDfStr0, "Employee", false);
  
	  // The same employee attributes without the trailing null; the captions equal the names, so
	  // the format data is keyed by attribute name.
	  String name[] = { "Name_on_pay_slip", "Address", "Date_of_Birth", "Tax_file_number", "Payment_Frequency",  "Employment_Term_Start", "Employment_Term_End", "Pay_term_basis","Pay_rate" };
	  String caption[] = name;
	  String type[] = { "0", "0", "2", "0", "6", "2","2", "6", "3"};
	  accEmployeeNameVal = new Hashtable();
	  configureAttr.addAttrDataFormat(name, caption, type, accEmployeeNameVal);
  
	  this.dtaHAccEmployee = new Hashtable();
	  fillTheDataS(this.feildLHAccEmployee, this.dtaHAccEmployee, accEmployeeNameVal, null);
	  // Resets the employee data set to the attribute names after the fields were filled;
	  // downloadTheData later loads the stored row into it.
	  Utils.initDataSet(accPaymentAStr0, this.dtaHAccEmployee);
  
	  setupAPanel(accPaymentCStr, accPaymentTypeInt, this.feildLHAccPayment, accPaymentSlStr, accPaymentDfStr,"AccPayment", false);
      // Both components are found by their captions in accPaymentCStr0, so renaming a caption
      // there breaks these casts.
      this.payRate = (ANumericField)this.feildLHAccEmployee.get("Pay rate");
      this.payTermCB = (JComboBox)this.feildLHAccEmployee.get("Pay term basis");
      this.payTermCB.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
        	PaymentsDetails.this.payTermCBChanged();
        }
      });
      
  
	  // Prepares dtaHAccPayment with the full save attribute list before the stored row is loaded
	  // into it.
	  Utils.initDataSet(accPaymentAStrSave, this.dtaHAccPayment);

	  downloadTheData();
  }

  
  /**
   * Index 0 (annual) shows the annual salary box and hides the rate field and its label; the daily
   * and hourly bases show the rate instead. It needs paymentAmountB from createLeftVertical and
   * the "Pay rate" label from panelLabels.
   */
  void payTermCBChanged() {
	  int payTermI = this.payTermCB.getSelectedIndex();
	  JLabel payRateL = (JLabel)this.panelLabels.get("Pay rate");
	  if (payTermI == 0) {
		  this.payRate.setVisible(false);
		  payRateL.setVisible(false);
		  this.paymentAmountB.setVisible(true);
	  } else {
	      this.payRate.setVisible(true);
		  payRateL.setVisible(true);
		  this.paymentAmountB.setVisible(false);
	  }
  }
  
  /**
   * Loads the header and Employee rows whose Payment_Number equals recordId into the two data
   * maps, then takes payType from the stored Pay_term_basis.
   */
  protected void downloadTheData() {
	    String query = "SELECT * FROM AccPaymentHeader WHERE Payment_Number='" + this.recordId + "'";
	    useDB.getInstance();
	    useDB.selectUnique(query, this.dtaHAccPayment);
	    query = "SELECT * FROM Employee WHERE Payment_Number='" + this.recordId + "'";
	    useDB.getInstance();
	    useDB.selectUnique(query, this.dtaHAccEmployee);
	    payType = this.dtaHAccEmployee.get("Pay_term_basis");
  }
  

  @Override
  protected JPanel theHeadPanel()
  {
	  setupTheDataFields();
	  setupTheDataVals(false);
	  setupTheData();
      
	  JPanel thePanel = new JPanel(new BorderLayout());
	  thePanel.setBackground(Color.WHITE);

	  JPanel headPanel = theHeadPanelMain((Image)null,(Color)null);
	  thePanel.add(headPanel, "Center");

	  return thePanel;
  }

  @Override
  protected JPanel theHeadPanelMain(Image orderIMG, Color orderBGColor)
  {
    JPanel headPanel = new JPanel(new BorderLayout());
    headPanel.setBackground(Color.WHITE);

    headPanel.add(createLeftVertical(), "Center");
    return headPanel;
  }



  /**
   * Lays out the title, bank account combo, employee name, annual salary box and comment in a
   * left-aligned flow.
   */
  JPanel createLeftVertical() {
    JPanel panel = new JPanel(new FlowLayout(0));
    panel.setBackground(Color.WHITE);
    panel.setBorder(new EmptyBorder(20, 20, 10, 10));

    JPanel dummy = new JPanel(new BorderLayout());
    dummy.setBackground(Color.WHITE);
    

    
    dummy.add(this.infoAccountF, "Center");
    
	String titleS = PropNames.getS("bt_employee_payments");
	titleS = titleS.toUpperCase();
    PropNames.getS("bt_expense_type");
    String withdrawFromS = PropNames.getS("bt_payment_withdraw_from");
    String paymentNameS = PropNames.getS("bt_employee_name");
    String commentS = PropNames.getS("bt_comment");
    String  annualSalaryS = PropNames.getS("bt_salary_annual");
    
    panel.add(new JLabel(titleS));
    panel.add(new JLabel("      "));

    panel.add(GraphDetails.createComboBox(withdrawFromS, this.infoAccountFA, 150, 50));
    panel.add(GraphDetails.createTitledBox(paymentNameS, 150, 50, this.paymentNameF));
    // paymentAmountB is kept in a field so payTermCBChanged can hide it for daily or hourly pay.
    this.paymentAmountB = GraphDetails.createTitledBox(annualSalaryS, 150, 50, this.totalPriceF); 
    panel.add(this.paymentAmountB);
    
    panel.add(GraphDetails.createTitledBox(commentS, 150, 50, this.commentF));
    
    return panel;
  }



  @Override
  protected JPanel theButtonPanel()
  {
    JPanel buttonPanel = super.theButtonPanel();
          
    String saveTitle = new String("Modify");
    if ( (this.save != null) && (this.recordId == null)) {
      this.save.setVisible(false);
      saveTitle = PropNames.getS("bt_save");
    }
    this.updateDetails = new JButton();
    this.saveP = Utils.specifyBtn(this, this.updateDetails, saveTitle);
    this.updateDetails.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
    	  PaymentsDetails.this.savePressed();
      }
    });

    if (this.recordId == null) {
      buttonPanel.add(this.saveP);
    }

    if (this.recordId == null) this.reportP.setVisible(false);


    return buttonPanel;
  }





	/**
	 * Maps the "Process Record" choice to a code from 0 to 3; any other string gives 0, the same
	 * as "Record Payment Only".
	 */
	public static int mapProcessRecordType(String processRecord) {
		int i = 0;
		if (processRecord.equals("Record Payment Only")) {
			i = 0;
		} else if (processRecord.equals("Record Journal")) {
			i = 1;
		} else if (processRecord.equals("Update Bank Account")) {
			i = 2;
		} else if (processRecord.equals("Full Processing")) {
			i = 3;
		}
		
		return i;
	}

	/**
	 * Posts a daily-rate salary payment. Gross pay is the daily amount times days worked; tax,
	 * deduction and super come from AccountingUtils.calculatePayrollPayments, and net pay is the
	 * gross minus all three. For example, 200 × 5 = 1000, with tax 150 and super 95, gives a net
	 * of 755. The result array holds the tax, deduction and super amounts, in that order.
	 */
	public static double[] makePaymentPressed(String cashAccount, String dailyAmount, String recordId, String comment, java.util.Date date,	String paymentComment, int daysWorked, boolean superIncluded) 
	{
		String com = comment;
		if ((com == null) || (com.length() == 0)) {
			com = recordId;
		}
		String transactionId = null;
		double dailyAmountD = NumberUtils.doubleValue(dailyAmount);
		double payAmountD = dailyAmountD * daysWorked;

		Hashtable<String, Double> deductions = AccountingUtils.calculatePayrollPayments(dailyAmountD, payAmountD, superIncluded);
		double taxD = deductions.get("TAX").doubleValue();
		double deductionD = deductions.get("DEDUCTION").doubleValue();
		double superD = deductions.get("SUPER").doubleValue();
		double paymentD = payAmountD - taxD - deductionD - superD;

		String d = Utils.simpleDateFormat.format(date);
		
		String payAm = NumberUtils.showAbsMoney(payAmountD);
		// The transaction header records the gross amount against 6-1180 and the given cash
		// account, and its id links every journal line below.
		transactionId = TransactionsDetails.createTransactionRecord("6-1180", cashAccount, "", payAm, "0", com, "Salary: " + recordId, "Salary", date, "");
		
		// Tax, deduction and super each get a journal line against their fixed account only when
		// the amount is positive.
		if (taxD > 0.0D) {
			String accountNu = "2-1330";
			String amount = NumberUtils.showAbsMoney(taxD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, d, false, true);
		}
		if (deductionD > 0.0D) {
			String accountNu = "2-1340";
			String amount = NumberUtils.showAbsMoney(deductionD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, d, false, true);
		}
		if (superD > 0.0D) {
			String accountNu = "2-1350";
			String amount = NumberUtils.showAbsMoney(superD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, d, false, true);
		}
		// This line carries the gross amount, not the net, and it is written only when the net is
		// positive.
		if (paymentD > 0.0D) {
			String accountNu = "6-1180";
			String amount = NumberUtils.showAbsMoney(payAmountD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, d, true, true);
		}
		String accountName = AccountInfoTableModel.getAccountName(cashAccount);
		// A cash account with no name on file is replaced by 1-1600 before the net amount line is
		// posted.
		if (accountName.length() == 0) {
			cashAccount = "1-1600";
		}
		if (cashAccount != null) {
			String amount = NumberUtils.showAbsMoney(paymentD);
			TransactionUtils.createJournalRecord(transactionId, cashAccount, amount, d, false, true);
		}

		double[] out = new double[3];
		out[0] = taxD;
		out[1] = deductionD;
		out[2] = superD;
		return out;
	}


	/**
	 * Same postings as the daily version, but gross pay is the hourly amount times a fractional
	 * number of hours, and the deductions come from calculatePayrollPaymentsH; for example, 25 ×
	 * 38 = 950.
	 */
	public static double[] makePaymentPressed(String cashAccount, String hourlyAmount, String recordId, String comment, java.util.Date date,	String paymentComment, double hoursWorked, boolean superIncluded) 
	{
		String com = comment;
		if ((com == null) || (com.length() == 0)) {
			com = recordId;
		}
		String transactionId = null;
		double hourlyAmountD = NumberUtils.doubleValue(hourlyAmount);
		double payAmountD = hourlyAmountD * hoursWorked;

		Hashtable<String, Double> deductions = AccountingUtils.calculatePayrollPaymentsH(hourlyAmountD, payAmountD, superIncluded);
		double taxD = deductions.get("TAX").doubleValue();
		double deductionD = deductions.get("DEDUCTION").doubleValue();
		double superD = deductions.get("SUPER").doubleValue();
		double paymentD = payAmountD - taxD - deductionD - superD;

		String d = Utils.simpleDateFormat.format(date);
		
		String payAm = NumberUtils.showAbsMoney(payAmountD);
		transactionId = TransactionsDetails.createTransactionRecord("6-1180", cashAccount, "", payAm, "0", com, "Salary: " + recordId, "Salary", date, "");
		
		if (taxD > 0.0D) {
			String accountNu = "2-1330";
			String amount = NumberUtils.showAbsMoney(taxD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, d, false, true);
		}
		if (deductionD > 0.0D) {
			String accountNu = "2-1340";
			String amount = NumberUtils.showAbsMoney(deductionD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, d, false, true);
		}
		if (superD > 0.0D) {
			String accountNu = "2-1350";
			String amount = NumberUtils.showAbsMoney(superD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, d, false, true);
		}
		if (paymentD > 0.0D) {
			String accountNu = "6-1180";
			String amount = NumberUtils.showAbsMoney(payAmountD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, d, true, true);
		}
		String accountName = AccountInfoTableModel.getAccountName(cashAccount);
		if (accountName.length() == 0) {
			cashAccount = "1-1600";
		}
		if (cashAccount != null) {
			String amount = NumberUtils.showAbsMoney(paymentD);
			TransactionUtils.createJournalRecord(transactionId, cashAccount, amount, d, false, true);
		}

		double[] out = new double[3];
		out[0] = taxD;
		out[1] = deductionD;
		out[2] = superD;
		return out;
	}


	/**
	 * Posts a single payment for an amount given directly, with the daily amount used only to
	 * compute the deductions. Each applied flag decides both whether that component is subtracted
	 * from the net and whether it gets a journal line; a component that is not applied is returned
	 * as 0.
	 */
	public static double[] makePaymentPressedSingle(String name, String cashAccount, String payAmount, String dailyAmount, String recordId, String comment, java.util.Date date, boolean superIncluded,
			boolean taxDeductionsApplied, boolean otherDeductionsApplied, boolean superApplied) {
		String com = comment;
		if ((com == null) || (com.length() == 0)) {
			com = recordId;
		}
		String transactionId = null;
		double dailyAmountD = NumberUtils.doubleValue(dailyAmount);
		double payAmountD = NumberUtils.doubleValue(payAmount);

		Hashtable<String, Double> deductions = AccountingUtils.calculatePayrollPayments(dailyAmountD, payAmountD, superIncluded);
		double taxD = deductions.get("TAX");
		double deductionD = 0;
		Vector<String> keys = new Vector<String>(deductions.keySet());
		// "Deductions" are the sum of every key other than TAX and SUPER. For example, with a pay
		// of 1000, tax 150 and super 95, applying only tax gives a net of 850 and returns [150, 0,
		// 0].
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i);
			if (!key.equals("TAX") && !key.equals("SUPER")) {
				double val = deductions.get(key);
				key = key.replaceAll("DEDUCTION\\|", "");
				deductionD += val;
			}
		}
		double superD = deductions.get("SUPER");
		double paymentD = payAmountD;

		if (taxDeductionsApplied)
			paymentD -= taxD;
		if (otherDeductionsApplied)
			paymentD -= deductionD;
		if (superApplied)
			paymentD -= superD;

		String dateStr = Utils.simpleDateFormat.format(date);

		String payAm = NumberUtils.showAbsMoney(payAmountD);
		transactionId = TransactionsDetails.createTransactionRecord("6-1180", cashAccount, "", payAm, "0", com, name + ": " + recordId, "Salary", date, "");

		if (taxDeductionsApplied && taxD > 0.0D) {
			String accountNu = "2-1330";
			String amount = NumberUtils.showAbsMoney(taxD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, dateStr, false, true);
		} else
			taxD = 0.0;
		if (otherDeductionsApplied && deductionD > 0.0D) {
			String accountNu = "2-1340";
			String amount = NumberUtils.showAbsMoney(deductionD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, dateStr, false, true);
		} else
			deductionD = 0.0;
		if (superApplied && superD > 0.0D) {
			String accountNu = "2-1350";
			String amount = NumberUtils.showAbsMoney(superD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, dateStr, false, true);
		} else
			superD = 0.0;
		if (paymentD > 0.0D) {
			String accountNu = "6-1180";
			String amount = NumberUtils.showAbsMoney(payAmountD);
			TransactionUtils.createJournalRecord(transactionId, accountNu, amount, dateStr, true, true);
		}
		String accountName = AccountInfoTableModel.getAccountName(cashAccount);
		if (accountName.length() == 0) {
			cashAccount = "1-1600";
		}
		if (cashAccount != null) {
			String amount = NumberUtils.showAbsMoney(paymentD);
			TransactionUtils.createJournalRecord(transactionId, cashAccount, amount, dateStr, false, true);
		}
//-----------------------------------
// return tax deduction super
//-----------------------------------
		double[] out = new double[3];
		// Only the components that were both applied and positive are returned with their amounts;
		// the rest were set to 0 above.
		out[0] = taxD;
		out[1] = deductionD;
		out[2] = superD;
		return out;
	}

	
  static
  {
	    // Runs once when the class loads, after the static configuration arrays above have been
	    // initialized.
	    createSaveConf();
  }
  

  /**
   * Builds the save lists from the configured captions and attributes, leaving out each array's
   * final element. It then appends the ten fixed fields and a closing null; for example, five
   * configured captions plus a null give 5 + 10 + 1 = 16 entries. It also registers formats for
   * the ten fields in accPaymentNameVal, so fillTheDataS can find them.
   */
  static void createSaveConf()
  {
    Vector trCStr = new Vector();
    Vector trAStr = new Vector();

    for (int i = 0; i < accPaymentCStr.length - 1; i++) {
      trCStr.add(accPaymentCStr[i]);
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
    trCStr.add(null);

    for (int i = 0; i < accPaymentAStr.length - 1; i++) {
      trAStr.add(accPaymentAStr[i]);
    }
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

    accPaymentCStrSave = (String[])trCStr.toArray(accPaymentCStrSave);
    accPaymentAStrSave = (String[])trAStr.toArray(accPaymentAStrSave);
    
    
    String name[] = { "Payment_Number", "Payment_ID", "Amount", "Tax", "Cash_Account", "Credit_Account", "Debit_Account", "Tax_Account", "Tax_Type", "Payment_Type_Qualifier"};
    String caption[] = { "Payment_Number", "Payment_ID", "Amount", "Tax", "Cash_Account", "Credit_Account", "Debit_Account", "Tax_Account", "Tax_Type", "Payment_Type_Qualifier"};
    String type[] = { "0", "5", "3", "3", "0", "0", "0","0", "0", "6"};
    configureAttr.addAttrDataFormat(name, caption, type, accPaymentNameVal);
  }


  /**
   * Keys of the extra components are the attribute names from createSaveConf; they contain no
   * spaces, so fillTheDataS looks them up unchanged. Any configured caption with the same key is
   * overwritten.
   */
  Hashtable createSaveFieldHashTable()
  {
    Hashtable out = new Hashtable();
    out.putAll(this.feildLHAccPayment);

    out.put("Payment_Number", this.paymentNumberF);
    out.put("Payment_ID", this.orderIdF);
    out.put("Amount", this.totalPriceF);
    out.put("Tax", this.totalTaxF);

    out.put("Cash_Account", this.cashAccountF);
    // The Credit_Account value is the cash account number held in this text field, not the bank
    // combo itself.
    out.put("Credit_Account", this.infoAccountFATextField);
    out.put("Debit_Account", this.infoAccountF);
    out.put("Tax_Account", this.infoAccountFT);
    out.put("Payment_Type_Qualifier", this.paymentTypeQualifierF);
    out.put("Tax_Type", this.taxTypeF);

    return out;
  }


  protected void setupTheDataFields()
  {
	  this.paymentNameF = new JTextField();
	  this.commentF = new JTextField();
	  this.paymentNumberF = new JTextField(25);
    this.orderIdF = new JTextField(25);
    this.functionF = new JTextField(25);

    this.totalPriceF = new ANumericField(10, 16);

    if ((this.recordId != null) && (this.recordId.length() > 0)) this.paymentNameF.setEditable(false);
    

    this.totalTaxF = new ANumericField(10, 16);
    this.totalTaxF.setEditable(false);

    this.costF = new ANumericField(10, 16);

    this.approvalStatusF = new JTextField(25);
    this.processingStateF = new JTextField(25);
    this.processingStateF.setEditable(false);

    this.cashAccountF = createCashAccountB();
    this.infoAccountFA = createBankAccountB();
    this.infoAccountFATextField = new JTextField();

    this.infoAccountF = AccountInfoTableModel.createInfoAccountB("Expenses");
    this.infoAccountF.setBackground(Color.WHITE);
    
    this.infoAccountFT = new JComboBox();
    this.infoAccountFT.addItem("Tax Paid");
    this.taxTypeF = TaxTableModel.createtaxTypeB();
    this.paymentTypeQualifierF = createDocTypeCBox();
  }
  
  
  /**
   * The items are the keys of the cash-account map, in that map's iteration order; savePPressed
   * maps the chosen name back to a number through accountCashAccNuMap.
   */
  public static JComboBox createBankAccountB() {
      JComboBox bankAccountB = new JComboBox();
      bankAccountB.setBackground(Color.WHITE);

      Vector<String> accounts = new Vector<String>(AccountInfoDetails.getAccountCashAccNuMap().keySet());

      for (String acc : accounts) {
        bankAccountB.addItem(acc);
      }
      return bankAccountB;
  }
  
  
  @Override
  protected void setupTheData()
  {
    if (this.dtaHAccPayment == null) return;
  
     if (!StringUtils.isEmpty(this.dtaHAccPayment.get("Debit_Account")))
        this.infoAccountF.setSelectedItem(AccountInfoDetails.getAccName(this.dtaHAccPayment.get("Debit_Account")));
     if (!StringUtils.isEmpty(this.dtaHAccPayment.get("Credit_Account"))) this.infoAccountFA.setSelectedItem(accountCashTableModel.getTheCashAccIDByLink(this.dtaHAccPayment.get("Credit_Account")));
     this.infoAccountFATextField.setText(this.dtaHAccPayment.get("Credit_Account"));
    
    String name = this.dtaHAccPayment.get("Name");
    String comment = this.dtaHAccPayment.get("Comment");
    String amount = this.dtaHAccPayment.get("Amount");
    this.paymentNameF.setText(name);
    this.commentF.setText(comment);
    this.totalPriceF.setText(amount);
  }


  JComboBox createDocTypeCBox()
  {
    JComboBox cb = new JComboBox();
    cb.addItem("Salary");
    return cb;
  }

  JComboBox createLocationBox() {
    return new JComboBox();
  }

  /**
   * Lists "Cash" first, then the downloaded cash account ids, which are kept in cashAccountIDs for
   * fillCashAccountData.
   */
  JComboBox createCashAccountB() {
    this.cashAccountIDs = accountCashTableModel.downloadTheCashAccID();

    JComboBox cashAccountB = new JComboBox();
    cashAccountB.addItem("Cash");
    for (int i = 0; i < this.cashAccountIDs.size(); i++) {
      cashAccountB.addItem(this.cashAccountIDs.elementAt(i));
    }
    return cashAccountB;
  }


  @SuppressWarnings("unused")
void fillCashAccountData() {
    String cashAccountId = (String)this.cashAccountF.getSelectedItem();
    // An empty selection falls back to the first downloaded cash account id, when there is one.
    if ( ((cashAccountId == null) || (cashAccountId.length() == 0)) && (this.cashAccountIDs.size() > 0)) {
      cashAccountId = (String)this.cashAccountIDs.elementAt(0);
    }
    if (cashAccountId != null) {
      downloadTheCashAccountData(cashAccountId);
      fillTheData(this.feildLHCashAccount, this.dtaHCashAccount);
    }
  }
  
  protected void downloadTheCashAccountData(String accountId) {
    String query = "SELECT * FROM AccountCash WHERE Account_Number = '" + accountId + "'";
    useDB.getInstance(dbName);
    useDB.selectUnique(query, this.dtaHCashAccount);
  }
  
  

  /**
   * A new record takes its number from paymentNumber. The same id fills both the Payment_Number
   * and the Payment_ID fields.
   */
  String setupTheDataVals(boolean newRecord) {
    if (newRecord) this.recordId = paymentNumber();
    this.paymentNumberF.setText(this.recordId);
    this.orderIdF.setText(this.recordId);
    this.functionF.setText("");


    return this.recordId;
  }


	/**
	 * The next number is MAX(Payment_ID) + 1 from AccPaymentHeader, so a highest id of 10041 gives
	 * 10042. "10000" is used when the query returns no rows.
	 */
	public static String paymentNumber() {
		String recordID = "10000";
		Vector results = new Vector();
		String query = "SELECT  MAX(Payment_ID) + 1 FROM AccPaymentHeader";
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query, results);
		if (results.size() > 0) {
			recordID = (String) results.elementAt(0);
		}
		return recordID;
	}


  boolean showTax = false;



  void fillThePayeeData(boolean newForm)
  {
    fillTheData(this.feildLHCashAccount, this.dtaHCashAccount);
  }


  @Override
  protected void updateRecordStatus(String state, String status)
  {
    updateRecordStatus(state, status, this.recordId);
  }

  public static void updateRecordStatus(String state, String status, String recordId)
  {
  }


  public statusData PaymentFulfillPressed()
  {
    String status = "";
    String state = "";

    return statusiButtonPressed(status, state);
  }




  @Override
public void dispose() {
    if ((this.transactionsAccDetailsP != null) && (this.transactionsAccDetailsP.sListForm != null)) {
      this.transactionsAccDetailsP.sListForm.dispose();
    }
    super.dispose();
  }
 
}
