/*
 * A Swing panel that gathers search values from four labelled text fields, turns them into a SQL
 * condition string and hands that string to its parent's runTheSearch. Construction stores the
 * title, parent and optional list, then jbInit builds the nested panels and wires the listeners,
 * then setSizes fixes the dimensions. Any edit in any of the four fields reruns the search through
 * a document listener, and so does the search button. Only the order id field adds text to the
 * condition.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import venice.utils.PropNames;
import venice.utils.Utils;

//------------------------------------------------------------------------------
/**
 Simple dialog to enter search data
 */
//------------------------------------------------------------------------------
public class searchPane extends javax.swing.JPanel
{
    /**
     * jPanel1 wraps the two-column grid jPanel1a under a raised bevel and fills the centre of
     * jPanelMain, while jPanel2 holds the search button panel at its south.
     */
    protected javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
    protected javax.swing.JPanel jPanel1a = new javax.swing.JPanel();
    protected javax.swing.JPanel jPanel2 = new javax.swing.JPanel();
    protected javax.swing.JPanel jPanel3 = new javax.swing.JPanel();
    protected javax.swing.JPanel jPanel4 = new javax.swing.JPanel();
    protected javax.swing.JPanel jPanelMain = new javax.swing.JPanel();
    protected javax.swing.JPanel jPanelClose;
    protected javax.swing.JPanel jPanelSearch;
    protected javax.swing.JButton jButtonClose = new javax.swing.JButton();
    protected javax.swing.JButton jButtonSearch = new javax.swing.JButton();
    protected JTextField searchField = new JTextField();
    protected JTextField searchField_1 = new JTextField(10);
    protected JTextField searchField_2 = new JTextField(10);
    protected JTextField searchField_3 = new JTextField(10);
    protected JLabel searchLabel = new JLabel();
    protected JLabel searchLabel_1 = new JLabel();
    protected JLabel searchLabel_2 = new JLabel();
    protected JLabel searchLabel_3 = new JLabel();
    /**
     * Must be a MainPane by the time a search runs, because jButtonSearch_actionPerformed casts it
     * without checking and would throw ClassCastException otherwise.
     */
    protected Object parent;
    protected String str;
    /**
     * A null list selects the one-argument runTheSearch, so the first constructor and a null b
     * behave alike.
     */
    protected theList list = null;

