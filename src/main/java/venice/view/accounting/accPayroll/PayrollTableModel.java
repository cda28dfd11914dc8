package venice.view.accounting.accPayroll;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.theTableModel;

/**
 * Two-column ("attribute", "value") table model of a pay slip with given amounts: the total, the
 * tax and other deductions, the amount paid (total less tax and deductions) and the super. It
 * feeds the pay-slip report.
 */
public class PayrollTableModel extends theTableModel {

	public PayrollTableModel() {
		super();
	}

	public PayrollTableModel(String date1, String date2, String amountS, String taxS, String deductionsS,
			String superannuationS) {
		super();
		sIdName = "attribute";
		downloadTheData(date1, date2, amountS, taxS, deductionsS, superannuationS);
	}

	/** Rows come only from the amounts given to the constructor. */
	protected void downloadTheData() {
	}

	protected void downloadTheData(String dateStr, String endDateS, String amountS, String taxS, String deductionsS,
			String superannuationS) {
		Vector<String> inV = new Vector<String>();
		inV.add("attribute");
		inV.add("value");
		dtaList = Utils.mapHashtables(getReportData(dateStr, endDateS, amountS, taxS, deductionsS, superannuationS), inV, inV);
	}

	protected void setupColumnNames() {
		columnNames.add("attribute");
		columnNames.add("value");
	}

	static void addRow(ArrayList<HashMap<String, String>> data, String attribute, String value) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("attribute", attribute);
		map.put("value", value);
		data.add(map);
	}

	ArrayList<HashMap<String, String>> getReportData(String startDate, String endDate, String amountS, String taxS,
			String deductionsS, String superannuationS) {
		ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		String line = "______________________";
		// Super is not subtracted: the amount paid is the amount less tax and deductions.
		String paidS = NumberUtils.subtractMoney(NumberUtils.subtractMoney(amountS, taxS), deductionsS);
		addRow(data, "", "");
		addRow(data, PropNames.getS("bt_total_amount"), NumberUtils.showMoney(amountS));
		addRow(data, "", "");
		addRow(data, PropNames.getS("bt_tax_deducted"), NumberUtils.showMoney(taxS));
		addRow(data, PropNames.getS("bt_other_deducted"), NumberUtils.showMoney(deductionsS));
		addRow(data, "", line);
		addRow(data, PropNames.getS("bt_amount_paid"), NumberUtils.showMoney(paidS));
		addRow(data, "", "");
		addRow(data, "", line);
		addRow(data, PropNames.getS("bt_superannuation_amount"), NumberUtils.showMoney(superannuationS));
		return data;
	}
}
