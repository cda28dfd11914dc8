-- Accounts: chart of accounts, transactions and their journal lines, account balances, cash and
-- bank accounts, tax codes, payroll taxes and scheduled payments. See core.sql for the rules.
-- Amounts that SQL sums or compares are DOUBLE PRECISION; dates that SQL compares are DATE.

-- Chart of accounts. Column order fixed by the INSERTs of SetupDBDataIFRS and the attribute
-- arrays of AccountInfoTableModel. CATEGORY, which the check forms read, is the classification.
CREATE TABLE AccountInfo (
  ACCOUNT_NUMBER VARCHAR(20) NOT NULL PRIMARY KEY,
  ACCOUNT_NAME VARCHAR(100),
  CLASSIFICATION VARCHAR(30),
  CLASS_TERM VARCHAR(30),
  ACCOUNT_TYPE VARCHAR(20),
  OPENING_BALANCE DOUBLE PRECISION DEFAULT 0,
  CURRENT_BALANCE DOUBLE PRECISION DEFAULT 0,
  DESCRIPTION VARCHAR(255),
  ACCOUNT_LINKED VARCHAR(20),
  TAX_RETURN_CODE VARCHAR(20),
  SALES_TAX VARCHAR(20),
  ACCOUNT_SUBTYPE VARCHAR(60),
  HEADER_REF VARCHAR(20),
  TYPE_REF VARCHAR(20),
  OLD_NM VARCHAR(100),
  DATE_OPENED VARCHAR(20),
  CATEGORY COMPUTED BY (CLASSIFICATION)
);

-- A transaction (journal) header. TRANSACTION_ID first, then TransactionUtils.transactionsAStrSave.
CREATE TABLE TransactionInfo (
  TRANSACTION_ID VARCHAR(30) NOT NULL PRIMARY KEY,
  TRANSACTION_DATE DATE,
  REFERENCE VARCHAR(255),
  COMMENT VARCHAR(2000),
  DEBIT DOUBLE PRECISION DEFAULT 0,
  CREDIT DOUBLE PRECISION DEFAULT 0,
  TAX DOUBLE PRECISION DEFAULT 0,
  CREDIT_ACCOUNT VARCHAR(20),
  DEBIT_ACCOUNT VARCHAR(20),
  CLASSIFICATION VARCHAR(40),
  STATE VARCHAR(20),
  CONDUCTED_BY VARCHAR(100),
  SPLIT_ID VARCHAR(100),
  ATTACHMENTS VARCHAR(20)
);
-- A header saved without an id gets the next number in the form of the seeded GL template.
CREATE TRIGGER TransactionInfo_ID FOR TransactionInfo BEFORE INSERT AS BEGIN IF (NEW.TRANSACTION_ID IS NULL) THEN NEW.TRANSACTION_ID = 'GL' || LPAD((SELECT COALESCE(MAX(CAST(SUBSTRING(TRANSACTION_ID FROM 3) AS INTEGER)), 0) + 1 FROM TransactionInfo WHERE TRANSACTION_ID SIMILAR TO 'GL[0-9]+'), 6, '0'); END;

-- The debit and credit lines of a transaction; RECORD_ID is numbered on insert.
CREATE TABLE TransactionAccInfoX (
  RECORD_ID INTEGER,
  TRANSACTION_ID VARCHAR(30),
  ACCOUNT_NUMBER VARCHAR(20),
  ACCOUNT_NAME VARCHAR(100),
  AMOUNT DOUBLE PRECISION,
  DEBIT_OR_CREDIT VARCHAR(10)
);
CREATE TRIGGER TransactionAccInfoX_ID FOR TransactionAccInfoX BEFORE INSERT AS BEGIN IF (NEW.RECORD_ID IS NULL) THEN NEW.RECORD_ID = (SELECT COALESCE(MAX(RECORD_ID), 0) + 1 FROM TransactionAccInfoX); END;

-- Each change of an account's balance, with the running balance; LAST_TRANSACTION marks the newest.
CREATE TABLE AccTransactionX (
  TRANSACTION_ID VARCHAR(30),
  TRANSACTION_DATE DATE,
  ACCOUNT_NUMBER VARCHAR(20),
  LAST_TRANSACTION INTEGER,
  BALANCE_CHANGE DOUBLE PRECISION,
  BALANCE DOUBLE PRECISION,
  CLEARED VARCHAR(10)
);

