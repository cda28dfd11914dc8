/*
 * A window that shows note details for one calendar record, built from an anonymous subclass of
 * organizerNoteAppDetails. The record id is parsed into a date at construction, and that date is
 * passed to the parent calendar's externalAction after an L3P action and after each save, so the
 * calendar can update. The subclass puts an extra date field ahead of the configured fields in the
 * detail form, while the list panel keeps only the configured columns. resetNoteDetails swaps in a
 * panel for a new record id and parent but keeps the date parsed at construction.
 */
package venice.view.customer;

import java.awt.BorderLayout;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.view.TheDetailsPane;
import venice.view.configureAttr;

public class customerPlannerFrame extends JFrame
{
  
  /**
   * Defaults to the current time, which remains the date if parsing fails.
   */
  Date date = new Date();   
  activeCalendar parent;
  String recordId;
 organizerNoteAppDetails organizerNoteAppDetails; 
  
  public customerPlannerFrame(String recordIdx,activeCalendar parentx)
  {
    try
       {
       // Any parse failure of recordIdx is swallowed, leaving date unchanged.
       SimpleDateFormat df= Utils.simpleDateFormat;
       date = df.parse(recordIdx);
       }
       catch(Exception e){}
      
    parent=parentx;
    recordId=recordIdx;
    // The panel is built only after parent and recordId are set, because
    // createOrganizerNoteDetails reads both.
    getContentPane().add(createOrganizerNoteDetails(),BorderLayout.CENTER);
    setIconImage(Utils.getImage("v.gif",this));

    setSize(400, 460);   
 
   
  }
 
   void resetNoteDetails(String recordIdx,activeCalendar parentx)
   {
    
    recordId=recordIdx;
    parent=parentx;
    // The old panel is removed only if one exists, so the new one does not sit beside it in the
    // CENTER area.
    if (organizerNoteAppDetails!=null)
    getContentPane().remove(organizerNoteAppDetails);
    getContentPane().add(createOrganizerNoteDetails(),BorderLayout.CENTER);
       
   }
    
