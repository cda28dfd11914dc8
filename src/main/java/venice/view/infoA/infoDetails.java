package venice.view.infoA;

import com.borland.jbcl.layout.VerticalFlowLayout;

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
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import kiwi.ui.DateChooserField;
import kiwi.ui.KPanel;

import venice.db.useDB;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.JFieldBtPanelI;
import venice.view.TheDetails;
import venice.view.configureAttr;
import venice.view.wrkOrder.organizerProjectNoteDetails;

public class infoDetails extends TheDetails  {

/**
* Store feilds predefined values
*/
public static int completeType = 0;

/**
* Store feilds values
*/

protected Vector feildLVWrkOrder = new Vector();
protected Hashtable feildLHWrkOrder;
protected Hashtable dtaHWrkOrder;

/**
* Set the Order History Scroll Pane
*/

JScrollPane ordHistory = null;

/**
* Set the Customer Scroll Pane
*/

JScrollPane customer = null;

/**
* Store the Customer feilds values
*/


Hashtable  feildLHCustomer;
Hashtable  dtaHCustomer;

/**
* Properties details for InfoProductA attributes
*/

static String[] infoCStr = configureAttr.getDetCaptionsS("InfoA","Product");
static String[] infoTypeInt = configureAttr.getDTypeS("InfoA","Product");
static String[] infoAStr = configureAttr.getDetAttrsS("InfoProductA");
static String[] infoDfStr = configureAttr.getDDefaultsS("InfoA","Product");
static String[] infoSlStr = configureAttr.getDSelectionS("InfoA","Product");
static Hashtable infoNameVal = configureAttr.getAttrData("InfoA","Product");

/**
* Order Details panel
*/

JPanel info;

/**
* Order Notes details panel
*/

infoNoteDetails orderNoteDetails;

/**
* Save button panel variable
*/

JPanel saveP;

/**
* Theme image
*/

public Image bgImage;

/**
   Construct a theDetails. This is called when the add or edit button is pressed.
   @param f JFrame, the parent frame.
   @param parent Object, the parent object.
   @see theDetails theDetails#constructor
*/

public infoDetails(JFrame f
             ,Object parent
             ) {

          super("",parent,true);

          initWrkOrder();
}

/**
   Construct a theDetails. This is called when a List form is opened.
   @param f JFrame, the parent frame.
   @param parent Object, the parent object.
   @param recId String, the record Id from
   @see theDetails theDetails#constructor
*/

public infoDetails(JFrame f,Object parent, String recId) {
         super("",parent,recId);
         initWrkOrder();
}

/**
   Construct a theDetails. This is called when the view main menu button is pressed.
   @param f JFrame, the parent frame.
   @param parent Object, the parent object.
   @param recId String, the record Id from
   @param desktop JDesktop, the desktop pane.
   @see theDetails theDetails#constructor
*/

public infoDetails(JFrame f, Object parent, String recId, JDesktopPane desktop) {
         super("",parent,recId,desktop);
         initWrkOrder();
}

/**
   Run the sequence of the order
   @see theDetails theDetails#init
   @see theDetails theDetails#fillTheDataS
*/

void initWrkOrder() {

          init();

	  fillTheDataS(feildLHWrkOrder,dtaHWrkOrder,infoNameVal);

          ((JTabbedPane) tabs).addTab("Details", null,buildImagesPanelDD("","Details",info,null));

          if (recordId != null) {

             setupAddtionalTabs();
   		  }
}

/**
   Add the additional tabs (currently only the notes tab)
   @see #setupNotes
*/

void setupAddtionalTabs() {
    setupNotes();
}

/**
   Run childCommand
   @see theDetails#runChildCommand
*/

public void runChildCommand(String in,String runChildCommandName) {

  	String[] id = in.split("#");
	String address = id[1];

	Mailer mailer = Mailer.getInstance();
	Mailer.runMailer(address,runChildCommandName);

	mailer.runChildCommand(in,runChildCommandName);
}

/**
   Setup an Order History panel
   @see #setupPanel
*/

void setupOrderHistory() {

}

/**
   Setup an Order Stage details panel
   @see #setupPanel
*/

void  setupOrderStagesDetails() {

}

/**
   Setup an Order Stages Labor Details panel
   @see #setupPanel
*/

void  setupOrderLaborDetails() {

}

/**
   Setup an Order Stages Equipment Details panel
   @see #setupPanel
*/

void  setupOrderEquipmentDetails() {

}

/**
   Setup an Order Stages Inventory panel
   @see #setupPanel
*/

void  setupInventory() {

}

/**
   Setup an Order Stages Order Notes
   @see #setupPanel
*/

void  setupNotes() {
     organizerProjectNoteDetails organizerProjectNoteDetails1 = new organizerProjectNoteDetails(recordId,this);
     ((JTabbedPane) tabs).addTab("Notes", organizerProjectNoteDetails1);
}

/**
   Setup an Order Stages Notes details panel
   @see #setupPanel
*/

void setupNoteDetails() {
	orderNoteDetails =  new infoNoteDetails(tabs,recordId);
	orderNoteDetails.setParentData(dtaHWrkOrder);
}

/**
 * Store the image location of the record
 *
 * @param imageLocation String, the path of the image
 * @param recordId String, the record identification
 */

public static void setImageLocation(String imageLocation, String recordId) {

    String sqlWhere = new StringBuilder(" WHERE Order_ID='").append(recordId).append("'").toString();
    String[] attrStr = { "Order_ID", "Image_Name" };
    Hashtable dta = new Hashtable();
    dta.put("Order_ID", recordId);
    dta.put("Image_Name", imageLocation);
    configureAttr.writeTextFToDB("WrkOrderImage", attrStr, dta, sqlWhere);
}

/**
   Build an image panel next to the product panel
   @param title String, the panel title
   @param product JPanel, the product panel
   @return JScrollPane, the image panel
   @see #buildImagesPanelDD
   @see #buildImagePanelRD
*/

public JScrollPane buildImagesPanel(String title, JPanel product)
{
    JPanel customPanel = new JPanel();
    customPanel.setBorder(new TitledBorder(""));
    customPanel.setLayout(new BorderLayout());
    JPanel cPanel = new JPanel(new VerticalFlowLayout());
    JPanel rPanel = product;


	String imageLocation = getImageLocation(recordId);
	if (imageLocation == null
            || imageLocation.length() == 0
            || imageLocation.equals("images/thebusinessoft_b.gif"))
			imageLocation = "images/thebusinssoft_b.gif";

    if (imageLocation != null && imageLocation.length() > 0) {
       mainImage = Utils.getImageA(imageLocation,this).getScaledInstance(120,-1,Image.SCALE_DEFAULT);

       JLabel mainImageLabel = new JLabel("");
       mainImageLabel.setPreferredSize(new Dimension(100,22));

	   if (mainImage != null) jMainImage.setIcon(new ImageIcon(mainImage));
    }

    cPanel.add(jMainImage,null);

    JButton mainImageBt = new JButton("Set Image");
    mainImageBt.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	 pictureBtPressed();
      }
    });
    cPanel.add(mainImageBt,null);

    customPanel.add(cPanel,BorderLayout.WEST);
    customPanel.add(rPanel,BorderLayout.CENTER);

    return new JScrollPane(customPanel,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
}