-- Cash and bank accounts, each linked to a ledger account (LINKED_ACCOUNT).
CREATE TABLE AccountCash (
  ACCOUNT_NUMBER VARCHAR(20) NOT NULL PRIMARY KEY,
  ACCOUNT_NAME VARCHAR(100),
  ACCOUNT_TYPE VARCHAR(30),
  BANK_NAME VARCHAR(100),
  BRANCH VARCHAR(100),
  BANK_ADDRESS VARCHAR(255),
  SWIFT_CODE VARCHAR(30),
  DESCRIPTION VARCHAR(255),
  BALANCE_CLEARED VARCHAR(20),
  DATE_CLEARED VARCHAR(20),
  LINKED_ACCOUNT VARCHAR(20),
  BALANCE_CURRENT DOUBLE PRECISION,
  INTEREST VARCHAR(20)
);

-- Balance changes of the cash accounts, as AccTransactionX for the ledger.
CREATE TABLE AccCashTransactionX (
  TRANSACTION_ID VARCHAR(30),
  TRANSACTION_DATE DATE,
  ACCOUNT_NUMBER VARCHAR(20),
  LAST_TRANSACTION INTEGER,
  BALANCE_CHANGE DOUBLE PRECISION,
  BALANCE DOUBLE PRECISION,
  CLEARED INTEGER
);

-- Cash account of a ledger account.
CREATE TABLE AccCashX (
  CASH_ACC_NUMBER VARCHAR(20),
  ACCOUNT_NUMBER VARCHAR(20)
);

-- Transactions linked to a cash transaction.
CREATE TABLE AccTransactionCashX (
  TRANSACTION_ID VARCHAR(30),
  CASH_TRANSACTION_ID VARCHAR(30)
);

-- How a transaction was paid.
CREATE TABLE TransactionPayment (
  TRANSACTION_ID VARCHAR(30),
  PAYMENT_METHOD VARCHAR(30),
  CARD_NAME VARCHAR(60),
  CARD_NUMBER VARCHAR(30),
  CARD_EXPIRY VARCHAR(10),
  BANK_NAME VARCHAR(100),
  CHECK_NUMBER VARCHAR(30)
);

-- Tax codes; RATE in percent.
CREATE TABLE TaxInfo (
  TAX_CODE VARCHAR(20) NOT NULL PRIMARY KEY,
  DESCRIPTION VARCHAR(255),
  RATE DOUBLE PRECISION,
  TAX_TYPE VARCHAR(30)
);

-- Payroll taxes (TAX), deductions (DEDUCTION) and superannuation (SUPER): a percentage applied
-- above a yearly threshold.
CREATE TABLE PAYROLLTAX (
  ID INTEGER,
  TAX_NAME VARCHAR(60),
  TAX_TYPE VARCHAR(20),
  THRESHOLD VARCHAR(20),
  PERCENTAGE VARCHAR(20)
);
CREATE TRIGGER PAYROLLTAX_ID FOR PAYROLLTAX BEFORE INSERT AS BEGIN IF (NEW.ID IS NULL) THEN NEW.ID = (SELECT COALESCE(MAX(ID), 0) + 1 FROM PAYROLLTAX); END;

-- Recurring payments, interest and depreciation (scheduledPaymentTableModel.registerScheduledPayment).
CREATE TABLE SCHEDULEDPAYMENT (
  ID INTEGER,
  TERM VARCHAR(30),
  ORDER_NUMBER VARCHAR(30),
  ORDER_TYPE_QUALIFIER VARCHAR(30),
  CUSTOMER VARCHAR(100),
  ORDER_DATE VARCHAR(20),
  DUE_DATE VARCHAR(20),
  TAXINCLUDED VARCHAR(10),
  TAXTYPE VARCHAR(20),
  TOTAL_PRICE VARCHAR(20),
  COST VARCHAR(20),
  TOTAL_TAX VARCHAR(20),
  FREIGHT_CHARGE VARCHAR(20),
  DISCOUNT VARCHAR(20),
  DESCRIPTION VARCHAR(255),
  CATEGORY VARCHAR(60),
  ACCOUNT VARCHAR(20)
);
CREATE TRIGGER SCHEDULEDPAYMENT_ID FOR SCHEDULEDPAYMENT BEFORE INSERT AS BEGIN IF (NEW.ID IS NULL) THEN NEW.ID = (SELECT COALESCE(MAX(ID), 0) + 1 FROM SCHEDULEDPAYMENT); END;

