/*
 * Modal dialog titled Preferences with a single Tax tab for editing tax codes in the TaxInfo
 * table. A taxList, given this dialog as its parent, sits above four fields that runChildCommand
 * fills. Add Tax and Modify Tax both run writeTax, which writes the four fields keyed by Tax_Code;
 * Delete Tax removes by Tax_Code; each then reloads the list. Changes reach the database when
 * those buttons are pressed, and OK and Cancel only hide the dialog.
 */
package venice.utils;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.view.AOptionPane;
import venice.view.accounting.taxList;
import venice.view.configureAttr;

public class setupTaxPrefs extends JDialog implements JParentPanel
{
	JTextField taxCode = new JTextField(10);
	JTextField taxDescription = new JTextField(10);
	ANumericField taxRate = new ANumericField(10);
	JTextField taxType = new JTextField(10);

	/**
	 * Static, so loading this class fetches or builds the shared settings object.
	 */
	public static posPropUtils pUtils = posPropUtils.getInstance();

	taxList taxList;

	public setupTaxPrefs(JDialog owner)
	{
		// Modal with the owner dialog as its parent, so while it is showing the owner does not
		// take input.
		super(owner,"Preferences",true);


		JPanel container = new JPanel() ;
		container.setLayout(new BorderLayout());

		JTabbedPane tabs = new JTabbedPane() ;
		JPanel tax = buildTaxPanel();
		tabs.addTab("Tax ",null, tax);

		JPanel buttonPanel = new JPanel() ;
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

		JButton cancel = new JButton("Cancel") ;
		cancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				CancelPressed();
			}
		} ) ;
		buttonPanel.add(cancel) ;

		JButton ok = new JButton("OK") ;
		ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				OKPressed();
			}
		} ) ;
		buttonPanel.add(ok);
		// Enter in the dialog triggers OK, which, like Cancel, just hides it.
		getRootPane().setDefaultButton(ok);

		container.add(tabs, BorderLayout.CENTER);
		container.add(buttonPanel, BorderLayout.SOUTH);

		getContentPane().add(container);
		// Sizes the dialog to its content; it is not shown here, so the caller has to make it
		// visible.
		pack();
	}

	/**
	 *  Something has happened in one of the listTables, in which case we must refresh the corresponding fields.
	 */
	public void runChildCommand(String in, String name)
	{
		// Expects four "#"-separated fields: code, description, rate, type. A limit of -1 keeps
		// trailing empty fields, so an empty type at the end still gives four.
		String[] inS = in.split("#", -1);
		if (name.equals("Tax"))
		{
			taxCode.setText(inS[0]);
			taxDescription.setText(inS[1]);
			taxRate.setText(inS[2]);
			taxType.setText(inS[3]);
		}
	}

	public void CancelPressed()
	{
		setVisible(false);
	}

	/**
	 * Nothing is saved here; every database change has already been made by the Add, Modify and
	 * Delete buttons.
	 */
	public void OKPressed()
	{
		setVisible(false);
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

		listPanel.add(new JLabel("                   "),null);
		listPanel.add(new JLabel("                   "),null);

		listPanel.add(new JLabel("Tax Codes"),null);
		listPanel.add(taxList,null);
		fieldPanel.add(new JLabel("Tax Code"),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(taxCode,null);
		fieldPanel.add(new JLabel("Description"),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(taxDescription,null);
		fieldPanel.add(new JLabel("Rate (%)"),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(taxRate,null);
		fieldPanel.add(new JLabel("Tax Type"),null);
		fieldPanel.add(new JLabel("           "),null);
		fieldPanel.add(taxType,null);
		listPanel.add(fieldPanel,null);
		panel.add(listPanel, BorderLayout.CENTER);


		JPanel buttonPanel = new JPanel();

		JButton addTax = new JButton("Add Tax");
		addTax.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				writeTax();
			}
		});
		JButton removeTax = new JButton("Delete Tax");
		removeTax.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeTax();
			}
		});
		// Modify runs the same writeTax as Add; whether a row is inserted or updated is left to
		// writeTextFToDB with the Tax_Code WHERE clause.
		JButton renameTax = new JButton("Modify Tax");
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
	 * An empty code does nothing. The rate is stored as the numeric field's value formatted by
	 * NumberUtils.showMoney, not as the typed text.
	 */
	void writeTax()
	{
		String taxCodeS = taxCode.getText();
		if (taxCodeS == null || taxCodeS.length() == 0) return;
		String[] attrStr = new String[]{"Tax_Code", "Description", "Rate", "Tax_Type"} ;
		Hashtable dta = new Hashtable() ;
		dta.put("Tax_Code", taxCodeS);
		dta.put("Description", taxDescription.getText());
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
	 * shows a message.
	 */
	void removeTax()
   	{
	    	String taxCodeS = taxCode.getText();
	    	if (taxCodeS != null && taxCodeS.length() > 0)
	    		configureAttr.deleteFromDB("TaxInfo", "Tax_Code", taxCodeS);
	    	else
			AOptionPane.showMessageDialog(this, "Please select the record to delete");
	    	// Reloads the list whether or not a row was deleted.
	    	taxList.refreshTheList("");
   	}

}
