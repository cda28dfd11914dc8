/*
 * A Swing panel for editing access permissions. It holds a list of stored rows, fields for device
 * ID, permission type and user name, add/modify/delete buttons, a read-only row of subsystem
 * labels and a checkbox for the configured-only setting. The list is built with this panel as its
 * parent, so choosing a row calls runChildCommand, which fills the fields and shows the labels for
 * the subsystems that device may use. Each button encodes the selected type label, writes through
 * AccessPermissionTableModel or configureAttr, then reloads the whole list. setTheData loads the
 * checkbox from settings during construction, and only saveTheData writes it back.
 */
package venice.utils.setup;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import venice.utils.ANumericField;
import venice.utils.JParentPanel;
import venice.utils.PropNames;
import venice.utils.posPropUtils;
import venice.view.AOptionPane;
import venice.view.configureAttr;

public class AccessPermissoinsSetupPane extends JPanel implements JParentPanel{
  
  /**
   * This settings key is read here and by getSubsystemsForId; only the value "1" counts as on.
   */
  public static final String ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY = "ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY";
  
  JDialog parentDialog;
  JComboBox accessPermissionsType = new JComboBox();
  JTextField  deviceID = new JTextField(10);
  JTextField  comment = new JTextField(10);

  JLabel accessAccountCb, accessInventoryCb, accessCrmCb, accessProjectCb;
  ANumericField daysInYearF, hoursInDayF;
  JComboBox superAddedIncluded;
  JCheckBox accessToConfiguredCB;
  JPanel acccessPermissionsCb;
  
  public static posPropUtils pUtils = posPropUtils.getInstance();

    //Properties
  AccessPermissionList accessPermissionsList;
  public AccessPermissoinsSetupPane(JDialog parentDialog) {
    super(new BorderLayout());
    this.parentDialog = parentDialog;
    JPanel container = new JPanel();
    container.setLayout(new BorderLayout());
    JPanel accessPermissions = buildAccessPermissionsPanel();
    JPanel buttonPanel = buildButtonPanel();
    add(accessPermissions, BorderLayout.CENTER);
    add(buttonPanel, BorderLayout.SOUTH);
    // setTheData runs after the panels are built, since it sets the checkbox they create.
    setTheData();
  }

    // Implementing JParentPanel

  public void runChildCommand(String in, String name) {
    // Expects "deviceId#storedType[#comment]", e.g. "POS1#ALL_PERMISSIONS#Front desk"; fewer than
    // two parts throws. Without a comment part the field is cleared.
    String[] inS = in.split("#");
    String deviceId = inS[0];
    deviceID.setText(deviceId);
    // The stored constant is decoded to its localized label so the combo box can select it, while
    // the raw value is kept in typeS for the permission lookup.
    String type = AccessPermissionTableModel.decodeType(inS[1]);
    String typeS = inS[1];
    accessPermissionsType.setSelectedItem(type);
    comment.setText(inS.length > 2 ? inS[2] : "");
    // The raw stored type is passed so that an ALL_PERMISSIONS row shows every subsystem label.
    setUserPermissions(deviceId, typeS);
  }
  
  void setUserPermissions(String deviceId, String typeS) {
	  // Reveals the label panel hidden at build time, then shows one label per granted code; the
	  // map always holds all four keys, so unboxing never meets null.
	  acccessPermissionsCb.setVisible(true);
	  Hashtable<String, Boolean> subsystems = AccessPermissionTableModel.getAccessPermissionsB(deviceId, typeS);
	  accessAccountCb.setVisible(subsystems.get("ACC"));
	  accessInventoryCb.setVisible(subsystems.get("INV"));
	  accessCrmCb.setVisible(subsystems.get("CRM"));
	  accessProjectCb.setVisible(subsystems.get("PRJ"));
 
  }
  
  /**
   * Builds the subsystem row as plain labels that setUserPermissions shows or hides; the blank
   * label is a spacer under the caption.
   */
  JPanel buildUserPermissionsPanel() {
	  
	  String inventory = PropNames.getS("bt_inventory").toUpperCase();
	  String crn = PropNames.getS("bt_crm").toUpperCase();
	  String accounting = PropNames.getS("bt_accounting").toUpperCase();
	  String salesPurchases = PropNames.getS("bt_sales").toUpperCase()
			  + "/" + PropNames.getS("bt_purchases").toUpperCase();
	  String project = PropNames.getS("bt_projects").toUpperCase();
	  String accessS = PropNames.getS("bt_access") + ": ";
	  JLabel accessCb = new JLabel(accessS);	 
	  accessAccountCb = new JLabel(accounting); 
	  accessInventoryCb = new JLabel(inventory); 
	  accessCrmCb = new JLabel(crn); 
	  accessProjectCb = new JLabel(project); 	  	  
	  JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
	  JPanel p1 = new JPanel(new VerticalFlowLayout());
	  p1.setBorder(new EmptyBorder(new Insets(20, 20, 20, 20)));
	  p1.add(accessCb);
	  p1.add(new JLabel());
	  p1.add(accessAccountCb);
	  p1.add(accessInventoryCb);
	  p1.add(accessCrmCb);
	  p1.add(accessProjectCb);
	  
	  p.add(p1);
	  
	  return p;
  }

