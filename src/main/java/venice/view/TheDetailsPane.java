/*
 * Provides a base Swing panel for record screens: it builds labeled input forms from parallel,
 * null-terminated arrays of labels, type codes, selection strings and default values, and
 * registers each input component in a caller-supplied Hashtable keyed by its label. fillTheData,
 * fillTheDataS and getTheData copy values between those component tables and record Hashtables
 * keyed by column names, where spaces become underscores. The button strips send every click
 * through AListener to hook methods along with the panel name; most hook bodies are empty here.
 * showTheList, displayNew and displayDetails swap the list, new-entry and detail panels inside
 * entryPanelL. Captions come from Utils.selectAttributes, records come from useDB, and
 * printDetailsR and printListR fill and show reports through processReport and vViewer; the two
 * printDetailsR calls share the parNames and parValues state.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import kiwi.ui.DateChooserField;

import venice.db.useDB;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.ANumericField;
import venice.utils.BoxLabeledPairLayout;
import venice.utils.JParentPanel;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.organizer.FilePanelB;

/**
 * Every constructor follows the same order: it stores the parent, calls Init, settles recordId,
 * and only then adds createTabs() at CENTER. An override of createTabs therefore sees the final
 * recordId, while Init still sees the default "".
 */
public class TheDetailsPane extends JPanel implements JParentPanel
{
	
	protected Hashtable parentDataHash;
	protected TheDetails parentClass;
        
	/**
	 * Maps the selection string of each type-9 field, which is the table its lookup list shows, to
	 * the JFieldBtPanelI built for it. A second field with the same selection replaces the earlier
	 * entry.
	 */
	protected Hashtable fieldBtPanelH = new Hashtable();
        /**
         * Holds every theList frame created for a type-9 field, in creation order;
         * setVisible(false) disposes each one.
         */
        public Vector fieldBtPanelListV = new Vector();
        
         
	/**
	 * saveButton decides whether thePanelButtonPanel adds Save, and printButton decides whether
	 * the linked and list strips add their print buttons. The three-argument constructor sets
	 * saveButton from isEditable.
	 */
	protected boolean saveButton = true, printButton = false;
	/**
	 * When false, Delete is left out of theLinkedPanelButtonPanel, theLinkedPanelButtonPanel2 and
	 * theLinkedPanelButtonPanel3, and New is left out of theListButtonPanel.
	 */
	protected boolean readWrite = true;
	protected String name = "";
	class fieldLabel
	{
		String labelString;
		JTextField textField;
		fieldLabel(String labelString, JTextField textField)
		{
			this.labelString = labelString;  this.textField = textField;
		}
	}
	/**
	 * Copied from Utils.dbName once, when the pane is constructed.
	 */
	protected String dbName = Utils.dbName;
	/**
	 * Key of the record on screen. It stays "" when a constructor receives a null id, and
	 * printDetailsR sends it as the value paired with "Title".
	 */
	public String recordId = "";
	/**
	 * Needed by initListFrame, which adds each type-9 lookup list to it. Among the constructors,
	 * only the three-argument one assigns it, and only from a list or details parent.
	 */
	protected JDesktopPane desktop;
	protected JComponent tabs;
	protected Object theParent;
        protected Dimension sz;
	/**
	 * Applied to the text, numeric and combo components that setupTextLabel creates, so it must be
	 * set before the forms are built.
	 */
	protected boolean isEditable = true;
	/**
	 * showTheList makes this visible, and displayNew and displayDetails hide it, so it must be
	 * assigned before any of them runs.
	 */
	protected JPanel entryListButtonPanel = null;
        protected JPanel entryDetailButtonPanel = null;
	/**
	 * Its entryId decides in L1PPressed whether the new-entry form or the detail form opens.
	 */
	protected theListPane theEntryPanel = null;
	/**
	 * entryPanelL is the container, and the panel switching methods keep exactly one of
	 * theEntryPanel, entryPanel (new entry) and entryPanelA (details) at its CENTER.
	 */
	protected JPanel entryPanel = null,
                               entryPanelA = null,
                               entryPanelL = null;
	/**
	 * Table whose attribute captions getTableCaptions looks up, and the table displayDetails reads
	 * from. When it is empty, labels are shown unchanged.
	 */
	protected  String tableNameS = new String();
        /**
         * Column that displayDetails matches against theEntryPanel.entryId when it loads one
         * record.
         */
        protected String keyAttrNameS = new String();
	protected   Vector feildLVEntry = new Vector();
	/**
	 * feildLHEntry holds the new-entry form's components, which displayNew clears.
	 * feildLHEntryDetails holds the detail form's components, which displayDetails fills.
	 * dtaHEntry receives the downloaded record.
	 */
	protected   Hashtable feildLHEntry,  
                              feildLHEntryDetails,
                              dtaHEntry;
        /**
         * Created by the first setupListPanel call and reused by later calls.
         */
        public TableSorter sorter;
        /**
         * Last selected row as an index in the JTable's rows. These are the sorter's rows, so
         * after sorting it can differ from the model row.
         */
        public int selectedRow;
	/**
	 * a4, l2 and a2 hold the most recently built Link, New and List buttons; building another
	 * strip replaces the reference.
	 */
	public JButton a4;
	public JButton l2;
	public JButton a2;
        
	/**
	 * Stores the name before Init runs, so Init can use it. A null recId keeps recordId at "".
	 */
	public TheDetailsPane(String name , String recId, Object parent )
        {
		super(new BorderLayout());
                theParent = parent;
                this.name = name;
                Init();
                if( recId != null )
			recordId = recId;
                add(createTabs(), BorderLayout.CENTER);
                
   	}
        
        /**
         * Same construction order as the named constructor, with name left at "".
         */
        public TheDetailsPane( String recId, Object parent )
        {
		super(new BorderLayout());
                theParent = parent;
                Init();
                if( recId != null )
			recordId = recId;
                add(createTabs(), BorderLayout.CENTER);
   	}
 
	/**
	 * Sets isEditable, readWrite and saveButton before Init and createTabs, so both already see
	 * the read-only state. For a list or details parent, recordId and desktop are copied from that
	 * parent and the recId argument is ignored.
	 */
	public TheDetailsPane( String recId, Object parent, boolean isEditable )
        {
		super(new BorderLayout());
                this.isEditable = isEditable;
		readWrite = isEditable;	       saveButton = isEditable;
                
                sz = ((TheDetails)parent).getSize();
                theParent = parent;
                Init();
                // The test is indexOf > 0 on the fully qualified class name. For example,
                // venice.view.theList contains "List" at a positive index, so the parent is
                // treated as a theList and its recordId is copied into a new String.
                if( parent.getClass().getName().indexOf("List") > 0 )
                {
                    desktop = ((theList)parent).desktop;
                    recordId =  new String(((theList)parent).recordId);
                }
                else
                {
                    // Reached only when the class name contains no "List" after its first
                    // character; a name containing "Details" takes the id and desktop from the
                    // TheDetails parent.
                    if( parent.getClass().getName().indexOf("Details") > 0 )
                    {
                        recordId =  new String(((TheDetails)parent).recordId);
                        desktop = ((TheDetails)parent).desktop;
                    }
                    else
                    {
                        // Any other parent falls back to the argument, and null keeps "".
                        if( recId != null )
			recordId = recId;
                    }
                }
                add(createTabs(), BorderLayout.CENTER);
                
   	}
        
       /**
        * Only stores the id; nothing is reloaded or redrawn here.
        */
       public void setRecordId(String recId)
       {
           recordId = recId;
       }
       
       /**
        * Empty hook that every constructor calls before recordId is assigned and before
        * createTabs.
        */
       protected void Init(){}
       
	public void runChildCommand(String in, String name)
        {}
        
        /**
         * Default content is an empty JTabbedPane, which every constructor adds at CENTER.
         */
        protected JComponent createTabs()
	{
    		return new JTabbedPane();
  	}
  
	protected void downloadTheData(String recordId)
	{}

   
   	/**
   	 * Delegates directly to Utils.initDataSet with the same arguments.
   	 */
   	protected void initDataSet(String[] str, Hashtable values)
   	{
   		Utils.initDataSet(str, values);
   	}
  
        /**
         * Wraps the model in the shared sorter, builds a single-selection JTable on it, renames
         * the headers with captions from the attribute table, and tracks the selected row in
         * selectedRow. The returned scroll pane always shows its vertical bar.
         */
        protected JScrollPane setupListPanel(theTableModel tableModel)
	{
            // With these constants, the listener branch is always taken and the else branch never
            // runs.
            final boolean ALLOW_COLUMN_SELECTION = false;
            final boolean ALLOW_ROW_SELECTION = true;

            // An existing sorter is kept, and tableModel is then not wrapped again.
            if (sorter == null) 
                sorter = new TableSorter(tableModel);
            JTable table = new JTable( sorter );
            // Connects the header to the sorter so that header clicks reach it.
            sorter.setTableHeader(table.getTableHeader());
            tableModel.getsTableName();
            Vector<String> captions = getTableCaptionsList(sorter);
            // getTableCaptionsList returns null when the model has no table name, and the headers
            // then keep the model's column names. Otherwise it yields one caption per column, so
            // index i lines up with column i.
            if( captions != null )
                for(int i = 0; i < captions.size(); i++)
                {
                    String caption = captions.get(i);
                    table.getTableHeader().getColumnModel().getColumn( i).setHeaderValue(caption);
                }
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);             

