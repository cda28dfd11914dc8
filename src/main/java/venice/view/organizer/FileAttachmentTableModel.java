/*
 * Static helpers that link files on disk to organizer entries through the FileAttachment table,
 * where each row pairs an Entry_Type and Entry_ID with a stored path in File_Name. Lookups build
 * SQL with every value passed through escape, hand useDB a Hashtable mapping the File_Name column
 * to an empty Vector to fill, and keep only paths that exist on disk, with "/." and "\." segments
 * removed. addFile copies a file into a per-entry folder under Utils.notesDir and inserts a row,
 * while the delete methods remove rows and can also remove the files. The photo album methods
 * build on getFileSet, and the constructors only pass through to theTableModel.
 */
package venice.view.organizer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import venice.db.useDB;
import venice.utils.Utils;
import venice.view.theTableModel;

public class FileAttachmentTableModel extends theTableModel{

	public FileAttachmentTableModel() {
		super();
	}

	public FileAttachmentTableModel(String sql) {
		super(sql);
	}

	// Doubles single quotes so a value can sit inside an SQL string literal
	private static String escape(String value){
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Returns the cleaned absolute path of the first stored file for the entry, or null when there
	 * is no row or that file is missing; unlike getFileSet, it does not convert backslashes first.
	 */
	public static String getUniqueFile(String entryType, String entryId){
		String out = null;
		
		String query="SELECT * FROM FileAttachment "+
				" WHERE Entry_Type='"+escape(entryType)+"' "+
				" AND Entry_ID='"+escape(entryId)+"'";
		
		Hashtable dtaList = new Hashtable();
		dtaList.put("File_Name",new Vector());
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,dtaList);
		
		Vector results = (Vector)dtaList.get("File_Name");	
		if(results.size() > 0 ){
			String filename = (String)results.elementAt(0);
			File file = new File(filename);
			if(file.exists()){
				out = file.getAbsolutePath();
				// Removes "/." where "." is a whole path segment so a stored relative path resolves
				// cleanly, e.g. "/home/u/./notes/a.txt" becomes "/home/u/notes/a.txt"; the next
				// line does the same for backslash separators.
				out = out.replaceAll("\\/\\.(?=\\/)","");
				out = out.replaceAll("\\\\\\.(?=\\\\)","");
			}
		}
		
		return out;
	}
	
	public static Vector getFileSetForEmail(String email){
	  // Finds files attached to contacts by joining on the contact's RECORD_ID and matching its
	  // EMAIL; any Entry_Type containing "Contact" qualifies.
	  String query = "SELECT f.* FROM FileAttachment f, ORGANIZERCONTACTS c "+
		" WHERE f.Entry_Type LIKE '%Contact%'"+
		" AND  f.Entry_ID=c.RECORD_ID AND  c.EMAIL='"+escape(email)+"'";
	
	  Hashtable dtaList = new Hashtable();
	  dtaList.put("File_Name",new Vector());
	
	  useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,dtaList);
		
		Vector results = (Vector)dtaList.get("File_Name");	
		Vector out= new Vector();
	
