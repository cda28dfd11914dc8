/*
 * Books periodic interest and depreciation for scheduled payments as ledger transactions.
 * regularAction is the entry point and runs regularInterestDepreciation, which reads each
 * scheduled-payment row, finds the most recently completed period (month, year or maturity) and
 * posts one transaction for it. adjustRegularPayment handles a single entry. It walks period by
 * period from the entry's start date up to today or its due date, posting each finished period
 * and, for depreciation, also writing an asset-depreciation record. Both methods skip a period
 * when transactionsTableModel already holds an interest payment for the account on that end date,
 * so a rerun does not post twice. Amounts come from AccountingUtils.calculateInterest, and dates
 * are parsed and formatted with the shared Utils.simpleDateFormat.
 */
package venice.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import venice.model.order.Account;
import venice.model.order.ScheduledPayment;
import venice.model.order.Transaction;
import venice.utils.accounting.AccountingUtils;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.scheduledPaymentTableModel;
import venice.view.accounting.transactionsTableModel;
import venice.view.configureAttr;

public class HouseKeepingUtils {

  /**
   * Milliseconds per day: 24*60*60*1000 = 86,400,000, which fits an int; the field is long, so
   * products built from it are computed as long.
   */
  public static long milsInADay = 24*60*60*1000  ;
  /**
   * Thirty days in milliseconds is 2,592,000,000, which is beyond the int range; it stays correct
   * because milsInADay is a long.
   */
  public static final long intervalReset = (milsInADay*30); //reset every 30 days
  public static boolean regularActionStarted = false;
  public static boolean regularLicenseChaeckStarted = false;
  public static final String PAY_BILL = "PAY BILL";

  /**
   * Only books interest and depreciation for the last completed period.
   */
  public static void regularAction() {

    regularInterestDepreciation();

  }





