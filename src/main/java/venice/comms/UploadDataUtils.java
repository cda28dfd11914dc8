/*
 * Exports pending records from the local database into an XML attachment file, uploads it to a
 * Dropbox folder "/ANDROID_PC/" on a background thread, then flags the exported rows as uploaded.
 * Customers and stock reach the export by being queued in the dataUpload table through
 * registerForUpload, and are dequeued by deleting their queue rows after the upload. Orders are
 * selected directly from OrdHeader by their Approval_Status and then stamped 'UPLOADED'. Request
 * files carrying a REQUEST element can be sent too, and after a successful upload they hand off to
 * UploadService to pull data back.
 */
package venice.comms;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.model.customer.Contact;
import venice.model.order.Order;
import venice.model.stock.Stock;
import venice.utils.DropboxActivity;
import venice.utils.LicenseAdmin;
import venice.utils.Utils;
import venice.view.order.InvoiceDetails;
import venice.view.stock.StockTableModel;

public class UploadDataUtils {

	public static final String ACC_CONNECTION = "ACC_CONNECTION";

	/**
	 * Writes every order not yet uploaded into one BULKUPLOAD file and uploads it; unlike
	 * uploadSubsystemData it writes and uploads the file even when no order matches.
	 */
	public static void uploadSalesPurchaes() {

		// The attachment file has a fixed path, so any leftover from an earlier run is removed
		// before appending starts.
		String filename = Utils.reportPath + "attachment";
		File attachment = new File(filename);
		if (attachment.exists()) {
			System.out.println("DELETE EXISTING FILE");
			attachment.delete();
		}

		Hashtable<String, Vector<String>> dtaList = new Hashtable<String, Vector<String>>();
		Utils.initDataSetV(InvoiceDetails.attrStr, dtaList);

		String query = "SELECT * FROM OrdHeader "
				+ " WHERE  ";
		// A NULL status counts as not uploaded, because a plain "<> 'UPLOADED'" test is not true
		// for NULL in SQL.
		String condition = "  (Approval_Status IS NULL OR Approval_Status <> 'UPLOADED') ";
		query += condition;

		useDB.getInstance().selectSet(query, dtaList);

		Vector<Hashtable<String, String>> dtaH = Utils.mapHashtables(dtaList);
		System.out.println(dtaH.toString());

		Utils.appendToTheFile(attachment, "<BULKUPLOAD>\n");

		// The order id prefix is "C" plus at most three characters of the short CPU id and a dash,
		// for example "ABCDE" gives "CABC-".
		String prefix = LicenseAdmin.getCpuIdShort();
		if (prefix.length() > 3) {
			prefix = prefix.substring(0, 3);
		}
		prefix = "C" + prefix + "-";

		// loop items
		for (Hashtable<String, String> entry : dtaH) {
			Order order = Order.fromHash(entry);

			// need to prepend with C PrefixXXX -
			String orderLine = order.toStringWrk(prefix) + "\n";
			Utils.appendToTheFile(attachment, orderLine);
		}
		Utils.appendToTheFile(attachment, "</BULKUPLOAD>\n");

		// The pattern "ssS" is seconds then milliseconds, so a time of 12.345 seconds gives the
		// name "attachment_12345.xml".
		SimpleDateFormat df = new SimpleDateFormat("ssS");
		String timeStamp = "_" + df.format(new Date()) + ".xml";
		final String fileName = attachment.getName() + timeStamp;
		final File newFile = new File(attachment.getParent(), fileName);
		attachment.renameTo(newFile);

		// The upload runs off the calling thread, so this method returns before the file is sent
		// and before any order is marked.
		Thread newTread = new Thread() {
			public void run() {
				if (newFile == null) {
					return;
				}
				try {
					System.out.println("UPLOAD");
					DropboxActivity.uploadFile(Utils.notesDir
							+ "dropbox.txt", newFile.getAbsolutePath(),
							"/ANDROID_PC/" + fileName);
					System.out.println("UPLOAD DONE");
					
					// Marking happens only after uploadFile returns; an exception skips it, so
					// those orders are selected again next time.
					markSalesPurchasesUploaded();
				} catch (Exception ex) {
					ex.printStackTrace();
				}finally {
					attachment.delete();
				}
			}
		};
		newTread.start();
	}

