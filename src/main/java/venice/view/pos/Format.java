package venice.view.pos;

/**
 * Lays text out in fixed-width columns for the receipt printer.
 */
public class Format {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int CENTER = 2;

	/**
	 * Pads text with fill to width characters, aligned LEFT, RIGHT or CENTER; longer text is cut
	 * to width.
	 */
	public static String print(String text, String fill, int width, int align) {
		if (text == null)
			text = "";
		if (text.length() >= width)
			return text.substring(0, width);
		int gap = width - text.length();
		int before = (align == RIGHT) ? gap : (align == CENTER) ? gap / 2 : 0;
		return repeat(fill, before) + text + repeat(fill, gap - before);
	}

	static String repeat(String fill, int count) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < count; i++)
			out.append(fill);
		return out.toString();
	}
}
