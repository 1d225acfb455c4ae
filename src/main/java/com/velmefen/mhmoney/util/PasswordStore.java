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

	public final boolean checkPassword(String paramString) {
		boolean result = false;
		if (paramString != null && paramString.trim().length() > 0) {
			String pass = StringEncoder.encode(paramString);
			result = pass.equals(getPassword());
		}
		return result;
	}

	public final String getPassword() {
		String result = preference.getString("password", "");
		return result == null ? "" : result.trim();
	}

	public final void setPassword(String paramString) {
		this.editor.putString("password", paramString == null || paramString.trim().length() == 0 ? "" : StringEncoder.encode(paramString));
		this.editor.commit();
	}
}
