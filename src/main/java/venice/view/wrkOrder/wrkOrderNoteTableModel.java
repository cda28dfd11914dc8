package venice.view.wrkOrder;

import java.util.Vector;

import venice.view.configureAttr;
import venice.view.theTableModel;

public class wrkOrderNoteTableModel extends theTableModel{
  String organizerID = new String();
  
  public wrkOrderNoteTableModel(String sql) {
    super(sql);
  }//end of the constructor
  
  /**
   * setupColumnNames
   */
  static String[] cNames = configureAttr.getLstCaptionsS("WrkOrderNotes");      
  protected void setupColumnNames(){
    // get all the captions from the configuration class
    for(int i=0; i<cNames.length -1; i++){
      this.columnNames.add(new String(cNames[i]));
    }  
  }
  
  /**
   * getRowCount
   */   
  public int getRowCount(){
    if(dtaList.get("Record_ID") == null) 
      return 0;
    else{
      Vector data = dtaList.get("Record_ID");  
      return data.size();
    }  
  }//end of getRowCount
  
}//end of class
