/*
 * Base of every transaction kind: the columns of MBTransaction that all kinds share and their
 * server JSON. TransactionFactory picks the subclass from the type, and each subclass adds its
 * accounts and category. amount is the amount that goes in; expenseAmount the amount that goes out
 * (IncomeExpenseDao moves an expense's amount there and zeroes amount before saving).
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.common.util.DateUtils;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.sync.LinkStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Transaction extends SyncRecord implements Serializable {
	public int id;
	public TransactionType type = TransactionType.none;
	public Date date;
	protected double amount;
	protected double expenseAmount;
	protected int currencyId;
	protected String memo = "";
	protected String uuid = "";
	protected boolean deleted;
	protected int ledgerId;
	protected Date updateTime;
	protected boolean split;
	protected ArrayList tags = new ArrayList();

	/**
	 * Reads the shared columns of the row at the cursor's position and the transaction's tags.
	 */
	public void loadFromCursor(Cursor cursor) {
		id = cursor.getInt(cursor.getColumnIndex("TransID"));
		type = TransactionType.fromValue(cursor.getInt(cursor.getColumnIndex("TransType")));
		date = DateUtils.parseDate(cursor.getString(cursor.getColumnIndex("TransDate")));
		amount = cursor.getDouble(cursor.getColumnIndex("Amount"));
		expenseAmount = cursor.getDouble(cursor.getColumnIndex("ExpenseAmount"));
		// an expense is stored with its amount in ExpenseAmount (see IncomeExpenseDao.validate)
		if (type == TransactionType.Exp)
			amount = expenseAmount;
		currencyId = cursor.getInt(cursor.getColumnIndex("CurrencyID"));
		memo = cursor.getString(cursor.getColumnIndex("Memo"));
		uuid = cursor.getString(cursor.getColumnIndex("TransUUID"));
		deleted = cursor.getInt(cursor.getColumnIndex("DelFlag")) > 0;
		ledgerId = cursor.getInt(cursor.getColumnIndex("LedgerID"));
		updateTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS",
				cursor.getString(cursor.getColumnIndex("CTime")));
		tags = LinkStore.getLinks(id);
	}

	/**
	 * The server form of the shared fields; subclasses add their account and category uuids. Tags
	 * go as their uuids.
	 */
	public JSONObject toJson(Transaction trans) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("transType", trans.type.getValue());
		json.put("transDate", DateUtils.formatDate(trans.date));
		json.put("amount", trans.amount);
		json.put("expenseAmount", trans.expenseAmount);
		json.put("memo", trans.memo);
		json.put("uuid", trans.uuid);
		json.put("updateTime", DateUtils.format("yyyy-MM-dd HH:mm:ss.SSS",
				trans.updateTime == null ? new Date() : trans.updateTime));
		json.put("status", trans.ledgerId);
		JSONArray tagUuids = new JSONArray();
		for (Object tag : trans.tags)
			tagUuids.put(((Tag) tag).getUuid());
		json.put("tags", tagUuids);
		return json;
	}

	/**
	 * Fills the shared fields from a downloaded record; tags unknown here are dropped.
	 */
	public void fromJson(JSONObject json) throws JSONException {
		type = TransactionType.fromValue(json.getInt("transType"));
		date = DateUtils.parseDate(json.getString("transDate"));
		amount = json.getDouble("amount");
		expenseAmount = json.getDouble("expenseAmount");
		memo = json.getString("memo");
		uuid = json.getString("uuid");
		updateTime = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss.SSS", json.getString("updateTime"));
		ledgerId = json.getInt("status");
		JSONArray tagUuids = json.getJSONArray("tags");
		tags = new ArrayList();
		for (int i = 0; i < tagUuids.length(); i++) {
			for (Object tag : CacheManager.getInstance().getTagsById().getTagList())
				if (((Tag) tag).getUuid().equals(tagUuids.getString(i)))
					tags.add(tag);
		}
		setChangeFlag(json.getInt("changeFlag"));
		setChangeTime(json.getString("changeTime"));
	}

	/**
	 * This transaction as its base type.
	 */
	public final Transaction getTransaction() {
		return this;
	}

	/**
	 * Takes the shared fields of trans.
	 */
	public final void updateFrom(Transaction trans) {
		id = trans.id;
		type = trans.type;
		date = trans.date;
		amount = trans.amount;
		expenseAmount = trans.expenseAmount;
		currencyId = trans.currencyId;
		memo = trans.memo;
		uuid = trans.uuid;
		deleted = trans.deleted;
		ledgerId = trans.ledgerId;
		updateTime = trans.updateTime;
		split = trans.split;
		tags = trans.tags;
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final TransactionType getType() {
		return type;
	}

	public final void setType(TransactionType type) {
		this.type = type;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final double getAmount() {
		return amount;
	}

	public final void setAmount(double amount) {
		this.amount = amount;
	}

	public final double getExpenseAmount() {
		return expenseAmount;
	}

	public final void setExpenseAmount(double expenseAmount) {
		this.expenseAmount = expenseAmount;
	}

	public final int getCurrencyId() {
		return currencyId;
	}

	public final void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	public final String getMemo() {
		return memo;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public final boolean isDeleted() {
		return deleted;
	}

	public final void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public final int getLedgerId() {
		return ledgerId;
	}

	public final void setLedgerId(int ledgerId) {
		this.ledgerId = ledgerId;
	}

	public final Date getUpdateTime() {
		return updateTime;
	}

	public final void setSplit(boolean split) {
		this.split = split;
	}

	public final ArrayList getTags() {
		return tags;
	}

	public final void setTags(ArrayList tags) {
		this.tags = tags;
	}
}
