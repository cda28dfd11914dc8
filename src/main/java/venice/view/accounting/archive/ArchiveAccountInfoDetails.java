/*
 * Opens a details window for one archived account, reusing AccountInfoDetails with a button bar
 * that holds only Close and Print. init1 sets the order of work: init builds the field panel and
 * the empty data map from the AccountInfo configuration, downloadTheData fills that map for the
 * current record and the archive date chosen in ArchiveAccountInfoPSearch, and fillTheDataS copies
 * it into the fields shown on the "Account Details" tab. setupDesktopRecId takes the desktop and,
 * if needed, the record id from a parent ArchiveAccountList. reportPressed sends the loaded values
 * to the "accountDetailsReportA" report.
 */
package venice.view.accounting.archive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import venice.db.useDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.ViewUtils;
import venice.utils.accounting.AccountingUtils1;
import venice.view.JFieldBtPanelI;
import venice.view.accounting.AccountInfoDetails;
import venice.view.configureAttr;
import venice.view.theList;
import venice.view.theTableModel;

/**
* Account details window
*
*/
class ArchiveAccountInfoDetails extends AccountInfoDetails{

  //======== accountInfo====================
  JPanel accountInfo;
  /**
   * These arrays are loaded once per class from the "AccountInfo Details" configuration; init uses
   * them to lay out the fields and key the data map.
   */
  static String[] accountInfoCStr = configureAttr.getDetCaptionsS("AccountInfo","AccountInfo Details");
  static String[] accountInfoTypeInt = configureAttr.getDTypeS("AccountInfo","AccountInfo Details");
  static String[] accountInfoAStr = configureAttr.getDetAttrsS("AccountInfo");
  static String[] accountInfoDfStr = configureAttr.getDDefaultsS("AccountInfo","AccountInfo Details");
  static String[] accountInfoSlStr = configureAttr.getDSelectionS("AccountInfo","AccountInfo Details");
  
  static Hashtable accountInfoNameVal = configureAttr.getAttrData("AccountInfo","AccountInfo Details");

  public ArchiveAccountInfoDetails(JFrame f, Object parent) {
	super(f, parent);
  }
  
  public ArchiveAccountInfoDetails(JFrame f, Object parent, String recId) {
	super(f, parent, recId);
	
	// The background is set again after the inherited constructor has built the button panel.
	theButtonPanel.setBackground(new Color(50,50,50));
  }
 
  protected JPanel theButtonPanel() {
	// The title below goes on a local label of the same name, declared further down, and not on
	// this field.
	this.captionL = new JLabel();
	JPanel buttonPanel = new JPanel();
	buttonPanel.setBackground(new Color(50,50,50));
	buttonPanel.setMinimumSize(new Dimension(500,30));
	buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	// Buttons:
	//CLOSE
	JButton cancel = new JButton();
	JPanel cancelP = Utils.specifyBtn(this, cancel, close);
	cancel.addActionListener(new ActionListener()  {
	  public void actionPerformed(ActionEvent e) {
		closePressed();
	  }
	});
	buttonPanel.add(cancelP);
	//REPORTS
	JButton report = new JButton();
	reportP = Utils.specifyBtn(this, report, print);
	report.addActionListener(new ActionListener()  {
	  public void actionPerformed(ActionEvent e) {
		reportPressed();
	  }
	});
	buttonPanel.add(reportP);
	
	Color color = new Color(50,50,50);
	buttonPanel.setBackground(color);
	JPanel panelOut = new JPanel(new BorderLayout());
	panelOut.setBackground(color);
	JPanel panelRight = new JPanel();
	panelRight.setBackground(color);
	JLabel captionL = new JLabel(); 
	// The default title comes from the bt_gl_account property. When there is a record id and its
	// IFRS header is non-empty, that header replaces the default; either way the title is shown in
	// upper case.
	String titleS = PropNames.getS("bt_gl_account");
	if(recordId != null) {
		String nameS = AccountingUtils1.getIFRSHeader(recordId);
		if(nameS != null && nameS.length()>0) {
			titleS = nameS;
		}
			
	}
	titleS = titleS.toUpperCase();
	captionL.setText(titleS);
	captionL.setForeground(Color.WHITE);
	ViewUtils.addBorder(captionL, Color.WHITE, 30,2,2);
	panelRight.add(captionL);
	// The buttons sit in the centre and the caption on the east edge of the band.
	panelOut.add(buttonPanel, BorderLayout.CENTER);
	panelOut.add(panelRight, BorderLayout.EAST);
	
	return panelOut;
  }
  
