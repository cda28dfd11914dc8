/*
 * Edits how a check is split across expense accounts, as one row per account with its amount,
 * inside a CheckDetails form. Rows live in a CheckTableModel whose blank row grows the table each
 * time it is filled. The account picker for a CheckDetails parent lists only detail-level expense
 * accounts. calculateThePrice gives the part of the check total that no row yet covers, and the
 * model uses it as the default amount for a newly picked account.
 */
package venice.view.accounting.accPayment;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;

import venice.db.useDB;
import venice.utils.NumberUtils;
import venice.utils.Utils;
import venice.view.AComboBox;
import venice.view.accounting.AccountInfoTableModelA;
import venice.view.editTableModel;
import venice.view.graphs.TheTable;

public class CheckTable extends TheTable
{
  public final static String [] names= {
    "ACCOUNT_NAME",
    "AMOUNT"
  };


  public final static String [] editNames= {
    "AMOUNT"
  };

  public final static String idName= "ACCOUNT_NAME";
  public final static String tableName= "AccountInfo";

  /**
   * One width value, handed to the superclass constructor with the column lists.
   */
  public static int []width= {150};


  public CheckTable(CheckDetails parent)
  {
    super(parent, tableName, idName, names, editNames, true, width);
  }

  @Override
  public editTableModel createDataModel(String keyValue)
  {
    // The anonymous model adds one empty cell to every column Vector, so all columns stay the same
    // length. PAYMENT_CATEGORY gets five spaces where the other columns get an empty string.
    editTableModel dataModel= new CheckTableModel(this, keyValue, "PAYMENT CATEGORY", tableName, idName, names, editNames) {

      @Override
      public void addEmptyLine()
      {
        Enumeration keys= dtaList.keys();
        while (keys.hasMoreElements())
        {
          String name= (String)keys.nextElement();

          Vector data= (Vector) dtaList.get(name);

          if (name.equals("PAYMENT_CATEGORY"))
            data.add("     ");
          else
            data.add("");
        }
      }
    };

    return dataModel;
  }


  @Override
  public void saveTheData(String id)
  {
  }


  @Override
  public void updateParent()
  {
    ((CheckDetails)parent).updatePayAmount();
  }


  @Override
  public JComboBox createComboBox()
  {
    int [] stringLength= {50, 10, 18, 10};

    AccountInfoTableModelA accountInfoTableModelA;

    // Chooses the account list by the parent's runtime class name. A name containing
    // "CheckDetails" limits the list to Details accounts classified as Expenses, sorted by name;
    // any other parent gets the default model.
    if (parent.getClass().getName().indexOf("CheckDetails") > -1)
      accountInfoTableModelA= new AccountInfoTableModelA() {
        @Override
        protected void downloadTheData()
        {
          String query= "SELECT * FROM AccountInfo WHERE ACCOUNT_TYPE='Details' AND Classification='Expenses' "
            + " ORDER BY Account_Name ";

          useDB.getInstance(Utils.dbName);
          useDB.selectSet(query, dtaList);
        }
      };
    else
      accountInfoTableModelA= new AccountInfoTableModelA();

    AComboBox comboBox= new AComboBox(accountInfoTableModelA, 440, stringLength);

    comboBox.setBackground(new Color(30, 30, 50));
    comboBox.setForeground(Color.WHITE);

    return comboBox;
  }


  /**
   * Refreshes the parent's pay amount, reads the check total, then subtracts the sum of every
   * AMOUNT cell, starting from "0.00". For example, a total of 250.00 with rows of 60.00 and 15.00
   * returns 175.00.
   */
  String calculateThePrice()
  {
    updateParent();

    double total= ((CheckDetails)parent).totalF.getValue();
    String totalS= NumberUtils.showMoney(total);

    Hashtable data= dataModel.getDtaList();

    Vector price= (Vector) data.get("AMOUNT");

    String valueSum= "0.00";
    for (int i= 0; i < price.size(); i++)
    {
      String priceS= (String) price.elementAt(i);
      valueSum= NumberUtils.addMoney(valueSum, priceS);
    }

    return NumberUtils.subtractMoney(totalS, valueSum);
  }
}
