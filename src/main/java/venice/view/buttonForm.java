/*
 * Provides an internal frame made of a captioned panel of up to nine buttons above a close button.
 * The constructor calls setButtonCaptions, then jbInit, then setSizes. jbInit builds each button
 * panel with Utils.specifyBtn, lets addButtons choose which panels enter jPanel1, and wires every
 * button through a small adapter class to its jButtonN_actionPerformed hook. The hooks, captions,
 * button set and sizes are empty or default here and a subclass replaces them; the close button
 * only hides the frame.
 */
package venice.view;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.muranoDesktop;
import venice.utils.JButtonPanel;

public class buttonForm extends JInternalFrame {
    /**
     * Built in jbInit from the matching jButtonN and CaptionN; addButtons decides whether it is
     * displayed.
     */
    protected JButtonPanel jBtPanel1;

    protected JButtonPanel jBtPanel2;

    protected JButtonPanel jBtPanel3;

    protected JButtonPanel jBtPanel4;

    protected JButtonPanel jBtPanel5;

    protected JButtonPanel jBtPanel6;

    protected JButtonPanel jBtPanel7;

    protected JButtonPanel jBtPanel8;

    protected JButtonPanel jBtPanel9;

    protected JButton jButton1 = new JButton();

    protected JButton jButton2 = new JButton();

    protected JButton jButton3 = new JButton();

    protected JButton jButton4 = new JButton();

    protected JButton jButton5 = new JButton();

    protected JButton jButton6 = new JButton();

    protected JButton jButton7 = new JButton();

    protected JButton jButton8 = new JButton();

    protected JButton jButton9 = new JButton();

    /**
     * Empty until setButtonCaptions assigns it. jbInit reads it once when it builds the button, so
     * assigning a new String later does not relabel the button.
     */
    protected String Caption1 = new String();

    protected String Caption2 = new String();

    protected String Caption3 = new String();

    protected String Caption4 = new String();

    protected String Caption5 = new String();

    protected String Caption6 = new String();

    protected String Caption7 = new String();

    protected String Caption8 = new String();

    protected String Caption9 = new String();

    protected JPanel jPanel1 = new JPanel();

    protected JPanel jPanel2 = new JPanel();

    protected JPanel jPanel3 = new JPanel();

    protected JPanel jPanel4 = new JPanel();

    /**
     * jLabelAd is placed in jPanel4 and statusLabel in jPanel1 with white text; this class gives
     * neither of them any text.
     */
    JLabel jLabelAd = new JLabel();
    JLabel statusLabel = new JLabel();

    protected JPanel jPanelMain = new JPanel();

    FlowLayout flowLayout1 = new FlowLayout();

    FlowLayout flowLayout2 = new FlowLayout();

    FlowLayout flowLayout3 = new FlowLayout();

    JPanel jPanelExit;

    JButton jButtonExit = new JButton();

    Object parent;

    String title;

    protected JLabel captionLabel;

    public buttonForm(String title, Object parent) {
        // The four false flags make the frame neither resizable, closable, maximizable nor
        // iconifiable, so the close button is the only control here that hides it.
        super(title, false, false, false, false);
        this.title = title;
        this.parent = parent;
        // These overridable calls run before the subclass's own field initializers, so overrides
        // may only use inherited state. Captions must be set before jbInit reads them.
        setButtonCaptions();
        // A failure in jbInit is only printed, and setSizes still runs on whatever was built.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setSizes();
    }

    protected void setSizes() {
        venice.utils.Utils.setPanelDimensions(jPanel1, 220, 235);
        venice.utils.Utils.setPanelDimensions(jPanel2, 220, 35);
        venice.utils.Utils.setPanelDimensions(jPanel3, 220, 40);
        venice.utils.Utils.setPanelDimensions(jPanel4, 220, 50);
        venice.utils.Utils.setPanelDimensions(jPanelMain, 235, 370);
        setSize(235, 370);
    }

    protected void jButton1_actionPerformed(ActionEvent e) {
    }

    /**
     * Delegates to the static muranoDesktop.closeMainFrames so that subclass hooks can close the
     * module frames before opening one.
     */
    protected void closeMainFrames() {
        muranoDesktop.closeMainFrames();
    }

    protected void jButton2_actionPerformed(ActionEvent e) {
    }

    protected void jButton3_actionPerformed(ActionEvent e) {
    }

    protected void jButton4_actionPerformed(ActionEvent e) {
    }

    protected void jButton5_actionPerformed(ActionEvent e) {
    }

    protected void jButton6_actionPerformed(ActionEvent e) {
    }

    protected void jButton7_actionPerformed(ActionEvent e) {
    }

    protected void jButton8_actionPerformed(ActionEvent e) {
    }

    protected void jButton9_actionPerformed(ActionEvent e) {
    }

    protected void setButtonCaptions() {
    }

    protected void addButtons() {
    }


    /**
     * jbInit - initialise the components of the form
     *
     * @throws Exception
     */
    void jbInit() throws Exception {
        getContentPane().setLayout(flowLayout2);

        captionLabel = new JLabel(title);
        captionLabel.setForeground(new Color(254, 254, 100));
        jPanel1.setLayout(flowLayout1);
        jPanel1.setAlignmentX(0.0f);
        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());

