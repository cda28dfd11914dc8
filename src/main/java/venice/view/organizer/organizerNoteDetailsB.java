/*
 * Shows the OrganizerNotes table as a filterable list, with a detail form for editing one row and
 * a summary form for entering a new one. The constructor turns the optional date range and action
 * type into a query, init() builds both forms and both button bars, and only then can init1 build
 * the list pane and embed them. Clicking a row stores its id in the list pane, and displayDetails
 * loads that record into the detail form. Saving, deleting and the filter controls all rebuild the
 * list. The action combo box, the date choosers and the refresh methods share the filter fields
 * startDate, endDate, action and completed.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.organizer.organizerDesktop;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.TheDetails;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.renderedTable;
import venice.view.theListPane;

public class organizerNoteDetailsB extends organizerNoteDetails {

	protected Vector					feildLVOrganizerNote		= new Vector();
	/**
	 * Input components of the summary form, keyed by caption; setupAPanelK fills it in init and
	 * displayNew clears it.
	 */
	protected Hashtable				feildLHOrganizerNote;
	/**
	 * Input components of the detail form, which has an extra leading Date_ field; savePPressed
	 * and A2PPressed read from it by caption.
	 */
	protected Hashtable				feildLHOrganizerNoteDetails;
	/**
	 * Values of the current record keyed by attribute name; initDataSet seeds it in init and
	 * downloadUniqueRecord reloads it in displayDetails.
	 */
	protected Hashtable				dtaHOrganizerNote;

	theListPane								theNotePanel						= null;
	public static int						systemType						= 0;															

	/**
	 * Filters from the combo boxes that refreshTheList turns into conditions; an empty string adds
	 * no condition.
	 */
	String										action								= new String();
	String										completed							= new String();
	JPanel										organizerNote;
	JPanel										organizerNoteDetails_3;
	JPanel										organizerNoteL;
	JPanel										noteListButtonPanel				= null;
	JPanel										noteDetailButtonPanel			= null;
	theListPane								thePlannerPanel						= null;											
	/**
	 * Loaded once per class from configureAttr and shared by every instance, so the Date_ entry
	 * that init and displayDetails put into organizerNoteNameVal is seen by all of them.
	 */
	public static String[] 		organizerNoteCStr		= configureAttr.getDetCaptionsS("Organizer", "Organizer Notes");
	static String[] 			organizerNoteTypeInt 	= configureAttr.getDTypeS("Organizer", "Organizer Notes");							
	public static String[] 		organizerNoteAStr	 	= configureAttr.getDetAttrsS("OrganizerNotes", "Organizer Notes");								
	static String[] 			organizerNoteDfStr 		= configureAttr.getDDefaultsS("Organizer", "Organizer Notes");							
	static String[] 			organizerNoteSlStr 		= configureAttr.getDSelectionS("Organizer", "Organizer Notes");							
	static Hashtable 			organizerNoteNameVal	= configureAttr.getAttrData("Organizer", "Organizer Notes");								
	protected String			dbName								= Utils.dbName;

	TableSorter noteSorter=null;
	/**
	 * Date bounds and action type; setSql stores them when they are given, and the date choosers
	 * replace them. An empty value leaves that side unbounded.
	 */
	String startDate="";
	String endDate="";
	String type="";
	/**
	 * Table model behind the list, replaced by refreshTheLists; L4PPressed uses it as the report
	 * data.
	 */
	organizerNoteTableModelA organizerNoteTableModel;
	JComboBox cb;

	/**
	 * setSql runs after the field initializers, so the filter values it stores are kept, and init
	 * must come before init1 because init1 embeds the panels that init creates.
	 */
	public organizerNoteDetailsB(String startDate, String endDate, String type, Object parent) {
		super(startDate, parent);
		this.tableNameS = "OrganizerNotes";
		String sql=setSql(startDate, endDate, type);
		init();
		init1(sql);
 }


 // Builds the list query from the optional date range and action type
 String setSql(String startDate, String endDate, String type) {
		String sql=" SELECT * FROM OrganizerNotes ";
		if (startDate!=null && startDate.length()>0) {
			this.startDate=startDate;
			sql+=" WHERE Date_>='"+startDate+"' ";
		}
		if (endDate!=null && endDate.length()>0) {
			this.endDate=endDate;
			// The first condition present opens the WHERE clause and later ones are joined with
			// AND. With startDate S and type "Task", the query is SELECT * FROM OrganizerNotes
			// WHERE Date_>='S' AND Action_='Task' ORDER BY Date_.
			if (sql.indexOf("WHERE")==-1)
				sql+=" WHERE ";
			else
				sql+=" AND ";
			sql+=" Date_<'"+endDate+"' ";
		}
		// A null type keeps the stored one, and an empty type is stored but adds no condition.
		if (type!=null) {
			this.type=type;
			if (this.type.length()>0) {
				if (sql.indexOf("WHERE")==-1)
					sql+=" WHERE ";
				else
					sql+=" AND ";
				sql+=" Action_='"+type+"' ";
			}
		}
		sql+=" ORDER BY Date_";
		return sql;
 }

 void initNotePanel(String sql) {
		organizerNoteTableModel = new organizerNoteTableModelA(sql);
		theNotePanel = new theListPane(organizerNoteTableModel) {
			DateChooserFieldA dateFrom, dateTo;
			@Override
			public void refreshTheList(String sql) {
				// Builds a fresh sorter over a new model for the given query, then has the pane
				// redraw from it.
				sorter = new TableSorter(new organizerNoteTableModelA(sql));
				refreshTheList();
			}

			void init1(){
				add( newContentPane, BorderLayout.CENTER );
			}

			@Override
			protected void setupBottomMargin() {
				JPanel left=new JPanel(new FlowLayout()), right=new JPanel(new FlowLayout());
				left.setBackground(new Color(100,100,100));
				right.setBackground(new Color(100,100,100));
				dateFrom=new DateChooserFieldA();
				dateFrom.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						// Formats the chosen date with the shared Utils format so it matches the
						// strings compared in the query, then refreshes through theParent, which
						// init1 sets before the pane is shown.
						organizerNoteDetailsB.this.startDate=df.format(dateFrom.getSelectedDate());
						((organizerNoteDetailsB)theParent).refreshTheList();
					}
				});
				dateTo=new DateChooserFieldA();
				dateTo.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						organizerNoteDetailsB.this.endDate=df.format(dateTo.getSelectedDate());
						((organizerNoteDetailsB)theParent).refreshTheList();
					}
				});
				JLabel dateFromL=new JLabel(), dateToL=new JLabel();
				dateFromL.setForeground(Color.WHITE);
				dateFromL.setText("From");
				dateToL.setForeground(Color.WHITE);
				dateToL.setText("To");
				left.add(dateFromL, null);
				left.add(dateFrom, null);
				right.add(dateToL, null);
				right.add(dateTo, null);
				bottomMargin.setLayout(new BorderLayout());
				bottomMargin.setBackground(new Color(100,100,100));
				bottomMargin.add( left, BorderLayout.WEST );
				bottomMargin.add( right, BorderLayout.EAST );
			}
			
			@Override
			protected void runChildCommand(String in, String name) {
				// Row commands carry the record id before the first "#", so "42#x" selects record
				// 42.
				String id[] = in.split("#");
				entryId = id[0];
				organizerNoteDetailsB.this.displayDetails("Note");
			}

			@Override
			protected JTable createTable(TableSorter sorter) {
				return new renderedTable(sorter) {
					@Override
					public void updateRenderers() {
						// These arrays line up by index, so a row whose value is "" is green with
						// black text, "Important" is orange, "Priority" is red with white text and
						// "Calendar" is pale blue.
						Color[] color={new Color(180,205,140),Color.ORANGE,Color.RED,new Color(180,180,205)};
						Color[] fcolor={Color.BLACK,Color.BLACK,Color.WHITE,Color.BLACK};
						String[] vals={"","Important","Priority","Calendar"};
						TableColumnModel colModel = getColumnModel();            
						for (int i=0;i<colModel.getColumnCount(); i++){
							TableColumn column = colModel.getColumn(i);
							column.setCellRenderer(new LineCellRenderer(fcolor,color,4,4,vals));
						}
					}
				};
			}

		};		
	}
 
 
	@Override
	void init1(String sql) {
		initNotePanel(sql);
		// A width of 0 keeps the record id column in the model for row commands but hides it from
		// view.
		theNotePanel.setupColumnWidth("Record ID", 0);
		theNotePanel.theParent = this;
		organizerNoteL = setupListEmbedPanel(theNotePanel, organizerNoteDetails_3, organizerNote,
			noteListButtonPanel, noteDetailButtonPanel, "Note");
		theNotePanel.setVisible(true);
		noteListButtonPanel.setVisible(true);
		noteListButtonPanel.setBackground(this.color);
		noteDetailButtonPanel.setVisible(false);
		noteDetailButtonPanel.setBackground(this.color);
		// Both forms are filled from the same record table, so they start with the same values.
		this.fillTheDataS(feildLHOrganizerNote, dtaHOrganizerNote, organizerNoteNameVal);
		this.fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);

		// These linking fields stay in the forms and the record table but are hidden in both
		// forms.
		setFieldInvisible("Schedule Ref", feildLHOrganizerNoteDetails);
		setFieldInvisible("Schedule Ref", feildLHOrganizerNote);
		setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNoteDetails);
		setFieldInvisible("PlannerEntry_ID", feildLHOrganizerNote);
		add(organizerNoteL, BorderLayout.CENTER);
	}

	/**
	 * Combines the inherited list buttons with export and import buttons on the left and the
	 * action filter on the right. The export and import buttons call the no-argument L1PPressed
	 * and L2PPressed, not the panel-name overloads.
	 */
	@Override
	protected JPanel theListButtonPanel(String panelName) {
		JPanel buttonPanel = new JPanel(new BorderLayout());
		buttonPanel.setBackground(this.color);
		JPanel buttonPanel0=super.theListButtonPanel1(panelName);
		
		JButton lExport=new JButton();
		Utils.specifyButtonScaled(this,lExport,27,27, "ic_report.png", "ci.gif", "ci.gif", 8);
		lExport.setToolTipText(PropNames.getS("bt_export_table"));
		lExport.addActionListener(new TheDetailsPane.AListener(this, panelName) {
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.L1PPressed(); 
			}
		});
		buttonPanel0.add(lExport,null);

		JButton lImport=new JButton();
		Utils.specifyButtonScaled(this,lImport,27,27, "ic_import_icon.png", "ci.gif", "ci.gif", 4);
		lImport.setToolTipText(PropNames.getS("bt_import_table"));
		lImport.addActionListener(new TheDetailsPane.AListener(this, panelName) {
			@Override
			public void actionPerformed(ActionEvent e) {
				parent.L2PPressed(); 
			}
		});
		buttonPanel0.add(lImport,null);

		JPanel buttonPanel1 = new JPanel();
		buttonPanel1.setBackground(this.color);
		// The first item added becomes the selection, so refreshTheList filters on "Note" until
		// the user picks the empty entry, which shows every action.
		cb=new JComboBox();
		cb.addItem("Note");
		cb.addItem("Task");
		cb.addItem("Diary");
		cb.addItem("Appointment");
		cb.addItem("");
		cb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				action=(String)cb.getSelectedItem();
				refreshTheList();
			}
    });
		JComboBox cb1=new JComboBox();
		cb1.addItem("");
		cb1.addItem("YES");
		cb1.addItem("NO");
		cb1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				completed=(String)cb1.getSelectedItem();
				refreshTheList();
			}
    });
		buttonPanel1.add(cb, null);
		buttonPanel.add(buttonPanel0, BorderLayout.WEST);
		buttonPanel.add(buttonPanel1, BorderLayout.EAST);
		buttonPanel.setBackground(this.color);
		return buttonPanel;
	}

  Color color=new Color(100,100,100);
	@Override
	protected void init() {
		// The detail form gets Date_ as its first field, with caption "Date " and type "2", merged
		// in front of the configured arrays, while the summary form uses the configured arrays
		// only.
		feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
		dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
		feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);

		String initCStr[]={"Date_"};
		String initAStr[]={"Date "};
		String initTypeStr[]={"2"};
		String initSlStr[]={""};
		String initDfSt[]={""};

		String organizerNoteCStrA[]=configureAttr.mergeArrays(initCStr,organizerNoteCStr);
		String organizerNoteAStrA[]=configureAttr.mergeArrays(initAStr,organizerNoteAStr);
		String organizerNoteTypeIntA[]=configureAttr.mergeArrays(initTypeStr,organizerNoteTypeInt);
		String organizerNoteSlStrA[]=configureAttr.mergeArrays(initSlStr,organizerNoteSlStr);
		String organizerNoteDfStrA[]=configureAttr.mergeArrays(initDfSt,organizerNoteDfStr);

		Vector vv=new Vector();
		vv.add("Date ");
		vv.add("2");
		organizerNoteNameVal.put("Date_", vv); 

		bgImage=TheDetails.background1;

		organizerNote = setupAPanelK( organizerNoteCStr,
				organizerNoteTypeInt, feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr, "OrganizerNote", true);
		organizerNoteDetails_3 = setupLPanelK( organizerNoteCStrA,
				organizerNoteTypeIntA, feildLHOrganizerNoteDetails, organizerNoteSlStrA, organizerNoteDfStrA, "Note", 0);

		// Building the list button bar here also creates cb, which refreshTheList needs.
		noteListButtonPanel = theListButtonPanel("Note");
		noteDetailButtonPanel = thePanelButtonPanel("Note", true);

		Utils.initDataSet(organizerNoteAStrA, dtaHOrganizerNote);
	}

	/**
	 * With a selected id, switches to the detail form, loads that record, refills the form and
	 * swaps the button bars. Without an id it falls back to an empty new-entry form.
	 */
	@Override
	public void displayDetails(String name) {
		if (theNotePanel.entryId != null
				&& theNotePanel.entryId.length() > 0) {
			TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNote, organizerNoteDetails_3); 
			downloadUniqueRecord("Record_ID", theNotePanel.entryId, "OrganizerNotes", dtaHOrganizerNote); 
			Vector vv=new Vector();
			vv.add("Date_");
			vv.add("2");
			organizerNoteNameVal.put("Date_", vv); 
			fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote, organizerNoteNameVal);
			noteListButtonPanel.setVisible(false);
			noteDetailButtonPanel.setVisible(true);
		} else
			displayNew(name);
	}

	Date date=new Date();

	/**
	 * The "Note" panel writes the detail form, with the Date_ field included, under a WHERE on the
	 * selected record id. The "OrganizerNote" panel writes the summary form with no WHERE and
	 * today's date. Both then rebuild the list and return to it.
	 */
	@Override
	protected void savePPressed(String panelName) {
		String sqlWhere="";
		String initCStr[]={"Date_"};
		String initAStr[]={"Date_"};
		String organizerNoteCStrA[]=configureAttr.mergeArrays(initCStr,organizerNoteCStr);
		String organizerNoteAStrA[]=configureAttr.mergeArrays(initAStr,organizerNoteAStr);

		if (panelName.equals( "Note" )) {
			sqlWhere = " WHERE Record_ID="+theNotePanel.entryId+" ";
			configureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStrA,
			organizerNoteCStrA, feildLHOrganizerNoteDetails, sqlWhere,
			null, theNotePanel.entryId, false, false);
		} else if (panelName.equals("OrganizerNote")) {
			SimpleDateFormat df = Utils.simpleDateFormat;
			String dateS = df.format(new Date());
			configureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStr,
					organizerNoteCStr, feildLHOrganizerNote, null,
					dateS, null, false, true);
		}
		refreshTheLists(panelName);
		showTheList(panelName);
	}
		
	/**
	 * Recompiles the diary report on every call, fills it from Diary rows ordered by date and
	 * opens the printed file; any failure is shown in a dialog.
	 */
	@Override
	public void printDiary(){
		String name="diaryReport";
		processReport.setReportFileName(name);
		try {
			String jReportName=Utils.reportPath+name+".jasper";
			File ff=new File(jReportName);
			processReport.compile();
			Map parameters = new HashMap();
			parameters.put("ReportTitle", "Diary");
			parameters.put("Parameter1", "");				
			String query="SELECT Record_ID, Date_, Comment_, Note  FROM OrganizerNotes WHERE Action_='Diary'  ORDER BY Date_ ";
			organizerNoteTableModelA dtm=new organizerNoteTableModelA(query);
			processReport.fillReport(parameters, dtm);
			String reportName=Utils.reportPath+name+".jrprint";
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
	}

  @Override
  public void LUpPPressed() {
		organizerDesktop.getInstance().openMonth();
  }
	
	
  /**
   * Exports or imports the whole OrganizerNotes table through Utils.calendarDir.
   */
  @Override
	public void L1PPressed() {
		exportPressed("OrganizerNotes", Utils.calendarDir);
	}

  @Override
	public void L2PPressed() {
		importPressed("OrganizerNotes", Utils.calendarDir);
	}
	
  /**
   * Fails with a cast error unless the "Comment " field is a JTextField and the "Note" field is a
   * JTextArea.
   */
  @Override
	protected void A2PPressed(String panelName) {
		Mailer.runMailerD(((JTextField) feildLHOrganizerNoteDetails.get( "Comment ")).getText(),
			((JTextArea) feildLHOrganizerNoteDetails.get( "Note")).getText(),"Event");
	}

  @Override
	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
	}

  @Override
	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}

  /**
   * Only the "Note" panel deletes the selected record; every panel rebuilds the list and hides the
   * id column again.
   */
  @Override
	protected void L3PPressed(String panelName) {
			if (panelName.equals( "Note")){
				configureAttr.deleteFromDB("OrganizerNotes", "Record_ID", theNotePanel.entryId);
			}
		refreshTheLists(panelName);
		theNotePanel.setupColumnWidth("Record ID", 0);
	}

  @Override
	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}

  @Override
	protected void showTheList(String panelName) {
		TheDetailsPane.hideShow(organizerNoteL, organizerNoteDetails_3, organizerNote, theNotePanel); 
		theNotePanel.setupColumnWidth("Record ID", 0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}
 
  /**
   * Shows the emptied summary form, so a save from there goes through the "OrganizerNote" branch
   * of savePPressed.
   */
  @Override
	public void displayNew(String name) {
		TheDetailsPane.hideShow(organizerNoteL, theNotePanel, organizerNoteDetails_3, organizerNote); 
		noteListButtonPanel.setVisible(false);
		noteDetailButtonPanel.setVisible(true);
		TheDetailsPane.resetFieldsToEmpty(feildLHOrganizerNote);
	}

  /**
   * Stores a model built by setSql from the stored dates and type for the report. The final
   * refreshTheList then replaces the pane's sorter with one built from the combo filters as well.
   */
  @Override
	protected void refreshTheLists(String panelName) {	
		if ((panelName).equals( "OrganizerNote") 
				|| (panelName).equals( "Note") ) {
			String sql=setSql(startDate, endDate, type);
			organizerNoteTableModel = new organizerNoteTableModelA(sql);
			theNotePanel.sorter=new TableSorter(organizerNoteTableModel);
			refreshTheList();
		}
	}

  /**
   * Prints the current list as a one-month calendar report for the month that startDate falls in.
   */
  @Override
	protected void L4PPressed( String name ){
		try{
			String name1="diaryReportA";
			SimpleDateFormat df = Utils.simpleDateFormat;
			// Throws, and ends in the error dialog, if startDate is empty or does not match
			// Utils.simpleDateFormat.
			Date date1 = df.parse(startDate);
			int year = date1.getYear();
			// Date.getMonth is zero based, so a start date in March reads months[2].
			int month = date1.getMonth();

			String monthS = calendarPane.months[month].toUpperCase();
			// Parameter values and names are "|"-separated strings; the names start with the date
			// range followed by empty parts.
			String parValues = " |"+monthS+
				"|"+
				calendarPane.prepareCalDays(year, month);
			String parNames = startDate+"   --   "+endDate+"| | |"; 
			processReport.setReportFileName(name1);
			String reportName=Utils.reportPath+name1+".jasper";
			File ff=new File(reportName);
			// Unlike printDiary, this compiles only when the .jasper file is missing.
			if (!ff.exists()) {
				processReport.compile();
			}
			processReport.fillReport(parNames, parValues, organizerNoteTableModel);
			reportName=Utils.reportPath+name1+".jrprint";
			try {
				// A viewer failure is only printed, while earlier failures reach the dialog.
				vViewer.viewReport(reportName, false, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} catch(Exception ex ) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
	}

  @Override
	protected void A4PPressed( String name ){
		printDetailsR("detailsReport", organizerNoteAStr, null, dtaHOrganizerNote);
	}

	/**
	 * A null chooser is ignored. Otherwise the chooser gets an empty first entry and then every
	 * calendar name from organizerNoteDetails.calData.
	 */
	@Override
	protected void initFiledChooser(JComboBox chooser) {
		if (chooser==null)
			return;
		chooser.addItem("");
		Vector data=organizerNoteDetails.calData;
		if (data!=null) {
			organizerNoteDetails.loadCalendarNames();
			for (int i=0;i<data.size();i++) {
				chooser.addItem(data.elementAt(i));
			}
		}
	}

	/**
	 * Rebuilds the list from the action combo, the completed filter and both dates. The end date
	 * is inclusive here, and there is no ORDER BY. With action "Task" and startDate S the query is
	 * SELECT * FROM OrganizerNotes WHERE Action_='Task' AND Date_ >= 'S'.
	 */
	protected void refreshTheList() {
		String sql = "SELECT * FROM OrganizerNotes ";
		String sql1 = "";
		// Needs cb, so it can only run after init has built the list buttons.
		action=(String)cb.getSelectedItem();
		if (action.length()>0) sql1 += " WHERE Action_='" + action + "'";
		if (completed.length()>0) {
			if (sql1.length()==0) sql1+=" WHERE ";
				else sql1+=" AND ";
			sql1 += " Completed='" + completed + "'";
		}
		if (startDate.length()>0) {
			if (sql1.length()==0) sql1+=" WHERE ";
				else sql1+=" AND ";
			sql1 += " Date_ >= '" + startDate + "'";
		}
		if (endDate.length()>0) {
			if (sql1.length()==0) sql1+=" WHERE ";
				else sql1+=" AND ";
			sql1 += " Date_ <= '" + endDate + "'";
		}
		sql += sql1;
		theNotePanel.refreshTheList(sql);
	}
}
