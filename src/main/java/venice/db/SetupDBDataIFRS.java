/*
 * Seeds the IFRS chart of accounts in the AccountInfo table and tags rows as IFRS.
 * addIFRSDataInAccountsTable takes the header rows and then the detail rows from the two array
 * builders. For each account number it inserts a new row when the number is absent, or otherwise
 * sets TYPE_REF to IFRS. It then calls setHeaderRef and setAccountSubtype, which each issue one
 * UPDATE per mapping pair. Every statement is built by string concatenation and sent through
 * useDB.getInstance().updateUnique with a null second argument.
 */
package venice.db;

import java.util.Date;

import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.view.configureAttr;

public class SetupDBDataIFRS
{

  /**
   * Detail (posting) accounts. The insert reads fields 0 to 7 by position, so every row needs at
   * least eight entries.
   */
  public static String[][] setIFRSDetailsAccounts(String lang)
  {
    // Columns follow the header layout: number, name, classification, current or noncurrent,
    // Header or Details, two values at positions 5 and 6, then position 7. Positions 5 and 6 are
    // spliced into the SQL unquoted, so they must stay numeric text such as "0".
    String[][] data = {
      { "1-1920", "Biological assets", "Asset", "Noncurrent", "Details", "0",
        "0", "", "" },
      { "1-1910", "Goodwill", "Asset", "Noncurrent", "Details", "0", "0", "", "" },
      { "1-1500", "Trade receivables", "Asset", "Current", "Details", "0", "0", "", "" },
      { "1-1400", "Inventories", "Asset", "Current", "Details", "0", "0", "", "" },
      { "2-1500", "Trade and other payables", "Liability", "Current", "Details",
        "0", "0", "", "" },
      { "2-6000", "Dividends Payable", "Liability", "Current", "Details", "0",
        "0", "", "" },
      { "3-7000", "Noncontrolling interests presented within equity", "Equity",
        "Current", "Details", "0", "0", "", "" },
      { "3-9000", "Issued capital and reserves attributed to owners of the parent",
        "Equity", "Current", "Details", "0", "0", "", "" } };

    return data;
  }

  /**
   * Header (parent) accounts that detail rows point to through HEADER_REF. Position 7 holds a
   * group title only for top-level groups such as "1-1000" Current Assets, and is empty otherwise.
   */
  public static String[][] setIFRSHeaderAccounts(String lang)
  {
    String[][] data = {
      { "3-1000", "", "Equity", "", "Header", "0", "0", "", "" },
      { "1-1000", "Current Assets", "Asset", "Current", "Header", "0", "0",
        "Current Assets", "" },
      { "1-2000", "Noncurrent Assets", "Asset", "Noncurrent", "Header", "0", "0",
    	"Noncurrent Assets", "" },
      { "1-2100", "Property, plant and equipment", "Asset", "Noncurrent",
        "Header", "0", "0", "", "" },
      { "1-2300", "Investment property", "Asset", "Noncurrent", "Header", "0",
        "0", "", "" },
      { "1-5000", "Intangible assets", "Asset", "Noncurrent", "Header", "0",
        "0", "", "" },
      { "1-3000", "Financial assets", "Asset", "Noncurrent", "Header", "0", "0",
        "", "" },
      { "1-1001", "Cash and cash equivalents", "Asset", "Current", "Header",
        "0", "0", "", "" },
      { "1-6000", "Total assets held for sale", "Asset", "Noncurrent", "Header",
        "0", "0", "", "" },
      { "1-1900", "Other current assets", "Asset", "Current", "Header", "0",
        "0", "", "" },
      { "1-8000", "Investments accounted for equity method", "Asset",
        "Noncurrent", "Header", "0", "0", "", "" },

      { "2-1000", "Current Liabilities", "Liability", "Current", "Header", "0",
        "0", "Current Liabilities", "" },
      { "2-2000", "Noncurrent Liabilities", "Liability", "Noncurrent", "Header",
        "0", "0", "Noncurrent Liabilities", "" },
      { "2-2300", "Long term provisions", "Liability", "Noncurrent", "Header",
        "0", "0", "", "" },
      { "2-1400", "Short term provisions", "Liability", "Current", "Header",
        "0", "0", "", "" },
      { "2-2500", "Long term borrowing", "Liability", "Noncurrent", "Header",
        "0", "0", "", "" },
      { "2-1600", "Short term borrowing", "Liability", "Current", "Header", "0",
        "0", "", "" },
      { "2-5000", "Liabilities held for sale", "Liability", "Current", "Header",
        "0", "0", "", "" },
      { "2-1610", "Financial liabilities", "Liability", "Current", "Header",
        "0", "0", "", "" },
      { "2-4000", "Liabilities and assets for current tax", "Liability",
        "Current", "Header", "0", "0", "", "" },
      { "2-4100", "Deferred tax liabilities and deferred tax assets",
        "Liability", "Current", "Header", "0", "0", "", "" },

      { "6-6100", "Interest Expenses", "Expenses", "Current", "Header", "0",
        "0", "", "" },
      { "6-9000", "Other Expenses", "Expenses", "Current", "Header", "0", "0",
        "", "" } };

    return data;
  }

