/*
 * Loads UI caption strings from language-specific properties files under resources and serves them
 * by key through a lazily created shared instance. The constructor picks a file from the static
 * languageS, opens it together with the base captions file, and merges the two into props. In
 * props, each key of the base file maps to its trimmed localized text, or to the base text when
 * the localized text is blank. loadPropsL repeats that merge for a language passed in explicitly,
 * but writes into the separate propsL table and leaves props untouched. getS and getSL read those
 * tables through getInstance. languageS is read only during construction, so changing it affects
 * props only after reset and the next getInstance.
 */
package venice.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PropNames {
    public static final String COUNTRY = "COUNTRY";

    // countries
    public static final String AUSTRALIA = "Australia";


    public static final String COUNTRY_OTHER = "";


    // items language

    // RU
    public static final String RU = "RU";

    // EN
    public static final String EN = "EN";

    // ES
    public static final String ES = "ES";

    // FR
    public static final String FR = "FR";

    // DE
    public static final String DE = "DE";

    // IT
    public static final String IT = "IT";


    public static final String RUSSIAN = "Русский";
    public static final String ENGLISH = "English";
    public static final String SPANISH = "Español";
    public static final String FRENCH = "Français";
    public static final String GERMAN = "Deutsch";
    public static final String ITALIAN = "Italiano";
    public static final String CHINESE = "中国的";
    public static final String JAPANESE = "日本語";

    /**
     * Language code read by the no-argument initParams when the instance is built; any value other
     * than RU, ES, DE, FR or IT selects the base captions file.
     */
    public static String languageS=EN;

    /**
     * Merged captions for languageS, holding every key of the base file, filled once by the
     * constructor.
     */
    Hashtable<String, String> props = new Hashtable<String, String>();
    /**
     * Captions for the language last passed to loadPropsL; it stays empty until that call, so
     * getSL returns empty strings before then.
     */
    Hashtable<String, String> propsL = new Hashtable<String, String>();
    private Properties prop;
    private InputStream inSream;
    private InputStream inSreamDefault;
    private OutputStream outStream = null;
    /**
     * Shared instance, created on the first getInstance call and cleared by reset.
     */
    static PropNames instance = null;

    public static PropNames getInstance() {
        if (instance == null) {
            instance = new PropNames();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public PropNames() {
        initParams();
        loadProperties(inSream, inSreamDefault);
    }

    /**
     * Opens the files for the given code and fills propsL; neither languageS nor props changes.
     */
    public void loadPropsL(String languageS) {
        initParams(languageS);
        loadPropertiesL(inSream, inSreamDefault);
    }

    private void initParams() {
        String filename = "resources/captions.properties";
        String defaultFilename = "resources/captions.properties";
        // Example: with languageS EN no branch matches, both streams open the same base file, and
        // every key resolves to its own base text.
        if (languageS.equals(RU))
            filename = "resources/captions.properties_ru";
        else if (languageS.equals(ES))
            filename = "resources/captions.properties_es";
        else if (languageS.equals(DE))
            filename = "resources/captions.properties_de";
        else if (languageS.equals(FR))
            filename = "resources/captions.properties_fr";
        else if (languageS.equals(IT))
            filename = "resources/captions.properties_it";
        else
            filename = "resources/captions.properties";

        // prop receives the localized entries in loadProperties; loadPropertiesL parses into its
        // own table, so the one-argument overload does not create prop.
        prop = new Properties();

        // If opening fails, the error is printed and the stream fields keep their previous values,
        // which are null on first construction.
        try {
            inSream = new FileInputStream(filename);
            inSreamDefault = new FileInputStream(defaultFilename);
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    /**
     * Same file choice as the no-argument version, but driven by the parameter instead of the
     * static languageS.
     */
    private void initParams(String languageS) {
        String filename = "resources/captions.properties";
        String defaultFilename = "resources/captions.properties";
        if (languageS.equals(RU))
            filename = "resources/captions.properties_ru";
        else if (languageS.equals(ES))
            filename = "resources/captions.properties_es";
        else if (languageS.equals(DE))
            filename = "resources/captions.properties_de";
        else if (languageS.equals(FR))
            filename = "resources/captions.properties_fr";
        else if (languageS.equals(IT))
            filename = "resources/captions.properties_it";
        else
            filename = "resources/captions.properties";


        try {
            inSream = new FileInputStream(filename);
            inSreamDefault = new FileInputStream(defaultFilename);
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    /**
     * Looks up propertyName in prop and returns a new empty string when prop is null or the key is
     * absent, so the result is never null.
     */
    private String loadProperty(String propertyName) {
        String name = new String();
        if (prop != null) {
            String tempName = (String) prop.get(propertyName);
            if (tempName != null) {
                try {
                    // Encoding to UTF-8 and decoding back yields an equal string; the catch keeps
                    // the raw value if either step throws.
                    name = new String(tempName.getBytes("UTF-8"), "UTF-8");
                } catch (Exception ex) {
                    name = tempName.toString();
                }
            }
        }
        return name;
    }

    /**
     * Same lookup against a caller-supplied table, used by both merges for the localized and base
     * tables.
     */
    private String loadProperty(String propertyName, Properties prop) {
        String name = new String();
        if (prop != null) {
            String tempName = (String) prop.get(propertyName);
            if (tempName != null) {
                try {
                    name = new String(tempName.getBytes("UTF-8"), "UTF-8");
                } catch (Exception ex) {
                    name = tempName.toString();
                }
            }
        }
        return name;
    }

    private void setProperty(String propertyName, String value) {
        if (prop != null) {
            prop.setProperty(propertyName, value);
        }
    }

    private void setProperties() {
        try {
            Field[] fld = (PropNames.class).getDeclaredFields();
            for (Field field : fld) {
                String name = field.getName();
                if (name.startsWith("bt_")) {
                    setProperty(name, (String) field.get(this));
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both streams are read fully before parsing. The base keys drive the merge, so keys found
     * only in the localized file are dropped.
     */
    private void loadProperties(InputStream inSream, InputStream inSreamDefault) {
        try {

            String data = Utils.pipeStreamToStringUTF8(inSream);
            String defaultData = Utils.pipeStreamToStringUTF8(inSreamDefault);
            prop.load(new StringReader(data));

            Properties defaultProp = new Properties();
            defaultProp.load(new StringReader(defaultData));
            Vector<String> keys = new Vector<String>(defaultProp.stringPropertyNames());
            // empty localized captions fall back to the default captions
            for (String name : keys) {
                String value = loadProperty(name);
                if (value == null) {
                    value = loadProperty(name, defaultProp);
                } else {
                    // Example: a localized value of three spaces trims to length 0, so the base
                    // value is stored untrimmed; a localized "Save " is stored as "Save".
                    value = value.trim();
                    if (value.length() == 0) {
                        value = loadProperty(name, defaultProp);
                    }
                }
                props.put(name, value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same merge as loadProperties, but it uses a fresh local table and writes into propsL, so a
     * later call for another language overwrites each base key's value.
     */
    private void loadPropertiesL(InputStream inSream, InputStream inSreamDefault) {
        try {

            String data = Utils.pipeStreamToStringUTF8(inSream);
            String defaultData = Utils.pipeStreamToStringUTF8(inSreamDefault);

            Properties localProp = new Properties();
            localProp.load(new StringReader(data));
            Properties defaultProp = new Properties();
            defaultProp.load(new StringReader(defaultData));
            Vector<String> keys = new Vector<String>(defaultProp.stringPropertyNames());
            for (String name : keys) {
                String value = loadProperty(name, localProp);
                if (value == null) {
                    value = loadProperty(name, defaultProp);
                } else {
                    value = value.trim();
                    if (value.length() == 0) {
                        value = loadProperty(name, defaultProp);
                    }
                }
                propsL.put(name, value);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Looks the name up in props; an unknown key yields an empty string rather than null.
     */
    public String get(String name) {
        String out = "";
        String data = props.get(name);
        if (data != null) {
            out = data;
        }
        return out;
    }

    /**
     * Static shortcut that builds the shared instance on first use, so the first call triggers the
     * file reads.
     */
    public static String getS(String name) {
        String out = "";
        String data = getInstance().props.get(name);
        if (data != null) {
            out = data;
        }
        return out;
    }


    /**
     * Reads propsL, which is empty until loadPropsL has run on the shared instance.
     */
    public static String getSL(String name) {
        String out = "";
        String data = getInstance().propsL.get(name);
        if (data != null) {
            out = data;
        }
        return out;
    }



}
