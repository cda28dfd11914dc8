package venice.utils.accounting;

import java.util.Hashtable;
import java.util.Vector;

import venice.view.theTableModel;

public class Report2TableModel extends theTableModel {
        

    /**
    This sets up column ref names.
     */
    @Override
    protected void setupColumnNames() {
        String[] cNames = {
            "attribute",
            "value",
        };
        if (cNames != null) {
            for (int i = 0; i < cNames.length; i++) {
                columnNames.add(new String(cNames[i]));
            }
        } else {
            return;
        }
    }

    /**nothing to download, the data is set through setDtaList*/
    @Override
    protected void downloadTheData() {
    }
    /**
     * Set data list
     * @param dtaList the data list
     */
    @Override
    public void setDtaList(Hashtable dtaList){
        // setDtaList must be called before getRowCount, which reads dtaList directly.
        this.dtaList=dtaList;
    }

    @Override
    public int getRowCount (){
        // Rows are counted from the "attribute" column. A missing column gives 0 rows.
        Vector data= dtaList.get("attribute");
        if (data==null) {
            return 0;
        }else {
            return data.size();
        }
    }

    
}
