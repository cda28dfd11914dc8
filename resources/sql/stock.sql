-- Inventory, catalogue and POS: products and their catalogue sections, product groups, trading
-- partner catalogues, stock levels, history, kits, notes, categories, suppliers and price levels.
-- See core.sql for the rules. Quantities that SQL compares are DOUBLE PRECISION; numeric form
-- fields (type 1) are written unquoted, so their columns are DOUBLE PRECISION too.

-- A product of the catalogue. Columns are the Catalogue/Product attributes, in their order.
CREATE TABLE CatProduct (
  Product_Number VARCHAR(60) NOT NULL PRIMARY KEY,
  Product_Name VARCHAR(100),
  Bar_Code VARCHAR(100),
  Product_Description VARCHAR(2000),
  Category VARCHAR(100),
  Product_Group VARCHAR(100),
  Manufacturer_Code VARCHAR(100),
  Alternate_Product_Name VARCHAR(100),
  Price DOUBLE PRECISION,
  Cost DOUBLE PRECISION
);

-- Price levels of the catalogue of a product (Catalogue/Price): Product_Number, then the attributes in their order.
CREATE TABLE CatPrice (
  Product_Number VARCHAR(60) NOT NULL,
  Price_Level VARCHAR(100),
  Unit_Price DOUBLE PRECISION,
  Currency VARCHAR(100)
);

-- Price at the register of a product (Catalogue/CatPosPrice): Product_Number, then the attributes in their order.
CREATE TABLE CatPosPrice (
  Product_Number VARCHAR(60) NOT NULL,
  Net_Price DOUBLE PRECISION,
  GST_Applied VARCHAR(100)
);

-- Packaging and dimensions of a product (Catalogue/CatPackDim): Product_Number, then the attributes in their order.
CREATE TABLE CatPackDim (
  Product_Number VARCHAR(60) NOT NULL,
  Pack_Type VARCHAR(100),
  Length DOUBLE PRECISION,
  Width DOUBLE PRECISION,
  Height DOUBLE PRECISION,
  Weight DOUBLE PRECISION
);

-- Customer specific price of a product (Catalogue/CatPriceDim): Product_Number, then the attributes in their order.
CREATE TABLE CatPriceDim (
  Product_Number VARCHAR(60) NOT NULL,
  Customer_ID VARCHAR(100),
  Customer_Price DOUBLE PRECISION
);

-- Packaging configuration of a product (Catalogue/CatPackConf): Product_Number, then the attributes in their order.
CREATE TABLE CatPackConf (
  Product_Number VARCHAR(60) NOT NULL,
  Units_Per_Pack DOUBLE PRECISION,
  Packs_Per_Case DOUBLE PRECISION
);

-- Tax of a product (Catalogue/CatTax): Product_Number, then the attributes in their order.
CREATE TABLE CatTax (
  Product_Number VARCHAR(60) NOT NULL,
  Tax_Code VARCHAR(100),
  Tax_Rate DOUBLE PRECISION
);

-- Hazardous goods information of a product (Catalogue/CatHazardInfo): Product_Number, then the attributes in their order.
CREATE TABLE CatHazardInfo (
  Product_Number VARCHAR(60) NOT NULL,
  Hazard_Class VARCHAR(100),
  Handling_Notes VARCHAR(2000)
);

-- Ordering and country of origin of a product (Catalogue/CatOrderCountry): Product_Number, then the attributes in their order.
CREATE TABLE CatOrderCountry (
  Product_Number VARCHAR(60) NOT NULL,
  Country_Of_Origin VARCHAR(100),
  Min_Order_Quantity DOUBLE PRECISION
);

-- Pallet configuration of a product (Catalogue/CatPalletConf): Product_Number, then the attributes in their order.
CREATE TABLE CatPalletConf (
  Product_Number VARCHAR(60) NOT NULL,
  Cases_Per_Layer DOUBLE PRECISION,
  Layers_Per_Pallet DOUBLE PRECISION
);

