package venice.utils;

import java.awt.Color;

/**
 * Turns stored color strings back into colors.
 */
public class colorDialog {

    /** "r,g,b" (0-255 each, commas or blanks between) or "#RRGGBB"; null when it is neither. */
    public static Color getColorFromRGB(String rgb) {
        if (rgb == null) return null;
        rgb = rgb.trim();
        if (rgb.startsWith("#")) return getColorFromRGBStr(rgb);
        String[] parts = rgb.split("[,\\s]+");
        if (parts.length != 3) return null;
        try {
            return new Color(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
                    Integer.parseInt(parts[2]));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** "#RRGGBB"; null when it is not one. */
    public static Color getColorFromRGBStr(String rgb) {
        if (rgb == null) return null;
        try {
            return Color.decode(rgb.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
