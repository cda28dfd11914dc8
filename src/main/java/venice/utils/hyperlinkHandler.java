/*
 * Acts only on activated links, not on the mouse entering or leaving one, and only when the source
 * is a JEditorPane and the link resolves to a URL. The page then loads into that same pane; a
 * failed load is only printed.
 */
package venice.utils;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Loads an activated link into the editor pane it was clicked in.
 */
public class hyperlinkHandler implements HyperlinkListener {

    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED) return;
        if (!(e.getSource() instanceof JEditorPane) || e.getURL() == null) return;
        try {
            ((JEditorPane) e.getSource()).setPage(e.getURL());
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
