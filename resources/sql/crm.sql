-- CRM, organizer and mail tables, and the fields of their screens (see core.sql for the rules).

-- Customers and suppliers: the detail fields in order, then the type (Customer or Supplier) and a reference.
CREATE TABLE OrdCustomer (
  Customer_ID VARCHAR(40) NOT NULL PRIMARY KEY,
  Customer_Name VARCHAR(100),
  Address VARCHAR(200),
  City VARCHAR(60),
  State VARCHAR(40),
  Postcode VARCHAR(20),
  Country VARCHAR(60),
  Vendor_ID VARCHAR(40),
  Contact_Name VARCHAR(100),
  Contact_Title VARCHAR(40),
  Contact_Phone VARCHAR(40),
  Contact_Phone_1 VARCHAR(40),
  Contact_Mobile VARCHAR(40),
  Contact_Fax VARCHAR(40),
  Contact_Email VARCHAR(100),
  WWW VARCHAR(100),
  Debt DOUBLE PRECISION DEFAULT 0,
  Credit_Limit DOUBLE PRECISION DEFAULT 0,
  Customer_Type VARCHAR(20),
  REFERENCE_ID VARCHAR(40)
);
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Customer_ID', 'OrdCustomer', 'Customer ID', '', 'Customer', 'Customer Details', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Customer_Name', 'OrdCustomer', 'Customer Name', '', 'Customer', 'Customer Details', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Address', 'OrdCustomer', 'Address', '', 'Customer', 'Customer Details', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'City', 'OrdCustomer', 'City', '', 'Customer', 'Customer Details', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'State', 'OrdCustomer', 'State', '', 'Customer', 'Customer Details', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Postcode', 'OrdCustomer', 'Postcode', '', 'Customer', 'Customer Details', 1, 0, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Country', 'OrdCustomer', 'Country', '', 'Customer', 'Customer Details', 1, 0, 7, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Vendor_ID', 'OrdCustomer', 'Vendor ID', '', 'Customer', 'Customer Details', 1, 0, 8, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Contact_Name', 'OrdCustomer', 'Contact Name', '', 'Customer', 'Customer Details', 1, 0, 9, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Contact_Title', 'OrdCustomer', 'Contact Title', '', 'Customer', 'Customer Details', 1, 0, 10, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Contact_Phone', 'OrdCustomer', 'Contact Phone', '', 'Customer', 'Customer Details', 1, 0, 11, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Contact_Phone_1', 'OrdCustomer', 'Contact Phone 1', '', 'Customer', 'Customer Details', 1, 0, 12, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Contact_Mobile', 'OrdCustomer', 'Contact Mobile', '', 'Customer', 'Customer Details', 1, 0, 13, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Contact_Fax', 'OrdCustomer', 'Contact Fax', '', 'Customer', 'Customer Details', 1, 0, 14, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Contact_Email', 'OrdCustomer', 'Contact Email', '', 'Customer', 'Customer Details', 1, 0, 15, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'WWW', 'OrdCustomer', 'WWW', '', 'Customer', 'Customer Details', 1, 0, 16, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Debt', 'OrdCustomer', 'Debt', '', 'Customer', 'Customer Details', 1, 0, 17, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Credit_Limit', 'OrdCustomer', 'Credit Limit', '', 'Customer', 'Customer Details', 1, 0, 18, '3', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomer', 'Customer_Type', 'OrdCustomer', 'Customer Type', '', '', '', 0, 0, 19, '0', '', '');
INSERT INTO DefPanel VALUES ('Customer', 'Customer Details', 'OrdCustomer', 'Details', 0, 1);

