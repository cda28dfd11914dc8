/*
 * Gives a JLabel a colored line border with inner empty padding, wrapping both in a CompoundBorder
 * so the line sits outside the padding.
 */
package venice.utils;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public class ViewUtils {

	public static void addBorder(JLabel titleLabel, Color color){
		// A null color falls back to a dark blue-grey. The line is 4 pixels wide, with 5 pixels of
		// padding above and below and 80 at the sides.
		if(color == null) color = new Color(20,20,50);
		titleLabel.setBorder(BorderFactory.createLineBorder(color, 4));
		Border border = titleLabel.getBorder();
	    Border margin = new EmptyBorder(5,80,5,80);
	    titleLabel.setBorder(new CompoundBorder(border, margin));
	}
	
	/**
	 * x sets the left and right padding, y the top and bottom padding, and width the line
	 * thickness.
	 */
	public static void addBorder(JLabel titleLabel, Color color,
			int x, int y, int width) {
		if(color == null) color = new Color(20,20,50);
		titleLabel.setBorder(BorderFactory.createLineBorder(color, width));
		Border border = titleLabel.getBorder();
	    Border margin = new EmptyBorder(y,x,y,x);
	    titleLabel.setBorder(new CompoundBorder(border, margin));
	}
	
	
}
