/*
 * List adapter that shows each Account through AccountUtil.getAccountLabel.
 */
package com.velmefen.mhmoney.ui;

import android.content.Context;

import com.velmefen.common.ui.WheelAdapter;
import com.velmefen.mhmoney.model.Account;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.ArrayList;

/**
 * 显示帐户名称的列表适配器
 * 
 */
final class AccountAdapter extends WheelAdapter {

	public AccountAdapter(Context context, ArrayList list) {
		super(context, list);
	}

	@Override
	protected final CharSequence getItemText(int index) {
		Account account = null;
		// An out-of-range index or an empty list leaves account null, and null is passed to
		// getAccountLabel unchanged. A found account has its currency set to null first, which
		// changes the object held in the list.
		if (items != null && items.size() > 0 && index >= 0 && index <= items.size() - 1) {
			account = (Account) items.get(index);
		}

		if (account != null) {
			account.setCurrency((Currency) null);
		}
		return AccountUtil.getAccountLabel(account);
	}
}