-- Actions (calls, meetings, tasks) of a customer or client.
CREATE TABLE OrdCustomerAction (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Customer_ID VARCHAR(40),
  Action_Type VARCHAR(40),
  Action_Start_Date DATE,
  Action_End_Date DATE,
  Summary VARCHAR(200),
  Status VARCHAR(40),
  Comments VARCHAR(4000)
);
CREATE TRIGGER OrdCustomerAction_ID FOR OrdCustomerAction BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrdCustomerAction); END;
-- The actions list counts its rows by Customer_ID and takes the action's id from its first column.
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerAction', 'Record_ID', 'OrdCustomerAction', 'Record ID', 'CustomerAct', '', '', 0, 1, -1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerAction', 'Customer_ID', 'OrdCustomerAction', 'Customer ID', 'CustomerAct', '', '', 0, 1, 0, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerAction', 'Action_Type', 'OrdCustomerAction', 'Action Type', 'CustomerAct', 'Customer', 'Customer Action', 1, 1, 1, '6', 'Call', 'Call#Email#Meeting#Appointment#Event#Task');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerAction', 'Action_Start_Date', 'OrdCustomerAction', 'Action Start Date', 'CustomerAct', 'Customer', 'Customer Action', 1, 1, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerAction', 'Action_End_Date', 'OrdCustomerAction', 'Action End Date', '', 'Customer', 'Customer Action', 1, 0, 3, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerAction', 'Summary', 'OrdCustomerAction', 'Summary', 'CustomerAct', 'Customer', 'Customer Action', 1, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerAction', 'Status', 'OrdCustomerAction', 'Status', 'CustomerAct', 'Customer', 'Customer Action', 1, 1, 5, '6', 'Open', 'Open#In Progress#Completed');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerAction', 'Comments', 'OrdCustomerAction', 'Comments', '', 'Customer', 'Customer Action', 1, 0, 6, '7', '', '');
INSERT INTO DefPanel VALUES ('Customer', 'Customer Action', 'OrdCustomerAction', 'Actions', 0, 1);

-- Notes of a customer or client; Recorded is the date (yyyy-MM-dd).
CREATE TABLE OrdCustomerNotes (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Customer_ID VARCHAR(40),
  Note_Type VARCHAR(40),
  Recorded VARCHAR(20),
  Note VARCHAR(4000)
);
CREATE TRIGGER OrdCustomerNotes_ID FOR OrdCustomerNotes BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrdCustomerNotes); END;
-- The notes list counts its rows by Customer_ID and takes the note's id from its first column.
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerNotes', 'Record_ID', 'OrdCustomerNotes', 'Record ID', 'CustomerNote', '', '', 0, 1, -1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerNotes', 'Customer_ID', 'OrdCustomerNotes', 'Customer ID', 'CustomerNote', '', '', 0, 1, 0, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerNotes', 'Note_Type', 'OrdCustomerNotes', 'Note Type', 'CustomerNote', 'Customer', 'Customer Notes', 1, 1, 1, '6', 'Note', 'Note#Call#Email#Email Broadcast');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerNotes', 'Recorded', 'OrdCustomerNotes', 'Recorded', 'CustomerNote', 'Customer', 'Customer Notes', 1, 1, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdCustomerNotes', 'Note', 'OrdCustomerNotes', 'Note', 'CustomerNote', 'Customer', 'Customer Notes', 1, 1, 3, '7', '', '');
INSERT INTO DefPanel VALUES ('Customer', 'Customer Notes', 'OrdCustomerNotes', 'Notes', 0, 1);