-- Allowances and charges of a product (Catalogue/CatAllowCharges): Product_Number, then the attributes in their order.
CREATE TABLE CatAllowCharges (
  Product_Number VARCHAR(60) NOT NULL,
  Allowance_Type VARCHAR(100),
  Amount DOUBLE PRECISION
);

-- Dates of the product of a product (Catalogue/CatDates): Product_Number, then the attributes in their order.
CREATE TABLE CatDates (
  Product_Number VARCHAR(60) NOT NULL,
  Start_Date DATE,
  End_Date DATE
);

-- The product one packaging level down.
CREATE TABLE CatNextLowLevel (
  Product_Number VARCHAR(60) NOT NULL,
  Next_Level_Product VARCHAR(60),
  Quantity DOUBLE PRECISION
);

-- Changes made to a product (catalogueHistoryTableModel.insertTheRecord).
CREATE TABLE CatItemHistory (
  Product_ID VARCHAR(60),
  Change_Date VARCHAR(30),
  Change_Type VARCHAR(100),
  Reference VARCHAR(100),
  Attr_Names VARCHAR(2000),
  Attr_Values VARCHAR(2000),
  Comments VARCHAR(500),
  Changed_By VARCHAR(100)
);

-- A product group (category).
CREATE TABLE CatProductGroup (
  Product_Group VARCHAR(60) NOT NULL PRIMARY KEY,
  Vendor_ID VARCHAR(60),
  Product_Group_Description VARCHAR(255)
);

-- The products of a group.
CREATE TABLE CatProductGroupX (
  Product_Number VARCHAR(60),
  Product_Group VARCHAR(60)
);

-- A trading partner catalogue (CatCatalogue/CatCatalogue).
CREATE TABLE CatCatalogue (
  Catalogue_ID VARCHAR(60) NOT NULL PRIMARY KEY,
  Catalogue_Name VARCHAR(100),
  Description VARCHAR(100),
  Wholesaler_Code VARCHAR(100),
  Start_Date DATE,
  End_Date DATE
);

-- The product groups a catalogue holds.
CREATE TABLE CatCatalogueGroupX (
  Product_Group VARCHAR(60),
  Catalogue_ID VARCHAR(60)
);

-- The catalogue sections (DefPanel tables) a catalogue exports.
CREATE TABLE CatTabCatlogueX (
  Table_Name VARCHAR(60),
  Catalogue_ID VARCHAR(60)
);

-- The trading partners a catalogue goes to.
CREATE TABLE CatCustomerCatlogueX (
  Catalogue_ID VARCHAR(60),
  Customer_ID VARCHAR(60)
);

-- Catalogue tables by catalogue.
CREATE TABLE CatProductTab (
  Catalogue_ID VARCHAR(60),
  Table_Name VARCHAR(60)
);

-- The stock of a product: column order fixed by stockDetails.saveNewRecord's INSERT.
CREATE TABLE StockItem (
  Product_ID VARCHAR(60) NOT NULL,
  Unit_Type VARCHAR(60),
  Location VARCHAR(60),
  Quantity_Total DOUBLE PRECISION,
  Quantity_Available DOUBLE PRECISION,
  Quantity_Min DOUBLE PRECISION,
  Quantity_Max DOUBLE PRECISION
);

-- Each change of stock; a decrease is written in parentheses (stockHistoryTableModel.insertTheRecord).
CREATE TABLE StockHistory (
  Product_ID VARCHAR(60),
  Change_Date DATE,
  Change_Type VARCHAR(100),
  Reference VARCHAR(100),
  Location VARCHAR(60),
  Quantity_Changed VARCHAR(30),
  Comments VARCHAR(500),
  Changed_By VARCHAR(100)
);

-- A kit (bill of materials): ID, Description, Location, Quantity.
CREATE TABLE StockKit (
  StockKit_ID VARCHAR(60) NOT NULL PRIMARY KEY,
  Description VARCHAR(255),
  Location VARCHAR(60),
  Quantity VARCHAR(30)
);

