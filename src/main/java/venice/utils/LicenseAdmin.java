/*
 * Enforces the application's licence and trial rules and tracks concurrent users. checkTheLicence
 * decrypts the licence file and sets numberOfLicences, and the run loop and testUserId keep a
 * UserOnline table of active users within that limit. Trial length comes from an install date kept
 * in the Windows registry under HKEY_CURRENT_USER\Software; it is written on first use together
 * with a random machine id that licences are matched against. createLicenseTypeString decodes
 * subsystem flags from the stored licence into licenseTypeSubsystems, so it must run before
 * includeSubsystemBasedOnLicense can return true.
 */
package venice.utils;

import com.ice.jni.registry.RegStringValue;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryException;
import com.ice.jni.registry.RegistryKey;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.view.configureAttr;

public class LicenseAdmin extends Component implements Runnable {

    /**
     * Minutes to sleep between heartbeat checks in run.
     */
    int sleepMin = 1;
    /**
     * Threshold in seconds used by testUserId to purge stale UserOnline rows.
     */
    int cleanSec = 120;
    String userId;

    /**
     * Concurrent-user limit parsed from the licence type field by checkTheLicence; 0 means no
     * limit.
     */
    public static int numberOfLicences = 0;
    /**
     * Set to "FULL" or "TMP" by checkTheLicence depending on which branch validated the licence.
     */
    public static String licenseTypeStr = "TMP";
    /**
     * Bracketed subsystem codes such as "[PRJ][PRL]", filled by createLicenseTypeString and
     * searched by includeSubsystemBasedOnLicense.
     */
    public static String licenseTypeSubsystems = "";

    public static final int trailPeriodDays = 30;


    public static final String S_BASIC = "BAS";
    public static final String S_PROJ = "PRJ";
    public static final String S_PAYROLL = "PRL";

    public static final int licenseType = 3;

    static LicenseAdmin instance = null;

    public LicenseAdmin(String userId) {
        this.userId = userId;
    }

    public LicenseAdmin(String userId, int sleepMin) {
        this.sleepMin = sleepMin;
        this.userId = userId;
    }

    /**
     * Lazily creates one shared instance; the userId of the first call is kept and later arguments
     * are ignored.
     */
    public static LicenseAdmin getInstance(String userId) {
        if (instance == null) {
            instance = new LicenseAdmin(userId);
        }

        return instance;
    }

    /**
     * The heartbeat loop starts only if numberOfLicences is 0 when run begins. The loop never
     * exits, and an interrupted sleep is swallowed so the next check still runs. Because
     * numberOfLicences is static, a later change to it is seen by testUserId inside the loop.
     */
    public void run() {
        if (numberOfLicences == 0) {
            systemRun();
            while (true) {
                try {
                    Thread.currentThread().sleep(1000 * 60 * sleepMin);
                } catch (Exception e) {
                }
                systemRun();
            }
        }
    }//end run


    public void stop() {
    }

    private void systemRun() {
        boolean ret = testUserId();
    }


    /**
     * Returns false only when this user is not yet online and the table already holds
     * numberOfLicences or more users. For example, with a limit of 5 and 5 rows present, a new
     * user gets false and no row is inserted. An existing user only has its Connected time
     * refreshed.
     */
    public boolean testUserId() {
        boolean res = true;

        if (numberOfLicences == 0) { //no limit
            return res;
        }
        
        String secs = Integer.toString(cleanSec);
        //escape quotes so the user id can't alter the statements
        String safeUserId = userId == null ? null : userId.replace("'", "''");

        // Stale sessions are removed before counting, so users who stopped refreshing no longer
        // take up a licence.
        configureAttr.deleteFromDB("UserOnline", null, " ( current_timestamp - connected ) * 100000 > " + secs);

        String sql = " SELECT UserId FROM UserOnline WHERE UserId='" + safeUserId + "'";

        useDB.getInstance(Utils.dbName);
        // The row exists, so the user keeps its seat and only the timestamp is renewed.
        if (useDB.selectSet(sql, new Vector())) {
            sql = " UPDATE UserOnline SET Connected=current_timestamp WHERE UserId='" + safeUserId + "'";
            useDB.getInstance(Utils.dbName);
            useDB.updateUnique(sql, null);
        } else {
            Hashtable dta = new Hashtable();
            dta.put("COUNT", new String());
            sql = " SELECT COUNT(*) FROM UserOnline ";
            useDB.getInstance(Utils.dbName);
            useDB.selectUnique(sql, dta);
            String count = (String) dta.get("COUNT");
            // parseInt throws if the COUNT entry was not filled with a number.
            int contI = Integer.parseInt(count);
            if (contI >= numberOfLicences) {
                res = false;
            } else {
                sql = " INSERT INTO UserOnline VALUES ( '" + safeUserId + "', current_timestamp )";
                useDB.getInstance(Utils.dbName);
                useDB.updateUnique(sql, null);
            }
        }

        return res;
    }

