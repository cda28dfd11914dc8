/*
 * Builds the POS setup screen as three vertical tabs: a catalogue pane for adding inventory items,
 * a product-category pane and a preferences pane. The catalogue pane is an anonymous
 * PosCataloguePane whose overrides swap in a POS toolbar, button form, print report and a
 * PosInventoryList as its list. init runs once from the constructor and builds the panes before
 * passing them to setTabs.
 */
package venice.view.pos;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import venice.utils.PropNames;
import venice.utils.Utils;
import venice.utils.graphics.UICobstants;
import venice.utils.graphics.VerticalTabPane;

public class PosSetupPane extends VerticalTabPane{
CatalogueGroupPane cgPane;
SetupPrefs setupPrefs;

public PosCataloguePane cataloguePane;

public PosSetupPane(){
this.init();
}

/**
 * The three panes are created first because the components array further down reads these fields
 * and would otherwise hold nulls.
 */
void init(){

this.cgPane = new CatalogueGroupPane();
this.setupPrefs = new SetupPrefs();
this.cataloguePane = new PosCataloguePane(){
	 
    // Builds the toolbar left to right: spacer panel, optional delete and print buttons, refresh,
    // export, a bevelled panel, import, a replacement refresh and twenty-six letter buttons.
    // addNewTbBt is set true on entry, so the first spacer block is added whatever buildContent
    // set.
    protected JToolBar initToolbar(){ 
        addNewTbBt = true;
    JToolBar tb = new JToolBar();
    tb.setBackground(new Color( 100,100,100));
    if(addNewTbBt){

    tb.add(new JLabel("   "));

      JPanel dummy0 = dummyToolbarPanel(); 
      tb.add(dummy0);

   tb.add(new JLabel("   "));
    }
    // Delete and print appear only when the inherited flags are set; clicks go to deleteRecord and
    // to printList, which is overridden below.
    if(addDeleteTbBt){
      JButton btDel = new JButton();
      Utils.specifyButtonScaled(this,btDel,27,27,"ic_trash.png","ci.gif","ci.gif",8);
      btDel.setToolTipText(PropNames.getS("bt_delete"));
      
      btDel.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          deleteRecord();
        }
      });  
      tb.add(btDel); 
    }
    
