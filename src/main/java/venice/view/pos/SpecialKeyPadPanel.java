package venice.view.pos;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A grid of touch buttons for the register. Each button hands its key code to the register,
 * as if that key were pressed.
 */
public class SpecialKeyPadPanel extends JPanel {

	int cells;

	public SpecialKeyPadPanel(int w, int h, int rows, int cols) {
		super(new GridLayout(rows, cols, 2, 2));
		cells = rows * cols;
		setPreferredSize(new Dimension(w, h));
	}

	/**
	 * Empty cells fill the grid up, so a pad with fewer buttons keeps its button size.
	 */
	public void addNotify() {
		for (int i = getComponentCount(); i < cells; i++)
			add(new JLabel());
		super.addNotify();
	}

	protected JButton addButton(PosPane parent, int keyCode, ImageIcon icon) {
		return addButton(parent, keyCode, new JButton(icon));
	}

	/**
	 * A caption button. Every caption has the same small font, whatever height the caller gives.
	 */
	protected JButton addButton(PosPane parent, int keyCode, String caption, int height) {
		JButton bt = new JButton(caption);
		bt.setFont(new Font("Arial", Font.BOLD, 11));
		bt.setMargin(new Insets(1, 1, 1, 1));
		return addButton(parent, keyCode, bt);
	}

	JButton addButton(final PosPane parent, final int keyCode, JButton bt) {
		bt.setFocusable(false);
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				parent.runKey(keyCode);
			}
		});
		add(bt);
		return bt;
	}

	/**
	 * The image at this path, or null when there is none.
	 */
	ImageIcon getImageS(String path) {
		if (path == null || path.length() == 0 || !new File(path).exists())
			return null;
		return new ImageIcon(path);
	}
}
