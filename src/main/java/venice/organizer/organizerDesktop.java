package venice.organizer;

import java.awt.Image;

import javax.swing.ImageIcon;

import venice.db.useDB;
import venice.utils.PropNames;
import venice.view.MainMultiFrame;
import venice.view.organizer.organizerContactDetails;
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
  public static Image desktopPic1 = new ImageIcon("images/flash_1.jpg").getImage();

  static organizerDesktop instance;

  public organizerPics organizerPics = venice.view.organizer.organizerPics.getInstance();

  protected organizerSimpleNoteDetailsA organizerSimpleNoteDetails;
  protected organizerPlannerDetails organizerPlannerDetails;
  protected organizerContactDetails organizerContactDetails;

  public organizerDesktop() {
    super();
    addPanel(organizerPics, profileI, PropNames.getS("bt_organizer").toUpperCase());
  }

  public static organizerDesktop getInstance() {
    if (instance == null) {
      instance = new organizerDesktop();
    }
    return instance;
  }

  protected void buildMenus() {
    subsystem = PropNames.getS("bt_organizer");
    super.buildMenus();
  }

  public boolean getFullFunctionality() {
    return useDB.isFullFunctionality();
  }

  /** Shows the organizer again after a change to its entries. */
  public void openMonth() {
    validate();
    repaint();
  }

  public void openYear() {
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
