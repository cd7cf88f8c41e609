/*
 * Applies a repeating-key XOR to files and strings, with every byte also XORed with 1, and offers
 * a Base64 helper. encryptFiles streams a file through a 1024-byte buffer and keeps a running
 * offset, so the key position carries across buffer boundaries. encryptString uses only the first
 * key character. Because XOR is its own inverse, running encryptFiles again with the same key on
 * its output restores the original bytes.
 */
package dalbelia.idcard.android;

import com.dalbelia.cipher.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class EncryptFile {

    public EncryptFile() {
        super();
    }

    /**
     * 使用序列号加密文件
     *
     * @param num      序列号
     * @param srcfile  原文件
     * @param destfile 加密后写入的文件
     */
    public int encryptFiles(String num, File srcfile, String destfile) {
        // Returns 1 once the whole file is written and 0 if any step throws; on failure a partly
        // written destfile can be left behind.
        int result = 0;
        String seed = num;
        FileInputStream in = null;
        FileOutputStream out = null;
        byte[] lpBuffer = new byte[1024];
        try {
            char[] szEncryptStr = seed.toCharArray();
            // An empty key makes the modulo below divide by zero; the exception is caught and the
            // result stays 0.
            int nEncryptStrLen = seed.length();
            in = new FileInputStream(srcfile);
            out = new FileOutputStream(destfile);
            int nReadLen;
            int nReadSumLen = 0;
            while ((nReadLen = in.read(lpBuffer)) != -1) {
                for (int i = 0; i < nReadLen; ++i) {
                    // The key index adds the bytes already read to i; with key "AB", the second
                    // buffer starts at offset 1024, and 1024 % 2 = 0 selects key[0] for its first
                    // byte.
                    int itemp = lpBuffer[i] ^ szEncryptStr[(nReadSumLen + i) % nEncryptStrLen];
                    itemp = itemp ^ 0x01;
                    // Index 3 of intToByte is the lowest byte, so this keeps only the low 8 bits,
                    // like a (byte) cast.
                    lpBuffer[i] = intToByte(itemp)[3];
                }
                out.write(lpBuffer, 0, nReadLen);
                // Advancing the total here keeps the key position running across reads instead of
                // restarting at each chunk.
                nReadSumLen += nReadLen;
            }
            result = 1;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Reverses the first 11 characters of num, then reads 10 overlapping two-digit numbers from
     * the reversed text and maps each, taken mod 26, to a letter A to Z. "12345678901" reverses to
     * "10987654321"; the first pair, 10, gives K and the next, 09, gives J. Throws if num is
     * shorter than 11 characters or a pair is not numeric.
     */
    private String getSeed(String num) {
        String strtemp = "";
        for (int i = 0; i < 11; ++i) {
            strtemp += num.substring(10 - i, 11 - i);
        }
        String strresult = "";
        for (int j = 0; j < 10; ++j) {
            int itemp = Integer.parseInt(strtemp.substring(j, j + 2)) % 26;
            if (itemp == 0) {
                strresult += "A";
            }
            if (itemp == 1) {
                strresult += "B";
            }
            if (itemp == 2) {
                strresult += "C";
            }
            if (itemp == 3) {
                strresult += "D";
            }
            if (itemp == 4) {
                strresult += "E";
            }
            if (itemp == 5) {
                strresult += "F";
            }
            if (itemp == 6) {
                strresult += "G";
            }
            if (itemp == 7) {
                strresult += "H";
            }
            if (itemp == 8) {
                strresult += "I";
            }
            if (itemp == 9) {
                strresult += "J";
            }
            if (itemp == 10) {
                strresult += "K";
            }
            if (itemp == 11) {
                strresult += "L";
            }
            if (itemp == 12) {
                strresult += "M";
            }
            if (itemp == 13) {
                strresult += "N";
            }
            if (itemp == 14) {
                strresult += "O";
            }
            if (itemp == 15) {
                strresult += "P";
            }
            if (itemp == 16) {
                strresult += "Q";
            }
            if (itemp == 17) {
                strresult += "R";
            }
            if (itemp == 18) {
                strresult += "S";
            }
            if (itemp == 19) {
                strresult += "T";
            }
            if (itemp == 20) {
                strresult += "U";
            }
            if (itemp == 21) {
                strresult += "V";
            }
            if (itemp == 22) {
                strresult += "W";
            }
            if (itemp == 23) {
                strresult += "X";
            }
            if (itemp == 24) {
                strresult += "Y";
            }
            if (itemp == 25) {
                strresult += "Z";
            }
        }
        return strresult;
    }

    /**
     * Splits i big-endian in the same way as Common.intToByte; callers in this class read index 3,
     * the lowest byte.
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
     * 使用序列号加密字符串
     *
     * @param num 序列号
     * @param src 加密之前的字符串
     * @return des 加密后的字符串
     */
    public String encryptString(String num, String src) {
        // Returns "" if any step throws, including an empty key with non-empty src. Every byte is
        // XORed with the first key character and then with 1; key "W" (0x57) turns 'A' (0x41) into
        // 0x41^0x57^0x01 = 0x17.
        String des = "";
        String seed = num;
        try {
            char[] szEncryptStr = seed.toCharArray();
            byte[] lpBuffer = src.getBytes("UTF-8");
            int nReadLen = lpBuffer.length;
            for (int i = 0; i < nReadLen; ++i) {
                int itemp = lpBuffer[i] ^ (szEncryptStr[0]);
                itemp = itemp ^ 0x01;
                lpBuffer[i] = intToByte(itemp)[3];
            }
            des = new String(lpBuffer, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return des;
    }

    /**
     * Returns src encoded by the Base64 class's encodeStrFromStr.
     */
    public String getChineseFieldBase64(String src) {
        Base64 base64 = new Base64();
        return base64.encodeStrFromStr(src);
    }

}
