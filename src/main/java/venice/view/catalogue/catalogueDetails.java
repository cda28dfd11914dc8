/*
 * Shows and edits one catalogue item in a tabbed Swing window, with a Product Summary tab and a
 * tab for each optional section enabled in the shared config vector. Each section's captions,
 * types, attribute names, defaults and selection lists are loaded once from configureAttr when the
 * class loads. For each instance, init builds empty field and data maps and the section panels,
 * and init1 adds the summary tab. When a record id is present, setupTabs downloads each section
 * row by Product_Number, copies it into the fields, and appends the enabled tabs plus the config,
 * stock config, history and notes tabs. Saves go through configureAttr.writeTextFToDB keyed by the
 * product number and are logged to the change history. Reports pick a layout by how many
 * parameters were collected.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.JFieldBtPanelI;
import venice.view.MainPane;
import venice.view.TheDetails;
import venice.view.config.configDetails;
import venice.view.config.configDetailsStock;
import venice.view.configureAttr;
import venice.view.mainFrame;
import venice.view.stock.stockDetails;
import venice.view.theList;
import venice.view.theTableModel;

/**
 * Fields used here without a declaration, such as tabs, recordId, theParent, desktop, parNames,
 * parValues, parValuesNum, commentStr and changedByStr, are inherited from TheDetails or its
 * ancestors.
 */
public class catalogueDetails extends TheDetails{

protected Vector feildLVProduct = new Vector(),feildLVPrice = new Vector(),feildLVCatPackDim = new Vector(),
  feildLVCatPriceDim = new Vector(),feildLVCatPackConf = new Vector(),feildLVCatTax = new Vector(),
  feildLVCatHazardInfo = new Vector(),feildLVCatOrderCountry = new Vector(),feildLVCatPalletConf = new Vector(),
  feildLVCatPosPrice = new Vector(),feildLVCatAllowCharges = new Vector(),feildLVCatDates = new Vector();
  /**
   * Per-section maps from a field caption to its input component. SavePressed and saveRecord cast
   * the "Product Number" and "Product Name" entries of feildLHProduct to JTextField, so the
   * product panel must register both captions with text fields or those casts fail.
   */
  protected Hashtable feildLHProduct,feildLHPrice,feildLHCatPackDim,feildLHCatPriceDim,feildLHCatPackConf,feildLHCatTax,
  feildLHCatHazardInfo,feildLHCatOrderCountry,feildLHCatPalletConf,feildLHCatPosPrice,
  feildLHCatAllowCharges,feildLHCatDates;

  /**
   * Per-section maps keyed by attribute name, such as "Product_Number". downloadTheData fills them
   * for the current record, and the report methods read them.
   */
  protected Hashtable dtaHProduct,dtaHPrice,dtaHCatPackDim,dtaHCatPriceDim,dtaHCatPackConf,dtaHCatTax,
  dtaHCatHazardInfo,dtaHCatOrderCountry,dtaHCatPalletConf,dtaHCatPosPrice,
  dtaHCatAllowCharges,dtaHCatDates;
  /**
   * Tab panels built by init. Only product is added for every instance; the others are added by
   * setupTabs when their table name is in config.
   */
  JPanel product,price,catPackDim,catPriceDim,catPackConf,catTax,catHazardInfo,catOrderCountry,
  catPalletConf,catPosPrice,catAllowCharges,catDates;
  /**
   * Scroll pane and model for the Changes History tab, both created in createStockHistory from the
   * current recordId.
   */
  JScrollPane catalogueHistory;
  catalogueHistoryTableModel sHistoryTableModel;

  /**
   * Created only in setupTabs, so reportPressed, which reads its fillReportData output, needs
   * setupTabs to have run for this window.
   */
  configDetails configDetails_2;
  notesDetails notesDetails;

  /**
   * Each section has six static lookups fetched when the class loads: captions and types keyed by
   * ("Catalogue", section), attribute names keyed by table name, then defaults, selection lists
   * and a name-to-value map. Only config can be reloaded afterwards, through resetConfig; these
   * arrays keep their load-time values.
   */
  static String[] productCStr =  configureAttr.getDetCaptionsS("Catalogue","Product");
  static String[] productCType = configureAttr.getDTypeS("Catalogue","Product");
  /**
   * Public because SavePressed reads it qualified by class name when it writes the first
   * CatProduct row.
   */
  public static String[] productAStr = configureAttr.getDetAttrsS("CatProduct");
  static String[] productDfStr = configureAttr.getDDefaultsS("Catalogue","Product");
  static String[] productSlStr = configureAttr.getDSelectionS("Catalogue","Product");
  /**
   * Passed as the third argument to fillTheDataS together with the product field and data maps.
   */
  static Hashtable productNameVal = configureAttr.getAttrData("Catalogue","Product");