	protected JPanel createTopBand() {
		JPanel topMargin = new JPanel(new BorderLayout());
		topMargin.setBackground(new Color(50,50,50));
		topMargin.setForeground(new Color(0,0,0));
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT ));
		dummyPanel.setBackground(new Color(50,50,50));
		dummyPanel.add(new JLabel("      "));
		topMargin.add(dummyPanel, BorderLayout.CENTER);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this) ));
		logo.setMinimumSize(new Dimension(50,30));
		logo.setMaximumSize(new Dimension(50,30));
		logo.setPreferredSize(new Dimension(50,30));
		topMargin.add(logo, BorderLayout.EAST);
		return topMargin;
	}
  
	protected void init1() {
	  init();
	  // Must run after init, which creates dtaHAccountInfo, and before fillTheDataS, which reads
	  // it.
	  downloadTheData(recordId);

	  fillTheDataS(feildLHAccountInfo, dtaHAccountInfo, accountInfoNameVal);
	  ((JTabbedPane)tabs).addTab("Account Details", null, accountInfo);
	}

	/**
	 * An explicit recId wins. If the parent's class name contains "List" after its first
	 * character, the desktop is taken from the parent, and so is the record id when none was
	 * given. A failed cast is printed and ignored, which leaves desktop unset.
	 */
	protected void setupDesktopRecId(Object parent,String recId) {
		theParent = parent;
		if(recId!=null) recordId = recId;
		if (parent.getClass().getName().indexOf("List") > 0) try {
			desktop = ((ArchiveAccountList)parent).desktop;
			if(recId==null) recordId = ((theList)parent).recordId;
		} catch(Exception ex){ex.printStackTrace();}
	}

 protected void init() {
	isEditable = true;
	feildLHAccountInfo = new Hashtable(accountInfoCStr.length);
	dtaHAccountInfo = new Hashtable(accountInfoAStr.length);
	//========  accountInfo ====================
	accountInfo = setupAPanel(accountInfoCStr, accountInfoTypeInt, feildLHAccountInfo, accountInfoSlStr,
		accountInfoDfStr, "AccountInfo Details", false, "AccountInfo");
	// Gives dtaHAccountInfo one entry per AccountInfo detail attribute before any download fills
	// it.
	Utils.initDataSet(accountInfoAStr, dtaHAccountInfo);
	a1.setVisible(false);
  }

  protected theList initListFrame(String selection, JFieldBtPanelI parentA){
	return null;
  }
  protected void downloadTheData(String accountInfoId){
	// Reads the static combo box of the search pane, so that pane must already have run
	// setupDateChekBox.
	String date = (String)ArchiveAccountInfoPSearch.searchField_3a.getSelectedItem();
	// Only Current_Balance comes from the archive row; name, classification, type, description and
	// opening balance come from the live AccountInfo row.
	String query = "SELECT i.Account_Number, i.Account_Name,  i.Classification, i.Account_Type,  i.Description, i.Opening_Balance, a.Current_Balance "+
		" FROM AccountInfoArchive a, AccountInfo i  WHERE a.Archvie_Date='"+quoteLiteral(date)+"'"+
		" AND a.Account_Number='"+quoteLiteral(accountInfoId)+"' "+
		" AND i.Account_Number=a.Account_Number ";
	useDB.getInstance(dbName);
	useDB.selectUnique(query, dtaHAccountInfo);
  }

  private static String quoteLiteral(String s) {
	return s == null ? null : s.replace("'", "''");
  }
  
  public void reportPressed(){
	  // Names and values follow the same order, eight entries each, and every entry ends in a
	  // pipe; the Title value is "Account ".
	  parNames = "Title|Account Number|Account Name|Classification|Account Type|Opening Balance|Current Balance|Description|";
	  parValues = "Account |"+(String)dtaHAccountInfo.get("Account_Number")+"|"+
		  (String)dtaHAccountInfo.get("Account_Name")+"|"+(String)dtaHAccountInfo.get("Classification")+"|"+
		  (String)dtaHAccountInfo.get("Account_Type")+"|"+(String)dtaHAccountInfo.get("Opening_Balance")+"|"+
		  (String)dtaHAccountInfo.get("Current_Balance")+"|"+(String)dtaHAccountInfo.get("Description")+"|";
  
	  // No table model is passed, so the report gets only these parameters.
	  theTableModel tb = null;
	  super.reportPressedR("accountDetailsReportA", tb);
  }
  

}
