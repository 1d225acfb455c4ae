package com.velmefen.common.util;

import android.content.SharedPreferences;

import com.velmefen.common.app.MWApp;

/**
 * A named key-value store (shared preferences of that name).
 */
public final class LocalStore {
	private final SharedPreferences preferences;

	public LocalStore(String name) {
		preferences = MWApp.getContext().getSharedPreferences(name, 0);
	}

	public void save(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