    /**
     Constructor for only one search form list
     @param str Title for the dlgSearch
     @param o Dialog who want to search
    */
    public searchPane(java.lang.String str,java.lang.Object o)
    {
        this.str = str;
        parent = o;
        // Exceptions from jbInit are printed and swallowed, so setSizes still runs on whatever
        // layout was built.
        try
        {
          jbInit();
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
	setSizes();
    }
    /**
     Constructor for only needed searchfelder / Liste
     @param str Title for the dlgSearch
     @param o Dialog who want to search
     @param b Liste 
    */
    public searchPane(String str,Object o,theList b)
    {
        this.str = str;
        parent = o;
        list = b;
        try
        {
          jbInit();
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
	setSizes();
    }

    protected JLabel captionLabel;

    /**
     * Each field gets its own listener, so every single keystroke or deletion in any field reruns
     * the full search at once.
     */
    protected void setupListeners() {
        searchField.getDocument().addDocumentListener(new textFieldListener());
        searchField_1.getDocument().addDocumentListener(new textFieldListener());
        searchField_2.getDocument().addDocumentListener(new textFieldListener());
        searchField_3.getDocument().addDocumentListener(new textFieldListener());
    }
    /**
     * Sets fixed sizes: the sub-panels are 280 wide inside the 287 by 155 main panel, and the pane
     * itself is 300 by 155.
     */
    protected void setSizes() {
	Utils.setPanelDimensions(jPanel1,280,70);	
	Utils.setPanelDimensions(jPanel2,280,35);	
	Utils.setPanelDimensions(jPanel3,280,40);	
	Utils.setPanelDimensions(jPanel4,280,10);	
	Utils.setPanelDimensions(jPanelMain,287,155);
	this.setSize(300, 155);	
    }
    protected void jbInit() throws Exception
    {
        setLayout(new FlowLayout());
        captionLabel = new JLabel(str);
	captionLabel.setForeground(new Color(0xfe,0xfe,0x64)); // yellow
        String searchS = PropNames.getS("bt_search");
        // Replaces the str title set just above with the localized bt_search text in bold, centred
        // HTML.
        captionLabel.setText("<HTML><CENTER><B>"+searchS+"</B></CENTER></HTML>");
        jPanel1.setLayout(new FlowLayout());
        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
        // Zero rows with two columns lets the grid grow one row per label and field pair, in the
        // order they are added.
        jPanel1a.setLayout(new GridLayout(0, 2));
        setupSearchPanel();
        jPanel1.add(jPanel1a, null);
        // specifyBtn returns a wrapper panel for the button, and that wrapper, not the bare
        // button, is what jPanel2 receives.
        jPanelSearch = Utils.specifyBtn(this, jButtonSearch, searchS);
        jButtonSearch.addActionListener(new searchPane_jButtonSearch_actionAdapter(this));
        jPanelClose = Utils.specifyBtn(this, jButtonClose, PropNames.getS("bt_close"));
        jButtonClose.addActionListener(new searchPane_jButtonClose_actionAdapter(this));
        jPanel2.setBackground(new java.awt.Color(50, 50, 50));
        jPanel2.add(jPanelSearch, null);
        jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanelMain.setLayout(new BorderLayout());
        setBackground(new Color(70, 70, 70));
        jPanelMain.add(jPanel1, java.awt.BorderLayout.CENTER);
        jPanelMain.add(jPanel2, java.awt.BorderLayout.SOUTH);
        setMainColor();
        // Listeners are attached only after the fields exist and the layout is built.
        setupListeners();
        add(jPanelMain,null);
    }


/**
 * Reuses the search handler with a null event, which is harmless because the handler never reads
 * its event.
 */
protected void action() {
    jButtonSearch_actionPerformed(null);
}
/**
 * As an inner class, each listener calls action on the pane that created it.
 */
public class textFieldListener implements DocumentListener {

    @Override
    public void changedUpdate(DocumentEvent e) {
        action();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        action();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
       action();
    }

}

    /**
     * Labels and fields are added alternately, so each label lands in the left column beside its
     * field on the right, giving four rows.
     */
    protected void setupSearchPanel()
    {
        // Setup the labels
        searchLabel.setText("Order Id");
        searchLabel.setForeground(Color.white );
        searchLabel_1.setText("Order Date");
        searchLabel_1.setForeground(Color.white);
        searchLabel_2.setText("Erl Dlv Date");
        searchLabel_2.setForeground(Color.white);
        searchLabel_3.setText("Lst Dlv Date");
        searchLabel_3.setForeground(Color.white);
        jPanel1a.add(searchLabel);
        jPanel1a.add(searchField);
        jPanel1a.add(searchLabel_1);
        jPanel1a.add(searchField_1);
        jPanel1a.add(searchLabel_2);
        jPanel1a.add(searchField_2);
        jPanel1a.add(searchLabel_3);
        jPanel1a.add(searchField_3);
    }
        /**
         * Pressing Enter in any of the first three fields fires their ActionListener and runs the
         * same search as the button.
         */
        protected void addAdapters()
        {
        searchField.addActionListener(new searchPane_jButtonSearch_actionAdapter(this));
        searchField_1.addActionListener(new searchPane_jButtonSearch_actionAdapter(this));
        searchField_2.addActionListener(new searchPane_jButtonSearch_actionAdapter(this));
    }
    void jButtonClose_actionPerformed(ActionEvent e)
    {
    }
    protected void jButtonSearch_actionPerformed(ActionEvent e)
    {
        // With an empty order id the condition stays empty and an empty string is still passed to
        // runTheSearch. Input 12*'a becomes 12%''a, giving " Order_Number LIKE '12%''a'" with a
        // leading space.
        String sql = "";
        if(searchField.getText().length()>0)
        {
            // '*' acts as wildcard; quotes are doubled so the value stays a literal
            String ordId = searchField.getText().replaceAll("\\*", "%").replace("'", "''");
            sql+= " Order_Number LIKE '"+ordId+"'";
        }
        if(searchField_1.getText().length()>0)
        {
        }
        if(searchField_2.getText().length()>0)
        {
        }
        if(searchField_3.getText().length()>0)
        {
        }
        // Chooses the overload by whether a list was supplied to the constructor.
        if( list == null)
            ((MainPane)parent).runTheSearch(sql);
        else
        ((MainPane)parent).runTheSearch(sql,list);
    }

    /**
     * Uses the same dark grey as the pane's own background, so the inner panels blend with it.
     */
    void setMainColor() {
        Color color =    new Color(70, 70, 70);
        jPanel1.setBackground(color );
        jPanel1a.setBackground(color );
        jPanel3.setBackground(color );
        jPanel4.setBackground(color );
        jPanelMain.setBackground(color );
    }

}

/**
 * Forwards button or field actions to the search handler of the pane it was built with.
 */
class searchPane_jButtonSearch_actionAdapter implements java.awt.event.ActionListener {
    searchPane adaptee;

    searchPane_jButtonSearch_actionAdapter(searchPane adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonSearch_actionPerformed(e);
    }
}

/**
 * Forwards close button clicks to jButtonClose_actionPerformed on its pane.
 */
class searchPane_jButtonClose_actionAdapter implements java.awt.event.ActionListener {
    searchPane adaptee;

    searchPane_jButtonClose_actionAdapter(searchPane adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonClose_actionPerformed(e);
    }
}