-- The chart of accounts the program books to by number (see the account constants of the code).
INSERT INTO AccountInfo VALUES ('1-1000', 'Current Assets', 'Asset', 'Current', 'Header', 0, 0, '', '', '', '', '', '', '', '', '');
INSERT INTO AccountInfo VALUES ('1-1001', 'Cash and cash equivalents', 'Asset', 'Current', 'Header', 0, 0, '', '', '', '', '', '1-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('1-1100', 'Cheque Account', 'Asset', 'Current', 'Details', 0, 0, '', '', '', '', '', '1-1001', '', '', '');
INSERT INTO AccountInfo VALUES ('1-1200', 'Savings Account', 'Asset', 'Current', 'Details', 0, 0, '', '', '', '', '', '1-1001', '', '', '');
INSERT INTO AccountInfo VALUES ('1-1300', 'Cash on Hand', 'Asset', 'Current', 'Details', 0, 0, '', '', '', '', '', '1-1001', '', '', '');
INSERT INTO AccountInfo VALUES ('1-1400', 'Inventories', 'Asset', 'Current', 'Details', 0, 0, '', '', '', '', '', '1-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('1-1500', 'Trade receivables', 'Asset', 'Current', 'Details', 0, 0, '', '', '', '', '', '1-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('1-1600', 'Undeposited Funds', 'Asset', 'Current', 'Details', 0, 0, '', '', '', '', '', '1-1001', '', '', '');
INSERT INTO AccountInfo VALUES ('1-1700', 'Tax Paid', 'Asset', 'Current', 'Details', 0, 0, '', '', '', '', '', '1-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('1-9000', 'Accumulated Depreciation', 'Asset', 'Noncurrent', 'Details', 0, 0, '', '', '', '', '', '1-5000', '', '', '');
INSERT INTO AccountInfo VALUES ('2-1000', 'Current Liabilities', 'Liability', 'Current', 'Header', 0, 0, '', '', '', '', '', '', '', '', '');
INSERT INTO AccountInfo VALUES ('2-1110', 'Tax Collected', 'Liability', 'Current', 'Details', 0, 0, '', '', '', '', '', '2-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('2-1300', 'Payroll Liabilities', 'Liability', 'Current', 'Header', 0, 0, '', '', '', '', '', '2-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('2-1330', 'Income Tax Withheld', 'Liability', 'Current', 'Details', 0, 0, '', '', '', '', '', '2-1300', '', '', '');
INSERT INTO AccountInfo VALUES ('2-1340', 'Payroll Deductions Payable', 'Liability', 'Current', 'Details', 0, 0, '', '', '', '', '', '2-1300', '', '', '');
INSERT INTO AccountInfo VALUES ('2-1350', 'Superannuation Payable', 'Liability', 'Current', 'Details', 0, 0, '', '', '', '', '', '2-1300', '', '', '');
INSERT INTO AccountInfo VALUES ('2-1500', 'Trade and other payables', 'Liability', 'Current', 'Details', 0, 0, '', '', '', '', '', '2-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('2-6000', 'Dividends Payable', 'Liability', 'Current', 'Details', 0, 0, '', '', '', '', '', '2-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('3-1000', 'Equity', 'Equity', '', 'Header', 0, 0, '', '', '', '', '', '', '', '', '');
INSERT INTO AccountInfo VALUES ('3-1100', 'Owner''s Equity', 'Equity', '', 'Details', 0, 0, '', '', '', '', '', '3-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('3-1200', 'Owner''s Drawings', 'Equity', '', 'Details', 0, 0, '', '', '', '', '', '3-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('3-8000', 'Retained Earnings', 'Equity', '', 'Details', 0, 0, '', '', '', '', '', '3-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('4-0000', 'Income', 'Income', '', 'Header', 0, 0, '', '', '', '', '', '', '', '', '');
INSERT INTO AccountInfo VALUES ('4-1000', 'Sales', 'Income', '', 'Details', 0, 0, '', '', 'Business income', 'GST', '', '4-0000', '', '', '');
INSERT INTO AccountInfo VALUES ('4-4000', 'Sales Discounts', 'Income', '', 'Details', 0, 0, '', '', '', '', '', '4-0000', '', '', '');
INSERT INTO AccountInfo VALUES ('4-6000', 'Interest Received', 'Income', '', 'Details', 0, 0, '', '', 'Interest', '', '', '4-0000', '', '', '');
INSERT INTO AccountInfo VALUES ('4-6100', 'Interest Received Investments', 'Income', '', 'Details', 0, 0, '', '', '', '', '', '4-0000', '', '', '');
INSERT INTO AccountInfo VALUES ('4-7000', 'Other Income', 'Income', '', 'Details', 0, 0, '', '', 'Other income', '', '', '4-0000', '', '', '');
INSERT INTO AccountInfo VALUES ('4-7100', 'Gain on Revaluation', 'Income', '', 'Details', 0, 0, '', '', '', '', '', '4-0000', '', '', '');
INSERT INTO AccountInfo VALUES ('5-1000', 'Cost of Sales', 'Cost of Sales', '', 'Header', 0, 0, '', '', '', '', '', '', '', '', '');
INSERT INTO AccountInfo VALUES ('5-1110', 'Purchase Discounts', 'Cost of Sales', '', 'Details', 0, 0, '', '', '', '', '', '5-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('5-1120', 'Stock Purchases', 'Cost of Sales', '', 'Details', 0, 0, '', '', 'Cost of sales', 'GST', '', '5-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('5-1200', 'Freight Paid', 'Cost of Sales', '', 'Details', 0, 0, '', '', '', '', '', '5-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('6-4000', 'Operating Expenses', 'Expenses', '', 'Header', 0, 0, '', '', '', '', '', '', '', '', '');
INSERT INTO AccountInfo VALUES ('6-1100', 'Miscellaneous Expenses', 'Expenses', '', 'Details', 0, 0, '', '', 'Other expenses', 'GST', '', '6-4000', '', '', '');
INSERT INTO AccountInfo VALUES ('6-1180', 'Wages and Salaries', 'Expenses', '', 'Details', 0, 0, '', '', 'Salary and wages', '', '', '6-4000', '', '', '');
INSERT INTO AccountInfo VALUES ('6-1200', 'Bank Fees', 'Expenses', '', 'Details', 0, 0, '', '', '', '', '', '6-1000', '', '', '');
INSERT INTO AccountInfo VALUES ('6-4100', 'Rent', 'Expenses', '', 'Details', 0, 0, '', '', 'Rent', 'GST', '', '6-4000', '', '', '');
INSERT INTO AccountInfo VALUES ('6-6000', 'Interest Paid', 'Expenses', '', 'Details', 0, 0, '', '', 'Interest expenses', '', '', '6-4000', '', '', '');
INSERT INTO AccountInfo VALUES ('6-7000', 'Depreciation', 'Expenses', '', 'Details', 0, 0, '', '', 'Depreciation', '', '', '6-4000', '', '', '');
INSERT INTO AccountInfo VALUES ('6-7100', 'Impairment Recognized', 'Expenses', '', 'Details', 0, 0, '', '', '', '', '', '6-4000', '', '', '');
INSERT INTO AccountInfo VALUES ('6-8000', 'Income Tax Expense', 'Expenses', '', 'Details', 0, 0, '', '', '', '', '', '6-4000', '', '', '');
INSERT INTO AccountInfo VALUES ('8-1000', 'Interest Earned', 'Other Income', '', 'Details', 0, 0, '', '', '', '', '', '', '', '', '');

-- Tax codes offered by the tax boxes.
INSERT INTO TaxInfo VALUES ('GST', 'Goods and services tax', 10, 'Sales');
INSERT INTO TaxInfo VALUES ('FRE', 'Tax free', 0, 'Sales');
-- The default sales tax (Setup, Accounting) and its rate, which orders read for their tax.
INSERT INTO setting VALUES ('GParam_DefaultTaxName', 'GST');
INSERT INTO setting VALUES ('GParam_DefaultTaxRate', '10.0');

-- Transaction numbers, and the accounts the transactions book to (Setup, Accounting).
INSERT INTO setting VALUES ('GParam_GlRecordTemplate', 'GL000000');
INSERT INTO setting VALUES ('GParam_SalesReceivables', '1-1500');
INSERT INTO setting VALUES ('GParam_SalesNet', '4-1000');
INSERT INTO setting VALUES ('GParam_SalesDiscount', '4-4000');
INSERT INTO setting VALUES ('GParam_SalesCharges', '4-7000');
INSERT INTO setting VALUES ('GParam_SalesTax', '2-1110');
INSERT INTO setting VALUES ('GParam_PurchasePayable', '2-1500');
INSERT INTO setting VALUES ('GParam_PurchaseDiscount', '5-1110');
INSERT INTO setting VALUES ('GParam_PurchaseCharges', '5-1200');
INSERT INTO setting VALUES ('GParam_GoodsPurchased', '5-1120');
INSERT INTO setting VALUES ('GParam_PurchaseTax', '1-1700');
INSERT INTO setting VALUES ('GParam_Equity', '3-1100');

-- Fields of the accounts detail screens and columns of their lists (see core.sql).
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Account_Number', 'AccountInfo', 'Account Number', 'AccountInfo', 'AccountInfo', 'AccountInfo Details', 1, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Account_Name', 'AccountInfo', 'Account Name', 'AccountInfo', 'AccountInfo', 'AccountInfo Details', 1, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Classification', 'AccountInfo', 'Classification', 'AccountInfo', 'AccountInfo', 'AccountInfo Details', 1, 1, 3, '6', '', 'Asset#Liability#Equity#Income#Cost of Sales#Expenses#Other Income#Other Expenses');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Class_Term', 'AccountInfo', 'Term', '', 'AccountInfo', 'AccountInfo Details', 1, 0, 4, '6', '', 'Current#Noncurrent#');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Account_Type', 'AccountInfo', 'Account Type', 'AccountInfo', 'AccountInfo', 'AccountInfo Details', 1, 1, 5, '6', '', 'Details#Header');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Opening_Balance', 'AccountInfo', 'Opening Balance', '', 'AccountInfo', 'AccountInfo Details', 1, 0, 6, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Current_Balance', 'AccountInfo', 'Current Balance', 'AccountInfo', 'AccountInfo', 'AccountInfo Details', 1, 1, 7, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Description', 'AccountInfo', 'Description', '', 'AccountInfo', 'AccountInfo Details', 1, 0, 8, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Account_Linked', 'AccountInfo', 'Account Linked', '', 'AccountInfo', 'AccountInfo Details', 1, 0, 9, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Tax_Return_Code', 'AccountInfo', 'Tax Return Code', '', 'AccountInfo', 'AccountInfo Details', 1, 0, 10, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInfo', 'Sales_Tax', 'AccountInfo', 'Sales Tax', '', 'AccountInfo', 'AccountInfo Details', 1, 0, 11, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Account_Number', 'AccountCash', 'Account Number', '', 'AccountCash', 'AccountCash Details', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Account_Name', 'AccountCash', 'Account Name', '', 'AccountCash', 'AccountCash Details', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Account_Type', 'AccountCash', 'Account Type', '', 'AccountCash', 'AccountCash Details', 1, 0, 3, '6', 'Bank Account', 'Bank Account#Credit Card');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Bank_Name', 'AccountCash', 'Bank Name', '', 'AccountCash', 'AccountCash Details', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Branch', 'AccountCash', 'Branch', '', 'AccountCash', 'AccountCash Details', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Bank_Address', 'AccountCash', 'Bank Address', '', 'AccountCash', 'AccountCash Details', 1, 0, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Swift_Code', 'AccountCash', 'Swift Code', '', 'AccountCash', 'AccountCash Details', 1, 0, 7, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Description', 'AccountCash', 'Description', '', 'AccountCash', 'AccountCash Details', 1, 0, 8, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Balance_Cleared', 'AccountCash', 'Balance Cleared', '', 'AccountCash', 'AccountCash Details', 1, 0, 9, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Date_Cleared', 'AccountCash', 'Date Cleared', '', 'AccountCash', 'AccountCash Details', 1, 0, 10, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Linked_Account', 'AccountCash', 'Linked Account', '', 'AccountCash', 'AccountCash Details', 1, 0, 11, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountCash', 'Balance_Current', 'AccountCash', 'Balance Current', '', 'AccountCash', 'AccountCash Details', 1, 0, 12, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionInfo', 'Transaction_Date', 'TransactionInfo', 'Transaction Date', '', 'TransactionInfo', 'TransactionInfo Details', 1, 0, 1, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionInfo', 'Reference', 'TransactionInfo', 'Reference', '', 'TransactionInfo', 'TransactionInfo Details', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionInfo', 'Comment', 'TransactionInfo', 'Comment', '', 'TransactionInfo', 'TransactionInfo Details', 1, 0, 3, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionInfoP', 'Transaction_ID', 'TransactionInfoP', 'Transaction ID', '', 'TransactionInfoP', 'TransactionInfoP', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionInfoP', 'Transaction_Date', 'TransactionInfoP', 'Transaction Date', '', 'TransactionInfoP', 'TransactionInfoP', 1, 0, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionInfoP', 'Classification', 'TransactionInfoP', 'Classification', '', 'TransactionInfoP', 'TransactionInfoP', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionInfoP', 'Debit', 'TransactionInfoP', 'Debit', '', 'TransactionInfoP', 'TransactionInfoP', 1, 0, 4, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionInfoP', 'Comment', 'TransactionInfoP', 'Comment', '', 'TransactionInfoP', 'TransactionInfoP', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionAccInfo', 'Record_ID', 'TransactionAccInfo', 'Record ID', 'TransactionAccInfo', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionAccInfo', 'Account_Number', 'TransactionAccInfo', 'Account Number', 'TransactionAccInfo', '', '', 0, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionAccInfo', 'Account_Name', 'TransactionAccInfo', 'Account Name', 'TransactionAccInfo', '', '', 0, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionAccInfo', 'Amount', 'TransactionAccInfo', 'Amount', 'TransactionAccInfo', '', '', 0, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TransactionAccInfo', 'Debit_or_Credit', 'TransactionAccInfo', 'Debit or Credit', 'TransactionAccInfo', '', '', 0, 1, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdHeader', 'Order_Number', 'OrdHeader', 'Order Number', '', 'OrdHeader', 'OrdHeaderTransaction', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdHeader', 'Order_Date', 'OrdHeader', 'Order Date', '', 'OrdHeader', 'OrdHeaderTransaction', 1, 0, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdHeader', 'Customer', 'OrdHeader', 'Customer', '', 'OrdHeader', 'OrdHeaderTransaction', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdHeader', 'Total_Price', 'OrdHeader', 'Total Price', '', 'OrdHeader', 'OrdHeaderTransaction', 1, 0, 4, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdHeader', 'Total_Tax', 'OrdHeader', 'Total Tax', '', 'OrdHeader', 'OrdHeaderTransaction', 1, 0, 5, '3', '', '');

-- Tabs of the accounts detail screens.
INSERT INTO DefPanel VALUES ('AccountInfo', 'AccountInfo Details', 'AccountInfo', 'Account Details', 0, 1);
INSERT INTO DefPanel VALUES ('AccountCash', 'AccountCash Details', 'AccountCash', 'Bank Account Details', 0, 1);
INSERT INTO DefPanel VALUES ('TransactionInfo', 'TransactionInfo Details', 'TransactionInfo', 'Transaction Details', 0, 1);
INSERT INTO DefPanel VALUES ('TransactionInfoP', 'TransactionInfoP', 'TransactionInfo', 'Transactions', 0, 1);
INSERT INTO DefPanel VALUES ('OrdHeader', 'OrdHeaderTransaction', 'OrdHeader', 'Orders', 0, 1);
