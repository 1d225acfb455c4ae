/*
 * On click, marks item 2 active, clears the memo's focus styling and opens inAcctPicker.
 * The current out account is excluded, and the current in account is preselected when set.
 */
package com.velmefen.mhmoney.activity;

import android.view.View;

import com.velmefen.common.util.DateUtils;

final class TransferInAccountClickListener implements View.OnClickListener {
	final TransferAccountEditActivity activity;	
	
	TransferInAccountClickListener(TransferAccountEditActivity owner) {
		activity = owner;
	}
	
	@Override
	public final void onClick(View v) {
        activity.itemEditHelper.select(2);
		DateUtils.setFieldActive(activity.remarkEdit, false);

		// The out account is passed again on every opening, so the exclusion follows any change
		// made through outAcctPicker; null is passed through as is.
		activity.inAcctPicker.loadAccounts(activity.transfer.getOutAccount());
		
		if (activity.transfer.getInAccount() != null) {
			activity.inAcctPicker.setSelectedId(activity.transfer.getInAccount().getId());
		}
		
		activity.inAcctPicker.show();
	}
}