-- Delivery addresses of a customer.
CREATE TABLE CustomerAddr (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Customer_ID VARCHAR(40),
  Address VARCHAR(200),
  City VARCHAR(60),
  State VARCHAR(40),
  Postcode VARCHAR(20),
  Country VARCHAR(60),
  Phone_1 VARCHAR(40),
  Contact_Name VARCHAR(100)
);
CREATE TRIGGER CustomerAddr_ID FOR CustomerAddr BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM CustomerAddr); END;
INSERT INTO DefDisplAttributes VALUES ('CustomerAddr', 'Address', 'CustomerAddr', 'Address', '', 'CustomerAddr', 'CustomerAddr', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CustomerAddr', 'City', 'CustomerAddr', 'City', '', 'CustomerAddr', 'CustomerAddr', 1, 0, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CustomerAddr', 'State', 'CustomerAddr', 'State', '', 'CustomerAddr', 'CustomerAddr', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CustomerAddr', 'Postcode', 'CustomerAddr', 'Postcode', '', 'CustomerAddr', 'CustomerAddr', 1, 0, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CustomerAddr', 'Country', 'CustomerAddr', 'Country', '', 'CustomerAddr', 'CustomerAddr', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CustomerAddr', 'Phone_1', 'CustomerAddr', 'Phone 1', '', 'CustomerAddr', 'CustomerAddr', 1, 0, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('CustomerAddr', 'Contact_Name', 'CustomerAddr', 'Contact Name', '', 'CustomerAddr', 'CustomerAddr', 1, 0, 7, '0', '', '');
INSERT INTO DefPanel VALUES ('Customer', 'CustomerAddr', 'CustomerAddr', 'Addresses', 0, 1);

-- Clients (contacts of the marketing campaigns); the captions are the column names, and ID is not a field of the details pane.
CREATE TABLE OrdClient (
  ID INTEGER NOT NULL PRIMARY KEY,
  Title VARCHAR(20),
  Name VARCHAR(60),
  Surname VARCHAR(60),
  Address VARCHAR(200),
  City VARCHAR(60),
  State VARCHAR(40),
  Postcode VARCHAR(20),
  Country VARCHAR(60),
  Phone VARCHAR(40),
  Mobile VARCHAR(40),
  Fax VARCHAR(40),
  Email VARCHAR(100),
  Comment VARCHAR(1000),
  Category VARCHAR(60),
  Group_Name VARCHAR(60),
  Last_Visit_Or_Sale DATE,
  Last_Email_Sent DATE,
  Email_Status VARCHAR(40),
  Send_Email VARCHAR(10),
  REFERENCE_ID VARCHAR(40)
);
CREATE TRIGGER OrdClient_ID FOR OrdClient BEFORE INSERT AS BEGIN IF (NEW.ID IS NULL) THEN NEW.ID = (SELECT COALESCE(MAX(ID), 0) + 1 FROM OrdClient); END;
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'ID', 'OrdClient', 'ID', 'Client', '', '', 0, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Title', 'OrdClient', 'Title', '', 'Client', 'Client Details', 1, 0, 2, '6', '', '#Mr#Mrs#Ms#Dr');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Name', 'OrdClient', 'Name', 'Client', 'Client', 'Client Details', 1, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Surname', 'OrdClient', 'Surname', 'Client', 'Client', 'Client Details', 1, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Address', 'OrdClient', 'Address', '', 'Client', 'Client Details', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'City', 'OrdClient', 'City', 'Client', 'Client', 'Client Details', 1, 1, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'State', 'OrdClient', 'State', '', 'Client', 'Client Details', 1, 0, 7, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Postcode', 'OrdClient', 'Postcode', '', 'Client', 'Client Details', 1, 0, 8, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Country', 'OrdClient', 'Country', '', 'Client', 'Client Details', 1, 0, 9, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Phone', 'OrdClient', 'Phone', 'Client', 'Client', 'Client Details', 1, 1, 10, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Mobile', 'OrdClient', 'Mobile', '', 'Client', 'Client Details', 1, 0, 11, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Fax', 'OrdClient', 'Fax', '', 'Client', 'Client Details', 1, 0, 12, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Email', 'OrdClient', 'Email', 'Client', 'Client', 'Client Details', 1, 1, 13, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Comment', 'OrdClient', 'Comment', '', 'Client', 'Client Details', 1, 0, 14, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Category', 'OrdClient', 'Category', 'Client', 'Client', 'Client Details', 1, 1, 15, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Group_Name', 'OrdClient', 'Group_Name', 'Client', 'Client', 'Client Details', 1, 1, 16, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Last_Visit_Or_Sale', 'OrdClient', 'Last_Visit_Or_Sale', '', 'Client', 'Client Details', 1, 0, 17, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Last_Email_Sent', 'OrdClient', 'Last_Email_Sent', '', 'Client', 'Client Details', 1, 0, 18, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Email_Status', 'OrdClient', 'Email_Status', 'Client', 'Client', 'Client Details', 1, 1, 19, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrdClient', 'Send_Email', 'OrdClient', 'Send_Email', '', 'Client', 'Client Details', 1, 0, 20, '0', '1', '');
INSERT INTO DefPanel VALUES ('Client', 'Client Details', 'OrdClient', 'Details', 0, 1);

-- Appointments, diary entries and events of the organizer, one row per date.
CREATE TABLE OrganizerNotes (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Date_ VARCHAR(20),
  Time_Start DOUBLE PRECISION DEFAULT 0,
  Time_End DOUBLE PRECISION DEFAULT 0,
  All_Day VARCHAR(10),
  Comment_ VARCHAR(200),
  Note VARCHAR(4000),
  Importance VARCHAR(20),
  Completed VARCHAR(10),
  Action_ VARCHAR(40),
  Schedule_Ref VARCHAR(40),
  Calendar VARCHAR(60),
  PlannerEntry_ID VARCHAR(40)
);
CREATE TRIGGER OrganizerNotes_ID FOR OrganizerNotes BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrganizerNotes); END;
-- The appointments list counts its rows by Record_ID and fills empty hours by Date_.
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Record_ID', 'OrganizerNotes', 'Record ID', 'OrganizerNote', '', '', 0, 1, -1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Date_', 'OrganizerNotes', 'Date ', 'OrganizerNote', '', '', 0, 1, 0, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Time_Start', 'OrganizerNotes', 'Time Start', 'OrganizerNote', 'Organizer', 'Organizer Notes', 1, 1, 1, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Time_End', 'OrganizerNotes', 'Time End', 'OrganizerNote', 'Organizer', 'Organizer Notes', 1, 1, 2, '1', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'All_Day', 'OrganizerNotes', 'All Day', '', 'Organizer', 'Organizer Notes', 1, 0, 3, '8', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Comment_', 'OrganizerNotes', 'Comment ', 'OrganizerNote', 'Organizer', 'Organizer Notes', 1, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Note', 'OrganizerNotes', 'Note', '', 'Organizer', 'Organizer Notes', 1, 0, 5, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Importance', 'OrganizerNotes', 'Importance', 'OrganizerNote', 'Organizer', 'Organizer Notes', 1, 1, 6, '6', '', '#Important#Priority#Calendar');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Completed', 'OrganizerNotes', 'Completed', '', 'Organizer', 'Organizer Notes', 1, 0, 7, '8', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Action_', 'OrganizerNotes', 'Action ', '', 'Organizer', 'Organizer Notes', 1, 0, 8, '6', 'Appointment', 'Appointment#Diary#Event#Task#Note');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Schedule_Ref', 'OrganizerNotes', 'Schedule Ref', '', 'Organizer', 'Organizer Notes', 1, 0, 9, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'Calendar', 'OrganizerNotes', 'Calendar', '', 'Organizer', 'Organizer Notes', 1, 0, 10, '10', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotes', 'PlannerEntry_ID', 'OrganizerNotes', 'PlannerEntry ID', '', 'Organizer', 'Organizer Notes', 1, 0, 11, '0', '', '');
INSERT INTO DefPanel VALUES ('Organizer', 'Organizer Notes', 'OrganizerNotes', 'Appointments', 0, 1);

