/*
 * Checks that choosing GST as the default sales tax in the accounting setup pane saves it, that
 * orders then take a ratio of 0.10, and that a new posPropUtils reads the name and a rate of 10
 * back from the stored properties.
 */
package venice.utils.setup;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.utils.posPropUtils;
import venice.utils.accounting.AccountingUtils1;

/** The default tax chosen in Admin (Accounting) and the rate that orders take from it. */
public class AccountsTaxRateTest {

    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
    }

    @Test
    public void defaultTaxRateIsSavedAndLoadsBack() {
        SetupAccountingPane pane = new SetupAccountingPane(null);
        pane.deafaultSalesTax.setText("GST");
        pane.saveTheData();
        // The properties are stored before a new posPropUtils is built, so that instance reads
        // what was saved.
        posPropUtils.getInstance().storeProperties();
        assertEquals(0.10, AccountingUtils1.getTaxRatioA("GST"), 0.0001);

        posPropUtils loaded = new posPropUtils();
        assertEquals("GST", loaded.getGParam(SetupAccountingPane.taxNames[0]));
        // The rate is stored as the percentage 10, while getTaxRatioA returns the fraction 0.10.
        assertEquals(10, Double.parseDouble(loaded.getGParam(SetupAccountingPane.taxNames[2])), 0.0001);
    }
}
