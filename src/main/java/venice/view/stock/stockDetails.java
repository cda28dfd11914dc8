/*
 * Shows and edits one inventory item: the product's catalogue fields from CatProduct and CatPrice,
 * its quantities, unit type and location from StockItem, and its supplier link in StockSupplier.
 * The tabs for prices, categories, batches, unit numbers, notes, change history, files, settings
 * and sales by month are added only once the item has an id. setupTheData builds the quantity
 * fields, location and unit boxes and supplier picker from the loaded maps, and setupTabs then
 * sets their editability, so it must run after them. Saving goes through SavePressed, which on a
 * first save assigns the id, writes the product row and builds the tabs; setupData and saveRecord
 * then insert or adjust the StockItem row and log the change in the stock history. The static
 * methods let other code adjust stock totals for orders, look up an id by bar code, export
 * products with stock as CSV and store an image path without opening a window.
 */
package venice.view.stock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import venice.comms.UploadDataUtils;
import venice.db.useDB;
import venice.report.processReport;
import venice.report.vViewer;
import venice.setupPrefs;
import venice.utils.ANumericField;
import venice.utils.DatesPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.NumberUtils;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AccountingUtils1;
import venice.utils.accounting.AuditUtils;
import venice.utils.charts.barChartPane;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.catalogue.catalogueGroupListA;
import venice.view.config.configDetails;
import venice.view.config.configDetailsStock;
import venice.view.configureAttr;
import venice.view.customer.customerListA;
import venice.view.graphs.GraphDetails;
import venice.view.order.orderTableModel;
import venice.view.organizer.FilePanel;
import venice.view.pos.PosCatalogueDetails;
import venice.view.theList;
import venice.view.theListPane;

public class stockDetails extends TheDetails {
    
    protected Vector feildLVProduct  = new Vector();
    protected Vector feildLVPrice  = new Vector();
    
    /**
     * Shared by all instances. It fills the location box, and its order sets the selection indices
     * used in setupTheData. It is the list PosCatalogueDetails fills: the warehouses, then Central.
     */
    public static Vector warehouseList = PosCatalogueDetails.warehouseList;
    static { PosCatalogueDetails.fillWarehouseList(); }
    
    /**
     * List window for picking the supplier; createCustomerB creates it, initListFrame puts it on
     * the desktop and dispose closes it.
     */
    theList customerList;
    /**
     * Supplier field with a picker button; its callback loads the picked customer into
     * dtaHCustomer, which saveCustomerData writes on the next save.
     */
    JFieldBtPanelI  customerB;
    
    /**
     * Keyed by caption text such as Product Name and holding the on-screen components.
     * SavePressed, savePPressed and refreshList cast entries to JTextField or JFieldBtPanelI, so
     * the Product Number, Product Name, Cost and Category captions must exist in the Catalogue
     * Product configuration.
     */
    protected Hashtable feildLHProduct;
    protected Hashtable feildLHPrice;  
    
   /**
    * Supplier data for this product, keyed by Product_ID, CUSTOMER_ID and CUSTOMER_NAME; null
    * until downloadTheCustomerData fills it, and saveCustomerData skips the write while it is
    * null.
    */
   Hashtable        dtaHCustomer; 
   
   protected JComboBox reportType;  
        
   StockPricesDetailsP stockPricesDetailsP;   
   
   /**
    * Bounds of the sold-by-month period; setDatesInterval sets them to the current month and
    * runUpdate replaces them when the date panel changes.
    */
   Date startDate, endDate;
   /**
    * Period step handed to monthBalanceStockSoldTableModel with the dates; this starting value is
    * used until runUpdate sets another.
    */
   int interval = 2;
        
   barChartPane barChartPane;         
   /**
    * Stays null until setMonthBalPanel builds the month tab, which is how runUpdate knows there is
    * nothing to redraw yet.
    */
   DatesPanel dp;

    /**
     * Loaded rows keyed by column name: dtaHProduct from CatProduct, dtaHPrice from CatPrice and
     * dtaHHeader from StockItem. reportPressed reads its values from these maps, and saveRecord
     * takes the stored totals from dtaHHeader.
     */
    protected Hashtable dtaHProduct;
    protected Hashtable dtaHPrice;
    protected Hashtable dtaHHeader;
    
    protected Vector            feildLVSStockNote  = new Vector();
    /**
     * feildLHSStockNote backs the blank form for a new note and feildLHSStockNoteDetails the form
     * for editing a picked note; both are filled from the single map dtaHSStockNote.
     */
    protected Hashtable  feildLHSStockNote;
    protected Hashtable  feildLHSStockNoteDetails;
    
    protected Hashtable  dtaHSStockNote;
    
    protected Vector            feildLVSStockCategory  = new Vector();
    protected Hashtable  feildLHSStockCategory;
    protected Hashtable  feildLHSStockCategoryDetails;
    
    protected Hashtable  dtaHSStockCategory;
    
    configDetailsStock configDetailsStock;
    
    theListPane     theCategoryPanel = null;
    JPanel          stockCategory;
    JPanel          stockCategoryDetails;
    JPanel          stockCategoryL;


    /**
     * Right side of the month tab, with the date panel on top and the month table in the centre;
     * runUpdate swaps the table in place.
     */
    JPanel rightMonthPanel;
    
    
    JPanel          categoryListButtonPanel = null;
    JPanel          categoryDetailButtonPanel = null;
    
    TableSorter     categorySorter = null;
    
    /**
     * List of this product's notes. Its entryId holds the Record_ID of the row last picked, which
     * displayDetails, savePPressed and L3PPressed use to load, update and delete that note.
     */
    theListPane     theNotePanel = null;
    JPanel          stockNote;
    JPanel          stockNoteDetails;
    JPanel          stockNoteL;
    
    JPanel          noteListButtonPanel = null;
    JPanel          noteDetailButtonPanel = null;
    
    TableSorter     noteSorter = null;
    
    stockBatchDetails stockBatchDetails;
        
    /**
     * Table pane for the month figures; setLineChartPane makes a new one each time it runs, so the
     * old one must be taken out of rightMonthPanel first.
     */
    JScrollPane     monthBalInfoL;
    
    /**
     * Opens an existing item; with editable false the quantity, location and unit fields are
     * locked and the comment and modified-by pairs are hidden. editable is set before init1
     * because setupTabs applies it.
     */
    public stockDetails  (JFrame f, Object parent, String id, boolean editable) {
        super("Inventory Details", parent, id, true);                
        this.editable = editable;
        init1();   
        setMandatoryFields();    
    }
    
    /**
     * Opens a window for a new item. No id is passed, and SavePressed treats a null recordId as a
     * first save, building the remaining tabs at that point.
     */
    public stockDetails  (JFrame f, Object parent) {
        super("Inventoty Details", parent, true);                
        editable=true;
        init1();  
        setMandatoryFields();   
    }
    
    /**
     * savePPressed checks the same two captions with checkMandatoryFields, so a change to this
     * list should be mirrored there.
     */
    void setMandatoryFields() {        
        Vector<String> names = new Vector();
        names.add("Product Name");    
        names.add("Price");
        setMandatoryFields(names, feildLHProduct);          
    }
    
    protected void initFields() {        
        super.initFields();
        
        // Assigned after super.initFields, so this table name replaces whatever the parent set.
        sTableName = "CatProduct";                
    }
    
    /**
     * Notes panel configuration (captions, field types, column names, defaults, selection lists
     * and name-value data), read once when the class loads and shared by every window.
     */
    static String[]     stockNoteCStr = configureAttr.getDetCaptionsS("Stock","Stock Notes");
    static String[]     stockNoteTypeInt = configureAttr.getDTypeS("Stock","Stock Notes");
    static String[]     stockNoteAStr = configureAttr.getDetAttrsS("StockNotes","Stock Notes");
    static String[]     stockNoteDfStr = configureAttr.getDDefaultsS("Stock","Stock Notes");
    static String[]     stockNoteSlStr = configureAttr.getDSelectionS("Stock","Stock Notes");
    static Hashtable    stockNoteNameVal  = configureAttr.getAttrData("Stock","Stock Notes");    
    
    /**
     * Same set of configuration arrays for the category panels, also read once at class load.
     */
    static String[]     stockCategoryCStr = configureAttr.getDetCaptionsS("Stock","Stock Category");
    static String[]     stockCategoryTypeInt = configureAttr.getDTypeS("Stock","Stock Category");
    static String[]     stockCategoryAStr = configureAttr.getDetAttrsS("StockCategory","Stock Category");
    static String[]     stockCategoryDfStr = configureAttr.getDDefaultsS("Stock","Stock Category");
    static String[]     stockCategorySlStr = configureAttr.getDSelectionS("Stock","Stock Category");
    static Hashtable    stockCategoryNameVal  = configureAttr.getAttrData("Stock","Stock Category");  
    
    /**
     * Product panel configuration; the column names come from the CatProduct table while captions,
     * types, defaults and selections come from the Catalogue Product section.
     */
    public static String[] productCStr = configureAttr.getDetCaptionsS("Catalogue","Product");    
    static String[] productCType = configureAttr.getDTypeS("Catalogue","Product");
    static String[] productAStr = configureAttr.getDetAttrsS("CatProduct");
    static String[] productDfStr = configureAttr.getDDefaultsS("Catalogue","Product");
    static String[] productSlStr = configureAttr.getDSelectionS("Catalogue","Product");
    static Hashtable  productNameVal  = configureAttr.getAttrData("Catalogue","Product");
    
