/*
 * Represents a transaction tied to a category, optional in and out accounts and a currency. It is
 * mapped between database rows and server JSON by uuid. loadFromCursor turns missing ids into empty
 * Account or Category objects, so toJson can test their ids and send "" instead of a uuid. Loading
 * from a cursor also flips the sign of the amount.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryTransaction extends Transaction {
	/**
	 * The category of the current transaction.
	 */
	protected Category category;
	private Account outAccount;
	private Account inAccount;
	private String currencyUuid;

	@Override
	public final JSONObject toJson(Transaction item) throws JSONException {
		JSONObject json = super.toJson(item);
		CategoryTransaction tran = (CategoryTransaction) item;

		Account inAcc = tran.inAccount;
		Account outAcc = tran.outAccount;
		Category category = tran.category;

		// A non-positive account or category id sends "" in place of a uuid.
		json.put("inAcctUUID", inAcc.getId() > 0 ? inAcc.getUuid() : "");
		json.put("outAcctUUID", outAcc.getId() > 0 ? outAcc.getUuid() : "");
		json.put("categoryUUID", category.getId() > 0 ? category.getUuid() : "");
		json.put("currencyUUID", tran.currencyUuid);

		return json;
	}

	@Override
	public final void loadFromCursor(Cursor cursor) {
		super.loadFromCursor(cursor);
		int categoryId = cursor.getInt(cursor.getColumnIndex("CateID"));
		// A non-positive id gets a new Category instead of a cache lookup, so the field is not
		// null in that case; the accounts below follow the same rule.
		this.category = categoryId > 0 ? Category.findCachedById(categoryId) : new Category();
		int inAcctId = cursor.getInt(cursor.getColumnIndex("InAcctID"));
		this.inAccount = inAcctId > 0 ? Account.findCachedById(inAcctId) : new Account();
		int outAcctId = cursor.getInt(cursor.getColumnIndex("OutAcctID"));
		this.outAccount = outAcctId > 0 ? Account.findCachedById(outAcctId) : new Account();
		// getCurrencyId reads base fields filled by super.loadFromCursor, so this must run after it.
		// An unknown currency gives "".
		Currency currency = Currency.findById(getCurrencyId());
		currencyUuid = currency == null ? "" : currency.getUuid();
		// flip the sign of the loaded amount
		setAmount(-getAmount());
	}

	/**
	 * Accounts and category come from uuid cache lookups with no placeholders, unlike loadFromCursor,
	 * so toJson on this object needs all three to have been found.
	 */
	@Override
	public final void fromJson(JSONObject json) throws JSONException {
		super.fromJson(json);
		currencyUuid = json.getString("currencyUUID");
		inAccount = Account.findCachedByUuid(json.getString("inAcctUUID"));
		outAccount = Account.findCachedByUuid(json.getString("outAcctUUID"));
		category = Category.findCachedByUuid(json.getString("categoryUUID"));
	}

	/**
	 * @return the category
	 */
	public final Category getCategory() {
		return category;
	}

	/**
	 * @return the outAccount
	 */
	public final Account getOutAccount() {
		return outAccount;
	}

	/**
	 * @return the inAccount
	 */
	public final Account getInAccount() {
		return inAccount;
	}

	/**
	 * @return the currencyUuid
	 */
	public final String getCurrencyUuid() {
		return currencyUuid;
	}
}
