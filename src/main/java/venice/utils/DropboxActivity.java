package venice.utils;

import java.util.Vector;

/**
 * Stand-in for the Dropbox cloud service, which can't be reached here: it is never connected,
 * so nothing is uploaded or fetched, and the program goes on without it (the e-mail connection
 * does the same work).
 */
public class DropboxActivity {

	/** Whether the desktop is linked to a Dropbox account: never. */
	public static boolean dropvoxConnect() {
		return false;
	}

	/** Whether the Android companion's Dropbox account is linked: never. */
	public static boolean dropvoxConnectApp() {
		return false;
	}

	/** Uploads a file; 0 means success. Not connected: returns -1. */
	public static int uploadFile(String authFile, String localFile, String remotePath) {
		return -1;
	}

	/** Files fetched from the remote folder into the local one; null when nothing was fetched. */
	public static Vector<String> processData(String authFile, String remoteDir, String localDir) {
		return null;
	}

	public static Vector<String> processDataClient(String authFile, String remoteDir, String localDir) {
		return null;
	}

	/** Clears the remote data of a client; not connected, so there is none. */
	public static void resetClientDataCsv(String clientId, String authFile, boolean all) {
	}
}
