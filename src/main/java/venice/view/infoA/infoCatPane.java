package venice.view.infoA;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.view.MainPane;
import venice.view.theList;

public class infoCatPane extends MainPane {

   /**
   Create a new theList object.
   @see MainPane#createTheList
   @see infoList
   */

   protected void createTheList()
   {
      docList = new infoList("",desktop);
   }

   /**
   Create a new infoDetails object and make it appear
   @see infoDetails
   @see MainPane#newForm
   */

   protected void newForm()
   {
      infoDetails doc = new infoDetails(null,this);

   	   if (doc != null) theList.displayFrame(doc,docList);
   }

   /**
   Initialize toolbar
   @see MainPane#initToolbar
   @return JToolBar
   */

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

/**
   Create a search form.
   @see MainPane#setupSerachForm
*/


   protected void setupSerachForm() {
        sForm = new searchInfo("",this);
        desktop.add(sForm,TOOLLAYER);
	}

}
