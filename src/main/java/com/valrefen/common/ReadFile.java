/*
 * Loads properties and XML from the classpath and text files from the file system, turning
 * failures into empty, null or partial results instead of exceptions.
 */
package com.valrefen.common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * @MSG    [读取各种类型文件通用类]
 */
public class ReadFile {	

	/**
	 * A missing resource yields an empty Properties rather than an error.
	 */
	public Properties readPro(String sFileName){
		Properties prop = new Properties();		
		try{
			InputStream in = getClass().getClassLoader().getResourceAsStream(sFileName);   
			if (in != null) {
				prop.load(in);
				in.close();
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
		return prop;	
	}
	
	/**
	 * Returns the dom4j root element of a classpath XML resource, or null when the resource is
	 * missing or fails to parse.
	 */
	public Element readXml(String sFileName){
		Element rootXML = null; 
		try{
			InputStream in = getClass().getClassLoader().getResourceAsStream(sFileName);
			SAXReader saxReader = new SAXReader();
			Document documentXML = saxReader.read(in);
			rootXML = documentXML.getRootElement();
		}catch(Exception je){
			rootXML = null;
			je.printStackTrace();
		}
		return rootXML;
	}
	
	/**
	 * Reads a UTF-8 file into one string, ending every line with a newline. On an IOException the
	 * exception message is returned in place of the content.
	 */
	public String readTxt(String sFileName){
		String temp = "";
		try { 
			InputStream in = new FileInputStream(sFileName); 
			BufferedReader bfread=new BufferedReader(new InputStreamReader(in, "utf-8"));
	        StringBuffer tempHtml = new StringBuffer();
	        String str;
	        while ((str = bfread.readLine()) != null) {
	            tempHtml.append(str + "\n");
	        }
	        in.close();
	        temp = tempHtml.toString();
		} catch (IOException e){
			e.printStackTrace();
			temp = e.getMessage();
		}		
		return temp;		
	}

	/**
	 * Returns the lines without terminators; on a failure it returns whatever lines were read
	 * before it.
	 */
	public List readTxt(String sFileName, String Encoding) {
		List lRead = new ArrayList();
		try {
			InputStream in = new FileInputStream(sFileName);
			BufferedReader bfread = new BufferedReader(new InputStreamReader(in, Encoding));
			StringBuffer tempHtml = new StringBuffer();
			String str;
			while ((str = bfread.readLine()) != null) {
				lRead.add(str);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return lRead;
	}
}
