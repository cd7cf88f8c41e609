/*
 * Symmetric string cipher: encrypt turns UTF-8 text into Base64 ciphertext and decrypt undoes each
 * step in reverse, both through a Cipher that cipher builds anew for the given mode and key on
 * every call.
 */
package com.evnoro.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) of UTF-8 text, carried as Base64; the key's first 8 bytes are used.
 */
public class Des {

	public static String encrypt(String data, String key) throws Exception {
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	public static String decrypt(String data, String key) throws Exception {
		byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT));
		return new String(bytes, "UTF-8");
	}

	private static Cipher cipher(int mode, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec throws InvalidKeyException when the key's UTF-8 form is shorter than 8 bytes.
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(
				new DESKeySpec(key.getBytes("UTF-8"))));
		return cipher;
	}
}
