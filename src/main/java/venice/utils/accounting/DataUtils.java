/*
 * Checks whether a date may still be changed by comparing it with the BOOKS_CLOSED setting, parsed
 * with the shared Utils date format.
 */
package venice.utils.accounting;

import java.text.SimpleDateFormat;
import java.util.Date;

import venice.utils.Utils;
import venice.view.configureAttr;

public class DataUtils {
	
	/***
	 * returns false when the date falls before the books closed date
	 */
	public static boolean isChangeble(Date date){
		Date endFiscalDate=null;
		String value = configureAttr.readSetting("BOOKS_CLOSED");
        if (value!=null&&value.length()>0) {
        	SimpleDateFormat df=Utils.simpleDateFormat;
        	// A missing, empty or unparsable setting leaves the cutoff null, so every date counts
        	// as changeable.
        	try {
				endFiscalDate=df.parse(value);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
        }
        if (endFiscalDate!=null) {
        	// before() is strict, so a date equal to the cutoff still returns true.
        	if(date.before(endFiscalDate)){
        		return false;
        	}
        }
		return true;
	}

}
