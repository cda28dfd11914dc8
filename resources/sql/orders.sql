-- Sales and purchase orders: order headers, their lines (the exchange form OrdLine / OrdQuantity /
-- OrdPrice / OrdTax / OrdParty / OrdLocation and the invoice form OrderInventory), history, notes,
-- delivery addresses, stock reserved for orders, batches, serial numbers and price breaks.
-- See core.sql for the rules. Amounts that SQL sums or compares are DOUBLE PRECISION; dates that
-- SQL compares are DATE. Record_ID keys that the code inserts as null come from a trigger.

-- Order header. Column order fixed by InvoiceDetails.attrStr and orderTableModel (INSERT ... VALUES).
-- Stock holds the amount paid so far, which the reports sum.
CREATE TABLE OrdHeader (
  Order_Number VARCHAR(40) NOT NULL PRIMARY KEY,
  Order_Type_Qualifier VARCHAR(40),
  Function_ VARCHAR(40),
  Order_Date DATE,
  Delivery_Date DATE,
  Payment_Due_Date DATE,
  Freight_Charge DOUBLE PRECISION,
  Total_Price DOUBLE PRECISION,
  Total_Tax DOUBLE PRECISION,
  Approval_Status VARCHAR(40),
  Order_ID INTEGER,
  Processing_State VARCHAR(40),
  Document_Type VARCHAR(255),
  Stock DOUBLE PRECISION,
  Customer VARCHAR(60),
  Location VARCHAR(60),
  Discount DOUBLE PRECISION,
  Cost DOUBLE PRECISION,
  TaxType VARCHAR(60),
  POReference VARCHAR(60),
  TaxIncluded VARCHAR(5),
  Commencement_Date DATE,
  Completion_Date DATE,
  Name VARCHAR(100),
  Description VARCHAR(255),
  Priority VARCHAR(20)
);

-- Status changes of an order (orderHistoryTableModel.insertTheRecord).
CREATE TABLE OrdHistory (
  Order_ID VARCHAR(40),
  Change_Date VARCHAR(30),
  Changed_By VARCHAR(100),
  Changed VARCHAR(255),
  Processing_State VARCHAR(40)
);

-- Exchange form of an order line; Line_Ref is <Order_ID>.<line number>. An imported order file
-- (UseDBSpecial.importOrderFromCSV) gives each line's EAN code, price and quantity here.
CREATE TABLE OrdLine (
  Line_Ref VARCHAR(60) NOT NULL,
  Line_Number INTEGER,
  Product_ID VARCHAR(60),
  EAN_Code VARCHAR(60),
  Price_Quantity DOUBLE PRECISION,
  Quantity_Number DOUBLE PRECISION,
  CSM_ID VARCHAR(60),
  Batch_ID VARCHAR(60)
);

-- Quantity of a line; Quantity_Ref is <Line_Ref>.0.
CREATE TABLE OrdQuantity (
  Quantity_Ref VARCHAR(60) NOT NULL,
  Quantity_Type VARCHAR(20),
  Quantity DOUBLE PRECISION,
  Quantity_Number DOUBLE PRECISION
);

-- Price of a line; Price_Ref is <Line_Ref>.1.
CREATE TABLE OrdPrice (
  Price_Ref VARCHAR(60) NOT NULL,
  Price_Type VARCHAR(20),
  Price DOUBLE PRECISION,
  Price_Quantity DOUBLE PRECISION,
  Cost DOUBLE PRECISION
);

-- Tax of a line; Tax_Ref is <Line_Ref>.2.
CREATE TABLE OrdTax (
  Tax_Ref VARCHAR(60) NOT NULL,
  Tax_Type VARCHAR(60),
  Tax_Percent DOUBLE PRECISION
);

-- Parties named on an order line (orderPartyTableModel).
CREATE TABLE OrdParty (
  Party_Ref VARCHAR(60) NOT NULL,
  Party_Type VARCHAR(40),
  Product_ID VARCHAR(60),
  Location_Code VARCHAR(60),
  Location_Qualifier VARCHAR(60)
);

-- Locations of an order line (orderLineLocationTableModel).
CREATE TABLE OrdLocation (
  Location_Ref VARCHAR(60) NOT NULL,
  Location_Code VARCHAR(60),
  Location_Qualifier VARCHAR(60)
);

