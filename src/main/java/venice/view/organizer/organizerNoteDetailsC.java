/*
 * Notes list that takes its constructor, forms and query building from organizerNoteDetailsA but
 * replaces the list pane with one over organizerNoteTableModelC. Rows are coloured by value, and
 * clicking a row selects its record id and opens the details. A refresh rebuilds the model from
 * setSql with the stored filters and redraws the pane directly.
 */
package venice.view.organizer;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import venice.view.TableSorter;
import venice.view.TheDetailsPane;
import venice.view.renderedTable;
import venice.view.theListPane;

class organizerNoteDetailsC extends organizerNoteDetailsA {

	public organizerNoteDetailsC(String startDate, String endDate, String type,
		Object parent) {
		super(startDate, endDate, type, parent);
	}

	@Override
	void initNotePanel(String sql) {
		theNotePanel = new theListPane(new organizerNoteTableModelC(sql)) {
			void init1(){
				add( newContentPane, BorderLayout.CENTER );
			}

			@Override
			protected void runChildCommand(String in, String name) {
				// The record id is the part before the first "#" of the row command.
				String id[] = in.split("#");
				entryId = id[0];
				organizerNoteDetailsC.this.displayDetails("Note");
			}

			@Override
			protected JTable createTable(TableSorter sorter) {
				renderedTable table=new renderedTable(sorter) {
					@Override
					public void updateRenderers() {
						// These arrays line up by index, so "" rows are green, "Important" orange,
						// "Priority" red with white text and "Calendar" pale blue.
						Color[] color={new Color(180,205,140),Color.ORANGE,Color.RED,new Color(180,180,205)};
						Color[] fcolor={Color.BLACK,Color.BLACK,Color.WHITE,Color.BLACK};
						String[] vals={"","Important","Priority","Calendar"};
						TableColumnModel colModel = getColumnModel();            
						for (int i=0;i<colModel.getColumnCount(); i++){
							TableColumn column = colModel.getColumn(i);
							column.setCellRenderer(new LineCellRenderer(fcolor,color,2,2,vals));
						}
					}
				};
				return table;
			}
		};		
	}

	@Override
	protected void refreshTheLists(String panelName) {	
		if ((panelName).equals( "OrganizerNote") 
				|| (panelName).equals( "Note") ) {
			String sql=setSql(startDate, endDate, type);
			// Uses the stored date range and type, not the filter controls.
			theNotePanel.sorter=new TableSorter(new organizerNoteTableModelC(sql));
			theNotePanel.refreshTheList();								
		}
	}
	
	@Override
	protected void showTheList(String panelName) {
		TheDetailsPane.hideShow(organizerNoteL, organizerNoteDetails_3, organizerNote, theNotePanel); 
		// The rebuilt or reshown list hides the record id column again with width 0.
		theNotePanel.setupColumnWidth("Record ID", 0);
		noteListButtonPanel.setVisible(true);
		noteDetailButtonPanel.setVisible(false);
	}
	
}
