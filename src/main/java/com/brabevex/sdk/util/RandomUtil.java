/*
 * Builds random strings, drawing each character uniformly from the 62 digits and letters with one
 * shared SecureRandom.
 */
package com.brabevex.sdk.util;

import java.security.SecureRandom;

public class RandomUtil {

	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom RANDOM = new SecureRandom();

	/** length letters and digits. */
	public static String getRandomString(int length) {
		// Length zero gives an empty string, and a negative length throws here.
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