-- The products of a kit and how many of each.
CREATE TABLE StockItemKit (
  Product_ID VARCHAR(60),
  StockKit_ID VARCHAR(60),
  Quantity VARCHAR(30)
);

-- Buying details of a product (configDetailsStock, MYOB import): Product_Number, then the attributes.
CREATE TABLE StockPurchase (
  Product_Number VARCHAR(60) NOT NULL,
  Primary_Supplier VARCHAR(100),
  Supplier_Item_Number VARCHAR(100),
  Tax_Code_When_Bought VARCHAR(100),
  Buy_Unit_Measure VARCHAR(100),
  Nu_Items_Buy_Unit VARCHAR(100),
  Reorder_Quantity VARCHAR(100)
);

-- Selling details of a product (configDetailsStock, MYOB import): Product_Number, then the attributes.
CREATE TABLE StockSale (
  Product_Number VARCHAR(60) NOT NULL,
  Selling_Price VARCHAR(100),
  Sell_Unit_Measure VARCHAR(100),
  Tax_Code_When_Sold VARCHAR(100),
  Sell_Price_Inclusive VARCHAR(100),
  Sales_Tax_Calc_Method VARCHAR(100),
  Nu_Items_Sell_Unit VARCHAR(100)
);

-- Accounts details of a product (configDetailsStock, MYOB import): Product_Number, then the attributes.
CREATE TABLE StockAccounting (
  Product_Number VARCHAR(60) NOT NULL,
  Inventory_Acc VARCHAR(100),
  Asset_Acct VARCHAR(100),
  Income_Acct VARCHAR(100),
  Expense_COS_Acct VARCHAR(100)
);

-- The notes of a product (catalogue notesDetails).
CREATE TABLE theNoteInvX (
  Note_Number VARCHAR(60),
  Inv_Number VARCHAR(60)
);

-- The supplier of a product.
CREATE TABLE StockSupplier (
  Product_ID VARCHAR(60),
  CUSTOMER_ID VARCHAR(60),
  Status VARCHAR(100)
);

-- Notes on a product. Record_ID is numbered on insert; then Product_ID and the Stock/Stock Notes attributes.
CREATE TABLE StockNotes (
  Record_ID INTEGER NOT NULL,
  Product_ID VARCHAR(60),
  Note_Date DATE,
  Subject VARCHAR(100),
  Note VARCHAR(2000)
);
CREATE TRIGGER StockNotes_ID FOR StockNotes BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM StockNotes); END;

-- Stock of a product by category. Record_ID is numbered on insert; then Product_ID and the Stock/Stock Category attributes.
CREATE TABLE StockCategory (
  Record_ID INTEGER NOT NULL,
  Product_ID VARCHAR(60),
  CSM_ID VARCHAR(100),
  Description VARCHAR(100),
  Location VARCHAR(100),
  Quantity_Total DOUBLE PRECISION,
  Quantity_Available DOUBLE PRECISION
);
CREATE TRIGGER StockCategory_ID FOR StockCategory BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM StockCategory); END;

-- Price levels of a product. Record_ID is numbered on insert; then Product_Number and the ProductPriceLevels/ProductPriceLevels attributes.
CREATE TABLE ProductPriceLevels (
  Record_ID INTEGER NOT NULL,
  Product_Number VARCHAR(60),
  Price_Type VARCHAR(100),
  Price DOUBLE PRECISION
);
CREATE TRIGGER ProductPriceLevels_ID FOR ProductPriceLevels BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM ProductPriceLevels); END;

