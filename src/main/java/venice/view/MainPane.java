/*
 * A Swing panel that holds a JDesktopPane in its centre and a toolbar at the top, and places a
 * record list frame plus helper internal frames for subsystem buttons and search on that desktop.
 * Construction runs in a fixed order: the desktop is created first because the button form, the
 * search form and the list are all added to it, then the toolbar is built, then the list is
 * created through the createTheList hook and refreshed. Subclasses fill the hooks newForm,
 * createTheList, printList and setParam, and set flags that decide which toolbar buttons appear;
 * those buttons call back into delete, print, refresh, export and search. The printListR and
 * printListRCap methods set a report name, compile the report, fill it with parameters and a table
 * model, and open the resulting .jrprint file in a viewer. Export and import ask for a file and
 * then hand off to the database helper or to a CSV mapping form.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import venice.db.useDB;
import venice.report.processReport;
import venice.report.vViewer;
import venice.utils.JParentPanel;
import venice.utils.LicenseAdmin;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.accounting.AuditUtils;
import venice.utils.csv.MapCsvAttrsForm;
import venice.utils.mailer.Mailer;
import venice.utils.propUtils;

/**
 * Implements Runnable so that runPrintList can start a new Thread with this panel as its target,
 * which keeps report printing off the event thread.
 */
public class MainPane extends JPanel implements Runnable {
	
	/**
	 * Created in buildContent. The list, the tool forms and the detail frames are all added to it,
	 * so it must exist before any of them are set up.
	 */
	public JDesktopPane desktop;
	protected JInternalFrame doc;
	protected JInternalFrame toolPalette;
	
	public JButton bt0;	
	
	/**
	 * Stays null until a subclass assigns it in createTheList. openTheList, addTheList and
	 * exportToCSVPressed skip their list work while it is null.
	 */
	public theList docList;
	
	protected buttonForm bForm;
	
	protected searchForm sForm;

    /**
     * Internal frame layers on the desktop. Documents and the list use 5 and tool forms use 6; a
     * JDesktopPane paints higher layers on top, so tool forms stay above documents.
     */
    public static final Integer DOCLAYER =
        new Integer(5);
    public static final Integer TOOLLAYER =
        new Integer(6);
    public static final Integer HELPLAYER =
        new Integer(7);
    
    public static final int widthCorection	= 80;
    
    /**
     * 0 by default, and init1Toolbar sets it to 1. It must be set before initBToolbar runs,
     * because it fixes the width of the clipboard panel and decides whether a search button is
     * added.
     */
    public int toolbarType = 0;
	
	/**
	 * Read only inside initBToolbar, which runs during construction. A subclass field initializer
	 * runs only after this constructor returns, so a value set there would come too late to change
	 * the toolbar.
	 */
	protected boolean addDeleteTbBt = true;
	protected boolean addPrintTbBt 	= true;
	
	protected boolean addNewTbBt 	= false;
	
	public static final String ABOUTMSG1 = "Version 2.0.1\nExample Company (c) 2018\nAll rights reserved\n";
	public static final String ABOUTMSG1_POS = "Version 1.0\nExample Company (c) 2018\nAll rights reserved\n";
	
	private ButtonGroup toolbarGroup = new ButtonGroup();
	
    protected JParentPanel parentPanel;	
    
    /**
     * Static, so one setting applies to every instance built afterwards. When it is false, bForm
     * stays null and the Subsystems toolbar button is left out.
     */
    public static boolean setupBForm = true;
    
    /**
     * A new button is assigned each time initBToolbar runs, so getRefreshBt returns the button on
     * the most recently built toolbar.
     */
    protected JButton btRf;
	
	public MainPane(){
		super(new BorderLayout());
		init();
	}

	public MainPane(JParentPanel parentPanel){
		super(new BorderLayout());
		this.parentPanel = parentPanel;
		init();
	}

	protected void init(){
		// Uses a fixed 975x740 area rather than the real screen. The bounds become x=50, y=50,
		// width 875, height 640, and setSize later changes the size to 1075x740.
		Dimension screenSize = new Dimension(975, 740);
		int inset = 50;
		setBounds(inset, inset, screenSize.width - inset * 2, screenSize.height - inset * 2);
		buildContent();
		if(setupBForm){
			setupBForm();
		}
		setupSerachForm();
		addToolbar();
		// Must come before addTheList, which sizes the list from getWidth(); at 1075 wide the list
		// gets 1069.
		setSize(1075, 740);
		addTheList();
		openTheList();
	}
	
