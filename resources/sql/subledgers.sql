-- Accounts sub-ledgers: payments and payroll, income, capital and financial assets, cash
-- transactions, reconciliation and the archive. See core.sql for the rules. Most inserts of
-- these tables are positional (INSERT ... VALUES without a column list), so the column order
-- follows the attribute arrays and the DefDisplAttributes rows below; RECORD_ID and
-- TRANSACTION_ID columns that the code inserts as null are numbered by a trigger.

-- A payment category, a payroll employee record or an income: the 8 fields of the
-- AccPaymentHeader pane, then the columns that PaymentsDetails.createSaveConf appends.
CREATE TABLE AccPaymentHeader (
  PROCESS_RECORD VARCHAR(40),
  NAME VARCHAR(100),
  COMMENT VARCHAR(1000),
  PAYEE VARCHAR(100),
  PAYMENT_SCHEDULE VARCHAR(20),
  DATE_ VARCHAR(20),
  SCHEDULE_END_DATE VARCHAR(20),
  INCOME_SCHEDULE VARCHAR(20),
  PAYMENT_NUMBER VARCHAR(20),
  PAYMENT_ID INTEGER,
  AMOUNT DOUBLE PRECISION,
  TAX DOUBLE PRECISION,
  CASH_ACCOUNT VARCHAR(40),
  CREDIT_ACCOUNT VARCHAR(20),
  DEBIT_ACCOUNT VARCHAR(20),
  TAX_ACCOUNT VARCHAR(20),
  TAX_TYPE VARCHAR(40),
  PAYMENT_TYPE_QUALIFIER VARCHAR(20)
);
-- The category that payments uploaded without a known category fall back to; it also starts
-- the numbering of Payment_ID (MAX + 1).
INSERT INTO AccPaymentHeader VALUES ('Full Processing', 'Miscellaneous Expenses', '', '', '', '', '', '', '10000', 10000, 0, 0, 'Cash', '1-1100', '6-1100', '', '', 'Payment');

-- The items paid under a payment category (accPayment), and the deposits of an income.
CREATE TABLE AccPaymentItem (
  RECORD_ID INTEGER NOT NULL PRIMARY KEY,
  PAYMENT_NUMBER VARCHAR(20),
  AMOUNT DOUBLE PRECISION,
  PAYMENT_DATE DATE,
  NAME VARCHAR(100),
  COMMENT VARCHAR(1000)
);
CREATE TRIGGER AccPaymentItem_ID FOR AccPaymentItem BEFORE INSERT AS BEGIN IF (NEW.RECORD_ID IS NULL) THEN NEW.RECORD_ID = (SELECT COALESCE(MAX(RECORD_ID), 0) + 1 FROM AccPaymentItem); END;
CREATE TABLE AccDepositItem (
  RECORD_ID INTEGER NOT NULL PRIMARY KEY,
  DEPOSIT_NUMBER VARCHAR(20),
  AMOUNT DOUBLE PRECISION,
  PAYMENT_DATE DATE,
  NAME VARCHAR(100),
  COMMENT VARCHAR(1000)
);
CREATE TRIGGER AccDepositItem_ID FOR AccDepositItem BEFORE INSERT AS BEGIN IF (NEW.RECORD_ID IS NULL) THEN NEW.RECORD_ID = (SELECT COALESCE(MAX(RECORD_ID), 0) + 1 FROM AccDepositItem); END;

-- One pay of an employee (accPayroll): the fields of AccPaymentItemDetails(Hour) in order.
-- The DAYS_* columns hold hours for an hourly employee.
CREATE TABLE AccPayrollItem (
  RECORD_ID INTEGER NOT NULL PRIMARY KEY,
  PAYMENT_NUMBER VARCHAR(20),
  DAILY_PAY DOUBLE PRECISION,
  AMOUNT DOUBLE PRECISION,
  TAX DOUBLE PRECISION,
  DEDUCTIONS DOUBLE PRECISION,
  SUPERANNUATION DOUBLE PRECISION,
  PAYMENT_DATE DATE,
  DATE_START DATE,
  DATE_END DATE,
  DAYS_WORKED DOUBLE PRECISION,
  DAYS_PAID_HOLIDAYS DOUBLE PRECISION,
  DAYS_SICK_LEAVE DOUBLE PRECISION,
  NAME VARCHAR(100),
  COMMENT VARCHAR(1000)
);
CREATE TRIGGER AccPayrollItem_ID FOR AccPayrollItem BEFORE INSERT AS BEGIN IF (NEW.RECORD_ID IS NULL) THEN NEW.RECORD_ID = (SELECT COALESCE(MAX(RECORD_ID), 0) + 1 FROM AccPayrollItem); END;

