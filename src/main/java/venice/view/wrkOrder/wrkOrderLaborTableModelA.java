package venice.view.wrkOrder;

/**
 * The labour rows of a work order for a labour pane of a type other than 0: the same rows and
 * columns.
 */
class wrkOrderLaborTableModelA extends wrkOrderLaborTableModel {

  public wrkOrderLaborTableModelA(String sql) {
    super(sql);
  }
}
