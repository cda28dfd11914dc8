-- Services: work orders (projects, jobs), their stages, labour, equipment, notes and history;
-- the notebooks, note categories and notes; the three product information sets.
-- See core.sql for the rules. Dates are DATE, amounts DOUBLE PRECISION. A list table's rows are
-- written as VALUES (Record_ID, Order_Number, the attributes in AttrOrder), so the columns follow
-- the DefDisplAttributes order of its detail tab.

-- A work order is an OrdHeader row (Order_Type_Qualifier 'Project', 'Work Order', ...):
-- WrkOrderDetails writes OrdHeader and the state lists read WrkOrdHeader, so this is one view.
CREATE VIEW WrkOrdHeader AS SELECT * FROM OrdHeader;
-- Extra header fields of a work order (OrdHeader columns after TaxIncluded, in that order).
INSERT INTO DefDisplAttributes VALUES ('WrkOrdHeader', 'Commencement_Date', 'WrkOrdHeader', 'Commencement Date', '', 'WrkOrdHeader', 'WrkOrdHeader', 1, 0, 1, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrdHeader', 'Completion_Date', 'WrkOrdHeader', 'Completion Date', '', 'WrkOrdHeader', 'WrkOrdHeader', 1, 0, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrdHeader', 'Name', 'WrkOrdHeader', 'Name', '', 'WrkOrdHeader', 'WrkOrdHeader', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrdHeader', 'Description', 'WrkOrdHeader', 'Description', '', 'WrkOrdHeader', 'WrkOrdHeader', 1, 0, 4, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrdHeader', 'Priority', 'WrkOrdHeader', 'Priority', '', 'WrkOrdHeader', 'WrkOrdHeader', 1, 0, 5, '6', '', '#Important#Priority');
INSERT INTO DefPanel VALUES ('WrkOrdHeader', 'WrkOrdHeader', 'OrdHeader', 'Project summary', 0, 1);

-- Status changes of a work order (wrkOrderHistoryTableModel.insertTheRecord).
CREATE TABLE WrkOrdHistory (
  Order_ID VARCHAR(40),
  Change_Date VARCHAR(30),
  Changed_By VARCHAR(100),
  Processing_State VARCHAR(40)
);

-- Image of a work order or an information record.
CREATE TABLE WrkOrderImage (
  Order_ID VARCHAR(40) NOT NULL PRIMARY KEY,
  Image_Name VARCHAR(500)
);

