/*
 * On click, ends the editing of the name and memo and opens personalPicker preselected with the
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
		activity.finishFieldEditing();		
		activity.personalPicker.setSelectedId(activity.account.getPersonId());
		activity.personalPicker.show();
	}
}