  /**
   * The price section has no tab among the checks in setupTabs. Its maps are still filled in
   * setupTabs, saved under the panel name "Price", and reported when config contains "Price".
   */
  static String[] priceCStr =  configureAttr.getDetCaptionsS("Catalogue","Price");
  static String[] priceCType = configureAttr.getDTypeS("Catalogue","Price");
  static String[] priceAStr = configureAttr.getDetAttrsS("CatPrice");
  static String[] priceDfStr = configureAttr.getDDefaultsS("Catalogue","Price");
  static String[] priceSlStr = configureAttr.getDSelectionS("Catalogue","Price");
  static Hashtable priceNameVal = configureAttr.getAttrData("Catalogue","Price");

  static String[] catPackDimCStr =  configureAttr.getDetCaptionsS("Catalogue","CatPackDim");
  static String[] catPackDimCType = configureAttr.getDTypeS("Catalogue","CatPackDim");
  static String[] catPackDimAStr = configureAttr.getDetAttrsS("CatPackDim");
  static String[] catPackDimDfStr = configureAttr.getDDefaultsS("Catalogue","CatPackDim");
  static String[] catPackDimSlStr = configureAttr.getDSelectionS("Catalogue","CatPackDim");
  static Hashtable catPackDimNameVal = configureAttr.getAttrData("Catalogue","CatPackDim");

  static String[] catPriceDimCStr =  configureAttr.getDetCaptionsS("Catalogue","CatPriceDim");
  static String[] catPriceDimCType = configureAttr.getDTypeS("Catalogue","CatPriceDim");
  static String[] catPriceDimAStr = configureAttr.getDetAttrsS("CatPriceDim");
  static String[] catPriceDimDfStr = configureAttr.getDDefaultsS("Catalogue","CatPriceDim");
  static String[] catPriceDimSlStr = configureAttr.getDSelectionS("Catalogue","CatPriceDim");
  static Hashtable catPriceDimNameVal = configureAttr.getAttrData("Catalogue","CatPriceDim");

  static String[] catPackConfCStr =  configureAttr.getDetCaptionsS("Catalogue","CatPackConf");
  static String[] catPackConfCType = configureAttr.getDTypeS("Catalogue","CatPackConf");
  static String[] catPackConfAStr = configureAttr.getDetAttrsS("CatPackConf");
  static String[] catPackConfDfStr = configureAttr.getDDefaultsS("Catalogue","CatPackConf");
  static String[] catPackConfSlStr = configureAttr.getDSelectionS("Catalogue","CatPackConf");
  static Hashtable catPackConfNameVal = configureAttr.getAttrData("Catalogue","CatPackConf");

  static String[] catTaxCStr =  configureAttr.getDetCaptionsS("Catalogue","CatTax");
  static String[] catTaxCType = configureAttr.getDTypeS("Catalogue","CatTax");
  static String[] catTaxAStr = configureAttr.getDetAttrsS("CatTax");
  static String[] catTaxDfStr = configureAttr.getDDefaultsS("Catalogue","CatTax");
  static String[] catTaxSlStr = configureAttr.getDSelectionS("Catalogue","CatTax");
  static Hashtable catTaxNameVal = configureAttr.getAttrData("Catalogue","CatTax");

  static String[] catHazardInfoCStr =  configureAttr.getDetCaptionsS("Catalogue","CatHazardInfo");
  static String[] catHazardInfoCType = configureAttr.getDTypeS("Catalogue","CatHazardInfo");
  static String[] catHazardInfoAStr = configureAttr.getDetAttrsS("CatHazardInfo");
  static String[] catHazardInfoDfStr = configureAttr.getDDefaultsS("Catalogue","CatHazardInfo");
  static String[] catHazardInfoSlStr = configureAttr.getDSelectionS("Catalogue","CatHazardInfo");
  static Hashtable catHazardInfoNameVal = configureAttr.getAttrData("Catalogue","CatHazardInfo");

  static String[] catOrderCountryCStr =  configureAttr.getDetCaptionsS("Catalogue","CatOrderCountry");
  static String[] catOrderCountryCType = configureAttr.getDTypeS("Catalogue","CatOrderCountry");
  static String[] catOrderCountryAStr = configureAttr.getDetAttrsS("CatOrderCountry");
  static String[] catOrderCountryDfStr = configureAttr.getDDefaultsS("Catalogue","CatOrderCountry");
  static String[] catOrderCountrySlStr = configureAttr.getDSelectionS("Catalogue","CatOrderCountry");
  static Hashtable catOrderCountryNameVal = configureAttr.getAttrData("Catalogue","CatOrderCountry");