           if (ALLOW_ROW_SELECTION) 
           { 
               ListSelectionModel rowSM = table.getSelectionModel();
               rowSM.addListSelectionListener(new ListSelectionListener()
               {
                   public void valueChanged(ListSelectionEvent e) {
                       // Skips intermediate events while the selection is still adjusting, so one
                       // user selection causes one update.
                       if (e.getValueIsAdjusting())
                           return;
                       ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                       if (!lsm.isSelectionEmpty())
                       {
                           // Under SINGLE_SELECTION, the minimum index is the only selected row.
                           selectedRow = lsm.getMinSelectionIndex();                       }
                   }
               });
           } else 
                  table.setRowSelectionAllowed(false);

            JScrollPane ret = new JScrollPane( table,
                                               JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                                               JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            ret.getViewport().setBackground(Color.WHITE);
                return ret;
	}
        
        /**
         * Builds one caption per model column. Each column name has its spaces turned into
         * underscores and is looked up in the table's AttrName list; the caption at the same index
         * is used when a match is found. For example, "Unit Price" becomes "Unit_Price", which
         * matches an AttrName and takes that entry's AttrCaption. Returns null when the model's
         * table name is null or empty.
         */
        public Vector<String> getTableCaptionsList(TableSorter sorter)
       {
           Vector<String> out = null;
           String tablename = sorter.tableModel.getsTableName();
           if( tablename != null && tablename.length() > 0 )
           { 
               Vector<String> captions = new Vector();
               Vector<String> attr = new Vector();
               Vector<String> colName =  sorter.tableModel.getColumnNames();
               // change ' ' to '_' in list colName
               Vector<String> colNameS = new Vector();
               for(String name: colName)
               { 
                   name = name.replaceAll(" ", "_");
                   colNameS.add(name);
               }
               // The result pairs AttrName and AttrCaption vectors by index, so captions.get(i)
               // belongs to attr.get(i).
               Hashtable<String, Vector<String>>  data = Utils.selectAttributes(tablename);
               captions = data.get("AttrCaption");
               attr = data.get("AttrName");
               out = new Vector();
               for(String name: colNameS)
               {
                   boolean found = false;
                   // Linear search; the first matching attribute wins.
                   for(int i = 0; i < attr.size(); i++)
                   {
                       if( name.equals(attr.get(i)) )
                       {
                           out.add(captions.get(i));
                           found = true;   break;
                       }
                   }
                   // Without a match, every underscore becomes a space again, including
                   // underscores the column already had, so "unit_price" is shown as "unit price".
                   if( !found )
                   {
                       name = name.replaceAll("_", " ");
                       out.add(name);
                   }
               }
           }
           return out;
       }

	/**
	 * Replaces all of rPanel's contents with a FilePanelB sized to rPanel's current width and
	 * height and loaded for recordId. A panel that has not been laid out yet therefore gives a 0
	 * by 0 size.
	 */
	public void buildImagesPanelDD(String title, String type, JPanel rPanel, String recordId)
	{
		FilePanelB dummy  = new FilePanelB(new Dimension(rPanel.getWidth(), rPanel.getHeight()), type);
		dummy.initImage(recordId);
		rPanel.removeAll();
		rPanel.add(dummy, BorderLayout.CENTER);
	}
	
  	/**
  	 * For each component in textLabel, reads the record value stored under the label with spaces
  	 * turned into underscores and puts it into the component according to its type. For example,
  	 * the label "Due Date" reads data.get("Due_Date").
  	 */
  	protected void fillTheData(Hashtable textLabel, Hashtable data)
   	{
		Vector valuesV = new Vector( textLabel.values() );
		Vector keysV = new Vector( textLabel.keySet() );
		for(int i = 0; i< valuesV.size(); i++)
		{
			String tmp = (String)keysV.elementAt(i);
                        String keyStr = tmp.replace( ' ','_' );
			Object cmp = valuesV.elementAt(i);
			String defString = (String)data.get(keyStr);
			// A missing value becomes "", so text and numeric fields are blanked instead of
			// keeping their previous text.
			if(  defString == null ) defString = "";
			// The type is chosen by a substring of the runtime class name. indexOf > 0 requires
			// the match to start after the first character, which holds for package-qualified
			// names such as javax.swing.JTextField.
			if( cmp.getClass().getName().indexOf("JTextField") > 0 )
			{
				JTextField fl = (JTextField)cmp;
				fl.setText(defString);
			}
			else if( cmp.getClass().getName().indexOf("JTextArea") > 0 )
			{
				JTextArea fl = (JTextArea)cmp;
				fl.setText(defString);
			}
			else if( cmp.getClass().getName().indexOf("ANumericField") > 0 )
			{
				ANumericField fl = (ANumericField)cmp;
				fl.setText(defString);		
			}
			else if( cmp.getClass().getName().indexOf("DateChooserField") > 0 )
			{
				DateChooserField fl = (DateChooserField)cmp;
				Date newDate = new Date();
				// An empty value, or a value that Utils.simpleDateFormat cannot parse, leaves the
				// chooser on the current date and time.
				if( defString.length() > 0 )
				{
					SimpleDateFormat df = Utils.simpleDateFormat;
					try
					{
						newDate = df.parse(((String)data.get(keyStr)));
					}catch(Exception e)
					{}
				}
				fl.setDate(newDate);				
			}
			else if( cmp.getClass().getName().indexOf("JComboBox") > 0 )
			{
				JComboBox fl = (JComboBox)cmp;
				// An empty value leaves the current selection. On a non-editable JComboBox, a
				// value that is not among its items also leaves the selection unchanged.
				if( defString.length() > 0 )
				{
					fl.setSelectedItem(defString);					
				}
			}
			else if( cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0 )
			{
				JFieldBtPanelI fl = (JFieldBtPanelI)cmp;
				if( defString.length() > 0 )
					fl.setText(defString);
			}
		}	
   	}
	 
   	/**
   	 * Reverse of fillTheData: writes each component's text into data under the label with spaces
   	 * turned into underscores, including empty strings. JFieldBtPanelI components are read through
   	 * getText, and every other component is cast to JTextField.
   	 */
   	public void getTheData(Hashtable textLabel, Hashtable data)
  	{
		Vector valuesV = new Vector( textLabel.values() );
		Vector keysV = new Vector( textLabel.keySet() );
		for(int i = 0; i< valuesV.size(); i++)
		{
   			String tmp  = (String) keysV.elementAt(i);
                        String keyStr = tmp.replaceAll(" ","_");
			if( textLabel.get(tmp).getClass().
                                getName().indexOf("JFieldBtPanelI") > -1 )
				data.put(keyStr,((JFieldBtPanelI)textLabel.get(tmp)).
                                        getText());
			else
				data.put(keyStr,((JTextField)textLabel.get(tmp)).getText());
		}
    	}// getTheData
   	/**
   	 * Sets the text only when a component is registered under name; an unknown name is ignored.
   	 */
   	protected void setTheData(Hashtable textLabel,     String name, String value)
  	{
		JTextField fl;
		if( (fl = (JTextField)textLabel.get(name)) != null )
			fl.setText(value);
    	}
   
 	/**
 	 * Carries the owning pane and a panel name. By default it triggers savePPressed, and the
 	 * anonymous subclasses in the button strips override actionPerformed to call other hooks with
 	 * the same panel name.
 	 */
 	public class AListener implements ActionListener
  	{
	    	String panelName = new String();
            	public  TheDetailsPane parent = null;
 
		public AListener(TheDetailsPane parent, String panelName)
		{
            		this.parent = parent;
			this.panelName = panelName;
	    	}
	    	public void actionPerformed(ActionEvent e)
		{
                      parent.savePPressed(panelName);
		}
	}
 