  public JPanel buildAccessPermissionsPanel() {
	  
    JPanel p = new JPanel(new BorderLayout());
    JPanel p1 = new JPanel(new VerticalFlowLayout());
    // Three columns per row: caption, spacer label, input field.
    JPanel p2 = new JPanel(new GridLayout(0, 3));
    // Passing this makes the list forward row selections to runChildCommand.
    accessPermissionsList = new AccessPermissionList(this);
    String acccessToConfiguredTitle = PropNames.getS("bt_access_to_configured").toUpperCase();
    accessToConfiguredCB = new JCheckBox(acccessToConfiguredTitle);
    String titleCodesS = PropNames.getS("bt_access_permissions").toUpperCase();
    String titleNameS = PropNames.getS("bt_device_id");
    String commentS = PropNames.getS("bt_user_name");
    String titleTypeS = PropNames.getS("bt_permission_level");
    String allPermissionS =  PropNames.getS("bt_all_permissions");
    String subsystemPermissionS =  PropNames.getS("bt_susystem_permissions");
    String itemPermissionS =  PropNames.getS("bt_item_permissions");

    // Only the all and subsystem labels are offered, so from this box encodeType can yield only
    // those two stored types.
    accessPermissionsType.addItem(allPermissionS);
    accessPermissionsType.addItem(subsystemPermissionS);

    p2.add(new JLabel(titleNameS), null);
    p2.add(new JLabel("           "), null);
    p2.add(deviceID, null);
    
    p2.add(new JLabel(titleTypeS), null);
    p2.add(new JLabel("           "), null);
    p2.add(accessPermissionsType , null);
    
    p2.add(new JLabel(commentS), null);
    p2.add(new JLabel("           "), null);
    p2.add(comment, null);

    p1.add(new JLabel("                   "), null);
    p1.add(new JLabel("                   "), null);
    p1.add(accessToConfiguredCB, null);
    p1.add(new JLabel(titleCodesS), null);
    p1.add(accessPermissionsList, null);
    p1.add(p2, null);
    p.add(p1, BorderLayout.CENTER);
    acccessPermissionsCb = buildUserPermissionsPanel();
    p.add(acccessPermissionsCb, BorderLayout.SOUTH);
    // Hidden until a row is selected.
    acccessPermissionsCb.setVisible(false);
    return p;
  }

  public JPanel buildButtonPanel() {
	JPanel p = new JPanel(new BorderLayout());  
    JPanel p3 = new JPanel();
    String titleDeleteS = PropNames.getS("bt_delete");
    String titleAddS = PropNames.getS("bt_add");
    String titleModifyS = PropNames.getS("bt_modify");
    
    JButton addAccessPermission = new JButton(titleAddS);
    addAccessPermission.addActionListener( new ActionListener() {
        public void actionPerformed (ActionEvent e) {
          addAccessPermission();
        }
      });
    JButton removeAccessPermission = new JButton(titleDeleteS);
    removeAccessPermission.addActionListener( new ActionListener() {
        public void actionPerformed (ActionEvent e) {
          removeAccessPermission();
        }
      });
    JButton renameAccessPermission = new JButton(titleModifyS);
    renameAccessPermission.addActionListener( new ActionListener() {
        public void actionPerformed (ActionEvent e) {
          writeAccessPermission();
        }
      });
    // The buttons appear in add, modify, delete order.
    p3.add(addAccessPermission, null);
    p3.add(renameAccessPermission, null);
    p3.add(removeAccessPermission, null);
    
    p.add(p3, BorderLayout.SOUTH);
   return p;
  }
  void addAccessPermission() {
    String type = accessPermissionsType.getSelectedItem().toString();
    type = AccessPermissionTableModel.encodeType(type);
    String name = deviceID.getText();
    String commentS = comment.getText();
    // An empty device ID adds nothing, and an empty user name defaults to the device ID.
    if(name.length() == 0) return;
    if(commentS.length() == 0) commentS = name;
    AccessPermissionTableModel.registerAccessPermission(name, type, commentS);
    // An empty filter reloads every row.
    accessPermissionsList.refreshTheList("");
  }
  void writeAccessPermission() {
    String type = accessPermissionsType.getSelectedItem().toString();
    type = AccessPermissionTableModel.encodeType(type);
    String name = deviceID.getText();
    String commentS = comment.getText();
    // There is no empty check here; the update targets whatever rows carry the typed device ID.
    AccessPermissionTableModel.updateAccessPermission(name, type, commentS);
    accessPermissionsList.refreshTheList("");
  }

  void removeAccessPermission() {
    String deviceIDS = deviceID.getText(); 
    String type = accessPermissionsType.getSelectedItem().toString();
    type = AccessPermissionTableModel.encodeType(type);
    // Deletes every row with the typed device ID; quotes are doubled before the ID goes into the
    // SQL.
    String sqlWhere = " DEVICE_ID=" + "'" + AccessPermissionTableModel.escapeQuotes(deviceIDS) + "' " ;
    if(deviceIDS != null && deviceIDS.length() > 0) {
         configureAttr.deleteFromDB("ACCESSPERMISSIONS", null, sqlWhere);
    } else {
        AOptionPane.showMessageDialog(this, "Please select the record to delete");
    } 
    // The list reloads and the ID field clears whether or not anything was deleted.
    accessPermissionsList.refreshTheList("");
    deviceID.setText("");
  }

  public void setTheData() {
	String valS = configureAttr.readSetting(ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY);
	// Any value but "1", including null, leaves the box unchecked.
	if(valS != null && valS.equals("1")) {
		accessToConfiguredCB.setSelected(true);   
	} else
		accessToConfiguredCB.setSelected(false);
  }

  public void saveTheData() {
	  boolean accessToConfiguredOnly = accessToConfiguredCB.isSelected();
	  String valS = "";
	  // An unchecked box writes an empty string, which setTheData and getSubsystemsForId read as
	  // off.
	  if(accessToConfiguredOnly) valS = "1";
	  configureAttr.writeSetting(ACCESS_PERMISSIONS_TO_CONFIGURED_ONLY, valS);
  }  
}
