-- Admin and setup tables: users, access permissions, mail accounts and folders, warehouses, and
-- the link of a transaction to the orders it pays. Column order follows the code's
-- INSERT ... VALUES statements.

-- Users of the program (setupPrefs users tab); the first value is always 1 on insert.
CREATE TABLE OrdUser (
  ID INTEGER,
  Name VARCHAR(60) NOT NULL,
  Passwd VARCHAR(60),
  Capacity VARCHAR(30)
);

-- Access permissions by device or user id (AccessPermissionTableModel): type ALL_PERMISSIONS or
-- SUBSYSTEM_PERMISSIONS, subsystems as "<ACC><INV>...", NAME a comment. ID comes from the trigger.
CREATE TABLE ACCESSPERMISSIONS (
  ID INTEGER NOT NULL PRIMARY KEY,
  DEVICE_ID VARCHAR(100),
  PREMISSION_TYPE VARCHAR(40),
  SUBSYSTEMS VARCHAR(200),
  NAME VARCHAR(200)
);
CREATE TRIGGER ACCESSPERMISSIONS_ID FOR ACCESSPERMISSIONS BEFORE INSERT AS BEGIN IF (NEW.ID IS NULL) THEN NEW.ID = (SELECT COALESCE(MAX(ID), 0) + 1 FROM ACCESSPERMISSIONS); END;

-- Mail accounts (setupPrefs email settings, MailUtilities.configureMailAccount).
CREATE TABLE EmailAccount (
  ID INTEGER,
  Email VARCHAR(200) NOT NULL,
  Password VARCHAR(200),
  IncomingServerProtocol VARCHAR(20),
  IncomingServerName VARCHAR(200),
  IncomingPort INTEGER,
  IncomingSocketType VARCHAR(20),
  IncomingUserAuth VARCHAR(200),
  IncomingAuthentication VARCHAR(20),
  OutgoingServerProtocol VARCHAR(20),
  OutgoingServerName VARCHAR(200),
  OutgoingPort INTEGER,
  OutgoingSocketType VARCHAR(20),
  OutgoingUserAuth VARCHAR(200),
  OutgoingAuthentication VARCHAR(20),
  KeepEmailOnServer INTEGER
);

-- User mail folders (setupCommPrefs); one column, the folder's name.
CREATE TABLE MailFolder (
  Folder_Name VARCHAR(100) NOT NULL
);

-- Warehouses (setupPrefs warehouse tab); the first value is always 1 on insert.
CREATE TABLE StockWLocation (
  ID INTEGER,
  Warehouse_Name VARCHAR(100) NOT NULL
);

-- Orders paid or booked by a transaction.
CREATE TABLE AccTransactionOrderX (
  Transaction_ID VARCHAR(40) NOT NULL,
  Order_Number VARCHAR(40) NOT NULL
);

-- The work order's configurable detail tabs (view.config.configDetailsJob): one row per work
-- order, its fields listed in DefDisplAttributes under the table's name.
CREATE TABLE JobPaymentTerms (
  WrkOrder_ID VARCHAR(40) NOT NULL,
  Payment_Terms VARCHAR(40),
  Due_Date DATE,
  Deposit DOUBLE PRECISION
);
CREATE TABLE JobPaymentDetails (
  WrkOrder_ID VARCHAR(40) NOT NULL,
  Payment_Method VARCHAR(40),
  Reference VARCHAR(100)
);
CREATE TABLE JobSale (
  WrkOrder_ID VARCHAR(40) NOT NULL,
  Sale_Price DOUBLE PRECISION,
  Sale_Date DATE,
  Notes VARCHAR(500)
);
INSERT INTO DefDisplAttributes VALUES ('JobPaymentTerms', 'Payment_Terms', 'JobPaymentTerms', 'Payment Terms', '', 'JobPaymentTerms', 'JobPaymentTerms', 1, 0, 1, '6', 'Cash', 'Cash#7 Days#14 Days#30 Days');
INSERT INTO DefDisplAttributes VALUES ('JobPaymentTerms', 'Due_Date', 'JobPaymentTerms', 'Due Date', '', 'JobPaymentTerms', 'JobPaymentTerms', 1, 0, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('JobPaymentTerms', 'Deposit', 'JobPaymentTerms', 'Deposit', '', 'JobPaymentTerms', 'JobPaymentTerms', 1, 0, 3, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('JobPaymentDetails', 'Payment_Method', 'JobPaymentDetails', 'Payment Method', '', 'JobPaymentDetails', 'JobPaymentDetails', 1, 0, 1, '6', 'Cash', 'Cash#Check#Credit Card#Bank Transfer');
INSERT INTO DefDisplAttributes VALUES ('JobPaymentDetails', 'Reference', 'JobPaymentDetails', 'Reference', '', 'JobPaymentDetails', 'JobPaymentDetails', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('JobSale', 'Sale_Price', 'JobSale', 'Sale Price', '', 'JobSale', 'JobSale', 1, 0, 1, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('JobSale', 'Sale_Date', 'JobSale', 'Sale Date', '', 'JobSale', 'JobSale', 1, 0, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('JobSale', 'Notes', 'JobSale', 'Notes', '', 'JobSale', 'JobSale', 1, 0, 3, '0', '', '');