  /**
   * Headers are written before details, and the parent and subtype links are set last. The two
   * UPDATE passes match only rows that already exist, so they must run after the inserts for new
   * accounts to get their links. A rerun inserts nothing new; it only sets TYPE_REF again, leaving
   * names and classifications as stored.
   */
  public static void addIFRSDataInAccountsTable(String lang)
  {
    String[][] data = setIFRSHeaderAccounts(lang);

    // Formatted once, so every row inserted in one run carries the same timestamp string in the
    // last column.
    String dateS = Utils.simpleDateFormat.format(new Date());

    for (int i = 0; i < data.length; i++)
    {
      String[] data0 = data[i];
      String accountNu = data0[0];
      // The same WHERE clause serves both the existence test and the UPDATE branch, so both always
      // refer to one account number.
      String sqlWhere = " WHERE Account_Number='" + accountNu + "' ";
      boolean inDb = configureAttr.testIfInDB("AccountInfo", sqlWhere);
      String query;
      if (!inDb)
      {
        query = "INSERT INTO AccountInfo VALUES (";
        String str = "";
        // Builds the first eight values in table order. For the row "1-1400" this yields '1-1400',
        // 'Inventories', 'Asset', 'Current', 'Details', 0, 0, ''.
        for (int k = 0; k < 8; k++)
        {
          if (str.length() > 0)
            str += ", ";

          if (k != 5 && k != 6)
            str += "'" + data0[k] + "'";
          else
            str += data0[k];
        }
        // The INSERT names no columns, so the values must match the table's column order exactly:
        // 8 from the row, five empty strings, 'IFRS', one empty string and the date, 16 in all.
        query += str + ", '', '', '', '', '', 'IFRS', '',  '" + dateS + "')";
      }
      else
        query = "UPDATE AccountInfo SET TYPE_REF='IFRS' " + sqlWhere;

      useDB.getInstance().updateUnique(query, null);
    }

    data = setIFRSDetailsAccounts(lang);

    for (int i = 0; i < data.length; i++)
    {
      String[] data0 = data[i];
      String accountNu = data0[0];
      String sqlWhere = " WHERE Account_Number='" + accountNu + "' ";
      boolean inDb = configureAttr.testIfInDB("AccountInfo", sqlWhere);
      String query;
      if (!inDb)
      {
        query = "INSERT INTO AccountInfo VALUES (";
        String str = "";
        for (int k = 0; k < 8; k++)
        {
          if (str.length() > 0)
            str += ", ";

          if (k != 5 && k != 6)
            str += "'" + data0[k] + "'";
          else
            str += data0[k];
        }
        // New detail rows get IFRS in the same slot as header rows. Detail rows that already
        // existed are marked IFRS by the UPDATE below.
        query += str + ", '', '', '', '', '', 'IFRS', '',  '" + dateS + "')";
      }
      else
        query = "UPDATE AccountInfo SET TYPE_REF='IFRS' " + sqlWhere;
      useDB.getInstance().updateUnique(query, null);
    }
    // Runs after both insert passes so that newly created header and detail rows exist when their
    // HEADER_REF is written.
    setHeaderRef();
    setAccountSubtype();
  }

  /**
   * Tags as IFRS every income, expense and cost-of-sales row not marked GAAP. Under standard SQL a
   * NULL TYPE_REF makes the <> test unknown, so such rows are not updated.
   */
  public static void resetIFRSDataInAccountsTable()
  {

    String sqlWhere = "WHERE Classification IN ('Expenses', 'Income', 'Cost of Sales') AND TYPE_REF <> 'GAAP'";

    String query = "UPDATE AccountInfo SET TYPE_REF='IFRS' " + sqlWhere;
    useDB.getInstance().updateUnique(query, null);
  }

