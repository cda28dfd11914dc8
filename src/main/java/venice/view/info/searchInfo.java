/*
 * Turns the Name and Keyword fields of a small search form into a SQL condition on InfoProduct
 * columns aliased c. The condition is then sent to whichever list or window owns the form, chosen
 * by the parent's class name.
 */
package venice.view.info;

import java.awt.Color;
import java.awt.event.ActionEvent;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.mainFrame;
import venice.view.searchForm;
import venice.view.theList;

public class searchInfo extends searchForm {
  public searchInfo(String title, Object parent)
  {
      super( title, parent);
  }

  public searchInfo(String title, Object parent, theList list)
  {
    super( title, parent, list);
  }

  protected void setupSearchPanel()
  {
    searchLabel.setText ( "Name" );
    searchLabel.setForeground ( Color.white );

    searchLabel_1.setText ( "Keyword" );
    searchLabel_1.setForeground ( Color.white );

    jPanel1a.add(searchLabel, null);
    jPanel1a.add(searchField, null);
    jPanel1a.add(searchLabel_1, null);
    jPanel1a.add(searchField_1, null);
  }

  protected void setSizes()
  {
    // Fixed pixel sizes keep every panel 260 wide inside a 270x175 window.
    Utils.setPanelDimensions ( jPanel1, 260,70 );
    Utils.setPanelDimensions ( jPanel2, 260,35 );
    Utils.setPanelDimensions ( jPanel3, 260,40 );
    Utils.setPanelDimensions ( jPanel4, 260,10 );

    Utils.setPanelDimensions ( jPanelMain, 267,175  );
    setSize(270,175 );
  }

  protected void setupListeners()
  {}

  protected void  jButtonSearch_actionPerformed(ActionEvent e)
  {
    String sql = "" ;

    if (searchField.getText().length() > 0)
    {
        // The name is upper-cased and given a trailing %, * becomes %, and quotes are doubled, so
        // "ro*s" becomes "RO%S%". Product and Latin names match this as a prefix. Other_Names gets
        // a leading % as well, so it matches anywhere.
        String nameLike = searchField.getText().toUpperCase()+"%" ;
        nameLike = nameLike.replaceAll( "\\*","%" );
        // quotes are doubled so the text stays inside the SQL literal
        nameLike = nameLike.replace( "'","''" );
        sql = sql + " ( UPPER(c.Product_Name) LIKE '"+nameLike+
               "' OR " +
               " UPPER(c.Product_Latin_Name) LIKE '"+nameLike+
               "' OR " +
               " UPPER(c.Other_Names) LIKE '%"+nameLike+"' ) ";
    }

    if (searchField_1.getText().length() > 0)
    {
        // The keyword is not upper-cased, and Description is not wrapped in UPPER. "mint" becomes
        // "%mint%". When both fields are set, the two conditions are joined with AND, and when
        // both are empty sql stays "".
        String descLike ="%" + searchField_1.getText() + "%" ;
        descLike = descLike.replaceAll( "\\*","%" );
        descLike = descLike.replace( "'","''" );
        if (sql.length() > 0) sql = sql + " AND ";
        sql = sql + " c.Description LIKE '" +
                      descLike +"'";
    }
    // The first else binds to the list check. For a parent whose class name contains "Pane", a
    // null list refreshes MainPane's docList as an infoList with a null letter, so sql becomes the
    // whole WHERE clause. Otherwise MainPane runs the search. "Frame" parents go to mainFrame. Any
    // other parent refreshes list directly if one is set.
    if (parent.getClass().getName().indexOf("Pane") > 0)
      if (list == null)
      ((infoList)((MainPane) parent).docList).refreshTheList(null,sql);
    else
      ((MainPane) parent).runTheSearch( sql,list ) ;
    else if ( parent.getClass().getName().indexOf("Frame") > 0 )
      ((mainFrame) parent).runTheSearch( sql,list ) ;
     else
      if (list != null)
         list.refreshTheList(null,sql);

  }

}
