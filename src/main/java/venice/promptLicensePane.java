/*
 * Fills a buttonPane with a small bold white HTML message about the license, either a fixed text
 * saying the evaluation has ended or a caller-supplied body. The first button opens the purchase
 * help page and the second calls LicenseAdmin.saveCpuId.
 */
package venice;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import venice.utils.LicenseAdmin;

public class promptLicensePane extends buttonPane{
	public promptLicensePane() {	
		super("");
		
		statusLabel.setFont(new Font(null, Font.BOLD,9));
		statusLabel.setForeground( Color.white);
		statusLabel.setText("<HTML><CENTER><b>The evaluation period<BR>  is completed </b><BR><BR>" +
				            "Purchase<BR>the license <BR>using Setup<BR>Company Details Screen</HTML>");
	}
	public promptLicensePane(String comment) {	
		super("");
		
		statusLabel.setFont(new Font(null, Font.BOLD,9));
		statusLabel.setForeground( Color.white);
		// The comment goes inside the HTML tags unchanged, so it may carry markup such as <BR> for
		// line breaks.
		statusLabel.setText("<HTML>" + comment + "</HTML>");
	}
	

	protected void setButtonCaptions(){
		Caption1 = "Help";	
		Caption2 = "Gen PID";
	}
	
	protected void jButton1_actionPerformed(ActionEvent e) { 
		helpFrame hf = new helpFrame("HelpFiles/purchaseLicense.html");
		hf.setVisible(true);
		
	}
	protected void jButton2_actionPerformed(ActionEvent e) {
		LicenseAdmin.saveCpuId(null);
		
	}
}
