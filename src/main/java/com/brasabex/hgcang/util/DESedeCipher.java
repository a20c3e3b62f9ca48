/*
 * Triple-DES encryption and decryption of byte arrays with a caller-supplied key. Both methods fit
 * the key to exactly 24 bytes, build a SecretKey through SecretKeyFactory, and run one doFinal
 * under the provider's default mode and padding for "DESede". Any failure is printed and turns
 * into a null result, including a null key, whose length access throws inside the try. Callers
 * must therefore check for null.
 */
package com.brasabex.hgcang.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class DESedeCipher {

	public static final String CHARSET_NAME = "ISO-8859-1";
	private static final String ALGORITHM = "DESede";

	/**
	 * 加密.
	 * 
	 * @param key
	 *            超出24个字节用前24个加密，不足24个字节补0.
	 * @param data
	 * @return
	 */
	public static byte[] encrypt(byte[] key, byte[] data) {
		try {
			// Key fitting: a 30-byte key keeps bytes 0 to 23, and a 16-byte key fills bytes 0 to
			// 15 while bytes 16 to 23 stay zero from array creation.
			byte[] _key = new byte[24];
			if (key.length >= 24) {
				System.arraycopy(key, 0, _key, 0, _key.length);
			} else {
				System.arraycopy(key, 0, _key, 0, key.length);
			}
			DESedeKeySpec deSedeKeySpec = new DESedeKeySpec(_key);
			SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			SecretKey secretKey = secretKeyFactory.generateSecret(deSedeKeySpec);

			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解密.
	 * 
	 * @param key
	 * @param data
	 * @return
	 */
	public static byte[] decrypt(byte[] key, byte[] data) {
		try {
			// This key fitting must match encrypt exactly, or data encrypted there will not
			// decrypt here.
			byte[] _key = new byte[24];
			if (key.length >= 24) {
				System.arraycopy(key, 0, _key, 0, _key.length);
			} else {
				System.arraycopy(key, 0, _key, 0, key.length);
			}
			DESedeKeySpec deSedeKeySpec = new DESedeKeySpec(_key);
			SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
			SecretKey secretKey = secretKeyFactory.generateSecret(deSedeKeySpec);
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