  static String[] catPalletConfCStr =  configureAttr.getDetCaptionsS("Catalogue","CatPalletConf");
  static String[] catPalletConfCType = configureAttr.getDTypeS("Catalogue","CatPalletConf");
  static String[] catPalletConfAStr = configureAttr.getDetAttrsS("CatPalletConf");
  static String[] catPalletConfDfStr = configureAttr.getDDefaultsS("Catalogue","CatPalletConf");
  static String[] catPalletConfSlStr = configureAttr.getDSelectionS("Catalogue","CatPalletConf");
  static Hashtable catPalletConfNameVal = configureAttr.getAttrData("Catalogue","CatPalletConf");

  static String[] catPosPriceCStr =  configureAttr.getDetCaptionsS("Catalogue","CatPosPrice");
  static String[] catPosPriceCType = configureAttr.getDTypeS("Catalogue","CatPosPrice");
  static String[] catPosPriceAStr = configureAttr.getDetAttrsS("CatPosPrice");
  static String[] catPosPriceDfStr = configureAttr.getDDefaultsS("Catalogue","CatPosPrice");
  static String[] catPosPriceSlStr = configureAttr.getDSelectionS("Catalogue","CatPosPrice");
  static Hashtable catPosPriceNameVal = configureAttr.getAttrData("Catalogue","CatPosPrice");

  static String[] catAllowChargesCStr =  configureAttr.getDetCaptionsS("Catalogue","CatAllowCharges");
  static String[] catAllowChargesCType = configureAttr.getDTypeS("Catalogue","CatAllowCharges");
  static String[] catAllowChargesAStr = configureAttr.getDetAttrsS("CatAllowCharges");
  static String[] catAllowChargesDfStr = configureAttr.getDDefaultsS("Catalogue","CatAllowCharges");
  static String[] catAllowChargesSlStr = configureAttr.getDSelectionS("Catalogue","CatAllowCharges");
  static Hashtable catAllowChargesNameVal = configureAttr.getAttrData("Catalogue","CatAllowCharges");

  static String[] catDatesCStr =  configureAttr.getDetCaptionsS("Catalogue","CatDates");
  static String[] catDatesCType = configureAttr.getDTypeS("Catalogue","CatDates");
  static String[] catDatesAStr = configureAttr.getDetAttrsS("CatDates");
  static String[] catDatesDfStr = configureAttr.getDDefaultsS("Catalogue","CatDates");
  static String[] catDatesSlStr = configureAttr.getDSelectionS("Catalogue","CatDates");
  static Hashtable catDatesNameVal = configureAttr.getAttrData("Catalogue","CatDates");
  /**
   * Names of enabled sections, shared by every instance. setupTabs and prepareReportData test
   * membership with contains, so entries must match the exact strings tested there, e.g. "CatTax",
   * or "Price" for the price section.
   */
  static Vector config = new Vector();
  static {
	// Replaces the empty vector at class load, before any window reads it.
	config = configDetails.setupConfigS();
  }
  /**
   * Reloads the shared list. It affects only later calls to setupTabs and prepareReportData; tabs
   * already added to open windows stay as they are.
   */
  public static void resetConfig(){
	config = configDetails.setupConfigS();
  }
  /**
   * New-item constructor. The third super argument is the literal true, not an id, and init1 adds
   * the section tabs only if recordId is non-empty.
   */
  public catalogueDetails(JFrame f, Object parent) {
    super("Catalogue Item",  parent, true);
	  init1();
  }

  /**
   * Existing-item constructor. With a non-empty recordId, init1 goes on to setupTabs and loads the
   * record.
   */
  public catalogueDetails(JFrame f,  Object parent, String recordId) {
    super("Catalogue Item",  parent, recordId);
	  init1();
  }

  /**
   * init has to run first because it creates the product panel added next and the data maps that
   * setupTabs fills. With a null or empty id the window shows only Product Summary until
   * SavePressed calls setupTabs.
   */
  void init1(){
  	init();
    ((JTabbedPane)tabs).addTab("Product Summary",null,product);
	if(recordId!=null && recordId.length()>0)
	  setupTabs();
  }