        // jPanel1 receives, in order, the caption, two blank spacer labels and the status label,
        // so the buttons that addButtons adds later come after them in flow order.
        jPanel1.add(captionLabel, null);
        jPanel1.add(new JLabel("                "), null);
        jPanel1.add(new JLabel("                "), null);
        jPanel1.add(statusLabel, null);

        // Every panel gets a width of 182. The last argument is true for the first four buttons
        // and false for the rest and is passed through unchanged.
        jBtPanel1 = venice.utils.Utils.specifyBtn(this, jButton1, Caption1,
                182, true);
        jBtPanel2 = venice.utils.Utils.specifyBtn(this, jButton2, Caption2,
                182, true);
        jBtPanel3 = venice.utils.Utils.specifyBtn(this, jButton3, Caption3,
                182, true);
        jBtPanel4 = venice.utils.Utils.specifyBtn(this, jButton4, Caption4,
                182, true);
        jBtPanel5 = venice.utils.Utils.specifyBtn(this, jButton5, Caption5,
                182, false);
        jBtPanel6 = venice.utils.Utils.specifyBtn(this, jButton6, Caption6,
                182, false);
        jBtPanel7 = venice.utils.Utils.specifyBtn(this, jButton7, Caption7,
                182, false);
        jBtPanel8 = venice.utils.Utils.specifyBtn(this, jButton8, Caption8,
                182, false);
        jBtPanel9 = venice.utils.Utils.specifyBtn(this, jButton9, Caption9,
                182, false);
        // Runs after all nine panels exist, so an override can add any of them; the listeners
        // below are attached to every button regardless.
        addButtons();
        jButton1.addActionListener(new buttonForm_jButton1_actionAdapter(this));
        jButton2.addActionListener(new buttonForm_jButton2_actionAdapter(this));
        jButton3.addActionListener(new buttonForm_jButton3_actionAdapter(this));
        jButton4.addActionListener(new buttonForm_jButton4_actionAdapter(this));
        jButton5.addActionListener(new buttonForm_jButton5_actionAdapter(this));
        jButton6.addActionListener(new buttonForm_jButton6_actionAdapter(this));
        jButton7.addActionListener(new buttonForm_jButton7_actionAdapter(this));
        jButton8.addActionListener(new buttonForm_jButton8_actionAdapter(this));
        jButton9.addActionListener(new buttonForm_jButton9_actionAdapter(this));
        // The close caption comes from PropNames under the key "bt_close".
        jPanelExit = venice.utils.Utils.specifyBtn(this, jButtonExit,
                venice.utils.PropNames.getS("bt_close"),
                182, false);
        jButtonExit.addActionListener(
                new buttonForm_jButtonExit_actionAdapter(this));
        jPanel2.setBackground(new Color(50, 50, 50));
        jPanel2.add(jPanelExit, null);

        jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());

        jPanel4.setBackground(Color.white);
        jPanel4.add(jLabelAd, null);

        jPanelMain.setLayout(flowLayout3);

        // Only jPanel1 and jPanel2 go into jPanelMain.
        jPanelMain.add(jPanel1, null);
        jPanelMain.add(jPanel2, null);
        // Runs after jPanel4 was set white, so jPanel4 ends up with the same gray as jPanel1,
        // jPanel3 and jPanelMain.
        setMainColor();
        statusLabel.setForeground(Color.white);


        getContentPane().add(jPanelMain, null);
        setFrameIcon(new ImageIcon(
                venice.utils.Utils.getImage("v.gif", this)));
    }


    void jButtonExit_actionPerformed(ActionEvent e) {
        // Hides the frame without disposing of it, so setVisible(true) can show it again.
        this.setVisible(false);
    }

    void setMainColor() {
        Color color = new Color(70, 70, 70);
        jPanel1.setBackground(color);
        jPanel3.setBackground(color);
        jPanel4.setBackground(color);
        jPanelMain.setBackground(color);
    }

}

/**
 * Forwards the button's ActionEvent to the protected hook on the form it was built with, so a
 * subclass override receives the click; the adapters below repeat this for buttons 2 to 9.
 */
class buttonForm_jButton1_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButton1_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton1_actionPerformed(e);
    }
}

class buttonForm_jButton2_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButton2_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton2_actionPerformed(e);
    }
}

class buttonForm_jButton3_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButton3_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton3_actionPerformed(e);
    }
}

class buttonForm_jButton4_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButton4_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton4_actionPerformed(e);
    }
}

class buttonForm_jButton5_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButton5_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton5_actionPerformed(e);
    }
}

class buttonForm_jButton6_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButton6_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton6_actionPerformed(e);
    }
}

class buttonForm_jButton7_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButton7_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton7_actionPerformed(e);
    }
}

class buttonForm_jButton8_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButton8_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton8_actionPerformed(e);
    }
}

class buttonForm_jButton9_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButton9_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButton9_actionPerformed(e);
    }
}

/**
 * Does the same forwarding for the close button, to jButtonExit_actionPerformed.
 */
class buttonForm_jButtonExit_actionAdapter implements java.awt.event.ActionListener {
    buttonForm adaptee;

    buttonForm_jButtonExit_actionAdapter(buttonForm adaptee) {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonExit_actionPerformed(e);
    }
}
