/*
 * Shows a fixed-size login window in front of the main desktop and hands control to that desktop
 * once the credentials pass. jbInit lays out the nested grey panels and calls createLoginPanel,
 * which adds the name and password rows and the Login and Exit buttons. The two adapter classes at
 * the end forward those button clicks back to this frame. A Login click checks the pair through
 * setupPrefs.setupUser and stores the result in isValid, which the overridden setVisible reads:
 * hiding the window while isValid is false ends the whole process.
 */
package venice;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import venice.db.useDB;
import venice.utils.JButtonPanel;
import venice.utils.LabeledLayout;
import venice.utils.Utils;

public class loginPanel extends JFrame {
	JLabel bookJLabel = new JLabel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	JPanel jPanelMain = new JPanel();
	JPanel credentialsP = new JPanel(new LabeledLayout());
	JPanel jPanelF = new JPanel(new FlowLayout());
	JPanel jPanelBt = new JPanel(new BorderLayout());
	JButtonPanel jPanelLogin;
	JButtonPanel jPanelExit;
	JButton jButtonExit = new JButton();
	JButton jButtonLogin = new JButton();
	useDB dataBase = useDB.getInstance(Utils.dbName);
	JTextField nameJField = new JTextField(24);
	JPasswordField passwdJField = new JPasswordField(24);
	/**
	 * The desktop that receives user access and is shown, or switched to its POS action, after a
	 * successful login.
	 */
	muranoDesktop parent;
	public loginPanel(muranoDesktop parent) {
		super("V-BuS");
		this.parent = parent;
		setResizable(false);
		// Any layout failure is only printed, so the frame is still built, possibly with missing
		// parts.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Closing the window also lands here, because JFrame's default hide-on-close calls
	 * setVisible(false); before a successful login that exits the program rather than leaving it
	 * running with no window.
	 */
	public void setVisible(boolean b){
		if (!b && !isValid)
			System.exit(0);
		super.setVisible(b);
	}
	
	/**
	 * The two blank label and field pairs at the top act as spacer rows above the Name row.
	 */
	private void createLoginPanel(){
		credentialsP.add(new JLabel("   "), "label");
		credentialsP.add(new JLabel("   "), "field");
		credentialsP.add(new JLabel("   "), "label");
		credentialsP.add(new JLabel("   "), "field");
		
		JLabel nameJLabel = new JLabel("  Name");
		nameJLabel.setForeground(new Color(254,254,100));
		credentialsP.add(nameJLabel, "label");
		credentialsP.add(nameJField, "field");
		
		JLabel passwdJLabel = new JLabel("  Password");
		passwdJLabel.setForeground(new Color(254,254,100));
		credentialsP.add(passwdJLabel, "label");
		credentialsP.add(passwdJField, "field");
		
		
		jPanelLogin = Utils.specifyBtn(this, jButtonLogin, "Login");
		jButtonLogin.addActionListener(new venice.loginPanel_jButtonLogin_actionAdapter(this));
		jPanelExit = Utils.specifyBtn(this, jButtonExit, "Exit");
		jButtonExit.addActionListener(new venice.loginPanel_jButtonExit_actionAdapter(this));
		// A wide blank label in the flow panel pushes the Login and Exit buttons to the right,
		// under the text fields.
		jPanelF.add(new JLabel("          "), null);
		
		jPanelF.add(jPanelLogin, null);
		jPanelF.add(jPanelExit, null);
		
		credentialsP.add(new JLabel(" "), "label");
		credentialsP.add(jPanelF, "field");
		
	}
	
	//Component initialization
	void jbInit() throws Exception {
		getContentPane().setLayout(new FlowLayout());
		// Min and preferred sizes are both set so the main panel keeps 540 by 285 in the
		// FlowLayout content pane, and the constructor's setResizable(false) stops the user from
		// changing it.
		jPanelMain.setMinimumSize(new Dimension(540, 285));
		jPanelMain.setPreferredSize(new Dimension(540, 285));
		jPanelMain.setLayout(new BorderLayout());
		jPanelBt.setMinimumSize(new Dimension(500, 30));
		jPanelBt.setPreferredSize(new Dimension(500, 30));
		jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel3.setMinimumSize(new Dimension(330, 10));
		jPanel3.setPreferredSize(new Dimension(330, 10));
		jPanel3.setLayout(new VerticalFlowLayout());
		jPanel4.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel4.setMaximumSize(new Dimension(134, 309));
		jPanel4.setLayout(new VerticalFlowLayout());
		jPanel10.setBorder(BorderFactory.createEtchedBorder());
		jPanel10.setMinimumSize(new Dimension(140, 30));
		jPanel10.setPreferredSize(new Dimension(140, 30));
		jPanel11.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel11.setMinimumSize(new Dimension(286, 275));
		jPanel11.setPreferredSize(new Dimension(286, 275));
		jPanel11.setLayout(new VerticalFlowLayout());
		jPanel12.setPreferredSize(new Dimension(160, 210));
		jPanel12.setBorder(BorderFactory.createRaisedBevelBorder());

		jPanel12.setLayout(new BorderLayout());
		
		jPanelExit = Utils.specifyBtn(this, jButtonExit, "Exit", 100);
		jButtonExit.addActionListener(new venice.loginPanel_jButtonExit_actionAdapter(this));
		jPanelMain.add(jPanel4, BorderLayout.WEST);
		jPanel4.add(jPanel10, null);
		
		bookJLabel.setForeground(new Color(254,254,100));
		bookJLabel.setText("LOGIN ");
		jPanel10.add(bookJLabel, null);
		jPanelMain.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel11, null);
		jPanel12.add(new JLabel("   "), BorderLayout.CENTER);
		
		jPanel11.add(jPanel12, null);
		jPanelBt.setBackground(Color.gray);
		JLabel logo = new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		jPanelBt.add(logo, BorderLayout.EAST);
		
		setMainColor();
		createLoginPanel();
		jPanel12.add(credentialsP, BorderLayout.WEST);
		
		getContentPane().add(jPanelMain, null);
		setIconImage(muranoDesktop.desktopIcon);
	}
	
