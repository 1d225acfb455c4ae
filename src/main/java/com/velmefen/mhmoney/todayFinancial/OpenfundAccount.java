/*
 * Builds OpenfundAccount objects from sync JSON. parseOpenfundAccounts reads one shared date
 * string and creates an account carrying that date for each element of "OpenfundAccounts". Each
 * account then parses its own holdings and summary.
 */
package com.velmefen.mhmoney.todayFinancial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OpenfundAccount extends InvestmentAccount {

	public OpenfundAccount() {
	}

	private OpenfundAccount(String date) {
		super(date);
	}

	@Override
	public final void parse(JSONObject jo) throws JSONException {
		String key = "Openfunds";
		// The holdings arrive as a string that contains a JSON array, so the value is read as text
		// and parsed a second time. A missing key throws JSONException.
		String str = jo.getString(key);
		JSONArray jholdings = new JSONArray(str);
		parseHoldings(jholdings);
		parseSummary(jo);
	}

	public static ArrayList<OpenfundAccount> parseOpenfundAccounts(JSONObject jo) throws JSONException {
		String timeKey = "OpenfundAccountsDate";
		String date = jo.getString(timeKey);

		String key = "OpenfundAccounts";
		JSONArray joa = jo.getJSONArray(key);
		OpenfundAccount oa;
		JSONObject item;
		ArrayList<OpenfundAccount> array = new ArrayList<OpenfundAccount>();
		int index = 0;

		while (index < joa.length()) {
			oa = new OpenfundAccount(date);
			item = joa.getJSONObject(index);
			oa.parse(item);
			array.add(oa);
			++index;
		}
		return array;
	}
}