  /**
   * The order matters: downloadTheData fills the data maps before fillTheDataS receives them along
   * with the field maps. Optional tabs are then appended in the order of the checks below, not the
   * order of names in config.
   */
  void setupTabs(){
    downloadTheData(recordId);
    fillTheDataS(feildLHProduct,dtaHProduct,productNameVal);
    fillTheDataS(feildLHPrice,dtaHPrice,priceNameVal);
    fillTheDataS(feildLHCatPackDim,dtaHCatPackDim,catPackDimNameVal);
    fillTheDataS(feildLHCatPriceDim,dtaHCatPriceDim,catPriceDimNameVal);
    fillTheDataS(feildLHCatPackConf,dtaHCatPackConf,catPackConfNameVal);
    fillTheDataS(feildLHCatTax,dtaHCatTax,catTaxNameVal);
    fillTheDataS(feildLHCatHazardInfo,dtaHCatHazardInfo,catHazardInfoNameVal);
    fillTheDataS(feildLHCatOrderCountry,dtaHCatOrderCountry,catOrderCountryNameVal);
    fillTheDataS(feildLHCatPalletConf,dtaHCatPalletConf,catPalletConfNameVal);
    fillTheDataS(feildLHCatPosPrice,dtaHCatPosPrice,catPosPriceNameVal);
    fillTheDataS(feildLHCatAllowCharges,dtaHCatAllowCharges,catAllowChargesNameVal);
    fillTheDataS(feildLHCatDates,dtaHCatDates,catDatesNameVal);

    // Each tab depends on its table name in config. CatPriceDim is checked last, so its tab comes
    // after Dates even though init builds that panel second.
    if (config.contains("CatPackDim"))
      ((JTabbedPane)tabs).addTab("Packaging & Dimensions",null,catPackDim);
    if (config.contains("CatPackConf"))
      ((JTabbedPane)tabs).addTab("Packaging Configuration",null,catPackConf);
    if (config.contains("CatTax"))
      ((JTabbedPane)tabs).addTab("Tax",null,catTax);
    if (config.contains("CatHazardInfo"))
      ((JTabbedPane)tabs).addTab("Hazardous Info",null,catHazardInfo);
    if (config.contains("CatOrderCountry"))
      ((JTabbedPane)tabs).addTab("Ordering & Country",null,catOrderCountry);
    if (config.contains("CatPalletConf"))
      ((JTabbedPane)tabs).addTab("Pallet Config & Specs",null,catPalletConf);
    if (config.contains("CatPosPrice"))
      ((JTabbedPane)tabs).addTab("Pos",null,catPosPrice);
    if (config.contains("CatAllowCharges"))
      ((JTabbedPane)tabs).addTab("Allowances & Charges",null,catAllowCharges);
    if (config.contains("CatDates"))
      ((JTabbedPane)tabs).addTab("Dates",null,catDates);
    if (config.contains("CatPriceDim"))
      ((JTabbedPane)tabs).addTab("Customer Specific Price",null,catPriceDim);

    // Each helper receives the shared tabs container and the record id. The history tab is created
    // between stock config and notes, and notes is given this window as its parent after
    // construction.
    configDetails_2 = new configDetails(tabs,recordId);
    configDetailsStock = new configDetailsStock(tabs,recordId);
    createStockHistory();
    notesDetails = new notesDetails(tabs,recordId);
    notesDetails.setParentClass(this);

  }
  /**
   * The model is bound to recordId at creation. The scroll pane width is taken from the window's
   * current width minus 10, with a height of 40.
   */
  protected void createStockHistory() {
    sHistoryTableModel = new catalogueHistoryTableModel(recordId);
    catalogueHistory = this.setupListPanel(sHistoryTableModel);
    catalogueHistory.setSize(this.getWidth() - 10, 40);
    catalogueHistory.setBackground(new Color(204,204,255));
    ((JTabbedPane)tabs).addTab("Changes History", catalogueHistory);
  }

  /**
   * Copied from Utils.dbName when the instance is created.
   */
  protected String dbName = Utils.dbName;
/**
 * Created in setupTabs alongside configDetails_2.
 */
configDetailsStock configDetailsStock;

  // doubles single quotes so the value can be placed inside a quoted SQL literal
  private static String escapeSql(String value){
    // A null value is returned unchanged. For example, O'Neil becomes O''Neil, so the quote stays
    // inside the literal built by the callers.
    return value == null ? value : value.replace("'", "''");
  }

