/*
 * Builds an order window in its constructors, which first set up party and line label arrays along
 * with their field and data tables. Each constructor then downloads the record for recordId,
 * builds list panels for the order's parties and lines, fills the fields and adds Line and Party
 * tabs to the inherited tabs component. The two constructors run the same steps and differ only in
 * the arguments given to the superclass. updateRecordStatus writes a new Approval_Status for
 * recordId to OrdHeader through dbName.
 */
package venice.view.order;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.TheDetails;

public class theOrderDetails extends TheDetails {
    protected Vector feildLVParty = new Vector();
    protected Vector feildLVLine = new Vector<Boolean>();
    /**
     * Both arrays are one slot larger than the labels they receive, so the last slot stays null:
     * partyStr has 8 slots with 7 labels, and lineStr has 27 slots with 26.
     */
    protected String[] partyStr, lineStr;
    /**
     * The feildLH tables hold the fields for fillTheData; the dtaH tables hold the values that
     * initDataSet prepares and the download fills.
     */
    protected Hashtable feildLHParty,  feildLHLine,  dtaHParty,  dtaHLine;
    /**
     * Copied from Utils.dbName in each constructor and passed to useDB.getInstance before the
     * status update.
     */
    protected String dbName;

    /**
     * The order of steps matters. initDataSet prepares the data tables, then downloadTheData reads
     * recordId into them. The list panels are built next from table models keyed by recordId, and
     * only then does fillTheData copy the values into the fields.
     */
    public theOrderDetails(JFrame f, Object parent) {
        super("Order Details", parent);
        partyStr = new String[8];
        partyStr[0] = "Contact Position Name";
        partyStr[1] = "Customer Contact Identifier";
        partyStr[2] = "External Contact Identifier";
        partyStr[3] = "Contact Title Name";
        partyStr[4] = "First Contact Name";
        partyStr[5] = "Last Contact Name";
        partyStr[6] = "Orher Contact Name";

        lineStr = new String[27];
        lineStr[0] = "Function Code";
        lineStr[1] = "Required Response Code";
        lineStr[2] = "Required Response Date";
        lineStr[3] = "Expected Supplier Cost Amount";
        lineStr[4] = "Expected Foreign Supplier Cost Amount";
        lineStr[5] = "Supplier Cost Amount";
        lineStr[6] = "Foreign Supplier Cost Amount";
        lineStr[7] = "Landed Cost Amount";
        lineStr[8] = "Expected Landed Cost Amount";
        lineStr[9] = "Retail Price Amount";
        lineStr[10] = "Tax Exemption Number";
        lineStr[11] = "Buying Item Quantity";
        lineStr[12] = "Buying Quantity Unit Code";
        lineStr[13] = "Selling Item Quantity";
        lineStr[14] = "Selling Quantity UnitCode";
        lineStr[15] = "Carton Pack Quantity";
        lineStr[16] = "Shipment Pack Quantity";
        lineStr[17] = "Buying Item Quantity";
        lineStr[18] = "Buying Quantity Unit Code";
        lineStr[19] = "Transport Term Code";
        lineStr[20] = "Order Line Number";
        lineStr[21] = "Customer Item Identifier";
        lineStr[22] = "EAN Item Identifier";
        lineStr[23] = "Item Description";
        lineStr[24] = "Product Group Code";
        lineStr[25] = "Product Group Level Code";


        // Setup internal structures
        feildLHParty = new Hashtable(partyStr.length);
        // Initial capacities follow the array lengths, 8 and 27.
        feildLHLine = new Hashtable(lineStr.length);

        dtaHParty = new Hashtable(partyStr.length);
        dtaHLine = new Hashtable(lineStr.length);
        dbName = Utils.dbName;
        initDataSet(partyStr, dtaHParty);
        initDataSet(lineStr, dtaHLine);

        downloadTheData(recordId);

        JScrollPane party = setupListPanel(new orderPartyTableModel(recordId));
        JScrollPane line = setupListPanel(new orderLineTableModel(recordId));

        // After filling, tabs from the superclass is cast to JTabbedPane, so it must be one; Line
        // is added before Party.
        fillTheData(feildLHParty, dtaHParty);
        fillTheData(feildLHLine, dtaHLine);

        ((JTabbedPane) tabs).addTab("Line", null, line);
        ((JTabbedPane) tabs).addTab("Party", null, party);
    }

