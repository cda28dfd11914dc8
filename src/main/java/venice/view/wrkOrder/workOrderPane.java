/*
 * Fills MainPane's hooks for work orders: a search form and a button form placed on the desktop's
 * tool layer, a list of submitted orders, a printable job list, a form for a new order, and a
 * toolbar that ends with a white title label.
 */
package venice.view.wrkOrder;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.view.MainPane;

class workOrderPane extends MainPane
{
public workOrderPane()
  {

  }
protected void setupSerachForm()
  {
  sForm = new searchWrkOrder("", this);
  desktop.add(sForm, TOOLLAYER);
  }

protected void setupBForm()
  {
  bForm = new btWrkOrderForm("", this);
  desktop.add(bForm, TOOLLAYER);
  }
protected void createTheList()
  {
  docList= new WorkOrderList("Orders: Submited", desktop);
  }
protected void printList()
  {
  printListRCap("wrkOrderListReport","Job List", docList);
  }
protected void newForm()
  {
  submitWrkOrderDetails doc = new submitWrkOrderDetails(null, this);
  doc.desktop = desktop;
  setFormLocation(doc);

  }

protected JToolBar initToolbar()
  {
  // The flag is set before calling the parent, so the parent's toolbar construction already sees
  // it.
  addNewTbBt = true;
  JToolBar toolbar = super.initToolbar();
  JLabel label = new JLabel("           WORK ORDERS / JOBS ");
  label.setForeground(Color.WHITE);
  toolbar.add(label);
  return toolbar;
  }

}
