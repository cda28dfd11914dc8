/*
 * Table model over the PlannerEntry table with four columns, whose row count comes from the
 * Record_ID column.
 */
package venice.view.organizer;

import java.util.Vector;

import venice.view.theTableModel;

class oraganizerPlannerEntryTableModel
  extends theTableModel
{
  String organizerID = new String();
  static String[] cNames =
  {
    "Record_ID", "Name", "Type_", "Importance", null};

  public oraganizerPlannerEntryTableModel()
  {
    super();
    sTableName = "PlannerEntry";
  }

  public oraganizerPlannerEntryTableModel(String sql)
  {
    super(sql);
    sTableName = "PlannerEntry";
  }

  protected void setupColumnNames()
  {
    // The trailing null in cNames is skipped by the length - 1 bound; getRowCount returns 0 until
    // Record_ID data exists.
    for (int i = 0; i < cNames.length - 1; i++)
      columnNames.add(new String(cNames[i]));
  }

  public int getRowCount()
  {
    if (dtaList.get(cNames[0]) == null)
      return 0;

    Vector data = dtaList.get(cNames[0]);
    return data.size();
  }

}