    /**
     * Price configuration; it sizes and fills the price maps in init.
     */
    static String[] priceCStr = configureAttr.getDetCaptionsS("Catalogue","Price");
    
    static String[] priceCType = configureAttr.getDTypeS("Catalogue","Price");
    static String[] priceAStr = configureAttr.getDetAttrsS("CatPrice");
    static String[] priceDfStr = configureAttr.getDDefaultsS("Catalogue","Price");
    static String[] priceSlStr = configureAttr.getDSelectionS("Catalogue","Price");
    static Hashtable  priceNameVal  = configureAttr.getAttrData("Catalogue","Price");
    
    /**
     * Product fields panel built in init; init1 wraps it into the summary tab.
     */
    JPanel product;
    JScrollPane order;
    JScrollPane stockHistory;
    
    boolean editable;
    
    /**
     * Created in setupTheData and placed by createLeftVertical and specifyHeadLayout; setupTabs
     * and setupData use them, so both need setupTheData to have run first.
     */
    ANumericField     quantTotal;
    ANumericField       quantAvail;
    ANumericField       quantMin;
    ANumericField       quantMax;
    
    /**
     * atLocation is built once by createLocationBox, while unitType is rebuilt on every
     * setupTheData call.
     */
    JComboBox           atLocation;
    JComboBox           unitType;
    
    /**
     * Text forms of the stock row values. setupQuanityVals fills them from dtaHHeader on load,
     * setupData replaces them from the screen before a save, and saveRecord puts them unquoted
     * into its SQL, so the quantities must be number text by then.
     */
    String location = new String();
    String unitTp = new String();
    String quantity = new String();
    String quantityAvail = new String();
    String quantityMin = new String();
    String quantityMax = new String();
    
    /**
     * Change history rows for this item; created in setupTabs and passed as the data of the
     * summary report.
     */
    stockHistoryTableModel sHistoryTableModel;
    
    /**
     * Database name taken from Utils.dbName when the window is created and used for this window's
     * own loads.
     */
    protected String dbName = Utils.dbName;
    
    stockUNumberDetails stockUNumberDetails;
    stockNoteDetailsP   stockNoteDetailsP;
    
    JPanel              monthPanel;
    
    monthBalanceStockSoldTableModel monthBalanceStockSoldTableModel;
    stockCategoryDetailsP stockCategoryDetailsP;
        
    /**
     * Creates the file chooser and the summary tab around the product panel. The period dates and
     * the other tabs are set up here only when an id is already known; otherwise SavePressed does
     * both on the first save.
     */
    private void init1() {
                    
        initFileChooser();
        
        
        String titleS = PropNames.getS("bt_drop_image");
        String productSummaryS = PropNames.getS("bt_product_summary");
        ((JTabbedPane)tabs).addTab(productSummaryS, null, buildImagesPanelDD(titleS, "Inventory", product));   
                        
        if (recordId != null && recordId.length()>0) {
            
            setDatesInterval();
            
            setupTabs();
            
        }
    }
    