-- Appointments of clients with the staff, by date and time.
CREATE TABLE OrganizerNoteApps (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Date_ VARCHAR(20),
  Time_ VARCHAR(10),
  Client VARCHAR(100),
  Client_Email VARCHAR(100),
  Staff VARCHAR(60),
  Service VARCHAR(100),
  Note VARCHAR(2000)
);
CREATE TRIGGER OrganizerNoteApps_ID FOR OrganizerNoteApps BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrganizerNoteApps); END;
INSERT INTO DefDisplAttributes VALUES ('OrganizerNoteApps', 'Time_', 'OrganizerNoteApps', 'Time', 'OrganizerNoteApp', 'Organizer', 'Organizer NoteApps', 1, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNoteApps', 'Client', 'OrganizerNoteApps', 'Client', 'OrganizerNoteApp', 'Organizer', 'Organizer NoteApps', 1, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNoteApps', 'Client_Email', 'OrganizerNoteApps', 'Client Email', 'OrganizerNoteApp', 'Organizer', 'Organizer NoteApps', 1, 1, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNoteApps', 'Staff', 'OrganizerNoteApps', 'Staff', 'OrganizerNoteApp', 'Organizer', 'Organizer NoteApps', 1, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNoteApps', 'Service', 'OrganizerNoteApps', 'Service', 'OrganizerNoteApp', 'Organizer', 'Organizer NoteApps', 1, 1, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNoteApps', 'Note', 'OrganizerNoteApps', 'Note', '', 'Organizer', 'Organizer NoteApps', 1, 0, 6, '7', '', '');
INSERT INTO DefPanel VALUES ('Organizer', 'Organizer NoteApps', 'OrganizerNoteApps', 'Client appointments', 0, 1);

-- Planner entries: tasks, projects and jobs, with an optional repeating schedule.
CREATE TABLE OrganizerNotePlanner (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  PLANNERENTRY_ID VARCHAR(40),
  To_Do VARCHAR(200),
  Date_ VARCHAR(20),
  Comment_ VARCHAR(200),
  Memo VARCHAR(2000),
  Importance VARCHAR(20),
  Completed VARCHAR(10),
  Action_ VARCHAR(20),
  Schedule VARCHAR(20),
  Schedule_End_Date VARCHAR(20),
  Schedule_Ref VARCHAR(40)
);
CREATE TRIGGER OrganizerNotePlanner_ID FOR OrganizerNotePlanner BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrganizerNotePlanner); END;
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'To_Do', 'OrganizerNotePlanner', 'To Do', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'Date_', 'OrganizerNotePlanner', 'Date', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 2, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'Comment_', 'OrganizerNotePlanner', 'Comment ', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'Memo', 'OrganizerNotePlanner', 'Memo', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 4, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'Importance', 'OrganizerNotePlanner', 'Importance', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 5, '6', '', '#Important#Priority');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'Completed', 'OrganizerNotePlanner', 'Completed', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 6, '6', 'NO', 'NO#YES');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'Action_', 'OrganizerNotePlanner', 'Action ', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 7, '6', 'Task', 'Task#Project#Job');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'Schedule', 'OrganizerNotePlanner', 'Schedule', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 8, '6', '', '#Once#Interval#Weekly#Monthly#Quarterly#Cancel');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'Schedule_End_Date', 'OrganizerNotePlanner', 'Schedule End Date', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 9, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerNotePlanner', 'Schedule_Ref', 'OrganizerNotePlanner', 'Schedule Ref', '', 'OrganizerP', 'Organizer NotePlanner', 1, 0, 10, '0', '', '');
INSERT INTO DefPanel VALUES ('OrganizerP', 'Organizer NotePlanner', 'OrganizerNotePlanner', 'Planner', 0, 1);

