package venice.utils;

/**
 * A panel or form that a list, a field or a dialog calls back with the record chosen in it.
 */
public interface JParentPanel {

    /**
     * Runs the command for the chosen record.
     *
     * @param in   the record id, or the value chosen
     * @param name the name of the command, list or panel it comes from
     */
    public void runChildCommand(String in, String name);
}
