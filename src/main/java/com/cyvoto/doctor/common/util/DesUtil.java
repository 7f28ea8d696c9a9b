/*
 * Encrypts a string with DES in ECB mode with PKCS5 padding and returns the ciphertext as Base64
 * text; decryptDES reverses both steps. Both directions build the key from the bytes of the shared
 * static mEncryptKey. It must hold the same value when decrypting as when encrypting and yield at
 * least the 8 bytes a DES key needs, or Cipher.init throws.
 */
package com.cyvoto.doctor.common.util;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密算法
 */
public class DesUtil{
	

	private static byte[] iv = {1,2,3,4,5,6,7,8};
	public static String mEncryptKey = "changeme";
	//加密
	public static String encryptDES(String encryptString)
			throws Exception {
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(mEncryptKey.getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] encryptedData = cipher.doFinal(encryptString.getBytes());

		return Base64Codec.encode(encryptedData);
	}

	public static String decryptDES(String decryptString) throws Exception {

		Base64Codec base64Codec = new Base64Codec();
		byte[] byteMi = base64Codec.decode(decryptString);
		IvParameterSpec zeroIv = new IvParameterSpec(iv);
		SecretKeySpec key = new SecretKeySpec(mEncryptKey.getBytes(), "DES");

		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte decryptedData[] = cipher.doFinal(byteMi);

		// The bytes are decoded with the platform default charset, which matches the getBytes call
		// used when encrypting.
		return new String(decryptedData);
	}
}
