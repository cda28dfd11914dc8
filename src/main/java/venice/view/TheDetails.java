/*
 * Provides the shared base for record-detail windows that open inside the application's desktop,
 * and gives subclasses ready-made form, table, report and image plumbing. Each constructor loads
 * the button captions, works out the desktop and record id from the parent, and then calls
 * setup(). setup() runs init, then initStep (tabs, head panel and button bar), then initEnd, which
 * assembles, packs, centres and sizes the frame. Field panels are built from parallel label, type,
 * default and selection arrays, and each field is stored in a caller-supplied Hashtable under its
 * label so the fill and check helpers can find it later. Tables are wrapped in TableSorter objects
 * tracked in sorterV. Reports collect pipe-separated names and values in parNames and parValues,
 * pad them to 21 entries, and then reset them. Many hook methods here have empty bodies, and
 * subclasses supply the record-specific behaviour.
 */
package venice.view;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import kiwi.ui.DateChooserField;
import kiwi.ui.DateField;
import kiwi.ui.KPanel;

import venice.db.useDB;
import venice.report.processReport;
import venice.report.vViewer;
import venice.setupPrefs;
import venice.utils.ANumericField;
import venice.utils.DatesPanel;
import venice.utils.DatesPanelParent;
import venice.utils.JParentPanel;
import venice.utils.LabeledLayout;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.ImageFileView;
import venice.utils.graphics.ImageFilter;
import venice.utils.graphics.ImagePreview;
import venice.utils.mailer.Mailer;
import venice.view.accounting.AccountInfoTableModelA;
import venice.view.organizer.FilePanelB;

/**
 * Layout and wiring live here, while hooks such as init, setupLbPanel1/2, savePPressed,
 * L2PPressed, L3PPressed, A1PPressed, reportPressed, searchRecords, runCommand and getTheDetails
 * are empty until a subclass overrides them.
 */
public class TheDetails extends JInternalFrame implements JParentPanel, DatesPanelParent {
	
	/**
	 * When set to a non-empty name, getTableCaptions(String[]) replaces label keys with attribute
	 * captions for this table; when null or empty, labels are shown as they are.
	 */
	protected String sTableName; //table name for captions
	protected JPanel topBand;
	
    protected JLabel captionL;

  class fieldLabel {
			String labelString;
			JTextField textField;
			fieldLabel(String labelString, JTextField textField) {
				this.labelString = labelString;
				this.textField = textField;
			}
		}

	/**
	 * These captions start as literals or property lookups, but initFields runs after the field
	 * initializers and reloads email, emailOrPrint, saveS, close and print from PropNames, so
	 * those property values are the ones the buttons get.
	 */
	protected String email = "Email";
	protected String emailOrPrint = "Email or Print";
	protected String saveS = PropNames.getS("bt_save");
    protected String close = PropNames.getS("bt_close");
    protected String print = PropNames.getS("bt_print");
    protected String replicate = PropNames.getS("bt_replicate");
    protected String dbName = Utils.dbName;
    /**
     * Comes from a constructor argument or is inherited from a list or details parent in
     * setupDesktopRecId; it feeds SQL lookups, image panels, the Title report value and the
     * save-button visibility in thePanelButtonPanel0.
     */
    public String recordId;
    /**
     * Keyed by the selection string of each type-9 field; a second field with the same selection
     * replaces the map entry, while fieldBtPanelListV still keeps both list frames so
     * setVisible(false) can dispose every one.
     */
    protected Hashtable fieldBtPanelH = new Hashtable();
    public Vector fieldBtPanelListV = new Vector();
    /**
     * Static, so one image is shared by every details window; theHeadPanelMain falls back to
     * background when no image is passed.
     */
    public static Image background;
    public static Image background1;
    public JDesktopPane desktop;
    /**
     * Built by createTabs during initStep; addPanel casts it to JTabbedPane, so a subclass that
     * returns another component type from createTabs must not call addPanel.
     */
    public JComponent tabs;
    public Object theParent;
    /**
     * False unless a constructor passes true; setupTextLabel reads it while building fields, so
     * changing it after setup does not affect fields already created.
     */
    protected boolean isEditable = false;
    /**
     * theHeadPanel(Color) replaces both text fields with new 10-column ones, so setupData reads
     * whichever instances that call left in place.
     */
    protected JTextField commentField = new JTextField(25);
    protected JLabel commentLabel = new JLabel("Comments");
    protected JTextField changedByField = new JTextField(25);
    protected JLabel changedByLabel;
    protected KPanel lbPanel1;
    protected KPanel lbPanel2;
    protected JPanel theButtonPanel;
    protected String commentStr = new String();
    protected String changedByStr = new String();
    /**
     * Static and shared across all instances; setupS gives containerS a BorderLayout and creates
     * tabsS, and nothing in the constructors calls it.
     */
    protected static JPanel containerS = new JPanel();
    protected static JComponent tabsS;
    protected String titleS = null;
    /**
     * Maps each field's key label to its visible JLabel, so setFieldInvisible can hide the label
     * together with the field.
     */
    protected Hashtable panelLabels = new Hashtable();
    /**
     * Points to the sorter created most recently by the table builders; getTableCaptionsList()
     * reads it. sorterV keeps sorters in creation order so RefresableList.refreshTheList(model, i)
     * can replace the i-th one in place.
     */
    public TableSorter sorter;
    public Vector<TableSorter> sorterV = new Vector<TableSorter>();
    /**
     * Holds the lowest selected row index from the latest non-adjusting selection event of any
     * table built here.
     */
    public int selectedRow;
    protected JPanel container;
    protected JPanel theHeadPanel;
    
    protected JPanel reportP;
    protected JPanel emailP;
    
    protected JButton save;
    protected JButton a1;
    
    protected KPanel headPanel;

public TheDetails(String title, Object parent) {
        // The four flags make the frame resizable, closable, maximizable and iconifiable; the
        // title stays empty, and the caller's title is kept in titleS.
        super("",true,true,true,true);
        // Every constructor follows the same order: captions before setup, because the button bars
        // read them, and setupDesktopRecId before setup, because panels read recordId and desktop
        // while they are built.
        initFields();
        titleS = title;
        setFrameIcon(new ImageIcon(Utils.getImage("v.gif",this)));
        setupDesktopRecId(parent,null);
		setup();
}


/**
 * setupParam runs before the desktop and record id are resolved and before setup, so a subclass
 * can store the parameter and use it while building its panels.
 */
public TheDetails(String title, Object parent, int param) {
      super("",true,true,true,true);
      initFields();
      titleS = title;
      setFrameIcon(new ImageIcon(Utils.getImage("v.gif",this)));
      setupParam(param);
      setupDesktopRecId(parent,null);
      setup();
}

public TheDetails(String title, Object parent, boolean isEditable) {
    super("",true,true,true,true);
    initFields();
    titleS = title;
    // Assigned before setup so the fields created during setup pick up the editable state.
    this.isEditable = isEditable;
    setFrameIcon(new ImageIcon(Utils.getImage("v.gif",this)));
    setupDesktopRecId(parent,null);
	setup();
}

public TheDetails(String title, Object parent, String recordId) {
    super("",true,true,true,true);
    initFields();
    titleS = title;
    setFrameIcon(new ImageIcon(Utils.getImage("v.gif",this)));
    setupDesktopRecId(parent,recordId);
	setup();
}

public TheDetails(String title, Object parent, String recordId, JDesktopPane desktop) {
    super("",true,true,true,true);
    initFields();
    titleS = title;
    setFrameIcon(new ImageIcon(Utils.getImage("v.gif",this)));
    // Set first, but setupDesktopRecId then overwrites it whenever the parent's class name matches
    // one of its patterns.
    this.desktop = desktop;
    setupDesktopRecId(parent,recordId);
	setup();
}

public TheDetails(String title, Object parent, String recordId, boolean isEditable) {
        super("",true,true,true,true);
        initFields();
        // Unlike the other constructors, this one does not store the title, so titleS stays null.
        this.isEditable = isEditable;
        setFrameIcon(new ImageIcon(Utils.getImage("v.gif",this)));
        setupDesktopRecId(parent,recordId);
		setup();
}

	/**
	 * Scales Math.random() into 0..999999 and returns it as decimal text; for example 0.1234567
	 * gives 123456 and the string "123456". Results are not checked against existing ids.
	 */
	public static String generateRecordId() {
        int rand = (int)(Math.random()*1000000.0);
        return Integer.toString(rand);
	}
	
	public void updateScreen() {
	}
	
	/**
	 * addTab gets a null title, and the tab's text, colour and icon come from a JLabel installed
	 * as its tab component instead.
	 */
	protected void addPanel(JComponent panel, ImageIcon ii, String name, Color color) {
		String prefix = " ";
		String suffix = " ";
		JTabbedPane tabsT = (JTabbedPane)tabs;
		tabsT.addTab(null,panel);
	    JLabel labTab = new JLabel(name);
	    if (color != null) labTab.setForeground(color);
	    if (ii != null) labTab.setIcon(ii);
        // The new tab is the last one, so its index is the count minus one; for example, the third
        // tab added gets count 3 and index 2.
        int i = tabsT.getTabCount();
        tabsT.setTabComponentAt(i-1,labTab);
	}
	
	/**
	 * Places this frame in the strip of the desktop below the parent list and gives it the
	 * parent's width. It requires theParent to be a theList, because of the cast.
	 */
	public void setFormLocation() {
		if(theParent == null) return;
		venice.view.theList parent = (venice.view.theList)theParent;		
		// Example: a desktop 900 high and a parent 400 high give height 500 and y 400; a 600
		// desktop with the same parent leaves 200, which is under 300, so the frame takes the full
		// 600 at y 0.
		int height = desktop.getHeight()-parent.getHeight();
		if (height < 300) {
			height = desktop.getHeight();
		}
		int location = desktop.getHeight()-height;
		try {
			setVisible(true);
			setSize((int)parent.getSize().getWidth(), height);
			setLocation(0,location);
			// setSelected can be vetoed; the veto is swallowed after the frame has already been
			// shown, sized and placed.
			setSelected(true);
		} catch (PropertyVetoException e) {}
	}
	
    /**
     * Dispatches on substrings of the parent's runtime class name, and the branches are tested in
     * order, so a name containing both "Pane" and "List" takes the MainPane branch. A null parent
     * throws at getClass.
     */
    protected void setupDesktopRecId(Object parent, String recId) {
    	theParent = parent;
    	// An explicit record id wins; the list and details branches copy the parent's id only when
    	// recId is null.
    	if(recId != null) recordId = recId;
        // indexOf > 0 ignores a match at position 0, which is harmless for package-qualified
        // names; a failed cast is caught and printed, leaving desktop as it was.
        if (parent.getClass().getName().indexOf("Pane") > 0) {
            try {
                desktop = ((MainPane)parent).desktop;
            } catch (Exception ex) {ex.printStackTrace();}
        } else if (parent.getClass().getName().indexOf("List") > 0) {
        	
            try {
                desktop = ((venice.view.theList)parent).desktop; 
                if(recId == null) {
                	recordId = ((theList)parent).recordId;
                }    
            } catch (Exception ex) {ex.printStackTrace();}
        } else if (parent.getClass().getName().indexOf("Details") > 0) {
            try {
                desktop = ((TheDetails)parent).desktop;  
                // If the parent details' recordId is null, new String(null) throws; the exception
                // is caught, so desktop is already set but recordId stays as before.
                if(recId == null) recordId = new String(((TheDetails)parent).recordId);
            } catch (Exception ex) {ex.printStackTrace();}
        } 
    }
    
    public String getRecordId() {
    	return recordId;
    }
    
    public void setRecordId(String recordId) {
    	this.recordId = recordId;
    }
	
    /**
     * Copies the head panel's comment and modified-by text into plain strings for subclasses to
     * use when saving.
     */
    protected void setupData() {
    	commentStr = commentField.getText();
		changedByStr = changedByField.getText();
    }
    