/**
 * Take nessesary action to set the order picture repository
 *
 * @see #init
 */

protected void pictureBtPressed()
{
   if(fc == null) {
     initFileChooser();
   }

   int returnVal = fc.showOpenDialog(this);

    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      File file = fc.getSelectedFile();
      String pth = file.getAbsolutePath();

      setupPicture(pth);
      setImageLocation(pth,recordId);

      repaint();

    }
    fc.setSelectedFile(null);
}


/**
   Save all panels
*/
public void savePressed() {
    // a new record gets the id its insert was given, and its additional tabs, on the first save
    boolean isNew = recordId == null || recordId.length()==0;
    String lastId = configureAttr.getMaxRecordId("InfoProductA", "MAX(Record_ID)");
	savePPressed("InfoProduct");
    String newId = configureAttr.getMaxRecordId("InfoProductA", "MAX(Record_ID)");
    if(isNew && newId != null && !newId.equals(lastId)) {
   	   recordId = newId;
   	   setupAddtionalTabs();
    }

    refreshList();
}

/**
   Construct a South button panel
   @see TextDetails
*/

protected JPanel theButtonPanel() {

 JPanel buttonPanel;

 if(recordId == null) {
    buttonPanel = new JPanel();
    buttonPanel.setBackground(new Color(30,30,30));
    buttonPanel.setMinimumSize(new Dimension(500,30));
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    // CANCEL Button
    JButton cancel  = new JButton();
    JPanel cancelP  = Utils.specifyBtn(this,cancel,PropNames.getS("bt_close"));
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	 closePressed();
      }
    });
    buttonPanel.add(cancelP);
 } else buttonPanel = super.theButtonPanel();

 // SAVE Button
 JButton save  = new JButton();
 saveP = Utils.specifyBtn(this,save,PropNames.getS("bt_save"));
 save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	 savePressed();
      }
 });

 buttonPanel.add(saveP);

 return buttonPanel;
}


