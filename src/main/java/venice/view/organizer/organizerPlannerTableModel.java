package venice.view.organizer;

/**
 * The planner list (OrganizerNotePlanner rows); the task model gives its columns and Gantt data.
 */
class organizerPlannerTableModel extends TaskTableModel {
	public organizerPlannerTableModel(String sql) {
		super(sql);
	}
}
