/*
 * Parses a server JSON summary of assets, liabilities and per-account statistics into AccountItem
 * objects, and groups those accounts by AccountType on demand.
 */
package com.velmefen.mhmoney.todayFinancial;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velmefen.mhmoney.base.AccountType;

/**
 * a summary of a user's all accounts
 * 
 */
public final class AccountSummary {
	private ArrayList accounts = new ArrayList();

	private Map accountsByType = new LinkedHashMap();

	private double assets;
	private double liabilities;

	private double netWorth;

	public static AccountSummary fromJson(JSONObject json) throws JSONException {
		AccountSummary item = new AccountSummary();
		// Both totals are read through getString and parsed, and net worth is derived: assets 5000
		// minus liabilities 1200 gives 3800. A missing key throws JSONException and a non-numeric
		// value throws NumberFormatException.
		item.assets = Double.parseDouble(json.getString("Assets").toString());
		item.liabilities = Double.parseDouble(json.getString("Liabilities")
				.toString());
		item.netWorth = item.assets - item.liabilities;

		JSONArray jsonArr = json.getJSONArray("AccountStatistics");
		for (int i = 0; i < jsonArr.length(); i++) {
			AccountItem accountItem = new AccountItem(item);
			accountItem.load(jsonArr.getJSONObject(i));
			item.accounts.add(accountItem);
		}

		return item;
	}

	/**
	 * @return the assets
	 */
	public final double getAssets() {
		return assets;
	}

	/**
	 * @return the liabilities
	 */
	public final double getLiabilities() {
		return liabilities;
	}

	/**
	 * @return the netWorth
	 */
	public final double getNetWorth() {
		return netWorth;
	}

	private ArrayList pendingItems = new ArrayList();

	public final Map groupByType() {
		// init
		for (AccountType type : AccountType.values()) {
			// Every type gets a fresh list on each call, so repeated calls do not add accounts
			// twice; the LinkedHashMap keeps enum declaration order.
			accountsByType.put(type, new ArrayList());
		}

		// group now
		Map map = accountsByType;
		for (Object item : accounts) {
			AccountItem ai = (AccountItem) item;
			((ArrayList) accountsByType.get(ai.getType())).add(ai);
		}

		// Types with no accounts are removed through the iterator, which avoids
		// ConcurrentModificationException; the returned map is the internal field, not a copy.
		for (Iterator iter = map.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			if (((ArrayList) entry.getValue()).size() <= 0) {
				iter.remove();
			}
		}

		return map;
	}
}
