/*
 * Archives the account balances at two dates, then checks the balance kept for each date. It also
 * checks that archiving twice at one date leaves one row per account. archived gives NaN when no
 * row is kept, so a missing row fails its match.
 */
package venice.view.accounting.archive;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import venice.db.TestDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils;
import venice.view.accounting.TransactionsDetails;

/** Archive: the balances kept at each archiving date, listed by date. */
public class SubledgersArchiveTest {

    @BeforeClass
    public static void setUp() {
        TestDB.fresh();
    }

    static double archived(String date, String account) {
        Vector<String> v = AccountingUtils.select("SELECT CURRENT_BALANCE FROM AccountInfoArchive WHERE ARCHVIE_DATE=? AND ACCOUNT_NUMBER=?",
                date, account).get("CURRENT_BALANCE");
        return v.isEmpty() ? Double.NaN : NumberUtils.stringToMoney(v.get(0));
    }

    @Test
    public void archiveKeepsEachDatesBalancesAndListsThem() {
        Calendar c = Calendar.getInstance();
        // The first archive is taken a month back, before today's 200.00 withdrawal.
        c.add(Calendar.MONTH, -1);
        String monthAgo = Utils.simpleDateFormat.format(c.getTime()), today = Utils.simpleDateFormat.format(new Date());
        TransactionsDetails.createTransaction("1-1100", "4-1000", "", "500.00", "0", "Sale", "", "Deposit", null, c.getTime(), false);
        AccountInfoArchiveTableModel.archiveTheData(c.getTime(), false);
        TransactionsDetails.createTransaction("6-4100", "1-1100", "", "200.00", "0", "Rent", "", "Withdrawal", null, new Date(), true);
        AccountInfoArchiveTableModel.archiveTheData(new Date(), false);
        AccountInfoArchiveTableModel.archiveTheData(new Date(), false);
        assertEquals(500.00, archived(monthAgo, "1-1100"), 0.005);
        // The month-old archive keeps 500.00; today's holds 500.00 − 200.00 = 300.00.
        assertEquals(300.00, archived(today, "1-1100"), 0.005);
        // archiving twice at a date keeps one row an account
        Hashtable<String, Vector<String>> all = AccountingUtils.select("SELECT ACCOUNT_NUMBER FROM AccountInfo");
        // The list joins today's archive rows with AccountInfo. Its row count equals the account
        // count only if the second archive today added no extra row for any account.
        ArchiveAccountInfoTableModel list = new ArchiveAccountInfoTableModel(" SELECT i.Account_Number, i.Account_Name, i.Classification,"
                + " i.Account_Type, a.Current_Balance FROM AccountInfoArchive a, AccountInfo i WHERE a.Archvie_Date='" + today
                + "' AND a.Account_Number=i.Account_Number ORDER BY a.Account_Number ");
        assertEquals(all.get("ACCOUNT_NUMBER").size(), list.getRowCount());
    }
}
