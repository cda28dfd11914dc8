package venice.utils;

import java.util.Date;

/**
 * A calendar that the note and planner frames tell when an entry changed, so it can show it.
 */
public interface ActiveCalendarI {

    /** An entry on date was added, changed or removed. */
    public void externalAction(Date date);

    /** The entry eventId was added, changed or removed. */
    public void externalAction(String eventId);
}
