/*
 * An account: a row of MBAccount, a record of the account sync step, and the choices in the
 * account pickers. initialAmount is the stored opening amount (the Balance column); balance is the
 * current figure that AccountDao computes from it and the journal, or the server sends. The
 * findCached lookups read CacheManager's account stores; findById reads the database.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.cache.CacheManager;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.sync.TransactionDao;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Account extends SyncRecord implements Serializable, Comparable {
	private int id;
	private String name = "";
	private AccountType type = AccountType.Cash;
	private Currency currency;
	private String currencyCode = "";
	private double initialAmount;
	private double balance;
	private String memo = "";
	private int personId;
	private String personUuid = "";
	private boolean hidden;
	private boolean writtenOff;
	private String uuid = "";
	private boolean changed;
	private int sysId;
	private int sortOrder;

	public Account() {
	}

	/**
	 * An unsaved account of the given type in the currency with that id, belonging to the person
	 * with that id; id 0 is the "none" choice and -1 a debt account still to be created.
	 */
	public Account(int id, String name, AccountType type, int currencyId, int personId) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.currency = Currency.findById(currencyId);
		if (this.currency == null) {
			// an unknown id (such as -1) still gives a currency that carries it
			this.currency = new Currency();
			this.currency.setCurrencyId(currencyId);
		}
		this.personId = personId;
	}

	/**
	 * Reads the row at the cursor's position; the caller moves and closes the cursor.
	 */
	public static Account fromCursor(Cursor cursor) {
		Account account = new Account();
		account.id = cursor.getInt(cursor.getColumnIndex("AcctID"));
		account.name = cursor.getString(cursor.getColumnIndex("AcctName"));
		account.type = AccountType.fromCode(cursor.getInt(cursor.getColumnIndex("AccountType")));
		account.currency = Currency.findById(cursor.getInt(cursor.getColumnIndex("CurrencyID")));
		account.initialAmount = cursor.getDouble(cursor.getColumnIndex("Balance"));
		account.balance = account.initialAmount;
		account.memo = cursor.getString(cursor.getColumnIndex("Memo"));
		account.personId = cursor.getInt(cursor.getColumnIndex("PersID"));
		account.hidden = cursor.getInt(cursor.getColumnIndex("IsHidden")) > 0;
		account.writtenOff = cursor.getInt(cursor.getColumnIndex("IsWriteOff")) > 0;
		account.uuid = cursor.getString(cursor.getColumnIndex("AcctUUID"));
		account.sysId = cursor.getInt(cursor.getColumnIndex("SynSystemID"));
		account.sortOrder = cursor.getInt(cursor.getColumnIndex("Ord"));
		return account;
	}

	/**
	 * The currency and person come as uuids (getCurrencyCode, getPersonUuid) for the caller to
	 * resolve; balance fills both the opening amount and the balance.
	 */
	public static Account fromJson(JSONObject json) throws JSONException {
		Account account = new Account();
		account.name = json.getString("accountName");
		account.type = AccountType.fromCode(json.getInt("accountType"));
		account.currencyCode = json.getString("currencyUUID");
		account.initialAmount = json.getDouble("balance");
		account.balance = account.initialAmount;
		account.memo = json.getString("memo");
		account.personUuid = json.getString("personUUID");
		account.hidden = json.getBoolean("isHidden");
		account.writtenOff = json.getBoolean("isWriteOff");
		account.sysId = json.getInt("synSystemID");
		account.uuid = json.getString("uuid");
		account.setChangeFlag(json.getInt("changeFlag"));
		account.setChangeTime(json.getString("changeTime"));
		return account;
	}

	/**
	 * The upload form of fromJson; null for an unsaved account.
	 */
	public static JSONObject toJson(Account account) throws JSONException {
		JSONObject json = null;
		if (account != null && account.id > 0) {
			json = new JSONObject();
			json.put("accountName", account.name);
			json.put("accountType", account.type.getCode());
			json.put("currencyUUID", account.currency == null ? "" : account.currency.getUuid());
			json.put("balance", account.initialAmount);
			json.put("memo", account.memo);
			Person person = Person.findById(account.personId);
			json.put("personUUID", person == null ? "" : person.getUuid());
			json.put("isHidden", account.hidden);
			json.put("isWriteOff", account.writtenOff);
			json.put("synSystemID", account.sysId);
			json.put("uuid", account.uuid);
		}
		return json;
	}

	/**
	 * Reads the database; null when no row has the id.
	 */
	public static Account findById(int id) {
		Account account = null;
		Cursor cursor = AccountDao.queryByAccountId(id);
		try {
			if (cursor.moveToNext())
				account = fromCursor(cursor);
		} finally {
			cursor.close();
		}
		return account;
	}

	public static Account findCachedById(int id) {
		return (Account) CacheManager.getInstance().getAccounts().get(Integer.valueOf(id));
	}

	/**
	 * Looks in the store of all accounts, hidden and written-off ones included.
	 */
	public static Account findCachedByIdIncludingDeleted(int id) {
		return (Account) CacheManager.getInstance().getAllAccounts().get(Integer.valueOf(id));
	}

	/**
	 * Scans the cached accounts for the uuid; null when none has it.
	 */
	public static Account findCachedByUuid(String uuid) {
		for (Object o : CacheManager.getInstance().getAccounts().getAccountList()) {
			Account account = (Account) o;
			if (account.uuid != null && account.uuid.equals(uuid))
				return account;
		}
		return null;
	}

	/**
	 * The out account (else the in account) of the latest transaction; null when there is none.
	 */
	public static Account getLastUsed() {
		int accountId = 0;
		Cursor cursor = TransactionDao.getCursorById(TransactionDao.lastInsertedId());
		try {
			if (cursor.moveToNext()) {
				accountId = cursor.getInt(cursor.getColumnIndex("OutAcctID"));
				if (accountId <= 0)
					accountId = cursor.getInt(cursor.getColumnIndex("InAcctID"));
			}
		} finally {
			cursor.close();
		}
		return accountId > 0 ? findById(accountId) : null;
	}

	/**
	 * Orders by sort order, then by id.
	 */
	@Override
	public final int compareTo(Object another) {
		Account other = (Account) another;
		if (sortOrder != other.sortOrder)
			return sortOrder < other.sortOrder ? -1 : 1;
		return id < other.id ? -1 : (id == other.id ? 0 : 1);
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public final AccountType getType() {
		return type;
	}

	public final void setType(AccountType type) {
		this.type = type;
	}

	public final Currency getCurrency() {
		return currency;
	}

	public final void setCurrency(Currency currency) {
		this.currency = currency;
	}

	/**
	 * The currency uuid of a downloaded account.
	 */
	public final String getCurrencyCode() {
		return currencyCode;
	}

	public final double getBalance() {
		return balance;
	}

	public final void setBalance(double balance) {
		this.balance = balance;
	}

	public final double getInitialAmount() {
		return initialAmount;
	}

	public final void setInitialAmount(double initialAmount) {
		this.initialAmount = initialAmount;
	}

	public final String getMemo() {
		return memo;
	}

	public final void setMemo(String memo) {
		this.memo = memo;
	}

	public final int getPersonId() {
		return personId;
	}

	public final void setPersonId(int personId) {
		this.personId = personId;
	}

	/**
	 * The person uuid of a downloaded account.
	 */
	public final String getPersonUuid() {
		return personUuid;
	}

	public final Boolean isHidden() {
		return Boolean.valueOf(hidden);
	}

	public final Boolean isWrittenOff() {
		return Boolean.valueOf(writtenOff);
	}

	public final boolean isChanged() {
		return changed;
	}

	public final void setChanged(boolean changed) {
		this.changed = changed;
	}

	public final int getSysId() {
		return sysId;
	}

	public final int getSortOrder() {
		return sortOrder;
	}
}
