/*
 * Purchase-order pane that lists its documents in a purchaseOrderCList titled "Purchase Orders".
 */
package venice.view.order;

class completePOrderPane extends purchaseOrderPane {
        public completePOrderPane() {
        }
	protected void createTheList() {
		docList = new purchaseOrderCList("Purchase Orders", desktop);
	}
}
