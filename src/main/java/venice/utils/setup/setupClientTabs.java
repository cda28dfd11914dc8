/*
 * Builds a modal dialog for defining extra per-client tables. The upper panel adds and deletes
 * table definitions in DefPanel. The lower panel, shown once a table is chosen, adds and deletes
 * attributes of that table in DefDisplAttributes. After each attribute change, updateTable brings
 * the real database table in line through CREATE, ALTER and DROP statements. The shared field
 * tableName is set by addTableEntry, removeTableEntry or runChildCommand, and every attribute
 * query filters on it, so a table must be chosen before the attribute buttons do anything. Every
 * change is written at once, so OK and Cancel both only hide the dialog.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.MailerUtils;
import venice.view.AOptionPane;
import venice.view.config.tabEntryList;
import venice.view.config.tabListClient;

/** setupClientTabs is a customization dialog used to setup data for additional
 *  client specific data entering.  */
public class setupClientTabs extends JDialog implements JParentPanel {
    /**
     * Copied from Utils.dbName when the dialog is built; later changes to Utils.dbName are not
     * seen here.
     */
    String dbName = Utils.dbName;
    /**
     * The current table's name with spaces replaced by underscores, e.g. "Visit Notes" becomes
     * "Visit_Notes"; an empty value means no table is chosen.
     */
    String tableName = new String();
    tabEntryList tabEntryList;
    tabListClient tabListClient;
    JTextField tabEntry;
    JComboBox tabEntryType;
    JTextField table;
    JPanel tabPanel;
    JPanel tabEntryPanel;

    /**
     * Maps a stored type code, as a string, to its SQL column type; shared by all instances
     * because it is static.
     */
    public static Map dataTypesT = new HashMap();
    /**
     * The captions shown in the type combo box; a caption's index is its stored type code, except
     * that YES/NO at index 6 is stored as 8.
     */
    public static Vector tabEntryListT = new Vector();

