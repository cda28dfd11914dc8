/*
 * Sets up the catalogue desktop. It creates the catalogue list and links it back to this pane,
 * adds the search form and the button form at their layers, opens a new-catalogue form through the
 * list's frame display, and builds a toolbar that includes the new-record button. Print uses the
 * catalogue list report.
 */
package venice.view.catalogue;

import javax.swing.JToolBar;

import venice.view.MainPane;
import venice.view.theList;

//************************************************************
//*   catalogueTPPane class handle the catalogue desktop
//************************************************************

public class catalogueTPPane extends MainPane 
{


  protected void  createTheList()
  {
    docList = new catalogueTPList("Catlogue List", desktop);
    docList.setupParent(this);
  }


  
  protected void  setupSerachForm()
  {
    sForm = new searchCatalogue("", this);
    desktop.add(sForm, DOCLAYER);
  }



  protected void  setupBForm()
  {
    bForm = new btCatalogueForm("", this);
    desktop.add(bForm, TOOLLAYER);
  }


  protected void  newForm()
  {
    newCatalogueTPDetails  doc = new newCatalogueTPDetails(null, this);
    // newCatalogueTPDetails is shown through theList.displayFrame, together with the current list.
    if (doc != null) theList.displayFrame(doc, docList);
  }


  
  protected JToolBar  initToolbar()
  {
    // Must be set before init1Toolbar runs, so that the toolbar includes the new-record button.
    addNewTbBt = true;
    JToolBar toolbar = super.init1Toolbar();
    return  toolbar;
  }
  
  

  //***************************************************************************
  //*            Print  List                                                  *
  //***************************************************************************
  protected void  printList()
  {
    printListR("catalogueTPListReport", "Catalogue List");
  }
  


}
