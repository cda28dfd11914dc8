/*
 * Builds the purchase-payments pane: a small button panel opens either a blank purchase-payment
 * form or a blank check form, each shown through theList.displayFrame alongside the pane's
 * docList. createTheList stores a purchaseTrList in docList. openTheList shows that list and
 * refills it with the filter the list builds itself, and printList hands it to a report under a
 * localized title. openTheList, printList and addTheList all read docList, so createTheList has to
 * have run before any of them.
 */
package venice.view.accounting;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.accounting.accPayment.CheckDetails;
import venice.view.theList;

class purchaseTrPane extends transactionsPane {

	JButton btTrans3;

	protected void newForm() {
		PurchaseTrDetailsA doc = new PurchaseTrDetailsA(null, this);
		if (doc != null) {

			theList.displayFrame(doc, docList); // create and show it

		}

	}

	protected void createTheList() {

		docList = new purchaseTrList(caption, desktop);

	}

	@Override
	public void openTheList() {

		if (docList.isVisible() != true) {
			docList.setVisible(true);
		}

		// The cast depends on createTheList having stored a purchaseTrList; any other list type
		// here would throw ClassCastException.
		String sql = ((purchaseTrList) docList).selectTransactionsPrepare();
		docList.refreshTheList(sql);

	}

	protected JPanel dummyToolbarPanel() {

		Color color = new Color(100, 100, 100);
		
		String caption = PropNames.getS("bt_new_purchase_payment");
		bt0 = new JButton(caption);
		bt0.setBackground(color);
		bt0.setForeground(Color.WHITE);
		// Each click builds a fresh form, so pressing the button twice opens two separate
		// purchase-payment forms.
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm();
			}
		});

		caption = PropNames.getS("bt_new_check");
		btTrans3 = new JButton(caption);
		btTrans3.setBackground(color);
		btTrans3.setForeground(Color.WHITE);
		btTrans3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				newForm1();

			}
		});

	

		JPanel dummy0 = new JPanel();
		// The 320 by 40 cap keeps the button panel from stretching to fill the toolbar.
		dummy0.setMaximumSize(new Dimension(320, 40));
		dummy0.setBackground(new Color(100, 100, 100));
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add(bt0);
		dummy0.add(btTrans3);
		return dummy0;
	}

    void newForm1() {
		// The anonymous subclass overrides setThePane so the check form stores its parent as
		// transactionsInfoPane; the cast holds because this pane is what gets passed in.
		CheckDetails doc = new CheckDetails(null, this) {
			protected void setThePane(Object parent) {transactionsInfoPane = (transactionsPane)parent;		}
		};
		// The desktop is assigned after construction, so the form carries this pane's desktop
		// before displayFrame shows it.
		doc.desktop = desktop;
		if (doc != null) {
			theList.displayFrame(doc, docList); // create and show it
		}
	}

	
	@Override
	protected void printList() {
		
		String titleS = PropNames.getS("bt_purchase_transactions_summary");
		// The purchase list prints with the B variant of the transaction list report.
		printListRCap("transactionListReportB", titleS, docList);
		
	}
	
	protected JToolBar initToolbar() {

		JToolBar toolbar = super.initToolbar();

        ImageIcon image = new ImageIcon(Utils.getImage("bullet_square_yellow.png", this));
        JLabel imageLabel = new JLabel(image);

        String caption = PropNames.getS("bt_purchase_payments_caption");
		// The runs of spaces in the caption, and in the blank label added before it, only push the
		// caption away from the buttons.
		JLabel label = new JLabel("           " + caption + " ") ;
		label.setForeground(Color.WHITE);
        toolbar.add(new JLabel("              ")) ;
		toolbar.add(label);

		return toolbar;
	}

	protected void addTheList() {

		super.addTheList();
		
		// This runs after super.addTheList, so it replaces any size set there: the list is 80
		// pixels narrower than the pane and 180 pixels tall.
		docList.setSize(new Dimension( this.getWidth()-80, 180));


	}
	

}
