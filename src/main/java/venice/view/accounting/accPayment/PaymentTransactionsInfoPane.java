/*
 * Main payments screen. It combines a panel holding a toolbar, an embedded transactions list and a
 * search pane with a separate PaymentsList frame placed on the desktop. The frame is created once
 * by createJournals, and the refresh, search, print and delete actions reuse it, adding it back to
 * the desktop when it is hidden. Toolbar buttons open a full-size CheckDetails form, a
 * payment-category form, printing, deletion and refresh. Background threads exchange data by email
 * with the account set in the properties: one sends a Base64-encoded CSV of stock, payment
 * categories and accounts, and the other receives uploaded payments and refreshes the list.
 */
package venice.view.accounting.accPayment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.comms.MailUtilities;
import venice.utils.CriptUtils;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.accounting.AccountInfoTableModel;
import venice.view.accounting.transactionsSearch;
import venice.view.stock.stockDetails;
import venice.view.theTableModel;

public class PaymentTransactionsInfoPane extends MainPane implements JParentPanel
{
  /**
   * Embedded transactions list, created in createThePanel. runTheSearch, openTheList and
   * deleteRecord all use it.
   */
  TransactionsListPaneEmbed docList;
  /**
   * Payments frame, created lazily and kept for the pane's lifetime.
   */
  PaymentsList accPaymentIList;
  transactionsSearch transactionsSearch;

  Thread newTread;

  /**
   * Builds the payments frame while the pane is constructed, which depends on desktop already
   * being set by the superclass constructor.
   */
  public PaymentTransactionsInfoPane()
  {
    super();

    createJournals();
  }


  @Override
  public void runChildCommand(String command, String idNameE)
  {

  }


  @Override
  protected void addTheList()
  {
    add(createThePanel(), BorderLayout.SOUTH);
  }


  protected JPanel createThePanel()
  {
    JPanel thePanel= new JPanel(new BorderLayout());

    // Must exist before runTheSearch, openTheList or deleteRecord is called, or they fail on a
    // null list.
    docList= new TransactionsListPaneEmbed(desktop);

    SearchTransactionPaneEmbed as= new SearchTransactionPaneEmbed("", this);

    thePanel.add(createToolbar(), BorderLayout.NORTH);
    thePanel.add(docList, BorderLayout.CENTER);
    thePanel.add(as, BorderLayout.EAST);

    return thePanel;
  }

  @Override
  protected void exportToCSVPressed()
  {
    // The file is chosen with a txt/csv filter before docList is checked.
    String pth= Utils.choseFile(this, null, "txt,csv", "", false);

    if (docList != null)
      docList.exportToCSV(pth);
  }


  @Override
  protected void setupSerachForm()
  {
  }


  @Override
  public void runTheSearch(String sql)
  {
    docList.refreshTheList(sql);
  }


  protected JToolBar createToolbar()
  {
    // These flags are set before the superclass toolbar is built.
    toolbarType= 1;
    addDeleteTbBt= false;

    JToolBar toolbar= super.initToolbar();

    toolbar.setBackground(new Color(90, 90, 90));
    return toolbar;
  }

  public void L1PPressed()
  {
    // Exports table AccPaymentHeader to Utils.outcomingMYOBDir.
    exportPressed("AccPaymentHeader", Utils.outcomingMYOBDir);
  }


  public void L2PPressed()
  {
    // Imports into AccPaymentHeader from the same directory, keyed on PAYMENT_NUMBER.
    importPressed("AccPaymentHeader", Utils.outcomingMYOBDir, "PAYMENT_NUMBER");
  }


  /**
   * Runs only while the frame is null, so the frame is built once. It is sized 80 pixels narrower
   * and 380 pixels shorter than this pane and placed at the origin. A veto on selection is printed
   * rather than thrown.
   */
  void createJournals()
  {
    if (accPaymentIList == null)
    {
      accPaymentIList= new PaymentsList(desktop, this);

      try
      {
        accPaymentIList.setClosable(false);
        desktop.add(accPaymentIList, DOCLAYER);
        accPaymentIList.setVisible(true);
        accPaymentIList.setSize(getWidth() - 80, getHeight() - 380);
        accPaymentIList.setLocation(0, 0);
        accPaymentIList.setSelected(true);
      }
      catch (Exception exe)
      {
        exe.printStackTrace();
      }
    }
  }


  /**
   * A hidden frame is added back to the desktop and shown before its transactions are reselected.
   */
  void refreshJournals()
  {
    createJournals();

    if (!accPaymentIList.isVisible())
    {

      desktop.add(accPaymentIList, DOCLAYER);
      accPaymentIList.setVisible(true);
    }

    accPaymentIList.selectTransactions();
  }


  /**
   * The search frame is created once at (100, 100). Later calls show it again if hidden and select
   * it, ignoring any veto.
   */
  void searchJournals()
  {
    refreshJournals();

    if (transactionsSearch == null)
    {
      transactionsSearch= new transactionsSearch("Search Journals", this);

      desktop.add(transactionsSearch, DOCLAYER);

      try
      {
        transactionsSearch.setVisible(true);
        transactionsSearch.setLocation(100, 100);
        transactionsSearch.setSelected(true);

      }
      catch (PropertyVetoException e)
      {
      }
    }


    if (!transactionsSearch.isVisible())
      transactionsSearch.setVisible(true);

    try
    {
      transactionsSearch.setSelected(true);
    }
    catch (Exception e)
    {
    }
  }