	protected void addToolbar(){
		add(initToolbar(), BorderLayout.NORTH);
	}
	
	/**
	 * setParam runs before any content is built, so a subclass can store the value for its later
	 * hooks to use. Here the bounds come from the real screen: a 1920x1080 screen gives 1820x980
	 * at 50,50, and setSize then changes the size to 1075x740.
	 */
	public MainPane(int param){
		super(new BorderLayout());
		
        int inset = 50;
        setParam(param);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setBounds(inset, inset, screenSize.width  - inset*2,
                          screenSize.height - inset*2);
		
		buildContent();
		if(setupBForm){
			setupBForm();
		}
		setupSerachForm();
		add(initToolbar(), BorderLayout.NORTH);
		
		setSize(1075, 740);
		addTheList();
		openTheList();

	}
	
	/**
	 * The chosen path goes to the list's own CSV export. Nothing is exported when no list exists.
	 */
	protected void exportToCSVPressed(){
		String pth = Utils.choseFile(this, null, "txt,csv", "", false, PropNames.getS("bt_export_table"));
		if(docList != null){
			docList.exportToCSV(pth);
		}
	}
	
	protected void setParam(int param){
	}


	/**
	 * The button form is put on the tool layer. The Subsystems toolbar button later moves it to
	 * 40,40 and shows it.
	 */
	protected void setupBForm(){
	  bForm = new buttonForm("", this);
  	  desktop.add(bForm, TOOLLAYER);
	}

	protected void setupSerachForm(){
	  sForm = new searchForm("", this);
  	  desktop.add(sForm, TOOLLAYER);
	}
		
	
	/**
	 * Every toolbar variant funnels into initBToolbar(String, Color). When a text is given it is
	 * appended in white after all the buttons.
	 */
	protected JToolBar initToolbar(){
		return initBToolbar(null, null);
	}
	
	protected JToolBar initToolbar(String text, Color color){
		return initBToolbar(text, color);
	}

	/**
	 * Sets the type before building, which gives the wider clipboard panel and adds a search
	 * button to it.
	 */
	protected JToolBar init1Toolbar(){
		toolbarType = 1;
		return initBToolbar(null, null);
	}
	
	protected JToolBar initBToolbar(String text, Color color){
		JToolBar toolbar = initBToolbar();
		if(text != null){
			JLabel label = new JLabel();
			label.setForeground(Color.WHITE);
			label.setText(text);
			toolbar.add(label);
		}
		
		return toolbar;
	}
	
