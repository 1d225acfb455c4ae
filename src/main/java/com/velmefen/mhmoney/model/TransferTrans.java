/*
 * Models a transfer between two accounts. findById builds it from a cursor row, and loadFromCursor
 * turns the row's InAcctID and OutAcctID columns into Account objects. toJson writes both account
 * UUIDs and an empty category UUID, because a transfer carries no category.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.sync.TransactionDao;
import com.velmefen.mhmoney.sync.TransferHandler;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Transfer transaction.
 */
public final class TransferTrans extends Transaction {
    /**
     * In-account. See {@link Account}.
     */
	private Account inAccount;
	/**
	 * Out-account. See {@link Account}.
	 */
	private Account outAccount;

	/**
	 * A new transfer gets the current date and the Transfer type, and is marked not split.
	 */
	public TransferTrans()
	{
		super();
		this.date = new Date();
    	this.type = TransactionType.Transfer;
    	setSplit(false);
	}
	
	public static TransferTrans findById(int id) {
		TransferTrans trans = new TransferTrans();
		TransferHandler handler = new TransferHandler();
		Cursor cursor = TransactionDao.getCursorById(id);
		try {
			if (cursor.moveToNext()) {
				trans.loadFromCursor(cursor);
			}
		} finally {
			cursor.close();
		}
		// Returns an unloaded transfer, not null, when no row matches.
		return trans;
	}

	@Override
	public final JSONObject toJson(Transaction item) throws JSONException {
		JSONObject json = super.toJson(item);
		TransferTrans trans = (TransferTrans)item;
		// Both accounts must be set before serialising; neither side is checked for null here.
		json.put("inAcctUUID", trans.inAccount.getUuid());
		json.put("outAcctUUID", trans.outAccount.getUuid());
		json.put("categoryUUID", "");
		return json;
	}
	
	@Override
	public final void loadFromCursor(Cursor cursor) {
		super.loadFromCursor(cursor);
		
		this.inAccount = Account.findById(cursor.getInt(cursor.getColumnIndex("InAcctID")));
		this.outAccount = Account.findById(cursor.getInt(cursor.getColumnIndex("OutAcctID")));
	}
	
	public final void setOutAccount(Account acct) {
		this.outAccount = acct;
	}
	
	public final void setInAccount(Account acct) {
		this.inAccount = acct;
	}
	
	public final Account getOutAccount() {
		return this.outAccount;
	}
	
	public final Account getInAccount() {
		return this.inAccount;
	}
}