-- Delivery addresses of an order. Column order fixed by orderDeliveryAddressTableModel.
CREATE TABLE OrderDeliveryAddress (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Order_Number VARCHAR(40),
  Address VARCHAR(255),
  City VARCHAR(100),
  State VARCHAR(60),
  Postcode VARCHAR(20),
  Country VARCHAR(60),
  Delivery_Instructions VARCHAR(500),
  Memo VARCHAR(2000),
  Contact_Name VARCHAR(100),
  Phone_1 VARCHAR(40)
);
CREATE TRIGGER OrderDeliveryAddress_ID FOR OrderDeliveryAddress BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrderDeliveryAddress); END;

-- Lines of an order, quote or invoice. Column order fixed by invoiceTable.saveTheData.
CREATE TABLE OrderInventory (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Order_Number VARCHAR(40),
  Product_ID VARCHAR(60),
  Name VARCHAR(255),
  Quantity DOUBLE PRECISION,
  Price DOUBLE PRECISION,
  Tax_Applicable VARCHAR(20)
);
CREATE TRIGGER OrderInventory_ID FOR OrderInventory BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrderInventory); END;

-- Memo notes of an order (orderNoteDetails).
CREATE TABLE OrderNotes (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Order_Number VARCHAR(40),
  Note_Date DATE,
  Subject VARCHAR(255),
  Memo VARCHAR(4000)
);
CREATE TRIGGER OrderNotes_ID FOR OrderNotes BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrderNotes); END;

-- Lines of a work order (wrkOrderInventoryDetails), in the same form as OrderInventory.
CREATE TABLE WrkOrderInventory (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Order_Number VARCHAR(40),
  Product_ID VARCHAR(60),
  Name VARCHAR(255),
  Quantity DOUBLE PRECISION,
  Price DOUBLE PRECISION,
  Tax_Applicable VARCHAR(20)
);
CREATE TRIGGER WrkOrderInventory_ID FOR WrkOrderInventory BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM WrkOrderInventory); END;

-- Stock reserved for an order. Column order fixed by theOrderSummaryDetails.saveStockAllocated.
CREATE TABLE StockOrderRef (
  Product_ID VARCHAR(60),
  Location VARCHAR(60),
  Order_ID VARCHAR(40),
  Quantity DOUBLE PRECISION
);

-- Batches of a stock item (stockBatchDetails, stockDetails.updateStockQuanity); column order
-- fixed by the StockBatch screen rows of stock.sql.
CREATE TABLE StockBatch (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Product_ID VARCHAR(60),
  Batch_ID VARCHAR(60),
  Expiry_Date DATE,
  Location VARCHAR(60),
  Quantity_Total DOUBLE PRECISION,
  Quantity_Available DOUBLE PRECISION
);
CREATE TRIGGER StockBatch_ID FOR StockBatch BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM StockBatch); END;

-- Serial numbers of a stock item (stockUNumberDetails); column order fixed by stock.sql's rows.
CREATE TABLE StockUniqueNumber (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Product_ID VARCHAR(60),
  Unique_Number VARCHAR(100),
  Status VARCHAR(40),
  Location VARCHAR(60)
);
CREATE TRIGGER StockUniqueNumber_ID FOR StockUniqueNumber BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM StockUniqueNumber); END;