  /**
   * An existing record gets the inherited button panel. A new record gets only Close and Save,
   * with Save going to SavePressed, which first writes the CatProduct row.
   */
  protected JPanel theButtonPanel(){
    JPanel buttonPanel;
    if (recordId!=null)
		buttonPanel = super.theButtonPanel();
	else{
	  buttonPanel = new JPanel();
	  buttonPanel.setBackground(new Color(30,30,50));
	  buttonPanel.setMinimumSize(new Dimension(500,30));
	  buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	  JButton cancel = new JButton();
	  JPanel cancelP = Utils.specifyBtn(this, cancel,PropNames.getS("bt_close"));
	  cancel.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		  closePressed();
		}
	  });
	  buttonPanel.add(cancelP);


	  JButton ok = new JButton();
	  JPanel okP = Utils.specifyBtn(this, ok,PropNames.getS("bt_save"));
	  ok.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		  SavePressed();
		}
	  });
	  buttonPanel.add(okP);
	}
    return buttonPanel;
  }

  /**
   * For a new item, the id comes from the Product Number field, or generateRecordId if that field
   * is empty. The CatProduct row is written, then setupTabs adds the remaining tabs. let holds the
   * upper-cased first letter of the product name, e.g. "widget" gives "W" and an empty name gives
   * "", and it is passed to refreshTheList of the owning list.
   */
  void SavePressed(){
    String let="";
	 if(recordId==null){
	   // Throws if the product panel has no "Product Number" entry or that entry is not a
	   // JTextField.
	   recordId  = ((JTextField)feildLHProduct.get("Product Number")).getText();
	   if(recordId==null||recordId.length()==0)
		 recordId = generateRecordId();
	   String sqlWhere= " WHERE Product_Number='"+escapeSql(recordId) + "' ";
       configureAttr.writeTextFToDB("CatProduct", catalogueDetails.productAStr,catalogueDetails.productCStr, feildLHProduct, sqlWhere, recordId, true, false);
       // Runs after the row is written and recordId is set, so the download inside setupTabs finds
       // the new product.
       setupTabs();
	 }

	 String name = ((JTextField)feildLHProduct.get("Product Name")).getText();
	 if(name!=null&&name.length()>0)
	   let = name.substring(0,1).toUpperCase();

	 // setupData runs before saveRecord so the save sees the current inputs.
	 setupData();
	 saveRecord();
	 // The owner is refreshed only if it is a cataloguePane, through its docList, or a theList.
	 // Any other owner type is left alone.
	 if(theParent!=null){
	   if(theParent instanceof cataloguePane){
	     catalogueList   list = (catalogueList)((cataloguePane)theParent).docList;
		 list.refreshTheList(let,"");
		 }
	   else
	   if(theParent instanceof theList){
		 theList list = (theList)theParent  ;
		 list.refreshTheList(let,"");
		 }
	 }
 }

/**
 * Calls the inherited savePPressed directly, bypassing the override in this class. It then reads
 * the product number into a local that shadows the field recordId, generates an id if that local
 * is empty, and passes the result to stockDetails.saveNewRecord.
 */
