package venice.view.customer;

import venice.view.btBookmarkForm;

/**
 * The subsystems palette of the CRM panes: it moves to the other main frames.
 */
public class btCustomerForm extends btBookmarkForm {
	public btCustomerForm(String title, Object parent) {
		super(title, parent);
	}
}
