package venice.view.catalogue;

import javax.swing.JFrame;
import javax.swing.JTextField;

/**
 * A new trading partner catalogue: saved under the Catalogue ID typed in.
 */
class newCatalogueTPDetails extends catalogueTPDetails
{
  public newCatalogueTPDetails(JFrame parent, Object target)
  {
    super(parent, target);
  }

  protected void savePPressed(String panelName)
  {
    if (!checkMandatoryFields("Catalogue ID", feildLHCatalogue))
      return;
    recordId = ((JTextField)feildLHCatalogue.get("Catalogue ID")).getText();
    super.savePPressed(panelName);
  }
}
