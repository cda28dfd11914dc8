/*
 * Lists catalogue products for the POS screen, filtered by a product name prefix and an optional
 * extra SQL condition. The WHERE clause is stored for setupSorter. After each refresh the POS
 * frame is reset when a PosPane has been set.
 */
package venice.view.pos;

import javax.swing.JDesktopPane;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.theList;

public class PosCatalogueList extends theList 
{

    String refreshSql = new String();
    public JDesktopPane desktop;
    TheDetails ret;
    String type = "";
    PosPane posPane;
    
    public  PosCatalogueList(
            String selection, 
            JDesktopPane desktop, 
            JParentPanel details,
            boolean setSelected)
    {
        super(selection,desktop,details,setSelected);
    }
    
    public  PosCatalogueList(String selection, JDesktopPane desktop)
    {
        super(selection,desktop);
    }

    

    public void setPosPane(PosPane posPane)
    {
        this.posPane = posPane;
    }

    protected void setupSorter()
    {
        // Gives the model the stored WHERE clause, which is the empty string until the first
        // filtered refresh.
        if (refreshSql !=null)
            sorter = new TableSorter(new cataloguePosTableModel(refreshSql));
            else 
                sorter = new TableSorter(new cataloguePosTableModel());
    }
    
    public void refreshTheList(String let,String sql)
    {
        // Only the column is uppercased, so let must be upper case to match: "CO" matches
        // "Coffee".
        String where = 
            " WHERE UPPER(p.Product_Name) LIKE '"+quoteLiteral(let)+"%' ";
        // The extra condition is added as it is, with AND and no quoting.
        if (sql != null && sql.length()>0)
            where +=  " AND " + sql;
        refreshSql = where;
        refreshTheList();
    }

    private static String quoteLiteral(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    public  void refreshTheList()
    {
        super.refreshTheList();
        // The POS frame is reset only after setPosPane has been called.
        if (posPane != null)
        {
            PosMFrame frame = posPane.parent;
            frame.resetPosPane();
        }
    }
}
