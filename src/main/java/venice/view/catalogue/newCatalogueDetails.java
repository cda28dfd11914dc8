/*
 * Blank-form variant of catalogueDetails used to create a new record. It skips the download and
 * offers only a close button. Before anything is saved it requires a Product Number. It saves
 * through the superclass's "Product" panel, then passes that number to stockDetails.saveNewRecord.
 */
package venice.view.catalogue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.view.stock.stockDetails;

public class newCatalogueDetails extends catalogueDetails
{

  public newCatalogueDetails( JFrame f, Object parent )
  {
    super(f,parent);
  }

  /**
   * Loads nothing, so the form keeps its default values.
   */
  protected void downloadTheData( String CatalogueId )
  {
  	return;
  }

  protected JPanel theButtonPanel()
  {
    JPanel buttonPanel = new JPanel();
    buttonPanel.setBackground( new Color( 30, 30, 50 ));
    buttonPanel.setMinimumSize( new Dimension( 500, 30 ));

    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    JButton cancel = new JButton();
    JPanel cancelP = Utils.specifyBtn(this, cancel, PropNames.getS("bt_close"));
    cancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        closePressed();
      }
    });
    buttonPanel.add(cancelP);
    return buttonPanel;
  }

    /**
     * The panelName argument is ignored, and the "Product" panel is always saved.
     */
    protected void savePPressed(String panelName)
    {
      // A missing Product Number stops the save before anything is written.
      if (!checkMandatoryFields("Product Number", feildLHProduct))
        return;
      
      super.savePPressed("Product");
      
      // The field is looked up by its caption and must be a JTextField; its text is the number
      // that was just saved.
      JTextField field = (JTextField)feildLHProduct.get("Product Number");
      
      String recordId = field.getText();
      stockDetails.saveNewRecord(recordId);
      
    }
    
    
    

}
