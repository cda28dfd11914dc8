/*
 * Moves POS data between the local database and a shared upload folder as XML files, and lists the
 * installed printers. uploadPosSales and uploadInventoryXML query a table, write one line per row
 * between BULKUPLOAD tags into a scratch file, rename it and upload it on a background thread that
 * then deletes it. A sales upload that returns 0 leads to markPosSalesUploaded.
 * requestInventoryData uploads a file named request_ plus the short CPU id, the same prefix
 * uploadInventoryXML strips from a request id, and on success calls processRequest.
 */
package venice.view.pos;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import venice.comms.UploadService;
import venice.db.useDB;
import venice.model.order.Order;
import venice.model.stock.Stock;
import venice.utils.DropboxActivity;
import venice.utils.LicenseAdmin;
import venice.utils.Utils;
import venice.view.order.InvoiceDetails;
import venice.view.stock.StockTableModel;
import venice.view.theList;

/**
 * POS system related static utilities 
 */
public class PosUtils{

    public static final String POS_PRINTER =  "POS_PRINTER";
    public static final String POS_HEADER_FEED =  "POS_HEADER_FEED";
    public static final String POS_FOOTER_FEED =  "POS_FOOTER_FEED";

/**
 * Uploads pending POS sales to Dropbox and marks them as uploaded
 */
public static void uploadPosSales(final theList docList){

    String filename = Utils.reportPath+"attachment";
    final File attachment = new File(filename);
    
    // Starts from an empty scratch file, because every write below goes through appendToTheFile
    // and leftover lines would be uploaded too.
    if(attachment.exists()){
    System.out.println("DELETE EXISTING FILE");
      attachment.delete();
    }
    
	Hashtable<String,Vector<String>> dtaList = new Hashtable<String,Vector<String>>();
	// initDataSetV seeds dtaList with the InvoiceDetails columns before selectSet fills it;
	// mapHashtables then turns the column-keyed vectors into one table per row.
	Utils.initDataSetV(InvoiceDetails.attrStr, dtaList);
	// markPosSalesUploaded flags the rows sent here by their ORDER_NUMBER.
	String query = "SELECT * FROM OrdHeader  "
			+ "WHERE   Document_Type='POS' AND "
			+ "(Approval_Status IS NULL OR Approval_Status='') ";
	useDB.getInstance().selectSet(query, dtaList);
    
    final Vector<Hashtable<String, String>> dtaH = Utils.mapHashtables(dtaList);
	System.out.println(dtaH.toString());
    
    Utils.appendToTheFile(attachment, "<BULKUPLOAD>\n");
    // The prefix is C, at most the first three characters of the short CPU id, and a dash: an id
    // of AB12CD gives CAB1-, which toStringWrk receives for each order.
    String prefix = LicenseAdmin.getCpuIdShort();
    if(prefix.length() > 3)
      prefix = prefix.substring(0,3);
    prefix = "C"+prefix+"-";
  
      Order itm = null;
      Iterator iterator = dtaH.iterator();
      while (iterator.hasNext()) {
      itm = Order.fromHash( (Hashtable<String, String>)iterator.next());
      String string = itm.toStringWrk(prefix)+"\n";   
       Utils.appendToTheFile(attachment, string); 
      }
   
   Utils.appendToTheFile(attachment, "</BULKUPLOAD>\n");
   
   // ssS formats seconds then milliseconds, so a run at 7 s 42 ms renames the file to
   // attachment_0742.xml; that name is reused as the upload path.
   SimpleDateFormat df = new SimpleDateFormat("ssS");
   String timeStamp ="_"+df.format(new Date())+".xml";
   String fileName = attachment.getName()+timeStamp;

   String parentF = attachment.getParent();
   final File newFile = new File(parentF, fileName);

   attachment.renameTo(newFile);

// dtaH is captured so that only the orders written to this file are flagged, and only when
// uploadFile returns 0; finally deletes the renamed file whether the upload succeeds, fails or
// throws.
Thread newTread = new Thread() {
    public void run() {
      if(newFile==null)
         return;
         
         try{
      System.out.println("UPLOAD");
      int res = DropboxActivity.uploadFile(Utils.notesDir+"dropbox.txt", 
        newFile.getAbsolutePath(), "/ANDROID_PC/"+fileName);

          System.out.println("UPLOAD DONE");
      // flag the uploaded orders in OrdHeader
      if(res == 0){
        markPosSalesUploaded(docList, dtaH);
      }
      }
         catch(Exception ex){ex.printStackTrace();}
         finally{newFile.delete();}
    }
  };

  newTread.start();


  }


/**
 * Exports every CatProduct row, built through Stock.fromHashWrk, using the same scratch-file steps
 * as uploadPosSales but under the fixed name dataX.xml.
 */
public static void uploadInventoryXML(String requestId){
  String clientId ="";
  // A requestId such as request_42 yields clientId 42; a null or differently prefixed id leaves it
  // empty.
  if(requestId!=null && requestId.startsWith("request_")){
      clientId = requestId.replaceAll("request_", "");
  }
  String filename = Utils.reportPath+"attachment";
    final File attachment = new File(filename);
    
    if(attachment.exists()){
    System.out.println("DELETE EXISTING FILE");
      attachment.delete();
    }
    
  Hashtable<String,Vector<String>> dtaList = new Hashtable<String,Vector<String>>();
  Utils.initDataSetV(StockTableModel.attrStr, dtaList);
  String query = "SELECT * FROM CatProduct  ";
  useDB.getInstance().selectSet(query, dtaList);
    
    System.out.println(dtaList.toString());
  final Vector<Hashtable<String, String>> dtaH = Utils.mapHashtables(dtaList);
  System.out.println(dtaH.toString());
    
    Utils.appendToTheFile(attachment, "<BULKUPLOAD>\n");

  
      Stock itm = null;
      Iterator iterator = dtaH.iterator();
      while (iterator.hasNext()) {
       
      Hashtable<String, String> hs = (Hashtable<String, String>)iterator.next();
      itm = Stock.fromHashWrk(hs);
      String string = itm.toString()+"\n";   
       Utils.appendToTheFile(attachment, string); 
      }
   
   Utils.appendToTheFile(attachment, "</BULKUPLOAD>\n");
   
   SimpleDateFormat df = new SimpleDateFormat("ssS");
   String timeStamp ="_"+df.format(new Date())+".xml";
   String fileName = "dataX.xml";

   String parentF = attachment.getParent();
   final File newFile = new File(parentF, "dataX.xml");

   attachment.renameTo(newFile);

Thread newTread = new Thread() {
    public void run() {
      if(newFile==null)
         return;
         
         try{
      System.out.println("UPLOAD");
      // The local file is removed in finally whatever the upload returns.
      DropboxActivity.uploadFile(Utils.notesDir+"dropbox.txt", 
        newFile.getAbsolutePath(), "/ANDROID_PC/dataX.xml");

          System.out.println("UPLOAD DONE");
      }
         catch(Exception ex){ex.printStackTrace();}
         finally{newFile.delete();}
    }
  };

  newTread.start();

}
    
/**
 * Looks up all print services with no flavor or attribute filter and returns their names; if none
 * are installed the vector is empty.
 */
public static Vector<String> getPrinterLis(){
      Vector<String> out = new Vector<String>();
      PrintService[] services;
      services = PrintServiceLookup.lookupPrintServices(null, null );
      for (PrintService service : services) {
        out.add(service.getName());
      }
     return out;
    }


