/*
 * Reuses the invoice line table for purchase orders and changes only the data model. That model
 * ties rows to their order through ORDER_NUMBER, reads product lines from CatProduct with
 * PRODUCT_NAME as the id column, and uses the inherited names and editNames column lists.
 */
package venice.view.order;

import venice.view.editTableModel;

class purchaseOrderTable extends invoiceTable
{
	public purchaseOrderTable(InvoiceDetails parent)
	{
		super(parent);
	}
	public purchaseOrderTable(InvoiceDetails parent, boolean isEditable)
	{
		super(parent, isEditable);
	}
	public purchaseOrderTable(InvoiceDetails parent,  boolean isEditable, int[] width)
	{
		super(parent,  isEditable,  width);
	}
 	@Override
        public editTableModel createDataModel(String recordId)
        {
            editTableModel dataModel = new purchaseOrderTableModel(recordId, "ORDER_NUMBER", 
                                                        "CatProduct", "PRODUCT_NAME",  
                                                        names, editNames);
            return dataModel;                    
        }
}
