package venice.db;

/**
 * Writes the chart of accounts into AccountInfo. The accounts are kept in one language, so every
 * language gets the IFRS chart of SetupDBDataIFRS.
 */
public class SetupDBData
{
  public static void updateDataInAccountsTable(String language)
  {
    SetupDBDataIFRS.addIFRSDataInAccountsTable(language);
  }
}
