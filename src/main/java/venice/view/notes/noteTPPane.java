/*
 * Builds the notebook window from notebook-specific parts: the notebook list, the search and
 * button forms, the new-notebook frame and an extended toolbar. The toolbar's three buttons call
 * newForm, newTypeRecord and deleteTypeRecord. The two type methods work directly on the
 * NotebookTable rows through useDB and configureAttr. Each name is escaped with sqlLiteral before
 * it goes into SQL text.
 */
package venice.view.notes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

import venice.db.useDB;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.AOptionPane;
import venice.view.MainPane;
import venice.view.configureAttr;

/**
 * Notebook window
 */
public class noteTPPane extends MainPane {

    protected void createTheList(){
        // The list is titled "Notebooks", and setupParent links it back to this pane.
        docList = new noteTPList("Notebooks",desktop);
        docList.setupParent(this);
    }

    /**
     * Set up search form
     */
    protected void setupSerachForm(){
        sForm = new searchNote("", this);
        desktop.add( sForm, DOCLAYER );
    }


    /**
     * Set up button form
     */
    protected void setupBForm(){
        bForm = new btNoteForm("", this);
        desktop.add( bForm, TOOLLAYER );
    }

    /**
     * Creates a new notebook window
     */
    protected void newForm(){
        // creates a new internal frame and adds it to the desktop
        newNoteTPDetails doc = new newNoteTPDetails(null, this);
        if( doc != null ){
            desktop.add( doc, DOCLAYER );
            // The frame is shown first, then sized to the pane's width less 5 pixels and 480
            // pixels high. A veto from setSelected is ignored, so the frame stays shown but may
            // not be selected.
            try {doc.setVisible(true);
                    // size it as a normal document
                doc.setSize ((int)getSize().getWidth()-5, 480);
                doc.setLocation(100, 100);
                doc.setSelected(true);
            } catch (PropertyVetoException e) {}
        }
    }

    /**
     * Creates toolbar
     */
    protected JToolBar initToolbar(){

        // The base toolbar comes first; the buttons follow in order: new notebook, a spacer, new
        // type, delete type.
        JToolBar toolbar = super.init1Toolbar();

        // new notebook button
        JButton bt0 = new JButton();
        Utils.specifyButton(this, bt0, 27, 27, "smallNew.gif", "ci.gif", "ci.gif");
        bt0.setToolTipText(PropNames.getS("bt_new"));
        bt0.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    newForm();
                }
            }
        );
        toolbar.add(bt0);
        // The blank label separates the notebook button from the two type-record buttons.
        toolbar.add(new JLabel("   "));

        // new type button
        JButton newTypeB = new JButton();
        Utils.specifyButton(this, newTypeB, 27, 27, "smallNew.gif", "ci.gif", "ci.gif");
        newTypeB.setToolTipText("New type record");
        newTypeB.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    newTypeRecord();
                }
            }
        );
        toolbar.add(newTypeB);

       // delete type button
        JButton deleteTypeB = new JButton();
        Utils.specifyButton(this, deleteTypeB, 27, 27, "smallDelete.gif", "ci.gif", "ci.gif");
        deleteTypeB.setToolTipText( "Delete type record");
        deleteTypeB.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    deleteTypeRecord();
                }
            }
        );
        toolbar.add(deleteTypeB);

        return toolbar;
    }


     /**
     * Delete type record
     */
    void deleteTypeRecord(){
        Hashtable dta = new Hashtable();
        Vector vals = new Vector();
        // selectSet fills the Vector stored under the "Name" key with one entry per row, so vals
        // holds every type name.
        dta.put("Name", vals);
        String sql = " SELECT Name FROM NotebookTable ";
        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, dta );

        // Returning here when there are no rows means values[0] below always holds a name.
        if( vals.size() == 0 ){
            AOptionPane.showMessageDialog(this,"No type records specified ");
            return;
        }

        String[] values = new String[1];
        try {
            // toArray reuses the one-slot array only for a single name; with 3 names it returns a
            // new array of length 3.
            values = (String[])vals.toArray(values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        Object selectedValue = AOptionPane.showInputDialog(this, "Delete type Record", "",
                            JOptionPane.INFORMATION_MESSAGE, null, values, values[0]);
        // A cancelled dialog returns null, so nothing is deleted.
        if( selectedValue != null ){
            String name = (String)selectedValue;
            // The chosen name is quoted with sqlLiteral, so a'b becomes a''b and stays one
            // literal.
            sql = " DELETE FROM NotebookTable WHERE Name='"+sqlLiteral(name)+"'";
            useDB.getInstance(Utils.dbName);
            useDB.updateUnique(sql, null );
        }
    }


     /**
     * Add new type record
     */
    void newTypeRecord(){

        JLabel name1 = new JLabel("Note Type");
        String name = AOptionPane.showInputDialog(this, name1, "Note Type", JOptionPane.PLAIN_MESSAGE);
        // A cancelled dialog (null) and an empty entry both stop here before anything is written.
        if( name == null || name.length() == 0  ){
            AOptionPane.showMessageDialog(this,"You need to insert the name for note type you wish to use ");
            return;
        }

        String[] attrStr = new String[3];
        attrStr[0] = "Name";
        attrStr[1] = "Description";
        Hashtable dta = new Hashtable();
        // The new type starts with an empty description; only its name comes from the user.
        dta.put("Name", name);
        dta.put("Description", "");
           // get the where cause
        String sqlWhere = " WHERE Name='"+sqlLiteral(name)+"'";
         // Update the details
        configureAttr.writeTextFToDB("NotebookTable", attrStr, dta, sqlWhere );

    }


    /**
     * Doubles single quotes so the value stays inside an SQL string literal
     */
    private static String sqlLiteral(String value){
        // Null passes through unchanged; otherwise each single quote is doubled.
        return value == null ? null : value.replaceAll("'", "''");
    }


    /**
     * Prints the notebook list
     */
    protected void printList(){
        // This prints the "noteTPListReport" report with the title "Note List".
        printListR("noteTPListReport", "Note List" );
    }

}
