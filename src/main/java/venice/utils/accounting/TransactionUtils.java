package venice.utils.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.model.order.Account;
import venice.model.order.Order;
import venice.model.order.OrderLine;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.posPropUtils;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.TransactionsDetails;
import venice.view.accounting.transactionsAccTableModel;
import venice.view.accounting.transactionsTableModel;
import venice.view.configureAttr;
import venice.view.order.processLineOrderDetails;
import venice.view.stock.stockHistoryTableModel;

/**
 * This class is a collection of all methods that are at some level related to
 * accounting rules.
 *
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class TransactionUtils {

    /**
     * Write a new records into the TransactionInfo and AuditInfo tables.
     * @param debitAcc Debit account Name
     * @param creditAcc Credit account name
     * @param taxAcc Tax account name
     * @param totalAmount Total amount of the transaction
     * @param taxAmount Amount of tax put forward
     * @param comment Comment about transaction. Goes into Audit too
     * @param reference  Reference. Like contact_Id or order Id and so on
     * @param classif Classification
     * @param theDate Date of the transaction
     * @param conductedBy User Id
     * @param prefix String containing the prefix to be attached before the generated number
     * @param splitId String containing the section ID to be used to generate the number
     * @return Returns the ID of the new record written
     */
    public static String createTransactionRecord(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment,
            String reference, String classif, java.util.Date theDate, String conductedBy, String prefix, String splitId) {
        if (classif == null) {
            classif = "Payment";
        }

        java.util.Date date;
        if (theDate != null) {
            date = theDate;
        } else {
            date = new java.util.Date();
        }
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStr = df.format(date);

        Hashtable transactionData = new Hashtable();
        Utils.initDataSet(transactionsAStrSave, transactionData);
        transactionData.put("Transaction_Date", dateStr);
        transactionData.put("Status", "Deposited");
        if (reference != null) {
            transactionData.put("Reference", reference);
        }
        transactionData.put("Comment", comment);

        // Debit and Credit both hold the total. This writes the header only; no journal legs are
        // created here.
        transactionData.put("Debit", totalAmount);
        transactionData.put("Credit", totalAmount);

        transactionData.put("Tax", taxAmount);
        transactionData.put("Classification", classif);
        transactionData.put("State", "Deposited");
        transactionData.put("Discount", "0");
        transactionData.put("Conducted_By", conductedBy);
        if (splitId != null) {
            transactionData.put("Split_ID", splitId);
        }

        String id = configureAttr.writeTextTemplToDB("TransactionInfo", transactionsAStrSave, transactionData, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "",
                prefix);

        Vector trData = new Vector();
        String sql = " SELECT MAX(Transaction_ID) FROM TransactionInfo ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, trData);

        // The id returned by the template write is preferred, and the highest stored id is the
        // fallback. The result is "" when both are empty.
        String trId = "";
        if ((id != null) && (id.length() > 0)) {
            trId = id;
        } else if ((trData != null) && (trData.size() > 0)) {
            trId = (String) trData.elementAt(0);
        }

        AuditUtils.createAuditRecord("USER_ACTIVITY", dateStr, "PC_USER", comment, trId, "");

        return trId;
    }

    /**
    * Process a sales return into the database using valid accounting rules.
    * @param grossS Total amount to be returned
    * @param cost Cost involved in the returned stock
    * @param taxS Total tax to be returned
    * @param freightS Total freight to be returned
    * @param discountS Total discount to be returned
    * @param customer Customer, recorded as the one conducting the transaction
    * @param date Date of the transaction. Applies as well to the audit trail
    * @param recordId Used as the reference of this transaction
    * @param prefix String containing the prefix to be attached before the generated number
    * @param projectId String containing the section ID to be used to generate the number
    * @param operationConductedBy String containing the staff name conducting the operation
    * @return Always returns true
    */
    public static boolean processSaleReturn(String grossS, String cost, String taxS, String freightS, String discountS, String customer, Date date, String recordId, String prefix, String projectId, String operationConductedBy) {

        String ref = recordId;

        String operation = "Sale Return";
        String comment = "Sale Return: " + recordId;
        boolean retOk = true;

        String customerId = customer;
        // The customer is recorded as Conducted_By. The header gets no accounts, and the journal
        // legs are created by the following call.
        String transactionId = TransactionUtils.createTransactionRecord("", "", "", grossS, taxS, comment, ref, operation, date, customerId, prefix, projectId, operationConductedBy);

        TransactionsDetails.createJournalsForTransaction(operation, null, null, grossS, cost, freightS, discountS, taxS, false, transactionId, date);

        return retOk;
    }//processSaleReturn
    
    // Same header write as the twelve-argument form, but the audit record names
    // operationConductedBy. It falls back to PC_USER when that is null.
    public static String createTransactionRecord(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif, java.util.Date theDate, String conductedBy, String prefix, String splitId, String operationConductedBy) {
            if (classif == null) {
                classif = "Payment";
            }

            java.util.Date date;
            if (theDate != null) {
                date = theDate;
            } else {
                date = new java.util.Date();
            }
            SimpleDateFormat df = Utils.simpleDateFormat;
            String dateStr = df.format(date);

            Hashtable transactionData = new Hashtable();
            Utils.initDataSet(transactionsAStrSave, transactionData);
            transactionData.put("Transaction_Date", dateStr);
            transactionData.put("Status", "Deposited");
            if (reference != null) {
                transactionData.put("Reference", reference);
            }
            transactionData.put("Comment", comment);
            
            transactionData.put("Debit", totalAmount);
            transactionData.put("Credit", totalAmount);
            
            transactionData.put("Tax", taxAmount);
            transactionData.put("Classification", classif);
            transactionData.put("State", "Deposited");
            transactionData.put("Discount", "0");
            transactionData.put("Conducted_By", conductedBy);
            if (splitId != null) {
                transactionData.put("Split_ID", splitId);
            }

            String id = configureAttr.writeTextTemplToDB("TransactionInfo", transactionsAStrSave, transactionData, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "",
                    prefix);

            Vector trData = new Vector();
            String sql = " SELECT MAX(Transaction_ID) FROM TransactionInfo ";
            useDB.getInstance(Utils.dbName);
            useDB.selectSet(sql, trData);
                        
            String trId = "";
            if ((id != null) && (id.length() > 0)) {
                trId = id;
            } else if ((trData != null) && (trData.size() > 0)) {
                trId = (String) trData.elementAt(0);
            }

            if(operationConductedBy == null){
                operationConductedBy = "PC_USER";
            }
            AuditUtils.createAuditRecord("USER_ACTIVITY", dateStr, operationConductedBy, comment, trId, "");

            return trId;
    }

    // Reverses a transaction by copying its journal rows with the sides inverted. Returns "" if it
    // is already Cancelled, otherwise the original id, whether or not copyTransaction wrote a
    // reversal.
    public static String cancelTransaction(String transactionId) {
        String query = " SELECT STATE FROM  TransactionInfo  WHERE TRANSACTION_ID='" + sqlLiteral(transactionId) + "' ";

        Hashtable<String, String> results = new Hashtable<String, String>();
        results.put("STATE", new String());
        useDB.getInstance();
        useDB.selectUnique(query, results);

        String state = results.get("STATE");
        if (state != null && state.equals("Cancelled")) {
            return "";
        }

        query = "SELECT * FROM TransactionAccInfoX "
                + " WHERE TRANSACTION_ID='" + sqlLiteral(transactionId) + "' ";

        String attrs[] = new String[]{"RECORD_ID", "TRANSACTION_ID", "ACCOUNT_NUMBER", "ACCOUNT_NAME", "AMOUNT", "DEBIT_OR_CREDIT"};

        Hashtable<String, Vector<String>> data = new Hashtable<String, Vector<String>>();
        for (String attr : attrs) {
            data.put(attr, new Vector<String>());
        }

        useDB.getInstance();
        useDB.selectSet(query, data);

        String comment = PropNames.getS("bt_cancel") + " " + transactionId;
        String classification = "Correction";

        copyTransaction(data, comment, "PC_USER", classification, null, true);

        SimpleDateFormat df = Utils.simpleDateFormat;
        java.util.Date date = new java.util.Date();
        String dateStr = df.format(date);
        AuditUtils.createAuditRecord("USER_ACTIVITY", dateStr, "PC_USER", comment, transactionId, "");

        return transactionId;
    }//cancelTransaction

    /**
    * Delete completely a Sale In progress order from the database.
    * @param recordId Filters the delete actions to occur only in tables that belong to this transaction
    * @return Returns an empty string
    */
    public static String deleteSale(String recordId) {
        // The Order_ID must be read before OrdHeader is deleted, because the detail tables are
        // keyed by it rather than by the order number.
        Hashtable dta = new Hashtable();
        dta.put("Order_ID", new String());

        String query = "SELECT Order_ID FROM OrdHeader WHERE Order_Number='" + sqlLiteral(recordId) + "'";

        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query, dta);
        String orderNu = (String) dta.get("Order_ID");

        configureAttr.deleteFromDB("OrdHeader", "Order_Number", recordId);
        configureAttr.deleteFromDB("OrdHistory", "Order_ID", orderNu);

        // The detail tables are matched by prefix, so every reference that starts with the
        // Order_ID and a dot is removed.
        query = "DELETE FROM OrdLine WHERE Line_Ref LIKE '" + sqlLiteral(orderNu) + ".%'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        query = "DELETE FROM OrdPrice WHERE Price_Ref LIKE '" + sqlLiteral(orderNu) + ".%'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        query = "DELETE FROM OrdQuantity WHERE Quantity_Ref LIKE '" + sqlLiteral(orderNu) + ".%'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        query = "DELETE FROM OrdTax WHERE Tax_Ref LIKE '" + sqlLiteral(orderNu) + ".%'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        query = "DELETE FROM OrdParty WHERE Party_Ref LIKE '" + sqlLiteral(orderNu) + ".%'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        processLineOrderDetails.deleteTheChanges(orderNu);

        query = "DELETE FROM OrderInventory WHERE Order_Number='" + sqlLiteral(recordId) + "'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        query = "DELETE FROM OrderNotes WHERE Order_Number='" + sqlLiteral(recordId) + "'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        // Notes stored under the order number with a leading underscore are removed as well.
        query = "DELETE FROM OrderNotes WHERE Order_Number='_" + sqlLiteral(recordId) + "'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);

        return "";
    }//deleteSale

    /** 
     * Cancels a sale, optionally restoring the stock quantities of its lines.
     * An order still in progress is deleted instead.
     * @param recordId
     * @param updateInventory Whether the stock quantities are updated
     * @return 
     */
    public static String cancelSale(String recordId, boolean updateInventory) {
        Order order = Order.importFromDB(recordId);

        String status = order.getStatus();

        if (status.equals("In Progress")) {
            return deleteSale(recordId);
        }

        Order.updateStatus(recordId, "Canceled");

        Vector<String> transactionIds = Order.getTransactionsIds(recordId);
        for (String transactionId : transactionIds) {
            cancelTransaction(transactionId);
        }

        if (updateInventory) {
            boolean isSale = order.isSale();

            Vector<OrderLine> orderLines = order.getOrderLines();
            for (OrderLine orderLine : orderLines) {
                String productId = orderLine.getProductId();
                // Lines without a product, including the literal text "null", have no stock to
                // restore.
                if (productId == null || productId.length() == 0 || productId.equals("null")) {
                    continue;
                }

                String quantity = orderLine.getQuantity();
                String quantityChange = quantity;

                Hashtable<String, String> data = new Hashtable<String, String>();
                data.put("QUANTITY_TOTAL", new String());

                String query = " SELECT QUANTITY_TOTAL FROM StockItem" + " WHERE PRODUCT_ID ='" + sqlLiteral(productId) + "' ";
                useDB.getInstance(Utils.dbName);
                useDB.selectUnique(query, data);
                String quantityOld = data.get("QUANTITY_TOTAL");

                // For a sale, the line quantity is added back to stock: 3 returned onto 10 on hand
                // gives 13.
                if (isSale) {
                    quantity = NumberUtils.addMoney(quantity, quantityOld);
                } else {
                    double quantityOldD = NumberUtils.stringToMoney(quantityOld);
                    // For a non-sale, a product with zero stock is left untouched and gets no
                    // history record. A negative result is clamped to 0.00.
                    if (quantityOldD == 0.0) {
                        continue;
                    }
                    quantity = NumberUtils.subtractMoney(quantityOld, quantity);
                    double quantityD = NumberUtils.stringToMoney(quantity);
                    if (quantityD < 0.0) {
                        quantity = "0.00";
                    }
                }

                // Total and available quantity are both set to the same value.
                query = " UPDATE StockItem SET QUANTITY_TOTAL= '" + sqlLiteral(quantity) + "'," + " QUANTITY_AVAILABLE= '" + sqlLiteral(quantity) + "'" + " WHERE PRODUCT_ID ='" + sqlLiteral(productId) + "' ";
                useDB.getInstance(Utils.dbName);
                useDB.updateUnique(query, null);

                String changeType = PropNames.getS("bt_order_cancellation");
                stockHistoryTableModel.insertTheRecord(recordId, changeType, "", null, quantityChange, "", "", "Central");
            }

            // Stock on hand is recalculated once after all lines, and only when inventory was
            // updated.
            AccountingUtils1.setStockOnHand();
        }
        return recordId;
    } //cancelSale(String recordId)

    /**
    * Creates a new transaction record into the database with all the entailing journals. Here in this routine all the valid accounting rules take place.
    * @param debitAcc Account name to be debited
    * @param creditAcc Account name to be credited
    * @param taxAcc Account name to post the tax
    * @param totalAmount Total amount of the transaction
    * @param taxAmount Tax total involved in the transaction
    * @param comment Comment about the transaction
    * @param reference Any reference connecting this transaction with other business entity. That is: order number, purchase bill number, etc.
    * @param classif Classification of the transaction
    * @param paymentId Payment number attached to the transaction
    * @param theDate Date of the transaction
    * @param typeBill Boolean to indicate type of the financial document that drives the transaction
    * @param taxDebit Boolean to indicate if the tax amount will be charged to the Debit account or to the Credit account.
    * @param conductedBy String Id to identify the user
    * @param prefix String containing the prefix to be attached before the generated number
    * @param adjustBalance Boolean to indicate if the existing balance for this account will be affected by this transaction
    * @param splitId String containing the section ID to be used to generate the number
    * @param audit Boolean to indicate whether we will audit this transaction or not
    * @return Returns a String containing the Id of the transaction just created
    */
    public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif,
            String paymentId, java.util.Date theDate, boolean typeBill, boolean taxDebit, String conductedBy, String prefix, boolean adjustBalance, String splitId, boolean audit) {
        return createTransaction(debitAcc, creditAcc, taxAcc, totalAmount, taxAmount, comment, reference, classif,
                paymentId, theDate, typeBill, taxDebit, conductedBy, prefix, adjustBalance, splitId, audit, null);
    }
    
    // Writes the header row and then its two journal legs plus an optional tax leg. Returns "" and
    // writes nothing when either account is null or empty.
    public static String createTransaction(String debitAcc, String creditAcc, String taxAcc, String totalAmount, String taxAmount, String comment, String reference, String classif,
            String paymentId, java.util.Date theDate, boolean typeBill, boolean taxDebit, String conductedBy, String prefix, boolean adjustBalance, String splitId, boolean audit, String recordCreatedBy) {
        if ((debitAcc == null) || (debitAcc.length() == 0) || (creditAcc == null) || (creditAcc.length() == 0)) {
            return "";
        }
        if (classif == null) {
            classif = "Payment";
        }

        java.util.Date date;
        if (theDate != null) {
            date = theDate;
        } else {
            date = new java.util.Date();
        }
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStr = df.format(date);

        Hashtable transactionData = new Hashtable();
        Utils.initDataSet(transactionsAStrSave, transactionData);
        transactionData.put("Transaction_Date", dateStr);
        transactionData.put("Status", "Deposited");
        // Reference is always put here, even when null, unlike in createTransactionRecord.
        transactionData.put("Reference", reference);
        transactionData.put("Comment", comment);

        transactionData.put("Debit", totalAmount);
        transactionData.put("Credit", totalAmount);

        transactionData.put("Tax", taxAmount);
        transactionData.put("Classification", classif);
        transactionData.put("State", "Deposited");
        transactionData.put("Debit_Account", debitAcc);
        transactionData.put("Credit_Account", creditAcc);

        if (splitId != null) {
            transactionData.put("Split_ID", splitId);
        }

        if (conductedBy != null) {
            transactionData.put("Conducted_By", conductedBy);
        }

        String id = configureAttr.writeTextTemplToDB("TransactionInfo", transactionsAStrSave, transactionData, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "", prefix);
        String trId;
        if ((id != null) && (id.length() != 0)) {
            trId = id;
        } else {
            // Used only when the template write gave no id. This takes the highest Transaction_ID
            // and expects the select to return at least one row.
            Vector trData = new Vector();
            String sql = " SELECT MAX(Transaction_ID) FROM TransactionInfo ";
            useDB.getInstance(Utils.dbName);
            useDB.selectSet(sql, trData);
            trId = (String) trData.elementAt(0);
        }

        if (paymentId != null) {
            attachPaymentToTransaction(paymentId, trId);
        }

        String netAmount = NumberUtils.subtractMoney(totalAmount, taxAmount);
        String grossAmount = NumberUtils.addMoney(totalAmount, taxAmount);

        // The bill flag picks the pair of side amounts, and the tax flag decides which side
        // carries the larger one. With total 110 and tax 10: bill mode gives debit 110 and credit
        // 100, non-bill mode gives debit 120 and credit 110. With taxDebit false the two are
        // swapped, so bill mode gives debit 100 and credit 110.
        String totalAmountAccount = typeBill ? totalAmount : grossAmount;
        String netAmountAccount = typeBill ? netAmount : totalAmount;
        if (!taxDebit) {
            String dummy = totalAmountAccount;
            totalAmountAccount = netAmountAccount;
            netAmountAccount = dummy;
        }
        createJournalRecord(trId, debitAcc, totalAmountAccount, dateStr, true, adjustBalance, false, "");
        createJournalRecord(trId, creditAcc, netAmountAccount, dateStr, false, adjustBalance, false, "");

        double taxAmountF = NumberUtils.stringToMoney(taxAmount);
        // The tax leg is written only above 0.001. Its side comes from the tax account's
        // classification, not from taxDebit, and it increments that balance regardless of
        // adjustBalance.
        if (taxAmountF > 0.001) {
            createJournalRecordIncrement(trId, taxAcc, taxAmount, dateStr);
        }

        if (audit) {
            if(recordCreatedBy == null)
                recordCreatedBy = "PC_USER";
            AuditUtils.createAuditRecord("USER_ACTIVITY", dateStr, recordCreatedBy, comment, trId, "");
        }

        return trId;
    }

    // Links a payment number to a transaction. Does nothing when either id is null or empty.
    static void attachPaymentToTransaction(String accPaymentId, String trId) {
        if ((accPaymentId == null) || (accPaymentId.length() == 0)) {
            return;
        }
        if ((trId == null) || (trId.length() == 0)) {
            return;
        }

        String[] attrStr = {"Transaction_ID", "Payment_Number"};

        // The where clause matches the pair of ids, so the link is identified by both values
        // together.
        final String sqlWhere = " WHERE Payment_Number='" + sqlLiteral(accPaymentId) + "' AND " + "Transaction_ID='" + sqlLiteral(trId) + "'";

        Hashtable dta = new Hashtable();
        dta.put("Transaction_ID", new String(trId));
        dta.put("Payment_Number", new String(accPaymentId));

        configureAttr.writeTextFToDB("AccTransactionAccPaymentX", attrStr, dta, sqlWhere);
    }//attachPaymentToTransaction

    /**
     * This routine writes the same transaction again into the records set.
     * It works in pair with another routine called cancelTransaction
     * @param data Contains the detail records of the transaction to be copied again
     * @param comment Comment for the transaction
     * @param conductedBy Id String related to the user conducting the action.
     * @param classification Type has to be specified for each transaction
     * @param date Valid to the transaction and to the audit
     * @param invert Creates the copy with the sides of the old transaction inverted
     * @return Returns the Id String of the transaction newly created
     */
    public static String copyTransaction(Hashtable<String, Vector<String>> data, String comment, String conductedBy, String classification, java.util.Date date, boolean invert) {
        Vector<String> accounts = data.get("ACCOUNT_NUMBER");
        Vector<String> amounts = data.get("AMOUNT");
        Vector<String> types = data.get("DEBIT_OR_CREDIT");
        Vector<String> trId = data.get("TRANSACTION_ID");

        // Fewer than two journal rows cannot form a balanced transaction, so nothing is written
        // and "" is returned.
        if (trId.size() < 2) {
            return "";
        }
        String oldRecordId = trId.get(0);
        //First loop - check for balance
        double creditAmount = 0;
        double debitAmount = 0;

        for (int i = 0; i < amounts.size(); i++) {
            String type = types.elementAt(i);
            if (type.equals("Debit")) {
                debitAmount += NumberUtils.stringToMoney(amounts.elementAt(i));
            } else if (type.equals("Credit")) {
                creditAmount += NumberUtils.stringToMoney(amounts.elementAt(i));
            }
        }
        //Balance check ends
        if (Math.abs(debitAmount - creditAmount) >= 0.01) {
            return "";
        }

        if (date == null) {
            date = new java.util.Date();
        }

        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateS = df.format(date);

        Hashtable<String, String> dta = new Hashtable<String, String>();
        dta.put("Transaction_Date", dateS);
        String amountS = NumberUtils.showMoney(debitAmount);
        System.out.println(amountS);
        dta.put("Debit", amountS);
        dta.put("Credit", amountS);
        dta.put("Tax", "0.0");
        dta.put("Conducted_By", conductedBy);
        dta.put("Comment", comment);
        dta.put("Reference", oldRecordId);
        dta.put("Classification", classification);
        dta.put("State", "Confirmed");

        final String[] attrStr = transactionsAStrSave;

        // Unlike the other header writes, no prefix is passed here.
        configureAttr.writeTextTemplToDB("TransactionInfo", attrStr, dta, "TRANSACTION_ID", NumberUtils.getGLNumberTemplate(), "");

        // The new id is read back after the write, not taken from the write call itself.
        String recordId = transactionsTableModel.getLastTransactionId();
        System.out.println(recordId);

        for (int i = 0; i < accounts.size(); i++) {
            String accountN = accounts.elementAt(i);
            String type = types.elementAt(i);
            // When inverting, every side flips. A Debit 50 on one account and a Credit 50 on
            // another become Credit 50 and Debit 50. Balances are never adjusted here
            // (adjustBalance false).
            boolean debit = !invert;
            if (type.equals("Debit")) {
                TransactionUtils.createJournalRecord(recordId, accountN, amounts.elementAt(i), dateS, debit, false, false, "");
            } else if (type.equals("Credit")) {
                TransactionUtils.createJournalRecord(recordId, accountN, amounts.elementAt(i), dateS, !debit, false, false, "");
            }
        }

        // Runs only after the mirrored journals exist. A transaction marked Cancelled is skipped
        // by cancelTransaction, so it cannot be reversed twice.
        String query = "UPDATE TransactionInfo SET STATE = 'Cancelled', REFERENCE = '"
                + sqlLiteral(recordId) + "' "
                + " WHERE TRANSACTION_ID='" + sqlLiteral(oldRecordId) + "' ";
        useDB.updateUnique(query, null);

        String user = "PC_USER";
        AuditUtils.createAuditRecord("USER_ACTIVITY", dateS, user, comment, recordId, "");

        return recordId;
    }

    /**
     * Updates the DB tables involved in this transaction and increments their
     * balance with the specified amount. Makes no assumptions about the type of
     * record. The account will be credited or debited according
     * to its classification.
     * @param transactionId
     * @param accNu
     * @param amount
     * @param dateStr
     */
    public static void createJournalRecordIncrement(String transactionId, String accNu, String amount, String dateStr) {
        if ((accNu == null) || (amount == null)) {
            return;
        }

        Hashtable trEntrDta = new Hashtable();

        Hashtable dta = new Hashtable();
        dta.put("Classification", new String());
        String query = "Select Classification FROM AccountInfo "
                + "WHERE  Account_Number='" + sqlLiteral(accNu) + "'";
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query, dta);
        String type = (String) dta.get("Classification");
        boolean typeAsset = transactionsAccTableModel.typeAsset(type);
        transactionsAccTableModel.typeLiability(type);

        type = "Credit";
        if (typeAsset) {
            type = "Debit";
        }

        if ((amount != null) && (amount.length() != 0)) {
            // Thousands separators are stripped before parsing and storing, so "1,250.00" is
            // stored as "1250.00".
            amount = amount.replaceAll(",", "");
            double amuontD = NumberUtils.stringToMoney(amount);
            // Amounts under one cent in absolute value leave no journal row and no balance change.
            if (Math.abs(amuontD) < 0.01) {
                return;
            }

            trEntrDta.put("Transaction_ID", transactionId);
            trEntrDta.put("Account_Number", accNu);
            trEntrDta.put("Account_Name", AccountInfoTableModel.getAccountName(accNu));
            trEntrDta.put("Amount", amount);
            trEntrDta.put("Debit_or_Credit", type);

            final String[] attrs = new String[]{"Transaction_ID", "Account_Number", "Account_Name", "Amount", "Debit_or_Credit", null};

            configureAttr.writeTextUToDB("TransactionAccInfoX", attrs, trEntrDta, null);

            SimpleDateFormat df = new SimpleDateFormat(" HH:mm");
            String dateS = dateStr;

            transactionsAccTableModel.incrementAccountBalanceTr(transactionId, dateS, accNu, amount);
        }
    }//createJournalRecordIncrement

    /**
     * Writes the journal entries into the table. It is a simple writing into
     * the DB.
     * @param transactionId
     * @param accNu
     * @param amount
     * @param type
     * @param debit
     */
    public static void createJournalEntry(String transactionId, String accNu, String amount, String type, boolean debit) {

        Hashtable trEntrDta = new Hashtable();

        trEntrDta.put("Transaction_ID", transactionId);
        trEntrDta.put("Account_Number", accNu);
        trEntrDta.put("Account_Name", AccountInfoTableModel.getAccountName(accNu));
        trEntrDta.put("Amount", amount);
        trEntrDta.put("Debit_or_Credit", type);

        final String[] attrs = new String[]{"Transaction_ID", "Account_Number", "Account_Name", "Amount", "Debit_or_Credit", null};

        configureAttr.writeTextUToDB("TransactionAccInfoX", attrs, trEntrDta, null);
    }//createJournalEntry

    // Adjusts the balance and writes no audit record.
    public static void createJournalRecord(String transactionId, String accNu, String amount, String dateStr, boolean debit, String comment) {
        createJournalRecord(transactionId, accNu, amount, dateStr, debit, true, false, comment);
    }

    // Writes no audit record; a null comment is passed.
    public static void createJournalRecord(String transactionId, String accNu, String amount, String dateStr, boolean debit, boolean adjustBalance) {
        createJournalRecord(transactionId, accNu, amount, dateStr, debit, adjustBalance, false, null);
    }

    // Adjusts the balance and writes an audit record.
    public static void createJournalRecordA(String transactionId, String accNu, String amount, String dateStr, boolean debit, String comment) {
        createJournalRecord(transactionId, accNu, amount, dateStr, debit, true, true, comment);
    }

    // Adjusts the balance, writes no audit record and passes no comment.
    public static void createJournalRecord(String transactionId, String accNu, String amount, String dateStr, boolean debit) {
        createJournalRecord(transactionId, accNu, amount, dateStr, debit, true, false, null);
    }

    // Writes an audit record; adjustBalance is chosen by the caller.
    public static void createJournalRecordA(String transactionId, String accNu, String amount, String dateStr, boolean debit, boolean adjustBalance, String comment) {
        createJournalRecord(transactionId, accNu, amount, dateStr, debit, adjustBalance, true, comment);
    }

    // Writes one journal leg. Null or empty amounts and amounts under one cent are skipped
    // entirely, including the audit record.
    public static void createJournalRecord(String transactionId, String accNu, String amount, String dateStr, boolean debit, boolean adjustBalance, boolean writeAuditRecord, String comment) {
        if ((accNu == null) || (amount == null)) {
            return;
        }

        Hashtable trEntrDta = new Hashtable();

        String type = "Credit";
        if (debit) {
            type = "Debit";
        }
        if ((amount != null) && (amount.length() != 0)) {
            amount = amount.replaceAll(",", "");
            double amuontD = NumberUtils.stringToMoney(amount);
            if (Math.abs(amuontD) < 0.01) {
                return;
            }

            trEntrDta.put("Transaction_ID", transactionId);
            trEntrDta.put("Account_Number", accNu);
            trEntrDta.put("Account_Name", AccountInfoTableModel.getAccountName(accNu));
            trEntrDta.put("Amount", amount);
            trEntrDta.put("Debit_or_Credit", type);

            final String[] attrs = new String[]{"Transaction_ID", "Account_Number", "Account_Name", "Amount", "Debit_or_Credit", null};

            configureAttr.writeTextUToDB("TransactionAccInfoX", attrs, trEntrDta, null);

            java.util.Date date = new java.util.Date();
            SimpleDateFormat df = Utils.simpleDateFormat;
            // An unparsable date string falls back to the current time for the balance update. The
            // audit record still uses the string as given.
            try {
                date = df.parse(dateStr);
            } catch (Exception e) {
            }
            String dateS = df.format(date);

            // With adjustBalance false, only the journal row is written and account balances stay
            // as they are.
            if (adjustBalance) {
                transactionsAccTableModel.updateAccountBalanceTr(transactionId, dateS, accNu, amount, debit);
            }

            if (writeAuditRecord) {
                if(comment == null)
                    comment = PropNames.getS("bt_invoice_jornal");
                AuditUtils.createAuditRecord("USER_ACTIVITY", dateStr, "PC_USER", comment, transactionId, "");
            }
        }
    }//createJournalRecord

    // Recomputes the balance of the configured Equity account as the sum of Asset balances minus
    // the sum of Liability and other Equity balances, over Details accounts only. With assets
    // 1000, liabilities 300 and other equity 200, it writes 500. Returns false without writing
    // when no Equity account is configured.
    public static boolean adjustEquityBalance() {
        // Header balances and stock on hand are refreshed first so the sums read current values.
        AccountInfoTableModel.updateTheHeaderBalances();
        boolean ret = false;

        AccountingUtils1.setStockOnHand();

        String equityAccount = posPropUtils.getInstance().getGParam("Equity");
        if ((equityAccount == null) || (equityAccount.length() == 0)) {
            return ret;
        }

        Hashtable dtaList = new Hashtable();
        dtaList.put("Account_Number", new Vector());
        dtaList.put("Current_Balance", new Vector());
        dtaList.put("Classification", new Vector());

        String query = "SELECT * FROM AccountInfo WHERE Account_Type='Details'";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query, dtaList);
        //Goes through each record to obtain the sums that will populate the adjust formula
        Vector category = (Vector) dtaList.get("Classification");
        Vector curBal = (Vector) dtaList.get("Current_Balance");
        Vector accName = (Vector) dtaList.get("Account_Number");

        double debit = 0.;
        double credit = 0.;
        String cat = new String();
        String cBal = new String();
        String aName = new String();
        for (int i = 0; i < category.size(); i++) {
            cat = (String) category.elementAt(i);
            cBal = (String) curBal.elementAt(i);
            aName = (String) accName.elementAt(i);

            // The equity account is excluded so its old balance does not feed into its new one.
            if (aName.equals(equityAccount)) {
                //The equity account itself is left out of the sums
            } else if (cat.equals("Asset")) {
                credit += NumberUtils.stringToMoney(cBal);
            } else if (cat.equals("Liability") || cat.equals("Equity")) {
                debit += NumberUtils.stringToMoney(cBal);
            }
        }

        String balanceS = NumberUtils.showMoney(credit - debit);

        // The value is written unquoted into the SQL, so it must remain a plain number string.
        query = "UPDATE AccountInfo SET Current_Balance="
                + balanceS
                + " WHERE Account_Number='" + sqlLiteral(equityAccount) + "'";

        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);
        ret = true;

        return ret;
    }//adjustEquityBalance()

    /**
     * Overrides the existing balance of the account by virtue of this
     * transaction.
     * @param accountNu
     * @param balanceV
     */
    public static void updateAccountBalance(String accountNu, double balanceV) {
        
        Account acc = AccountInfoTableModel.getAccount(accountNu);
        if (acc == null) {
            return;
        }

        String type = acc.getClassification();
        String oldBalanceS = acc.getBalance();

        double oldBalanceV = NumberUtils.stringToMoney(oldBalanceS);

        if (accountNu.startsWith("1-") || accountNu.startsWith("2-")) {
            boolean isAsset = accountNu.startsWith("1-");
            double diffD = balanceV - oldBalanceV;
            // The transaction amount is the absolute difference; the direction is carried by the
            // choice of accounts.
            String diffS = NumberUtils.showAbsMoney(diffD);

            String balanceS = NumberUtils.showMoney(balanceV);

            if (diffD != 0.0) {
                String comment = PropNames.getS("bt_balance_adjustment");
                String debitAcc;
                String creditAcc;

                boolean debit = true;
                // A rise on a 1- account or a fall on a 2- account debits it against 3-1200. Every
                // other case debits 3-1200 and credits the account. Asset 500 to 650 gives a 150
                // debit on the asset. Liability 200 to 250 gives a 50 credit on the liability.
                if ((diffD > 0) == isAsset) {
                    debit = true;
                    debitAcc = accountNu;
                    creditAcc = "3-1200";
                } else {
                    debit = false;
                    debitAcc = "3-1200";
                    creditAcc = accountNu;
                }

                java.util.Date date = new java.util.Date();
                SimpleDateFormat df = Utils.simpleDateFormat;
                String dateStr = df.format(date);
                String transactionId = TransactionsDetails.createTransactionNoAudit(debitAcc, creditAcc, diffS, comment, "", "Balance Adjustment", date, false);

                AuditUtils.createAuditRecord("USER_ACTIVITY", dateStr, "PC_USER", comment, transactionId, "");

                // The stored balance is set straight to the requested value, not incremented, and
                // equity is then recomputed.
                transactionsAccTableModel.updateAccountBalanceToValue(transactionId, dateStr, accountNu, balanceS, debit);

                adjustEquityBalance();
            }
        }
    }//updateAccountBalance

    // Doubles single quotes so the value can sit inside a single-quoted SQL literal: O'Neil
    // becomes O''Neil. Null is returned as null.
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // Column list used for every TransactionInfo write. Each data set is initialised with these
    // keys before values are put.
    public static String[] transactionsAStrSave = new String[]{"Transaction_Date", "Reference", "Comment", "Debit", "Credit", "Tax", "Credit_Account", "Debit_Account", "Classification", "State", "Conducted_By", "Split_ID", "Attachments"};
    // Same columns with TRANSACTION_ID first.
    public static String[] transactionsAStrSave0 = new String[]{"TRANSACTION_ID", "Transaction_Date", "Reference", "Comment", "Debit", "Credit", "Tax", "Credit_Account", "Debit_Account", "Classification", "State", "Conducted_By", "Split_ID", "Attachments"};
    // Upper-case form of the list above.
    public static String[] transactionsAStrSaveA = new String[]{"TRANSACTION_ID", "TRANSACTION_DATE", "REFERENCE", "COMMENT", "DEBIT", "CREDIT", "TAX", "CREDIT_ACCOUNT", "DEBIT_ACCOUNT", "CLASSIFICATION", "STATE", "CONDUCTED_BY", "SPLIT_ID", "ATTACHMENTS"};
}
