/*
 * Sets up the product information pane: an infoList on the desktop, a searchInfo form on the tool
 * layer, and an infoDetails form, opened with no record, for a new entry. Its toolbar is a grey
 * bar with a placeholder panel between spacer labels.
 */
package venice.view.info;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.view.MainPane;
import venice.view.theList;

/**
 * Main pane for product information: the list, its search and a new record form.
 */
public class infoCatPane extends MainPane {

   protected void createTheList()
   {
      // The list is given an empty title.
      docList = new infoList("",desktop);
   }

   protected void newForm()
   {
      infoDetails doc = new infoDetails(null,this);
      theList.displayFrame(doc,docList);
   }

   protected JToolBar initToolbar()
   {
      JToolBar toolbar = new JToolBar();
      toolbar.setBackground(new Color(100,100,100));
      toolbar.add(new JLabel("   "));
      JPanel dummy0 = dummyToolbarPanel();
      toolbar.add(dummy0);
      toolbar.add(new JLabel("   "));
      return toolbar;
   }

   protected void setupSerachForm() {
        sForm = new searchInfo("",this);
        desktop.add(sForm,TOOLLAYER);
   }
}
