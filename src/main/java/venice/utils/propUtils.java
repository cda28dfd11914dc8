package venice.utils;

/**
 * The company details of reports. They are the settings that posPropUtils keeps, so this hands
 * out that same instance.
 */
public class propUtils {

	public static posPropUtils getInstance() {
		return posPropUtils.getInstance();
	}
}
