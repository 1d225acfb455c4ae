/*
 * The sync user's credentials and the sync times, kept in the profile row (MBProfile) and read
 * back through the cached Settings. Each write drops that cache; a change of credentials also
 * bumps AppState's syncAccountVersion so the sync account screens reload.
 */
package com.velmefen.mhmoney.sync;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.cache.AppState;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.database.SqlQueries;
import com.velmefen.mhmoney.exception.DataException;
import com.velmefen.mhmoney.model.Settings;
import com.velmefen.mhmoney.sync2.DeviceInfo;
import com.velmefen.mhmoney.sync2.UserInfo;

import java.util.Date;

public final class AccountStore extends DbSession {
	private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";

	private static Settings settings() {
		return CacheManager.getInstance().getSetting().getSettingOrDefault();
	}

	public static boolean hasAccount() {
		String email = settings().getSyncUserName();
		return email != null && email.length() > 0;
	}

	/**
	 * Throws DataException when no sync account is stored.
	 */
	public static UserInfo getSyncAccount() throws DataException {
		if (!hasAccount())
			throw new DataException();
		return new UserInfo(settings().getSyncUserName(), settings().getSyncUserPassword(), "");
	}

	/**
	 * The stored credentials as device info.
	 */
	public static DeviceInfo loadDeviceInfo() {
		DeviceInfo info = new DeviceInfo();
		info.setEmail(settings().getSyncUserName());
		info.setPassword(settings().getSyncUserPassword());
		return info;
	}

	/**
	 * Keeps the credentials of the device info as loadDeviceInfo reads them.
	 */
	public static void saveDeviceInfo(DeviceInfo info) {
		saveCredentials(info.getEmail(), info.getPassword());
	}

	public static void saveCredentials(String email, String password) {
		new AccountStore();
		readDb.execSQL(SqlQueries.updateSyncUser, new Object[] { email, password });
		CacheManager.getInstance().clearSetting();
		AppState.getInstance().syncAccountVersion++;
	}

	/**
	 * Keeps the server's time of the finished sync, which the next sync asks changes from; the
	 * device's start time stands in when the server sent none.
	 */
	public static void saveSyncTimes(Date serverTime, Date created) {
		new AccountStore();
		readDb.execSQL(SqlQueries.updateSyncLastUpdateTime, new Object[] {
				DateUtils.format(TIME_FORMAT, serverTime != null ? serverTime : created) });
		CacheManager.getInstance().clearSetting();
		AppState.getInstance().syncAccountVersion++;
	}

	/**
	 * Keeps the server time of a reminder request: a financial summary updates the financial and
	 * the notification times, a notification request only the notification time.
	 */
	public static void saveServerTime(Date time, boolean financial) {
		new AccountStore();
		String text = DateUtils.format(TIME_FORMAT, time);
		if (financial)
			readDb.execSQL(SqlQueries.saveFinancialAndNotificationServerTime, new Object[] { text, text });
		else
			readDb.execSQL(SqlQueries.saveNotificationServerTime, new Object[] { text });
		CacheManager.getInstance().clearSetting();
	}
}
