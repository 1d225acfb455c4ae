package com.velmefen.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, from the package manager.
 */
public final class AppInfo {
	private final PackageInfo packageInfo;

	public AppInfo(Context context) throws PackageManager.NameNotFoundException {
		packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public String getVersionName() {
		return packageInfo.versionName;
	}

	public boolean isDebug() {
		return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * A comparable number for a version name: each dot-separated part counts three digits, so
	 * "1.2.10" gives 1002010 and "1.10" gives 1010000. Non-digits are ignored.
	 */
	public static int parseVersion(String versionName) {
		String[] parts = versionName.split("\\.");
		int value = 0;
		for (int i = 0; i < 3; i++) {
			String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
			value = value * 1000 + (digits.length() == 0 ? 0 : Integer.parseInt(digits));
		}
		return value;
	}
}
