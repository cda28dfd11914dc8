/*
 * Moves attached files between mail and disk. createAttachment reads a local file and fromPart
 * reads a received part into a name, a type and bytes; getMimeBodyPart turns the bytes back into
 * an outgoing attachment part, and saveContent writes them to a file.
 */
package venice.comms;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import javax.activation.DataHandler;
import javax.mail.Part;
import javax.mail.internet.MimeBodyPart;
import javax.mail.util.ByteArrayDataSource;

/**
 * One file carried by a mail message: its name, MIME type and bytes.
 */
public class Attachment {
	public String name;
	public String contentType;
	public byte[] content;

	public Attachment(String name, String contentType, byte[] content) {
		this.name = name;
		// A null type becomes the generic binary type, so getMimeBodyPart always has a type to
		// give the data source.
		this.contentType = contentType == null ? "application/octet-stream" : contentType;
		this.content = content;
	}

	/**
	 * Reads the file; a null type is guessed from the file name.
	 */
	public static Attachment createAttachment(File file, String contentType) {
		try {
			// probeContentType can itself return null, and the constructor then falls back to
			// application/octet-stream.
			if (contentType == null)
				contentType = Files.probeContentType(file.toPath());
			return new Attachment(file.getName(), contentType, Files.readAllBytes(file.toPath()));
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any read error is printed and yields null instead of an Attachment.
			return null;
		}
	}

	/**
	 * Reads a received part that carries a file.
	 */
	public static Attachment fromPart(Part part) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = part.getInputStream();
		in.transferTo(out);
		in.close();
		String type = part.getContentType();
		// Parameters are cut off, so "text/plain; charset=UTF-8" is stored as "text/plain".
		if (type != null && type.indexOf(';') > -1)
			type = type.substring(0, type.indexOf(';')).trim();
		return new Attachment(part.getFileName(), type, out.toByteArray());
	}

	public MimeBodyPart getMimeBodyPart() throws Exception {
		MimeBodyPart part = new MimeBodyPart();
		part.setDataHandler(new DataHandler(new ByteArrayDataSource(content, contentType)));
		part.setFileName(name);
		part.setDisposition(Part.ATTACHMENT);
		return part;
	}

	public void saveContent(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(content);
		out.close();
	}
}
