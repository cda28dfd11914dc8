/*
 * Panel form of the tax-code editor: a taxList sits above code, description, rate and type fields,
 * with Add, Modify and Delete buttons that write to or delete from the TaxInfo table by Tax_Code
 * and then reload the list. Its captions come from PropNames, and the list, given this panel as
 * its parent, can fill the fields by calling runChildCommand.
 */
package venice.utils;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.view.AOptionPane;
import venice.view.accounting.taxList;
import venice.view.configureAttr;

public class setupTaxPrefsP extends JPanel implements JParentPanel
{
	JTextField taxCode = new JTextField(10);
	JTextField taxDescription = new JTextField(10);
	ANumericField taxRate = new ANumericField(10);
	JTextField taxType = new JTextField(10);

	/**
	 * Static, so loading this class fetches or builds the shared settings object.
	 */
	public static posPropUtils pUtils = posPropUtils.getInstance();

	/**
	 * Built in buildTaxPanel with this panel as its parent, so it stays null until the constructor
	 * has run that method.
	 */
	taxList taxList;

	public setupTaxPrefsP()
	{
		super(new BorderLayout());


		JPanel container = new JPanel() ;
		container.setLayout(new BorderLayout());

		JPanel tax = buildTaxPanel();

		add(tax, BorderLayout.CENTER);
	}

	/**
	 *  Something has happened in one of the listTables, in which case we must refresh the corresponding fields.
	 */
	public void runChildCommand(String in, String name)
	{
		// Expects four "#"-separated fields: code, description, rate, type. Trailing empty
		// fields are kept, so a string ending in "#" gives an empty type. Any other name is ignored.
		String[] inS = in.split("#", -1);
		if (name.equals("Tax"))
		{
			taxCode.setText(inS[0]);
			taxDescription.setText(inS[1]);
			taxRate.setText(inS[2]);
			taxType.setText(inS[3]);
		}
	}

	public JPanel buildTaxPanel()
	{
		JPanel panel = new JPanel(new BorderLayout());

		JPanel listPanel = new JPanel(new VerticalFlowLayout());
		JPanel fieldPanel = new JPanel(new GridLayout(0, 3));

		taxList = new taxList(this);

		// Replaces the text field made by the field initializer; this new one is the field placed
		// in the grid and read by writeTax and removeTax.
		taxCode = new JTextField(10);

		String titleCodesS = PropNames.getS("bt_tax_codes");
		String titleCodeS = PropNames.getS("bt_tax_code");
		String titleDescriptionS = PropNames.getS("bt_description");
		String titleRateS = PropNames.getS("bt_rate");
		String titleTypeS = PropNames.getS("bt_tax_type");
		String titleS = PropNames.getS("bt_invoice_tax");
		// Button captions join two looked-up strings with a space: if the lookups give "Add" and
		// "Tax", the caption is "Add Tax"; a char added to a String is appended as text.
		String titleAddS = PropNames.getS("bt_add") + ' ' + titleS;
		String titleDeleteS = PropNames.getS("bt_delete") + ' ' + titleS;
		String titleModifyS = PropNames.getS("bt_modify") + ' ' + titleS;

		listPanel.add(new JLabel("                   "),null);
		listPanel.add(new JLabel("                   "),null);

		listPanel.add(new JLabel(titleCodesS),null);
		listPanel.add(taxList,null);
		fieldPanel.add(new JLabel(titleCodeS),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(taxCode,null);
		fieldPanel.add(new JLabel(titleDescriptionS),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(taxDescription,null);
		fieldPanel.add(new JLabel(titleRateS),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(taxRate,null);
		fieldPanel.add(new JLabel(titleTypeS),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(taxType,null);
		listPanel.add(fieldPanel,null);
		panel.add(listPanel, BorderLayout.CENTER);


		JPanel buttonPanel = new JPanel();

		JButton addTax = new JButton(titleAddS);
		addTax.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				writeTax();
			}
		});
		JButton removeTax = new JButton(titleDeleteS);
		removeTax.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeTax();
			}
		});
		// Modify runs the same writeTax as Add; whether a row is inserted or updated is left to
		// writeTextFToDB with the Tax_Code WHERE clause.
		JButton renameTax = new JButton(titleModifyS);
		renameTax.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				writeTax();
			}
		});
		buttonPanel.add(addTax, null);
		buttonPanel.add(renameTax, null);
		buttonPanel.add(removeTax, null);
		panel.add(buttonPanel, BorderLayout.SOUTH);

		return panel;
	}


	/**
	 * An empty code does nothing, so no row can be written without a key.
	 */
	void writeTax()
	{
		String taxCodeS = taxCode.getText();
		if (taxCodeS == null || taxCodeS.length() == 0) return;
		String[] attrStr = new String[]{"Tax_Code", "Description", "Rate", "Tax_Type"} ;
		Hashtable dta = new Hashtable() ;
		dta.put("Tax_Code", taxCodeS);
		dta.put("Description", taxDescription.getText());
		// The rate goes in as the numeric field's value formatted by NumberUtils.showMoney, not as
		// the typed text.
		dta.put("Rate", NumberUtils.showMoney(taxRate.getValue().doubleValue()));
		dta.put("Tax_Type", taxType.getText());
		// Single quotes are doubled so the code stays inside the SQL literal, e.g. O'K becomes
		// 'O''K'.
		String sqlWhere = " WHERE Tax_Code='"+ taxCodeS.replace("'", "''") + "'";
		configureAttr.writeTextFToDB("TaxInfo", attrStr, dta, sqlWhere);
		taxList.refreshTheList("");
	}

	/**
	 * Deletes by the code currently in the field, not by the list's selection; an empty field only
	 * shows a message, and the list reloads either way.
	 */
	void removeTax()
   	{
	    	String taxCodeS = taxCode.getText();
	    	if (taxCodeS != null && taxCodeS.length() > 0)
	    		configureAttr.deleteFromDB("TaxInfo", "Tax_Code", taxCodeS);
	    	else
			AOptionPane.showMessageDialog(this, "Please select the record to delete");
	    	taxList.refreshTheList("");
   	}

}
