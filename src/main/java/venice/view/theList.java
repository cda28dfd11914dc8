package venice.view;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import venice.utils.DatesPanelParent;
import venice.utils.JParentPanel;
import venice.utils.Utils;

/**
 * The root of all the list forms used by Venice.
 */
public class theList extends JInternalFrame implements statusListener, DatesPanelParent {
    protected boolean DEBUG = false;

    protected boolean ALLOW_COLUMN_SELECTION = false;
    protected boolean ALLOW_ROW_SELECTION = true;
    public TableSorter sorter = null;
    protected int selRow;
    protected JTable table;
    public String recordId;
    public JParentPanel details = null;
    // TODO rename to query
    protected String sql = null;

    // the query string used to create this list's query
    // this is used for this list to refresh itself
    protected String refreshSql = "";

    public Component theParent; // Probably change to MainPane
    // the position in a query's selected fields containing the value for the
    // table's key field
    public int keyValuePos = -1;
    protected int displayDetails = 0;
    protected int selectedRow = -1;
    public boolean clearSelection = true;
    public JLabel captionL;
    // used for printing the details of the selected record when it changes
    protected TheDetails selectedDetails = null;
    public JDesktopPane desktop;
    protected JPanel bottomMargin; // Panel to hold extra stuff at the bottom.
    protected JPanel newContentPane;
    protected JPanel mainPanel;
    protected String str;
    // the object set by the constructor that starts this unit
    protected Object obj;

    /**
     * Constructor for a list using the get All command using a filter.
     * 
     * @param title
     * @param desktop
     */
    public theList( String title, JDesktopPane desktop ) {
        super( title, true, // resizable
                true, // closable
                true, // maximizable
                true );// iconifiable
        this.str = title;
        this.desktop = desktop;
        init( false, 0 );
    }

    /**
     * Constructor for a list using the getAllNewA command.
     * 
     * @param title
     * @param desktop
     * @param object
     *            the object passed as the argument for the getAllNew command
     *            orders.
     */
    public theList( String title, JDesktopPane desktop, Object object ) {
        super( title, true, // resizable
                true, // closable
                true, // maximizable
                true );// iconifiable
        this.str = title;
        this.desktop = desktop;
        // obj is stored before init so overridable methods called during init can read it.
        this.obj = object;
        init();
    }

    public theList( String title, JDesktopPane desktop, JParentPanel details ) {
        super( title, true, // resizable
                true, // closable
                true, // maximizable
                true );// iconifiable
        this.str = title;
        this.desktop = desktop;
        this.details = details;
        init( false, 0 );
    }

    public theList( String title, JDesktopPane desktop, JParentPanel details, boolean clearSelection ) {
        super( title, true, // resizable
                true, // closable
                true, // maximizable
                true );// iconifiable
        this.str = title;
        this.desktop = desktop;
        this.details = details;
        this.clearSelection = clearSelection;
        init( false, 0 );
    }

    public theList( String title, JDesktopPane desktop, JParentPanel details, String sql ) {
        super( title, true, // resizable
                true, // closable
                true, // maximizable
                true );// iconifiable
        this.str = title;
        this.desktop = desktop;
        this.details = details;
        // details and sql are set before init because setupSorter overrides may read them.
        this.sql = sql;
        // Only this constructor sets refreshSql; the others leave it as "".
        this.refreshSql = sql;
        init( false, 0 );
    }

    /**
     * Constructor for a list using the a query sql string The query string must
     * be for all the records otherwise you should use the constructor to
     * request a filtered list.
     * 
     * @param title
     * @param desktop
     * @param sql
     *            The query used to populate the table.
     */
    public theList( String title, JDesktopPane desktop, String sql ) {
        super( title, true, // resizable
                true, // closable
                true, // maximizable
                true );// iconifiable
        this.str = title;
        this.desktop = desktop;
        this.sql = sql;
        init( false, 0 );

    }

    /**
     * Constructor for a parameter list
     * 
     * @param title
     * @param desktop
     * @param param
     */
    public theList( String title, JDesktopPane desktop, int param ) {
        super( title, true, // resizable
                true, // closable
                true, // maximizable
                true );// iconifiable
        this.str = title;
        this.desktop = desktop;
        // setupParam runs from the constructor before init, so overrides run before subclass field
        // initializers. The same holds for setupSorter and fillTheList, reached through init.
        setupParam( param );
        init( true, param );
    }