-- Notes with files: of a contact (Type_ Contact), a project or the organizer itself.
CREATE TABLE OrganizerSimpleNote (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  PLANNERENTRY_ID VARCHAR(40),
  Comment_ VARCHAR(200),
  Note VARCHAR(4000),
  Importance VARCHAR(20),
  Type_ VARCHAR(20),
  Date_ VARCHAR(20)
);
CREATE TRIGGER OrganizerSimpleNote_ID FOR OrganizerSimpleNote BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrganizerSimpleNote); END;
INSERT INTO DefDisplAttributes VALUES ('OrganizerSimpleNote', 'Comment_', 'OrganizerSimpleNote', 'Comment ', '', 'Organizer Simple Notes', 'Organizer Simple Notes', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerSimpleNote', 'Note', 'OrganizerSimpleNote', 'Note', '', 'Organizer Simple Notes', 'Organizer Simple Notes', 1, 0, 2, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerSimpleNote', 'Importance', 'OrganizerSimpleNote', 'Importance', '', 'Organizer Simple Notes', 'Organizer Simple Notes', 1, 0, 3, '6', '', '#Important#Priority#Calendar');
INSERT INTO DefDisplAttributes VALUES ('OrganizerSimpleNote', 'Type_', 'OrganizerSimpleNote', 'Type ', '', 'Organizer Simple Notes', 'Organizer Simple Notes', 1, 0, 4, '6', 'Memo', 'Memo#Notebook#Photo album#Contact#Project');
INSERT INTO DefDisplAttributes VALUES ('OrganizerSimpleNote', 'Date_', 'OrganizerSimpleNote', 'Date', '', 'Organizer Simple Notes', 'Organizer Simple Notes', 1, 0, 5, '2', '', '');
INSERT INTO DefPanel VALUES ('Organizer Simple Notes', 'Organizer Simple Notes', 'OrganizerSimpleNote', 'Notes', 0, 1);

