/*
 * Encrypts text with AES in ECB mode with PKCS5 padding. The key is the 16-byte MD5 digest of the
 * key string, and the result is Base64 without line breaks.
 */
package com.zz.lib.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	/**
	 * AES with a key made from the MD5 of the given key, as Base64; null text stays null.
	 */
	public static String encrypt(String key, String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] secret = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"));
			// Example: a 5-byte text pads to one 16-byte block, which Base64 writes as 24
			// characters.
			return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Checked crypto failures become an unchecked IllegalStateException, so callers need
			// no catch.
			throw new IllegalStateException(e);
		}
	}
}
