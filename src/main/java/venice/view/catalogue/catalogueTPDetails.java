/*
 * Shows and edits one CatCatalogue record in a tabbed dialog, and exports its products. The
 * constructor calls init, which builds the field panel from the configured captions, types,
 * selections and defaults, and loads the row when recordId is set; fillTheDataS then copies the
 * loaded values into the fields. Save writes the fields back under a Catalogue_ID filter and
 * refreshes the list. The two export buttons write an XML file or a comma-separated file under
 * Utils.exportCatDir, named from recordId. On success they pass that file to Mailer. The static
 * export methods walk the catalogue's product groups, the product numbers in each group, and the
 * catalogue's linked tables.
 */
package venice.view.catalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import venice.db.useDB;
import venice.report.processReport;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.AOptionPane;
import venice.view.TheDetails;
import venice.view.configureAttr;

//************************************************************
//*     catalogueTPDetails class perform window forms        *
//*     for the CatCatalogue table                           *
//************************************************************

class catalogueTPDetails extends TheDetails 
{



  // *******************************************************
  // *       Attribute Caption Text Strings and Types      *
  // *******************************************************
  
  protected Vector  feildLVCatalogue = new Vector();                      //  contains details of label and TextField 
  /**
   * Maps each caption to its input component; setupAPanel fills it and writeTextFToDB reads it on
   * save.
   */
  protected Hashtable  feildLHCatalogue; 
  /**
   * Holds the record's column values keyed by column name; init seeds it from the captions and
   * downloadTheData fills it from the database.
   */
  protected Hashtable  dtaHCatalogue;

  // get the attributes caption from dB or resource
  //
  //  catalogueTPCStr    = caption 
  //  catalogueTPTypeInt = type   
  static String  catalogueTPCStr[] = configureAttr.getDetCaptionsS("CatCatalogue", "CatCatalogue");
  /**
   * These static arrays are loaded once, when the class is initialised, and are shared by every
   * dialog; all are read from configureAttr for the CatCatalogue table.
   */
  static String  catalogueTPTypeInt[] = configureAttr.getDTypeS("CatCatalogue", "CatCatalogue");
  static String  catalogueTPAStr[] = configureAttr.getDetAttrsS("CatCatalogue");
  static String  catalogueTPDfStr[] = configureAttr.getDDefaultsS("CatCatalogue", "CatCatalogue");
  static String  catalogueTPSlStr[] = configureAttr.getDSelectionS("CatCatalogue", "CatCatalogue");
  static Hashtable  catalogueTPNameVal = configureAttr.getAttrData("CatCatalogue", "CatCatalogue");


  // *******************************************************
  // *                GLOBAL VARIABLES                     *
  // *******************************************************
  JPanel  catalogue, cataloguePanel, tradingPartnersPanel;


  JScrollPane catalogueContents = new JScrollPane();
  /**
   * The three child panels are built in every constructor run, even for a new record without tabs,
   * so dispose tests each of them for null.
   */
  catalogueGroupDetailsPane catDetails = null;
  catalogueTpCatDetailsP catalogueTpCatDetailsP = null;
  catalogueGroupCatDetailsP catalogueGroupCatDetailsP = null;
  catalogueTabCatDetailsP catalogueTabCatDetailsP = null;
  


  protected String dbName = Utils.dbName;
  /**
   * Field initializers run after the TheDetails constructor returns, so this model receives
   * whatever recordId the super constructor left.
   */
  protected catalogueGroupTableModel catalogueGroupTableModel = new catalogueGroupTableModel(recordId);




