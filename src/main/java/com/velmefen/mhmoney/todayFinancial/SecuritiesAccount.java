/*
 * Turns the "SecuritiesAccounts" JSON array into SecuritiesAccount objects. Each one is built with
 * the shared "SecuritiesAccountsDate" string and then filled by the inherited parse.
 */
package com.velmefen.mhmoney.todayFinancial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SecuritiesAccount extends InvestmentAccount {

	public SecuritiesAccount() {
		super();
	}

	private SecuritiesAccount(String p_str) {
		super(p_str);
	}

	/**
	 * Returns an empty list for an empty array. A missing date or array key throws JSONException
	 * before any account is built.
	 */
	public static ArrayList<SecuritiesAccount> parseSecuritiesAccounts(JSONObject jo) throws JSONException {
		String sacddate = jo.getString("SecuritiesAccountsDate");
		JSONArray jsondata1 = jo.getJSONArray("SecuritiesAccounts");
		ArrayList<SecuritiesAccount> array = new ArrayList<SecuritiesAccount>();
		for (int i = 0; i < jsondata1.length(); ++i) {
			SecuritiesAccount ass = new SecuritiesAccount(sacddate);
			JSONObject jo1 = jsondata1.getJSONObject(i);
			ass.parse(jo1);
			array.add(ass);
		}
		return array;
	}
}