-- The employee behind a payroll record (PaymentsDetails.saveEmployee).
CREATE TABLE Employee (
  PAYMENT_NUMBER VARCHAR(20),
  NAME_ON_PAY_SLIP VARCHAR(100),
  ADDRESS VARCHAR(255),
  DATE_OF_BIRTH VARCHAR(20),
  TAX_FILE_NUMBER VARCHAR(40),
  PAYMENT_FREQUENCY VARCHAR(30),
  EMPLOYMENT_TERM_START VARCHAR(20),
  EMPLOYMENT_TERM_END VARCHAR(20),
  PAY_TERM_BASIS VARCHAR(30),
  PAY_RATE DOUBLE PRECISION
);

-- Payments made under a category or received for an income, with the date they were made.
CREATE TABLE AccPaymentHistory (
  PAYMENT_ID VARCHAR(20),
  PAYMENT_DATE VARCHAR(30),
  PAYMENT_AMOUNT VARCHAR(30),
  COMMENT VARCHAR(1000)
);
-- Memos of a payment category (also payroll) and of an income.
CREATE TABLE AccPaymentNotes (
  RECORD_ID INTEGER NOT NULL PRIMARY KEY,
  PAYMENT_NUMBER VARCHAR(20),
  NOTE_DATE DATE,
  NOTE VARCHAR(2000)
);
CREATE TRIGGER AccPaymentNotes_ID FOR AccPaymentNotes BEFORE INSERT AS BEGIN IF (NEW.RECORD_ID IS NULL) THEN NEW.RECORD_ID = (SELECT COALESCE(MAX(RECORD_ID), 0) + 1 FROM AccPaymentNotes); END;
CREATE TABLE AccIncomeNotes (
  RECORD_ID INTEGER NOT NULL PRIMARY KEY,
  INCOME_NUMBER VARCHAR(20),
  NOTE_DATE DATE,
  NOTE VARCHAR(2000)
);
CREATE TRIGGER AccIncomeNotes_ID FOR AccIncomeNotes BEFORE INSERT AS BEGIN IF (NEW.RECORD_ID IS NULL) THEN NEW.RECORD_ID = (SELECT COALESCE(MAX(RECORD_ID), 0) + 1 FROM AccIncomeNotes); END;
-- Which transactions belong to which payment category or income.
CREATE TABLE AccTransactionAccPaymentX (
  TRANSACTION_ID VARCHAR(30),
  PAYMENT_NUMBER VARCHAR(20)
);
CREATE TABLE AccTransactionAccIncomeX (
  TRANSACTION_ID VARCHAR(30),
  PAYMENT_NUMBER VARCHAR(20)
);

-- A capital asset, an investment or a loan: the 14 fields of the AccountInvestments panes,
-- then the three REINVEST fields that the detail screens append.
CREATE TABLE AccountInvestments (
  ACCOUNT_NUMBER VARCHAR(20) NOT NULL PRIMARY KEY,
  ACCOUNT_NAME VARCHAR(100),
  ACCOUNT_TYPE VARCHAR(30),
  DESCRIPTION VARCHAR(255),
  DATE_OPENED VARCHAR(20),
  BALANCE_OPENED DOUBLE PRECISION,
  BALANCE_CURRENT DOUBLE PRECISION,
  LAST_INTEREST_CHANGED VARCHAR(20),
  TERM_TYPE VARCHAR(20),
  TERM DOUBLE PRECISION,
  INTEREST DOUBLE PRECISION,
  DEPRECIATION DOUBLE PRECISION,
  ACCOUNT_KEEPING_FEE DOUBLE PRECISION,
  LINKED_ACCOUNT VARCHAR(20),
  REINVEST VARCHAR(10),
  REINVEST_ACCOUNT VARCHAR(40),
  REINVEST_TERM VARCHAR(20)
);
-- The depreciation schedule of a capital asset, and the payment or interest schedule of a
-- loan or an investment.
CREATE TABLE AssetDeppreciation (
  ACCOUNT_NUMBER VARCHAR(20),
  DATE_ VARCHAR(20),
  DEPRECIATION DOUBLE PRECISION,
  PRICE DOUBLE PRECISION
);
CREATE TABLE PaymentSchedule (
  ACCOUNT_NUMBER VARCHAR(20),
  INTEREST_RATE DOUBLE PRECISION,
  DATE_ VARCHAR(20),
  PAYMENT_NUMBER INTEGER,
  ACTUAL_AMOUNT_PAID DOUBLE PRECISION,
  PRINCIPAL DOUBLE PRECISION,
  INTEREST DOUBLE PRECISION,
  BALANCE DOUBLE PRECISION
);
-- Revaluations of a capital asset (ReevaluationDetailsP).
CREATE TABLE AssetReevaluation (
  RECORD_ID INTEGER NOT NULL PRIMARY KEY,
  ACCOUNT_NUMBER VARCHAR(20),
  EVALUATION_PRICE DOUBLE PRECISION,
  EVALUATION_DATE DATE,
  COMMENT VARCHAR(1000)
);
CREATE TRIGGER AssetReevaluation_ID FOR AssetReevaluation BEFORE INSERT AS BEGIN IF (NEW.RECORD_ID IS NULL) THEN NEW.RECORD_ID = (SELECT COALESCE(MAX(RECORD_ID), 0) + 1 FROM AssetReevaluation); END;
-- The balance changes of an investment account, and the links of its transactions.
CREATE TABLE AccInvestmentsTransactionX (
  TRANSACTION_ID VARCHAR(30),
  TRANSACTION_DATE VARCHAR(20),
  ACCOUNT_NUMBER VARCHAR(20),
  LAST_TRANSACTION INTEGER,
  BALANCE_CHANGE DOUBLE PRECISION,
  BALANCE DOUBLE PRECISION,
  CLEARED INTEGER
);
CREATE TABLE AccTransactionInvestmentsX (
  TRANSACTION_ID VARCHAR(30),
  INVESTMENTS_TRANSACTION_ID VARCHAR(30)
);