  void runSearchJournals(String sql)
  {
    createJournals();

    accPaymentIList.refreshTheList(sql);
  }

  /**
   * Formats the payments frame's date range as "start - end", leaving a missing side blank. Only
   * an end date gives " - " followed by that date; no frame gives just " - ".
   */
  String paymentsDates()
  {
    String out= " - ";

    if (accPaymentIList== null)
      return out;

    Date startDate= accPaymentIList.searchDField_1.getDate();
    Date endDate= accPaymentIList.searchDField_1a.getDate();

    SimpleDateFormat df= Utils.simpleDateFormat;

    if (startDate != null)
      out= df.format(startDate) + out;

    if (endDate != null)
     out= out + df.format(endDate);

    return out;
  }

  void printJournals()
  {
    // The report caption is the title and the "interval: dates" text joined by "|".
    String intervalS= PropNames.getS("bt_payment_interval");
    String titleS= PropNames.getS("bt_payments_bills_summary");
    String dateString= intervalS + ": " + paymentsDates();

    if (accPaymentIList != null)
      printListRCap("accountPaymentListReport", titleS + "|" + dateString, accPaymentIList);
    }


  /**
   * A lookup that throws ArrayIndexOutOfBoundsException, a null id and an empty id all show the
   * same choose-a-row message. The list is refreshed whether or not the prompt is confirmed.
   */
  void deleteJournal()
  {
    String id= null;
    try
    {
      id= (String) (accPaymentIList.sorter.getValueAt(accPaymentIList.getSelectedRow(), 0));
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));

