/*
 * Sets up the Transactions main pane: a TransactionsList under that caption, a search form and a
 * button form placed on the desktop, a toolbar with add and delete buttons, and a form for new
 * transactions.
 */
package venice.view.accounting;

import javax.swing.JToolBar;

import venice.view.MainPane;
import venice.view.theList;

public class transactionsPane
extends MainPane {

    String caption = "Transactions";

    protected void createTheList() {
        docList = new TransactionsList(caption, desktop);
    }

    // search 
    protected void setupSerachForm() {
        // The search form sits on the document layer, and the button form below sits on the tool
        // layer.
        sForm = new transactionsSearch("", this);
        desktop.add(sForm, MainPane.DOCLAYER);
    }

    protected void setupBForm() {
        bForm = new btAccountsForm("", this);
        desktop.add(bForm, MainPane.TOOLLAYER);
    }

    // tollbar related stuff
    protected JToolBar initToolbar() {
        // Both flags are set before the base toolbar is built.
        addDeleteTbBt = true;
        addNewTbBt = true;
        // process name/tootip doublet and add toolbar
        return super.initToolbar();
    }

    // add a new record
    protected void newForm() {
        // A new transaction form is opened with no record id and displayed against the list.
        transactionsNew doc = new transactionsNew(null, this);
        if (doc != null) {
            theList.displayFrame(doc, docList);
        }
    }

    protected void printList() {
    }
}