	/**
	 * Uses the same condition as the export query, so the rows it stamps 'UPLOADED' are left out
	 * of later exports.
	 */
	public static void markSalesPurchasesUploaded() {
		String query = "UPDATE OrdHeader " + " SET Approval_Status='UPLOADED'"
				+ " WHERE  ";
		String condition = "  (Approval_Status IS NULL OR Approval_Status <> 'UPLOADED') ";
		query += condition;
		useDB.getInstance().updateUnique(query, null);
	}

	// doubles single quotes so the value can sit inside an SQL string literal
	private static String escapeSql(String value) {
		// A null value stays null, so the caller's string concatenation puts the text null into
		// the query.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}

	/**
	 * Queues one object for the next upload by adding a row to dataUpload, keyed by the type name
	 * (such as CUSTOMER or STOCK) and the object id.
	 */
	public static void registerForUpload(String objectId, String objectType) {
		System.out
		.println("registerForUpload ==========================");
		// Nothing is queued while the server is not connected, so changes made offline are not
		// registered here.
		if (Utils.getServerConnected() == 0) {
			System.out
			.println("SERVER NOT CONNETCTED");
			return;
		}
		// check exists
		String query = "SELECT objectId FROM dataUpload WHERE"
				+ " name= '" + escapeSql(objectType) + "' AND objectId='" + escapeSql(objectId) + "' ";
		Hashtable<String, String> data = new Hashtable<String, String>();
		data.put("objectId", new String());
		// Only the objectId column is requested; a null or differing result means no queue row
		// exists yet.
		useDB.getInstance().selectUnique(query, data);
		String test = data.get("objectId");
		if (test != null) {
			// An existing row with the same id ends the call, so registering one object twice
			// leaves a single queue row.
			if (test.equals(objectId)) {
				return;
			}
		}
		// The row holds four values in table column order: the type name, an empty string, the
		// object id and another empty string.
		query = "INSERT INTO dataUpload"
				+ " VALUES( " + "'" + escapeSql(objectType) + "'" + ", " + "''"
				+ ", '" + escapeSql(objectId) + "'" + ", ''" + ") ";
		System.out.println(query);
		useDB.getInstance().updateUnique(query, null);
	}

	/**
	 * Clears the whole CUSTOMER queue, including any rows registered after the export query ran.
	 */
	public static void markCustomerUploaded() {
		String query = "DELETE FROM dataUpload "
				+ " WHERE  name='CUSTOMER'";
		useDB.getInstance().updateUnique(query, null);
	}

	public static void markStockUploaded() {
		String query = "DELETE FROM dataUpload "
				+ " WHERE  name='STOCK'";
		useDB.getInstance().updateUnique(query, null);
	}

	/**
	 * Uploads one subsystem as a plain bulk file, with a timestamped name, no request wrapper and
	 * the default auth file.
	 */
	public static void uploadSubsystemData(String subsystem) {
		uploadSubsystemData(subsystem, null, null, true, null);
	}

	/**
	 * Hands the full CSV reset for this machine's CPU id to DropboxActivity and does not use the
	 * attachment file.
	 */
	public static void uploadServerAll(String dropboxServer) {
		String userId = LicenseAdmin.getCpuId();

		DropboxActivity.resetClientDataCsv(userId, dropboxServer, false);
	}

	/**
	 * Builds the attachment from the subsystems that subsystem selects: "CRM" gives customers,
	 * "INV" gives stock, "SLS" or "ACC" give orders and "ALL" gives all three. An xmlPrefix wraps
	 * the content in REQUESTUPLOAD, remoteFilename replaces the timestamped name, and
	 * dropboxServer names the auth file under Utils.notesDir.
	 */
	public static void uploadSubsystemData(String subsystem,
			String remoteFilename, String xmlPrefix, boolean bulkupload,
			String dropboxServer) {
		String filename = Utils.reportPath + "attachment";
		File attachment = new File(filename);
		// Only data records clear this flag; the wrapper tags and the xmlPrefix text alone do not.
		boolean emptyFile = true;
		if (attachment.exists()) {
			System.out.println("DELETE EXISTING FILE");
			attachment.delete();
		}
		if (xmlPrefix != null && xmlPrefix.length() > 0) {
			Utils.appendToTheFile(attachment, "<REQUESTUPLOAD>\n");
			Utils.appendToTheFile(attachment, xmlPrefix);
		}
		if (bulkupload) {
			Utils.appendToTheFile(attachment, "<BULKUPLOAD>\n");
			Hashtable<String, Vector<String>> dtaList = new Hashtable<String, Vector<String>>();
			Vector<Hashtable<String, String>> dtaH;
			String query;
			// Customers are joined to their CUSTOMER queue rows, so only registered customers are
			// exported.
			if (subsystem.equals("CRM") || subsystem.equals("ALL")) {
				// customer
				Utils.initDataSetV(Contact.attrStr, dtaList);
				query = "SELECT c.* FROM OrdCustomer c, dataUpload du"
						+ " WHERE  ";
				String condition = "c.CUSTOMER_ID=du.objectId "
						+ "AND du.name='CUSTOMER' ";
				query += condition;
				useDB.getInstance().selectSet(query, dtaList);
				dtaH = Utils.mapHashtables(dtaList);
				// loop items
				for (Hashtable<String, String> entry : dtaH) {
					Contact item = Contact.fromHash(entry);
					String contactLine = item.toString() + "\n";
					Utils.appendToTheFile(attachment, contactLine);
					emptyFile = false;
				}
			}

			if (subsystem.equals("INV") || subsystem.equals("ALL")) {
				// inventory
				Utils.initDataSetV(StockTableModel.attrStr, dtaList);
				// Stock rows are matched by PRODUCT_NUMBER against STOCK queue rows.
				query = "SELECT c.* FROM CatProduct c, dataUpload du"
						+ " WHERE  ";
				String condition = "c.PRODUCT_NUMBER=du.objectId "
						+ "AND du.name='STOCK' ";
				query += condition;

				useDB.getInstance().selectSet(query, dtaList);

				dtaH = Utils.mapHashtables(dtaList);
				System.out.println(dtaH.toString());
				// loop items
				for (Hashtable<String, String> entry : dtaH) {
					Stock stock = Stock.fromHashWrk(entry);
					String stockLine = stock.toString() + "\n";
					Utils.appendToTheFile(attachment, stockLine);
					emptyFile = false;
				}
			}
			// Orders use the same selection and id prefix as uploadSalesPurchaes.
			if (subsystem.equals("SLS") || subsystem.equals("ACC")
					|| subsystem.equals("ALL")) {
				Utils.initDataSetV(InvoiceDetails.attrStr, dtaList);
				query = "SELECT * FROM OrdHeader "
						+ " WHERE  ";
				String condition = "  (Approval_Status IS NULL OR "
						+ "Approval_Status <> 'UPLOADED') ";
				query += condition;

				useDB.getInstance().selectSet(query, dtaList);

				dtaH = Utils.mapHashtables(dtaList);
				System.out.println(dtaH.toString());
				String prefix = LicenseAdmin.getCpuIdShort();
				if (prefix.length() > 3) {
					prefix = prefix.substring(0, 3);
				}
				prefix = "C" + prefix + "-";
				// loop items
				for (Hashtable<String, String> entry : dtaH) {
					Order order = Order.fromHash(entry);
					// need to prepend with C PrefixXXX -
					String orderLine = order.toStringWrk(prefix) + "\n";
					Utils.appendToTheFile(attachment, orderLine);
					emptyFile = false;

				}
			}

			Utils.appendToTheFile(attachment, "</BULKUPLOAD>\n");
		}
		if (xmlPrefix != null && xmlPrefix.length() > 0) {
			Utils.appendToTheFile(attachment, "</REQUESTUPLOAD>\n");
		}

		// If no record was written, nothing is uploaded or marked, even for a request; the file
		// stays until the next call deletes it at the start.
		if (emptyFile) {
			System.out
					.println("EMPTY FILE ======================================");
			return;
		}
		try {
			String testS = Utils.pipeFileToString(attachment);
			System.out.println(testS);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		SimpleDateFormat df = new SimpleDateFormat("ssS");
		String timeStamp = "_" + df.format(new Date()) + ".xml";
		String chosenFilename = attachment.getName() + timeStamp;
		// A given remoteFilename such as "requestData_ABC.xml" replaces the timestamped name, so
		// repeated requests reuse one remote name.
		if (remoteFilename != null && remoteFilename.length() > 0) {
			chosenFilename = remoteFilename;

		}
		final String fileName = chosenFilename;
		final File newFile = new File(attachment.getParent(), fileName);
		attachment.renameTo(newFile);

		Thread newTread = new Thread() {
			public void run() {
				if (newFile == null) {
					return;
				}
				try {
					// The auth file name defaults to "dropbox.txt" when no dropboxServer is given.
					String theSeverAuth = "dropbox.txt";
					if (dropboxServer != null) {
						theSeverAuth = dropboxServer;
					}

					int res = DropboxActivity.uploadFile(
							Utils.notesDir + theSeverAuth,
							newFile.getAbsolutePath(), "/ANDROID_PC/"
									+ fileName);

					// mark
					if (subsystem.equals("SLS") || subsystem.equals("ACC")
							|| subsystem.equals("ALL")) {
						markSalesPurchasesUploaded();
					}
					if (subsystem.equals("INV") || subsystem.equals("ALL")) {
						markStockUploaded();
					}
					if (subsystem.equals("CRM") || subsystem.equals("ALL")) {
						markCustomerUploaded();
					}

					// Only request files whose upload returned 0 go on to processRequest.
					if ((remoteFilename != null)
							&& (remoteFilename.startsWith("requestData"))
							&& (res == 0)) { // connection is succesfull and file
												// uploaded
						processRequest(dropboxServer);
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					attachment.delete();
				}

			}

		};

		newTread.start();

	}

	/**
	 * Continues a requestData upload by asking UploadService to pull the CSV data for the same
	 * server.
	 */
	static void processRequest(String dropboxServer) {
		UploadService.uploadDataFromPcCSV(true, dropboxServer);
	}

	/**
	 * Sends a request for all subsystems: the REQUEST element names this device and "ALL", and the
	 * upload goes out as "requestData_" plus the short id with ".xml".
	 */
	public static void requestAllData(String subsystem, boolean bulkupload,String server) {
		String shortId = LicenseAdmin.getCpuIdShort();
		String deviceId = LicenseAdmin.getCpuId();

		SimpleDateFormat dfS = new SimpleDateFormat("ssS");
		String tomestamp = dfS.format(new Date());
		String content = "<REQUEST><TIMESTAMP>" + tomestamp
				+ "</TIMESTAMP>";
		content += "<DEVICE>" + deviceId + "</DEVICE>";
		content += "<SUBSYSTEM>" + "ALL" + "</SUBSYSTEM>";
		content += "</REQUEST>\n";
		uploadSubsystemData("ALL", "requestData_" + shortId + ".xml",
				content, bulkupload,server);
	}

	/**
	 * Sends the request with the default auth file.
	 */
	public static void requestSubsystemData(String subsystem, boolean reset) {
		requestSubsystemData(subsystem, reset, null);
	}

	/**
	 * Writes a small REQUEST file named "request_" plus the short id, with no extension, uploads
	 * it on a background thread, and on a 0 result asks UploadService to fetch data from Dropbox.
	 */
	public static void requestSubsystemData(final String subsystem,
			final boolean reset, final String serverAuth) {
		Thread newTread = new Thread() {
			public void run() {
				String deviceId = LicenseAdmin.getCpuId();
				String shortId = LicenseAdmin.getCpuIdShort();
				String fileName = "request_" + shortId;
				File ff1 = new File(Utils.reportPath, fileName);
				SimpleDateFormat dfS = new SimpleDateFormat("ssS");
				String tomestamp = dfS.format(new Date());
				String content = "<REQUEST><TIMESTAMP>" + tomestamp
						+ "</TIMESTAMP>";
				content += "<DEVICE>" + deviceId + "</DEVICE>";
				content += "<SUBSYSTEM>" + subsystem + "</SUBSYSTEM>";
				content += "</REQUEST>\n";
				System.out.println(content);
				Utils.writeToTheFile(ff1, content);
				if (ff1 == null) {
					return;
				}
				try {
					String serverAuthS = "dropbox.txt";
					if (serverAuth != null) {
						serverAuthS = serverAuth;
					}

					int res = DropboxActivity.uploadFile(Utils.notesDir
							+ serverAuthS, ff1.getAbsolutePath(), "/ANDROID_PC/"
							+ fileName);
					// conenct sucess
					if (res == 0) {
						processRequest(reset, serverAuth);
					}
					System.out.println("UPLOAD REQUEST DONE");
				} catch (Exception ex) {
					ex.printStackTrace();
				} finally {
					// The local request file is removed whether or not the upload worked.
					ff1.delete();
				}

			}

		};
		newTread.start();
	}

	/**
	 * Differs from the String overload: it pulls through the Dropbox path and passes on the reset
	 * flag.
	 */
	static void processRequest(boolean reset, String dropboxServer) {
		UploadService.uploadDataFromPCDropbox(false, reset, dropboxServer);
	}

	

}