-- Stages of a work order (wrkOrderStageDetails); a labour task names its stage.
CREATE TABLE WrkOrderStages (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Order_Number VARCHAR(40),
  Stage_Name VARCHAR(100),
  Stage_Type VARCHAR(20),
  Start_Date DATE,
  End_Date DATE,
  Description VARCHAR(2000)
);
CREATE TRIGGER WrkOrderStages_ID FOR WrkOrderStages BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM WrkOrderStages); END;
INSERT INTO DefDisplAttributes VALUES ('WrkOrderStages', 'Record_ID', 'WrkOrderStages', 'Record ID', 'WrkOrderStages', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderStages', 'Order_Number', 'WrkOrderStages', 'Order Number', 'WrkOrderStages', '', '', 0, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderStages', 'Stage_Name', 'WrkOrderStages', 'Stage Name', 'WrkOrderStages', 'WrkOrderStages', 'Order Stages', 1, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderStages', 'Stage_Type', 'WrkOrderStages', 'Stage Type', 'WrkOrderStages', 'WrkOrderStages', 'Order Stages', 1, 1, 4, '6', '', 'Stage#Milestone');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderStages', 'Start_Date', 'WrkOrderStages', 'Start Date', 'WrkOrderStages', 'WrkOrderStages', 'Order Stages', 1, 1, 5, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderStages', 'End_Date', 'WrkOrderStages', 'End Date', 'WrkOrderStages', 'WrkOrderStages', 'Order Stages', 1, 1, 6, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderStages', 'Description', 'WrkOrderStages', 'Description', '', 'WrkOrderStages', 'Order Stages', 1, 0, 7, '7', '', '');
INSERT INTO DefPanel VALUES ('WrkOrderStages', 'Order Stages', 'WrkOrderStages', 'Stages', 0, 1);

-- Tasks and labour of a work order (wrkOrderLaborDetails); Quantity x Unit Price adds to the order.
CREATE TABLE WrkOrderLabor (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Order_Number VARCHAR(40),
  Priority VARCHAR(20),
  Task VARCHAR(200),
  Stage VARCHAR(100),
  Assigned_To VARCHAR(100),
  Start_Date DATE,
  End_Date DATE,
  Quantity DOUBLE PRECISION,
  Unit_Price DOUBLE PRECISION,
  Description VARCHAR(2000)
);
CREATE TRIGGER WrkOrderLabor_ID FOR WrkOrderLabor BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM WrkOrderLabor); END;
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'Record_ID', 'WrkOrderLabor', 'Record ID', 'WrkOrderLabor', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'Priority', 'WrkOrderLabor', 'Priority', 'WrkOrderLabor', 'WrkOrderLabor', 'Order Notes', 1, 1, 2, '6', '', '#Important#Priority');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'Task', 'WrkOrderLabor', 'Task', 'WrkOrderLabor', 'WrkOrderLabor', 'Order Notes', 1, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'Stage', 'WrkOrderLabor', 'Stage', 'WrkOrderLabor', 'WrkOrderLabor', 'Order Notes', 1, 1, 4, '9', '', 'WrkOrderStages');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'Assigned_To', 'WrkOrderLabor', 'Assigned To', 'WrkOrderLabor', 'WrkOrderLabor', 'Order Notes', 1, 1, 5, '9', '', 'OrdUser');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'Start_Date', 'WrkOrderLabor', 'Start Date', 'WrkOrderLabor', 'WrkOrderLabor', 'Order Notes', 1, 1, 6, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'End_Date', 'WrkOrderLabor', 'End Date', 'WrkOrderLabor', 'WrkOrderLabor', 'Order Notes', 1, 1, 7, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'Quantity', 'WrkOrderLabor', 'Quantity', 'WrkOrderLabor', 'WrkOrderLabor', 'Order Notes', 1, 1, 8, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'Unit_Price', 'WrkOrderLabor', 'Unit Price', 'WrkOrderLabor', 'WrkOrderLabor', 'Order Notes', 1, 1, 9, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderLabor', 'Description', 'WrkOrderLabor', 'Description', '', 'WrkOrderLabor', 'Order Notes', 1, 0, 10, '7', '', '');
INSERT INTO DefPanel VALUES ('WrkOrderLabor', 'Order Notes', 'WrkOrderLabor', 'Tasks / Labour', 0, 1);

-- Equipment used on a work order (wrkOrderEquipmentDetails).
CREATE TABLE WrkOrderEquipment (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Order_Number VARCHAR(40),
  Name VARCHAR(200),
  Quantity DOUBLE PRECISION,
  Unit_Price DOUBLE PRECISION,
  Start_Date DATE,
  End_Date DATE,
  Description VARCHAR(2000)
);
CREATE TRIGGER WrkOrderEquipment_ID FOR WrkOrderEquipment BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM WrkOrderEquipment); END;
INSERT INTO DefDisplAttributes VALUES ('WrkOrderEquipment', 'Record_ID', 'WrkOrderEquipment', 'Record ID', 'WrkOrderEquipment', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderEquipment', 'Name', 'WrkOrderEquipment', 'Name', 'WrkOrderEquipment', 'WrkOrderEquipment', 'Order Notes', 1, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderEquipment', 'Quantity', 'WrkOrderEquipment', 'Quantity', 'WrkOrderEquipment', 'WrkOrderEquipment', 'Order Notes', 1, 1, 3, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderEquipment', 'Unit_Price', 'WrkOrderEquipment', 'Unit Price', 'WrkOrderEquipment', 'WrkOrderEquipment', 'Order Notes', 1, 1, 4, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderEquipment', 'Start_Date', 'WrkOrderEquipment', 'Start Date', 'WrkOrderEquipment', 'WrkOrderEquipment', 'Order Notes', 1, 1, 5, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderEquipment', 'End_Date', 'WrkOrderEquipment', 'End Date', 'WrkOrderEquipment', 'WrkOrderEquipment', 'Order Notes', 1, 1, 6, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderEquipment', 'Description', 'WrkOrderEquipment', 'Description', '', 'WrkOrderEquipment', 'Order Notes', 1, 0, 7, '7', '', '');
INSERT INTO DefPanel VALUES ('WrkOrderEquipment', 'Order Notes', 'WrkOrderEquipment', 'Equipment', 0, 1);

