package venice.utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A calendar panel: one month, or a whole year for types 2 and 20. The arrows in the title move a
 * month (a year) back or forth and hand the new date to externalAction. Pressing a day selects it
 * (selectedDay0 where the press began, selectedDay where it ended, both days of the year, -1 for
 * none); on release calendarAction runs. Days listed (as Integer days of the year) in datesA,
 * datesB, datesH and datesR are filled with their colors, R over B over H over A; today is framed.
 */
public class activeCalendar extends JPanel implements ActiveCalendarI {

    public int type;
    public Date date;
    public int selectedDay = -1;
    public int selectedDay0 = -1;
    /** The mouse button of the last press, as MouseEvent.getButton gives it. */
    public int mouseButton;

    protected int cellSize;
    protected Color colorA, colorB, colorR, colorH;
    protected Vector datesA, datesB, datesR, datesH;

    private Rectangle prevArrow = new Rectangle();
    private Rectangle nextArrow = new Rectangle();
    private boolean pressedDay;

    /** The month of today; flag is taken for the callers, which all pass false. */
    public activeCalendar(boolean flag) {
        this(0, new Date(), flag, 22, null, null, null, null, null, null, null, null);
    }

    /**
     * cellSize is the side of a day's cell in pixels when the panel has its preferred size; the
     * cells grow or shrink with the panel.
     */
    public activeCalendar(int type, Date date, boolean flag, int cellSize,
                          Color colorA, Color colorB, Color colorR, Color colorH,
                          Vector datesA, Vector datesB, Vector datesR, Vector datesH) {
        this.type = type;
        this.date = date == null ? new Date() : date;
        this.cellSize = cellSize;
        this.colorA = colorA;
        this.colorB = colorB;
        this.colorR = colorR;
        this.colorH = colorH;
        resetColors(datesA, datesB, datesR, datesH);
        setBackground(Color.WHITE);
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                pressed(e);
            }

            public void mouseDragged(MouseEvent e) {
                int day = dayAt(e.getX(), e.getY());
                if (pressedDay && day > 0 && day != selectedDay) {
                    selectedDay = day;
                    repaint();
                }
            }

