/*
 * Builds the app settings from a cursor row. The stored default currency id and the default income
 * and spend category ids become cached objects, and the sync and server timestamps are parsed.
 * Only fromCursor fills the currency and category references. The setters cover the sync
 * credentials and the timestamps that change after a sync.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;

import java.util.Date;

public final class Settings {
	private int settingsId;
	/**
	 * Taken from the cache when fromCursor runs, so the reference reflects the cache at that
	 * moment.
	 */
	private Currency defaultCurrency;
	private Category defaultIncomeCategory;
	private Category defaultSpendCategory;
	private String syncUserName;
	private String syncUserPassword;
	private String syncRedirectIp;
	private Date lastSyncTime;
	private Date lastSyncTimestamp;
	private Date lastNotificationServerTime;
	private Date lastFinancialServerTime;

	/**
	 * The currency and category caches must already be loaded, because these lookups read
	 * CacheManager maps and not the database. For example, Currency.findById returns null for an
	 * id missing from its map, which leaves defaultCurrency null.
	 */
	public static Settings fromCursor(Cursor cursor) {
		Settings settings = new Settings();

		int defaultCurrencyId = cursor.getInt(cursor.getColumnIndex("DefaultCurrencyID"));
		settings.defaultCurrency = Currency.findById(defaultCurrencyId);
		int defaultCategoryId = cursor.getInt(cursor.getColumnIndex("DefaultIncomeCategoryID"));
		settings.defaultIncomeCategory = Category.findCachedByIdIncludingDeleted(defaultCategoryId);
		settings.defaultSpendCategory = Category.findCachedByIdIncludingDeleted(cursor.getInt(
				cursor.getColumnIndex("DefaultSpendCategoryID")));
		settings.syncUserName = cursor.getString(cursor.getColumnIndex("SyncUserName"));
		settings.syncUserPassword = cursor.getString(cursor.getColumnIndex("SyncUserPassword"));
		settings.syncRedirectIp = cursor.getString(cursor.getColumnIndex("SyncRedirectIP"));
		// Every timestamp here uses the millisecond pattern "yyyy-MM-dd HH:mm:ss.SSS" that
		// SyncRecord also uses.
		settings.lastSyncTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS",
				cursor.getString(cursor.getColumnIndex("LastSyncTime")));
		settings.lastSyncTimestamp = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS",
				cursor.getString(cursor.getColumnIndex("LastSyncTime")));
		settings.lastNotificationServerTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS",
				cursor.getString(cursor.getColumnIndex("LastNotificationServerTime")));

		// This is the only timestamp parsed through the three-argument parseDate, with the current
		// time passed as the extra argument.
		settings.lastFinancialServerTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS",
				cursor.getString(cursor.getColumnIndex("LastFinancialServerTime")), new Date());

		return settings;
	}

	public final Category getDefaultIncomeCategory() {
		return defaultIncomeCategory;
	}

	public final Category getDefaultSpendCategory() {
		return defaultSpendCategory;
	}

	/**
	 * @return the syncUserName
	 */
	public final String getSyncUserName() {
		return syncUserName;
	}

	/**
	 * @param syncUserName
	 *            the syncUserName to set
	 */
	public final void setSyncUserName(String syncUserName) {
		this.syncUserName = syncUserName;
	}

	/**
	 * @param lastSyncTimestamp
	 *            the lastSyncTimestamp to set
	 */
	public final void setLastSyncTimestamp(Date lastSyncTimestamp) {
		this.lastSyncTimestamp = lastSyncTimestamp;
	}

	/**
	 * @return the syncUserPassword
	 */
	public final String getSyncUserPassword() {
		return syncUserPassword;
	}

	/**
	 * @param syncUserPassword
	 *            the syncUserPassword to set
	 */
	public final void setSyncUserPassword(String syncUserPassword) {
		this.syncUserPassword = syncUserPassword;
	}

	/**
	 * @param lastSyncTime
	 *            the lastSyncTime to set
	 */
	public final void setLastSyncTime(Date lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
	}

	/**
	 * @return the lastSyncTimestamp
	 */
	public final Date getLastSyncTimestamp() {
		return lastSyncTimestamp;
	}

	/**
	 * @param lastNotificationServerTime
	 *            the lastNotificationServerTime to set
	 */
	public final void setLastNotificationServerTime(Date lastNotificationServerTime) {
		this.lastNotificationServerTime = lastNotificationServerTime;
	}

	/**
	 * @return the settingsId
	 */
	public final int getSettingsId() {
		return settingsId;
	}

	/**
	 * @param lastFinancialServerTime
	 *            the lastFinancialServerTime to set
	 */
	public final void setLastFinancialServerTime(Date lastFinancialServerTime) {
		this.lastFinancialServerTime = lastFinancialServerTime;
	}

	/**
	 * @return the lastSyncTime
	 */
	public final Date getLastSyncTime() {
		return lastSyncTime;
	}

	/**
	 * @return the lastNotificationServerTime
	 */
	public final Date getLastNotificationServerTime() {
		return lastNotificationServerTime;
	}

	/**
	 * @return the lastFinancialServerTime
	 */
	public final Date getLastFinancialServerTime() {
		return lastFinancialServerTime;
	}
}
