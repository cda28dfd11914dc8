/*
 * Extends the order summary screen with workflow buttons, purchase-order copying and stock
 * allocation. theButtonPanel reads Order_Type_Qualifier from dtaHOrder to decide which buttons
 * appear: ordinary orders get Approve, Cancel, Modify and Confirm, quotes get only Modify, and
 * invoices get Modify plus a payables button. PurchasePressed copies the current record into a new
 * purchase order, rewriting each reference key from recordId to a fresh order number before
 * exporting it. saveStockAllocated checks stock at the order's location, records the order and
 * product quantity in StockOrderRef, and adjusts stock only on the first insert.
 * StockAllocatePressed turns that result into an Allocated or Unavailable status.
 */
package venice.view.order;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.db.useDB;
import venice.model.order.theOrder;
import venice.model.theModelObject;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.statusData;
import venice.view.statusListenerUpdate;
import venice.view.stock.stockDetails;

class modifiedOrderSummaryDetails extends theOrderSummaryDetails {
  public modifiedOrderSummaryDetails( JFrame f, Object parent, int saleOrPurch ) {
    super( f, parent, saleOrPurch );
  }
  
  public modifiedOrderSummaryDetails( JFrame f, Object parent ) {
    super( f, parent );
  }
  
  protected void init() {
    super.init();
  }
  
  /**
   * Buttons are appended to the inherited panel in a fixed order: Approve, Cancel, Modify, then
   * Confirm or the payables button, then a spacer. dtaHOrder must already hold
   * Order_Type_Qualifier, because typeS is dereferenced without a null check.
   */
  protected JPanel theButtonPanel() {
    JPanel buttonPanel   = super.theButtonPanel();
    // approve ---------------------------
    JButton ok = new JButton();
    JPanel okP = Utils.specifyBtn( this, ok, "<HTML><FONT COLOR=#FFFF00>Approve</FONT></HTML>" );
    ok.addActionListener( new statusListenerUpdate() {
      public statusData statusBrodcusterExecute() {
        return ApprovePressed();
      }
    });
    // cancel --------------------------
    JButton deleteBt = new JButton();
    JPanel deleteP   = Utils.specifyBtn( this, deleteBt, "<HTML><FONT COLOR=#FFFF00>Cancel</FONT></HTML>" );
    deleteBt.addActionListener( new statusListenerUpdate() {
      public statusData statusBrodcusterExecute() {
        return CancelPressed();
      }
    });
    
    // approve and cancel are not offered for quotes and invoices
    String typeS = (String)dtaHOrder.get( "Order_Type_Qualifier" );
    if( typeS.equals( "Quote" ) || typeS.equals( "Invoice" ) ) {
    } 
    else {
      buttonPanel.add( okP );
      buttonPanel.add( deleteP );
    }
    // modify --------------------------
    JButton change = new JButton();
    JPanel changeP = Utils.specifyBtn( this, change, "<HTML><FONT COLOR=#FFFF00>Modify</FONT></HTML>" );
    change.addActionListener( new statusListenerUpdate() {
      public statusData statusBrodcusterExecute() {
        return UpdatePressed();
      }
    });
    buttonPanel.add( changeP );

    // confirm -------------------------
    JButton confirm = new JButton();
    // Confirm is built for every order type but only added in the non-quote, non-invoice branch
    // below.
    JPanel confirmP = Utils.specifyBtn( this, confirm, "<HTML><FONT COLOR=#00FF00>Confirm &nbsp;&gt;</FONT></HTML>" );
    confirm.addActionListener( new statusListenerUpdate() {
      public statusData statusBrodcusterExecute() {
        return ConfirmPressed();
      }
    });
    if( typeS.equals( "Quote" ) || typeS.equals( "Invoice" ) ) {
      if( typeS.equals( "Invoice" ) ) {
        // fulfill -------------------------       
        JButton fulfillBt = new JButton();
        JPanel fulfillP = Utils.specifyBtn1( this, fulfillBt, "<HTML><FONT COLOR=#00FF00>To Accounts<br>Payables</FONT></HTML>", 82, false );
        fulfillBt.addActionListener( new statusListenerUpdate() {
          public statusData statusBrodcusterExecute() {
            return orderFulfillPressed();
          }
        });
        buttonPanel.add( fulfillP );
      }
      
    }
    else {
      buttonPanel.add( confirmP );
    }
    // The blank label pads the end of the button row.
    buttonPanel.add( new JLabel( "                 " ) );
    return buttonPanel;
  }
  
