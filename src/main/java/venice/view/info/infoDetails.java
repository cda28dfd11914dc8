/*
 * Builds and runs an editable detail form for one info product record, on top of the shared
 * detail-window base class. Captions, field types, defaults and attribute names are loaded once
 * when the class loads, and trimmed into null-terminated save arrays. Each constructor calls
 * initWrkOrder, which downloads the infoProduct row, builds one widget per caption, gives Rating
 * and Edibility their coloured read-only text, and adds the Details tab; existing records also get
 * note tabs. Saving turns the rating captions back into digits and writes the fields through
 * configureAttr. Helpers also set the product image, load customers, update order status and post
 * a fulfilment transaction.
 */
package venice.view.info;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import kiwi.ui.DateChooserField;
import kiwi.ui.KPanel;

import venice.db.useDB;
import venice.utils.ANumericField;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.JFieldBtPanelI;
import venice.view.TheDetails;
import venice.view.accounting.TransactionsDetails;
import venice.view.configureAttr;
import venice.view.statusData;
import venice.view.stock.stockDetails;
import venice.view.wrkOrder.organizerProjectNoteDetails;

public class infoDetails extends TheDetails {
    static public int completeType = 0;
    /* INFO PRODUCTS PANEL Details */
    protected Vector feildLVWrkOrder = new Vector(); // current details Vector for display.
    /**
     * Copy of feildLHWrkOrder made in initWrkOrder after the form is built; savePPressed reads the
     * widget values from it.
     */
    protected Hashtable feildLHWrkOrderSave; // current details hash table for save.
    /**
     * Maps each caption to the widget built for it by setupPanelK or setupTextLabel.
     */
    protected Hashtable feildLHWrkOrder; // current details hash table.
    /**
     * Maps infoProduct column names to values; downloadTheData fills it and setData, reportPressed
     * and orderFulfillPressed read it.
     */
    protected Hashtable dtaHWrkOrder; // current data from data base

    JScrollPane ordHistory = null;

    JScrollPane customer = null;

    Hashtable feildLHCustomer; // current customer details hash table.
    Hashtable dtaHCustomer; // current customer data from database

    /**
     * Customer ID read from dtaHWrkOrder in init; fillTheCustomerData loads that customer.
     */
    String buyer;
    /**
     * Compared with "Work Order" in setupAddtionalTabs to decide whether the note details tab is
     * added.
     */
    String documentType = "";

    Vector customerIDs = new Vector();

    JTextField orderNumberF;
    JTextField orderIdF;

    JTextField functionF;
    ANumericField totalPriceF;
    ANumericField totalTaxF;
    ANumericField costF;

    JLabel docTypeL, customerL, locationL, totalPriceL, totalTaxL, emptyLabel1L, emptyLabel2L, emptyLabel3L, emptyLabel4L;
    JTextField approvalStatusF;
    JTextField processingStateF;
    JComboBox documentTypeF;
    Component customerF;
    JComboBox locationF;
    /**
     * These static initializers run in textual order before the static block below, so
     * createSaveConf can read them.
     */
    static String[] infoCStr = configureAttr.getDetCaptionsS("Info", "Product"); // form attribute captions
    static String[] infoTypeInt = configureAttr.getDTypeS("Info", "Product"); // field types
    static String[] infoAStr = configureAttr.getDetAttrsS("InfoProduct"); // form attribute names
    static String[] infoDfStr = configureAttr.getDDefaultsS("Info", "Product"); //default fields
    static String[] infoSlStr = configureAttr.getDSelectionS("Info", "Product"); //selection lists
    static Hashtable infoNameVal = configureAttr.getAttrData("Info", "Product"); //lookUp for the field in this panel

    /**
     * One-element arrays that createSaveConf replaces; toArray uses the element type and allocates
     * a larger array when needed.
     */
    static String[] infoCStrSave = new String[1];
    static String[] infoAStrSave = new String[1];

    JPanel info;
    /**
     * Created only by setupNoteDetails, for Work Order records.
     */
    infoNoteDetails orderNoteDetails;
    // Save Button Panel
    JPanel saveP;

    public Image bgImage;