-- Quantity breaks and price levels A-F of a product (stockMOYBPricingTableModel).
CREATE TABLE StockMOYBPricing (
  Product_Number VARCHAR(60) NOT NULL,
  Quantity_Break_1 DOUBLE PRECISION,
  Quantity_Break_2 DOUBLE PRECISION,
  Quantity_Break_3 DOUBLE PRECISION,
  Quantity_Break_4 DOUBLE PRECISION,
  Quantity_Break_5 DOUBLE PRECISION,
  Price_Level_A_Qty_Break_1 DOUBLE PRECISION,
  Price_Level_B_Qty_Break_1 DOUBLE PRECISION,
  Price_Level_C_Qty_Break_1 DOUBLE PRECISION,
  Price_Level_D_Qty_Break_1 DOUBLE PRECISION,
  Price_Level_E_Qty_Break_1 DOUBLE PRECISION,
  Price_Level_F_Qty_Break_1 DOUBLE PRECISION,
  Price_Level_A_Qty_Break_2 DOUBLE PRECISION,
  Price_Level_B_Qty_Break_2 DOUBLE PRECISION,
  Price_Level_C_Qty_Break_2 DOUBLE PRECISION,
  Price_Level_D_Qty_Break_2 DOUBLE PRECISION,
  Price_Level_E_Qty_Break_2 DOUBLE PRECISION,
  Price_Level_F_Qty_Break_2 DOUBLE PRECISION,
  Price_Level_A_Qty_Break_3 DOUBLE PRECISION,
  Price_Level_B_Qty_Break_3 DOUBLE PRECISION,
  Price_Level_C_Qty_Break_3 DOUBLE PRECISION,
  Price_Level_D_Qty_Break_3 DOUBLE PRECISION,
  Price_Level_E_Qty_Break_3 DOUBLE PRECISION,
  Price_Level_F_Qty_Break_3 DOUBLE PRECISION,
  Price_Level_A_Qty_Break_4 DOUBLE PRECISION,
  Price_Level_B_Qty_Break_4 DOUBLE PRECISION,
  Price_Level_C_Qty_Break_4 DOUBLE PRECISION,
  Price_Level_D_Qty_Break_4 DOUBLE PRECISION,
  Price_Level_E_Qty_Break_4 DOUBLE PRECISION,
  Price_Level_F_Qty_Break_4 DOUBLE PRECISION,
  Price_Level_A_Qty_Break_5 DOUBLE PRECISION,
  Price_Level_B_Qty_Break_5 DOUBLE PRECISION,
  Price_Level_C_Qty_Break_5 DOUBLE PRECISION,
  Price_Level_D_Qty_Break_5 DOUBLE PRECISION,
  Price_Level_E_Qty_Break_5 DOUBLE PRECISION,
  Price_Level_F_Qty_Break_5 DOUBLE PRECISION
);

-- Screens: delivery address tab and list, memo tab and list, order line tab of an order.
INSERT INTO DefPanel VALUES ('OrderDeliveryAddress', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 'Delivery Address', 0, 1);
INSERT INTO DefPanel VALUES ('OrderNotes', 'Order Notes', 'OrderNotes', 'Memo', 0, 1);
INSERT INTO DefPanel VALUES ('OrderInventory', 'Order Notes', 'OrderInventory', 'Order Line', 0, 1);
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'Record_ID', 'OrderDeliveryAddress', 'Record ID', 'OrderDeliveryAddress', '', '', 0, 1, 0, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'Address', 'OrderDeliveryAddress', 'Address', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 1, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'City', 'OrderDeliveryAddress', 'City', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 1, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'State', 'OrderDeliveryAddress', 'State', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 1, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'Postcode', 'OrderDeliveryAddress', 'Postcode', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 1, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'Country', 'OrderDeliveryAddress', 'Country', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 1, 1, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'Delivery_Instructions', 'OrderDeliveryAddress', 'Delivery Instructions', '', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 1, 0, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'Memo', 'OrderDeliveryAddress', 'Memo', '', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 1, 0, 7, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'Contact_Name', 'OrderDeliveryAddress', 'Contact Name', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 1, 1, 8, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderDeliveryAddress', 'Phone_1', 'OrderDeliveryAddress', 'Phone 1', '', 'OrderDeliveryAddress', 'OrderDeliveryAddress', 1, 0, 9, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderNotes', 'Record_ID', 'OrderNotes', 'Record ID', 'OrderNotes', '', '', 0, 1, 0, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderNotes', 'Note_Date', 'OrderNotes', 'Note Date', 'OrderNotes', 'OrderNotes', 'Order Notes', 1, 1, 1, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderNotes', 'Subject', 'OrderNotes', 'Subject', 'OrderNotes', 'OrderNotes', 'Order Notes', 1, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderNotes', 'Memo', 'OrderNotes', 'Memo', '', 'OrderNotes', 'Order Notes', 1, 0, 3, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderInventory', 'Product_ID', 'OrderInventory', 'Product ID', '', 'OrderInventory', 'Order Notes', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderInventory', 'Name', 'OrderInventory', 'Name', '', 'OrderInventory', 'Order Notes', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderInventory', 'Quantity', 'OrderInventory', 'Quantity', '', 'OrderInventory', 'Order Notes', 1, 0, 3, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderInventory', 'Price', 'OrderInventory', 'Price', '', 'OrderInventory', 'Order Notes', 1, 0, 4, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrderInventory', 'Tax_Applicable', 'OrderInventory', 'TAX Applicable', '', 'OrderInventory', 'Order Notes', 1, 0, 5, '8', '', '');
