/*
 * Update check. The constructor (and continueUpdate) fetches the update file in the background and
 * compares its version with the installed one (AppInfo.parseVersion). The update file is UTF-8
 * key=value lines:
 *
 *   version=1.2.0
 *   url=http://.../app.apk
 *   notes=text shown in the dialog
 *
 * A newer version is offered in a dialog: "update" opens the url (as an activity for result with
 * request code 0, so the screen can show the offer again or check again when the user comes back),
 * "skip" remembers the version (DateUtils.isUpdateSkipped) and "later" closes it. An automatic
 * check offers only a version the user has not skipped and stays silent otherwise; a manual check
 * always offers a newer version and else says the app is up to date or that the check failed.
 */
package com.velmefen.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velmefen.common.ui.ToastUtil;
import com.velmefen.mhmoney.R;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

public class UpdateDialog {
	static final String PREFS = "settings";
	static final String SKIPPED_VERSION = "skip_ver";
	/** Set while a check is running (DateUtils.isBusy). */
	static volatile boolean busy;
	/** The version the last check found newer than the installed one. */
	static String offeredVersion;

	protected final Context context;
	private final String url;
	private final boolean manual;
	private Properties update;

	protected UpdateDialog(Context context, String url, boolean manual) {
		this.context = context;
		this.url = url;
		this.manual = manual;
		continueUpdate();
	}

	/** Checks again in the background, then offers the update as the class comment says. */
	public void continueUpdate() {
		busy = true;
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Properties fetched = fetch();
				handler.post(new Runnable() {
					@Override
					public void run() {
						busy = false;
						onChecked(fetched);
					}
				});
			}
		}).start();
	}

	private Properties fetch() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			InputStream in = connection.getInputStream();
			try {
				Properties properties = new Properties();
				properties.load(new InputStreamReader(in, "UTF-8"));
				return properties;
			} finally {
				in.close();
				connection.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}

	private void onChecked(Properties fetched) {
		String version = fetched == null ? null : fetched.getProperty("version");
		if (version == null) {
			if (manual)
				ToastUtil.show(context, R.string.mw_update_failed);
			return;
		}
		String installed;
		try {
			installed = new AppInfo(context).getVersionName();
		} catch (Exception e) {
			installed = "";
		}
		if (AppInfo.parseVersion(version) > AppInfo.parseVersion(installed)) {
			update = fetched;
			offeredVersion = version;
			if (manual || !DateUtils.isUpdateSkipped())
				show();
		} else if (manual) {
			ToastUtil.show(context, R.string.mw_update_latest);
		}
	}

	/** Offers the update the last check found; does nothing if it found none. */
	public void show() {
		if (update == null)
			return;
		final String version = update.getProperty("version");
		new AlertDialog.Builder(context)
				.setTitle(context.getString(R.string.mw_update_title, version))
				.setMessage(update.getProperty("notes", ""))
				.setPositiveButton(R.string.mw_update_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(update.getProperty("url", "")));
						((Activity) context).startActivityForResult(intent, 0);
					}
				})
				.setNeutralButton(R.string.mw_update_skip, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.getSharedPreferences(PREFS, 0).edit().putString(SKIPPED_VERSION, version).commit();
					}
				})
				.setNegativeButton(R.string.mw_update_later, null)
				.show();
	}
}
