/*
 * Main pane for product groups, which puts a CatalogueGroupList, a search form and a button form
 * onto the desktop. The New button and toolbar action open an empty newCatalogueGroupDetails
 * window over the list. Printing sends the whole list to a report with a product group caption.
 */
package venice.view.catalogue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.view.MainPane;
import venice.view.theList;

public class CatalogueGroupPane extends MainPane {

	@Override
	protected void createTheList() {
		String titleS = PropNames.getS( "bt_product_category" );
			docList   = new CatalogueGroupList(  titleS, desktop );
	}

	@Override
	protected void setupSerachForm() {
		// The search form goes on the document layer and the button form on the tool layer.
		sForm = new searchCatalogue( "", this );
	   	desktop.add( sForm, DOCLAYER );
	}

	@Override
	protected void setupBForm() {
		bForm = new btCatalogueForm( "", this );
		desktop.add( bForm, TOOLLAYER );
	}

	@Override
	protected void newForm() {

		// The new-group window is shown over the list through theList.displayFrame.
		newCatalogueGroupDetails doc = new newCatalogueGroupDetails( null, this );
	   	if ( doc != null )
	    	theList.displayFrame( doc, docList );
	}

	@Override
	protected JPanel dummyToolbarPanel() {

		Color c = new Color ( 100, 100, 100 );

		String buttonS = PropNames.getS( "bt_new_item" );
		bt0 = new JButton( buttonS );
		bt0.setBackground( c );
		bt0.setForeground( Color.WHITE );

		bt0.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed( ActionEvent e ) {
			newForm();
			}
		});

		JPanel dummy0 = new JPanel();
		dummy0.setMaximumSize( new Dimension( 200, 40) );
		dummy0.setBackground( c );
		dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
		dummy0.add( bt0 );

		return dummy0;
	}

	@Override
	protected JToolBar initToolbar( )
	{
	  // Set before the toolbar is built by the parent's init1Toolbar.
	  addNewTbBt = true;
	  JToolBar toolbar = super.init1Toolbar();

	  return toolbar;
	}


	@Override
	protected void printList() {
	// prints the group list report with its own caption
		String titleS = PropNames.getS( "bt_product_group" );

		printListRCap( "catalogueGroupListReport", titleS, docList );
	}
}
