package com.talsarel.jukeanator.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Text encryption with the key the view derives (an AES SecretKeySpec): UTF-8 text, encrypted with
 * the key's algorithm, carried as Base64.
 */
public final class CryptoUtils {

	public static String encryptText(String text, SecretKeySpec key) throws Exception {
		// Only the algorithm name is given, so the provider's default mode and padding apply. Both
		// methods build the cipher the same way, so they undo each other under the same key.
		Cipher cipher = Cipher.getInstance(key.getAlgorithm());
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
	}

	public static String decryptText(String text, SecretKeySpec key) throws Exception {
		Cipher cipher = Cipher.getInstance(key.getAlgorithm());
		cipher.init(Cipher.DECRYPT_MODE, key);
		// Throws for text that is not Base64.
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
	}

	/**
	 * SHA-1 of the UTF-8 text as 40 lower-case hex digits.
	 */
	public static String SHA1(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder(40);
		for (byte b : digest) {
			// %02x treats a byte as unsigned: (byte) -1 gives "ff", and 10 gives "0a".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
