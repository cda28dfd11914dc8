/*
 * Main catalogue screen: it creates a catalogueList, a search form and a button form on the
 * desktop layers, and builds a toolbar. The toolbar holds export and import buttons for the
 * CatProduct table and 26 letter buttons. Each letter button is bound to its index through
 * actionAdapter and refreshes the list to products whose name starts with letter[index].
 */
package venice.view.catalogue;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.theList;

public class cataloguePane  extends MainPane
{

    /**
     * Index order matches bPicNames and the index that actionAdapter receives, so button i filters
     * by letter[i].
     */
    public final static String[] letter = new String[] {
                                              "A",  "B",  "C",  "D",  "E",
                                              "F",  "G",  "H",  "I",  "J",
                                              "K",  "L",  "M",  "N",  "O",
                                              "P",  "Q",  "R",  "S",  "T",
                                              "U",  "V",  "W",  "X",  "Y",
                                              "Z"
                                          };

    protected void createTheList()
    {
        docList = new catalogueList( "", desktop ) ;
    }

    protected void setupSerachForm() {
      sForm = new searchCatalogue ( "", this );
      desktop.add ( sForm, DOCLAYER );
    }

    protected void setupBForm()
    {
        bForm  = new btCatalogueForm ( "", this );
        desktop.add ( bForm, TOOLLAYER );
    }

    protected void newForm()
    {
        // Opens an empty catalogueDetails and shows it through displayFrame together with docList.
        catalogueDetails doc = new catalogueDetails( null, this );

        if( doc != null )
            theList.displayFrame( doc,  docList );
    }

    protected void buildContent()
    {
        super.buildContent();
        // Set after the base content is built.
        addNewTbBt = true;
    }

    protected JToolBar initToolbar()
    {

        // Set before super.initToolbar; if it is still true afterwards, the export and import
        // buttons are added.
        addNewTbBt = true;
        JToolBar toolbar = super.initToolbar();

        if( addNewTbBt ) {
            toolbar.add(new JLabel("    " ));

	        JButton btExport = new JButton();
	        Utils.specifyButton(this, btExport, 27, 27, "smallExport.gif", "ci.gif", "ci.gif");
	        btExport.setToolTipText( "Export List Data" );
	        btExport.addActionListener(new ActionListener()
	        {
	            public void actionPerformed( ActionEvent e ) {
                      // Exports the CatProduct table using the directory in Utils.exportCatDir.
                      exportPressed( "CatProduct", Utils.exportCatDir );
	            }
	        } );
	
	        toolbar.add( btExport );

	        JButton btImport = new JButton();
	        Utils.specifyButton(this, btImport, 27, 27, "smallImport.gif", "ci.gif", "ci.gif");
	        btImport.setToolTipText( "Import List Data" );
	        btImport.addActionListener(new ActionListener()
	        {
	            public void actionPerformed( ActionEvent e ) {
                      // Imports into the CatProduct table from Utils.importCatDir.
                      importPressed( "CatProduct", Utils.importCatDir );
	            }
	        } );
	
	        toolbar.add( btImport );
        }
        
    	toolbar.add(new JLabel("      " ));
        Vector btV = new Vector ();
        String[] bPicNames = new String[]{
                                "smallA.gif",
                                "smallB.gif",
                                "smallC.gif",
                                "smallD.gif",
                                "smallE.gif",
                                "smallF.gif",
                                "smallG.gif",
                                "smallH.gif",
                                "smallI.gif",
                                "smallJ.gif",
                                "smallK.gif",
                                "smallL.gif",
                                "smallM.gif",
                                "smallN.gif",
                                "smallO.gif",
                                "smallP.gif",
                                "smallQ.gif",
                                "smallR.gif",
                                "smallS.gif",
                                "smallT.gif",
                                "smallU.gif",
                                "smallV.gif",
                                "smallW.gif",
                                "smallX.gif",
                                "smallY.gif",
                                "smallZ.gif"
                            };


        // one filter button per initial letter
        for ( int i=0; i<26; i++ ) {
            JButton bt = new JButton();
            btV.add( bt  );
            Utils.specifyButton( this, bt, 27, 27, bPicNames[i], "ci.gif", "ci.gif" );
            // The adapter captures i, so for example the button at i=1 shows smallB.gif and
            // filters by "B"; the loop bound 26 must match both arrays.
            bt.addActionListener ( new actionAdapter ( this, i ) );

            btV.add( bt  );
            toolbar.add( bt );

        }
        return toolbar;
    }

    protected void printList()
    {
        // Prints the list with the catalogueListReport report and an empty second argument.
        printListR( "catalogueListReport", "" );
    }


    /**
     * Keeps the parent pane and a letter index; a click refreshes the parent's docList with
     * letter[i] and an empty extra condition, so only the first-letter filter applies.
     */
    class actionAdapter implements ActionListener
    {
        int i;
        MainPane parent;
        actionAdapter(MainPane parent, int i) { this.i = i; this.parent = parent;}
        public void actionPerformed(ActionEvent e) {
        	parent.docList.refreshTheList(letter[i], "" );
        }
    }

}
