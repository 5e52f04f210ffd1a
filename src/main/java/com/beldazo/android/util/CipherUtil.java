/*
 * Encrypts and decrypts strings with Blowfish and stores the ciphertext as URL-safe Base64 with no
 * line breaks, so it can be kept as text. encrypt and decrypt use a process-wide key from getKey
 * and return their input unchanged on any caught failure. encryptWithKey and decryptWithKey take
 * the key as an argument and throw instead.
 */
package com.beldazo.android.util;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CipherUtil {

	/**
	 * Holds the derived key string once getKey has computed it.
	 */
	private static String key = null;
	
	public static String encrypt(String src) {
		// Because dest starts as src, a caught failure returns the plaintext unchanged.
		String dest = src;
		
		try {
			dest = CipherUtil.encryptWithKey(CipherUtil.getKey(), src);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}

		return dest;
	}
	
	/**
	 * IllegalArgumentException is also caught here because Base64.decode throws it for malformed
	 * input; input that cannot be decrypted is returned as it is.
	 */
	public static String decrypt(String src) {
		String dest = src;
		
		try {
			dest = CipherUtil.decryptWithKey(CipherUtil.getKey(), src);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		return dest;
	}  
	
	public static String encryptWithKey(String key, String src)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		String dest = src;
		
		// The key string's bytes, in the platform default charset, form the Blowfish key.
		// Cipher.getInstance with only the algorithm name uses the provider's default mode and
		// padding, and decryptWithKey must match them.
		SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "Blowfish");
		
		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.ENCRYPT_MODE, spec);
		
		// Despite its name, this array holds the ciphertext; src is converted to bytes with the
		// platform default charset.
		byte[] utf8Bytes = cipher.doFinal( src.getBytes() );
		
		dest = Base64.encodeToString(utf8Bytes, Base64.URL_SAFE | Base64.NO_WRAP);
		
		return dest;
	}

	public static String decryptWithKey(String key, String src)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		String dest = "";
		
		// Decoding must use the same Base64 flags that encryptWithKey used when encoding.
		byte[] encryptedBytes = Base64.decode(src, Base64.URL_SAFE | Base64.NO_WRAP);
		
		SecretKeySpec spec = new SecretKeySpec(key.getBytes(), "Blowfish");
		
		Cipher cipher = Cipher.getInstance("Blowfish");
		cipher.init(Cipher.DECRYPT_MODE, spec);
		
		byte[] bytes = cipher.doFinal( encryptedBytes );
		
		// Turns the bytes back into a String with the platform default charset, matching the
		// getBytes call in encryptWithKey.
		dest = new String(bytes);
		
		return dest;
	}
	
	// The key is the Base64 MD5 digest of a fixed seed, computed once
	private static String getKey() throws NoSuchAlgorithmException {
		String result = null;

		if (null != CipherUtil.key) {
			result = CipherUtil.key;
		}
		else {
			CipherUtil.key = "CIPHER_KEY_PLACEHOLDER";
			MessageDigest msgDigest = MessageDigest.getInstance("MD5");
			msgDigest.update(CipherUtil.key.getBytes());
			// An MD5 digest is 16 bytes, so this Base64 string is 24 characters long and its bytes
			// become a 24-byte Blowfish key.
			result = Base64.encodeToString(msgDigest.digest(), Base64.URL_SAFE | Base64.NO_WRAP);

			CipherUtil.key = result;
		}

		return result;
	}
}