	void setMainColor(){
		Color color = new Color(70, 70, 70);
		jPanel3 .setBackground(color);
		jPanel4 .setBackground(color);
		jPanel10 .setBackground(color);
		jPanel11 .setBackground(color);
		jPanel12 .setBackground(color);
		jPanelMain .setBackground(color);
		credentialsP .setBackground(color);
		jPanelF .setBackground(color);
	}
	
	/**
	 * Stays false until setupUser accepts a name and password; setVisible checks it on every hide.
	 */
	boolean isValid = false;
	void jButtonLogin_actionPerformed(ActionEvent e) {
		// isValid must be assigned before the setVisible(false) below, otherwise the override
		// would see false and exit the program.
		isValid = setupPrefs.setupUser(nameJField.getText(), new String(passwdJField.getPassword()));
		if (isValid){
			setVisible(false);
			parent.setUserAccess();
			// When Utils.isPOS() is true the parent's POS action takes over and the method returns
			// before includeSubsystems, setLocation and setVisible on the parent run.
			if (Utils.isPOS()) {
				parent.jButtonPOS_actionPerformed(e);
				return;
			}
			parent.includeSubsystems();
			parent.setLocation(100, 50);
			parent.setVisible(true);
			
		}else{
			// On failure the window stays open with the typed text kept, and only the heading
			// label changes so the user can try again.
			bookJLabel .setText("UNREGISTERED USER");	
		}
	}

	void jButtonExit_actionPerformed(ActionEvent e) {
		System.exit(0);
	}
}

/**
 * Passes each Exit click to jButtonExit_actionPerformed on the frame it was built with.
 */
class loginPanel_jButtonExit_actionAdapter implements java.awt.event.ActionListener {
	loginPanel adaptee;

	loginPanel_jButtonExit_actionAdapter(loginPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonExit_actionPerformed(e);
	}
}

/**
 * Passes each Login click to jButtonLogin_actionPerformed on the frame it was built with.
 */
class loginPanel_jButtonLogin_actionAdapter implements java.awt.event.ActionListener {
	loginPanel adaptee;

	loginPanel_jButtonLogin_actionAdapter(loginPanel adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonLogin_actionPerformed(e);
	}
}
