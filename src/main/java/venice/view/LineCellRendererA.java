package venice.view;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * LineCellRenderer is a class that is attached to a Table and does background color
 * setting on the individual cell level.
 *
 */

public class LineCellRendererA extends DefaultTableCellRenderer {

  protected AbstractTableModel model;

  private Color background2 = Color.RED;
  private Color foreground2 = Color.WHITE;
  int position=-1;
  int frequency=2;
  Object testObject=null;
  /**
   * testVals[i] maps to the colours at index i, so a match on the value at index i gives crit = i
   * + 1.
   */
  Object[] testVals=new Object[0];
  Color[] background2V=new Color[0];
  Color[] foreground2V=new Color[0];

	/**
	 * This constructor sets the background and foreground colors of the desired lines in the Table.
	 **/

  public LineCellRendererA(Color fcolor, Color color, renderedTable table) {
    if(fcolor != null) {
      foreground2 = fcolor;
    }
    if(color != null) {
      background2 = color;
    }
    model = (AbstractTableModel)table.getModel();
  }

	/**
	 * This constructor sets the frequency of the colored lines.
	 * Default is every other line.
	 **/

  public LineCellRendererA(Color fcolor, Color color, int frequency, renderedTable table) {

    this.frequency = frequency;

    if(fcolor != null) {
      foreground2 = fcolor;
    }
    if(color != null) {
      background2 = color;
    }
    model = (AbstractTableModel)table.getModel();
  }

  public LineCellRendererA(Color[] fcolor, Color[] color, int frequency, int position, Object[] testValues,  renderedTable table) {

    this.position = position;
    if (testValues!=null) testVals=testValues;
    this.frequency = frequency;

    if(fcolor != null && fcolor.length > 0) {
      foreground2 = fcolor[0];
      foreground2V = fcolor;
    }
    if(color != null && color.length > 0) {
      background2 = color[0];
      background2V = color;
    }
    model = (AbstractTableModel)table.getModel();
  }

  /**
   * This constructor sets the position to test for color and object to use in the test.
   **/
  public LineCellRendererA(Color fcolor, Color color, int position, Object testObject, renderedTable table) {
    this.position = position;
    this.testObject = testObject;
  	// With frequency 0 there is no striping. Only rows that pass the test are coloured, and all
  	// other unselected rows are white on black.
  	frequency=0;

    if(fcolor != null) {
      foreground2 = fcolor;
    }
    if(color != null) {
      background2 = color;
    }
    model = (AbstractTableModel)table.getModel();
  }


  /**
   * This is the method that actually color the cells based on the
   * row position.
   */

  public Component getTableCellRendererComponent(
		 JTable table, Object value, boolean isSelected,
		 boolean hasFocus, int row, int column)  {
    // Selected rows keep the default selection colours. Every colour rule below applies only to
    // unselected rows.
    Component c =
      super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
					  row, column);

    if(!isSelected) {
      int crit=0;
        // get value of the position
        if (position>0){
          String str = null;
          try{
            // Only columns above 0 are tested. If the column index is past the row's end, the
            // column to its left is read instead.
            str = (String)table.getValueAt(row, position);
          }catch (ArrayIndexOutOfBoundsException aex){
            try{
              str = (String)table.getValueAt(row, position-1);
            }catch (Exception ex){
            }

          }
          // if the value is null - return default
          if (str==null) {
            c.setBackground(Color.WHITE);
            c.setForeground(Color.BLACK);
            return c;
          }
          if (testVals.length>0){
              for (int i = 0; i<testVals.length; i++) {
                  if (str==null) crit=1;
                  else{
                      if(str.equals((String)testVals[i])){
                          crit=i+1;
                          break;
                      }
                  }
              }
          }else
          // do we test for a String
          if (testObject !=null && testObject instanceof String){
            if(str.equals((String)testObject)) crit = 1;
          } else
          // do we test for a date
          if (testObject !=null && testObject instanceof Date){
            Date date=(Date)testObject;
            try {
              java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
              Date cellDate = df.parse(str);
              // The cell must parse as yyyy-MM-dd and fall strictly before testObject. A cell that
              // does not parse leaves crit at 0.
              if (cellDate.before(date)) crit = 1;
            }catch (Exception ex){}
          }
          // end of the test
        }
        // A match on the first test value takes the highlight only when frequency is 0. Otherwise
        // it falls through to striping.
        if (crit==1 && frequency==0){
          c.setBackground(background2);
          c.setForeground(foreground2);
        }else if (crit>1 && background2V.length>crit-1 && foreground2V.length>crit-1){
          c.setBackground(background2V[crit-1]);
          c.setForeground(foreground2V[crit-1]);
        }else{
          // Striping colours every frequency-th row from row 0. For example, frequency 3 colours
          // rows 0, 3 and 6.
          if (frequency>0 && row % frequency == 0) {
            c.setBackground(background2);
            c.setForeground(foreground2);
          }
          else {
              c.setBackground(Color.WHITE);
              c.setForeground(Color.BLACK);
          }
        }
    }
    return c;
  }


/**  setValue shows icons as icons and any other value as text. **/

  public void setValue(Object value) {
    // A null value clears both the text and the icon, so a reused renderer shows nothing from an
    // earlier cell.
    if (value == null) {
      setText("");
      setIcon(null);
    }
    else if (value instanceof Icon) {
      setText("");
      setIcon((Icon)value);
    }
    else {
      setText(value.toString());
      setIcon(null);
    }
  }

}