    /**
     * Button bar for an existing record: Close, then a raised group holding the print button and
     * the report type box. theButtonPanel adds Save to this bar.
     */
    protected JPanel theButtonPanel0() {        
        
        captionL =  new JLabel();  
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new Color (30,30,50));
        buttonPanel.setMinimumSize(new java.awt.Dimension(500, 30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        JButton         cancel = new JButton();  
        JPanel cancelP = Utils.specifyBtn(this, cancel, close);
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closePressed();
        }
        });
        buttonPanel.add(cancelP);
        
        JButton report = new JButton();
        
        reportP = Utils.specifyBtn(this, report, print);
        report.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reportPressed();
            }
        });
        
        reportType = createReportType();
        
        JPanel dummyPanel = new JPanel();
        dummyPanel.setBackground(new Color (70,70,90));
        dummyPanel.setBorder(BorderFactory.createRaisedBevelBorder ());
        dummyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        dummyPanel.add(reportP);
        dummyPanel.add(reportType);
        
        buttonPanel.add(dummyPanel);
        
        JButton emailB = new JButton();
        
        emailP = Utils.specifyBtn(this, emailB, email);
         emailB.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                emailPressed();
            }
        });
        
        return buttonPanel;
    }
    
    /**
     * Items go in a fixed order: index 0 is the summary report and index 1 the bar code labels,
     * the index reportPressed tests, so reordering them changes which report prints.
     */
    public JComboBox createReportType () {                
        
        reportType = new JComboBox();
        
        String summary = PropNames.getS("bt_product_summary");        
        String barCodeLabels = PropNames.getS("br_bar_code_lables");
        
        reportType.addItem(summary);
        reportType.addItem(barCodeLabels);
        reportType.setBackground(new Color (30,30,50));
        reportType.setForeground(Color.WHITE);        
        
        return reportType;            
    }
    
    /**
     * Adds every tab that needs a record id, after the summary tab from init1 and in the order of
     * the calls below, then applies editable. It needs recordId set and the quantity, location,
     * unit, comment and modified-by components from setupTheData. The category, batch and
     * unit-number panels get the tab pane in their constructors and are not kept in fields.
     */
    void setupTabs() {
        
        sHistoryTableModel = new stockHistoryTableModel(recordId);
        stockHistory = setupListPanel(sHistoryTableModel);          
        
        stockHistory.setSize(getWidth()-10, 40);
        stockHistory.setBackground(new Color(204,204,255));
        
        setupNote();  
        stockNoteDetailsP = new stockNoteDetailsP(recordId, this);
        
        String changesHistoryS = PropNames.getS("bt_report_changes_history_l");
        String pricesS = PropNames.getS("bt_prices");
        String imagesS = PropNames.getS("bt_images");
        
        stockPricesDetailsP = new StockPricesDetailsP(tabs, recordId);
        stockPricesDetailsP.setParentClass(this);
        new stockCategoryDetailsP(tabs, recordId);
        new stockBatchDetails(tabs, recordId);
        new stockUNumberDetails(tabs, recordId);
        ((JTabbedPane)tabs).addTab(PropNames.getS("bt_notes"), stockNoteDetailsP);
        
        ((JTabbedPane)tabs).addTab(changesHistoryS,  stockHistory);  
        ((JTabbedPane)tabs).addTab(imagesS,   creteInventoryNote());  
        
        configDetails cd = new configDetails(tabs, recordId);         
        
        // setMonthBalPanel below replaces this model and pane with period-bound ones built by
        // setLineChartPane.
        monthBalanceStockSoldTableModel = new monthBalanceStockSoldTableModel(recordId);        
        monthBalInfoL  = setupListPanelA(monthBalanceStockSoldTableModel); 
        monthPanel = setMonthBalPanel();          
        String soldByMonthS = PropNames.getS("bt_sold_by_month");
        ((JTabbedPane)tabs).addTab(soldByMonthS,  monthPanel);
        
        // Applied last, once all tabs exist; with editable false the comment and modified-by pairs
        // are hidden rather than just locked.
        quantTotal.setEditable(editable);
        quantAvail.setEditable(editable);
        quantMin.setEditable(editable);
        quantMax.setEditable(editable);
        
        atLocation.setEditable(editable);
        unitType.setEditable(editable);
        
        commentField.setVisible(editable);
        commentLabel.setVisible(editable);
        
        changedByField.setVisible(editable);
        changedByLabel.setVisible(editable);        
    }
    
    /**
     * Sets the period to the current calendar month: day 1 up to the day before the first of next
     * month, e.g. the 1st to the 31st in a 31-day month and the 1st to the 28th in February of a
     * non-leap year. Both keep the time of day of the call.
     */
    void setDatesInterval() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        
        startDate = cal.getTime();
        
        cal.add(Calendar.MONTH, 1);
        cal.add(Calendar.DAY_OF_YEAR, -1);        
        endDate = cal.getTime();    
    }
    
    /**
     * Builds a new period model from recordId, startDate, endDate and interval, then a new bar
     * chart from its data list and a new table pane. It only creates them; the caller must take
     * the old components out and add these, as runUpdate does.
     */
    void setLineChartPane() {        
        
        monthBalanceStockSoldTableModel = new monthBalanceStockSoldTableModel(recordId, startDate, endDate, interval);
        
            Color color = new Color (40, 90, 40);

            barChartPane = new barChartPane("Amount Sold", "", monthBalanceStockSoldTableModel.getDtaList());              

            monthBalInfoL  = setupListPanelA(monthBalanceStockSoldTableModel);                
        
    }
    
    /**
     * Chart in the centre, date panel above the month table on the right. Creating dp here is what
     * lets runUpdate start redrawing.
     */
    JPanel setMonthBalPanel() {
        setLineChartPane(); 
        
            monthPanel = new JPanel (new BorderLayout());

            dp = new DatesPanel(this, 1);            
            dp.setBackgroundColor(new Color(30,30,80));      

            rightMonthPanel = new JPanel (new BorderLayout());
            rightMonthPanel.add("North",dp);                    
            rightMonthPanel.add("Center", monthBalInfoL);            
            
            monthPanel.add("East", rightMonthPanel);
            monthPanel.add("Center", barChartPane);        

        return monthPanel;
    } 
    
    /**
     * Redraws the month tab for the period picked in the date panel: 3 gives the current week, 1
     * the current year and 2 the current month. Any other value keeps the previous dates and
     * interval but still rebuilds the chart and table. The old chart and table are removed first
     * because setLineChartPane makes new ones.
     */
    public void runUpdate () { 
        
        // Nothing to redraw before setMonthBalPanel has run, e.g. for a new record before its
        // first save.
        if (dp == null) return;
        
        int intervalT = dp.getInterval(); 
        Calendar cal = Calendar.getInstance();  
        
        monthPanel.remove(barChartPane);  
        rightMonthPanel.remove(monthBalInfoL);
                
        if (intervalT==3) {
            
            // Day-of-week 1 is Sunday, so the period runs from this week's Sunday to the following
            // Saturday: one week ahead, then back one day.
            cal.set(Calendar.DAY_OF_WEEK, 1);
            
            startDate = cal.getTime();
            
            cal.add(Calendar.WEEK_OF_YEAR, 1);
            cal.add(Calendar.DAY_OF_YEAR, -1);        
            endDate = cal.getTime(); 
            interval = Calendar.DAY_OF_WEEK;
            
            
        } else if (intervalT==1) {
            // Starts on 1 January; one year ahead then back one month lands on 1 December, so a
            // call in year Y gives 1 Jan Y to 1 Dec Y, both at the current time of day.
            cal.set(Calendar.DAY_OF_YEAR, 1);
            
            startDate = cal.getTime();
            
            cal.add(Calendar.YEAR, 1);
            cal.add(Calendar.MONTH, -1);        
            endDate = cal.getTime();  
            interval = 1;
            
        } else if (intervalT==2) {
            // Same month bounds as setDatesInterval.
            cal.set(Calendar.DATE, 1);
            
            startDate = cal.getTime();
            
            cal.add(Calendar.MONTH, 1);
            cal.add(Calendar.DAY_OF_YEAR, -1);        
            endDate = cal.getTime();     
            interval = 6;
         }
        
        SimpleDateFormat df=Utils.simpleDateFormat;
        
        // Must come after the date branches so the new model is built for the new dates.
        setLineChartPane();
        
        monthPanel.add("Center", barChartPane); 
        
        rightMonthPanel.add("Center", monthBalInfoL);        
        
        repaint();
    }  
    
    protected JPanel theHeadPanel() {
                
        // Runs first because createLeftVertical places the components it creates.
        setupTheData();
                
        JPanel thePanel = new JPanel(new BorderLayout());                     
        
        JPanel headPanel = theHeadPanelMain(null, null);
            
        thePanel.add("Center", headPanel);       
        
        return thePanel;
    }
    
    
   protected JPanel theHeadPanelMain(Image image, Color color) {
        
        JPanel headPanel = new JPanel(new BorderLayout());
                
        headPanel.setBackground(Color.WHITE);
        
        headPanel.add(createLeftVertical(), BorderLayout.CENTER);

        return headPanel;
    }

       
    /**
     * Row of titled boxes: total, then a wide blank label as a spacer, then minimum, maximum and
     * supplier.
     */
    JPanel createLeftVertical () {
        
        JPanel panel = new JPanel (new FlowLayout(FlowLayout.LEFT));
        panel.setBackground(Color.WHITE);
        panel.setBorder(new EmptyBorder(20,20,20,20));
        
        

        String quantityTotalS = PropNames.getS("bt_stock_quantity_total");
        String quantityMinS = PropNames.getS("bt_stock_quantity_min");
        String quantityMaxS = PropNames.getS("bt_stock_quantity_max");
        String supplierS = PropNames.getS("bt_stock_supplier");
        
        panel.add(GraphDetails.createTitledBox(quantityTotalS, 160, 50, quantTotal));
        panel.add(new JLabel("                                                "));
        panel.add(GraphDetails.createTitledBox(quantityMinS, 120, 50, quantMin));
        panel.add(GraphDetails.createTitledBox(quantityMaxS, 120, 50, quantMax));
        panel.add(GraphDetails.createTitledBox(supplierS, 200, 50, customerB));
                        
        return panel;    
    }
    
    /**
     * Opens a picker list for the given table. CatProductGroup gets a catalogue group list over a
     * SELECT of the whole table; Customer opens customerListA and also stores it in customerList;
     * any other name gives null. Each list is added to the desktop's document layer before being
     * returned.
     */
    @Override
    protected theList initListFrame(String selection, JFieldBtPanelI parentA) {
        String sql = "SELECT * FROM " + selection;        
        theList list = null;
        if (selection.equals("CatProductGroup")) {
            list = new catalogueGroupListA(selection, desktop, parentA, sql, parentA);
        } else  if (selection.equals("Customer")) {
            customerList = new customerListA(selection, desktop, parentA, 0, parentA);     
            if (customerList!=null) {
                desktop.add(customerList, MainPane.DOCLAYER);   
            }
            return customerList; 
        }
        if (list!=null) {
            desktop.add(list, MainPane.DOCLAYER);   
        }
        return list; 
    }
    
    /**
     * Files tab holding this product's StockFiles records; setupTabs uses it as the images tab.
     */
    public JPanel creteInventoryNote() {
        FilePanel filePanel = new FilePanel();
        filePanel.buttonPanel.setBackground(new Color (30,30,50));
        filePanel.initRecords("StockFiles", recordId);
        return filePanel;  
    }
    
    /**
     * Writes the supplier link for this product. Product_ID is put again here because a new record
     * only gets its id in SavePressed, after a supplier picked earlier was stored without one.
     */
    void saveCustomerData () {
        
        if (dtaHCustomer == null) return;
               
        dtaHCustomer.put("Product_ID", recordId);
        
        String[] attr = {"Product_ID", "CUSTOMER_ID", "Status"};
        configureAttr.writeTextIdToDB("StockSupplier", attr, dtaHCustomer, "Product_ID");
        
    }
    
    /**
     * Builds the stock export. With a null file a new attachment.csv is created under
     * Utils.reportPath; otherwise the given file is appended to, so several tables can share one
     * file. The file gets a TABLENAME line, a caption row and one row per product that has a
     * StockItem row, since the WHERE join drops products without one.
     */
    public static File getStockCSVString(File file, String tablename) {
        boolean newFile = true;
        
        String  filename = Utils.reportPath + "attachment.csv";                                                  
        if (file!=null) {
            newFile = false;
            filename = file.getAbsolutePath();                                                        
        }
              
        Vector captions = new Vector();        
        Vector data = new Vector();
        
        String[] captionsS = {"Product Number", "Product Name", "Price", "Product Description", "Bar Code", "Manufacturer Code",  "Cost", "Quantity Total", "Quantity Min"};
        for (int i=0; i<captionsS.length; i++) {
            captions.add(captionsS[i]);     
        }
                    
        String query = "SELECT p.Product_Number, p.Product_Name, p.Price, p.Product_Description, p.Bar_Code, p.Manufacturer_Code,  p.Cost, s.Quantity_Total, s.Quantity_Min " 
                + " FROM CatProduct p, StockItem s WHERE p.Product_Number=s.Product_ID";                 
        
        useDB.getInstance(Utils.dbName);
        useDB.selectSetV(query, data);             
                
        File accountsF = new File(filename);
        
        Vector tablenameV = new Vector();
        tablenameV.add("TABLENAME: " + tablename);
        
        if (newFile) {            
            Utils.createCSVFile(accountsF, tablenameV);
        } else {
            Utils.appendToCSVFile(accountsF, tablenameV);
        }
          
        Utils.appendToCSVFile(accountsF, captions);
        
        // Columns are copied by position, so their order must match both captionsS and the SELECT
        // list; each value passes through Utils.formatCSV.
        for (int i=0;i<data.size();i++) {
            
            Vector item = (Vector) data.elementAt(i);
            Vector newItem = new Vector();
            
            newItem.add(Utils.formatCSV(item.elementAt(0)));
            newItem.add(Utils.formatCSV(item.elementAt(1)));
            newItem.add(Utils.formatCSV(item.elementAt(2)));
            newItem.add(Utils.formatCSV(item.elementAt(3)));
            newItem.add(Utils.formatCSV(item.elementAt(4)));
            newItem.add(Utils.formatCSV(item.elementAt(5)));
            newItem.add(Utils.formatCSV(item.elementAt(6)));
            newItem.add(Utils.formatCSV(item.elementAt(7)));
            newItem.add(Utils.formatCSV(item.elementAt(8)));
            
            Utils.appendToCSVFile(accountsF, newItem);
        }                                         
        
        return accountsF;        
    }
    
    /**
     * Fills dtaHCustomer with the supplier. With id null it reads the customer linked to this
     * product through StockSupplier; with an id, such as one picked in the supplier list, it reads
     * that customer directly. When both recordId and id are null it returns false and leaves
     * dtaHCustomer as it was; otherwise it replaces the map, losing any earlier pick, and returns
     * true.
     */
    protected boolean downloadTheCustomerData(String id) {                          
        
        if (recordId==null && id == null)
            return false;
        
        dtaHCustomer  = new Hashtable(); 
        if (recordId!=null)
            dtaHCustomer.put("Product_ID", recordId);
        // Seeded with empty text so these keys exist before the lookup; setupTheData reads
        // CUSTOMER_NAME afterwards.
        dtaHCustomer.put("CUSTOMER_ID", new String());
        dtaHCustomer.put("CUSTOMER_NAME", new String());
        
        String sql;
        
        if (id==null && recordId!=null)
            sql = " SELECT c.* FROM StockSupplier s, OrdCustomer c WHERE s.Product_ID='" + sqlText(recordId) + "' AND s.CUSTOMER_ID=c.CUSTOMER_ID";  
        else if (id!=null)
            sql = " SELECT * FROM OrdCustomer  WHERE CUSTOMER_ID='" + sqlText(id) + "'";  
        else return false;
        
        useDB.getInstance(dbName);
        useDB.selectUnique(sql, dtaHCustomer);
        
        return true;
    }
    
    /**
     * Fills both note forms from the note data map; called once from setupNote, while
     * displayDetails later refills only the edit form.
     */
    void setupNoteDataS() {
        fillTheDataS (feildLHSStockNote, dtaHSStockNote, stockNoteNameVal);
        fillTheDataS (feildLHSStockNoteDetails, dtaHSStockNote, stockNoteNameVal);
    }
    
    /**
     * Builds the notes area: the two forms and button bars from initNote, then a list of this
     * product's StockNotes rows. Picking a row passes text whose part before the first # becomes
     * entryId, e.g. 42#... gives entryId 42, and opens that note for editing.
     */
    void setupNote() {       
        
        initNote();
        setupNoteDataS();
        
        String sql = "SELECT * FROM StockNotes WHERE Product_ID='" + sqlText(recordId) + "'";         
        
        theNotePanel = new theListPane(new stockNoteTableModel(sql)) {
            public void runChildCommand(String in, String name) {
                String[] id = in.split("#");
                entryId = id[0];                
                stockDetails.this.displayDetails("Note");
            }
        };
              
        theNotePanel.setupColumn0Width();        
        
        stockNoteL=  setupListEmbedPanel (theNotePanel, stockNoteDetails, stockNote, noteListButtonPanel,  noteDetailButtonPanel, "Note");
        
        // Starts in list mode, the same state showTheList sets: list and its buttons shown, form
        // buttons hidden.
        theNotePanel.setVisible(true);
        noteListButtonPanel.setVisible(true);
        noteDetailButtonPanel.setVisible(false);            
    }
    
    /**
     * Creates the two note forms from the Stock Notes configuration: StockNote for a new note and
     * Note for editing one. These are the panelName strings that savePPressed, displayDetails,
     * displayNew and showTheList branch on.
     */
    void initNote() {
        
        feildLHSStockNote = new Hashtable(stockNoteCStr.length);               
        dtaHSStockNote = new Hashtable(stockNoteAStr.length);    
        
        feildLHSStockNoteDetails = new Hashtable(stockNoteCStr.length);
        
        stockNote = setupAPanel(stockNoteCStr, stockNoteTypeInt, feildLHSStockNote, stockNoteSlStr, stockNoteDfStr, "StockNote", true);
        stockNoteDetails = setupAPanel(stockNoteCStr, stockNoteTypeInt, feildLHSStockNoteDetails, stockNoteSlStr, stockNoteDfStr, "Note", true);
        
        noteListButtonPanel = theListButtonPanel("Note");
        noteDetailButtonPanel = thePanelButtonPanel("Note", true);               
        
        Utils.initDataSet(stockNoteAStr, dtaHSStockNote);             
    }
    
    /**
     * Refreshes the window that opened this one. A list parent is filtered by the first letter of
     * the product name, e.g. widget gives UPPER(c.Product_Name) LIKE 'W%', and an empty name
     * passes an empty filter. A parent whose class name contains Pane only reopens its list
     * without the filter, and must be a MainPane, as it is cast to one.
     */
    protected void refreshList() {        
        
        if (theParent==null) return;
        
         String name ="";
         
            if (feildLHProduct.get("Product Name")!=null) {
                name = ((JTextField)(feildLHProduct.get("Product Name"))).getText();                                

                if (name != null && name.length()>0) {
                    name = name.substring(0, 1);
                    name = name.toUpperCase();
                    name = "UPPER(c.Product_Name) LIKE '" + sqlText(name) + "%'";
                }
            };            
        
        if (theParent.getClass().getName().indexOf("Pane")>0) {           
            ((MainPane)theParent).openTheList();    
            
        } else if (theParent.getClass().getName().indexOf("List")>0 && theParent instanceof theList){    
            ((theList)theParent).refreshTheList(name);        
        }
    }
    
    /**
     * Saves one section named by panelName. Product name and price must be filled for every
     * section, notes included, or nothing is saved. Product rewrites CatProduct and its category
     * link, refreshes the parent, logs an audit record and recalculates stock on hand; the note
     * and category names write new or edited rows. The matching list is then reloaded and shown;
     * for Product neither refreshTheLists nor showTheList has a branch, so both do nothing.
     */
    protected void savePPressed(String panelName) {
        
        Vector<String> names = new Vector();
        names.add("Product Name");
        names.add("Price");
        if (!checkMandatoryFields(names, feildLHProduct)) return;
                
        String sqlWhere = new String();
        
        if (panelName.equals("Product") && recordId != null) {             
            sqlWhere = " WHERE Product_Number='" + sqlText(recordId) + "' ";        
            configureAttr.writeTextFToDB("CatProduct", productAStr, productCStr, feildLHProduct, sqlWhere, recordId, true, false);           
        
            String category = ((JFieldBtPanelI)(feildLHProduct.get("Category"))).getText();

            // Only a non-empty category gets a CatProductGroupX row, matched on product number and
            // group together.
            if (category!=null && category.length()>0) {
                
                sqlWhere = " WHERE Product_Number='" + sqlText(recordId) + "' AND " + "Product_Group='" + sqlText(category) + "'";   
                
                String[] attrStr = {"Product_Number", "Product_Group"};            
        Hashtable data = new Hashtable();
        
        data.put("Product_Number", new String(recordId));   
        data.put("Product_Group", new String(category));         
        
        configureAttr.writeTextFToDB("CatProductGroupX", attrStr, data, sqlWhere);
                     
            }
            
            refreshList();
            // The reference is the first three characters of the inventory report label plus the
            // id, e.g. label Inventory and id 1001 give Inv: 1001; a label of three characters or
            // fewer is kept whole.
            String titeS = PropNames.getS("bt_inventory_change");
            String ref = PropNames.getS("bt_report_inventory");            
            if (ref.length() > 3) {
                ref = ref.substring(0,3);
            }
            ref = ref + ": " + recordId;            
            String dateStr = Utils.simpleDateFormat.format(new Date());  
            
            AuditUtils.createAuditRecord("USER_ACTIVITY", dateStr, "PC_USER", titeS, ref, ref);
            
            AccountingUtils1.setStockOnHand();
        }
        
        // StockNote is the blank form, so no WHERE clause is given; Note edits the row whose
        // Record_ID is the picked entryId, and the category names follow the same split.
        if (panelName.equals("StockNote")){   
            
            configureAttr.writeTextUToDB("StockNotes", stockNoteAStr, stockNoteCStr, feildLHSStockNote, "", recordId, recordId, false, true);
        } else if (panelName.equals("Note")){           
        
            sqlWhere = " WHERE Record_ID=" + theNotePanel.entryId + " ";        
            configureAttr.writeTextUToDB("StockNotes", stockNoteAStr, stockNoteCStr, feildLHSStockNoteDetails, sqlWhere, recordId, theNotePanel.entryId, true, false); 
        } else if (panelName.equals("StockCategory")){   
            
            configureAttr.writeTextUToDB("StockCategory", stockCategoryAStr, stockCategoryCStr, feildLHSStockCategory, "", recordId, recordId, false, true);
            } else if (panelName.equals("Category")){           
        
            sqlWhere = " WHERE Record_ID='" + sqlText(theCategoryPanel.entryId) + "' ";        
            configureAttr.writeTextUToDB("StockCategory", stockCategoryAStr, stockCategoryCStr, feildLHSStockCategoryDetails, sqlWhere, recordId, theCategoryPanel.entryId, true, false); 
        }
        
        // Reload before switching back to list mode, so a saved row is visible when the form
        // closes.
        refreshTheLists (panelName);                
        
        showTheList(panelName);
    }
    
    /**
     * Empty for this window, and getTheDetails below returns null.
     */
    protected void displayDetails(TheDetailsPane doc) {
        
    }
    
    protected void displayDetails(TheDetails doc) {
        
    }
    
    protected TheDetails getTheDetails(int selectedRow) {
        
        return null;
    }
    
    /**
     * Prepares the product side: creates the caption and data maps, builds the product panel,
     * loads the StockItem, CatProduct and CatPrice rows for recordId and fills the product and
     * price fields from them. The product panel is given the name Product only for an existing
     * record; a new record's panel gets null.
     */
    protected void init() {        
          
        String[] ss = new String[8];
        
        ss[0] = "Product ID";
        ss[1] = "Location";
        ss[2] = "Unit Type";
        ss[3] = "Quantity Total";
        ss[4] = "Quantity Available";
        ss[5] = "Quantity Min";
        ss[6] = "Quantity Max";
        String[] headerStr = ss;
        
        boolean isAlert = false;
        if (theParent.getClass().getName().equals("venice.view.stock.stockList")) {
            isAlert = false;                    
        } else if (theParent.getClass().getName().equals("venice.view.stock.stockAlertsList")) {
            isAlert = true;
        }
        
        feildLHProduct = new Hashtable(productAStr.length);
        feildLHPrice = new Hashtable(priceAStr.length);
        
        dtaHProduct = new Hashtable(productAStr.length);
        dtaHPrice = new Hashtable(priceAStr.length);
        dtaHHeader = new Hashtable(headerStr.length);
        
        if (recordId != null) {
            product = setupAPanel(productCStr, productCType, feildLHProduct, productSlStr, productDfStr, "Product", false);
        } else {
            product = setupAPanel(productCStr, productCType, feildLHProduct, productSlStr, productDfStr, null, false);
        }
                
        Utils.initDataSet(productAStr, dtaHProduct);
        Utils.initDataSet(priceAStr, dtaHPrice);   
        Utils.initDataSet(headerStr, dtaHHeader);
        
        downloadTheData(recordId);
        
        fillTheDataS (feildLHProduct, dtaHProduct, productNameVal);
        fillTheDataS (feildLHPrice, dtaHPrice, priceNameVal);
    }    
    
    /**
     * Returns the Product_Number whose Bar_Code equals the given text, e.g. a scanned code. The
     * key is seeded with empty text before the lookup, and that key's value is what comes back.
     */
    public static String getStockId(String productID) {
        
        Hashtable output = new Hashtable();
  
        output.put("Product_Number", new String());
        
        String query = "SELECT Product_Number FROM " + "CatProduct" +
                " WHERE Bar_Code='" + sqlText(productID) + "'";
                
        
        useDB.getInstance(Utils.dbName);
        
        
        useDB.selectUnique(query, output);
        
        return (String) output.get("Product_Number");
    }
    
    /**
     * Loads the three rows for one product into dtaHHeader, dtaHProduct and dtaHPrice. init calls
     * it before filling the product fields, and setupTheData reads dtaHHeader afterwards.
     */
    protected void downloadTheData(String StockId) {
        
        String query = "SELECT * FROM " + "StockItem" +
                " WHERE Product_ID='" + sqlText(StockId) + "' ";

        
        useDB.getInstance(dbName);
        
        useDB.selectUnique(query, dtaHHeader);
        
        downloadUniqueRecord("Product_Number", StockId, "CatProduct",  dtaHProduct);            
        downloadUniqueRecord("Product_Number", StockId, "CatPrice",  dtaHPrice);       
    }
    
    /**
     * Reloads only the StockItem row, leaving the product and price maps as they are. The header
     * map is reset first so no values from the previous load are carried over.
     */
    protected void downloadTheData(String StockId, String location) {
        
        Utils.resetDataSet(dtaHHeader);
        
        String query = "SELECT * FROM " + "StockItem" +
                " WHERE Product_ID='" + sqlText(StockId) + "' ";
                
        
        useDB.getInstance(dbName);
        
        useDB.selectUnique(query, dtaHHeader);           
    }
    
    /**
     * Adds one read-only label and text field pair to a LabeledPairLayout panel. A null label or
     * field is replaced by a new one; as these are locals, the caller's references stay unchanged
     * and only textLabel keeps the field.
     */
    protected void setupTextLabel(JPanel p, JLabel labelField, JTextField textField, String labelText, String fieldText, 
            Hashtable textLabel) {
        
        if (labelField==null)
            labelField= new JLabel("", SwingConstants.RIGHT);
        
        labelField.setText(labelText);    
        
        if (textField==null)
            textField = new JTextField(20);
        
        textField.setText(fieldText);   
        textField.setEditable(false);
        
        // store label and field into hash
        textLabel.put(labelText, textField);
        
        p.add(labelField, "label");
        p.add(textField, "field");            
    }
    
    /**
     * Fills each text field from data, using its caption with spaces turned into underscores as
     * the column name, e.g. Quantity Total reads Quantity_Total. Keys and values come from two
     * views of one table and are paired by position, so the table must not change during the loop,
     * and every value must be a JTextField.
     */
    protected void fillTheData(Hashtable textLabel, Hashtable data) {
        
        Vector valuesV = new Vector(textLabel.values());
        Vector keysV = new Vector(textLabel.keySet());
        
        for (int i = 0; i<valuesV.size(); i++) {
            JTextField fl = (JTextField)valuesV.elementAt(i);                        
            
            String tmp = ((String)keysV.elementAt(i));
            String keyStr = tmp.replace(' ','_');
            
            fl.setText((String)data.get(keyStr));
        }
               
    }       
    
    /**
     * Sets the field for the caption name; a caption not in textLabel is ignored.
     */
    protected void setTheData(Hashtable textLabel, String name, String value) {
        
        JTextField fl;                                  
            
        if ((fl = (JTextField) textLabel.get(name))!=null) {                        
            fl.setText(value);
        }
        
    }
    
    /**
     * One empty read-only row per label, using each element's toString, in a pane whose vertical
     * scroll bar is always shown.
     */
    protected JScrollPane setupPanel (Vector labels, Hashtable textLabel) {
        
        
        JPanel p = new JPanel();
        p.setLayout (new  LabeledPairLayout());
        
        for (int i=0; i<labels.size(); i++ ) {
          setupTextLabel(p, null, null, labels.elementAt(i).toString(), "", textLabel);         
        }
        
        
        return new JScrollPane(p, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    
    /**
     * The array is read up to its first null, so it must end with a null entry; without one the
     * loop runs past the end and throws ArrayIndexOutOfBoundsException. E.g. {Location, Unit Type,
     * null} gives two rows.
     */
    protected JScrollPane setupPanel (String[] labels, Hashtable textLabel) {
        
        
        JPanel p = new JPanel();
        p.setLayout (new  LabeledPairLayout());
        
        for (int i=0; labels[i]!=null; i++ ) {
          setupTextLabel(p, null, null, labels[i], "", textLabel);         
        }
        
        
        return new JScrollPane(p, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    }
    
    protected JPanel theButtonPanel() {
        JPanel buttonPanel;
        // For an existing record, Save writes the stock row through SavePressed and then the
        // product through savePPressed("Product"). A new record's first save only runs SavePressed,
        // which writes CatProduct itself; later saves also run savePPressed("Product").
        if (recordId != null) {
            // An existing record reuses theButtonPanel0's bar and adds Save; a new record gets a
            // plain bar with only Close and Save, with no report or e-mail controls.
            buttonPanel = theButtonPanel0();
            
            JButton         ok = new JButton();
            
            JPanel okP = Utils.specifyBtn(this, ok, saveS);
            ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SavePressed();
                    savePPressed("Product");
                }
            });
                    
            buttonPanel.add(okP);
        } else {
            buttonPanel = new JPanel();        
            buttonPanel.setBackground(new Color (30,30,50));
            buttonPanel.setMinimumSize(new java.awt.Dimension(500, 30));
        
            buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

            JButton         cancel = new JButton();
            JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close")); 
            cancel.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    closePressed();
                }
            });
            buttonPanel.add(cancelP);
            
            JButton         ok = new JButton();
            JPanel okP = Utils.specifyBtn(this, ok, saveS);         
            ok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Read before SavePressed, which assigns recordId on a first save; checked
                    // after the call it would always see an id.
                    boolean wasSaved = recordId != null;
                    SavePressed();
                    if (wasSaved) {
                        savePPressed("Product");
                    }
                }
            });
            buttonPanel.add(okP); 
        }
        
        return buttonPanel;
    }
    
    /**
     * Doubles each single quote for use inside an SQL text literal, e.g. it's becomes it''s. A
     * null becomes the four-character text null through String.valueOf, so a lookup with no id
     * searches for that text instead of failing.
     */
    private static String sqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }
    
    /**
     * Random whole number from 0 to 999999 as text without leading zeros, e.g. Math.random() of
     * 0.0421337 gives 42133. SavePressed uses it when the Product Number field is empty.
     */
    public static String generateRecordId() {
        int  rand = (int) (Math.random()*1000000);
        return Integer.toString(rand);
        
    }

    
    /**
     * Saves the stock side of the window. On a first save (recordId null) the id comes from the
     * Product Number field or generateRecordId, CatProduct is written, the period is set, a
     * registration audit record is made and the id-dependent tabs are built. Each save then reads
     * the screen via setupData, writes StockItem through saveRecord, writes the supplier link,
     * refreshes the parent list, recalculates stock on hand and registers the id for upload as
     * STOCK.
     */
    void SavePressed() {
       
        String let ="";                
        
        String costS = ((JTextField)(feildLHProduct.get("Cost"))).getText();
        String amountS = quantTotal.getText();
        
        if (recordId==null) {
            
            recordId = ((JTextField)(feildLHProduct.get("Product Number"))).getText();
            
            if (recordId == null || recordId.length()==0) {
                recordId = generateRecordId();
            }
            
            String sqlWhere = " WHERE Product_Number='" + sqlText(recordId) + "' ";        
            configureAttr.writeTextFToDB("CatProduct", productAStr, productCStr, feildLHProduct, sqlWhere, recordId, true, false);
            
            // Must come before setupTabs, whose month tab builds its model from startDate and
            // endDate.
            setDatesInterval();
            
            // Same reference form as in savePPressed, logged under the registration title.
            String titeS = PropNames.getS("bt_inventory_registered");
            String ref = PropNames.getS("bt_report_inventory");            
            if (ref.length() > 3) {
                ref = ref.substring(0,3);
            }
            ref = ref + ": " + recordId;
            String dateStr = Utils.simpleDateFormat.format(new Date());
            
            AuditUtils.createAuditRecord("USER_ACTIVITY", dateStr, "PC_USER", titeS, ref, ref);
            
            // Needs the recordId set above and the components from setupTheData.
            setupTabs(); 
        }
        
        String name = ((JTextField)(feildLHProduct.get("Product Name"))).getText();
        if (name !=null && name.length()>0) {
            let = name.substring(0, 1);
            let = let.toUpperCase();            
        }
        
        setupData();
        saveRecord(amountS, costS);
        
        saveCustomerData();
        
            // A StockCatPane parent refreshes its docList, cast to stockList; a theList parent is
            // refreshed directly. Both get the upper-cased first letter of the name, or empty text
            // when there is no name.
            if (theParent != null) {                
                if (theParent instanceof StockCatPane) {                                   
                    stockList list = (stockList) ((StockCatPane)theParent) .docList;
                    list.refreshTheList(let, "");
                    
                } else if (theParent instanceof  theList) { 
                    theList list = (theList) theParent;
                    list.refreshTheList(let, "");                
            }
        }
        
        AccountingUtils1.setStockOnHand();
        
        UploadDataUtils.registerForUpload(recordId, "STOCK"); 
    }
    
    /**
     * Copies screen values into the text fields used by saveRecord: location and unit from the
     * boxes, and the four quantities formatted with NumberUtils.showMoney from the fields' numeric
     * values. It must run before saveRecord, as it does in SavePressed.
     */
    protected void setupData() {
        
        super.setupData();
       
        location = (String) atLocation.getSelectedItem();
        unitTp = (String) unitType.getSelectedItem();
        
        quantity = NumberUtils.showMoney(quantTotal.getValue().doubleValue());
        quantityAvail  = NumberUtils.showMoney(quantAvail.getValue().doubleValue());
        quantityMin  = NumberUtils.showMoney(quantMin.getValue().doubleValue());
        quantityMax  = NumberUtils.showMoney(quantMax.getValue().doubleValue());
    }
    
    /**
     * Makes sure a StockItem row exists for the id, inserting one with empty unit type, location
     * Central and four zero quantities when none is found; an existing row is left alone. Values
     * follow the column order saveRecord also uses: id, unit type, location, then total,
     * available, minimum and maximum. It returns true in every case.
     */
    public static boolean saveNewRecord(String recordId) {
        
        boolean ret=true;
        String query = "SELECT * FROM " + "StockItem" +
                " WHERE Product_ID='" + sqlText(recordId) + "'";
                
        
        useDB.getInstance(Utils.dbName);
        boolean isInDB = useDB.selectSet(query, new Vector()); 
        
        if (!isInDB) {             
                
                query = "INSERT INTO StockItem VALUES ( '" + sqlText(recordId) + "', '" + "', '" + "Central', "
                + 0  + ", " + 0  + ", " + 0  + ", " +  0 + " )";                                   
            
        }
        
        useDB.getInstance(Utils.dbName);
        if (!isInDB) {
            useDB.updateUnique(query, null);
        }
        
        return ret;
    }
    
    /**
     * Writes the stock row from the values setupData prepared. With no row yet it inserts one
     * whose available amount equals the total and logs New Stock with the full quantity. Otherwise
     * it shifts the stored available amount by the change in total, updates total, available,
     * minimum, maximum and unit type, and logs the change. It then reloads the row and refreshes
     * the parent, and returns true in every case.
     */
    boolean saveRecord(String amountS, String costS) {
        
        boolean ret=true;
        
        String changeType = new String();
        String quantityChange = new String();
        // This local hides the quantityAvail field, so the available amount computed below does
        // not change the field.
        String quantityAvail = new String();
        
        String lication = "Central";
        
        String query = "SELECT * FROM " + "StockItem" +
                " WHERE Product_ID='" + sqlText(recordId) + "' ";
                
        
        useDB.getInstance(Utils.dbName);
        boolean isInDB = useDB.selectSet(query, new Vector()); 
        
        if (!isInDB) {             
                
                query = "INSERT INTO StockItem VALUES ( '" + sqlText(recordId) + "', '" + sqlText(unitTp) + "', '" + sqlText(location) + "', "
                + quantity  + ", " + quantity  + ", " + quantityMin  + ", " +  quantityMax + " )";  
                                
                changeType = "New Stock";
                quantityChange = quantity;
           
        } else {
            
            // Stored values come from dtaHHeader as last loaded, not from a new query; empty
            // values count as zero.
            String quantityT = (String) dtaHHeader.get("Quantity_Total");
            String quantityA = (String) dtaHHeader.get("Quantity_Available");            
            
            if (quantityT==null || quantityT.length() == 0)
                quantityT = "0";
            
            if (quantityA==null || quantityA.length() == 0)
                quantityA = "0";
            
            // E.g. stored total 10 and available 6 with 15 entered: change 5 and available 11.
            // With 8 entered: change -2, available 4, and the history shows the formatted change
            // in parentheses.
            double quantityChangeF = NumberUtils.stringToMoney(quantity) - NumberUtils.stringToMoney(quantityT);
            double newQuantityAvail = NumberUtils.stringToMoney(quantityA) + quantityChangeF;            
            
            quantityAvail = NumberUtils.showMoney(newQuantityAvail);
            quantityChange = NumberUtils.showMoney(quantityChangeF);
            
            if (quantityChangeF<0) {
                quantityChange = "(" + quantityChange + ")";
            }
            
            query = "UPDATE StockItem SET Quantity_Total="
            + quantity  + ", Quantity_Available="  + quantityAvail  + ", Quantity_Min=" +  quantityMin  + ", Quantity_Max=" + quantityMax  + " , Unit_Type='"+  sqlText(unitTp) + "' "
            + " WHERE Product_ID='" + sqlText(recordId) + "' ";     
            
            changeType = PropNames.getS("bt_supply_upgrade");
        }  
        
        useDB.getInstance(Utils.dbName);
        useDB.updateUnique(query, null);  
        // Reload so dtaHHeader holds the new totals; the next save computes its change against
        // them.
        downloadTheData(recordId, location);
        
        // The third and fourth arguments are the order id and delivery date, left empty and null
        // because no order is involved.
        stockHistoryTableModel.insertTheRecord(recordId, changeType, "", null, quantityChange, commentStr, changedByStr, location);              
        
        refreshList();        
        
        return ret;
    }       
    
    /**
     * Takes quantity off Quantity_Total of the product's StockItem row for an order, e.g. 10 less
     * 3 writes 7, while a negative quantity adds back, e.g. 10 less -4 writes 14. Nothing is
     * written when the row has no total or the result would drop below zero, e.g. 10 less 12. Only
     * with isAvail false is a history row added. Stock on hand is recalculated either way, and the
     * result is false in every case.
     */
    public static boolean updateStockQuanity(String orderId, double quantity, boolean isAvail, String recordId, String location) {
        
        boolean ret=false;
        String quantityChange = NumberUtils.showMoney(quantity);
        
        Hashtable data = new Hashtable();
        
        boolean proc = false;
        
        double quantF = 0;
        
        data.put("Quantity_Total", new String());
        
        String stockString = "Quantity_Total";
        
        String changeType =  isAvail ? "Assigned to Order" : "Dispatched"; 

        String query = "SELECT Quantity_Total "
            + " FROM StockItem WHERE Product_ID='" + sqlText(recordId) + "' ";   
        
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query, data);
        
        if (((String) data.get("Quantity_Total")).length()>0) {
            String quantityS = (String)data.get("Quantity_Total");
            
            quantF = NumberUtils.stringToMoney(quantityS) - quantity;
            
            proc = quantF>=0;             
        }
        
        String quantityTotal = NumberUtils.showMoney(quantF);
        
        if (proc) {                    
            query = "UPDATE StockItem SET Quantity_Total="
            + quantityTotal + " WHERE Product_ID='" + sqlText(recordId) + "' ";     
               
            useDB.getInstance(Utils.dbName);
            useDB.updateUnique(query, null); 
                    
            // A dispatch shows the amount in parentheses; a negative quantity is logged as Stock
            // Purchased with its positive amount, e.g. -4 shows 4; zero keeps the Dispatched label
            // and the plain amount.
            if (!isAvail) {
                
                if (quantity>0) {
                    quantityChange = "(" +  quantityChange + ")";
                } else if (quantity < 0) {
                    quantityChange =  NumberUtils.showMoney((-1)*quantity);
                    changeType = "Stock Purchased";
                }
                
                // The order's delivery date is stored with the history row, and the user from
                // setupPrefs as the one who made the change.
                String orderDelDate = orderTableModel.getOrderDeliveryDate(orderId);
 
                stockHistoryTableModel.insertTheRecord(recordId, changeType, orderId, orderDelDate, quantityChange, 
                        "Order Fulfillment" , setupPrefs.userName, location);
            }
        }
        
        AccountingUtils1.setStockOnHand();
        
        return ret;
    }  
    
    /**
     * Same order adjustment for any table holding stock per product plus one extra key column.
     * isAvail picks the column reduced: Quantity_Available when true, Quantity_Total when false.
     * Nothing is written when the result would be negative, no history row is added, and the
     * result is false in every case.
     */
    public static boolean updateStockQuanity(String tableName, String orderId, double quantity, boolean isAvail, String recordId, String keyName, String keyValue, String location) {
        
        boolean ret=false;
        String quantityChange = NumberUtils.showMoney(quantity);
        String quantityAvail = new String();
                
        Hashtable data = new Hashtable();
        
        boolean proc = false;
        
        double quantF = 0;
        double quantityAvailF = 0;
        
        String andStr = "";
               
        
        data.put("Quantity_Available", new String());
        data.put("Quantity_Total", new String());
        
        String stockString = isAvail ? "Quantity_Available" : "Quantity_Total"; 
        String changeType =  isAvail ? "Assigned to Order" : "Dispatched"; 
        

        String query = "SELECT Quantity_Total, Quantity_Available "
            + " FROM " + tableName + " WHERE Product_ID='" + sqlText(recordId) + "' AND "
            + keyName + "='" + sqlText(keyValue) + "' ";   
        
        useDB.getInstance(Utils.dbName);
        useDB.selectUnique(query, data);
        
        if (((String) data.get("Quantity_Total")).length()>0) {
            String quantityT1 = (String)data.get("Quantity_Total");
            String quantityAvailS = (String)data.get("Quantity_Available");
            quantityAvailF = NumberUtils.stringToMoney(quantityAvailS);
            
            String quantityS = quantityT1;
            
            if (isAvail) {
                quantityS = quantityAvailS;
            }
            
            
            quantF = NumberUtils.stringToMoney(quantityS) - quantity;
            
            proc = quantF>=0;
            
            // quantityAvail is the value Quantity_Available would take: the stored available
            // amount plus the returned amount when quantity is negative, otherwise the new value
            // of the reduced column.
            if (quantity<0)
                quantityAvail = NumberUtils.showMoney(NumberUtils.stringToMoney(quantityAvailS) - quantity);
            else
                quantityAvail  = NumberUtils.showMoney(quantF);
            
            // && binds before ||, so this reads (!isAvail && available > new value) || quantity <
            // 0. Dispatching 5 with total 10 and available 8 gives total 5 and also sets available
            // to 5, keeping it within the total; with available 4 only the total changes. A
            // negative quantity always sets available too, e.g. total 10, available 4 and quantity
            // -2 give total 12 and available 6.
            if (!isAvail && quantityAvailF>quantF || quantity<0) {
                andStr = " , Quantity_Available=" + quantityAvail;
            } 
            
        }
        
        if (proc) {                    
            query = "UPDATE " + tableName + " SET " + stockString + "="
            + NumberUtils.showMoney(quantF) + andStr
            + " WHERE Product_ID='" + sqlText(recordId) + "' "
            + " AND "
            + keyName + "='" + sqlText(keyValue) + "'";     
               
            useDB.getInstance(Utils.dbName);
            useDB.updateUnique(query, null); 
        } 
        
        AccountingUtils1.setStockOnHand();
                        
        return ret;
    }
    
   
    
    /**
     * Reads the four amounts from the StockItem row as text for setupQuanityFields to show.
     */
    protected void setupQuanityVals() {
        quantity = (String) dtaHHeader.get("Quantity_Total");
        quantityAvail = (String) dtaHHeader.get("Quantity_Available");
        quantityMin = (String) dtaHHeader.get("Quantity_Min");
        quantityMax = (String) dtaHHeader.get("Quantity_Max");
    }
    
    /**
     * Called on load and after a location change, so the fields show what dtaHHeader holds at that
     * moment.
     */
    protected void setupQuanityFields() {
        
        setupQuanityVals();
        
        quantTotal.setText(quantity);
        quantAvail.setText(quantityAvail);
        quantMin.setText(quantityMin);
        quantMax.setText(quantityMax);            
    }
    
    /**
     * Builds the header components and fills them from dtaHHeader and the supplier data. Each call
     * replaces the quantity, comment, modified-by, unit and supplier components, while
     * createLocationBox keeps the first location box. dtaHHeader must hold Location and Unit_Type
     * values, as equals is called on them.
     */
    protected  void setupTheData() {  
        
        quantTotal=new ANumericField(10);
        quantAvail=new ANumericField(10);
        quantMin=new ANumericField(10);
        quantMax=new ANumericField(10);
        
        commentField=new JTextField(10);
        commentLabel=new JLabel("Comments    ");        
        changedByLabel=new JLabel("Modified By");
        
        setupQuanityFields();
        
        changedByField=new JTextField(25);
        changedByField.setText(posPropUtils.getInstance().getDetCmpName());
        changedByField.setEditable(false);
        
        createLocationBox();
        
        // Ends with the matching warehouse selected, or the last entry when none matches: each
        // miss selects the last entry, and a match selects its own index and stops. E.g. with
        // Main, North, Central and a stored North, index 2 is set first, then index 1, and the
        // loop stops.
        for (int i=0; i<warehouseList.size(); i++) {            
            if (dtaHHeader.get("Location").equals((String)(warehouseList.elementAt(i)))) {                
               atLocation.setSelectedIndex(i);
               break;
            } else {
                int k = warehouseList.size() - 1;
                atLocation.setSelectedIndex(k);
            }
        }
                
        unitType=new JComboBox();
        
        String[] sTypeStr = {"Box", "Pack", "Bag", "Weight", "Volume"};
        
        for (int i =0; i<sTypeStr.length; i++) {
            
            unitType.addItem(sTypeStr[i]);
        }
        
        // When the stored unit type matches none of the five, the box keeps Box, the first item
        // added, which JComboBox selects by default.
        for (int i =0; i<sTypeStr.length; i++) {
            
            if (dtaHHeader.get("Unit_Type").equals(sTypeStr[i])) {
                unitType.setSelectedIndex(i);
                break;
            }                
        }
        
        createCustomerB();
        
        String customerName = null;
        
        // The supplier name is shown only when the product is linked to one; with no id the lookup
        // is skipped.
        if (downloadTheCustomerData(null))
            customerName = (String) dtaHCustomer.get("CUSTOMER_NAME");
        
        if (customerName!=null)
            customerB.setText(customerName);
    }
    
    /**
     * Picking a supplier reloads dtaHCustomer for that customer id, replacing earlier data, and
     * saveCustomerData writes it on the next save. The list window is created now and handed to
     * the field as its picker.
     */
    protected void createCustomerB(){
        
        customerB = new JFieldBtPanelI(this){

            public void runCallback(String in){
                
                downloadTheCustomerData(in);
        }               
        
        };
        customerList = initListFrame("Customer", customerB) ;
        customerB.listFrame = customerList;  
        
    }
    
    /**
     * Closes the supplier list window too, since initListFrame put it on the desktop apart from
     * this window.
     */
    public void dispose () {
               
        if (customerList != null) {             
                customerList.dispose();  
        }
        
        super.dispose();
    }
    
    /**
     * GridBag layout for the header: a blank row, then modified-by with the comment, quantity
     * total with minimum, and supplier with maximum, each row led by a spacer and closed by a
     * REMAINDER cell. It calls setupTheData itself, so the components it places are new ones.
     */
    protected GridBagLayout specifyHeadLayout() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        setupTheData();
      
        c.gridheight = 1;
        c.gridwidth = 1;
        
        c.fill = GridBagConstraints.BOTH;        
        c.weightx = 1.0;
        
        makeComponent(new JLabel(" "), gridbag, c);
        
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        makeComponent(new JLabel(" "), gridbag, c); 
        
        c.gridheight = 1;
        c.gridwidth = 1;
        
        makeComponent(new JLabel(" "), gridbag, c);        
        makeComponent(changedByLabel, gridbag, c);
        makeComponent(changedByField, gridbag, c);
        
        makeComponent(new JLabel("     "), gridbag, c);
        
        makeComponent(commentLabel, gridbag, c);
        makeComponent(commentField, gridbag, c);
        
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        makeComponent(new JLabel(" "), gridbag, c);        
        
        c.gridheight = 1;
        c.gridwidth = 1;
        
        makeComponent(new JLabel(" "), gridbag, c);
        
        JLabel locationLabel = new JLabel("Quantity Total      ");
        
        makeComponent(locationLabel, gridbag, c);
        makeComponent(quantTotal, gridbag, c);
        
        makeComponent(new JLabel("     "), gridbag, c);
        
        JLabel quantMinL = new JLabel("Quantity Min      ");
        
        makeComponent(quantMinL, gridbag, c);
        makeComponent(quantMin, gridbag, c);
        
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        makeComponent(new JLabel(" "), gridbag, c);
        
        c.gridheight = 1;
        c.gridwidth = 1;
        
        makeComponent(new JLabel(" "), gridbag, c);
        
        makeComponent(new JLabel("Supplier"), gridbag, c);
        makeComponent(customerB, gridbag, c);
        
        makeComponent(new JLabel("     "), gridbag, c);
        
        JLabel quantMaxL = new JLabel("Quantity Max      ");
        
        makeComponent(quantMaxL, gridbag, c);
        makeComponent(quantMax, gridbag, c);
        
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        makeComponent(new JLabel(" "), gridbag, c);
        
        // weightx 1.0 above lets the columns share extra width; it goes back to 0 for the closing
        // row only.
        c.weightx = 0.0;                //reset to the default
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        makeComponent(new JLabel("      "), gridbag, c);
                            
    return gridbag;
    }     
    
    /**
     * Builds the summary report without showing it, makes a PDF from it under stockDetailsReport,
     * the name reportPressed(boolean) gives the report, and passes the file to mailPressed.
     */
    public void emailPressed() {

        String filename = "stockDetailsReport";
        reportPressed(false);

        File attachment = vViewer.createPdf(filename);
        mailPressed(attachment); 
    }
   
   /**
    * Index 1 of reportType prints a bar code label instead of the summary, and stops with a
    * message when the loaded product has no bar code.
    */
   public void reportPressed() {        
       
        int reprtTypeI = reportType.getSelectedIndex();
        
        if (reprtTypeI == 1) {
            
            String name = (String) dtaHProduct.get("Product_Name");
            String price = (String) dtaHProduct.get("Price");
            
            String barCode = (String) dtaHProduct.get("Bar_Code");
            String barCodeNotSet = PropNames.getS("br_bar_code_not_set");
            
            if (barCode == null || barCode.length() == 0) {
                AOptionPane.showMessageDialog(this,  barCodeNotSet);                
                return;
            } 

            if (name == null)
                name = "";
            
            // Label text is at most 10 characters of the name, then the price on a second line,
            // e.g. Garden Hose Reel priced 12.50 gives Garden Hos and 12.50.
            if (name.length() > 10)
                name = name.substring(0, 10);
            
            if (price == null)
                price = "";
            
            String text = name + "\n" + price;
            
            processReport.barCodeReportA(barCode, text);
        } else {
            reportPressed(true);
        }            
    }
    
    /**
     * Fills parNames and parValues with eight pipe-separated entries in the same order, so the nth
     * name labels the nth value: the title with the stock item label, then id, name, description,
     * price, cost, category and manufacturer code. The id comes from the StockItem row and the
     * rest from the loaded product row; a missing value is joined as the text null. show decides
     * whether the report is displayed.
     */
    public void reportPressed(boolean show) {
        String titeS = PropNames.getS("bt_report_title");
        String idS = PropNames.getS("bt_report_product_id");
        String nameS = PropNames.getS("bt_report_product_name");
        String descriptionS = PropNames.getS("bt_report_product_description");
        String priceS = PropNames.getS("bt_report_price");
        String costS = PropNames.getS("bt_report_cost");
        String categoryS = PropNames.getS("bt_report_category");
        String manufacturerCodeS = PropNames.getS("bt_report_manuf_code");
        
        String stockItemS = PropNames.getS("bt_stock_item");
        String inventoryItemS = PropNames.getS("bt_inventory_item");
        
        parNames = titeS + "|" + idS + "|" + nameS + "|" + 
                descriptionS + "|" + priceS + 
                "|" + costS + "|" + categoryS + "|" + 
                manufacturerCodeS + "|";
        
        parValues = 
                stockItemS + "|" +                 
                (String) dtaHHeader.get("Product_ID") + "|" + 
                (String) dtaHProduct.get("Product_Name") + "|" + 
                (String) dtaHProduct.get("Product_Description") + "|" + 
                (String) dtaHProduct.get("Price") + "|" + 
                (String) dtaHProduct.get("Cost") + "|" + 
                (String) dtaHProduct.get("Category") + "|"+ 
                (String) dtaHProduct.get("Manufacturer_Code") + "|"; 
                
        reportPressedRCap("stockDetailsReport", inventoryItemS, sHistoryTableModel, show);
    }
    
    /**
     * List bar handlers: L1 opens the picked entry in the edit form, L2 shows a blank form and L3
     * deletes the picked row.
     */
    protected void L1PPressed(String panelName) {
        
        displayDetails(panelName);        
    }
    
    protected void L2PPressed(String panelName) {
        displayNew(panelName);
    }
    
    /**
     * Deletes by the Record_ID held in the section's entryId, then reloads that list.
     */
    protected void L3PPressed(String panelName) {
        
        if (panelName.equals("Note")) {
            configureAttr.deleteFromDB("StockNotes", "Record_ID", theNotePanel.entryId);
        } else if (panelName.equals("Category")) {
            configureAttr.deleteFromDB("StockCategory", "Record_ID", theCategoryPanel.entryId);
        }
        
        refreshTheLists(panelName);
    }
    
    /**
     * Gives the list a new sorter over a fresh table model and redraws it, so rows saved or
     * deleted since appear. The blank-form and edit-form names of a section refresh the same list.
     */
    public void refreshTheLists (String panelName) {
        
        String sql;
        
        if (panelName.equals("StockNote") || panelName.equals("Note")) {
                
                sql = "SELECT * FROM StockNotes WHERE Product_ID='" + sqlText(recordId) + "'";        

                theNotePanel.sorter = new TableSorter(new stockNoteTableModel(sql));
                theNotePanel.refreshTheList();

        } else if (panelName.equals("StockCategory") || panelName.equals("Category")) {
            
            sql = "SELECT * FROM StockCategory WHERE Product_ID='" + sqlText(recordId) + "'"; 
            
            theCategoryPanel.sorter = new TableSorter(new stockCategoryTableModel(recordId));
            theCategoryPanel.refreshTheList();
        }
        
    }
    
    protected void A1PPressed(String panelName) {
        
        // Returns from a form to the list without saving.
        showTheList(panelName);
    }
    
    /**
     * Opens the picked row in the edit form. With no entry picked it falls back to a blank form;
     * otherwise it loads the row by Record_ID into the shared data map, fills the edit fields,
     * hides the list and swaps the button bars.
     */
    protected void displayDetails(String name) {
        
        if (name.equals("Note")) {
            if (theNotePanel.entryId==null || theNotePanel.entryId.length()==0) {
                displayNew(name);
                return;
            }
                                    
            stockNoteDetails.setVisible(true);
            
            downloadUniqueRecord("Record_ID", theNotePanel.entryId, "StockNotes", dtaHSStockNote);
            fillTheDataS (feildLHSStockNoteDetails, dtaHSStockNote, stockNoteNameVal);
            
            theNotePanel.setVisible(false);        
            
            noteListButtonPanel.setVisible(false);
            noteDetailButtonPanel.setVisible(true);                
            
        } else if (name.equals("Category")) {
            if (theCategoryPanel.entryId==null || theCategoryPanel.entryId.length()==0) {
                displayNew(name);
                return;
            }
            
            stockCategoryDetails.setVisible(true);
            
            downloadUniqueRecord("Record_ID", theCategoryPanel.entryId, "StockCategory", dtaHSStockCategory);
            fillTheDataS (feildLHSStockCategoryDetails, dtaHSStockCategory, stockCategoryNameVal);
            
            theCategoryPanel.setVisible(false);        
            
            categoryListButtonPanel.setVisible(false);
            categoryDetailButtonPanel.setVisible(true);                
        }
        
    }
    
    /**
     * Shows the blank form, hides the edit form and the list, and switches to the detail button
     * bar.
     */
    protected void displayNew(String name) {
        
        if (name.equals("Note")) {                        
            stockNote.setVisible(true);
            stockNoteDetails.setVisible(false);
        
            theNotePanel.setVisible(false);

            noteListButtonPanel.setVisible(false);      
            noteDetailButtonPanel.setVisible(true);                
        } else if (name.equals("Category")) {                        
            stockCategory.setVisible(true);
            stockCategoryDetails.setVisible(false);
        
            theCategoryPanel.setVisible(false);

            categoryListButtonPanel.setVisible(false);      
            categoryDetailButtonPanel.setVisible(true);                
        }
    }
    
    /**
     * Back to list mode for either form name of a section: both forms hidden, the list and its
     * buttons shown.
     */
    protected void showTheList(String panelName) {
        
        if (panelName.equals("Category") || panelName.equals("StockCategory")){   
            
            stockCategoryDetails.setVisible(false);
            stockCategory.setVisible(false);
    
            theCategoryPanel.setVisible(true);
            
            categoryListButtonPanel.setVisible(true);
            categoryDetailButtonPanel.setVisible(false);   
        } else if (panelName.equals("Note") || panelName.equals("StockNote")) {
            stockNoteDetails.setVisible(false);
            stockNote.setVisible(false);

            theNotePanel.setVisible(true);            

            noteListButtonPanel.setVisible(true);
            noteDetailButtonPanel.setVisible(false);
        }    
    }    
    
       /**
        * Builds the location box once from warehouseList in list order and selects the last entry;
        * later calls return at once, keeping the first box and its listener. With an empty list k
        * is 0 and index -1 is set, which leaves nothing selected.
        */
       protected void createLocationBox () {
            
        if (atLocation==null) {
            
            atLocation = new JComboBox();
            
            int k = warehouseList.size();

            for (int i=0; i<k; i++) {
                atLocation.addItem((String)(warehouseList.elementAt(i)));
            }
            
            atLocation.setSelectedIndex(k-1);
            atLocation.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    LocationChangePressed();
                }
            });
        } else return;                           
    }
    
    
    private void LocationChangePressed() {
        // quantities are always reloaded for the central location
        location = "Central";
        // Reloads the product's StockItem row and refills the four quantity fields from it.
        downloadTheData(recordId, location);
        setupQuanityFields();
    }
    
    /**
     * Stores the image path for an inventory item in ItemImage, matched on Item_ID, with Item_Name
     * set to Inventory.
     */
    public static void setImageLocation(String imageLocation, String recordId) {
                
        String sqlWhere = " WHERE Item_ID='" + sqlText(recordId) + "'";
        
        String[] attrStr = {"Item_Name", "Item_ID", "Image_Name"};            
        Hashtable data = new Hashtable();
        
        data.put("Item_ID", recordId);   
        data.put("Item_Name", "Inventory");
        data.put("Image_Name", imageLocation);
        
        configureAttr.writeTextFToDB("ItemImage", attrStr, data, sqlWhere);        
    }
    
    /**
     * On approval shows the chosen file and stores its absolute path for this record. The chooser
     * selection is cleared afterwards whether or not a file was approved, so the next dialog
     * starts empty.
     */
    @Override
    public void pictureBtPressed() {
        
        int returnVal = fc.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = fc.getSelectedFile();
            
            String pth = file.getAbsolutePath();
            setupPicture(pth);
            
            setImageLocation(pth, recordId);        
            
                this.repaint();
            
        }
        
        fc.setSelectedFile(null);
    }
    
    /**
     * Scales the image to 120 pixels wide; the negative height keeps its aspect ratio. Any
     * exception is printed and the picture already shown stays.
     */
    protected void setupPicture (String name) {
        
        try {

            mainImage = Utils.getImageA(name, this).getScaledInstance(120, -1, Image.SCALE_DEFAULT);
            if (mainImage != null) {
                jMainImage.setIcon(new ImageIcon(mainImage));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