-- Screens: the catalogue sections a product shows (configDetails.setupConfigS) and exports.
INSERT INTO DefPanel VALUES ('Catalogue', 'CatPosPrice', 'CatPosPrice', 'Price at the register', 0, 1);
INSERT INTO DefPanel VALUES ('Catalogue', 'CatPackDim', 'CatPackDim', 'Packaging and dimensions', 0, 1);
INSERT INTO DefPanel VALUES ('Catalogue', 'CatPriceDim', 'CatPriceDim', 'Customer specific price', 0, 1);
INSERT INTO DefPanel VALUES ('Catalogue', 'CatPackConf', 'CatPackConf', 'Packaging configuration', 0, 1);
INSERT INTO DefPanel VALUES ('Catalogue', 'CatTax', 'CatTax', 'Tax', 0, 1);
INSERT INTO DefPanel VALUES ('Catalogue', 'CatHazardInfo', 'CatHazardInfo', 'Hazardous goods information', 0, 1);
INSERT INTO DefPanel VALUES ('Catalogue', 'CatOrderCountry', 'CatOrderCountry', 'Ordering and country of origin', 0, 1);
INSERT INTO DefPanel VALUES ('Catalogue', 'CatPalletConf', 'CatPalletConf', 'Pallet configuration', 0, 1);
INSERT INTO DefPanel VALUES ('Catalogue', 'CatAllowCharges', 'CatAllowCharges', 'Allowances and charges', 0, 1);
INSERT INTO DefPanel VALUES ('Catalogue', 'CatDates', 'CatDates', 'Dates of the product', 0, 1);

