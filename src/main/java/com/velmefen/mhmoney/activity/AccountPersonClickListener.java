/*
 * On click, makes the account fields editable and opens personalPicker preselected with the
 * account's current person id, which is 0 when no person is linked.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

final class AccountPersonClickListener implements View.OnClickListener {
	final AccountEditActivity activity;    
    
	AccountPersonClickListener(AccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setFieldsEditable();		
		activity.personalPicker.setSelectedId(activity.account.getPersonId());
		activity.personalPicker.show();
	}
}
