/*
 * Shows the mail list in its own window: a toolbar with account, folder, delete, move and search
 * controls sits above a mailListPane whose table is driven by SQL over the Emails table, with a
 * caption bar below. Changing the account or folder combo rebuilds the query in refreshTheListA
 * and hands it to the pane through refreshSql, and the search controls do the same through
 * messageSearch. The delete and move buttons walk the pane's selected rows and turn each into a
 * record id, which is matched against the Date_ column. Each record is then moved to Trash,
 * deleted when it is already in Trash, or given a new Folder. Construction order matters, because
 * combo listeners fire while the toolbar is still being filled and they reach the caption and the
 * pane.
 */
package venice.view.organizer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.db.useDB;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.utils.mailer.MailerUtils;
import venice.view.AOptionPane;
import venice.view.TableSorter;
import venice.view.renderedTable;

/**
*  This class creates the list of received/sent mails.
*/
public
class mailListFrame
	extends JFrame
	implements 	JParentPanel
	{
	
	/**
	 * True when the window lists sent mail; copied into the pane before each refresh and turned
	 * into the command name passed on by runChildCommand.
	 */
	boolean sent = true;
	/**
	 * The same object passed in as details, cast to Mailer; told to hide its lists when this
	 * window is hidden and cleared after each delete.
	 */
	Mailer parent;
	/**
	 * Panel under the list that holds the caption and logo built by setupBottomMargin.
	 */
	JPanel bottomMargin;
	/**
	 * Receives the child commands forwarded by runChildCommand.
	 */
	JParentPanel details;
	
	/**
	 * The embedded list; its refreshSql field is the query this window writes before asking it to
	 * refresh.
	 */
	mailListPane mailListPane;
	
	/**
	 * Holds the account names; its selection is part of every folder query.
	 */
	public JComboBox accountTypeField ;
	/**
	 * Target folder for the move button; filled in the order that starts with Read.
	 */
	JComboBox moveToFolder;
	
	/**
	 * Folder being shown; its listener reloads the list and caption whenever an action event
	 * fires.
	 */
	public JComboBox messageFolder ;
	
	/**
	 * Free text matched with LIKE against Email or Subject by messageSearch.
	 */
	JTextField searchField;
	/**
	 * Chooses the column the search text is matched against; its two item strings, trailing space
	 * included, are compared verbatim in messageSearch.
	 */
	JComboBox searchBox;
	
	
 
	/**
	 * Date range of the search: all dates, today, or the last five days.
	 */
	JComboBox searchBox1;
	 /**
	  * Caption in the bottom bar; updateTheData rewrites it to name the current folder.
	  */
	 JLabel caption   ;

/**
 * details must be both a JParentPanel and a Mailer, since it is cast to each; kind 1 means sent
 * mail and any other value means received. folderType sets sent through fillTheList, and kind sets
 * it again through setSent at the end, which also picks Outbox or Inbox in the folder combo.
 */
public mailListFrame( 
		JFrame frame, 
		String title, 
		String sql1, 
		Object details, 
		int folderType, 
		int kind)
	{
	super( title);
	Utils.setCrossPlatformLF();
	
	sent = kind==1;
	this.details = (JParentPanel)details;
	// The empty setupBottomMargin override suppresses the pane's own caption, because this window
	// adds its own bottom bar.
	mailListPane = new mailListPane("", sql1, this, kind){
				protected void setupBottomMargin()
					{}
				};
	
 
	
	
	 // Allows several separate ranges of rows, which processSelection walks one index at a time.
	 mailListPane.listSelectionModel = 
			ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
	JPanel mainPanel = new JPanel( new BorderLayout());
	bottomMargin = new JPanel( new BorderLayout());
	
	fillTheList( folderType);
	
	// Must run before initToolbar: filling the folder combo there fires its listener, and
	// updateTheData writes to caption, which would otherwise still be null.
	setupBottomMargin();
	
	mainPanel.add( 	initToolbar(), "North");
	mainPanel.add( mailListPane, 	"Center");
	mainPanel.add( bottomMargin, 	"South");
    setContentPane( mainPanel);
	
	setIconImage( 
			Utils.getImage( "v.gif", this));
	pack();
	this.parent = (Mailer)details;
	// JComboBox.setSelectedItem fires an action event, so the folder listener reloads the list for
	// Outbox or Inbox before the window is shown.
	this.setSent(kind==1);
	
	// Replaces the size computed by pack with a fixed 750 by 350 window.
	setSize( new Dimension( 750, 350));
	}


	protected void finalize()
	{
	}	

	
	/**
	 * The pane's selectSQL picks its Folder filter from the pane's own sent flag, so the window's
	 * flag is copied across first.
	 */
	public void refreshTheList( String sql, String sql1)
	{
		mailListPane.sent = sent;
		mailListPane.refreshTheList(sql, sql1);	
	}
	
	/**
	 * Hiding the window also tells the parent Mailer to hide its lists; showing it notifies no
	 * one.
	 */
	public void setVisible( boolean vis)
	{
		super.setVisible(vis);
		if( !vis)
			{
			parent.hideShowLists( false);
			}
	}
	
	/**
	 * Only updates sent, with 1 meaning sent mail; unlike the pane's method of the same name it
	 * runs no query.
	 */
	public void fillTheList( int param)
	{
		if ( param == 1 )  {sent = true;}
		else sent = false;
	}
	
	/**
	 * Selecting the folder fires the folder combo's listener, which reloads the list and caption
	 * for that folder.
	 */
	public void setSent( boolean value)
	{
		sent = value;
		if( sent)
			messageFolder.setSelectedItem(  "Outbox");
		else
			messageFolder.setSelectedItem(  "Inbox");
	}
	
	/**
	 * A name that is not among the items of this non-editable combo leaves the current selection
	 * unchanged.
	 */
	public void setFolder( String folder)
	{
		messageFolder.setSelectedItem( folder);
	}
	
	
	/**
	 * type 1 deletes and type 2 moves the selected rows of the given folder, and the list is then
	 * refreshed. Rows are visited from the lowest to the highest selected index, and each is
	 * checked with isSelectedIndex, since a multiple-interval selection can leave gaps.
	 */
	void processSelection( int type, String folder)
	{
	int start, end;
	String recordIds, recordId;
	
	// A missing selection model means nothing has been selected, so the user is asked to pick a
	// message.
	if( mailListPane.lsm == null)
				{
				venice.view.AOptionPane.showMessageDialog( this,
					"Please select a message first");
				return;
				}
			 	start = mailListPane.lsm.getMinSelectionIndex();
			 	end = mailListPane.lsm.getMaxSelectionIndex();
			 	
			 	Hashtable dataH = new Hashtable();
			 	
			 	// For Trash, the message ids and accounts of all selected rows are gathered in one
			 	// query before the per-row loop below acts on the records.
			 	if ( folder.equals( "Trash"))
			 	{
			 	// Builds an SQL list such as ( 'a' , 'b' ) from the record ids, each quoted
			 	// through sqlText; a row whose id cannot be read is skipped with a printed trace.
			 	recordIds = "(";	
				 	for( int i=start; i<=end; i++)
				 		{
				 		if( mailListPane.lsm.isSelectedIndex(i))
							{
							recordId ="";
							try{
								recordId = mailListPane.getRecordID( i);
							
						 	
						 				if( recordIds.equals("(")) recordIds = new StringBuilder(String.valueOf(recordIds)).append(" '").append(sqlText(recordId)).append("' ").toString();
						 				else  	recordIds = new StringBuilder(String.valueOf(recordIds)).append(", '").append(sqlText(recordId)).append("' ").toString() ;
							} catch( java.lang.ArrayIndexOutOfBoundsException ex)
							{
								ex.printStackTrace();
							}
							}
				 		}
				 	
			 		recordIds = new StringBuilder(String.valueOf(recordIds)).append(")").toString();
			 	
				 	// An empty list is just (), two characters, while a single id already makes at
				 	// least six, so this test means at least one id was added.
				 	if ( recordIds.length() > 4 )
				 		{
						 	String query = "";
						 	query = new StringBuilder(" SELECT MESSAGEID, ACCOUNT FROM Emails WHERE Date_ IN ").append(recordIds).append(" AND Folder='").append(sqlText(folder)).append("' ORDER BY ACCOUNT ").toString();
						 	// Each key names a selected column and starts as an empty Vector for
						 	// selectSet to fill.
						 	dataH.put(  "MESSAGEID", new Vector());
						 	dataH.put(  "ACCOUNT" , 	new Vector());
						 	useDB.getInstance( Utils.dbName);
						 	useDB.selectSet( query, dataH);
	
				 		}
			 	}
				 
				 for( int i=start; i<=end; i++)
				 	{
				 	if( mailListPane.lsm.isSelectedIndex(i))
						{
						recordId ="";
						try{
						recordId = mailListPane.getRecordID( i);
						}catch( java.lang.ArrayIndexOutOfBoundsException ex)
						{
							
						}	
	 				}
				 }
			 		
				 	
			 	// Server deletion runs on its own thread so the window does not wait for the mail
			 	// server; it works from the ids gathered above.
			 	if( type ==1)
			 	{
			 		if ( folder.equals( "Trash"))
					 	{
					 	// send request to delete to mail server
					 	Thread thread = new Thread()
					 	{
					 		public void run()
					 		{
					 			MailerUtils.deleteMessageOnServer( dataH);
					 		}
					 	};
				 	thread.start();
				 	}
				 	
			 	}
			 	
				 	
			 	// Per-row pass that does the work: an id that cannot be read stays empty and its
			 	// row is skipped, and getRecordID(i, 1) supplies the value passed on as email.
			 	for( int i=start; i<=end; i++)
				 	{
				 	if( mailListPane.lsm.isSelectedIndex(i))
						{
						recordId ="";
						try{
						recordId = mailListPane.getRecordID( i);
						}catch( java.lang.ArrayIndexOutOfBoundsException ex)
						{
							
						}	
						if ( recordId.length() != 0 )
							{
							String email = mailListPane.getRecordID( i, 1);
							if ( type == 1 )
									{
									deleteTheRecord( recordId, email, folder);
									}
							else if ( type == 2 )
									{
									moveTheRecord( recordId, folder);
									}
							
							}
					
	 				}
				 	}
	
				 // Reloads with the pane's current refreshSql so that the list reflects the
				 // deleted or moved rows.
				 mailListPane.refreshTheList();	
	 
	}
	
	/**
	 * Builds a renderedTable in which every column gets a LineCellRenderer with two three-entry
	 * colour arrays and three values: empty, the localized bt_new text and Failed.
	 */
	protected JTable createTable( TableSorter sorter)
		{
		return new renderedTable( sorter)
			{
			public void updateRenderers()
				{
				Color color[] = new Color[] {
						new Color( 100, 128, 64),
						Color.ORANGE,	Color.RED};
				Color fcolor[] = new Color[] {Color.WHITE, Color.BLACK, Color.WHITE};	
				String vals[] = new String[] {
						"", 
						PropNames.getS("bt_new"), 
						"Failed"};
				
				TableColumnModel colModel = 
						getColumnModel();
				
				for( int i=0; i< colModel.getColumnCount(); i++)
					{
					TableColumn column = 
							colModel.getColumn(i);
					column.setCellRenderer(
							new LineCellRenderer( fcolor, color, 4, 4, vals));
					}
				}
			};
		}
	
	
	/**
	 * Deletion has two stages: from any folder except Trash the record is only moved to Trash, and
	 * from Trash it is passed to MailerUtils.deleteEmail. In both cases the parent Mailer is
	 * cleared afterwards.
	 */
	void deleteTheRecord( String recordId, String email, String folder)
	{
		
		if ( folder.equals( "Trash"))  
			{
			String sql = "";
			sql = new StringBuilder(" SELECT MESSAGEID, ACCOUNT FROM Emails WHERE Date_='").append(sqlText(recordId)).append("' ").append(" AND Folder='").append(sqlText(folder)).append("' ").toString();
			Hashtable data = new Hashtable();
			data.put(  "MESSAGEID", new String());
			data.put(  "ACCOUNT" , new String());
			useDB.getInstance( Utils.dbName);
			useDB.selectUnique( sql, data);
			String messageId = (String)data.get( "MESSAGEID");
			String account   = (String)data.get( "ACCOUNT");
			MailerUtils.deleteEmail( email,  recordId, folder, true);
			} 
		else MailerUtils.moveTheRecord( recordId, "Trash");
		parent.clearMailer();
	}
	
	/**
	 * Moves the record to the folder chosen in moveToFolder by rewriting its Folder column,
	 * matching the row by Date_ and its current folder. Choosing the folder the record is already
	 * in does nothing.
	 */
	void moveTheRecord( String recordId, String folder)
	{
		 String moveToFolderS = (String)moveToFolder.getSelectedItem();
		 
		 if ( moveToFolderS.equals( folder )) return;
		 String sql = "";
		 sql = new StringBuilder(" UPDATE Emails SET Folder='").append(sqlText(moveToFolderS)).append("' WHERE Date_='").append(sqlText(recordId)).append("' AND Folder='").append(sqlText(folder)).append("'").toString();
		 useDB.getInstance( Utils.dbName);
		 useDB.updateUnique( sql, null);
	
	}
	
	/**
	 * Reloads the account names from Mailer into accountTypeField, attaches a listener that
	 * refreshes through accountTypeUpdate, and returns the same combo for the caller to place.
	 */
	public  JComboBox setAccoutTypeField() 
	{
		Vector acc = Mailer.uploadEmailAccounts();
		accountTypeField.removeAllItems();
		
		for(int i = 0; i < acc.size(); i++)
		{
			accountTypeField.addItem(acc.get(i));
		}
		accountTypeField.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				accountTypeUpdate();
			}
		});
		return accountTypeField;
	}
	
	/**
	 * Builds the toolbar and search area and returns them in one vertically stacked panel. The
	 * account combo is filled before its listener is added, so filling it triggers no refresh. The
	 * folder combo gets its listener first, so adding its first item already loads the list.
	 */
	protected Component initToolbar()
		{
		JToolBar toolbar = new JToolBar();
		 moveToFolder = new JComboBox();
		
		Vector accounts = Mailer.uploadEmailAccounts() ;
		
		// The folder menu in the Email page.
		 messageFolder = new 
				JComboBox();
		
		accountTypeField = new JComboBox();
		
		for(int i = 0; i < accounts.size(); i++)
		{
			accountTypeField.addItem(accounts.get(i));
		}
		accountTypeField.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				updateTheData() ;
			}
		});
