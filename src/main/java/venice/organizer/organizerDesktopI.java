package venice.organizer;

import venice.view.organizer.organizerContactDetails;
import venice.view.organizer.organizerPlannerDetails;
import venice.view.organizer.organizerSimpleNoteDetailsA;

/**
 * What the organizer's detail panes and the mailer ask of the organizer frame.
 */
public interface organizerDesktopI {

  /** False while the licence and the trial leave the program limited. */
  boolean getFullFunctionality();

  void openMonth();

  void openMonth(java.util.Date date);

  void openYear();

  organizerSimpleNoteDetailsA getOrganizerSimpleNoteDetails();

  organizerPlannerDetails getOrganizerPlannerDetails();

  organizerContactDetails getOrganizerContactDetails();
}
