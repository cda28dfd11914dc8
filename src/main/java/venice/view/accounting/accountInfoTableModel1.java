package venice.view.accounting;

import java.util.Vector;

/**
 * Accounts with a fixed set of columns: number, name, class, kind (Header or Details) and
 * balance, as the picking lists read them by position.
 */
public class accountInfoTableModel1 extends AccountInfoTableModel {

    public accountInfoTableModel1() {
        super();
    }

    public accountInfoTableModel1(String sql) {
        super(sql);
    }

    protected void setupColumnNames() {
        String[] cNames = {"Account_Number", "Account_Name", "Classification", "Account_Type", "Current_Balance"};
        for (int i = 0; i < cNames.length; i++) columnNames.add(cNames[i]);
    }

    public int getRowCount() {
        Vector data = dtaList.get("Account_Number");
        return data == null ? 0 : data.size();
    }
}
