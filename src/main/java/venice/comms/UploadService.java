/*
 * Runs background pollers that fetch files from an email account or from the Dropbox folder
 * "/ANDROID_PC", read each file as a MIME message, take its first text part as the body, and write
 * that body to the shared temporary file Utils.TMP under Utils.notesDir. Depending on the poller,
 * that file then goes to processBulk, which parses it as XML and passes records to the
 * Order.process methods, or to a CSV import. All pollers except the account-setup thread are
 * stored in the one static field newTread, and starting any of them stops the thread stored there
 * before. canUpload separately decides, from the server type and connection state, whether
 * uploading is allowed.
 */
package venice.comms;

import java.io.File;
import java.io.FileInputStream;
import java.io.StringWriter;
import java.util.Vector;

import javax.mail.BodyPart;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import venice.data.ImportXML;
import venice.model.order.Order;
import venice.utils.DropboxActivity;
import venice.utils.LicenseAdmin;
import venice.utils.NumberUtils;
import venice.utils.SystemUtils;
import venice.utils.Utils;
import venice.utils.mailer.Mailer;
import venice.utils.mailer.MailerUtils;
import venice.utils.posPropUtils;
import venice.view.configureAttr;
import venice.view.stock.stockDetails;

public class UploadService {
	/**
	 * The account-setup thread; each call to setupDataExchangeAccount stops the one stored here
	 * and replaces it.
	 */
	static Thread createDataExchangeAccount;