    static {
        // Builds infoCStrSave and infoAStrSave once per class load, before any form is
        // constructed.
        createSaveConf();
    }

    /**
     * Constructor for a form with no record ID; each constructor passes an empty title to the base
     * class and then builds the form.
     */
    public infoDetails(JFrame f, Object parent) {
        super("", parent, true);
        initWrkOrder();
    }

    public infoDetails(JFrame f, Object parent, String recId) {
        super("", parent, recId);
        initWrkOrder();
    }

    public infoDetails(JFrame f, Object parent, String recId, JDesktopPane desktop) {
        super("", parent, recId, desktop);
        initWrkOrder();
    }

    /**
     * Order matters: init creates and fills both hash tables, the save copy must be taken after
     * the widgets exist, and setData must run after fillTheDataS so the rating captions are the
     * final text. Extra tabs need a record ID because the note panels are keyed on it.
     */
    void initWrkOrder() {

        init();
        feildLHWrkOrderSave = this.createSaveFieldHashTable();

        fillTheDataS(feildLHWrkOrder, dtaHWrkOrder, infoNameVal);
        setData(feildLHWrkOrder, dtaHWrkOrder, infoNameVal);
        ((JTabbedPane) this.tabs).addTab("Details", null, buildImagesPanelDD("", "Details", info));

        if (recordId != null)
            setupAddtionalTabs();

    }

    // Writes the rating captions into the read-only Rating and Edibility fields
    protected void setData(Hashtable textLabel, Hashtable data, Hashtable attrDta) {
        // Keys and values are copied into parallel vectors so that index i names a caption and its
        // widget together.
        Vector valuesV = new Vector(textLabel.values());
        Vector keysV = new Vector(textLabel.keySet());
        for (int i = 0; i < valuesV.size(); i++) {
            // keyStr and defString come from the attribute lookup but are not used by either
            // rating branch below.
            String keyStr = (String) ((Vector) attrDta.get(keysV.elementAt(i))).elementAt(0);
            String defString = (String) data.get(keyStr);
            if (defString == null) defString = "";
            Object cmp = valuesV.elementAt(i);
            // Both branches need a numeric string in data; a null or non-numeric value makes
            // Integer.parseInt throw NumberFormatException. Example: Medicinal_Rating "4" shows
            // "Medicinal Rating: Medium High", while "1" or "2" shows "Low".
            if (keysV.elementAt(i).equals("Rating")) {
                JTextField fl = (JTextField) cmp;
                String val = (String) data.get("Medicinal_Rating");
                int valI = Integer.parseInt(val);
                String text = "Medicinal Rating: ";
                switch (valI) {
                    case 5:
                        text += "High";
                        break;
                    case 4:
                        text += "Medium High";
                        break;
                    case 3:
                        text += "Medium";
                        break;
                    default:
                        text += "Low";
                        break;
                }
                fl.setText(text);
            } else if (keysV.elementAt(i).equals("Edibility")) {
                JTextField fl = (JTextField) cmp;
                String text = "Edibility Rating: ";
                String val = (String) data.get("Edibility");
                int valI = Integer.parseInt(val);

                switch (valI) {
                    case 5:
                        text += "High";
                        break;
                    case 4:
                        text += "Medium High";
                        break;
                    case 3:
                        text += "Medium";
                        break;
                    default:
                        text += "Low";
                        break;
                }
                fl.setText(text);
            }
        }
    }


    /**
     * Adds the Notes tab and, for Work Order documents, the note details tab;
     * setupOrderLaborDetails has no body here.
     */
    void setupAddtionalTabs() {
        this.setupNotes();
        this.setupOrderLaborDetails();
        if (this.documentType.equals("Work Order"))
            setupNoteDetails();
    }

    /**
     * Input must hold at least one "#"; the text after the first "#" is the mail address. Example:
     * "x#a@b" gives address "a@b". Without a "#", id[1] throws ArrayIndexOutOfBoundsException.
     */
    public void runChildCommand(String in, String runChildCommandName) {
        String[] id = in.split("#");
        String address = id[1];
        Mailer mailer = Mailer.getInstance();
        Mailer.runMailer(address, runChildCommandName);
        mailer.runChildCommand(in, runChildCommandName);
    }

