/*
 * Lists InfoProductB product rows in a sortable table. Each reload builds a query, stores it in
 * refreshSql and lets theList reload through a sorter over infoTableModel. The Record ID column is
 * set to zero width after each load. Column 0 of the selected row supplies the id that opening and
 * deleting a record depend on.
 */
package venice.view.infoB;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theList;

public class infoList extends theList
{
    protected String Location = new String();

 
    public infoList( String title, JDesktopPane desktop) 
    {
        super( title, desktop);
    	// A zero width hides the id column, while its value stays in column 0 for lookups.
    	this.setupColumnWidth("Record ID", 0);
    }


    
    public infoList(String title, JDesktopPane desktop, JParentPanel details)
    {
        super( title, desktop, details);
    	this.setupColumnWidth("Record ID", 0);
    }

    public infoList(String title, JDesktopPane desktop, String sql)
    {
        super( title, desktop, sql);
    	this.setupColumnWidth("Record ID", 0);
    }

   protected void runChildCommand(String in) 
	{
		// Commands go to the open details with "infoList" as the command name.
		details.runChildCommand(in, "infoList");
	}    

   protected JTable createTable()
   {
       JTable table = new renderedTable(sorter)
       {
           public void updateRenderers()
           {
               // Every column gets the same line renderer, built from the parallel font-colour and
               // background arrays and the values "3", "4" and "5".
               Color[] color = {new Color(100, 128, 64), Color.YELLOW, Color.ORANGE};
               Color[] fcolor = {Color.WHITE, Color.BLACK, Color.BLACK};
               String[] vals = {"3", "4","5"};

               TableColumnModel colModel = this.getColumnModel();
               for (int i = 0; i < colModel.getColumnCount(); i++)
               {
                   TableColumn column = colModel.getColumn(i);
                   column.setCellRenderer(new renderedTable.LineCellRenderer(fcolor, color,  3, 4, vals));
               }
           }
       };
      return table;
  }
   
  protected void setupBottomMargin()
  {
      bottomMargin.setBackground(new Color(40, 40, 50));
      bottomMargin.setForeground(Color.white);
      
	       JLabel caption = new JLabel("    TREATMENT PROGRAMS    ");
	       caption.setForeground(Color.white);
	       bottomMargin.add(caption,  BorderLayout.CENTER);
	 
		   JLabel logo = new JLabel( new ImageIcon( Utils.getImage("ci.gif",  this) ));
		   logo.setMinimumSize(new Dimension(50, 30));
		   logo.setPreferredSize(new Dimension(50, 30));
		   bottomMargin.add(logo,  BorderLayout.EAST);
  }  
	
	protected void setupSorter( ) {
		
		// An empty refreshSql gives the table model's default data; otherwise the model is built
		// from the stored query.
		if ( refreshSql.length() == 0)
		   sorter = new TableSorter(new infoTableModel());
		else
		   sorter = new TableSorter(new infoTableModel( refreshSql));
	}
	
  protected TheDetails getTheDetails(int selectedRow)
  {
  		// The selected row's id is stored in recordId before the details are created with this
  		// list as parent.
  		recordId = new String((String)sorter.getValueAt( selectedRow, 0));
		return new infoDetails( null, this);
  }
  
  protected void deleteTheRecord()
  {
	  	// The id is read from the row held in selectedRow, the row is deleted from InfoProductB,
	  	// and theList then does its own deletion step.
	  	recordId = new String((String)sorter.getValueAt( selectedRow, 0));
		
	  //Delete record
	  configureAttr.deleteFromDB("InfoProductB", "Record_ID", recordId);
	  super.deleteTheRecord();
  }
 
	/** Bring in the data from the database server */
	public void refreshTheList( String sql)
	{
	  	String query = new String();
	  	query  =  "SELECT c.* "+
		   		  " FROM InfoProductB c ";
	  	  
	  	// A WHERE clause is added only for a non-empty condition. For example, "c.Name LIKE 'A%'"
	  	// gives "SELECT c.* FROM InfoProductB c  WHERE c.Name LIKE 'A%' ORDER BY c.Name ".
	  	if ( sql != null && sql.length() > 0)
	  		query += " WHERE "+sql;
			
	  	query += " ORDER BY c.Name ";  	

	  	refreshSql = query;
			
		super.refreshTheList();
		
    	// The id column is hidden again after each reload, as in the constructors.
    	this.setupColumnWidth("Record ID", 0);
	}
	  
	/** Bring in the data from the database server */
	public void refreshTheList(String let,  String sql)
	{
	  	String query = new String();
	  	query =     "SELECT c.* "+
	  	              "FROM InfoProductB c ";
	  	              
	  	// A non-null letter limits results to names starting with it, compared against
	  	// UPPER(c.Name), so a lower-case letter finds nothing. Letter "B" with condition "x" gives
	  	// "WHERE UPPER(c.Name) LIKE 'B%'  AND x". Here a condition that is only blanks is ignored.
	  	if ( let != null )
	  	{
	  		query += "WHERE UPPER(c.Name) LIKE '"+let+"%' ";
	  	  	if ( sql != null && sql.trim().length() > 0) query += " AND "+sql;
	  	}
	  	else
			if ( sql != null && sql.trim().length() > 0)  query += " WHERE "+sql;
			  	  
       	query += " ORDER BY c.Name ";  	
       	
       	refreshSql = query;
		
		super.refreshTheList(); 
    	this.setupColumnWidth("Record ID", 0);

	}
	  
		public void refreshTheListA(String sql)
		{

		  	// The given text is used as the whole query, with no table or ordering added.
		  	refreshSql = sql;
		
			super.refreshTheList();  
		  	this.setupColumnWidth("Record ID", 0);

		  
		}

}