	/**
	 * Returns at once when MailUtilities.checkMailAccount reports true for the given credentials.
	 * Otherwise it starts a setup thread: type "Email" (any case) configures the mail account and,
	 * if that succeeds, starts the email poller; any other type connects to Dropbox.
	 */
	static public void setupDataExchangeAccount(final String type,
			final String emailAddress, final String emailPassword) {
		final boolean ok = MailUtilities.checkMailAccount(emailAddress,
				emailPassword);
		if (ok)
			return;

		if (createDataExchangeAccount != null) {
			createDataExchangeAccount.stop();
		}
		createDataExchangeAccount = new Thread() {
			@Override
			public void run() {
				if (type.equalsIgnoreCase("Email")) {
					boolean ok = MailUtilities.configureMailAccount(
							emailAddress, emailPassword, true);
					if (ok) {
						try {
							// Passing false makes the first mail fetch happen at once and the
							// sleep come after it. This call only starts the poller thread and
							// returns, so the polling runs on newTread, not on this setup thread.
							uploadDataFromAndroidEmail(false);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} else {// DROPBOX
					try {
						DropboxActivity.dropvoxConnect();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		createDataExchangeAccount.start();
	}

	/**
	 * Shared by all the poller starters below, so at most one poller started through them keeps a
	 * reference here; each starter stops the previous thread before storing its own.
	 */
	static Thread newTread = null;

	/**
	 * Chooses the poller from the getDetAttr3 property. Null or empty logs an error and starts
	 * nothing; "DROPBOX" in any case starts the Dropbox poller; any other value is passed to the
	 * email poller as the account to read.
	 */
	static public void uploadDataFromAndroid() {
		String dataExchangeAccount = posPropUtils.getInstance().getDetAttr3();

		if (dataExchangeAccount == null || dataExchangeAccount.length() == 0) {
			System.err.println("Data exchange account not set");
			return;
		}

		if (dataExchangeAccount.equalsIgnoreCase("DROPBOX")) {
			// A null serverAuth makes the Dropbox poller fall back to the credentials file
			// "dropbox.txt".
			uploadCsvDataFromClientDropbox(true, null);

		} else {
			uploadDataFromAndroidEmail(true);
		}
	}

	/**
	 * delayOnStart only moves the 60-second sleep: with true, each cycle sleeps before fetching,
	 * so the first fetch comes after a minute; with false, it fetches first and then sleeps.
	 * Exceptions are printed and the loop goes on, so the thread runs until it is stopped.
	 */
	static public void uploadDataFromAndroidEmail(final boolean delayOnStart) {
		if (newTread != null) {
			newTread.stop();
		}
		newTread = new Thread() {
			public void run() {
				// The account is read once when the thread starts, so a later change of the
				// property only takes effect after the poller is started again.
				String dataExchangeAccount = posPropUtils.getInstance()
						.getDetAttr3();
				if (dataExchangeAccount == null
						|| dataExchangeAccount.length() == 0) {
					System.out.println("Google account not set");
					return;
				}
				Mailer mailer = Mailer.getInstance();
				while (true) {
					try {
						if (delayOnStart) {
							Thread.sleep(60000);
						}
						System.out.println("uploadDataFromAndroid "
								+ NumberUtils.formatCurrentDate());
						mailer.receiveEmail(dataExchangeAccount, true);
						if (!delayOnStart) {
							Thread.sleep(60000);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		newTread.start();
	}

	/**
	 * Polls Dropbox and processes the received non-CSV message files
	 */
	static public void uploadCsvDataFromClientDropbox(final boolean delayOnStart,
			final String serverAuth) {
		// Which property is checked depends on serverAuth: null or "dropbox.txt" requires
		// getDetAttr3 to be "DROPBOX", and "dropboxAcc.txt" requires getDetAttr5 to be "DROPBOX".
		// Any other serverAuth value skips both checks.
		if (newTread != null) {
			newTread.stop();
		}
		newTread = new Thread() {

			public void run() {
				String dataExchangeAccount = posPropUtils.getInstance()
						.getDetAttr3();
				String dataExchangeAccountAcc = posPropUtils.getInstance()
						.getDetAttr5();

				if (serverAuth == null || serverAuth.equals("dropbox.txt")) {
					if (dataExchangeAccount == null
							|| dataExchangeAccount.length() == 0
							|| !dataExchangeAccount.equalsIgnoreCase("DROPBOX")) {
						System.out.println("Dropbox account not set");
						return;
					}
				}
				if (serverAuth != null && serverAuth.equals("dropboxAcc.txt")) {
					if (dataExchangeAccountAcc == null
							|| dataExchangeAccountAcc.length() == 0
							|| !dataExchangeAccountAcc.equalsIgnoreCase("DROPBOX")) {
						System.out.println("Dropbox account not set");
						return;
					}
				}

				LicenseAdmin.getCpuIdShort();
				while (true) {
					try {
						if (delayOnStart) {
							Thread.sleep(60000);
						}
						String serverAuthS = "dropbox.txt";
						if (serverAuth != null) {
							serverAuthS = serverAuth;
						}

						Vector<String> fileNames = null;

						// Downloads from "/ANDROID_PC" into Utils.notesDir and returns the
						// downloaded names, or null. When delayOnStart is false, the only sleep is
						// the one after a processed file, so a null result retries at once.
						fileNames = DropboxActivity.processData(serverAuthS,
								"/ANDROID_PC",
								Utils.notesDir);

						if (fileNames == null)
							continue;

						for (String name : fileNames) {
							// CSV files are left to the CSV pollers below; every other name is
							// read as a saved MIME message.
							if (name.endsWith("csv"))
								continue;

							String dirname = Utils.notesDir + "/";
							File dir = new File(dirname);
							if (!dir.exists()) {
								dir.mkdir();
							}

							File attachmentF = new File(dirname, name);
							// Every file in the batch is written to this same temporary path, so
							// each body overwrites the one before it.
							File attachmentTmp = new File(dirname, Utils.TMP);
							// The raw file text is kept as the body to use when the message is not
							// multipart.
							String data = Utils.pipeFileToString(attachmentF);

							MimeMessage msg = createMimeMessage(attachmentF);
							if (msg == null) {
								System.out.println("MESSAGE EMPTY");
								continue;
							}
							MailUtilities.dumpToString(msg);
							String input = "";
							AttachmentBundle attachmentBundle = null;
							// Multipart messages are recognised by the class name of their
							// content. The first body part is cast to String as the text, and
							// attachments are parsed from the whole message so that processBulk
							// can save them.
							if (msg.getContent()
									.getClass()
									.getName()
									.endsWith("MimeMultipart")) {
								MimeMultipart content = (MimeMultipart) msg
										.getContent();
								MimeBodyPart bodyPart = (MimeBodyPart) content
										.getBodyPart(0);
								input = (String) bodyPart.getContent();
								// process files

								attachmentBundle = MailUtilities
										.parseAttachments(msg);
							} else {
								input = data;
							}

							// Bodies shorter than 10 characters are skipped. For example, an empty
							// body or "OK" never reaches processBulk.
							if (input.length() < 10) {
								System.out.println("EMPTY MESSAGE");
								continue;
							}

							Utils.pipeStringToFile(attachmentTmp, Utils.baseDir,
									input);

							// The two-argument form passes reset as false, so this poller never
							// clears tables before it imports.
							processBulk(attachmentTmp.getAbsolutePath(),
									attachmentBundle);

							// With delayOnStart false, a minute passes after each processed file,
							// so a batch of three processable files takes about three minutes.
							// Skipped files add no delay.
							if (!delayOnStart) {
								Thread.sleep(60000);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		newTread.start();
	}

	/**
	 * Works like uploadCsvDataFromClientDropbox with three differences: only getDetAttr3 is
	 * checked, whatever serverAuth is; the credentials path is serverAuth joined directly onto
	 * Utils.notesDir and passed to processDataClient; and reset is passed on to processBulk.
	 */
	static public void uploadDataFromPCDropbox(final boolean delayOnStart,
			final boolean reset, final String serverAuth) {
		if (newTread != null) {
			newTread.stop();
		}
		newTread = new Thread() {
			public void run() {
				String dataExchangeAccount = posPropUtils.getInstance()
						.getDetAttr3();
				if (dataExchangeAccount == null
						|| dataExchangeAccount.length() == 0
						|| !dataExchangeAccount.equalsIgnoreCase("DROPBOX")) {
					System.out.println("Dropbox account not set");
					return;
				}

				while (true) {
					try {
						if (delayOnStart) {
							Thread.sleep(60000);
						}
						String serverAuthS = "dropbox.txt";
						if (serverAuth != null) {
							serverAuthS = serverAuth;
						}

						Vector<String> fileNames = null;

						fileNames = DropboxActivity.processDataClient(
								Utils.notesDir + serverAuthS,
								"/ANDROID_PC",
								Utils.notesDir);

						if (fileNames == null)
							continue;

						// Unlike the client poller, this loop does not skip names ending in "csv".
						for (String name : fileNames) {

							String dirname = Utils.notesDir + "/";
							File dir = new File(dirname);
							if (!dir.exists()) {
								dir.mkdir();
							}

							File attachmentF = new File(dirname, name);
							File attachmentTmp = new File(dirname, Utils.TMP);
							String data = Utils.pipeFileToString(attachmentF);

							MimeMessage msg = createMimeMessage(attachmentF);
							if (msg == null) {
								System.out.println("MESSAGE EMPTY");
								continue;
							}
							MailUtilities.dumpToString(msg);
							String input = "";
							AttachmentBundle attachmentBundle = null;
							if (msg.getContent()
									.getClass()
									.getName()
									.endsWith("MimeMultipart")) {
								MimeMultipart content = (MimeMultipart) msg
										.getContent();
								MimeBodyPart bodyPart = (MimeBodyPart) content
										.getBodyPart(0);
								input = (String) bodyPart.getContent();
								// process files

								attachmentBundle = MailUtilities
										.parseAttachments(msg);
							} else {
								input = data;
							}

							if (input.length() < 10) {
								System.out.println("EMPTY MESSAGE");
								continue;
							}

							Utils.pipeStringToFile(attachmentTmp, Utils.baseDir,
									input);

							processBulk(attachmentTmp.getAbsolutePath(),
									attachmentBundle, reset);

							if (!delayOnStart) {
								Thread.sleep(60000);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		newTread.start();
	}

	/**
	 * Polls Dropbox for this machine's CSV data request and imports it
	 */
	static public void uploadDataFromPcCSV(final boolean reset,
			final String serverAuth) {
		// Only getDetAttr3 or getDetAttr5 equal to "DROPBOX" lets the thread go on, depending on
		// the credentials file named by serverAuth. An empty value fails the same way as null.
		if (newTread != null) {
			newTread.stop();
		}
		newTread = new Thread() {
			public void run() {
				System.out
						.println("STEP 1 ======================================");

				String dataExchangeAccount = posPropUtils.getInstance()
						.getDetAttr3();
				String dataExchangeAccountAcc = posPropUtils.getInstance()
						.getDetAttr5();

				if (serverAuth == null || serverAuth.equals("dropbox.txt")) {
					if ((dataExchangeAccount != null && dataExchangeAccount
							.equalsIgnoreCase("DROPBOX"))) {
					} else {
						System.out.println("Dropbox account not set");
						return;
					}
				}

				System.out
						.println("STEP 2 ======================================");
				if (serverAuth != null && serverAuth.equals("dropboxAcc.txt")) {
					if (dataExchangeAccountAcc == null
							|| !dataExchangeAccountAcc
									.equalsIgnoreCase("DROPBOX")) {
						System.out.println("Dropbox account not set");
						return;
					}
				}
				System.out
						.println("STEP 3 ======================================");

				// The short CPU id selects this machine's request file. For an id "AB12", only
				// "dataRequest_AB12.csv" (in any case) is imported.
				String shortId = LicenseAdmin.getCpuIdShort();
				while (true) {
					try {
						// This poller always waits a minute before each download, including the
						// first.
						Thread.sleep(60000);
						String serverAuthS = "dropbox.txt";
						if (serverAuth != null) {
							serverAuthS = serverAuth;
						}

						Vector<String> fileNames = null;

						fileNames = DropboxActivity.processDataClient(
								Utils.notesDir + serverAuthS,
								"/ANDROID_PC",
								Utils.notesDir);

						if (fileNames == null)
							continue;

						System.out
								.println("STEP A ======================================");
						for (String name : fileNames) {
							if (!name.equalsIgnoreCase("dataRequest_"
									+ shortId + ".csv")) {
								continue;
							}
							String dirname = Utils.notesDir + "/";
							File dir = new File(dirname);
							if (!dir.exists()) {
								dir.mkdir();
							}
							System.out
									.println("STEP A1 ======================================");

							File attachmentF = new File(dirname, name);
							File attachmentTmp = new File(dirname, Utils.TMP);
							String data = Utils.pipeFileToString(attachmentF);

							MimeMessage msg = createMimeMessage(attachmentF);
							if (msg == null) {
								System.out.println("MESSAGE EMPTY");
								continue;
							}
							MailUtilities.dumpToString(msg);
							String input = "";
							// Attachments are not parsed here, because the CSV import only reads
							// the text body.
							if (msg.getContent()
									.getClass()
									.getName()
									.endsWith("MimeMultipart")) {
								MimeMultipart content = (MimeMultipart) msg
										.getContent();
								MimeBodyPart bodyPart = (MimeBodyPart) content
										.getBodyPart(0);
								input = (String) bodyPart.getContent();
							} else {
								input = data;
							}

							if (input.length() < 10) {
								System.out.println("EMPTY MESSAGE");
								continue;
							}

							Utils.pipeStringToFile(attachmentTmp, Utils.baseDir,
									input);

							System.out
									.println("==========================================="
											+ "");
							System.out.println(input);
							System.out
									.println("==========================================="
											+ "");

							String filename = attachmentTmp.getAbsolutePath();
							// The whole text body is imported as CSV from the temporary file, and
							// reset is passed through to the import.
							SystemUtils.importFromCSVFileAll(filename, reset);
							// Only the first matching file in a batch is imported. The loop then
							// goes on to the next polling cycle.
							break;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		newTread.start();
	}

	/**
	 * Polls Dropbox for this machine's CSV or XML data request and imports it
	 */
	static public void uploadDataFromPcCSVorXML(final boolean reset,
			final String serverAuth) {
		// Uses the same account checks and one-minute polling as uploadDataFromPcCSV. It also
		// accepts "request_<id>", with no extension, which is handled as XML.
		if (newTread != null) {
			newTread.stop();
		}
		newTread = new Thread() {
			public void run() {
				System.out
						.println("STEP 1 ======================================");

				String dataExchangeAccount = posPropUtils.getInstance()
						.getDetAttr3();
				String dataExchangeAccountAcc = posPropUtils.getInstance()
						.getDetAttr5();

				if (serverAuth == null || serverAuth.equals("dropbox.txt")) {
					if ((dataExchangeAccount != null && dataExchangeAccount
							.equalsIgnoreCase("DROPBOX"))) {
					} else {
						System.out.println("Dropbox account not set");
						return;
					}
				}

				if (serverAuth != null && serverAuth.equals("dropboxAcc.txt")) {
					if (dataExchangeAccountAcc == null
							|| !dataExchangeAccountAcc
									.equalsIgnoreCase("DROPBOX")) {
						System.out.println("Dropbox account not set");
						return;
					}
				}

				String shortId = LicenseAdmin.getCpuIdShort();
				while (true) {
					try {
						Thread.sleep(60000);
						String serverAuthS = "dropbox.txt";
						if (serverAuth != null) {
							serverAuthS = serverAuth;
						}

						Vector<String> fileNames = null;

						fileNames = DropboxActivity.processDataClient(
								Utils.notesDir + serverAuthS,
								"/ANDROID_PC",
								Utils.notesDir);

						if (fileNames == null)
							continue;

						// For an id "AB12", the accepted names are "dataRequest_AB12.csv" and
						// "request_AB12", compared ignoring case.
						for (String name : fileNames) {
							if (!name.equalsIgnoreCase("dataRequest_"
									+ shortId + ".csv")
									&& !name.equalsIgnoreCase("request_"
											+ shortId)) {
								continue;
							}

							String dirname = Utils.notesDir + "/";
							File dir = new File(dirname);
							if (!dir.exists()) {
								dir.mkdir();
							}

							File attachmentF = new File(dirname, name);
							File attachmentTmp = new File(dirname, Utils.TMP);
							String data = Utils.pipeFileToString(attachmentF);

							MimeMessage msg = createMimeMessage(attachmentF);
							if (msg == null) {
								System.out.println("MESSAGE EMPTY");
								continue;
							}
							MailUtilities.dumpToString(msg);
							String input = "";
							if (msg.getContent()
									.getClass()
									.getName()
									.endsWith("MimeMultipart")) {
								MimeMultipart content = (MimeMultipart) msg
										.getContent();
								MimeBodyPart bodyPart = (MimeBodyPart) content
										.getBodyPart(0);
								input = (String) bodyPart.getContent();
							} else {
								input = data;
							}

							if (input.length() < 10) {
								System.out.println("EMPTY MESSAGE");
								continue;
							}

							Utils.pipeStringToFile(attachmentTmp, Utils.baseDir,
									input);

							String filename = attachmentTmp.getAbsolutePath();
							// The branch follows the file name, not the content: a name ending in
							// "csv" goes to the CSV import, and "request_<id>" goes to the XML
							// path.
							if (name.endsWith("csv")) {
								SystemUtils.importFromCSVFileAll(filename, reset);
							} else { // "request_" + shortId
								// delete client records before import
								String idStr = ImportXML
										.getXMLValue(input, "DEVICE");
								String subsystem = ImportXML.getXMLValue(input,
										"SUBSYSTEM");
								if (idStr != null && idStr.length() > 0
										&& subsystem != null
										&& subsystem.length() > 0) {
									DropboxActivity.resetClientDataCsv(idStr,
											"dropboxAcc.txt", false);
								}
								// xml
								processBulk(attachmentTmp.getAbsolutePath(),
										null, false);
							}
							// As in the CSV poller, only the first matching file in each batch is
							// handled.
							break;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		};
		newTread.start();
	}

	/**
	 * Convenience form that imports without clearing tables first.
	 */
	public static void processBulk(String filename,
			AttachmentBundle attachmentBundle) {
		processBulk(filename, attachmentBundle, false);
	}

	/**
	 * Parses the file as XML through a file: URI and serialises the root element back to text. A
	 * root named NOTE, TASK, CONTACT, STOCK, Order, PAYMENT, JOURNAL, ACCOUNT or PHONE_LOG (in any
	 * case) is one record and goes whole to the matching Order method. Any other root is read as a
	 * container, whose children are dispatched one by one. Exceptions are printed, not rethrown.
	 */
	public static void processBulk(String filename,
			AttachmentBundle attachmentBundle, boolean reset) {
		File file = new File(filename);
		String recordId = null;
		String type = "NoteFiles";
		try {
			Transformer transfm = TransformerFactory.newInstance()
					.newTransformer();
			// Indentation only changes the layout of the XML text handed to the Order methods.
			transfm.setOutputProperty("indent", "yes");

			String xmlFileURI = "file:" + file.getAbsolutePath();
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();
			// received files are untrusted: no external entities
			documentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			documentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			documentBuilderFactory.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
			documentBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			documentBuilderFactory.setValidating(true);
			Document document = documentBuilder.parse(xmlFileURI);
			// Normalising merges adjacent text nodes, so each value reaches the serialised text as
			// one node.
			document.getDocumentElement().normalize();

			Element element = document.getDocumentElement();
			String rootN = element.getNodeName();

			StreamResult result0 = new StreamResult(new StringWriter());
			DOMSource source0 = new DOMSource(element);
			transfm.transform(source0, result0);
			String input0 = result0.getWriter().toString();

			if (rootN.equalsIgnoreCase("NOTE")) {
				recordId = Order.processNote(input0);
				// Only the first attachment in the bundle is saved, filed under the record id that
				// processNote returned.
				if (attachmentBundle != null) {
					// process file attachment
					Attachment attachment = attachmentBundle.allAttachments
							.elementAt(0);
					MailerUtils.saveAttachment(attachment,
							"NoteFiles", recordId);
				}
			} else if (rootN.equalsIgnoreCase("TASK")) {
				recordId = Order.processTask(input0);
			} else if (rootN.equalsIgnoreCase("CONTACT")) {
				Order.processContact(input0);
			} else if (rootN.equalsIgnoreCase("STOCK")) {
				// A stock attachment is saved twice, under "Inventory" and "StockFiles". The stock
				// item's image location is set from the Inventory copy, and only when
				// saveAttachment returns a file.
				recordId = Order.processStock(input0);
				if (attachmentBundle != null) {
					// process file attachment
					Attachment attachment = attachmentBundle.allAttachments
							.elementAt(0);
					File attachmentF = MailerUtils.saveAttachment(attachment,
							"Inventory", recordId);
					// also save in stockFiles
					MailerUtils.saveAttachment(attachment,
							"StockFiles", recordId);
					if (attachmentF != null)
						stockDetails.setImageLocation(
								attachmentF.getAbsolutePath(), recordId);
				}
			} else if (rootN.equalsIgnoreCase("Order")) {
				recordId = Order.processOrder(input0);
				if (attachmentBundle != null) {
					// process file attachment
					Attachment attachment = attachmentBundle.allAttachments
							.elementAt(0);
					MailerUtils.saveAttachment(attachment,
							"OrderFiles", recordId);
				}
			} else if (rootN.equalsIgnoreCase("PAYMENT")) {
				Order.processPayment(input0);
			} else if (rootN.equalsIgnoreCase("JOURNAL")) {
				Order.processJournal(input0);
			} else if (rootN.equalsIgnoreCase("ACCOUNT")) {
				Order.processAccount(input0);
			} else if (rootN.equalsIgnoreCase("PHONE_LOG")) {
				Order.processPhoneLog(input0);
			} else {
				// The children are processed in two passes. All deletes finish before any record
				// is added, so no record added here is removed by a later delete.
				NodeList nodeList = element.getChildNodes();

				// DELETE BEFORE IMPORT if reset == true
				String oldTag = "";
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node node = nodeList.item(i);
					StreamResult result = new StreamResult(new StringWriter());
					DOMSource source = new DOMSource(node);
					transfm.transform(source, result);
					result.getWriter().toString();
					String tag = node.getNodeName();

					// The oldTag check only skips repeats of the tag just seen. For children
					// STOCK, STOCK, CONTACT, the stock tables are cleared once and then the
					// contact tables once.
					if (reset && !tag.equals(oldTag)) {
						// delete
						oldTag = tag;
						String clause = "";
						if (tag.equalsIgnoreCase("STOCK")) {
							configureAttr.deleteFromDB("CatProduct", clause,
									"");
							configureAttr
									.deleteFromDB("StockItem", clause, "");
						} else if (tag.equalsIgnoreCase("CONTACT")) {
							configureAttr.deleteFromDB("OrdCustomer", clause,
									"");
							configureAttr.deleteFromDB("OrdCustomerAction",
									clause, "");
							configureAttr.deleteFromDB("OrdCustomerNotes",
									clause, "");
						} else if (tag.equalsIgnoreCase("Order")) {
							configureAttr.deleteFromDB("OrdHeader", clause, "");
							configureAttr.deleteFromDB("OrderInventory",
									clause, "");
							configureAttr
									.deleteFromDB("OrdHistory", clause, "");
							configureAttr.deleteFromDB("OrderNotes", clause, "");
						}
					}
				}
				// add
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node node = nodeList.item(i);
					StreamResult result = new StreamResult(new StringWriter());
					DOMSource source = new DOMSource(node);
					transfm.transform(source, result);
					String input = result.getWriter().toString();
					String tag = node.getNodeName();
					if (tag.equalsIgnoreCase("NOTE")) {
						Order.processNote(input);
					} else if (tag.equalsIgnoreCase("TASK")) {
						Order.processTask(input);
					} else if (tag.equalsIgnoreCase("CONTACT")) {
						Order.processContact(input);
					} else if (tag.equalsIgnoreCase("STOCK")) {
						Order.processStock(input);
					} else if (tag.equalsIgnoreCase("Order")) {
						Order.processOrder(input);
					} else if (tag.equalsIgnoreCase("PAYMENT")) {
						Order.processPayment(input);
					} else if (tag.equalsIgnoreCase("JOURNAL")) {
						Order.processJournal(input);
					} else if (tag.equalsIgnoreCase("ACCOUNT")) {
						Order.processAccount(input);
					} else if (tag.equalsIgnoreCase("PHONE_LOG")) {
						Order.processPhoneLog(input);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The file is only marked for deletion when the JVM exits, so it stays on disk until
			// the next poll overwrites the shared temporary path.
			if (file.exists()) {
				file.deleteOnExit();
			}
		}
	}

	/**
	 * Parses the file as a MIME message with no session. The stream can be closed straight after
	 * construction because this constructor reads the whole stream into the message. On any
	 * exception the stack trace is printed and null is returned, which callers log as an empty
	 * message and skip.
	 */
	public static MimeMessage createMimeMessage(File file) {
		try {
			FileInputStream in = new FileInputStream(file);
			MimeMessage msg;
			try {
				msg = new MimeMessage(null, in); // no session
			} finally {
				in.close();
			}

			// to extract text
			String s = msg.getContentType();
			// For content type "multipart/mixed", the first body part is cast to String, so a
			// first part that is not text raises an exception and the method returns null.
			if (s.equals("multipart/mixed")) {
				MimeMultipart mp = (MimeMultipart) msg.getContent();
				BodyPart bp = mp.getBodyPart(0);
				String content = (String) bp.getContent();
			}
			return msg;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * A connection state of 0 always gives false. Otherwise, server type 0 gives true, and type 1
	 * needs a connection state of at least 2; any other server type gives false. For example, type
	 * 1 with state 1 is refused, and type 1 with state 3 is allowed.
	 */
	public static boolean canUpload() {
		int serverType = Utils.getServerType();
		int serverConnected = Utils.getServerConnected();
		if (serverConnected == 0)
			return false;
		else if (serverType == 0)
			return true;

		else if (serverType == 1 && serverConnected >= 2) {
			return true;
		}
		else if (serverType == 1 && serverConnected >= 2) {
			return true;
		}

		return false;
	}
}
