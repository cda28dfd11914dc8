/*
 * A frame that hosts an organizerNoteDetails pane for a date-keyed record and reports changes to a
 * calendar through ActiveCalendarI.externalAction. The constructor parses the record id as a date
 * and builds the pane through createOrganizerNoteDetails. That method subclasses the pane
 * anonymously to put a Date_ field in front of the detail form, to read and write the
 * OrganizerNotes table for details, and to notify the calendar after delete and save.
 * resetNoteDetails replaces the pane for another record id.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import venice.utils.ActiveCalendarI;
import venice.utils.Utils;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;

public class organizerNoteFrame extends JFrame{
	
	/**
	 * Defaults to the current time and keeps it when the record id does not parse as a date.
	 */
	Date date = new Date();
	ActiveCalendarI parent;
	String recordId;
	/**
	 * Set by callers. On save it is the fallback record id when nothing is selected, and it is
	 * preferred over the date when notifying the calendar.
	 */
	public String eventId;
    public organizerNoteDetails organizerNoteDetails;
    String action = null;
	
        public organizerNoteFrame(String recordId, String action, ActiveCalendarI parent){
			
			try{	
				SimpleDateFormat df = Utils.simpleDateFormat;
				// Any parse failure is swallowed, leaving the default date.
				date = df.parse(recordId);
			}catch(Exception e){};	
			
			this.parent = parent;
			this.recordId = recordId;
			this.action = action;
            JPanel centralPane = createOrganizerNoteDetails(action);
            centralPane.setBackground(Color.WHITE);
            centralPane.setBorder(new EmptyBorder(5, 5, 5, 5));
	        getContentPane().add(centralPane, BorderLayout.CENTER);
	        setIconImage(Utils.getImage("v.gif", this));
	        setSize(400, 460);
		}

        /**
         * Removes the old pane only if one exists. validate and repaint are needed so Swing lays
         * out and draws the new child.
         */
        public void resetNoteDetails(String recordId){
			this.recordId = recordId;
			if(organizerNoteDetails != null)
				this.getContentPane().remove(organizerNoteDetails);
    	    this.getContentPane().add(createOrganizerNoteDetails(action), BorderLayout.CENTER);
    	    this.getContentPane().validate();
    	    this.getContentPane().repaint();
		}

		/**
		 * Also stores the new pane in the organizerNoteDetails field, which resetNoteDetails later
		 * removes.
		 */
		public organizerNoteDetails createOrganizerNoteDetails(final String action){
			organizerNoteDetails = 
				                 new organizerNoteDetails(recordId, action ,this){
 					   // After the inherited delete, the calendar is told to refresh the frame's
 					   // date.
 					   protected void L3PPressed(String panelName) {
							super.L3PPressed(panelName); 
							organizerNoteFrame.this.parent.externalAction(organizerNoteFrame.this.date);
 					   }
						protected JPanel theLinkedPanelButtonPanel(String panelName, int type) {
						    JPanel panel = super.theLinkedPanelButtonPanel(panelName, type);
							panel.setBackground(new Color(205, 205, 205));
							return panel;
						}
    
    
                        // Uses the superclass's theListButtonPanel0 and paints it white to match
                        // the frame.
                        protected JPanel theListButtonPanel(String panelName) {
                        	JPanel buttonPanel = super.theListButtonPanel0(panelName); 
							buttonPanel.setBackground(Color.WHITE);
							return buttonPanel;
						}
                        // Adds a leading "Date_" caption with attribute "Date " and type "2" to
                        // every configured array, but only the detail form uses the merged arrays.
                        // The new-note form keeps the configured ones.
                        protected void init() {
                            feildLHOrganizerNote = new Hashtable(organizerNoteCStr.length);
                            dtaHOrganizerNote = new Hashtable(organizerNoteAStr.length);
                            feildLHOrganizerNoteDetails = new Hashtable(organizerNoteCStr.length);
                            String[] initCStr = {"Date_"};
                            String[] initAStr = {"Date "};
                            String[] initTypeStr = {"2"};
                            String[] initSlStr = {""};
                            String[] initDfSt = {""};
                            String[] organizerNoteCStrA = configureAttr.mergeArrays(initCStr ,organizerNoteCStr);
                            String[] organizerNoteAStrA = configureAttr.mergeArrays(initAStr ,organizerNoteAStr);
                            String[] organizerNoteTypeIntA = configureAttr.mergeArrays(initTypeStr ,organizerNoteTypeInt);
                            String[] organizerNoteSlStrA = configureAttr.mergeArrays(initSlStr ,organizerNoteSlStr);
                            String[] organizerNoteDfStrA = configureAttr.mergeArrays(initDfSt ,organizerNoteDfStr);
                            Vector vv = new Vector();
                            vv.add("Date ");
                            vv.add("2");
                            // organizerNoteNameVal is static, so this entry is added to the table
                            // shared by all panes.
                            organizerNoteNameVal.put("Date_", vv );
                            organizerNote = setupAPanelK(organizerNoteCStr, organizerNoteTypeInt,
                                                         feildLHOrganizerNote, organizerNoteSlStr, organizerNoteDfStr,
                                                         "OrganizerNote", true);
                            organizerNoteDetails_2 = setupLPanelK(organizerNoteCStrA, organizerNoteTypeIntA,
                                                            feildLHOrganizerNoteDetails, organizerNoteSlStrA, organizerNoteDfStrA, "Note",0);		
                            noteListButtonPanel = theListButtonPanel("Note");
                            noteDetailButtonPanel = thePanelButtonPanel("Note", true);
                            Utils.initDataSet(organizerNoteAStrA, dtaHOrganizerNote);
                        }
 	               // Same flow as the inherited version, but it loads from OrganizerNotes and
 	               // re-registers Date_ with "Date_" as its first element before filling the
 	               // detail form.
 	               public void displayDetails(String name) {
                        if (theNotePanel.entryId != null &&
                                                  theNotePanel.entryId.length() > 0) {
                            TheDetailsPane.hideShow(organizerNoteL, theNotePanel,
                                                            organizerNote, organizerNoteDetails);		
                            downloadUniqueRecord("Record_ID", theNotePanel.entryId,
                                                        "OrganizerNotes", dtaHOrganizerNote);
                            Vector vv = new Vector();
                            vv.add("Date_");
                            vv.add("2");
                            organizerNoteNameVal.put("Date_", vv );
                            fillTheDataS(feildLHOrganizerNoteDetails, dtaHOrganizerNote,
                                                                            organizerNoteNameVal);
                            noteListButtonPanel.setVisible(false);
                            noteDetailButtonPanel.setVisible(true);
                        } else {
                            displayNew(name);
                        }
 	               };
 	               
	               // "OrganizerNote" saves through the superclass and notifies with the date.
	               // "Note" writes to OrganizerNotes using the selected id, or eventId if none is
	               // selected, e.g. eventId "9" gives " WHERE Record_ID=9 ". It then notifies with
	               // eventId when set, otherwise with the date. Other panel names do nothing.
	               protected void savePPressed(String panelName) {
	                   String sqlWhere;
	                   if(panelName.equals("OrganizerNote")){
  	                        super.savePPressed(panelName);
 							organizerNoteFrame.this.parent.externalAction(organizerNoteFrame.this.date);
 	                   }else if(panelName.equals("Note")){
                            String[] initCStr = {"Date_"};
                            String[] initAStr = {"Date_"};
                            String[] organizerNoteCStrA = configureAttr.mergeArrays(initCStr ,organizerNoteCStr);
                            String[] organizerNoteAStrA = configureAttr.mergeArrays(initAStr ,organizerNoteAStr);
                            String id;
                            if(theNotePanel.entryId != null && theNotePanel.entryId.length() > 0)
                                id = theNotePanel.entryId;
                            else id = organizerNoteFrame.this.eventId;
							sqlWhere = new StringBuilder(" WHERE Record_ID=")
																.append(id)
																   .append(" ").toString();
							configureAttr.writeTextUToDB("OrganizerNotes", organizerNoteAStrA, organizerNoteCStrA, 
										feildLHOrganizerNoteDetails, sqlWhere, null,
														theNotePanel.entryId, false, false);
		                    refreshTheLists(panelName);
	                   		showTheList(panelName);
							if(organizerNoteFrame.this.eventId != null)
								organizerNoteFrame.this.parent.externalAction(organizerNoteFrame.this.eventId);
							else	
								organizerNoteFrame.this.parent.externalAction(organizerNoteFrame.this.date);
						}
                    }	               
	           };
	          return organizerNoteDetails;
		}
		
}
