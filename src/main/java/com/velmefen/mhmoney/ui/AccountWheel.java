/*
 * Two-level account picker: the main wheel shows one placeholder Account per AccountType group,
 * and the sub wheel shows the accounts in that group. loadAccounts and reload fetch a
 * group-to-accounts map from AccountDao, rebuild items from its keys, rebind the main adapter and
 * fill the sub wheel for the current main row. getSubItems finds a row's accounts by matching the
 * placeholder id against the key ids, so items and accountItems must come from the same load.
 */
package com.velmefen.mhmoney.ui;

import android.content.Intent;
import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.activity.AccountListActivity;
import com.velmefen.mhmoney.base.AccountType;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.sync.AccountDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class AccountWheel extends AccountWheelBase {
	private Map accountItems;
	private boolean withNone;
	private boolean hidePrice;
	private int filterId;

	private AccountWheel(MWBaseActivity activity, View view, boolean withNone, LoadCallback loadCallback) {
		super(activity, view, loadCallback);
		this.withNone = withNone;
		hidePrice = false;
		filterId = 0;
		init();
	}

	/**
	 * The private constructor has already run init() when hidePrice and filterId are assigned
	 * here, so anything init() does sees false and 0.
	 */
	public AccountWheel(MWBaseActivity activity, View view, boolean withNone, boolean hidePrice, int filterId, LoadCallback loadCallback) {
		this(activity, view, withNone, loadCallback);
		this.hidePrice = hidePrice;
		this.filterId = filterId;
	}
	
	@Override
	protected final WheelAdapter createSubAdapter(ArrayList list) {
		return new AccountItemAdapter(activity, list, hidePrice);
	}

	/**
	 * A null account lists the cash-type groups, passing false where reload passes withNone; any
	 * other account lists its transfer targets. A positive filterId selects the WithSelected
	 * queries. A null map leaves items empty and the adapters untouched.
	 */
	public final void loadAccounts(Account account) {
		items.clear();
		if (account == null) {
			if (filterId > 0)
				accountItems = AccountDao.groupsOfTypeWithSelected(false, AccountType.Cash, filterId);
			else
				accountItems = AccountDao.groupsOfType(false, AccountType.Cash);
		} else {
			accountItems = AccountDao.transferTargets(account, filterId);
		}
		if (accountItems != null) {
			buildAccountItems();
			mainWheel.setAdapter(createMainAdapter());
			setSubItems(getSubItems(mainWheel.getCurrentItem()));
		}
	}
	
	private void buildAccountItems() {
		for (Iterator it = accountItems.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			AccountType type = (AccountType) entry.getKey();
			Account account = new Account();
			account.setId(type.getCode());
			account.setName(type.getLabel());
			items.add(account);
		}
	}

	@Override
	public final void reload() {
		items.clear();
		if (filterId > 0) {
			accountItems = AccountDao.groupsOfTypeWithSelected(withNone, AccountType.Cash, filterId);
		} else {
			accountItems = AccountDao.groupsOfType(withNone, AccountType.Cash);
		}
		
		if (accountItems != null) {
			buildAccountItems();
			mainWheel.setAdapter(createMainAdapter());
			setSubItems(getSubItems(mainWheel.getCurrentItem()));
		}
	}

	/**
	 * Returns null for an empty list or an index outside 0..size-1; if two keys share an id, the
	 * first in iteration order wins.
	 */
	@Override
	protected final ArrayList getSubItems(int i) {
		if (items == null || items.size() == 0 || i < 0 || i > items.size() - 1) {
			return null;
		}
		AccountType type;
		for (Iterator it = accountItems.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Account account = (Account) items.get(i);
			type = (AccountType) entry.getKey();
			if (account != null && type != null && account.getId() == type.getCode()) {
				return (ArrayList) entry.getValue();
			}
		}

		return null;
	}
	
	@Override
	public final void onManage() { 
		super.onManage(); 
		Intent intent = new Intent(activity, AccountListActivity.class);
		intent.putExtra("fromManage", true);
		activity.startActivity(intent);
	}

}
