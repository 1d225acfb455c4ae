/*
 * Fills an Account from one AccountStatistics entry and keeps a reference to the AccountSummary
 * that created it.
 */
package com.velmefen.mhmoney.todayFinancial;

import org.json.JSONException;
import org.json.JSONObject;

import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Currency;

public final class AccountItem extends Account {
	final AccountSummary owner;

	public AccountItem(AccountSummary owner) {
		super();
		this.owner = owner;
	}

	public final void load(JSONObject json) throws JSONException {
		setName(json.getString("AccountName"));

		Currency curr = new Currency();
		curr.setCurrencyName(json.getString("CurrencyName"));
		curr.setAbbreviation(json.getString("CurrencyEng"));
		setCurrency(curr);
		// AccountType is an integer mapped through AccountType.fromCode, while Balance is read
		// as a string and parsed.
		setType(AccountType.fromCode(json.getInt("AccountType")));
		setBalance(Double.parseDouble(json.getString("Balance")));
	}
}
