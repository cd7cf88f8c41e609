/*
 * Converts between Bitmap, JPEG bytes and Base64 text using Android's Bitmap.compress,
 * BitmapFactory and Base64 with the DEFAULT flag, which wraps output in lines, so strings made
 * here contain line breaks.
 */
package com.evnoro.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class StringUtil {

    /**
     * Compresses at JPEG quality 20 in every call, trading image detail for a shorter string;
     * byteToString relies on this overload.
     */
    public static String bitmap2String(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bStream);
        byte[] bytes = bStream.toByteArray();
        Log.d("bitmap 20%", "" + bytes.length + "qqqqqqqqqqqqqqq");
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        Log.d("bitmaptoString", "" + string.getBytes().length + "wwwwwwwwwwwwwww");
        return string;
    }

    /**
     * Same as above with a caller-chosen quality, which Bitmap.compress expects in 0 to 100.
     */
    public static String bitmap2String(Bitmap bitmap, int persent) {
        // 将Bitmap转换成字符串
        String string = null;
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, persent, bStream);
        byte[] bytes = bStream.toByteArray();
        Log.d("bitmap 50%", "" + bytes.length + "===========");
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        Log.d("bitmaptoString", "" + string.getBytes().length + "----------");
        return string;
    }

    /**
     * Encodes the bytes as given, with no image decoding or recompression.
     */
    public static String byteArray2String(byte[] bytes) {
        // 将字节数组转换成字符串
        String string = null;
        string = Base64.encodeToString(bytes, Base64.DEFAULT);
        Log.d("bitmaptoString", "" + string.getBytes().length);
        return string;
    }

    public static Bitmap string2Bitmap(String st) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Malformed Base64 throws and lands in the catch, returning null; valid Base64 that is
            // not an image makes decodeByteArray return null too.
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return bitmap;
        }

    }

    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail, but JPEG drops any transparency.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Decodes the photo and re-encodes it at quality 20, so the result is not the original bytes
     * in Base64; null or empty input returns an empty string.
     */
    public static String byteToString(byte[] photoByte) {
        String originPhoto = "";
        if (photoByte != null && photoByte.length > 0) {
            Log.d("source photo", "" + photoByte.length);

            Bitmap bmp = BitmapFactory.decodeByteArray(photoByte, 0, photoByte.length);
            originPhoto = StringUtil.bitmap2String(bmp);
        }
        return originPhoto;
    }
}
