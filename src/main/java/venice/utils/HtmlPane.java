/*
 * Shows an HTML file in a scrollable, read-only JEditorPane and follows activated links inside the
 * same editor. The setupThePane variants turn a file name into a file: URL, create the editor on
 * first use, register a hyperlink listener and put the editor in the viewport. setupThePaneTxt
 * instead shows text in a fresh editor. A clicked link goes through hyperlinkUpdate and
 * linkActivated, which show a wait cursor and hand the load to a PageLoader on the Swing event
 * thread. All these methods share the html field, so setEditable and link handling need a setup
 * call first.
 */
package venice.utils;

import java.awt.Container;
import java.awt.Cursor;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;

/**
 * <p>A scroll pane showing an HTML page in a read-only editor pane;
 * activated links are loaded into the same pane.</p>
 */

public class HtmlPane extends JScrollPane implements HyperlinkListener {
  /**
   * Null until a setup method runs, then reused by later setupThePane calls.
   */
  public JEditorPane html;
  /**
   * URL of the last file found; left unchanged when no file exists.
   */
  public URL htmlPaneURL;
  public String htmlPaneName;

  JViewport vp;

  public HtmlPane() {
  }

  public HtmlPane(String htmlPane, String filename) {
    setupThePane(htmlPane, filename);
  }

  public HtmlPane(String htmlPane, String filename, String defaultFilename) {
    setupThePane(htmlPane, filename, defaultFilename);
  }

  /**
   * Needs html to exist, so it must come after a setup call.
   */
  public void setEditable(boolean in) {
    html.setEditable(in);
  }

  public void setupThePane(String htmlPane, String filename,
                           String defaultFilename) { //for html
    setupThePane(htmlPane, filename, defaultFilename, this);
  }

  public void setupThePane(String htmlPane, String filename) { //for html
    setupThePane(htmlPane, filename, this);
  }

  /**
   * Only records the name that toString returns; the Component name is not set because super is
   * not called.
   */
  public void setName(String htmlPane) {
    htmlPaneName = htmlPane;
  }

  public void setupThePane(String htmlPane, String filename,
                           String defaultFilename, HyperlinkListener hl) {
    htmlPaneName = htmlPane;

    boolean fileExists = false;
    try {
      File f = new File(filename);
      String s;

      fileExists = f.exists();
      if (fileExists) {
        s = f.getAbsolutePath();
        s = "file:" + s;
        htmlPaneURL = new URL(s);
      }
      else {
        // The default file is tried only when the main file is missing and a default name is
        // given.
        if (defaultFilename != null && defaultFilename.length() > 0) {
          f = new File(defaultFilename);
          fileExists = f.exists();
          if (fileExists) {
            s = f.getAbsolutePath();
            s = "file:" + s;
            htmlPaneURL = new URL(s);
          }
        }

      }

      // The editor is created once and reused, so later setups load into the same component.
      if (html == null) {
        html = new JEditorPane();

              // use the component's font and foreground color
              html.putClientProperty(
                  "JEditorPane.honorDisplayProperties",
                  Boolean.TRUE);

              // interpret CSS length units as defined by w3c
              html.putClientProperty(
                  "EditorPane.w3cLengthUnits",
                  Boolean.TRUE);

        html.setEditable(false);

      }

      // hl is registered only once on the editor, however often setup is called.
      html.removeHyperlinkListener(hl);
      html.addHyperlinkListener(hl);
      html.setContentType("text/html");

      // With no file found, the page is not reloaded and the editor keeps whatever it showed
      // before.
      if (fileExists) {
        html.setPage(htmlPaneURL);

      }

      // Replaces any earlier viewport content with the editor; if setPage throws, these steps are
      // skipped and the viewport stays as it was.
      vp = getViewport();

      vp.removeAll();
      vp.add(html);

    }
    catch (MalformedURLException e) {
      System.err.println("Malformed URL: " + e);
      e.printStackTrace();

    }
    catch (IOException e) {
      System.err.println("IOException: " + e);
      e.printStackTrace();

    }

  }

  /**
   * Same as the four-argument version, but without a fallback file.
   */
  public void setupThePane(String htmlPane, String filename, HyperlinkListener hl) { //for html
    htmlPaneName = htmlPane;

    boolean fileExists = false;
    try {
      File f = new File(filename);
      String s;

      fileExists = f.exists();
      if (fileExists) {
        s = f.getAbsolutePath();
        s = "file:" + s;
        htmlPaneURL = new URL(s);
      }

      if (html == null) {
        html = new JEditorPane();

              // use the component's font and foreground color
              html.putClientProperty(
                  "JEditorPane.honorDisplayProperties",
                  Boolean.TRUE);

              // interpret CSS length units as defined by w3c
              html.putClientProperty(
                  "EditorPane.w3cLengthUnits",
                  Boolean.TRUE);

        html.setEditable(false);

      }

      html.removeHyperlinkListener(hl);
      html.addHyperlinkListener(hl);
      html.setContentType("text/html");

      if (fileExists) {
        html.setPage(htmlPaneURL);

      }

      vp = getViewport();

      vp.removeAll();
      vp.add(html);

    }
    catch (MalformedURLException e) {
      System.err.println("Malformed URL: " + e);
      e.printStackTrace();

    }
    catch (IOException e) {
      System.err.println("IOException: " + e);
      e.printStackTrace();

    }

  }

  /**
   * Always builds a new editor with the default content type and no hyperlink listener, replacing
   * the HTML editor; failures are ignored.
   */
  public void setupThePaneTxt(String text) {
    try {
      html = new JEditorPane();
      html.setText(text);
      html.setEditable(false);

      vp = getViewport();
      vp.removeAll();
      vp.add(html);
    }
    catch (Exception e) {
    }

  }

  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      linkActivated(e.getURL());
    }
  }

  protected void linkActivated(URL u) {
    Cursor c = html.getCursor();
    Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    html.setCursor(waitCursor);
    // The load is deferred so the wait cursor can appear first.
    SwingUtilities.invokeLater(new PageLoader(u, c));
  }

  /**
   * Runs twice: the first pass loads the URL, and the second pass, queued from finally with url
   * cleared, restores the saved cursor.
   */
  class PageLoader implements Runnable {

    PageLoader(URL u, Cursor c) {
      url = u;
      cursor = c;
    }

    public void run() {
      if (url == null) { // restore the original cursor
        html.setCursor(cursor);

        Container parent = html.getParent();
        parent.repaint();
      }
      else {  // load the page, then run again to restore the cursor
        Document doc = html.getDocument();
        try {
          html.setPage(url);
        }
        catch (IOException ioe) {
          // A failed load restores the previous document and sounds a beep.
          html.setDocument(doc);
          getToolkit().beep();
        }
        finally {
          // schedule the cursor to revert after the paint has happended.
          url = null;
          SwingUtilities.invokeLater(this);
        }
      }
    }

    URL url;
    Cursor cursor;
  }

  public String toString() {
    return htmlPaneName;
  }
}
