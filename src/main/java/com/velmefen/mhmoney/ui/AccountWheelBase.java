/*
 * Shared base for the account pickers built on LinkedWheelPicker: items holds placeholder group
 * rows for the main wheel, and subclasses supply getSubItems to map a main row to its account
 * list. Main rows use AccountAdapter and sub rows AccountItemAdapter; storeResult turns the two
 * wheel positions into one Account stored under "acct".
 */
package com.velmefen.mhmoney.ui;

import android.view.View;

import com.velmefen.common.activity.MWBaseActivity;
import com.velmefen.common.ui.LinkedWheelPicker;
import com.velmefen.common.ui.LoadCallback;
import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.ArrayList;

public class AccountWheelBase extends LinkedWheelPicker {

	public AccountWheelBase(MWBaseActivity activity, View view, LoadCallback loadCallback) {
		super(activity, view, loadCallback);
	}

	/**
	 * Empties the group rows before the wheels are built; the subclass fills them.
	 */
	protected final void prepare() {
		items.clear();
	}

	/**
	 * Null maps to id 0; an override changes the id getItemId reports for every item.
	 */
	protected int getAccountId(Account account) { 
		if (account == null) { 
			return 0; 
		} 
		return account.getId(); 
	}

	public void selectAccount(Account account) {
		if (account != null) {
			setSelectedId(account.getId());
		}
	}

	@Override
	protected final int getItemId(Object obj) {
		return getAccountId((Account) obj);
	}

	@Override
	protected final void onMainItemChanged(int i) {
		setSubItems(getSubItems(i));
		// Resetting to the first sub row keeps an index from the previous group, which may be past
		// the end of the new list, from carrying over.
		subWheel.setCurrentItem(0);
	}

	@Override
	protected final WheelAdapter createMainAdapter() {
		return new AccountAdapter(activity, items);
	}

	@Override
	protected WheelAdapter createSubAdapter(ArrayList list) {
		return new AccountItemAdapter(activity, list);
	}

	@Override
	protected final void refreshSubWheel() {
		setSubItems(getSubItems(mainWheel.getCurrentItem()));
		subWheel.setCurrentItem(0);
	}

	@Override
	protected final void storeResult() {
		mainIndex = mainWheel.getCurrentItem();

		ArrayList accounts = getSubItems(mainIndex);
		// This default is kept when the group has no list or the sub index is out of range, so the
		// result always holds an Account.
		Account account = AccountUtil.newDefaultAccount();
		if (accounts != null) {
			int size = accounts.size();
			subIndex = subWheel.getCurrentItem();
			if (size > 0 && subIndex >= 0 && subIndex < size) {
				account = (Account) accounts.get(subIndex);
			}
		}
		result.put("acct", account);
	}

}
