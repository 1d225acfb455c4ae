/*
 * Forwards any click on the view it is attached to into opening the account edit screen's type
 * picker.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

final class AccountTypeClickListener implements View.OnClickListener {
	final AccountEditActivity activity;
	
	AccountTypeClickListener(AccountEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showTypePicker();
	}
}
