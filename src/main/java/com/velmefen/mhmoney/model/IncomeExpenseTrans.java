/*
 * Models an income or expense transaction that links one account and one category to the base
 * transaction data. findById and loadFromCursor build it from a cursor row, turning account and
 * category ids into objects, and toJson writes them back as UUIDs. Only one account side is used:
 * income maps to the in-account column and expense to the out-account column, and the same type
 * test appears when loading and when writing JSON.
 */
package com.velmefen.mhmoney.model;

import android.database.Cursor;

import com.velmefen.mhmoney.R;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.base.CategoryKind;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.util.AccountUtil;
import com.velmefen.mhmoney.sync.IncomeExpenseDao;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Income expense transaction.
 */
public final class IncomeExpenseTrans extends Transaction {
    /**
     * Account. See {@link Account}.
     */
	protected Account account;
    /**
     * Category comes from the row's CateID or from the kind passed to the constructor, and toJson
     * reads its UUID.
     */
    protected Category category;
    
    public IncomeExpenseTrans()
    {
    }

    public IncomeExpenseTrans(CategoryKind kind)
    {
    	super();
    	this.id = 0;
    	this.date = new Date();
    	// Placeholder account with id 0. toJson treats id 0 as no account and writes empty account
    	// UUIDs.
    	this.account = new Account(0, AccountUtil.getStringById(R.string.none), AccountType.Cash, 0, 0);
    	
    	this.category = Category.forKind(kind);
    	this.type = TransactionType
    		.fromValue(kind.getCode());
    }

	public static IncomeExpenseTrans findById(int id) {
		IncomeExpenseTrans trans = new IncomeExpenseTrans();
		Cursor cursor = null;
		try {
		    cursor = IncomeExpenseDao.getCursorById(id);
            if (cursor != null && cursor.moveToNext()) trans.loadFromCursor(cursor);
		} finally {
			if (cursor != null) cursor.close();
		}
		// Returns a blank transaction, never null, when no row matches the id.
		return trans;
	}

	@Override
	public final JSONObject toJson(Transaction t) throws JSONException {
		JSONObject json = super.toJson(t);
		IncomeExpenseTrans trans = (IncomeExpenseTrans)t;
		
        String inacctuuid = "";
        String outacctuuid = "";
		
		Account acct = trans.account;
		// Expense fills outAcctUUID and income fills inAcctUUID. Any other type, a missing account
		// or id 0 leaves both empty.
		if (acct != null && acct.getId() != 0) {
			if (trans.type == TransactionType.Exp) {
                outacctuuid = acct.getUuid();
            } else if (trans.type == TransactionType.Inc) {
                inacctuuid = acct.getUuid();
            }
		}
		json.put("inAcctUUID", inacctuuid);
        json.put("outAcctUUID", outacctuuid);
        json.put("categoryUUID", trans.category.getUuid());
		return json;
	}

	@Override
	public final void loadFromCursor(Cursor cursor) {
		super.loadFromCursor(cursor);
		int acctId = 0;
		// Branches on type, so this must run after the base load.
		if (type == TransactionType.Inc) {
			// in
			acctId = cursor.getInt(cursor.getColumnIndex("InAcctID"));
		} else if (type == TransactionType.Exp) {
			// out
			acctId = cursor.getInt(cursor.getColumnIndex("OutAcctID"));
		}
		
		// account
		Account account = new Account();
		// Ids of 0 or below mean no account. A blank account is kept and given the currency found
		// for the transaction's currency id.
		if (acctId > 0) {
			account = Account.findById(acctId);
		}else{
			Currency currency = Currency.findById(getCurrencyId());
			account.setCurrency(currency);
		}
		this.account = account;
		
		// category
		this.category = Category.findById(cursor.getInt(cursor.getColumnIndex("CateID")));

		updateFrom(getTransaction());
	}

	public final void setAccount(Account acct) {
		this.account = acct;
	}
	
	public final void setCategory(Category category) {
		this.category = category;
	}
	
	public final Category getCategory() {
		return this.category;
	}
	
	public final Account getAccount() {
		return this.account;
	}
}