    protected void setupParam(int param) {
    	
    }
    
    protected void runCommand(String in) {
    }
    
    @Override
	public void runChildCommand(String in,String name) {
    }
    
    /**
     * Static setup of the shared container; it has to run before tabsS is used, because tabsS
     * stays null until then.
     */
    protected static void setupS() {
    	containerS.setLayout(new BorderLayout());
        tabsS = createTabsS();
    }

    public JPanel getTheHeadPane() {
    	return theHeadPanel;
    }
    
    public JPanel getContainer() {
    	return container;
    }
    
	/**
	 * The order matters: init lets a subclass prepare data, initStep builds the three parts, and
	 * initEnd needs all three to be non-null to assemble them.
	 */
	protected void setup() {
		init();
		initStep();
		initEnd();
	}
	
	protected void initStep() {
	    tabs = createTabs();
        theHeadPanel = theHeadPanel();
	    theButtonPanel = theButtonPanel();
	}
	
	/**
	 * The button bar goes to NORTH, the head panel stacked above the tabs fills the CENTER, and
	 * the decorative band sits at SOUTH.
	 */
	protected void initEnd() {
	    container = new JPanel();
	    container.setLayout(new BorderLayout());
	    topBand = createTopBand();
	    JPanel dummy1 = new JPanel( new BorderLayout());
	    dummy1.add(theHeadPanel,BorderLayout.NORTH);
	    dummy1.add(tabs,BorderLayout.CENTER);
	    container.add(topBand,BorderLayout.SOUTH);
	    container.add(dummy1,BorderLayout.CENTER);
	    container.add(theButtonPanel,BorderLayout.NORTH);
        getContentPane().add(container);
        pack();
        // centerDialog measures the size left by pack, and setSize(500,600) then replaces that
        // size, so the centring is based on the packed dimensions rather than the final 500x600.
        centerDialog();
        setSize(500,600);
	}
	
	/**
	 * Builds a dark band holding a spacer label, with a logo fixed at 50x30 on the east side; the
	 * equal minimum, maximum and preferred sizes keep the logo from stretching.
	 */
	protected JPanel createTopBand() {
	    JPanel topMargin = new JPanel(new BorderLayout());
	    topMargin.setBackground(new java.awt.Color(30,30,50));
	    topMargin.setForeground(new java.awt.Color(0, 0, 0));
	    JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	    dummyPanel.setBackground(new java.awt.Color(30,30,50));
	    dummyPanel.add(new JLabel("      "));
	    topMargin.add(dummyPanel, BorderLayout.CENTER);
	    	    
	    JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif",this)));
	    logo.setMinimumSize(new Dimension(50,30));
	    logo.setMaximumSize(new Dimension(50,30));
	    logo.setPreferredSize(new Dimension(50,30));
	    topMargin.add(logo, BorderLayout.EAST);

	    return topMargin;
	}
	
    protected void init() {
    }
	
    /**
     * Called first in every constructor, so the captions come from PropNames before any button is
     * built.
     */
    protected void initFields() {
    	email = PropNames.getS("bt_email");
        emailOrPrint = PropNames.getS("bt_email_or_print");
    	saveS = PropNames.getS("bt_save");
        close = PropNames.getS("bt_close");
        print = PropNames.getS("bt_print");
    }

    protected void init(int param) {
    }
    
    protected JComponent createTabs() {
        return new JTabbedPane();
    }

    protected static JComponent createTabsS() {
        return new ATabbedPane();
    }

