/*
 * The organizer's main frame, built once and shared through getInstance. The constructor adds the
 * panes in a fixed order, which is also their tab order: pictures, calendar, appointments, notes,
 * planner, tasks, contacts and chart. Each tab is labelled with its property text in upper case.
 * The calendar, notes, planner and contacts panes are kept in fields, so the getters and openMonth
 * can reach them after construction.
 */
package venice.organizer;

import java.awt.Image;

import javax.swing.ImageIcon;

import venice.db.useDB;
import venice.utils.PropNames;
import venice.view.MainMultiFrame;
import venice.view.organizer.OrganizerTask;
import venice.view.organizer.calendarPane;
import venice.view.organizer.organizerChart;
import venice.view.organizer.organizerContactDetails;
import venice.view.organizer.organizerNoteDetailsB;
import venice.view.organizer.organizerPics;
import venice.view.organizer.organizerPlannerDetails;
import venice.view.organizer.organizerSimpleNoteDetailsA;

/**
 * The organizer's main frame, one for the program, opened from the launch pad. Its panes are
 * added with addPanel; the pictures pane is the first.
 */
public class organizerDesktop extends MainMultiFrame implements organizerDesktopI {

  /** The default pictures of the organizer's picture pane. */
  public static Image desktopPic = new ImageIcon("images/flash.jpg").getImage();
  /**
   * Both pictures are loaded when the class loads, before any frame exists.
   */
  public static Image desktopPic1 = new ImageIcon("images/flash_1.jpg").getImage();

  /**
   * Created by the first getInstance call and reused by every later call.
   */
  static organizerDesktop instance;

  /**
   * Taken from organizerPics.getInstance, not built here.
   */
  public organizerPics organizerPics = venice.view.organizer.organizerPics.getInstance();

  protected organizerSimpleNoteDetailsA organizerSimpleNoteDetails;
  protected organizerPlannerDetails organizerPlannerDetails;
  protected organizerContactDetails organizerContactDetails;
  protected calendarPane calendarPane;

  public organizerDesktop() {
    super();
    addPanel(organizerPics, profileI, PropNames.getS("bt_organizer").toUpperCase());
    calendarPane = new calendarPane();
    addPanel(calendarPane, profileI, PropNames.getS("bt_calendar").toUpperCase());
    // Only the tab holds the appointments pane; no field keeps it, and the same is true of the
    // tasks and chart panes.
    addPanel(new organizerNoteDetailsB(null, null, null, this), profileI,
        PropNames.getS("bt_appointments").toUpperCase());
    organizerSimpleNoteDetails = new organizerSimpleNoteDetailsA(null, this, this);
    addPanel(organizerSimpleNoteDetails, profileI, PropNames.getS("bt_notes").toUpperCase());
    organizerPlannerDetails = new organizerPlannerDetails("", this);
    addPanel(organizerPlannerDetails, profileI, PropNames.getS("bt_planner").toUpperCase());
    addPanel(new OrganizerTask(" ", this), profileI, PropNames.getS("bt_tasks").toUpperCase());
    organizerContactDetails = new organizerContactDetails(null, this);
    addPanel(organizerContactDetails, profileI, PropNames.getS("bt_contacts_caption").toUpperCase());
    addPanel(new organizerChart(), profileI, PropNames.getS("bt_chart").toUpperCase());
  }

  public static organizerDesktop getInstance() {
    if (instance == null) {
      instance = new organizerDesktop();
    }
    return instance;
  }

  protected void buildMenus() {
    // Set before the base class builds the menus, so they are built under the organizer's name.
    subsystem = PropNames.getS("bt_organizer");
    super.buildMenus();
  }

  public boolean getFullFunctionality() {
    return useDB.isFullFunctionality();
  }

  /** Shows the calendar again, with the days of the changed entries marked. */
  public void openMonth() {
    calendarPane.markDays();
    // This works because the constructor added calendarPane as a tab.
    tabs.setSelectedComponent(calendarPane);
  }

  /** Shows the calendar at the month of the date. */
  public void openMonth(java.util.Date date) {
    calendarPane.externalAction(date);
    tabs.setSelectedComponent(calendarPane);
  }

  public void openYear() {
    // There is no separate year view, so this shows the month calendar with the changed days
    // marked, the same as openMonth().
    openMonth();
  }

  public organizerSimpleNoteDetailsA getOrganizerSimpleNoteDetails() {
    return organizerSimpleNoteDetails;
  }

  public organizerPlannerDetails getOrganizerPlannerDetails() {
    return organizerPlannerDetails;
  }

  public organizerContactDetails getOrganizerContactDetails() {
    return organizerContactDetails;
  }
}
