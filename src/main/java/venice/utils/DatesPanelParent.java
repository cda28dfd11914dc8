package venice.utils;

/**
 * What holds a DatesPanel: runUpdate runs when the panel's interval changes.
 */
public interface DatesPanelParent {

    public void runUpdate();
}