  /**
   * Maps each child account number to its parent header. A child number absent from the table
   * makes its UPDATE match no rows. When a child appears twice, the later pair wins: "1-1920" is
   * first set to "1-1000" and then to "1-2000", so it ends under "1-2000". Cost-of-sales children
   * take their parent from AccountingUtils1.COST_OF_SALES.
   */
  public static void setHeaderRef()
  {
    String[][] data = {
      { "1-1400", "1-1000" },
      { "1-1500", "1-1000" },
      { "1-1001", "1-1000" },
      { "1-1920", "1-1000" },
      { "1-5000", "1-1000" },
      { "1-3000", "1-1000" },
      { "1-6000", "1-1000" },
      { "1-1900", "1-1000" },

      { "1-2100", "1-2000" },
      { "1-2300", "1-2000" },
      { "1-2100", "1-2000" },
      { "1-1920", "1-2000" },
      { "1-1910", "1-2000" },
      { "1-8000", "1-2000" },
      { "1-2400", "1-2000" },

      { "1-1100", "1-1001" },
      { "1-1200", "1-1001" },
      { "1-1300", "1-1001" },
      { "1-1600", "1-1001" },

      { "1-2310", "1-2100" },
      { "1-2410", "1-2100" },
      { "1-2510", "1-2100" },
      { "1-2510", "1-2100" },
      { "1-2530", "1-2100" },
      { "1-2610", "1-2100" },
      { "1-2710", "1-2100" },
      { "1-2110", "1-2100" },
      { "1-2130", "1-2100" },
      { "1-2140", "1-2100" },
      { "1-2150", "1-2100" },
      { "1-2160", "1-2100" },
      { "1-2170", "1-2100" },
      { "1-2180", "1-2100" },
      { "1-2120", "1-1900" },
      { "1-1700", "1-1900" },

      { "1-9000", "1-5000" },
      { "1-2900", "1-6000" },

      /* Liability Accounts and Subaccounts */
      { "2-1500", "2-1000" },
      { "2-6000", "2-1610" },
      { "2-2110", "2-1610" },
      { "2-2120", "2-1610" },
      { "2-1900", "2-1000" },
      { "2-2900", "2-2000" },
      { "2-4000", "2-1000" },
      { "2-1110", "2-4000" },
      { "2-4100", "2-2000" },
      { "2-1610", "2-1600" },
      { "2-2300", "2-2000" },
      { "2-1400", "2-1000" },
      { "2-2500", "2-2000" },
      { "2-1600", "2-1000" },
      { "2-1610", "2-1600" },
      { "2-5000", "2-2000" },

      { "2-1330", "2-4000" },
      { "2-1340", "2-1900" },
      { "2-1350", "2-1900" },

      /* Equity Accounts */
      { "3-1100", "3-1000" },
      { "3-8000", "3-1000" },
      { "3-1200", "3-1000" },
      { "3-8000", "3-1000" },
      { "3-9000", "3-1000" },

      { "5-1120", AccountingUtils1.COST_OF_SALES },
      { "5-1200", AccountingUtils1.COST_OF_SALES },
      { "5-1300", AccountingUtils1.COST_OF_SALES },
      { "5-1400", AccountingUtils1.COST_OF_SALES },

      /* Expense Accounts & Subaccounts */
      { "6-1050", "6-1000" },
      { "6-1200", "6-1000" },
      { "6-3100", "6-1000" },
      { "6-3000", "6-1000" },

      { "6-1100", "6-4000" },
      { "6-4100", "6-4000" },
      { "6-4200", "6-4000" },
      { "6-4300", "6-4000" },
      { "6-4400", "6-4000" },
      { "6-4500", "6-4000" },
      { "6-4600", "6-4000" },
      { "6-4700", "6-4000" },
      { "6-4800", "6-4000" },
      { "6-5110", "6-5100" },
      { "6-5120", "6-5100" },
      { "6-5130", "6-5100" },
      { "6-5140", "6-5100" },
      { "6-5150", "6-5100" },
      { "6-1170", "6-5100" },
      { "6-1180", "6-5100" },

      { "6-7000", "6-2000" },

      { "6-6000", "6-6100" },
      { "6-8000", "6-9000" },

      { "6-2300", "6-4000" },
      { "6-2200", "6-2000" },

      /* Income Accounts */
      { "4-6000", "4-0000" },
      { "4-6100", "4-0000" },
      { "4-4000", "4-0000" },
      { "4-7000", "4-0000" },
      { "4-1000", "4-0000" },
      { "4-2000", "4-0000" },
      { "4-3000", "4-0000" },
      { "4-9000", "4-0000" } };

    // One UPDATE per pair, run in array order, which is why a later duplicate overwrites an
    // earlier one.
    for (int i = 0; i < data.length; i++)
    {
      String[] data0 = data[i];
      String query = "UPDATE  AccountInfo SET HEADER_REF='" + data0[1]
                     + "' WHERE ACCOUNT_NUMBER='" + data0[0] + "' ";
      useDB.getInstance().updateUnique(query, null);
    }
  }

  /**
   * Writes ACCOUNT_SUBTYPE with the same one-UPDATE-per-pair pattern; for example, "2-1330",
   * "2-1340" and "2-1350" all get "2-1300".
   */
  public static void setAccountSubtype()
  {
    String[][] data = {
        { "6-3100", "6-3000" },
        { "2-1330", "2-1300" },
        { "2-1340", "2-1300" },
        { "2-1350", "2-1300" }
    };

    for (int i = 0; i < data.length; i++)
    {
      String[] data0 = data[i];
      String query = "UPDATE  AccountInfo SET ACCOUNT_SUBTYPE='" + data0[1]
                     + "' WHERE ACCOUNT_NUMBER='" + data0[0] + "' ";
      useDB.getInstance().updateUnique(query, null);
    }
  }

}