//		Selecting the folder to display emails
		messageFolder.addActionListener( new ActionListener(){
					public void actionPerformed(ActionEvent e){
						updateTheData() ;
					}
				});
				
		// Delete button: acts on the folder currently shown.
		JButton bt7 = new JButton();
		Utils.specifyButton( this, bt7, 27, 27, 
			"buttons/delete.gif", "ci.gif", "ci.gif");
			bt7.setToolTipText( 
					PropNames.getS("bt_delete"));
		
			bt7.setBackground( new Color( 70, 70, 70));
		
		bt7.addActionListener( new ActionListener(){
					public void actionPerformed(ActionEvent e){
						processSelection( 1, (String)messageFolder.getSelectedItem());
					}
				});
		
		// Move button: sends the selected rows to the folder picked in moveToFolder.
		JButton bt6 = new JButton();
		bt6.setBackground( new Color( 70, 70, 70));
		bt6.setToolTipText(  "Move to the Folder");
		Utils.specifyButton( this, bt6, 27, 27, "buttons/send.gif", "ci.gif", "ci.gif");
		bt6.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
			processSelection( 2, (String)messageFolder.getSelectedItem());
			}
		});
	
	searchField = new JTextField( 25 );
	
	JPanel p = new JPanel();
	p.setLayout( new LabeledPairLayout());
	p.setBorder( BorderFactory.createEtchedBorder());
	JPanel upperPanel = new JPanel( new BorderLayout());
	// moveToFolder uses the order that starts with Read, so Read is its default target.
	setupFolderComboBox( moveToFolder, 1);
	
	upperPanel.add( toolbar, "North");
	upperPanel.add( 	 p, 	 "Center");
	
	JPanel pext = 
		new JPanel( new VerticalFlowLayout());
		pext.setBackground( new Color( 70, 70, 70) );
		p.setBackground( new Color( 70, 70, 70) );	
	    upperPanel.setBackground( new Color( 70, 70, 70) );  
	    
	toolbar.setBackground( new Color( 70, 70, 70) );
	
	Color color = new Color( 254, 254, 100 );
	
	searchBox1 = new JComboBox();
	// The listener is added before the items, so the first addItem already calls messageSearch;
	// searchBox is still null at that point, and messageSearch returns early.
	searchBox1.addActionListener( new ActionListener(){
		public void actionPerformed( ActionEvent e) { messageSearch(); } } );
	
	searchBox1.addItem(  "All Dates");
	searchBox1.addItem(  "Today");
	searchBox1.addItem(  "Last five days");
	
	searchBox  = new JComboBox();
	searchBox.addActionListener( new ActionListener(){
		public void actionPerformed( ActionEvent e) { messageSearch(); } } );
	
	 	searchBox.addItem( "Search by Address ");
	searchBox.addItem( "Search by Subject ");
	
	JLabel label7 = new JLabel(" Message Folder:   ", SwingConstants.RIGHT);
	label7.setForeground( color);
	
	// Filling this combo fires updateTheData, which needs caption and the account selection, and
	// both exist by now.
	setupFolderComboBox( messageFolder, 0);
	
	JPanel dummy = new JPanel( new BorderLayout());
	dummy.setPreferredSize( new Dimension( 170, 27));
	dummy.add( accountTypeField, "West");
	dummy.add( messageFolder, "Center");
	
	toolbar.add( dummy);
	toolbar.add( bt7);
	toolbar.add( bt6);
	toolbar.add( new JLabel( " "));
	toolbar.add( 	moveToFolder);
	toolbar.add( new JLabel( " "));
	
	
	
	JPanel searchPanel= new JPanel(  );
	    searchPanel.setBackground( new Color( 70, 70, 70) ); 
	    
	    JPanel searchPanel1= new JPanel();
	    searchPanel1.setBackground( new Color( 70, 70, 70) ); 
	    


		    searchPanel.add( searchBox1 );
		    searchPanel.add( searchBox );
		    searchPanel1.add( searchField );
		// LabeledPairLayout places the combo boxes as the label and the text field as the value of
		// one row.
		p.add( searchPanel, "label" );
		p.add( searchPanel1, "field" );
		p.setBorder( BorderFactory.createRaisedBevelBorder());
		p.setBackground( new Color( 70, 70, 70));
		 
		pext.add(upperPanel, null);
		return  pext;
		}
	
	/**
	 * Builds a query limited to the shown folder and account, adds an optional LIKE filter on
	 * Email or Subject and a date lower bound, sorts newest first, and hands the query to the
	 * pane.
	 */
	void messageSearch()
	{
		
		// Covers the calls made while the toolbar is still being built.
		if( searchBox == null || searchBox1 == null) return ;
		
		String searchKey = searchField.getText();
		String searchType = (String)searchBox.getSelectedItem();
		
		String account = (String)accountTypeField.getSelectedItem();
		 
		String folderString = "";
		folderString = new StringBuilder(" Folder='").append(sqlText((String)messageFolder.getSelectedItem())).append("' AND ACCOUNT ='").append(sqlText(account)).append("' ").toString();
		String searchStr = "";
		searchStr = new StringBuilder(" SELECT * FROM Emails WHERE ").append(folderString).toString();
		
		String typeStr = "";
		if ( searchKey 	!= null && searchKey.length() > 0 )
			{
			// quotes are doubled so the typed text stays inside the SQL literal
			String escapedKey = searchKey.replace( "'", "''");
			if ( searchType.equals( "Search by Address "))  {typeStr = new StringBuilder(" Email LIKE '%").append(escapedKey).append("%'").toString();}
			else if ( searchType.equals( "Search by Subject "))  typeStr = new StringBuilder(" Subject LIKE '%").append(escapedKey).append("%'").toString();
			}
		
		// Date_ is compared with text in yy/MM/dd form, so both bounds are built as strings of
		// that form.
		SimpleDateFormat df = new SimpleDateFormat( "yy/MM/dd");
		Date today = new Date();
		Date date;
		String dateFromS = df.format( today);
		
		if ( searchBox1.getSelectedItem().equals( "Today"))
			{
			
			searchStr = new StringBuilder(String.valueOf(searchStr)).append(" AND Date_ >= '").append(dateFromS).append("'").toString();
			}
		else if ( searchBox1.getSelectedItem().equals( "Last five days"))
			{
			// The deprecated Date constructor is lenient, so a day of the month below 1 rolls back
			// into the previous month: day 3 minus 5 gives day -2, which becomes a date near the
			// end of the month before.
			date = new Date( today.getYear(), today.getMonth(), today.getDate() - 5);
			dateFromS = df.format( date);
			searchStr = new StringBuilder(String.valueOf(searchStr)).append("  AND Date_ >= '").append(dateFromS).append("'").toString();
			}
		
		// The text filter is added only when search text was typed and one of the two search types
		// matched.
		if ( typeStr.length() > 0 )
			{
			 searchStr = new StringBuilder(String.valueOf(searchStr)).append(" AND ").append(typeStr).toString();				
			}
		searchStr = new StringBuilder(String.valueOf(searchStr)).append(" ORDER BY Date_ DESC ").toString();
		
		mailListPane.refreshSql = searchStr;
		mailListPane.refreshTheList();		
	}
	
	
	
	/**
	 * Runs on every account or folder action: reloads the list with no address filter and names
	 * the folder in the caption, so Trash gives "     Trash List    ".
	 */
	void updateTheData()
	{
	
		refreshTheListA( "");
		
		String str = new StringBuilder("     ").append((String)messageFolder.getSelectedItem()).append(" List    ").toString();
		caption.setText( str);
		
	}
	
	/**
	 * type 0 starts with Inbox and any other type starts with Read; the first item added becomes
	 * the selection, so this order sets the default. Folders stored in the MailFolder table are
	 * appended after the six fixed ones, each cast to String.
	 */
	void setupFolderComboBox( JComboBox box, int type)
	{
		if ( type == 0 )
		{
			box.addItem( "Inbox");
			box.addItem( "Outbox");
			box.addItem( "Drafts");
			box.addItem( "Read");
			box.addItem( "Trash");
			box.addItem( "Uploaded");
		}
		else 
		{
			box.addItem( "Read");
			box.addItem( "Outbox");
			box.addItem( "Drafts");
			box.addItem( "Inbox");
			box.addItem( "Trash");
			box.addItem( "Uploaded");
		}
		String sql = " SELECT * FROM MailFolder ";
		Vector data = new Vector();
		useDB.getInstance( Utils.dbName);
		useDB.selectSet( sql, data);
		for( int i=0; i< data.size(); i++) box.addItem( (String)data.elementAt( i));
	}
	
	/**
	 * Builds the dark bottom bar with the caption in the centre and a 50 by 30 logo at the east
	 * edge; it also creates caption, which the folder listener needs.
	 */
	protected void setupBottomMargin()
	{
		String str;
		bottomMargin.setBackground( new Color( 30, 30, 50));
		bottomMargin.setForeground( Color.white);
		 str = new String();
		
		 str = "     Mail List   ";
	
	caption = new JLabel( str);
	caption.setForeground( Color.white);
	bottomMargin.add( caption, "Center");
	JLabel logo = new JLabel( new ImageIcon( Utils.getImage( "ci.gif", this)));
	logo.setMinimumSize( new Dimension( 50, 30));
	logo.setPreferredSize( new Dimension( 50, 30));
	bottomMargin.add( logo, "East");
}
			
	/**
	 * Lists one folder of the selected account, newest Date_ first; a non-empty value further
	 * limits the list to rows whose Email equals value exactly.
	 */
	public void refreshTheListA( String value)
	{
		String folder = (String)messageFolder.getSelectedItem();
		String account = (String)accountTypeField.getSelectedItem();
		String str;
		str = new StringBuilder("SELECT * FROM Emails WHERE Folder='").append(sqlText(folder)).append("' AND Account='").append(sqlText(account)).append("' ").toString();
		if( value != null && value.length() > 0)	str = new StringBuilder(String.valueOf(str)).append(" AND Email='").append(sqlText(value)).append("'").toString();
		str = new StringBuilder(String.valueOf(str)).append(" ORDER BY Date_ DESC ").toString();
	
		mailListPane.refreshSql = str;
		mailListPane.refreshTheList();
	}
	
	/**
	 * Selecting the folder fires the folder listener, which already reloads the list. The query
	 * below then loads the given folder even when that folder is not among the combo's items and
	 * the selection stays unchanged.
	 */
	public void refreshTheListF( String folder)
	{
		messageFolder.setSelectedItem( folder );
		String account = (String)accountTypeField.getSelectedItem();
		String str = new StringBuilder("SELECT * FROM Emails WHERE Folder='").append(sqlText(folder)).append("' AND Account='").append(sqlText(account)).append("' ").toString();
		str = new StringBuilder(String.valueOf(str)).append(" ORDER BY Date_ DESC ").toString();
	
		mailListPane.refreshSql = str;
		mailListPane.refreshTheList();
	}

	/**
	 * Forwards to details with the name replaced by sent or received, according to this window's
	 * flag.
	 */
	public void runChildCommand( String in, String name)
	{
		String type = "received";
		if( sent)
			type = "sent";	
		details.runChildCommand( in, type);
	}
	
	
	/**
	 * Goes through the pane's selectSQL, which starts the WHERE clause with its own Inbox or
	 * Outbox filter taken from the pane's sent flag and then appends this account and folder
	 * condition with AND.
	 */
	void accountTypeUpdate()
{
	String currentMailAccount = (String)accountTypeField.getSelectedItem();
	String folder = (String)messageFolder.getSelectedItem();
	String condition;
	condition = new StringBuilder(" ACCOUNT='").append(sqlText(currentMailAccount)).append("' AND Folder='").append(sqlText(folder)).append("'").toString();
	
	mailListPane.refreshTheList( "", condition);
}

	// quotes are doubled so the value stays inside the SQL literal
	private static String sqlText( String value)
	{
		// A null value stays null, and StringBuilder.append writes it as the four letters null.
		return value == null ? null : value.replace( "'", "''");
	}

}
