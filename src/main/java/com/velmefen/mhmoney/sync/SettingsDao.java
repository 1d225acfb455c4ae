/*
 * Reads the profile row (MBProfile): default currency and categories, sync user and sync times.
 */
package com.velmefen.mhmoney.sync;

import android.database.Cursor;

import com.velmefen.mhmoney.database.SqlQueries;

public final class SettingsDao extends DbSession {
	/**
	 * The caller closes the cursor.
	 */
	public static Cursor querySettings() {
		return readDb.rawQuery(SqlQueries.loadProfileInfo, null);
	}
}