-- Inventory used on a work order: the rows of the WrkOrderInventory table (orders.sql).
INSERT INTO DefDisplAttributes VALUES ('WrkOrderInventory', 'Record_ID', 'WrkOrderInventory', 'Record ID', 'WrkOrderInventory', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderInventory', 'Product_ID', 'WrkOrderInventory', 'Product ID', 'WrkOrderInventory', 'WrkOrderInventory', 'Order Notes', 1, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderInventory', 'Name', 'WrkOrderInventory', 'Name', 'WrkOrderInventory', 'WrkOrderInventory', 'Order Notes', 1, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderInventory', 'Quantity', 'WrkOrderInventory', 'Quantity', 'WrkOrderInventory', 'WrkOrderInventory', 'Order Notes', 1, 1, 4, '3', '', '');
-- Price: the form's field is 'Unit Price', the caption wrkOrderPaneDetails prices a line by; the
-- list's column is 'Price', the caption its model reads the Price column under.
INSERT INTO DefDisplAttributes VALUES ('WrkOrderInventory', 'Price', 'WrkOrderInventory', 'Unit Price', '', 'WrkOrderInventory', 'Order Notes', 1, 0, 5, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderInventory', 'Price', '', 'Price', 'WrkOrderInventory', '', '', 0, 1, 5, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderInventory', 'Tax_Applicable', 'WrkOrderInventory', 'TAX Applicable', 'WrkOrderInventory', 'WrkOrderInventory', 'Order Notes', 1, 1, 6, '8', '', '');
INSERT INTO DefPanel VALUES ('WrkOrderInventory', 'Order Notes', 'WrkOrderInventory', 'Inventory', 0, 1);

-- Memos of a work order or an information record (wrkOrderNoteDetails, infoNoteDetails).
CREATE TABLE WrkOrderNotes (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Order_Number VARCHAR(40),
  Date_ DATE,
  Memo VARCHAR(4000)
);
CREATE TRIGGER WrkOrderNotes_ID FOR WrkOrderNotes BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM WrkOrderNotes); END;
INSERT INTO DefDisplAttributes VALUES ('WrkOrderNotes', 'Record_ID', 'WrkOrderNotes', 'Record ID', 'WrkOrderNotes', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderNotes', 'Date_', 'WrkOrderNotes', 'Date ', 'WrkOrderNotes', 'WrkOrderNotes', 'Order Notes', 1, 1, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('WrkOrderNotes', 'Memo', 'WrkOrderNotes', 'Memo', 'WrkOrderNotes', 'WrkOrderNotes', 'Order Notes', 1, 1, 3, '7', '', '');
INSERT INTO DefPanel VALUES ('WrkOrderNotes', 'Order Notes', 'WrkOrderNotes', 'Memo', 0, 1);

-- Notes (noteDetails) and the notes linked to a work order (notesDetails).
CREATE TABLE TheNote (
  Note_Number VARCHAR(60) NOT NULL PRIMARY KEY,
  Title VARCHAR(200),
  Note_ VARCHAR(4000),
  Memo VARCHAR(4000),
  Mark VARCHAR(20)
);
INSERT INTO DefDisplAttributes VALUES ('TheNote', 'Note_Number', 'TheNote', 'Note Number', '', 'TheNote', 'TheNote', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TheNote', 'Title', 'TheNote', 'Title', '', 'TheNote', 'TheNote', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('TheNote', 'Note_', 'TheNote', 'Note', '', 'TheNote', 'TheNote', 1, 0, 3, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('TheNote', 'Memo', 'TheNote', 'Memo', '', 'TheNote', 'TheNote', 1, 0, 4, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('TheNote', 'Mark', 'TheNote', 'Mark', '', 'TheNote', 'TheNote', 1, 0, 5, '6', '', '#Important#Priority');
INSERT INTO DefPanel VALUES ('TheNote', 'TheNote', 'TheNote', 'Note', 0, 1);
CREATE TABLE theNoteWrkOrderX (
  Note_Number VARCHAR(60),
  Order_Number VARCHAR(40)
);

-- Notebooks (noteTPDetails) and the note types (NotebookTable) and categories they hold.
CREATE TABLE Notebook (
  Notebook_ID VARCHAR(60) NOT NULL PRIMARY KEY,
  Name VARCHAR(200),
  Description VARCHAR(2000)
);
INSERT INTO DefDisplAttributes VALUES ('Notebook', 'Notebook_ID', 'Notebook', 'Notebook ID', '', 'Notebook', 'Notebook', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('Notebook', 'Name', 'Notebook', 'Name', '', 'Notebook', 'Notebook', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('Notebook', 'Description', 'Notebook', 'Description', '', 'Notebook', 'Notebook', 1, 0, 3, '7', '', '');
INSERT INTO DefPanel VALUES ('Notebook', 'Notebook', 'Notebook', 'Notebook', 0, 1);
CREATE TABLE NotebookTable (
  Name VARCHAR(100) NOT NULL PRIMARY KEY,
  Description VARCHAR(2000)
);
INSERT INTO DefDisplAttributes VALUES ('NotebookTable', 'Name', 'NotebookTable', 'Name', '', 'NotebookTable', 'NotebookTable', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('NotebookTable', 'Description', 'NotebookTable', 'Description', '', 'NotebookTable', 'NotebookTable', 1, 0, 2, '7', '', '');
INSERT INTO DefPanel VALUES ('NotebookTable', 'NotebookTable', 'NotebookTable', 'Note types', 0, 1);
CREATE TABLE NoteCategory (
  Name VARCHAR(100) NOT NULL PRIMARY KEY,
  Description VARCHAR(2000)
);
INSERT INTO DefDisplAttributes VALUES ('NoteCategory', 'Name', 'NoteCategory', 'Name', '', 'NoteCategory', 'NoteCategory', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('NoteCategory', 'Description', 'NoteCategory', 'Description', '', 'NoteCategory', 'NoteCategory', 1, 0, 2, '7', '', '');
INSERT INTO DefPanel VALUES ('NoteCategory', 'NoteCategory', 'NoteCategory', 'Category', 0, 1);
CREATE TABLE NoteCategoryX (
  Note_Number VARCHAR(60),
  Category VARCHAR(100)
);
CREATE TABLE NotebookCategoryX (
  Note_Category VARCHAR(100),
  Notebook_ID VARCHAR(60)
);
CREATE TABLE TabNotebookX (
  Name VARCHAR(100),
  Notebook_ID VARCHAR(60)
);
CREATE TABLE NotebookGroupX (
  Product_Group VARCHAR(100),
  Note_ID VARCHAR(60)
);

-- Product information: three sets (info, infoA, infoB). InfoProduct takes its Record_ID as the
-- first attribute; InfoProductA and InfoProductB get theirs from a trigger.
CREATE TABLE InfoProduct (
  Record_ID VARCHAR(40) NOT NULL PRIMARY KEY,
  Product_Name VARCHAR(200),
  Product_Latin_Name VARCHAR(200),
  Other_Names VARCHAR(400),
  Family VARCHAR(100),
  Medicinal_Rating VARCHAR(20),
  Edibility VARCHAR(20),
  Description VARCHAR(4000)
);
INSERT INTO DefDisplAttributes VALUES ('InfoProduct', 'Record_ID', 'InfoProduct', 'Record ID', '', 'Info', 'Product', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProduct', 'Product_Name', 'InfoProduct', 'Product Name', '', 'Info', 'Product', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProduct', 'Product_Latin_Name', 'InfoProduct', 'Latin Name', '', 'Info', 'Product', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProduct', 'Other_Names', 'InfoProduct', 'Other Names', '', 'Info', 'Product', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProduct', 'Family', 'InfoProduct', 'Family', '', 'Info', 'Product', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProduct', 'Medicinal_Rating', 'InfoProduct', 'Medicinal Rating', '', 'Info', 'Product', 1, 0, 6, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProduct', 'Edibility', 'InfoProduct', 'Edibility Rating', '', 'Info', 'Product', 1, 0, 7, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProduct', 'Description', 'InfoProduct', 'Description', '', 'Info', 'Product', 1, 0, 8, '7', '', '');
INSERT INTO DefPanel VALUES ('Info', 'Product', 'InfoProduct', 'Product', 0, 1);
CREATE TABLE InfoProductA (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Name VARCHAR(200),
  Product_Name VARCHAR(200),
  Product_Latin_Name VARCHAR(200),
  Other_Names VARCHAR(200),
  Description VARCHAR(4000)
);
CREATE TRIGGER InfoProductA_ID FOR InfoProductA BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM InfoProductA); END;
INSERT INTO DefDisplAttributes VALUES ('InfoProductA', 'Name', 'InfoProductA', 'Name', '', 'InfoA', 'Product', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProductA', 'Product_Name', 'InfoProductA', 'Product Name', '', 'InfoA', 'Product', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProductA', 'Product_Latin_Name', 'InfoProductA', 'Latin Name', '', 'InfoA', 'Product', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProductA', 'Other_Names', 'InfoProductA', 'Other Names', '', 'InfoA', 'Product', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProductA', 'Description', 'InfoProductA', 'Description', '', 'InfoA', 'Product', 1, 0, 5, '7', '', '');
INSERT INTO DefPanel VALUES ('InfoA', 'Product', 'InfoProductA', 'Product', 0, 1);
CREATE TABLE InfoProductB (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Name VARCHAR(200),
  Product_Name VARCHAR(200),
  Product_Latin_Name VARCHAR(200),
  Other_Names VARCHAR(200),
  Organ VARCHAR(200),
  Description VARCHAR(4000)
);
CREATE TRIGGER InfoProductB_ID FOR InfoProductB BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM InfoProductB); END;
INSERT INTO DefDisplAttributes VALUES ('InfoProductB', 'Name', 'InfoProductB', 'Name', '', 'InfoB', 'Product', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProductB', 'Product_Name', 'InfoProductB', 'Product Name', '', 'InfoB', 'Product', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProductB', 'Product_Latin_Name', 'InfoProductB', 'Latin Name', '', 'InfoB', 'Product', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProductB', 'Other_Names', 'InfoProductB', 'Other Names', '', 'InfoB', 'Product', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProductB', 'Organ', 'InfoProductB', 'Organ', '', 'InfoB', 'Product', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('InfoProductB', 'Description', 'InfoProductB', 'Description', '', 'InfoB', 'Product', 1, 0, 6, '7', '', '');
INSERT INTO DefPanel VALUES ('InfoB', 'Product', 'InfoProductB', 'Product', 0, 1);
