package venice.comms;

import java.util.Vector;

/**
 * The files of one received message, in the order they appear in it.
 */
public class AttachmentBundle {
	public Vector<Attachment> allAttachments = new Vector<Attachment>();
}
