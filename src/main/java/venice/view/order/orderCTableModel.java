/*
 * Order table model whose constructors pass through to orderTableModel, adding ten headers, from
 * Order Number through Customer to Location, in display order.
 */
package venice.view.order;

class orderCTableModel extends orderTableModel {
  public orderCTableModel() {
    super();
  }
  
  public orderCTableModel(String sql) {
    super( sql );
  }
  
  public orderCTableModel(String sql, boolean dummy ) {
    super( sql, dummy );
  }
  
  protected void  setupColumnNames() {
    String[] cNames = { "Order Number", "Customer", "Order Date", "Payment Due Date", 
                        "Total Price", "Total Tax", "Approval Status", 
                        "Processing State", "Order Type Qualifier", "Location" };
    for( int i=0; i < cNames.length; i++ ) {
      columnNames.add( new String( cNames[ i ] ) );
    }
  }
}
