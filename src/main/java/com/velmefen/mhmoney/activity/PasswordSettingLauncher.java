/*
 * Starts PasswordSettingActivity with a type extra, and on success returns that same type in the
 * result intent with RESULT_OK (-1).
 */
package com.velmefen.mhmoney.activity;

import android.app.Activity;
import android.content.Intent;

final class PasswordSettingLauncher {

	public static void startPasswordSetting(final Activity activity, final int type) {
		final Intent intent = new Intent(activity, PasswordSettingActivity.class);
		intent.putExtra("type", type);
		// The type also serves as the request code, so the caller can match the returned result to
		// the flow it started.
		activity.startActivityForResult(intent, type);
	}

	public static void finishWithType(final PasswordSettingActivity activity) {
		final Intent intent = new Intent();
		intent.putExtra("type", activity.getPwdType());
		activity.setResult(Activity.RESULT_OK, intent);
	}
}
