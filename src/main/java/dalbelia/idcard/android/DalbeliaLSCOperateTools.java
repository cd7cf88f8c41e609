/*
 * Builds an XML licence record from a DalbeliaLSCXMLInformation, passes the text through
 * Common.getDesPassword with a fixed version key, and stores the output as wt_content of row _id 1
 * in htjd_lsc inside htjd.db. ReadAuthFile loads that row, passes it through getDesPassword with
 * the same key, parses the output as XML and fills a new DalbeliaLSCXMLInformation. Both methods
 * are static and open the database through the static context, so setContext must run before
 * either is called. Only product slot 0 is written, but every Product element found is read back.
 */
package dalbelia.idcard.android;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * lsc相关操作
 */
public class DalbeliaLSCOperateTools {

	/**
	 * Root of external storage as a string, computed once when the class is loaded.
	 */
	public static final String PATH = Environment
			.getExternalStorageDirectory().toString();
	/**
	 * Shared by all static methods here; it stays null until setContext is called, and the last
	 * call wins.
	 */
	private static Context context;
	/**
	 * All three statements address row _id 1 only, the single slot this class reads and writes.
	 */
	private static String query_sql = "select * from htjd_lsc where _id=1";// 数据库读取数据的sql语句
	private static String insert_sql = "insert into htjd_lsc(_id,wt_content) values(?,?)";// 数据库插入数据的sql语句
	private static String update_sql = "update htjd_lsc set wt_content=? where _id=?";// 数据库更新数据的sql语句

	public static void setContext(Context context) {
		DalbeliaLSCOperateTools.context = context;
	}

	/**
	 * Returns true once the XML was built and stored, and false on a parser, transformer or
	 * storage exception. Type, StartTime and EndTime are each written as an empty attribute when
	 * the value is null, empty or the text "null", so the XML never carries the word null.
	 */
	public static Boolean CreateAuthFile(DalbeliaLSCXMLInformation wlxi) {
		Document document;
		try {
			document = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return false;
		}

		Element requestElement = document.createElement("Info");

		Element deviceElement = document.createElement("Device");
		deviceElement.setAttribute("Mno", wlxi.mnoString);
		deviceElement.setAttribute("Sno", wlxi.snoString);
		deviceElement.setAttribute("PhoneNumber", wlxi.phoneNumberString);

		requestElement.appendChild(deviceElement);

		// Only slot 0 of the product arrays is written, so a record holds exactly one Product
		// element; the wlxi arrays need at least one element, or indexing throws out of this
		// method.
		int maxLength = 1;
		System.out.println("maxLength:" + maxLength);
		if (maxLength >= 1) {
			for (int i = 0; i < maxLength; i++) {
				Element productElement = document.createElement("Product");
				if (wlxi.typeStrings[i] == null || wlxi.typeStrings[i].equals("") || wlxi.typeStrings[i].equals("null")) {
					productElement.setAttribute("Type", "");
				} else {
					productElement.setAttribute("Type", wlxi.typeStrings[i]);
				}
				if (wlxi.startTimeStrings[i] == null
						|| wlxi.startTimeStrings[i].equals("")
						|| wlxi.startTimeStrings[i].equals("null")) {
					productElement.setAttribute("StartTime", "");
				} else {
					productElement.setAttribute("StartTime",
							wlxi.startTimeStrings[i]);
				}
				if (wlxi.endTimeStrings[i] == null	|| wlxi.endTimeStrings[i].equals("")|| wlxi.endTimeStrings[i].equals("null")) {
					productElement.setAttribute("EndTime", "");
				} else {
					productElement.setAttribute("EndTime", wlxi.endTimeStrings[i]);
				}
				requestElement.appendChild(productElement);
			}

			document.appendChild(requestElement);

			TransformerFactory factory;
			
			Transformer transformer;
			try {
				factory = TransformerFactory.newInstance();
				transformer = factory.newTransformer();
			} catch (TransformerConfigurationException e) {
				e.printStackTrace();
				return false;
			} catch (TransformerFactoryConfigurationError e) {
				e.printStackTrace();
				return false;
			}

			// Output is indented UTF-8 with an XML declaration, so the text is a declaration
			// followed by <Info> holding one <Device> and one <Product>.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "no");

			StringWriter stringWriter = new StringWriter();
			StreamResult sResult = new StreamResult(stringWriter);
			DOMSource source = new DOMSource(document);
			try {
				transformer.transform(source, sResult);
			} catch (TransformerException e) {
				e.printStackTrace();
				return false;
			}
			
			Common common = new Common();
			String SysCertVersion = "jdversion6_6";
			
			String resultString;
			try {
				// sResult wraps stringWriter, so this is the full XML text; it is passed through
				// getDesPassword with the key ReadAuthFile also uses, and that output is what gets
				// stored.
				resultString = common.getDesPassword(sResult.getWriter().toString(), SysCertVersion);
				System.out.println("查询数据库");
				SqliteHelperUtils sqliteHelperUtils = new SqliteHelperUtils(context, "htjd.db", 2);
				String wtlsc = sqliteHelperUtils.queryData(query_sql, null);
				// A non-empty stored value means row 1 exists, so it is overwritten; an empty
				// result (no row, or an exception caught inside queryData) leads to an insert with
				// _id 1. A null result, as from a NULL wt_content, runs neither branch, and the
				// method still returns true.
				if(wtlsc != null && !wtlsc.equals("")){
					Object[] update_param = { resultString,1 };
					sqliteHelperUtils.executeData(update_sql, update_param);
				}else if(wtlsc != null && wtlsc.equals("")){
					System.out.println("插入数据库");
					Object[] insert_param = { 1, resultString };
					sqliteHelperUtils.executeData(insert_sql, insert_param);
				}
				
				
			} catch (Exception e1) {
				
				e1.printStackTrace();
				return false;
			}
			return true;
		} else {
			System.out.println("maxLength=" + maxLength);
			return false;
		}
	}

