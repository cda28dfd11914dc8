package venice.view.notes;

import venice.utils.PropNames;
import venice.view.MainMultiFrame;

/**
 * The notes' main window: the notebooks, the note categories and the notes.
 */
public class noteFrame extends MainMultiFrame {

    noteTPPane tpPane = new noteTPPane();
    noteGroupPane groupPane = new noteGroupPane();
    notePane notesPane = new notePane();

    public noteFrame() {
        addPanel(tpPane, barChartI, "Notebooks");
        addPanel(groupPane, barChartI, "Note Categories");
        addPanel(notesPane, barChartI, "Notes");
    }

    protected void buildMenus() {
        subsystem = "Notes";
        super.buildMenus();
    }
}
