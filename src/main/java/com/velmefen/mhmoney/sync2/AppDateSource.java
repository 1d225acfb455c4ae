/*
 * Supplies the three sync clock readings by delegating each one to the sync dates in the cached
 * settings, so this object keeps no dates of its own and every call looks them up afresh: the
 * server time of the last sync, of the last notification request and of the last financial
 * summary (the start of 1970 before the first). saveFinancialTime and saveNotificationTime
 * store the latter two.
 */
package com.velmefen.mhmoney.sync2;

import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.model.Settings;
import com.velmefen.mhmoney.sync.AccountStore;
import com.velmefen.mhmoney.sync.net.SyncConfig;

import java.util.Date;

import org.json.JSONObject;

public final class AppDateSource extends SyncConfig {

	@Override
	public final Date lastSyncTime() {
		return orEpoch(settings().getLastSyncTime());
	}

	@Override
	public final Date lastNotificationTime() {
		return orEpoch(settings().getLastNotificationServerTime());
	}

	@Override
	public final Date lastFinancialTime() {
		return orEpoch(settings().getLastFinancialServerTime());
	}

	/**
	 * The stored sync credentials as device info (AccountStore.loadDeviceInfo).
	 */
	public final DeviceInfo getDeviceInfo() {
		return AccountStore.loadDeviceInfo();
	}

	private static Settings settings() {
		return CacheManager.getInstance().getSetting().getSettingOrDefault();
	}

	private static Date orEpoch(Date date) {
		return date == null ? new Date(0) : date;
	}

	/**
	 * Keeps the ServerTime of a financial summary as the financial and notification time.
	 */
	public final void saveFinancialTime(JSONObject json) {
		parseServerTimeMillis(json);
		if (getServerTimeMillis() != null)
			AccountStore.saveServerTime(getServerTimeMillis(), true);
	}

	/**
	 * Keeps the ServerTime of a notification reply as the notification time.
	 */
	public final void saveNotificationTime(JSONObject json) {
		parseServerTimeMillis(json);
		if (getServerTimeMillis() != null)
			AccountStore.saveServerTime(getServerTimeMillis(), false);
	}
}
