/*
 * Keeps the program's settings in one Hashtable, gParam, keyed by setting name, plus two vectors
 * holding nuAAA button labels and nuCatPic category image names, and shares one copy through
 * getInstance. The constructor first seeds an empty string for every known name. It then reads the
 * Properties table and the GParam_, Bt_AAA_ and catImg_ rows of the setting table, copies the
 * button and image entries into their vectors, and finally moves each GParam_ value onto its plain
 * key. storeProperties reverses this: the vectors go back into gParam, and each entry whose value
 * differs from what was loaded is written to the setting table and remembered in stored.
 */
package venice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.setup.SetupAccountingPane;
import venice.utils.setup.SetupPosPane;

public class posPropUtils
{
	/**
	 * Single store for every setting; seeded keys hold "" until loaded, and because this is a
	 * Hashtable neither a key nor a value can be null, so putting null through the colour setters
	 * or setGParam throws NullPointerException.
	 */
	Hashtable gParam = new Hashtable() ;
	String[] cols = new String[]{ "MainColor", "SecondColor", "FontColor", "MainTexture",  "SecondTexture", "PicOrColor" };

    private String mainColor = new String();
	private String secondColor = new String();
	private String fontColor = new String();
	private String mainTexture = new String();
	private String secondTexture = new String();
	private String picOrColor = new String();
    
    /**
     * Colour and texture getters read gParam directly, so they return null for a key that was
     * never put, where getGParam would return "".
     */
    public String getMainColor() { return (String)gParam.get("MainColor"); }
	public String getSecondColor() { return (String)gParam.get("SecondColor"); }
	public String getFontColor() { return (String)gParam.get("FontColor"); }
	public String getMainTexture() { return (String)gParam.get("MainTexture"); }
	public String getSecondTexture() { return (String)gParam.get("SecondTexture"); }
	public String getPicOrColor() { return (String)gParam.get("PicOrColor"); }
	
	/**
	 * These setters put straight into gParam without the null check that setProperty applies.
	 */
	public void setMainTexture(String name) { gParam.put("MainTexture", name); }
	public void setSecondTexture(String name) { gParam.put("SecondTexture", name); }
	public void setMainColor(String name) { gParam.put("MainColor", name); }
	public void setSecondColor(String name) { gParam.put("SecondColor", name); }
	public void setFontColor(String name) { gParam.put("FontColor", name); }
	public void setPicOrColor(String name) { gParam.put("PicOrColor", name); }

    private Properties prop = new Properties();
	private InputStream inSream;
	private OutputStream outStream = null;

	/**
	 * Shared copy built by getInstance; the public constructor can still build separate instances,
	 * and each of them repeats all the database loading.
	 */
	static posPropUtils instance = null ;

	/**
	 *	Returns the shared instance, creating it on first use.
	 */
	public static posPropUtils getInstance()
	{
		if (instance == null)
		{
			instance = new posPropUtils() ;
		}
		return instance ;
	}
	
	/**
	 * Order matters here. Every key is seeded before loading, so that loadGProperties, which walks
	 * existing keys, has an entry to fill for each known setting. The button and image loads run
	 * before loadGProperties, because that step rewrites every non-GParam_ key, including Bt_AAA_i
	 * and catImg_i, with the value saved under GParam_ plus the key, or "" when there is none.
	 */
	public posPropUtils()
	{
		initGProperties(SetupAccountingPane.accountNames);
		initGProperties(SetupAccountingPane.taxNames);
		initGProperties(SetupAccountingPane.bankAccountNames);
		initGProperties(SetupPosPane.hardwareDevicesNames);
		initGProperties(detNames);
		initGAAAProperties(SetupPosPane.btNames, "_AAA_", nuAAA);
		initAAAParams();
		initCatImageParams();
		loadProperties();
		loadAAAProperties();
		loadCatImageProperties();		
		loadGProperties();
	}

	/* Company details, mail and connection settings, kept in gParam like the others */
	static String[] detNames = {"DetCmpName", "DetACN", "DetABN", "DetAddress1", "DetAddress2", "DetState", "DetPostcode", "DetCountry", "DetVenID", "DetContName", "DetPhone", "DetFax", "DetEMail", "DetCont2Name", "DetTitle", "Det2Title", "DetMailServer", "DetPopServer", "DetMailUser", "DetMailPassword", "DetIsEncrypted", "DetPassProtected", "DetInDir", "DetOutDir", "DetMYOBDir", "DetMYOBNo", "DetPOSDir", "DetMailAutoreplyAddr", "DetAttr1", "DetAttr2", "DetAttr3", "DetAttr4", "DetAttr5",
		"PriceExclGST", "GlRecordTemplate", "SaleOrderTemplate", "OrderStages", "WrkOrderStages"};

