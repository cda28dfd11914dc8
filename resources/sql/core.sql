-- Core tables and seed rows. useDB.createTables() runs the files of resources/sql in a fixed order, this one first.
-- Each statement ends with ';' at the end of a line; lines starting with '--' are comments.
-- A CREATE TABLE runs when its table does not exist yet; any other statement runs only when the
-- table it names was created by the same createTables() call (so seed rows are written once).
-- The table a statement names is the first word after INTO, UPDATE, FROM, FOR, ON or TABLE.
-- A key that the code inserts as null gets its value from a one-line trigger, for example:
-- CREATE TRIGGER T_ID FOR T BEFORE INSERT AS BEGIN IF (NEW.ID IS NULL) THEN NEW.ID = (SELECT COALESCE(MAX(ID), 0) + 1 FROM T); END;
-- Firebird stores UTF8 text in up to 4 bytes a character; a row may hold at most 65535 bytes.

-- Program settings, one value per name (configureAttr.readSetting / writeSetting).
CREATE TABLE setting (
  ATTRIBUTE VARCHAR(60) NOT NULL PRIMARY KEY,
  VAL VARCHAR(2000)
);

-- Per-language texts of the setup screens (configureAttr.writeSetup).
CREATE TABLE SysSetup (
  Language VARCHAR(10) NOT NULL,
  AttrName VARCHAR(60) NOT NULL,
  AttrValue VARCHAR(4000),
  PRIMARY KEY (Language, AttrName)
);

-- DefPanel: the tabs of a subsystem's detail screen.
--   Panel_Name  subsystem that shows the tab ('Catalogue', 'Client', ...)
--   Tab_Name    tab name, matched against DefDisplAttributes.DetailsTabs
--   Table_Name  table that holds the tab's data
--   Caption     caption shown on the tab
--   Is_Custom   1 for tabs a user added in setup, 0 for the program's own
--   Is_Enabled  1 when the tab is shown
CREATE TABLE DefPanel (
  Panel_Name VARCHAR(60) NOT NULL,
  Tab_Name VARCHAR(60) NOT NULL,
  Table_Name VARCHAR(60),
  Caption VARCHAR(100),
  Is_Custom INTEGER DEFAULT 0,
  Is_Enabled INTEGER DEFAULT 1
);

-- DefDisplAttributes: one row per field of a detail screen or column of a list.
--   TabName        name of the group the row belongs to (a custom tab's table name)
--   AttrName       column name in the database table
--   DBTabName      database table that holds the column
--   AttrCaption    caption shown beside the field or on the list column
--   ListPane       list that shows the column ('' when none)
--   DetailsPane    detail screen (pane) that shows the field
--   DetailsTabs    tab of that detail screen
--   DetailsHeader  1 when the field is shown on the detail screen
--   ListHeader     1 when the field is shown as a list column
--   AttrOrder      position of the field, ascending
--   AttrDType      type key of the field's editor (see the setup screens' type lists)
--   Defaults       default value ('' for none)
--   AllowedVals    allowed values separated by '#' ('' for free input)
CREATE TABLE DefDisplAttributes (
  TabName VARCHAR(60),
  AttrName VARCHAR(60) NOT NULL,
  DBTabName VARCHAR(60),
  AttrCaption VARCHAR(100),
  ListPane VARCHAR(60),
  DetailsPane VARCHAR(60),
  DetailsTabs VARCHAR(60),
  DetailsHeader INTEGER DEFAULT 1,
  ListHeader INTEGER DEFAULT 1,
  AttrOrder INTEGER DEFAULT 0,
  AttrDType VARCHAR(20),
  Defaults VARCHAR(200),
  AllowedVals VARCHAR(2000)
);

-- Users connected now, for the concurrent licence count (LicenseAdmin.testUserId).
CREATE TABLE UserOnline (
  UserId VARCHAR(60) NOT NULL PRIMARY KEY,
  Connected TIMESTAMP
);

-- Image file of an item: Item_Name is the kind of item ('Inventory', ...), Item_ID its id.
CREATE TABLE ItemImage (
  Item_Name VARCHAR(60) NOT NULL,
  Item_ID VARCHAR(60) NOT NULL,
  Image_Name VARCHAR(500)
);

-- posPropUtils.loadProperties reads this row first (SELECT * FROM Properties); the values the
-- program saves are kept in setting.
CREATE TABLE Properties (
  DetCmpName VARCHAR(200)
);
