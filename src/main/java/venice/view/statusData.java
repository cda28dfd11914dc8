package venice.view;

import java.util.Hashtable;

/**
 * The status change of one record, handed from the form that made it to every registered
 * statusListener. statusFunction maps each approval status to the function code written with it.
 */
public class statusData {

    public static Hashtable<String, String> statusFunction = new Hashtable<String, String>();

    public String state = "";
    public String status = "";
    public String recordId = "";

    public statusData(String status, String recordId) {
        this.status = status;
        this.recordId = recordId;
    }

    public statusData(String state, String status, String recordId) {
        this(status, recordId);
        this.state = state;
    }

    /**
     * Fills statusFunction with the message function codes of the statuses the forms set: 9 new,
     * 29 accepted, 4 changed, 1 cancelled, 42 confirmed, 12 delivered, 46 completed.
     */
    public static void initStatusFunction() {
        statusFunction.put("In Progress", "9");
        statusFunction.put("Commenced", "9");
        statusFunction.put("Approved", "29");
        statusFunction.put("Modified", "4");
        statusFunction.put("Canceled", "1");
        statusFunction.put("Confirmed", "42");
        statusFunction.put("Delivered", "12");
        statusFunction.put("Completed", "46");
        statusFunction.put("Paid", "46");
    }
}