void saveRecord(){
  super.savePPressed("Product");
  JTextField field = (JTextField)feildLHProduct.get("Product Number");
  String recordId = field.getText();
  if(recordId==null || recordId.length()==0)
	recordId = generateRecordId();
  stockDetails.saveNewRecord(recordId);
}
  /**
   * Only "CatProductGroup" produces a list; any other selection returns null with nothing added to
   * a desktop. The query text is built by plain concatenation of the selection name.
   */
  protected theList initListFrame(String selection,JFieldBtPanelI parentA){
  String sql = "SELECT * FROM "+selection;
	theList list = null;
  if(selection.equals("CatProductGroup")){
    list = new catalogueGroupListA (selection,  desktop, parentA, sql, parentA);
	}
  if(list!=null){
    // The list goes to the owner's desktop, chosen by the owner's full class name: a name
    // containing "Pane" is tested first and cast to MainPane, and otherwise a name containing
    // "List" is cast to catalogueList. theParent must be non-null here, since getClass is called
    // on it.
    Object parentObj = theParent;
    if(parentObj.getClass().getName().indexOf("Pane")>-1){
    ((MainPane)parentObj).desktop.add(list, MainPane.DOCLAYER);
      }
    else
    if(parentObj.getClass().getName().indexOf("List")>-1){
	  ((catalogueList)parentObj).desktop.add(list, MainPane.DOCLAYER);
      }
  }
  return list;

  }

  /**
   * The Hashtable sizes are only initial capacities: captions for the field maps and attribute
   * counts for the data maps. The name string given to each setupAPanel call matches a name
   * savePPressed tests, e.g. "PackDim" for the CatPackDim table.
   */
  protected void init(){
	feildLHProduct = new  Hashtable(productCStr.length);
	feildLHPrice = new  Hashtable(priceCStr.length);
	feildLHCatPackDim = new  Hashtable(catPackDimCStr.length);
	feildLHCatPriceDim = new  Hashtable(catPriceDimCStr.length);
	feildLHCatPackConf = new  Hashtable(catPackConfCStr.length);
	feildLHCatTax = new  Hashtable(catTaxCStr.length);
	feildLHCatHazardInfo = new  Hashtable(catHazardInfoCStr.length);
	feildLHCatOrderCountry = new  Hashtable(catOrderCountryCStr.length);
	feildLHCatPalletConf = new  Hashtable(catPalletConfCStr.length);
	feildLHCatPosPrice = new  Hashtable(catPosPriceCStr.length);
	feildLHCatAllowCharges = new  Hashtable(catAllowChargesCStr.length);
	feildLHCatDates = new  Hashtable(catDatesCStr.length);

	dtaHProduct = new  Hashtable(productAStr.length);
	dtaHPrice = new  Hashtable(priceAStr.length);
	dtaHCatPackDim = new  Hashtable(catPackDimAStr.length);
	dtaHCatPriceDim = new  Hashtable(catPriceDimAStr.length);
	dtaHCatPackConf = new  Hashtable(catPackConfAStr.length);
	dtaHCatTax = new  Hashtable(catTaxAStr.length);
	dtaHCatHazardInfo = new  Hashtable(catHazardInfoAStr.length);
	dtaHCatOrderCountry = new  Hashtable(catOrderCountryAStr.length);
	dtaHCatPalletConf = new  Hashtable(catPalletConfAStr.length);
	dtaHCatPosPrice = new  Hashtable(catPosPriceAStr.length);
	dtaHCatAllowCharges = new  Hashtable(catAllowChargesAStr.length);
	dtaHCatDates = new  Hashtable(catDatesAStr.length);

	product = setupAPanel(productCStr,productCType, feildLHProduct,productSlStr,productDfStr,"Product",false);
	catPackDim = setupAPanel(catPackDimCStr,catPackDimCType, feildLHCatPackDim,catPackDimSlStr,catPackDimDfStr,"PackDim",false);
	catPriceDim = setupAPanel(catPriceDimCStr,catPriceDimCType, feildLHCatPriceDim,catPriceDimSlStr,catPriceDimDfStr,"PriceDim",false);
	catPackConf = setupAPanel(catPackConfCStr,catPackConfCType, feildLHCatPackConf,catPackConfSlStr,catPackConfDfStr,"PackConf",false);
	catTax = setupAPanel(catTaxCStr,catTaxCType, feildLHCatTax,catTaxSlStr,catTaxDfStr,"Tax",false);
	catHazardInfo = setupAPanel(catHazardInfoCStr,catHazardInfoCType, feildLHCatHazardInfo,catHazardInfoSlStr,catHazardInfoDfStr,"HazardInfo",false);
	catOrderCountry = setupAPanel(catOrderCountryCStr,catOrderCountryCType, feildLHCatOrderCountry,catOrderCountrySlStr,catOrderCountryDfStr,"OrderCountry",false);
	catPalletConf = setupAPanel(catPalletConfCStr,catPalletConfCType, feildLHCatPalletConf,catPalletConfSlStr,catPalletConfDfStr,"PalletConf",false);
	catPosPrice = setupAPanel(catPosPriceCStr,catPosPriceCType, feildLHCatPosPrice,catPosPriceSlStr,catPosPriceDfStr,"PosPrice",false);
	catAllowCharges = setupAPanel(catAllowChargesCStr,catAllowChargesCType, feildLHCatAllowCharges,catAllowChargesSlStr,catAllowChargesDfStr,"AllowCharges",false);
	catDates = setupAPanel(catDatesCStr,catDatesCType, feildLHCatDates,catDatesSlStr,catDatesDfStr,"Dates",false);

	// Each data map is passed to Utils.initDataSet with its attribute names before any download
	// takes place.
	Utils.initDataSet(productAStr,dtaHProduct);
	Utils.initDataSet(priceAStr,dtaHPrice);
	Utils.initDataSet(catPackDimAStr,dtaHCatPackDim);
	Utils.initDataSet(catPriceDimAStr,dtaHCatPriceDim);
	Utils.initDataSet(catPackConfAStr,dtaHCatPackConf);
	Utils.initDataSet(catTaxAStr,dtaHCatTax);
	Utils.initDataSet(catHazardInfoAStr,dtaHCatHazardInfo);
	Utils.initDataSet(catOrderCountryAStr,dtaHCatOrderCountry);
	Utils.initDataSet(catPalletConfAStr,dtaHCatPalletConf);
	Utils.initDataSet(catPosPriceAStr,dtaHCatPosPrice);
	Utils.initDataSet(catAllowChargesAStr,dtaHCatAllowCharges);
	Utils.initDataSet(catDatesAStr,dtaHCatDates);
  }

  /**
   * Every section table is queried by the Product_Number column with the same id. Here CatalogueId
   * is the recordId passed in by setupTabs.
   */
  protected void  downloadTheData(String CatalogueId){
    downloadUniqueRecord("Product_Number",CatalogueId,"CatProduct",dtaHProduct);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatPrice",dtaHPrice);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatPackDim",dtaHCatPackDim);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatPriceDim",dtaHCatPriceDim);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatPackConf",dtaHCatPackConf);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatTax",dtaHCatTax);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatHazardInfo",dtaHCatHazardInfo);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatOrderCountry",dtaHCatOrderCountry);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatPalletConf",dtaHCatPalletConf);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatPosPrice",dtaHCatPosPrice);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatAllowCharges",dtaHCatAllowCharges);
    downloadUniqueRecord("Product_Number",CatalogueId,"CatDates",dtaHCatDates);
  }