   	// Control Panel with save, delete, back buttons
  	protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList)
   	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(100, 100, 100));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
                // SAVE
		if( saveButton )
                {
                    JButton save = new JButton();
                    Utils.specifyButtonScaled(this, save, 27, 
                            27,"ic_save.png",
                            "ci.gif","ci.gif", 8);
                    save.setToolTipText(PropNames.getS("bt_save"));
                    save.addActionListener(new AListener(this, panelName));
                    buttonPanel.add(save, null);
                }
                // DELETE
		if( calledFromTheList )
                {
                    JButton deleteButton = new JButton();
                    Utils.specifyButtonScaled(this, deleteButton, 27, 
                            27,"ic_trash.png",
                            "ci.gif","ci.gif", 8);
                    deleteButton.setToolTipText(PropNames.getS("bt_delete"));
                    deleteButton.addActionListener(new AListener(this, panelName) 
                    {
                            public void actionPerformed(ActionEvent e) 
                            {   
                                parent.L3PPressed(panelName);
                                parent.A1PPressed(panelName);
                            }
                    });
                    buttonPanel.add(deleteButton, null);
                }
		// Blank label used as a spacer between the action buttons and Back.
		buttonPanel.add(new JLabel("    "), null);
                // UP
    		JButton backButton = new JButton();
         	Utils.specifyButton(this, backButton, 25,            	25,"smallArrowUP.gif","ci.gif","ci.gif");
          	backButton.setToolTipText("Back");
          	// Back first shows the list through A1PPressed and then refreshes it through
          	// refreshTheLists.
          	backButton.addActionListener(new AListener(this, panelName) 
                {
                      public void actionPerformed(ActionEvent e) 
                      {   
                            parent.A1PPressed(panelName);
                            parent.refreshTheLists(panelName);
                      }
                });
          	buttonPanel.add(backButton, null);	
		return buttonPanel;
  	}
        // only SAVE
   	protected JPanel thePanelButtonPanelNoArrow(String panelName)
  	{
                JPanel buttonPanel = new JPanel();
                buttonPanel.setBackground(new Color(100, 100, 100));
                buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
                // SAVE
                JButton save = new JButton();
                Utils.specifyButtonScaled(this, save, 27, 
                        27,"ic_save.png",
                        "ci.gif","ci.gif", 8);
                save.setToolTipText(PropNames.getS("bt_save"));
                save.addActionListener(new AListener(this, panelName));
                buttonPanel.add(save, null);
                buttonPanel.add(new JLabel("    "), null);
                return buttonPanel;
       }
 	// Control Panel with list, save, delete, back buttons
  	protected JPanel theLinkedPanelButtonPanel1(String panelName, int type)
   	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(100, 100, 100));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));	
		a2 = new JButton();
        	Utils.specifyButton(this, a2, 25,25,"smallLink.gif","ci.gif","ci.gif");
                a2.setToolTipText("List");
		a2.addActionListener(new AListener(this, panelName) 
		{
			public void actionPerformed(ActionEvent e)
			{
				parent.A2PPressed(panelName);
			}
		});
    		buttonPanel.add(a2, null);	
		buttonPanel.add(new JLabel("    "), null);
		// SAVE
                JButton save = new JButton();
                Utils.specifyButtonScaled(this, save, 27, 
                        27,"ic_save.png",
                        "ci.gif","ci.gif", 8);
                save.setToolTipText(PropNames.getS("bt_save"));
                save.addActionListener(new AListener(this, panelName));
                buttonPanel.add(save, null);

                // DELETE
                JButton deleteButton = new JButton();
                Utils.specifyButtonScaled(this, deleteButton, 27, 
                        27,"ic_trash.png",
                        "ci.gif","ci.gif", 8);
                deleteButton.setToolTipText(PropNames.getS("bt_delete"));
                deleteButton.addActionListener(new AListener(this, panelName) 
                {
                        public void actionPerformed(ActionEvent e) 
                        {   
                              parent.L3PPressed(panelName);
                              parent.A1PPressed(panelName);
                        }
                });
                buttonPanel.add(deleteButton, null);
                buttonPanel.add(new JLabel("    "), null);
                // BACK
        	JButton backButton = new JButton();
          	Utils.specifyButton(this, backButton, 25,              	25,"smallArrowUP.gif","ci.gif","ci.gif");
           	backButton.setToolTipText("Back");
   		backButton.addActionListener(new AListener(this, panelName) 
                {
          		public void actionPerformed(ActionEvent e)
              		{
                		parent.A1PPressed(panelName);
                    		parent.refreshTheLists(panelName);
               		}
            	});
          	buttonPanel.add(backButton, null);     
 		return buttonPanel;
  	}

 	// Control Panel with save, delete, pdf, insert, back buttons
  	protected JPanel theLinkedPanelButtonPanel3(String panelName, int type)
   	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(100, 100, 100));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));	
		// SAVE
                JButton save = new JButton();
                Utils.specifyButtonScaled(this, save, 27, 
                        27,"ic_save.png",
                        "ci.gif","ci.gif", 8);
                save.setToolTipText(PropNames.getS("bt_save"));
                save.addActionListener(new AListener(this, panelName));
                buttonPanel.add(save, null);

                // DELETE
                if( readWrite )
                {
                    JButton deleteButton = new JButton();
                    Utils.specifyButtonScaled(this, deleteButton, 27, 
                            27,"ic_trash.png",
                            "ci.gif","ci.gif", 8);
                    deleteButton.setToolTipText(PropNames.getS("bt_delete"));
                    deleteButton.addActionListener(new AListener(this, panelName) 
                    {
                            public void actionPerformed(ActionEvent e) 
                            {   
                                parent.L3PPressed(panelName);
                                parent.A1PPressed(panelName);
                            }
                    });
                    buttonPanel.add(deleteButton, null);
                }
               // PDF
                if( printButton )
                {
			JButton pdfButton = new JButton();
      			Utils.specifyButtonScaled(this, pdfButton, 27, 
                                27,"ic_print.png",
                                "ci.gif","ci.gif", 5);
      			pdfButton.setToolTipText("Pdf");
      			pdfButton.addActionListener(new AListener(this, panelName) 
                        {
        			public void actionPerformed(ActionEvent e) 
                                {
            				// The Pdf button calls the A4PPressed hook, which is empty here.
            				parent.A4PPressed(panelName);       
         			}
      			});
      			buttonPanel.add(pdfButton, null);
    		}
                // INSERT
        	JButton insertButton = new JButton();
          	Utils.specifyButton(this, insertButton, 25,
                              	25,"smallLink.gif","ci.gif",
                                "ci.gif");
           	insertButton.setToolTipText("Insert");
		insertButton.addActionListener(new AListener(this, panelName) 
		{
			public void actionPerformed(ActionEvent e)
			{
				parent.A2PPressed(panelName);
			}
		});
    		buttonPanel.add(insertButton, null);	
		buttonPanel.add(new JLabel("    "), null);

                // BACK
        	JButton backButton = new JButton();
          	Utils.specifyButton(this, backButton, 25, 25,"smallArrowUP.gif","ci.gif","ci.gif");
           	backButton.setToolTipText("Back");
   		backButton.addActionListener(new AListener(this, panelName) 
                {
          		public void actionPerformed(ActionEvent e)
              		{
                		parent.A1PPressed(panelName);
                    		parent.refreshTheLists(panelName);
               		}
            	});
          	buttonPanel.add(backButton, null);     
 		return buttonPanel;
  	}
 	// Control Panel with save, delete, pdf, email, back buttons
  	protected JPanel theLinkedPanelButtonPanel(String panelName, int type)
   	{
                JPanel buttonPanel = new JPanel();
                buttonPanel.setBackground(new Color(100, 100, 100));
                buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
                // SAVE
                JButton save = new JButton();
                Utils.specifyButtonScaled(this, save, 27, 
                        27,"ic_save.png",
                        "ci.gif","ci.gif", 8);
                save.setToolTipText(PropNames.getS("bt_save"));
                save.addActionListener(new AListener(this, panelName));
                buttonPanel.add(save, null);

                // DELETE
                if( readWrite )
                {
                    JButton deleteButton = new JButton();
                    Utils.specifyButtonScaled(this, deleteButton, 27, 
                            27,"ic_trash.png",
                            "ci.gif","ci.gif", 8);
                    deleteButton.setToolTipText(PropNames.getS("bt_delete"));
                    deleteButton.addActionListener(new AListener(this, panelName) 
                    {
                            public void actionPerformed(ActionEvent e) 
                            {   
                                parent.L3PPressed(panelName);
                                parent.A1PPressed(panelName);
                            }
                    });
                    buttonPanel.add(deleteButton, null);
                }

                // PDF
                if( printButton )
                {
                    JButton pdfButton = new JButton();
                    Utils.specifyButtonScaled(this, pdfButton, 27, 
                            27,"ic_print.png",
                            "ci.gif","ci.gif", 5);
                    pdfButton.setToolTipText("Pdf");
                    pdfButton.addActionListener(new AListener(this, panelName) 
                    {
                        public void actionPerformed(ActionEvent e) 
                        {
                            parent.A4PPressed(panelName);       
                        }
                    });
                    buttonPanel.add(pdfButton, null);
                }

                // EMAIL
                JButton mailButton = new JButton();
                Utils.specifyButtonScaled(this, mailButton, 27, 
                        27,"ic_mail.png",
                        "ci.gif","ci.gif", 8);
                mailButton.setToolTipText("Email");
                mailButton.addActionListener(new AListener(this, panelName) 
                {
                    public void actionPerformed(ActionEvent e) 
                    {
                        // Email calls the A2PPressed hook, which is empty in this class.
                        parent.A2PPressed(panelName);       
                    }
                });
                buttonPanel.add(mailButton, null);	
                buttonPanel.add(new JLabel("    "), null);

                // BACK
                JButton backButton = new JButton();
                Utils.specifyButton(this, backButton, 25, 25,"smallArrowUP.gif","ci.gif","ci.gif");
                backButton.setToolTipText("Back");
                backButton.addActionListener(new AListener(this, panelName) 
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        parent.A1PPressed(panelName);
                        parent.refreshTheLists(panelName);
                    }
                });
                buttonPanel.add(backButton, null);     
                return buttonPanel;
  	}
       	// Control Panel with link, save, delete, back buttons
  	protected JPanel theLinkedPanelButtonPanel2(String panelName, int type)
   	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(100, 100, 100));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));	
		a4 = new JButton();
        	Utils.specifyButton(this, a4, 25,25,"smallLink.gif","ci.gif","ci.gif");
                a4.setToolTipText("Link");

		a4.addActionListener(new AListener(this, panelName) 
		{
			public void actionPerformed(ActionEvent e)
			{
				parent.A2PPressed(panelName);
			}
		});
    		buttonPanel.add(a4, null);	
		buttonPanel.add(new JLabel("    "), null);
		// SAVE
                JButton save = new JButton();
                Utils.specifyButtonScaled(this, save, 27, 
                        27,"ic_save.png",
                        "ci.gif","ci.gif", 8);
                save.setToolTipText(PropNames.getS("bt_save"));
                save.addActionListener(new AListener(this, panelName));
                buttonPanel.add(save, null);

                // DELETE
                if( readWrite )
                {
                    JButton deleteButton = new JButton();
                    Utils.specifyButtonScaled(this, deleteButton, 27, 
                            27,"ic_trash.png",
                            "ci.gif","ci.gif", 8);
                    deleteButton.setToolTipText(PropNames.getS("bt_delete"));
                    deleteButton.addActionListener(new AListener(this, panelName) 
                    {
                            public void actionPerformed(ActionEvent e) 
                            {   
                                parent.L3PPressed(panelName);
                                parent.A1PPressed(panelName);
                            }
                    });
                    buttonPanel.add(deleteButton, null);
                }
		buttonPanel.add(new JLabel("    "), null);

                // BACK
        	JButton backButton = new JButton();
          	Utils.specifyButton(this, backButton, 25,             	                                    25,"smallArrowUP.gif","ci.gif","ci.gif");
           	backButton.setToolTipText("Back");
   		backButton.addActionListener(new AListener(this, panelName) 
                {
          		public void actionPerformed(ActionEvent e)
              		{
                		parent.A1PPressed(panelName);
                    		parent.refreshTheLists(panelName);
               		}
            	});
          	buttonPanel.add(backButton, null);     
 		return buttonPanel;
  	}
 	// Control Panel with new and print buttons
  	protected JPanel theListButtonPanel(String panelName)
  	{
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBackground(new Color(100, 100, 100));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

                // REFRESH (created but not added to the panel)
		JButton refreshButton = new JButton();
        	Utils.specifyButtonScaled(this, refreshButton, 27, 
                        27,"ic_refresh.png",
                        "ci.gif","ci.gif", 8);
                refreshButton.setToolTipText(PropNames.getS("bt_refresh_list"));
		refreshButton.addActionListener(new AListener(this, panelName) 
		{
      			public void actionPerformed(ActionEvent e) 
                        {
                          parent.refreshTheLists(panelName);
                        }
    		});

                // NEW
		if( readWrite )
                {
                    l2 = new JButton();
                    Utils.specifyButtonScaled(this, l2, 27, 
                            27,"ic_pen.png",
                            "ci.gif","ci.gif", 4);
                    l2.setToolTipText(PropNames.getS("bt_new"));
                    l2.addActionListener(new AListener(this, panelName) 
                    {
                        public void actionPerformed(ActionEvent e) 
                        {
                            parent.L2PPressed(panelName);
                        }
                    });
                    buttonPanel.add(l2, null);
                    buttonPanel.add(new JLabel("   "));
                }
                // PDF
		if( printButton )
                {
                    JButton printListButton = new JButton();
                    Utils.specifyButtonScaled(this, printListButton, 27, 
                            27,"ic_print.png",
                            "ci.gif","ci.gif", 5);
                    printListButton.setToolTipText("Print");
                    printListButton.addActionListener(new AListener(this, panelName) 
                    {
                        public void actionPerformed(ActionEvent e) 
                        {
                            parent.L4PPressed(panelName);       
                        }
                    });
                    buttonPanel.add(printListButton, null);		
                }
                // Trailing spacer, so the strip is not empty even when both New and Print are left
                // out.
                buttonPanel.add(new JLabel("   "));
                return buttonPanel;
  	}
   	/**
   	 * Default Save action; it does nothing until overridden.
   	 */
   	protected void savePPressed(String panelName)
  	{}
        
	/**
	 * theEntryPanel must be set before this runs. An empty or null entryId opens the new-entry
	 * form; otherwise displayDetails(panelName) runs, and its body is empty here.
	 */
	protected void L1PPressed(String panelName)
   	{	
               if( theEntryPanel.entryId == null || theEntryPanel.entryId.length() == 0 )
                     displayNew(panelName);
               else
                     displayDetails( panelName );
       	}
      
	protected void L2PPressed(String panelName)
   	{
                displayNew(panelName);
  	}
  
	/**
	 * Default part of Delete: it only refreshes the lists.
	 */
	protected void L3PPressed(String panelName)
   	{	
            refreshTheLists(panelName);
  	}
	
	protected void L4PPressed(String panelName)
   	{
  	}
	
	/**
	 * Default Back, and second step of Delete: it brings the embedded list back into view.
	 */
	protected void A1PPressed(String panelName)
   	{	
		showTheList(panelName);
  	}
   	protected void A4PPressed(String panelName)
   	{}
   
	/**
	 * Shared hook for the List, Link, Insert and Email buttons; empty here.
	 */
	protected void A2PPressed(String panelName)
   	{}
   
	public void L1PPressed(){}
	public void L2PPressed(){}
	public  void LUpPPressed(){}
        
	/**
	 * Builds SELECT * FROM tablename WHERE idName='theId', doubling any single quote in theId, so
	 * an id such as O'Neil is sent as 'O''Neil'. A null id becomes the text "null". The matching
	 * row is loaded into dtaHash by useDB.selectUnique.
	 */
	protected void downloadUniqueRecord(String idName, String theId, 
            String tablename, Hashtable dtaHash)
	{
    		String query = new StringBuilder("SELECT * FROM ").
                    append(tablename).append(" WHERE ").append(idName).
                    append("='").append(String.valueOf(theId).replace("'", "''")).append("' ").toString();
		useDB.getInstance(Utils.dbName);
    		useDB.selectUnique( query, dtaHash);
	}
	
	/**
	 * Like fillTheData, except that the record key for each textLabel entry is element 0 of the
	 * Vector that attrDta stores under the same label. Every textLabel key must therefore be
	 * present in attrDta.
	 */
	protected void fillTheDataS(Hashtable textLabel, Hashtable data, Hashtable attrDta)
   	{
		Vector valuesV = new Vector(textLabel.values() );
		Vector keysV = new Vector(textLabel.keySet() );
		for(int i = 0; i< valuesV.size(); i++)
		{
			String keyStr = (String)(( Vector )  attrDta.get(keysV.elementAt(i))).elementAt(0);
			String defString = (String)data.get(keyStr);
			if(  defString == null ) defString = "";
			Object cmp = valuesV.elementAt(i);
			if( cmp.getClass().getName().indexOf("JTextField") > 0 )
			{
				JTextField fl = (JTextField)cmp;
				fl.setText(defString);
			}
			else if( cmp.getClass().getName().indexOf("JTextArea") > 0 )
			{
				JTextArea fl = (JTextArea)cmp;
				fl.setText(defString);
			}
			else if( cmp.getClass().getName().indexOf("ANumericField") > 0 )
			{
				ANumericField fl = (ANumericField)cmp;
				fl.setText(defString);		
			}
			else if( cmp.getClass().getName().indexOf("DateChooserField") > 0 )
			{
				DateChooserField fl = (DateChooserField)cmp;
				Date newDate = new Date();
				if( defString.length() > 0 )
				{
					SimpleDateFormat df = Utils.simpleDateFormat;
					try
					{
						newDate = df.parse(((String)data.get(keyStr)));
					}catch(Exception e)
					{	}
				}
				fl.setDate(newDate);				
			}
			else if( cmp.getClass().getName().indexOf("JComboBox") > 0 )
			{
				JComboBox fl = (JComboBox)cmp;
				if( defString.length() > 0 )
				{
					fl.setSelectedItem(defString);					
				}
			}
			else if( cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0 )
			{
				JFieldBtPanelI fl = (JFieldBtPanelI)cmp;
				if( defString.length() > 0 )
					fl.setText(defString);
			}
		}	
   	}
	
	/**
	 * Stacks the thePanelButtonPanel strip (only when panelName is not null) above a form built by
	 * setupPanelK, with labels translated to attribute captions. btType is passed on as
	 * calledFromTheList, so it decides whether Delete appears.
	 */
	protected JPanel setupAPanelK(String[] labels, 
                                      String[] types,
				      Hashtable textLabel, 
                                      String[] selection, 
                                      String[] defStrings, 
                                      String panelName,
				      boolean btType)
	{
 		JPanel p = new JPanel();
                p.setLayout(new BorderLayout());
                // Both preferred width and height come from this pane's current width minus 5.
                p.setPreferredSize(new Dimension(getWidth() - 5,
                        getWidth() - 5));
    		if( panelName != null )
			p.add(thePanelButtonPanel(panelName,btType), BorderLayout.NORTH);
                String[] labelsS = getTableCaptions(labels);
		JScrollPane sp = setupPanelK(labels,labelsS,types,
                textLabel, selection, defStrings);
                sp.getViewport().setBackground(Color.WHITE);  p.add(sp, BorderLayout.CENTER);
                p.setBackground(Color.WHITE);
		return p;
        } 
	/**
	 * Same form as setupAPanelK, but topped by theLinkedPanelButtonPanel (Save, Delete, Pdf,
	 * Email, Back).
	 */
	protected JPanel setupLPanelK(String[] labels, 
                                      String[] types,
				      Hashtable textLabel, 
                                      String[] selection, 
                                      String[] defStrings, 
                                      String panelName,
				      int btType)
	{
 		JPanel p = new JPanel(new BorderLayout());
                p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));

    		if( panelName != null )
			p.add(theLinkedPanelButtonPanel(panelName,btType), BorderLayout.NORTH);
                String[] labelsS = getTableCaptions(labels);
		JScrollPane sp = setupPanelK(labels,labelsS,types,
                textLabel, selection, defStrings);
                sp.getViewport().setBackground(Color.WHITE);        p.add(sp, BorderLayout.CENTER);
		return p;
        } 
	/**
	 * Same as setupAPanelK, except that the form comes from setupPanel, which loads no background
	 * image and leaves the form's own background unchanged.
	 */
	protected JPanel setupAPanel(String[] labels, 
                                      String[] types,
				      Hashtable textLabel, 
                                      String[] selection, 
                                      String[] defStrings, 
                                      String panelName,
				      boolean btType)
	{
 		JPanel p = new JPanel(new BorderLayout());
                p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));

    		if( panelName != null )
			p.add(thePanelButtonPanel(panelName,btType), BorderLayout.NORTH);
                String[] labelsS = getTableCaptions(labels);
		JScrollPane sp = setupPanel(labels,labelsS,types,
                textLabel, selection, defStrings);
                sp.getViewport().setBackground(Color.WHITE);        p.add(sp, BorderLayout.CENTER);
		return p;
        } 
        
        // labels from the DB attribute names are changed
        public String[] getTableCaptions(String[] labels)
        {
            Vector<String> out = null;
            String sTableName = tableNameS;
            if( sTableName != null && sTableName.length() > 0 )
            { 
                Vector<String> captions = new Vector();
                Vector<String> attr = new Vector();
                Vector<String> colNameS = new Vector();
                // replace nulls
                for(int i = 0; i < labels.length; i++)
                {
                    String name = labels[i];
                    // The null terminator becomes "" and is kept, so the result has one entry per
                    // input entry and the callers' loops can index it alongside labels.
                    if( name == null ) name = "";
                    name = name.replaceAll(" ", "_");
                    colNameS.add(name);
                }
                 Hashtable<String, Vector<String>>  data = 
                         Utils.selectAttributes(sTableName);
                captions = data.get("AttrCaption");
                attr = data.get("AttrName");
                out = new Vector();
                for(String name: colNameS)
                {
                    boolean found = false;
                    // find attribute name to assign
                    for(int i = 0; i < attr.size(); i++)
                    {
                        if( name.equals(attr.get(i)) )
                        {
                            out.add(captions.get(i));
                            found = true;   break;
                        }
                    }
                    if( !found )
                    {
                        name = name.replaceAll("_", " ");
                       out.add(name);
                    }
                }
                // When out is not empty, toArray returns a new array of exactly out.size()
                // entries. An empty labels array gives back the one-slot array holding null.
                String[] array = new String[1];
                array = out.toArray( array );
                return array;
            }
            else
                return labels;
        }
	/**
	 * Unlike setupLPanelK, it shows the raw labels: no caption lookup is made, and the
	 * five-argument setupPanel is used.
	 */
	protected JPanel setupLPanel(String[] labels, 
                                      String[] types,
				      Hashtable textLabel, 
                                      String[] selection, 
                                      String[] defStrings, 
                                      String panelName,
				      int btType)
	{
 		JPanel p = new JPanel(new BorderLayout());
                p.setPreferredSize(new Dimension(getWidth() - 5, getWidth() - 5));

    		if( panelName != null )
			p.add(theLinkedPanelButtonPanel(panelName,btType), BorderLayout.NORTH);
		JScrollPane sp = setupPanel(labels,types,
                textLabel, selection, defStrings);
                sp.getViewport().setBackground(Color.WHITE);        p.add(sp, BorderLayout.CENTER);
		return p;
        } 
	
	/**
	 * labels must contain a null before its end, because the loop stops there and would otherwise
	 * run past the array. Every earlier index must also have a decimal type code in types and
	 * entries in defStrings and selection.
	 */
	protected JScrollPane setupPanel(String[] labels, String [] types,
                                      Hashtable textLabel, 
                                      String[] selection, 
                                      String[] defStrings)
	{
		JPanel p = new JPanel();
      		p.setLayout(new LabeledPairLayout());
      		p.setBorder(new EmptyBorder(10,0,10,0));
      		for(int i = 0; labels[i] != null; i++)
        		setupTextLabel(p, null, null, labels[i], defStrings[i], 
                                textLabel,Integer.valueOf(types[i]).intValue(), 
                                selection[i]);

		 JScrollPane ret = new JScrollPane( p, 
                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                 ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}
        
      	/**
      	 * Same as the five-argument setupPanel, except that labelsS supplies the text shown for
      	 * each field while labels supplies the keys.
      	 */
      	protected JScrollPane setupPanel(String[] labels, String [] labelsS,  String [] types,
                                      Hashtable textLabel, 
                                      String[] selection, 
                                      String[] defStrings)
	{
		JPanel p = new JPanel();
      		p.setLayout(new LabeledPairLayout());
      		p.setBorder(new EmptyBorder(10,0,10,0));
      		for(int i = 0; labels[i] != null; i++)
                {
            		setupTextLabel(p, null, null, labels[i], labelsS[i], 
                        defStrings[i], 
                        textLabel,Integer.valueOf(types[i]).intValue(), 
                        selection[i]);
                }
		 JScrollPane ret = new JScrollPane( p, 
                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                 ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}
        /**
         * Loaded lazily and only while still null, so whichever setupPanelK overload runs first
         * decides which image file it holds.
         */
        public Image bgImage;
	/**
	 * Same row building as setupPanel, plus a white form background and the lazy bgImage load.
	 */
	protected JScrollPane setupPanelK(String[] labels, String[] types,
		Hashtable textLabel, String[] selection, String[] defStrings)
	{
                if ( bgImage == null )
                      bgImage = Utils.getImage( "background.gif", this );

		JPanel p = new JPanel();
                p.setBackground(Color.WHITE);
      		p.setLayout(new LabeledPairLayout());
      		p.setBorder(new EmptyBorder(10,0,10,0));
      		for(int i = 0; labels[i] != null; i++)
        		setupTextLabel(p, null, null, labels[i], defStrings[i], 
                                textLabel,Integer.valueOf(types[i]).intValue(), 
                                selection[i]);
		 JScrollPane ret = new JScrollPane( p, 
                            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                 ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}
	
        /**
         * Caption-aware form of setupPanelK; labelsS must be at least as long as the non-null
         * prefix of labels.
         */
        protected JScrollPane setupPanelK(String[] labels, String [] labelsS, 
                String [] types,
		Hashtable textLabel, String[] selection, String[] defStrings)
	{
                if ( bgImage == null )
                      bgImage = Utils.getImage( "background.gif", this );

		JPanel p = new JPanel();
                p.setBackground(Color.WHITE);
      		p.setLayout(new LabeledPairLayout());
      		p.setBorder(new EmptyBorder(10,0,10,0));
      		for(int i = 0; labels[i] != null; i++)
                {
            		setupTextLabel(p, null, null, labels[i], labelsS[i], 
                        defStrings[i], 
                        textLabel,Integer.valueOf(types[i]).intValue(), 
                        selection[i]);
                }
		 JScrollPane ret = new JScrollPane( p, 
                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                 ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}
	
	/**
	 * Builds plain 20-column text fields with empty text for every label except the last element,
	 * which serves as the terminator. The vertical scrollbar is always shown.
	 */
	protected JScrollPane setupPanel(String[] labels, Hashtable textLabel)
	{
		JPanel p = new JPanel();
      		p.setLayout(new LabeledPairLayout());
      		p.setBorder(new EmptyBorder(10,0,10,0));
      		for(int i = 0; i< labels.length-1; i++)
        		setupTextLabel(p, null, null, labels[i], "", textLabel);
		 JScrollPane ret = new JScrollPane( p, 
                         JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                 ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}
	/**
	 * Reuses labelField and textField when they are given, registers the label under its text
	 * (replacing any earlier label with the same text) and the field in textLabel, and applies
	 * isEditable.
	 */
	protected void setupTextLabel(JPanel p, JLabel labelField, JTextField textField, 
	    String labelText, String fieldText, Hashtable textLabel) 
    	{
        	if( labelField == null ) labelField = new JLabel("", SwingConstants.RIGHT);
		labelField.setText(labelText);
		panelLabels.put(labelText, labelField);
          	if( textField == null ) textField = new JTextField(20);
		textField.setText(fieldText);
                textField.setEditable(isEditable);
          	textLabel.put(labelText, textField);
        	// A field with empty label text is still registered in textLabel but is not placed on
        	// the panel.
        	if( labelText.length() != 0 )
        	{
            		p.add(labelField, "label");
            		p.add(textField, "field");
        	}
	}
	
        /**
         * initListFrame builds each type-9 lookup list's sorter from whatever this returns; the
         * default is an empty theTableModel.
         */
        protected theTableModel  getListTableModel(String selection)
	{
		return new theTableModel();
	}
        
        /**
         * Creates a lookup list over SELECT * FROM selection, whose sorter is built from this
         * pane's getListTableModel, and adds it to desktop at MainPane.DOCLAYER. desktop must
         * already be set.
         */
        protected theList initListFrame(String selection, JFieldBtPanelI parent)
        {
            String sql = 
               new StringBuilder("SELECT * FROM ").append(selection).toString();
            // TheDetailsPane.this reaches the outer pane, so getListTableModel overrides in this
            // pane's subclasses decide the rows.
            theList theListA = new theList(selection, desktop, parent, sql)
            {  // override method and implement setupSorter from here!
                protected void setupSorter()
                {
                    theTableModel tableModel = 
                          TheDetailsPane.this.getListTableModel(str);
                    sorter = new TableSorter( tableModel );
                }
             };
            desktop.add(theListA, MainPane.DOCLAYER);		
            return theListA;
        } 

        // field labels by label text; a repeated label text is stored under
        // the text plus "_new"
        protected Hashtable panelLabels = new Hashtable();
        /**
         * name is the key label text. The field is cast to JTextField and hidden, together with
         * any label stored under name or name + "_new". An unknown name changes nothing.
         */
        public void setFieldInvisible(String name, Hashtable fields)
        {
            if( fields.get(name) != null )
            {
                ((JTextField)fields.get(name)).setVisible(false);
                if( panelLabels.get(name) != null )
                {
                    JLabel label = (JLabel)panelLabels.get(name);
                    if( label.isVisible() ) label.setVisible(false);
                }
                if( panelLabels.get(name + "_new") != null )
                {
                    JLabel label = 
                            (JLabel)panelLabels.get(name + "_new");
                    if( label.isVisible() ) label.setVisible(false);
                }
            }
        }
        
	/**
	 * Creates the input component for a row only when textField is null, choosing it by dataType:
	 * 1, 3, 4 and 5 give numeric fields, 2 a date chooser, 6 a combo from the selection string, 7
	 * a text area, 8 YES/NO, 9 a lookup panel with its own list frame, 10 a combo filled by
	 * initFiledChooser, and any other code a text field.
	 */
	protected void setupTextLabel(JPanel p, JLabel labelField,  Component   textField, 
	    String labelText, String fieldText, Hashtable textLabel, int dataType, String selection) 
    	{
        	if( labelField == null ) 
                    labelField = 
                            new JLabel("", SwingConstants.RIGHT);
		labelField.setText(labelText);
                // A repeated label text goes under text + "_new". For example, a second "Phone"
                // row is stored as "Phone_new", and a third replaces that entry.
                if( panelLabels.get(labelText) == null )
                    panelLabels.put(labelText, labelField);
                else
                    panelLabels.put(labelText + "_new", labelField);
                // FOR fields, dates, and chooser
                DateChooserField dc = null;
                JComboBox chooser = null;
                String[] sel = (String[]) null;
                JFieldBtPanelI fieldBtPanel = null;
          	if( textField == null ) 
                {
                    switch (dataType)
                    {
                        case 1:
                       	    textField = new ANumericField(20);
                            ((ANumericField)textField).setText(fieldText);
                            ((ANumericField)textField).setEditable(isEditable);
                            break;
                       case 2:
                            // An empty value, "HIDDEN" or any other text that does not parse
                            // leaves the chooser on the current date and time.
                            textField = new DateChooserField("yyyy-MM-dd");
				Date date = new Date();
				SimpleDateFormat df = Utils.simpleDateFormat;
				try
				{
					date = df.parse(fieldText);
				}catch(Exception e){	}
				((DateChooserField)textField).setDate(date);
                                break;
                        case 3:
                            textField = new ANumericField(20, 16);
                            ((ANumericField)textField).setText(fieldText);
                            ((ANumericField)textField).setEditable(isEditable);
                            break;
                        case 4:
                            textField = new ANumericField(20, 64);
                            ((ANumericField)textField).setText(fieldText);
                            ((ANumericField)textField).setEditable(isEditable);
                            break;
                        case 5:
                            textField = new ANumericField(20, 48);
                            ((ANumericField)textField).setText(fieldText);
                            ((ANumericField)textField).setEditable(isEditable);
                            break;
 			case 6:
                            // combobox filled from the '#'-separated selection
                             if( selection != null && selection.length() > 0 )
                            {                   
                                chooser = new JComboBox();
                                chooser.setBackground(Color.WHITE);
                                sel = selection.split("#");
                                for(int i = 0; i < sel.length; i++)
                                    chooser.addItem(sel[i]);
                                 // The result is the first matching item or, with no match, the
                                 // last. For example, with "A#B#C" and fieldText "B", step 0
                                 // selects index 2 and step 1 then selects index 1 and stops.
                                 for(int i = 0; i < sel.length; i++)
                                    if( fieldText.equals(sel[i]) )
                                    {
                                        chooser.setSelectedIndex(i); break;
                                    }
                                     else
                                        chooser.setSelectedIndex(sel.length-1);
                                textField = (Component)chooser;
                                ((JComboBox)textField).setEnabled(isEditable);
                            }
                            break;
                       case 7:
                                          
				// Five rows by six columns, with line wrap and an etched border.
				textField = new JTextArea(5,6);
				textField.setFont(new Font("Arial Unicode MS", Font.BOLD, 12));
				((JTextArea)textField).setLineWrap(true);
				((JTextArea)textField).setBorder(new EtchedBorder());
				((JTextArea)textField).setText(fieldText);
                                break;
			// A YES/NO chooser starts on YES unless fieldText is NO.
			case 8: 
				chooser = new JComboBox();
				chooser.addItem("YES");
				chooser.addItem("NO");
				chooser.setSelectedIndex("NO".equals(fieldText) ? 1 : 0);
				chooser.setBackground(Color.WHITE);
				textField = (Component)chooser;
                                ((JComboBox)textField).setEnabled(isEditable);
                                break;
			// Builds a theList frame on the desktop for the table named by selection, links it to
			// the new JFieldBtPanelI through list.details, and records both objects so that
			// setVisible(false) can dispose the frame later.
			case 9:
                            theList list = initListFrame(selection, null);
			    fieldBtPanel = new JFieldBtPanelI(list, this);
                            list.details = fieldBtPanel;
			    textField = (Component)fieldBtPanel;
                            fieldBtPanelH.put(selection, fieldBtPanel);
                            fieldBtPanelListV.add(list);
                            break;
                        
			// The combo stays empty unless initFiledChooser is overridden to fill it.
			case 10:
				chooser = new JComboBox();
				chooser.setBackground(Color.WHITE);
       				initFiledChooser(chooser);
				textField = (Component)chooser;
                                ((JComboBox)textField).setEnabled(isEditable);
                                break;
			case 11:
                            break;
                       // Covers 0 and every unlisted code: a 20-column bold text field holding
                       // fieldText.
                       default:
				textField = new JTextField(20);
				textField.setFont(new Font("Arial Unicode MS", Font.BOLD, 12));
				((JTextField)textField).setText(fieldText);
                                ((JTextField)textField).setEditable(isEditable);
                                break;
                            
                    }
                }// column values
          	// Registered under the key label even when the row is not displayed, so fills and
          	// reads still reach it.
          	textLabel.put(labelText, textField);
                
        	// A row whose fieldText is "HIDDEN" is built and registered but not added to the
        	// panel; for the default type, the field's text is then literally "HIDDEN".
        	if( labelText.length() != 0 && !fieldText.equals("HIDDEN") )
        	{
            		p.add(labelField, "label");
            		p.add(textField, "field");
        	}
	}
	/**
	 * Same as the eight-argument version, except that the label displays labelTextS. panelLabels
	 * and textLabel still use labelText, so fills, reads and setFieldInvisible work with the raw
	 * attribute names.
	 */
	protected void setupTextLabel(JPanel p, JLabel labelField, Component textField, 
	    String labelText,  String labelTextS,String fieldText,
                Hashtable textLabel, int dataType, String selection) 
    	{
        	if( labelField == null ) 
                    labelField = new JLabel("", SwingConstants.RIGHT);
		labelField.setText(labelTextS);
                if( panelLabels.get(labelText) == null )
                    panelLabels.put(labelText, labelField);
                else
                    panelLabels.put(labelText + "_new", labelField);
                // FOR fields, dates, and chooser
                DateChooserField dc = null;
                JComboBox chooser = null;
                String[] sel = (String[]) null;
                JFieldBtPanelI fieldBtPanel = null;
          	if( textField == null ) 
                {
                    switch (dataType)
                    {
                        case 1:
                       	    textField = new ANumericField(20);
                            ((ANumericField)textField).setText(fieldText);
                            ((ANumericField)textField).setEditable(isEditable);
                            break;
                       case 2:
                            textField = new DateChooserField("yyyy-MM-dd");
				Date date = new Date();
				SimpleDateFormat df = Utils.simpleDateFormat;
				try
				{
					date = df.parse(fieldText);
				}catch(Exception e){	}
				((DateChooserField)textField).setDate(date);
                                break;
                        case 3:
                            textField = new ANumericField(20, 16);
                            ((ANumericField)textField).setText(fieldText);
                            ((ANumericField)textField).setEditable(isEditable);
                            break;
                        case 4:
                            textField = new ANumericField(20, 64);
                            ((ANumericField)textField).setText(fieldText);
                            ((ANumericField)textField).setEditable(isEditable);
                            break;
                        case 5:
                            textField = new ANumericField(20, 48);
                            ((ANumericField)textField).setText(fieldText);
                            ((ANumericField)textField).setEditable(isEditable);
                            break;
 			case 6:
                            // combobox filled from the '#'-separated selection
                             if( selection != null && selection.length() > 0 )
                            {                   
                                chooser = new JComboBox();
                                chooser.setBackground(Color.WHITE);
                                // Items come from splitting selection on '#', in order; selection
                                // must be non-empty for a combo to be built.
                                sel = selection.split("#");
                                for(int i = 0; i < sel.length; i++)
                                    chooser.addItem(sel[i]);
                                 for(int i = 0; i < sel.length; i++)
                                    if( fieldText.equals(sel[i]) )
                                    {
                                        chooser.setSelectedIndex(i); break;
                                    }
                                     else
                                        chooser.setSelectedIndex(sel.length-1);
                                textField = (Component)chooser;
                                ((JComboBox)textField).setEnabled(isEditable);
                            }
                            break;
                       case 7:
                                          
				textField = new JTextArea(5,6);
				textField.setFont(new Font("Arial Unicode MS", Font.BOLD, 12));
				((JTextArea)textField).setLineWrap(true);
				((JTextArea)textField).setBorder(new EtchedBorder());
				((JTextArea)textField).setText(fieldText);
                                break;
			case 8: 
				chooser = new JComboBox();
				chooser.addItem("YES");
				chooser.addItem("NO");
				chooser.setSelectedIndex("NO".equals(fieldText) ? 1 : 0);
				chooser.setBackground(Color.WHITE);
				textField = (Component)chooser;
                                ((JComboBox)textField).setEnabled(isEditable);
                                break;
			case 9:
                            // Each call creates a new list frame, even for a selection that has
                            // been seen before.
                            theList list = initListFrame(selection, null);
			    fieldBtPanel = new JFieldBtPanelI(list, this);
                            list.details = fieldBtPanel;
			    textField = (Component)fieldBtPanel;
                            fieldBtPanelH.put(selection, fieldBtPanel);
                            fieldBtPanelListV.add(list);
                            break;
                        
			case 10:
				chooser = new JComboBox();
				chooser.setBackground(Color.WHITE);
       				initFiledChooser(chooser);
				textField = (Component)chooser;
                                ((JComboBox)textField).setEnabled(isEditable);
                                break;
			case 11:
                            break;
                       default:
				textField = new JTextField(20);
				textField.setFont(new Font("Arial Unicode MS", Font.BOLD, 12));
				((JTextField)textField).setText(fieldText);
                                ((JTextField)textField).setEditable(isEditable);
                                break;
                            
                    }
                }// column values
          	textLabel.put(labelText, textField);
                
        	// Rows whose key label is empty or whose fieldText is "HIDDEN" are kept out of the
        	// layout.
        	if( labelText.length() != 0 && !fieldText.equals("HIDDEN") )
        	{
            		p.add(labelField, "label");
            		p.add(textField, "field");
        	}
	}
        // to be overriden
	protected void initFiledChooser(JComboBox chooser) 
    	{
            	// The default leaves the combo empty, including type-10 combos.
            	if( chooser == null ) return;
 	}
        
        /**
         * Hiding the pane disposes every lookup list frame created for its type-9 fields before
         * the normal setVisible runs; showing it disposes nothing.
         */
        public void setVisible(boolean in)
        {
            if( !in )
            {
                for(int i = 0; i < fieldBtPanelListV.size(); i++)
                {
                    theList list = (theList)fieldBtPanelListV.elementAt(i);
                    list.dispose(); list = null;
                }
            }
            super.setVisible(in);
        }
        /**
         * The list button strip goes to NORTH only when panelName is not null, and the list pane
         * always fills CENTER.
         */
        protected JPanel setupListEmbedPanel(theListPane listPane, JPanel detailPanel, 
                                             JPanel detailPanelNew,
			JPanel listButtonPanel,JPanel detailButtonPanel, String panelName)
	{
		JPanel p = new JPanel();
      		p.setLayout(new BorderLayout());
                if( panelName != null )
                {
                    p.add(listButtonPanel, BorderLayout.NORTH);
                }
		p.add(listPane, BorderLayout.CENTER);
		return p;
	}
        
        
	/**
	 * Short form with the same layout: button strip on top when panelName is given, list in the
	 * center.
	 */
	protected JPanel setupListEmbedPanel(theListPane listPane, 
			JPanel listButtonPanel, String panelName)
	{
		JPanel p = new JPanel();
      		p.setLayout(new BorderLayout());
                if( panelName != null )
                            p.add(listButtonPanel, BorderLayout.NORTH);
		p.add(listPane, BorderLayout.CENTER);
		return p;
	}
        
        /**
         * Clears JTextField and JTextArea components only; combos, date choosers and lookup panels
         * keep their values.
         */
        public static void resetFieldsToEmpty(Hashtable fields)
        {
            Set set = fields.keySet();
            Iterator it = set.iterator();
            while (it.hasNext()) 
            {
                String element0 = (String) it.next(); 
                Object element = fields.get(element0);
                if( element instanceof JTextField )
                {
                    ((JTextField)element).setText("");
                } 
                else 
                if( element instanceof JTextArea )
                {
                    ((JTextArea)element).setText("");
                } 
            }
        }

        
        /** Check for a visible details panel and hide it if present
         */
        public static void hideDetailsPanel(JComponent parent, 
                                                JComponent panel) 
        {
             // Only a visible panel is hidden and removed, so a panel that is already invisible
             // stays attached to its parent.
             if (panel.isVisible()) 
             {
                  panel.setVisible(false);
                  parent.remove(panel);
             }
        }

        /** Show the details panel for the selected record.
         */
        public static void showDetailsPanel(JComponent parent, 
                                                JComponent panel) 
        {
		// Container.add detaches the panel from any earlier parent first, then places it at CENTER
		// and makes it visible.
		parent.add(panel, BorderLayout.CENTER);
                panel.setVisible(true);
        }
        
        /**
         * Hides before showing, so show1 ends up alone at CENTER even when it was one of the
         * panels attached before.
         */
        public static void hideShow(JPanel parent, JPanel hide1, 
                JPanel hide2, JPanel show1) 
        {
        	hideDetailsPanel(parent, hide1); 
                hideDetailsPanel(parent, hide2); 
                showDetailsPanel(parent, show1);
        }
 
        
        /**
         * Hides and detaches all three panels without showing any replacement.
         */
        public static void hideAll(JPanel parent, JPanel hide1, 
                JPanel hide2, JPanel hide3) 
        {
        	hideDetailsPanel(parent, hide1); 
                hideDetailsPanel(parent, hide2); 
                hideDetailsPanel(parent, hide3); 
         }
        
        /**
         * Chosen whenever an argument's static type is JComponent rather than JPanel.
         */
        public static void hideShow(JPanel parent, JComponent hide1, 
                JComponent hide2, JComponent show1) 
        {
        	hideDetailsPanel(parent, hide1); 
                hideDetailsPanel(parent, hide2); 
                showDetailsPanel(parent, show1);
        }

	/**
	 * Brings the list into view and shows its button strip.
	 */
	protected void showTheList(String panelName)
   	{	
            hideShow(entryPanelL, entryPanelA, entryPanel, theEntryPanel);
            entryListButtonPanel.setVisible(true);
  	}
	
        /**
         * Switches to the detail form, loads the row whose keyAttrNameS equals
         * theEntryPanel.entryId from tableNameS into dtaHEntry, then fills feildLHEntryDetails.
         * entryPanelNameVal maps each label to a Vector whose first element is the record key.
         */
        protected void displayDetails(String name, Hashtable entryPanelNameVal)
   	{	
            hideShow(entryPanelL, theEntryPanel, entryPanel, entryPanelA);
            // download details
            downloadUniqueRecord(keyAttrNameS, theEntryPanel.entryId, 
                            tableNameS, dtaHEntry);
            fillTheDataS(feildLHEntryDetails, dtaHEntry,
                        entryPanelNameVal);
            entryListButtonPanel.setVisible(false);
        }
        /**
         * Called by L1PPressed for an existing entry; empty here.
         */
        protected void displayDetails(String name)
   	{	
        }
        
        /**
         * Shows the new-entry form, hides the list strip and clears the text fields and text areas
         * of feildLHEntry.
         */
        protected void displayNew(String name)
        {
            hideShow(entryPanelL, theEntryPanel, entryPanelA, entryPanel);
            entryListButtonPanel.setVisible(false);
            resetFieldsToEmpty(feildLHEntry);
        }
        
        public void displayNewP(String name)
        {
            displayNew(name);
        }

        
        /**
         * Empty default, called by Back and by the default Delete.
         */
        protected void refreshTheLists(String panelName)
        {    
        }
	
        public void setParentData( Hashtable theHash ){  parentDataHash = theHash;};
	/**
	 * Compiles the report only when name.jasper is missing under Utils.reportPath, fills it with
	 * ReportTitle = title, an empty Parameter1 and the list's sorter model, then shows
	 * name.jrprint. Exceptions are printed and not rethrown.
	 */
	protected void printListR(theListPane listPane, String name, String title)
	{
		processReport.setReportFileName(name);

                try
		{
			String jReportName = new StringBuilder(String.valueOf(Utils.reportPath)).
                                append(name).append(".jasper").toString();
                        File ff = new File(jReportName);
                        if( !ff.exists() )
                                processReport.compile();

			Map parameters = new HashMap();
      			parameters.put("ReportTitle", title);
                        parameters.put("Parameter1","");
			processReport.fillReport(parameters,
                                 listPane.sorter.getTableModel());
			String reportName = new StringBuilder(String.valueOf(Utils.reportPath)).
                                append(name).append(".jrprint").toString();
			vViewer.viewReport(reportName,false,false);
		}
		catch(Exception ex)
		{	
                    ex.printStackTrace();
		}		
	}
	/**
	 * '|'-joined parameter names and values built by the four-argument printDetailsR and consumed
	 * and cleared by the two-argument one.
	 */
	protected String parValues = new String();
	protected String parNames = new String();
        protected int parValuesNum = 0;

		void resetParVals()
		{
			parNames = ""; parValues = ""; parValuesNum = 0;
		}
        /**
         * Builds parNames as "Title|" followed by each caption with underscores turned into
         * spaces, and parValues as recordId followed by each caption's data value, then hands over
         * to the two-argument printDetailsR. For captions {"Due_Date", null}, it sends the names
         * "Title|Due Date|" and the values "<id> |<date>|".
         */
        public void printDetailsR(   String reportName, 
                                     String[] captionsS, 
                                      theTableModel theTable, 
                                      Hashtable data)
        {
            String[] captions = captionsS;
            if( captions == null )
            {
                // Without captions, the data keys are used in the Hashtable's own iteration order.
                captions = (String[]) data.keySet().toArray(new String[0]);
            }
            
            // pars are ALWAYS 21
            int sz = captions.length;
            // Drops a trailing null terminator so that it is neither joined nor looked up.
            if( sz > 0 && captions[sz - 1] == null )
                sz--;
            parNames = "Title|";
            for (int i = 0; i < sz; i++) 
            {
                parNames = new StringBuilder(parNames).
                        append(captions[i].replaceAll("_"," ")).
                        append("|").toString();
            }
            parValues = new StringBuilder(String.valueOf(recordId)).append(" |").toString();
            for (int i = 0; i < sz; i++) 
            {
                // A caption with no entry in data is joined as the text "null", because
                // StringBuilder appends a null String that way.
                parValues = new StringBuilder(parValues).
                    append((String) data.get(captions[i])).append("|").
                    toString();
            }
            printDetailsR(reportName, theTable);
        }
        

	/**
	 * Compiles the report if name.jasper is missing, pads both lists to 21 entries, fills the
	 * report with them and theTable, shows name.jrprint and clears the shared lists.
	 */
	public void printDetailsR(String name, theTableModel theTable)
	{
		processReport.setReportFileName(name);
		String jReportName = new StringBuilder(String.valueOf(Utils.reportPath)).
                                        append(name).append(".jasper").toString();
                File ff = new File(jReportName);
                if( !ff.exists() )
                         processReport.compile();
                // split drops trailing empty strings, so "Title|A|B|C|" gives 4 entries and the
                // loop appends 17 more " |" to each list to reach 21. Called straight after a
                // reset, "" splits into 1 entry, so 20 are added.
                String[] attrs = parNames.split("\\|");
                int nu = attrs.length;
                for (int i = nu; i < 21; i++) 
                {
                    parValues = new StringBuilder(parValues).append(" |").
                            toString();
                    parNames = new StringBuilder(parNames).append(" |").
                            toString();
                }
		processReport.fillReport(parNames, parValues,
                                theTable);
		String reportName = new StringBuilder(String.valueOf(Utils.reportPath)).
                        append(name).append(".jrprint").toString();
                try
		{
			vViewer.viewReport(reportName,false,false);
                }catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                // Runs even when the viewer fails, because that exception is caught above, so the
                // next call starts with empty lists.
                resetParVals();
	}
	
	public void setParentClass(TheDetails parentClass)
	{	this.parentClass = parentClass; }
        /**
         * A null choice shows a message and a choice of "" returns silently. Otherwise ".csv" is
         * appended when missing, so "orders" becomes "orders.csv", and the whole table is written
         * there.
         */
        public void exportPressed(String tablename, String dir)
  	{ 
            String filename = Utils.choseFile(this, dir, "csv","",false, PropNames.getS("bt_export_table"));
            if ( filename == null)
            {
                AOptionPane.showMessageDialog(this, "Please specify a valid csv file");
                return;
            }
            if( filename.length() == 0 ) return;
            if( !filename.endsWith(".csv"))
                filename = new StringBuilder(filename).append(".csv").toString();
            useDB.getInstance(Utils.dbName);
            useDB.exportTableToCSV(tablename, filename);

      	}
        /**
         * Offers txt and csv files and imports the chosen one as it is, with no extension
         * appended; the last argument to importTableFromCSV is false.
         */
        public void importPressed(String tablename, String dir)
        {
              String filename = Utils.choseFile(this, dir, "txt,csv","",true,PropNames.getS("bt_import_table"));
              if ( filename == null)
              {
                  AOptionPane.showMessageDialog(this, "Please choose a valid csv file");
                  return;
              }
              if( filename.length() == 0 ) return;
              useDB.getInstance(Utils.dbName);
              useDB.importTableFromCSV(tablename, filename, false);
        }
    
      	/**
      	 * Linked-strip form with an optional image: the theLinkedPanelButtonPanel strip goes on
      	 * top and the image-capable setupPanelK builds the rows with translated captions.
      	 */
      	protected JPanel setupLPanelK(String[] labels, String[] types, Hashtable textLabel, String[] selection, 
                                      String[] defStrings, String panelName, int btType, boolean showImage, 
                                      Component image)
            {
                    JPanel p = new JPanel( new BorderLayout() );
                    p.setPreferredSize( new Dimension(getWidth() - 5,
                        getWidth() - 5));

                    if( panelName != null )
                            p.add(theLinkedPanelButtonPanel(panelName,btType), 
                                    BorderLayout.NORTH);
                    String[] labelsS = getTableCaptions(labels);

                    JScrollPane sp = setupPanelK(labels,labelsS,types,textLabel,                                  selection, defStrings, showImage, image);
                    sp.getViewport().setBackground(Color.WHITE);
                    p.setBackground(Color.WHITE);
                    p.add(sp, BorderLayout.CENTER);
                    return p;
            }
        
         /**
          * Delete appears in the strip only when btType is 0, because the comparison is passed on
          * as calledFromTheList.
          */
         protected JPanel setupAPanelK(String[] labels, String[] types,
                            Hashtable textLabel, String[] selection, String[] defStrings, 
                        String panelName, int btType, boolean showImage, Component image)
        {
                JPanel p = new JPanel();
                p.setLayout(new BorderLayout());
                p.setPreferredSize(new Dimension(getWidth() - 5, 
                    getWidth() - 5));
                
                if( panelName != null )
                        p.add(thePanelButtonPanel(panelName,btType == 0), 
                            BorderLayout.NORTH);
                String[] labelsS = getTableCaptions(labels);
                JScrollPane sp = setupPanelK(labels,labelsS,types,textLabel, 
                selection, defStrings, showImage, image);
                sp.getViewport().setBackground(Color.WHITE);
                p.add(sp, BorderLayout.CENTER);
                p.setBackground(Color.WHITE);
                return p;
        } 
        
          /**
           * With addImage, the rows use BoxLabeledPairLayout and the image is placed under the
           * "box" constraint after a blank label; without it, LabeledPairLayout is used. Both
           * layouts start with a blank label and field row.
           */
          protected JScrollPane setupPanelK(String[] labels, String [] types, 
                              Hashtable textLabel, String[] selection, 
                        String[] defStrings, boolean addImage, Component jMainImage)
	{
                if ( bgImage == null )
                      bgImage = Utils.getImage( "bakground_longB.gif", this );

		JPanel p = new JPanel();
                p.setBackground(Color.WHITE);
                if( addImage )
                {
                    p.setLayout(new BoxLabeledPairLayout());
                    // The blank label and field pair forms an empty first row above the real
                    // fields.
                    p.add(new JLabel(" "), "label");
                    p.add(new JLabel(" "), "field");
                    if ( bgImage == null )
                        bgImage = Utils.getImage( "bakground_longB.gif", this );
                    if( jMainImage != null )
                    {
                        // A null jMainImage simply leaves the image row out.
                        p.add(new JLabel(" "), "box");
                        p.add(jMainImage, "box");
                    }

                    JPanel panel = new JPanel();
                    panel.setBackground(new Color(50, 50,50));
                    panel.setBorder(BorderFactory.createRaisedBevelBorder());
                }
                else
                {
                    p.setLayout(new LabeledPairLayout());
                    p.add(new JLabel(" "), "label");
                    p.add(new JLabel(" "), "field");
                }
      		for(int i = 0; labels[i] != null; i++)
          		setupTextLabel(p, null, null, labels[i], defStrings[i], 
                        textLabel,Integer.valueOf(types[i]).intValue(), 
                        selection[i]);

		 JScrollPane ret = new JScrollPane( p, 
                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                 ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}
        
        /**
         * Caption-aware version of the image form: labelsS is displayed while labels supplies the
         * keys, and the image and layout handling is the same as in the overload above.
         */
        protected JScrollPane setupPanelK(String[] labels, String [] labelsS,  String [] types,
                                      Hashtable textLabel, 
                                      String[] selection, 
                                      String[] defStrings, boolean addImage, Component jMainImage)
	{
                 if ( bgImage == null )
                      bgImage = Utils.getImage( "bakground_longB.gif", this );

		JPanel p = new JPanel();
                p.setBackground(Color.WHITE);
                if( addImage )
                {
                    p.setLayout(new BoxLabeledPairLayout());
                    p.add(new JLabel(" "), "label");
                    p.add(new JLabel(" "), "field");
                    if ( bgImage == null )
                        bgImage = Utils.getImage( "bakground_longB.gif", this );
                    if( jMainImage != null )
                    {
                        p.add(new JLabel(" "), "box");
                        p.add(jMainImage, "box");
                    }

                    JPanel panel = new JPanel();
                    panel.setBackground(new Color(50, 50,50));
                    panel.setBorder(BorderFactory.createRaisedBevelBorder());
                }
                else
                {
                    p.setLayout(new LabeledPairLayout());
                    p.add(new JLabel(" "), "label");
                    p.add(new JLabel(" "), "field");
                }

      		for(int i = 0; labels[i] != null; i++)
                {
            		setupTextLabel(p, null, null, labels[i], labelsS[i], 
                        defStrings[i], 
			textLabel,Integer.valueOf(types[i]).intValue(), 
                        selection[i]);
                }
		 JScrollPane ret = new JScrollPane( p, 
                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                    ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}
}