  public catalogueTPDetails(JFrame  parent, Object target) 
  {
    // Calling super runs before any field initializer here. So init is called explicitly once the
    // fields exist.
    super("Catalogue", target, true);
    init();
    // Must follow init, because init creates both hashtables and loads the row that is copied into
    // the fields.
    fillTheDataS(feildLHCatalogue, dtaHCatalogue, catalogueTPNameVal);
    catalogueTpCatDetailsP = new catalogueTpCatDetailsP(recordId, this);
    catalogueGroupCatDetailsP = new catalogueGroupCatDetailsP(recordId, this);
    catalogueTabCatDetailsP = new catalogueTabCatDetailsP(recordId, this);

    ((JTabbedPane)tabs).addTab("Catalogue Details", null, catalogue);

    // The Contents, Trading Partners and Export Tables tabs need an existing catalogue, so a
    // record with a null or empty id gets only the details tab.
    if (recordId != null && recordId.length() > 0){
      ((JTabbedPane)tabs).addTab("Contents", null, catalogueGroupCatDetailsP);
      ((JTabbedPane)tabs).addTab("Trading Partners", null,  catalogueTpCatDetailsP);
      ((JTabbedPane)tabs).addTab("Export Tables", null,  catalogueTabCatDetailsP);
    }
  }


  protected void init()
  {
    
    
    
    // Both tables are sized to the caption count because each caption gets one field and one value
    // slot.
    feildLHCatalogue = new Hashtable(catalogueTPCStr.length);
    dtaHCatalogue = new Hashtable(catalogueTPCStr.length);
    catalogue = setupAPanel(catalogueTPCStr, catalogueTPTypeInt, feildLHCatalogue, catalogueTPSlStr, catalogueTPDfStr, "CatCatalogue", false);
    Utils.initDataSet(catalogueTPCStr, dtaHCatalogue);
    // Values are fetched only for an existing record; a new record keeps the values seeded by
    // initDataSet.
    if (recordId != null && recordId.length() > 0) downloadTheData(recordId);

  }




  protected void  downloadTheData(String CatalogueId)
  {
    // The id is wrapped in single quotes, with any quote inside it doubled by sqlQuote, so a value
    // such as it's becomes 'it''s'.
    String query = new String("SELECT * FROM CatCatalogue WHERE Catalogue_ID='"+sqlQuote(CatalogueId)+"'");
    // Every static useDB query in these files is preceded by a getInstance call for the database
    // name.
    useDB.getInstance(dbName);
    // selectUnique puts the single matching row into dtaHCatalogue.
    useDB.selectUnique(query, dtaHCatalogue);
  }



  private static String  sqlQuote(String value)
  {
    // Doubles each single quote so that a value can sit inside a SQL literal. A null returns null,
    // and string concatenation then writes the word null.
    return value == null ? null : value.replaceAll("'", "''");
  }