      return;
    }

    if (id == null)
    {
      AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));

      return;
    }

    if (id.length() == 0)
    {
      AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));

      return;
    }


    if (showPrompt(PropNames.getS("bt_delete_question")))
      accPaymentIList.deleteTheRecord();

    refreshJournals();
  }


  void newJournal()
  {
    paymentTrNew doc= new paymentTrNew(null, this);
    setFormLocation(doc, null, desktop);
  }


  @Override
  protected JToolBar initToolbar()
  {
    // Builds its own toolbar rather than calling the superclass version.
    JToolBar toolbar= new JToolBar();
    toolbar.setBackground(new Color(120, 120, 120));

    JLabel label= new JLabel(" ");
    label.setForeground(Color.WHITE);
    toolbar.add(label);

    // Groups the two form buttons in a raised panel at most 420 by 40 pixels.
    JPanel dummy0= new JPanel();
    dummy0.setMaximumSize(new Dimension(420, 40));
    Color color= new Color(100, 100, 100);
    dummy0.setBackground(color);
    dummy0.setBorder(BorderFactory.createRaisedBevelBorder());

    String caption= PropNames.getS("bt_bill_payment");
    JButton btTrans0= new JButton(caption);
    btTrans0.setBackground(color);
    btTrans0.setForeground(Color.WHITE);
    btTrans0.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Opens a CheckDetails form that fills the desktop.
        newForm1();
      }
    });

    dummy0.add(btTrans0);

    JButton btCategory= new JButton(PropNames.getS("bt_new_pay_category"));
    btCategory.setBackground(color);
    btCategory.setForeground(Color.WHITE);
    btCategory.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Opens a new payment-category form owned by this pane.
        setFormLocation(new accPaymentNew(null, PaymentTransactionsInfoPane.this), null, desktop);
      }
    });

    dummy0.add(btCategory);
    toolbar.add(dummy0);

    toolbar.add(new JLabel("    "));

    JButton btTrans1= new JButton();
    Utils.specifyButtonScaled(this, btTrans1, 27, 27, "ic_print.png", "ci.gif", "ci.gif", 5);
    btTrans1.setToolTipText("Print Payment List");
    btTrans1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        printJournals();
      }
    });

    toolbar.add(btTrans1);

    JButton btTransDel= new JButton();
    Utils.specifyButtonScaled(this, btTransDel, 27, 27, "ic_trash.png", "ci.gif", "ci.gif", 8);
    btTransDel.setToolTipText("Delete Payment");
    btTransDel.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        deleteJournal();
      }
    });

    toolbar.add(btTransDel);

    toolbar.add(new JLabel("    "));

    JButton lExport= new JButton();
    Utils.specifyButton(this, lExport, 27, 27, "smallExport.gif", "ci.gif", "ci.gif");
    lExport.setToolTipText(PropNames.getS("bt_export_table"));
    lExport.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        L1PPressed();
      }
    });

    JButton lImport= new JButton();
    Utils.specifyButton(this, lImport, 27, 27, "smallImport.gif", "ci.gif", "ci.gif");
    lImport.setToolTipText(PropNames.getS("bt_import_table"));
    lImport.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        L2PPressed();
      }
    });


    toolbar.add(new JLabel("    "));

    JButton btList= new JButton();
    Utils.specifyButtonScaled(this, btList, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
    btList.setToolTipText("Payments: Refresh List");
    btList.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        refreshJournals();
      }
    });

    toolbar.add(btList);

    JButton googleButon= new JButton();
    Utils.specifyButton(this, googleButon, 27, 27, "google.png", "ci.gif", "ci.gif");
    googleButon.setToolTipText("Upload payments from Android interface");
    googleButon.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        uploadPaymentCategories();
      }
    });

    toolbar.add(new JLabel("          "));

    String captionS= PropNames.getS("bt_expenses_caption");
    JLabel label1= new JLabel(" " + captionS + " ");
    label1.setForeground(Color.WHITE);
    toolbar.add(label1);

    return toolbar;
  }


  /**
   * Runs on its own thread, stored in newTread. A null or empty account prints a message and
   * stops. After emails are received, a positive upload count is appended to the list caption and
   * the list is reloaded; otherwise the plain caption is restored. Exceptions are printed.
   */
  void uploadPaymentFromAndroid()
  {
    newTread= new Thread()
    {
      public void run()
      {
        String googleAccount= posPropUtils.getInstance().getDetAttr3();

        if (googleAccount == null|| googleAccount.length() == 0)
        {
          System.out.println("Google account not set");

          return;
        }

        try
        {
          Mailer mailer= Mailer.getInstance();
          mailer.receiveEmail(googleAccount);

          if (mailer.totalUploadMessages > 0)
          {
            String captionString= TransactionsListPaneEmbed.captionString + " :    " + mailer.totalUploadMessages + " payments uploaded";
            docList.caption.setText(captionString);

            docList.refreshTheList("");
          }
          else
            docList.caption.setText(TransactionsListPaneEmbed.captionString);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }

      }
    };

    newTread.start();
  }


  /**
   * Static, so callable without a pane. On a new thread it builds one file in three steps, each
   * taking the File returned by the step before: stock, then payment categories, then accounts.
   * The text is Base64-encoded, the file is deleted and rewritten with the encoded text, and it is
   * mailed with the account as both sender and recipient. Any exception is printed.
   */
  public static void uploadPaymentCategories()
  {
    Thread newTread= new Thread()
    {
      public void run()
      {
        String googleAccount= posPropUtils.getInstance().getDetAttr3();

        if (googleAccount == null|| googleAccount.length() == 0)
        {
          System.out.println("Google account not set");

          return;
        }

        File attachment= stockDetails.getStockCSVString(null, "Stock");
        attachment= AccPaymentItemDetails.getPaymentCategoriesCSVString(attachment, "accPaymentHeader");
        attachment= AccountInfoTableModel.getAccountsCSVString(attachment);

        String record, output;
        try
        {
          record= Utils.pipeFileToString(attachment);
          output= CriptUtils.encriptBase64(record);
          attachment.delete();
          Utils.pipeStringToFile(attachment, Utils.baseDir, output);

          MailUtilities.sendEmail(googleAccount, googleAccount, "V-BuS-Upload setup", "", attachment);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }

      }
    };

    newTread.start();
  }


  @Override
  public void openTheList()
  {
    docList.refreshTheList("");
  }


  @Override
  protected void newForm()
  {
    // Placed by setFormLocation, unlike newForm1, which sizes the form to the whole desktop at the
    // origin.
    CheckDetails doc= new CheckDetails(null, this);
    setFormLocation(doc, null, desktop);
  }


  protected void newForm1()
  {
    CheckDetails doc= new CheckDetails(null, this);

    if (doc != null)
    {
      desktop.add(doc, DOCLAYER);
      try
      {
        doc.setVisible(true);
        doc.setSize(desktop.getWidth(), desktop.getHeight());
        doc.setLocation(0, 0);
        doc.setSelected(true);
      }
      catch (PropertyVetoException e)
      {
      }
    }
  }

  @Override
  protected void printList()
  {
    String titleS= PropNames.getS("bt_payments_bills_summary");

    // Prints the model behind the embedded list's sorter.
    printListRCap("paymentsListReport", titleS, (theTableModel)docList.sorter.getTableModel());
  }


  /**
   * Same report as printJournals, but the caption has no date interval.
   */
  protected void printTransactionList()
  {
    if (accPaymentIList != null)
    {
      String titleS= PropNames.getS("bt_payments_transactions_summary");

      printListRCap("accountPaymentListReport", titleS, accPaymentIList);
    }
  }


  /**
   * Same checks as deleteJournal, applied to the embedded list's selected row, with no refresh
   * afterwards.
   */
  @Override
  public void deleteRecord()
  {
    String id= null;
    try
    {
      id= (String) (docList.sorter.getValueAt(docList.selectedRow, 0));
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));

      return;
    }

    if (id == null)
    {
      AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));

      return;
    }

    if (id.length() == 0)
    {
      AOptionPane.showMessageDialog(desktop, PropNames.getS("bt_delete_question_choose"));

      return;
    }

    if (showPrompt(PropNames.getS("bt_delete_question")))
      docList.deleteTheRecord();
  }
}
