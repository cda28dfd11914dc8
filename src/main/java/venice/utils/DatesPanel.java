package venice.utils;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import kiwi.ui.DateChooserField;

/**
 * Either a from/to pair of date choosers, read through getSearchDField_1 and getSearchDField_1a,
 * or a choice of interval (1 year, 2 month, 3 week) that tells the parent through runUpdate when
 * it changes.
 */
public class DatesPanel extends JPanel {

    DatesPanelParent parent;
    DateChooserField searchDField_1;
    DateChooserField searchDField_1a;
    JRadioButton[] intervals;
    int interval;

    /** The interval choice, starting at interval. */
    public DatesPanel(DatesPanelParent parent, int interval) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.parent = parent;
        this.interval = interval;
        String[] names = {PropNames.getS("bt_year"), PropNames.getS("bt_month"), PropNames.getS("bt_week")};
        ButtonGroup group = new ButtonGroup();
        intervals = new JRadioButton[names.length];
        for (int i = 0; i < names.length; i++) {
            final int value = i + 1;
            intervals[i] = new JRadioButton(names[i], value == interval);
            intervals[i].setOpaque(false);
            intervals[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    DatesPanel.this.interval = value;
                    DatesPanel.this.parent.runUpdate();
                }
            });
            group.add(intervals[i]);
            add(intervals[i]);
        }
    }

    /** The from/to date choosers on background, their labels in foreground. */
    public DatesPanel(DatesPanelParent parent, Color background, Color fieldBackground, Color foreground) {
        super(new FlowLayout(FlowLayout.LEFT));
        this.parent = parent;
        setBackground(background);
        searchDField_1 = new DateChooserField();
        searchDField_1a = new DateChooserField();
        searchDField_1.setBackground(fieldBackground);
        searchDField_1a.setBackground(fieldBackground);
        JLabel from = new JLabel(PropNames.getS("bt_date_from"));
        JLabel to = new JLabel(PropNames.getS("bt_date_to"));
        from.setForeground(foreground);
        to.setForeground(foreground);
        add(from);
        add(searchDField_1);
        add(to);
        add(searchDField_1a);
    }

    public DateChooserField getSearchDField_1() {
        return searchDField_1;
    }

    public DateChooserField getSearchDField_1a() {
        return searchDField_1a;
    }

    public int getInterval() {
        return interval;
    }

    /** The interval captions turn white on a dark background, black on a light one. */
    public void setBackgroundColor(Color color) {
        setBackground(color);
        boolean dark = color.getRed() + color.getGreen() + color.getBlue() < 384;
        if (intervals != null) {
            for (JRadioButton b : intervals) b.setForeground(dark ? Color.WHITE : Color.BLACK);
        }
    }
}
