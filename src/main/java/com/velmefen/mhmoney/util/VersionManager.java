/*
 * Records the installed version name under "soft_ver" in the "settings" preferences. A stored
 * value is only replaced when it is empty or parses lower than the installed version, so the
 * stored version never goes down.
 */
package com.velmefen.mhmoney.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.velmefen.common.app.MWApp;
import com.velmefen.common.util.AppInfo;

public final class VersionManager {
	private Context context;
	private SharedPreferences.Editor editor;
	private SharedPreferences prefs;
	private AppInfo versionInfo;

	public VersionManager() throws PackageManager.NameNotFoundException {
		context = MWApp.getContext();
		prefs = context.getSharedPreferences("settings", 0);
		editor = prefs.edit();
		versionInfo = new AppInfo(context);
	}

	public final void saveCurrentVersion() {

		String version = prefs.getString("soft_ver", "");

		// Example: if "1.2" is stored and the app reports "1.3", and parseVersion ranks "1.3"
		// higher, "1.3" is written. An equal or higher stored value returns without writing.
		if ((version == null) || (version.length() == 0)) {
			version = versionInfo.getVersionName();
		} else if (AppInfo.parseVersion(version) < AppInfo.parseVersion(versionInfo.getVersionName()))
			version = versionInfo.getVersionName();

		else
			return;

		editor.putString("soft_ver", version);
		editor.commit();
	}
}