    void setupOrderHistory() {
    }

    void setupOrderStagesDetails() {
    }

    void setupOrderLaborDetails() {
    }

    void setupOrderEquipmentDetails() {
    }

    void setupInventory() {
    }

    void setupNotes() {
        // The note panel is bound to the current record ID, so this is only called once a record
        // ID exists.
        organizerProjectNoteDetails organizerProjectNoteDetails1 = new organizerProjectNoteDetails(this.recordId, this);
        ((JTabbedPane) this.tabs).addTab("Notes", organizerProjectNoteDetails1);

    }

    void setupNoteDetails() {
        // Builds its tab inside the shared tabs pane and gets the downloaded product data as its
        // parent data.
        orderNoteDetails = new infoNoteDetails(tabs, recordId);
        orderNoteDetails.setParentData(dtaHWrkOrder);
    }

    /**
     * Stores the image path in WrkOrderImage for the row whose Order_ID equals recordId; the same
     * value is used as the row key and in the WHERE clause.
     */
    public static void setImageLocation(String imageLocation, String recordId) {
        String sqlWhere = " WHERE Order_ID='" + recordId + "'";
        String[] attrStr = {"Order_ID", "Image_Name"};
        Hashtable dta = new Hashtable();
        dta.put("Order_ID", recordId);
        dta.put("Image_Name", imageLocation);
        configureAttr.writeTextFToDB("WrkOrderImage", attrStr, dta, sqlWhere);
    }