    public organizerNoteAppDetails createOrganizerNoteDetails()
    {
      // The field always holds the latest panel, which resetNoteDetails relies on to remove it.
      organizerNoteAppDetails= new organizerNoteAppDetails(recordId,this)
       { 
            
        protected void L3PPressed(String panelName)
        {
         super.L3PPressed(panelName);
         customerPlannerFrame.this.parent.externalAction(customerPlannerFrame.this.date);
        }      
         
         protected JPanel theListButtonPanel(String panelName)
       {
        return super.theListButtonPanel(panelName);
       }
         
         /**
         * Builds the note panels, with an extra leading date field in the detail panel.
         */
        protected void init()
        {
            // The hashtables are created before the panel builders below fill them.
            feildLHOrganizerNoteApp= new Hashtable(organizerNoteAppCStr.length);
            dtaHOrganizerNoteApp= new Hashtable(organizerNoteAppAStr.length);
            feildLHOrganizerNoteAppDetails= new Hashtable (organizerNoteAppCStr.length);                          
            
            // These one-element arrays describe the date field: name Date_, caption "Date ", type
            // 2, and an empty selection and default. They are merged with the configured arrays.
            String[] initCStr= {"Date_"};
            String[] initAStr={"Date "};
            String[] initTypeStr= {"2"};
            String[] initSlStr= {""};
            String[] initDfSt = {""};
            
            String[] organizerNoteAppCStrA   = configureAttr.mergeArrays(initCStr,organizerNoteAppCStr);
            String[] organizerNoteAppAStrA   = configureAttr.mergeArrays(initAStr,organizerNoteAppAStr);
            String[] organizerNoteAppTypeIntA= configureAttr.mergeArrays(initTypeStr,organizerNoteAppTypeInt);
            String[] organizerNoteAppSlStrA  = configureAttr.mergeArrays(initSlStr,organizerNoteAppSlStr);
            String[] organizerNoteAppDfStrA  =configureAttr.mergeArrays(initDfSt,organizerNoteAppDfStr);
       
            Vector vv= new Vector();
            vv.add("Date ");
            vv.add("2");
            organizerNoteAppNameVal.put("Date_",vv);
    
            // The list panel uses the unmerged arrays, so only the detail panel built next gets
            // the date field.
            organizerNoteApp= 
                    setupAPanelK(organizerNoteAppCStr,organizerNoteAppTypeInt,feildLHOrganizerNoteApp,organizerNoteAppSlStr
                    ,organizerNoteAppDfStr,"OrganizerNoteApp", true);
           
            organizerNoteAppDetails=
               setupLPanelK(organizerNoteAppCStrA,organizerNoteAppTypeIntA,feildLHOrganizerNoteAppDetails,organizerNoteAppSlStrA
               ,organizerNoteAppDfStrA,"NoteApp",0);
            
            noteListButtonPanel=theListButtonPanel("NoteApp");
            // The data set is keyed by the merged captions, so it also has a slot for the date.
            noteDetailButtonPanel=thePanelButtonPanel("NoteApp",true);       Utils.initDataSet(organizerNoteAppAStrA,dtaHOrganizerNoteApp);
            
        }
   
   
    /**
   * Displays the details of the selected entry in the notes table, or a blank form for a new note.
   */
  protected void displayDetails(String name)
  {
   // A non-empty entryId means an existing note is selected; otherwise a blank form is shown.
   if  ((theNoteAppPanel.entryId!=null)&&(theNoteAppPanel.entryId.length()>0))
   {
    
     TheDetailsPane.hideShow(organizerNoteAppL,theNoteAppPanel,organizerNoteApp,organizerNoteAppDetails);
    
     // Loads the selected row from OrganizerNoteApps by Record_ID before the fields are filled
     // from it.
     downloadUniqueRecord("Record_ID",theNoteAppPanel.entryId,"OrganizerNoteApps",dtaHOrganizerNoteApp);
     Vector vv= new Vector();
     vv.add("Date_");
     vv.add("2");
     organizerNoteAppNameVal.put("Date_",vv);
     fillTheDataS(feildLHOrganizerNoteAppDetails,dtaHOrganizerNoteApp,organizerNoteAppNameVal);
     // Hides the list buttons and shows the detail buttons while a record is open.
     noteListButtonPanel.setVisible(false);
     noteDetailButtonPanel.setVisible(true);
    }
    else
    { 
       displayNew(name);
    }
  }
      protected void savePPressed(String panelName)
       {
        // Only OrganizerNoteApp and NoteApp are handled; any other panel name does nothing.
        if (panelName.equals("OrganizerNoteApp"))
        {
        super.savePPressed(panelName);
      
        customerPlannerFrame.this.parent.externalAction(customerPlannerFrame.this.date);
        }
        else  //// updating noteApps details
        if (panelName.equals("NoteApp"))
        {
         // Here both the name and caption arrays get Date_ in front, for the write below.
         String[] initCStr= {"Date_"};
         String[] initAStr={"Date_"};
         String[] organizerNoteAppCStrA  = configureAttr.mergeArrays(initCStr,organizerNoteAppCStr);
         String[] organizerNoteAppAStrA   = configureAttr.mergeArrays(initAStr,organizerNoteAppAStr);
       String whereS= " WHERE Record_ID="+theNoteAppPanel.entryId+" ";
        configureAttr.writeTextUToDB("OrganizerNoteApps",organizerNoteAppAStrA,organizerNoteAppCStrA,feildLHOrganizerNoteAppDetails,
           whereS,null,theNoteAppPanel.entryId,false,false);
           // After the update, the lists are reloaded, the list view is shown again and the
           // calendar is notified.
           refreshTheLists(panelName);
           showTheList(panelName);
           customerPlannerFrame.this.parent.externalAction(customerPlannerFrame.this.date);
       }
          
       }  
        
        
      };
      
     
   return organizerNoteAppDetails;    
  }   
}
