/*
 * Moves files to and from FTP servers with ftp4j, taking host, port, user, password and remote
 * directory from a Readproperties source or from an XML config string. Every setting and the
 * single FTPClient are static, so each constructor overwrites what any earlier instance set, and
 * the static DownloadFile only works after some constructor has filled the download fields. Each
 * transfer method builds a fresh client, connects, logs in when a user is set, enters the
 * configured directory, does its work, then logs out and disconnects. Errors are printed and
 * swallowed rather than thrown, so callers learn of a skipped download only through isBFlag.
 */
package com.valrefen.common;

import com.valrefen.core.xml.XMLDocument;
import com.valrefen.core.xml.XMLElement;

import it.sauronsoftware.ftp4j.FTPAbortedException;
import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPDataTransferException;
import it.sauronsoftware.ftp4j.FTPException;
import it.sauronsoftware.ftp4j.FTPFile;
import it.sauronsoftware.ftp4j.FTPIllegalReplyException;
import it.sauronsoftware.ftp4j.FTPListParseException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FtpFile {
	/**
	 * Shared by every method and every instance; each transfer method replaces it with a new
	 * client, and checkFileExist and checkPathExist use whatever client is current, so they must
	 * run while a connection is open.
	 */
	private static FTPClient ftpClient = new FTPClient();
	private static Readproperties readproperties;
    private static String sUrl;
    private static int sPort;
    private static String sUser;
	private static String sPassword;
	private static String sPath;
    private static String sUpUrl;
    private static int sUpPort;
    private static String sUpUser;
	private static String sUpPassword;
	private static String sUpPath;
	/**
	 * Result of the last existence check in DownloadFile, read back through isBFlag.
	 */
	private static boolean bFlag;
	/**
	 * These file filter settings are filled by the Readproperties and XML constructors; this class
	 * only stores and exposes them.
	 */
	private static String filepostfix = "";
	private static Integer filedays;
	private static Integer downdays;
	/**
	 * Local base directory, set by a constructor either from configuration or to the classpath
	 * root path.
	 */
	private static String sFilePath = "";
	
	
	public static Integer getDowndays() {
		return downdays;
	}

	public static void setDowndays(Integer downdays) {
		FtpFile.downdays = downdays;
	}

	public static String getFilepostfix() {
		return filepostfix;
	}

	public static void setFilepostfix(String filepostfix) {
		FtpFile.filepostfix = filepostfix;
	}
	
	public static Integer getFiledays() {
		return filedays;
	}

	public static void setFiledays(Integer filedays) {
		FtpFile.filedays = filedays;
	}

	public static String getSFilePath() {
		return sFilePath;
	}

	public static void setSFilePath(String filePath) {
		sFilePath = filePath;
	}

	/**
	 * Loads both the download and upload groups from the named properties resource, then points
	 * sFilePath at the classpath root, found through the class loader of ftp4j's FTPFile.
	 */
	public FtpFile(String sFileName){
		readproperties = new Readproperties(sFileName);
		sUrl = readproperties.getDownftpurl();
		sPort = readproperties.getDownPort();
        sUser = readproperties.getDownftpuser();
        sPassword = readproperties.getDownftppass();
        sPath = readproperties.getDownPath();
        sUpUrl = readproperties.getUploadftpurl();
		sUpPort = readproperties.getUploadPort();
        sUpUser = readproperties.getUploadftpuser();
        sUpPassword = readproperties.getUploadftppass();
        sUpPath = readproperties.getUploadPath();
        sFilePath = FTPFile.class.getClassLoader().getResource("").getPath();
	}
	
	 /**
	  * Fills only one of the two setting groups, chosen by getSConType being "download" or
	  * "upload"; any other value leaves both groups as they were, while the local path and filter
	  * settings are copied in every case.
	  */
	 public FtpFile(Readproperties prop) {
		readproperties = prop;
		if (readproperties.getSConType().equals("download")) {
			sUrl = readproperties.getDownftpurl();
			sPort = readproperties.getDownPort();
			sUser = readproperties.getDownftpuser();
			sPassword = readproperties.getDownftppass();
			sPath = readproperties.getDownPath();
		} else if (readproperties.getSConType().equals("upload")) {
			sUpUrl = readproperties.getUploadftpurl();
			sUpPort = readproperties.getUploadPort();
			sUpUser = readproperties.getUploadftpuser();
			sUpPassword = readproperties.getUploadftppass();
			sUpPath = readproperties.getUploadPath();
		}
		sFilePath = readproperties.getSFilePath();
		filepostfix = readproperties.getFilepostfix();
		filedays = readproperties.getFiledays();
		downdays = readproperties.getDowndays();
	}
	 
	/**
	 * Takes the first ftp element whose name attribute equals ftpName, fills the download or
	 * upload group according to its type child, and stops. If none matches, only sFilePath
	 * changes, to the classpath root. The port, filedays and downdays texts must parse as integers
	 * or a NumberFormatException escapes.
	 */
	public FtpFile(String sXml,String ftpName){
		XMLDocument xmlDocument = new XMLDocument();
		xmlDocument.parse(sXml);
		List lFtps = xmlDocument.getRootElement().getChildElements("ftp");
		sFilePath = FTPFile.class.getClassLoader().getResource("").getPath();
		for(int i = 0;i<lFtps.size();i++){	
			XMLElement childXMLElement = (XMLElement)lFtps.get(i);
			if(childXMLElement.getAttributeValue("name").equals(ftpName)){
				if(childXMLElement.getChildElementValue("type").equals("download")){
					sUrl = childXMLElement.getChildElementValue("ip");
					sPort = new Integer(childXMLElement.getChildElementValue("port"));
					sUser = childXMLElement.getChildElementValue("user");
			        sPassword = childXMLElement.getChildElementValue("password");
			        sPath = childXMLElement.getChildElementValue("path");
					// A download entry also replaces the local path with its own filepath value.
					sFilePath = childXMLElement.getChildElementValue("filepath");
				}else if(childXMLElement.getChildElementValue("type").equals("upload")){
					sUpUrl = childXMLElement.getChildElementValue("ip");
					sUpPort = new Integer(childXMLElement.getChildElementValue("port"));
					sUpUser = childXMLElement.getChildElementValue("user");
					sUpPassword = childXMLElement.getChildElementValue("password");
					sUpPath = childXMLElement.getChildElementValue("path");
				}
				filepostfix = childXMLElement.getChildElementValue("filepostfix");
				filedays = new Integer(childXMLElement.getChildElementValue("filedays"));
				downdays = new Integer(childXMLElement.getChildElementValue("downdays"));
				break;
			}	
		}
	}
	
	/**
	 * Works purely on static state set by a constructor. Example: with a remote folder configured,
	 * DownloadFile("a.zip", "/tmp/a.zip") connects, enters the folder, lists a.zip, and writes
	 * /tmp/a.zip only if that listing is non-empty.
	 */
	public static void DownloadFile(String sFileName,String sToFileName){		
		try {			
	        ftpClient = new FTPClient();
			try {
				ftpClient.connect(sUrl,sPort);	
				// An empty user skips the login call entirely.
				if(!sUser.equals("")){
					ftpClient.login(sUser,sPassword);
				}
				if(sPath.length()!=0){
					ftpClient.changeDirectory(sPath);
				}
				// File names are exchanged in the GBK charset, so non-ASCII names are matched in
				// that encoding.
				ftpClient.setCharset("gbk");
				// The listing inside checkFileExist needs the open connection and the changed
				// directory, so it has to come after the steps above.
				bFlag = checkFileExist(sFileName);
				if(bFlag){
					
					try {
						ftpClient.setType(FTPClient.TYPE_BINARY);
						ftpClient.list();
						ftpClient.download(sFileName, new File(sToFileName));
					} catch (FTPListParseException e) {
						e.printStackTrace();
					} catch (FTPDataTransferException e) {
						e.printStackTrace();
					} catch (FTPAbortedException e) {
						e.printStackTrace();
					} catch (FileNotFoundException e){
						e.printStackTrace();
					} catch (FTPIllegalReplyException e) {
						e.printStackTrace();
					} catch (FTPException e) {
						e.printStackTrace();
					} catch(IOException e){
						e.printStackTrace();
					}
			    }	
				// Logout happens only when a password is set; disconnect(true) sends QUIT either
				// way.
				if(!sPassword.equals("")){
					ftpClient.logout();
				}
				ftpClient.disconnect(true);	
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FTPIllegalReplyException e) {
				e.printStackTrace();
			} catch (FTPException e) {
				e.printStackTrace();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}					
	}

	/**
	 * Uploads the local file <classpath root>/Upload/<sFileName> into the remote directory sUpPath
	 * + sToFileName, creating that directory tree first when a listing of it is empty. Example:
	 * sUpPath "/in/" and sToFileName "2010" give the remote directory "/in/2010".
	 */
	public void UploadFile(String sFileName,String sToFileName){
		ftpClient = new FTPClient();
		try {
			ftpClient.setType(FTPClient.TYPE_BINARY);
			try {							
				ftpClient.connect(sUpUrl,sUpPort);	
				if(!sUpUser.equals("")){
					ftpClient.login(sUpUser,sUpPassword);
				}
				// Here sToFileName is a directory suffix, not a file name; the uploaded file keeps
				// its local name.
				String sPath = sUpPath+sToFileName;
				if(sPath.length()!=0){
					checkPathExist(sPath);
					ftpClient.changeDirectory(sPath);
				}		
				ftpClient.setType(FTPClient.TYPE_BINARY);
				// This local variable hides the static sFilePath, so the upload source is always
				// under the classpath root whatever the configuration set.
				String sFilePath = FTPFile.class.getClassLoader().getResource("").getPath();	
				BufferedInputStream in = new BufferedInputStream(
				                             new FileInputStream(sFilePath + "/Upload/" + sFileName));
				try {
					ftpClient.setCharset("gbk");
					
					// ftp4j's upload(File) stores the file under its own name in the current
					// remote directory.
					ftpClient.upload(new File(sFilePath + "/Upload/" + sFileName));
					
				} catch (FTPDataTransferException e) {
					e.printStackTrace();
				} catch (FTPAbortedException e) {
					e.printStackTrace();
				}
				in.close();
				if(!sUpPassword.equals("")){
					ftpClient.logout();
				}
				ftpClient.disconnect(true);
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FTPIllegalReplyException e) {
				e.printStackTrace();
			} catch (FTPException e) {
				e.printStackTrace();
			}
		} catch (SocketException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("Upload File!");
	}
	
	

	/**
	 * When listing the path returns nothing, creates each prefix of it in turn. Example: "in/2010"
	 * splits into "in" and "2010", so it tries "/in" and then "/in/2010". Any other error,
	 * including a failed listing, is printed and the directories are left as they are. The result
	 * is false in every case.
	 */
	private static boolean checkPathExist(String filePath) throws IOException {
		boolean existFlag = false;
		try {
			FTPFile[] files = ftpClient.list(filePath);
			if(files.length == 0){
				/**如果路径不存在则逐级创建目录*/
				String[] aPath = filePath.split("/");
				String sPath = "";
				for(int i=0;i<aPath.length;i++){
					sPath += "/"+aPath[i];
					try {
						ftpClient.createDirectory(sPath);
					} catch (FTPException e) {
						// 已存在的上级目录跳过
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return existFlag;
	}
	
	
    /**
     * Returns true only when listing the name on the current connection yields at least one entry;
     * any FTP-level error counts as absent, while an IOException is passed on to the caller.
     */
    public static boolean checkFileExist(String fileName) throws IOException {
        boolean existFlag = false;
        try {
			FTPFile[] files = ftpClient.list(fileName);
			if(files.length > 0){
				existFlag = true;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (FTPIllegalReplyException e) {
			e.printStackTrace();
		} catch (FTPException e) {
			e.printStackTrace();
		} catch (FTPDataTransferException e) {
			e.printStackTrace();
		} catch (FTPAbortedException e) {
			e.printStackTrace();
		} catch (FTPListParseException e) {
			e.printStackTrace();
		}
        return existFlag;
    }
    
	/**
	 * Lists the download directory with "*" followed by sFilename as the listing filter and
	 * returns the names sorted. Example: ".zip" lists "*.zip", and entries b.zip and a.zip come
	 * back as [a.zip, b.zip]. A failure before the array is built returns null; a failure after
	 * that returns the names already gathered.
	 */
	public String[] getfilenamelist(String sFilename){
		List filenamelist = new ArrayList();
        ftpClient = new FTPClient();
        String[] aFileNames = null;
        try {
    		ftpClient.setType(FTPClient.TYPE_BINARY);
			ftpClient.connect(sUrl,sPort);	
			if(!sUser.equals("")){
				ftpClient.login(sUser,sPassword);
			}
			if(sPath.length()!=0){
				ftpClient.changeDirectory(sPath);
			}
			ftpClient.setCharset("gbk");
			
        	FTPFile[] ftpFile = ftpClient.list(Character.valueOf('*')+sFilename);
        	aFileNames = new String[ftpFile.length];
        	for(int i=0;i < ftpFile.length;i++){
            	String filename = ftpFile[i].getName();
            	aFileNames[i] = filename;
        	}
        	Arrays.sort(aFileNames);
    		if(!sPassword.equals("")){
    			ftpClient.logout();
    		}
    		ftpClient.disconnect(true);
        }catch (Exception e) {
			e.printStackTrace();
		}
		return aFileNames;
	}
	
	/**
	 * Reflects only the most recent DownloadFile call and stays false until one has run.
	 */
	public static boolean isBFlag() {
		return bFlag;
	}
}