	/**
	 * Company-detail accessors: getters go through getGParam and so return "" instead of null, and
	 * setters go through setProperty, which ignores a null value.
	 */
	public String getDetCmpName() { return getGParam("DetCmpName"); }
	public void setDetCmpName(String in) { setProperty("DetCmpName", in); }
	public String getDetACN() { return getGParam("DetACN"); }
	public void setDetACN(String in) { setProperty("DetACN", in); }
	public String getDetABN() { return getGParam("DetABN"); }
	public void setDetABN(String in) { setProperty("DetABN", in); }
	public String getDetAddress1() { return getGParam("DetAddress1"); }
	public void setDetAddress1(String in) { setProperty("DetAddress1", in); }
	public String getDetAddress2() { return getGParam("DetAddress2"); }
	public void setDetAddress2(String in) { setProperty("DetAddress2", in); }
	public String getDetState() { return getGParam("DetState"); }
	public void setDetState(String in) { setProperty("DetState", in); }
	public String getDetPostcode() { return getGParam("DetPostcode"); }
	public void setDetPostcode(String in) { setProperty("DetPostcode", in); }
	public String getDetCountry() { return getGParam("DetCountry"); }
	public void setDetCountry(String in) { setProperty("DetCountry", in); }
	public String getDetVenID() { return getGParam("DetVenID"); }
	public void setDetVenID(String in) { setProperty("DetVenID", in); }
	public String getDetContName() { return getGParam("DetContName"); }
	public void setDetContName(String in) { setProperty("DetContName", in); }
	public String getDetPhone() { return getGParam("DetPhone"); }
	public void setDetPhone(String in) { setProperty("DetPhone", in); }
	public String getDetFax() { return getGParam("DetFax"); }
	public void setDetFax(String in) { setProperty("DetFax", in); }
	public String getDetEMail() { return getGParam("DetEMail"); }
	public void setDetEMail(String in) { setProperty("DetEMail", in); }
	public String getDetCont2Name() { return getGParam("DetCont2Name"); }
	public void setDetCont2Name(String in) { setProperty("DetCont2Name", in); }
	public String getDetTitle() { return getGParam("DetTitle"); }
	public void setDetTitle(String in) { setProperty("DetTitle", in); }
	public String getDet2Title() { return getGParam("Det2Title"); }
	public void setDet2Title(String in) { setProperty("Det2Title", in); }
	public String getDetMailServer() { return getGParam("DetMailServer"); }
	public void setDetMailServer(String in) { setProperty("DetMailServer", in); }
	public String getDetPopServer() { return getGParam("DetPopServer"); }
	public void setDetPopServer(String in) { setProperty("DetPopServer", in); }
	public String getDetMailUser() { return getGParam("DetMailUser"); }
	public void setDetMailUser(String in) { setProperty("DetMailUser", in); }
	public String getDetMailPassword() { return getGParam("DetMailPassword"); }
	public void setDetMailPassword(String in) { setProperty("DetMailPassword", in); }
	public String getDetIsEncrypted() { return getGParam("DetIsEncrypted"); }
	public void setDetIsEncrypted(String in) { setProperty("DetIsEncrypted", in); }
	public String getDetPassProtected() { return getGParam("DetPassProtected"); }
	public void setDetPassProtected(String in) { setProperty("DetPassProtected", in); }
	public String getDetInDir() { return getGParam("DetInDir"); }
	public void setDetInDir(String in) { setProperty("DetInDir", in); }
	public String getDetOutDir() { return getGParam("DetOutDir"); }
	public void setDetOutDir(String in) { setProperty("DetOutDir", in); }
	public String getDetMYOBDir() { return getGParam("DetMYOBDir"); }
	public void setDetMYOBDir(String in) { setProperty("DetMYOBDir", in); }
	public String getDetMYOBNo() { return getGParam("DetMYOBNo"); }
	public String getDetPOSDir() { return getGParam("DetPOSDir"); }
	public void setDetPOSDir(String in) { setProperty("DetPOSDir", in); }
	public String getDetMailAutoreplyAddr() { return getGParam("DetMailAutoreplyAddr"); }
	public void setDetMailAutoreplyAddr(String in) { setProperty("DetMailAutoreplyAddr", in); }
	public String getDetAttr1() { return getGParam("DetAttr1"); }
	public void setDetAttr1(String in) { setProperty("DetAttr1", in); }
	public String getDetAttr2() { return getGParam("DetAttr2"); }
	public void setDetAttr2(String in) { setProperty("DetAttr2", in); }
	public String getDetAttr3() { return getGParam("DetAttr3"); }
	public void setDetAttr3(String in) { setProperty("DetAttr3", in); }
	public String getDetAttr4() { return getGParam("DetAttr4"); }
	public void setDetAttr4(String in) { setProperty("DetAttr4", in); }
	public String getDetAttr5() { return getGParam("DetAttr5"); }
	public void setDetAttr5(String in) { setProperty("DetAttr5", in); }
	public String getPriceExclGST() { return getGParam("PriceExclGST"); }
	public void setPriceExclGST(String in) { setProperty("PriceExclGST", in); }
	public String getGlRecordTemplate() { return getGParam("GlRecordTemplate"); }
	public void setGlRecordTemplate(String in) { setProperty("GlRecordTemplate", in); }
	public String getSaleOrderTemplate() { return getGParam("SaleOrderTemplate"); }
	public void setSaleOrderTemplate(String in) { setProperty("SaleOrderTemplate", in); }
	/** Only "1" means that prices exclude GST. */
	public boolean getPriceExclGSTB() { return getPriceExclGST().equals("1"); }
	public void setOrderStages(String in) { setProperty("OrderStages", in); }
	public void setWrkOrderStages(String in) { setProperty("WrkOrderStages", in); }


