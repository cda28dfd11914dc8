package venice.view.accounting;

import venice.view.btBookmarkForm;

/**
 * The subsystems form of the accounts panes: the same navigation buttons as the bookmark form.
 */
public class btAccountsForm extends btBookmarkForm {

    public btAccountsForm(String title, Object parent) {
        super(title, parent);
    }
}