/**
 * setupData runs first. With a null recordId, the id is taken from the Product Number field, and
 * an empty id ends the method with nothing written or logged. panelName picks one table write;
 * only "Product" also refreshes the list. A history row is logged for any non-empty id, even for a
 * name that matched no section. Example: "Tax" writes CatTax and then logs Update / Tax.
 */
protected void savePPressed(String panelName){
  setupData();
  if(recordId==null)
	recordId  = ((JTextField)feildLHProduct.get("Product Number")).getText();
  if(recordId!=null&&recordId.length()!=0){
  String sqlWhere = " WHERE Product_Number='" + escapeSql(recordId) + "' ";
  if(panelName.equals("Product")){
  configureAttr.writeTextFToDB("CatProduct", productAStr,productCStr, feildLHProduct,  sqlWhere, recordId, true, false);
  refreshList();
  }
  if(panelName.equals("Price"))
	configureAttr.writeTextFToDB("CatPrice", priceAStr,priceCStr, feildLHPrice,  sqlWhere, recordId, false, false);
  if(panelName.equals("PackDim"))
	configureAttr.writeTextFToDB("CatPackDim", catPackDimAStr,catPackDimCStr, feildLHCatPackDim,  sqlWhere, recordId, false, false);
  if(panelName.equals("PriceDim"))
	configureAttr.writeTextFToDB("CatPriceDim", catPriceDimAStr,catPriceDimCStr, feildLHCatPriceDim,  sqlWhere, recordId, false, false);
  if(panelName.equals("PackConf"))
	configureAttr.writeTextFToDB("CatPackConf", catPackConfAStr,catPackConfCStr, feildLHCatPackConf,  sqlWhere, recordId, false, false);
  if(panelName.equals("Tax"))
	configureAttr.writeTextFToDB("CatTax", catTaxAStr,catTaxCStr, feildLHCatTax,  sqlWhere, recordId, false, false);
  if(panelName.equals("HazardInfo"))
	configureAttr.writeTextFToDB("CatHazardInfo", catHazardInfoAStr,catHazardInfoCStr, feildLHCatHazardInfo,  sqlWhere, recordId, false, false);
  if(panelName.equals("OrderCountry"))
	configureAttr.writeTextFToDB("CatOrderCountry", catOrderCountryAStr,catOrderCountryCStr, feildLHCatOrderCountry,  sqlWhere, recordId, false, false);
  if(panelName.equals("PalletConf"))
	configureAttr.writeTextFToDB("CatPalletConf", catPalletConfAStr,catPalletConfCStr, feildLHCatPalletConf,  sqlWhere, recordId, false, false);
  if(panelName.equals("PosPrice"))
	configureAttr.writeTextFToDB("CatPosPrice", catPosPriceAStr,catPosPriceCStr, feildLHCatPosPrice,  sqlWhere, recordId, false, false);
  if(panelName.equals("AllowCharges"))
	configureAttr.writeTextFToDB("CatAllowCharges", catAllowChargesAStr,catAllowChargesCStr, feildLHCatAllowCharges,  sqlWhere, recordId, false, false);
  if(panelName.equals("Dates"))
	configureAttr.writeTextFToDB("CatDates", catDatesAStr,catDatesCStr, feildLHCatDates,  sqlWhere, recordId, false, false);
  // The id is escaped and wrapped in single quotes here, before insertTheRecord receives it.
  catalogueHistoryTableModel.insertTheRecord("'" + escapeSql(recordId) + "'", "Update", panelName, "", "", this.commentStr, this.changedByStr);

  }
}

  /**
   * The main header fills the centre. Below it is an etched strip with the title label and, on the
   * east side, a button that opens the inventory item.
   */
  protected JPanel theHeadPanel(){
	JPanel thePanel = new JPanel(new BorderLayout());
	JPanel headPanel = theHeadPanelMain(null,null);
	thePanel.add(headPanel,"Center");

    JPanel bottomMargin = new JPanel(new BorderLayout());
		    bottomMargin.setBorder(BorderFactory.createEtchedBorder());
		    bottomMargin.setForeground(Color.white);
		    JLabel jlab=new JLabel( "        CATALOGUE ITEM");
		    bottomMargin.add(jlab,"Center");

          JButton stDetails = new JButton();
		    Utils.specifyButton(this, stDetails, 27, 27, "smallInv.gif", "ci.gif", "ci.gif");
		    stDetails.setToolTipText("Inventory Item");
		    stDetails.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent e){StockDetailsPressed();}});
		    bottomMargin.add(stDetails,"East");


	thePanel.add(bottomMargin, "South");


	return thePanel;
  }
