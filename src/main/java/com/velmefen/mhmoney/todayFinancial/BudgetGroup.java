/*
 * Parses a named budget group and its BudgetCategory list. The first category's amounts are kept
 * apart, and the balances of the remaining categories are summed.
 */
package com.velmefen.mhmoney.todayFinancial;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.velmefen.common.util.DateUtils;

public final class BudgetGroup {
	private String name;// 分组名
	private double firstBalance;
	private double firstBudgetAmount;
	private double otherBalanceTotal;
	private Date date;

	private ArrayList categories = new ArrayList();

	public BudgetGroup() {
		name = "";
	}

	public BudgetGroup(String serverTime) {
		date = DateUtils.parseDate(
				"yyyy-MM-dd HH:mm:ss", serverTime);
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	public final void load(JSONObject jso) throws JSONException {
		double otherBalanceTotal = 0.0;
		name = jso.getString("Name");
		// Categorys is read as a string and parsed again, so it may arrive as an encoded JSON
		// array string.
		JSONArray cats = new JSONArray(jso.getString("Categorys"));
		for (int i = 0; i < cats.length(); i++) {
			BudgetCategory cat = new BudgetCategory();
			cat.parse(cats.getJSONObject(i));
			// If the categories after the first have balances 30 and 20, otherBalanceTotal becomes
			// 50; category zero supplies firstBalance from its category amount, not from its
			// balance.
			if (i > 0) {
				otherBalanceTotal += (cat.getBalance());
			} else {
				firstBalance = cat.getCategoryAmount();
				firstBudgetAmount = cat.getBudgetAmount();
			}
			categories.add(cat);
		}

		this.otherBalanceTotal = otherBalanceTotal;
	}

	/**
	 * @return the categories
	 */
	public final ArrayList getCategories() {
		return categories;
	}

}