    public static void requestInventoryData() {
        final String SUBSYSTEM_INVENTORY = "INV";

        Thread newTread = new Thread() {
          public void run() {

            String deviceId = LicenseAdmin.getCpuId();
            String shortId = LicenseAdmin.getCpuIdShort();
            String fileName = "request_"+shortId;

            File ff1 = new File(Utils.reportPath, fileName);
            SimpleDateFormat dfS = new SimpleDateFormat("ssS");
            String tomestamp = dfS.format(new Date());
            // Builds one line such as
            // <REQUEST><TIMESTAMP>0742</TIMESTAMP><DEVICE>id</DEVICE><SUBSYSTEM>INV</SUBSYSTEM></REQUEST>
            // followed by a newline.
            String content = "<REQUEST>";
            content += "<TIMESTAMP>"+tomestamp+"</TIMESTAMP>";
            content += "<DEVICE>"+deviceId+"</DEVICE>";
            content += "<SUBSYSTEM>"+SUBSYSTEM_INVENTORY+"</SUBSYSTEM>";

            content +="</REQUEST>"+"\n";
            
            System.out.println(content);
            
            Utils.writeToTheFile(ff1, content);

            if(ff1 == null)
               return;

              try{
                int res = DropboxActivity.uploadFile(Utils.notesDir+"dropbox.txt", 
                  ff1.getAbsolutePath(), "/ANDROID_PC/"+fileName);

                // processRequest runs only when uploadFile reports 0; the request file is deleted
                // afterwards in every case.
                if(res == 0){
                  processRequest();
                }
               
                }
              catch(Exception ex){ex.printStackTrace();}
              finally{
                ff1.delete();
              }
          
          }
        };

        newTread.start();
    }

    /**
     * Calls UploadService.uploadDataFromPCDropbox with both flags false and a null third argument.
     */
    static void processRequest(){
        UploadService.uploadDataFromPCDropbox(
          false, false, null);
    }
   
   
/**
 * Updates sales orders upload status
 */
public static void markPosSalesUploaded(theList docList, Vector<Hashtable<String, String>> sent){
    // Flags the pending POS orders that were sent; a sale recorded since stays pending.
    String query = "UPDATE OrdHeader  SET Approval_Status='UPLOADED' "
    + "WHERE   Document_Type='POS' AND "
      + "(Approval_Status IS NULL OR Approval_Status='') AND ORDER_NUMBER=?";
    // Runs one UPDATE per sent order, binding its ORDER_NUMBER to the placeholder; an empty vector
    // updates nothing, and the list is still refreshed.
    for (Hashtable<String, String> order : sent)
      useDB.getInstance().updateUnique(query,null,order.get("ORDER_NUMBER"));
    
  // When reached from uploadPosSales, this refresh runs on that method's upload thread.
  docList.refreshTheList("");
}


   
}
