/*
 * Form for a new trading partner catalogue, with a dark button bar holding Close and Save. Save
 * first requires that a Catalogue ID was typed, then takes that text as the record id before the
 * inherited save runs.
 */
package venice.view.catalogue;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import venice.utils.PropNames;
import venice.utils.Utils;

/**
 * A new trading partner catalogue: Close and Save, which saves it under the Catalogue ID typed
 * in, as catalogueDetails does for a new product.
 */
class newCatalogueTPDetails extends catalogueTPDetails
{
  public newCatalogueTPDetails(JFrame parent, Object target)
  {
    super(parent, target);
  }

  protected JPanel theButtonPanel()
  {
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttonPanel.setBackground(new Color(30, 30, 50));
    JButton cancel = new JButton();
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { closePressed(); }});
    buttonPanel.add(Utils.specifyBtn(this, cancel, PropNames.getS("bt_close")));
    JButton ok = new JButton();
    ok.addActionListener(new ActionListener() {
      // Save passes an empty panel name, which savePPressed only hands on to the inherited save.
      public void actionPerformed(ActionEvent e) { savePPressed(""); }});
    buttonPanel.add(Utils.specifyBtn(this, ok, PropNames.getS("bt_save")));
    return buttonPanel;
  }

  protected void savePPressed(String panelName)
  {
    // With no Catalogue ID nothing is saved, and recordId keeps whatever value it had.
    if (!checkMandatoryFields("Catalogue ID", feildLHCatalogue))
      return;
    // recordId is set here, before the inherited save, so that save has the new record's id to
    // work with.
    recordId = ((JTextField)feildLHCatalogue.get("Catalogue ID")).getText();
    super.savePPressed(panelName);
  }
}
