package venice;

import javax.swing.JFrame;

/**
 * A window with one help page; without a file name it shows the help index.
 */
public class helpFrame extends JFrame {

  public helpFrame() {
    this(helpPane.HELP_INDEX);
  }

  public helpFrame(String fileName) {
    super("Help");
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    getContentPane().add(new helpPane(fileName));
    setSize(600, 500);
    setLocation(100, 100);
  }
}
