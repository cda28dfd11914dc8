/*
 * Shows the OrganizerContacts table in a window and copies the email of a clicked contact into a
 * Mailer, as its main or copy recipient. The constructor stores the Mailer and the target field
 * before building the list, so the row handler has both when it runs. A letter filter and an extra
 * where clause rebuild the query, and each refresh swaps in a fresh sorted model.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.view.TableSorter;
import venice.view.renderedTable;
import venice.view.theListPane;

public class organizerContactList extends JFrame {
    theListPane theContactPanel;
    Mailer mailer;
    /**
     * Any value other than "cc" sends the chosen email to the main address; setAddressField can
     * switch it after construction.
     */
    String addressField = "to";
    public organizerContactList(Mailer mailerA, String addressF) {
        mailer = mailerA;
        addressField = addressF;
        getContentPane().add(createTheList(), BorderLayout.CENTER);
        setIconImage(Utils.getImage( "v.gif", this));
        setSize(400,460);
    }

    public theListPane createTheList() {
        String sql = "SELECT * FROM OrganizerContacts ORDER BY Name ";
        theContactPanel = new theListPane(new organizerContactTableModelB(sql)) {

            protected void runChildCommand(String in,String name) {
                // The row key carries the record ID before the first '#', which is all the email
                // lookup needs.
                String[] id = in.split("#");
                entryId = id[0];
                String email = organizerContactTableModel.getEmail(entryId);
                if (!addressField.equals("cc"))
                    mailer.setEmailAddress(email);
                else
                   mailer.setEmailCc(email);
            }

            public void refreshTheList(String keyLetter, String whereClause) {
                String sql = "SELECT * FROM OrganizerContacts ";
                // Reads the panel's own keyLetter rather than the keyLetter parameter; the value
                // "0" means no letter filter.
                if (!theContactPanel.keyLetter.equals("0")) {
                       // match names starting with the selected letter or the one after it
                       String letter = theContactPanel.keyLetter;
                       char[] ch = letter.toCharArray();
                       // Advancing the first character widens the filter to two letters: with "M"
                       // the query matches names starting with M or N.
                       ch[0]++;
                       String letter1 = new String(ch);
                       sql = sql +  " WHERE UPPER(Name) LIKE '"+letter+"%' "+
                       				" OR "+
                       				" UPPER(Name) LIKE '"+letter1+"%' " ;
                }
                // The extra clause is appended after any letter filter, so it has to carry its own
                // WHERE or AND to form valid SQL.
                sql = sql + whereClause;
                sql = sql + " ORDER BY Name ";
   			    TableSorter sorter1 = new TableSorter(new organizerContactTableModelB(sql));
                // The new sorter replaces the old one before refreshTheList() reloads the table
                // from it.
                this.sorter = sorter1;
                refreshTheList();
            }
            protected JTable createTable(TableSorter sorter1) {
			 	return new renderedTable(sorter1) {
                    public void updateRenderers() {
				        Color color = new Color(120,138,84);
				        Color fcolor = Color.WHITE;
				        TableColumnModel colModel = getColumnModel();
				        for (int i=0; i < colModel.getColumnCount(); i++ ) {
				                TableColumn column = colModel.getColumn(i);
						 	// Every column gets the same renderer, white text on the green
						 	// background.
						 	column.setCellRenderer( new LineCellRenderer(fcolor, color, 3));
				        }
				}};
            }
            protected void setupBottomMargin() {
            bottomMargin.add(initToolbar(), BorderLayout.CENTER);

            }

        };
        // Gives the Record ID column zero width.
        theContactPanel.setupColumnWidth("Record ID",0);
        return theContactPanel;
    }
public void setAddressField(String str) { addressField = str;}


}