    /**
     * Lays out the product image and a "Set Image" button in a left column, with the given product
     * panel in the centre, all inside a scroll pane.
     */
    public JScrollPane buildImagesPanel(String title, JPanel product) {
        JPanel customPanel = new JPanel();
        customPanel.setBorder(new TitledBorder(""));
        customPanel.setLayout(new BorderLayout());

        JPanel cPanel = new JPanel(new VerticalFlowLayout());
        JPanel rPanel = product;
        String imageLocation = getImageLocation(recordId);
        if (imageLocation == null || imageLocation.length() == 0 || imageLocation.equals("images/thebusinessoft_b.gif"))
            imageLocation = "images/thebusinssoft_b.gif";
        if (imageLocation != null && imageLocation.length() > 0) {
            // A width of 120 and a height of -1 make getScaledInstance keep the image's aspect
            // ratio.
            mainImage = (Utils.getImageA(imageLocation, this)).getScaledInstance(120, -1, Image.SCALE_DEFAULT);
            JLabel mainImageLabel = new JLabel("");
            mainImageLabel.setPreferredSize(new Dimension(100, 22));
            if (mainImage != null)
                jMainImage.setIcon(new ImageIcon(mainImage));
        }
        cPanel.add(jMainImage, null);
        JButton mainImageBt = new JButton("Set Image");
        mainImageBt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Opens the file chooser, so a new image can be picked and saved for the record.
                pictureBtPressed();
            }
        });
        cPanel.add(mainImageBt, null);
        customPanel.add(cPanel, BorderLayout.WEST);
        customPanel.add(rPanel, BorderLayout.CENTER);
        return new JScrollPane(customPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    protected void pictureBtPressed() {
        // The chooser is created on first use and reused after that.
        if (fc == null) initFileChooser();
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            String pth = file.getAbsolutePath();
            // Shows the chosen image at once, then saves its absolute path against the record.
            setupPicture(pth);
            setImageLocation(pth, recordId);
            repaint();
        }
        // Clearing the selection means the next dialog does not start with the last file selected.
        fc.setSelectedFile(null);
    }


    /**
     * For a new record the note tabs are added before the first save.
     */
    public void savePressed() {
        if (recordId == null || recordId.length() == 0) {
            setupAddtionalTabs();
        }
        savePPressed("InfoProduct");
        this.refreshList();
    }

    /**
     * A new record (null ID) gets a dark bar with only a Close button; an existing record uses the
     * base class bar. Both get a Save button appended at the end.
     */
    protected JPanel theButtonPanel() {
        JPanel buttonPanel;
        if (recordId == null) {
            buttonPanel = new JPanel();
            buttonPanel.setBackground(new Color(30, 30, 30));
            buttonPanel.setMinimumSize(new Dimension(500, 30));
            buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
            JButton cancel = new JButton();
            JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
            cancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closePressed();
                }
            });
            buttonPanel.add(cancelP);
        } else {
            buttonPanel = super.theButtonPanel();
        }
        JButton save = new JButton();
        saveP = Utils.specifyBtn(this, save, PropNames.getS("bt_save"));
        save.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                savePressed();
            }
        });
        buttonPanel.add(saveP);
        return buttonPanel;
    }

    /**
     * Only the "InfoProduct" panel name is handled. An existing record gets a Record_ID WHERE
     * clause; a new one passes an empty clause.
     */
    public void savePPressed(String panelName) {
        if (panelName.equals("InfoProduct")) {
            String sqlWhere = "";
            if (recordId != null)
                sqlWhere = " WHERE Record_ID='" + recordId + "' ";
            // Rating widgets are swapped for digit-holding fields so the database gets numbers
            // rather than captions.
            Hashtable saveData = processFeildLHWrkOrderSave(feildLHWrkOrderSave);
            configureAttr.writeTextFToDB("InfoProduct", infoAStrSave, infoCStrSave, saveData, sqlWhere, recordId, true, false);
            refreshList();
        }
    }

    // Converts the rating captions back to their numeric values for saving
    Hashtable processFeildLHWrkOrderSave(Hashtable data) {
        Vector keys = new Vector(data.keySet());
        Hashtable out = new Hashtable();
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.elementAt(i);

            if (key.equals("Edibility") || key.equals("Rating")) {
                JTextField textField = (JTextField) data.get(key);
                JTextField textField1 = new JTextField();
                String value = textField.getText();
                // The checks run in order and later matches overwrite earlier ones. Example:
                // "Medium High" first matches "High" and gets "5", then the second check sets "4";
                // "Medium" alone gets "3"; "Low" gets "0". Text with none of these words gives an
                // empty field.
                if (value.indexOf("High") > -1) textField1.setText("5");
                if (value.indexOf("Medium High") > -1) textField1.setText("4");
                if (value.indexOf("Medium") > -1 && value.indexOf("Medium High") < 0) textField1.setText("3");
                if (value.indexOf("Low") > -1) textField1.setText("0");
                out.put(key, textField1);
            } else
                out.put(key, data.get(key));
        }
        return out;
    }

    public void reportPressed() {
        // Prints the report from the downloaded row, using the full attribute name list.
        printDetailsR("detailsReportW", infoAStr, null, dtaHWrkOrder);
    }

    /**
     * Returns an empty grey 750x30 bar and does not use its arguments.
     */
    protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList) {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color(190, 190, 190));
        buttonPanel.setPreferredSize(new Dimension(750, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        return buttonPanel;
    }


    /**
     * Both tables must exist before setupAPanelK, which downloads into dtaHWrkOrder and then adds
     * widgets to feildLHWrkOrder.
     */
    protected void init() {
        // initialize the Hash Table for text Labels.
        feildLHWrkOrder = new Hashtable(infoCStr.length);
        // init data hash tabele
        dtaHWrkOrder = new Hashtable(infoAStr.length);
        // Seeds the data table with the save attribute names before the download fills it.
        Utils.initDataSet(infoAStrSave, dtaHWrkOrder);
        info = setupAPanelK(infoCStr, infoTypeInt, feildLHWrkOrder, infoSlStr, infoDfStr, null, false);
        // Read after the download, so for an existing record this is the row's Customer value.
        this.buyer = (String) dtaHWrkOrder.get("Customer");

    }

    protected JPanel setupAPanelK(String[] labels, String[] types, Hashtable textLabel, String[] selection, String[] defStrings, String panelName, boolean btType) {
        // Must run before setupPanelK, because the rating widgets read their values from
        // dtaHWrkOrder.
        downloadTheData();// download the data from the data base in dtaHWrkOrder Hashtable
        JPanel p = new JPanel(new BorderLayout());
        if (panelName != null) {
            p.add(this.thePanelButtonPanel0(panelName, btType), BorderLayout.NORTH);
        }
        JScrollPane sp = this.setupPanelK(labels, types, textLabel, selection, defStrings, dtaHWrkOrder);
        p.add(sp, BorderLayout.CENTER);
        return p;
    }

    /**
     * The loop needs a null entry in labels to stop, and defStrings, types and selection must have
     * at least as many entries. Rating and Edibility become read-only coloured fields with a blank
     * label; every other caption goes to setupTextLabel.
     */
    protected JScrollPane setupPanelK(String[] labels, String[] types, Hashtable textLabel, String[] selection, String[] defStrings, Hashtable dtaHWrkOrder) {
        KPanel p = new KPanel();
        p.setLayout(new LabeledPairLayout());
        p.add(new JLabel(" "), "label");
        p.add(new JLabel(" "), "field");
        JLabel labelField;
        JTextField textField;
        for (int i = 0; labels[i] != null; i++) {
            if (labels[i].equals("Rating")) {
                labelField = new JLabel("", JLabel.RIGHT);
                labelField.setText(" ");
                textField = new JTextField(20);
                textField.setEditable(false);
                Color color = Color.WHITE;
                // The rating colour follows the same scale as setData: 5 orange with white text, 4
                // yellow, 3 green, and anything else dark green with white text.
                String val = (String) dtaHWrkOrder.get("Medicinal_Rating");
                int valI = Integer.parseInt(val);

                switch (valI) {
                    case 5:
                        color = new Color(255, 102, 0); //dark orange
                        textField.setForeground(Color.WHITE);
                        break;
                    case 4:
                        color = new Color(255, 255, 000); //yellow
                        break;
                    case 3:
                        color = new Color(51, 255, 0); //green
                        break;
                    default:
                        color = new Color(0, 51, 0);
                        textField.setForeground(Color.WHITE);
                        break;
                }
                textField.setBackground(color);
                textField.setFont(new Font("Arial", Font.BOLD, 12));
                textLabel.put(labels[i], textField);
                p.add(labelField, "label");
                p.add(textField, "field");
            } else if (labels[i].equals("Edibility")) {
                labelField = new JLabel("", JLabel.RIGHT);
                labelField.setText(" ");
                textField = new JTextField(20);
                textField.setEditable(false);
                Color color = Color.WHITE;
                String val = (String) dtaHWrkOrder.get("Edibility");
                int valI = Integer.parseInt(val);

                switch (valI) {
                    case 5:
                        color = new Color(255, 102, 0); //dark orange
                        textField.setForeground(Color.WHITE);
                        break;
                    case 4:
                        color = new Color(255, 255, 000); //yellow
                        break;
                    case 3:
                        color = new Color(51, 255, 0); //green
                        break;
                    default:
                        color = new Color(0, 51, 0);
                        textField.setForeground(Color.WHITE);
                        break;
                }
                textField.setBackground(color);
                textField.setFont(new Font("Arial", Font.BOLD, 12));
                textLabel.put(labels[i], textField);
                p.add(labelField, "label");
                p.add(textField, "field");
                                   } else
                setupTextLabel(p, labels[i], defStrings[i], textLabel, Integer.valueOf(types[i]).intValue(), selection[i]);
        }

        return new JScrollPane(p, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }

    /**
     * Type 7 gives a 5-row wrapping text area and any other type a 20-column text field; both are
     * editable, grey and start with fieldText. The label goes into panelLabels and the widget into
     * textLabel, both keyed by labelText.
     */
    protected void setupTextLabel(JPanel panel, String labelText, String fieldText, Hashtable textLabel, int dataType, String selection) {
        JLabel labelField = new JLabel("", JLabel.RIGHT);
        labelField.setText(labelText);
        panelLabels.put(labelText, labelField);
        DateChooserField dc = null;
        JComboBox chooser = null;
        JFieldBtPanelI fieldBtPanel = null;
        Component textField = null;
        String[] sel = null;
        switch (dataType) {
            case 7: // text area
                textField = new JTextArea(5, 6);
                textField.setFont(new Font("Arial", Font.BOLD, 12));
                ((JTextArea) textField).setLineWrap(true);
                ((JTextArea) textField).setBorder(new EtchedBorder());
                ((JTextArea) textField).setText(fieldText);
                ((JTextArea) textField).setBackground(new Color(215, 215, 215));
                ((JTextArea) textField).setEditable(true);
                break;

            default:
                textField = new JTextField(20);
                textField.setFont(new Font("Arial", Font.BOLD, 12));
                ((JTextField) textField).setText(fieldText);
                ((JTextField) textField).setEditable(true);
                ((JTextField) textField).setBackground(new Color(215, 215, 215));
                break;
        }
        textLabel.put(labelText, textField);
        panel.add(labelField, "label");
        panel.add(textField, "field");

    }

    /**
     * A new record (null ID) skips the query, leaving dtaHWrkOrder with the values seeded by
     * initDataSet.
     */
    protected void downloadTheData() {
        if (recordId != null) {
            String query = "SELECT * FROM infoProduct WHERE Record_ID='" + recordId + "'";
            useDB.getInstance(dbName);
            useDB.selectUnique(query, dtaHWrkOrder);
        }
    }


    /**
     * Puts the base class header above an etched strip that works as a bottom margin.
     */
    protected JPanel theHeadPanel() {
        JPanel thePanel = new JPanel(new BorderLayout());
        JPanel headPanel = theHeadPanelMain(null, null);
        JPanel bottomMargin = new JPanel(new BorderLayout());
        bottomMargin.setBorder(BorderFactory.createEtchedBorder());
        bottomMargin.setForeground(Color.white);
        bottomMargin.add(new JLabel("         "), BorderLayout.CENTER);
        thePanel.add(headPanel, BorderLayout.CENTER);
        thePanel.add(bottomMargin, BorderLayout.SOUTH);
        return thePanel;
    }


    /**
     * Copies every caption and attribute name except the last entry, then adds a null as the end
     * marker. Example: a three-entry array {a, b, c} becomes {a, b, null}.
     */
    static void createSaveConf() {
        Vector trCStr = new Vector();
        Vector trAStr = new Vector();
        for (int i = 0; i < infoCStr.length - 1; i++) {
            trCStr.add(infoCStr[i]);
        }
        trCStr.add(null);
        for (int i = 0; i < infoAStr.length - 1; i++) {
            trAStr.add(infoAStr[i]);
        }
        trAStr.add(null);
        infoCStrSave = (String[]) trCStr.toArray(infoCStrSave);
        infoAStrSave = (String[]) trAStr.toArray(infoAStrSave);
        String[] name = {};
        String[] caption = {};
        String[] type = {};
        // Passes empty name, caption and type arrays with the product lookup table.
        configureAttr.addAttrDataFormat(name, caption, type, infoNameVal);
    }

    /**
     * Copies the map but not the widgets, so saving reads the same live widgets the user edits.
     */
    Hashtable createSaveFieldHashTable() {
        Hashtable out = new Hashtable();
        out.putAll(feildLHWrkOrder);
        return out;
    }

    protected void setupTheDataFields() {
    }

    /**
     * Offers four document types; choosing one calls setupWrkOrderFields.
     */
    JComboBox createDocTypeCBox() {
        JComboBox cb = new JComboBox();
        String req = "Project";
        cb.addItem(req);
        String inv = "Work Order";
        cb.addItem(inv);
        req = "Simple Job";
        cb.addItem(req);
        req = "Quote";
        cb.addItem(req);

        cb.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setupWrkOrderFields();
            }
        });

        return cb;
    }

    void setupWrkOrderFields() {
    }

    /**
     * Lists the warehouses and selects the last one. With no warehouses a single empty item is
     * added and setSelectedIndex(-1) leaves nothing selected.
     */
    JComboBox createLocationBox() {
        JComboBox atLocation = new JComboBox();
        int k = stockDetails.warehouseList.size();
        if (k == 0) atLocation.addItem("");
        for (int i = 0; i < k; i++)
            atLocation.addItem((String) stockDetails.warehouseList.elementAt(i));
        atLocation.setSelectedIndex(k - 1);
        return atLocation;
    }

    protected void downloadTheCustomerID() {
        // A fresh vector is made on each call, so IDs from earlier calls do not build up.
        customerIDs = new Vector();
        String query = "SELECT Customer_ID FROM OrdCustomer ";
        query += " WHERE Customer_Type='Customer'";
        useDB.getInstance(dbName);
        useDB.selectSet(query, customerIDs);
    }

    /**
     * Fills the box with the IDs just downloaded, or with one empty item when there are none, so
     * the box is never empty.
     */
    JComboBox createCustomerB() {
        this.downloadTheCustomerID();
        JComboBox customerB = new JComboBox();
        if (customerIDs.size() != 0) {
            for (int i = 0; i < customerIDs.size(); i++)
                customerB.addItem(customerIDs.elementAt(i));
        } else customerB.addItem("");
        return customerB;
    }


    /**
     * Loads the customer named in buyer into dtaHCustomer, then copies it into the customer
     * widgets.
     */
    void fillTheCustomerData(boolean newForm) {
        this.downloadTheCustomerData(this.buyer);
        this.fillTheData(this.feildLHCustomer, this.dtaHCustomer);
    }

    protected void downloadTheCustomerData(String customerId) {
        String query = "SELECT * FROM OrdCustomer WHERE Customer_ID = '" + customerId + "'";
        useDB.getInstance(dbName);
        useDB.selectUnique(query, dtaHCustomer);
    }


    /**
     * Uses this form's record ID as the order number.
     */
    protected void updateRecordStatus(String state, String status) {
        updateRecordStatus(state, status, this.recordId);
    }

    /**
     * Does nothing when state is null or empty. With a non-empty status, both Approval_Status and
     * Processing_State are set; otherwise only Processing_State. Example: ("Accounts", "Paid",
     * "7") sets both fields on the WrkOrdHeader row with Order_Number '7'.
     */
    public static void updateRecordStatus(String state, String status, String recordId) {
        if (state == null || state.length() == 0) return;
        Hashtable values = new Hashtable(1);
        if (status != null) values.put("Approval_Status", status);
        String stateClause = "";
        String query = "";
        if (state != null && state.length() > 0)
            stateClause = ", Processing_State='" + state + "'";
        if (status != null && status.length() > 0)
            query = "UPDATE WrkOrdHeader SET Approval_Status='" + status + "' " + stateClause + " where Order_Number = '" + recordId + "'";
        else if (state != null && state.length() > 0)
            query = "UPDATE WrkOrdHeader SET Processing_State='" + state + "'" + " where Order_Number = '" + recordId + "'";
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, values);
    }

    /**
     * Each amount has its zero substitute applied and is then dollar-formatted before the
     * transaction is created. The total price is passed twice and the customer comes from the
     * downloaded row.
     */
    public statusData orderFulfillPressed() {
        String status = "";
        String state = "";
        Vector recordIdV = new Vector();
        recordIdV.add(recordId);

        String priceS = configureAttr.zeroSubstitute(dtaHWrkOrder.get("Total_Price"));
        priceS = Utils.processDollarAmount(priceS);
        String taxS = configureAttr.zeroSubstitute(dtaHWrkOrder.get("Total_Tax"));
        taxS = Utils.processDollarAmount(taxS);
        String costS = configureAttr.zeroSubstitute(dtaHWrkOrder.get("Cost"));
        costS = Utils.processDollarAmount(costS);
        String trId = TransactionsDetails.createOrderTransaction(desktop, recordIdV, "Work Order", "Work Order Fulfilled", priceS, priceS, "0", taxS, costS, (String) dtaHWrkOrder.get("Customer"));

        // Only a non-empty transaction ID marks the order Paid and moves it to Accounts; otherwise
        // empty strings go to statusiButtonPressed.
        if (trId != null && trId.length() > 0) {
            status = "Paid";
            state = "Accounts";
        }
        return statusiButtonPressed(status, state);
    }

    public void dispose() {
        super.dispose();
    }

    void createChart(){};

}
