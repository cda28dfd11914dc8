/*
 * Main pane for product kits: it sets up the kit list, the stock search form and the button form
 * on the desktop layers. It opens a blank stockBMNewDetails form for new kits and prints the list
 * with a fixed report name and caption.
 */
package venice.view.stock;

import javax.swing.JToolBar;

import venice.view.MainPane;
import venice.view.theList;

public class stockBMPane  extends MainPane  {

  protected void createTheList() {
           docList = new stockBMList("Product Kit", desktop );
           docList.theParent = this;
   }

  protected void setupSerachForm(){
     sForm = new searchStock("", this);
     desktop.add(sForm,  DOCLAYER );
  }

  protected void setupBForm(){
    bForm = new btStockForm("", this);    desktop.add(bForm, TOOLLAYER);
   }
  
protected void newForm(){
    stockBMNewDetails doc;
     doc = new stockBMNewDetails(null, this);
      if( doc != null)
      theList.displayFrame( doc, docList );
 }
 
 protected JToolBar initToolbar() {
   // The flag is set before init1Toolbar, presumably so the toolbar includes a button for new
   // kits.
   addNewTbBt = true;
   JToolBar toolbar = super.init1Toolbar();
   return toolbar;
  }

protected void printList() {
         super.printListRCap("stockBMListReport","Stock Kit List", docList);
     }

}