/**
   Save the fields of the given panel to the database.
   @param panelName String, the name of the panel to save
*/

public void savePPressed(String panelName)
{

      if(panelName.equals("InfoProduct")) {
         String sqlWhere = "";
         if(recordId != null) sqlWhere =  new StringBuilder(" WHERE Record_ID='").append(recordId).append("' ").toString();
         Vector fld = new Vector(feildLHWrkOrder.keySet());
         configureAttr.writeTextFToDB("InfoProductA", infoAStr, infoCStr, feildLHWrkOrder, sqlWhere, recordId);
         refreshList();
      }
}

/**
   Create and send the wrkOrderReport.
   @see reportIcon#actionPerformed
*/

public void reportPressed() {
    printDetailsR("detailsReportW2", infoAStr, null, dtaHWrkOrder);
}

/**
   Create an empty button panel for a details panel.
   @param panelName String, key why details panel with link is called
   @param calledFromTheList boolean, determine who is calling for the details panel
   @return JPanel, the button panel
   @see theList#initDetails
*/

protected JPanel thePanelButtonPanel(String panelName,boolean calledFromTheList) {
   JPanel buttonPanel = new JPanel();
   buttonPanel.setBackground(new Color(190,190,190));
   buttonPanel.setPreferredSize(new Dimension(750,30));
   buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

   return buttonPanel;
}

/**
   Create the elements for the details.<BR>
   @see #initDetails
*/

protected void init() {

    feildLHWrkOrder   = new Hashtable(infoCStr.length);

    dtaHWrkOrder = new Hashtable(infoAStr.length);// when adding a new record

    Utils.initDataSet(infoAStr,dtaHWrkOrder);

    info  = setupAPanelK(infoCStr,infoTypeInt,feildLHWrkOrder,infoSlStr,infoDfStr,null,false);

}

/**
   Setup the Details main panel.
   @see #initDetails
*/

protected JPanel setupAPanelK(String[] labels,String[] types,Hashtable textLabel,String[] selection
                                   ,String[] defStrings,String panelName,boolean btType) {

		  downloadTheData();

	      JPanel p = new JPanel(new BorderLayout());

	      if (panelName != null)  p.add(thePanelButtonPanel0(panelName,btType),BorderLayout.NORTH);
	      JScrollPane sp = setupPanelK(labels,types,textLabel,selection,defStrings,dtaHWrkOrder);
	      p.add(sp,BorderLayout.CENTER);

	   return p;
}

