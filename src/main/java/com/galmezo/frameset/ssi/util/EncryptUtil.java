/*
 * Hashes strings with MD5 into lowercase hexadecimal and checks a plain value against a stored hex
 * digest by hashing it again.
 */
package com.galmezo.frameset.ssi.util;

import java.security.MessageDigest;

public class EncryptUtil {
	/**
	 * md5 encrypt
	 * 
	 * @param source
	 * @return
	 */
	public static String encryptByMd5(String source) {
		// getBytes uses the platform default charset, so the digest of non-ASCII text depends on
		// that encoding.
		byte[] sourceByte = source.getBytes();
		StringBuilder sb = new StringBuilder();

		try {
			MessageDigest md5 = MessageDigest
					.getInstance("MD5");
			md5.update(sourceByte);

			for (byte b : md5.digest()) {
				// "%02x" keeps leading zeros, so the result is always 32 hex characters.
				sb.append(String.format("%02x", b));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/**
	 * is encrypt password match before-encrypt password
	 * 
	 * @param beforeEncrypt
	 * @param afterEncrypt
	 * @return true:match; false:not match
	 */
	public static boolean isMatchByMd5(String beforeEncrypt, String afterEncrypt) {
		// The comparison is case-sensitive, so an uppercase hex digest never matches.
		return encryptByMd5(beforeEncrypt).equals(afterEncrypt);
	}
}
