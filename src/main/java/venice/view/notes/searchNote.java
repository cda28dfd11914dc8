/*
 * Search form for notes with three fields, labelled note number, title and note, each turned into
 * an uppercase prefix match on Note_Number, Title or Note_. The combined WHERE clause goes to the
 * parent MainPane's runTheSearch, or straight to the list's refreshTheList when the parent is not
 * such a pane.
 */
package venice.view.notes;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.view.MainPane;
import venice.view.searchForm;
import venice.view.theList;

public class searchNote extends searchForm {

    public searchNote(String title, Object parent) {
        super( title, parent);
    }

    public searchNote( String title, Object parent, theList list) {
        super( title, parent, list);
    }

    protected void setupSearchPanel(){
        searchLabel.setText( "Note Nu");
		searchLabel.setForeground( Color.white);
        searchLabel_1.setText( "Title");
		searchLabel_1.setForeground( Color.white);
        searchLabel_2.setText( "Note");
		searchLabel_2.setForeground( Color.white);
        this.jPanel1a.add(searchLabel);
        this.jPanel1a.add(searchField);
        this.jPanel1a.add(searchLabel_1);
        this.jPanel1a.add(searchField_1);
        this.jPanel1a.add(searchLabel_2);
        this.jPanel1a.add(searchField_2);
    }

    protected void jButtonSearch_actionPerformed(ActionEvent e) {
        String sql ="";

        // builds the WHERE clause from the filled search fields
        if ( searchField.getText().length() > 0) {
            // Quotes are doubled, '%' is appended and each '*' becomes '%', so typing ab*c gives
            // UPPER(p.Note_Number) LIKE 'AB%C%'.
            String id = searchField.getText().toUpperCase().replace( "'", "''")
                        + "%";
            id = id.replaceAll( "\\*", "%") ;


            sql=sql + "  UPPER(p.Note_Number) LIKE '"+id+"'";
        }



        if ( searchField_1.getText().length() > 0) {
            String sur =
                searchField_1.getText().toUpperCase().replace( "'", "''") + "%";
                  sur = sur.replaceAll( "\\*", "%") ;

            // Filled fields are joined with AND; empty fields are skipped.
            if ( sql.length() > 0)
                sql= sql + " AND " ;

            sql=sql + " UPPER(p.Title) LIKE '"+sur+"'";
        }


        if ( searchField_2.getText().length() > 0) {
            String fName= searchField_2.getText().toUpperCase().replace( "'", "''")+ "%";
                   fName = fName.replaceAll( "\\*", "%") ;

            if ( sql.length() > 0)
                sql= sql + " AND " ;


            sql=sql + " UPPER(p.Note_) LIKE '"+fName+"'";
        }



        // With every field empty the clause is empty, so the receiver gets no filter.
        String where = sql.length() > 0 ? " WHERE " + sql : "";

        // The parent is treated as a MainPane when its class name contains "Pane" after the first
        // character. A list, when given, is passed along so the search targets it.
        if ( parent != null &&
                parent.getClass().getName().indexOf( "Pane") > 0) {

            if ( list==null)
                ((MainPane)parent).runTheSearch( where);
            else
                ((MainPane)parent).runTheSearch( where, list);

        } else if ( list != null)
            list.refreshTheList( where);




    }

}
