/*
 * Handles a currency picker result for AccountEditActivity by storing the curr entry on the
 * account and showing its currency name followed by AccountUtil.getCurrencyAbbreviationLabel.
 */
package com.velmefen.mhmoney.activity;

import com.velmefen.common.ui.LoadCallback;
import com.velmefen.mhmoney.model.Currency;
import com.velmefen.mhmoney.util.AccountUtil;

import java.util.HashMap;

final class AccountCurrencyCallback implements LoadCallback {
	final AccountEditActivity activity;
	
	AccountCurrencyCallback(AccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onHidden() {

	}

	@Override
	public final void onShown() {

	}

	@Override
	public final void onResult(HashMap map) {
		try {
			Currency curr = (Currency) map.get("curr");
			activity.account.setCurrency(curr);
			// String.valueOf turns a null currency name into the text null. A null currency throws
			// here after the account already holds it, and the exception is swallowed.
			activity.currencyView.setText(new StringBuilder(
					String.valueOf(curr.getCurrencyName())).append(AccountUtil.getCurrencyAbbreviationLabel(curr)).toString());
		} catch (Exception e) {
		}
	}

	@Override
	public final void onLoaded() {

	}
}