	/**
	 * Assigns bt0 as a side effect and wires it to the newForm hook. The button is wrapped in a
	 * raised 40x40 grey panel so it stands apart from the other toolbar buttons.
	 */
	protected JPanel dummyToolbarPanel(){
		bt0 = new JButton();
		Utils.specifyButtonScaled(this, bt0, 27, 27, "ic_pen.png", "ci.gif", "ci.gif", 8);
		bt0.setToolTipText(PropNames.getS("bt_new"));
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				newForm();
			}
		});
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(40, 40));
		dummy0.setBackground(new Color(100, 100, 100));
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt0);	
		return dummy0;
	}
	
	protected JButton getRefreshBt(){
		return btRf;
	}
	
	
	
	/**
	 * Buttons are added in this order: optional new, optional delete, optional print, a spacer,
	 * refresh, export, optional Subsystems, a spacer, then the clipboard panel, which also holds
	 * search when the type is 1.
	 */
	protected JToolBar initBToolbar(){
		
		JToolBar toolbar = new JToolBar();

		toolbar.setBackground(new Color(100, 100, 100));
		
		//NEW 0/////////////////////////////////////////////////////////////////////
		if(addNewTbBt){
			toolbar.add(new JLabel("   "));
			JPanel dummy0 = dummyToolbarPanel();
			toolbar.add(dummy0);
			toolbar.add(new JLabel("   "));
		}
		//END NEW 0/////////////////////////////////////////////////////////////////
		
		//DELETE 1///////////////////////////////////////////////////////////////////////////////////////////
		if(addDeleteTbBt){
			JButton btDel = new JButton();
			Utils.specifyButtonScaled(this, btDel, 27, 27, "ic_trash.png", "ci.gif", "ci.gif", 8);
			btDel.setToolTipText(PropNames.getS("bt_delete"));
			btDel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					deleteRecord();
				}
			});
			toolbar.add(btDel);
		}
		//END DELETE 1//////////////////////////////////////////////////////////////////////////////////////
		
		//PRINT 1///////////////////////////////////////////////////////////////////////////////////////////
		if(addPrintTbBt){ 		
			JButton bt1 = new JButton();
			Utils.specifyButtonScaled(this, bt1, 27, 27, "ic_print.png", "ci.gif", "ci.gif", 5);
			bt1.setToolTipText(PropNames.getS("bt_print_list"));
			bt1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					runPrintList();
				}
			});
			toolbar.add(bt1);
		}
		//END PRINT 1//////////////////////////////////////////////////////////////////////////////////////
		
		//LABEL/////////////////////////////////////////////////////////////////

		toolbar.add(new JLabel("  "));
		//END LABEL/////////////////////////////////////////////////////////////

		//REFRESH 2///////////////////////////////////////////////////////////////////////////////////////////
		btRf = new JButton();
		Utils.specifyButtonScaled(this, btRf, 27, 27, "ic_refresh.png", "ci.gif", "ci.gif", 8);
		btRf.setToolTipText(PropNames.getS("bt_refresh_list"));
		btRf.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				openTheList();
			}
		});
		toolbar.add(btRf);
		//END REFRESH 2//////////////////////////////////////////////////////////////////////////////////////
		
		//EXPORT 2.1///////////////////////////////////////////////////////////////////////////////////////////
		JButton exportF = new JButton();
		Utils.specifyButtonScaled(this, exportF, 27, 27, "ic_note_multi.png", "ci.gif", "ci.gif", 8);
		exportF.setToolTipText(PropNames.getS("bt_export_table"));
		exportF.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e){
				exportToCSVPressed();
			}
		});
		toolbar.add(exportF);
		//END EXPORT 2.1////////////////////////////////////////////////////////////////////////////////////
		
		if(setupBForm){
			JButton bt7 = new JButton();
			Utils.specifyButton(this, bt7, 27, 27, "smallModules.gif", "ci.gif", "ci.gif");
			bt7.setToolTipText("Subsystems");
			bt7.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					bForm.setLocation(40, 40);
					bForm.setVisible(true);
				}
			});
			toolbar.add(bt7);
		}

		//LABEL/////////////////////////////////////////////////////////////////
		toolbar.add(new JLabel("  "));
		//END LABEL/////////////////////////////////////////////////////////////

		
		//COPY PASTE 2////////////////////////////////////////////////////////////////////////////////////////
		JPanel dummy = new JPanel();
		// The panel width follows the type: 143 for type 0, 163 for type 1 to leave room for the
		// search button, and 103 for any other value.
		if(toolbarType == 0){
			dummy.setMaximumSize(new Dimension(143, 40));
		}else if(toolbarType == 1){
			dummy.setMaximumSize(new Dimension(163, 40));
		}else{
			dummy.setMaximumSize(new Dimension(103, 40));
		}
		dummy.setBackground(new Color(100, 100, 100));
		dummy.setBorder(BorderFactory.createRaisedBevelBorder());
		
         JButton btCut = new JButton();
		Utils.specifyButtonScaled(this, btCut, 27, 27, "ic_cut.png", "ci.gif", "ci.gif", 5);
		btCut.setToolTipText(PropNames.getS("bt_cut"));
		// The clipboard buttons take their listeners from getAction, using the standard Swing
		// editor action names.
		btCut.addActionListener(getAction("cut-to-clipboard")); 
		btCut.setActionCommand("cut");
		dummy.add(btCut);
       JButton btCopy = new JButton();
		Utils.specifyButtonScaled(this, btCopy, 27, 27, "ic_copy.png", "ci.gif", "ci.gif", 5);
		btCopy.setToolTipText(PropNames.getS("bt_copy"));
		btCopy.addActionListener(getAction("copy-to-clipboard"));
		dummy.add(btCopy);
		
		JButton btPaste = new JButton();
		Utils.specifyButtonScaled(this, btPaste, 27, 27, "ic_paste.png", "ci.gif", "ci.gif", 5);
		btPaste.setToolTipText(PropNames.getS("bt_paste"));
		btPaste.addActionListener(getAction("paste-from-clipboard"));
		dummy.add(btPaste);
		//END COPY PASTE 2//////////////////////////////////////////////////////////////////////////////////
		
		
		
		//SEARCH 3///////////////////////////////////////////////////////////////////////////////////////////
		toolbar.add(new JLabel("  "));
		if(toolbarType == 1){
			JButton btSearch = new JButton();
			Utils.specifyButton(this, btSearch, 27, 27, "smallSearch.gif", "ci.gif", "ci.gif");
			btSearch.setToolTipText(PropNames.getS("bt_search"));
			btSearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					sForm.setLocation(90, 90);
					sForm.setVisible(true);
				}
			});
			dummy.add(btSearch);		
		}
		//END SEARCH 3///////////////////////////////////////////////////////////////////////////////////////
		toolbar.add(dummy);
		
		return toolbar;
	}
	
	/**
	 * Looks the action up on the shared Mailer instance. A subclass can override this to supply
	 * its own actions.
	 */
	protected Action getAction(String cmd){
      return Mailer.getInstance().getAction(cmd);
   }
	
	/**
	 * Reads the record id from column 0 of the selected row of the list's sorter. An
	 * ArrayIndexOutOfBoundsException from that lookup, or a null or empty id, shows the
	 * choose-a-row message and stops. When auditing is on, the confirmation text switches to the
	 * audit wording. The actual deletion is left to docList.deleteTheRecord.
	 */
	public void deleteRecord(){
		String id = null;
		String titleS 		= PropNames.getS("bt_delete_question_choose");
		String titleDeleteS = PropNames.getS("bt_delete_question");
		
		if(AuditUtils.isAudit()){
			titleDeleteS = PropNames.getS("bt_delete_question_audit");
		}
		
		try{
			id = (String)docList.sorter.getValueAt(docList.selectedRow, 0);
		}catch(ArrayIndexOutOfBoundsException ex){				
	         AOptionPane.showMessageDialog(desktop, titleS);
			return;			
		}
			
		if(id == null || id.length() == 0){
			AOptionPane.showMessageDialog(desktop, titleS);
			return;
		}
		
		if(showPrompt(titleDeleteS)){
			docList.deleteTheRecord();
		}
	}
	
	
	/**
	 * Returns the answer from the option dialog; true lets the deletion go ahead.
	 */
	protected boolean showPrompt(String prompt){
		return AOptionPane.showOptionDialog(desktop, prompt);
	}

	
	public void runTheSearch(String searchStr){
		docList.refreshTheList(searchStr);
	}
	
	/**
	 * Refreshes the list that is passed in, not this panel's docList.
	 */
	public void runTheSearch(String searchStr, theList docList){
		docList.refreshTheList(searchStr);
	}
	
	/**
	 * Starts a new thread on each call. printList therefore runs off the Swing event thread, so
	 * any override that touches components does so from that background thread.
	 */
	public void runPrintList(){
		Thread runner = new Thread(this);
		runner.start();
	}
	
	public void run(){
		printList();
	}
	
	/**
	 * Empty here. Subclasses override it, usually to call one of the printListR variants.
	 */
	protected void printList(){
	}
	
	/**
	 * Uses this panel's own list as the data source.
	 */
	protected void printListR(String name, String title){
		printListR(name, title, docList);
	}

	/**
	 * The report name must be set first, because compile and fill work on that name. The viewer
	 * then opens reportPath + name + ".jrprint"; for example, name "clients" gives reportPath +
	 * "clients.jrprint". Any failure only prints a stack trace, and no dialog is shown.
	 */
	protected void printListRCap(String name, String title, theList docList){
	
		processReport.setReportFileName(name);
		try{
			String jReportName = Utils.reportPath + name + ".jasper";
			File   jReport     = new File(jReportName);
			processReport.compile();
			HashMap parameters = Utils.createCopanyData(title);
			processReport.fillReport(parameters, docList.sorter.getTableModel());
			String reportName  = Utils.reportPath + name + ".jrprint";
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	protected void printListR(String name, String title, theList docList){
		
		processReport.setReportFileName(name);
		try{
			String jReportName = Utils.reportPath + name + ".jasper";
			File   jReport     = new File(jReportName);
			processReport.compile();
			Map parameters = new HashMap();
			parameters.put("ReportTitle", title);
			parameters.put("Paramter1", "");
			processReport.fillReport(parameters, docList.sorter.getTableModel());
			String reportName  = Utils.reportPath + name + ".jrprint";
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Compiles only when the .jasper file is missing, so an existing compiled report is reused.
	 * The other variants compile on every call.
	 */
	protected void printListR(String name, String title, String parameter, theList docList){
		
		processReport.setReportFileName(name);
		try{
			String jReportName = Utils.reportPath + name + ".jasper";
			File   jReport     = new File(jReportName);
			if(!jReport.exists()){
					processReport.compile();
			}
			Map parameters = new HashMap();
			parameters.put("ReportTitle", title);
			parameters.put("Paramter1", parameter);
			processReport.fillReport(parameters, docList.sorter.getTableModel());
			String reportName  = Utils.reportPath + name + ".jrprint";
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Both start empty and are passed as they are to fillReport in reportPressedR, so callers set
	 * them before reporting.
	 */
	protected String parValues = new String();
	protected String parNames  = new String();

	/**
	 * compile and fill sit outside the try, so exceptions from them reach the caller. Only errors
	 * from the viewer are caught here.
	 */
	public void reportPressedR(String name, theTableModel theTable){
			processReport.setReportFileName(name);
			processReport.compile();
			processReport.fillReport(parNames, parValues, theTable);
			String reportName  = Utils.reportPath + name + ".jrprint";
			try{
				vViewer.viewReport(reportName, false, false);
			}catch(Exception ex){
				ex.printStackTrace();
			}
	}

	protected void printListRCap(String name, String title, theTableModel tableModel){
	
		processReport.setReportFileName(name);
		try{
			processReport.compile();
			HashMap parameters = Utils.createCopanyData(title);
			processReport.fillReport(parameters, tableModel);
			String reportName  = Utils.reportPath + name + ".jrprint";
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Element 0 becomes ReportTitle and elements 1 onward become Parameter1, Parameter2 and so on.
	 * For example, ["Sales","Q1","North"] gives ReportTitle=Sales, Parameter1=Q1,
	 * Parameter2=North. An empty vector sets no title, and a non-String element throws
	 * ClassCastException, which the catch below prints.
	 */
	protected void printListRCap(String name, Vector params, theTableModel tableModel){
	
		processReport.setReportFileName(name);
		try{
			processReport.compile();
			Map parameters = new HashMap();
			if(params.size() > 0){
				parameters.put("ReportTitle", (String)params.elementAt(0));
			}
			for(int i = 1; i < params.size(); i++){
				parameters.put("Parameter" + Integer.toString(i), (String)params.elementAt(i));
			}
			

			String companyName    = propUtils.getInstance().getDetCmpName();
			String companyId      = propUtils.getInstance().getDetACN();

			// The two address parts are joined with a space. When both are empty the result is a
			// single space of length 1, so the length > 1 test leaves addressSS empty.
			String companyAddress = configureAttr.stringSubstitute(propUtils.getInstance().getDetAddress1(), "") + " "
							      + configureAttr.stringSubstitute(propUtils.getInstance().getDetAddress2(), "");
			String addressSS      = "";
			if(companyAddress.length() > 1){
				addressSS      = companyAddress;
			}				   
			String phoneS     = configureAttr.stringSubstitute(propUtils.getInstance().getDetPhone(), "");
			// Each contact value gets its label only when it is non-empty. Otherwise the parameter
			// is an empty string, so the report prints no bare label.
			String phoneSS    = (phoneS.length() > 0)    ? "Telephone: "  + phoneS    : "";
			String faxS       = configureAttr.stringSubstitute(propUtils.getInstance().getDetFax(), "");
			String faxSS      = (faxS.length() > 0)      ? "Facsimile: "  + faxS      : "";
			String emailS     = configureAttr.stringSubstitute(propUtils.getInstance().getDetEMail(), "");
			String emailSS    = (emailS.length() > 0)    ? "Email: "      + emailS    : "";
			String urlS       = configureAttr.stringSubstitute(propUtils.getInstance().getDetCont2Name(), "");
			String urlSS      = (urlS.length() > 0)      ? "URL: "        + urlS      : "";
			
			// Company details go under the keys Paramter2 to Paramter8, spelled exactly as they
			// must appear in the report template. These keys differ from the Parameter keys filled
			// from params above.
			parameters.put("Paramter2", companyName);		
			parameters.put("Paramter3", companyId);		
			parameters.put("Paramter4", addressSS);		
			parameters.put("Paramter5", phoneSS);		
			parameters.put("Paramter6", faxSS);		
			parameters.put("Paramter7", emailSS);		
			parameters.put("Paramter8", urlSS);		
			processReport.fillReport(parameters, tableModel);
			String reportName  = Utils.reportPath + name + ".jrprint";
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected void printListR(String name, String title, theTableModel tableModel){
	
		processReport.setReportFileName(name);
		try{
			processReport.compile();
			Map parameters = new HashMap();
			parameters.put("ReportTitle", title);
			parameters.put("Parameter1", "");
			processReport.fillReport(parameters, tableModel);
			String reportName  = Utils.reportPath + name + ".jrprint";
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Maps params to report parameters the same way as the printListRCap vector variant, but adds
	 * no company details.
	 */
	protected void printListR(String name, Vector params, theTableModel tableModel){
	
		processReport.setReportFileName(name);
		try{
			processReport.compile();
			Map parameters = new HashMap();
			String title = "";
			if(params.size() > 0){
				parameters.put("ReportTitle", (String)params.elementAt(0));
			}
			for(int i = 1; i < params.size(); i++){
				parameters.put("Parameter" + Integer.toString(i), (String)params.elementAt(i));
			}
			processReport.fillReport(parameters, tableModel);
			String reportName  = Utils.reportPath + name + ".jrprint";
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}


	protected void newForm(){}
	
	/**
	 * Places a detail frame using this panel's list and desktop.
	 */
	protected void setFormLocation(TheDetails doc){
		setFormLocation(doc, docList, desktop);
	}

	/**
	 * The frame gets the desktop height left below the list; if less than 300 remains, it gets the
	 * full height from the top. On a desktop wider than 955 the width is capped at 955 and x is
	 * random within the spare width. On a desktop taller than 574 the height becomes 416 and y
	 * shifts down by a random part of the spare height. Example: a 1200x800 desktop with a
	 * 180-high list gives width 955, x in [0,245), height 416, y = 180 plus a value in [0,226). A
	 * 900x500 desktop gives 900x320 at 0,180.
	 */
	public static void setFormLocation(JInternalFrame doc, theList docList, JDesktopPane desktop){
							int locationX = 0;

          int width = desktop.getWidth();
          int height0 = docList == null ? 0 : docList.getHeight();
          int height  = desktop.getHeight() - height0;
          
          if(height < 300){
          	height = desktop.getHeight() ;
          }
          int locationY = desktop.getHeight() - height;
          
          if(desktop.getWidth() > 955){
          	double rand = Math.random();
          	int gap = desktop.getWidth() - 955;
          	
          	locationX = (int) (gap * rand);
          	width = Math.min(desktop.getWidth(), 955);
          }
          
          if(desktop.getHeight() > 574){
          	double rand = Math.random();
          	int gap = desktop.getHeight() - 574;
          	height = 416;
          	
          	locationY += (int) (gap * rand);
          }

          // A null frame is only measured; nothing is added to the desktop.
          if(doc != null){
	          desktop.add(doc, DOCLAYER);
	          try {
	            doc.setVisible(true);
				   doc.setSize(width, height);
	            doc.setLocation(locationX, locationY);
	            // Selection can be vetoed. The veto exception is printed, and the size and
	            // location set before it still apply.
	            doc.setSelected(true);
	          } catch (PropertyVetoException e2) {e2.printStackTrace();}

          }
	}
	
	protected void createTheList(){
	}
	
	/**
	 * The list cannot be closed, is registered for status updates, and sits at 0,0, 180 high and 6
	 * narrower than the panel. setFormLocation reads that height to place detail frames below the
	 * list.
	 */
	protected void addTheList(){
		createTheList();
		if(docList != null){
			docList.setClosable(false);
			statusListenerUpdate.registerForStatusUpdate(docList);
	    	desktop.add(docList, DOCLAYER);
			 try {
			    docList.setVisible(true);
			    docList.setSize(getWidth() - 6, 180);
			    docList.setLocation(0, 0);
			    docList.setSelected(true);
			 } catch (PropertyVetoException e2) {e2.printStackTrace();}
		 }
	}	
	
	
	/**
	 * The refresh toolbar button also calls this. It reshows a hidden list and reloads it with an
	 * empty search string.
	 */
	public void openTheList(){
		if(docList == null){
			return;
		}
		if(!docList.isVisible()){
			docList.setVisible(true);
		}
		docList.refreshTheList("");
	}
	
	public void refreshList1(){		
	}
	
	/**
	 * Must run before any frame is added, since every setup step after it adds to this desktop.
	 */
	protected void buildContent(){
		desktop = new JDesktopPane(); 
		add(desktop, BorderLayout.CENTER);
	}
	
	/**
	 * Puts a CPU identifier line from the license helper above the version text.
	 */
	public void showAboutBox(){
		String cpuId = "CPU " + LicenseAdmin.getCpuId();
		
		String str = ABOUTMSG1;
		if("POS".equals("1.0")){
			str = ABOUTMSG1_POS;
		}
		String data = cpuId + "\n" + str;
		AOptionPane.showMessageDialog(desktop, data);
	}
	
	/**
	 * Builds a toggle button from an Action's name, small icon, enabled state and short
	 * description, clears its text, binds the action, and adds the button to this toolbar.
	 */
	protected class ToggleButtonToolBar extends JToolBar {
    	public ToggleButtonToolBar(){
      	}
      	JToggleButton addToggleButton(Action action){
        	JToggleButton tb = new JToggleButton((String)action.getValue(Action.NAME),(Icon)action.getValue(Action.SMALL_ICON));
        	tb.setMargin(zeroInsets);
        	tb.setText(null);
        	tb.setEnabled(action.isEnabled());
        	tb.setToolTipText((String)action.getValue(Action.SHORT_DESCRIPTION));
        	tb.setAction(action);
        	add(tb);
        	return tb;
      	}
   	}
	
	/**
	 * One pixel on every side, shared as the margin of every toggle button.
	 */
	static Insets zeroInsets = new Insets(1,1,1,1);
	
	/**
	 * A null chooser result shows a warning. An empty result returns silently. A missing extension
	 * is appended, so "data" becomes "data.csv". useDB.getInstance is called before the export for
	 * its effect, and its return value is not used.
	 */
	public void exportPressed(String tablename, String dir){
		String filename = Utils.choseFile(this, dir, "csv", "", false, PropNames.getS("bt_export_table"));
		
		if(filename == null){
			AOptionPane.showMessageDialog(desktop, "Please specify a valid csv file");
			return;
		}
		
		if(filename.length() == 0){
			return;
		}
		
		if(!filename.endsWith(".csv")){
			filename += ".csv";
		}
		
      useDB.getInstance(Utils.dbName);
      useDB.exportTableToCSV(tablename, filename);
	}
	
	
	/**
	 * Works like exportPressed(String, String), but passes an SQL string along with the table name
	 * to the export.
	 */
	public void exportPressed(String tablename, String sql, String dir){
		String filename = Utils.choseFile(this, dir, "csv", "", false, PropNames.getS("bt_export_table"));
		
		if(filename == null){
			AOptionPane.showMessageDialog(desktop, "Please specify a valid csv file");
			return;
		}
		
		if(filename.length() == 0){
			return;
		}
		
		if(!filename.endsWith(".csv")){
			filename += ".csv";
		}
		
      useDB.getInstance(Utils.dbName);
      useDB.exportTableToCSV(tablename, sql, filename);
	}
	
	
	public void importPressed(String tablename, String dir){
		importPressed(tablename, dir, null);
	}
	
	/**
	 * A null chooser result shows the choose-a-file message, and an empty result returns silently.
	 * Otherwise the import is handed to MapCsvAttrsForm with the table, the file, the key (null
	 * when called from the two-argument overload) and the current list.
	 */
	public void importPressed(String tablename, String dir, String key){
		String titleS = PropNames.getS("bt_choose_csv_file");
		String filename = Utils.choseFile(this, dir, "txt,csv", "", true, PropNames.getS("bt_import_table"));
		
		if(filename == null){
			AOptionPane.showMessageDialog(desktop, titleS);
			return;
		}
		
		if(filename.length() == 0){
			return;
		}
		
		new MapCsvAttrsForm(tablename, filename, key, docList);
		
	}
	
}
