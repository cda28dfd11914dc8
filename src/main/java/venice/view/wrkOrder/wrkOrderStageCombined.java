/*
 * Lists a work order's stages and their labour items together in one table, backed by
 * wrkOrderStageCombinedTableModel, under a "Stages / Tasks" caption.
 */
package venice.view.wrkOrder;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.utils.JParentPanel;
import venice.view.TableSorter;
import venice.view.renderedTable;
import venice.view.theListPane;

/**
 * Combined work order stage list, where work items and stages are viewed together by work order number
 * 
 */
public class wrkOrderStageCombined extends theListPane {	
	
	boolean sent;		
	String refreshSql = "";
	public String str;
	
	public wrkOrderStageCombined(String recordId, JParentPanel details ) {
		super(recordId, details, 0 );
	}	
	//
	protected void finalize() {
	}
	//
	protected void setupBottomMargin() {
		bottomMargin.setBackground( new Color( 30, 30, 50 ) );
		bottomMargin.setForeground( Color.white );
		JLabel caption = new JLabel( "Stages / Tasks" ); 
		caption.setForeground( Color.white );
		bottomMargin.add( caption, BorderLayout.CENTER );
	}
	//
	protected JTable createTable( TableSorter sorter ) {
		// Installs one LineCellRenderer on every column. Each is built from the same three
		// three-element arrays of background colours, text colours and the values "", "Stage" and
		// "Milestone".
		return new renderedTable( sorter ) {
			public void updateRenderers() {
				Color[] color = new Color[]{ new Color( 100, 128, 64 ), Color.ORANGE, Color.RED };
				Color[] fcolor = new Color[]{ Color.WHITE, Color.BLACK, Color.WHITE };
				String vals[] = new String[]{ "", "Stage", "Milestone" };
				//
				TableColumnModel colModel = getColumnModel(); 
				for ( int i = 0; i < colModel.getColumnCount(); i++ ) {
					TableColumn column = colModel.getColumn( i );
					column.setCellRenderer( new LineCellRenderer( fcolor, color, 3, 4, vals ) );
				}
			}					
		};
	}

	protected void setupSorter() {
		// Each setupSorter call builds a new combined model from the inherited sql and wraps it in
		// a TableSorter.
		sorter = new TableSorter( new wrkOrderStageCombinedTableModel( sql ) );
	}
}