/**
 * Holds the most recent stock window. Each press creates a new one and replaces the reference.
 */
stockDetails doc =  null;
/**
 * The product number is read from the downloaded dtaHProduct map, not from the text field. The
 * window matches this window's width, is 475 high, opens at (100,100) and is then selected.
 */
public void StockDetailsPressed(){
		 doc = new stockDetails(null, this, (String)dtaHProduct.get("Product_Number"), true);
		  desktop.add(doc, mainFrame.DOCLAYER);
		  try {
			  doc.setVisible(true);
			  doc.setSize((int)this.getSize().getWidth(), 475);
			  doc.setLocation(100,100);
			  doc.setSelected(true);
		  }
		  catch (PropertyVetoException ex) {}
}

/**
 * Price data goes in with an extra map pairing "P1" with "Price". The other sections are added
 * only when their table name is in config, in the order of these checks. Product data is not added
 * here, because reportPressed adds it first.
 */
void prepareReportData(){
  if (config.contains("Price")){
    Hashtable pr = new Hashtable();
    pr.put("P1","Price");
    this.addReportHashData(dtaHPrice,pr);
  }
  if (config.contains("CatPackDim"))
    addReportHashData(dtaHCatPackDim);
  if (config.contains("CatPackConf"))
    addReportHashData(dtaHCatPackConf);
  if (config.contains("CatTax"))
    addReportHashData(dtaHCatTax);
  if (config.contains("CatHazardInfo"))
    addReportHashData(dtaHCatHazardInfo);
  if (config.contains("CatOrderCountry"))
    addReportHashData(dtaHCatOrderCountry);
  if (config.contains("CatPalletConf"))
    addReportHashData(dtaHCatPalletConf);
  if (config.contains("CatPosPrice"))
    addReportHashData(dtaHCatPosPrice);
  if (config.contains("CatAllowCharges"))
    addReportHashData(dtaHCatAllowCharges);
  if (config.contains("CatDates"))
    addReportHashData(dtaHCatDates);
  if (config.contains("CatPriceDim"))
    addReportHashData(dtaHCatPriceDim);

}

/**
 * The pipe-separated names and values start with Title=Stock Item, then the product data, then the
 * config attributes, then the enabled sections. configDetails_2 must already exist.
 */
public void reportPressed(){

     configDetails_2.fillReportData();

  parNames = "Title|";
  parValues = "Stock Item|";

  addReportHashData(dtaHProduct);
  parNames += configDetails_2.attrNames;
  parValues += configDetails_2.attrVals;

  prepareReportData();
  String reportFile = "catalogueDetailsReport" ;
  // The layout is chosen by parameter count, and the count is padded with " |" pairs up to 30, 60
  // or 90. For example, parValuesNum = 25 runs i from 25 to 30 and adds six pairs to each string.
  // Counts of 20 or fewer, or above 90, keep the base report with no padding.
  if (parValuesNum > 20 && parValuesNum <=30){
      reportFile = "catalogueDetailsReport1";
    for (int i=parValuesNum;i<=30;i++){
      parValues += " |";
      parNames += " |";
    }
  } else
  if (parValuesNum > 30 && parValuesNum <=60){
    reportFile = "catalogueDetailsReport2";
    for (int i=parValuesNum;i<=60;i++){
      parValues += " |";
      parNames += " |";
    }
  } else
  if (parValuesNum > 60 && parValuesNum <=90){
    reportFile = "catalogueDetailsReport3";
    for (int i=parValuesNum;i<=90;i++){
      parValues += " |";
      parNames += " |";
    }
  }
        // The report gets a null table model, so only the parameter strings are passed to
        // reportPressedR.
        theTableModel tm = null;
        super.reportPressedR(reportFile,tm);

 }


}
