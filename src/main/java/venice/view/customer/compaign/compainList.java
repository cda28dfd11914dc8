/*
 * Shows OrdClient rows for the campaign screen and holds the per-row send flags that CompainPane
 * reads. getRecordID packs a row into a '#'-separated string, and runChildCommand unpacks it to
 * mail that one client through CompainPane.bulkProcessList. refreshTheList stores a filtered query
 * in refreshSql, which setupSorter uses to build the table model. resetSent and setSent change the
 * Send_Email column, index 9.
 */
package venice.view.customer.compaign;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;

import venice.utils.JParentPanelI;
import venice.utils.Utils;
import venice.view.TableSorter;
import venice.view.theList;

public  class compainList
			extends theList {
	String caption= new String();
	/**
	 * Set only by the three-argument constructor; runChildCommand calls through it.
	 */
	CompainPane compainPaneA;
//--------------------------------------------------------
	public compainList(String title, JDesktopPane desktop) {
		super(title, desktop); }
	//--------------------------------------------------------
	public compainList(String title, JDesktopPane desktop, JParentPanelI details) {
    super(title, desktop);
    // The cast means details must be a CompainPane.
    compainPaneA= (CompainPane) details;
  }


	//--------------------------------------------------------
	protected void setupBottomMargin()	{
		bottomMargin.setBackground(new Color(30, 30, 50));
		bottomMargin.setForeground(Color.white);
		// captionL is created here; CompainPane writes mail subjects into it when no record id is
		// given.
		captionL= new JLabel(caption);
		captionL.setForeground(Color.white);
		bottomMargin.add(captionL, BorderLayout.CENTER);
		JLabel logo= new JLabel(new ImageIcon(Utils.getImage("ci.gif", this)));
		logo.setMinimumSize(new Dimension(50, 30));
		logo.setPreferredSize(new Dimension(50, 30));
		bottomMargin.add(logo, BorderLayout.EAST); }

  //--------------------------------------------------------
  public compainList(String title, JDesktopPane desktop, String sql) {
  	super(title, desktop, sql); }


  //--------------------------------------------------------
  protected String getRecordID(int selectedRow) {
    // Each of columns 0 to 7 is followed by '#', so eight values give nine parts when split with
    // limit -1, the last one empty. Example: values 7, Mr, X, Y, e, C, G, D give
    // "7#Mr#X#Y#e#C#G#D#".
    String ret= (new StringBuilder(String.valueOf((String) sorter.getValueAt(selectedRow, 0))))
    			.append("#").append((String) sorter.getValueAt(selectedRow, 1))
    			.append("#").append((String) sorter.getValueAt(selectedRow, 2))
    			.append("#").append((String) sorter.getValueAt(selectedRow, 3))
    			.append("#").append((String) sorter.getValueAt(selectedRow, 4))
    			.append("#").append((String) sorter.getValueAt(selectedRow, 5))
    			.append("#").append((String) sorter.getValueAt(selectedRow, 6))
    			.append("#").append((String) sorter.getValueAt(selectedRow, 7))
    			.append("#").toString();
    return ret; }

  //--------------------------------------------------------
  protected void runChildCommand(String in) {
    // Limit -1 keeps empty trailing parts, so the trailing '#' still counts. At least nine parts
    // are needed, and only the first five, id through e-mail, are used.
    String []inS= in.split("#", -1);
    if (inS.length >= 9) {
      compainPaneA.bulkProcessList(1, inS[0], inS[1], inS[2], inS[3], inS[4], 
                                                            false, null, null);
    }
  }

	//--------------------------------------------------------
	protected void setupSorter() {
		// refreshSql, filled by refreshTheList, chooses the query; when it is empty, the model
		// falls back to its own default query.
		if (refreshSql.length() > 0)
			sorter= new TableSorter(new compainTableModel(refreshSql));
		else
			sorter= new TableSorter(new compainTableModel()); }
	
		void resetSent(String recordId) {
			// Only the first row whose ID equals recordId is cleared.
			for(int i= 0; i < sorter.getRowCount(); i++)
				if ( ((String) sorter.getValueAt(i, 0))
						.equals(recordId)) {
					sorter.setValueAt(new Boolean(false), i, 9);
					break;
				}
		}

	void setSent() {
		int nu= sorter.getRowCount();
		for(int i= 0; i < nu; i++)
				sorter.setValueAt(new Boolean(true), i, 9); }
	
		//--------------------------------------------------------
	public void refreshTheList(String sql) {
		String query= new String();
		// Rows marked Wrong Email or Unsubscribed are always left out; the parentheses keep the OR
		// together, so an appended AND narrows both of its branches.
		query= "SELECT * FROM OrdClient WHERE (Email_Status IS NULL OR Email_Status NOT IN ('Wrong Email', 'Unsubscribed') ) ";

		if (sql != null && sql.length() > 0)
			query= query + " AND " + sql;

		// refreshSql must hold the new query before super.refreshTheList() runs. Example: sql "ID
		// LIKE '7%'" gives the base query followed by AND ID LIKE '7%'.
		refreshSql= query;
		super.refreshTheList(); }


}
