/*
 * Holds the settings for one download endpoint and one upload endpoint, filled by one of two
 * constructors. The one-argument constructor reads a classpath properties file and sets the
 * servers, credentials, ports, paths, interval and run hour. The two-argument constructor parses
 * an XML string and picks the first file element whose name attribute matches the requested type.
 * It then sets either the download group or the upload group, plus the postfix and day counts. All
 * other members are getters, so an instance is fixed once built, and fields a constructor skips
 * keep their defaults.
 */
package com.valrefen.common;

import com.valrefen.core.xml.XMLDocument;
import com.valrefen.core.xml.XMLElement;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

public final class Readproperties {
    /**
     * These five start as empty strings, so under the properties-file constructor their getters
     * return "" rather than null.
     */
    private String filepostfix = "";
    private String sFilePath = "";
    private String sConType = "";
    private String sXyType = "";
    private String sOsType = "";
    //对应properties参数配置
    private String downftpurl;
    private String downftpuser;
    private String downftppass;
    private String uploadftpurl;
    private String uploadftpuser;
    private String uploadftppass;
    private String interval;
    private int uploadPort;
    private String uploadPath;
    private int downPort;
    private String downPath;
    private int runhour;

    /**
     * Boxed, so they stay null unless the XML constructor finds a matching element.
     */
    private Integer filedays;
    private Integer downdays;

    private XMLElement xXMLElement;

    /**
     * Every key read here is required. A missing key makes getProperty return null and trim throw
     * NullPointerException, and a non-numeric port or run hour throws NumberFormatException; both
     * escape the constructor. A resource that is not on the classpath gives a null stream, which
     * Properties.load rejects with NullPointerException. Only IOException is caught and printed,
     * and it leaves the later fields unset.
     */
    public Readproperties(String sFileName) {
        Properties prop = new Properties();
        InputStream in =
                this.getClass().getClassLoader().getResourceAsStream(sFileName);
        try {
            prop.load(in);
            in.close();

            downftpurl = prop.getProperty("downftpurl").trim();

            downftpuser = prop.getProperty("downftpuser").trim();
            downftppass = prop.getProperty("downftppass").trim();
            uploadftpurl = prop.getProperty("uploadftpurl").trim();
            uploadftpuser = prop.getProperty("uploadftpuser").trim();

            uploadftppass = prop.getProperty("uploadftppass").trim();
            interval = prop.getProperty("interval").trim();

            uploadPort =
                    (Integer.valueOf(prop.getProperty("uploadPort").trim())).intValue();
            uploadPath = prop.getProperty("uploadPath").trim();
            downPort =
                    (Integer.valueOf(prop.getProperty("downPort").trim())).intValue();
            downPath = prop.getProperty("downPath").trim();
            runhour =
                    (Integer.valueOf(prop.getProperty("runhour").trim())).intValue();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Visits file elements in document order and stops at the first whose name attribute equals
     * fileType, so later duplicates are ignored. With no match, every transfer field keeps its
     * default.
     */
    public Readproperties(String sXml, String fileType) {
        XMLDocument xmlDocument = new XMLDocument();
        xmlDocument.parse(sXml);
        List LFiles = xmlDocument.getRootElement().getChildElements("file");
        this.getClass().getClassLoader().getResource("").getPath();
        XMLElement childXMLElement;
        //循环迭代XML内容
        for (int i = 0; i < LFiles.size(); i++) {
            childXMLElement = (XMLElement)LFiles.get(i);
            // These three are assigned for each element visited, matching or not. After a loop
            // with no match they hold the last element's values.
            sConType = childXMLElement.getChildElementValue("type");
            sXyType = childXMLElement.getAttributeValue("protype");
            sOsType = childXMLElement.getAttributeValue("ostype");
            if (childXMLElement.getAttributeValue("name").equals(fileType)) {
                // A download entry is applied whatever its protype. An upload entry is applied
                // only when protype is ftp; otherwise only the fields below are set.
                if (sConType.equals("download")) {
                    downftpurl = childXMLElement.getChildElementValue("ip");
                    downPort =
                            (Integer.valueOf(childXMLElement.getChildElementValue("port"))).intValue();
                    downftpuser = childXMLElement.getChildElementValue("user");
                    downftppass =
                            childXMLElement.getChildElementValue("password");
                    downPath = childXMLElement.getChildElementValue("path");
                    sFilePath = childXMLElement.getChildElementValue("filepath");
                } else if (sXyType.equals("ftp") &&
                        sConType.equals("upload")) {
                    uploadftpurl = childXMLElement.getChildElementValue("ip");
                    uploadPort =
                            (Integer.valueOf(childXMLElement.getChildElementValue("port"))).intValue();
                    uploadftpuser =
                            childXMLElement.getChildElementValue("user");
                    uploadftppass =
                            childXMLElement.getChildElementValue("password");
                    uploadPath = childXMLElement.getChildElementValue("path");
                }
                // Set for any matching element regardless of its type. A non-numeric filedays or
                // downdays throws NumberFormatException.
                filepostfix =
                        childXMLElement.getChildElementValue("filepostfix");
                filedays =
                        Integer.valueOf(childXMLElement.getChildElementValue("filedays"));
                downdays =
                        Integer.valueOf(childXMLElement.getChildElementValue("downdays"));
                // Keeps the whole matched element for callers that need child values not copied
                // into fields.
                xXMLElement = childXMLElement;
                break;
            }
        }
    }

    public String getSOsType() {
        return sOsType;
    }

    public XMLElement getxXMLElement() {
        return xXMLElement;
    }

    public int getRunhour() {
        return runhour;
    }

    public String getFilepostfix() {
        return filepostfix;
    }

    public Integer getFiledays() {
        return filedays;
    }

    public Integer getDowndays() {
        return downdays;
    }

    public String getSFilePath() {
        return sFilePath;
    }

    public String getSXyType() {
        return sXyType;
    }

    public String getSConType() {
        return sConType;
    }

    public String getDownftpurl() {
        return downftpurl;
    }

    public String getDownftpuser() {
        return downftpuser;
    }

    public String getDownftppass() {
        return downftppass;
    }

    public String getUploadftpurl() {
        return uploadftpurl;
    }

    public String getUploadftpuser() {
        return uploadftpuser;
    }

    public String getUploadftppass() {
        return uploadftppass;
    }

    public String getInterval() {
        return interval;
    }

    public int getUploadPort() {
        return uploadPort;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public int getDownPort() {
        return downPort;
    }

    public String getDownPath() {
        return downPath;
    }
}
