/*
 * An internal frame that holds one row of search fields and a search button, and passes the
 * condition built from them to the owning MainPane. The constructor stores the title, parent and
 * optional list, then calls jbInit. jbInit makes the caption and panels, calls setupSearchPanel to
 * fill the field grid, and wires the button. setSizes runs last and fixes the panel and frame
 * sizes. The list given at construction decides which runTheSearch overload receives the
 * condition.
 */
package venice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * The search form of a main pane: searchPane's fields in an internal frame on the pane's desktop.
 * Subclasses lay out their fields in setupSearchPanel and build the condition in
 * jButtonSearch_actionPerformed, which hands it to the parent's runTheSearch.
 */
public class searchForm extends JInternalFrame {
    protected JPanel jPanel1 = new JPanel();
    protected JPanel jPanel1a = new JPanel();
    protected JPanel jPanel2 = new JPanel();
    protected JPanel jPanel3 = new JPanel();
    protected JPanel jPanel4 = new JPanel();
    protected JPanel jPanelMain = new JPanel();
    /**
     * Created by Utils.specifyBtn in jbInit around jButtonSearch, so it is null until jbInit has
     * run.
     */
    protected JPanel jPanelSearch;
    protected JButton jButtonSearch = new JButton();
    protected JTextField searchField = new JTextField();
    protected JTextField searchField_1 = new JTextField(10);
    protected JTextField searchField_2 = new JTextField(10);
    protected JTextField searchField_3 = new JTextField(10);
    protected JLabel searchLabel = new JLabel();
    protected JLabel searchLabel_1 = new JLabel();
    protected JLabel searchLabel_2 = new JLabel();
    protected JLabel searchLabel_3 = new JLabel();
    protected JLabel captionLabel;
    /**
     * Cast to MainPane only when the button is pressed, so a parent of another type fails at that
     * moment, not at construction.
     */
    protected Object parent;
    /**
     * Also the caption label's first text, which jbInit then replaces with the HTML search
     * caption.
     */
    protected String str;
    /** Null selects the search call without a list. */
    protected theList list = null;

    /**
     * Without a list, the search goes to the runTheSearch overload that takes only the condition.
     */
    public searchForm(String str, Object o) {
        this(str, o, null);
    }

    public searchForm(String str, Object o, theList b) {
        // Arguments are title, resizable, closable, maximizable and iconifiable, so only the close
        // box is offered.
        super(str, false, true, false, false);
        this.str = str;
        parent = o;
        list = b;
        // The close box hides the form, so the toolbar can show it again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        // A failure in jbInit is only printed, so the frame may be partly built; setSizes still
        // runs.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSizes();
    }

    /**
     * The frame is 300 by 185, which leaves 13 pixels of width and 30 of height around the 287 by
     * 155 main panel.
     */
    protected void setSizes() {
        Utils.setPanelDimensions(jPanel1, 280, 70);
        Utils.setPanelDimensions(jPanel2, 280, 35);
        Utils.setPanelDimensions(jPanel3, 280, 40);
        Utils.setPanelDimensions(jPanel4, 280, 10);
        Utils.setPanelDimensions(jPanelMain, 287, 155);
        setSize(300, 185);
    }

    protected void jbInit() throws Exception {
        getContentPane().setLayout(new FlowLayout());
        captionLabel = new JLabel(str);
        captionLabel.setForeground(new Color(0xfe, 0xfe, 0x64));
        String searchS = PropNames.getS("bt_search");
        captionLabel.setText("<HTML><CENTER><B>" + searchS + "</B></CENTER></HTML>");
        jPanel1.setLayout(new FlowLayout());
        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel1a.setLayout(new GridLayout(0, 2));
        // Subclass hook: it must put its labels and fields into jPanel1a, a two-column grid,
        // before jPanel1a is placed in jPanel1.
        setupSearchPanel();
        jPanel1.add(jPanel1a, null);
        // The panel returned here, not the bare button, is what goes into jPanel2.
        jPanelSearch = Utils.specifyBtn(this, jButtonSearch, searchS);
        jButtonSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonSearch_actionPerformed(e);
            }
        });
        // jPanel2 is darker (50) than the 70 grey that setMainColor gives the other panels, and
        // setMainColor leaves it alone.
        jPanel2.setBackground(new Color(50, 50, 50));
        jPanel2.add(jPanelSearch, null);
        jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanelMain.setLayout(new BorderLayout());
        getContentPane().setBackground(new Color(70, 70, 70));
        jPanelMain.add(jPanel1, BorderLayout.CENTER);
        jPanelMain.add(jPanel2, BorderLayout.SOUTH);
        setMainColor();
        getContentPane().add(jPanelMain, null);
    }

    /**
     * Default layout: one label and one field, filling a single row of the two-column grid.
     */
    protected void setupSearchPanel() {
        searchLabel.setText("Order Id");
        searchLabel.setForeground(Color.white);
        jPanel1a.add(searchLabel);
        jPanel1a.add(searchField);
    }

    /**
     * Hands the parent a condition without the WHERE keyword. For input 12*'A the condition is
     * " Order_Number LIKE '12%''A'"; an empty field gives "".
     */
    protected void jButtonSearch_actionPerformed(ActionEvent e) {
        String sql = "";
        if (searchField.getText().length() > 0) {
            // The asterisk is escaped because replaceAll takes a regex; replace then doubles every
            // quote literally.
            String ordId = searchField.getText().replaceAll("\\*", "%").replace("'", "''");
            sql += " Order_Number LIKE '" + ordId + "'";
        }
        // The list given to the constructor picks the overload, so a form built with a list always
        // searches into that list.
        if (list == null) {
            ((MainPane) parent).runTheSearch(sql);
        } else {
            ((MainPane) parent).runTheSearch(sql, list);
        }
    }

    /**
     * Uses the same 70 grey as the content pane, so the panels blend into the frame.
     */
    void setMainColor() {
        Color color = new Color(70, 70, 70);
        jPanel1.setBackground(color);
        jPanel1a.setBackground(color);
        jPanel3.setBackground(color);
        jPanel4.setBackground(color);
        jPanelMain.setBackground(color);
    }
}
