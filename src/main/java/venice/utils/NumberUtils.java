package venice.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Money held as strings with two decimals ("12.50"), and the number, date and id-template
 * helpers around it. Sums are exact (BigDecimal); products and quotients of money are rounded
 * half up to cents.
 */
public class NumberUtils {

	/** Templates of new order numbers and of new general-ledger record ids (DecimalFormat patterns). */
	public static String orderNumberTemplate = "";
	public static String glNumberTemplate = "";

	private static final String MONEY = "0.00";
	private static final String MONEY_A = "#,##0.00";

	/* ---------------- money ---------------- */

	/** A money or number string as a BigDecimal; "$", ",", blanks and trailing words ("60.00 only") are ignored, anything else unreadable is 0. */
	static BigDecimal toDecimal(Object in) {
		if (in == null) return BigDecimal.ZERO;
		String s = in.toString().replaceAll("[$,\\s]", "").replaceAll("[a-zA-Z]+$", "");
		if (s.length() == 0) return BigDecimal.ZERO;
		try {
			return new BigDecimal(s);
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	private static String money(BigDecimal d) {
		return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** Keeps the exact value but shows at least two decimals. */
	private static String exact(BigDecimal d) {
		return d.scale() < 2 ? d.setScale(2).toPlainString() : d.toPlainString();
	}

	public static double stringToMoney(String in) {
		return toDecimal(in).doubleValue();
	}

	public static double doubleValue(Object in) {
		return toDecimal(in).doubleValue();
	}

	public static int stringToInt(String in) {
		return toDecimal(in).intValue();
	}

	public static String showMoney(double in) {
		return money(BigDecimal.valueOf(in));
	}

	public static String showMoney(String in) {
		return money(toDecimal(in));
	}

	/** Money with thousands separators, as "1,234.50". */
	public static String showMoneyA(double in) {
		return new DecimalFormat(MONEY_A).format(BigDecimal.valueOf(in).setScale(2, RoundingMode.HALF_UP));
	}

	public static String showMoneyA(String in) {
		return new DecimalFormat(MONEY_A).format(toDecimal(in).setScale(2, RoundingMode.HALF_UP));
	}

	public static String showAbsMoney(double in) {
		return showMoney(Math.abs(in));
	}

	public static String formatMoney(double in) {
		return new DecimalFormat(MONEY).format(BigDecimal.valueOf(in).setScale(2, RoundingMode.HALF_UP));
	}

	/** Money of any number or string, "0.00" when empty: the amounts that orders post. */
	public static String moneyToString0(Object in) {
		return money(toDecimal(in));
	}

	public static String addMoney(String a, String b) {
		return exact(toDecimal(a).add(toDecimal(b)));
	}

	public static String subtractMoney(String a, String b) {
		return exact(toDecimal(a).subtract(toDecimal(b)));
	}

	public static String subtractMoney(double a, double b) {
		return subtractMoney(showMoney(a), showMoney(b));
	}

	/** As addMoney, shown with thousands separators. */
	public static String addMoneyA(String a, String b) {
		return showMoneyA(addMoney(a, b));
	}

	public static String subtractMoneyA(String a, String b) {
		return showMoneyA(subtractMoney(a, b));
	}

	public static String multiplyMoney(String a, String b) {
		return money(toDecimal(a).multiply(toDecimal(b)));
	}

	/** a divided by b, kept to ten decimals (it is often a rate); "" when b is 0. */
	public static String devideMoney(String a, String b) {
		BigDecimal d = toDecimal(b);
		if (d.signum() == 0) return "";
		BigDecimal q = toDecimal(a).divide(d, 10, RoundingMode.HALF_UP).stripTrailingZeros();
		return exact(q.scale() < 0 ? q.setScale(0) : q);
	}

	/* ---------------- id templates ---------------- */

	private static boolean templatesLoaded;

	/** The templates come from the saved settings on first use. */
	private static void loadTemplates() {
		if (templatesLoaded) return;
		templatesLoaded = true;
		setOrderNumberTemplate();
		setGLNumberTemplate();
	}

	public static String getOrderNumberTemplate() {
		loadTemplates();
		return orderNumberTemplate;
	}

	public static String getGLNumberTemplate() {
		loadTemplates();
		return glNumberTemplate;
	}

	/** Takes the order number template from the saved settings. */
	public static void setOrderNumberTemplate() {
		orderNumberTemplate = posPropUtils.getInstance().getSaleOrderTemplate();
	}

	public static void setGLNumberTemplate() {
		glNumberTemplate = posPropUtils.getInstance().getGlRecordTemplate();
	}

	/** The number in an id: its digits, or 0 when it has none. */
	public static BigInteger parseBigInteger(String attr) {
		String digits = attr == null ? "" : attr.replaceAll("\\D", "");
		return digits.length() == 0 ? BigInteger.ZERO : new BigInteger(digits);
	}

	/** The number in an id made by the template: the digits after the template's literal prefix. */
	public static BigInteger parseBigInteger(String pattern, String attr) {
		String prefix = templatePrefix(pattern);
		if (attr != null && attr.startsWith(prefix)) attr = attr.substring(prefix.length());
		return parseBigInteger(attr);
	}

	/** The number in the form of the template, e.g. "INV-00000" and 42 give "INV-00042". */
	public static String formatBigInteger(String pattern, BigInteger n) {
		if (pattern == null || pattern.length() == 0) return n.toString();
		String prefix = templatePrefix(pattern);
		String digits = pattern.substring(prefix.length());
		return prefix + paddedLString(n.toString(), digits.replaceAll("[^0#]", "").length(), "0");
	}

	/** The template up to its trailing run of digit places (0 or #). */
	private static String templatePrefix(String pattern) {
		if (pattern == null) return "";
		int i = pattern.length();
		while (i > 0 && (pattern.charAt(i - 1) == '0' || pattern.charAt(i - 1) == '#')) i--;
		return pattern.substring(0, i);
	}

	/** The string padded on the left with pad up to length characters. */
	public static String paddedLString(String in, int length, String pad) {
		StringBuilder out = new StringBuilder(in == null ? "" : in);
		while (out.length() < length) out.insert(0, pad);
		return out.toString();
	}

	/** Text wrapped to a label width in pixels, as HTML. */
	public static String foldStringH(String in, int width) {
		if (in == null || in.length() == 0) return "";
		return "<html><body style='width:" + width + "px'>" + in + "</body></html>";
	}

	/* ---------------- dates ---------------- */

	public static String formatCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A date for a report heading, as "05 Mar 2024". */
	public static String tranformDate(Date date) {
		return date == null ? "" : new SimpleDateFormat("dd MMM yyyy").format(date);
	}

	public static String tranformDate(String date) {
		return tranformDate(parse(date));
	}

	/** A stored date in long form, as "05 March 2024"; "" when it can't be read. */
	public static String tranformDateLong(String date) {
		Date d = parse(date);
		return d == null ? "" : new SimpleDateFormat("dd MMMM yyyy").format(d);
	}

	private static Date parse(String date) {
		if (date == null || date.length() < 10) return null;
		try {
			return Utils.simpleDateFormat.parse(date.substring(0, 10));
		} catch (Exception e) {
			return null;
		}
	}

	/** A date read as dd/MM/yyyy becomes yyyy-MM-dd; other values stay as they are. */
	public static String reformatDate(String date) {
		if (date == null) return null;
		SimpleDateFormat in = new SimpleDateFormat("dd/MM/yyyy");
		in.setLenient(false);
		try {
			return Utils.simpleDateFormat.format(in.parse(date.trim()));
		} catch (Exception e) {
			return date;
		}
	}

	/** Today a month ahead. */
	public static Date nextMonth() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, 1);
		return cal.getTime();
	}

	/** The first and the last day of the current month. */
	public static Vector<Date> monthDates() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, 1);
		Vector<Date> out = new Vector<Date>();
		out.add(cal.getTime());
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		out.add(cal.getTime());
		return out;
	}

	/** Calendar days from the first date to the second (negative when the second is earlier). */
	public static int daysBetween(Calendar from, Calendar to) {
		return (int) java.time.temporal.ChronoUnit.DAYS.between(day(from.getTime()), day(to.getTime()));
	}

	/** Monday to Friday days from start to end, both included. */
	public static int businessDaysIn(Date start, Date end) {
		int n = 0;
		for (java.time.LocalDate d = day(start); !d.isAfter(day(end)); d = d.plusDays(1)) {
			if (d.getDayOfWeek().getValue() <= 5) n++;
		}
		return n;
	}

	private static java.time.LocalDate day(Date date) {
		return date.toInstant().atZone(java.time.ZoneId.systemDefault()).toLocalDate();
	}
}
