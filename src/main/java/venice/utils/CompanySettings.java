package venice.utils;

import venice.view.configureAttr;

/**
 * The company's details and accounting choices, read from the saved settings.
 */
public class CompanySettings {

	static CompanySettings instance;

	public static CompanySettings getInstance() {
		if (instance == null) instance = new CompanySettings();
		return instance;
	}

	/** Standard accounting (net prices with tax shown apart) rather than the simplified one. */
	public boolean isStandard() {
		return configureAttr.readSetting("ACCOUNTING_SETTING").equals("1");
	}

	public void setStandard(boolean standard) {
		configureAttr.writeSetting("ACCOUNTING_SETTING", standard ? "1" : "0");
	}

	/** The tax on charges, used when isOverwriteChargesTaxB. */
	public String getChargesTax() {
		return configureAttr.readSetting("CHARGES_TAX");
	}

	public boolean isOverwriteChargesTaxB() {
		return configureAttr.readSetting("CHARGES_TAX_OVER").equals("1");
	}

	public String getCmpName() {
		return posPropUtils.getInstance().getDetCmpName();
	}

	public String getCmpId() {
		return posPropUtils.getInstance().getDetACN();
	}

	public String getCmpIdSecond() {
		return posPropUtils.getInstance().getDetABN();
	}

	public String getCmpPhone() {
		return posPropUtils.getInstance().getDetPhone();
	}

	public String getCmpFax() {
		return posPropUtils.getInstance().getDetFax();
	}

	public String getCmpEmail() {
		return posPropUtils.getInstance().getDetEMail();
	}

	public String getCmpAddress() {
		posPropUtils p = posPropUtils.getInstance();
		return (p.getDetAddress1() + " " + p.getDetAddress2()).trim();
	}
}