    /**
     * Creates the close, print and email buttons through Utils.specifyBtn. Only the close and
     * print panels are added to the returned bar, and the email panel is kept in emailP with its
     * listener already attached.
     */
    protected JPanel theButtonPanel() {
    	// A fresh caption label is created on each call; theButtonPanel0 does not touch captionL.
    	captionL = new JLabel();
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new java.awt.Color(30,30,50));
        buttonPanel.setMinimumSize(new Dimension(500,30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        //Cancel button initialization
        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this, cancel, close);      
        cancel.addActionListener(new java.awt.event.ActionListener() {
        	
            public void actionPerformed(java.awt.event.ActionEvent e) {
                closePressed();
            }
        });
        buttonPanel.add(cancelP);
        //Report button initialization
        JButton report = new JButton();
        // reportP and emailP are stored in fields so subclasses can show, hide or move them after
        // the bar exists.
        reportP = Utils.specifyBtn(this, report, print);      
        report.addActionListener(new java.awt.event.ActionListener() {
        	
            public void actionPerformed(java.awt.event.ActionEvent e) {
                reportPressed();
            }
        });
        buttonPanel.add(reportP);
        //Email button initialization
        JButton emailB = new JButton();
        emailP = Utils.specifyBtn(this, emailB, email);      
        emailB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                emailPressed();
            }
        });
        return buttonPanel;
    }

    /**
     * Same bar as theButtonPanel, except that it leaves captionL alone; it assigns reportP and
     * emailP too, so calling it replaces the references kept by an earlier bar.
     */
    protected JPanel theButtonPanel0() {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(new java.awt.Color(30,30,50));
        buttonPanel.setMinimumSize(new Dimension(500,30));
        buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        //Cancel button initialization
        JButton cancel = new JButton();
        JPanel cancelP = Utils.specifyBtn(this, cancel, close);      
        cancel.addActionListener(new java.awt.event.ActionListener() {
        	
            public void actionPerformed(java.awt.event.ActionEvent e) {
                closePressed();
            }
        });
        buttonPanel.add(cancelP);
        //Report button initialization
        JButton report = new JButton();
        reportP = Utils.specifyBtn(this, report, print);      
        report.addActionListener(new java.awt.event.ActionListener() {
        	
            public void actionPerformed(java.awt.event.ActionEvent e) {
                reportPressed();
            }
        });
        buttonPanel.add(reportP);
        //Email button initialization
        JButton emailB = new JButton();
        emailP = Utils.specifyBtn(this, emailB, email);      
        emailB.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                emailPressed();
            }
        });
        return buttonPanel;
    }

	/**
	 * Carries the panel name into the callback. The base action is savePPressed, and the anonymous
	 * subclasses below override actionPerformed to route the same name to other hooks.
	 */
	public class AListener implements ActionListener {
		
		String panelName = new String();
		TheDetails parent = null;
		
		public AListener(TheDetails parent, String panelName) {
			this.parent = parent;
			this.panelName = panelName;
		}
		
		public void actionPerformed(ActionEvent e) {
			parent.savePPressed(panelName);
		}
	}
	
	/**
	 * Defaults the background to white.
	 */
	public JPanel buildImagesPanelDD(String title, String type, JPanel rPanel) {
		return buildImagesPanelDD(title, type, rPanel, Color.WHITE);
	}
	
	/**
	 * Puts an image file panel, 120x180 and loaded for the current recordId, in a left column with
	 * a 40-pixel top inset, and the caller's panel in the centre. recordId must therefore be set
	 * before this is called. A null colour leaves the image panels' default background, while
	 * customPanel is white in every case.
	 */
	public JPanel buildImagesPanelDD(String title, String type, JPanel rPanel, Color color) {
		JPanel out = new JPanel(new BorderLayout());
		JPanel customPanel = new JPanel();
		customPanel.setBorder(new EmptyBorder(0,0,0,0));
		customPanel.setLayout(new BorderLayout());
		JPanel dummy0 = new JPanel(new BorderLayout());
		FilePanelB dummy = new FilePanelB(new Dimension(120, 180), this, type);
		dummy.initImage(recordId);
		dummy.setBorder(new TitledBorder(title));
		if(color != null) dummy.setBackground(color);
		dummy.setPreferredSize(new Dimension(120,180));
		dummy0.add(dummy, BorderLayout.NORTH);
		if(color != null) dummy0.setBackground(color);
		dummy0.setBorder(new EmptyBorder(new Insets(40, 10, 10, 10)));
		customPanel.add(dummy0,BorderLayout.WEST);
		customPanel.add(rPanel,BorderLayout.CENTER);
		customPanel.setBackground(Color.WHITE);
		out.add(customPanel, BorderLayout.CENTER);
		return out;
	}
	
	public void savePressed() {
		
	}
	
	public void printMessage(String message) {
		AOptionPane.showMessageDialog(this, message);
	}
	
    /**
     * Wraps the single field name in a Vector and delegates.
     */
    public boolean setMandatoryFields(String mandatoryField, Hashtable feildLHData) {
    	Vector mandtoryFields = new Vector();
    	mandtoryFields.add(mandatoryField);
    	return setMandatoryFields(mandtoryFields, feildLHData);
    }
	
    /**
     * Marks each named field with a red border while it is empty and keeps the border current
     * through a document listener. It returns false as soon as a name resolves to nothing usable,
     * and fields earlier in the list keep the listeners already added.
     */
    public boolean setMandatoryFields(Vector mandatoryFields, Hashtable feildLHData) {
    	for(int i = 0; i < mandatoryFields.size(); i++) {
    		String theField = (String)mandatoryFields.elementAt(i);
    		JTextField wrkField = null;
    		// Accepts either a JFieldBtPanelI, whose inner text field is used, or a plain
    		// JTextField; a missing key gives null, which matches neither, so it fails too.
    		if((feildLHData.get(theField) instanceof JFieldBtPanelI)) {
    			wrkField = ((JFieldBtPanelI)feildLHData.get(theField)).getTf();
    		} else if((feildLHData.get(theField) instanceof JTextField)) {
    			wrkField = (JTextField)feildLHData.get(theField);
    		}
    		else {
    			return false; 
    		} 
    		if(wrkField == null) return false; 
    		final JTextField field = wrkField;
    		// Calling this twice for the same field adds a second listener; each listener applies
    		// the same border rule, so the outcome does not change.
    		field.getDocument().addDocumentListener(new DocumentListener() {
				public void changedUpdate(DocumentEvent e) {
					madatoryFAction(field);
				}

				public void removeUpdate(DocumentEvent e) {
					madatoryFAction(field);
				}

				public void insertUpdate(DocumentEvent e) {
					madatoryFAction(field);
				}
			});
    		// Sets the initial border straight away, because the listener only reacts to later
    		// edits.
    		if((field.getText() == null) || (field.getText().length() == 0)) {
    			field.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
    		}
    		else {
    			field.setBorder(new EmptyBorder(0,0,0,0));
    		}
    	}
		return true;
    }
	
    /**
     * Shared rule for listeners and callers: an empty or null text gets a 2-pixel red line border,
     * and any text removes the border.
     */
    protected void madatoryFAction(JTextField field) {
        if((field.getText() == null) || (field.getText().length() == 0)) {
			field.setBorder(BorderFactory.createLineBorder(Color.RED, 2));
		}
        else {
        	field.setBorder(new EmptyBorder(0,0,0,0));
        }
	}

    /**
     * Wraps the single field name in a Vector and delegates.
     */
    public boolean checkMandatoryFields(String mandatoryField, Hashtable feildLHData){
    	Vector mandtoryFields = new Vector();
    	mandtoryFields.add(mandatoryField);
    	return checkMandatoryFields(mandtoryFields,feildLHData);
    }
    
    /**
     * Stops at the first problem and shows a dialog for it, either that the field has no entry or
     * the mandatory message built from two property strings around the field name. It returns true
     * only when every listed field has text; an empty list returns true.
     */
    public boolean checkMandatoryFields(Vector mandatoryFields, Hashtable feildLHData){
    	for(int i = 0;i < mandatoryFields.size();i++) {
    		String theField = (String)mandatoryFields.elementAt(i);
    		if((JTextField)feildLHData.get(theField) == null) {
    			AOptionPane.showMessageDialog(this,"The field " + theField + " is not defined");
    			return false;}
    		// Each entry is cast to JTextField, so every listed key must map to a JTextField.
    		if(((JTextField)feildLHData.get(theField)).getText() == null ||
    			((JTextField)feildLHData.get(theField)).getText().length() == 0) {
    			String madatoryFielsS = PropNames.getS("bt_madatory_field") +" ";
    			String madatoryFielsE = " " + PropNames.getS("bt_madatory_field_end");
    			AOptionPane.showMessageDialog(this,madatoryFielsS+theField+madatoryFielsE);
    			return false;
    		}
    	}
		return true;
    }

	/**
	 * Minimal panel bar: only a save button, and only when a record id exists. a1 is reset to a
	 * new unconfigured button, and save always ends up holding the bar built last.
	 */
	protected JPanel thePanelButtonPanel0(String panelName, boolean calledFromTheList) {
	    JPanel buttonPanel = new JPanel();
	    buttonPanel.setBackground(new java.awt.Color(190,190,190));
	    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	
	    save = new JButton();
	    Utils.specifyButtonScaled(this,save,27,27,"ic_save.png", "ci.gif","ci.gif",8);
	    save.setToolTipText(saveS);
	    // The listener captures panelName, so savePPressed can tell which panel's save was
	    // pressed.
	    save.addActionListener(new AListener(this,panelName));
	    if(recordId != null) buttonPanel.add(save,null);
	
	    a1 = new JButton();
	    return buttonPanel;
	}

	/**
	 * Full panel bar: save goes to savePPressed, delete to L3PPressed, and the up arrow to
	 * A1PPressed and then refreshTheLists, all with this panel's name.
	 */
	protected JPanel thePanelButtonPanel(String panelName, boolean calledFromTheList) {
	    JPanel buttonPanel = new JPanel();
	    buttonPanel.setBackground(new java.awt.Color(90,90,90));
	    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
	
	    save = new JButton();
	    Utils.specifyButtonScaled(this,save,27,27,"ic_save.png", "ci.gif","ci.gif",8);
	    save.setToolTipText(saveS);
	    save.addActionListener(new AListener(this,panelName));
	    buttonPanel.add(save,null);
	
	    JButton deleteButton = new JButton();
	    Utils.specifyButtonScaled(this,deleteButton,27,27,"ic_trash.png", "ci.gif","ci.gif",8);
	    deleteButton.setToolTipText(PropNames.getS("bt_delete"));
	    deleteButton.addActionListener(new AListener(this,panelName){
			@Override
			public void actionPerformed(ActionEvent e) {parent.L3PPressed(panelName);}
		});
	    buttonPanel.add(deleteButton,null);
		
	    buttonPanel.add(new JLabel("    "),null);

	    a1 = new JButton();
	    Utils.specifyButton(this,a1,25,25,"smallArrowUP.gif","ci.gif","ci.gif");
	    a1.setToolTipText("Back");
	    a1.addActionListener(new AListener(this,panelName){
			@Override
			public void actionPerformed(ActionEvent e) {
				// A1PPressed runs before refreshTheLists, so the refresh sees whatever state the
				// back action has changed.
				parent.A1PPressed(panelName); 
				parent.refreshTheLists(panelName);
			}
		});
	    buttonPanel.add(a1,null);

	    return buttonPanel;
	}	
	
    protected void refreshTheLists(String panelName) {
    }
    
	/**
	 * Bar with a single new-record button that calls L2PPressed with the panel name.
	 */
	protected JPanel theListButtonPanel(String panelName) {
	    JPanel buttonPanel = new JPanel();
	    buttonPanel.setBackground(new java.awt.Color(90,90,90));
	    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

	    JButton newButton = new JButton();
	    Utils.specifyButtonScaled(this,newButton,27,27,"ic_pen.png", "ci.gif","ci.gif",8);
	    newButton.setToolTipText(PropNames.getS("bt_new"));
	    newButton.addActionListener(new AListener(this,panelName){
			@Override
			public void actionPerformed(ActionEvent e) {parent.L2PPressed(panelName);}
		});
	    buttonPanel.add(newButton,null);
	
	    return buttonPanel;
	}	
	
    /**
     * Empty defaults; each receives the panelName given when its button bar was built, so one
     * subclass can serve several panels.
     */
    protected void savePPressed(String panelName) {}
    protected void L1PPressed(String panelName) {}
    protected void L2PPressed(String panelName) {}
    protected void L3PPressed(String panelName) {}
    protected void A1PPressed(String panelName) {}    

	protected JPanel theHeadPanel() {
		return theHeadPanel(null);
	}
	
	/**
	 * Replaces the comment and modified-by components with new ones; modified-by is pre-filled
	 * with the current user and made read-only. The two label/field pairs sit side by side in a
	 * two-column grid.
	 */
	protected JPanel theHeadPanel(Color color) {
		JPanel headPanel = new JPanel(new BorderLayout());
		commentField = new JTextField(10);
		commentLabel = new JLabel("Comment     ");
		changedByField = new JTextField(10);
		changedByField.setText(setupPrefs.userName);
		changedByLabel = new JLabel("Modified By");
		changedByField.setEditable(false);
		//Layout
		JPanel lbPanel = new JPanel(new GridLayout(0,2));
		// A null colour is allowed: Swing then lets these panels take their background from their
		// parent.
		lbPanel.setBackground(color);
		lbPanel1 = new KPanel(new LabeledLayout());
		lbPanel2 = new KPanel(new LabeledLayout());
		lbPanel1.setBackground(color);
		lbPanel2.setBackground(color);
		lbPanel2.add(commentLabel,"label");
		lbPanel2.add(commentField,"dLabel");
		lbPanel1.add(changedByLabel,"label");
		lbPanel1.add(changedByField,"dLabel");	
		// These hooks run after the default pairs are added, so anything a subclass adds appears
		// below them.
		setupLbPanel1();
		setupLbPanel2(); 
		lbPanel.add(lbPanel1);
		lbPanel.add(lbPanel2);
		headPanel.add(lbPanel,BorderLayout.CENTER);
		return headPanel;
	}

	/**
	 * Adds to the headPanel field, not to a parameter, so headPanel must be assigned before any
	 * layout that calls this is built.
	 */
	protected void makeComponent(Component obj,GridBagLayout gridbag,GridBagConstraints c) {
	    gridbag.setConstraints(obj,c);
	    headPanel.add(obj);
    }
	
	protected void setupTheData() {		
	}
	
	/**
	 * Head layout with two pairs, processed-by showing the current user as read-only and the
	 * comment field, passed on as two-entry lists.
	 */
	protected GridBagLayout specifyHeadLayout() {
		Vector lableList = new Vector();
		Vector fieldList = new Vector();
		JLabel processedByLabel = new JLabel("Processed By      ");
		JLabel commentHeadLabel = new JLabel("Comment           ");
		lableList.add(processedByLabel);
		lableList.add(commentHeadLabel);
		changedByField.setText(setupPrefs.userName);
		changedByField.setEditable(false);
		fieldList.add(changedByField);
		fieldList.add(commentField);
		return specifyHeadLayout(lableList,fieldList);
	}
	
	/**
	 * Placeholder layout with the same grid shape made of blank labels, for headers that show no
	 * data.
	 */
	protected GridBagLayout emptyHeadLayout() {
		Vector lableList = new Vector();
		Vector fieldList = new Vector();
		lableList.add(new JLabel("         "));
		lableList.add(new JLabel("         "));
		fieldList.add(new JLabel("         "));
		fieldList.add(new JLabel("         "));
		return specifyHeadLayout(lableList,fieldList);
	}
	
	/**
	 * Builds a GridBag grid: a blank top row, then one row for each two entries holding a spacer,
	 * label, field, gap, label, field and end spacer, and a closing spacer row. For example, 4
	 * labels give two data rows. setupTheData runs first so a subclass can fill fields before they
	 * are placed.
	 */
	protected GridBagLayout specifyHeadLayout(Vector lableList, Vector fieldList) {
		GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setupTheData();
        
        c.gridheight=1;
        c.gridwidth=1;
        c.fill=c.BOTH;
        c.weightx = 1.0;
        makeComponent(new JLabel(" "),gridbag,c);        
    	// These two spacers form a blank first row.
    	c.gridwidth=c.REMAINDER;
        makeComponent(new JLabel(" "),gridbag,c);        

        int i = 0;
        // Each pass reads entries i and i+1, so both lists need an even length; an odd length
        // makes elementAt(i+1) throw on the last pass.
        while(i < lableList.size()) {
        	c.gridheight=1;
                
        	c.gridwidth=1;  
            makeComponent(new JLabel(" "),gridbag,c); 
            
            makeComponent((java.awt.Component)lableList.elementAt(i),gridbag,c);
            makeComponent((java.awt.Component)fieldList.elementAt(i),gridbag,c);
            makeComponent(new JLabel("     "),gridbag,c);

            makeComponent((java.awt.Component)lableList.elementAt(i+1),gridbag,c);
            makeComponent((java.awt.Component)fieldList.elementAt(i+1),gridbag,c);
            
            c.gridwidth=c.REMAINDER;  
            makeComponent(new JLabel(" "),gridbag,c); 
            
            i = i + 2;
        }
        // The closing row gets zero horizontal weight so it takes no extra width.
        c.weightx = 0.0;
		c.gridwidth=c.REMAINDER;
        makeComponent(new JLabel("      "),gridbag,c);
        return gridbag;
	}

	/**
	 * Uses the given image if there is one, then the static background, and otherwise a plain
	 * panel. headPanel is assigned before specifyHeadLayout because makeComponent adds to that
	 * field.
	 */
	protected JPanel theHeadPanelMain(Image image, Color color) {
	
		if(image != null) {
			headPanel = new KPanel(image);
		} 
		else if(background != null) {
			headPanel = new KPanel(background);
		}
		else {
			headPanel = new KPanel();
		}
		headPanel.setBorder(BorderFactory.createRaisedBevelBorder());
		headPanel.setLayout(specifyHeadLayout());
		return headPanel;
	}

	/**
	 * Scales the image to 1500x90 and returns an image-only panel with no fields; a null image
	 * throws at getScaledInstance.
	 */
	protected JPanel theHeadPanel(Image image, Color color) {
		image = image.getScaledInstance(1500,90,Image.SCALE_DEFAULT);
		return new KPanel(image);
	}

	//implemnet this method
	protected void setupLbPanel1() {
	}

	//implemnet this method
	protected void setupLbPanel2() {	
	}
	
	
	protected void downloadTheData(String theId) {
    }

	/**
	 * Only theId is escaped; tablename and idName go into the query text unchanged. dtaHash is
	 * handed to useDB.selectUnique to receive the row.
	 */
	protected void downloadUniqueRecord(String idName, String theId, String tablename, Hashtable dtaHash) {
		String query;

		query = "SELECT * FROM " + tablename + " WHERE " + idName + "=\'" + quoteSql(theId) + "\' ";

		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(query, dtaHash);
	}	
	
	// Doubles single quotes so a value cannot end its SQL string literal
	private static String quoteSql(String value) {
		// String.valueOf turns null into the text "null", and each single quote is doubled; for
		// example, O'Brien becomes O''Brien.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Pairs values() with keySet() by position, which lines up because both views of one
	 * unmodified Hashtable iterate in the same order. Every value must be a JTextField.
	 */
	protected void fillTheData(Hashtable textLabel, Hashtable data) {
		Vector valuesV = new Vector(textLabel.values());
		Vector keysV = new Vector(textLabel.keySet());
		for (int i = 0; i < valuesV.size(); i++) {
			JTextField fl = (JTextField) valuesV.elementAt(i);
			String tmp = (String) keysV.elementAt(i);
			// Label keys use spaces while data keys use underscores; for example, "First Name"
			// reads data["First_Name"]. A missing key sets null, which clears the field.
			String keyStr = tmp.replace(' ', '_');
			fl.setText((String) data.get(keyStr));
		}
	}
	
	protected void fillTheDataS(Hashtable textLabel, Hashtable data, Hashtable attrDta) {
		fillTheDataS(textLabel,data,attrDta,null);
	}
	
	/**
	 * Each key found in attrDta names its data column through the first element of its attrDta
	 * vector. The component is then chosen by class-name substring, so the order of the checks
	 * decides which branch a class name matching several patterns takes. Components matching none
	 * of them are left unchanged.
	 */
	protected void fillTheDataS(Hashtable textLabel, Hashtable data, Hashtable attrDta, Hashtable map) {
		Vector valuesV = new Vector(textLabel.values());
		Vector keysV = new Vector(textLabel.keySet());
		
		for (int i = 0; i < keysV.size(); i++) {
			if((keysV.size() >= i) && (keysV.elementAt(i) != null) && (attrDta.get(keysV.elementAt(i)) != null)) {
				String keyS = (String)keysV.elementAt(i);
				String keyStr = (String)((Vector)attrDta.get(keyS)).elementAt(0);
				String defString = (String) data.get(keyStr);
				// Missing data becomes an empty string so the setters and the date parsing below
				// do not get null.
				if(defString == null) defString = "";
				Object cmp = textLabel.get(keyS);
				if (cmp.getClass().getName().indexOf("JTextField") > 0) {
					JTextField fl = (JTextField)cmp;
					fl.setText(defString);
				}
				else if (cmp.getClass().getName().indexOf("JTextArea") > 0) {
					JTextArea fl = (JTextArea)cmp;
					fl.setText(defString);
				}
				else if (cmp.getClass().getName().indexOf("ANumericField") > 0) {
					ANumericField fl = (ANumericField)cmp;
					fl.setText(defString);
				}
				else if (cmp.getClass().getName().indexOf("DateChooserField") > 0) {
					DateChooserField fl = (DateChooserField)cmp;
					Date newDate = new Date();
					// An empty or unparsable date string leaves newDate at the current date, so
					// the chooser shows today instead of staying blank.
					if(defString.length() > 0) {
						SimpleDateFormat df = Utils.simpleDateFormat;
						try {
							newDate = df.parse(defString);
						} catch (Exception e) {}
					}
					fl.setDate(newDate);
				}
				else if (cmp.getClass().getName().indexOf("JComboBox") > 0) {
					JComboBox fl = (JComboBox)cmp;
					setComboBox(fl, defString, map);
				}
				else if (cmp.getClass().getName().indexOf("JFieldBtPanelI") > 0) {
					JFieldBtPanelI fl = (JFieldBtPanelI)cmp;
					// Empty values are skipped here, so a field-with-button keeps its existing
					// text when the record has none.
					if(defString.length() > 0) fl.setText(defString);
				}
			}
		}
	}
	
	/**
	 * An empty value leaves the selection alone. A map can translate a stored value into the item
	 * shown; for example, with map {"Y" -> "YES"} the value "Y" selects "YES". An untranslated
	 * value that is not in a non-editable list leaves the selection unchanged.
	 */
	protected void setComboBox(Component f1, String defString, Hashtable map) {
		if(defString.length() > 0) {
			if(map != null) {
				String defString1 = (String)map.get(defString);
				if((defString1 != null) && (defString1.length() > 0)) defString = defString1;
			}
			((JComboBox)f1).setSelectedItem(defString);
		}
	}
	
	/**
	 * Missing keys are ignored; a present value must be a JTextField.
	 */
	protected void setTheData(Hashtable textLabel, String name, String value) {
		JTextField fl;
		if((fl = (JTextField) textLabel.get(name)) != null) {
			fl.setText(value);		
		}
	}
	
	protected void initDataSet(String[] str, Hashtable values) {
	}
	
	public class labelType {
		public String labelName;
		public int labelType;
	}
	    
    /**
     * Builds a form panel with a save-only bar when a panel name is given, and captions looked up
     * for the explicit tablename while the raw labels stay the Hashtable keys.
     */
    protected JPanel setupAPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection,
			                     String[] defStrings, String panelName, boolean btType, String tablename) {
		JPanel p = new JPanel(new BorderLayout());
		if(panelName != null) p.add(thePanelButtonPanel0(panelName, btType),BorderLayout.NORTH);
		String[] labelsS = getTableCaptions(labels, tablename);  
		JScrollPane sp = setupPanel(labels, labelsS, types, textLabel, selection, defStrings);
		p.add(sp,BorderLayout.CENTER);
		return p;
	}
    
    /**
     * Same as above, except that captions come from the sTableName field.
     */
    protected JPanel setupAPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection,
                                 String[] defStrings, String panelName, boolean btType) {
        JPanel p = new JPanel(new BorderLayout());
        if(panelName != null) p.add(thePanelButtonPanel0(panelName, btType),BorderLayout.NORTH);
        String[] labelsS = getTableCaptions(labels);  
        JScrollPane sp = setupPanel(labels, labelsS, types, textLabel, selection, defStrings);
        p.add(sp,BorderLayout.CENTER);
        return p;
    }

	
	/**
	 * Variant with the full save/delete/back bar and raw labels as captions.
	 */
	protected JPanel setupAPanel1(String[] labels, String[] types, Hashtable textLabel, String[] selection,
		                         String[] defStrings, String panelName, boolean btType) {
		JPanel p = new JPanel(new BorderLayout());
		selection = configureAttr.translateSelectionValues(selection);
		if(panelName != null) p.add(thePanelButtonPanel(panelName, btType),BorderLayout.NORTH);
		JScrollPane sp = setupPanel(labels, types,textLabel, selection, defStrings);
		p.add(sp,BorderLayout.CENTER);
		return p;
	}

	/**
	 * Full button bar with captions from the given table; the field keys stay the raw labels.
	 */
	protected JPanel setupAPanel1(String[] labels, String[] types, Hashtable textLabel, String[] selection,
            String[] defStrings, String panelName, boolean btType, String tablename) {
		JPanel p = new JPanel(new BorderLayout());
		if(panelName != null) p.add(thePanelButtonPanel(panelName, btType),BorderLayout.NORTH);
		String[] labelsS = getTableCaptions(labels, tablename);  
		selection = configureAttr.translateSelectionValues(selection); 
		JScrollPane sp = setupPanel(labels, labelsS, types,textLabel, selection, defStrings);
		p.add(sp,BorderLayout.CENTER);
		return p;
	}

	/**
	 * Builds one row for each label until the first null label or the end of the array. labelsS,
	 * types, defStrings and selection must be at least that long, and each types entry must parse
	 * as an integer or Integer.valueOf throws.
	 */
	protected JScrollPane setupPanel(String[] labels, String[] labelsS, String[] types,
            						Hashtable textLabel, String[] selection, String[] defStrings) {
		JPanel p = new JPanel();
		p.setBackground(Color.WHITE);
		p.setBorder(new EmptyBorder(10,0,10,0));
		p.setLayout(new LabeledPairLayout());
	
		selection = configureAttr.translateSelectionValues(selection);
		int i = 0; 
		while((i < labels.length) && (labels[i] != null)) {
			setupTextLabel(p, labels[i], labelsS[i], defStrings[i], textLabel,
						   Integer.valueOf(types[i]).intValue(), selection[i]);
			i++;
		}
		JScrollPane ret = new JScrollPane(p,
		            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			return ret;
		}

	/**
	 * Read-only list style: hidden header, white-on-dark line renderer, white viewport. The model
	 * must be a theTableModel because of the cast, and this sorter is not recorded in sorter or
	 * sorterV.
	 */
	protected JScrollPane setupListPanelA(final AbstractTableModel tableModel) {
		
		TableSorter sorter = new TableSorter((theTableModel)tableModel); ;
		renderedTable table = new renderedTable(sorter) {
			public void updateRenderers() {
				Color color = new Color(55,55,85);
				Color fcolor = Color.WHITE;
				final TableColumnModel colModel = getColumnModel();
				for(int i = 0; i < colModel.getColumnCount(); i++) {
					final TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new LineCellRenderer(fcolor,color,3));
				}
			}		
			
		};
		table.getTableHeader().setVisible(false);
		table.getTableHeader().setBackground(Color.WHITE);
		table.setBackground(Color.WHITE);
		table.setBorder(new EmptyBorder(0,0,0,0));
		JScrollPane ret = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
        									ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);
		ret.getViewport().setPreferredSize(new Dimension(200,100));
		ret.setBorder(BorderFactory.createRaisedBevelBorder());
		return ret;
	}
	
    /**
     * Same as the captioned version, except that each label is used both as the key and as the
     * visible text.
     */
    protected JScrollPane setupPanel(String[] labels, String[] types, Hashtable textLabel, String[] selection, String[] defStrings) {
		// Named Layout
		JPanel p = new JPanel();
		p.setBackground(Color.WHITE);
		p.setBorder(new EmptyBorder(10,0,10,0));
		p.setLayout(new LabeledPairLayout());
		selection = configureAttr.translateSelectionValues(selection);
		int i = 0; 
		while((i < labels.length) && (labels[i] != null)) {
			setupTextLabel(p, labels[i], labels[i], defStrings[i],
				                 textLabel, Integer.valueOf(types[i]).intValue(), selection[i]);
			i++;
		}
		JScrollPane ret = new JScrollPane(p,
		            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;
    }
    
    /**
     * Builds plain read-only or editable text fields from each element's toString, with empty
     * starting text and no type codes.
     */
    protected JScrollPane setupPanel(Vector labels, Hashtable textLabel) {
	    // Named Layout
	    JPanel p = new JPanel();
		p.setLayout(new LabeledPairLayout());
		p.setBorder(new EmptyBorder(10,0,10,0));
		for(int i = 0; i < labels.size(); i++) {
			setupTextLabel(p, labels.elementAt(i).toString(), "", textLabel);
		}
		JScrollPane ret = new JScrollPane(p,
		            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;
    }
    
    /**
     * Has no length check, so the array has to contain a null entry to end the loop; otherwise the
     * index runs past the end and throws.
     */
    protected JScrollPane setupPanel(String[] labels, Hashtable textLabel) {
	    // Named Layout
	    JPanel p = new JPanel();
		p.setLayout(new LabeledPairLayout());
		p.setBorder(new EmptyBorder(10,0,10,0));
		for(int i = 0; labels[i] != null; i++) {
			setupTextLabel(p, labels[i], "", textLabel);
		}

		JScrollPane ret = new JScrollPane(p,
		            ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
		            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;
    }
	
	/**
	 * The field is registered under its label even when the label is empty, but only labelled
	 * fields are placed on the panel.
	 */
	protected void setupTextLabel(JPanel p, String labelText, String fieldText, Hashtable textLabel) {
       JLabel labelField = new JLabel("",JLabel.RIGHT);
       labelField.setText(labelText);
       JTextField textField = new JTextField(20);
       textField.setText(fieldText);
       textField.setEditable(isEditable);
       textLabel.put(labelText, textField);
       if(labelText.length() > 0) {
	       p.add(labelField,"label");
	       p.add(textField,"field");
       }
    }

	   /**
	    * Subclass of the date chooser that exposes its inner date field through the protected
	    * t_date member.
	    */
	   class dateChooser extends DateChooserField {
	        dateChooser(String format) {
	            super(format);
	        }

	        DateField getDateField() {
	            return super.t_date;
	        }
	    }

	   /**
	    * Opens a list frame over the named table and links it to a field-with-button. Its sorter
	    * takes the model from getListTableModel, using the list's own str field, so a subclass can
	    * supply data by overriding that one method.
	    */
	   protected theList initListFrame(String selection,JFieldBtPanelI parent) {
		   StringBuffer sql = new StringBuffer();
		   sql.append("SELECT * FROM ").append(selection);
		   theList theListA = new theList(selection,desktop,parent,sql.toString()) {
			   @Override
			   protected void setupSorter() {
				   theTableModel tableModel = TheDetails.this.getListTableModel(str);
				   sorter = new TableSorter(tableModel);
			   }
		   };
		   // desktop must be non-null here, because the frame is added to it at the document
		   // layer.
		   desktop.add(theListA,MainPane.DOCLAYER);
		   return theListA;
	   }
	   
	   /**
	    * Default returns an empty model, so linked lists show no rows until a subclass overrides
	    * this.
	    */
	   protected theTableModel getListTableModel(String selection) {
		   return new theTableModel();		   
	   }

	    /**
	     * Hides both the field and its label when they exist; the field must be a JTextField
	     * because of the cast.
	     */
	    public void setFieldInvisible(String name, Hashtable fields) {
			if (fields.get(name) != null) {
				((JTextField) fields.get(name)).setVisible(false);
			}
			if (panelLabels.get(name) != null) {
				((JLabel) panelLabels.get(name)).setVisible(false);
			}
		}    
		
    /**
     * Creates one labelled input chosen by dataType: 0 or unknown gives a text field, 1, 3, 4 and
     * 5 numeric fields with different second constructor arguments, 2 a date chooser, 6 a combo
     * from '#'-separated choices, 7 a text area, 8 a YES/NO combo, and 9 a field linked to a list
     * frame. fieldText must be non-null.
     */
    protected void setupTextLabel(JPanel p, String labelText, String labelTextS, String fieldText,
     				  Hashtable textLabel, int dataType, String selection) {
    	
       JLabel labelField = new JLabel("",JLabel.RIGHT);
       // labelTextS is the text shown while labelText stays the key, and the label is registered
       // in panelLabels before the type is known.
       labelField.setText(labelTextS);
       panelLabels.put(labelText, labelField);
       Component textField = null;
       DateChooserField dc = null;
       JComboBox chooser = null;
	   JFieldBtPanelI fieldBtPanel = null;
	   String[] sel = (String[]) null;
	   switch (dataType) {
              case 0:
              default:
                 textField = new JTextField(20);
                 textField.setFont(new Font("Arial Unicode MS", Font.BOLD, 12));
                 // "HIDDEN" suppresses the default value here and, further down, keeps the label
                 // and field off the panel while still registering the field.
                 if(!fieldText.equals("HIDDEN")) ((JTextField)textField).setText(fieldText);
                 ((JTextField)textField).setEditable(isEditable);
                 break;
              case 1:
                 textField = new ANumericField(20);
                 if(!fieldText.equals("HIDDEN")) ((ANumericField)textField).setText(fieldText);
                 ((ANumericField)textField).setEditable(isEditable);
                 break;
              case 2:
                 textField = new DateChooserField("yyyy-MM-dd");
            	 Date date = new Date();
            	 SimpleDateFormat df = Utils.simpleDateFormat;
            	 
            	 try {
            		 // The default text is parsed with Utils.simpleDateFormat; a failure or
            		 // "HIDDEN" leaves today's date.
            		 if(!fieldText.equals("HIDDEN")) date = df.parse(fieldText);
            	 } 
            	 catch (Exception e) {}           	 
                 ((DateChooserField)textField).setDate(date);
                 break;
              case 3:
                 textField = new ANumericField(20,16);
                 if(!fieldText.equals("HIDDEN")) ((ANumericField)textField).setText(fieldText);
                 ((ANumericField)textField).setEditable(isEditable);
                 break;
              case 4:
  				 textField = new ANumericField(20,64);
                 if(!fieldText.equals("HIDDEN")) ((ANumericField)textField).setText(fieldText);
                 ((ANumericField)textField).setEditable(isEditable);
                  break;
              case 5:
  				 textField = new ANumericField(20,48);
                 if(!fieldText.equals("HIDDEN")) ((ANumericField)textField).setText(fieldText);
                 ((ANumericField)textField).setEditable(isEditable);
                  break;
              case 6:
                 // A null or empty selection creates nothing, so textField stays null and the
                 // field is neither registered nor shown.
                 if ((selection != null) && (selection.length() > 0)) {
                    chooser = new JComboBox();
                    chooser.setBackground(new java.awt.Color(255, 255, 255));
                    sel = selection.split("#");
                    for(int i = 0; i < sel.length; i++) {
                       chooser.addItem(sel[i]);
                    }
                    // Each non-matching pass selects the last item, and a match selects itself and
                    // stops. For example, choices "A#B#C" with "B" select C, then B; with "Z" the
                    // result stays C.
                    for(int i = 0; i < sel.length; i++) {
                       if(fieldText.equals(sel[i]) && (!fieldText.equals("HIDDEN"))) {
                           chooser.setSelectedIndex(i);
                           break;
                       }
                       chooser.setSelectedIndex(sel.length - 1);
                    }
                    textField = chooser;
                    ((JComboBox)textField).setEnabled(isEditable);
                 }
                 break;
			  case 7:
                 textField = new JTextArea(5, 6);
                 ((JTextArea)textField).setFont(new Font("Arial Unicode MS", Font.BOLD, 12));
                 ((JTextArea)textField).setLineWrap(true);
                 ((JTextArea)textField).setBorder(new EtchedBorder());
				 if(!fieldText.equals("HIDDEN")) ((JTextArea)textField).setText(fieldText);
                 break;
			  case 8:
                 chooser = new JComboBox();
                 chooser.setBackground(new java.awt.Color(255, 255, 255));
                 chooser.addItem("YES");
                 chooser.addItem("NO");
                 // Only "NO" selects index 1; anything else, including an empty string, selects
                 // YES.
                 chooser.setSelectedIndex("NO".equals(fieldText) ? 1 : 0);
        		 textField = chooser;
                 ((JComboBox)textField).setEnabled(isEditable);
				 break;
			  case 9:
				 // The field and its list frame point at each other, and the list is recorded in
				 // fieldBtPanelListV so closing this window can dispose it.
				 fieldBtPanel = new JFieldBtPanelI(this);
				 theList list = initListFrame(selection,fieldBtPanel);
				 fieldBtPanel.listFrame = list;
					if(list == null) {
						labelField.setText("");
						textField = new JLabel("");
						break;
					}
				 list.details = fieldBtPanel;
		       	 textField = fieldBtPanel;
				 fieldBtPanelH.put(selection, fieldBtPanel);
				 fieldBtPanelListV.add(list);
                 break;
           }
           // A field is registered only when the map, key and component all exist, and it is shown
           // only when the key is non-empty and the default is not "HIDDEN".
           if((textLabel != null) && (labelText != null)&& (textField != null)) {
	          textLabel.put(labelText, textField);
		      if ((labelText.length() > 0) && (!fieldText.equals("HIDDEN"))) {
		          p.add(labelField,"label");
		          p.add(textField,"field");
	          }
           }
    }
    
    /**
     * Maps each column of the current sorter's model to a caption. Spaces become underscores, the
     * name is matched against AttrName, and the AttrCaption at the same index is taken, or the
     * name is shown with underscores as spaces. For example, "Item Name" matching "Item_Name" with
     * caption "Product" gives "Product", while an unmatched "Unit_Price" gives "Unit Price". It
     * returns null when the table name is null or empty.
     */
    public Vector<String> getTableCaptionsList() {
    	Vector<String> out = null;
    	String tablename = sorter.tableModel.getsTableName();
		if((tablename != null) && (tablename.length() > 0)) {
    		Vector<String> captions = new Vector<String>();
    		Vector<String> attr = new Vector<String>();
    		Vector<String> colName = sorter.tableModel.getColumnNames();
    		Vector<String> colNameS = new Vector<String>();
    		for(String name: colName) {
    			name = name.replaceAll(" ", "_");
    			colNameS.add(name);
    		}
    		Hashtable<String,Vector<String>> data = Utils.selectAttributes(tablename);
			captions = data.get("AttrCaption");
			attr = data.get("AttrName");
			out = new Vector<String>();
			for(String name: colNameS) {
				boolean found = false;
				for(int i = 0; i < attr.size(); i++) {
					if(name.equals(attr.get(i))) {
						out.add(captions.get(i));
						found = true;
						break;				
					}				
				}
				if(!found) {
					name = name.replaceAll("_", " ");
					out.add(name);
				}
			}	
			return out;
    	}
	    	return out;
    }

    /**
     * Same lookup as above, for the sorter passed in instead of this.sorter.
     */
    public Vector<String> getTableCaptionsList(TableSorter sorter) {
    	Vector<String> out = null;
    	String tablename = sorter.tableModel.getsTableName();
		if((tablename != null) && (tablename.length() > 0)) {
    		Vector<String> captions = new Vector<String>();
    		Vector<String> attr = new Vector<String>();
    		Vector<String> colName = sorter.tableModel.getColumnNames();
    		Vector<String> colNameS = new Vector<String>();
    		for(String name: colName) {
    			name = name.replaceAll(" ", "_");
    			colNameS.add(name);
    		}
    		Hashtable<String,Vector<String>> data = Utils.selectAttributes(tablename);
			captions = data.get("AttrCaption");
			attr = data.get("AttrName");
			out = new Vector<String>();
			for(String name: colNameS) {
				boolean found = false;
				for(int i = 0; i < attr.size(); i++) {
					if(name.equals(attr.get(i))) {
						out.add(captions.get(i));
						found = true;
						break;				
					}				
				}
				if(!found) {
					name = name.replaceAll("_", " ");
					out.add(name);
				}
			}	
			return out;
    	}
	    	return out;
    }

    /**
     * Returns one caption for each label using sTableName, and returns the same array unchanged
     * when there is no table name. Null labels become "" and stay "". An empty labels array yields
     * a one-element array holding null, because toArray fills the one-slot array and then sets the
     * slot after the last entry to null.
     */
    public String[] getTableCaptions(String[] labels) {
		Vector<String> out = null;
		
		if((sTableName != null) && (sTableName.length() > 0)) {
    		Vector<String> captions = new Vector<String>();
    		Vector<String> attr = new Vector<String>();
    		Vector<String> colNameS = new Vector<String>();
    		for(int i = 0; i < labels.length; i++) {
    			String name = labels[i];
    			if(name == null) name = "";
    			name = name.replaceAll(" ", "_");
    			colNameS.add(name);
    		}
    		Hashtable<String,Vector<String>> data = Utils.selectAttributes(sTableName);
			captions = data.get("AttrCaption");
			attr = data.get("AttrName");
			out = new Vector<String>();
			for(String name: colNameS) {
				boolean found = false;
				for(int i = 0; i < attr.size(); i++) {
					if(name.equals(attr.get(i))) {
						out.add(captions.get(i));
						found = true;
						break;				
					}				
				}
				if(!found) {
					name = name.replaceAll("_", " ");
					out.add(name);
				}
			}
	    	String[] array = new String[1];
	    	array = out.toArray(array);
			return array;
    	}
	    	return labels;
    }	
    
    /**
     * Same as above, but the parameter hides the sTableName field, so the caller chooses the
     * table.
     */
    public String[] getTableCaptions(String[] labels, String sTableName) {
		Vector<String> out = null;
		
		if((sTableName != null) && (sTableName.length() > 0)) {
    		Vector<String> captions = new Vector<String>();
    		Vector<String> attr = new Vector<String>();
    		Vector<String> colNameS = new Vector<String>();
    		for(int i = 0; i < labels.length; i++) {
    			String name = labels[i];
    			if(name == null) name = "";
    			name = name.replaceAll(" ", "_");
    			colNameS.add(name);
    		}
    		Hashtable<String,Vector<String>> data = Utils.selectAttributes(sTableName);
			captions = data.get("AttrCaption");
			attr = data.get("AttrName");
			out = new Vector<String>();
			for(String name: colNameS) {
				boolean found = false;
				for(int i = 0; i < attr.size(); i++) {
					if(name.equals(attr.get(i))) {
						out.add(captions.get(i));
						found = true;
						break;				
					}				
				}
				if(!found) {
					name = name.replaceAll("_", " ");
					out.add(name);
				}
			}
	    	String[] array = new String[1];
	    	array = out.toArray(array);
			return array;
    	}
	    	return labels;
    }	
    
    /**
     * On hide, disposes every list frame that this window's list fields opened; the vector keeps
     * its entries, so hiding again disposes them again.
     */
    @Override
	public void setVisible(boolean in) {
    	//Clean up lists started from this Details
    	if(!in) {
    		if(fieldBtPanelListV != null) {
    			for(int i = 0; i < fieldBtPanelListV.size(); i++) {
    				theList list = (theList)fieldBtPanelListV.elementAt(i);
    				list.dispose();
    				list = null;
    			}
    		}
    	}
    	super.setVisible(in);
    }
    
	public String getsTableName() {
		return sTableName;
	}
	
	public void setsTableName(String sTableName) {
		this.sTableName = sTableName;
	}
	
    /**
     * Puts the frame's centre at the screen's centre; for example, a 1920x1080 screen and a
     * 500x600 frame give x 710 and y 240.
     */
    protected void centerDialog() {
		
		// Set dialog at the center of the screen
		Dimension screenSize = getToolkit().getScreenSize();
		Dimension size = getSize();
		screenSize.height = screenSize.height/2;
		screenSize.width = screenSize.width/2;
		size.height = size.height/2;
		size.width = size.width/2;
		int y = screenSize.height - size.height;
		int x = screenSize.width - size.width;
		setLocation(x,y);
    }
    
    protected void updateRecordStatus(String status) {
    }
        
    protected void updateRecordStatus(String state, String status) {
    }
        
    /**
     * Records the status with an empty state, closes the window, refreshes a parent list, and
     * returns the status with the record id.
     */
    protected statusData statusiButtonPressed(String status) {
    	updateRecordStatus("",status);
   		closePressed();	 
   		if(theParent instanceof theList) {
   			((theList)theParent).refreshTheList("");
   		}
        return new statusData(status, recordId); 
    }

    protected statusData statusiButtonPressed(String state,String status) {
		// Only a non-empty state updates the record and disposes the window; closePressed then
		// disposes it in either case.
		if(state.length() > 0) {    
	    	updateRecordStatus(state,status);
	    	dispose();
		}
   		closePressed();	 
   		if(theParent instanceof theList) {
   			((theList)theParent).refreshTheList("");
   		}
        return new statusData(state, status, recordId); 
    }

    /**
     * For a visible frame, JInternalFrame.dispose hides it through setVisible(false), which is
     * overridden above to dispose the linked list frames.
     */
    public void closePressed() {
    	dispose(); 
    }
    
    /**
     * Pipe-separated parallel report parameters: parNames holds labels and parValues holds values,
     * and each entry ends with "|". The report methods pad and reset them, and parValuesNum counts
     * the entries added by addReportHashData.
     */
    protected String parValues = new String();
    protected String parNames = new String();
    protected int  parValuesNum = 0;
    protected DateChooserField searchDField_1;
    protected DateChooserField searchDField_1a;
    /**
     * Static, so one image chooser and its last directory are shared by all details windows;
     * initFileChooser creates it on first use.
     */
    public static JFileChooser fc;
    
    // this should be overriden by subclass
	protected void reportPressed() {
	}
	
	protected void emailPressed() {
		mailPressed(null);
	}

	public void mailPressed(File attachment) {
		
		// Without an attachment the mailer opens with two empty strings; otherwise the file is
		// passed through as well.
		if(attachment == null) Mailer.runMailer("","",this);
		else Mailer.runMailer("","",attachment,this);
	}
	
	public void reportPressedRCap(String name, String title, theTableModel theTable) { 
		reportPressedRCap(name,title,(AbstractTableModel)theTable);
	} 
	
	public void reportPressedRCap(String name, String title, AbstractTableModel theTable) { 
		reportPressedRCap(name,title,theTable,true);
	} 
	
	/**
	 * Builds company parameters from the title, compiles the report every time, fills it from the
	 * table model and, when show is true, opens the printed result. The name/value strings are
	 * then cleared for the next report.
	 */
	public void reportPressedRCap(String name, String title, AbstractTableModel theTable, boolean show) { 
		HashMap parameters = Utils.createCopanyData(title);
		processReport.setReportFileName(name); 
		String jReportName = Utils.reportPath+name+".jasper";
		File ff = new File(jReportName); 
		processReport.compile();
		// split drops trailing empty pieces, so "Title|Name|" counts as 2 entries and receives 19
		// " |" pads to reach 21; an empty parNames counts as 1 and receives 20.
		String[] attrs = parNames.split("\\|");
		int nu = attrs.length;
		for(int i = nu; i < 21; i++) {
		
			parValues = parValues + " |";
			parNames = parNames + " |";
		}
		processReport.fillReport(parNames, parValues, parameters, theTable);
		String reportName = Utils.reportPath+name+".jrprint";
		if(show) {
			try {
				vViewer.viewReport(reportName, false, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Reset after every run, so parameters from one report do not leak into the next.
		resetParVals();
	} 
	
	/**
	 * Unlike reportPressedRCap, this compiles only when the .jasper file is missing and passes no
	 * company parameters.
	 */
	public void reportPressedR(String name, theTableModel theTable) { 
		processReport.setReportFileName(name); 
		String jReportName = Utils.reportPath+name+".jasper";
		File ff = new File(jReportName); 
		if(!ff.exists()) {
			processReport.compile();
		}
		String[] attrs = parNames.split("\\|");
		int nu = attrs.length;
		for(int i = nu; i < 21; i++) {
		
			parValues = parValues + " |";
			parNames = parNames + " |";
		}
		processReport.fillReport(parNames, parValues, theTable);
		String reportName = Utils.reportPath+name+".jrprint";
		try {
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		resetParVals();
	} 

	/**
	 * Fills the same report once for each model in the vector, in order, with the same padded
	 * parameters, and then opens the single printed file; every element must be a theTableModel.
	 */
	public void reportPressedR(String name, Vector theTableV) { 
		processReport.setReportFileName(name); 
		String jReportName = Utils.reportPath+name+".jasper";
		File ff = new File(jReportName); 
		if(!ff.exists()) {
			processReport.compile();
		}
		String[] attrs = parNames.split("\\|");
		int nu = attrs.length;
		for(int i = nu; i < 21; i++) {
		
			parValues = parValues + " |";
			parNames = parNames + " |";
		}

		for(int i = 0; i < theTableV.size(); i++) {
			theTableModel theTable = (theTableModel)theTableV.elementAt(i);
			processReport.fillReport(parNames, parValues, theTable);
		}
		String reportName = Utils.reportPath+name+".jrprint";
		try {
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		resetParVals();
	} 
	
	void resetParVals() {
		parNames = "";
		parValues = "";
		parValuesNum = 0;
	}
	
	/**
	 * Opens the child details on the desktop with this frame's size and position, so it covers
	 * this window; a vetoed selection is ignored.
	 */
	protected void displayDetails(TheDetails doc) {
		desktop.add(doc,MainPane.DOCLAYER);
		try {
			doc.setVisible(true);
			doc.setSize(this.getSize());
			doc.setLocation(this.getLocation());
			doc.setSelected(true);
		} catch (PropertyVetoException e) {}
	}
	
	/**
	 * Shows a message frame on the document layer at 100,100.
	 */
	protected void displayInfoMessage(String info) {
		promptInternalFrame doc = new promptInternalFrame("", this, info);
		desktop.add(doc,MainPane.DOCLAYER);
		doc.setVisible(true);
		doc.setLocation(100, 100);
	}
	
	/**
	 * Returning null makes the row-selection listeners open nothing; subclasses return a details
	 * window for the row.
	 */
	protected TheDetails getTheDetails(int selectedRow) {
		return null;
	}
	
	/**
	 * A BorderLayout region lays out only its last component, so listButtonPanel ends up in NORTH
	 * and listPane in CENTER, while the earlier components remain children of p.
	 */
	protected JPanel setupListEmbedPanel(theListPane listPane, JPanel detailPanel,
			JPanel listButtonPanel, JPanel detailButtonPanel, String panelName) {
		
	    //1) List is on the center
		//2) Button as North
		
		JPanel p = new JPanel(new BorderLayout());
		if(panelName != null) {
			p.add(detailButtonPanel,BorderLayout.NORTH);	
			p.add(listButtonPanel,BorderLayout.NORTH);	
		}
		
		if(detailPanel != null) {
			detailPanel.setSize(getWidth()*2,getHeight());
			p.add(detailPanel,BorderLayout.CENTER);
		}
		p.add(listPane,BorderLayout.CENTER);
		return p;
		
	}
	
	/**
	 * Hides the detail panels before the list takes the centre region, and wraps everything in a
	 * scroll pane.
	 */
	protected JScrollPane setupListEmbedPanelS(theListPane listPane, JPanel detailPanel, JPanel detailPanelNew,
			JPanel listButtonPanel, JPanel detailButtonPanel, String panelName) {
	    //1) List is on the center
		//2) Button as North
		
		JPanel p = new JPanel(new BorderLayout());
		if(panelName != null) {
			p.add(detailButtonPanel,BorderLayout.NORTH);	
			p.add(listButtonPanel,BorderLayout.NORTH);	
		}
		
		if(detailPanel != null) {
			p.add(detailPanel,BorderLayout.CENTER);
			detailPanel.setVisible(false);
		}
		if(detailPanelNew != null) {
			p.add(detailPanelNew,BorderLayout.CENTER);
			detailPanelNew.setVisible(false);
		}
		p.add(listPane,BorderLayout.CENTER);
		JScrollPane ret = new JScrollPane(p,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;
	}
	
	/**
	 * Same as above, but the detail panels are first sized to twice this frame's width and its
	 * full height.
	 */
	protected JPanel setupListEmbedPanel(theListPane listPane, JPanel detailPanel, JPanel detailPanelNew,
			JPanel listButtonPanel, JPanel detailButtonPanel, String panelName) {
	    //1) List is on the center
		//2) Button as North
		
		JPanel p = new JPanel(new BorderLayout());
		if(panelName != null) {
			p.add(detailButtonPanel,BorderLayout.NORTH);	
			p.add(listButtonPanel,BorderLayout.NORTH);	
		}
		
				
		int width = getWidth()*2;
		int height = getHeight();
		if(detailPanel != null) {
			detailPanel.setSize(width,height);
			p.add(detailPanel,BorderLayout.CENTER);
			detailPanel.setVisible(false);
		}
		if(detailPanelNew != null) {
			detailPanelNew.setSize(width,height);
			p.add(detailPanelNew,BorderLayout.CENTER);
			detailPanelNew.setVisible(false);
		}
		p.add(listPane,BorderLayout.CENTER);
		return p;
	}
	
	/**
	 * Overridable factory; createTable(theTableModel, Vector, TableSorter) builds its table
	 * through this method, so overriding it changes the table type used there.
	 */
	protected JTable createTable(TableSorter sorter, AbstractTableModel tableModel) {
		JTable table = new JTable(sorter); 
		table.setBackground(Color.WHITE);
		return table;
	}
	
	protected renderedTable createRenderedTable(AbstractTableModel tableModel) {
		return createRenderedTable(tableModel,null); 
	}
	
	/**
	 * Builds a grey-row table over a new sorter and applies looked-up captions by column index.
	 * With no old table the sorter is appended to sorterV; otherwise it takes the old sorter's
	 * slot. Row selection opens the details that getTheDetails returns.
	 */
	protected renderedTable createRenderedTable(AbstractTableModel tableModel, JTable oldTable) {
		TableSorter sorter = new TableSorter((theTableModel)tableModel);
		final Color color = new Color(200,200,205);
		final Color fcolor = Color.BLACK;
		renderedTable out = new renderedTable(sorter) {
			public void updateRenderers() {
				final TableColumnModel colModel = getColumnModel();
				for(int i = 0; i < colModel.getColumnCount(); i++) {
					final TableColumn column = colModel.getColumn(i);
					column.setCellRenderer(new LineCellRenderer(fcolor,color,2));
				}
			}		
				
		};

		// Captions are applied by position, so there must not be more captions than columns or
		// getColumn throws.
		Vector<String> captions = getTableCaptionsList(sorter);
		if(captions != null) {
			for(int i = 0; i < captions.size(); i++) {
				String caption = captions.get(i);
				TableColumn column = out.getColumnModel().getColumn(i);
				column.setHeaderValue(caption);
			}
		}
		this.sorter = sorter;
		// Replacement keeps the index: with [A,B,C] and old sorter B, the list becomes [A,N,B,C]
		// and then [A,N,C]. If the old sorter is not tracked, the new one is not recorded, and
		// oldTable's model must be a TableSorter.
		if(oldTable == null) sorterV.add(sorter);
		else { 
			TableSorter oldSorder = (TableSorter)oldTable.getModel();
			int i = sorterV.indexOf(oldSorder);
			if(i > -1) {
				sorterV.add(i, sorter);
				sorterV.remove(i+1);
			}		
		}
		out.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		//setting the selection
		ListSelectionModel rowSM = out.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Adjusting events are skipped so a drag opens details only once, after the
				// selection settles.
				if (e.getValueIsAdjusting()) return;
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				if (!lsm.isSelectionEmpty()) {
					selectedRow = lsm.getMinSelectionIndex();
					//init details from the selected record
					TheDetails dt = getTheDetails(selectedRow);
					if(dt != null) displayDetails(dt);
				}
			}
		});
		return out;
	}
	
	protected JTable createTable(theTableModel tableModel) {
		return createTable(tableModel,null);
	}
	
	/**
	 * Returns a fresh sorter that is not added to sorterV.
	 */
	protected TableSorter createTableSorter(theTableModel tableModel) {
			return new TableSorter(tableModel);
	}
	
	protected TableSorter createTableSorter(theTableModel tableModel, TableSorter sorter) {
		// A sorter not tracked in sorterV is replaced by a fresh one appended at the end. A
		// tracked one is replaced by its replacement at the same index.
		if((sorter == null) || !sorterV.contains(sorter)){
			sorter = new TableSorter(tableModel);
			sorterV.add(sorter);
		}
		else {
			// Example: with sorterV [A,B] and sorter B, index 1 is overwritten and the vector
			// becomes [A,N].
			int i = sorterV.indexOf(sorter);
			sorter = new TableSorter(tableModel);
			sorterV.set(i, sorter);
		}
		return sorter;
	}	
	
	protected JTable createTable(theTableModel tableModel, Vector<String> captions) {
		return createTable(tableModel, captions, null);
	}
	
	/**
	 * Builds a sorted table with captions and a row listener that opens details. The sorter comes
	 * from createTableSorter, so passing a tracked sorter refreshes its slot in sorterV, and the
	 * table comes from the overridable two-argument createTable.
	 */
	protected JTable createTable(theTableModel tableModel, Vector<String> captions, TableSorter sorter) {
		boolean ALLOW_COLUMN_SELECTION = false;
		boolean ALLOW_ROW_SELECTION = true;
		sorter = createTableSorter(tableModel, sorter); 
		JTable table = createTable(sorter,tableModel);
		sorter.setTableHeader(table.getTableHeader());
		this.sorter = sorter;
		if(!sorterV.contains(sorter)) sorterV.add(sorter);
		if (table != null) table.setPreferredScrollableViewportSize(new Dimension(300,70));
		
		String tablename = tableModel.getsTableName();
		// With no captions given, the lookup runs against this table's sorter; a null result
		// leaves the model's own column names.
		if (captions == null) captions = getTableCaptionsList(sorter);
		if(captions != null) {
			for(int i = 0; i < captions.size(); i++) {
				String caption = captions.get(i);
				TableColumn column = table.getTableHeader().getColumnModel().getColumn(i);
				column.setHeaderValue(caption);
			}
		}
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Both flags are local constants, so row selection is on and the column-selection block
		// below does not run.
		if(ALLOW_ROW_SELECTION) {
			//setting the selection
			ListSelectionModel rowSM = table.getSelectionModel();
			rowSM.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) return;
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					if (!lsm.isSelectionEmpty()) {
						selectedRow = lsm.getMinSelectionIndex();
						//init details from the selected record
						TheDetails dt = getTheDetails(selectedRow);
						if(dt != null) displayDetails(dt);
					}
				}
			});
		}
		else {
			table.setRowSelectionAllowed(false);
		}	

		if(ALLOW_COLUMN_SELECTION) {
			if (ALLOW_ROW_SELECTION) {
				table.setCellSelectionEnabled(true);
			}
			table.setColumnSelectionAllowed(true);
			ListSelectionModel colSM = table.getColumnModel().getSelectionModel();
			colSM.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (e.getValueIsAdjusting()) return;
					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					if (lsm.isSelectionEmpty()) {
						System.err.println("No columns are selected.");
					} else {
						int selectedCol = lsm.getMinSelectionIndex();
						System.err.println("Column " + selectedCol + " is now selected.");
					}
				}
			});
		}
		
		return table;
	}
	
	/**
	 * Wraps a new captioned sorted table in a white scroll pane.
	 */
	protected JScrollPane setupListPanel(theTableModel tableModel) {
		JTable table = createTable(tableModel); 
		JScrollPane ret = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
									ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}
	
	protected JScrollPane setupListPanel(theTableModel tableModel, Vector<String> captions) {
		JTable table = createTable(tableModel, captions); 
		JScrollPane ret = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
									ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);
		return ret;
	}
	
	/**
	 * Returns a panel whose own refreshTheList(AbstractTableModel) rebuilds the rendered table
	 * through createRenderedTable with the old table, so the sorter's slot in sorterV is reused.
	 */
	protected RefresableList setupListPanel(AbstractTableModel tableModel, JPanel top) {
		
		JTable tableT = createRenderedTable(tableModel);
		JScrollPane ret = new JScrollPane(tableT,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
									ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		ret.getViewport().setBackground(Color.WHITE);
		
		RefresableList rl = new RefresableList(ret,tableT) {
			public void refreshTheList(AbstractTableModel tableModel) {
					this.remove(pane);
					table = createRenderedTable(tableModel,table);  
					pane = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
												ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
					this.add(pane,BorderLayout.CENTER);
					// paintAll with the panel's graphics forces an immediate repaint once the new
					// pane has replaced the old one.
					this.paintAll(this.getGraphics());
			}
		};
		rl.setLayout(new BorderLayout());
		rl.add(ret, BorderLayout.CENTER);
		rl.add(top, BorderLayout.NORTH);
		return rl;
	}
	
	/**
	 * Panel holding a single table scroll pane in CENTER; each refresh removes the current pane
	 * and adds one built from the new model.
	 */
	protected class RefresableList extends JPanel {
		
		protected JTable table;
		protected JScrollPane pane;	
		
		public RefresableList() {
			super();	
		}

		public RefresableList(JScrollPane pane, JTable table) {
			super();	
			this.pane = pane;
			this.table = table;
		}
		
		public void refreshTheList(theTableModel tableModel, int i) {
			this.remove(pane);
			TableSorter sorter = null;
			// Reuses the i-th tracked sorter when it exists, so createTableSorter replaces that
			// slot; with an index past the end the sorter is null and a new one is appended.
			if(sorterV.size() > i) sorter = sorterV.get(i);
			table = createTable(tableModel,null,sorter);  
			pane = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
														ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			this.add(pane,BorderLayout.CENTER);
			this.paintAll(this.getGraphics());
		}
		
		public void refreshTheList(theTableModel tableModel) {
			this.remove(pane);
			table = createTable(tableModel);  
			pane = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			this.add(pane,BorderLayout.CENTER);
			this.paintAll(this.getGraphics());
	}

	}
	
	/**
	 * Same single-table refresh panel, plus factories for an account combo box.
	 */
	protected class RefresableListAct extends JPanel {
		
		  JTable table;
		  JScrollPane pane;	
		
		public RefresableListAct() {
			super();	
		}

		public RefresableListAct(JScrollPane pane, JTable table) {
			super();	
			this.pane = pane;
			this.table = table;
		}
		
		public void refreshTheList(theTableModel tableModel) {
			this.remove(pane);
			table = createTable(tableModel);  
			pane = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
						ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			this.add(pane,BorderLayout.CENTER);
			this.paintAll(this.getGraphics());
	  }
	  
	  /**
	   * Builds the account combo over AccountInfoTableModelA with white text on a dark background;
	   * the width and column-length numbers are passed to AComboBox as they are.
	   */
	  public JComboBox createComboBox() {
			final int[] stringLength = {50,10,18,10};
			AComboBox comboBox = new AComboBox(new AccountInfoTableModelA(),440,stringLength);
			comboBox.setBackground(new java.awt.Color(30,30,50));
			comboBox.setForeground(Color.WHITE);
			return comboBox;
			
	  }
		
		
	  public JComboBox createTheComboBox() {
			JComboBox comboBox = createComboBox();
			String[] names = {"ACCOUNT_NAME","AMOUNT"};
			String[] editNames = {"AMOUNT"};
			String idName = "ACCOUNT_NAME";
			String tableName = "AccountInfo";
			
			editTableModel dataModel = new editTableModel("",recordId,"AccountInfo","ACCOUNT_NAME",names,editNames);
			comboBox.setEditable(true);
			String str;
			// createComboBox returns an AComboBox, so this returns at once; the key-loading branch
			// runs only when createComboBox is overridden to return another combo type.
			if(!(comboBox instanceof AComboBox)) {
				Vector keys;
				keys = dataModel.seletKeyValues(idName, "AccountInfo");
				comboBox.addItem("");
				for(int i = 0; i < keys.size(); i++) {
					str = (String)keys.elementAt(i);
					if(str.length() != 0) comboBox.addItem(str);
				}	
				return comboBox;
			}
			return comboBox;
	  }	  

	}
	
	/**
	 * Delegates to searchRecords so that a refresh request runs the same search as the buttons.
	 */
	@Override
	public void runUpdate() {
		searchRecords();
	}
	
	
	
	/**
	 * Builds a table with a from/to date panel; the panel's two date fields are kept in
	 * searchDField_1 and searchDField_1a so a searchRecords override can read the range, and the
	 * button calls searchRecords.
	 */
	protected RefresableList setupListPanelWithDateInterval(theTableModel tableModel) {
		RefresableList ret = new RefresableList();
		ret.setLayout(new BorderLayout());
		ret.table = createTable(tableModel); 
		ret.pane = new JScrollPane(ret.table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
									ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JButton button = new JButton(PropNames.getS("bt_from_to"));  
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchRecords();
			}
		});	
		Color backgroundColor = new java.awt.Color(190,190,190);  
		DatesPanel panelBlank = new DatesPanel(this,backgroundColor,backgroundColor,Color.BLACK);
    	searchDField_1 = panelBlank.getSearchDField_1();
    	searchDField_1a = panelBlank.getSearchDField_1a();
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(backgroundColor);
		dummyPanel.add(new JLabel("   "));
		dummyPanel.add(button);
		dummyPanel.add(panelBlank);
		buttonPanel.add(dummyPanel);
		buttonPanel.setBackground(backgroundColor);
		ret.add(buttonPanel, BorderLayout.NORTH);
		ret.add(ret.pane, BorderLayout.CENTER);
		
		//Subclass implement search records method and override this methos
		return ret;
	}

	protected void searchRecords() {
	}
	
	/**
	 * Uses selection as a trigger: a click passes the row index as text to runCommand and then
	 * clears the selection so the same row can be clicked again. The clear fires an empty event,
	 * which the isSelectionEmpty check ignores.
	 */
	protected JScrollPane setupActListPanel(AbstractTableModel tableModel) {
		
		boolean ALLOW_COLUMN_SELECTION = false;
		boolean ALLOW_ROW_SELECTION = true;
		TableSorter sorter = new TableSorter((theTableModel)tableModel);
		JTable table = new JTable(sorter); 
		sorter.setTableHeader(table.getTableHeader());
		this.sorter = sorter;
		sorterV.add(sorter);
		table.setPreferredScrollableViewportSize(new Dimension(300,70));
	    table.setCellSelectionEnabled(true);
	    table.setColumnSelectionAllowed(true);
	    
	    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		//setting the selection
		ListSelectionModel rowSM = table.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) return;
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				if (!lsm.isSelectionEmpty()) {
					selectedRow = lsm.getMinSelectionIndex();
					//init details from the selected record
					runCommand(Integer.toString(selectedRow));
					lsm.clearSelection();

				}
			}
		});

		JScrollPane ret = new JScrollPane(table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
									ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return ret;
	}
	
	/**
	 * Same click-to-command table as above, plus looked-up column captions and a refresh button
	 * that calls searchRecords.
	 */
	protected RefresableList setupRefreshableActListPanel(AbstractTableModel tableModel) {
		
		TableSorter sorter = new TableSorter((theTableModel)tableModel);
		JTable table = new JTable(sorter); 		
		
		sorter.setTableHeader(table.getTableHeader());
		
		Vector<String> captions = getTableCaptionsList(sorter);
		if(captions != null) {
			for(int i = 0; i < captions.size(); i++) {
				String caption = captions.get(i);
				TableColumn column = table.getColumnModel().getColumn(i);
				column.setHeaderValue(caption);
			}
		}
		
		this.sorter = sorter;		
		sorterV.add(sorter);
		table.setPreferredScrollableViewportSize(new Dimension(300,70));
	    table.setCellSelectionEnabled(true);
	    table.setColumnSelectionAllowed(true);
	    
	    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		//setting the selection
		ListSelectionModel rowSM = table.getSelectionModel();
		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (e.getValueIsAdjusting()) return;
				ListSelectionModel lsm = (ListSelectionModel)e.getSource();
				if (!lsm.isSelectionEmpty()) {
					selectedRow = lsm.getMinSelectionIndex();
					//init details from the selected record
					runCommand(Integer.toString(selectedRow));
					lsm.clearSelection();
					
				}
			}
		});
		
		RefresableList ret = new RefresableList();
		ret.setLayout(new BorderLayout());
		ret.table = table; 
		ret.pane = new JScrollPane(ret.table,ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
									ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		String titleS = PropNames.getS("bt_refresh");
		JButton button = new JButton(titleS);  
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				searchRecords();
			}
		});	
		JPanel dummyPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		dummyPanel.setBackground(new java.awt.Color(190,190,190));
		dummyPanel.add(new JLabel("   "));
		dummyPanel.add(button);
		buttonPanel.add(dummyPanel);
		buttonPanel.setBackground(new java.awt.Color(190,190,190));
		
		ret.add(buttonPanel, BorderLayout.NORTH);
		ret.add(ret.pane, BorderLayout.CENTER);
		
		//Subclass implement search records method and override this methos
		return ret;
	}
	
	/**
	 * Builds report parameters from one record: "Title" paired with recordId, then each caption
	 * with underscores as spaces paired with its data value. For example, captions
	 * {"First_Name","Age"} give "Title|First Name|Age|" and "42 |Ann|30|".
	 */
	public void printDetailsR(String reportName, String[] captionsS, theTableModel theTable, Hashtable data) {
		String[] captions = captionsS;
		if(captions == null) {
			// Without captions the data keys are used, in Hashtable iteration order.
			captions = (String[])data.keySet().toArray(new String[0]);
		}
		int sz = captions.length;
		// Drops one trailing null caption; the array needs at least one entry, or sz-1 indexes out
		// of range.
		if(captions[sz-1] == null) sz--;
		parNames = "Title|";
		int i = 0;
		for(i = 0; i < sz; i++) {
			parNames = parNames + captions[i].replaceAll("_"," ") + "|";
		}
		
		parValues = recordId + " |";
		for(i = 0; i < sz; i++) {
			// A caption with no data value is appended as the text "null" by string concatenation.
			parValues = parValues + (String)data.get(captions[i]) + "|";
		} 
		printDetailsR(reportName, theTable);
	}
	
	/**
	 * Compiles only when the .jasper file is missing, pads the parameters to 21 entries, fills
	 * from the model, shows the result and resets the parameters.
	 */
	public void printDetailsR(String name, theTableModel theTable) { 
		processReport.setReportFileName(name); 
		String jReportName = Utils.reportPath+name+".jasper";
		File ff = new File(jReportName); 
		if(!ff.exists()) {
			processReport.compile();
		}
		String[] attrs = parNames.split("\\|");
		int nu = attrs.length;
		for(int i = nu; i < 21; i++) {
		
			parValues = parValues + " |";
			parNames = parNames + " |";
		}
		
		processReport.fillReport(parNames, parValues, theTable);
		String reportName = Utils.reportPath+name+".jrprint";
		try {
			vViewer.viewReport(reportName, false, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		resetParVals();
	} 

	/**
	 * Dispatches on the parent's class name like setupDesktopRecId: a pane parent reopens its
	 * list, and a list parent refreshes only when it really is a theList.
	 */
	protected void refreshList() {
		if(theParent == null) return;
		if (theParent.getClass().getName().indexOf("Pane") > 0) {
			((MainPane)theParent).openTheList();
		} else if (theParent.getClass().getName().indexOf("List") > 0) {
			if(theParent instanceof venice.view.theList)
				((venice.view.theList)theParent).refreshTheList("");
		}
	}
	
	@Override
	protected void finalize() {
	}
	
	/**
	 * Appends every non-empty entry as a name with spaces and its value, and counts each one. If
	 * any were added, it closes the group with an empty name and an underline value; for example,
	 * {"Due_Date":"today","Note":""} adds "Due Date|" and "|" to the names and "today|" plus the
	 * underline to the values.
	 */
	protected void addReportHashData(Hashtable hash) {
		Object[] keys = hash.keySet().toArray();
		boolean flag = false;
		for(int i = 0; i < keys.length; i++) {
			String val = (String)hash.get(keys[i]);
			if((val!=null) && (val.length() > 0)) {
				flag = true;
				parNames = parNames + ((String)keys[i]).replaceAll("_", " ") + "|";
				parValues = parValues + (String)hash.get(keys[i]) + "|";
				parValuesNum++;
				
			}
		}			
		if(flag) {
			parNames = parNames + "|";
			parValues = parValues + "___________________________|";
		}
	}
	
	/**
	 * Like the one-argument version, but names listed in subst replace the key text, and no
	 * separator entry is added.
	 */
	protected void addReportHashData(Hashtable hash, Hashtable subst) {
		Object[] keys = hash.keySet().toArray();
		for(int i = 0; i < keys.length; i++) {
			String val = (String)hash.get(keys[i]);
			if((val!=null) && (val.length() > 0)) {
				if(subst.containsKey(keys[i])) parNames = parNames + (String)subst.get(keys[i]) + "|";
				else parNames = parNames + ((String)keys[i]).replaceAll("_", " ") + "|";
				parValues = parValues + (String)hash.get(keys[i]) + "|";
				parValuesNum++;
				
			}
		}			
	}	
	
	//Related code to the picture 
	protected JLabel jMainImage = new JLabel();
	/**
	 * Shared by buildImagesPanel and setupPicture: mainImage holds the scaled image, and
	 * jMainImage shows it.
	 */
	protected Image mainImage;
	
	
	/**
	 * Creates the shared chooser once, starting in ./images/, accepting image files only and
	 * showing a preview.
	 */
	protected void initFileChooser() {
		if(fc == null) {
			fc = new JFileChooser("./images/");
			fc.addChoosableFileFilter(new ImageFilter());
			fc.setAcceptAllFileFilterUsed(false);
			fc.setFileView(new ImageFileView());
			fc.setAccessory(new ImagePreview(fc));
		}
	}
	
	/**
	 * Both ids are quoted with quoteSql; the Image_Name key is seeded with an empty string before
	 * the query so the result is read from that entry.
	 */
	public String getImageLocation(String  itemName) { 
		
		String sqlWhere = new String(" SELECT Image_Name FROM ItemImage WHERE Item_ID=" +
			"\'" + quoteSql(recordId) + "\'" + " AND Item_Name=\'" + quoteSql(itemName) + "\'");
			
		Hashtable dta = new Hashtable();
		dta.put("Image_Name", new String());
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sqlWhere, dta);
		return (String)dta.get("Image_Name");
	}

	public void setImageLocation(String imageLocation) {
			//can be overridden
	}
		
	/**
	 * Passes the item name and path to configureAttr together with this record's id.
	 */
	public void setImageLocationDD(String itemName, String imageLocation) {
			//can be overridden
			configureAttr.setImageLocationDD(itemName,imageLocation,recordId);
	}
	
	
	/**
	 * Shows the item's image, scaled to 120 pixels wide with the height following the aspect
	 * ratio, above a "Set Image" button, next to the caller's product panel.
	 */
	public JScrollPane buildImagesPanel(String title, String type, JPanel product) {
		
		JPanel customPanel = new JPanel();
		customPanel.setBorder(new TitledBorder(title));
		customPanel.setLayout(new BorderLayout());
		JPanel cPanel = new JPanel(new VerticalFlowLayout());
		JPanel rPanel = product;
		
		// BASE_DIR is replaced literally, so every character of the base directory is kept.
		String imageLocation = getImageLocation(type).replace("BASE_DIR",Utils.baseDir);
		// An empty stored location falls back to a bundled default image.
		if((imageLocation == null) || (imageLocation.length() == 0)) imageLocation = "images/thebusinssoft_b.gif";
   
		if((imageLocation != null) && (imageLocation.length() > 0)) {
			mainImage = Utils.getImageA(imageLocation, this).getScaledInstance(120, -1, Image.SCALE_DEFAULT);
			JLabel mainImageLabel = new JLabel("");
			mainImageLabel.setPreferredSize(new Dimension(100,22));
			if (mainImage != null) {
				jMainImage.setIcon(new ImageIcon(mainImage));
			}
		}
		cPanel.add(jMainImage, null);
		
		JButton mainImageBt = new JButton("Set Image");
		mainImageBt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pictureBtPressed();
			}
		});	
		
		cPanel.add(mainImageBt, null);	

		customPanel.add(cPanel,BorderLayout.WEST);
		customPanel.add(rPanel,BorderLayout.CENTER);

		return new JScrollPane(customPanel,
	            			   ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
	            			   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	
	/**
	 * Opens the shared chooser. On approval it shows the file and passes its absolute path to
	 * setImageLocation; the selection is cleared afterwards in every case.
	 */
	protected void pictureBtPressed() {
		if(fc == null) initFileChooser();
	        int returnVal = fc.showOpenDialog(this);
	
	        if (returnVal == JFileChooser.APPROVE_OPTION) {
	        	File file = fc.getSelectedFile();
	        	String pth = file.getAbsolutePath();
	        	setupPicture(pth);
	        	setImageLocation(pth);
	        	this.repaint();
	        } 
	        fc.setSelectedFile(null);	
	}
	
	//Setup picture
	protected void setupPicture(String name) {
		try {
			mainImage = Utils.getImageA(name, this).getScaledInstance(120, -1, Image.SCALE_DEFAULT);
			if (mainImage != null) {
				jMainImage.setIcon(new ImageIcon(mainImage));
			}
		} 
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}	
	
	/**
	 * Fills a combo with the entries in order; the colour argument is applied as the background.
	 */
	public static JComboBox createComboBox(String[] entries, Color fColor) {
		
		JComboBox comboBox = new JComboBox();
		
		for(int i = 0; i < entries.length; i++) {
			comboBox.addItem(entries[i]);
	    }
		comboBox.setBackground(fColor);
		return comboBox;
	}
}