    if(addPrintTbBt){
        
    JButton bt1 = new JButton();
    Utils.specifyButtonScaled(this,bt1,27,27,"ic_print.png",
         "ci.gif","ci.gif",5);
    bt1.setToolTipText(PropNames.getS("bt_print_list"));
   
    bt1.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
          printList();
        }
      });  
    tb.add(bt1);
    }

    tb.add(new JLabel("  "));
      btRf = new JButton();
      Utils.specifyButtonScaled(this,btRf,27,27, "ic_refresh.png",
           "ci.gif","ci.gif",8);
      btRf.setToolTipText(PropNames.getS("bt_refresh_list"));
      btRf.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
            openTheList();
          }
        });  
      tb.add(btRf);  

      JButton exportF = new JButton();
      Utils.specifyButtonScaled(this,exportF,27,27, "ic_note_multi.png",
           "ci.gif","ci.gif",8);
      exportF.setToolTipText(PropNames.getS("bt_export_table")); 
      exportF.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
            exportToCSVPressed();
          }
        });  
      tb.add(exportF);        
   

      tb.add(new JLabel("  "));

    // The bevelled panel's maximum width depends on toolbarType (0, 1 or any other value); with
    // type 1 it also holds the search button.
    JPanel dummy0 = new JPanel(); 
    if(toolbarType ==0)
        dummy0.setMaximumSize(new Dimension(143,40));
    else if(toolbarType ==1)  
        dummy0.setMaximumSize(new Dimension(163,40));
    else
        dummy0.setMaximumSize(new Dimension(103,40)); 
    dummy0.setBackground(new Color( 100,100,100));    
    dummy0.setBorder(BorderFactory.createRaisedBevelBorder());
    tb.add(dummy0);

    tb.add(new JLabel("  "));
      
      if(toolbarType ==1){
         JButton btSearch = new JButton();
           Utils.specifyButton(this,btSearch,27,27, "smallSearch.gif",
                "ci.gif","ci.gif");
           btSearch.setToolTipText(PropNames.getS("bt_search"));
           btSearch.addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e){
                 sForm.setLocation(90,90);
               sForm.setVisible(true);
             }
           });      
           dummy0.add(btSearch);
      }
     

       tb.add(new JLabel("       "));
          JButton lImport = new JButton();
            Utils.specifyButtonScaled(this,lImport,27,27,
                "ic_import_icon.png",
                          "ci.gif","ci.gif",4);
            lImport.setToolTipText(PropNames.getS("bt_import_table"));
            lImport.addActionListener(new ActionListener(){
              public void actionPerformed(ActionEvent e){
                importPressed("Stock", Utils.calendarDir);
              }
            });  

          tb.add(lImport,null);
       tb.add(new JLabel("      "));

    Vector btV = new Vector();

    // The loop below indexes this array by its counter, so it must keep 26 entries in A-to-Z
    // order: i = 0 gets smallA.gif and i = 25 gets smallZ.gif.
    String[] bPicNames ={
      "smallA.gif", "smallB.gif", "smallC.gif", "smallD.gif", "smallE.gif", "smallF.gif",
          "smallG.gif", "smallH.gif", "smallI.gif", "smallJ.gif", "smallK.gif",
      "smallL.gif", "smallM.gif", "smallN.gif", "smallO.gif", "smallP.gif",
          "smallQ.gif", "smallR.gif", "smallS.gif", "smallT.gif", "smallU.gif",
      "smallV.gif", "smallW.gif", "smallX.gif", "smallY.gif", "smallZ.gif"};

    // The inherited refresh button is hidden and btP takes its place, calling refreshTheList0 with
    // an empty string; the cast holds because createTheList builds docList as a PosInventoryList.
    this.getRefreshBt().setVisible(false);
    JButton btP = new  JButton();
    Utils.specifyButtonScaled(this,btP, 27,27,"ic_refresh.png",
                           "ci.gif","ci.gif",8);
    btP.setToolTipText("Refresh");
    
    btP.addActionListener(new ActionListener(){
    public void actionPerformed(ActionEvent e){
      ((PosInventoryList)docList).refreshTheList0("");
    }
    });  
    tb.add(btP); 
      
        tb.add(new JLabel("   "));
    
    // one letter button per initial, A to Z
    for(int i=0; i<26; i++){
        JButton bt = new JButton();
    btV.add(bt);  
      Utils.specifyButton(this,bt,27,27,bPicNames[i],
                           "ci.gif","ci.gif");
      // Each actionAdapter gets this pane and the button's index, 0 for A through 25 for Z.
      bt.addActionListener(new actionAdapter(this,i));
      
    btV.add(bt); 
        tb.add(bt);  
    }
    return tb;
    }

    protected void setupBForm(){
        bForm = new btPOSForm("", this);
        this.desktop.add(bForm,TOOLLAYER);
    }
    
    protected void printList(){
    String titleS = PropNames.getS("bt_report_inventory_list");
    printListRCap("stockListReportA", titleS, docList);
    }


  // Both casts to PosInventoryList in this pane depend on this override.
  protected void createTheList(){
  docList = new PosInventoryList("Inventory List",desktop);
  }

  // Needs docList to exist already; on a null list the forwarding call throws.
  public void setPosPane(PosPane posPane){
  this.posPane = posPane;
   ((PosInventoryList)docList).setPosPane(posPane);
  }

  // After the inherited build, clears the spacer flag and selects toolbar type 1, which sets the
  // bevelled panel width and adds the search button.
  protected void buildContent(){
  super.buildContent();
  addNewTbBt = false;
  this.toolbarType = 1;
  }
}; 
    
    
    
// titles, components and icons are parallel arrays: index 0 pairs the add-item title, the
// catalogue pane and the bar-chart icon.
String title1 = PropNames.getS("bt_cash_pos_add_inventory_item");
String title2 = PropNames.getS("bt_product_categories");
String title3 = PropNames.getS("bt_pos_setup");

String[] titles = {title1,title2,title3};
     
JComponent[] components = {this.cataloguePane,this.cgPane,this.setupPrefs};
ImageIcon tickI = new ImageIcon(Utils.getImage("bar_chart.png",
           this,25,25));
ImageIcon circleI = new ImageIcon(Utils.getImage("circle.png",
           this,35,35));
ImageIcon[] icons ={tickI,tickI,circleI};
this.setTabs(components, titles, icons, UICobstants.cashTabs);

}
}
