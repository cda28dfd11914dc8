/*
 * Lists note categories from NoteCategory and opens a category's detail form, or the list of its
 * notes, for a selected row. refreshTheList sets refreshSql, and setupSorter builds the table
 * model from it. Deleting a category also removes its rows from two cross-reference tables. A
 * static cache of category names is filled once, for use as choice lists.
 */
package venice.view.notes;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.theList;

public class noteGroupList extends theList {

   public noteGroupList ( String title, JDesktopPane desktop ) {
      super ( title, desktop );
   };

   public noteGroupList ( String title, JDesktopPane desktop, JParentPanel details ) {
      super ( title, desktop, details );
   };

   protected void setupBottomMargin () {
      bottomMargin.setBackground ( new Color(30, 30, 50) );
      bottomMargin.setForeground ( Color.white );
      JLabel caption = new JLabel ( "    CATEGORIES   " );
      caption.setForeground ( Color.white );

      bottomMargin.add(caption,"Center");

      JLabel logo = new JLabel ( new ImageIcon( Utils.getImage( "ci.gif", this ) ) );
      logo.setMinimumSize ( new Dimension ( 50, 30 ) );
      logo.setPreferredSize ( new Dimension ( 50, 30 ) );
      bottomMargin.add ( logo, "East" );
   }; // setupBottomMargin

   protected TheDetails getTheDetails ( int selectedRow ) {
           // The inherited recordId is set from column 0 of the selected row before the detail
           // form is constructed.
           recordId = new String((String)sorter.getValueAt(selectedRow, 0) );

      return new noteGroupDetails ( null, this );

   }; // getTheDetails

   public String getRecordID ( int selectedRow ) {
      // The result is the name and description of the row, each followed by "#". A row ("Work",
      // "Tasks") gives "Work#Tasks#".
      String ret = (String)sorter.getValueAt(selectedRow, 0) + "#" +
                   (String)sorter.getValueAt(selectedRow, 1) +
                   "#";
      return ret;
   }; // getRecordID


   protected theList getTheList ( int selectedRow ) {
      String recordId = (String)sorter.getValueAt(selectedRow, 0);

      // Selects the notes whose Note_Number is linked to this category in NoteCategoryX. Quotes in
      // the name are doubled so it stays inside its SQL literal.
      String sql = "WHERE p.Note_Number IN (SELECT x.Note_Number FROM NoteCategoryX x WHERE x.Category='" + recordId.replace( "'", "''" ) + "')";

      return new noteList( "", desktop, sql );
   };

   protected void setupSorter () {
      // An empty refreshSql gives the default model, which loads every category. Otherwise the
      // model runs the stored query.
      sorter = new TableSorter ( refreshSql.length() == 0 ? new noteGroupTableModel() : new noteGroupTableModel( refreshSql, true ) );
   }; // setupSorter

   public void refreshTheList ( String sql ) {
      String query = new String ();
      query = "SELECT *  FROM NoteCategory  ";
      // the notes search (searchNote) brings its own WHERE, on a note's number, title and text:
      // a category's name and description
      if ( sql != null && sql.trim().length() > 0 && !sql.trim().equals( "WHERE" ) ) {
         query = "SELECT * FROM (SELECT c.*, c.Name AS Note_Number, c.Name AS Title, c.Description AS Note_ FROM NoteCategory c) p " + sql;
      }
      refreshSql = query;
      super.refreshTheList ();
   }; // refreshTheList

   protected void deleteTheRecord () {
      // deletes the category and its cross-reference records
      recordId =
          new String((String)sorter.getValueAt(selectedRow, 0) );

      // The category row and its links in both cross-reference tables are removed before the
      // inherited delete runs.
      configureAttr.deleteFromDB( "NoteCategory", "Name", recordId );
      configureAttr.deleteFromDB( "NoteCategoryX", "Note_Category", recordId );
      configureAttr.deleteFromDB( "NotebookCategoryX", "Note_Category", recordId );

      super.deleteTheRecord ();
   }; // deleteTheRecord


   public static Vector groupList = new Vector ();
   public static void fillGroupList () {
      // Once the vector holds anything, later calls return the cached entries without querying
      // again.
      if ( groupList.size() > 0 ) return;
      String query = "SELECT Name FROM NoteCategory ";

      useDB.getInstance( Utils.dbName);
      useDB.selectSet ( query, groupList );
      // An empty string is added after the names. This also means that an empty table still leaves
      // one entry, so the query runs only once.
      groupList.add ( "" );
   };

}; // noteGroupList
