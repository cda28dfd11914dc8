/*
 * Builds the transaction search form and turns its filled fields into an SQL condition.
 * setupSearchPanel lays out text fields for id, classification, state and debtor/creditor, plus a
 * from/to date pair. Pressing search joins each filled criterion with AND. It then hands the
 * condition text to the parent pane to run; the text is empty when no field is filled.
 */
package venice.view.accounting;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import kiwi.ui.DateChooserField;

import venice.utils.LabeledPairLayout;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.searchForm;
import venice.view.theList;

/**
 * Search data panel for transactions.
 * 
 */
public class transactionsSearch extends searchForm{

    /**
     * Lower and upper bounds of the transaction date range. The debtor/creditor text filter sits
     * in searchField_4.
     */
    protected DateChooserField searchDField_1;
    protected DateChooserField searchDField_1a;
    protected JTextField searchField_4;
    
    /**
     * Constructor
     * @param tableName
     * @param theParent
     */
    public transactionsSearch(String tableName, Object theParent) {
        super(tableName, theParent);
     }
    
    public transactionsSearch(String tableName, Object theParent, theList _theList ) {
        super(tableName, theParent, _theList);
     }
    
    /**
     * Create Search Panel input fields based on our table 
     * Date and one value field are not generic at all
     */
    protected void setupSearchPanel() {
        jPanel1a.setLayout( new VerticalFlowLayout() );
        JPanel jPanel1a1 = new JPanel( new GridLayout(0, 3) );
        // The labeled pair panel places each label beside its field. The three-column grid holds
        // the date label and both date pickers in a single row.
        JPanel jPanel1a2 = new JPanel( new LabeledPairLayout() );
        
        Color color = new Color( 70, 70, 70 );
        jPanel1a1.setBackground( color );
        jPanel1a2.setBackground( color );
        
        JLabel searchLabel4 = new JLabel();
        
        searchLabel.setText( "Id" );
        searchLabel.setForeground( Color.white );
        searchLabel_2.setText( "Classification" );
        searchLabel_2.setForeground( Color.white );
        searchLabel_1.setText( "Date From/To" );
        searchLabel_1.setForeground( Color.white );
        searchLabel_3.setText( "State" );
        searchLabel_3.setForeground( Color.white );
        searchLabel4.setText( "Debtor/Creditor" );
        searchLabel4.setForeground( Color.white );

        searchDField_1 = new DateChooserField();
        searchDField_1.setForeground( Color.white );
        searchDField_1a = new DateChooserField();
        
        searchField_4 = new JTextField(10);

        jPanel1a2.add( searchLabel, "label" );
        jPanel1a2.add( searchField, "field" );
        jPanel1a2.add( searchLabel_2, "label" );
        jPanel1a2.add( searchField_2, "field" );
        jPanel1a2.add( searchLabel_3, "label" );
        jPanel1a2.add( searchField_3, "field" );
        jPanel1a2.add( searchLabel4, "label" );
        jPanel1a2.add( searchField_4, "field" );

        jPanel1a1.add( searchLabel_1 );
        jPanel1a1.add( searchDField_1 );
        jPanel1a1.add( searchDField_1a );
        
        // The text criteria appear above the date row because jPanel1a uses a vertical flow
        // layout.
        jPanel1a.add( jPanel1a2, null);
        jPanel1a.add( jPanel1a1, null);
    }

    protected void setSizes() {
        // Fixed pixel sizes keep the sub-panels within the 465 by 295 form.
        Utils.setPanelDimensions( jPanel1, 455, 200 );
        Utils.setPanelDimensions( jPanel2, 455, 35 );
        Utils.setPanelDimensions( jPanel3, 455, 40 );
        Utils.setPanelDimensions( jPanel4, 455, 10 );
        Utils.setPanelDimensions( jPanelMain, 460, 295 );
        this.setSize( 465, 295 );
    }

    protected void jButtonSearch_actionPerformed(ActionEvent e) {
        String sql = "";
        // Id matches by prefix and is not case-folded. Quotes are doubled so they stay inside the
        // literal, a percent sign is appended, and each asterisk becomes a percent wildcard. For
        // example, "T*1" gives LIKE 'T%1%'.
        if ( searchField.getText().length() > 0) {
            String ordId = searchField.getText().replace("'", "''") + "%";
            ordId = ordId.replaceAll("\\*", "%");
            sql = sql + " Transaction_ID LIKE '"+ordId+"'";
        } 
        // Both date bounds are inclusive and use the shared application date format. Each picker
        // is checked on its own, so either bound may be given alone.
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateStr = new String();
        Date date = searchDField_1.getDate();
        if ( date != null ) {
            // Each clause after the first needs " AND " in front of it. Checking the length built
            // so far keeps the condition from starting with a joiner.
            if ( sql.length() > 0 )
                sql += " AND ";
            dateStr = df.format( date );
            sql += " Transaction_Date >= '"+dateStr+"'";
        }
        date = searchDField_1a.getDate();
        if ( date != null ) {
            if ( sql.length() > 0 )
                sql += " AND ";
            dateStr = df.format( date );
            sql += " Transaction_Date <= '"+dateStr+"'";
        }
        if ( searchField_2.getText().length() > 0) {
            // The input is uppercased and compared with UPPER(Classification), so the match
            // ignores case. For example, "o'k*" becomes LIKE 'O''K%%'.
            String classific = searchField_2.getText().toUpperCase().replace("'", "''") + "%";
            classific = classific.replaceAll("\\*", "%");
            if ( sql.length() > 0 )
                sql += " AND ";
            sql = sql + " UPPER(Classification) LIKE '"+classific+"'";
        }
        if ( searchField_3.getText().length() > 0) {
            // State follows the same case-insensitive prefix rule as classification.
            String state = searchField_3.getText().toUpperCase().replace("'", "''") + "%";
            state = state.replaceAll("\\*", "%");
            if ( sql.length() > 0 )
                sql += " AND ";
            sql = sql + " UPPER(State) LIKE '"+state+"'";
        }
        if ( searchField_4.getText().length() > 0) {
            // The debtor/creditor text is matched against Conducted_By, the column that purchase
            // order details fill with the customer name.
            String conductedBy= searchField_4.getText().toUpperCase().replace("'", "''") + "%";
            conductedBy = conductedBy.replaceAll("\\*", "%");
            if ( sql.length() > 0 )
                sql += " AND ";
            sql = sql + " UPPER(Conducted_By) LIKE '"+conductedBy+"'";
        }
        
        // An AccountInfoPane parent runs the condition as a journal search. Any other parent is
        // cast to MainPane, so it must be one.
        if ( parent instanceof AccountInfoPane )
            ((AccountInfoPane)parent).runSearchJournals(sql);
        else
            ((MainPane)parent).runTheSearch(sql);
    }

}
