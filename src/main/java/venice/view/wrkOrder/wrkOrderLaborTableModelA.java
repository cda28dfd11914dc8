package venice.view.wrkOrder;

/**
 * The labour rows of a work order for a labour pane of a type other than 0: the same rows, with
 * every list column shown.
 */
class wrkOrderLaborTableModelA extends wrkOrderLaborTableModel {

  public wrkOrderLaborTableModelA(String sql) {
    super(sql);
  }

  protected void setupColumnNames() {
    for (int i = 0; i < cNames.length; i++)
      columnNames.add(new String(cNames[i]));
  }
}
