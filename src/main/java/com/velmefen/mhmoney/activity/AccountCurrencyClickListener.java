/*
 * On click, ends the editing of the name and memo and opens currencyPicker with the account's
 * current currency preselected. The account must already have a currency, or getId throws.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

final class AccountCurrencyClickListener implements View.OnClickListener {
	final AccountEditActivity activity;	
	
	AccountCurrencyClickListener(AccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finishFieldEditing();		
		activity.currencyPicker.clearSelection();
		activity.currencyPicker.setSelectedId(activity.account.getCurrency().getCurrencyId());
		activity.currencyPicker.show();
	}
}
