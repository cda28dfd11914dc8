/*
 * A window for entering a new catalogue product group. It has a single "Product" tab with three
 * labelled text fields, a header and Close and Save buttons. Text fields are kept in a Hashtable
 * keyed by their visible label. Save checks that "Product Group" is filled in, writes the fields
 * to CatProductGroup keyed by that value, refreshes the parent's list when the parent qualifies
 * and then closes the window.
 */
package venice.view.pos;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.TheDetails;
import venice.view.configureAttr;

public class NewCatalogueGroupDetails extends TheDetails
{
	protected Vector feildLVProduct = new Vector();
	protected Hashtable feildLHProduct, dtaHProduct;
	JScrollPane product;
	protected String dbName = Utils.dbName;
	protected CatalogueGroupPane theParent;

public NewCatalogueGroupDetails(JFrame f,Object parentA) 
{
	super("Catalogue Item" ,parentA);
	// parentA must be a CatalogueGroupPane, or this cast throws ClassCastException.
	theParent = (CatalogueGroupPane)parentA;
	init();
	// init must run first, because it creates both tables that are filled here.
	fillTheData(feildLHProduct, dtaHProduct);
	((JTabbedPane)tabs).addTab("Product",null,product);
}

protected void refreshList()
{
    // Matches when "Pane" appears after the first character of the fully qualified class name,
    // e.g. venice.view.pos.CatalogueGroupPane.
    if (theParent.getClass().getName().indexOf("Pane")>0)
        theParent.docList.refreshTheList("");
}


/**
 * Placeholders; init replaces both arrays.
 */
String[] productAStr = new String[1];
String[] productCStr =  new String[1];

protected void init()
{
	// the trailing null ends the label loop in setupPanel
	String[] productStr = 
									{
									"Product Group",
									"Vendor Id",
									"Product Group Description",
									null
									};
	
	feildLHProduct = new Hashtable(productStr.length);
	dtaHProduct = new Hashtable(productStr.length);
	product = setupPanel(productStr,feildLHProduct);
	Utils.initDataSet(productStr, dtaHProduct);
	// productAStr keeps the labels, trailing null included; productCStr is the array
	// configureAttr.substituteInArray makes from them with " " and "_".
	productAStr = productStr;
	productCStr =  configureAttr.substituteInArray(productStr," ","_");
	
}

protected void setupTextLabel(
									JPanel p,
									JLabel l, 
									JTextField f,
									String name, 
									String value,
									Hashtable textLabel)
{
	// A null label or field is created here, with the field 20 columns wide.
	if (l == null)
		l = new JLabel("",SwingConstants.RIGHT);
	l.setText(name);
	if (f == null)
		f = new JTextField(20); 
	f.setText(value);
	textLabel.put(name, f);
	// The "label" and "field" constraints tell LabeledPairLayout which half of a row each
	// component takes.
	p.add(l,"label");
	p.add(f,"field");
}

protected void fillTheData(Hashtable textLabel,Hashtable data)
{
	// values() and keySet() of the same unchanged Hashtable iterate in matching order, so index i
	// pairs each field with its own label.
	Vector valuesV = new Vector(textLabel.values());
	Vector keysV = new Vector(textLabel.keySet());
	for (int i=0;i<valuesV.size();i++)
	{
		JTextField fl = (JTextField)valuesV.elementAt(i);
		String tmp = (String)keysV.elementAt(i);
		// The label "Product Group" reads the data key "Product_Group".
		String keyStr = tmp.replace(' ', '_');
		fl.setText((String)data.get(keyStr));
	}
}

protected void setTheData(Hashtable textLabel,String name,String value)
{
	JTextField fl ;
	// Names that are not in the table are ignored.
	if  ((fl = (JTextField)textLabel.get(name)) != null)
		fl.setText(value);
}

protected JScrollPane setupPanel(
									String[] strV,
									Hashtable textLabel)
{
	JPanel p = new JPanel();
	p.setLayout(new LabeledPairLayout());
	// The loop runs until the first null, so the array must end with null, or it runs past the
	// end.
	for (int i=0;strV[i] != null;i++)
		setupTextLabel(p,null,null,strV[i],"",textLabel);
	JScrollPane ret = 
	        new JScrollPane(p,
	                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
	                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	return ret;
}

protected JPanel theButtonPanel()
{
	JPanel buttonPanel = new JPanel();
	buttonPanel.setBackground(new Color(30,30,50));
	buttonPanel.setMinimumSize(new Dimension(500, 30));
	buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	JButton cancel = new JButton();
	JPanel cancelP = Utils.specifyBtn(this,cancel,PropNames.getS("bt_close"));
	cancel.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			closePressed();
		}
	} );
	buttonPanel.add(cancelP);
	JButton save = new JButton();
	JPanel saveP = Utils.specifyBtn(this,save,PropNames.getS("bt_save"));
	save.addActionListener(new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			savePressed();
		}
	} );
	buttonPanel.add(saveP);
	return buttonPanel;
}

public void savePressed()
{

    // Returns without saving when checkMandatoryFields reports false for "Product Group".
    if (!checkMandatoryFields("Product Group",feildLHProduct))
        return;
    String ProdGroupID = ((JTextField)feildLHProduct.
			       get("Product Group")).
    	    getText();
    configureAttr.writeTextFToDB(
    		"CatProductGroup",productCStr,productAStr,
    		feildLHProduct,
    "WHERE Product_Group='"+quoteLiteral(ProdGroupID)+"' ",
    ProdGroupID,true,false);
    // The parent list is refreshed before the window closes, so it shows the new group.
    refreshList();
    closePressed();
}

protected JPanel theHeadPanelMain(Image image,Color col) 
{
    JPanel thePanel = new JPanel(new VerticalFlowLayout());
    thePanel.setBackground(Color.WHITE);
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    panel.setBackground(Color.WHITE);
    panel.setBorder(new EmptyBorder(30,60,10,10));
    Font font = new Font("Areal", Font.BOLD, 14);
    JLabel label = new JLabel("PRODUCT GROUP");
    label.setFont(font);
    panel.add(label);
    thePanel.add(panel);
    thePanel.add(new JLabel("    "));
    return thePanel;
}

/**
 * Doubles apostrophes so the group id fits inside an SQL string literal; null stays null.
 */
private static String quoteLiteral(String value)
{
    return value == null ? null : value.replace("'", "''");
}

protected JPanel theHeadPanel() 
{
	JPanel thePanel = new JPanel(new BorderLayout());
	JPanel headPanel = theHeadPanelMain(null, null);
	thePanel.add(headPanel,BorderLayout.CENTER);
	return thePanel;
}

}
