package venice;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * Shows a help page, an HTML file under HelpFiles/, and follows its links.
 */
public class helpPane extends JPanel {

  public static final String HELP_INDEX = "HelpFiles/index.html";

  JEditorPane page = new JEditorPane();

  public helpPane() {
    this(HELP_INDEX);
  }

  public helpPane(String fileName) {
    super(new BorderLayout());
    page.setEditable(false);
    page.setContentType("text/html");
    page.addHyperlinkListener(e -> {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
        try {
          page.setPage(e.getURL());
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    add(new JScrollPane(page), BorderLayout.CENTER);
    showPage(fileName);
  }

  /** Shows the page of the given file, or says that there is no such page. */
  public void showPage(String fileName) {
    File file = new File(fileName);
    try {
      if (file.exists()) {
        page.setPage(file.toURI().toURL());
      } else {
        page.setText("<html><body><p>No help page " + file.getName() + " is installed.</p></body></html>");
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
