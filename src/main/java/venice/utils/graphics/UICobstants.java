package venice.utils.graphics;

import java.awt.Color;

/**
 * Colors shared by the screens: backgrounds, borders and the captions of each subsystem's tabs.
 */
public class UICobstants {

    public static final Color darkBlue = new Color(20, 20, 50);
    public static final Color darkGrey70 = new Color(70, 70, 70);

    /** Tab captions of the details frames. */
    public static final Color defaultTabs = new Color(20, 20, 80);
    /** Tab captions of accounts. */
    public static final Color finTabs = new Color(0, 70, 140);
    /** Tab captions of cash and POS. */
    public static final Color cashTabs = new Color(0, 110, 40);
    public static final Color saleTabs = new Color(30, 100, 30);
    public static final Color purchaseTabs = new Color(140, 60, 0);
}
