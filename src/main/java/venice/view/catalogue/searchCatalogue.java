/*
 * A search form for catalogue products with three fields: product number, product name and bar
 * code. On search each non-empty field becomes a prefix LIKE condition, the conditions are joined
 * with AND into a WHERE clause, and the clause goes to a MainPane parent's runTheSearch or to the
 * attached list's refreshTheList.
 */
package venice.view.catalogue;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.view.MainPane;
import venice.view.searchForm;
import venice.view.theList;

public class searchCatalogue extends searchForm{

public searchCatalogue(String title, Object parent) {
        super(title, parent);
    }
    public searchCatalogue(String title, Object parent, theList list) {
        super(title, parent, list);
    }

    protected void setupSearchPanel(){
        searchLabel.setText("Product Nu");
        searchLabel.setForeground(Color.white);
        searchLabel_1.setText("Product Name");
        searchLabel_1.setForeground(Color.white);
        searchLabel_2.setText("Bar Code");
        searchLabel_2.setForeground(Color.white);

        jPanel1a.add(searchLabel);
        jPanel1a.add(searchField);
        jPanel1a.add(searchLabel_1);
        jPanel1a.add(searchField_1);
        jPanel1a.add(searchLabel_2);
        jPanel1a.add(searchField_2);


    }


    
    /**
     * Button Search was pressed
     *
     * @param e ActionEvent
     */
    protected void jButtonSearch_actionPerformed(ActionEvent e) {
        String sql="";
        if (searchField.getText().length()>0){
            // Quotes are doubled, then a trailing % makes a prefix match and each * becomes %;
            // "AB*C" gives 'AB%C%'.
            String numberPattern = searchField.getText().replace("'", "''")+"%";
            numberPattern = numberPattern.replaceAll("\\*", "%") ;
            sql+="  p.Product_Number LIKE '"+numberPattern+"'";
        }
        if (searchField_1.getText().length()>0){
            // Both sides are upper-cased, so the name match ignores case.
            String namePattern = searchField_1.getText().toUpperCase().replace("'", "''")+"%";
            namePattern = namePattern.replaceAll("\\*", "%") ;
            if (sql.length()>0) sql+=" AND ";
            sql+=" UPPER(p.Product_Name) LIKE '"+namePattern+"'" ;
        }

        if (searchField_2.getText().length()>0){
            String barCodePattern = searchField_2.getText().replace("'", "''")+"%";
            barCodePattern = barCodePattern.replaceAll("\\*", "%") ;            
            if (sql.length()>0) sql+=" AND ";
            sql+=" p.Bar_Code LIKE '"+barCodePattern+"'" ;

        }
        // With all fields empty the clause is empty and the search runs with no filter.
        String where = sql.length()>0 ? " WHERE "+ sql : "";
        // A parent whose class name contains "Pane" runs the search, with or without the list;
        // otherwise only a list is refreshed, and with neither nothing happens.
        if (this.parent!=null && this.parent.getClass().getName().indexOf("Pane")>0){
            if (this.list==null){
                ((MainPane)this.parent).runTheSearch(where);                
            }else{
                ((MainPane)this.parent).runTheSearch(where, this.list);                
            }
        }else if (list!=null){
            this.list.refreshTheList(where);
        }
    }
}
