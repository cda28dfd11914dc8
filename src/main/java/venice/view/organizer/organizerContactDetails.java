/*
 * Manages OrganizerContacts rows through three panels: a list, a new-contact form and a details
 * form, with hideShow swapping which one is visible inside contactL. Choosing a list row stores
 * its id in theContactPanel.entryId, and that shared value drives the details view, the update and
 * the delete. Saving or deleting reloads the list with the same name-ordered query. The list
 * button bar shows only with the list, and the detail button bar only with a form.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JPanel;

import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;
import venice.view.theListPane;

/**
 * The organizer's contacts (OrganizerContacts): the list, a new contact and the details of the
 * chosen one.
 */
public class organizerContactDetails extends TheDetailsPane {
	/** how the program was started; the launch pad's calendar sets 5 */
	public static int systemType = 0;

	/**
	 * The column lists and tables below are loaded once, when the class loads, and every instance
	 * shares them.
	 */
	static String[] organizerContactCStr = configureAttr.getDetCaptionsS("OrganizerContact", "Organizer Contact");
	static String[] organizerContactTypeInt = configureAttr.getDTypeS("OrganizerContact", "Organizer Contact");
	/** the columns of OrganizerContacts after Record_ID, in their order */
	public static String[] organizerContactAStr = configureAttr.getDetAttrsS("OrganizerContacts", "Organizer Contact");
	static String[] organizerContactDfStr = configureAttr.getDDefaultsS("OrganizerContact", "Organizer Contact");
	static String[] organizerContactSlStr = configureAttr.getDSelectionS("OrganizerContact", "Organizer Contact");
	static Hashtable organizerContactNameVal = configureAttr.getAttrData("OrganizerContact", "Organizer Contact");

	/**
	 * Field maps of the new-contact form and the details form, filled by the two setup calls in
	 * the constructor; savePPressed reads whichever one matches the saved panel.
	 */
	Hashtable feildLHContact = new Hashtable();
	Hashtable feildLHContactDetails = new Hashtable();
	/**
	 * Holds the chosen contact's row, first with one entry for each organizerContactAStr column,
	 * then refilled by downloadUniqueRecord in displayDetails.
	 */
	Hashtable dtaHContact = new Hashtable();
	theListPane theContactPanel;
	JPanel contactNew, contactDetails, contactL, listButtonPanel, detailButtonPanel;

	public organizerContactDetails(String recordId, Object parent) {
		super(recordId, parent);
		tableNameS = "OrganizerContacts";
		contactNew = setupAPanelK(organizerContactCStr, organizerContactTypeInt, feildLHContact,
				organizerContactSlStr, organizerContactDfStr, "OrganizerContact", 0, true, null);
		contactDetails = setupLPanelK(organizerContactCStr, organizerContactTypeInt, feildLHContactDetails,
				organizerContactSlStr, organizerContactDfStr, "Contact", 0, true, null);
		listButtonPanel = theListButtonPanel("Contact");
		detailButtonPanel = thePanelButtonPanel("Contact", true);
		Utils.initDataSet(organizerContactAStr, dtaHContact);
		theContactPanel = new theListPane(new organizerContactTableModel("SELECT * FROM OrganizerContacts ORDER BY Name")) {
			public void runChildCommand(String in, String name) {
				// The record id is the part of the command before the first '#'. For example,
				// "12#..." selects record 12.
				entryId = in.split("#")[0];
				displayDetails("Contact");
			}

			// Builds a new sorter over the given SQL before reloading, so refreshTheLists shows
			// fresh rows.
			public void refreshTheList(String sql) {
				sorter = new TableSorter(new organizerContactTableModel(sql));
				refreshTheList();
			}
		};
		theContactPanel.setupColumnWidth("Record ID", 0);
		contactL = setupListEmbedPanel(theContactPanel, listButtonPanel, "Contact");
		setLayout(new BorderLayout());
		add(contactL, BorderLayout.CENTER);
		// The pane opens on the list, so only the list buttons show at first.
		detailButtonPanel.setVisible(false);
	}

	/**
	 * The "OrganizerContact" panel is the new-contact form, written with no WHERE clause. Any
	 * other panel updates the chosen record from the details form, and nothing is written when no
	 * record is chosen. In both cases the list then reloads and is shown.
	 */
	protected void savePPressed(String panelName) {
		if (panelName.equals("OrganizerContact")) {
			configureAttr.writeTextUToDB("OrganizerContacts", organizerContactAStr, organizerContactCStr,
					feildLHContact, " ", null, null, false, true);
		} else if (theContactPanel.entryId != null && theContactPanel.entryId.length() > 0) {
			configureAttr.writeTextUToDB("OrganizerContacts", organizerContactAStr, organizerContactCStr,
					feildLHContactDetails, " WHERE Record_ID=" + Integer.parseInt(theContactPanel.entryId), null,
					theContactPanel.entryId, false, false);
		}
		refreshTheLists("Contact");
		showTheList(panelName);
	}

	protected void L1PPressed(String panelName) {
		displayDetails(panelName);
	}

	protected void L2PPressed(String panelName) {
		displayNew(panelName);
	}

	/**
	 * Deletes only when a record is chosen, but the list reloads either way.
	 */
	protected void L3PPressed(String panelName) {
		if (theContactPanel.entryId != null && theContactPanel.entryId.length() > 0)
			configureAttr.deleteFromDB("OrganizerContacts", "Record_ID", theContactPanel.entryId);
		refreshTheLists(panelName);
	}

	protected void A1PPressed(String panelName) {
		showTheList(panelName);
	}

	protected void showTheList(String panelName) {
		hideShow(contactL, contactDetails, contactNew, theContactPanel);
		listButtonPanel.setVisible(true);
		detailButtonPanel.setVisible(false);
	}

	protected void displayDetails(String name) {
		// With no record chosen, this falls back to the empty new-contact form.
		if (theContactPanel.entryId == null || theContactPanel.entryId.length() == 0) {
			displayNew(name);
			return;
		}
		hideShow(contactL, theContactPanel, contactNew, contactDetails);
		// The record must be fetched into dtaHContact before fillTheDataS copies it into the
		// details fields.
		downloadUniqueRecord("Record_ID", theContactPanel.entryId, "OrganizerContacts", dtaHContact);
		fillTheDataS(feildLHContactDetails, dtaHContact, organizerContactNameVal);
		listButtonPanel.setVisible(false);
		detailButtonPanel.setVisible(true);
	}

	public void displayNew(String name) {
		hideShow(contactL, theContactPanel, contactDetails, contactNew);
		// Clears the new-contact fields each time the form opens, so nothing from an earlier entry
		// remains.
		resetFieldsToEmpty(feildLHContact);
		listButtonPanel.setVisible(false);
		detailButtonPanel.setVisible(true);
	}

	public void refreshTheLists(String panelName) {
		theContactPanel.refreshTheList("SELECT * FROM OrganizerContacts ORDER BY Name");
	}
}
