/*
 * Holds one budget category parsed from JSON: its name, category amount, budget amount, balance
 * and BudgetStatus.
 */
package com.velmefen.mhmoney.todayFinancial;

import org.json.JSONException;
import org.json.JSONObject;

import com.velmefen.mhmoney.database.BudgetStatus;

public final class BudgetCategory {
	protected String name;
	protected double categoryAmount;
	protected double budgetAmount;
	protected double balance;
	protected BudgetStatus status;

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	public final void parse(JSONObject jso) throws JSONException {
		this.name = jso.getString("Name");
		// Amounts go through get().toString(), so both JSON numbers and numeric strings parse:
		// 120.5 and "120.5" both give 120.5. A missing key throws JSONException and non-numeric
		// text throws NumberFormatException.
		this.categoryAmount = Double.parseDouble(jso.get("CategoryAmount")
				.toString());
		this.budgetAmount = Double.parseDouble(jso.get("BudgetAmount")
				.toString());
		this.balance = Double.parseDouble(jso.get("Balance").toString());
		// Status is an integer converted by BudgetStatus.fromValue.
		this.status = BudgetStatus.fromValue(jso
				.getInt("Status"));
	}

	/**
	 * @return the categoryAmount
	 */
	public final double getCategoryAmount() {
		return categoryAmount;
	}

	/**
	 * @return the budgetAmount
	 */
	public final double getBudgetAmount() {
		return budgetAmount;
	}

	/**
	 * @return the balance
	 */
	public final double getBalance() {
		return balance;
	}

	public final BudgetStatus getStatus() {
		return status;
	}

}
