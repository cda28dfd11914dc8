package venice.utils.accounting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.accounting.PayrollTaxTableModel;
import venice.view.configureAttr;

/**
 * Account turnover over a period, and payroll deductions (tax, other deductions and
 * superannuation) taken from the PAYROLLTAX table.
 */
public class AccountingUtils2 {

    /**
     * Sums of Balance_Change per account in AccTransactionX between two dates (inclusive).
     * accNumbers is a quoted, comma-separated list for an SQL IN clause. Each entry holds
     * ACCOUNT_NUMBER and BALANCE. With absolute true the sums are given as magnitudes. The
     * classification names the kind of the accounts; it does not filter them.
     */
    public static ArrayList<HashMap<String, String>> accountIncrements(String startDate, String endDate,
            String accNumbers, String classification, boolean absolute) {
        ArrayList<HashMap<String, String>> out = new ArrayList<HashMap<String, String>>();
        if (accNumbers == null || accNumbers.trim().length() == 0) return out;
        Vector<String> numbers = new Vector<String>();
        Vector<Object> params = new Vector<Object>();
        for (String n : accNumbers.split(",")) {
            n = n.trim();
            if (n.startsWith("'") && n.endsWith("'") && n.length() > 1) n = n.substring(1, n.length() - 1);
            if (n.length() == 0) continue;
            numbers.add("?");
            params.add(n.replace("''", "'"));
        }
        String sql = "SELECT Account_Number, SUM(Balance_Change) AS BALANCE FROM AccTransactionX WHERE Account_Number IN ("
                + String.join(", ", numbers) + ") AND Transaction_ID IS NOT NULL ";
        if (startDate != null && startDate.length() > 0) {
            sql += " AND Transaction_Date >= ? ";
            params.add(startDate);
        }
        if (endDate != null && endDate.length() > 0) {
            sql += " AND Transaction_Date <= ? ";
            params.add(endDate);
        }
        sql += " GROUP BY Account_Number ";
        Hashtable<String, Vector<String>> data = AccountingUtils.select(sql, params.toArray());
        Vector<String> accV = data.get("ACCOUNT_NUMBER");
        Vector<String> balV = data.get("BALANCE");
        for (int i = 0; i < accV.size(); i++) {
            double val = NumberUtils.stringToMoney(balV.get(i));
            if (absolute) val = Math.abs(val);
            HashMap<String, String> entry = new HashMap<String, String>();
            entry.put("ACCOUNT_NUMBER", accV.get(i));
            entry.put("BALANCE", NumberUtils.showMoney(val));
            out.add(entry);
        }
        return out;
    }

    public static ArrayList<HashMap<String, String>> accountIncrements(String startDate, String endDate,
            String accNumbers, String classification) {
        return accountIncrements(startDate, endDate, accNumbers, classification, false);
    }

    /** Total of accountIncrements over all the listed accounts. */
    public static String accountIncrementsS(String startDate, String endDate, String accNumbers,
            String classification, boolean absolute) {
        double total = 0;
        for (HashMap<String, String> entry : accountIncrements(startDate, endDate, accNumbers, classification, absolute)) {
            total += NumberUtils.stringToMoney(entry.get("BALANCE"));
        }
        return NumberUtils.showMoney(total);
    }

    static int workingDaysPerYear() {
        String s = configureAttr.readSetting("PAYROLL_DAYS_IN_YEAR");
        return (s != null && s.length() > 0) ? NumberUtils.stringToInt(s) : 261;
    }

    static double hoursPerWorkingDay() {
        String s = configureAttr.readSetting("PAYROLL_HOURS_IN_DAY");
        return (s != null && s.length() > 0) ? NumberUtils.stringToMoney(s) : 8.0;
    }