	/**
	 * Returns null when row 1 is missing or empty, or when any step throws, for example on a
	 * missing attribute or on more than ten Product elements overflowing the ten-slot arrays.
	 */
	public static DalbeliaLSCXMLInformation ReadAuthFile() {

		DalbeliaLSCXMLInformation wlci = new DalbeliaLSCXMLInformation();

		SqliteHelperUtils sqliteHelperUtils = new SqliteHelperUtils(context,
				"htjd.db", 2);
		System.out.println("查询数据库+++");
		String wtlsc1 = sqliteHelperUtils.queryData(query_sql, null);
		
		
		
		if (wtlsc1 != null && !wtlsc1.equals("")) {
			Common common = new Common();
			try {
				String SysCertVersion = "jdversion6_6";
				// The stored text goes through getDesPassword with the same key used when writing,
				// and the output is parsed as XML.
				String resultString = common.getDesPassword(wtlsc1,
						SysCertVersion);

				DocumentBuilderFactory factory = DocumentBuilderFactory
						.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document document = builder
						.parse(new ByteArrayInputStream(
								resultString.getBytes()));

				Element element = document.getDocumentElement();

				NodeList deviceNodeList = element
						.getElementsByTagName("Device");
				// With no Device element item(0) is null, and the resulting exception is caught
				// below, so the method returns null.
				Node deviceNode = deviceNodeList.item(0);
				if (deviceNode.getNodeName().equals("Device")) {

					NamedNodeMap nnMap = deviceNode.getAttributes();

					Node mnoNode = nnMap.getNamedItem("Mno");

					wlci.mnoString = (mnoNode.getNodeValue());
					System.out.println("wlci.mnoString:" + wlci.mnoString);

					Node snoNode = nnMap.getNamedItem("Sno"); // 客户编号
					wlci.snoString = (snoNode.getNodeValue());

					Node phoneNumberNode = nnMap.getNamedItem("PhoneNumber"); // 手机号码
					wlci.phoneNumberString = (phoneNumberNode.getNodeValue());
				}

				NodeList productNodeList = element
						.getElementsByTagName("Product");
				// Product i goes into slot i; slots past the last element keep the empty strings
				// set by the constructor.
				for (int i = 0; i < productNodeList.getLength(); i++) {

					Node node = productNodeList.item(i);

					if (node.getNodeName().equals("Product")) {
						NamedNodeMap nnMap = node.getAttributes();
						Node typeNode = nnMap.getNamedItem("Type"); // 设备类型
						wlci.typeStrings[i] = (typeNode.getNodeValue());

						Node stNode = nnMap.getNamedItem("StartTime"); // 开始时间
						wlci.startTimeStrings[i] = (stNode.getNodeValue());

						Node etNode = nnMap.getNamedItem("EndTime"); // 到期时间
						wlci.endTimeStrings[i] = (etNode.getNodeValue());
					}
				}
			} catch (Exception e) {
				return null;
			}
			return wlci;
		} else{
		
			return null;
		}

	}

}
