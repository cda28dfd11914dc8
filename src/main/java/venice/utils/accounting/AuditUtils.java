package venice.utils.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import venice.db.useDB;
import venice.utils.CriptUtils;
import venice.view.accounting.transactionsTableModel;
import venice.view.configureAttr;

/**
 * Helpers for the SystemAudit trail: writing records, signing them and checking signatures.
 */
public class AuditUtils {
	public static final String RECORD_BY_SYSTEM="SYSTEM";
    public static final String RECORD_BY_USER="PC_USER";
    public static final String RECORD_BY_ANDROID_USER="REMOTE_USER";
    public static final String RECORD_TYPE_TRANSACTION="USER_ACTIVITY";
    public static final String RECORD_TYPE_DATA_IMPORT="DATA_IMPORT";
    public static final String RECORD_TYPE_SYSTEM="SYSTEM_ACTIVITY";
    public static final String AUDIT_TABLE="SystemAudit";
    public static final Locale locale = new Locale("EN", "us");
    /**
     * Shared by record dates and signatures, at minute precision. A signature only verifies when
     * the date passed to verifySignature has exactly this pattern.
     */
    public final static SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm",locale);
    /***
     * create an audit record in the db
     * @param trType
     * @param trDate
     * @param conductedBy
     * @param comment
     * @param trRef
     * @param trRef2
     */
    public static void createAuditRecord(String trType,String trDate,String conductedBy,String comment,String trRef,String trRef2){
    	 // Auditing counts as off whenever the audit table cannot be queried, and then nothing is
    	 // written.
    	 if (!isAudit()) {
    		 return;
    	 }
    	 // A null reference becomes "" so the comparisons and signature code below always get a
    	 // string.
    	 if (trRef==null) {
    		 trRef="";
    	 }
    	 // The duplicate check runs only when a second reference is given and differs from the
    	 // first. A null trRef2, or one equal to trRef, always inserts.
    	 if (trRef2!=null) {
	    	 if (!trRef.equals(trRef2)) {
	    		 // A failed lookup also counts as a duplicate, so no record is written in that
	    		 // case.
	    		 if (iaADuplicate(trRef)) {
	    			 return;
	    		 }
	    	 }
    	 }
    	 String attrs[]={
	    		"RECORD_ID",
	    		"RECORD_DATE",
	    		"RECORD_TYPE",
	    		"RECORD_BY",
	    		"TRNS_COMMENT",
	    		"TRNS_REF",
	    		"TRNS_REF_2",
	    		"TRNS_DATE",
	    		"SIGNATURE"
    	 };
    	 Hashtable<String, String> data = new Hashtable();
	    Date date=new Date();
	    String dateS=simpleDateFormat.format(date);
	    data.put("RECORD_DATE", dateS);
	    if (trType==null) {
	    	trType=RECORD_TYPE_SYSTEM;
	    }
	    data.put("RECORD_TYPE", trType);
	    if (conductedBy==null) {
	    	conductedBy=RECORD_BY_SYSTEM;
	    }
	    data.put("RECORD_BY", conductedBy);
	    if (comment==null) {
	    	comment="";
	    }
	    data.put("TRNS_COMMENT", comment);
	    data.put("TRNS_REF", trRef);
	    if (trRef2==null) {
	    	trRef2="";
	    }
	    data.put("TRNS_REF_2", trRef2);
	    if (trDate==null) {
	    	trDate="";
	    }
	    data.put("TRNS_DATE", trDate);
	    // The signature uses the same date as RECORD_DATE above.
	    String signature=createSignature(trRef, dateS);
	    data.put("SIGNATURE", signature);
        useDB.getInstance();
        // The insert is skipped silently when the table does not exist.
        if (useDB.tableExists(AUDIT_TABLE)) {
	        configureAttr.insertTextUToDB(AUDIT_TABLE, attrs, data, 1); 
        }
    }

    /***
     * create a signature from the transaction speciffic fields and a provided refference
     * @param ref the main transaction refference
     * @return the encrypted signature, empty if encryption failed
     */
    public static String createSignature(String ref) {
    	return createSignature(ref, simpleDateFormat.format(new Date()));
    }

    private static String createSignature(String ref, String dateS) {
    	// ref must not be null. The debit amount is read now, so verifySignature fails once the
    	// transaction's DEBIT changes.
    	Hashtable<String, String> transactionDate = transactionsTableModel.getTheData(ref);
	     String trAmount = transactionDate.get("DEBIT");
	     String amt="";
	     if (trAmount!=null&&trAmount.length()>0) {
	    	 amt=trAmount;
	    }
	    // Only the first 12 characters are signed, e.g. "ABCDEFGHIJKLMNOP" gives "ABCDEFGHIJKL".
	    if (ref.length()>12) {
	    	ref=ref.substring(0, 12);
	    }
		// verifySignature rebuilds exactly this "<date> : <ref>[<debit>]" text, so both must
		// change together.
		String toSign=dateS+" : "+ref+"["+amt+"]";
		String signum="";
		try {
			signum=CriptUtils.generateEncryptRecordS(toSign);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	     return signum;
    }
    
    /***
     * verify a signature from the transaction speciffic fields and a provided refference
     * and comparing it with a given signature
     * @param ref the main transaction refference
     * @param date the record date used when signing
     * @param signature the provided signature
     * @return true is the 2 sigantures match
     */
    public static boolean verifySignature(String ref,String date,String signature) {
    	boolean res=false;
    	Hashtable<String, String> transactionDate = transactionsTableModel.getTheData(ref);
	     String trAmount = transactionDate.get("DEBIT");
	     String amt="";
	     if (trAmount!=null&&trAmount.length()>0) {
	    	 amt=trAmount;
	    }
	    String dateS=date;
	    if (ref.length()>12) {
	    	ref=ref.substring(0, 12);
	    }
		String toSign=dateS+" : "+ref+"["+amt+"]";
		try {
			// Any decryption error leaves the result false.
			String decriptS=CriptUtils.processEncryptRecordS(signature);
			if (toSign.equals(decriptS)) {
				res=true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	     return res;
    }
    
    /***
     * check if audit is enabled
     * @return true if audit trail is enabled
     */
    public static boolean isAudit() {
        try {
            String query = "SELECT * FROM "+AuditUtils.AUDIT_TABLE+" WHERE RECORD_ID='1'";
            useDB.getInstance();
            // Success only proves the table is reachable. The query may return no row.
            useDB.executeQueryE(query);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /***
     * check whether the refference is already recorded in the audit table
     * @param trRef1 the refference to be cheked
     * @return true if refference is a duplicate or the lookup failed
     */
    public static boolean iaADuplicate(String trRef1) {
    	boolean res=false;
    	// Single quotes are doubled for the SQL literal. A null reference is searched as the text
    	// "null".
    	String query = "SELECT TRNS_REF FROM "+AuditUtils.AUDIT_TABLE+" WHERE TRNS_REF='"+String.valueOf(trRef1).replace("'", "''")+"' ";
        Hashtable<String, String> data = new Hashtable();
        data.put("TRNS_REF", new String());
        try {
            useDB.getInstance();
            useDB.selectUnique(query, data);
        } catch (Exception ex) {
        	return true;
        }
        String dataS = data.get("TRNS_REF");
        if (dataS!=null) {
        	// Only an exact, case-sensitive match counts as a duplicate.
        	if (dataS.equals(trRef1)) {
        		res=true;
        	}
        }
        return res;
    }
}