-- Cash (bank) transactions: the 3 fields of the CashTransactionInfo pane, then the columns
-- that transactionsCashDetails.createSaveConf appends.
CREATE TABLE CashTransactionInfo (
  TRANSACTION_ID INTEGER NOT NULL PRIMARY KEY,
  TRANSACTION_DATE DATE,
  COMMENT VARCHAR(1000),
  CLASSIFICATION VARCHAR(40),
  DEBIT DOUBLE PRECISION,
  CREDIT DOUBLE PRECISION,
  ACCOUNT VARCHAR(20),
  STATE VARCHAR(20)
);
CREATE TRIGGER CashTransactionInfo_ID FOR CashTransactionInfo BEFORE INSERT AS BEGIN IF (NEW.TRANSACTION_ID IS NULL) THEN NEW.TRANSACTION_ID = (SELECT COALESCE(MAX(TRANSACTION_ID), 0) + 1 FROM CashTransactionInfo); END;
-- A bank statement loaded for reconciliation (csv); amounts keep their sign as text.
CREATE TABLE TransactionInfoTmp (
  TRANSACTION_ID VARCHAR(30),
  TRANSACTION_DATE VARCHAR(30),
  DEPOSIT VARCHAR(30),
  WITHDRAWAL VARCHAR(30),
  BALANCE VARCHAR(30),
  CLASSIFICATION VARCHAR(40),
  COMMENT VARCHAR(1000),
  ACCOUNT VARCHAR(20),
  MARK VARCHAR(10)
);
-- The balances of all accounts kept at an archiving date.
CREATE TABLE AccountInfoArchive (
  ACCOUNT_NUMBER VARCHAR(20),
  CURRENT_BALANCE DOUBLE PRECISION,
  ARCHVIE_DATE VARCHAR(20)
);
-- Changes proposed for a line being processed: price and quantity, by record id.
CREATE TABLE OrdChanges (
  RECORD_ID VARCHAR(60),
  CHANGE_ID VARCHAR(60),
  PARTY VARCHAR(30),
  NAME VARCHAR(60),
  VALUE_ VARCHAR(255)
);