-- Fields of the detail screens and columns of the lists (see core.sql).
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Product_Number', 'CatProduct', 'Product Number', '', 'Catalogue', 'Product', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Product_Name', 'CatProduct', 'Product Name', '', 'Catalogue', 'Product', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Bar_Code', 'CatProduct', 'Bar Code', '', 'Catalogue', 'Product', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Product_Description', 'CatProduct', 'Product Description', '', 'Catalogue', 'Product', 1, 0, 4, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Category', 'CatProduct', 'Category', '', 'Catalogue', 'Product', 1, 0, 5, '9', '', 'CatProductGroup');
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Product_Group', 'CatProduct', 'Product Group', '', 'Catalogue', 'Product', 1, 0, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Manufacturer_Code', 'CatProduct', 'Manufacturer Code', '', 'Catalogue', 'Product', 1, 0, 7, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Alternate_Product_Name', 'CatProduct', 'Alternate Product Name', '', 'Catalogue', 'Product', 1, 0, 8, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Price', 'CatProduct', 'Price', '', 'Catalogue', 'Product', 1, 0, 9, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProduct', 'Cost', 'CatProduct', 'Cost', '', 'Catalogue', 'Product', 1, 0, 10, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPrice', 'Price_Level', 'CatPrice', 'Price Level', '', 'Catalogue', 'Price', 1, 0, 1, '6', 'Retail', 'Retail#Wholesale#Trade');
INSERT INTO DefDisplAttributes VALUES ('CatPrice', 'Unit_Price', 'CatPrice', 'Unit Price', '', 'Catalogue', 'Price', 1, 0, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPrice', 'Currency', 'CatPrice', 'Currency', '', 'Catalogue', 'Price', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPosPrice', 'Net_Price', 'CatPosPrice', 'Net Price', '', 'Catalogue', 'CatPosPrice', 1, 0, 1, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPosPrice', 'GST_Applied', 'CatPosPrice', 'GST Applied', '', 'Catalogue', 'CatPosPrice', 1, 0, 2, '8', 'YES', '');
INSERT INTO DefDisplAttributes VALUES ('CatPackDim', 'Pack_Type', 'CatPackDim', 'Pack Type', '', 'Catalogue', 'CatPackDim', 1, 0, 1, '6', 'Box', 'Box#Pack#Bag#Weight#Volume');
INSERT INTO DefDisplAttributes VALUES ('CatPackDim', 'Length', 'CatPackDim', 'Length', '', 'Catalogue', 'CatPackDim', 1, 0, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPackDim', 'Width', 'CatPackDim', 'Width', '', 'Catalogue', 'CatPackDim', 1, 0, 3, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPackDim', 'Height', 'CatPackDim', 'Height', '', 'Catalogue', 'CatPackDim', 1, 0, 4, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPackDim', 'Weight', 'CatPackDim', 'Weight', '', 'Catalogue', 'CatPackDim', 1, 0, 5, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPriceDim', 'Customer_ID', 'CatPriceDim', 'Customer ID', '', 'Catalogue', 'CatPriceDim', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPriceDim', 'Customer_Price', 'CatPriceDim', 'Customer Price', '', 'Catalogue', 'CatPriceDim', 1, 0, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPackConf', 'Units_Per_Pack', 'CatPackConf', 'Units Per Pack', '', 'Catalogue', 'CatPackConf', 1, 0, 1, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPackConf', 'Packs_Per_Case', 'CatPackConf', 'Packs Per Case', '', 'Catalogue', 'CatPackConf', 1, 0, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatTax', 'Tax_Code', 'CatTax', 'Tax Code', '', 'Catalogue', 'CatTax', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatTax', 'Tax_Rate', 'CatTax', 'Tax Rate', '', 'Catalogue', 'CatTax', 1, 0, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatHazardInfo', 'Hazard_Class', 'CatHazardInfo', 'Hazard Class', '', 'Catalogue', 'CatHazardInfo', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatHazardInfo', 'Handling_Notes', 'CatHazardInfo', 'Handling Notes', '', 'Catalogue', 'CatHazardInfo', 1, 0, 2, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatOrderCountry', 'Country_Of_Origin', 'CatOrderCountry', 'Country Of Origin', '', 'Catalogue', 'CatOrderCountry', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatOrderCountry', 'Min_Order_Quantity', 'CatOrderCountry', 'Min Order Quantity', '', 'Catalogue', 'CatOrderCountry', 1, 0, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPalletConf', 'Cases_Per_Layer', 'CatPalletConf', 'Cases Per Layer', '', 'Catalogue', 'CatPalletConf', 1, 0, 1, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatPalletConf', 'Layers_Per_Pallet', 'CatPalletConf', 'Layers Per Pallet', '', 'Catalogue', 'CatPalletConf', 1, 0, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatAllowCharges', 'Allowance_Type', 'CatAllowCharges', 'Allowance Type', '', 'Catalogue', 'CatAllowCharges', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatAllowCharges', 'Amount', 'CatAllowCharges', 'Amount', '', 'Catalogue', 'CatAllowCharges', 1, 0, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatDates', 'Start_Date', 'CatDates', 'Start Date', '', 'Catalogue', 'CatDates', 1, 0, 1, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatDates', 'End_Date', 'CatDates', 'End Date', '', 'Catalogue', 'CatDates', 1, 0, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProductGroup', 'Product_Group', 'CatProductGroup', 'Product Group', '', 'ProductGroup', 'ProductGroup', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProductGroup', 'Vendor_ID', 'CatProductGroup', 'Vendor ID', '', 'ProductGroup', 'ProductGroup', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatProductGroup', 'Product_Group_Description', 'CatProductGroup', 'Product Group Description', '', 'ProductGroup', 'ProductGroup', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatCatalogue', 'Catalogue_ID', 'CatCatalogue', 'Catalogue ID', '', 'CatCatalogue', 'CatCatalogue', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatCatalogue', 'Catalogue_Name', 'CatCatalogue', 'Catalogue Name', '', 'CatCatalogue', 'CatCatalogue', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatCatalogue', 'Description', 'CatCatalogue', 'Description', '', 'CatCatalogue', 'CatCatalogue', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatCatalogue', 'Wholesaler_Code', 'CatCatalogue', 'Wholesaler Code', '', 'CatCatalogue', 'CatCatalogue', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatCatalogue', 'Start_Date', 'CatCatalogue', 'Start Date', '', 'CatCatalogue', 'CatCatalogue', 1, 0, 5, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatCatalogue', 'End_Date', 'CatCatalogue', 'End Date', '', 'CatCatalogue', 'CatCatalogue', 1, 0, 6, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatTabName', 'Table_Name', 'CatTabName', 'Table Name', '', 'CatTabName', 'CatTabName', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CatTabName', 'Caption', 'CatTabName', 'Caption', '', 'CatTabName', 'CatTabName', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockKit', 'StockKit_ID', 'StockKit', 'Stock Kit ID', '', 'StockKit', 'StockKit', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockKit', 'Description', 'StockKit', 'Description', '', 'StockKit', 'StockKit', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockKit', 'Location', 'StockKit', 'Location', '', 'StockKit', 'StockKit', 1, 0, 3, '0', 'Central', '');
INSERT INTO DefDisplAttributes VALUES ('StockKit', 'Quantity', 'StockKit', 'Quantity', '', 'StockKit', 'StockKit', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockKitItem', 'Product_Number', 'StockKitItem', 'Product Number', '', 'StockKitItem', 'StockKitItem', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockKitItem', 'Quantity', 'StockKitItem', 'Quantity', '', 'StockKitItem', 'StockKitItem', 1, 0, 2, '0', '1', '');
INSERT INTO DefDisplAttributes VALUES ('StockPurchase', 'Primary_Supplier', 'StockPurchase', 'Primary Supplier', '', 'StockPurchase', 'StockPurchase', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockPurchase', 'Supplier_Item_Number', 'StockPurchase', 'Supplier Item Number', '', 'StockPurchase', 'StockPurchase', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockPurchase', 'Tax_Code_When_Bought', 'StockPurchase', 'Tax Code When Bought', '', 'StockPurchase', 'StockPurchase', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockPurchase', 'Buy_Unit_Measure', 'StockPurchase', 'Buy Unit Measure', '', 'StockPurchase', 'StockPurchase', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockPurchase', 'Nu_Items_Buy_Unit', 'StockPurchase', 'Items Per Buy Unit', '', 'StockPurchase', 'StockPurchase', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockPurchase', 'Reorder_Quantity', 'StockPurchase', 'Reorder Quantity', '', 'StockPurchase', 'StockPurchase', 1, 0, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockSale', 'Selling_Price', 'StockSale', 'Selling Price', '', 'StockSale', 'StockSale', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockSale', 'Sell_Unit_Measure', 'StockSale', 'Sell Unit Measure', '', 'StockSale', 'StockSale', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockSale', 'Tax_Code_When_Sold', 'StockSale', 'Tax Code When Sold', '', 'StockSale', 'StockSale', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockSale', 'Sell_Price_Inclusive', 'StockSale', 'Sell Price Inclusive', '', 'StockSale', 'StockSale', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockSale', 'Sales_Tax_Calc_Method', 'StockSale', 'Sales Tax Calc Method', '', 'StockSale', 'StockSale', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockSale', 'Nu_Items_Sell_Unit', 'StockSale', 'Items Per Sell Unit', '', 'StockSale', 'StockSale', 1, 0, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockAccounting', 'Inventory_Acc', 'StockAccounting', 'Inventory Account', '', 'StockAccounting', 'StockAccounting', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockAccounting', 'Asset_Acct', 'StockAccounting', 'Asset Account', '', 'StockAccounting', 'StockAccounting', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockAccounting', 'Income_Acct', 'StockAccounting', 'Income Account', '', 'StockAccounting', 'StockAccounting', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockAccounting', 'Expense_COS_Acct', 'StockAccounting', 'Expense COS Account', '', 'StockAccounting', 'StockAccounting', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Quantity_Break_1', 'StockMOYBPricing', 'Quantity Break 1', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 1, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Quantity_Break_2', 'StockMOYBPricing', 'Quantity Break 2', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Quantity_Break_3', 'StockMOYBPricing', 'Quantity Break 3', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 3, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Quantity_Break_4', 'StockMOYBPricing', 'Quantity Break 4', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 4, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Quantity_Break_5', 'StockMOYBPricing', 'Quantity Break 5', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 5, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_A_Qty_Break_1', 'StockMOYBPricing', 'Price Level A Qty Break 1', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 6, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_B_Qty_Break_1', 'StockMOYBPricing', 'Price Level B Qty Break 1', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 7, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_C_Qty_Break_1', 'StockMOYBPricing', 'Price Level C Qty Break 1', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 8, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_D_Qty_Break_1', 'StockMOYBPricing', 'Price Level D Qty Break 1', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 9, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_E_Qty_Break_1', 'StockMOYBPricing', 'Price Level E Qty Break 1', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 10, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_F_Qty_Break_1', 'StockMOYBPricing', 'Price Level F Qty Break 1', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 11, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_A_Qty_Break_2', 'StockMOYBPricing', 'Price Level A Qty Break 2', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 12, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_B_Qty_Break_2', 'StockMOYBPricing', 'Price Level B Qty Break 2', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 13, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_C_Qty_Break_2', 'StockMOYBPricing', 'Price Level C Qty Break 2', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 14, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_D_Qty_Break_2', 'StockMOYBPricing', 'Price Level D Qty Break 2', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 15, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_E_Qty_Break_2', 'StockMOYBPricing', 'Price Level E Qty Break 2', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 16, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_F_Qty_Break_2', 'StockMOYBPricing', 'Price Level F Qty Break 2', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 17, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_A_Qty_Break_3', 'StockMOYBPricing', 'Price Level A Qty Break 3', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 18, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_B_Qty_Break_3', 'StockMOYBPricing', 'Price Level B Qty Break 3', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 19, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_C_Qty_Break_3', 'StockMOYBPricing', 'Price Level C Qty Break 3', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 20, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_D_Qty_Break_3', 'StockMOYBPricing', 'Price Level D Qty Break 3', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 21, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_E_Qty_Break_3', 'StockMOYBPricing', 'Price Level E Qty Break 3', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 22, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_F_Qty_Break_3', 'StockMOYBPricing', 'Price Level F Qty Break 3', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 23, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_A_Qty_Break_4', 'StockMOYBPricing', 'Price Level A Qty Break 4', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 24, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_B_Qty_Break_4', 'StockMOYBPricing', 'Price Level B Qty Break 4', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 25, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_C_Qty_Break_4', 'StockMOYBPricing', 'Price Level C Qty Break 4', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 26, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_D_Qty_Break_4', 'StockMOYBPricing', 'Price Level D Qty Break 4', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 27, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_E_Qty_Break_4', 'StockMOYBPricing', 'Price Level E Qty Break 4', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 28, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_F_Qty_Break_4', 'StockMOYBPricing', 'Price Level F Qty Break 4', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 29, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_A_Qty_Break_5', 'StockMOYBPricing', 'Price Level A Qty Break 5', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 30, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_B_Qty_Break_5', 'StockMOYBPricing', 'Price Level B Qty Break 5', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 31, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_C_Qty_Break_5', 'StockMOYBPricing', 'Price Level C Qty Break 5', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 32, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_D_Qty_Break_5', 'StockMOYBPricing', 'Price Level D Qty Break 5', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 33, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_E_Qty_Break_5', 'StockMOYBPricing', 'Price Level E Qty Break 5', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 34, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockMOYBPricing', 'Price_Level_F_Qty_Break_5', 'StockMOYBPricing', 'Price Level F Qty Break 5', '', 'StockMOYBPricing', 'StockMOYBPricing', 1, 0, 35, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockNotes', 'Record_ID', 'StockNotes', 'Record ID', 'StockNote', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockNotes', 'Product_ID', 'StockNotes', 'Product ID', 'StockNote', '', '', 0, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockNotes', 'Note_Date', 'StockNotes', 'Note Date', 'StockNote', 'Stock', 'Stock Notes', 1, 1, 3, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockNotes', 'Subject', 'StockNotes', 'Subject', 'StockNote', 'Stock', 'Stock Notes', 1, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockNotes', 'Note', 'StockNotes', 'Note', 'StockNote', 'Stock', 'Stock Notes', 1, 1, 5, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockCategory', 'Record_ID', 'StockCategory', 'Record ID', 'StockCategory', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockCategory', 'Product_ID', 'StockCategory', 'Product ID', 'StockCategory', '', '', 0, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockCategory', 'CSM_ID', 'StockCategory', 'CSM ID', 'StockCategory', 'Stock', 'Stock Category', 1, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockCategory', 'Description', 'StockCategory', 'Description', 'StockCategory', 'Stock', 'Stock Category', 1, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockCategory', 'Location', 'StockCategory', 'Location', 'StockCategory', 'Stock', 'Stock Category', 1, 1, 5, '0', 'Central', '');
INSERT INTO DefDisplAttributes VALUES ('StockCategory', 'Quantity_Total', 'StockCategory', 'Quantity Total', 'StockCategory', 'Stock', 'Stock Category', 1, 1, 6, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockCategory', 'Quantity_Available', 'StockCategory', 'Quantity Available', 'StockCategory', 'Stock', 'Stock Category', 1, 1, 7, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('ProductPriceLevels', 'Record_ID', 'ProductPriceLevels', 'Record ID', '', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('ProductPriceLevels', 'Product_Number', 'ProductPriceLevels', 'Product Number', '', '', '', 0, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('ProductPriceLevels', 'Price_Type', 'ProductPriceLevels', 'Price Type', '', 'ProductPriceLevels', 'ProductPriceLevels', 1, 0, 3, '6', 'Level A', 'Level A#Level B#Level C#Level D#Level E#Level F');
INSERT INTO DefDisplAttributes VALUES ('ProductPriceLevels', 'Price', 'ProductPriceLevels', 'Price', '', 'ProductPriceLevels', 'ProductPriceLevels', 1, 0, 4, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockBatch', 'Record_ID', 'StockBatch', 'Record ID', 'StockBatch', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockBatch', 'Product_ID', 'StockBatch', 'Product ID', 'StockBatch', '', '', 0, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockBatch', 'Batch_ID', 'StockBatch', 'Batch ID', 'StockBatch', 'StockBatch', 'StockBatch', 1, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockBatch', 'Expiry_Date', 'StockBatch', 'Expiry Date', 'StockBatch', 'StockBatch', 'StockBatch', 1, 1, 4, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockBatch', 'Location', 'StockBatch', 'Location', 'StockBatch', 'StockBatch', 'StockBatch', 1, 1, 5, '0', 'Central', '');
INSERT INTO DefDisplAttributes VALUES ('StockBatch', 'Quantity_Total', 'StockBatch', 'Quantity Total', 'StockBatch', 'StockBatch', 'StockBatch', 1, 1, 6, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockBatch', 'Quantity_Available', 'StockBatch', 'Quantity Available', 'StockBatch', 'StockBatch', 'StockBatch', 1, 1, 7, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockUniqueNumber', 'Record_ID', 'StockUniqueNumber', 'Record ID', 'StockUniqueNumber', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockUniqueNumber', 'Product_ID', 'StockUniqueNumber', 'Product ID', 'StockUniqueNumber', '', '', 0, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockUniqueNumber', 'Unique_Number', 'StockUniqueNumber', 'Unique Number', 'StockUniqueNumber', 'Stock', 'Stock Number', 1, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('StockUniqueNumber', 'Status', 'StockUniqueNumber', 'Status', 'StockUniqueNumber', 'Stock', 'Stock Number', 1, 1, 4, '6', 'In Stock', 'In Stock#Sold#Returned');
INSERT INTO DefDisplAttributes VALUES ('StockUniqueNumber', 'Location', 'StockUniqueNumber', 'Location', 'StockUniqueNumber', 'Stock', 'Stock Number', 1, 1, 5, '0', 'Central', '');