  /**
   * Loads the current order with theOrder(true, recordId) and takes the first Header child as the
   * header of the new purchase order.
   */
  void PurchasePressed() {
    theOrder    orderIn = null;
    theModelObject       line    = null;
    theModelObject       header    = null;
    theModelObject       quantityObject = null;
    theModelObject       priceObject    = null;
    theModelObject       taxObject      = null;
    String cost   = null;
    String orderId= null;
    String headerDbRef  = null;
    boolean res = false;
    try {
      orderIn = new theOrder( true, recordId );
      header = (theModelObject)orderIn.getChildren( "Header" ).elementAt( 0 );
      // The new order number comes from orderTableModel.orderNumber() and replaces recordId in
      // every reference key below.
      orderId = orderTableModel.orderNumber();
      header.attrHVal.put( "OrderNumber", orderId );
      header.attrHVal.put( "OrderTypeQualifier", "Purchase Order" );
      headerDbRef = new String();
      headerDbRef = ((String)header.attrHVal.get( "HeaderRef" ) );
      // replaceAll treats recordId as a regular expression and orderId as its replacement. So with
      // recordId 105 and orderId 212, every occurrence of 105 in HeaderRef becomes 212.
      headerDbRef = headerDbRef.replaceAll( recordId, orderId );
      header.attrHVal.put( "HeaderRef", headerDbRef );
      header.attrHVal.put( "OrderID", orderId );
      header.attrHVal.put( "ApprovalStatus", "Submited" );
      header.attrHVal.put( "ProcessingState", "Received" );
      orderIn.setupStatus( "Submited" );
      orderIn.setupDocType( "Purchase Order" );
      // Lines
      Vector linesV = orderIn.getChildren( "Line" );
      // Each line, and the first Quantity, Price and Tax child of each line, gets the same ref
      // rewrite. The copied tree then points at the new order number rather than the source
      // record.
      for( int i = 0; i < linesV.size(); i ++ ) {
        line = (theModelObject)linesV.elementAt( i );
        headerDbRef = ((String)line.attrHVal.get( "LineRef" ) );
        headerDbRef = headerDbRef.replaceAll( recordId, orderId );
        line.attrHVal.put( "LineRef", headerDbRef );
        quantityObject = ((theModelObject)line.getChildren( "Quantity" ).elementAt( 0 ));
        headerDbRef = ((String)quantityObject.attrHVal.get( "QuantityRef" ) );
        headerDbRef = headerDbRef.replaceAll( recordId, orderId );
        quantityObject.attrHVal.put( "QuantityRef", headerDbRef );
        //
        priceObject    = ((theModelObject)line.getChildren( "Price" ).elementAt( 0 ));
        cost        = (String)priceObject.attrHVal.get( "Cost" );
        headerDbRef = ((String)priceObject.attrHVal.get( "PriceRef" ) );
        headerDbRef = headerDbRef.replaceAll( recordId, orderId );
        priceObject.attrHVal.put( "PriceRef", headerDbRef );
        // The line is priced at its Cost, written to both attrHVal and extHVal, so the purchase
        // order carries cost rather than sale price.
        priceObject.attrHVal.put( "Price_Quantity", cost );
        priceObject.extHVal.put( "PriceQuantity", cost );
        
        taxObject = ((theModelObject)line.getChildren( "Tax" ).elementAt( 0 ));
        headerDbRef = ((String)taxObject.attrHVal.get( "TaxRef" ) );
        headerDbRef = headerDbRef.replaceAll( recordId, orderId );
        taxObject.attrHVal.put( "TaxRef", headerDbRef );
      }
      // Totals are recalculated only after the prices change, then copied into the header, with
      // discount and freight forced to zero.
      orderIn.calculateTotal( true, 0 );
      header.attrHVal.put( "TotalPrice", orderIn.getGrossS() );
      header.attrHVal.put( "TotalTax", orderIn.getGstS() );
      header.attrHVal.put( "Discount", "0" );
      header.attrHVal.put( "Cost", orderIn.getCostS() );
      header.attrHVal.put( "Freight_Charge", "0" );
      orderIn.exportToDB( true );
      res = true;
    } catch( Exception e ){}
    if( res ) {
      AOptionPane.showMessageDialog( this, "The Purchase Order has been created" );
    }
  }

