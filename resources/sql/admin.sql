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
