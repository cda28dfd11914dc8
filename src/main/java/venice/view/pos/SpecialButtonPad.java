/*
 * Fills a six-by-six keypad with buttons for the products of one catalogue category, picked by its
 * position in the category list. Each product's bar code is loaded as a thePosObject. The button
 * shows the product's image when Image_Name is set, and a shortened name otherwise. Button keys
 * run from PosPane.ITEM_KEY upward by grid position.
 */
package venice.view.pos;

import java.util.Vector;

import javax.swing.ImageIcon;

import venice.model.pos.thePosObject;
import venice.utils.Utils;

public class SpecialButtonPad extends SpecialKeyPadPanel   {
        
  /**
   * Matches the six-by-six grid passed to the superclass constructor.
   */
  public static final int nuOfBut = 36;
  ImageIcon iiDef = getImageS(null);
  int index =  0;
  public SpecialButtonPad(PosPane parent, int index, int w, int h) {
    super(w, h, 6, 6);
    setButtonPad(parent, index);
  }   
                  
    /**
     * index is stored even when it is past the category count, but then no buttons are added. At
     * most nuOfBut products are shown, in the order the query returns them.
     */
    public void setButtonPad(PosPane parent, int index ) {  
    ImageIcon ii = null;
    this.index = index;
    Vector<String> categories =  venice.view.catalogue.catalogueGroupTableModel.getCategpries();
    int sz = categories.size();
    if (index  >=  sz)
        return;
    String recordId = categories.get(index); 
    Vector<String> vec = venice.view.catalogue.catalogueGroupTableModel.getItemsForCategpry(recordId);
    int szV = vec.size();
    for (int i = 0; i < nuOfBut  &&  i < szV; i ++) {
      String ss = vec.get(i);
      ii = setImage(ss);
      if (ii != null) 
        addButton(parent, PosPane.ITEM_KEY + i , ii);
      
      else{
          int height  = 0;
          String caption  = setCaption(ss);
          // Captions are cut to ten characters, with height 16. Spaces then become HTML line
          // breaks so each word stacks: "Orange Juice Large" becomes "Orange Jui", shown as Orange
          // over Jui. A leading space at position 0 is not converted.
          if (caption.length()  > 10) {
              caption = caption.substring(0, 10);
              height = 16;
          }
          
          if (caption.indexOf(" ") > 0) { 
              caption = caption.replaceAll(" ", "<br>");
              caption = "<HTML>"  + caption +"</HTML>"; 
          }
          addButton(parent, PosPane.ITEM_KEY + i , caption, height); 
      }    
    }
  }
  
  /**
   * Returns the Product_Name of the product with bar code ss, or an empty string when ss is empty
   * or no attributes load.
   */
  String setCaption(String ss){
      String ii = "";
    if (ss != null && ss.length() > 0) {
      thePosObject po = new thePosObject(ss);        
      if (po.attrHVal != null)         
        ii = po.getObjectValue("Product_Name"); 
    }    
    return ii;
  }
  /**
   * Returns null unless the product has a non-empty Image_Name. The BASE_DIR token in that name is
   * replaced with Utils.baseDir before the image is loaded.
   */
  ImageIcon setImage(String ss){
        ImageIcon ii = null;
    if (ss != null && ss.length() > 0) {
      thePosObject po = new thePosObject(ss);
      if (po.attrHVal != null)         
        if (po.getObjectValue("Image_Name") != null && po.getObjectValue("Image_Name").length() > 0) {
          ii = getImageS(po.getObjectValue("Image_Name").replaceAll("BASE_DIR",  Utils.baseDir)); 
        }
    }    
    return ii;
  }

	public int getIndex() {
		return this.index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
    
}
