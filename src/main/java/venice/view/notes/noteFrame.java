package venice.view.notes;

import venice.utils.PropNames;
import venice.view.MainMultiFrame;

/**
 * The notes' main window: the notebooks and the note categories.
 */
public class noteFrame extends MainMultiFrame {

    noteTPPane tpPane = new noteTPPane();
    noteGroupPane groupPane = new noteGroupPane();

    public noteFrame() {
        addPanel(tpPane, barChartI, "Notebooks");
        addPanel(groupPane, barChartI, "Note Categories");
    }

    protected void buildMenus() {
        subsystem = "Notes";
        super.buildMenus();
    }
}
