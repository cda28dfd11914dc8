/*
 * Stand-in for the kiwi.ui widget library, which can't be had: a panel that can paint a
 * background image tiled behind its children.
 */
package kiwi.ui;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class KPanel extends JPanel {

    private Image texture;

    public KPanel() {
        super();
    }

    public KPanel(LayoutManager layout) {
        super(layout);
    }

    public KPanel(Image texture) {
        super();
        this.texture = texture;
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (texture == null) return;
        int w = texture.getWidth(this);
        int h = texture.getHeight(this);
        if (w <= 0 || h <= 0) return;
        for (int y = 0; y < getHeight(); y += h) {
            for (int x = 0; x < getWidth(); x += w) {
                g.drawImage(texture, x, y, this);
            }
        }
    }
}