	/**
	 * Fetches a saved value from gParam, where loadProperties put each setting row under its saved
	 * name; for example "Bt_AAA_3" gives that row's VAL, and a name with no entry gives "" rather
	 * than null.
	 */
	private String loadProperty(String propertyName)
	{
		String name = new String();
		if(prop != null)
		{
			Object tempName = gParam.get(propertyName);
			if(tempName != null)
			name = tempName.toString();
		}
		return name;
	}
	
	/**
	 * Silently drops a null name or value, so nothing null reaches the Hashtable, which would
	 * throw on it.
	 */
	private void setProperty(String propertyName, String value)
	{
		if (propertyName!=null && value!=null)
		{
			gParam.put(propertyName, value);
		}
	}
	
	/**
	 * Saves every setting in the setting table, under the names that loading reads back
	 * (GParam_ plus the key, Bt_AAA_i, catImg_i). Only values changed since loading are written.
	 */
	public void storeProperties()
	{
		// The two copy steps come first so that edits made through setAAABt and setCatImage are in
		// gParam when the loop below reads it.
		setAAAProperties();
		setCatImageProperties();
		Enumeration keys = gParam.keys();
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			// Keys that already carry GParam_ are the raw rows copied from the setting table, not
			// settings of their own, so they are never written back.
			if (key.startsWith("GParam_")) continue;
			// Bt_AAA_ and catImg_ keys keep their own name; any other key gets the GParam_ prefix
			// with spaces removed, e.g. key "A B" is saved as "GParam_AB", the same name
			// loadGProperties looks up.
			String name = isSavedName(key) ? key : "GParam_" + key.replaceAll(" ","");
			String value = (String)gParam.get(key);
			// A name absent from stored is compared against "", so a setting that is still empty
			// and was never saved is not written at all.
			if (value.equals(stored.containsKey(name) ? stored.get(name) : "")) continue;
			venice.view.configureAttr.writeSetting(name, value);
			// Recording the written value means a second call with no further changes writes
			// nothing.
			stored.put(name, value);
		}
	}

	/**
	 * The three prefixes under which settings live in the setting table; loading ignores rows with
	 * any other name, and storing uses this test to keep a key's own name.
	 */
	private static boolean isSavedName(String name)
	{
		return name.startsWith("GParam_") || name.startsWith("Bt_AAA_") || name.startsWith("catImg_");
	}

	/** Values as saved in the setting table, by saved name. */
	private Hashtable stored = new Hashtable();
	
	/**
	 * Runs once, at construction; only setting rows whose ATTRIBUTE has a saved-name prefix become
	 * settings.
	 */
	private void loadProperties()
	{
		String query = " SELECT * FROM Properties ";
		useDB.getInstance(Utils.dbName).selectUnique(query, gParam);
		Hashtable<String, Vector<String>> saved = new Hashtable<String, Vector<String>>();
		saved.put("ATTRIBUTE", new Vector<String>());
		saved.put("VAL", new Vector<String>());
		useDB.getInstance(Utils.dbName).selectSet("SELECT ATTRIBUTE, VAL FROM setting", saved);
		// The two columns come back as parallel vectors; the loop stops at the shorter one, so a
		// row is used only when both columns have an entry at its index.
		for (int i = 0; i < saved.get("ATTRIBUTE").size() && i < saved.get("VAL").size(); i++)
		{
			String name = saved.get("ATTRIBUTE").get(i);
			// A NULL VAL becomes "", since gParam cannot hold null.
			String value = saved.get("VAL").get(i) == null ? "" : saved.get("VAL").get(i);
			if (!isSavedName(name)) continue;
			setProperty(name, value);
			// stored keeps each value as loaded, and storeProperties compares against it as the
			// baseline.
			stored.put(name, value);
		}
	} 

	/* Button labels and category images */
	private Vector aaaBt = new Vector() ;
	/**
	 * Number of button labels, read at run time by every button loop; indices 0 to nuAAA-1 are the
	 * ones loaded and saved.
	 */
	public static int nuAAA = 48;
	/**
	 * Number of category images, used the same way for catImage.
	 */
	public static int nuCatPic = 4 ;	
	
	/**
	 * For i from 0 to nuAAA-1 this returns the label loaded for Bt_AAA_i; elementAt throws
	 * ArrayIndexOutOfBoundsException for an index outside the vector.
	 */
	public String getAAABt(int i) { return (String)aaaBt.elementAt(i); }
	/**
	 * Vector.set(i, ...) replaces the entry at i and leaves the others in place. The vector
	 * keeps its size.
	 */
	public void setAAABt(int i, String in) { aaaBt.set(i, in); }

	/* Maps key codes (F1-F12, numpad 1-8) to button indices */
	public static Hashtable codeMap ;
	/**
	 * F1 to F12 map to buttons 0 to 11, and numpad 1 to 8 map to buttons 12 to 19; a code not in
	 * the table gives null from get.
	 */
	private static void initCodeMap()
    		{
    				codeMap = new Hashtable() ;
    				codeMap.put(new Integer(112), new Integer(0));
    				codeMap.put(new Integer(113), new Integer(1));
    				codeMap.put(new Integer(114), new Integer(2));
    				codeMap.put(new Integer(115), new Integer(3));
    				codeMap.put(new Integer(116), new Integer(4));
    				codeMap.put(new Integer(117), new Integer(5));
    				codeMap.put(new Integer(118), new Integer(6));
    				codeMap.put(new Integer(119), new Integer(7));
    				codeMap.put(new Integer(120), new Integer(8));
    				codeMap.put(new Integer(121), new Integer(9));
    				codeMap.put(new Integer(122), new Integer(10));
    				codeMap.put(new Integer(123), new Integer(11));
    				codeMap.put(new Integer(97), new Integer(12));
    				codeMap.put(new Integer(98), new Integer(13));
    				codeMap.put(new Integer(99), new Integer(14));
    				codeMap.put(new Integer(100), new Integer(15));
    				codeMap.put(new Integer(101), new Integer(16));
    				codeMap.put(new Integer(102), new Integer(17));
    				codeMap.put(new Integer(103), new Integer(18));
    				codeMap.put(new Integer(104), new Integer(19));
    		}	
	static { initCodeMap(); }

	/**
	 * Fills aaaBt with nuAAA empty strings so every index exists before loading.
	 */
	private void initAAAParams()
	{
		for(int i = 0; i < nuAAA; i++)
		{
			aaaBt.add(new String());
		}

		// Only opens and closes resources/veniceSet.properties; if the file cannot be opened, the
		// exception is printed and construction goes on.
		try
		{
			File	propFile = new File("resources/veniceSet.properties");
            			new Date(propFile.lastModified());
			inSream = new FileInputStream(propFile);
			inSream.close();
		}
		catch (IOException e)
		{
			System.err.println(e);
		}
		
	}
	/**
	 * Copies label i into gParam under Bt_AAA_i, e.g. index 7 goes to "Bt_AAA_7"; a null label is
	 * skipped by setProperty.
	 */
	private void setAAAProperties()
	{
		String suffix;
		for(int i = 0; i < nuAAA; i++)
		{
			suffix = "_AAA_" + (new Integer(i)).toString(); 
			setProperty("Bt" + suffix, (String)aaaBt.elementAt(i) );
		}
	}
	/**
	 * Vector.add(i, ...) inserts rather than replaces, so the loaded labels take indices 0 to
	 * nuAAA-1 and the empty placeholders from initAAAParams move up behind them; getAAABt and
	 * setAAAProperties read only the first nuAAA, which are the loaded ones.
	 */
	private void loadAAAProperties()
	{
		String suffix;
		for(int i = 0; i < nuAAA; i++)
		{
			suffix = "_AAA_" + (new Integer(i)).toString();
			aaaBt.add(i, loadProperty("Bt" + suffix)) ;
		}
	}

	/**
	 * Category image names, kept outside gParam between loading and storeProperties.
	 */
	private Vector catImage = new Vector() ;


	public String getCatImage(int i) { return (String)catImage.elementAt(i); }
	public void setCatImage(int i, String in) { catImage.set(i, in); }

	/**
	 * Same pattern as initAAAParams: nuCatPic empty placeholders, then an open-and-close of the
	 * properties file whose failure is only printed.
	 */
	private void initCatImageParams()
	{
		for(int i = 0; i < nuCatPic; i++)
		{
			catImage.add(new String());
		}

		try
		{
			File	propFile = new File("resources/veniceSet.properties");
            			new Date(propFile.lastModified());
			inSream = new FileInputStream(propFile);
			inSream.close();
		}
		catch (IOException e)
		{
			System.err.println(e);
		}
	}
	/**
	 * These keys have no _AAA_ part: index 2 becomes "catImg_2", which matches the catImg_ prefix
	 * that loading and isSavedName accept.
	 */
	private void setCatImageProperties()
	{
		String suffix;
		for(int i = 0; i < nuCatPic; i++)
		{
			suffix = "_" + (new Integer(i)).toString();
			setProperty("catImg" + suffix, (String)catImage.elementAt(i));
		}
	}
	/**
	 * Inserts like loadAAAProperties, so the loaded names occupy indices 0 to nuCatPic-1 ahead of
	 * the placeholders.
	 */
	private void loadCatImageProperties()
	{
		String suffix;
		for(int i = 0; i < nuCatPic; i++)
		{
			suffix = "_" + (new Integer(i)).toString();
			catImage.add(i, loadProperty("catImg" + suffix)) ;
		}

	}

	
	/**
	 * Null-free read: an absent key gives "", which getPriceExclGSTB relies on, since it calls
	 * equals on the result.
	 */
	public String getGParam(String name)
	{
		String out = (String)gParam.get(name);
		if (out == null) out = "";
		return out;
	}
	
	/**
	 * Writes any name with no prefix or space handling; storeProperties later saves it as GParam_
	 * plus the name without spaces, and a null value makes the Hashtable throw.
	 */
	public void setGParam(String name, String value)
	{
		gParam.put(name, value);
	}
	
	/**
	 * Seeds each name with "" so that loadGProperties and storeProperties visit it; a later put of
	 * the same name just replaces the value.
	 */
	private void initGProperties(String[] keys)
	{
		for (int i=0; i<keys.length; i++)
		{
			String name = keys[i];
			gParam.put(name, new String());
		}
	}
	
	/**
	 * Builds nu keys per name, e.g. name N with prefix _AAA_ and index 5 gives N_AAA_5, each set
	 * to "".
	 */
	private void initGAAAProperties(String[] keys, String prefix, int nu)
	{
		for(int i = 0; i < nu; i++)
		{
			for (int k=0; k<keys.length; k++)
			{
				String name = keys[k]+prefix+Integer.toString(i);
				gParam.put(name, new String());
			}
		}
	}
	
	/**
	 * Puts a copy of each entry beside it, under GParam_ plus the key with spaces removed.
	 */
	private void setGProperties()
	{
		Enumeration keys = gParam.keys();
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			String name = "GParam_" + key.replaceAll(" ","");
			setProperty(name, (String)gParam.get(key));
		}
	}
	
	/**
	 * Each key gets the value saved under GParam_ plus the key with spaces removed, or "" when no
	 * such row was loaded, so any earlier value under that key is replaced.
	 */
	private void loadGProperties()
	{
		Enumeration keys = gParam.keys();
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			// The saved GParam_ values themselves are sources, not settings to load.
			if (key.startsWith("GParam_")) continue;
			String name = "GParam_" + key.replaceAll(" ","");
			// Replacing the value of a key that already exists leaves the table's set of keys
			// unchanged while the enumeration walks it.
			gParam.put(key, loadProperty(name));
		}
	}
}
