package venice.utils;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a web page in the system's browser.
 */
public class browserControl {

	/** Opens the page at once. */
	public browserControl(String url) {
		displayURL(url);
	}

	/** A URL without a scheme is taken as http. Nothing happens where no browser can be opened. */
	public static void displayURL(String url) {
		if (url == null || url.length() == 0) return;
		if (!url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) url = "http://" + url;
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				System.err.println("No browser to open " + url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