-- Screens. TabName, AttrName, DBTabName, AttrCaption, ListPane, DetailsPane, DetailsTabs,
-- DetailsHeader, ListHeader, AttrOrder, AttrDType, Defaults, AllowedVals.
INSERT INTO DefDisplAttributes VALUES ('AccPaymentHeader', 'Process_Record', 'AccPaymentHeader', 'Process Record', '', 'AccPaymentHeader', 'AccPaymentHeader', 1, 0, 1, '6', 'Full Processing', 'Full Processing#Record Payment Only#Record Journal#Update Bank Account');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentHeader', 'Name', 'AccPaymentHeader', 'Name', '', 'AccPaymentHeader', 'AccPaymentHeader', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentHeader', 'Comment', 'AccPaymentHeader', 'Comment', '', 'AccPaymentHeader', 'AccPaymentHeader', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentHeader', 'Payee', 'AccPaymentHeader', 'Payee', '', 'AccPaymentHeader', 'AccPaymentHeader', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentHeader', 'Payment_Schedule', 'AccPaymentHeader', 'Payment Schedule', '', 'AccPaymentHeader', 'AccPaymentHeader', 1, 0, 5, '6', 'Monthly', 'Weekly#Monthly#Quarterly');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentHeader', 'Date_', 'AccPaymentHeader', 'Date ', '', 'AccPaymentHeader', 'AccPaymentHeader', 1, 0, 6, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentHeader', 'Schedule_End_Date', 'AccPaymentHeader', 'Schedule End Date', '', 'AccPaymentHeader', 'AccPaymentHeader', 1, 0, 7, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentHeader', 'Income_Schedule', 'AccPaymentHeader', 'Income Schedule', '', 'AccPaymentHeader', 'AccPaymentHeader', 1, 0, 8, '6', 'Monthly', 'Weekly#Monthly#Quarterly');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentItem', 'Amount', 'AccPaymentItem', 'Amount', '', 'AccPaymentItem', 'Payment Notes', 1, 0, 1, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentItem', 'Payment_Date', 'AccPaymentItem', 'Payment Date', '', 'AccPaymentItem', 'Payment Notes', 1, 0, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentItem', 'Name', 'AccPaymentItem', 'Name', '', 'AccPaymentItem', 'Payment Notes', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentItem', 'Comment', 'AccPaymentItem', 'Comment', '', 'AccPaymentItem', 'Payment Notes', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccDepositItem', 'Amount', 'AccDepositItem', 'Amount', '', 'AccDepositItem', 'Deposit Notes', 1, 0, 1, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccDepositItem', 'Payment_Date', 'AccDepositItem', 'Payment Date', '', 'AccDepositItem', 'Deposit Notes', 1, 0, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccDepositItem', 'Name', 'AccDepositItem', 'Name', '', 'AccDepositItem', 'Deposit Notes', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccDepositItem', 'Comment', 'AccDepositItem', 'Comment', '', 'AccDepositItem', 'Deposit Notes', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentNotes', 'Record_ID', 'AccPaymentNotes', 'Record ID', 'AccPaymentNotes', '', '', 0, 1, 0, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentNotes', 'Note_Date', 'AccPaymentNotes', 'Note Date', 'AccPaymentNotes', 'AccPaymentNotes', 'Payment Notes', 1, 1, 1, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccPaymentNotes', 'Note', 'AccPaymentNotes', 'Note', 'AccPaymentNotes', 'AccPaymentNotes', 'Payment Notes', 1, 1, 2, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccIncomeNotes', 'Record_ID', 'AccIncomeNotes', 'Record ID', 'AccIncomeNotes', '', '', 0, 1, 0, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccIncomeNotes', 'Note_Date', 'AccIncomeNotes', 'Note Date', 'AccIncomeNotes', 'AccIncomeNotes', 'Income Notes', 1, 1, 1, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccIncomeNotes', 'Note', 'AccIncomeNotes', 'Note', 'AccIncomeNotes', 'AccIncomeNotes', 'Income Notes', 1, 1, 2, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Number', 'AccountInvestments', 'Account Number', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Name', 'AccountInvestments', 'Account Name', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Type', 'AccountInvestments', 'Account Type', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 3, '6', 'Capital Asset', 'Capital Asset');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Description', 'AccountInvestments', 'Description', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Date_Opened', 'AccountInvestments', 'Date Opened', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 5, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Balance_Opened', 'AccountInvestments', 'Balance Opened', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 6, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Balance_Current', 'AccountInvestments', 'Balance Current', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 7, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Last_Interest_Changed', 'AccountInvestments', 'Last Interest Changed', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 8, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Term_Type', 'AccountInvestments', 'Term Type', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 9, '6', 'Months', 'Months#Years');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Term', 'AccountInvestments', 'Term', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 10, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Interest', 'AccountInvestments', 'Interest (%)', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 11, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Depreciation', 'AccountInvestments', 'Depreciation', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 12, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Keeping_Fee', 'AccountInvestments', 'Account Keeping Fee', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 13, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Linked_Account', 'AccountInvestments', 'Linked Account', '', 'AccountInvestments', 'AccountInvestments Details', 1, 0, 14, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Number', 'AccountInvestments', 'Account Number', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Name', 'AccountInvestments', 'Account Name', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Type', 'AccountInvestments', 'Account Type', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 3, '6', 'Loan', 'Loan#Loan (Lended)#Term Deposit');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Description', 'AccountInvestments', 'Description', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Date_Opened', 'AccountInvestments', 'Date Opened', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 5, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Balance_Opened', 'AccountInvestments', 'Balance Opened', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 6, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Balance_Current', 'AccountInvestments', 'Balance Current', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 7, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Last_Interest_Changed', 'AccountInvestments', 'Last Interest Changed', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 8, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Term_Type', 'AccountInvestments', 'Term Type', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 9, '6', 'Months', 'Months#Years');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Term', 'AccountInvestments', 'Term', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 10, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Interest', 'AccountInvestments', 'Interest (%)', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 11, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Depreciation', 'AccountInvestments', 'Depreciation', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 12, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Keeping_Fee', 'AccountInvestments', 'Account Keeping Fee', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 13, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Linked_Account', 'AccountInvestments', 'Linked Account', '', 'AccountInvestments', 'AccountLoan Details', 1, 0, 14, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Number', 'AccountInvestments', 'Account Number', 'AccountInvestments', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Name', 'AccountInvestments', 'Account Name', 'AccountInvestments', '', '', 0, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Account_Type', 'AccountInvestments', 'Account Type', 'AccountInvestments', '', '', 0, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Description', 'AccountInvestments', 'Description', 'AccountInvestments', '', '', 0, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Date_Opened', 'AccountInvestments', 'Date Opened', 'AccountInvestments', '', '', 0, 1, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Balance_Opened', 'AccountInvestments', 'Balance Opened', 'AccountInvestments', '', '', 0, 1, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInvestments', 'Balance_Current', 'AccountInvestments', 'Balance Current', 'AccountInvestments', '', '', 0, 1, 7, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CashTransactionInfo', 'Transaction_Date', 'CashTransactionInfo', 'Transaction Date', '', 'CashTransactionInfo', 'CashTransactionInfo Details', 1, 0, 1, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('CashTransactionInfo', 'Comment', 'CashTransactionInfo', 'Comment', '', 'CashTransactionInfo', 'CashTransactionInfo Details', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CashTransactionInfo', 'Classification', 'CashTransactionInfo', 'Classification', '', 'CashTransactionInfo', 'CashTransactionInfo Details', 1, 0, 3, '6', 'Deposit', 'Deposit#Withdrawal#Interest#Account Fee');
INSERT INTO DefDisplAttributes VALUES ('AccountInfoArchive', 'Account_Number', 'AccountInfoArchive', 'Account Number', 'AccountInfoArchive', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInfoArchive', 'Current_Balance', 'AccountInfoArchive', 'Current Balance', 'AccountInfoArchive', '', '', 0, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('AccountInfoArchive', 'Archvie_Date', 'AccountInfoArchive', 'Archive Date', 'AccountInfoArchive', '', '', 0, 1, 3, '0', '', '');
INSERT INTO DefPanel VALUES ('AccPaymentHeader', 'AccPaymentHeader', 'AccPaymentHeader', 'Payment Details', 0, 1);
INSERT INTO DefPanel VALUES ('AccPaymentItem', 'Payment Notes', 'AccPaymentItem', 'Items', 0, 1);
INSERT INTO DefPanel VALUES ('AccDepositItem', 'Deposit Notes', 'AccDepositItem', 'Items', 0, 1);
INSERT INTO DefPanel VALUES ('AccPaymentNotes', 'Payment Notes', 'AccPaymentNotes', 'Memo', 0, 1);
INSERT INTO DefPanel VALUES ('AccIncomeNotes', 'Income Notes', 'AccIncomeNotes', 'Memo', 0, 1);
INSERT INTO DefPanel VALUES ('AccountInvestments', 'AccountInvestments Details', 'AccountInvestments', 'Capital Asset Details', 0, 1);
INSERT INTO DefPanel VALUES ('AccountInvestments', 'AccountLoan Details', 'AccountInvestments', 'Loan and Investment Details', 0, 1);
INSERT INTO DefPanel VALUES ('CashTransactionInfo', 'CashTransactionInfo Details', 'CashTransactionInfo', 'Cash Transaction Details', 0, 1);

-- The income form pays into an Operational asset and books its income tax to an Operational
-- Other Expenses account (accIncomeDetails).
INSERT INTO AccountInfo VALUES ('1-1110', 'Operating Account', 'Asset', 'Operational', 'Details', 0, 0, '', '', '', '', '', '1-1001', '', '', '');
INSERT INTO AccountInfo VALUES ('9-1000', 'Income Tax Paid', 'Other Expenses', 'Operational', 'Details', 0, 0, '', '', '', '', '', '', '', '', '');
