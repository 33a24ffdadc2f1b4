package com.lib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads this app's own package information; 0 when it can't be read.
 */
public class PackageUtils {
	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public static int getVersionCode(Context context) {
		try {
			return getPackageInfo(context).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static long getFirstInstallTime(Context context) {
		try {
			return getPackageInfo(context).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static long getLastUpdateTime(Context context) {
		try {
			return getPackageInfo(context).lastUpdateTime;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
