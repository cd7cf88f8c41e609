/*
 * Converts between files, streams, URLs and strings: whole contents are buffered in a
 * ByteArrayOutputStream, then returned as platform-charset text or Base64, and strings or decoded
 * Base64 can be written back to files. Most readers refuse input whose available() reports 4096000
 * bytes or more, returning null, and most methods turn failures into a null or empty result rather
 * than throwing. getString(URL) opens the connection and hands the stream to
 * getString(InputStream).
 */
package com.valrefen.common;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import java.util.Base64;

/**
 * 实现文件与 String 的互换
 * 
 */
public class FileToString {

	/**
	 * 从文件得到String
	 * 
	 * @param path
	 * @return
	 */
    public static String getString(String path) {
        String s=null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileInputStream stream = new FileInputStream(path);
            byte[] buffer = new byte[1024];
            int read;
            // For a FileInputStream, available() is normally the remaining file size, so files of
            // about 4 MB or more give null.
            if (stream.available() >= 4096000) {
                s=null;
                stream.close();
                return  null;
            } else {
                while (true) {
                    read = stream.read(buffer, 0, buffer.length);
                    if (read == -1) {
                        break;
                    }
                    baos.write(buffer, 0, read);
                }
                stream.close();
                // The bytes are decoded with the platform default charset.
                s = new String(baos.toByteArray());
            }
        } catch (Exception e) {
            s = null;
        }
        return s;
    }
    
    /**
	 * 从文件得到base64编码的String
	 * 
	 * @param path
	 * @return
	 */
	public static String getEncodeString(String path) {
		String data = null;
	  try {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		FileInputStream stream = new FileInputStream(path);
		byte[] buffer = new byte[1024];
			if (stream.available() >= 4096000) {
				stream.close();
				return null;
			} else {
				while (true) {
					int read = stream.read(buffer, 0, buffer.length);
					if (read == -1) {
						break;
					}
					baos.write(buffer, 0, read);
				}
				stream.close();
				// Standard Base64 without line breaks. The result is null on the size limit or on
				// any exception.
				data = Base64.getEncoder().encodeToString(baos.toByteArray());				
			}
		} catch (Exception e) {
		}
		return data;

	}

    /**
     * Writes the bytes of content, in the default charset, to offline.exe in the fixed directory
     * D:\ccc, which must already exist. Errors are only printed.
     */
    public static void dd(String content){
        String outPut = "D:\\ccc";
        StringBuffer sb = new StringBuffer();

        try {
            File temp = new File(outPut, "offline.exe");
            DataOutputStream outs = new DataOutputStream(
                    new FileOutputStream(temp));
            outs.write(content.toString().getBytes());
            outs.close();
        } catch (Exception e) {
            e.printStackTrace();   
        }
    }
	

	/**
	 * 从流得到base64编码的String
	 * 
	 * @param stream
	 * @return
	 */
	public static String getString(InputStream stream) {
		String dataOne = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
			// For non-file streams, available() reports only the bytes readable without blocking,
			// which can be far below the full length.
			if (stream.available() >= 4096000) {
				return null;
			} else {
				byte[] data = new byte[1024];
				while (true) {
					int len = stream.read(data);
					// Reading stops on a result of 0 or -1. The stream is left open for the caller
					// to close.
					if (len > 0) {
						baos.write(data, 0, len);
					} else {
						break;
					}
				}
				dataOne = Base64.getEncoder().encodeToString(baos
						.toByteArray());
			}

		} catch (Exception e) {
			dataOne = null;
		}
		return dataOne;
	}


	/**
	 * 从URL得到base64编码的String
	 * 
	 * @return
	 */
	public static String getString(URL urlFile) {
		String data = null;
		try {
			// The cast limits this to HTTP(S) URLs; other schemes throw ClassCastException, which
			// is caught, giving null.
			HttpURLConnection connection = (HttpURLConnection) urlFile
					.openConnection();
			DataInputStream fileStream = new DataInputStream(
					new BufferedInputStream(connection.getInputStream()));
			data = getString(fileStream);
			fileStream.close();
			connection.disconnect();
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * 把String写入文件
	 * 
	 * @param message
	 * @param filename
	 * @return
	 */
	public static String toFileName(String message, String filename) {
		try {
			File f = new File(filename);
			// A bare file name has no parent, so new File(null) throws and the method returns
			// null.
			File fpath = new File(f.getParent());
			if (!fpath.isDirectory()) {
				fpath.mkdirs();
			}
			OutputStream bos = new FileOutputStream(f);
			byte[] buffer = message.getBytes();
			bos.write(buffer, 0, buffer.length);
			bos.close();
		} catch (Exception e) {
			// The file name is returned on success and null on any failure.
			filename = null;
		}
		return filename;
	}

	/**
	 * 读取配置文件
	 * 
	 * @param fileName
	 * @param attribute
	 * @return
	 */
	public String getAttribute(String fileName, String attribute) {
		ReadFile prop = new ReadFile();
		// getProperty gives null when the key is absent.
		return prop.readPro(fileName).getProperty(attribute);
	}

	/**
	 * 文件转换为base64编码的String
	 * 
	 * @param sPath
	 *            文件地址
	 * @return String
	 */

	public static String fileToBase64(URL sPath) throws IOException {
		String ret = new String();
		try {
			// Unlike the other readers, this one applies no size limit.
			byte[] bytes = new byte[1024];
			
			InputStream in = sPath.openStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
			int size = in.read(bytes);
			while (size != -1) {
				baos.write(bytes, 0, size);
				size = in.read(bytes);
			}
			// The MIME encoder inserts line breaks, and these are stripped below; on an I/O error the
			// result is the empty string.
			ret = Base64.getMimeEncoder().encodeToString(baos.toByteArray());
			in.close();
			baos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		// Removing CRLF leaves one-line Base64.
		return ret.replaceAll("\r\n", "");
	}

	/**
	 * Base64转换文件并保存
	 * sBase64 base64编码的文件信息
	 */

	public static String Base64ToFile(String sBase64)
			throws IOException {
		// The MIME decoder skips line separators and characters outside the Base64 alphabet.
		byte[] bytes = Base64.getMimeDecoder().decode(sBase64);
		ByteArrayInputStream in = new ByteArrayInputStream(bytes);

		int fileSize = bytes.length;
		// The buffer holds the whole payload, so the loop writes it in a single pass to the fixed
		// path d:/d.exe.
		byte[] buffer = new byte[fileSize];
		FileOutputStream fs = new FileOutputStream("d:/d.exe");
		int bytesum = 0;
		int byteread = 0;
		while ((byteread = in.read(buffer)) != -1) {
			bytesum += byteread; // 字节数 文件大小
			fs.write(buffer, 0, byteread);
		}
		fs.close();
		// Returns the array's default toString (type and hash code), not its contents.
		return bytes.toString();
	}

}
