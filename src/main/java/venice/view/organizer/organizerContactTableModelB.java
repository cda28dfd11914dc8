package venice.view.organizer;

/**
 * The contacts chooser of the mailer: record id, name, memo, phone and email of each contact.
 */
class organizerContactTableModelB extends organizerContactTableModel {
	public organizerContactTableModelB(String sql) {
		super(sql);
	}
}
