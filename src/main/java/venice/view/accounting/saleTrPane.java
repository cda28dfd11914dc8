/*
 * Builds the receive/pay pane. The deposit button opens a blank DepositDetails through newForm0,
 * and the sale-payment button opens a blank SaleTrDetailsA through newForm1, each shown with
 * theList.displayFrame next to docList. createTheList stores a saleTrList. openTheList shows it
 * and refreshes it with the list's own filter, and printList sends it to the A variant of the
 * transaction list report. openTheList, printList and addTheList all use docList, so createTheList
 * has to run first.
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
import venice.view.theList;

class saleTrPane extends transactionsPane {

	public JButton bt0, bt1;

	protected void newForm() {
          saleTrDetails doc = new saleTrDetails( null, this);

          if ( doc != null ) {
             theList.displayFrame (doc, docList);
          }

	}
	
	protected void newForm1() {
        SaleTrDetailsA doc = new SaleTrDetailsA( null, this);
        
        
        if ( doc != null ) {
            theList.displayFrame (doc, docList);
         }

	}
	
	protected void newForm0() {
        DepositDetails doc = new DepositDetails( null, this);
        
        if ( doc != null ) {
            theList.displayFrame (doc, docList);
         }

	}

	protected void createTheList() {

		// The empty braces make an anonymous subclass that behaves exactly like saleTrList.
		docList = new saleTrList(caption, desktop) {};

	}
	

	
	@Override
	public void openTheList() {
		
		if (docList.isVisible() != true) {
			docList.setVisible(true);
		 }
		
		// The cast relies on docList holding the saleTrList made in createTheList.
		String sql = ((saleTrList)docList).selectTransactionsPrepare();
		docList.refreshTheList(sql);

		
	}
	
	@Override
	protected void printList() {
		
		String titleS = PropNames.getS("bt_sale_transactions_summary");
		printListRCap("transactionListReportA", titleS, docList);
		
	}

	protected JToolBar initToolbar() {

		JToolBar toolbar = super.initToolbar();
		
        ImageIcon image = new ImageIcon(Utils.getImage("bullet_square_yellow.png", this));
        JLabel imageLabel = new JLabel(image);
        
        String captionS = PropNames.getS("bt_receive_pay_caption");
		// The caption is padded with single spaces on both sides.
		JLabel label = new JLabel(" " + captionS + " " ) ; 
		label.setForeground(Color.WHITE);
        toolbar.add(new JLabel("              ") );
		toolbar.add(label);

		return toolbar;
	}

	protected JPanel dummyToolbarPanel() {

		
        Color color = new Color(100, 100, 100);
		String captionS = PropNames.getS("bt_new_deposit");
		bt1 = new JButton(captionS);
		bt1.setBackground(color);
		bt1.setForeground(Color.WHITE);
		bt1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The deposit button opens a new deposit form on each click.
				newForm0();
			}
		});
		
       
		captionS = PropNames.getS("bt_new_sale_payment");
		bt0 = new JButton(captionS);
		bt0.setBackground(color);
		bt0.setForeground(Color.WHITE);
		bt0.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The sale-payment button opens a new SaleTrDetailsA form on each click.
				newForm1();
			}
		});
		
		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize(new Dimension(320, 40));
		dummy0.setBackground(new Color(100, 100, 100));
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		// The panel lays out its children in the order they are added, so the deposit button
		// appears before the sale-payment button.
		dummy0.add(bt1);
		dummy0.add(bt0);
		return dummy0;
	}
	
	protected void addTheList() {
		
		super.addTheList();
		// The size is set after super.addTheList, so it replaces any size set there: 80 pixels
		// narrower than the pane and 180 pixels tall.
		docList.setSize(new Dimension( this.getWidth()-80, 180));

	}

}
