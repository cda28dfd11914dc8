/*
 * Stand-in for the kiwi.ui widget library, which can't be had: a date field with a button that
 * drops down a month calendar to pick the date from.
 */
package kiwi.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

public class DateChooserField extends JPanel {

    protected DateField t_date;
    protected JButton b_select = new JButton("...");

    /** An empty field, as the search forms use it. */
    public DateChooserField() {
        this("yyyy-MM-dd", null);
    }

    /** A field that starts on today's date, as the forms that read it straight away expect. */
    public DateChooserField(String pattern) {
        this(pattern, new Date());
    }

    private DateChooserField(String pattern, Date start) {
        super(new BorderLayout());
        t_date = new DateField(pattern);
        b_select.setMargin(new Insets(0, 2, 0, 2));
        b_select.addActionListener(e -> showChooser());
        add(t_date, BorderLayout.CENTER);
        add(b_select, BorderLayout.EAST);
        if (start != null) t_date.setDate(start);
    }

    public Date getDate() {
        return t_date.getDate();
    }

    public void setDate(Date date) {
        t_date.setDate(date);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        t_date.setEnabled(enabled);
        b_select.setEnabled(enabled);
    }

    /** Drops down the month of the field's date (or today's) below the field. */
    void showChooser() {
        Calendar month = Calendar.getInstance();
        if (getDate() != null) month.setTime(getDate());
        month.set(Calendar.DAY_OF_MONTH, 1);
        JPopupMenu popup = new JPopupMenu();
        fillMonth(popup, month);
        popup.show(this, 0, getHeight());
    }

    private void fillMonth(JPopupMenu popup, Calendar month) {
        popup.removeAll();
        JPanel head = new JPanel(new BorderLayout());
        JButton prev = new JButton("<");
        JButton next = new JButton(">");
        prev.addActionListener(e -> { month.add(Calendar.MONTH, -1); fillMonth(popup, month); });
        next.addActionListener(e -> { month.add(Calendar.MONTH, 1); fillMonth(popup, month); });
        String name = new DateFormatSymbols().getMonths()[month.get(Calendar.MONTH)];
        head.add(prev, BorderLayout.WEST);
        head.add(new JLabel(name + " " + month.get(Calendar.YEAR), SwingConstants.CENTER),
                BorderLayout.CENTER);
        head.add(next, BorderLayout.EAST);

        JPanel days = new JPanel(new GridLayout(0, 7));
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int first = month.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            days.add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
        }
        int blanks = (month.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        for (int i = 0; i < blanks; i++) days.add(new JLabel());
        int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            final int day = d;
            JButton b = new JButton(Integer.toString(d));
            b.setMargin(new Insets(1, 1, 1, 1));
            b.addActionListener(e -> {
                Calendar picked = (Calendar) month.clone();
                picked.set(Calendar.DAY_OF_MONTH, day);
                setDate(picked.getTime());
                popup.setVisible(false);
            });
            days.add(b);
        }
        popup.add(head);
        popup.add(days);
        popup.pack();
        popup.revalidate();
        popup.repaint();
    }
}