    /**
     * Deductions on payAmount for a yearly income of annualAmount. TAX rows are marginal brackets:
     * each taxes the part of the yearly income above its THRESHOLD at its PERCENTAGE, up to the
     * next bracket's threshold; the yearly tax is then taken in the share payAmount has of the
     * year. DEDUCTION rows take their percentage of payAmount once the yearly income passes their
     * threshold, each under "DEDUCTION|name" and all together under "DEDUCTION". SUPER rows add
     * their percentage of payAmount under SUPER; when the pay includes super, that part is
     * separated out of payAmount first.
     */
    static Hashtable<String, Double> deductions(double annualAmount, double payAmount, boolean superIncluded) {
        Hashtable<String, Vector<String>> data = PayrollTaxTableModel.getTheData();
        Vector<String> names = data.get("TAX_NAME");
        Vector<String> types = data.get("TAX_TYPE");
        Vector<String> thresholds = data.get("THRESHOLD");
        Vector<String> rates = data.get("PERCENTAGE");
        double superRate = 0;
        for (int i = 0; i < names.size(); i++) {
            if (PayrollTaxTableModel.SUPER.equals(types.get(i))) superRate += NumberUtils.stringToMoney(rates.get(i));
        }
        double superD = 0;
        if (superIncluded && superRate > 0) {
            superD = payAmount * superRate / (100 + superRate);
            payAmount -= superD;
            annualAmount = annualAmount * 100 / (100 + superRate);
        } else {
            superD = payAmount * superRate / 100;
        }
        Vector<double[]> brackets = new Vector<double[]>();
        double deductionD = 0;
        Hashtable<String, Double> out = new Hashtable<String, Double>();
        for (int i = 0; i < names.size(); i++) {
            double threshold = NumberUtils.stringToMoney(thresholds.get(i));
            double rate = NumberUtils.stringToMoney(rates.get(i));
            if (PayrollTaxTableModel.TAX.equals(types.get(i))) {
                brackets.add(new double[]{threshold, rate});
            } else if (PayrollTaxTableModel.DEDUCTION.equals(types.get(i)) && annualAmount > threshold) {
                double val = payAmount * rate / 100;
                out.put("DEDUCTION|" + names.get(i), val);
                deductionD += val;
            }
        }
        brackets.sort((a, b) -> Double.compare(a[0], b[0]));
        double annualTax = 0;
        for (int i = 0; i < brackets.size(); i++) {
            double from = brackets.get(i)[0];
            double to = i + 1 < brackets.size() ? brackets.get(i + 1)[0] : Double.MAX_VALUE;
            if (annualAmount > from) annualTax += (Math.min(annualAmount, to) - from) * brackets.get(i)[1] / 100;
        }
        double taxD = annualAmount > 0 ? annualTax * payAmount / annualAmount : 0;
        out.put("TAX", Math.round(taxD * 100) / 100.0);
        out.put("DEDUCTION", Math.round(deductionD * 100) / 100.0);
        out.put("SUPER", Math.round(superD * 100) / 100.0);
        return out;
    }

    /** dailyAmount is the pay for one working day. */
    public static Hashtable<String, Double> calculatePayrollPayments(double dailyAmount, double payAmount, boolean superIncluded) {
        return deductions(dailyAmount * workingDaysPerYear(), payAmount, superIncluded);
    }

    /** annualAmount is the pay for a year. */
    public static Hashtable<String, Double> calculatePayrollPaymentsA(double annualAmount, double payAmount, boolean superIncluded) {
        return deductions(annualAmount, payAmount, superIncluded);
    }

    /** hourlyAmount is the pay for one hour. */
    public static Hashtable<String, Double> calculatePayrollPaymentsH(double hourlyAmount, double payAmount, boolean superIncluded) {
        return deductions(hourlyAmount * workingDaysPerYear() * hoursPerWorkingDay(), payAmount, superIncluded);
    }

    /** Pay for one working day of a yearly amount, without the super part when it is included. */
    public static String calculateDailyPayment(String annualAmount, boolean superIncluded) {
        double annual = NumberUtils.stringToMoney(annualAmount);
        if (superIncluded) {
            Hashtable<String, Double> d = deductions(annual, annual, true);
            annual -= d.get("SUPER");
        }
        return NumberUtils.showMoney(annual / workingDaysPerYear());
    }

    /**
     * Pay for one hour of a yearly amount. The frequency names the pay period and does not change
     * the hourly figure.
     */
    public static String hourlyPaymentAmount(String annualAmount, String frequency, boolean superIncluded) {
        double daily = NumberUtils.stringToMoney(calculateDailyPayment(annualAmount, superIncluded));
        return NumberUtils.showMoney(daily / hoursPerWorkingDay());
    }
}