    public theList( String title, JDesktopPane desktop, JParentPanel details, int param ) {
        super( title, true, // resizable
                true, // closable
                true, // maximizable
                true );// iconifiable
        this.str = title;
        this.desktop = desktop;
        this.details = details;
        init( true, param );
    }

    /**
     * Constructor for a parameter list populated from a query.
     * 
     * @param title
     * @param desktop
     * @param sql
     *            The query used to populate the table.
     * @param param
     */
    public theList( String title, JDesktopPane desktop, String sql, int param ) {
        super( title, true, // resizable
                true, // closable
                true, // maximizable
                true );// iconifiable
        this.str = title;
        this.desktop = desktop;
        this.sql = sql;
        setupParam( param );
        init( true, param );

    }

    /**
     * Code that is run when a status of the system changes.
     */
    public void runUpdate() {
    }

    public void resetTableCaptions() {
        Vector<String> captions = getTableCaptions();
        resetTableCaptions( captions );
    }

    /**
     * 
     * @param captions
     *            The captions to set as the column headers.
     */
    public void resetTableCaptions( Vector<String> captions ) {
        if ( table != null ) {
            if ( captions != null && captions.size() != 0 ) {
                int sz = table.getTableHeader().getColumnModel().getColumnCount();
                // Captions beyond the column count are ignored; a null or empty list leaves the
                // headers unchanged.
                sz = Math.min( captions.size(), sz );
                for ( int i = 0; i < sz; i++ ) {
                    String caption = captions.get( i );
                    table.getTableHeader().getColumnModel().getColumn( i ).setHeaderValue( caption );

                }
            }
        }
    }

    /**
     * Builds the column captions of the table from the attribute captions.
     * 
     * @return the captions, or null if the model has no table name
     */
    public Vector<String> getTableCaptions() {
        // sorter must already be set, since the model's names and captions are read through it.
        String tablename = sorter.tableModel.getsTableName();
        Vector<String> captionV = sorter.tableModel.getcNamesV();
        if ( tablename != null && tablename.length() != 0 ) {
            Vector<String> captions = new Vector<String>(); // the new Captions
            Vector<String> attr = new Vector<String>(); // the attributes
            // returned
            Vector<String> colName = sorter.tableModel.getColumnNames();
            Vector<String> colNameS = new Vector<String>();
            for ( String name : colName ) {
                // Spaces become underscores so headers can match attribute names. Unmatched names
                // turn underscores back into spaces: "Due Date" is looked up as "Due_Date" and
                // shown as "Due Date" if missing. A name that held underscores comes back with
                // spaces.
                name = name.replaceAll( " ", "_" );
                colNameS.add( name );

            }
            Hashtable<String, Vector<String>> data;

            if ( captionV != null ) {
                // With explicit caption names, the lookup list is rebuilt from those names. Every
                // name then matches itself, and the output follows captionV's order, not the
                // model's columns.
                colNameS.clear();
                data = new Hashtable<String, Vector<String>>();
                // The returned data attributes names and captions
                Vector<String> attrV = new Vector<String>();
                Vector<String> captionsV = new Vector<String>();
                for ( String attrname : captionV ) {

                    String attrS = Utils.selectAttributeC( attrname );

                    attrV.add( attrname );
                    colNameS.add( attrname );
                    captionsV.add( attrS );
                }
                data.put( "AttrName", attrV );
                data.put( "AttrCaption", captionsV );
            } else {
                data = Utils.selectAttributes( tablename );
            }

            captions = data.get( "AttrCaption" );
            attr = data.get( "AttrName" );

            Vector<String> out = new Vector<String>();
            // The output keeps the order and count of colNameS; with duplicate attribute names the
            // first match wins.
            for ( String name : colNameS ) {
                boolean found = false;
                for ( int i = 0; i < attr.size(); i++ ) {
                    if ( name.equals( attr.get( i ) ) ) {
                        out.add( captions.get( i ) );
                        found = true;
                        break;
                    }
                }
                if ( !found ) {
                    name = name.replaceAll( "_", " " );
                    out.add( name );
                }
            }
            return out;
        }
        return null;

    }

    /**
     * Provides a sorter table model to use.
     */

    protected void setupSorter() {
    };

    protected void setupParam( int param ) {
    };

    /**
     * Gets the current value for the selected row.
     * 
     * @return The value for the row selected.
     */
    public int getSelectedRow() {
        return selectedRow;
    }

