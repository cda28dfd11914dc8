package venice.comms;

/**
 * Server settings of a mail domain, as an autoconfiguration file gives them. A user name may hold
 * the placeholder %EMAILADDRESS% (the whole address) or %EMAILLOCALPART%.
 */
public class EmailSettings {
	public String incomingProtocol = "";
	public String incomingHost = "";
	public String incomingPort = "";
	public String incomingSocketType = "";
	public String incomingUserName = "";
	public String outgoingHost = "";
	public String outgoingPort = "";
	public String outgoingSocketType = "";
	public String outgoingUserName = "";
}
