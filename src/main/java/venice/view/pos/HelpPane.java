package venice.view.pos;

import venice.helpPane;

/**
 * The help tab of the POS setup: the POS help page.
 */
public class HelpPane extends helpPane {

	public HelpPane() {
		super("HelpFiles/posGeneralA.html");
	}
}