    /**
     * Sets the current value for the selected row. If row i is not in the range
     * of possible rows, then nothing is done. The row heights are reset to the
     * default height.
     * 
     * @param i
     *            The new row to be set. The row count begins with 0.
     */
    public void setSelectedRow( int i ) {

        if ( i >= 0 && i < table.getRowCount() ) {
            selectedRow = i;

            // Setting the uniform row height resets every row, undoing the doubled height of an
            // earlier selected row.
            table.setRowHeight( table.getRowHeight() );

        }
    }

    /**
     * Sets the selectedRow to zero (begins with 0) if there are any records,
     * and doubles the height of the selected row.
     */
    public void initSelectedRow() {
        if ( table.getRowCount() > 0 ) {
            selectedRow = 0;
        }

        // The row is marked in the column model's selection model, not the table's row selection
        // model. The row listener therefore does not fire, and no details or child command run.
        // With no rows, selectedRow keeps its previous value.
        table.getColumnModel().getSelectionModel().addSelectionInterval( selectedRow, selectedRow );
        table.setRowHeight( table.getRowHeight() );
        // All rows are reset first, then only the selected row is doubled.
        table.setRowHeight( selectedRow, table.getRowHeight() * 2 );
    }

    public void incrSelectedRow() {
        if ( selectedRow < table.getRowCount() - 1 ) {
            // The old row returns to normal height before moving; the index stops at the last row.
            table.setRowHeight( selectedRow, table.getRowHeight() );
            selectedRow++;
            table.getColumnModel().getSelectionModel().addSelectionInterval( selectedRow, selectedRow );
            table.setRowHeight( selectedRow, table.getRowHeight() * 2 );
        }
    }

    /**
     * Sets the selected row one above the current row
     */

    public void decrSelectedRow() {
        // The index stops at row 0.
        if ( selectedRow < table.getRowCount() && selectedRow > 0 ) {
            table.setRowHeight( selectedRow, table.getRowHeight() );
            selectedRow--;
            table.getColumnModel().getSelectionModel().addSelectionInterval( selectedRow, selectedRow );
            table.setRowHeight( selectedRow, table.getRowHeight() * 2 );
        }
    }

    /**
     * Gets the JTable used by the list.
     * 
     * @return
     */
    public JTable getTable() {
        return table;
    }

    /**
     * Set here so that it can be overriden in certain child classes. <br>
     * Allows the setting for parents that are of classes other than JDesktopPane.
     * <br>
     * 
     */
    public void setupParent( Component parent ) {
        this.theParent = parent;
    }

    protected void setupSorter( String sql ) {
    };

    protected TheDetails getTheDetails( int selectedRow ) {
        return null;
    };

