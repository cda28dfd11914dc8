package venice.utils.setup;

/**
 * Names of the POS settings kept among the general parameters: the POS hardware devices (the
 * receipt printer is the one the POS drives) and the prefix of the quick-button captions
 * (Bt_AAA_0, Bt_AAA_1, ...).
 */
public class SetupPosPane {
	public static String[] hardwareDevicesNames = { "POSPrinter" };
	public static String[] btNames = { "Bt" };
}