  protected JPanel  theButtonPanel()
  {
    // Starts from the inherited buttons and appends two export buttons after them.
    JPanel buttonPanel = super.theButtonPanel();

    JButton  export = new JButton();
    JPanel  exportP = Utils.specifyBtn(this, export, "Export");
    export.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent  e){ exportPressed(); }});
    buttonPanel.add( exportP);

    // The local variable is reused, but each listener was added to its own button instance, so the
    // two buttons stay separate.
    export = new JButton();
    exportP = Utils.specifyBtn(this, export, "Export CSV");
    export.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent  e){ exportCSVPressed(); }});
    buttonPanel.add( exportP);
   return buttonPanel;
  }



  protected void  exportPressed()
  {
    // Only spaces are replaced, so a recordId of "Spring Range" gives
    // exportCatDir/Spring_Range.xml.
    String fileName = Utils.exportCatDir+"/"+recordId.replaceAll(" ","_")+".xml";
    File   exportFile = new File(fileName);
    if (this.exportTheCatalogue(recordId, exportFile)){
      // Mailer is called only when the export returns true, which means the catalogue had both
      // groups and export tables.
      Mailer.runMailer("", "", exportFile, null);
    }
  }


  
  protected void  exportCSVPressed()
  {
    // Same naming rule as the XML export, but with the .xls ending, so "Spring Range" gives
    // Spring_Range.xls.
    String fileName = Utils.exportCatDir+"/"+recordId.replaceAll(" ","_")+".xls";
    File   exportFile = new File(fileName);
    if (this.exportTheCatalogueCSV(recordId, exportFile)){
      Mailer.runMailer("", "", exportFile, null);
    }
  }


  
  //**********************************************************************************************
  //
  //  Save record 
  //
  //**********************************************************************************************
  public void savePressed()
  {
    // Delegates with an empty panel name, which savePPressed does not read.
    this.savePPressed("");
  }






  protected void   savePPressed(String panelName)
  {
    
    // Limits the write to the current catalogue's row.
    String sqlWhere = " WHERE Catalogue_ID='"+sqlQuote(recordId)+"' ";

    configureAttr.writeTextFToDB("CatCatalogue", catalogueTPAStr, catalogueTPCStr, feildLHCatalogue, sqlWhere, recordId, true, false);       
    // Refreshes the list after the write so that it shows the saved values.
    refreshList();


  }



  protected JPanel  theHeadPanel()
  {
    // The inherited head panel goes in the centre, with a captioned, etched strip below it.
    JPanel thePanel = new JPanel(new BorderLayout());
    
    JPanel headPanel = theHeadPanelMain(null,null);
    thePanel.add(headPanel,"Center");


     JPanel bottomMargin = new JPanel(new BorderLayout());
     bottomMargin.setBorder( BorderFactory.createEtchedBorder() );
     bottomMargin.setForeground(Color.white);

     JLabel  caption = new JLabel("        CATALOGUE ");
     bottomMargin.add(caption,"Center");
     thePanel.add(bottomMargin,"South");

     return thePanel;
  }






// *******************************************************
// *     Process the Report Button                       *
// *******************************************************
  public void reportPressed()
  {
   // parNames starts with the catalogue id followed by pipe separators. parValues joins the name,
   // description, wholesaler code and start date with pipes; an absent value becomes null through
   // concatenation.
   parNames = (String)dtaHCatalogue.get("Catalogue_ID")+"||||"+"|";
   parValues = (String)dtaHCatalogue.get("Catalogue_Name")+"|"+
               (String)dtaHCatalogue.get("Description")+"||"+
               (String)dtaHCatalogue.get("Wholesaler_Code")+"|"+
               (String)dtaHCatalogue.get("Start_Date")+"|";

  Vector subreports = new Vector();
  subreports.add("catalogueItemReportA");
  // Runs the main report together with the single item subreport listed above.
  processReport.runSubreport("catalogueTPDetailsReportA", subreports, parNames, parValues);
  }


// *******************************************************
// *     Process the Report Button                       *
// *******************************************************
  public void reportPressedA()
  {
   // Each name lines up by position with a value below: Title goes with the literal "Catalogue ",
   // then the id, description, wholesaler code, name, start date and end date.
   parNames = "Title|Catalogue ID|Description|Wholesaler Code|Catalogue Name|Start Date|End Date";
   parValues = new String("Catalogue |"+
               (String)dtaHCatalogue.get("Catalogue_ID")+"|"+
               (String)dtaHCatalogue.get("Description")+"|"+
               (String)dtaHCatalogue.get("Wholesaler_Code")+"|"+
               (String)dtaHCatalogue.get("Catalogue_Name")+"|"+
               (String)dtaHCatalogue.get("Start_Date")+"|"+
               (String)dtaHCatalogue.get("End_Date")+"|");

    // Uses the Contents panel's table model as the report rows; the constructor always creates
    // that panel, so it is non-null here.
    super.reportPressedR("catalogueTPDetailsReport", catalogueGroupCatDetailsP.catalogueGroupTableModel);
  }





