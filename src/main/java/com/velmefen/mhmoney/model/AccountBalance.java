/*
 * One account's sums from the journal, a row of the per-account statistics queries (AcctID,
 * AcctName, CurrencyID, Currency, Amount, Total, Rate). amount is what the journal adds to the
 * account's opening amount; total the figure the statistics screens show.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

public final class AccountBalance {
	private int id;
	private String name;
	private int currencyId;
	private String currency;
	private double amount;
	private double total;
	/** The account currency's rate: MonthlyStats divides total by it to show it in the home currency. */
	private double rate;

	public static AccountBalance fromCursor(Cursor cursor) {
		AccountBalance balance = new AccountBalance();
		balance.id = cursor.getInt(cursor.getColumnIndex("AcctID"));
		balance.name = cursor.getString(cursor.getColumnIndex("AcctName"));
		balance.currencyId = cursor.getInt(cursor.getColumnIndex("CurrencyID"));
		balance.currency = cursor.getString(cursor.getColumnIndex("Currency"));
		balance.amount = cursor.getDouble(cursor.getColumnIndex("Amount"));
		balance.total = cursor.getDouble(cursor.getColumnIndex("Total"));
		balance.rate = cursor.getDouble(cursor.getColumnIndex("Rate"));
		return balance;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getCurrencyId() {
		return currencyId;
	}

	public final String getCurrency() {
		return currency;
	}

	public final double getAmount() {
		return amount;
	}

	public final double getTotal() {
		return total;
	}

	public final void setTotal(double total) {
		this.total = total;
	}

	public final double getRate() {
		return rate;
	}
}
