/*
 * Shows a fixed-size dialog where the user picks a language from a combo box and applies it to the
 * accounts table. jbInit sets the shared background color and then calls createThePanel, which
 * builds nested panels, fills the combo box and wires two buttons. The select button maps the
 * chosen display name to a two-letter code, passes it to SetupDBData.updateDataInAccountsTable and
 * closes the dialog. The close button only disposes the dialog.
 */
package venice.view;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import venice.db.SetupDBData;
import venice.utils.LabeledPairLayout;
import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;

public class ATranslateDialog extends JDialog{

	
	/**
	 * Background shared by the dialog and its panels; createThePanel and setMainColor read it, so
	 * it must be assigned before they run.
	 */
	Color color;
  

  /**Construct the frame*/
  public ATranslateDialog() {
    
    jbInit();
  }
  /**Component initialization*/
  void jbInit() {
    
  	// Assigned first so the panels built next get this color instead of a null background.
  	color=UICobstants.darkGrey70;
		JPanel thePanel=createThePanel();
		getContentPane().add(thePanel);
		getContentPane().setBackground(color);
		setSize(320, 225);
		this.setResizable(false);
	}
	
	JPanel createThePanel() {
		JPanel panel=new JPanel();
		panel.setBackground(color);
		panel.setLayout(new FlowLayout());
		
		JPanel jPanel1=new JPanel();
		JPanel jPanel1a=new JPanel();
		JPanel jPanel2=new JPanel();
		JPanel jPanel3=new JPanel();
		JPanel jPanelMain=new JPanel();
		
		jPanel1.setLayout(new FlowLayout());
		jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel1a.setLayout(new LabeledPairLayout());
		// The combo box is placed by setupSelectPanel and only filled afterwards by
		// setReportSelectionContact; the first added item, English, becomes the initial selection.
		JComboBox select=setupSelectPanel(jPanel1a);
		setReportSelectionContact(select);
		JLabel description = new JLabel();
		description.setForeground(Color.WHITE);
  	String titleS= PropNames.getS("bt_translate_accounts");
    description.setText(titleS);
    jPanel1.add(description);
    jPanel1.add(jPanel1a,null);

    //  buttons (reset, close)
    JButton jButtonSelect = new JButton();
  	String resetC= PropNames.getS("bt_reset");
		JPanel jPanelSelect= Utils.specifyBtn(this,jButtonSelect,resetC);
    jButtonSelect.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Get selection
        String selectedS =(String)select.getSelectedItem();
        // Defaults to EN, so English or any name not matched below gives EN; choosing Deutsch, for
        // example, sets DE.
        String language="EN";
        if (selectedS.equals("Русский")) {
        	language="RU";
        }
        else
        if (selectedS.equals("Français")) {
       	 language="FR";
       }
       else
       if (selectedS.equals("Deutsch")) {
      	 language="DE"; 
      }
       else
       if (selectedS.equals("Español")) {
      	 language="ES"; 
      }
       else
       if (selectedS.equals("Italiano")) {
      	 language="IT"; 
      }
      // The table update runs before dispose, so the dialog stays open until that call returns.
      SetupDBData.updateDataInAccountsTable(language);
        // close the dialog
      	dispose();
      }
    });
    JButton jButtonClose = new JButton();
  	String titleC= PropNames.getS("bt_close");
		JPanel jPanelClose= Utils.specifyBtn(this,jButtonClose, titleC);
    jButtonClose.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    jPanel2.setBackground(new Color(50,50,50));
    // Close is added before the select button, so it appears on the left in the panel's flow
    // layout.
    jPanel2.add(jPanelClose,null);      
    jPanel2.add(jPanelSelect,null);      
    jPanel3.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanelMain.setLayout(new FlowLayout());
    jPanelMain.add(jPanel1,null);
    jPanelMain.add(jPanel2,null);

  	setMainColor(jPanel1, jPanel1a, jPanel3, jPanelMain);
  	// setSizes takes jPanel1a before jPanel1, unlike setMainColor, so the argument order here must
  	// match each signature.
  	setSizes(jPanel1a, jPanel1, jPanel2, jPanel3, jPanelMain);
 		panel.add(jPanelMain,null);

		return panel;
	}

	void setReportSelectionContact(JComboBox searchField){
		searchField.setBackground(UICobstants.darkGrey70);
		searchField.setForeground(Color.WHITE);
		searchField.addItem("English");
		searchField.addItem("Español");
		searchField.addItem("Deutsch");
		searchField.addItem("Français");
		searchField.addItem("Italiano");
	}
	void setMainColor(JPanel jPanel1, JPanel jPanel1a, JPanel jPanel3, JPanel jPanelMain) {
		jPanel1.setBackground( color );
		jPanel1a.setBackground( color );
		jPanel3.setBackground( color );
		jPanelMain.setBackground( color );
	}
	protected void setSizes(JPanel jPanel1a, JPanel jPanel1, JPanel jPanel2, JPanel jPanel3, JPanel jPanelMain) {
		Utils.setPanelDimensions(jPanel1a, 290, 100);
		Utils.setPanelDimensions(jPanel1, 310, 120);
		Utils.setPanelDimensions(jPanel2, 310, 35);
		Utils.setPanelDimensions(jPanel3, 310, 40);
		Utils.setPanelDimensions(jPanelMain, 317, 215);
	}

	/**
	 * Builds a two-row label/field grid in LabeledPairLayout: the first row holds blank spacer
	 * labels and the second puts the still empty combo box in the field column. The caller fills
	 * the box.
	 */
	protected JComboBox setupSelectPanel(JPanel jPanel1a) {
		JComboBox searchField= new JComboBox();
    jPanel1a.add(new JLabel("   "),"label");
    jPanel1a.add(new JLabel("   "),"field");

    jPanel1a.add(new JLabel("   "),"label");
    jPanel1a.add(searchField,"field");
		return searchField;
	}
  
}
