/*
 * Downloads one file over HTTP into a local directory while building a readable log in sMessage.
 * The constructor does all the work: DownloadFile opens a connection to read the length and
 * headers, then init writes the body through HttpNetThread workers into a RandomAccessFile and
 * polls until they finish. Errors are appended to the log rather than thrown, so callers check
 * isBFlag or read getSMessage afterwards.
 */
package com.valrefen.common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class HttpFile {
	/**
	 * With one thread the whole file is a single block.
	 */
	private int ThreadNum = 1;	
    private File fileOut;
    private long fileLength = 0;
    private URL url;
    private boolean bFlag;
    private String sMessage="";
    
    /**
     * Builds the address as host:port, then the download path, then the URL-encoded file name;
     * spaces are turned into %20 because URLEncoder writes them as '+'. Example: "a b.zip" is
     * appended as "a%20b.zip".
     */
    public HttpFile(Readproperties readproperties,String sPath,String filename){
    	try {
    		String encodedname = URLEncoder.encode(filename,"UTF-8").replace("+", "%20");
    		DownloadFile(readproperties.getDownftpurl()+":"+readproperties.getDownPort()+readproperties.getDownPath()+encodedname, sPath,filename);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    }
    
    public HttpFile(String sUrl, String sPath,String filename){
        DownloadFile(sUrl, sPath,filename);       
    }
    
    /**
     * Success means the message text contains "200 OK", which comes from the status line that
     * printMIME writes into sMessage, and the note that the download finished.
     */
    public boolean isBFlag() {
    	String[] aFlag = sMessage.split("200 OK");
    	if(aFlag.length > 1 && sMessage.contains("文件下载完毕")){
    		bFlag = true;
    	}else{
    		bFlag = false;
    	}
		return bFlag;
	}

	public String getSMessage() {
		return sMessage;
	}

    public void DownloadFile(String sUrl,String sPath,String filename){
    	try{  
    		sMessage += "正在链接URL\n";
    		sUrl = "http://" + sUrl;
    		url = new URL(sUrl);
            String strFileName = url.getFile();                    
            HttpURLConnection urlcon = (HttpURLConnection)url.openConnection();   
            // getContentLength gives -1 when the server sends no length.
            fileLength = urlcon.getContentLength();
            // A 4xx or 5xx status ends the download with only the status logged, and init never
            // runs.
            if (urlcon.getResponseCode() >= 400) {
            	sMessage += "服务器响应错误" + urlcon.getResponseCode() + "\n";
            	urlcon.disconnect();
                return;
            }
           // An unknown length is only logged; the download still goes on to init.
           if(fileLength <= 0) {
        	   sMessage +="无法获知文件大小";
           }     
           printMIME(urlcon);
           // Size is shown in whole kilobytes by integer division, so 5000 bytes shows as 4K.
           sMessage += "文件大小为" + (fileLength / 1024) + "K";
          String sCurrentURL = urlcon.getURL().toString();	   
          urlcon.disconnect();
          fileOut = new File(sPath,filename);
        }catch (MalformedURLException e) {
        	sMessage += e.getMessage() + "\n";
        	return;
        }catch (IOException e) {
        	sMessage += e.getMessage() + "\n";
        	return;
        }    
        init();        
    }
    
    /**
     * Each worker gets its own RandomAccessFile, sized to the full length and positioned at its
     * block start. block is length / ThreadNum + 1, so 1000 bytes over 2 threads gives 501-byte
     * blocks at 0 and 501; the +1 covers the remainder of the division.
     */
    private void init(){
        HttpNetThread []down = new HttpNetThread[ThreadNum];
        long block = 0;
        try
        {            
            for(int i = 0; i < ThreadNum; i++)
            {
                RandomAccessFile randOut = new RandomAccessFile(fileOut, "rw");
                randOut.setLength(fileLength);
                block = (fileLength / ThreadNum) + 1;
                randOut.seek(i * block);
                down[i] = new HttpNetThread(url, randOut, block, i + 1);
                down[i].setPriority(7);
                down[i].start();
            }
            boolean finish = true;
            // Polls every half second until every worker reports isFinished, and only then logs
            // the completion message.
            while(finish){
                Thread.sleep(500);
                finish = false;
                for(int i = 0; i < ThreadNum; i++)
                {
                    if(!down[i].isFinished())
                    {
                        finish = true;
                        break;
                    }
                }
            }
            sMessage += "文件下载完毕，保存在" + fileOut.getPath() + "\n";
        }catch(FileNotFoundException e){
        	sMessage += e.getMessage() + "\n";
        	e.printStackTrace();
        }catch(IOException e){
        	sMessage += e.getMessage() + "\n";
        	e.printStackTrace();
        } catch (InterruptedException e) {
        	sMessage += e.getMessage() + "\n";
		}
    }

    /**
     * Logs every header as key:value, stopping at the first null value; index 0 has a null key, so
     * the status line is logged as null followed by its text.
     */
    private void printMIME(HttpURLConnection http){
        int i = 0;
        String mine = "";
        while(true)
        { 
            mine = http.getHeaderField(i);
            if(mine == null){
                break;
            }
            sMessage += http.getHeaderFieldKey(i) + ":" + mine + "\n";
            i++;
        }
    }

    public static void main(String[] args) {
    	HttpFile app = new HttpFile("localhost:8080/2010-04-27_简项数据.zip","d:\\", "2010-04-27.zip");
    	System.out.println("sss="+app.getSMessage());
    	System.out.println("ff="+app.isBFlag());
    }
}
