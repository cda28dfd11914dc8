/*
 * Each test calls NumberUtils' static helpers directly, with no database and no shared state.
 */
package venice.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.util.Calendar;

import org.junit.Test;

/**
 * The money, id-template and day-count rules that orders, ledger entries and the trial rest on.
 */
public class CoreNumberUtilsTest {

	@Test
	public void moneyIsSummedExactlyAndRoundedHalfUpToCents() {
		assertEquals("12.50", NumberUtils.addMoney("10.00", "2.50"));
		// The currency sign and thousands separator are stripped: 1200.10 − 0.1 = 1200.00.
		assertEquals("1200.00", NumberUtils.subtractMoney("$1,200.10", "0.1"));
		// 2.675 rounds half up to 2.68, which rounding the binary double alone would give as 2.67.
		assertEquals("2.68", NumberUtils.showMoney(2.675));
		assertEquals("7.50", NumberUtils.multiplyMoney("100.00", "0.075"));
		// Text that is not a number reads as zero.
		assertEquals("0.00", NumberUtils.showMoney(NumberUtils.stringToMoney("n/a")));
		assertEquals("-1,234.50", NumberUtils.showMoneyA("-1234.5"));
	}

	@Test
	public void taxRateKeepsItsPrecisionWhenPricesAreSplit() {
		// 7.5% tax: 1 + 7.5/100 must stay 1.075, or the net price of 107.50 comes out wrong
		String ratio = NumberUtils.addMoney("1", NumberUtils.devideMoney("7.5", "100"));
		assertEquals("1.075", ratio);
		assertEquals("100.00", NumberUtils.showMoney(NumberUtils.devideMoney("107.50", ratio)));
		// Dividing by zero gives an empty string, not an exception.
		assertEquals("", NumberUtils.devideMoney("1", "0"));
	}

	@Test
	public void idTemplateFormatsAndReadsBackTheNumber() {
		// The zeros of the template set the width, so 42 fills INV-00000 as INV-00042; parsing
		// takes the number back out, and the 2 in the prefix GL2 is not counted.
		assertEquals("INV-00042", NumberUtils.formatBigInteger("INV-00000", new BigInteger("42")));
		assertEquals(new BigInteger("41"), NumberUtils.parseBigInteger("INV-00000", "INV-00041"));
		assertEquals(new BigInteger("4"), NumberUtils.parseBigInteger("GL2-000", "GL2-004"));
		// An empty template prints the plain number, and a null id parses to zero.
		assertEquals("10", NumberUtils.formatBigInteger("", BigInteger.TEN));
		assertEquals(BigInteger.ZERO, NumberUtils.parseBigInteger(null));
	}

	@Test
	public void daysAreCountedByCalendarDayWhateverTheHour() {
		Calendar installed = Calendar.getInstance();
		installed.set(2024, Calendar.JANUARY, 1, 23, 0);
		Calendar now = Calendar.getInstance();
		now.set(2024, Calendar.JANUARY, 31, 1, 0);
		// From 23:00 on the 1st to 01:00 on the 31st is fewer than 30 × 24 hours but still 30
		// calendar days; 23 of them count as business days.
		assertEquals(30, NumberUtils.daysBetween(installed, now));
		assertEquals(23, NumberUtils.businessDaysIn(installed.getTime(), now.getTime()));
	}
}