/**
   Setup the Details main panel.
   @see #initDetails
*/

protected JScrollPane setupPanelK(String[] labels,String[] types,Hashtable textLabel,String[] selection
                                   ,String[] defStrings, Hashtable dtaHWrkOrder) {

      KPanel p = new KPanel();

      p.setLayout(new LabeledPairLayout());
      p.add(new JLabel(" "),"label");
      p.add(new JLabel(" "),"field");

      for (int i=0;labels[i] != null;i++)  setupTextLabel(p,labels[i],defStrings[i],textLabel,Integer.valueOf(types[i]).intValue(),selection[i]);


   return new JScrollPane(p,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
}

/**
   Setup the Text, combo Box, and TextField labels.
   @param  p JPanel, the panel contains labels.
   @param labelText String, the label caption.
   @param fieldText String, the label data.
   @param  textLabel Hashtable, the hash table with Text Labels.
   @param  dataType int, determines how data will be illustrated
   @param selection String br separated string determines combo values
   @see #setupPanel
*/

protected void  setupTextLabel(JPanel p,String labelText,String fieldText,Hashtable textLabel,int dataType,String selection) {

    JLabel labelField = new JLabel("",JLabel.RIGHT);
    labelField.setText(labelText);

    panelLabels.put(labelText,labelField);

    DateChooserField dc = null;
    JComboBox chooser = null;
    JFieldBtPanelI  fieldBtPanel = null;

    String[] sel = (String[]) null;
    Component textField = null;

switch (dataType) {
            case 7: // text area
               textField = new JTextArea(5,6);
               textField.setFont(new Font("Arial", Font.BOLD,12));
               ((JTextArea) textField).setLineWrap(true);
               ((JTextArea) textField).setBorder(new EtchedBorder());
	           ((JTextArea) textField).setText(fieldText);
	           ((JTextArea) textField).setBackground(new Color(215,215,215));
	           ((JTextArea) textField).setEditable(true);
                 break;

          default: textField = new   JTextField(20);
                    textField.setFont(new Font("Arial", Font.BOLD, 12));
                    ((JTextField) textField).setText(fieldText);
                    ((JTextField) textField).setEditable(true);
                    ((JTextField) textField).setBackground(new Color(215,215,215));

                  break;
    }

    textLabel.put(labelText,textField);

    p.add(labelField,"label");
    p.add(textField,"field");

}

/**
   Download data for the selected record.
   @see #downloadOrder
*/

protected void downloadTheData() {

 if (recordId != null) {

    String query = new StringBuilder("SELECT * FROM InfoProductA WHERE Record_ID='").append(recordId).append("'").toString();

    useDB.getInstance(dbName);
    useDB.selectUnique(query,dtaHWrkOrder);
 }
}

/**
   Insert the head panel into the complete panel.
   @see #buildPanel
*/

protected JPanel theHeadPanel() {

      JPanel thePanel = new JPanel(new BorderLayout());

      theHeadPanelMain(null,null);

      JPanel bottomMargin = new JPanel(new BorderLayout());

      bottomMargin.setForeground(Color.white);
      bottomMargin.add(new JLabel("         "),BorderLayout.CENTER);

      thePanel.add(bottomMargin,BorderLayout.CENTER);

  return thePanel;
}


/**
   Setup the main part of the head panel
   @see #theHeadPanel
*/

protected JPanel theHeadPanelMain(Image image,Color bgColor) {

    JPanel headPanel = new JPanel(new BorderLayout());
    headPanel.setBackground(Color.WHITE);
    headPanel.add(new JLabel(" "),BorderLayout.CENTER);

    return headPanel;
}


Hashtable createSaveFieldHashTable() {

    Hashtable out = new Hashtable();
    out.putAll(feildLHWrkOrder);

    return out;
}

}
