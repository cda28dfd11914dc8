/*
 * Hosts the product group list with a toolbar for new, delete, print, refresh and CSV export. The
 * list is created as a CatalogueGroupList, so setPosPane can cast docList and pass the POS pane
 * on. New items open a NewCatalogueGroupDetails shown through docList.
 */
package venice.view.pos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.MainPane;
import venice.view.theList;

public class CatalogueGroupPane  extends MainPane {

    PosPane           posPane;

    /**
     * docList must already be created, since it is cast and given the same pane.
     */
    public  void setPosPane( PosPane posPane){
        this.posPane = posPane;
        ((CatalogueGroupList)docList).setPosPane( posPane);
    }

    /**
     * New, delete and print appear only when their inherited flags are set. Refresh and export are
     * always added.
     */
    protected JToolBar initBToolbar() {

        JToolBar  toolbar = new JToolBar();

        toolbar.setBackground(new Color(100, 100, 100));

        if( addNewTbBt){
            toolbar.add( new JLabel("   "));

            JPanel dummy0 = dummyToolbarPanel();
            toolbar.add( dummy0);

            toolbar.add( new JLabel("   "));
        }

        if( addDeleteTbBt ){
            JButton btDel = new JButton();

            Utils.specifyButtonScaled(this, btDel, 27, 27,
                    "ic_trash.png", "ci.gif", "ci.gif", 8);

             btDel.setToolTipText( PropNames.getS("bt_delete"));

             btDel.addActionListener( new ActionListener() {
                 public void actionPerformed( ActionEvent e) {
                     deleteRecord();
                 }
             });
             toolbar.add(btDel);
        }

        if( addPrintTbBt){
            JButton bt1 = new JButton();
            Utils.specifyButtonScaled(this, bt1, 27, 27,
                    "ic_print.png",   "ci.gif", "ci.gif", 5);
            bt1.setToolTipText( PropNames.getS("bt_print_list"));

            bt1.addActionListener( new ActionListener() {
                    public void actionPerformed( ActionEvent e) {
                        runPrintList();
                    }
            });
            toolbar.add(bt1);
        }

        toolbar.add ( new JLabel("  "));

        btRf = new JButton();
        Utils.specifyButtonScaled(this, btRf, 27, 27,
                "ic_refresh.png", "ci.gif", "ci.gif", 8);

        btRf.setToolTipText( PropNames.getS("bt_refresh_list"));

        btRf.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent e) {
		        // Refresh reopens the whole list.
		        openTheList();
	        }
        });
        toolbar.add(btRf);

        final JButton exportF = new JButton();
        Utils.specifyButtonScaled(this, exportF, 27, 27,
                "ic_note_multi.png", "ci.gif", "ci.gif", 8);

        exportF.setToolTipText( PropNames.getS("bt_export_table"));

        exportF.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent e) {
                exportToCSVPressed();
	        }
        });
        toolbar.add(exportF);

        return toolbar;
    }


    protected void  createTheList(){

        String titleS = PropNames.getS("bt_product_category");
        // Must stay a CatalogueGroupList, because setPosPane casts docList to it.
        docList = new CatalogueGroupList( titleS, desktop);
    }

    protected void  newForm(){

        NewCatalogueGroupDetails doc = new NewCatalogueGroupDetails( null, this);

        if( doc != null){
            theList.displayFrame( doc, docList);
        }
    }

    /**
     * Wraps the "new item" button, stored in bt0, in a bevelled panel capped at 200 by 40 so the
     * toolbar does not stretch it.
     */
    protected JPanel dummyToolbarPanel() {

        Color color = new Color(100, 100, 100);

        String buttonS = PropNames.getS("bt_new_item");
        bt0 = new JButton( buttonS);
        bt0.setBackground(color);
        bt0.setForeground(Color.WHITE);

        bt0.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e) {
            newForm();

            }
        });

        JPanel dummy0 = new JPanel();
        dummy0.setMaximumSize(new Dimension(200, 40));
        dummy0.setBackground( color);
        dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
        dummy0.add( bt0);

        return dummy0;
    }

    protected JToolBar initToolbar() {

        // Set before super.init1Toolbar runs, so any code that reads the flag while building the
        // toolbar sees it as true.
        addNewTbBt = true;

        JToolBar  toolbar =  super.init1Toolbar();

        return toolbar;
    }

    /**
     * Prints docList's rows with the "catalogueGroupListReport" layout.
     */
    protected void printList( ){
        String  titleS = PropNames.getS("bt_product_group");
        printListRCap( "catalogueGroupListReport", titleS, docList);
    }
}
