/*
 * Checks the launch pad when the trial is over. With limitedFunctionality set, the desktop's
 * content pane must hold a promptLicensePane, and both of its buttons must have height and fit
 * inside the prompt and inside the content pane.
 */
package venice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import venice.db.TestDB;

/** The launch pad of a run whose trial is over. */
public class AdminLicensePromptTest
{
  /**
   * Disposing every window after the test keeps the visible desktop from carrying into other
   * tests.
   */
  @After
  public void closeWindows()
  {
    for (Window w : Window.getWindows()) w.dispose();
  }

  /**
   * Searches the component tree depth first and returns the first promptLicensePane it finds, or
   * null.
   */
  static promptLicensePane find(Component c)
  {
    if (c instanceof promptLicensePane) return (promptLicensePane) c;
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        if (find(child) != null) return find(child);
    return null;
  }

  @Test
  public void theLicencePromptsButtonsStandInsideTheLaunchPad()
  {
    TestDB.fresh();
    // The flag is set before getInstance, so the desktop is built in its limited form.
    muranoDesktop.limitedFunctionality = true;
    muranoDesktop desk = muranoDesktop.getInstance();
    desk.setVisible(true);
    desk.validate();
    promptLicensePane prompt = find(desk.getContentPane());
    assertNotNull(prompt);
    for (JButton button : new JButton[] {prompt.jButton1, prompt.jButton2})
    {
      // Converts the button's bottom edge into content-pane coordinates to compare it with the
      // pane's height.
      int bottom = SwingUtilities.convertPoint(button, 0, button.getHeight(), desk.getContentPane()).y;
      assertTrue(button.getHeight() > 0 && button.getY() + button.getHeight() <= prompt.getHeight());
      assertTrue(bottom <= desk.getContentPane().getHeight());
    }
  }
}
