package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JLabel;

import venice.utils.JParentPanel;
import venice.utils.Utils;
import venice.view.theListPane;

/**
 * A window with the list of projects and work orders. The caption tells what picking one does;
 * the order picked is handed to the parent as "Order_Number#...".
 */
public class wrkOrderListFrame extends JFrame {
    public JLabel caption = new JLabel();
    JParentPanel parent;
    int type;
    theListPane list;

    public wrkOrderListFrame(String title, JParentPanel parent, int type) {
        super(title);
        this.parent = parent;
        this.type = type;
        caption.setOpaque(true);
        caption.setBackground(new Color(30, 30, 50));
        caption.setForeground(Color.WHITE);
        list = new theListPane(new wrkOrderTableModel()) {
            protected void runChildCommand(String in, String name) {
                wrkOrderListFrame.this.parent.runChildCommand(in, "project");
            }
        };
        getContentPane().add(caption, BorderLayout.NORTH);
        getContentPane().add(list, BorderLayout.CENTER);
        setIconImage(Utils.getImage("v.gif", this));
        setSize(500, 400);
    }
}