		for(int i=0;i<results.size();i++){
		  String filename = (String)results.elementAt(i);
		  // On non-Windows systems, stored backslash separators are turned into slashes so paths
		  // saved on Windows can still be found.
		  if(!Utils.isWindowsPlatform())filename = filename.replaceAll("\\\\","/");
		  File file = new File(filename);
		  if(file.exists()){
		  	String path = file.getAbsolutePath();
		  	path = path.replaceAll("\\/\\.(?=\\/)","");
		  	path = path.replaceAll("\\\\\\.(?=\\\\)","");
		  	out.add(path);	
		  }
		}	
		return out;
	}
	
	/**
	 * A "|" in entryType selects several types at once, e.g. "A|B" builds entries "'A', 'B'" for
	 * an IN clause; a null or empty entryType matches every type for that Entry_ID.
	 */
	public static Vector getFileSet(String entryType, String entryId){
		String query="";
		
		String  entries="";
		if(entryType != null && entryType.length() >0){
			if(entryType.indexOf("|") != -1){
				String ids[]=entryType.split("\\|");
				for(int i=0;i<ids.length;i++){
				  entries = entries+"'"+escape(ids[i])+"'";
				  if(i != ids.length-1)entries = entries+", ";
				}
				
				query="SELECT * FROM FileAttachment "+
				" WHERE Entry_Type IN ("+entries+") "+
				" AND Entry_ID='"+escape(entryId)+"'";
			}
			else{
				query="SELECT * FROM FileAttachment "+
				" WHERE Entry_Type='"+escape(entryType)+"' "+
				" AND Entry_ID='"+escape(entryId)+"'";
			}
		}
		else{
			query="SELECT * FROM FileAttachment "+
			" WHERE Entry_ID='"+escape(entryId)+"'";
		}
				
		Hashtable dtaList = new Hashtable();
		dtaList.put("File_Name",new Vector());
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,dtaList);
		
		Vector results = (Vector)dtaList.get("File_Name");	
		Vector out= new Vector();
		
		for(int i=0;i<results.size();i++){
		  String filename = (String)results.elementAt(i);
		  if(!Utils.isWindowsPlatform())filename = filename.replaceAll("\\\\","/");
		  File file = new File(filename);
		  if(file.exists()){
		  	String path = file.getAbsolutePath();
		  	// Same "/." and "\." cleanup as getUniqueFile, applied to each existing file.
		  	path = path.replaceAll("\\/\\.(?=\\/)","");
		  	path = path.replaceAll("\\\\\\.(?=\\\\)","");
		  	out.add(path);	
		  }
		}	
		return out;
	}

	
	/**
	 * True when any row for this entry has a File_Name ending in the file's short name; the
	 * leading % lets a stored full or relative path match, e.g. "/x/notes/a.txt" matches "a.txt".
	 */
	public static boolean checkFile(File file, String entryType, String entryId){
		String fileName= file.getName();
		String query="SELECT * FROM FileAttachment "+
		" WHERE Entry_Type='"+escape(entryType)+"' "+
		" AND File_Name LIKE '%"+escape(fileName)+"'"+
		" AND Entry_ID='"+escape(entryId)+"'";
			
		Hashtable dtaList = new Hashtable();
		dtaList.put("File_Name",new Vector());
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,dtaList);
		
		Vector results = (Vector)dtaList.get("File_Name");	
		boolean out =false;	
		
		if(results.size() > 0 ){
			out = true;	
		}
		
		return out;
	}
	
	/**
	 * Same test as the File overload, but matching the given string as the ending of the stored
	 * path.
	 */
	public static boolean checkFile(String  fileName, String entryType, String entryId){
		String query="SELECT * FROM FileAttachment "+
		" WHERE Entry_Type='"+escape(entryType)+"' "+
		" AND File_Name LIKE '%"+escape(fileName)+"'"+
		" AND Entry_ID='"+escape(entryId)+"'";
			
		Hashtable dtaList = new Hashtable();
		dtaList.put("File_Name",new Vector());
		
		useDB.getInstance(Utils.dbName);
		useDB.selectSet(query,dtaList);
		
		Vector results = (Vector)dtaList.get("File_Name");	
		boolean out =false;	
		
		if(results.size() > 0 ){
			out = true;	
		}
		
		return out;
	}
	
	/**
	 * Copies by default, so the attachment lives in the entry's own folder.
	 */
	public static File addFile(File file, String  entryType, String entryId){
		return addFile(file, entryType, entryId, true);
	}
	
	public static File addFile(File file, String  entryType, String entryId, boolean  copy){
		File newFile = file;
		String fileName = file.getPath();
		String shortName = file.getName();
		int ext = shortName.lastIndexOf(".");
		int extL = fileName.lastIndexOf(".");
	
		// millisecond part of the current time, appended to keep names apart
		SimpleDateFormat  df = new SimpleDateFormat("S");
	  String rand =	df.format(new Date());
	  
		// A name already attached to this entry gets the millisecond suffix before its extension,
		// e.g. "report.pdf" with 347 becomes "report347.pdf", and copying is forced so the
		// original file is never recorded twice.
		if(checkFile(file, entryType, entryId)){
			if(ext != -1){
				shortName= shortName.substring(0,ext)+rand+shortName.substring(ext);
				fileName = fileName.substring(0,extL)+rand+fileName.substring(extL);
			}
			else{
				shortName= shortName+rand;
				fileName= fileName+rand;	
			}
			copy = true;
		}
		
		if(copy){
			// The folder is named by joining the type and id, e.g. "Note" and "12" give
			// notesDir/Note12; mkdir makes only that last level.
			File dir = new File(Utils.notesDir+"/"+entryType+entryId);
			if(!dir.exists()){
				dir.mkdir();
			}
			
			newFile = new File(dir,shortName);
			try{
				Utils.copyFile(file,newFile);
				fileName = newFile.getPath();
			}
			catch(Exception ex){
				ex.printStackTrace();
				newFile = file;
				fileName = file.getPath();
			}
		}
	
		// The first column is given null and the remaining three are type, id and path, in that
		// order.
		String query="INSERT INTO FileAttachment VALUES ( null, '"+escape(entryType)+"', "+
		" '"+escape(entryId)+"', "+
		" '"+escape(fileName)+"' ) ";
	
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
		
		return newFile;
	}
	
	
	/**
	 * Always adds the millisecond suffix and copies into the entry's folder, but writes no
	 * FileAttachment row; the returned File names the target path.
	 */
	public static File copyFile(File file, String  entryType, String entryId){
		File dir = new File(Utils.notesDir+"/"+entryType+entryId);
		File newFile = file;
		String fileName = file.getPath();
		String shortName = file.getName();
		int ext = shortName.lastIndexOf(".");
		int extL = fileName.lastIndexOf(".");
	
		SimpleDateFormat  df = new SimpleDateFormat("S");
	  String rand =	df.format(new Date());
	  
		if(ext != -1){
			shortName= shortName.substring(0,ext)+rand+shortName.substring(ext);
			fileName = fileName.substring(0,extL)+rand+fileName.substring(extL);
		}
		else{
			shortName= shortName+rand;
			fileName= fileName+rand;	
		}
		

		if(!dir.exists()){
			dir.mkdir();
		}
		
		newFile = new File(dir,shortName);
		try{
			Utils.copyFile(file,newFile);
			fileName = newFile.getPath();
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return newFile;
	} 
	
	
	
	public static void deleteFile(File file, String  entryType, String entryId, boolean  delete){
		if(file == null)return;
		
		String fileName = file.getPath();
		String shortName = file.getName();
		
		// Besides the exact path, rows stored as relative paths ("./short" or "./dir/short") with
		// the same short name are also removed.
		String query="DELETE FROM FileAttachment "+
		" WHERE Entry_Type='"+escape(entryType)+"' "+
		" AND Entry_ID='"+escape(entryId)+"' "+
		" AND ( File_Name='"+escape(fileName)+"'"+
		"  OR File_Name like './%/"+escape(shortName)+"'"+
		"  OR File_Name = './"+escape(shortName)+"' )";
				
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
		
		// The row is removed either way; the file on disk goes only when delete is true and it
		// exists.
		if(delete && file.exists()){
		  file.delete();	
	  }
	}
	
		
	public static void deleteFile(File file, String  entryType, String entryId){
		deleteFile(file, entryType, entryId, true);
	}
	
	/**
	 * The file list must be read before the DELETE, since getFileSet finds files through the rows
	 * being removed; with delete false the list stays empty and only rows go.
	 */
	public static void deleteAllFiles(String  entryType, String entryId, boolean  delete){
		Vector files = new Vector();
		
		if(delete){
		 files = getFileSet(entryType, entryId);
		}
		
		String query="DELETE FROM FileAttachment "+
		" WHERE Entry_Type='"+escape(entryType)+"' "+
		" AND Entry_ID='"+escape(entryId)+"' ";
				
		useDB.getInstance(Utils.dbName);
		useDB.updateUnique(query,null);
		
		for(int i=0;i<files.size();i++){
			String name = (String)files.elementAt(i);
			File file = new File(name);
			if(file.exists())file.delete();
		}
		
		// File.delete removes a folder only when it is empty, so the entry folder stays if other
		// files remain in it.
		if(delete && files.size() > 0){
			File dir = new File(Utils.notesDir+"/"+entryType+entryId);
			if(dir.exists())dir.delete();
		}
	}
	
	/**
	 * Keeps NoteFiles attachments that pass Utils.isFileName, and returns null rather than an
	 * empty Vector when none do.
	 */
	public static Vector getPhotoAlbum(String entryId){
		Vector out  = new Vector();
		Vector files = getFileSet("NoteFiles", entryId);
		for(int i=0;i<files.size();i++){
			String name = (String)files.elementAt(i);	
			if(Utils.isFileName(name)){
			  out.add(name);
			}
		}
		if(out.size() == 0)out = null;
		return out;
	}
	
	/**
	 * Reads the Entry_ID from the DeafultAlbum table through selectUnique, seeding the key with a
	 * String value.
	 */
	public static String getDefaultPhotoAlbumId(){
		String sql="SELECT Entry_ID FROM DeafultAlbum";
	
		Hashtable data = new Hashtable();
		data.put("Entry_ID",new String());
	
		useDB.getInstance(Utils.dbName);
		useDB.selectUnique(sql,data);
	
		return (String)data.get("Entry_ID");
	}

	/**
	 * Returns null when no default album id is set, otherwise whatever getPhotoAlbum returns,
	 * which may also be null.
	 */
	public static Vector getDefailtPhotoAlbum(){
		Vector files = null;
		String entryId = getDefaultPhotoAlbumId();
		if(entryId != null && entryId.length() > 0)files = getPhotoAlbum(entryId);
		return files;
	}
}
