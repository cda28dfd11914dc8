package venice.view.info;

import venice.view.MainMultiFrame;

/**
 * The product information window: one tab for each of the three information sets.
 */
public class infoFrame extends MainMultiFrame {

    infoCatPane infoPane = new infoCatPane();
    venice.view.infoA.infoCatPane infoAPane = new venice.view.infoA.infoCatPane();
    venice.view.infoB.infoCatPane infoBPane = new venice.view.infoB.infoCatPane();

    public infoFrame() {
        addPanel(infoPane, profileI, "Info");
        addPanel(infoAPane, profileI, "Info A");
        addPanel(infoBPane, profileI, "Info B");
    }

    protected void buildMenus() {
        subsystem = "Info";
        super.buildMenus();
    }
}
