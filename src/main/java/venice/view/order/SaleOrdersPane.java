package venice.view.order;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.csv.MapCsvAttrsForm;
import venice.view.AOptionPane;

/***************************************************************
 * The sales list window with the toolbar
 *
 **************************************************************/
public class SaleOrdersPane extends orderPane
{
// The new button on the toolbar
  public JButton bt0;
/****************************************************
 * Creates the list  for the acounting transactions
 *
 *****************************************************/
  protected  void createTheList()
  {
    // The list is created without a details panel.
    docList = new OrderListSales("Sale Orders", desktop);
  }
/*****************************************************
 * This method is called from the main menu
 *
 ****************************************************/
  public void openTheList()
  {
    // The list is shown if hidden, then the current type, status and date choices are applied
    // again. The bottom margin must already be built for selectOrdersPrepare() to read them.
    if (!docList.isVisible()) docList.setVisible(true);
      String sql = ((OrderListSales)docList).selectOrdersPrepare();
      docList.refreshTheList(sql);
  }

/**************************************************
 * It is used to print the lines of the MDI windows
 *
 *************************************************/
  protected void printList()
  {
    String title = PropNames.getS("bt_order_list");
    printListRCap("orderListReportA", title, docList);
  }
/*****************************************************
 * The method opens a new thePurchaseOrder form
 *
 ****************************************************/
  protected  void newForm()
  {
    thePurchaseOrder doc = new thePurchaseOrder(null, this, 1);
    doc.desktop = desktop;
    setFormLocation(doc);
  }
/*****************************************************
 * Opens a new invoice form
 ****************************************************/
  protected  void newForm1()
  {
    InvoiceDetails doc = new InvoiceDetails(null, this);
    doc.desktop = desktop;
    setFormLocation(doc);
  }
/*****************************************************
 * Opens a new sales receipt form
 ****************************************************/
  protected  void newForm2()
  {
    salesReceiptDetails doc = new salesReceiptDetails(null, this);
    doc.desktop = desktop;
    setFormLocation(doc);
  }
/********************************************************
 * Creates the toolbar panel with the new sale button.
 *
 *******************************************************/
  protected JPanel dummyToolbarPanel()
  {
    Color color = new Color(100, 100, 100);
    String buttonNameS = PropNames.getS("bt_new_sale_c");
    bt0 = new JButton(buttonNameS);
    bt0.setBackground(color);
    bt0.setForeground(Color.WHITE);
    // The New button opens an invoice form, not the purchase order form from newForm().
    bt0.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        newForm1();
      }
    });

    JPanel dummy0 = new JPanel();
    dummy0.setMaximumSize(new Dimension(160, 40));
    dummy0.setBackground(color);
    dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
    dummy0.add(bt0);
    return dummy0;
  }
/**************************************************
 * Adds the import button and the caption
 * to the toolbar.
 *
 * ***********************************************/
  protected JToolBar initToolbar()
  {
    // This is set before super.initToolbar() is called, so the base toolbar is built with it on.
    addNewTbBt = true;
      JToolBar toolbar = super.initToolbar();
    toolbar.add(new JLabel("       "));

// L2P import
    JButton l2p = new JButton();
    // The import button is scaled to 27 by 27 pixels.
    Utils.specifyButtonScaled(this, l2p, 27, 27, "ic_import_icon.png", "ci.gif", "ci.gif",  4);
    l2p.setToolTipText(PropNames.getS("bt_import_table"));
    l2p.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        L2PPressed();
      }
    });
    toolbar.add(l2p, null);

    String caption = PropNames.getS("bt_quote_sale_caption");
    JLabel label = new JLabel(" " + caption + " ");
    label.setForeground(Color.WHITE);
    toolbar.add(new JLabel("              "));
    toolbar.add(label);
    toolbar.add(label);
    return toolbar;
  }
/******************************************************
 * This method will add the list of atransaction records
 * on the master Pane
 *
 *****************************************************/
  protected void addTheList()
  {
    // The list is kept 80 pixels narrower than the pane and 180 pixels high.
    super.addTheList();
//      info panel size
    docList.setSize(new Dimension(getWidth() - 80, 180));
  }
  public void L2PPressed()
  {
    importPressed("OrdHeader", Utils.calendarDir);
  }
  public void importPressed(String tablename, String dir, String key)
  {
     String titleS = PropNames.getS("bt_choose_csv_file");
     String filename = Utils.choseFile(this, dir, "txt,csv", "", true);
     // A null file name shows the choose-file message. An empty name returns silently.
     if (filename == null)
     {
       AOptionPane.showMessageDialog(desktop, titleS);
       return;
     }
     if (filename.length() == 0) return;
     // ORDER_NUMBER is always passed as the key column and OrdHeader as the target table.
     new MapCsvAttrsForm(tablename, filename, "ORDER_NUMBER", "OrdHeader", docList);
  }
}
