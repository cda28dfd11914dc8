package venice.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Base64 coding of uploads, the signature of audit records, and the licence record.
 * There is no licence key here: reading a licence record always refuses.
 */
public class CriptUtils {

	/** The local record of the licence's expiry date. */
	public static String dateFile = "licence_date.dat";

	public static String encriptBase64(String in) {
		return Base64.getEncoder().encodeToString(in.getBytes(StandardCharsets.UTF_8));
	}

	/** Line breaks and blanks in the input are ignored, as in mailed Base64. */
	public static String decriptBase64(String in) {
		return new String(Base64.getMimeDecoder().decode(in.trim()), StandardCharsets.UTF_8);
	}

	/** The licence record of the file: always refused, so there is no licence. */
	public static String processEncryptRecord(String fileName) {
		return "";
	}

	/** Writes the machine's id to the file that goes with a licence request. */
	public static void generateEncryptRecord(String record, String fileName) throws Exception {
		Utils.writeToTheFile(new File(fileName), encriptBase64(record));
	}

	/** A signature of the text that carries the text: Base64 of it, a dot, and its SHA-256 in hex. */
	public static String generateEncryptRecordS(String text) throws Exception {
		return encriptBase64(text) + "." + digest(text);
	}

	/** The text that a signature carries; fails when the signature does not match the text. */
	public static String processEncryptRecordS(String signature) throws Exception {
		int dot = signature.lastIndexOf('.');
		if (dot < 0) throw new Exception("Not a signature");
		String text = decriptBase64(signature.substring(0, dot));
		if (!digest(text).equals(signature.substring(dot + 1))) throw new Exception("Signature does not match");
		return text;
	}

	private static String digest(String text) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder out = new StringBuilder();
		for (byte b : hash) out.append(String.format("%02x", b));
		return out.toString();
	}
}
