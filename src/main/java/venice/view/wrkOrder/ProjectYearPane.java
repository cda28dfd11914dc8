/*
 * Shows a full year in one activeCalendar and colours its days from database rows. It either reads
 * the OrganizerNotes table, optionally limited to one calendar, or reads any table's Date_ column
 * plus one chosen attribute. init fills four shared day-of-year Vectors through setPriorities and
 * hands them to the calendar widget. The widget's externalAction refills the same Vectors for a
 * new date and recolours. A click goes through calendarActionA, which opens a planner frame for a
 * date range in notes mode or a note frame in table mode; both frames are built once and then
 * reused.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import venice.db.useDB;
import venice.utils.Utils;
import venice.utils.activeCalendar;
import venice.utils.colorDialog;
import venice.view.organizer.calendar.processCalendar;
import venice.view.organizer.calendarPane;
import venice.view.organizer.organizerPlannerFrame;

public class ProjectYearPane extends JPanel {

    public activeCalendar dateChooser;
    calendarPane  parent;

    /**
     * Day-of-year Integers for each colour group: A is the default group, B is Important or at the
     * threshold, R is Priority or above the threshold, and H is Calendar. Both setPriorities
     * variants clear and fill them in place, so the objects handed to the widget stay the ones
     * that hold the data.
     */
    Vector datesA = new Vector();
    Vector datesB = new Vector();
    Vector datesR = new Vector();
    Vector datesH = new Vector();
    Date date = new Date();
    /**
     * Default day colour, replaced in the calendarPane constructor when the named calendar has a
     * stored colour that colorDialog can parse.
     */
    Color calendarColor = new Color(182,182,0);

    organizerPlannerFrame organizerPlannerFrame;
    ProjectPlannerFrame ProjectPlannerFrame;

    String calendar = null;
    String tablename = null;

    Image background = null;

    /**
     * Notes mode: tablename stays null, so init takes the OrganizerNotes path and sets type to 2.
     * A null calendar leaves the default colour and removes the Calendar filter from the query.
     */
    public ProjectYearPane(calendarPane parnt, Date date, String calendar) {
        super(new BorderLayout());
        this.date = date;
        this.calendar = calendar;
        if (calendar != null) {
            String colorStr = processCalendar.getCalendarColor(calendar);
            if( colorStr != null) {
                Color col = colorDialog.getColorFromRGB(colorStr);
                if (col != null) calendarColor = col;
            }
        }
        this.parent = parnt;

        init();
    }
    String attr = "";
    int level = 0;

    /**
     * Table mode: a non-null tablename makes init set type to 20 and colour days by how often a
     * date repeats in that table. No calendarPane parent is set on this path.
     */
    public ProjectYearPane(Image background, Date date, String tablename, String attr, int level) {
        super(new BorderLayout());
        this.tablename = tablename;
        this.attr = attr;
        this.date = date;
        this.level = level;
        this.background = background;
        init();
    }

    // 2 = yearly notes calendar, 20 = calendar driven by a table attribute
    int type = 2;
    /**
     * Must run after the mode fields are set, because it reads tablename, attr, level and date to
     * fill the Vectors before the widget is built with them.
     */
    void init() {
        System.out.println("PROJECT YEAR PANE ==========================================");
        System.out.println(tablename);       
        System.out.println("PROJECT YEAR PANE ==========================================");
        JPanel menuP = new JPanel(new BorderLayout());
        if (tablename == null) {
            setPriorities(date);
            type = 2;
        } else {
            setPriorities(date, tablename, attr, level);
            type = 20;
        }

        JPanel dateChooserP = new JPanel();
        dateChooserP.setBackground(Color.WHITE);
        dateChooserP.setLayout(new BorderLayout());
        // The four Vectors passed here are the same objects that setPriorities later clears and
        // refills, so reloads reach the widget through them and through resetColors.
        dateChooser = new activeCalendar(type, date, false, 22, new Color(0,255,0), new Color(255,255,0), new Color(234,4,4),
                                        calendarColor, datesA, datesB, datesR, datesH){
            public void calendarAction() { ProjectYearPane.this.calendarActionA(); }
            // Reloads the year that contains date1 with the same mode choice that init made, then
            // recolours from the refilled Vectors.
            public void externalAction(Date date1){
                if (ProjectYearPane.this.tablename == null) {
                    ProjectYearPane.this.setPriorities(date1);
                } else {
                    ProjectYearPane.this.setPriorities(date1, ProjectYearPane.this.tablename, ProjectYearPane.this.attr,
                            ProjectYearPane.this.level);
                }
                resetColors(ProjectYearPane.this.datesA, ProjectYearPane.this.datesB, ProjectYearPane.this.datesR,
                        ProjectYearPane.this.datesH);
                // Both selection markers are set to -1 after the reload and before the repaint.
                selectedDay0 = -1;
                selectedDay  = -1;
                repaint();
            }
        };
        dateChooser.setPreferredSize(new Dimension(950, 600));
        dateChooserP.add(dateChooser, BorderLayout.CENTER);

        JScrollPane sp = new JScrollPane(dateChooserP,
                                        JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                        JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        add(sp, BorderLayout.CENTER);
    }


    public void calendarActionA() {
        // In notes mode only a non-left mouse button opens the planner, so a left click does
        // nothing here. In table mode any button opens the note frame.
        if (type == 2 && dateChooser.mouseButton != MouseEvent.BUTTON1) {
           showPlannerFrame();
        } else  if (type == 20){
           showNoteFrame();  
        }

    }

    void showPlannerFrame() {
        showPlannerFrame(dateChooser);
    }
    /**
     * Uses today when nothing is selected, and uses the single selected date when no second date
     * exists. The swap leaves date as the earlier day and date0 as the later day. For example,
     * selecting 10 March and then 2 March gives date = 2 March and date0 = 10 March.
     */
    void showPlannerFrame(activeCalendar activeC) {
        Date date = new Date();
        if (activeC.getSelectedDate()!= null)
            date = activeC.getSelectedDate().getTime();

        Date date0 = date;

        if (activeC.getSelectedDate0()!= null)
            date0 = activeC.getSelectedDate0().getTime();

        if (date0.before(date)) {
            Date tmpDate = (Date) date0.clone();
            date0 = date;
            date = tmpDate;
        }

        if (organizerPlannerFrame == null) {
            organizerPlannerFrame =
                        new organizerPlannerFrame(date, date0, activeC);
        } else {
            organizerPlannerFrame.setDates(date, date0);
        }
        organizerPlannerFrame.setLocation(200, 200);
        organizerPlannerFrame.setTheDetailsNew();
        organizerPlannerFrame.setVisible(true);
    }

    
    protected void showNoteFrame() {
        showNoteFrame(dateChooser);
    }

    /**
     * The frame is created on the first call and reused after that. On reuse both of its dates are
     * set to the selected day, and its note details are reset from the formatted date.
     */
    protected void showNoteFrame(activeCalendar activeC) {
        Calendar cal = activeC.getSelectedDate();
        Date date = new Date();
        if (cal != null)
            date = cal.getTime();
        SimpleDateFormat df = Utils.simpleDateFormat;
        String foramtedDate = df.format(date);
        String action = null;
        if (tablename != null) action = "Appointment";
        if (ProjectPlannerFrame == null) {
            ProjectPlannerFrame = new ProjectPlannerFrame(date, date, activeC);
        } else {
            ProjectPlannerFrame.setDates(date, date);
            ProjectPlannerFrame.resetNoteDetails(foramtedDate, activeC);
        }
        ProjectPlannerFrame.setLocation(200, 200);
        ProjectPlannerFrame.setVisible(true);
    }


    /**
     * Reloads with the date given at construction, not with any date navigated to since.
     */
    public void refresh() {
        dateChooser.externalAction(date);
    }

    Color color = new Color(100,100,100);
    /**
     * Returns without touching the Vectors when tablename or attr is empty. Otherwise it queries
     * every row dated from 1 January of dateIn's year up to, but not including, 1 January of the
     * next year. Date.getYear counts from 1900, and the Date constructor takes the same offset, so
     * year + 1 stays correct.
     */
    void setPriorities(Date dateIn, String tablename, String attr, int threshold) {
        if (tablename == null || tablename.length() == 0) return;
        if (attr == null || attr.length() == 0) return;

        if (dateIn == null) dateIn = new Date();
        int year = dateIn.getYear();

        Date sartDate = new Date(year, 0, 1);
        Date endDate = new Date(year + 1, 0, 1);

        SimpleDateFormat df = Utils.simpleDateFormat;
        String sartDateS = df.format(sartDate);
        String endDateS = df.format(endDate);

        Hashtable data = new Hashtable();
        Vector dates = new Vector();
        Vector vals = new Vector();
        data.put("Date_", dates);
        // selectSet fills the Vectors stored under each column name, so the keys must match the
        // selected columns.
        data.put(attr, vals);
        String sql = " SELECT Date_, " + attr + " FROM " + tablename +
                     " WHERE Date_ >='" + sartDateS + "'" +
                     " AND Date_ < '" + endDateS + "'";

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, data);
        datesR.clear();
        datesB.clear();
        datesH.clear();
        datesA.clear();
        // The lists are already cleared, so an empty result leaves the calendar with no coloured
        // days.
        if (dates.size() == 0) return;
        Calendar cal = Calendar.getInstance();

        // k counts how many earlier rows share the current date
        int k = 0;
        for (int i = 0; i < dates.size(); i++) {
            try {
                String datStr = (String) dates.elementAt(i);
                Date date = df.parse(datStr);
                if (i > 0) {
                    String datStr0 = (String) dates.elementAt(i - 1);
                    if (datStr.equals(datStr0))  {
                        k++;
                    } else k = 0;
                }
                cal.setTime(date);
                Integer dateI = new Integer(cal.get(Calendar.DAY_OF_YEAR));
                if (k > threshold &&  !datesR.contains((dateI))) {
                    datesR.add(dateI);
                } else  if (k == threshold &&  !datesB.contains((dateI))) {
                    datesB.add(dateI);
                } else  if (!datesA.contains((dateI))) {
                    datesA.add(dateI);
                }
            } catch (Exception e) {
                // rows with unparsable dates are skipped
            }
        }
    }

    /**
     * Reads the notes for the whole year of dateIn. Each row is mapped by its Importance value:
     * null or an unknown value goes to A, Priority to R, Important to B and Calendar to H. There
     * is no contains check, so a day with several notes can appear in a list more than once.
     */
    void setPriorities(Date dateIn) {
        if (dateIn == null) dateIn = new Date();
        int year = dateIn.getYear();
        int month = dateIn.getMonth();
        Date sartDate = new Date(year, 0, 1);
        Date endDate = new Date(year + 1, 0, 1);
        SimpleDateFormat df = Utils.simpleDateFormat;
        String sartDateS = df.format(sartDate);
        String endDateS = df.format(endDate);
        Hashtable data = new Hashtable();
        data.put("Date_", new Vector());
        data.put("Importance", new Vector());
        data.put("Completed", new Vector());
        String sql = "SELECT Date_, Importance, Completed FROM OrganizerNotes " +
                     " WHERE Date_ >='" + sartDateS + "'" +
                     " AND Date_ < '" + endDateS + "' ";

        if (calendar != null) {
            // Single quotes in the calendar name are doubled so that the name stays inside the SQL
            // string literal.
            sql += " AND Calendar='"+calendar.replace("'", "''")+"'";
        }

        useDB.getInstance(Utils.dbName);
        useDB.selectSet(sql, data);
        Vector dates = (Vector) data.get("Date_");
        Vector importance = (Vector) data.get("Importance");
        datesR.clear();
        datesB.clear();
        datesH.clear();
        datesA.clear();
        if (dates.size() == 0) return;
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < dates.size(); i++) {
            try {
                Date date = df.parse((String) dates.elementAt(i));
                cal.setTime(date);
                Integer dateI = new Integer(cal.get(Calendar.DAY_OF_YEAR));

                if (importance.elementAt(i) == null) {
                    datesA.add(dateI);
                } else if (importance.elementAt(i).equals("Priority")) {
                    datesR.add(dateI);
                } else if (importance.elementAt(i).equals("Important")) {
                    datesB.add(dateI);
                } else if (importance.elementAt(i).equals("Calendar")) {
                    datesH.add(dateI);
                }  else {
                    datesA.add(dateI);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