  /**
   * The line panel gets dtaHOrder as its parentHash and a back reference to this summary, so it
   * reads the same header data.
   */
  protected theLineOrderDetails setupLineOrderDetails( Object doc ) {
    theLineOrderDetails lineOrderDetails = new processLineOrderDetails( null, doc );
    lineOrderDetails.parentHash = dtaHOrder;
    lineOrderDetails.theOrderSummaryDetails = this;
    return lineOrderDetails;
  }
  // confirmed
  protected statusData ConfirmPressed() {
    // A submitted order is approved first, so confirming skips no step; the compared value matches
    // the spelling PurchasePressed writes.
    if( ((String)dtaHOrder.get( "Approval_Status" )).equals( "Submited" ) ) {
      ApprovePressed();
    }
    return statusiButtonPressed( "Confirmed", "" );
  }

  protected statusData StockAllocatePressed() {
    // Only the Order type allocates stock; quotes, invoices and others return null without
    // touching stock or status.
    if( !dtaHOrder.get( "Order_Type_Qualifier" ).equals( "Order" ) ) {
      return null;
    }
    String status = null;
    status = saveStockAllocated() ? "Allocated" : "Unavailable";
    updateStockRecord( status );
    return statusiButtonPressed( "", "" );
  }

  public boolean saveStockAllocated() {
    boolean res = false;
    // Allocation needs a selected line that carries an EAN_Code; otherwise false is returned
    // before any query runs.
    if( lineDetails == null ) {
      return res;
    }
    if( lineDetails.dtaHLine.get( "EAN_Code" ) == null ) {
      return res;
    }
    String query = new String();
    String productId     = stockDetails.getStockId( (String)lineDetails.dtaHLine.get( "EAN_Code" ) );
    String orderId       = recordId;
    String quantity      = (String)lineDetails.dtaHLine.get( "Quantity_Number" );
    String location      = (String)dtaHOrder.get( "Location" );
    // An empty location falls back to Central for both the lookup and the stored reference.
    if( location.length() == 0 ) {
      location = "Central";
    }
    double quantityF     = NumberUtils.stringToMoney( quantity );
    String productIdSql  = sqlText( productId );
    String locationSql   = sqlText( location );
    // toPlainString keeps the SQL number out of exponent form, so 1.0E7 is written as 10000000.
    String quantitySql   = BigDecimal.valueOf( quantityF ).toPlainString();
    Hashtable quantH = new Hashtable();
    quantH.put( "Quantity_Available", new String() );
    query = "SELECT Quantity_Available FROM StockItem WHERE Product_ID='" + productIdSql + "' " + "AND Location='" + locationSql + "'";
    useDB.getInstance( Utils.dbName ).selectUnique( query, quantH );
    // If no stock row exists, or its quantity is empty, false is returned before StockOrderRef is
    // written.
    if( quantH.get( "Quantity_Available" ) == null || ((String)quantH.get( "Quantity_Available" )).length() == 0 ) {
      return false;
    }
    double quantityAvail = NumberUtils.stringToMoney( (String)quantH.get( "Quantity_Available" ) );
    double quantityRequested = NumberUtils.stringToMoney( quantity );
    // With 5 available and 3 requested, res is true; with 8 requested it is false, but the
    // reference row below is still written.
    res = quantityAvail >= quantityRequested;
    // check if already there
    query = "SELECT * FROM StockOrderRef WHERE Order_ID=" + orderId + " AND Product_ID='" + productIdSql + "'";
    boolean isInDB = useDB.getInstance( Utils.dbName ).selectSet( query, new Vector() );
    boolean rs = false;
    // rs is true only for a new row, so stock is adjusted only the first time this product is
    // allocated to the order. Updating an existing row changes StockOrderRef's quantity without
    // calling updateStockQuanity.
    if( !isInDB ){
      // Columns are product, location, order and quantity; orderId and the quantity are left
      // unquoted as numbers.
      query = "INSERT INTO StockOrderRef VALUES ( '" + productIdSql + "', '" + locationSql + "', " + orderId + ", " + quantitySql + " )";
      rs = true;
    } else {
      query = "UPDATE StockOrderRef SET Quantity=" + quantitySql + " " + "WHERE Order_ID=" + orderId + " " + "AND Product_ID='" + productIdSql + "'";
    }
    useDB rl1 = useDB.getInstance( Utils.dbName );
    rl1.updateUnique( query, null );
    String changeType = null;
    changeType = "Order Assigned";
    if( res && rs ) {
      stockDetails.updateStockQuanity( recordId, quantityF, true, productId, location );
    }
    return res;
  }

  // doubles quotes so the value stays inside its SQL string literal
  private static String sqlText( String s ) {
    return s == null ? null : s.replace( "'", "''" );
  }

  /**
   * Pending edits in the open line panel are saved before the base update runs.
   */
  public statusData UpdatePressed() {
    if( lineDetails != null ) {
      lineDetails.saveUpdate();
    }
    return super.UpdatePressed();
  }
}
