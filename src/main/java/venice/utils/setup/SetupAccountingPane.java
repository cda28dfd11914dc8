/*
 * Builds the accounting preferences area of a setup dialog as vertical tabs (general settings,
 * account assignments, tax, scheduled payments and, when the license allows it, payroll taxes) and
 * moves their values to and from stored settings. The constructor builds every panel and then
 * calls loadTheData, which fills the widgets from posPropUtils global parameters and configureAttr
 * settings. saveTheData writes them back through the same two stores, so both rely on fields that
 * only exist once construction has run. Account fields are kept in hashtables keyed by the English
 * strings in accountNames, while the labels shown beside them come from accountNames0 at the same
 * index.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.helpFrame;
import venice.utils.CompanySettings;
import venice.utils.JFieldBtPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.LicenseAdmin;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.utils.accounting.AccountingUtils3;
import venice.utils.accounting.AuditUtils;
import venice.utils.graphics.VerticalTabPane;
import venice.utils.posPropUtils;
import venice.utils.setupScheduledPayPrefsP;
import venice.utils.setupTaxPrefs;
import venice.utils.setupTaxPrefsP;
import venice.view.AComboBox;
import venice.view.AOptionPane;
import venice.view.accounting.DividendsPayDetailsFrame;
import venice.view.accounting.TaxTableModel;
import venice.view.accounting.accountCashListFrame;
import venice.view.accounting.accountInfoListFrame;
import venice.view.accounting.accountingMFrame;
import venice.view.accounting.archive.ArchiveInfoPane;
import venice.view.accounting.taxListFrame;
import venice.view.accounting.taxTableModelA;
import venice.view.configureAttr;

public class SetupAccountingPane extends VerticalTabPane 
{
	/**
	 * Filled by setupFieldsAndNames with one empty string per entry of taxNames.
	 */
	Hashtable taxStrH;
	
	JCheckBox ordToAccCB;
	JCheckBox ordToCashAccCB;

	JCheckBox priceExcGST;
    
	JCheckBox accountingType;
	JCheckBox auditType;
	JCheckBox overWriteChargesTax;

	JComboBox chargesTax;	
	JComboBox inventoryCostProcessing;

	DateChooserField endFiscalYearDP;
	DateChooserField operationsStartedDP;
	
	JComboBox currencyCB;

	/**
	 * Holds the default sales tax name; saveTheData also stores the rate looked up from this text.
	 */
	JFieldBtPanelTax deafaultSalesTax;
	
	JPanel generalSettingsPanel;
	JPanel accountsPanel;
	JPanel taxPanel;
	JPanel scheduledPayPanel;

	/**
	 * Built on every construction, even when its tab is hidden by the license check, because
	 * savePayrollSettings always reads its fields.
	 */
	SetupPayrollTaxPrefsP payrollTaxPanel;

	JDialog parentDialog;
	
	/**
	 * Maps each accountNames key to its JFieldBtPanelAcc; save and load cast the values back by
	 * that key, so a key missing from the map would fail there.
	 */
	Hashtable fieldsH;
	Hashtable fieldsBH;
	
	JTextField glRecordTemplate;
	JTextField saleOrderTemplate;
	
	/**
	 * Holds the charges tax controls, which are visible only while the standard processing method
	 * is selected.
	 */
	JPanel panelStandardAccounting;
	JPanel accountingPanel;
	
	/**
	 * Field whose button opens the account list, owned by parentDialog and given this panel;
	 * keyValuePos is set before the frame is shown.
	 */
	class JFieldBtPanelAcc extends JFieldBtPanel
	{
		protected void btPressed()
		{		
			accountInfoListFrame clf = new accountInfoListFrame(parentDialog, "", this, 1);        		
			clf.keyValuePos = 0;
			clf.setVisible(true);				
		}
	}

	/**
	 * Same as JFieldBtPanelAcc, but opens the cash account list.
	 */
	class JFieldBtPanelBkAcc extends JFieldBtPanel
	{
		protected void btPressed()
		{		
			accountCashListFrame clf = new accountCashListFrame(parentDialog, "", this, 1);        		
			clf.keyValuePos = 0;
			clf.setVisible(true);				
		}
	}

	/**
	 * Same pattern, opening the tax list for the default sales tax field.
	 */
	class JFieldBtPanelTax extends JFieldBtPanel
	{
		protected void btPressed()
		{		
			taxListFrame clf = new taxListFrame(parentDialog, "", this, 1);        		
			clf.keyValuePos = 0;
			clf.setVisible(true);				
		}
	}
	
    // localized labels, same order as accountNames
    public static String[] accountNames0 = {};

    /**
     * These English strings are the keys under which account values are stored, so renaming one
     * means values saved under the old key are no longer loaded; the order must match
     * accountNames0.
     */
    public static String[] accountNames = {"Sales Receivables", "Sales Net", "Sales Discount", "Sales Charges", "Sales Tax", "Purchase Payable", "Purchase Discount", "Purchase Charges", "Goods Purchased","Purchase Tax", "Equity"};
        /**
         * Only index 0 (default tax name) and index 2 (its rate) are written by saveTheData, and
         * only index 0 is read back by loadTheData.
         */
        public static String[] taxNames = {"Default Tax Name", "Default Tax Description", "Default Tax Rate", "Default Tax Caption"};

    public static String[] bankAccountNames = {"Default Bank"};
    
	/**
	 * Order matters: resetAccountNames must run before buildAccountsPanel, which reads
	 * accountNames0, and every build step must finish before loadTheData touches the fields they
	 * create.
	 */
	public SetupAccountingPane(JDialog dd)
	{
		super();
		
		parentDialog = dd;

		resetAccountNames();
		buildGeneralSetupPanel();
		buildAccountsPanel();
		
		buildTaxPanel();
		buildScheduledPanel();
		
		buildPayrollTaxPanel();
				
		String labelS = PropNames.getS("bt_accounting");
		String generalSettingsS = PropNames.getS("bt_accounting_general");
		String accountingS = PropNames.getS("bt_accounting_cnf");
		String taxS = PropNames.getS("bt_tax_cnf");
		String scheduledPayS = PropNames.getS("bt_scheduled_cnf");
		String payrollTaxesS = PropNames.getS("bt_payroll");

		String titles[] = {generalSettingsS, accountingS, taxS, scheduledPayS};
		JComponent components[] = {generalSettingsPanel, accountsPanel, taxPanel, scheduledPayPanel};
		ImageIcon[] icons = new ImageIcon[] {
				new ImageIcon(Utils.getImage("archive.png",this, 25,25)),
				new ImageIcon(Utils.getImage("archive.png",this, 25,25)),
				new ImageIcon(Utils.getImage("archive.png",this, 25,25)),
				new ImageIcon(Utils.getImage("archive.png",this, 25,25))				
				};

        // With the PRL subsystem licensed, the three arrays are replaced by five-entry versions
        // that add the payroll tab; otherwise the payroll panel is built but never shown.
        boolean includePayroll = LicenseAdmin.includeSubsystemBasedOnLicense("PRL");
       	if (includePayroll)
       	{
       		titles = new String[] {generalSettingsS, accountingS, taxS, scheduledPayS, payrollTaxesS};
       		components = new JComponent[] {generalSettingsPanel, accountsPanel, taxPanel, scheduledPayPanel, payrollTaxPanel};
    		icons = new ImageIcon[] {
    				new ImageIcon(Utils.getImage("archive.png",this, 25,25)),
    				new ImageIcon(Utils.getImage("archive.png",this, 25,25)),
    				new ImageIcon(Utils.getImage("archive.png",this, 25,25)),
    				new ImageIcon(Utils.getImage("archive.png",this, 25,25)),    			
    				new ImageIcon(Utils.getImage("archive.png",this, 25,25))
    				};
       	}
       				
		// Titles, components and icons are matched by index, so the three arrays must stay the
		// same length and order.
		setTabs(components, titles, icons, null);
		
		// Runs last so the stored values overwrite the defaults set while building, such as the
		// checked price and standard boxes.
		loadTheData();
	}
	
	/**
	 * Rebuilds the shared static label array from PropNames on every construction, so the labels
	 * follow the current language; it must keep the same count and order as accountNames.
	 */
	void resetAccountNames()
	{
       accountNames0 = new String[] {PropNames.getS("bt_sales_receivable_account"), PropNames.getS("bt_sales_net_accout"), PropNames.getS("bt_sales_discount_account"), PropNames.getS("bt_sales_charges_account"), 
       		  PropNames.getS("bt_sales_tax_account"), PropNames.getS("bt_purchase_payable_account"), PropNames.getS("bt_purchase_discount_account"), 
       		  PropNames.getS("bt_purchase_charges_account"), PropNames.getS("bt_goods_purchased"),PropNames.getS("bt_purchase_tax_account"),
       		  PropNames.getS("bt_equity_account")};
	}
	
	/**
	 * Creates a fresh picker field for every account and bank key, replacing any earlier maps; it
	 * is called from buildAccountsPanel, before any save or load.
	 */
	void setupFieldsAndNames()
	{
		fieldsH = new Hashtable();
		for (int i = 0; i < accountNames.length; i++)
		{ 
	   		JFieldBtPanelAcc ac = new JFieldBtPanelAcc();
	   		fieldsH.put(accountNames[i], ac);			
		}

		fieldsBH = new Hashtable();
		for (int i = 0; i < bankAccountNames.length; i++)
		{ 
	   		JFieldBtPanelBkAcc ac = new JFieldBtPanelBkAcc();
	   		fieldsBH.put(bankAccountNames[i], ac);			
		}

		taxStrH = new Hashtable();
		for (int i = 0; i < taxNames.length; i++)
		{ 
	   		taxStrH.put(taxNames[i], new String());			
		}
	}
	
	public void buildTaxPanel()
	{
		taxPanel = new setupTaxPrefsP();
	}
	
	public void buildScheduledPanel()
	{
		scheduledPayPanel = new setupScheduledPayPrefsP();
	}

	public void buildPayrollTaxPanel()
	{
		payrollTaxPanel = new SetupPayrollTaxPrefsP();
	}
	
	/**
	 * Components are added to p1 in display order, top to bottom, with blank labels as vertical
	 * spacers; the tax setup and help buttons sit in a bar along the bottom.
	 */
	public void buildGeneralSetupPanel()
	{
		generalSettingsPanel = new JPanel(new BorderLayout());
		JPanel p1 = new JPanel(new VerticalFlowLayout());		
		JPanel p2 = new JPanel(new VerticalFlowLayout());		
		p2.setBorder(new TitledBorder(" "+PropNames.getS("bt_sales_tax_account")+" "));
	
		deafaultSalesTax = new JFieldBtPanelTax();

		JPanel templatePanel = createTemplatePanel();
				
		priceExcGST = new JCheckBox(PropNames.getS("bt_prices_quited"));
		// Only a default; loadTheData replaces it with the stored "1" or other value.
		priceExcGST.setSelected(true);
		
		accountingPanel = accountingTypePanel();
		JPanel inventoryCostPanel = inventoryCoctPanel();
		
		p1.add(new JLabel("     "), null);
		p1.add(accountingPanel, null);
		p1.add(new JLabel("     "), null);
	
		JPanel deafaultSalesTaxP = new JPanel(new LabeledPairLayout());
		deafaultSalesTaxP.add(new JLabel(PropNames.getS("bt_default_sales_tax")), "label");
		deafaultSalesTaxP.add(deafaultSalesTax, "field");
		
		p2.add(deafaultSalesTaxP, null);		

		p2.add(priceExcGST, null);
		p1.add(p2, null);
		
		p1.add(new JLabel("     "), null);    
		p1.add(inventoryCostPanel, null);

		p1.add(new JLabel("     "), null);    
	    JPanel fiscalEnd = accountingFiscalYear();
	    p1.add(fiscalEnd, null);
	    
		p1.add(new JLabel("     "), null);		
	    JPanel auditPane = auditPanel();
	    p1.add(auditPane, null);
		
	    p1.add(new JLabel("     "), null);  
		p1.add(new JLabel("     "), null);  
		p1.add(templatePanel, null);
				
		generalSettingsPanel.add(p1, BorderLayout.CENTER);				
		JPanel p3 = new JPanel();

		JButton setupTaxType = new JButton(PropNames.getS("bt_setup_tax_types"));
		setupTaxType.addActionListener(new java.awt.event.ActionListener() 
        { 
            public void actionPerformed(ActionEvent e) 
            { 
            	setupTaxTypes();
            } 
        });				
		
		JButton heplBt = new JButton("     "+PropNames.getS("bt_help_c")+"      ");
		
    	heplBt.addActionListener(new java.awt.event.ActionListener() 
        { 
            public void actionPerformed(ActionEvent e) 
            { 
            	heplBts();
            } 
        });
		
		p3.add(setupTaxType);
		p3.add(heplBt);
		generalSettingsPanel.add(p3, BorderLayout.SOUTH);
	}
	
		
	/**
	 * Lays out one label and picker pair per account inside a LabeledPairLayout.
	 */
	public void buildAccountsPanel()
	{					
		accountsPanel = new JPanel(new BorderLayout());		
		JPanel p1 = new JPanel(new VerticalFlowLayout());		

				
		JPanel p = new JPanel(new GridLayout(3,0));
	
		JPanel buttonsPanel = new JPanel(new LabeledPairLayout());
		
		setupFieldsAndNames();

		// The label comes from accountNames0[i] and the field from fieldsH by accountNames[i], so
		// both arrays must line up; with fewer localized labels this would throw an index error.
		for (int i = 0; i < accountNames.length; i++)
		{
			String name = accountNames[i];
			String name0 = accountNames0[i];
			buttonsPanel.add(new JLabel(name0), "label");
			buttonsPanel.add((JFieldBtPanelAcc)fieldsH.get(name), "field");
		}

		// A blank label and field pair adds empty space under the last account row.
		buttonsPanel.add(new JLabel("                "), "label");
		buttonsPanel.add(new JLabel("                "), "field");

		p1.add(buttonsPanel, null);
		accountsPanel.add(p1, BorderLayout.CENTER);				
	}

    /**
     * Once auditing is on, the checkbox is shown checked and disabled with no listener, so it
     * cannot be turned off from here.
     */
    JPanel auditPanel()
    {
	    JPanel panel = new JPanel(new BorderLayout());
	    panel.setBorder (new TitledBorder(" "+PropNames.getS("bt_audit")+" "));
	    
	    auditType = new JCheckBox(PropNames.getS("bt_audit_start"));
	    // When auditing is off, ticking the box calls setAudit, which asks for confirmation first.
	    if (AuditUtils.isAudit())
	    {
		    auditType.setSelected(true);
		    auditType.setEnabled(false);
	    }
	    else
	    {
	    	auditType.addActionListener(new java.awt.event.ActionListener() 
            { 
                public void actionPerformed(ActionEvent e) 
                { 
                	setAudit();
                } 
            });	    	
	    }
	    
	    panel.add(auditType, null);
	    return panel;
    }
        
	/**
	 * Builds the processing method block: the standard/simplified checkbox, the operations start
	 * date and the currency on top, with the charges tax controls below.
	 */
	JPanel accountingTypePanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder (new TitledBorder(" "+PropNames.getS("bt_sales_processing_method")+" "));
		panelStandardAccounting = new JPanel(new FlowLayout());
		
		accountingType = new JCheckBox(PropNames.getS("bt_standard"));
		accountingType.setSelected(true);
		
		accountingType.addActionListener(new java.awt.event.ActionListener() 
        { 
            public void actionPerformed(ActionEvent e) 
            { 
            	changeAccountingType();
            } 
        });	    	
		
		overWriteChargesTax = new JCheckBox(PropNames.getS("bt_overwrite_charges_tax"));
		
		chargesTax = createTaxTypeB();
		String labelStr = PropNames.getS("bt_charges_tax");		
		JLabel labelName = new JLabel(labelStr);

		panelStandardAccounting.add(labelName);
		panelStandardAccounting.add(chargesTax);
		panelStandardAccounting.add(overWriteChargesTax);
		panelStandardAccounting.setVisible(true);
		
		JPanel dummy = new JPanel(new BorderLayout());
		dummy.add(accountingType, "West");
		dummy.add(currencyPane(), "East");
		dummy.add(operationsStartPane(), "Center");
		// The operations start date is loaded here while building, not in loadTheData, because the
		// date field is created by operationsStartPane in the line above.
		Date operatonsStartDate = AccountingUtils3.getOpertaionStartDate();
		operationsStartedDP.setDate(operatonsStartDate);
		
		panel.add(dummy, "North");
		panel.add(panelStandardAccounting, "South");
		return panel;
	}
	
	/**
	 * Wraps the cost method combo in a titled panel.
	 */
	JPanel inventoryCoctPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder (new TitledBorder(" "+PropNames.getS("bt_inventory_cost_calculation_method")+" "));
		
		JPanel panelInventoryCost = new JPanel(new BorderLayout());
		
		inventoryCostProcessing = inventoryCostProcessingB();
		
		panelInventoryCost.add(inventoryCostProcessing);
		
		panel.add(panelInventoryCost, "Center");
		return panel;
	}

	JPanel accountingFiscalYear()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder (new TitledBorder(PropNames.getS("bt_financial_year")));
			    
	    JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));

	    String padding = "                  ";
	    String labelStr = PropNames.getS("bt_fiscal_year_end");		
	    JLabel labelName = new JLabel(labelStr);
	    // The pattern has day and month only, matching the "dd MMM" format used to save and parse
	    // FISCAL_YEAR_START.
	    endFiscalYearDP = new DateChooserField("dd MMM");
	    
	    String resetS = PropNames.getS("bt_year_end_proc");
	    JButton resetFinDataBT = new JButton(resetS);
	    resetFinDataBT.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				resetFiscalDateData();
				
			}
		});
	    
	    dummy.add(labelName);
	    dummy.add(endFiscalYearDP);
	    dummy.add(resetFinDataBT);
	    
	    panel.add(dummy, "Center");
	    
	    return panel;	    
	}
	
	/**
	 * Lists currency codes in a combo: a blank entry, then USD and EUR first, then each further
	 * currency found among the JVM's locales.
	 */
	JPanel currencyPane()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder (new TitledBorder(" "));
			    
	    JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));

	    String padding = "                  ";
	    String labelStr = PropNames.getS("bt_currency");		
	    JLabel labelName = new JLabel(labelStr);
	    
	    currencyCB = new JComboBox<String>();
	    // The blank first entry lets the combo stay unset when no CURRENCY setting is stored,
	    // because loadAccountingType only selects a non-empty value.
	    currencyCB.addItem("");
	    
	    Vector<Currency> currencies = new Vector<Currency>();
	    
	    Locale locUS = new Locale("en", "US");
	    Currency cur = Currency.getInstance(locUS);
	    currencies.add(cur);
		currencyCB.addItem(cur.getCurrencyCode());
		
		currencies.add(cur);

	    Locale locEU = new Locale("fr","FR");
	    cur = Currency.getInstance(locEU);
	    currencies.add(cur);
	    currencyCB.addItem(cur.getCurrencyCode());

	    // add every other currency known to the JVM, skipping duplicates
	    Locale [] locs = Locale.getAvailableLocales();
	    // The contains check keeps each currency once; USD and EUR are already in the list, so
	    // they are not added again here.
	    for(Locale loc : locs)
	    {
	        try 
	        {
	            // Currency.getInstance throws for locales without a supported country, such as
	            // language-only locales; the empty catch skips those.
	            cur = Currency.getInstance( loc );
	            
	            if (!currencies.contains(cur))
	            {
		            currencies.add(cur);
	                currencyCB.addItem(cur.getCurrencyCode());
	            }
	            
	        } catch( Exception exc ){
	        	
	        }
	    }
	    
	    dummy.add(labelName);
	    dummy.add(currencyCB);
	    
	    panel.add(dummy, "Center");
	    
	    return panel;	    
	}

	JPanel operationsStartPane()
	{
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder (new TitledBorder(" "));
			    
	    JPanel dummy = new JPanel(new FlowLayout(FlowLayout.LEFT));

	    String padding = "                  ";
	    String labelStr = PropNames.getS("bt_operations_started");		
	    JLabel labelName = new JLabel(labelStr);
	    operationsStartedDP = new DateChooserField("yyyy-MM-dd");
	    
	    dummy.add(labelName);
	    dummy.add(operationsStartedDP);
	    
	    panel.add(dummy, "Center");
	    
	    return panel;	    
	}

	/**
	 * Opens the year-end processing frame for the date in the fiscal year field, or shows a
	 * message when that field is empty.
	 */
	void resetFiscalDateData()
	{
		Date fiscalYearStartD = endFiscalYearDP.getDate();
		if (fiscalYearStartD == null)
		{
			String messageS = PropNames.getS("bt_no_fiscal_year_start");
			AOptionPane.showMessageDialog(messageS);
		}
		else
		{
			DividendsPayDetailsFrame endYear = new DividendsPayDetailsFrame(fiscalYearStartD);
			endYear.setLocation(100, 100);
			endYear.show();
		}
	}
	
	/**
	 * Acts only on a tick while the box is still enabled; after confirmation it creates the audit
	 * table, locks the box on and resets the audit pane in the accounting main frame, and on
	 * refusal it clears the tick again.
	 */
	void setAudit()
	{
		if ((auditType.isEnabled()) && (auditType.isSelected()))
		{
			String message = PropNames.getS("bt_start_audit");
			boolean option = AOptionPane.showOptionDialog(message);
			
			if (option)
			{
				useDB.getInstance();
				useDB.createAuditTable();
				auditType.setSelected(true);
				auditType.setEnabled(false);
				
				venice.view.accounting.accountingMFrame accountingMFrame1 = accountingMFrame.getInstance();
				venice.view.accounting.archive.ArchiveInfoPane arcivePane = accountingMFrame1.getFinancialsTabPane().getAccountArchivePane();
				arcivePane.resetAuditPane();
			}
			else
				auditType.setSelected(false);
		}
	}
	
	/**
	 * Relabels the checkbox as standard or simplified and shows the charges tax panel only for
	 * standard.
	 */
	void changeAccountingType()
	{
		boolean isStandard = accountingType.isSelected();
		String text = PropNames.getS("bt_standard");
		
		if (!isStandard)
			text = PropNames.getS("bt_simplified");
		
		accountingType.setText(text);		
		panelStandardAccounting.setVisible((isStandard));
		accountingPanel.setVisible(true);
	}
	
	/**
	 * Editable combo over the tax table, preselected with the default tax name; saveAccountingType
	 * stores its selected item as CHARGES_TAX.
	 */
	AComboBox createTaxTypeB()
	{
		AComboBox taxB = new AComboBox(new taxTableModelA(), 240,8);
		String taxName = TaxTableModel.getDefaultTaxName();
		taxB.setSelectedItem(taxName);
		taxB.setEditable(true);
		taxB.setBackground(new Color(30,30,50));
		taxB.setForeground(Color.WHITE);
		
		return taxB;
	}

	/**
	 * Index 0 is weighted average and index 1 is standard cost; any stored value other than
	 * INVENTORY_STANDARD_COST leaves index 0 selected.
	 */
	JComboBox inventoryCostProcessingB()
	{
		JComboBox taxB = new JComboBox();
		
		String weightedAverageS = PropNames.getS("bt_inventory_weighted_average");
		String standardCostsS = PropNames.getS("bt_inventory_cost_standard");
		
		taxB.addItem(weightedAverageS);
		taxB.addItem(standardCostsS);

		// Because the combo is editable, free text can reach encodeCostProcType, which stores it
		// unchanged.
		taxB.setEditable(true);
		taxB.setBackground(new Color(30,30,50));
		taxB.setForeground(Color.WHITE);
		
		String inventoryCostProcessingS = configureAttr.readSetting(AccountingUtils.INVENTORY_PROCESSING);

		if (inventoryCostProcessingS.equals(AccountingUtils.INVENTORY_STANDARD_COST))
			taxB.setSelectedIndex(1);
		
		return taxB;
	}

	// maps the localized label to the stored setting value
	public static String encodeCostProcType(String in)
	{
		// Text matching neither label passes through as is; for example, the label for
		// "bt_inventory_cost_standard" becomes INVENTORY_STANDARD_COST, while typed text is stored
		// verbatim.
		if (in.equals(PropNames.getS("bt_inventory_weighted_average")))
			return AccountingUtils.INVENTORY_WEIGHTED_AVERAGE;
		else if (in.equals(PropNames.getS("bt_inventory_cost_standard")))
			return AccountingUtils.INVENTORY_STANDARD_COST;
		else
			return in;
	}

	// maps the stored setting value to the localized label
	public static String decodeCostProcType(String in)
	{
		// Unknown stored values are returned unchanged rather than mapped to a label.
		if (in.equals(AccountingUtils.INVENTORY_WEIGHTED_AVERAGE))
			return PropNames.getS("bt_inventory_weighted_average");
		else if (in.equals(AccountingUtils.INVENTORY_STANDARD_COST))
			return PropNames.getS("bt_inventory_cost_standard");
		else
			return in;
	}
	
	/**
	 * The two template fields are read and written by loadTheData and saveTheData through
	 * posPropUtils.
	 */
	JPanel createTemplatePanel()
	{
		glRecordTemplate = new JTextField(15);
		saleOrderTemplate = new JTextField(15);
		JPanel out = new JPanel(new FlowLayout());
		out.add(new JLabel(PropNames.getS("bt_gl_number_template")));
		out.add(glRecordTemplate);
		out.add(new JLabel("   "));
		out.add(new JLabel(PropNames.getS("bt_order_number_template")));
		out.add(saleOrderTemplate);
		
		return out;
	}
	
	/**
	 * Opens the accounting setup help page in a help frame.
	 */
	void heplBts()
	{
		helpFrame helpFrame1 = new helpFrame("HelpFiles/accountisSetup.html");
		helpFrame1.setVisible(true);
	}
	
	/**
	 * Opens the tax type setup dialog, owned by parentDialog.
	 */
	void setupTaxTypes()
	{		
		setupTaxPrefs setupTaxPrefs1 = new setupTaxPrefs(parentDialog);
		setupTaxPrefs1.setVisible(true);
	}
	
	void getTaxData()
	{
	}


	/**
	 * Writes account fields, the default tax name and rate, price mode and number templates to
	 * posPropUtils, then the processing method and payroll settings to configureAttr.
	 */
	public void saveTheData()
	{
		for (int i = 0; i < accountNames.length; i++)
		{
			String name = accountNames[i];
			posPropUtils.getInstance().setGParam(name, ((JFieldBtPanelAcc)fieldsH.get(name)).getText());
		}

		for (int i = 0; i < bankAccountNames.length; i++)
		{
			String name = bankAccountNames[i];
			posPropUtils.getInstance().setGParam(name, ((JFieldBtPanelBkAcc)fieldsBH.get(name)).getText());
		}

		// The tax name is stored under taxNames[0] as the user typed or picked it.
		String name = taxNames[0];
		posPropUtils.getInstance().setGParam(name, deafaultSalesTax.getText());
		// the default tax's rate, which orders read for their saved and posted tax
		posPropUtils.getInstance().setGParam(taxNames[2], TaxTableModel.selectTaxPercent(deafaultSalesTax.getText()));

		// Stored as "1" for checked and "0" for unchecked; loadTheData treats only "1" as checked.
		posPropUtils.getInstance().setPriceExclGST(priceExcGST.isSelected()?"1":"0");

		posPropUtils.getInstance().setGlRecordTemplate(glRecordTemplate.getText());
		posPropUtils.getInstance().setSaleOrderTemplate(saleOrderTemplate.getText());

		saveAccountingType();
		savePayrollSettings();
	}
	
	/**
	 * Writes the payroll tab's values as strings; the days figure is cast to int, so 365.9 is
	 * saved as "365".
	 */
	void savePayrollSettings()
	{
		double daysYear = payrollTaxPanel.daysInYearF.getValue();
		double hoursDay = payrollTaxPanel.hoursInDayF.getValue();
		// The selected index is stored, not the item text, so the order of that combo's items has
		// to stay stable.
		int superAddedIncluded = payrollTaxPanel.superAddedIncluded.getSelectedIndex();
					
		String daysYearS = Integer.toString((int)daysYear);
		String superAddedIncludedS = Integer.toString(superAddedIncluded);

		String hoursDayS = NumberUtils.showMoney(hoursDay);	
				
		configureAttr.writeSetting("PAYROLL_DAYS_IN_YEAR", daysYearS);
		configureAttr.writeSetting("PAYROLL_HOURS_IN_DAY", hoursDayS);					
		configureAttr.writeSetting("SUPER_ADDED_INCLUDED", superAddedIncludedS);		
	}
	
	/**
	 * Reverse of saveTheData for fields, tax name, price mode and templates; the tax rate is not
	 * loaded because saveTheData derives it from the tax name.
	 */
	public void loadTheData()
	{
		for (int i = 0; i < accountNames.length; i++)
		{
			String name = accountNames[i];
			((JFieldBtPanelAcc)fieldsH.get(name)).setText(posPropUtils.getInstance().getGParam(name));
		}

		for (int i = 0; i < bankAccountNames.length; i++)
		{
			String name = bankAccountNames[i];
			((JFieldBtPanelBkAcc)fieldsBH.get(name)).setText(posPropUtils.getInstance().getGParam(name));
		}
		
		// Loads the default tax name saved under taxNames[0].
		deafaultSalesTax.setText(posPropUtils.getInstance().getGParam(taxNames[0]));
		
		priceExcGST.setSelected(posPropUtils.getInstance().getPriceExclGST().equals("1"));

		glRecordTemplate.setText(posPropUtils.getInstance().getGlRecordTemplate());
		saleOrderTemplate.setText(posPropUtils.getInstance().getSaleOrderTemplate());
		
		loadAccountingType();
	}
	
	
	/**
	 * Writes the processing method, charges tax, fiscal date, operations start, currency and
	 * inventory cost method to their settings.
	 */
	void saveAccountingType()
	{
		boolean isSelected = accountingType.isSelected();

		// Standard is saved as "1" and simplified as an empty string, not "0"; loadAccountingType
		// only checks for "1", so both cases read back correctly.
		String value = "";
		if (isSelected)
		{
			value = "1";
		}
				
		configureAttr.writeSetting("ACCOUNTING_SETTING", value);	
		
		String chargesTaxStr = (String)chargesTax.getSelectedItem();
		configureAttr.writeSetting("CHARGES_TAX", chargesTaxStr);

		boolean overWriteChargesTaxB = overWriteChargesTax.isSelected();
		if (overWriteChargesTaxB)
		{
			value = "1";
		}
		else
		{
			value = "0";
		}			
		
		configureAttr.writeSetting("CHARGES_TAX_OVER", value);
		
		Date valueD = endFiscalYearDP.getDate();
		
		// An empty fiscal date field leaves the stored FISCAL_YEAR_START as it was, so clearing
		// the field does not erase the setting.
		if (valueD != null)
		{
			SimpleDateFormat df = new SimpleDateFormat("dd MMM");
			String dateS = df.format(valueD);
			configureAttr.writeSetting("FISCAL_YEAR_START", dateS);
		}
		
		Date startOperationDate = operationsStartedDP.getDate();
		// As with the fiscal date, an empty operations start field leaves the stored date
		// unchanged.
		if (startOperationDate != null)
		{
			AccountingUtils3.setOpertaionStartDate(startOperationDate);
		}
		
		String currency = currencyCB.getSelectedItem().toString();
		if (currency != null)
		{
			configureAttr.writeSetting("CURRENCY", currency);
		}
		
		// The shown label is turned into its stored code before writing, so settings stay the same
		// whatever the UI language.
		String inventoryCostProcessingS = inventoryCostProcessing.getSelectedItem().toString();
		inventoryCostProcessingS = encodeCostProcType(inventoryCostProcessingS);
		
		configureAttr.writeSetting(AccountingUtils.INVENTORY_PROCESSING, inventoryCostProcessingS);
	}
	
	/**
	 * Restores the processing method, charges tax options, fiscal date and currency, and passes
	 * the standard flag to CompanySettings.
	 */
	void loadAccountingType()
	{
		String value = configureAttr.readSetting("ACCOUNTING_SETTING");
		// Any value other than "1", including the empty string saved for simplified, selects
		// simplified mode.
		boolean isStandard = value.equals("1");
		accountingType.setSelected(isStandard);
		String text = PropNames.getS("bt_standard");
		
		if (!isStandard)
			text = PropNames.getS("bt_simplified");
		
		accountingType.setText(text);
		
		panelStandardAccounting.setVisible((isStandard));
		
		value = configureAttr.readSetting("CHARGES_TAX");
		chargesTax.setSelectedItem(value);
		
		value = configureAttr.readSetting("CHARGES_TAX_OVER");
		boolean overwrite = value.equals("1");
		overWriteChargesTax.setSelected(overwrite);
		
		// Pushes the stored mode to CompanySettings on load as well as to the checkbox; changing
		// the checkbox alone does not call this.
		CompanySettings.getInstance().setStandard(isStandard);
		
		value = configureAttr.readSetting("FISCAL_YEAR_START");
		if ((value != null) && (value.length() > 0))
		{
			// With no year in the pattern, SimpleDateFormat fills in its default year, so "30 Jun"
			// parses to 30 June 1970; month names follow the default locale, and a failed parse is
			// only printed.
			SimpleDateFormat df = new SimpleDateFormat("dd MMM");
			
			try
			{
				Date date = df.parse(value);
				endFiscalYearDP.setDate(date);			
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		
		value = configureAttr.readSetting("CURRENCY");
		// A stored code missing from the combo's items is not selected; an empty value leaves the
		// blank entry in place.
		if ((value != null) && (value.length() > 0))
		{
			currencyCB.setSelectedItem(value);
		}		
	}
}
