/*
 * Small helpers: choosing a storage path, splitting an int into bytes, wrapping EncryptFile calls,
 * and inserting dashes into a string.
 */
package dalbelia.idcard.android;

import android.os.Environment;

import java.io.File;

public class Common {
    public Common() {
    }

    /**
     * Returns the external storage directory when it is mounted, otherwise the system root
     * directory.
     */
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();
        } else {
            sdDir = Environment.getRootDirectory();
        }
        return sdDir.toString();
    }

    /**
     * Big-endian: bt[0] holds the highest byte, so 0x01020304 gives {1, 2, 3, 4}.
     */
    public byte[] intToByte(int i) {
        byte[] bt = new byte[4];
        int tem = i;
        for (int y = bt.length - 1; y > -1; y--) {
            bt[y] = new Integer(tem & 0xFF).byteValue();// 将最低位保存在最低位
            tem = tem >> 8; // 向右移8位
        }
        return bt;
    }

    /**
     * 获取密码
     *
     * @throws Exception
     */
    public String getSrcPassword(String key, String despassword) throws Exception {
        // Calls encryptString with seed "W" and key as the text, so each UTF-8 byte of key is
        // XORed with 'W' and then with 1.
        return new EncryptFile().encryptString("W", key);
    }

    /**
     * Makes the same call as getSrcPassword, so both give the same result for the same key.
     */
    public String getDesPassword(String key, String srcpassword) throws Exception {
        String payFor = "W";
        return new EncryptFile().encryptString(payFor, key);
    }

    public String getChineseFieldBase64(String src) {
        EncryptFile encryptFile = new EncryptFile();
        return encryptFile.getChineseFieldBase64(src);
    }

    /**
     * Inserts a dash after every 5 characters but not at the end; the index (i+1)*5+i counts the
     * dashes already added. "ABCDEFGHIJ" (length 10) runs the loop once and gives "ABCDE-FGHIJ"; a
     * 12-character string also gets one dash, since 12/5-1 = 1.
     */
    public String fengefu(String str) {
        StringBuffer front = new StringBuffer(str);

        for (int i = 0; i < str.length() / 5 - 1; i++) {
            front.insert((i + 1) * 5 + i, "-");
        }

        return front.toString();
    }

}
