package com.common.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into base64 PNG text for data: URLs; empty for no bitmap.
 */
public class ImageUtils {
	public static String toBase64(Bitmap bitmap) {
		if (bitmap == null) return "";
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
	}
}