// *******************************************************
// *         exportTheCatalogue                          *
// *******************************************************
    public static boolean exportTheCatalogue(String recordId, File exportFile)
    {
      Vector groupId    = new Vector();
      Vector productId  = new Vector();
      Vector tableNames = new Vector();

      // Any earlier export is removed, because every write below appends.
      if (exportFile.exists()) exportFile.delete();
      Utils.appendToTheFile(exportFile, "<Catalogue>\n");
      // Get Group Ids
      String sql = "SELECT k.Product_Group  FROM CatCatalogueGroupX k WHERE " +
        " k.Catalogue_ID='"+sqlQuote(recordId)+"' ";
      useDB.getInstance(Utils.dbName);
      // Collects the Product_Group values linked to this catalogue.
      useDB.selectSet(sql, groupId);
      // Get panels table names
      sql = "SELECT p.Table_Name  FROM DefPanel p, CatTabCatlogueX k WHERE " +
        " k.Catalogue_ID='"+sqlQuote(recordId)+"' AND "+
        " p.Table_Name=k.Table_Name ";

      useDB.getInstance(Utils.dbName);
      // Collects the export table names that are linked to this catalogue and also listed in
      // DefPanel.
      useDB.selectSet(sql, tableNames);

      // With no tables or no groups there is nothing to write, so the method reports an empty
      // catalogue and returns false, and no mail is sent.
      if (tableNames.size() == 0 || groupId.size() == 0) {
          AOptionPane.showMessageDialog("The Catalogue is empty");
          return false;
      }

      for (int i=0; i < groupId.size(); i++) {
        Vector elemetnsV=new Vector();
        String groupIdRec = (String)groupId.elementAt(i);

        Utils.appendToTheFile(exportFile, "  <ProductGroup>\n");

        Utils.appendToTheFile(exportFile, "    <ProductGroupId>"+groupIdRec+"</ProductGroupId>\n");

        // Get products ids in this group
      sql = "SELECT k.Product_Number  FROM CatProductGroupX k WHERE " +
        " k.Product_Group='"+sqlQuote(groupIdRec)+"'";
      useDB.getInstance(Utils.dbName);
      // Fetches the product numbers of the current group; each one produces a Line element.
      useDB.selectSet(sql, productId);

      for (int l=0; l < productId.size(); l++)
        {
          Utils.appendToTheFile(exportFile, "    <Line>\n");
          for (int j=0; j < tableNames.size(); j++) {
            String recId = (String)productId.elementAt(l);
            // Get key valuse associated with table
            Hashtable nameValue = new Hashtable();
            // For product p and table T this builds SELECT T.* FROM T WHERE T.Product_Number='p'.
            // That is one query per table per product, so 3 tables and 10 products make 30
            // queries.
            sql = "SELECT "+(String)tableNames.elementAt(j)+".* ";
            sql += " FROM "+(String)tableNames.elementAt(j);
            sql += " WHERE "+(String)tableNames.elementAt(j)+".Product_Number='"+
              sqlQuote(recId)+"'";
            useDB.getInstance(Utils.dbName);
            useDB.selectUniqueR(sql, nameValue);
            // Turns the row into XML tags grouped under the table name and indented with tabs, and
            // writes them inside the current Line.
            String nv = Utils.xmlTagValue(nameValue, (String)tableNames.elementAt(j), "\t");
            Utils.appendToTheFile(exportFile, nv);
          }
          Utils.appendToTheFile(exportFile, "    </Line>\n");
        }

      Utils.appendToTheFile(exportFile, "  </ProductGroup>\n");
      }
      Utils.appendToTheFile(exportFile, "</Catalogue>");

      return true;
  }







   /**
    * Has the same structure as exportTheCatalogue, but each product gets one joined query across
    * all linked tables, written as a single Line element. The file is not deleted first, so the
    * output is appended to any existing content.
    */
   public static boolean exportTheCatalogueFlatStr(String recordId, File exportFile)
    {
      Vector groupId    = new Vector();
      Vector productId  = new Vector();
      Vector tableNames = new Vector();

      Utils.appendToTheFile(exportFile, "<Catalogue>\n");
      // Get Group Ids
      String sql = "SELECT k.Product_Group  FROM CatCatalogueGroupX k WHERE " +
        " k.Catalogue_ID='"+sqlQuote(recordId)+"' ";
      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, groupId);
      // Get panels table names
      sql = "SELECT p.Table_Name  FROM DefPanel p, CatTabCatlogueX k WHERE " +
        " k.Catalogue_ID='"+sqlQuote(recordId)+"' AND "+
        " p.Table_Name=k.Table_Name ";

      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, tableNames);

      if (tableNames.size() == 0 || groupId.size() == 0) {
          AOptionPane.showMessageDialog("The Catalogue is empty");
          return false;
      }

      for (int i=0; i < groupId.size(); i++) {
        Vector elemetnsV=new Vector();
        String groupIdRec = (String)groupId.elementAt(i);

        Utils.appendToTheFile(exportFile, "  <ProductGroup>\n");

        Utils.appendToTheFile(exportFile, "    <ProductGroupId>"+groupIdRec+"</ProductGroupId>\n");

        // Get products ids in this group
      sql = "SELECT k.Product_Number  FROM CatProductGroupX k WHERE " +
        " k.Product_Group='"+sqlQuote(groupIdRec)+"'";
      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, productId);

      // Create Selection SQL
      for (int l=0; l < productId.size(); l++)
        {
          String recId = (String)productId.elementAt(l);
          Hashtable nameValue = new Hashtable();
          // For tables A, B and C and product p this builds SELECT A.*, B.*, C.* FROM A, B, C
          // WHERE A.Product_Number='p' AND A.Product_Number=B.Product_Number AND
          // B.Product_Number=C.Product_Number. Each table is chained to the one before it.
          sql = "SELECT "+(String)tableNames.elementAt(0)+".* ";
          for (int j=1; j < tableNames.size(); j++) {
            String tabName = (String)tableNames.elementAt(j);
            sql += ", "+tabName+".* " ;
          }
          sql += " FROM "+(String)tableNames.elementAt(0);
          for (int j=1; j < tableNames.size(); j++) {
            String tabName = (String)tableNames.elementAt(j);
            sql += ", "+tabName+" " ;
          }
          sql += " WHERE "+(String)tableNames.elementAt(0)+".Product_Number='"+sqlQuote(recId)+"'";
          for (int j=1; j < tableNames.size(); j++) {
            String tabName = (String)tableNames.elementAt(j-1);
            String tabName0 = (String)tableNames.elementAt(j);
            sql += " AND  "+tabName+".Product_Number="+tabName0+".Product_Number";
          }
            // Get key valuse associated with table
            useDB.getInstance(Utils.dbName);
            // selectUniqueR fills nameValue with the joined row's columns.
            useDB.selectUniqueR(sql, nameValue);

            // The values are tagged under "Line" rather than under a table name.
            String nv = Utils.xmlTagValue(nameValue, "Line", "\t");
            Utils.appendToTheFile(exportFile, nv);
        }

      Utils.appendToTheFile(exportFile, "  </ProductGroup>\n");
      }
      Utils.appendToTheFile(exportFile, "</Catalogue>");

      return true;
  }


