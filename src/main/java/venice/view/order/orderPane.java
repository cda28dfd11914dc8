package venice.view.order;

import javax.swing.JToolBar;

import venice.view.MainPane;

/**
 * Pane for sales orders: the order list, the order search form and a new order form.
 */
class orderPane extends MainPane
{
  public orderPane()
  {
  }

  protected void setupSerachForm()
  {
    sForm = new searchOrder("", this);
    desktop.add(sForm, TOOLLAYER);
  }

  protected void createTheList()
  {
    docList = new orderList("Orders", desktop);
  }

  protected void printList()
  {
    printListRCap("orderListReportA", "Order List", docList);
  }

  protected JToolBar initToolbar()
  {
    addNewTbBt = true;
    return super.initToolbar();
  }

  protected void newForm()
  {
    thePurchaseOrder doc = new thePurchaseOrder(null, this, 1);
    doc.desktop = desktop;
    setFormLocation(doc);
  }
}
