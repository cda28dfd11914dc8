package venice.view.wrkOrder;

/**
 * The stages of a work order for a stage pane of a type other than 0: the same rows and columns.
 */
class wrkOrderStageTableModelA extends wrkOrderStageTableModel {

	public wrkOrderStageTableModelA( String sql ) {
		super( sql );
	}
}