    /**
     * Used to remove the "Record ID" column from the table, since this column
     * often contains the key field.
     */
    public void setupColumn0Width() {
        try {
            String id = "Record ID";
            TableColumn tc = table.getColumn( id );
            // removeColumn takes the column out of the view only. Its data stays in the model, so
            // getRecordID still reads it as column 0. A missing "Record ID" column throws inside
            // getColumn, and the exception is only printed.
            table.removeColumn( tc );
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }

    /**
     * Used to set the width of the specified column to zero.
     * 
     * 
     * @param col
     */
    public void setColumnZeroWidth( String col ) {
        try {
            String id = col;
            TableColumn tc = table.getColumn( id );

            // The column stays in the column model, so the view indices of the other columns do
            // not shift.
            tc.setMaxWidth( 0 );
            tc.setPreferredWidth( 0 );
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
    }

    public void displayDetails( TheDetails doc ) {
        if ( doc != null ) {
            selectedDetails = doc;
            displayFrame( doc );
        }
    }

    // TODO move to MainPane
    public void displayFrame( JInternalFrame doc ) {
        // Activate frame and size it to fit settings
        // Allow overlapping forms, newer forms newer on top

        if( desktop.getLayer( doc ) != MainPane.DOCLAYER) {
			// Adding only when the frame is not already on DOCLAYER keeps a reused details frame
			// from being added again.
			desktop.add( doc, MainPane.DOCLAYER );
		}

        // The new frame takes the space below this list. Example: a 1200x700 desktop with a list
        // 300 high gives height 400 at y 300. Since 700 > 574, the height becomes 416 and y moves
        // down by up to 125. Since 1200 > 955, x is random in 0..244 and width is capped at 955.
        int height = desktop.getHeight() - this.getHeight();
        int width = this.getWidth();

        int parentWidth = desktop.getWidth();
        int parentHeight = desktop.getHeight();

        // The top right corner
        int locationX = 0;

        // Less than 300 pixels below the list gives the full desktop height, starting at y 0.
        if ( height < 300 ) {
            height = desktop.getHeight();
        }
        int locationY = desktop.getHeight() - height;

        // Allow the forms to randomly locate if the openning parent width
        // is greater than 955
        if ( desktop.getWidth() > 955 ) {
            double rand = Math.random();

            int gap = desktop.getWidth() - 955;
            locationX = (int) ( gap * rand );

            width = Math.min( this.getWidth(), 955 );
        }
        if ( desktop.getHeight() > 574 ) {
            double rand = Math.random();

            int gap = desktop.getHeight() - 574;
            height = 416;
            locationY += (int) ( gap * rand );
        }

        try {
            // The details might be hidden, if the DocViewer is
            // displaying something
            doc.setVisible( true );
            doc.setSize( width, height );

            doc.setLocation( locationX, locationY );
            // A vetoed selection is ignored; the frame stays shown and placed but not active.
            doc.setSelected( true );
        } catch ( PropertyVetoException pve ) {

        }

    }

    public static void displayFrame( JDesktopPane desktop, JInternalFrame doc, int theHeight ) {
        // This form always adds the frame, with no check of its current layer.
        desktop.add( doc, MainPane.DOCLAYER );

        // theHeight is kept free at the top. The rest follows the instance method's rules for the
        // 300 floor and the 955 and 574 limits, but width starts as the whole desktop.
        int desktopWidth = desktop.getWidth();
        int desktopHeight = desktop.getHeight();

        // allow for different values of theHeight
        int height = desktopHeight - theHeight;

        int width = desktopWidth;

        // The top right corner
        int locationX = 0;

        if ( height < 300 ) {
            height = desktop.getHeight();
        }
        int locationY = desktop.getHeight() - height;

        // Allow the forms to randomly locate if the openning parent width
        // is greater than 955
        if ( desktop.getWidth() > 955 ) {
            double rand = Math.random();

            int gap = desktop.getWidth() - 955;
            locationX = (int) ( gap * rand );

            width = Math.min( desktopWidth, 955 );
        }
        if ( desktop.getHeight() > 574 ) {
            double rand = Math.random();

            int gap = desktopHeight - 574;
            height = 416;
            locationY += (int) ( gap * rand );
        }

        try {
            // The details might be hidden, if the DocViewer is
            // displaying
            // something
            doc.setVisible( true );
            doc.setSize( width, height );

            doc.setLocation( locationX, locationY );
            doc.setSelected( true );
        } catch ( PropertyVetoException pve ) {

        }

    }

    public static void displayFrame( JInternalFrame doc, theList list ) {
        JDesktopPane desktop = list.desktop;
        MainPane.setFormLocation( doc, list, desktop );

    }

    /**
     * Sets the width of a column in the table. A width of zero or less removes
     * the column.
     * 
     * @param id
     *            The column identifier
     * @param width
     *            The width setting to be set for the column.
     */
    public void setupColumnWidth( Object id, int width ) {

        try {

            TableColumn tc = table.getColumn( id );

            if ( tc != null ) {
                if ( width > 0 ) {
                    tc.setMaxWidth( width );
                    tc.setPreferredWidth( width );
                } else {
                    // The column leaves the view only. An unknown id throws inside getColumn and
                    // is silently ignored.
                    table.removeColumn( tc );
                }
            }

        } catch ( Exception e ) {

        }

    }

    /**
     * Gets the value of the sorter at the given row and column. <br>
     * Note: at this time this does not conduct the keyValuePos value
     * 
     * @param selectedRow
     * @param col
     * @return the value, or an empty string if there is none
     */
    public String getRecordID( int selectedRow, int col ) {
        if ( sorter.getValueAt( selectedRow, col ) != null ) {
            // The cell must hold a String or the cast throws. col is a model column index of the
            // sorter, not a view index.
            return new String( (String) sorter.getValueAt( selectedRow, col ) );
        } else {
            return "";
        }

    }

    /**
     * Exports the table model to a CSV file.
     * 
     * @param filename
     *            The name of the file to export to.
     * @return the exported file, or null if no filename is given
     */
    // TODO move to TableSorter
    public File exportToCSV( String filename ) {
        // A null or empty filename writes nothing and returns null.
        if ( filename != null && filename.length() != 0 ) {

            // The sorter's model must be a theTableModel or the cast throws.
            theTableModel tableModel = (theTableModel) sorter.getTableModel();

            return tableModel.exportToCSV( filename );

        }
        return null;
    }

    /**
     * Reads through the columns of some table and provides a 1D reference to the value of the
     * recordID. <br>
     * By default this is the first column. A keyValuePos value of -2 indicates
     * that this reference is to be a combination of all the columns.
     * 
     */
    protected String getRecordID( int selectedRow ) {
        String out = new String();
        // Any keyValuePos other than -2 reads column 0; a null cell gives "".
        if ( keyValuePos != -2 && sorter.getValueAt( selectedRow, 0 ) != null ) {
            out = (String) sorter.getValueAt( selectedRow, 0 );

        } else if ( keyValuePos == -2 ) {
            for ( int i = 0; i < table.getColumnCount(); i++ ) {
                // Columns are counted in the view but read from the sorter by model index. Columns
                // removed from the view therefore shorten the count, and the last model columns
                // are left out. A null cell adds "null#"; cells "A", "B" give "A#B#".
                out += (String) sorter.getValueAt( selectedRow, i ) + "#";

            }
            return out;
        }
        return out;
    }

    /**
     * Hides and drops the displayed details of the selected record, then
     * refreshes the list.
     */
    protected void deleteTheRecord() {

        // The details frame of the removed record is hidden before the table is rebuilt.
        if ( selectedDetails != null ) {
            // hide the details form before discarding it
            selectedDetails.setVisible( false );
            selectedDetails = null;
        }

        refreshTheList();

    }

    /**
     * Displays the details or runs the child command for the record selected
     * in the list.
     */
    class ListSelectionListenerA implements ListSelectionListener {
        ListSelectionModel parent;

        boolean clearSelection = true;

        ListSelectionListenerA( ListSelectionModel parent ) {
            super();
            this.parent = parent;
        }

        public void valueChanged( ListSelectionEvent e ) {
            // Events during a drag are skipped so each selection is handled once.
            if ( e.getValueIsAdjusting() ) {
				return;
			}

            ListSelectionModel lsm = (ListSelectionModel) e.getSource();

            if ( !lsm.isSelectionEmpty() ) {
                int selectedRow = lsm.getMinSelectionIndex();
                setSelectedRow( selectedRow );

                // Without a details panel, a selection only opens a details frame. With one,
                // details open only when displayDetails is 1, and the child command always runs.
                if ( details == null ) {
                    displayDetails( getTheDetails( selectedRow ) );
                } else {
                    if ( displayDetails == 1 ) {
                        displayDetails( getTheDetails( selectedRow ) );
                    }
                    // A keyValuePos of 0, -1 or -2 goes to the one-argument getRecordID, which
                    // reads column 0, or joins all columns for -2. A positive value reads that
                    // column.
                    if ( keyValuePos <= 0 ) {
                        runChildCommand( getRecordID( selectedRow ) );
                    } else {
                        runChildCommand( getRecordID( selectedRow, keyValuePos ) );
                    }
                }

            }

            // The selection is always cleared after handling, so clicking the same row again fires
            // a new event. Clearing fires one more event with an empty selection, which the
            // isSelectionEmpty check skips.
            parent.clearSelection();

        }

    }

    public void runListCommand( int row, int col ) {

        // Rows outside the table are ignored; col is passed on unchanged.
        if ( row >= 0 && row < table.getRowCount() ) {
            runChildCommand( this.getRecordID( row, col ) );
        }
    }

    protected void runChildCommand( String in ) {
        // details must be set, as every child command goes through it.
        details.runChildCommand( in, "" );
    }

    protected JTable createTable() {
        return new JTable( sorter );
    }

    /**
     * Create the contents of the GUI.
     * 
     * @param newList
     *            determines whether or not to create a new sorter
     */
    protected JPanel theListInt( boolean newList ) {

        JPanel panel = new JPanel( new GridLayout( 1, 0 ) );

        // setupSorter must assign sorter here, because createTable and setTableHeader read it
        // next.
        setupSorter(); // the sorter model

        // ***Note: the table is created here for every theList
        table = createTable();

        // Each call builds a new table, so column removals, widths and captions set on an earlier
        // table are lost. refreshTheList reapplies the captions afterwards.
        sorter.setTableHeader( table.getTableHeader() );
        table.setPreferredScrollableViewportSize( new Dimension( 500, 70 ) );
        table.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

        if ( ALLOW_ROW_SELECTION ) {
            // Ask to be notified of selection changes.
            ListSelectionModel rowSM = table.getSelectionModel();

            ListSelectionListenerA listSelectionListenerA = new ListSelectionListenerA( rowSM );
            listSelectionListenerA.clearSelection = clearSelection;

            rowSM.addListSelectionListener( listSelectionListenerA );

        } else {
            table.setRowSelectionAllowed( false );
        }

        JScrollPane scrollPane = new JScrollPane( table );
        panel.add( scrollPane );

        return panel;
    }

    public void conductStatusAction() {

        refreshTheList();
    }

    /**
     * Conducts some action based on a change of the system status. <br>
     * Passes a statusData object from the originator of the status. This
     * originator is simply the statusListener that first fires a status change.
     * The list is refreshed only if the originator is not null.
     * 
     * @param sd
     *            The statusData originator of the status change. May be null.
     */
    public void conductStatusAction( statusData sd ) {

        // A status change with no originator does not refresh the list.
        if ( sd != null ) {
            refreshTheList();
        }
    }

    private void printDebugData( JTable table ) {
        int numRows = table.getRowCount();
        int numCols = table.getColumnCount();
        TableModel model = table.getModel();

        System.err.println( "Value of data: " );
        for ( int i = 0; i < numRows; i++ ) {
            System.err.print( "    row " + i + ":" );
            for ( int j = 0; j < numCols; j++ ) {
                System.err.print( "  " + model.getValueAt( i, j ) );
            }
            System.err.println();
        }
    }

    /**
     * Fill the panel based on an object details and then populate the list
     */
    protected void init( boolean useParam, int param ) {

        // mainPanel is created before fillTheList because the list content is added to it.
        mainPanel = new JPanel( new BorderLayout() );
        bottomMargin = new JPanel( new BorderLayout() );

        if ( useParam ) {
            fillTheList( param );
        } else {
            fillTheList();
        }

        setupBottomMargin();

        mainPanel.add( bottomMargin, BorderLayout.SOUTH );

        // Create and set up the content pane.
        setContentPane( mainPanel );
        setFrameIcon( new ImageIcon( Utils.getImage( "v.gif", this ) ) );

        // pack runs last so the frame fits the content and the bottom margin.
        pack();
    }

    /**
     * Fill the panel based on an object details and then populate the list
     */
    protected void init() {

        mainPanel = new JPanel( new BorderLayout() );
        bottomMargin = new JPanel( new BorderLayout() );

        fillTheList();
        setupBottomMargin();

        mainPanel.add( bottomMargin, BorderLayout.SOUTH );

        // Create and set up the content pane.
        setContentPane( mainPanel );
        setFrameIcon( new ImageIcon( Utils.getImage( "v.gif", this ) ) );

        pack();
    }

    public void setTheDetails( JParentPanel details ) {
        this.details = details;
    }

    /**
     * Does nothing.
     */
    protected void finalize() {
    }

    /**
     * The main method for creating the list contents when a list is created
     * <br>
     * Remains open for extension in certain cases.
     */
    public void fillTheList() {

        newContentPane = theListInt( true );
        newContentPane.setOpaque( true );
        mainPanel.add( newContentPane, BorderLayout.CENTER );
    }

    /**
     * The main method for creating the list contents when a list is created
     * <br>
     * Remains open for extension in certain cases.
     */
    public void fillTheList( int param ) {
        fillTheList();
    }

    /**
     * Refreshes the list in its view. <br>
     * The list displayed is by default the original list defined by either the
     * referenced table, or the given query.
     */
    public void refreshTheList() {

        if ( newContentPane != null ) {
            // The old content is removed first so only one table stays in the center of the panel.
            mainPanel.remove( newContentPane );
        }

        newContentPane = theListInt( false );
        newContentPane.setOpaque( true );
        mainPanel.add( newContentPane, BorderLayout.CENTER );
        mainPanel.validate();

        mainPanel.paintAll( mainPanel.getGraphics() );

        // The new table shows the model's own headers, so captions are set after it is built.
        resetTableCaptions();
    }

    public void refreshTheList( String sql ) {
        // The sql argument is ignored; the list rebuilds from its own setup.
        refreshTheList();
    }

    public void refreshTheList( String name, String sql ) {
    }

    /**
     * A general variable that can be used to refresh the list using an
     * Interested element enetered on the list after the list's creation
     */
    public void refreshTheListA( String sql ) {

    }

    /**
     * Provides a place to set a buttonPanel at the bottom of the list form.
     */
    protected void setupBottomMargin() {

    }

    /**
     * @return the query used to refresh this list
     */
    public String getRefreshSql() {
        return this.refreshSql;
    }
}