    public setupClientTabs(JDialog owner) {
        super(owner, "Client Custom Tables", true);
        // Must run before the panels are built, because buildCatlogueTabEntryPanel fills the type
        // combo box from tabEntryListT.
        setupTabEntryList();

        JPanel container = new JPanel();
        container.setLayout(new BorderLayout());


        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Clients' Custom Data",
                    null,buildCatlogueTablePanel());


        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {CancelPressed();}
        });
        buttonPanel.add(cancel);

        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {OKPressed();}
        });
        buttonPanel.add(ok);
        // Enter in any field triggers OK, which only hides the dialog.
        getRootPane().setDefaultButton(ok);

        container.add(tabs,BorderLayout.CENTER);
        container.add(buttonPanel,BorderLayout.SOUTH);
        getContentPane().add(container);
        pack();
    }

    private void setupTabEntryList() {
        // Cleared first because the list is static and each new dialog would otherwise append the
        // seven captions again; the map needs no clearing since put overwrites the same keys.
        tabEntryListT.clear();
        tabEntryListT.add("Text");
        tabEntryListT.add("Number");
        tabEntryListT.add("Date");
        tabEntryListT.add("Currency");
        tabEntryListT.add("Decimal");
        tabEntryListT.add("Integer");
        tabEntryListT.add("YES/NO");

        dataTypesT.put("0","VARCHAR(200)");
        dataTypesT.put("1","FLOAT");
        dataTypesT.put("2","DATE");
        dataTypesT.put("3","FLOAT");
        dataTypesT.put("4","FLOAT");
        dataTypesT.put("5","INTEGER");
        dataTypesT.put("8","VARCHAR(3)");
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal, e.g. O'Neil becomes
     * O''Neil; null is passed through as null.
     */
    private static String sqlString(String value) {
        return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * Accepts one or more letters, digits or underscores, e.g. "Order_Date" passes and "Price($)"
     * fails. Table and attribute names are later placed unquoted into CREATE and ALTER statements,
     * so callers return silently when this is false.
     */
    private static boolean isPlainName(String name) {
        return name.matches("[\\p{L}\\p{N}_]+");
    }

    void refreshTabEntryPanel() {
        // With no table chosen there is nothing to list, and the attribute panel stays as it is.
        if(tableName.length() == 0)  return;
        String sqlWhere = new StringBuilder(" TabName='").append(sqlString(tableName))
                                                         .append("'").toString();
        tabEntryList.refreshTheList(sqlWhere);
        if(!tabEntryPanel.isVisible());
            tabEntryPanel.setVisible(true);
    }
    public JPanel buildCatlogueTabEntryPanel() {
        JPanel p = new JPanel(new BorderLayout());
        JPanel p1 = new JPanel(new VerticalFlowLayout());
        JPanel p2 = new JPanel(new GridLayout(3,0));
        p.setBorder(new EtchedBorder());
        // The attribute list gets this dialog as its parent and reports selections back through
        // runChildCommand with the name "configTabEntry".
        tabEntryList = new tabEntryList(this);
        tabEntry = new JTextField(10);
        tabEntryType = new JComboBox();

        // The combo box order must match tabEntryListT, because addTabEntry takes the selected
        // index as the stored type code.
        for(int i=0; i< tabEntryListT.size(); i++) {
            tabEntryType.addItem(tabEntryListT.elementAt(i));
        }

        p1.add(new JLabel("Table Attributes         "),null);
        p1.add(tabEntryList,null);
        p1.add(new JLabel("                   "),null);
        p2.add(new JLabel("Entry Name"),null);
        p2.add(tabEntry,null);
        p2.add(new JLabel("Entry Type"),null);
        p2.add(tabEntryType,null);


        JPanel p3 = new JPanel();
        JButton addTabEntry = new JButton("Add Attribute");
            addTabEntry.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {addTabEntry();}});
        JButton removeTabEntry = new JButton("Delete Attribute");
            removeTabEntry.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {removeTabEntry();}});

        JButton renameTabEntry = new JButton("Modify");
            renameTabEntry.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {renameTabEntry();}});

        p3.add(addTabEntry,null);
        p3.add(removeTabEntry,null);

        p.add(p1,BorderLayout.NORTH);
        p.add(p2,BorderLayout.CENTER);
        p.add(p3,BorderLayout.SOUTH);

        return p;
    }
    public JPanel buildCatlogueTabPanel() {
        JPanel p = new JPanel(new BorderLayout());
        JPanel p1 = new JPanel(new VerticalFlowLayout());
        JPanel p2 = new JPanel(new GridLayout(3,0));
        JPanel p3 = new JPanel();

        // The table list reports selections back through runChildCommand with the name
        // "configTab".
        tabListClient = new tabListClient(this);

        table = new JTextField(10);
        p1.add(new JLabel("Custom Client Tables "),null);
        p1.add(tabListClient,null);
        p1.add(new JLabel("                   "),null);
        p2.add(new JLabel("Table Name"),null);
        p2.add(table,null);
        p2.add(new JLabel("                   "),null);
        p2.add(new JLabel("                   "),null);


        JButton addTableEntry = new JButton("Add Table");
            addTableEntry.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {addTableEntry();}});
        JButton removeTableEntry = new JButton("Delete Table");
            removeTableEntry.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {removeTableEntry();}});

        p3.add(addTableEntry,null);
        p3.add(removeTableEntry,null);

        p.add(p1,BorderLayout.NORTH);
        p.add(p2,BorderLayout.CENTER);
        p.add(p3,BorderLayout.SOUTH);

        return p;
    }
    public JPanel buildCatlogueTablePanel()  {
        JPanel p = new JPanel(new VerticalFlowLayout() );
        p.setPreferredSize(new Dimension(500,580));

        // Both panels are kept in fields so that refreshTabEntryPanel and removeTableEntry can
        // show and hide the attribute panel.
        tabPanel = buildCatlogueTabPanel();
        tabEntryPanel = buildCatlogueTabEntryPanel();

        p.add(tabPanel,BorderLayout.CENTER);
        p.add(tabEntryPanel,BorderLayout.SOUTH);
        // Hidden until a table is chosen or added, since attribute queries need tableName.
        tabEntryPanel.setVisible(false);
        return p;
    }
    void addTabEntry() {
        String caption = tabEntry.getText();
        // Does nothing unless both an entry name and a current table exist.
        if (caption.length() == 0 || tableName.length() == 0 ) return;
        // The caption is kept as typed for display, while the underscored form becomes the column
        // name, e.g. "Due Date" becomes column Due_Date.
        String attrName = caption.replaceAll(" ","_");
        if (!isPlainName(attrName)) return;
        Vector count = new Vector();
        String query = new StringBuilder("SELECT count(*) FROM ").append("DefDisplAttributes")
                                                                   .append("  WHERE TabName='").append(sqlString(tableName))
                                                                   .append("'").toString();
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(query,count);
        // The table's current attribute count is written into the new row, so a table that already
        // has 2 attributes gives the new one 2.
        String countS = (count.elementAt(0)!=null)?(String)count.elementAt(0):"0";

        query = new StringBuilder("SELECT * FROM ").append("DefDisplAttributes")
                                                        .append("  WHERE TabName='").append(sqlString(tableName))
                                                        .append("' AND AttrName='").append(sqlString(attrName))
                                                        .append("'").toString();
        useDB.getInstance(Utils.dbName);
        // The return value of selectSet is taken as whether a matching row exists; an attribute
        // with the same name is not inserted again.
        boolean isInDB = useDB.selectSet(query,new Vector());
        int i = tabEntryType.getSelectedIndex();
        // the YES/NO entry is stored with type code 8
        if(i==6) i = 8;
        if(!isInDB) {
            query = new StringBuilder("INSERT INTO ").append("DefDisplAttributes")
                                                           .append(" VALUES ('")
                                                           .append(sqlString(tableName)).append("', '")
                                                           .append(sqlString(attrName)).append("', '")
                                                           .append(sqlString(tableName)).append("', '")
                                                           .append(sqlString(caption)).append("', '")
                                                           .append("").append("', '")
                                                           .append("Client").append("', '")
                                                           .append(sqlString(tableName)).append("', ")
                                                           .append(1).append(", ")
                                                           .append(1).append(", ")
                                                           .append(countS).append(", ")
                                                           .append(i).append(", '").append("")
                                                           .append("', '").append("")
                                                           .append("' )").toString();
            useDB.getInstance(dbName);
            useDB.updateUnique(query,new Hashtable());
            String sqlWhere = new StringBuilder(" TabName='").append(sqlString(tableName))
                                                             .append("'").toString();

            // The table is altered before the list is refreshed, so the real table gains the
            // column as soon as the definition row exists.
            updateTable();
            tabEntryList.refreshTheList(sqlWhere);
        }

    }
    void removeTabEntry() {
        String caption = tabEntry.getText();
        // The underscored caption must equal the stored AttrName; this is filled in when a row is
        // picked in the list.
        if (caption.length() == 0 ) return;
        String query = new StringBuilder("DELETE FROM ").append("DefDisplAttributes")
                                                        .append("  WHERE TabName='").append(sqlString(tableName))
                                                        .append("' AND AttrName='").append(sqlString(caption.replaceAll(" ","_")))
                                                        .append("'").toString();
        useDB.getInstance(dbName);
        useDB.updateUnique(query,new Hashtable());
        String sqlWhere = new StringBuilder(" TabName='").append(sqlString(tableName))
                                                         .append("'").toString();

        // With the definition gone, updateTable drops the matching column, or drops the whole
        // table if this was its last attribute.
        updateTable();
        tabEntryList.refreshTheList(sqlWhere);
    }
    void dropTable(String tableName) {
        try {
            // The name is joined in unquoted, so it must be a plain table name.
            String query = new StringBuilder("DROP TABLE ").append(tableName).toString();
            useDB.getInstance(dbName);
            useDB.updateUnique(query,null);
        }catch(Exception ex) { System.err.println("The table does nor exist");}
    }
    /** Adds and drops the client table's columns to match the attributes defined for it, so its rows
     *  stay; the table is only created anew when it doesn't exist, and dropped when no attribute is left. */
    void updateTable() {
        // selectSet fills the vector stored under each column-name key, so only AttrName and
        // AttrDType are collected, in matching order.
        Hashtable dta = new Hashtable();
        dta.put("AttrName",new Vector());
        dta.put("AttrDType",new Vector());
        String query = new StringBuilder("SELECT * FROM ").append("DefDisplAttributes")
                                                          .append(" WHERE TabName='").append(sqlString(tableName))
                                                          .append("'").toString();
        useDB.getInstance(dbName);
        useDB.selectSet(query,dta);
        Vector attrs = (Vector)dta.get("AttrName");
        Vector types = (Vector)dta.get("AttrDType");
        int sz = attrs.size();
        Vector cols = new Vector();
        // Reads the table's existing columns from the Firebird system tables. Names there are
        // stored in upper case and padded, hence the TRIM and the upper-case comparison. CLIENT_ID
        // is left out so it is never dropped.
        useDB.selectSet("SELECT TRIM(RDB$FIELD_NAME) FROM RDB$RELATION_FIELDS WHERE RDB$RELATION_NAME=? AND RDB$FIELD_NAME<>'CLIENT_ID'",
                        cols, tableName.toUpperCase());
        // Takes the ALTER path only when definitions exist and the table already has columns
        // besides CLIENT_ID.
        if(sz>0 && cols.size()>0) {
            // Each definition whose column exists is removed from cols; any other is added. For
            // definitions A, B and columns B, C, A is added and C is left in cols to be dropped.
            for(int i=0; i< sz; i++)
                if(!cols.remove(String.valueOf(attrs.elementAt(i)).toUpperCase()))
                    useDB.updateUnique(new StringBuilder("ALTER TABLE ").append(tableName).append(" ADD ").append(attrs.elementAt(i))
                                                                       .append(" ").append(dataTypesT.get(types.elementAt(i))).toString(),null);
            for(int i=0; i< cols.size(); i++)
                useDB.updateUnique(new StringBuilder("ALTER TABLE ").append(tableName).append(" DROP ").append(cols.elementAt(i)).toString(),null);
            return;
        }
        // Reached when there are no definitions or no existing columns. The table is dropped,
        // which also covers the last attribute being deleted, and then rebuilt only if definitions
        // remain.
        dropTable(tableName);
        if(sz>0) {
            // Client_ID is always the first column; the loop appends each attribute but the last
            // followed by a comma, and the last one closes the parenthesis.
            query = new StringBuilder("CREATE TABLE ").append(tableName)
                                                      .append(" ( Client_ID VARCHAR(30), ").toString();
            for(int i=0; i< sz-1; i++) {
                query = new StringBuilder(String.valueOf(query)).append(attrs.elementAt(i))
                                                                .append(" ")
                                                                .append(dataTypesT.get(types.elementAt(i)))
                                                                .append(", ").toString();

            }
            // For attributes Name (code 0) and Age (code 5), the statement becomes CREATE TABLE t
            // ( Client_ID VARCHAR(30), Name VARCHAR(200), Age INTEGER ).
            query = new StringBuilder(String.valueOf(query)).append(attrs.elementAt(sz-1))
                                                            .append(" ")
                                                            .append(dataTypesT.get(types.elementAt(sz-1)))
                                                            .append(" )").toString();
            useDB.getInstance(dbName);
            useDB.updateUnique(query,null);
        }
    }
    void renameTabEntry() {

    }
      void addTableEntry() {
        String caption = table.getText();
        // An empty name is ignored; a name that is not plain after replacing spaces is also
        // ignored without a message.
        if (caption.length() == 0 ) return;
        String tabName = caption.replaceAll(" ","_");
        if (!isPlainName(tabName)) return;
        // Duplicates are checked by the caption as typed, not by the underscored name.
        String query = new StringBuilder("SELECT * FROM ").append("DefPanel")
                                                                           .append("  WHERE Caption='")
                                                                           .append(sqlString(caption)).append("'").toString();
        useDB.getInstance(Utils.dbName);
        boolean isInDB = useDB.selectSet(query,new Vector ());
        if(!isInDB) {
            // Only the definition row is written here; the real table is created by updateTable
            // when the first attribute is added, because it then finds no existing columns.
            query = new StringBuilder("INSERT INTO ").append("DefPanel")
                                                         .append(" VALUES ('")
                                                         .append("Client").append("', '")
                                                         .append(sqlString(tabName)).append("', '")
                                                         .append(sqlString(tabName)).append("', '")
                                                         .append(sqlString(caption)).append("', ")
                                                         .append(1).append(", ")
                                                         .append(1).append(" )").toString();
            useDB.getInstance(dbName);
            useDB.updateUnique(query,new Hashtable());
            tabListClient.refreshTheList("");
        }
        // The table becomes current even if it already existed, so typing an existing name and
        // pressing Add Table opens its attributes.
        tableName = tabName;
        refreshTabEntryPanel();
    }
    void removeTableEntry() {
        String caption = table.getText();
        if (caption.length() == 0 ) return;
        // Nothing is deleted unless the user confirms.
        if(!showPrompt("Table")) return;
        tableName = caption.replaceAll(" ","_");
        // The attribute definitions, then the DefPanel row matched by caption, then the real table
        // are removed in turn.
        String query = new StringBuilder("DELETE FROM ").append("DefDisplAttributes")
                                                               .append("  WHERE TabName='")
                                                               .append(sqlString(tableName)).append("'").toString();
        useDB.getInstance(dbName);
        useDB.updateUnique(query,null);
        query = new StringBuilder("DELETE FROM ").append("DefPanel")
                                                        .append("  WHERE Caption='")
                                                        .append(sqlString(caption)).append("'").toString();
        useDB.getInstance(dbName);
        useDB.updateUnique(query,null);
        tabListClient.refreshTheList("");

        query = new StringBuilder("DROP TABLE ").append(tableName).toString();
        useDB.getInstance(dbName);
        useDB.updateUnique(query,null);

        if(tabEntryPanel.isVisible());
            tabEntryPanel.setVisible(false);
    }

    /**
     * Places the dialog's center at the screen's center, e.g. a 1920x1080 screen and a 500x600
     * dialog give x = 960 - 250 = 710 and y = 540 - 300 = 240.
     */
    protected void centerDialog() {
        Dimension screenSize = this.getToolkit().getScreenSize();
        Dimension size = this.getSize();
        screenSize.height = screenSize.height/2;
                screenSize.width = screenSize.width/2;
        size.height = size.height/2;
        size.width = size.width/2;
        int y = screenSize.height - size.height;
        int x = screenSize.width - size.width;
        this.setLocation(x,y);
    }

    /**
     * Both buttons only hide the dialog, since every change has already been written to the
     * database.
     */
    public void CancelPressed() {
        this.setVisible(false);
    }
    public void OKPressed() {
        this.setVisible(false);
    }
    /**
     * Receives picks from the child lists; in holds fields separated by "#", of which only the
     * first, the entry or table name, is used.
     */
    public void runChildCommand(String in, String name){
        String []  inS = in.split("#");

        if (name.equals("configTabEntry")) {
            tabEntry.setText(inS[0]);
            // the stored type code is the entry's index, except YES/NO (code 8), the last entry
            int k = tabEntryListT.size()-1;
            for (String[] row : MailerUtils.rows("SELECT AttrDType FROM DefDisplAttributes WHERE TabName=? AND AttrName=?", tableName, inS[0]))
                k = Math.min(k, Integer.parseInt(row[0].trim()));
            tabEntryType.setSelectedIndex(k);

        }
        if (name.equals("configTab")) {
            table.setText(inS[0]);
            // Stored in underscored form to match the TabName values written by addTableEntry.
            tableName = inS[0].replaceAll(" ","_");
            refreshTabEntryPanel();
        }

    }
    protected boolean showPrompt(String in) {
        String str = in;
        if (str==null) str = "record";
        String titleS = PropNames.getS("bt_delete_question");
        // Returns true only when the user picks Yes.
        if (AOptionPane.showConfirmDialog(this,titleS)==JOptionPane.YES_OPTION)
            return true;
        else return false;
    }

}
