/*
 * Two-level account picker for debt transactions: the main wheel lists groups keyed either by
 * AccountType or by Person, and the sub wheel lists the accounts in the chosen group. loadEntries
 * picks the DAO query from the transaction type, the byKind flag and filterId, and builds one
 * placeholder Account per key before rebuilding the wheels. listKind decides which list screen
 * onManage opens, and overdue accounts are selected and identified through their linked account
 * id.
 */
package com.velmefen.mhmoney.ui;

import android.content.Intent;
import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.activity.AccountListActivity;
import com.velmefen.mhmoney.activity.PersonalListActivity;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.base.TransactionType;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Person;
import com.velmefen.mhmoney.sync.AccountDao;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class TransactionAccountWheel extends AccountWheelBase {
	/**
	 * A value of 0 makes onManage open the person list and 1 the account list; it keeps its
	 * previous value for transaction types the switch does not name.
	 */
	private int listKind = 0;
	/**
	 * AccountType or Person
	 */
	private Map entryMap;
	private boolean hidePrice ;
	private boolean pending = false;
	private int filterId;

	/**
	 * init() runs here after prepare(), before the public constructor assigns hidePrice and
	 * filterId.
	 */
	private TransactionAccountWheel(MWBaseActivity activity, View view, boolean flag, LoadCallback loadCallback) {
		super(activity, view, loadCallback);
		hidePrice = false;
		filterId = 0;
		prepare();
		init();
	}

	public TransactionAccountWheel(MWBaseActivity activity, View view, boolean hidePrice, int filterId, LoadCallback loadCallback) {
		this(activity, view, false, loadCallback);
		this.hidePrice = hidePrice;
		this.filterId = filterId;
	}

	public final void loadEntries(Account account, TransactionType transactionType, boolean byKind) {
		// items is cleared before the null check, so a null account leaves items empty and returns
		// without touching entryMap or the adapters.
		items.clear();
		if (account == null)
			return;
		// transactionType must not be null, since switching on a null enum throws
		// NullPointerException. Borrow and Tackback give 1 unless byKind is set; Loan and Return
		// give 0 unless byKind is set.
		switch (transactionType) {
		case Borrow:
		case Tackback:
			listKind = !byKind ? 1 : 0;
			break;
		case Loan:
		case Return:
			listKind = !byKind ? 0 : 1;
			break;
		}
		if (filterId > 0) {
			entryMap = byKind ? AccountDao.groupsByKindWithSelected(transactionType, filterId) : AccountDao.groupsForAccountWithSelected(transactionType, account, filterId);
		} else {
			entryMap = byKind ? AccountDao.groupsByKind(transactionType) : AccountDao.groupsForAccount(transactionType, account);
		}
		if (entryMap != null) {
			Object key;
			for (Iterator it = entryMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				Account placeholder = new Account();
				key = entry.getKey();
				// A key of neither type still adds a placeholder Account, with no id or name set.
				if (key instanceof AccountType) {
					AccountType type = (AccountType) key;
					placeholder.setId(type.getCode());
					placeholder.setName(type.getLabel());
				} else if (key instanceof Person) {
					Person person = (Person) key;
					placeholder.setId(person.getPersonId());
					placeholder.setName(person.getName());
				}
				items.add(placeholder);
			}

			mainWheel.setAdapter(createMainAdapter());
			setSubItems(getSubItems(mainWheel.getCurrentItem()));
		}
	}

	@Override
	protected final WheelAdapter createSubAdapter(ArrayList list) {
		return (new AccountItemAdapter(activity, list, this.hidePrice));
	}

	@Override
	public final void selectAccount(Account account) {
		// Accounts with id -100 are ignored; an overdue account selects the row of its linked
		// account instead of its own id.
		if (account != null && account.getId() != -100) {
			int accountId = account.getId();
			if (AccountUtil.isOverdueAccount(account)) {
				accountId = account.getPersonId();
			}
			setSelectedId(accountId);
		}
	}
	
	@Override
	protected final int getAccountId(Account account) { 
		if (account == null) { 
			return 0; 
		} 
		// Uses the same mapping as selectAccount, so overdue accounts are compared by their linked
		// id.
		return AccountUtil.isOverdueAccount(account) ? account.getPersonId() : account.getId(); 
	}

	@Override
	protected final ArrayList getSubItems(int i) {
		if (items == null || (items.size() == 0 && i < 0) || i > items.size() - 1) {
			return null;
		}
		
		Map.Entry entry;
		int keyId;
		// Keys that are not AccountType are cast to Person; each key is matched to the current
		// main row by id, and the first match wins.
		for (Iterator it = entryMap.entrySet().iterator(); it.hasNext();) {
			entry = (Map.Entry) it.next();
			Object key = entry.getKey();
			if (key instanceof AccountType)
				keyId = ((AccountType) key).getCode();
			else
				keyId = ((Person) key).getPersonId();
			Account account = (Account) items.get(i);
			if (account != null && account.getId() == keyId) {
				return (ArrayList) entry.getValue();
			}
		}

		return null;
	}
	
	@Override
	public final void onManage() { 
		super.onManage(); 
		switch (listKind) {
		case 0:
			activity.startActivity(new Intent(activity, PersonalListActivity.class)); 
			break;
		case 1:
			activity.startActivity(new Intent(activity, AccountListActivity.class)); 
			break;
		}
	}


}
