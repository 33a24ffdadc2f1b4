package com.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads this app's version name; empty when it can't be read.
 */
public class VersionUtils {
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