            public void mouseReleased(MouseEvent e) {
                if (pressedDay) {
                    pressedDay = false;
                    calendarAction();
                }
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    /** Today in Utils.simpleDateFormat. */
    public static String curDate() {
        return Utils.simpleDateFormat.format(new Date());
    }

    /** Runs when a day was picked; subclasses say what it does. */
    public void calendarAction() {
    }

    /** Shows the month (year) of date, with no day selected. */
    public void externalAction(Date date) {
        this.date = date;
        selectedDay0 = -1;
        selectedDay = -1;
        repaint();
    }

    public void externalAction(String eventId) {
        repaint();
    }

    public void resetColors(Vector datesA, Vector datesB, Vector datesR, Vector datesH) {
        this.datesA = datesA;
        this.datesB = datesB;
        this.datesR = datesR;
        this.datesH = datesH;
        repaint();
    }

    public Calendar getSelectedDate() {
        return dayOfYear(selectedDay);
    }

    public Calendar getSelectedDate0() {
        return dayOfYear(selectedDay0);
    }

    boolean isYear() {
        return type == 2 || type == 20;
    }

    Calendar shown() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    Calendar dayOfYear(int day) {
        if (day < 1) return null;
        Calendar cal = shown();
        cal.set(Calendar.DAY_OF_YEAR, day);
        return cal;
    }

    int columns() {
        return isYear() ? 4 : 1;
    }

    int rows() {
        return isYear() ? 3 : 1;
    }

    /** Each month takes 7 cells across and 8 down (title, weekdays, six weeks); one cell between months. */
    Dimension cell() {
        int w = getWidth() / (columns() * 8 - 1);
        int h = getHeight() / (rows() * 9 - (isYear() ? 0 : 1));
        return new Dimension(Math.max(w, 1), Math.max(h, 1));
    }

    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) return super.getPreferredSize();
        return new Dimension((columns() * 8 - 1) * cellSize, (rows() * 9 - (isYear() ? 0 : 1)) * cellSize);
    }

    /** The first month shown, the top left corner of month i, in pixels. */
    Rectangle monthBox(int i, Dimension c) {
        int top = isYear() ? c.height : 0;
        return new Rectangle((i % columns()) * 8 * c.width, top + (i / columns()) * 9 * c.height,
                7 * c.width, 8 * c.height);
    }

    Calendar firstMonth() {
        Calendar cal = shown();
        if (isYear()) cal.set(Calendar.MONTH, Calendar.JANUARY);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return cal;
    }

    /** The day of the year under (x, y), or -1. */
    int dayAt(int x, int y) {
        Dimension c = cell();
        Calendar month = firstMonth();
        for (int i = 0; i < columns() * rows(); i++) {
            Rectangle box = monthBox(i, c);
            if (box.contains(x, y) && y >= box.y + 2 * c.height) {
                int col = (x - box.x) / c.width;
                int row = (y - box.y) / c.height - 2;
                int day = row * 7 + col - lead(month) + 1;
                if (day < 1 || day > month.getActualMaximum(Calendar.DAY_OF_MONTH)) return -1;
                month.set(Calendar.DAY_OF_MONTH, day);
                return month.get(Calendar.DAY_OF_YEAR);
            }
            month.add(Calendar.MONTH, 1);
        }
        return -1;
    }

    /** The blank cells before day 1 of month. */
    int lead(Calendar month) {
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        return (first.get(Calendar.DAY_OF_WEEK) - first.getFirstDayOfWeek() + 7) % 7;
    }

    void pressed(MouseEvent e) {
        mouseButton = e.getButton();
        Calendar cal = shown();
        int field = isYear() ? Calendar.YEAR : Calendar.MONTH;
        if (prevArrow.contains(e.getPoint()) || nextArrow.contains(e.getPoint())) {
            cal.add(field, prevArrow.contains(e.getPoint()) ? -1 : 1);
            date = cal.getTime();
            externalAction(date);
            return;
        }
        int day = dayAt(e.getX(), e.getY());
        if (day > 0) {
            selectedDay0 = day;
            selectedDay = day;
            pressedDay = true;
            repaint();
        }
    }

    Color markOf(int day) {
        Integer d = Integer.valueOf(day);
        if (datesR != null && datesR.contains(d)) return colorR;
        if (datesB != null && datesB.contains(d)) return colorB;
        if (datesH != null && datesH.contains(d)) return colorH;
        if (datesA != null && datesA.contains(d)) return colorA;
        return null;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension c = cell();
        g.setFont(getFont().deriveFont(Font.PLAIN, Math.max(8, Math.min(c.width, c.height) * 0.5f)));
        FontMetrics fm = g.getFontMetrics();
        String[] months = new DateFormatSymbols().getMonths();
        String[] weekdays = new DateFormatSymbols().getShortWeekdays();
        Calendar today = Calendar.getInstance();
        Calendar month = firstMonth();
        int low = Math.min(selectedDay0, selectedDay);
        int high = Math.max(selectedDay0, selectedDay);

        if (isYear()) {
            title(g, fm, Integer.toString(month.get(Calendar.YEAR)), new Rectangle(0, 0, getWidth(), c.height));
        }
        for (int i = 0; i < columns() * rows(); i++) {
            Rectangle box = monthBox(i, c);
            String name = months[month.get(Calendar.MONTH)];
            if (isYear()) {
                g.setColor(Color.DARK_GRAY);
                center(g, fm, name, new Rectangle(box.x, box.y, box.width, c.height));
            } else {
                title(g, fm, name + " " + month.get(Calendar.YEAR), new Rectangle(box.x, box.y, box.width, c.height));
            }
            g.setColor(Color.GRAY);
            for (int d = 0; d < 7; d++) {
                int wd = (month.getFirstDayOfWeek() - 1 + d) % 7 + 1;
                center(g, fm, weekdays[wd].substring(0, Math.min(2, weekdays[wd].length())),
                        new Rectangle(box.x + d * c.width, box.y + c.height, c.width, c.height));
            }
            int lead = lead(month);
            int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            Calendar day = (Calendar) month.clone();
            for (int d = 1; d <= last; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                int doy = day.get(Calendar.DAY_OF_YEAR);
                int pos = lead + d - 1;
                Rectangle r = new Rectangle(box.x + (pos % 7) * c.width, box.y + (2 + pos / 7) * c.height,
                        c.width, c.height);
                Color mark = markOf(doy);
                if (mark != null) {
                    g.setColor(mark);
                    g.fillRect(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
                }
                if (low > 0 && doy >= low && doy <= high) {
                    g.setColor(new Color(90, 120, 220, 110));
                    g.fillRect(r.x, r.y, r.width, r.height);
                }
                g.setColor(Color.BLACK);
                center(g, fm, Integer.toString(d), r);
                if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                        && doy == today.get(Calendar.DAY_OF_YEAR)) {
                    g.setColor(Color.RED);
                    g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
                }
            }
            month.add(Calendar.MONTH, 1);
        }
    }

    /** The title with the back and forth arrows at its ends. */
    void title(Graphics g, FontMetrics fm, String text, Rectangle r) {
        g.setColor(Color.BLACK);
        center(g, fm, text, r);
        prevArrow = new Rectangle(r.x, r.y, r.height, r.height);
        nextArrow = new Rectangle(r.x + r.width - r.height, r.y, r.height, r.height);
        center(g, fm, "<", prevArrow);
        center(g, fm, ">", nextArrow);
    }

    void center(Graphics g, FontMetrics fm, String text, Rectangle r) {
        g.drawString(text, r.x + (r.width - fm.stringWidth(text)) / 2,
                r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
    }
}
