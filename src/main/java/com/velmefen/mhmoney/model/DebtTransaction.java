/*
 * Handles the debt transaction types as a transfer between two accounts. A transaction is loaded
 * through TransferHandler. The base Transaction JSON is extended with the in and out account uuids
 * and an empty category uuid.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.mhmoney.sync.TransferHandler;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class DebtTransaction extends Transaction {
	private Account outAccount;
	private Account inAccount;

	public DebtTransaction() {
		this.date = new Date();
	}

	/**
	 * Always returns an object: with no matching row it is a new DebtTransaction dated now with
	 * null accounts, so callers cannot detect a missing row by checking for null. The finally
	 * block closes the cursor.
	 */
	public final static DebtTransaction findById(int tranId) {
		DebtTransaction trans = new DebtTransaction();
		TransferHandler handler = new TransferHandler();
		Cursor cursor = handler.getCursorById(tranId);
		try {
			if (cursor.moveToNext()) {
				trans.loadFromCursor(cursor);
			}

		} finally {
			cursor.close();
		}
		return trans;
	}

	/**
	 * Both accounts must be non-null, or getUuid throws NullPointerException. categoryUUID is
	 * always sent as "".
	 */
	@Override
	public final JSONObject toJson(Transaction item) throws JSONException {
		JSONObject json = super.toJson(item);
		DebtTransaction trans = (DebtTransaction) item;
		json.put("inAcctUUID", trans.inAccount.getUuid());
		json.put("outAcctUUID", trans.outAccount.getUuid());
		json.put("categoryUUID", "");
		return json;
	}

	@Override
	public final void loadFromCursor(Cursor cursor) {
		super.loadFromCursor(cursor);
		// Runs after super.loadFromCursor. Both accounts are looked up by id in the cache of all accounts,
		// not in the database.
		inAccount = Account.findCachedByIdIncludingDeleted(cursor.getInt(cursor.getColumnIndex("InAcctID")));
		outAccount = Account.findCachedByIdIncludingDeleted(cursor.getInt(cursor.getColumnIndex("OutAcctID")));
	}

	/**
	 * @param outAccount
	 *            the outAccount to set
	 */
	public final void setOutAccount(Account outAccount) {
		this.outAccount = outAccount;
	}

	/**
	 * @param inAccount
	 *            the inAccount to set
	 */
	public final void setInAccount(Account inAccount) {
		this.inAccount = inAccount;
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
}
