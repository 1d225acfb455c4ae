/*
 * Models a currency that is loaded from a database cursor, built from server JSON during sync, and
 * written back to JSON for upload. fromJson takes the local numeric id from any currency in
 * CurrencySync.getList() that has the same abbreviation, so a server record lines up with an
 * existing local row. toJson sends only the trimmed uuid. Lookups by id or name read CacheManager
 * maps, not the database. Change flag and change time come from SyncRecord.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.sync.CurrencySync;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class Currency extends SyncRecord {
	private int currencyId;
	private String uuid = "";
	private String currencyName = "";
	private String abbreviation = "";
	private double rate;
	private Date rateTime;
	private boolean system;
	private boolean homeCurrency;
	private int sort;

	/**
	 * Reads the row at the cursor's current position; the caller positions the cursor and closes
	 * it. IsHomeCurrency and IsSystem read true for any value above zero, so 1 and 2 both mean
	 * true. RateTime is parsed with the yyyy-MM-dd pattern.
	 */
	public static Currency fromCursor(Cursor cursor) {
		Currency result = new Currency();
		result.currencyId = cursor.getInt(cursor.getColumnIndex("CurrencyID"));
		result.currencyName = cursor.getString(cursor.getColumnIndex("Currency"));
		result.abbreviation = cursor.getString(cursor.getColumnIndex("AB"));
		result.uuid = cursor.getString(cursor.getColumnIndex("CurrUUID"));
		result.rate = cursor.getDouble(cursor.getColumnIndex("Rate"));
		result.sort = cursor.getInt(cursor.getColumnIndex("Sort"));
		result.homeCurrency = cursor.getInt(cursor.getColumnIndex("IsHomeCurrency")) > 0;
		result.system = cursor.getInt(cursor.getColumnIndex("IsSystem")) > 0;
		result.rateTime = DateUtils.parseDate("yyyy-MM-dd", cursor.getString(cursor
				.getColumnIndex("RateTime")));
		return result;
	}

	/**
	 * The cnName key fills currencyName and enName fills abbreviation. A missing key throws
	 * JSONException, because the strict get methods are used.
	 */
	public static Currency fromJson(JSONObject json) throws JSONException {
		Currency record = new Currency();
		record.uuid = json.getString("uuid");
		record.currencyName = json.getString("cnName");
		record.abbreviation = json.getString("enName");
		record.rate = json.getDouble("rate");
		record.rateTime = DateUtils.parseDate(json.getString("lastDate"));
		record.setChangeFlag(json.getInt("changeFlag"));
		record.setChangeTime(json.getString("changeTime"));

		// reuse the local id of the currency with the same abbreviation
		Currency localRecord = null;
		// The first match wins, and the comparison is exact and case-sensitive, so "usd" does not
		// match "USD".
		for (Currency cur : CurrencySync.getList()) {
			if (cur.abbreviation.equals(record.abbreviation)) {
				localRecord = cur;
				break;
			}
		}
		// With no match, currencyId stays 0, and toJson then returns null for this record.
		if (localRecord != null)
			record.currencyId = localRecord.currencyId;
		return record;
	}

	/**
	 * Returns null rather than an empty object when the currency is null or its id is not
	 * positive. For example, a uuid of " abc " is sent as "abc".
	 */
	public static JSONObject toJson(Currency currency) throws JSONException {
		JSONObject json = null;
		if (currency != null && currency.currencyId > 0) {
			json = new JSONObject();
			json.put("uuid", currency.uuid.trim());
		}
		return json;
	}

	/**
	 * The int id is boxed to Integer for the map lookup; an absent id gives null.
	 */
	public static Currency findById(int currencyId) {
		Currency currency = (Currency) CacheManager.getInstance().getCurrenciesById().get(currencyId);
		return currency;
	}

	/**
	 * Holds only the uuid and sync metadata; numbers and strings keep their defaults and rateTime
	 * stays null.
	 */
	public static Currency fromSyncJson(JSONObject json) throws JSONException {
		Currency currency = new Currency();
		currency.uuid = json.getString("uuid");
		currency.setChangeFlag(json.getInt("changeFlag"));
		currency.setChangeTime(json.getString("changeTime"));
		return currency;
	}

	public static Currency findCachedByUuid(String uuid) {
		Currency currency = (Currency) CacheManager.getInstance().getCurrenciesByUuid().get(uuid);
		return currency;
	}

	/**
	 * Makes a new CurrencySync on each call; nothing is cached here.
	 */
	public static Currency getHomeCurrency() {
		CurrencySync currencyDao = new CurrencySync();
		return currencyDao.findHomeCurrency();
	}

	public final int getCurrencyId() {
		return currencyId;
	}

	public final void setRate(double rate) {
		this.rate = rate;
	}

	/**
	 * @param currencyId
	 *            the currencyId to set
	 */
	public final void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	/**
	 * @param currencyName
	 *            the currencyName to set
	 */
	public final void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public final void setHomeCurrency(boolean isHomeCurrency) {
		this.homeCurrency = isHomeCurrency;
	}

	/**
	 * @return the uuid
	 */
	public final String getUuid() {
		// Trims on every read; the stored value keeps its surrounding whitespace.
		return uuid.trim();
	}

	/**
	 * @param abbreviation
	 *            the abbreviation to set
	 */
	public final void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	/**
	 * @return the currencyName
	 */
	public final String getCurrencyName() {
		return currencyName;
	}

	/**
	 * @return the abbreviation
	 */
	public final String getAbbreviation() {
		return abbreviation;
	}

	/**
	 * @return the rate
	 */
	public final double getRate() {
		return rate;
	}

	/**
	 * @return the rateTime
	 */
	public final Date getRateTime() {
		return rateTime;
	}

	/**
	 * @return the isSystem
	 */
	public final boolean isSystem() {
		return system;
	}

	/**
	 * @return the isHomeCurrency
	 */
	public final boolean isHomeCurrency() {
		return homeCurrency;
	}

	/**
	 * @return the sort
	 */
	public final int getSort() {
		return sort;
	}
}