-- Entries of the jobs planner and the email campaigns; ORDER_NUMBER links an entry to its work order or campaign.
CREATE TABLE PlannerEntry (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  ORDER_NUMBER VARCHAR(40),
  Name VARCHAR(200),
  Type_ VARCHAR(40),
  Importance VARCHAR(20),
  Commencement_Date VARCHAR(20),
  Description VARCHAR(4000),
  Comment_ VARCHAR(200)
);
CREATE TRIGGER PlannerEntry_ID FOR PlannerEntry BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM PlannerEntry); END;
INSERT INTO DefDisplAttributes VALUES ('PlannerEntry', 'Name', 'PlannerEntry', 'Name', '', 'PlannerEntry', 'Planner Notes', 1, 0, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('PlannerEntry', 'Type_', 'PlannerEntry', 'Type ', '', 'PlannerEntry', 'Planner Notes', 1, 0, 2, '6', 'Email', 'Email#Job#Project#Task');
INSERT INTO DefDisplAttributes VALUES ('PlannerEntry', 'Importance', 'PlannerEntry', 'Importance', '', 'PlannerEntry', 'Planner Notes', 1, 0, 3, '6', '', '#Important#Priority');
INSERT INTO DefDisplAttributes VALUES ('PlannerEntry', 'Commencement_Date', 'PlannerEntry', 'Commencement Date', '', 'PlannerEntry', 'Planner Notes', 1, 0, 4, '2', '', '');
INSERT INTO DefDisplAttributes VALUES ('PlannerEntry', 'Description', 'PlannerEntry', 'Description', '', 'PlannerEntry', 'Planner Notes', 1, 0, 5, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('PlannerEntry', 'Comment_', 'PlannerEntry', 'Comment ', '', 'PlannerEntry', 'Planner Notes', 1, 0, 6, '0', '', '');
INSERT INTO DefPanel VALUES ('PlannerEntry', 'Planner Notes', 'PlannerEntry', 'Planner notes', 0, 1);

-- Contacts of the organizer and the mailer (an Android phone uploads its contacts here).
CREATE TABLE OrganizerContacts (
  Record_ID INTEGER NOT NULL PRIMARY KEY,
  Name VARCHAR(100),
  Phone VARCHAR(40),
  Mobile VARCHAR(40),
  Email VARCHAR(100),
  Address_1 VARCHAR(200),
  Address_2 VARCHAR(200),
  Memo VARCHAR(2000),
  Customer_ID VARCHAR(40),
  Contact_Type VARCHAR(20)
);
CREATE TRIGGER OrganizerContacts_ID FOR OrganizerContacts BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM OrganizerContacts); END;
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Name', 'OrganizerContacts', 'Name', 'OrganizerContact', 'OrganizerContact', 'Organizer Contact', 1, 1, 1, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Phone', 'OrganizerContacts', 'Phone', 'OrganizerContact', 'OrganizerContact', 'Organizer Contact', 1, 1, 2, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Mobile', 'OrganizerContacts', 'Mobile', '', 'OrganizerContact', 'Organizer Contact', 1, 0, 3, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Email', 'OrganizerContacts', 'Email', 'OrganizerContact', 'OrganizerContact', 'Organizer Contact', 1, 1, 4, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Address_1', 'OrganizerContacts', 'Address 1', '', 'OrganizerContact', 'Organizer Contact', 1, 0, 5, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Address_2', 'OrganizerContacts', 'Address 2', '', 'OrganizerContact', 'Organizer Contact', 1, 0, 6, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Memo', 'OrganizerContacts', 'Memo', 'OrganizerContact', 'OrganizerContact', 'Organizer Contact', 1, 1, 7, '7', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Customer_ID', 'OrganizerContacts', 'Customer ID', '', 'OrganizerContact', 'Organizer Contact', 1, 0, 8, '0', '', '');
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Contact_Type', 'OrganizerContacts', 'Contact Type', '', 'OrganizerContact', 'Organizer Contact', 1, 0, 9, '6', 'Customer', 'Customer#Supplier');
INSERT INTO DefDisplAttributes VALUES ('OrganizerContacts', 'Record_ID', 'OrganizerContacts', 'Record ID', 'OrganizerContact', '', '', 0, 1, 0, '0', '', '');
INSERT INTO DefPanel VALUES ('OrganizerContact', 'Organizer Contact', 'OrganizerContacts', 'Contacts', 0, 1);

