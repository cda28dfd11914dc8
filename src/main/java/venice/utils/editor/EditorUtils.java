package venice.utils.editor;

/**
 * Colour choices of the editors' colour box.
 */
public class EditorUtils {
	/**
	 * Three "#RRGGBB" strings for a colour name: 0 the editor's background, 1 the second colour
	 * of a pair such as GREEN/YELLOW, 2 the PDF page. An unknown or empty name gives white.
	 */
	public static String[] processColorBox(String colorStr) {
		String[][] table = { { "WHITE", "#FFFFFF", "#FFFFFF" }, { "LIGHT GREY", "#EEEEEE", "#EEEEEE" },
				{ "GREY", "#D0D0D0", "#D0D0D0" }, { "BLUE", "#DDE6F5", "#DDE6F5" }, { "GREEN", "#DFF0DF", "#DFF0DF" },
				{ "GREEN/YELLOW", "#DFF0DF", "#FAF5D2" }, { "GREEN/BROWN", "#DFF0DF", "#EADBC8" },
				{ "LIGHT BROWN", "#F3EBDF", "#F3EBDF" }, { "BROWN", "#E0CFB8", "#E0CFB8" }, { "PINK", "#F8E1E7", "#F8E1E7" } };
		for (String[] entry : table)
			if (entry[0].equals(colorStr)) return new String[] { entry[1], entry[2], entry[1] };
		return new String[] { "#FFFFFF", "#FFFFFF", "#FFFFFF" };
	}
}