    /**
     * Repeats the first constructor's steps but also passes id on to the superclass; everything
     * after that call uses recordId.
     */
    public theOrderDetails(JFrame f, Object parent, String id) {
        super("Order Details", parent, id);
        partyStr = new String[8];
        partyStr[0] = "Contact Position Name";
        partyStr[1] = "Customer Contact Identifier";
        partyStr[2] = "External Contact Identifier";
        partyStr[3] = "Contact Title Name";
        partyStr[4] = "First Contact Name";
        partyStr[5] = "Last Contact Name";
        partyStr[6] = "Orher Contact Name";

        lineStr = new String[27];
        lineStr[0] = "Function Code";
        lineStr[1] = "Required Response Code";
        lineStr[2] = "Required Response Date";
        lineStr[3] = "Expected Supplier Cost Amount";
        lineStr[4] = "Expected Foreign Supplier Cost Amount";
        lineStr[5] = "Supplier Cost Amount";
        lineStr[6] = "Foreign Supplier Cost Amount";
        lineStr[7] = "Landed Cost Amount";
        lineStr[8] = "Expected Landed Cost Amount";
        lineStr[9] = "Retail Price Amount";
        lineStr[10] = "Tax Exemption Number";
        lineStr[11] = "Buying Item Quantity";
        lineStr[12] = "Buying Quantity Unit Code";
        lineStr[13] = "Selling Item Quantity";
        lineStr[14] = "Selling Quantity UnitCode";
        lineStr[15] = "Carton Pack Quantity";
        lineStr[16] = "Shipment Pack Quantity";
        lineStr[17] = "Buying Item Quantity";
        lineStr[18] = "Buying Quantity Unit Code";
        lineStr[19] = "Transport Term Code";
        lineStr[20] = "Order Line Number";
        lineStr[21] = "Customer Item Identifier";
        lineStr[22] = "EAN Item Identifier";
        lineStr[23] = "Item Description";
        lineStr[24] = "Product Group Code";
        lineStr[25] = "Product Group Level Code";

        // Setup internal structures
        feildLHParty = new Hashtable(partyStr.length);
        feildLHLine = new Hashtable(lineStr.length);

        dtaHParty = new Hashtable(partyStr.length);
        dtaHLine = new Hashtable(lineStr.length);
        dbName = Utils.dbName;
        initDataSet(partyStr, dtaHParty);
        initDataSet(lineStr, dtaHLine);

        downloadTheData(recordId);

        JScrollPane party = setupListPanel(new orderPartyTableModel(recordId));
        JScrollPane line = setupListPanel(new orderLineTableModel(recordId));

        fillTheData(feildLHParty, dtaHParty);
        fillTheData(feildLHLine, dtaHLine);

        ((JTabbedPane) tabs).addTab("Line", null, line);
        ((JTabbedPane) tabs).addTab("Party", null, party);

    }


    /**
     * Sends the update with a one-entry table mapping Approval_Status to status. Status "A" for
     * recordId "O'7" gives UPDATE OrdHeader SET Approval_Status='A' where Order_ID='O''7', and a
     * null status or recordId is written as the text null.
     */
    protected void updateRecordStatus(String status) {
        Hashtable thedata = new Hashtable(1);
        thedata.put("Approval_Status", status);
        // quotes doubled so the values stay literals in the query
        String quotedStatus = status == null ? null : status.replace("'", "''");
        String quotedId = recordId == null ? null : recordId.replace("'", "''");
        String query = "UPDATE OrdHeader SET Approval_Status='" + quotedStatus + "' where Order_ID='" + quotedId + "'";
        useDB.getInstance(dbName);
        useDB.updateUnique(query, thedata);
    }
}
