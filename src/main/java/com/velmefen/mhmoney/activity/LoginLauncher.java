/*
 * Starts LoginActivity for a result, with request code 32 and a "type" extra of 32, unless a login
 * is already in progress.
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

import com.velmefen.mhmoney.app.MHApp;

public final class LoginLauncher {
	public static void startLogin(Activity activity) {
		// The flag stops repeated calls from opening several login screens; PinTextWatcher clears
		// it after a correct PIN.
		if (!MHApp.loginInProgress) {
			MHApp.loginInProgress = true;

			Intent localIntent = new Intent(activity, LoginActivity.class);
			localIntent.putExtra("type", 32);
			activity.startActivityForResult(localIntent, 32);
		}
	}
}
