/*
 * Base for investment accounts parsed from JSON. parse first builds SecurityHolding objects from
 * the Securities string, then parseSummary reads the account name and totals profit and market
 * value over those holdings. Holdings must therefore be parsed before the summary.
 */
package com.velmefen.mhmoney.todayFinancial;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velmefen.common.util.DateUtils;

public abstract class InvestmentAccount {

	protected String accountName;

	protected double totalProfit;// 总盈亏
	protected double totalMarketValue;// 总市值

	/**
	 * Deprecated Date constructor with year offset 70, month 0 and day 1, which is 1 January 1970
	 * local time; it is kept when no server time is given.
	 */
	protected Date date = new Date(70, 0, 1);
	
	protected ArrayList holdings = new ArrayList();

	public InvestmentAccount() {
		accountName = "";

		totalProfit = 0.0;
		totalMarketValue = 0.0;
	}

	public InvestmentAccount(String serverTime) {
		this();

		date = DateUtils.parseDate(
				"yyyy-MM-dd HH:mm:ss", serverTime);
	}

	/**
	 * @return the accountName
	 */
	public final String getAccountName() {
		return accountName;
	}

	/**
	 * Appends to holdings without clearing existing ones.
	 */
	public final void parseHoldings(JSONArray jsonArr) throws JSONException {
		for (int i = 0; i < jsonArr.length(); i++) {
			JSONObject jsoItem = jsonArr.getJSONObject(i);

			SecurityHolding holding = new SecurityHolding();
			holding.parse(jsoItem);
			holdings.add(holding);

		}

		
	}

	public void parse(JSONObject jso) throws JSONException {
		String sec = jso.getString("Securities");
		JSONArray ja = new JSONArray(sec);
		parseHoldings(ja);
		
		parseSummary(jso);
	}

	/**
	 * @return the date
	 */
	public final Date getDate() {
		return date;
	}

	public final void parseSummary(JSONObject jso) throws JSONException {
		accountName = jso.getString("AccountName");
		for (Object obj : holdings) {
			// Totals are added onto the current field values, which the constructors start at 0;
			// holdings with profits 200 and -50 give a totalProfit of 150.
			totalProfit += ((SecurityHolding) obj).getProfit();
		}
		for (Object obj : holdings) {
			totalMarketValue += ((SecurityHolding) obj).getMarketValue();
		}

	}

	/**
	 * @return the holdings
	 */
	public final ArrayList getHoldings() {
		return holdings;
	}

	/**
	 * @return the totalMarketValue
	 */
	public final double getTotalMarketValue() {
		return totalMarketValue;
	}
}
