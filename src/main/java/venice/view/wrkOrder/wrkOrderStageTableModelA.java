package venice.view.wrkOrder;

/**
 * The stages of a work order for a stage pane of a type other than 0: the same rows, with every
 * list column shown.
 */
class wrkOrderStageTableModelA extends wrkOrderStageTableModel {

	public wrkOrderStageTableModelA( String sql ) {
		super( sql );
	}

	protected void setupColumnNames() {
		for ( int i = 0; i < cNames.length; i++ ) {
			columnNames.add( new String( cNames[ i ] ) );
		}
	}
}