  // pay or charge
  public static void adjustRegularPayment(ScheduledPayment entry, boolean increment) {

    // Catches up one scheduled entry period by period. For interest, increment chooses the counter
    // account: true gives 4-6100 and false gives 6-6000; depreciation forces it to false. Only the
    // order types Interest and Depreciation go on; any other type returns here.
    String typeS = entry.getOrderType();
    if (!(typeS.equals("Interest") || typeS.equals(
        "Depreciation"))) {
      return;
    }

    String id = entry.getOrderId();
    String term = entry.getTerm();
    String startDateS = entry.getOrderDate();
    String endDateS = entry.getDueDate(); //only use due date for interest and ignore for the rest
    String total = entry.getTotal();
    double interest = NumberUtils.doubleValue(total);
    String accountNu = entry.getAccount();
    String baseAccountNu = entry.getDescription();
    // The description holds the base account that the amount is computed on; when it is empty, the
    // entry's own account is used.
    if (baseAccountNu == null || baseAccountNu.length() == 0) {
      baseAccountNu = accountNu;
    }

    // Without a start date there is no first period to process.
    if (startDateS == null || startDateS.length() == 0) {
      return;
    }
    System.out.println("ADJUS PAYMENT STEP 2 ");

    Date curDate = new Date();
    SimpleDateFormat df = Utils.simpleDateFormat;

    // now proceess the account since
    Date dateStart = new Date();
    Date dateEnd = null;
    try {
      System.out.println("START " + startDateS);
      // If parsing fails, dateStart keeps the time it was created, which is not before curDate, so
      // the period loop below never runs.
      dateStart = df.parse(startDateS);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // Only interest honours the due date as an end; depreciation runs on until today.
    if (typeS.equals("Interest") && (endDateS != null && endDateS.length() > 0)) {
      try {
        System.out.println("END " + endDateS);
        dateEnd = df.parse(endDateS);
      }
      catch (Exception ex1) {
        ex1.printStackTrace();
      }
    }
    Calendar calStart = new GregorianCalendar(); //the combining date

    Account account = null;
    String txt = "";

    String interestAccount = "4-6000";
    // Depreciation always posts against account 1-9000 with expense account 6-7000, whatever
    // account the entry names.
    if (typeS.equals("Depreciation")) {
      interestAccount = "6-7000";
      account = AccountInfoTableModel.getAccount(
          "1-9000"); //must be asset accumulated depreciation
      increment = false;
    }
    else {
      account = AccountInfoTableModel.getAccount(accountNu);
      interestAccount = "4-6100";
      if (!increment) {
        interestAccount = "6-6000";
      }

    }
    if (account == null) {
      return;
    }
    // From here accountNu is the number of the account actually posted to, and it is also the key
    // for the duplicate check.
    accountNu = account.getNumber();
    txt.toUpperCase();
    // Set when a period has been cut short at the due date, so the next pass stops.
    boolean finalize = false;
    Date changeDate = new Date();
    // loop period by period until maturity or until today
    for (; dateStart.before(curDate); dateStart = changeDate) {
      // Each pass covers dateStart to changeDate, and the loop update makes the next period start
      // where this one ended. Example, MONTHLY from 2023-03-15 with today 2023-05-10: 03-15 to
      // 04-01 and 04-01 to 05-01 are posted, then 05-01 to 06-01 ends after today and stops the
      // loop.
      calStart.setTime(dateStart);


      if (finalize) {
        break; // the previous period already ended at maturity
      }




      if (term.equalsIgnoreCase("YEARLY")) {
        calStart.add(Calendar.YEAR, 1); // first day of the next year
        calStart.set(calStart.DAY_OF_YEAR, 1);
        changeDate = calStart.getTime();
      }
      else if (term.equalsIgnoreCase("MONTHLY")) {
        calStart.add(Calendar.MONTH, 1); // first day of the next month
        calStart.set(calStart.DAY_OF_MONTH, 1);
        changeDate = calStart.getTime();
      }
      else if (term.equalsIgnoreCase("ON MATURITY")) {
        // only pay at maturity
        if (dateEnd != null && dateStart.before(dateEnd)) {
          changeDate = dateEnd;
        }
        else {
          break;
        }
      }

      // Clamps to the due date: a period crossing it ends on it and becomes the last, and once the
      // start has reached the due date nothing more is due.
      if (dateEnd != null) {
        if (dateStart.before(dateEnd)) {
          if (changeDate.after(dateEnd)) {
            changeDate = dateEnd;
            finalize = true;
          }
        }
        else {
          break;
        }
      }

      // period not yet over
      if (changeDate.after(curDate)) {
        // Only completed periods are posted; a period ending after today waits for a later run.
        break;
      }


      // The amount comes from AccountingUtils, using the base account, the period bounds and the
      // entry's total.
      double amount = AccountingUtils.calculateInterest(baseAccountNu, dateStart,
          changeDate, interest);
      Account accountA = AccountInfoTableModel.getAccount(baseAccountNu);
      // A missing base account skips only this period; the loop still advances to the next one.
      if (accountA == null) {
        continue;
      }

      String balance = accountA.getBalance();

      String cBalance = balance;
      String samount1 = NumberUtils.showMoney(amount);

      // The duplicate check is keyed by the posted account and the formatted period end, so
      // rerunning over the same span finds the earlier transactions and posts nothing new.
      String changeDateS = df.format(changeDate);
      // check if the transaction already exits for this interest
      Transaction event = transactionsTableModel.getInterestPaymentForAccount(
          accountNu, changeDateS);
      if (event == null) {

        Date changeDateTo = changeDate;
        System.out.println(typeS + " " + changeDateS);
        // Depreciation is dated the day before the period end, the last day of the period
        // (2023-12-31 for a year ending 2024-01-01); interest is dated on the period end itself.
        if (typeS.equals("Depreciation")) {
          Calendar calRec = new GregorianCalendar();
          calRec.setTime(changeDate);
          calRec.add(Calendar.DAY_OF_YEAR, -1); // previous day
          changeDateTo = calRec.getTime();
        }
        System.out.println(typeS + " " + changeDateTo.toString());


        // Depreciation debits 6-7000 and credits 1-9000, as the Depreciation button does;
        // interest debits the account and credits the interest account.
        boolean depreciation = typeS.equals("Depreciation");
        TransactionsDetails.createTransaction(depreciation ? interestAccount : accountNu,
            depreciation ? accountNu : interestAccount, "",
            samount1, "0", typeS, //use description field to stroe interest
            "", typeS, "", changeDateTo, false, true);

        if (typeS.equals("Depreciation")) {
          // then create a assetDepreciation
          Hashtable attrH = new Hashtable();
          System.out.println(baseAccountNu + " "
              + changeDateS + " " + samount1);
          attrH.put("Account_Number", baseAccountNu);
          attrH.put("Date_", changeDateS);
          attrH.put("Depreciation", samount1);
          // Price is the base account balance read before this posting, minus this period's
          // depreciation.
          cBalance = NumberUtils.subtractMoney(cBalance, samount1);

          attrH.put("Price", cBalance);

          String[] attr = {
              "Account_Number",
              "Date_",
              "Depreciation",
              "Price"
          };

          String icon = null;
          // Stores the record in the AssetDeppreciation table under the four attribute names
          // listed in attr.
          configureAttr.writeTextFToDB("AssetDeppreciation", attr, attrH, icon);

        } //only create asset mutation

      } // if null

      // A maturity entry is paid once in total.
      if (term.equals("ON MATURITY")) {
        // only pay once
        break;
      }

    }

    if (! (typeS.equals("Asset Depreciation"))) {
      String dateS = entry.getDueDate();
      if (dateS != null && dateS.matches("\\d{4}-\\d{2}-\\d{2}")) {
        try {
          Date dateE = df.parse(dateS);
          Date currenttDate = new Date();
          if (currenttDate.after(dateE)) {
            return;
          }

        }
        catch (Exception exp) {
          exp.printStackTrace();
        }
      }
    }

  }

  /**
   * Books interest and depreciation of the scheduled payments for the last
   * completed period, unless a transaction for that date already exists.
   */

  public static void regularInterestDepreciation() {

    SimpleDateFormat df = Utils.simpleDateFormat;
    Hashtable<String, Vector<String>> dataV = scheduledPaymentTableModel.getTheData();
    // Each table row becomes one Hashtable before it is wrapped as a ScheduledPayment.
    Vector<Hashtable<String, String>> dataH = Utils.mapHashtables(dataV);

    for (Hashtable<String, String> entryH: dataH) {
      ScheduledPayment entry = new ScheduledPayment(entryH);
      // Here the category, not the order type, decides whether an entry is processed.
      String typeS = entry.getCategory();
      if (!typeS.equals(scheduledPaymentTableModel.INTEREST)
          && !typeS.equals(scheduledPaymentTableModel.DEPRECIATION)) {
        continue;
      }

      String startDateS = entry.getOrderDate();
      String endDateS = entry.getDueDate(); //only use due date for interest and ignore for the rest
      String total = entry.getTotal();
      double interest = NumberUtils.stringToMoney(total);
      String accountNu = entry.getAccount();
      String term = entry.getTerm();
      String baseAccountNu = entry.getDescription(); //account which you are changing the interest against
      if (baseAccountNu == null || baseAccountNu.length() == 0) {
        baseAccountNu = accountNu;
      }

      Hashtable<String, String> account = AccountInfoTableModel.getAccountInfo(
          accountNu);
      Hashtable<String, String> baseAccount = AccountInfoTableModel.
          getAccountInfo(baseAccountNu);

      String txt = "";
      // Depreciation posts to 1-9000 and interest to the entry's account; entries whose account or
      // base account is unknown are skipped.
      if (typeS.equals(
          scheduledPaymentTableModel.DEPRECIATION)) {
        account = AccountInfoTableModel.getAccountInfo(
            "1-9000"); //must be asset accumulated depreciation
        baseAccount = AccountInfoTableModel.getAccountInfo(baseAccountNu);
      }
      else {
        account = AccountInfoTableModel.getAccountInfo(accountNu);
        baseAccount = AccountInfoTableModel.getAccountInfo(baseAccountNu);
      }
      if (account == null) {
        continue;
      }
      if (baseAccount == null) {
        continue;
      }

      // now proceess the account since
      Date dateStart = new Date();
      Date dateEndC = null;
      // Dates are parsed only when they look like 4-2-2 digit groups. Otherwise, or on a parse
      // failure, the due date stays null and the start date stays at now.
      if (typeS.equals(scheduledPaymentTableModel.
                       INTEREST) && (endDateS != null && endDateS.matches(
          "\\d{4}-\\d{2}-\\d{2}"))) {
        try {
          dateEndC = df.parse(endDateS);
        }
        catch (Exception ex) {
        }
      }

      Date dateStartC = new Date();
      if (startDateS != null && startDateS.matches("\\d{4}-\\d{2}-\\d{2}")) {
        try {
          dateStartC = df.parse(startDateS);
        }
        catch (Exception ex1) {
        }
      }
      int increment = 0;

      String baseType = baseAccount.get("CLASSIFICATION");
      String baseSubType = baseAccount.get("ACCOUNT_SUBTYPE");
      // increment picks the interest counter account from the base account's classification. It is
      // -1 for depreciation, borrowed loans or a Capital Asset subtype (6-6000), 2 for lent loans
      // or a Capital Asset classification (4-6100), and 1 otherwise (4-6000).
      if (typeS.equals(scheduledPaymentTableModel.DEPRECIATION)
          || baseType.equals("Loan (Borrowed)")
          || baseSubType.equals("Capital Asset")) {
        increment = -1;
      }
      else if ( (baseType.equals("Loan (Lended)")) || baseType.equals("Capital Asset")) {
        increment = 2;
      }
      else {
        increment = 1;
      }

      txt.toUpperCase();

      Date curDate = new Date();
      Calendar calStart = new GregorianCalendar();
      Date dateEnd = null;

      // Interest uses the last completed period of its term; every other category uses the
      // previous calendar year.
      if (typeS.equals("Interest")) {
        // missing term defaults to monthly
        if (term == null || term.length() == 0) {
          term = "MONTHLY";
        }

        // A maturity term is booked only once its due date has passed, with the due date as the
        // period end.
        if (term.equals("ON MATURITY")) { // only do it if maturity is past due
          if (dateEndC == null || curDate.before(dateEndC)) {
            continue;
          }

          dateEnd = dateEndC;
        }
        else {
          // Moving to day one of this year or month gives the period end, and stepping back one
          // term gives its start. For example, MONTHLY on 2024-05-20 gives end 2024-05-01 and
          // start 2024-04-01, keeping the current time of day.
          if (term.equals("YEARLY")) {
            calStart.set(calStart.DAY_OF_YEAR, 1);
          }
          else if (term.equals("MONTHLY")) {
            calStart.set(calStart.DAY_OF_MONTH, 1);
          }

          dateEnd = calStart.getTime();
          if (term.equals("YEARLY")) {
            calStart.add(Calendar.YEAR, -1); // previous year
          }
          else if (term.equals("MONTHLY")) {
            calStart.add(Calendar.MONTH, -1); // previous month
          }
          dateStart = calStart.getTime(); // start of the last completed period
          // A due date inside the period shortens it; a due date on or before the period start
          // means the entry has matured, so it is skipped.
          if (dateEndC != null) {
            if (dateStart.before(dateEndC)) {
              if (dateEnd.after(dateEndC)) {
                dateEnd = dateEndC;
              }
            }
            else {
              continue;
            }
          }
        }
      }
      else {
        // A run during 2024 covers 2023-01-01 to 2024-01-01.
        calStart.set(calStart.DAY_OF_YEAR, 1);
        dateEnd = calStart.getTime();
        calStart.add(Calendar.YEAR, -1); // previous year
        dateStart = calStart.getTime(); // start of the last completed year

      }


      // Periods ending before the entry's start date are skipped, and a period that began earlier
      // is trimmed to start on that date.
      if (dateEnd.before(dateStartC)) { // don't process date
        continue;
      }
      if (dateStart.before(dateStartC)) { //all dates after open date
        dateStart = dateStartC;
      }

      double amount = AccountingUtils.calculateInterest(baseAccountNu,
          dateStart, dateEnd, interest);

      String samount1 = NumberUtils.showMoney(amount);

      // Only the latest period is checked and posted, so this method never books earlier missed
      // periods.
      String changeDateS = df.format(dateEnd);
      // check if the transaction already exits for this interest
      Transaction event = transactionsTableModel.getInterestPaymentForAccount(
                   accountNu ,  changeDateS) ;
      if (event == null) {
        String interestAccount = "4-6000";
        String category = "Interest";

        if (typeS.equals("Depreciation")) {
          category = "Depreciation";
          interestAccount = "6-7000";
        }
        else {
          category = "Interest"; //accumulate interest always
          interestAccount = "4-6000";

          switch (increment) {

            case -1:
              interestAccount = "6-6000";
              break;
            case 1: interestAccount = "4-6000";
              break;
            case 2: interestAccount = "4-6100";
              break;
            default: interestAccount = "4-6000";
              break;

          }
        }

        Date changeDateTo = dateEnd;

        // Depreciation is dated on the last day of the period, one day before dateEnd.
        if (typeS.equals("Depreciation")) {
          Calendar calRec = new GregorianCalendar();
          calRec.setTime(dateEnd);
          calRec.add(Calendar.DAY_OF_YEAR, -1); // previous day
          changeDateTo = calRec.getTime();
        }

        boolean depreciation = typeS.equals("Depreciation");
        // Depreciation debits 6-7000 and credits 1-9000; interest debits the entry's account and
        // credits the account chosen by increment.
        TransactionsDetails.createTransaction(depreciation ? interestAccount : accountNu,
            depreciation ? "1-9000" : interestAccount, "",
            samount1, "0", category, //use description field to stroe interest
            "", category, "", changeDateTo, false, true);

      }
    }

  }




}
