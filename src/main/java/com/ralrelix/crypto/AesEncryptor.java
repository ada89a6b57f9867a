/*
 * Encrypts strings with AES in CBC mode under a key derived once from a password, and returns
 * Base64 text. The constructor derives the key with PBKDF2, and each encrypt call then draws a
 * fresh random IV from this instance's SecureRandom.
 */
package com.ralrelix.crypto;

import android.util.Base64;

import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesEncryptor {

	private SecureRandom random = new SecureRandom();
	private SecretKeySpec key;

	// placeholder
	private static final byte[] salt = { 0, 0, 0, 0, 0, 0, 0, 0 };
	private static String transformation = "AES/CBC/PKCS5Padding";

	public AesEncryptor(String password) throws Exception {

		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		// PBKDF2 runs 10000 iterations and asks for 128 bits, so the derived key is 16 bytes and
		// selects AES-128.
		KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 128);
		SecretKey tmp = factory.generateSecret(spec);
		key = new SecretKeySpec(tmp.getEncoded(), "AES");
	}

	public final String encrypt(String value) throws Exception {

		byte[] val = value.getBytes("UTF8");
		// 16 bytes is the AES block size, which CBC needs as its IV length.
		byte[] iv = new byte[16];
		random.nextBytes(iv);

		IvParameterSpec ivspec = new IvParameterSpec(iv);
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.ENCRYPT_MODE, key, ivspec);
		// PKCS5 padding always adds 1 to 16 bytes, so the output is the next multiple of 16 above
		// the input length: 5 bytes give 16, and 16 bytes give 32.
		byte[] cval = cipher.doFinal(val);
		// the random IV is prepended to the ciphertext
		byte[] result = new byte[cval.length + iv.length];
		System.arraycopy(iv, 0, result, 0, iv.length);
		System.arraycopy(cval, 0, result, iv.length, cval.length);
		// NO_WRAP keeps the Base64 output on one line with no line breaks.
		return Base64.encodeToString(result, Base64.NO_WRAP);
	}

}
