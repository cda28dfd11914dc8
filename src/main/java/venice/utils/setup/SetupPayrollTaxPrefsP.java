/*
 * Edits payroll settings: general values (days per year, hours per day, whether superannuation is
 * added or included) and a list of payroll taxes with an input form below it. A pick in the
 * PayrollTaxList calls back into runChildCommand, which copies the chosen tax into the form. The
 * Add, Modify and Delete buttons read the form, encode the type name through PayrollTaxTableModel,
 * and write to the PAYROLLTAX store before they refresh the list. The general fields are created
 * during panel building and filled by setData, so the build must come first.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.ANumericField;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.accounting.PayrollTaxList;
import venice.view.accounting.PayrollTaxTableModel;
import venice.view.configureAttr;

public class SetupPayrollTaxPrefsP extends JPanel implements JParentPanel
{
    /**
     * The form for one tax; runChildCommand fills it from the list, and addTax, writeTax and
     * removeTax read it.
     */
    JComboBox payrollTaxType = new JComboBox();
    JTextField payrollTaxName = new JTextField(10);
    ANumericField payrollTaxPercentage = new ANumericField(10);
    ANumericField payrollTaxThreshold = new ANumericField(10);

    /**
     * Created in customPayrollData, not at declaration, so they stay null until
     * buildpayrollTaxPanel has run.
     */
    ANumericField daysInYearF;
    ANumericField hoursInDayF;
    JComboBox superAddedIncluded;

    public static posPropUtils pUtils = posPropUtils.getInstance();
    PayrollTaxList payrollTaxList;

    public SetupPayrollTaxPrefsP()
    {
        super(new BorderLayout());

        JPanel container = new JPanel();
        container.setLayout(new BorderLayout());

        // Building the panel creates daysInYearF, hoursInDayF and superAddedIncluded, which
        // setData writes into, so this must run first.
        JPanel payrollTax = this.buildpayrollTaxPanel();
        this.add(payrollTax, BorderLayout.CENTER);
        setData();
    }

    void setData()
    {
        String daysYearS = configureAttr.readSetting("PAYROLL_DAYS_IN_YEAR");
        String hoursDayS = configureAttr.readSetting("PAYROLL_HOURS_IN_DAY");
        String superAddedIncludedS = configureAttr.readSetting("SUPER_ADDED_INCLUDED");

        // With no stored value, days per year defaults to 261 and hours per day to 8.
        if(daysYearS == null || daysYearS.length() == 0)
        {
            double val = 261.0;
            daysInYearF.setValue(val);
        }
        else
        {
            // Days are parsed as a whole number while hours go through stringToMoney, so hours may
            // keep a fraction such as 7.5.
            int val = NumberUtils.stringToInt(daysYearS);

            daysInYearF.setValue(val);
        }


        if(hoursDayS == null || hoursDayS.length() == 0)
        {
            double val = 8.0;
            hoursInDayF.setValue(val);
        }
        else
        {
            double val = NumberUtils.stringToMoney(hoursDayS);

            hoursInDayF.setValue(val);
        }

        // Only "1" selects index 1, the "included" item; anything else leaves the default index 0,
        // "added", as built in customPayrollData.
        if(superAddedIncludedS != null && superAddedIncludedS.equals("1"))
            superAddedIncluded.setSelectedIndex(1);
    }

    /**
     * Implement the payroll tax list action listener
     */
    public void runChildCommand(String in, String name)
    {
        // The list sends one record as name#type#threshold#percentage, and the four parts are read
        // by position, so fewer than four parts throws an index error.
        String[] inS = in.split("#");

        this.payrollTaxName.setText(inS[0]);
        // The stored type code is turned back into its display text so setSelectedItem can match
        // an entry in the combo box.
        String type = PayrollTaxTableModel.decodeType(inS[1]);

        this.payrollTaxType.setSelectedItem(type);
        this.payrollTaxThreshold.setText(inS[2]);
        this.payrollTaxPercentage.setText(inS[3]);
    }

    /**
     * Payroll tax preferences
     */
    public JPanel buildpayrollTaxPanel()
    {
        JPanel p = new JPanel(new BorderLayout());
        JPanel p1 = new JPanel(new VerticalFlowLayout());
        // Three columns per row: caption, spacer label, input. The four groups of three adds below
        // make four rows.
        JPanel p2 = new JPanel(new GridLayout(0,3));

        payrollTaxList = new PayrollTaxList(this);

        String titleCodesS0 = PropNames.getS("bt_payrol_general").toUpperCase();
        String titleCodesS  = PropNames.getS("bt_payrol_taxes").toUpperCase();

        String titleNameS = PropNames.getS("bt_payroll_taxname");
        String titleTypeS = PropNames.getS("bt_payroll_taxtype");
        String titleRateS = PropNames.getS("bt_payroll_interest");
        String titleThresholdS = PropNames.getS("bt_payroll_threshold");

        String titleDeleteS = PropNames.getS("bt_delete");
        String titleAddS = PropNames.getS("bt_add");
        String titleModifyS = PropNames.getS("bt_modify");

        String incomeTaxS = PropNames.getS("bt_income_tax");
        String deductionS = PropNames.getS("bt_deduction");
        String superS = PropNames.getS("bt_superannuation_payment");


        // The combo box holds translated display texts; encodeType turns the selected text back
        // into the stored code.
        payrollTaxType.addItem(incomeTaxS);
        payrollTaxType.addItem(deductionS);
        payrollTaxType.addItem(superS);



        p2.add(new JLabel(titleNameS), null);
        p2.add(new JLabel("           "), null);
        p2.add(payrollTaxName, null);

        p2.add(new JLabel(titleTypeS), null);
        p2.add(new JLabel("           "), null);
        p2.add(payrollTaxType, null);

        p2.add(new JLabel(titleThresholdS), null);
        p2.add(new JLabel("           "), null);
        p2.add(payrollTaxThreshold, null);


        p2.add(new JLabel(titleRateS), null);
        p2.add(new JLabel("           "), null);
        p2.add(payrollTaxPercentage, null);


        JPanel customPayrollData = customPayrollData();

        p1.add(new JLabel("                   "), null);
        p1.add(new JLabel("                   "), null);
        p1.add(new JLabel(titleCodesS0), null);

        p1.add(customPayrollData, null);
        p1.add(new JLabel(""), null);

        p1.add(new JLabel("                   "), null);
        p1.add(new JLabel("                   "), null);
        p1.add(new JLabel(titleCodesS), null);

        p1.add(payrollTaxList, null);
        p1.add(p2, null);


        p.add(p1, BorderLayout.CENTER);

        JPanel p3 = new JPanel();
        JButton addTax  = new JButton(titleAddS);
        addTax.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                addTax();
            }
        });
        JButton removeTax  = new JButton(titleDeleteS);
        removeTax.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                removeTax();
            }
        });
        // The Modify button calls writeTax and updates the existing record rather than adding one.
        JButton renameTax =  new JButton(titleModifyS);
        renameTax.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                writeTax();
            }
        });


        p3.add(addTax, null);
        p3.add(renameTax, null);
        p3.add(removeTax, null);

        p.add(p3, BorderLayout.SOUTH);

        return p;
    }


    /**
     * Builds the general payroll settings panel (days, hours, superannuation).
     */
    JPanel customPayrollData()
    {
        JPanel panel = new JPanel(new LabeledPairLayout());

        String wrkDays  = PropNames.getS("bt_days_in_year");
        String wrkHours = PropNames.getS("bt_hours_in_day");
        String pensionSuper = PropNames.getS("bt_superannuation_payment");

        JLabel addSuper   = new JLabel(pensionSuper);
        JLabel daysInYear = new JLabel(wrkDays);
        JLabel hoursInDay = new JLabel(wrkHours);
        // Item order matters: index 0 is "added" and index 1 is "included", which is the index
        // setData selects for the stored value "1".
        superAddedIncluded = new JComboBox();

        String superAddedS = PropNames.getS("bt_super_added");
        String superIncludedS = PropNames.getS("bt_super_included");

        superAddedIncluded.addItem(superAddedS);
        superAddedIncluded.addItem(superIncludedS);

        daysInYearF  = new ANumericField(3);
        hoursInDayF  = new ANumericField(3);

        panel.add(daysInYear, "label");
        panel.add(daysInYearF, "field");
        panel.add(hoursInDay, "label");
        panel.add(hoursInDayF, "field");
        panel.add(addSuper, "label");
        panel.add(superAddedIncluded, "field");

        return panel;
    }


    /**
     * Add the new tax to payrolltax table
     */
    void addTax()
    {
        // getSelectedItem is not null here because the three items were added at build time and
        // the first is selected by default.
        String type = this.payrollTaxType.getSelectedItem().toString();
        type = PayrollTaxTableModel.encodeType(type);

        String name = payrollTaxName.getText();

        // An empty name falls back to the encoded type code, so the record always has a name.
        if(name.length() == 0)
            name = type;

        double percentageD = payrollTaxPercentage.getValue();
        double tresholdD   = payrollTaxThreshold.getValue();

        // A zero rate adds nothing and shows no message.
        if(percentageD == 0)
            return;

        // Threshold and rate are stored as formatted strings from showMoney; removeTax formats
        // them the same way so its text comparison can match.
        String threshold   = NumberUtils.showMoney(tresholdD);
        String percentage   = NumberUtils.showMoney(percentageD);

        PayrollTaxTableModel.registerPayrollTax(name, type, threshold, percentage);
        payrollTaxList.refreshTheList("");
    }

    /**
     * Update the tax in the payrolltax table
     */
    void writeTax()
    {
        String type = payrollTaxType.getSelectedItem().toString();
        type = PayrollTaxTableModel.encodeType(type);

        String name = payrollTaxName.getText();
        double percentageD = payrollTaxPercentage.getValue();
        double tresholdD   = payrollTaxThreshold.getValue();

        // Unlike addTax, there is no zero-rate check or name fallback; the form values go straight
        // to updatePayrollTax.
        String threshold   = NumberUtils.showMoney(tresholdD);
        String percentage   = NumberUtils.showMoney(percentageD);

        PayrollTaxTableModel.updatePayrollTax(name, type, threshold, percentage);
        payrollTaxList.refreshTheList("");

    }

    /**
     * remove the tax from the payrollTax table
     */
    void removeTax()
    {
        String sqlWhere = null;
        String payrollTaxNameS = payrollTaxName.getText();

        String type = payrollTaxType.getSelectedItem().toString();
        type = PayrollTaxTableModel.encodeType(type);

        double percentageD = payrollTaxPercentage.getValue();
        double tresholdD   = payrollTaxThreshold.getValue();

        String threshold   = NumberUtils.showMoney(tresholdD);
        String percentage   = NumberUtils.showMoney(percentageD);

        // quotes in the user-typed name are doubled so they stay inside the SQL literal
        String escapedNameS = payrollTaxNameS == null ? null : payrollTaxNameS.replace("'", "''");

        // The row must match all four columns as text, so a form changed after selecting a record
        // may match nothing and delete nothing.
        sqlWhere = " TAX_NAME='"+escapedNameS+"' "+
                   " AND TAX_TYPE='"+type+"' "+
                   " AND  THRESHOLD='"+threshold+"' "+
                   " AND PERCENTAGE='"+percentage+"'";

        // An empty name only shows a message, but the form is still cleared and the list refreshed
        // below either way.
        if(payrollTaxNameS != null && payrollTaxNameS.length() > 0)
        {
            configureAttr.deleteFromDB("PAYROLLTAX", null, sqlWhere);
        }
        else
        {
            AOptionPane.showMessageDialog(this, "Please select the record to delete");
        }

        // Clears the form after the attempt so the deleted values are not left showing.
        payrollTaxList.refreshTheList("");
        this.payrollTaxName.setText("");
        this.payrollTaxPercentage.setValue(0.0);
        this.payrollTaxThreshold.setValue(0.0);

    }

}