// *******************************************************
// *         exportTheCatalogueCSV                       *
// *******************************************************
    public static boolean exportTheCatalogueCSV(String recordId, File exportFile)
    {
      Vector groupId    = new Vector();
      Vector productId  = new Vector();
      Vector tableNames = new Vector();
      Vector attrNames = new Vector();

      // Get Group Ids
      String sql = "SELECT k.Product_Group  FROM CatCatalogueGroupX k WHERE " +
        " k.Catalogue_ID='"+sqlQuote(recordId)+"' ";
      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, groupId);
      // Get panels table names
      sql = "SELECT p.Table_Name  FROM DefPanel p, CatTabCatlogueX k WHERE " +
        " k.Catalogue_ID='"+sqlQuote(recordId)+"' AND "+
        " p.Table_Name=k.Table_Name ";



      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, tableNames);

      // The header query starts here and receives its IN list once the emptiness check has passed.
      sql = "SELECT AttrName  FROM DefDisplAttributes WHERE DBTabName IN (";

      if (tableNames.size() == 0 || groupId.size() == 0) {
          AOptionPane.showMessageDialog("The Catalogue is empty");
          return false;
      }

      // Builds a quoted, comma-separated list, so tables A and B give IN ('A', 'B').
      for (int ii =0; ii < tableNames.size(); ii++){
        if (ii > 0) sql += ", ";
        sql += "'"+sqlQuote((String)tableNames.elementAt(ii))+"'";
      }
      sql += ")";
      useDB.getInstance(Utils.dbName);
      useDB.selectSet(sql, attrNames);
      String head = new String();
      for (int ik = 0; ik < attrNames.size(); ik++){
        // Each attribute name is followed by a comma, including the last one, and the header ends
        // with a newline.
        head += attrNames.elementAt(ik)+",";
      }
      head += "\n";
      
      // The earlier file is deleted only after the emptiness check, so an empty catalogue leaves
      // any previous export in place.
      if (exportFile.exists()) exportFile.delete();
          Utils.appendToTheFile(exportFile, head);

      for (int i=0; i < groupId.size(); i++) {
        Vector elemetnsV=new Vector();
        String groupIdRec = (String)groupId.elementAt(i);
        // Get products ids in this group
        sql = "SELECT k.Product_Number  FROM CatProductGroupX k WHERE " +
          " k.Product_Group='"+sqlQuote(groupIdRec)+"'";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, productId);

        // Create Selection SQL
        for (int l=0; l < productId.size(); l++)
          {
            // CatProduct is always the base table; it is skipped in both loops below so that it is
            // not selected or joined twice.
            sql = "SELECT CatProduct.* ";
            String recId = (String)productId.elementAt(l);
            Hashtable nameValue = new Hashtable();
            for (int j=0; j < tableNames.size(); j++) {
              if (!tableNames.elementAt(j).equals("CatProduct")){
                String tabName = (String)tableNames.elementAt(j);
                sql += ", "+tabName+".* " ;
              }
            }
            sql += " FROM CatProduct ";
            for (int j=0; j < tableNames.size(); j++) {
              if (!tableNames.elementAt(j).equals("CatProduct")){
                String tabName = (String)tableNames.elementAt(j);
                // LEFT JOIN keeps the CatProduct row even when another table has no row for the
                // product; for table X this reads LEFT JOIN X ON
                // X.Product_Number=CatProduct.Product_Number.
                sql += " LEFT JOIN "+tabName+" ON "+ tabName+".Product_Number=CatProduct.Product_Number " ;
              }
            }
            sql += " WHERE CatProduct.Product_Number='"+sqlQuote(recId)+"'";

            // Get key valuse associated with table
            useDB.getInstance(Utils.dbName);
            useDB.selectUniqueR(sql, nameValue);
            // Formats the row's values using attrNames, the same list that produced the header
            // columns.
            String nv = Utils.csvTagValue(nameValue, attrNames);
            Utils.appendToTheFile(exportFile, nv);
        }

      }

      return true;
  }




 // *******************************************************
  // *     dispose                                         *
  // *******************************************************
  public void dispose()
  {
    // Each panel's search-list form is closed only if both the panel and its form exist, and this
    // happens before the frame itself is disposed.
    if (catalogueTpCatDetailsP != null && catalogueTpCatDetailsP.sListForm != null) catalogueTpCatDetailsP.sListForm.dispose();
    if (catalogueGroupCatDetailsP != null && catalogueGroupCatDetailsP.sListForm != null) catalogueGroupCatDetailsP.sListForm.dispose();
    if (catalogueTabCatDetailsP != null && catalogueTabCatDetailsP.sListForm != null) catalogueTabCatDetailsP.sListForm.dispose();
    super.dispose();
  }


}
