package venice.utils;

import java.util.Date;

/**
 * The licence's local expiry record. There is no licence key here, so no date can be read
 * from it and the licence check refuses.
 */
public class CriptUtils1 {

	/** The expiry date kept in the file, at most days ahead; always null (refused). */
	public static Date getTheDate(String fileName, int days) {
		return null;
	}
}
