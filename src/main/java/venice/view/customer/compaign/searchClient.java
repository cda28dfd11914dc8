/*
 * Search form for the campaign list, with text fields for client ID, surname, category and group,
 * and two pairs of date pickers for the last-contact and last-e-mail ranges. On search it turns
 * every filled field into a SQL condition and joins them with AND. It always adds the e-mail
 * status filter and hands the fragment to the parent MainPane's runTheSearch.
 */
package venice.view.customer.compaign;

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

public class searchClient
    	extends searchForm {

  /**
   * The group name field, declared here beside the three inherited text fields.
   */
  JTextField searchField_3;
	/**
	 * _1 and _1a bound Last_Visit_or_Sale from and to; _2 and _2a bound Last_Email_Sent.
	 */
	protected DateChooserField searchDField_1;
	protected DateChooserField searchDField_2;
	protected DateChooserField searchDField_1a;
	protected DateChooserField searchDField_2a;

  public searchClient(String title, Object parent) {
    super(title, parent); }

  //--------------------------------------------------------
	protected void setupSearchPanel() {
		jPanel1a.setLayout(new VerticalFlowLayout());
    // Three columns put each date label on the same row as its from and to pickers.
    JPanel jPanel1b= new JPanel(new GridLayout(0, 3));
    JPanel jPanel1c= new JPanel(new LabeledPairLayout());
                
    Color color= new Color(70, 70, 70);
    jPanel1b.setBackground(color);		
    jPanel1c.setBackground(color);    
		
    JLabel searchLabel_3= new JLabel();
    searchField_3= new JTextField();
    
    searchLabel.setText("Client ID");
		searchLabel.setForeground(Color.white);    
    searchLabel_1.setText("Client Surname");
		searchLabel_1.setForeground(Color.white);
    searchLabel_2.setText("Category");
		searchLabel_2.setForeground(Color.white);
    searchLabel_3.setText("Group Name");
		searchLabel_3.setForeground(Color.white);    

    JLabel searchDLabel_1= new JLabel();
		JLabel searchDLabel_2= new JLabel();
		searchDLabel_1.setText("Last Contact From/To");
		searchDLabel_1.setForeground(Color.white);    
		searchDLabel_2.setText("Last Email From/To");
		searchDLabel_2.setForeground(Color.white);
		searchDField_1= new DateChooserField();
		searchDField_1.setForeground(Color.white);
		searchDField_2= new DateChooserField(); 
		searchDField_2.setBackground(Color.white);
                
		searchDField_1a= new DateChooserField();
		searchDField_2a= new DateChooserField(); 
           
    // LabeledPairLayout pairs each "label" with the "field" added after it.
    jPanel1c.add(searchLabel, "label");
    jPanel1c.add(searchField, "field");
    jPanel1c.add(searchLabel_1, "label");
    jPanel1c.add(searchField_1, "field");
    jPanel1c.add(searchLabel_2, "label");
    jPanel1c.add(searchField_2, "field");
    jPanel1c.add(searchLabel_3, "label");
    jPanel1c.add(searchField_3, "field");

		jPanel1b.add(searchDLabel_1);
		jPanel1b.add(searchDField_1);
		jPanel1b.add(searchDField_1a);
		jPanel1b.add(searchDLabel_2);
		jPanel1b.add(searchDField_2);
		jPanel1b.add(searchDField_2a);

    jPanel1a.add(jPanel1c);
    jPanel1a.add(jPanel1b); }

	//--------------------------------------------------------
	protected void setSizes() {
		// The panel heights 190, 35, 40 and 10 add up to 275, which fits inside the 285-pixel main
		// panel.
		Utils.setPanelDimensions(jPanel1, 460, 190);
		Utils.setPanelDimensions(jPanel2, 460, 35);
		Utils.setPanelDimensions(jPanel3, 460, 40);
		Utils.setPanelDimensions(jPanel4, 460, 10);
		Utils.setPanelDimensions(jPanelMain, 467, 285);
		setSize(470, 285); }

  //--------------------------------------------------------
  protected void jButtonSearch_actionPerformed(ActionEvent e) {
    String sql= new String();
    // Text terms get a trailing % so they match as prefixes, and a * inside a term becomes a %
    // wildcard; the ID term is not uppercased.
    if (searchField.getText().length() > 0) {
      String idTerm= searchField.getText() + "%";
      idTerm= idTerm.replaceAll("\\*", "%");
      // quotes are doubled so the term stays inside the SQL literal
      idTerm= idTerm.replace("'", "''");
      sql= sql + " ID LIKE '" + idTerm + "'";
    }
    //--------------------------------------------------------    
  if (searchField_1.getText().length() > 0) {
      String surnameTerm= searchField_1.getText() + "%";
      // Surname, category and group are compared uppercased on both sides, so case is ignored.
      // Example: o'br*n becomes O''BR%N%.
      surnameTerm= surnameTerm.toUpperCase();
      surnameTerm= surnameTerm.replaceAll("\\*", "%");
      surnameTerm= surnameTerm.replace("'", "''");
      // AND is added only once a condition already exists, so the fragment never starts with it.
      if (sql.length() > 0)
        sql= sql + " AND ";
      sql= sql + " UPPER(Surname) LIKE '" + surnameTerm + "'";
    }

    if (searchField_2.getText().length() > 0) {
      String categoryTerm= searchField_2.getText() + "%";
      categoryTerm= categoryTerm.toUpperCase();
      categoryTerm= categoryTerm.replaceAll("\\*", "%");
      categoryTerm= categoryTerm.replace("'", "''");
      if (sql.length() > 0)
        sql= sql + " AND ";
      sql= sql + " UPPER(Category) LIKE '" + categoryTerm + "'";
    }
   
		if (searchField_3.getText().length() > 0) {
		  String groupTerm= searchField_3.getText() + "%";
		  groupTerm= groupTerm.toUpperCase();
		  groupTerm= groupTerm.replaceAll("\\*", "%");
		  groupTerm= groupTerm.replace("'", "''");
		  if (sql.length() > 0)
		    sql= sql + " AND ";
        sql= sql + " UPPER(Group_Name) LIKE '" + groupTerm + "'";
		}


    String dateStr= new String();
    SimpleDateFormat df= Utils.simpleDateFormat;
    Date date= null;
    // Date bounds are inclusive and use Utils.simpleDateFormat, the same format that
    // CompainPane.updateRecordStatus uses to write Last_Email_Sent.
    date= searchDField_2.getDate();
    if (date != null) {
      if (sql.length() > 0)
        sql= sql + " AND ";
      dateStr= df.format(date);
      sql= sql + " Last_Email_Sent >= '" + dateStr + "'"; }
		
		date= searchDField_2a.getDate();
		if (date != null) {
		  if (sql.length() > 0)
		    sql= sql + " AND ";
		  dateStr= df.format(date);
		  sql= sql + " Last_Email_Sent <= '" + dateStr + "'"; }

			// The Last Contact pickers bound Last_Visit_or_Sale.
			date= searchDField_1.getDate();
		if (date != null) {
		  if (sql.length() > 0)
		    sql= sql + " AND ";
		  dateStr= df.format(date);
		  sql= sql + " Last_Visit_or_Sale >= '" + dateStr + "'"; }
		
		date= searchDField_1a.getDate();
		if (date != null) {
			if (sql.length() > 0)
				sql= sql + " AND ";
			dateStr= df.format(date);
			sql= sql + " Last_Visit_or_Sale <= '" + dateStr + "'"; }
   

		 // The status filter is always added, so with every field empty the fragment is just that
		 // condition.
		 if (sql.length() > 0)
		 	 sql= sql + " AND ";
		 sql= sql + " (Email_Status IS NULL OR Email_Status NOT IN ('Wrong Email', 'Unsubscribed') )"; 

   ((MainPane)parent).runTheSearch(sql); }
}
