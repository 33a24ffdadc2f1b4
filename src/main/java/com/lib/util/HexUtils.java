package com.lib.util;

/**
 * Turns bytes into upper-case hexadecimal text, two digits a byte.
 */
public class HexUtils {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			hex.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
		}
		return hex.toString();
	}
}