    static String cpuId = new String();
    static String licenceString = new String();
    /**
     * Per-instance licence code, separate from the static codes returned by checkTheLicence.
     */
    int licenceType;

    public void setLicence(int licenceType) {
        this.licenceType = licenceType;
    }

    public int getLicence() {
        return this.licenceType;
    }

    /**
     * Full functionality is granted when a licence setting is present, or while the trial still
     * has days left. daysOfTrail returns 1000 when its date handling throws, which also grants
     * full functionality.
     */
    public static void setFunctionality() {

        String license = LicenseAdmin.checkLicense();
        if (license != null && license.length() > 0) {
            useDB.setFullFunctionality(true);
        } else {
            //this is a trail version
            int days = daysOfTrail();
            if (days > 0) {
                useDB.setFullFunctionality(true);
            } else {
                useDB.setFullFunctionality(false);
            }
        }
    }

    /**
     * Two equal literals are compared, so the result always comes from the LICENSE_POS setting and
     * the LICENSE value is replaced.
     */
    public static String checkLicense() {
        String license = configureAttr.readSetting("LICENSE");
        if ("POS".equals("POS")) {
            license = configureAttr.readSetting("LICENSE_POS");
        }
        return license;
    }

    /**
     * Returns the trial days left, counting today, or -1 once the trial is over. For example, 10
     * days after install it gives 30 - 10 + 1 = 21, and after 31 days it gives -1. If the stored
     * date cannot be parsed, the install date defaults to now, which gives 31.
     */
    public static int daysOfTrail() {
        int res = 1000;
        //get date current
        Date date = new Date();
        Calendar calCurrent = Calendar.getInstance();
        SimpleDateFormat df = Utils.simpleDateFormat;
        String dateFirstInstalled = null;
        String dateCurrent = df.format(date);
       //first check the date when application was installed
        String dateInstalled = checkInstallationDate();

        try {
            Date dateInstalledD = new Date();
            try {
                dateInstalledD = df.parse(dateInstalled);
            } catch (Exception e) {
            }

            Calendar calInstalled = Calendar.getInstance();
            calInstalled.setTime(dateInstalledD);

            //compute interval between dates
            long installeDM = dateInstalledD.getTime();
            long currentM = date.getTime();
            long intervalInM = currentM - installeDM;

            //transform the interval in days
            res = NumberUtils.daysBetween(calInstalled, calCurrent);

            //check each day of trail
            if (res > trailPeriodDays) {
                res = -1;
            } else {
                res = trailPeriodDays - res + 1;
            }
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * The registry date is read first. If it is empty, the current date becomes the install date:
     * it is saved as the INSTALL_DATE setting, and registerId is called, which also writes a
     * registry date when no id exists yet.
     */
    public static String checkInstallationDate() {
        String attr = "INSTALL_DATE";
        String date = LicenseAdmin.getRegDate();

        if (date == null || date.length() == 0) {
            SimpleDateFormat df = Utils.simpleDateFormat;
            date = df.format(new java.util.Date());          
            configureAttr.writeSetting(attr, date);
            LicenseAdmin.registerId();
        }

        return date;
    }


    /**
     * Returns -1 when the licence is missing, malformed or not for this machine. It returns 1 to 9
     * for permanent types whose id matches getCpuId, 10 to 17 for demo and temporary types that
     * have not expired, and 0 for expired ones. The first field may carry a user limit after "--",
     * so "FULL--5" sets numberOfLicences to 5.
     */
    public static int checkTheLicence() {
        int licenceType = -1;
        try {
            licenceString = CriptUtils.processEncryptRecord(Utils.licenceFileName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (licenceString == null || licenceString.length() == 0) {
            return licenceType;
        }

        Date d = new Date();

        // Fields are split on a fixed separator: type, machine id, then year, month and day for
        // dated licences.
        String[] lStringA = licenceString.split("strmboli");
        if (lStringA.length < 2) {
            return licenceType;
        }

        // A DEMO licence needs the three date fields after the type and id.
        if (lStringA[0].equals("DEMO") && lStringA.length < 5) {
            return licenceType;
        }

        String lTypeS1 = lStringA[0];
        String lTypeS = null;
        String[] lStringB = lTypeS1.split("--");
        if (lStringB.length == 2) {
            lTypeS = lStringB[0];
            numberOfLicences = Integer.parseInt(lStringB[1]);
        } else {
            lTypeS = lTypeS1;
        }

        //check CPU Id
        String cpuId = lStringA[1];

        // Types outside the demo, dated and TEMP* set are permanent and must match the machine id
        // stored in the registry.
        if (!(lTypeS.equals("DEMO") || lTypeS.equals("DORG") || lTypeS.equals("DCRM")
                || lTypeS.equals("DBUS") || lTypeS.startsWith("TEMP") )) {

            //for full licence
            if (cpuIdValid(cpuId)) {
                if (lTypeS.equals("FULL")) {
                    licenceType = 1;
                } else if (lTypeS.equals("ORG")) {
                    licenceType = 2;
                } else if (lTypeS.equals("CRM")) {
                    licenceType = 3;
                } else if (lTypeS.equals("BUS")) {
                    licenceType = 4;
                } else if (lTypeS.equals("TYPE5")) {
                    licenceType = 5;
                } else if (lTypeS.equals("TYPE6")) {
                    licenceType = 6;
                } else if (lTypeS.equals("TYPE7")) {
                    licenceType = 7;
                } else if (lTypeS.equals("TYPE8")) {
                    licenceType = 8;
                } else if (lTypeS.equals("TYPE9")) {
                    licenceType = 9;
                }
                licenseTypeStr = "FULL";
            }
        } else {
            // The Date constructor takes the year minus 1900 and a zero-based month, hence the
            // adjustments to the stored fields.
            Date expiryDate = new Date(new Integer(lStringA[2]).intValue() - 1900,
                    new Integer(lStringA[3]).intValue() - 1, new Integer(lStringA[4]).intValue());

            //check local date
            Date localExpiryDate = CriptUtils1.getTheDate(CriptUtils.dateFile, 120);
            if (localExpiryDate == null) {
                return licenceType;
            }

            //check
            Date curDate = new Date();
            if ((curDate.before(expiryDate)) && (curDate.before(localExpiryDate))) {
                if (lTypeS.equals("DEMO")) {
                    licenceType = 10;
                } else if (lTypeS.equals("DORG")) {
                    licenceType = 11;
                } else if (lTypeS.equals("DCRM")) {
                    licenceType = 12;
                } else if (lTypeS.equals("DBUS")) {
                    licenceType = 13;
                }else if (lTypeS.equals("TEMP4")) {
                    licenceType = 14;
                }else if (lTypeS.equals("TEMP5")) {
                    licenceType = 15;
                }else if (lTypeS.equals("TEMP6")) {
                    licenceType = 16;
                }else if (lTypeS.equals("TEMP7")) {
                    licenceType = 17;
                }
            } else {
                licenceType = 0;
            }

            licenseTypeStr = "TMP";

            System.err.print(licenceType);
            System.err.print(" : Exp : ");
            System.err.println(expiryDate);
        }

        return licenceType;
    }

    /**
     * Stores the first raw line of the licence file in licenceString. On an I/O error it stays an
     * empty string, and an empty file gives null.
     */
    public static void readLicenceString() {
        String line = new String();
        try {
            File inputFile = new File(Utils.licenceFileName);
            if (inputFile != null) {
                FileReader in = new FileReader(inputFile);

                BufferedReader reader = new BufferedReader(in);
                String tmp = new String();
                line = reader.readLine();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        LicenseAdmin.licenceString = line;
    }

    public static boolean cpuIdValid(String cpuId) {
        return getCpuId().equals(cpuId);
    }

    /**
     * Returns the existing registry id if one exists. Otherwise it creates "ID-<n>-<n>" from two
     * random numbers in 0..999999 and stores it, with today's date, under the application's
     * subkey. It returns an empty string if the registry write fails.
     */
    public static String registerId() {
        String id = LicenseAdmin.getCpuId();
        if (id != null && id.length() > 0) {
            return id;
        }
        
        String cpuId = "";
        RegistryKey topKey = Registry.HKEY_CURRENT_USER;
        String subKeyPath = "Software";
        String valueName1 = "SysIdM";
        String valueName2 = "DATE_M";

        //POS ids
        if ("POS".equals("POS")) {
            valueName1 = "SysIdD";
            valueName2 = "DATE_D";
        }

        int rand = (int) (Math.random() * 1000000.f);
        String str1 = Integer.toString(rand);
        rand = (int) (Math.random() * 1000000.f);
        String str2 = Integer.toString(rand);

        String keyValue = "ID-" + str1 + "-" + str2;
        SimpleDateFormat df = Utils.simpleDateFormat;
        String keyValue2 = df.format(new java.util.Date());
        try {
            RegistryKey topKey1 = topKey.openSubKey(subKeyPath, 4);

            RegistryKey subKey =
                    topKey1.createSubKey("theBusinesSoft",
                    "com.ice.jni.registry.RegistryKey");

            RegStringValue val = new RegStringValue(subKey, valueName1);
            val.setData(keyValue);
            subKey.setValue(val);


            RegStringValue val1 = new RegStringValue(subKey, valueName2);
            val1.setData(keyValue2);
            subKey.setValue(val1);


            if (subKey != null) {
                System.out.println("The key created");
                return keyValue;
            } else {
                System.err.println("Can't create the key");
                return cpuId;
            }
        } catch (RegistryException ex) {
            ex.printStackTrace();
            return cpuId;
        }
    }


    /**
     * Reads the install date from the DATE_D value and strips braces. It returns an empty string
     * when the subkey cannot be opened or the read fails, which makes checkInstallationDate start
     * a new install date.
     */
    public static String getRegDate() {
        String out = "";
        RegistryKey topKey = Registry.HKEY_CURRENT_USER;
        String subKeyPath = "Software\\theBusinesSoft";

        String valueName = "DATE_M";

        if ("POS".equals("POS")) {
            valueName = "DATE_D";
        }

        try {
            RegistryKey subKey = topKey.openSubKey(subKeyPath);

            if (subKey == null) {
                System.err.println("Can't open theBusinesSoft KEY");
                return out;
            }

            out = subKey.getStringValue(valueName);
        } catch (RegistryException ex) {
            ex.printStackTrace();
            return "";
        }

        out = out.replaceAll("[{}]", "");
        return out;
    }


    /**
     * Decodes subsystem flags from the stored licence. The four characters ending two before the
     * end form a number, and its low 8 bits are used: bit 0 enables PRJ and bit 1 enables PRL. For
     * example, "0259" gives 259 % 256 = 3, binary "000000011", so the result is "[PRJ][PRL]";
     * "0256" gives 0 and no subsystems.
     */
    public static String createLicenseTypeString() {
        String licenseType = LicenseAdmin.checkLicense();
        //subsystem bits: PRJ = 1, PRL = 2
        String out = "";

        if (licenseType != null && licenseType.length() >= 8) {
            int sz = licenseType.length();
            // For a licence of length 10 this takes characters 4 to 7.
            String tp = licenseType.substring(sz - 6, sz - 2);

            int tpI = 0;
            try {
                // A non-numeric field leaves tpI at 0, which enables no subsystems.
                tpI = Integer.valueOf(tp);
            } catch (Exception e) {
            }

            if (tpI % 256 != 0) {
                int nu = tpI % 256;
                String str = Integer.toBinaryString(nu);

                //get the subsystems
                if (str.length() != 9) {
                    // Left-padding to 9 digits lets index i map to bit 8 - i, so the last
                    // character is bit 0.
                    str = NumberUtils.paddedLString(str, 9, "0");
                }

                Hashtable<Integer, Integer> map = new Hashtable<Integer, Integer>();
                for (int i = 0; i < 9; i++) {
                    char ch = str.charAt(i);
                    if (ch == '1') {
                        map.put(8 - i, 1);
                    } else {
                        map.put(8 - i, 0);
                    }
                }

                int prj = map.get(0);
                if (prj == 1) {
                    out += "[" + S_PROJ + "]";
                }
                prj = map.get(1);
                if (prj == 1) {
                    out += "[" + S_PAYROLL + "]";
                }
            }
            LicenseAdmin.licenseTypeSubsystems = out;
            return out;

        } else { //it is limited (trail version)
            int days = daysOfTrail();
            if(days > 0){
                out += "[" + S_PROJ + "]";
                out += "[" + S_PAYROLL + "]";
            }
            LicenseAdmin.licenseTypeSubsystems = out;
            return out;
        }
    }

    /**
     * Same decoding as the no-argument form but for a given licence string. Null or short input
     * returns an empty string and leaves licenseTypeSubsystems unchanged.
     */
    public static String createLicenseTypeString(String licenseType) {
        String out = "";
        if (licenseType == null) {
            return out;
        }

        if (licenseType.length() >= 8) {
            int sz = licenseType.length();
            String tp = licenseType.substring(sz - 6, sz - 2);

            int tpI = 0;
            try {
                tpI = Integer.valueOf(tp);
            } catch (Exception e) {
            }

            if (tpI % 256 != 0) {
                int nu = tpI % 256;
                String str = Integer.toBinaryString(nu);

                //get the subsystems
                if (str.length() != 9) {
                    str = NumberUtils.paddedLString(str, 9, "0");
                }

                Hashtable<Integer, Integer> map = new Hashtable<Integer, Integer>();
                for (int i = 0; i < 9; i++) {
                    char ch = str.charAt(i);
                    if (ch == '1') {
                        map.put(8 - i, 1);
                    } else {
                        map.put(8 - i, 0);
                    }
                }

                int prj = map.get(0);
                if (prj == 1) {
                    out += "[" + S_PROJ + "]";
                }
                prj = map.get(1);
                if (prj == 1) {
                    out += "[" + S_PAYROLL + "]";
                }
            }
            LicenseAdmin.licenseTypeSubsystems = out;
            return out;

        } else {
            return out;
        }
    }

    /**
     * Matches the bracketed code, so "PRJ" finds "[PRJ]". It is false until
     * createLicenseTypeString has filled licenseTypeSubsystems.
     */
    public static boolean includeSubsystemBasedOnLicense(String subsystemId) {
        boolean out = false;
        String key = "[" + subsystemId + "]";

        if (LicenseAdmin.licenseTypeSubsystems.indexOf(key) > -1) {
            out = true;
        }

        return out;
    }


    /**
     * Reads the machine id written by registerId, with braces removed. It returns an empty string
     * when the subkey or value cannot be read, and checkTheLicence then rejects permanent
     * licences.
     */
    public static String getCpuId() {
        String out = "";
        RegistryKey topKey = Registry.HKEY_CURRENT_USER;
        String subKeyPath = "Software\\theBusinesSoft";

        String valueName = "SysIdM";

        if ("POS".equals("POS")) {
            valueName = "SysIdD";
        }

        try {
            RegistryKey subKey = topKey.openSubKey(subKeyPath);

            if (subKey == null) {
                System.err.println("Can't open theBusinesSoft KEY");
                return out;
            }

            out = subKey.getStringValue(valueName);
        } catch (RegistryException ex) {
            ex.printStackTrace();
            return "";
        }

        out = out.replaceAll("[{}]", "");
        return out;
    }


    /**
     * Returns a six-character slice of the id when it is longer than 11 characters. For example,
     * "ID-123456-789012" gives "123456".
     */
    public static String getCpuIdShort() {
        String out = "";
        RegistryKey topKey = Registry.HKEY_CURRENT_USER;
        String subKeyPath = "Software\\theBusinesSoft";
        String valueName = "SysIdM";

        if ("POS".equals("POS")) {
            valueName = "SysIdD";
        }

        try {
            RegistryKey subKey = topKey.openSubKey(subKeyPath);

            if (subKey == null) {
                System.err.println("Can't open theBusinesSoft KEY");
                return out;
            }

            out = subKey.getStringValue(valueName);
        } catch (RegistryException ex) {
            ex.printStackTrace();
            return "";
        }

        out = out.replaceAll("[{}]", "");

        if (out.length() > 11) {
            out = out.substring(3, 9);
        }
        return out;
    }

    /**
     * Writes the registry id, encrypted by CriptUtils.generateEncryptRecord, to the given file, or
     * to Utils.cpuIDFileName when fname is null.
     */
    public static void saveCpuId(String fname) {
        String filename = Utils.cpuIDFileName;
        if (fname != null) {
            filename = fname;
        }

        System.err.println(filename);
        String cpuId = LicenseAdmin.getCpuId();
        try {
            File f = new File(filename);
            CriptUtils.generateEncryptRecord(cpuId, filename);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}//end
