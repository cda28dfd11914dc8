/*
 * Builds a keypad of category buttons with key codes from PosPane.CATEGORY_KEY upward. The first
 * constructor always lays out twelve buttons from the catalogue category names, each showing the
 * category image when one is named and a shortened name otherwise. The second constructor fills wb
 * × hb buttons with images named by posPropUtils, keyed from keyE.
 */
package venice.view.pos;

import java.util.Vector;

import javax.swing.ImageIcon;

import venice.model.pos.thePosObject;
import venice.utils.Utils;
import venice.utils.posPropUtils;

public class SpecialButtonPadTp extends SpecialKeyPadPanel   {
        
  public static final int nuOfBut = 12;
  public SpecialButtonPadTp(PosPane parent, int w, int h) {
    super(w, h, 2, 6);
    setButtonPad(parent);
  }   
            
    public void setButtonPad(PosPane parent ) {  
    ImageIcon ii = null;
    Vector<String> data = venice.view.catalogue.catalogueGroupTableModel.getCategpries();    
    int sz = data.size();
    // All twelve buttons are always added; positions past the category count get an empty caption.
    for (int i = 0; i < nuOfBut; i ++) {
      int height  = 16;
      String val = "";
      if (i < sz)
        val = data.get(i);
      ii = setImage(val);
      if (ii != null) 
        addButton(parent, PosPane.CATEGORY_KEY + i , ii); 
      else { 
          // Long names are cut to ten characters, and spaces then become HTML line breaks. The
          // height is 16 whether or not the name is truncated.
          if (val != null && val.length() > 10) {
              val = val.substring(0, 10);
              height = 16;
          } 
          if (val.indexOf(" ") > 0) { 
              val = val.replaceAll(" ", "<br>");
              val = "<HTML>"  + val +"</HTML>"; 
          } 
          addButton(parent, PosPane.CATEGORY_KEY + i , val, height);          
      } 
    }
  }
  /**
   * Looks up the InventoryCategory image name for category ss and replaces the BASE_DIR token with
   * Utils.baseDir. It returns null for an empty name or when no image is recorded.
   */
  ImageIcon setImage(String ss){
      ImageIcon ii = null;
    if (ss != null && ss.length() > 0) {
      String imagName = thePosObject.getImageName("InventoryCategory", ss);
      if (imagName != null && imagName.length() > 0) {
        ii = getImageS(imagName.replaceAll("BASE_DIR",  Utils.baseDir)); 
      }
    }    
    return ii;
  }
    /**
     * Each button i gets catalogue image i from posPropUtils and the key code keyE + i.
     */
    public SpecialButtonPadTp(PosPane parent, int w, int h, int wb, int hb, int keyE) {
      super(w, h, wb, hb);
      int nuBt = wb * hb;
      for (int i = 0; i < nuBt; i++) {        
        String imageName = posPropUtils.getInstance().getCatImage(i);
        imageName = imageName.replaceAll("BASE_DIR", Utils.baseDir);
        addButton(parent, keyE + i, getImageS(imageName));            
      }  
    }
    
}
