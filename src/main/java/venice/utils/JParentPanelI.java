package venice.utils;

/**
 * A parent that a long running job, such as a mail broadcast, reports back to record by record.
 */
public interface JParentPanelI {

    /**
     * @param recordId the record the step was done for, or null for a plain progress message
     * @param subject  the subject or message of the step
     * @param type     the step's index
     */
    public void runChildCommand(String recordId, String subject, int type);
}
