/*
 * Stores the app password, encoded with StringEncoder.encode, under "password" in the "settings"
 * preferences. A check encodes the input the same way and compares it with the stored value. An
 * empty stored value means no password is set.
 */
package com.velmefen.mhmoney.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velmefen.common.util.StringEncoder;

public final class PasswordStore {
	private StringEncoder encoder;
	private SharedPreferences.Editor editor;
	private SharedPreferences preference;

	public PasswordStore(Context context) {
		preference = context.getSharedPreferences("settings", 0);
		editor = preference.edit();
		encoder = new StringEncoder();
	}

	public final boolean checkPassword(String password) {
		boolean result = false;
		// Null or blank input always fails, even when the stored value is empty.
		if (password != null && password.trim().length() > 0) {
			String pass = StringEncoder.encode(password);
			result = pass.equals(getPassword());
		}
		return result;
	}

	public final String getPassword() {
		String result = preference.getString("password", "");
		return result == null ? "" : result.trim();
	}

	public final void setPassword(String password) {
		// A blank or null password stores "", which hasPassword treats as having no password.
		// commit writes synchronously.
		this.editor.putString("password", password == null || password.trim().length() == 0 ? "" : StringEncoder.encode(password));
		this.editor.commit();
	}
}