-- Calendars of the organizer, each with the color its appointments show in.
CREATE TABLE Calendar (
  Calendar_ID VARCHAR(60) NOT NULL PRIMARY KEY,
  Color VARCHAR(20)
);

-- Files of a record: Entry_Type names the kind of record (NoteFiles, OrderFiles ...), Entry_ID the record.
CREATE TABLE FileAttachment (
  Record_ID INTEGER,
  Entry_Type VARCHAR(60),
  Entry_ID VARCHAR(60),
  File_Name VARCHAR(1000)
);
CREATE TRIGGER FileAttachment_ID FOR FileAttachment BEFORE INSERT AS BEGIN IF (NEW.Record_ID IS NULL) THEN NEW.Record_ID = (SELECT COALESCE(MAX(Record_ID), 0) + 1 FROM FileAttachment); END;

-- The note whose pictures are the default photo album.
CREATE TABLE DeafultAlbum (
  Entry_ID VARCHAR(60)
);

-- Sent and received mail: Date_ is yy/MM/dd HH:mm:ss, Email the other party, Folder Inbox, Outbox, Drafts, Read, Trash ...
CREATE TABLE Emails (
  Date_ VARCHAR(20),
  Email VARCHAR(200),
  Email_cc VARCHAR(500),
  Subject VARCHAR(500),
  Action_ VARCHAR(40),
  Status_ VARCHAR(40),
  Attachments VARCHAR(2000),
  Folder VARCHAR(60),
  Account VARCHAR(100),
  MessageId VARCHAR(300),
  MessageType VARCHAR(10),
  Entry_ID VARCHAR(60),
  Junk INTEGER DEFAULT 0
);

-- What to do with mail sent to an address: Autoreply (send the reply file), Download, or both.
CREATE TABLE MailAutoreplyInfo (
  Address VARCHAR(200) NOT NULL PRIMARY KEY,
  Action_ VARCHAR(40),
  Subject VARCHAR(200),
  Reply_File VARCHAR(500)
);

-- Scheduled mailings: a Broadcast sends the file to the client group on the date moved by the days.
CREATE TABLE MailSchedule (
  Schedule_Action VARCHAR(40),
  Group_Name VARCHAR(60),
  Scheduled_Date VARCHAR(20),
  Days VARCHAR(10),
  Before_After VARCHAR(10),
  Subject VARCHAR(200),
  Send_File VARCHAR(500),
  Last_Sent VARCHAR(20)
);

-- Addresses whose mail goes to the Junk folder.
CREATE TABLE JunkMail (
  Address1 VARCHAR(200)
);

-- Records queued for upload to the Android device: name is CUSTOMER or STOCK, objectId the record id.
CREATE TABLE dataUpload (
  name VARCHAR(20),
  val VARCHAR(60),
  objectId VARCHAR(60),
  status VARCHAR(20)
);
